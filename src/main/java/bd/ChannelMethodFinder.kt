/*
 * Finds and calls methods tagged with one of the six BusinessRequest annotations by reflection.
 * findAnnotatedMethod picks a method whose annotation carries the wanted request code, relying on
 * matchesRequestCode to read that code, and invokeMethod then calls it with no arguments on a
 * ChannelBusiness instance.
 */
package bd

import com.obrelin.payframework.business.ChannelBusiness
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ChannelMethodFinder {

    /**
     * 查找当前类中指定注解的方法
     * @param c             需要查找的目标类
     * @param annotation    目标注解类型
     * @param requestCode   目标注解值
     * @return              查找到的方法
     */
    fun <A : Annotation> findAnnotatedMethod(c: Class<*>, annotation: Class<A>, requestCode: Int): Method? {
        // declaredMethods covers this class's own methods, private ones included, but not
        // inherited ones.
        val declaredMethods = c.declaredMethods
        for (method in declaredMethods) {
            if (method.isAnnotationPresent(annotation)) {
                if (matchesRequestCode(method, annotation, requestCode)) {
                    // The first match wins; the array order is not guaranteed, so two methods
                    // sharing an annotation and code give an unpredictable result.
                    return method
                }
            }
        }
        return null
    }

    /**
     * 通过反射，调用方法
     * @param dsChannelManager  调用者
     * @param executeMethod     需要执行的方法
     */
    fun invokeMethod(dsChannelManager: ChannelBusiness,executeMethod: Method?){
        // A null method is ignored without any error.
        executeMethod?.let {
            try {
                if (!executeMethod.isAccessible) {
                    // Lets private tagged methods be called.
                    executeMethod.isAccessible = true
                }
                executeMethod.invoke(dsChannelManager)
            } catch (e: IllegalAccessException) {
                // Failures are only printed, so the caller cannot tell whether the method ran.
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 指定的注解类型和requestCode值
     *
     * @param method      当前轮询的方法
     * @param targetClass 目标注解类型
     * @param value       目标注解值
     * @return            是否匹配
     */
    fun matchesRequestCode(
        method: Method,
        targetClass: Class<*>,
        value: Int
    ): Boolean {
        // Compares by identity against each known annotation class; any other annotation type
        // yields false even when present.
        return if (targetClass === BusinessRequestA::class.java) {
            value == method.getAnnotation(BusinessRequestA::class.java).requestCode
        } else if (targetClass === BusinessRequestE::class.java) {
            value == method.getAnnotation(BusinessRequestE::class.java).requestCode
        } else if (targetClass === BusinessRequestD::class.java) {
            value == method.getAnnotation(BusinessRequestD::class.java).requestCode
        } else if (targetClass === BusinessRequestC::class.java) {
            value == method.getAnnotation(BusinessRequestC::class.java).requestCode
        } else if (targetClass === BusinessRequestF::class.java) {
            value == method.getAnnotation(BusinessRequestF::class.java).requestCode
        } else if (targetClass === BusinessRequestB::class.java) {
            value == method.getAnnotation(BusinessRequestB::class.java).requestCode
        } else {
            false
        }
    }
}
