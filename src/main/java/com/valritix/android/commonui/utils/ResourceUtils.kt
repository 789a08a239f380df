/*
 * Wraps a replaceable Context so every getter reads through whichever context was last set, and
 * updateContext changes what later calls resolve against. A single shared static instance serves
 * the Java-callable companion lookups. The companion initializer fills it from CommonShankModule
 * when the class is first initialized, and every later construction overwrites it in init. The
 * static lookups turn a resource name into an id with getIdentifier in the context's own package.
 * getString and getStringWithArguments fall back to returning the key when no instance exists or
 * no string resource has that name.
 */
package com.valritix.android.commonui.utils

import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrPlural
import com.valritix.android.commonui.extensions.getHrString

class ResourceUtils (context: Context) {
    var context: Context = context
        private set

    init {
        // The newest constructed object replaces any earlier one as the instance used by the
        // static lookups.
        instance = this
    }

    /**
     * Getters read context on every call, so swapping it here needs no new object.
     */
    fun updateContext(context: Context) {
        this.context = context
    }

    fun getString(resourceId: Int): String {
        return context.resources.getString(resourceId)
    }

    fun getHrString(resourceId: Int, vararg arguments: Any): String {
        return context.resources.getHrString(resourceId, *arguments)
    }

    fun getHrPlural(resourceId: Int, count: Int, vararg arguments: Any): String {
        return context.resources.getHrPlural(resourceId, count, * arguments)
    }

    /**
     * Returns whole pixels, as getDimensionPixelSize rounds the dimension.
     */
    fun getDimension(resourceId: Int): Int {
        return context.resources.getDimensionPixelSize(resourceId)
    }

    fun getColor(resourceId: Int): Int {
        return ContextCompat.getColor(context, resourceId)
    }

    fun getInt(resourceId: Int): Int {
        return context.resources.getInteger(resourceId)
    }

    fun getStringByName(stringName: String, vararg arguments: Any): String? {
        val id = getStringResourceByName(stringName)
        // getIdentifier returns 0 when nothing matches; returning null lets the static getString
        // fall back to the key.
        if (id != 0)
            return getHrString(id, *arguments)
        return null
    }

    private fun getPluralByName(stringName: String, quantity: Int): String {
        val id = getPluralResourceByName(stringName)
        if (id != 0) {
            // The quantity both picks the plural form and fills its format argument, so a "%d
            // items" plural with 3 gives "3 items".
            return getHrPlural(id, quantity, quantity)
        }
        return ""
    }

    fun getPluralResourceByName(resourceName: String): Int {
        val contextName = context.packageName
        return context.resources.getIdentifier(resourceName, "plurals", contextName)
    }

    fun getStringResourceByName(resourceName: String): Int {
        val contextName = context.packageName
        return context.resources.getIdentifier(resourceName, "string", contextName)
    }

    fun getImageResourceByName(resourceName: String): Int {
        val contextName = context.packageName
        return context.resources.getIdentifier(resourceName, "drawable", contextName)
    }

    companion object {
        private var instance: ResourceUtils? = null
        /**
         * Runs when the class is first initialized, and its result becomes the shared instance.
         */
        private val shankInstance = CommonShankModule.resourceUtils().also { instance = it }

        @Keep
        @JvmStatic
        fun getPlural(key: String, quantity: Int): String {
            // getPluralByName returns "" rather than null on a missing name, so the key comes back
            // only when there is no instance.
            return (instance?.getPluralByName(key, quantity) ?: key)
        }

        @Keep
        @JvmStatic
        fun getString(key: String): String {
            return (instance?.getStringByName(key) ?: key)
        }

        @Keep
        @JvmStatic
        fun getStringWithArguments(key: String, arguments: Array<String>): String {
            return (instance?.getStringByName(key, *arguments) ?: key)
        }
    }
}
