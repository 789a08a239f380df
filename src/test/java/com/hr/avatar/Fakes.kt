package com.hr.avatar

import com.hr.models.ActivePalette
import com.hr.models.Clothing
import com.hr.models.ClothingType
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * An implementation of the service interface [T] for a test: each method named in [answers] runs
 * its answer with the call's arguments (a suspend method's continuation left off); any other method
 * answers an empty flow, list or map, false, 0, "" or nothing, by its declared return type.
 */
inline fun <reified T : Any> fake(vararg answers: Pair<String, (List<Any?>) -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        val arguments = args.orEmpty().toList().filterNot { it is kotlin.coroutines.Continuation<*> }
        // A method that takes or returns a value class has its name mangled as name-hash.
        val answer = byName[method.name.substringBefore('-')]
        when {
            answer != null -> answer(arguments)
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "equals" -> proxy === arguments.firstOrNull()
            method.name == "toString" -> "fake ${T::class.java.simpleName}"
            Flow::class.java.isAssignableFrom(method.returnType) -> emptyFlow<Any>()
            List::class.java.isAssignableFrom(method.returnType) -> emptyList<Any>()
            Map::class.java.isAssignableFrom(method.returnType) -> emptyMap<Any, Any>()
            method.returnType == Boolean::class.javaPrimitiveType -> false
            method.returnType == Int::class.javaPrimitiveType -> 0
            method.returnType == String::class.java -> ""
            else -> Unit
        }
    } as T
}

/** One method's answer for [fake]: it is handed the call's arguments. */
infix fun String.answers(answer: (List<Any?>) -> Any?): Pair<String, (List<Any?>) -> Any?> = this to answer

/** An owned item of one clothing type, with no other attributes. */
fun clothing(id: String, type: ClothingType, palette: Int = 0): Clothing {
    val simple = Clothing.simple(id)
    return simple.copy(shoppable = simple.shoppable.copy(type = type), activePalette = ActivePalette(palette))
}
