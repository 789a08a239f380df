/*
 * Builds the byte body of a Sentry envelope for one crash report, and makes the id and UTC time
 * strings its header needs. Callers pass generateEventId and formatTimestamp results, together
 * with the report JSON, into buildEnvelope.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal object SentryEnvelope {

    internal const val CONTENT_TYPE = "application/x-sentry-envelope"
    internal const val EVENT_TYPE = "event"
    internal const val TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * Envelope format:
     *
     *   EnvelopeHeader\n
     *   ItemHeader\n
     *   ItemPayload
     *
     * The item header carries the payload's byte length.
     */
    internal fun buildEnvelope(
        eventId: String,
        sentAt: String,
        reportJson: String,
    ): ByteArray {
        // Encoded first so the item length counts UTF-8 bytes, not characters: "é" is one char but
        // two bytes.
        val payloadBytes = reportJson.toByteArray(Charsets.UTF_8)

        val envelopeHeader = buildJsonObject {
            put("event_id", eventId)
            put("sent_at", sentAt)
        }

        val itemHeader = buildJsonObject {
            put("type", EVENT_TYPE)
            put("length", payloadBytes.size)
        }

        // Each header is one JSON line ending in a newline, and the payload follows with no
        // trailing newline.
        val headerBytes =
            "${envelopeHeader}\n$itemHeader\n".toByteArray(Charsets.UTF_8)

        return headerBytes + payloadBytes
    }

    internal fun formatTimestamp(epochMillis: Long): String {
        val sdf = SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US)
        // The pattern appends a literal Z, so the zone must be UTC for that suffix to hold.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(epochMillis)
    }

    internal fun generateEventId(): String =
        UUID.randomUUID().toString().replace("-", "")
}
