/*
 * Stores log files named by their creation hour in the app's files directory and picks which ones
 * to upload: expired files always, and retained files only when their total passes the size cap.
 * createLogFileName names the current file and also marks the one file kept out of uploads.
 */
package io.privonor.foundation

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class LogFileStore(private val context: Context) {

    // Names of expired log files, plus retained ones taken in comparator order
    // until the remaining retained files fit within MAX_BATCH_SIZE_BYTES.
    fun collectFilesToUpload(): List<String> {
        // The current hour's file is never returned, whatever its age.
        val current = createLogFileName()

        val filesByAge = context.filesDir
            .listFiles { file -> isOtherLogFile(current, file) }
            ?.partition { !isWithinRetention(it.name) }

        val expired = filesByAge?.first.orEmpty()
        val withinRetention = filesByAge?.second.orEmpty()

        val sorted = withinRetention.sortedWith(LogFileAgeComparator())

        var totalSize = sorted.sumOf { it.length() }

        if (totalSize <= MAX_BATCH_SIZE_BYTES) {
            return expired.map { it.name }
        }

        val remove = mutableListOf<File>()
        for (file in sorted) {
            // After the total fits, the rest are skipped: retained files of 3, 2 and 1 MiB exceed
            // the 5 MiB cap, and removing the first leaves 3 MiB.
            if (totalSize <= MAX_BATCH_SIZE_BYTES) continue

            remove.add(file)
            totalSize -= file.length()
        }

        return (expired + remove).map { it.name }
    }

    private fun isWithinRetention(name: String): Boolean {
        return try {
            val normalized = name
                .removePrefix("log_")
                .removeSuffix(".bin")
                .removeSuffix(".$EXT_SENT")

            val parsed = SimpleDateFormat(DATE_FORMAT, Locale.US).parse(normalized) ?: return false

            val age = Date().time - parsed.time
            val days = TimeUnit.MILLISECONDS.toDays(age)
            // Whole-day ages 0 to 7 are retained, so a file 8 or more days old is expired.
            days in 0..<RETENTION_DAYS
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only .bin names are listed, the current file included; the result is empty if the directory
     * can't be listed.
     */
    fun listLogFileNames(): List<String> {
        return context.filesDir
            .listFiles { file -> isLogFile(file) }
            ?.map { it.name }
            .orEmpty()
    }

    companion object {
        private const val EXT = "bin"
        private const val EXT_SENT = "sent"

        private const val DATE_FORMAT = "yyyy-MM-dd-HH"

        private const val FILENAME_PREFIX = "log_"

        private const val RETENTION_DAYS = 8L

        private const val MAX_BATCH_SIZE_BYTES = 5_242_880L

        fun createLogFileName(): String {
            val now = System.currentTimeMillis()
            val date = Date(now)

            val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)

            val dateString = dateFormat.format(date)

            // Every call within one clock hour, in the default time zone, returns the same name.
            return FILENAME_PREFIX + dateString + "." + EXT
        }

        private fun isLogFile(file: File): Boolean {
            return file.isFile && file.name.endsWith(".$EXT")
        }

        private fun isOtherLogFile(currentFileName: String, file: File): Boolean {
            return file.isFile &&
                (file.name.endsWith(".$EXT") || file.name.endsWith(".$EXT_SENT")) &&
                file.name != currentFileName
        }

        fun toDateKey(fileName: String): String {
            val parts = fileName
                .substringBeforeLast(".")
                .split("-")

            // A name like log_YYYY-MM-DD-HH.bin splits into four parts, giving YYYY-MM-DD; names
            // with fewer parts map to 0.
            return if (parts.size >= 4) {
                parts[0].removePrefix(FILENAME_PREFIX) + "-" +
                    parts[1] + "-" +
                    parts[2]
            } else {
                "0"
            }
        }
    }
}
