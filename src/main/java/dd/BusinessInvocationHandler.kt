/*
 * Forwards each call on a proxy to the wrapped target by reflection and passes back what the
 * target returns.
 */
package dd

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Forwards every call made on a channel proxy to the channel business built by BuilderEntity.
 */
class BusinessInvocationHandler(private val target: Any?) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        try {
            // Java reflection passes null args for methods with no parameters, so an empty array
            // is used instead.
            return method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so the caller sees the exception the target itself
            // threw.
            throw e.targetException
        }
    }
}
