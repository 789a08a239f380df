package io.bidmachine.util

import java.lang.reflect.InvocationTargetException

fun Any.invokeMethod(methodName: String, parameterTypes: Array<Class<*>>, parameterObjects: Array<Any>): Any? {
    return javaClass.invokeInHierarchy(methodName, parameterTypes, parameterObjects, this)
}

// Falls back to the superclass chain when the method is not declared on this class.
fun Class<*>.invokeInHierarchy(methodName: String, parameterTypes: Array<Class<*>>, parameterObjects: Array<Any>, obj: Any?): Any? {
    return try {
        invokeDeclared(methodName, parameterTypes, parameterObjects, obj)
    } catch (e: InvocationTargetException) {
        // An exception thrown by the invoked method itself is passed on to the caller.
        throw e
    } catch (e: Throwable) {
        // Any other failure triggers the
        // superclass retry; past Any this yields null.
        superclass?.invokeInHierarchy(methodName, parameterTypes, parameterObjects, obj)
    }
}

fun Class<*>.invokeDeclared(methodName: String, parameterTypes: Array<Class<*>>, parameterObjects: Array<Any>, obj: Any?): Any? {
    // Only methods declared directly on this class are found, private ones included.
    val method = getDeclaredMethod(methodName, *parameterTypes)
    method.isAccessible = true
    return method(obj, *parameterObjects)
}
