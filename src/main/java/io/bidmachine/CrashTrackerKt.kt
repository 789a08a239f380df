/*
 * Defines the on-disk crash format shared by the exception handler and CrashTracker. Each crash
 * gets one text file under files/bidmachine/crashes, with key=value lines for start time, finish
 * time, message and cause message. saveCrashToFile writes it from inside the uncaught-exception
 * handler, and parseCrash turns it back into a map on the next launch. The key constants are the
 * contract between the two sides, so renaming one stops existing files from being read.
 */
package io.bidmachine

import android.content.Context

import com.safedk.android.internal.partials.BidMachineFilesBridge

import io.bidmachine.util.file.FileUtils

import java.io.File
import java.io.IOException

private const val CRASH_DIR_NAME = "bidmachine/crashes"
private const val CRASH_FILE_PARAMETER_DELIMITER = '='
internal const val CRASH_FILE_KEY_START_MS = "startMs"
internal const val CRASH_FILE_KEY_FINISH_MS = "finishMs"
internal const val CRASH_FILE_KEY_MESSAGE = "message"
internal const val CRASH_FILE_KEY_EXTENDED_MESSAGE = "extendedMessage"
internal const val CRASH_DEFAULT_MESSAGE = "Exception"
internal const val CRASH_DEFAULT_EXTENDED_MESSAGE = "Unknown"

internal fun crashDir(context: Context): File = File(context.filesDir, CRASH_DIR_NAME)

/**
 * listFiles gives null when the directory is missing, which becomes an empty array so callers can
 * iterate without checks.
 */
internal fun crashFiles(context: Context): Array<File> = crashDir(context).listFiles() ?: emptyArray()

/**
 * Parses `key=value` pairs written by [saveCrashToFile]:
 * `startMs=...\nfinishMs=...\nmessage=...\nextendedMessage=...\n`
 */
internal fun parseCrash(content: String): Map<String, String>? =
    content.lineSequence().mapNotNull { line ->
        val delimiterIndex = line.indexOf(CRASH_FILE_PARAMETER_DELIMITER)
        // Lines without '=' are dropped, including the empty line after the trailing newline; only
        // the first '=' splits, so "message=a=b" maps message to "a=b", and duplicate keys keep
        // the last value.
        if (delimiterIndex < 0) {
            return@mapNotNull null
        }

        line.substring(0, delimiterIndex) to line.substring(delimiterIndex + 1)
    }.toMap()

@Throws(IOException::class)
internal fun saveCrashToFile(throwable: Throwable, context: Context) {
    val crashDir = FileUtils.getOrCreateDir(context.filesDir, CRASH_DIR_NAME) ?: return
    // The reported interval spans from the session start up to the moment of the crash.
    val startMs = SessionManager.get().sessionStartTime
    val finishMs = System.currentTimeMillis()
    // A blank or failed message falls back to the default; the cause's text, if any, becomes
    // extendedMessage.
    val message = toErrorMessage(throwable)?.takeUnless { it.isBlank() } ?: CRASH_DEFAULT_MESSAGE
    val extendedMessage = throwable.cause?.let { toErrorMessage(it) }?.takeUnless { it.isBlank() }
        ?: CRASH_DEFAULT_EXTENDED_MESSAGE
    val content = "$CRASH_FILE_KEY_START_MS=$startMs\n" +
        "$CRASH_FILE_KEY_FINISH_MS=$finishMs\n" +
        "$CRASH_FILE_KEY_MESSAGE=$message\n" +
        "$CRASH_FILE_KEY_EXTENDED_MESSAGE=$extendedMessage\n"
    BidMachineFilesBridge.fileOutputStreamCtor(FileUtils.createFile(crashDir, "crash_$finishMs.txt")).use { stream ->
        stream.write(content.toByteArray())
    }
}

private fun toErrorMessage(throwable: Throwable?): String? {
    if (throwable == null) {
        return null
    }
    // Returns null instead of throwing if reading the class name or message fails, letting callers
    // use defaults; normal output looks like "java.lang.IllegalStateException: boom".
    return try {
        buildString {
            append(throwable.javaClass.name)
            if (!throwable.message.isNullOrEmpty()) {
                append(": ")
                append(throwable.message)
            }
        }
    } catch (e: Throwable) {
        null
    }
}
