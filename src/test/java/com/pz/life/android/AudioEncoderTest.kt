package com.pz.life.android

import android.app.Application
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
@Config(manifest = "unity/AndroidManifest.xml")
class AudioEncoderTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** The frame lengths that the ADTS headers of the file give, walking from one header to the next. */
    private fun adtsFrameLengths(file: File): List<Int> {
        val bytes = Files.readAllBytes(file.toPath())
        val lengths = mutableListOf<Int>()
        var pos = 0
        while (pos + 7 <= bytes.size) {
            assertEquals(0xFF, bytes[pos].toInt() and 0xFF)
            val length = ((bytes[pos + 3].toInt() and 3) shl 11) or ((bytes[pos + 4].toInt() and 0xFF) shl 3) or
                ((bytes[pos + 5].toInt() and 0xE0) ushr 5)
            lengths += length
            pos += length
        }
        assertEquals(bytes.size, pos)
        return lengths
    }

    @Test
    fun encodedAudioIsWrittenAsAdtsFramesAndTrimmedToTheLastSeconds() {
        // The host's codec here hands each input chunk on as one frame.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(2048, 2048) { input, output -> output.put(input) })
        val file = File(folder.root, "voice/clip.aac")

        val encoder = AudioEncoderPlugin.createAudioEncoder(file.path, 2, 16000, 1)
        repeat(40) { encoder.encodeBlocking(ByteArray(2048) { i -> i.toByte() }) }
        encoder.finishEncoding(1)

        // 1024 samples a frame at 16000 Hz is 64 ms, so one second keeps the last 15 frames.
        assertEquals(List(15) { 2048 + 7 }, adtsFrameLengths(file))
    }
}
