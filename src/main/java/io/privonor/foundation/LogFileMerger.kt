/*
 * For each file named in the map, appends the lines whose zero-based indexes are the map's keys to
 * the file's success-named counterpart, then rewrites the original with only its other non-blank
 * lines, or deletes it if none remain. Each file is handled under the file store's lock after any
 * buffered output for it is flushed. A failure on one file is logged and the loop continues. The
 * completion callback runs once at the end.
 */
package io.privonor.foundation

import java.io.File
import java.io.FileOutputStream

/**
 * Moves the listed lines of each log file into its ".sent" file and keeps the other non-blank lines.
 */
internal class LogFileMerger(
    private val manager: LogUploader,
    private val filesToMerge: LinkedHashMap<String, LinkedHashMap<Int, RecordInfo>>,
    private val onComplete: SendStateReset
) : () -> Unit {
    override fun invoke() {
        for (currentFileName in filesToMerge.keys) {
            val successFileName = manager.logFileRotator.toSuccessFileRenamer(currentFileName)
            // Only the keys, which are line indexes, are used; the RecordInfo values are ignored,
            // and a file with no entry moves no lines.
            val index = filesToMerge[currentFileName]?.keys?.toList() ?: emptyList()
            val fileStore = manager.fileStore
            synchronized(fileStore) {
                // Write out what is still buffered for this file before reading it
                val pending = fileStore.buffers[currentFileName]
                if (pending != null && pending.isNotEmpty()) {
                    fileStore.flush()
                }
                val currentFile = File(fileStore.context.filesDir, currentFileName)
                val successFile = File(fileStore.context.filesDir, successFileName)
                // For example, keys 0 and 2 over lines a, b, c move a and c and keep b.
                val indexesToPreserve = index.toHashSet()
                val keptLines = mutableListOf<String>()
                try {
                    // The whole file is read first so it can be overwritten safely after the
                    // success file is written.
                    val lines = currentFile.bufferedReader().useLines { it.toList() }
                    // Append mode keeps lines moved by earlier merges in the success file.
                    FileOutputStream(successFile, true).bufferedWriter().use { successWriter ->
                        lines.forEachIndexed { lineNumber, line ->
                            if (lineNumber in indexesToPreserve) {
                                successWriter.write(line)
                                successWriter.newLine()
                            } else if (line.isNotBlank()) {
                                keptLines += line
                            }
                        }
                    }

                    if (keptLines.isEmpty()) {
                        currentFile.delete()
                    } else {
                        // This writer truncates the file, so only the kept lines remain.
                        currentFile.bufferedWriter().use { currentWriter ->
                            keptLines.forEach { line ->
                                currentWriter.write(line)
                                currentWriter.newLine()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A missing or unreadable file is caught here, so the remaining files are
                    // still merged.
                    val conf = fileStore.logConfig
                    if (conf != null && conf.logger != null) {
                        conf.logger.error("Failed to merge log files: $currentFileName to $successFileName.")
                            .withTag(conf.logTag)
                            .withError(e)
                            .log()
                    } else {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs even if some files failed to merge.
        onComplete()
        return
    }
}
