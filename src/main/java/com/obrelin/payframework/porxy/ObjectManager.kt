/*
 * Holds one proxied business object per enum entry; BuilderEntity.build fills it, and get,
 * getBusiness or businessMap read it.
 */
package com.obrelin.payframework.porxy

import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.business.InnerCoreBusiness
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

/**
 * 按业务类型保存业务实例
 */
class ObjectManager {
    private val map =
        HashMap<EnumInterface, InnerCoreBusiness>()

    companion object {
        val instance: ObjectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ObjectManager() }
    }

    operator fun get(elementType: EnumInterface): InnerCoreBusiness? {
        return map[elementType]
    }

    fun getBusiness(elementType: EnumInterface): InnerCoreBusiness? = get(elementType)

    val businessMap: Map<EnumInterface, InnerCoreBusiness>?
        get() = getBusinesses()

    fun put(elementType: EnumInterface, t: InnerCoreBusiness) {
        // A second put for the same entry replaces the earlier object.
        map[elementType] = t
    }

    /**
     * Returns the live backing map, so later puts show through it.
     */
    fun getBusinesses(): Map<EnumInterface, InnerCoreBusiness>? = map
}
