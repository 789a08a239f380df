/*
 * Measures how much a creative's rendered view changes between two captures. detect hands the view
 * to a lazily built MeanBackgroundSampler sized hashSize by hashSize, which runs on a lazily
 * created task handler's executor. compare moves to the computation dispatcher, reduces each
 * bitmap to an 8x8 grid of mean luminances and returns the share of cells that moved by more than
 * 4/255. Neither the handler nor the sampler exists until the first detect call.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.graphics.Bitmap
import android.view.View
import io.bidmachine.rendering.internal.CoroutineDispatchers
import io.bidmachine.rendering.internal.meanbackground.MeanBackgroundSampler
import io.bidmachine.rendering.model.engagedclick.EngagedClickParams
import io.bidmachine.util.taskmanager.handler.DefaultTaskHandler
import io.bidmachine.util.taskmanager.handler.TaskHandler
import kotlinx.coroutines.withContext

internal class DefaultVisualDiffEngine(
    engagedClickParams: EngagedClickParams,
) : VisualDiffEngine {

    /**
     * Falls back to 128 when thresholds is null or its windowSize yields null; it sizes only the
     * sampler, not the fixed 8x8 comparison grid.
     */
    private val hashSize: Int = engagedClickParams.thresholds?.windowSize ?: 128

    private val handlerLazy: Lazy<TaskHandler> = lazy { DefaultTaskHandler() }

    private val meanBackgroundLazy = lazy {
        MeanBackgroundSampler(
            MeanBackgroundSampler.Config(
                width = hashSize,
                height = hashSize,
                poolProvider = MeanBackgroundSampler.Config.PoolProvider.Default
            ),
            CoroutineDispatchers.instance(),
            handlerLazy.value.executor()
        )
    }

    // Share of grid cells whose mean luminance differs by more than 4/255.
    private fun differingRatio(b1: Bitmap, b2: Bitmap): Double {
        val h1 = computeHash(b1)
        val h2 = computeHash(b2)
        var diff = 0
        // Both hashes have 64 entries whatever the bitmap size, so the result is diff/64; 16 moved
        // cells give 0.25 and the ratio never exceeds 1.0.
        repeat(h1.size) { i ->
            if (kotlin.math.abs(h1[i] - h2[i]) > (4 / 255f)) diff++
        }
        return diff.toDouble() / h1.size
    }

    // Mean luminance of each cell of an 8x8 grid laid over the bitmap.
    private fun computeHash(bmp: Bitmap): FloatArray {
        val w = bmp.width
        val h = bmp.height
        val size = 8
        val result = FloatArray(size * size)
        // An empty bitmap yields all-zero cells, so two empty bitmaps compare as 0.0.
        if (w <= 0 || h <= 0) return result

        val pixels = IntArray(w * h)
        bmp.getPixels(pixels, 0, w, 0, 0, w, h)

        val sums = FloatArray(size * size)
        val counts = IntArray(size * size)

        repeat(h) { y ->
            val gy = (y * size / h)
            val rowOffset = y * w
            repeat(w) { x ->
                val gx = (x * size / w)
                val c = pixels[rowOffset + x]
                // Alpha is dropped; only RGB feeds the Rec. 601 luma weights, scaled to 0..1.
                val r = (c shr 16) and 0xFF
                val g = (c shr 8) and 0xFF
                val b = c and 0xFF
                val gray = (0.299f * r + 0.587f * g + 0.114f * b) / 255f
                val idx = gy * size + gx
                sums[idx] += gray
                counts[idx]++
            }
        }
        for (i in result.indices) {
            val c = counts[i]
            // A cell can get no pixels when the bitmap is under 8 wide or tall (w=4 fills only
            // columns 0, 2, 4, 6), and it stays 0.
            result[i] = if (c > 0) sums[i] / c else 0f
        }
        return result
    }

    override suspend fun detect(view: View): Any? = meanBackgroundLazy.value.sample(view)

    /**
     * Runs the per-pixel loop on the computation dispatcher and returns the ratio as a Double
     * typed Any?.
     */
    override suspend fun compare(first: Bitmap, second: Bitmap): Any? = withContext(CoroutineDispatchers.instance().computation()) {
        differingRatio(first, second)
    }
}
