/*
 * Uploads one encrypted log batch to the SDK monitoring log endpoint. The request combines the
 * metadata provider's app, device and user fields with the encrypted payload as text and its
 * algorithm label. The POST is queued, with success routed to onSuccess and failure to onFailure
 * through wrapper callbacks. An empty payload skips the network and counts as success at once.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest
import io.privonor.logging.backend.dto.SDKLogRequest
import io.privonor.logging.backend.dto.SDKMetaDataRequest

internal class SdkLogSender(
    val http: JoHttp,
    val metaDataFactory: MetaDataFactory,
) {

    fun sendEncryptedLogs(
        encryptionResult: EncryptedPayload,
        onSuccess: LogFileMerger,
        onFailure: BatchSendFailureHandler
    ) {
        // Skip sending when the encrypted payload is empty
        if (encryptionResult.bytes.isEmpty()) {
            onSuccess()
            return
        }

        // Inside run, the provider's properties, such as sdkHash and wrapper, are read without a
        // qualifier.
        metaDataFactory.metadataProvider.run {
            // A null SDK hash is replaced by an empty string before it goes into the metadata.
            val sdkHash = sdkHash ?: ""
            val dto = BatchSDKLogsRequest(
                SDKMetaDataRequest(
                    sdkHash,
                    wrapper,
                    sdkVersion,
                    osVersion,
                    platform,
                    appID,
                    deviceModel,
                    userUUID,
                    externalUserUUID,
                    rewardsConnectUUID,
                    deviceID,
                ),
                SDKLogRequest(
                    "RSA-OAEP-256+AES-256-GCM",
                    encryptionResult.asText()
                ),
            )
            Request.post(
                Request.stringToUrl("/v1/sdk-monitoring/log"),
                LogBatchPostFunction(EmptyLogPostConfigurer, dto)
            ).run {
                // No retry policy is set, and EmptyResponse means any response body is ignored.
                Call(http, this, EmptyResponse::class.java)
                    .onSuccess(ResponseCallback(onSuccess))
                    .onFailure(ErrorWrapper(onFailure))
                    .enqueue()
            }
        }
    }
}
