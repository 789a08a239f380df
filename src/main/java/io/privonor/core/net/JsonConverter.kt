/*
 * Converts Kotlin maps and collections into org.json values recursively and judges whether a
 * package name lies outside the current process's app. The two extension functions call each other
 * for nested values and use toJson for JsonSerializable ones; isForeignPackage compares the name
 * against the first segment of the process name.
 */
package io.privonor.core.net

import android.app.Application
import android.os.Build
import android.os.Process
import org.json.JSONArray
import org.json.JSONObject

internal object JsonConverter {
    fun Map<*, *>.toJsonObject(): JSONObject {
        val json = JSONObject()
        // Keys become strings, so a null key turns into "null" and keys with the same string form
        // overwrite each other, the last winning; a null value reaches the else branch and is
        // stored as the string "null".
        forEach { (k, v) ->
            val key = k.toString()
            when (v) {
                is Map<*, *> -> json.put(key, v.toJsonObject())
                is List<*> -> json.put(key, v.toJsonArray())
                is JsonSerializable -> json.put(key, v.toJson())
                is JSONObject, is JSONArray -> json.put(key, v)
                is Int -> json.put(key, v.toInt())
                is Long -> json.put(key, v.toLong())
                is Boolean -> json.put(key, v)
                is Float -> json.put(key, v.toDouble())
                is Double -> json.put(key, v)
                else -> json.put(key, v.toString())
            }
        }
        return json
    }

    fun Collection<*>.toJsonArray(): JSONArray {
        val arr = JSONArray()
        forEach { v ->
            when (v) {
                is Map<*, *> -> arr.put(v.toJsonObject())
                is Collection<*> -> arr.put(v.toJsonArray())
                is JsonSerializable -> arr.put(v.toJson())
                is JSONObject, is JSONArray -> arr.put(v)
                is Int -> arr.put(v.toInt())
                is Long -> arr.put(v.toLong())
                is Boolean -> arr.put(v)
                is Float -> arr.put(v.toDouble())
                is Double -> arr.put(v)
                else -> arr.put(v.toString())
            }
        }
        return arr
    }

    fun isForeignPackage(fqPackageName: String): Boolean {
        if (fqPackageName.startsWith("java")
            || fqPackageName.startsWith("android")
        )
            return true

        // From API 28 the platform call is used; older versions read it by reflection, and if that
        // fails the name becomes "PID" plus the process id, which the comparison below then uses.
        val currentProcName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                try {
                    val c = Class.forName("android.app.ActivityThread")
                    val m = c
                        .getDeclaredMethod("currentProcessName")
                    m.invoke(null) as String
                } catch (e: Exception) {
                    "PID" + Process.myPid()
                }
            }
        // first part of the process name, ignoring trailing empty parts
        val suffix: String? = currentProcName
            ?.split(":")
            ?.let { split ->
                val lastIndexNonEmpty = split.indexOfLast { it.isNotEmpty() }
                if (lastIndexNonEmpty >= 0) {
                    split.take(lastIndexNonEmpty + 1)
                } else {
                    emptyList()
                }
            }
            ?.firstOrNull()

        return if (suffix == null) {
            return false
        } else {
            // Example: process "com.example.app:remote" gives "com.example.app", so
            // "com.example.app.ui.Main" returns false and "com.other.lib" returns true.
            !fqPackageName.contains(suffix)
        }
    }
}
