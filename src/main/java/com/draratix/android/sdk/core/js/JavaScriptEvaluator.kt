package com.draratix.android.sdk.core.js

import com.draratix.android.sdk.core.JsMessageBridge
import com.draratix.android.sdk.utility.DraraTixLog
import com.koushikdutta.quack.QuackContext

class JavaScriptEvaluator : JSEngine {

    private val context: QuackContext?

    /**
     * Creates the [QuackContext]; it stays null if creation fails.
     */
    init {
        // QuackContext.create can fail with an Error rather than an Exception, so Error is caught;
        // every later call then becomes a no-op through the null-safe context.
        context = try {
            QuackContext.create()
        } catch (e: Error) {
            DraraTixLog.e("Error creating context: $e")
            null
        }
    }

    /**
     * [ErrorListener]s that are notified if an exception happens during evaluation.
     */
    val errorListeners = mutableListOf<ErrorListener>()

    internal val bridge = JsMessageBridge(this)

    /**
     * Set a [Any] as a global identifier, so it can be referenced from JavaScript within the current
     * [QuackContext].
     */
    fun setGlobalObject(identifier: String, what: Any) {
        context?.globalObject?.set(identifier, what)
    }

    /**
     * Evaluate a String and return the result
     */
    fun evaluateForResponse(scriptToEvaluate: String): Any? {
        return try {
            // The script is placed after "response =", so it must be a single expression; a
            // JavaScript exception is turned into a string result instead of escaping.
            val script = """
          var response = undefined;
          try {
            response = $scriptToEvaluate
          } catch (error) {
            response = "HyprEvalError " + error;
          }
          response;
        """.trimIndent()
            val response = context?.evaluate(script)
            // Any result whose text contains the marker is treated as a failure, including a
            // successful result that merely contains that text.
            if (response != null && response.toString().contains("HyprEvalError")) {
                throw Exception(response.toString())
            }
            response
        } catch (e: Exception) {
            DraraTixLog.e("evaluateScriptForResponse $scriptToEvaluate failed with exception $e", e)
            errorListeners.forEach { errorListener ->
                val errorMessage = e.localizedMessage ?: e.stackTrace.toString()
                errorListener.onError(errorMessage)
            }
            // Null is returned both on failure and when there is no context, so callers cannot
            // tell these apart from an undefined result.
            null
        }
    }

    /**
     * Evaluates a javascript in the current [QuackContext].
     *
     * @param scriptToEvaluate a [String] with the javascript
     */
    fun evaluate(scriptToEvaluate: String) {
        try {
            // Unlike evaluateForResponse, statements are allowed here; response stays undefined
            // unless the script throws.
            val script = """
          var response = undefined;
          try {
            $scriptToEvaluate
          } catch (error) {
            response = "HyprEvalError " + error;
          }
          response;
        """.trimIndent()
            val response = context?.evaluate(script)
            if (response != null && response.toString().contains("HyprEvalError")) {
                throw Exception(response.toString())
            }
        } catch (e: Exception) {
            DraraTixLog.e("Evaluate $scriptToEvaluate failed with exception $e", e)
            errorListeners.forEach { errorListener ->
                val errorMessage = e.localizedMessage ?: e.stackTrace.toString()
                errorListener.onError(errorMessage)
            }
        }
    }

    /**
     * Closes the [QuackContext].
     */
    override fun close() {
        // With no context there is nothing to close.
        context?.close()
    }
}
