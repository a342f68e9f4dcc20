/*
 * Item kinds that ConsumeVirtualItem carries as its virtualItem field.
 */
package com.weltazo.em;

/**
 * Kind of virtual item.
 */
public enum TypeVirtualItem {
    ITEM, EQUIPMENT, OTHER
}
