/*
 * Wraps one named, private SharedPreferences file with typed getters and setters for strings,
 * string sets, ints, longs, booleans and floats, and stores objects, lists and string-keyed maps
 * as JSON strings through joshi. Structured values are serialized and then written through the
 * string setter. They are read back with getString and an adapter, so they share one key space
 * with plain strings. Failed reads return null or the caller's default, and failures are reported
 * only when a LogConfig was supplied. Writes use apply, except removeKeys, which commits
 * synchronously so it can warn when the write fails.
 */
package io.privonor.storage

import android.content.Context
import android.content.SharedPreferences
import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.Types
import io.privonor.logger.LogConfig

internal class Storage(
    private val context: Context,
    private val name: String,
    private val logConfig: LogConfig?,
    private val joshi: Joshi
) {
    /**
     * Returns without doing anything when logConfig is null, so every error path quietly falls
     * back to its null or default result.
     */
    private fun logError(message: String, data: Pair<String, Any>, error: Exception) {
        val config = logConfig ?: return
        config.logger.error(message).withTag(config.logTag).withData(data).withError(error).log()
    }

    /**
     * Lazy, so constructing Storage never opens the file; the first read or write does, and
     * Kotlin's default lazy makes that happen once across threads.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun set(
        key: String, value: String
    ) {
        // apply updates the in-memory map at once and persists in the background, so no failure is
        // reported to the caller.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * If the key holds a non-string value, SharedPreferences throws ClassCastException, which is
     * not caught here; the elvis only turns a platform-typed null into the default.
     */
    operator fun get(
        key: String, defaultValue: String
    ): String = preferences.getString(key, defaultValue)
        ?: defaultValue

    operator fun get(
        key: String
    ): String? = preferences.getString(key, null)

    fun set(
        key: String, value: Set<String>
    ) {
        // Stores a copy, so later changes to the caller's set do not change what was passed to the
        // editor.
        preferences.edit().putStringSet(key, value.toMutableSet()).apply()
    }

    /**
     * SharedPreferences forbids modifying the set it returns, so callers should treat the result
     * as read-only.
     */
    operator fun get(
        key: String, defaultValue: Set<String>
    ): Set<String> = preferences.getStringSet(key, defaultValue.toMutableSet())
        ?: defaultValue

    fun set(
        key: String, value: Int
    ) {
        preferences.edit().putInt(key, value).apply()
    }

    operator fun get(
        key: String, defaultValue: Int
    ): Int = preferences.getInt(key, defaultValue)

    fun set(
        key: String, value: Long
    ) {
        preferences.edit().putLong(key, value).apply()
    }

    operator fun get(
        key: String, defaultValue: Long
    ): Long = preferences.getLong(key, defaultValue)

    fun set(
        key: String, value: Boolean
    ) {
        preferences.edit().putBoolean(key, value).apply()
    }

    operator fun get(
        key: String, defaultValue: Boolean
    ): Boolean = preferences.getBoolean(key, defaultValue)

    operator fun get(
        key: String, defaultValue: Float
    ): Float = preferences.getFloat(key, defaultValue)

    /**
     * Only this setter is declared as an operator, so storage[key] = 1.5f compiles for floats but
     * not for the other types.
     */
    operator fun set(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    /**
     * True for a key of any stored type, including JSON-encoded objects.
     */
    fun has(key: String): Boolean = preferences.contains(key)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * All removals go into one editor, so they are applied together in a single write.
     */
    fun removeKeys(vararg keys: String) {
        val edit = preferences.edit()
        keys.forEach { key ->
            edit.remove(key)
        }
        // commit runs on the calling thread and returns false on failure. An empty keys array
        // still commits an empty edit.
        if (!edit.commit()) {
            val data = "Keys" to keys
            logConfig?.let { config ->
                config.logger.warn("Error trying to remove stored data").withTag(config.logTag).withData(data).log()
            }
        }
    }

    /**
     * Built from getAll, so it includes keys of every type, including those written by the object,
     * list and map setters.
     */
    val allKeys: Set<String> get() = preferences.all.keys

    fun <T> setObject(
        key: String, value: T, type: Class<T>
    ) {
        // A new adapter is requested on each call. Serialization exceptions propagate to the
        // caller, unlike in trySetObject.
        val serializedValue = joshi.adapter(type).toJson(value)
        set(key, serializedValue)
    }

    fun <T : Any> getObject(
        key: String, objectClass: Class<T>, logErrors: Boolean = true
    ): T? = try {
        // A missing key gives null without logging. Only exceptions thrown while building the
        // adapter or parsing reach the catch.
        preferences.getString(key, null)?.let {
            // lenient makes the reader accept JSON that is not strictly well-formed.
            val jsonAdapter = joshi.adapter(objectClass).lenient()
            jsonAdapter.fromJson(it)
        }
    } catch (ex: Exception) {
        if (logErrors) {
            logError("Cached object deserialization error", "Key" to key, ex)
        }

        null
    }

    fun <T> getObject(
        key: String, objectClass: Class<T>, defaultValue: T
    ): T = try {
        preferences.getString(key, null)?.let {
            val jsonAdapter = joshi.adapter(objectClass).lenient()
            jsonAdapter.fromJson(it)
        }
    } catch (ex: Exception) {
        // This overload has no logErrors flag and always logs. It returns defaultValue for a
        // missing key, a parse failure, or stored JSON null that decodes to null.
        logError("Cached object deserialization error", "Key" to key, ex)

        null
    } ?: defaultValue

    fun <T : Any> getObjectList(
        key: String, elementClass: Class<T>, logErrors: Boolean = true
    ): List<T>? =
        try {
            preferences.getString(key, null)
                ?.let {
                    // Builds the type List<elementClass>, so that for an elementClass of User each
                    // element is decoded as a User rather than a generic map.
                    val listAdapterType = Types.newParameterizedType(List::class.java, elementClass)
                    val listAdapter = joshi.adapter<List<T>>(listAdapterType).lenient()
                    listAdapter.fromJson(it)
                }
        } catch (ex: Exception) {
            if (logErrors) {
                logError("Cached list deserialization error", "Key" to key, ex)
            }

            null
        }

    fun <T : Any> getObjectList(
        key: String, elementClass: Class<T>, default: List<T>
    ): List<T> =
        try {
            preferences.getString(key, null)
                ?.let {
                    val listAdapterType = Types.newParameterizedType(List::class.java, elementClass)
                    val listAdapter = joshi.adapter<List<T>>(listAdapterType).lenient()
                    listAdapter.fromJson(it)
                }
        } catch (ex: Exception) {
            // Always logs, then falls through to default, as with the defaulted getObject.
            logError("Cached list deserialization error", "Key" to key, ex)

            null
        } ?: default

    fun <T : Any> setObjectList(
        key: String, value: List<T>, elementClass: Class<T>
    ) {
        // No lenient here: the adapter is used as joshi returns it. Serialization exceptions
        // propagate.
        val listAdapterType = Types.newParameterizedType(List::class.java, elementClass)
        val listAdapter = joshi.adapter<List<T>>(listAdapterType)
        val serializedValue = listAdapter.toJson(value)
        set(key, serializedValue)
    }

    fun <T : Any> getObjectMap(
        key: String, valueClass: Class<T>, logErrors: Boolean = true
    ): Map<String, T>? =
        try {
            preferences.getString(key, null)
                ?.let {
                    // The key type is fixed to String because JSON object keys are strings; only
                    // valueClass varies.
                    val mapAdapterType = Types.newParameterizedType(
                        Map::class.java, String::class.java, valueClass
                    )
                    val mapAdapter = joshi.adapter<Map<String, T>>(mapAdapterType).lenient()
                    mapAdapter.fromJson(it)
                }
        } catch (ex: Exception) {
            if (logErrors) {
                logError("Cached map deserialization error", "Key" to key, ex)
            }

            null
        }

    fun <T : Any> getObjectMap(
        key: String, valueClass: Class<T>, default: Map<String, T>
    ): Map<String, T> =
        try {
            preferences.getString(key, null)
                ?.let {
                    val mapAdapterType = Types.newParameterizedType(
                        Map::class.java, String::class.java, valueClass
                    )
                    val mapAdapter = joshi.adapter<Map<String, T>>(mapAdapterType).lenient()
                    mapAdapter.fromJson(it)
                }
        } catch (ex: Exception) {
            // Always logs and then returns default, for both a missing key and a parse failure.
            logError("Cached map deserialization error", "Key" to key, ex)

            null
        } ?: default

    fun <T : Any> setObjectMap(
        key: String, value: Map<String, T>, valueClass: Class<T>
    ) {
        val mapAdapterType = Types.newParameterizedType(
            Map::class.java, String::class.java, valueClass
        )
        // Serialization exceptions propagate; trySetObjectMap is the variant that swallows them.
        val mapAdapter = joshi.adapter<Map<String, T>>(mapAdapterType)
        val serializedValue = mapAdapter.toJson(value)
        set(key, serializedValue)
    }

    fun <T> getObject(key: String, jsonAdapter: JsonAdapter<T>, logErrors: Boolean = true): T? = try {
        // The caller's adapter is used as given, with no lenient added, so strictness is up to the
        // caller.
        preferences.getString(key, null)?.let { jsonAdapter.fromJson(it) }
    } catch (ex: Exception) {
        if (logErrors) {
            logError("Cached object deserialization error", "Key" to key, ex)
        }

        null
    }

    fun <T> getObject(key: String, jsonAdapter: JsonAdapter<T>, defaultValue: T): T = try {
        preferences.getString(key, null)?.let { jsonAdapter.fromJson(it) }
    } catch (ex: Exception) {
        // Always logs. A missing key, a parse failure, or a decoded null all yield defaultValue.
        logError("Cached object deserialization error", "Key" to key, ex)

        null
    } ?: defaultValue

    /**
     * Serialization exceptions propagate to the caller.
     */
    fun <T> setObject(
        key: String, value: T, jsonAdapter: JsonAdapter<T>
    ) {
        set(key, jsonAdapter.toJson(value))
    }

    /**
     * Serializes the given object and stores it as a string in the shared preferences. If serialization fails,
     * the result is traced only if the parameter logErrors is true. The default value is `false`.
     */
    fun <T> trySetObject(
        key: String, value: T, jsonAdapter: JsonAdapter<T>, logErrors: Boolean = false
    ) {
        val serializedValue = try {
            jsonAdapter.toJson(value)
        } catch (ex: Exception) {
            if (logErrors) {
                logError("Object serialization error", "Key" to key, ex)
            }

            // Returning here skips set, so the value already stored under the key stays unchanged.
            return
        }

        set(key, serializedValue)
    }

    /**
     * Serializes the given object and stores it as a string in the shared preferences. If serialization fails,
     * the result is traced only if the parameter logErrors is true. The default value is `false`.
     */
    fun <T> trySetObject(
        key: String, value: T, type: Class<T>, logErrors: Boolean = false
    ) {
        // The adapter is obtained outside the try, so a failure to build it still throws. Only
        // toJson failures are swallowed.
        val jsonAdapter = joshi.adapter(type)
        val serializedValue = try {
            jsonAdapter.toJson(value)
        } catch (ex: Exception) {
            if (logErrors) {
                logError("Object serialization error", "Key" to key, ex)
            }

            return
        }

        set(key, serializedValue)
    }

    /**
     * Serializes the given object and stores it as a string in the shared preferences. If serialization fails,
     * the result is traced only if the parameter logErrors is true. The default value is `false`.
     */
    fun <T : Any> trySetObjectList(
        key: String, value: List<T>, elementClass: Class<T>, logErrors: Boolean = false
    ) {
        val adapterType = Types.newParameterizedType(List::class.java, elementClass)
        // As in trySetObject, adapter creation is not guarded; only the toJson call below is.
        val listAdapter = joshi.adapter<List<T>>(adapterType)
        val serializedValue = try {
            listAdapter.toJson(value)
        } catch (ex: Exception) {
            if (logErrors) {
                logError("List serialization error", "Key" to key, ex)
            }

            return
        }

        set(key, serializedValue)
    }

    /**
     * Serializes the given object and stores it as a string in the shared preferences. If serialization fails,
     * the result is traced only if the parameter logErrors is true. The default value is `false`.
     */
    fun <T : Any> trySetObjectMap(
        key: String, value: Map<String, T>, valueClass: Class<T>, logErrors: Boolean = false
    ) {
        val adapterType = Types.newParameterizedType(
            Map::class.java, String::class.java, valueClass
        )
        val mapAdapter = joshi.adapter<Map<String, T>>(adapterType)
        val serializedValue = try {
            mapAdapter.toJson(value)
        } catch (ex: Exception) {
            if (logErrors) {
                logError("Map serialization error", "Key" to key, ex)
            }

            // The earlier value under the key is kept when serialization fails.
            return
        }

        set(key, serializedValue)
    }

}
