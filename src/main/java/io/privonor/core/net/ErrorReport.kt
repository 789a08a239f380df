/*
 * Assembles an error event with identity, time, severity, SDK and user context, an optional
 * exception chain and an optional message, and renders it as a JSON object. The constructor fills
 * every field once and pulls user and context data from the given PreferenceProvider. toJson then
 * writes the fixed keys and adds the optional ones only when present.
 */
package io.privonor.core.net

import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID

class ErrorReport(provider: PreferenceProvider, level: ErrorLevel?, message: FormattedJsonValue?, exception: Throwable?, platform: String): JsonSerializable {
    val eventId: UUID
    val timestamp: Long
    val platform: String
    val level: ErrorLevel?
    val sdkInfo: SdkVersionJson
    val logger: String?
    val release: String?
    val tags: HashMap<String, String?>
    val serverName: String
    val environment: String
    var exception: ThrowableChain?
    val message: FormattedJsonValue?
    val userInfo: UserInfoSerializer
    val contextsInfo: SdkInfoJson

    init {
        this.level = level
        this.platform = platform
        this.eventId = UUID.randomUUID()
        // The timestamp is kept in whole seconds, truncated; for example, 12,345 ms becomes 12.
        this.timestamp = System.currentTimeMillis() / 1000
        this.sdkInfo = SdkVersionJson()
        // Records the class name of whatever logger implementation the holder currently supplies;
        // canonicalName can be null for anonymous or local classes, and toJson then skips the key.
        this.logger = LoggerHolder.joeLogger.value::class.java.canonicalName
        this.release = "4.5.0"
        this.tags = HashMap()
        this.serverName = "https://prod.sdk-server.example/"
        this.environment = "production"
        this.userInfo = UserInfoSerializer(provider)
        this.contextsInfo = SdkInfoJson(provider)
        if (exception != null) {
            this.exception = ThrowableChain(exception)
        } else {
            this.exception = null
        }
        this.message = message
        this.tags["platform"] = platform
        this.tags["app.build_id"] = provider.buildId
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = JSONObject()
            .put("event_id", eventId.toString().replace("-", ""))
            .put("timestamp", timestamp)
            .put("debug_meta", DebugMetaJson().toJson())
            .put("platform", platform)

        if (level != null) {
            json.put("level", level.toString())
        }

        if (!logger.isNullOrEmpty()) {
            json.put("logger", logger)
        }

        if (serverName.isNotEmpty()) {
            json.put("server_name", serverName)
        }

        if (!release.isNullOrEmpty()) {
            json.put("release", release)
        }

        if (tags.isNotEmpty()) {
            // The constructor always puts platform and app.build_id into tags, so this branch runs
            // for every report.
            json.put("tags", JsonConverter.toJsonObject(tags))
        }

        if (environment.isNotEmpty()) {
            json.put("environment", environment)
        }

        json.put("sdk", sdkInfo.toJson())

        // The exception is a var and may be replaced after construction; whatever it holds when
        // toJson is called is what gets serialized.
        exception?.let {
            json.put("exception", it.toJson())
        }

        if (message != null) {
            json.put("message", message.toJson())
        }

        json.put("user", userInfo.toJson())
        json.put("contexts", contextsInfo.toJson())

        return json
    }
}
