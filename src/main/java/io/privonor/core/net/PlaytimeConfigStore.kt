/*
 * Reads and writes SDK settings in one Storage and assembles PlaytimeOptions from them. Typed
 * reads and writes go through getTypedValue and setTypedValue, which accept only strings, ints,
 * booleans, floats, longs and string sets. The extensions and SDK hash setters write the same keys
 * that buildPlaytimeOptions reads back. A single shared instance comes from the companion's get
 * operator.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeExtensions
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.storage.Storage
import java.util.concurrent.ConcurrentSkipListSet
import org.json.JSONException

/**
 * Handles SDK configuration storage and loading. Loads config values from
 * storage and constructs configuration objects for playtime services.
 */
internal class PlaytimeConfigStore(internal val storage: Storage) {

    fun getBackgroundTime(): Long {
        return storage.get("bg", 0L)
    }

    /**
     * Each value is read with a null default, so an absent user id or SDK hash leaves that option
     * unchanged, and extensions are set only when parsing yields a non-null value.
     */
    fun buildPlaytimeOptions(): PlaytimeOptions {
        val playtimeOptions = PlaytimeOptions()

        val userId: String? = getTypedValue("g", String::class.java, null) as String?
        if (userId != null) {
            playtimeOptions.userId = userId
        }

        val subIdJson = getTypedValue("PlaytimeSubIds", String::class.java, null) as String?
        val extensions = PlaytimeExtensions.fromJson(subIdJson)
        if (extensions != null) {
            playtimeOptions.setExtensions(extensions)
        }

        val sdkHash = getTypedValue("h", String::class.java, null) as String?
        if (sdkHash != null) {
            playtimeOptions.sdkHash = sdkHash
        }

        // The params object is always replaced, with each of the five fields passed straight from
        // storage, possibly as null.
        playtimeOptions.params = PlaytimeParams.Builder()
            .setPlacement(getTypedValue("aop", String::class.java, null) as String?)
            .setUaChannel(getTypedValue("ai", String::class.java, null) as String?)
            .setUaNetwork(getTypedValue("ah", String::class.java, null) as String?)
            .setUaSubPublisherEncrypted(
                getTypedValue(
                    "auspe",
                    String::class.java,
                    null
                ) as String?
            )
            .setUaSubPublisherCleartext(
                getTypedValue(
                    "auspc",
                    String::class.java,
                    null
                ) as String?
            )
            .build()

        return playtimeOptions
    }

    /**
     * Picks the storage read by the requested type. For numbers and booleans a null or mismatched
     * default becomes -1, -1f, -1L or false before the read, so asking for an Int with a null
     * default passes -1, not null. A ClassCastException is printed and the given default returned;
     * an unsupported type throws IllegalArgumentException, which is not caught here.
     */
    fun getTypedValue(key: String, type: Class<*>, defaultValue: Any?): Any? {
        try {
            if (type == String::class.java) {
                // A null default uses the one-argument read rather than passing null as the
                // fallback.
                return if (defaultValue == null)
                    storage.get(key)
                else
                    storage.get(key, defaultValue as String?)
            } else if (type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType) {
                val `val` = defaultValue as? Int
                return storage.get(key, `val` ?: -1)
            } else if (type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType) {
                val `val` = defaultValue as? Boolean
                return storage.get(key, `val` ?: false)
            } else if (type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType) {
                val `val` = defaultValue as? Float
                return storage.get(key, `val` ?: -1f)
            } else if (type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType) {
                val `val` = defaultValue as? Long
                return storage.get(key, `val` ?: -1L)
            } else if (type == Set::class.java) {
                @Suppress("UNCHECKED_CAST")
                val `val` = defaultValue as? Set<String>
                val strings = storage.get(key, `val` ?: emptySet())
                // Only a non-empty set is returned, copied into a sorted ConcurrentSkipListSet; an
                // empty result falls through and returns defaultValue itself, which may be null.
                if (strings.isNotEmpty()) return ConcurrentSkipListSet(strings)
            } else {
                throw IllegalArgumentException("Unsupported type: " + type.simpleName)
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return defaultValue
    }

    /**
     * Writes by runtime type; null writes nothing and leaves any stored value in place.
     */
    fun setTypedValue(key: String, value: Any?) {
        when (value) {
            null -> return
            is String -> {
                storage[key] = value
            }

            is Int -> {
                storage[key] = value
            }

            is Boolean -> {
                storage[key] = value
            }

            is Float -> {
                storage[key] = value
            }

            is Long -> {
                storage[key] = value
            }

            is Set<*> -> {
                // Every element is checked before writing, so a set with one non-string element
                // stores nothing and throws; an empty set is stored as is.
                if (!value.isEmpty()) {
                    for (item in value) {
                        if (item !is String) {
                            throw IllegalArgumentException("Set contains non-string elements")
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                storage[key] = value as Set<String>
            }

            else -> {
                throw IllegalArgumentException("Unsupported type: " + value.javaClass.simpleName)
            }
        }
    }

    /**
     * Stores the JSON text under the key that buildPlaytimeOptions parses extensions from.
     */
    @Throws(JSONException::class)
    fun setExtensions(extensions: PlaytimeExtensions?) {
        val json = extensions?.toJson()
        setTypedValue("PlaytimeSubIds", json.toString())
    }

    /**
     * Read back as sdkHash by buildPlaytimeOptions.
     */
    fun setSdkHash(sdkHash: String) {
        setTypedValue("h", sdkHash)
    }

    companion object {
        @Volatile
        private var INSTANCE: PlaytimeConfigStore? = null
        private fun newInstance(storage: Storage): PlaytimeConfigStore {
            return PlaytimeConfigStore(storage)
        }

        /**
         * Double-checked locking on the volatile INSTANCE: the storage given on the first call
         * creates the shared instance, and later calls return that instance whatever storage they
         * pass.
         */
        @JvmSynthetic
        operator fun get(storage: Storage): PlaytimeConfigStore =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: newInstance(storage).also { INSTANCE = it }
            }
    }
}
