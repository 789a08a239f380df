/*
 * Keeps settings, warning flags, billing caches, rate-app state and limited-item purchase times in
 * one SharedPreferences store, and implements the four preference interfaces over it. Plain values
 * are read and written under fixed keys, and absent keys read as false, 0, null or an empty
 * collection. Maps and purchase records are stored as JSON strings through Gson. Each cache update
 * reads the whole value, changes it and writes it back. Most writes use apply(), while the server
 * and light-theme setters commit.
 */
package com.valritix.android.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.valritix.android.extensions.getDefaultServer
import com.hr.models.CollectionItem
import com.hr.models.IapId
import com.hr.models.SaleId
import com.hr.models.Server
import com.hr.models.Timestamp
import com.hr.models.purchase.CachedIapSale
import com.hr.models.purchase.CachedPurchase
import com.hr.models.purchase.CachedPurchases
import com.hr.settings.accessibility.AccessibilityPreferences
import com.hr.shop.ShopPreferences

class SharedPreferencesManager(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : BillingSharedPreferences, RateAppPreferences, ShopPreferences, AccessibilityPreferences {

    /**
     * Null when the key was never set; element order is whatever the stored set yields, since
     * SharedPreferences keeps no order.
     */
    fun getUserDefaultStringArray(key: String): Array<String>? {
        val stringSet = sharedPreferences.getStringSet(key, null)
        return stringSet?.toTypedArray()
    }

    /**
     * Saved as one JSON object string, the form getUserDefaultMap parses back.
     */
    fun setUserDefault(key: String, value: Map<String, String>) {
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * An absent key gives an empty map; malformed JSON is not caught here, so fromJson's exception
     * reaches the caller.
     */
    fun getUserDefaultMap(key: String): Map<String, String> {
        val value = sharedPreferences.getString(key, null)
        return value?.let {
            // Gson gets only the raw Map class, so this cast is unchecked; values stay strings
            // because the map setter writes only string values.
            gson.fromJson(value, Map::class.java) as Map<String, String>
        } ?: emptyMap()
    }

    fun setUserDefault(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun setUserDefault(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
    
    fun getUserDefault(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    fun getUserDefaultBool(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun removeUserDefault(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Stored as a set, so duplicate entries collapse to one and array order is not kept.
     */
    fun setUserDefaultStringArray(key: String, value: Array<String>) {
        sharedPreferences.edit().putStringSet(key, value.toSet()).apply()
    }

    /**
     * True only when both user_id and session_token are present; their values are not examined.
     */
    fun isUserLoggedIn() =
        sharedPreferences.getString("user_id", null) != null && sharedPreferences.getString(
            "session_token", null
        ) != null

    var server: Server
        set(server) {
        sharedPreferences.edit().putString("server", server.server).commit()
    }
        get() {
        val serverString = sharedPreferences.getString("server", null)

        // A missing value, or one that no Server entry's server string matches, falls back to
        // getDefaultServer().
        return Server.values().find { it.server == serverString } ?: getDefaultServer()
    }

    override var isLightThemeEnabled: Boolean
        get() = sharedPreferences.getBoolean("PREF_ACCESSIBILITY_LIGHT_THEME_ENABLED", false)
        set(isEnabled) {
        // The KTX edit with commit = true writes synchronously, like the server setter, unlike the
        // apply() used by most setters here.
        sharedPreferences.edit(commit = true) {
            putBoolean("PREF_ACCESSIBILITY_LIGHT_THEME_ENABLED", isEnabled)
        }
    }

    /**
     * Each warning flag reads false until its setter below runs; those setters only ever store
     * true.
     */
    fun isWarningMessageShownInVW(): Boolean =
        sharedPreferences.getBoolean("warning_shown_in_vw", false)

    fun isWarningMessageShownInPrivateChat(): Boolean =
        sharedPreferences.getBoolean(
            "warning_shown_in_private_chat",
            false
        )

    fun isWarningMessageShownInPostCreation(): Boolean =
        sharedPreferences.getBoolean(
            "warning_shown_in_post_creation",
            false
        )

    fun isWarningMessageShownForVoiceChatSpeaker(): Boolean =
        sharedPreferences.getBoolean(
            "PREF_IS_WARNING_SHOWN_FOR_VOICE_CHAT_SPEAKER",
            false
        )

    fun isWarningMessageShownForVoiceChatHost(): Boolean =
        sharedPreferences.getBoolean(
            "PREF_IS_WARNING_SHOWN_FOR_VOICE_CHAT_HOST",
            false
        )

    fun isWarningMessageShownForPromoCurrencySpin(): Boolean =
        sharedPreferences.getBoolean(
            "PREF_IS_WARNING_SHOWN_FOR_PROMO_SPIN",
            false
        )

    fun setWarningMessageShownInVW() {
        sharedPreferences.edit()
            .putBoolean("warning_shown_in_vw", true)
            .apply()
    }

    fun setWarningMessageShownInPrivateChat() {
        sharedPreferences.edit()
            .putBoolean("warning_shown_in_private_chat", true)
            .apply()
    }

    fun setWarningMessageShownInPostCreation() {
        sharedPreferences.edit()
            .putBoolean(
                "warning_shown_in_post_creation",
                true
            )
            .apply()
    }

    fun setWarningMessageShownForVoiceChatSpeaker() {
        sharedPreferences.edit()
            .putBoolean("PREF_IS_WARNING_SHOWN_FOR_VOICE_CHAT_SPEAKER", true)
            .apply()
    }

    fun setWarningMessageShownForVoiceChatHost() {
        sharedPreferences.edit()
            .putBoolean("PREF_IS_WARNING_SHOWN_FOR_VOICE_CHAT_HOST", true)
            .apply()
    }

    fun setWarningMessageShownForPromoCurrencySpin() {
        sharedPreferences.edit()
            .putBoolean("PREF_IS_WARNING_SHOWN_FOR_PROMO_SPIN", true)
            .apply()
    }

    /**
     * Any parse failure is swallowed by runCatching, so a corrupt cache reads as null, the same as
     * no cache.
     */
    override fun getExtendedCachedPurchases(): CachedPurchases? {
        return runCatching {
            sharedPreferences.getString("extended_user_purchase_cache", null)?.let {
                gson.fromJson(it, CachedPurchases::class.java)
            }
        }.getOrNull()
    }

    /**
     * Entries are keyed by orderId and the new map is on the right of +, so caching an existing
     * order id replaces its record; e.g. {A: p1} plus A again with p2 gives {A: p2}.
     */
    override fun cachePurchase(orderId: String, purchaseJson: String, signature: String) {
        val newPurchases = mapOf(orderId to CachedPurchase(orderId, purchaseJson, signature))
        // apply() returns Unit, so the elvis branch runs only when the stored value is missing or
        // unreadable; it writes a fresh cache holding just this purchase, replacing any unreadable
        // text.
        getExtendedCachedPurchases()?.let { currentPurchases ->
            val newValue = currentPurchases.copy(purchases = currentPurchases.purchases + newPurchases)
            sharedPreferences.edit().putString("extended_user_purchase_cache", gson.toJson(newValue)).apply()
        } ?: sharedPreferences.edit()
            .putString("extended_user_purchase_cache", gson.toJson(CachedPurchases(purchases = newPurchases)))
            .apply()
    }

    /**
     * Does nothing when the cache is missing or unreadable; an unknown orderId leaves the map
     * unchanged but still rewrites it.
     */
    override fun removeExtendedCachedReceipt(orderId: String) {
        getExtendedCachedPurchases()?.let { currentPurchases ->
            val mutablePurchases = currentPurchases.purchases.toMutableMap()
            mutablePurchases.remove(orderId)
            sharedPreferences.edit()
                .putString(
                    "extended_user_purchase_cache",
                    gson.toJson(currentPurchases.copy(purchases = mutablePurchases))
                )
                .apply()
        }
    }

    /**
     * Reads the separate user_purchase_cache string set, not the extended cache, and returns an
     * empty list rather than null when it is absent.
     */
    override fun getCachedPurchases(): List<String> {
        // Filling a new list means callers never hold the set instance SharedPreferences returned.
        val result = mutableListOf<String>()
        sharedPreferences.getStringSet("user_purchase_cache", null)?.let {
            result.addAll(it)
        }

        return result
    }

    /**
     * PREF_IAP_SALES maps IAP id to sale id; + keeps the right-hand pair, so a second sale for the
     * same IAP id overwrites the first.
     */
    override fun cacheIapSale(sale: CachedIapSale) {
        setUserDefault("PREF_IAP_SALES", getUserDefaultMap("PREF_IAP_SALES") + (sale.iapId.value to sale.saleId.value))
    }

    /**
     * Rewrites the map even when saleSku is not a key, leaving its contents unchanged.
     */
    override fun removeIapSaleFromCache(saleSku: String) {
        val purchasedIapsString = getUserDefaultMap("PREF_IAP_SALES")

    setUserDefault(
        "PREF_IAP_SALES",
        purchasedIapsString.filterKeys { it != saleSku }
    )
    }

    /**
     * saleSku is looked up as an IAP id key; a hit with sale id S yields
     * CachedIapSale(IapId(saleSku), SaleId(S)), and a miss yields null.
     */
    override fun getIapSaleFromCache(saleSku: String): CachedIapSale? {
        return getUserDefaultMap("PREF_IAP_SALES")[saleSku]?.let { CachedIapSale(IapId(saleSku), SaleId(it)) }
    }

    /**
     * Removes every entry equal to purchaseJson and writes a new set; does nothing when the set
     * was never stored.
     */
    override fun removePurchaseFromCache(purchaseJson: String) {
        sharedPreferences.getStringSet("user_purchase_cache", null)?.let { purchaseCache ->
            sharedPreferences.edit().putStringSet(
                "user_purchase_cache",
                (purchaseCache.toMutableSet().filter { it != purchaseJson }).toSet()
            )
                .apply()
        }
    }

    override fun getRateAppScore(): Int {
        return sharedPreferences.getInt("PREF_RATE_APP_SCORE", 0)
    }

    override fun setRateAppScore(score: Int) {
        sharedPreferences.edit().putInt("PREF_RATE_APP_SCORE", score).apply()
    }

    override fun getRateAppAnswer(): String? {
        return sharedPreferences.getString("PREF_RATE_APP_ANSWER", null)
    }

    override fun setRateAppAnswer(rateAppAnswer: String) {
        sharedPreferences.edit().putString("PREF_RATE_APP_ANSWER", rateAppAnswer).apply()
    }

    override fun getRateAppPreviousPromptTimestamp(): Long {
        return sharedPreferences.getLong("PREF_RATE_PREVIOUS_PROMPT_TIMESTAMP", 0L)
    }

    override fun setRateAppPreviousPromptTimestamp(timestamp: Long) {
        sharedPreferences.edit().putLong("PREF_RATE_PREVIOUS_PROMPT_TIMESTAMP", timestamp).apply()
    }

    /**
     * Empty when content_languages was never written.
     */
    fun getSelectedContentLanguages(): Set<String> {
        return getUserDefaultStringArray("content_languages")?.toSet() ?: emptySet()
    }
    
    /**
     * Read-modify-write on the whole timestamp map: other items' entries are kept and this item's
     * entry is added or replaced.
     */
    override fun setLimitedCollectionItemPurchaseTimestamp(
        item: CollectionItem,
        timestamp: Timestamp
    ) {
        val currentLimitedItemPurchaseTimestamps = getLimitedCollectionItemPurchaseTimestamps().toMutableMap()
        // Stored as doubles because Gson reads JSON numbers back as Double
        currentLimitedItemPurchaseTimestamps[LimitedCollectionItem(item.collection.id, item.sectionIndex, item.offerIndex).key] = timestamp.millis.toDouble()
        // A new Gson instance, not the injected one, serializes this map, as in the reader below.
        val timestampsJson = Gson().toJson(currentLimitedItemPurchaseTimestamps)
        sharedPreferences.edit().putString("PREF_LIMITED_COLLECTION_ITEM_PURCHASE_TIMESTAMPS", timestampsJson).apply()
    }

    override fun getLimitedCollectionItemPurchaseTimestamp(item: CollectionItem): Timestamp? {
        // Looks up the same key the setter writes and turns the stored Double back into whole
        // milliseconds with toLong(); null when the item has no entry.
        val timestamp = getLimitedCollectionItemPurchaseTimestamps()[LimitedCollectionItem(item.collection.id, item.sectionIndex, item.offerIndex).key]?.let { Timestamp(it.toLong()) }
        return timestamp
    }

    private fun getLimitedCollectionItemPurchaseTimestamps(): Map<String, Double> {
        val defaultTimestampsJson = Gson().toJson(mapOf<String, Double>())
        // The default is the JSON text {}, so a never-written key parses to an empty map rather
        // than null.
        val timestampsJson = sharedPreferences.getString("PREF_LIMITED_COLLECTION_ITEM_PURCHASE_TIMESTAMPS", defaultTimestampsJson)
        return Gson().fromJson<Map<String, Double>>(timestampsJson, HashMap::class.java)
    }

    private data class LimitedCollectionItem(
        private val collectionId: String,
        private val sectionIndex: Int,
        private val offerIndex: Int
    ) {
        /**
         * Builds keys like item_c1_2_0 for collection c1, section 2, offer 0; the setter and
         * getter both go through this property.
         */
        val key = "item_${collectionId}_${sectionIndex}_${offerIndex}"
    }
}
