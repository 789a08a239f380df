/*
 * Builds and starts an AudioEncoder for the host. It clears any old output file first and throws
 * IllegalStateException when initialize fails. Note that it takes bytesPerSample before
 * sampleRate, the reverse of initialize.
 */
package com.pz.life.android

import java.io.File

object AudioEncoderPlugin : UnityPlugin()
{
	@Suppress("unused")
	fun createAudioEncoder(outputFilePath: String, bytesPerSample: Int, sampleRate: Int, channelCount: Int): AudioEncoder
	{
		val file = File(outputFilePath)
		file.parentFile?.mkdirs()
		if (file.exists()) file.delete()
		val encoder = AudioEncoder()
		if (!encoder.initialize(outputFilePath, sampleRate, bytesPerSample, channelCount))
		{
			throw IllegalStateException("AudioEncoder.initialize failed")
		}
		return encoder
	}
}
