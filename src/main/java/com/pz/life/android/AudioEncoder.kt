/*
 * Records PCM audio to an AAC file with ADTS framing. Callers start a session with initialize,
 * push chunks with encode or encodeBlocking, and end it with finishEncoding. Each chunk is copied
 * into a pooled array and placed on a bounded queue. A background worker feeds the queue into a
 * MediaCodec encoder and writes each output frame to outputPath behind its own 7-byte header. The
 * volatile flags running, finishing and closed coordinate the callers with the worker. After the
 * worker exits, the file can be cut down to its last few seconds of frames.
 */
package com.pz.life.android

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Process
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class AudioEncoder
{
	companion object
	{
		private const val TAG = "AudioEncoder"
		private const val MIME_TYPE = "audio/mp4a-latm"

		// At most 32 chunks wait at once; encode drops a chunk when the queue is full, while
		// encodeBlocking waits for space.
		private const val QUEUE_CAPACITY = 32
		private const val POOL_MAX = 64
		private const val INPUT_TIMEOUT_US = 10_000L
		// Zero means output is polled without waiting, so input keeps flowing.
		private const val OUTPUT_TIMEOUT_US = 0L
	}

	private var sampleRate = 16000
	private var bytesPerSample = 2
	private var channelCount = 1
	private var outputPath: String? = null

	// Set just before the worker starts and cleared only in the worker's finally, so a new session
	// cannot begin until cleanup has run.
	@Volatile
	private var running = false
	// Tells the worker to stop waiting for data, encode what is still queued, then send
	// end-of-stream.
	@Volatile
	private var finishing = false
	// Makes finishEncoding run once per session and turns later encode calls into no-ops.
	@Volatile
	private var closed = false

	private val queue = ArrayBlockingQueue<ByteArray>(QUEUE_CAPACITY)
	// ArrayDeque is not thread-safe, so every access goes through this object's lock.
	private val pool = ArrayDeque<ByteArray>(POOL_MAX)
	private var worker: Thread? = null

	// Only exact size matches are reused. For example, a caller that always sends 640-byte chunks
	// keeps cycling the same arrays.
	@Synchronized
	private fun obtain(size: Int): ByteArray
	{
		val it = pool.iterator()
		while (it.hasNext())
		{
			val candidate = it.next()
			if (candidate.size == size)
			{
				it.remove()
				return candidate
			}
		}
		return ByteArray(size)
	}

	@Synchronized
	private fun recycle(buffer: ByteArray)
	{
		// Arrays beyond 64 are left to the garbage collector.
		if (pool.size < POOL_MAX)
		{
			pool.addLast(buffer)
		}
	}

	fun initialize(outputPath: String, sampleRate: Int, bytesPerSample: Int, channelCount: Int): Boolean
	{
		if (running)
		{
			logError(TAG) { "initialize called while a previous session is still running; call finishEncoding() first" }
			return false
		}
		this.sampleRate = sampleRate
		this.bytesPerSample = bytesPerSample
		this.channelCount = channelCount
		this.outputPath = outputPath
		this.finishing = false
		this.closed = false
		queue.clear()
		synchronized(this) { pool.clear() }
		return try
		{
			val file = File(outputPath)
			file.parentFile?.mkdirs()
			if (file.exists()) file.delete()
			running = true
			// Every field the worker reads is set above, before start, so the new thread sees
			// those values.
			worker = Thread({ workerLoop() }, "AAC-Worker").apply { start() }
			true
		}
		catch (e: Throwable)
		{
			logError(TAG) { "initialize failed: ${e.message}" }
			false
		}
	}

	// The copy lets the caller reuse its array at once. This method returns true even when the
	// chunk is dropped or no session is active.
	fun encode(source: ByteArray): Boolean
	{
		if (!running || finishing || closed) return true
		val copy = obtain(source.size)
		System.arraycopy(source, 0, copy, 0, source.size)
		if (!queue.offer(copy))
		{
			recycle(copy)
		}
		return true
	}

	// Returns false only when interrupted while waiting; the interrupt flag is restored for the
	// caller.
	fun encodeBlocking(source: ByteArray): Boolean
	{
		if (!running || finishing || closed) return true
		val copy = obtain(source.size)
		System.arraycopy(source, 0, copy, 0, source.size)
		return try
		{
			queue.put(copy)
			true
		}
		catch (_: InterruptedException)
		{
			recycle(copy)
			Thread.currentThread().interrupt()
			false
		}
	}

	fun finishEncoding()
	{
		finishEncoding(0)
	}

	fun finishEncoding(latencySeconds: Int)
	{
		if (closed) return
		// The flag is set before the join, so every chunk already queued is encoded ahead of
		// end-of-stream. An interrupted join is ignored, and closed is still set.
		finishing = true
		try
		{
			worker?.join()
		}
		catch (_: InterruptedException) { /* ignore */ }
		finally
		{
			worker = null
			closed = true
		}

		val path = outputPath
		// Trimming runs only after the worker has closed the file; a latency of 0 keeps the whole
		// recording.
		if (latencySeconds > 0 && !path.isNullOrEmpty())
		{
			try
			{
				trimAdtsToLastSeconds(path, latencySeconds, sampleRate)
			}
			catch (e: Throwable)
			{
				logError(TAG) { "trim failed: ${e.message}" }
			}
		}
		outputPath = null
	}

	private fun workerLoop()
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
		var codec: MediaCodec? = null
		var out: BufferedOutputStream? = null
		try
		{
			// When there is no path, the finally block still runs and clears running.
			val path = outputPath ?: return
			out = BufferedOutputStream(FileOutputStream(File(path)), 64 * 1024)
			codec = createEncoder(sampleRate, channelCount)
			val info = MediaCodec.BufferInfo()
			// Timestamps come from byte counts, not the clock, so they advance exactly by the
			// audio that has been fed in.
			var inputPresentationUs = 0L
			var pendingInput: ByteArray? = null
			// set once end-of-stream has been queued as input
			var inputDone = false
			// set once end-of-stream has been seen on the output
			var done = false

			while (true)
			{
				if (pendingInput == null)
				{
					// While recording, a short 4 ms wait keeps output draining between chunks.
					// Once finishing, the poll does not wait, so end-of-stream follows as soon as
					// the queue is empty.
					pendingInput = if (!finishing)
						queue.poll(4, TimeUnit.MILLISECONDS)
					else
						queue.poll()
				}

				// When no input buffer is free, the chunk stays in pendingInput and is retried
				// after output draining has freed buffers. A chunk larger than the input buffer
				// makes put throw, which ends the worker through the catch.
				pendingInput?.let { src ->
					val idx = codec.dequeueInputBuffer(INPUT_TIMEOUT_US)
					if (idx >= 0)
					{
						val ib = codec.getInputBuffer(idx)!!
						ib.clear()
						ib.put(src, 0, src.size)
						codec.queueInputBuffer(idx, 0, src.size, inputPresentationUs, 0)
						// Example: 640 bytes at 2 bytes per sample and 1 channel gives 320 frames,
						// which at 16000 Hz adds 20000 µs.
						val totalFrames = src.size / (bytesPerSample * channelCount)
						val durUs = totalFrames * 1_000_000L / sampleRate
						inputPresentationUs += durUs
						recycle(src)
						pendingInput = null
					}
				} ?: run {
					// Reached only in a round with no chunk; while finishing, that means the queue
					// is empty.
					if (finishing && !inputDone)
					{
						// wait for a free input buffer to queue the end-of-stream marker
						do
						{
							val idx = codec.dequeueInputBuffer(INPUT_TIMEOUT_US)
							if (idx >= 0)
							{
								codec.queueInputBuffer(idx, 0, 0, inputPresentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
								inputDone = true
								break
							}
						}
						// Any other negative index ends the attempt; the outer loop retries while
						// inputDone is false.
						while (idx == MediaCodec.INFO_TRY_AGAIN_LATER)
					}
				}

				while (true)
				{
					val outIndex = codec.dequeueOutputBuffer(info, OUTPUT_TIMEOUT_US)
					if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) break
					// Format changes are skipped because the ADTS header is built from this
					// class's fields, not from the codec's format.
					if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) continue
					if (outIndex < 0) break
					val buf = codec.getOutputBuffer(outIndex)
					// Codec-config data is not written, because the ADTS header already carries
					// the profile, rate and channel count.
					val isConfig = (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
					if (buf != null && info.size > 0 && !isConfig)
					{
						writeAdtsFrame(out!!, buf, info, sampleRate, channelCount)
					}
					val eos = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
					// The end-of-stream flag is read before the buffer is released, and the buffer
					// is released before the loop breaks.
					codec.releaseOutputBuffer(outIndex, false)
					if (eos)
					{
						done = true
						break
					}
				}

				if (done) break
			}
		}
		catch (e: Throwable)
		{
			logError(TAG) { "worker crash: ${e.message}" }
		}
		finally
		{
			// The codec is shut down and the file flushed even after a crash. Leftover chunks go
			// back to the pool before running is cleared.
			try { codec?.stop() } catch (_: Throwable) {}
			try { codec?.release() } catch (_: Throwable) {}
			try { out?.flush() } catch (_: Throwable) {}
			try { out?.close() } catch (_: Throwable) {}
			// Drain any remaining
			while (true)
			{
				val rest = queue.poll() ?: break
				recycle(rest)
			}
			running = false
		}
	}

	// If the device cannot encode this rate or channel count, this throws inside the worker and
	// the session ends with a logged error.
	private fun createEncoder(sampleRate: Int, channelCount: Int): MediaCodec
	{
		val format = MediaFormat.createAudioFormat(MIME_TYPE, sampleRate, channelCount)
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
		format.setInteger(MediaFormat.KEY_BIT_RATE, calculateBitRate(channelCount, sampleRate))
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, getRecommendedMaxInputSize(sampleRate))
		val codec = MediaCodec.createEncoderByType(MIME_TYPE)
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
		codec.start()
		return codec
	}

	private fun calculateBitRate(channelCount: Int, sampleRate: Int): Int
	{
		// Examples: mono at 16000 Hz gets 48000 bps, stereo at 44100 Hz gets 128000, and 6
		// channels get 384000.
		return when
		{
			channelCount == 1 && sampleRate <= 22050 -> 48000
			channelCount == 1 -> 64000
			channelCount == 2 && sampleRate <= 22050 -> 96000
			channelCount == 2 -> 128000
			else -> channelCount * 64000
		}
	}

	private fun getRecommendedMaxInputSize(sampleRate: Int): Int
	{
		return when
		{
			sampleRate <= 16000 -> 8 * 1024
			sampleRate <= 44100 -> 16 * 1024
			else -> 32 * 1024
		}
	}

	private fun writeAdtsFrame(out: BufferedOutputStream, buf: ByteBuffer, info: MediaCodec.BufferInfo, sr: Int, ch: Int)
	{
		val frameSize = info.size
		val header = ByteArray(7)
		// The length written into the header counts the 7 header bytes as well as the payload.
		writeAdtsHeader(header, frameSize + 7, sr, ch)
		out.write(header)
		// The frame is copied through a pooled array rather than relying on the ByteBuffer having
		// a backing array.
		val dst = obtain(frameSize)
		buf.position(info.offset)
		buf.limit(info.offset + frameSize)
		buf.get(dst, 0, frameSize)
		out.write(dst, 0, frameSize)
		recycle(dst)
	}

	private fun writeAdtsHeader(packet: ByteArray, packetLen: Int, sampleRate: Int, channels: Int)
	{
		val profile = 2
		val freqIdx = samplingFreqIndex(sampleRate)
		val chan = channels.coerceIn(1, 7)
		packet[0] = 0xFF.toByte()
		packet[1] = 0xF9.toByte()
		// Byte 2 packs profile minus one, the frequency index and the top channel bit; byte 3
		// holds the two low channel bits.
		packet[2] = ((((profile - 1) shl 6) + (freqIdx shl 2) + (chan shr 2))).toByte()
		// The 13-bit length is split across bytes 3–5. Example: 371 gives 0 in byte 3's low bits,
		// 46 in byte 4, and 3 in byte 5's top bits (byte 5 = 127).
		packet[3] = (((chan and 3) shl 6) + ((packetLen shr 11) and 3)).toByte()
		packet[4] = ((packetLen and 0x7FF) shr 3).toByte()
		packet[5] = (((packetLen and 7) shl 5) + 0x1F).toByte()
		packet[6] = 0xFC.toByte()
	}

	private fun samplingFreqIndex(sampleRate: Int): Int
	{
		// Rates not listed fall back to the 16000 Hz index, so the header then states 16000.
		return when (sampleRate)
		{
			96000 -> 0
			88200 -> 1
			64000 -> 2
			48000 -> 3
			44100 -> 4
			32000 -> 5
			24000 -> 6
			22050 -> 7
			16000 -> 8
			12000 -> 9
			11025 -> 10
			8000 -> 11
			7350 -> 12
			else -> 8
		}
	}

	// Locates one frame in the file and records how long it plays.
	private data class FrameRef(val offset: Long, val length: Int, val durationUs: Long)

	// Keeps a sliding window of the newest frames whose durations total no more than the latency.
	// The window is written to a .tmp file, which then replaces the original. Example: 2 seconds
	// at 16000 Hz with 64000 µs frames keeps 31 frames.
	private fun trimAdtsToLastSeconds(path: String, latencySeconds: Int, sampleRate: Int)
	{
		val src = File(path)
		if (!src.exists() || latencySeconds <= 0) return
		val targetUs = latencySeconds * 1_000_000L
		val tmp = File("$path.tmp")
		RandomAccessFile(src, "r").use { raf ->
			val fileLen = raf.length()
			val header = ByteArray(7)
			val buf = ArrayList<FrameRef>()
			var totalUs = 0L
			var pos = 0L
			var maxAacLen = 7
			while (pos + 7 <= fileLen)
			{
				raf.seek(pos)
				try { raf.readFully(header, 0, 7) } catch (_: Throwable) { break }
				// Scanning stops at the first bytes without a sync word or at a truncated frame,
				// and nothing from that point onward is kept.
				if ((header[0].toInt() and 0xFF) != 0xFF || (header[1].toInt() and 0xF0) != 0xF0) break
				// Rebuilds the 13-bit length that writeAdtsHeader split.
				val aacLen = (((header[3].toInt() and 0x03) shl 11) or ((header[4].toInt() and 0xFF) shl 3) or ((header[5].toInt() and 0xE0) ushr 5))
				if (aacLen < 7 || pos + aacLen > fileLen) break
				if (aacLen > maxAacLen) maxAacLen = aacLen
				// The block count field plus one, times 1024 samples per block.
				val samples = ((header[6].toInt() and 0x03) + 1) * 1024L
				val durUs = samples * 1_000_000L / sampleRate
				buf.add(FrameRef(pos, aacLen, durUs))
				totalUs += durUs
				while (totalUs > targetUs && buf.isNotEmpty())
				{
					totalUs -= buf.removeAt(0).durationUs
				}
				pos += aacLen
			}
			// With no valid frames, the original file is left as it was.
			if (buf.isEmpty()) return
			tmp.outputStream().use { os ->
				val chunk = ByteArray(maxAacLen)
				for (f in buf)
				{
					raf.seek(f.offset)
					raf.readFully(chunk, 0, f.length)
					os.write(chunk, 0, f.length)
				}
				os.flush()
			}
			if (tmp.exists())
			{
				src.delete()
				tmp.renameTo(src)
			}
		}
	}
}
