/*
 * Serializes fixed SDK name and version strings into a fresh JSON object on every toJson call.
 */
package io.privonor.core.net

import org.json.JSONObject

internal class SdkVersionJson : JsonSerializable {
    override fun toJson(): JSONObject {
        return JSONObject()
            .put("name", "sdk.java.android")
            .put("version", "1.0.0")
    }
}
