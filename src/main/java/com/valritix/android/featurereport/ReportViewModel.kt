/*
 * Files a user report and publishes its progress as a sequence of view states. report wraps its
 * arguments in a CreateReportInput, and handleInput turns each input into a flow of State values.
 * A report emits LOADING, then SUCCESS or ERROR, then IDLE. For voice content, the current
 * recording is stopped and uploaded by PUT to a link from feedBridge, and its file key is attached
 * to the report.
 */
package com.valritix.android.featurereport

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.jmodel.feed.model.UploadLinkContext
import com.valritix.android.jmodel.feed.model.UploadLinkRequestModel
import com.hr.models.ReportRoute
import com.hr.voice.VoiceController
import com.dorlaren.mvi.Mvi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class ReportViewModel(
    private val userBridge: UserBridge,
    private val feedBridge: FeedBridge,
    private val voiceController: VoiceController
) : Mvi<ReportViewModel.Input, ReportViewModel.State>(ReportViewModel.State()) {

    /**
     * Returns whatever the base class input call returns for the queued CreateReportInput.
     */
    fun report(userId: String, offense: String, notes: String?, chats: Array<String>?, contentType: Int, contentId: String?): Boolean {
        return input(Input.CreateReportInput(userId, offense, notes, chats, contentType, contentId))
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Initialize -> flowOf(State(VIEW_STATE.IDLE))
            is Input.CreateReportInput -> handleReportCreating(input)
        }
    }

    private fun handleReportCreating(input: Input.CreateReportInput): Flow<State> {
        return flow {
            emit(State(VIEW_STATE.LOADING))

            // Any exception from stopping, fetching the link, uploading or reporting ends up in
            // onFailure, which emits ERROR then IDLE and returns before SUCCESS is emitted.
            runCatching {
                // Voice reports upload the stopped recording first and pass its file key along
                val fileKey = if (input.contentType != ReportRoute.ReportedContentType.Voice.type) {
                    null
                } else {
                    // If stopRecording yields null, nothing is uploaded and the report is sent
                    // with a null file key.
                    voiceController.stopRecording()?.let { path ->
                        val file = File(path)

                        // Asks for a single upload link, sized by the file's byte length and typed
                        // as audio/aac.
                        val uploadRequest = UploadLinkRequestModel(file.length().toInt(), "audio/aac", 0)

                        val uploadResponse = feedBridge.fetchUploadLinks(
                            arrayOf(uploadRequest),
                            UploadLinkContext.VOICE
                        ).first()

                        uploadVoice(uploadResponse.urlString, file)

                        uploadResponse.fileKey
                    }
                }

                userBridge.reportUserWithId(input.userId, input.offense, input.notes, input.chats, input.contentType, input.contentId, fileKey)
                // Recording restarts only after reportUserWithId returns without throwing.
                voiceController.startRecording()
            }.onFailure {
                it.printStackTrace()
                emit(State(VIEW_STATE.ERROR))
                emit(State(VIEW_STATE.IDLE))

                return@flow
            }

            emit(State(VIEW_STATE.SUCCESS))
            emit(State(VIEW_STATE.IDLE))
        }
    }

    /**
     * Runs the blocking OkHttp call on the IO dispatcher and sends the file body with no media
     * type. A non-2xx response throws, so the caller treats the whole report as failed.
     */
    private suspend fun uploadVoice(url: String, file: File) {
        withContext(Dispatchers.IO) {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .addHeader("Connection", "Keep-Alive")
                .put(RequestBody.create(null, file))
                .build()
            val call = client.newCall(request)
            val response = call.execute()
            // use closes the response whether or not the status check throws.
            response.use {
                if (!response.isSuccessful) {
                    throw RuntimeException("Voice upload error.")
                }
            }
        }
    }

    sealed class Input {
        object Initialize : Input()
        data class CreateReportInput(val userId: String,
                                     val offense: String,
                                     val notes: String?,
                                     val chats: Array<String>?,
                                     val contentType: Int,
                                     val contentId: String?
        ) : Input()
    }

    data class State(
        val viewState: VIEW_STATE = VIEW_STATE.IDLE
    )

    enum class VIEW_STATE {
        IDLE, LOADING, SUCCESS, ERROR
    }
}
