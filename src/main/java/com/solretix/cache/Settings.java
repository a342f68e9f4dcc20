/*
 * One public field with no default value and no checks of its own.
 */
package com.solretix.cache;

import java.util.Set;

/**
 * Settings checked by ConfigValidator: the names configured (null when none are).
 */
public class Settings {
    public Set<String> configure;
}
