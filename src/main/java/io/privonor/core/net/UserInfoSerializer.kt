/*
 * Builds a JSON object with id and username, read once from the config store at construction; each
 * falls back to "unknown" when its key is absent.
 */
package io.privonor.core.net

import org.json.JSONException
import org.json.JSONObject

internal class UserInfoSerializer(provider: PreferenceProvider) : JsonSerializable {
    private val userId: String = provider.configStore.storage.get("f", "unknown")
    private val username: String = provider.configStore.storage.get("c", "unknown")
    private val extras: HashMap<String, String> = HashMap()

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        var jsonObject = JSONObject().put("id", this.userId).put("username", this.username)

        // Extras are put after the fixed keys, so an extra named id or username would replace
        // them.
        for ((key, value) in this.extras.entries) {
            jsonObject = jsonObject.put(key, value)
        }

        return jsonObject
    }
}
