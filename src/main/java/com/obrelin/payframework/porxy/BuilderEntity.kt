/*
 * Takes an enum entry's class path, creates an instance of that class, wraps it in a dynamic proxy
 * that uses BusinessInvocationHandler, and registers the proxy in ObjectManager under the same
 * entry.
 */
package com.obrelin.payframework.porxy

import com.obrelin.payframework.business.EnumInterface
import com.obrelin.payframework.business.InnerCoreBusiness
import dd.BusinessInvocationHandler
import java.lang.reflect.Proxy

/**
 * 通过动态代理配合反射生成业务实例
 */
class BuilderEntity {

    companion object {
        val instance: BuilderEntity by lazy { BuilderEntity() }
    }

    fun build(elementType: EnumInterface) {
        try {
            val currentThread = Thread.currentThread()
            val loader = currentThread.contextClassLoader
            val clazz = loader?.loadClass(elementType.getPath())
            // If there is no context loader, business stays null and nothing is registered.
            val business = clazz?.newInstance() as InnerCoreBusiness?
            val businessInvocationHandler = BusinessInvocationHandler(business)
            business?.let {
                val interfaces = it.javaClass.interfaces
                if (interfaces != null) {
                    // Only interfaces declared directly on the class are proxied, so the proxy is
                    // stored only if one of them is or extends InnerCoreBusiness.
                    val proxy = Proxy.newProxyInstance(
                        BusinessInvocationHandler::class.java.classLoader,
                        interfaces, businessInvocationHandler
                    )
                    if (proxy is InnerCoreBusiness) {
                        ObjectManager.instance.put(elementType, proxy)
                    }
                }
            }
        } catch (e: Exception) {
            // Load, instantiation and proxy failures are only printed, and the entry stays
            // unregistered.
            e.printStackTrace()
        }
    }
}
