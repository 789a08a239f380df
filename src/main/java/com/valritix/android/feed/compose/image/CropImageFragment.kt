/*
 * Lets the user crop the image at a URI passed in the arguments, and returns the outcome to the
 * caller as a fragment result. The view first loads the full image from its URI. Once a downscaled
 * copy has loaded, it switches to that copy padded into a transparent square with a free crop
 * frame, and the zoom button switches between the two. When a crop finishes, onCropImageComplete
 * squares the bitmap, caps its size, writes it as a PNG, posts the result and pops back.
 */
package com.valritix.android.feed.compose.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.createBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.canhub.cropper.CropImageView
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CropImageFragmentBinding
import com.valritix.android.featurecommon.CropImageResult
import com.hr.extensions.loadBitmap
import com.hr.models.UriImage
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import java.io.IOException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropImageFragment : Fragment(R.layout.crop_image_fragment), CropImageView.OnCropImageCompleteListener {
    private var _binding: CropImageFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Requires arguments built with buildArgs; a missing or wrongly typed entry fails on first
     * access.
     */
    private val inputImage: UriImage by lazy { requireArguments().getSerializable(IMAGE) as UriImage }
    private var zoomedOutBitmap: Bitmap? = null
    /**
     * Tracks which source the crop view shows, so toggleZoom knows which way to switch; it stays
     * false until a zoomed-out bitmap has loaded.
     */
    private var isZoomedOut = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnThrottledClickListener {
            // Posts Cancelled so the caller's listener gets a result even when the user backs out.
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT to CropImageResult.Cancelled))
            (NavigationModule.router.invoke() as NavigationComponentRouter).pop()
        }

        binding.zoomButton.setOnThrottledClickListener {
            toggleZoom()
        }

        binding.cropButton.setOnThrottledClickListener {
            cropImage()
        }

        binding.cropImageView.setImageUriAsync(Uri.parse(inputImage.uri))
        // Crop results come back through onCropImageComplete, which cropImage depends on.
        binding.cropImageView.setOnCropImageCompleteListener(this)

        // Runs in the view's lifecycle scope, so the load is cancelled if the view is destroyed;
        // if the load yields null, zoomOut does nothing and the full image stays.
        viewLifecycleOwner.lifecycleScope.launch {
            zoomedOutBitmap = getZoomedOutBitmap()
            zoomOut()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CropImageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun toggleZoom() {
        if (!isZoomedOut) {
            zoomOut()
        } else {
            zoomIn()
        }
    }

    /**
     * Loads a copy of the input whose larger side is at most 960 pixels on the IO dispatcher,
     * skipping Glide's memory and disk caches.
     */
    private suspend fun getZoomedOutBitmap(): Bitmap? {
        return withContext(Dispatchers.IO) {
            val options = RequestOptions()
                .override(960)
                .downsample(DownsampleStrategy.AT_MOST)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)

            Glide.with(requireContext())
                .loadBitmap(inputImage.uri, options)
        }
    }

    /**
     * Pads the bitmap with transparency into a square of its longer side without scaling; an
     * 800x600 input becomes 800x800 with the image drawn at (0, 100).
     */
    private fun centeredInSquare(bitmap: Bitmap): Bitmap {
        val dst = max(bitmap.width, bitmap.height)
        val result = createBitmap(dst, dst, Bitmap.Config.ARGB_8888)

        Canvas(result).apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawBitmap(bitmap, (dst - bitmap.width) / 2f, (dst - bitmap.height) / 2f, null)
        }

        return result
    }

    @VisibleForTesting
    fun postProcessed(bitmap: Bitmap): Bitmap {
        if (bitmap.width == bitmap.height) {
            // no further processing required
            return bitmap
        }

        val dst = max(bitmap.width, bitmap.height)
        if (dst <= 960) {
            // already small enough, transparently center in squared bitmap
            return centeredInSquare(bitmap)
        }

        // entire source bitmap
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        // coerce to max size
        val dstCoerced = dst.coerceAtMost(960)
        // For a 1920x1080 input, scale is 0.5, margin is 0 and verticalMargin is (960 - 540) / 2 =
        // 210, so the image fills rows 210 to 750.
        val scale = dstCoerced.toFloat() / dst.toFloat()
        val margin = (dstCoerced - bitmap.width * scale) / 2f
        val verticalMargin = (dstCoerced - bitmap.height * scale) / 2f
        // scaled and centered portion of new bitmap
        val dstRect = RectF(margin, verticalMargin, dstCoerced - margin, dstCoerced - verticalMargin)
        val result = createBitmap(dstCoerced, dstCoerced, Bitmap.Config.ARGB_8888)

        Canvas(result).apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawBitmap(bitmap, src, dstRect, null)
        }

        return result
    }

    private fun zoomOut() {
        zoomedOutBitmap?.let {
            // Free aspect ratio here, since the padded square already leaves room around the
            // image.
            binding.cropImageView.clearAspectRatio()
            binding.cropImageView.setImageBitmap(centeredInSquare(it))
            isZoomedOut = true
        }
    }

    private fun zoomIn() {
        // Returns to a 1:1 frame on the full-resolution source.
        binding.cropImageView.setAspectRatio(1, 1)
        binding.cropImageView.setImageUriAsync(Uri.parse(inputImage.uri))
        isZoomedOut = false
    }

    private fun cropImage() {
        // Disabled so a second tap cannot start another crop while one is pending; it is not
        // re-enabled, because the fragment pops when the result arrives.
        binding.cropButton.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE
        binding.cropImageView.croppedImageAsync()
    }

    /**
     * Called after croppedImageAsync. A bitmap means success; otherwise the error decides between
     * Failure and Cancelled, and every branch posts a result and pops.
     */
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        val bitmap = result.bitmap
        val error = result.error

        val croppedUri = getOutputImageUri()

        if (bitmap != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Process and save the cropped bitmap off the main thread
                val saved = withContext(Dispatchers.IO) {
                    // saveBitmap recycles whatever postProcessed returns, and that is the crop
                    // result itself when it was already square.
                    saveBitmap(postProcessed(bitmap), croppedUri)
                }

                _binding?.progressBar?.visibility = View.GONE
                val croppedImage = UriImage(croppedUri.toString())
                // The URI is reported only on Success; if the save fails, the caller gets an
                // IOException instead.
                val cropResult = if (saved) {
                    CropImageResult.Success(croppedImage)
                } else CropImageResult.Failure(IOException("Cropped image could not be saved"))
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT to cropResult))
                (NavigationModule.router.invoke() as NavigationComponentRouter).pop()
            }
        } else {
            _binding?.progressBar?.visibility = View.GONE
            val croppedImage = if (error != null) {
                CropImageResult.Failure(error)
            } else CropImageResult.Cancelled
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT to croppedImage))
            (NavigationModule.router.invoke() as NavigationComponentRouter).pop()
        }
    }

    private fun getOutputImageUri(): Uri {
        // Appends a timestamp and a suffix to the input URI string, so each crop gets a new name
        // derived from the source.
        return Uri.parse(inputImage.uri + System.currentTimeMillis().toString() + "_cropped.png")
    }

    @VisibleForTesting
    fun saveBitmap(bitmap: Bitmap, uri: Uri): Boolean {
        val saved = context?.contentResolver?.openOutputStream(uri)?.let { outputStream ->
            val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            outputStream.close()
            compressed
        } ?: false
        bitmap.recycle()
        return saved
    }

    companion object {
        private const val IMAGE = "CropImageFragment_IMAGE"

        const val RESULT = "CropImageFragment_RESULT"

        fun buildArgs(image: UriImage) = bundleOf(IMAGE to image)

        private const val REQUEST_KEY = "CropImageFragment_REQUEST"

        /**
         * Registers block on the given fragment for this screen's result key; the bundle carries
         * the CropImageResult under RESULT.
         */
        fun onImageCropped(fragment: Fragment, block: (CropImageResult) -> Unit) {
            fragment.setFragmentResultListener(REQUEST_KEY) { _, bundle -> block(bundle.getSerializable(RESULT) as CropImageResult) }
        }
    }
}
