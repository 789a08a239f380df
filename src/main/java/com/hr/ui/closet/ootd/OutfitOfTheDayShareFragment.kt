/*
 * Shows a finished outfit-of-the-day picture and lets the user go back, save it to the gallery,
 * share it to another app or turn it into a post. The outfit, the picture and the
 * outfit-of-the-day data come from the bundle made by buildArgs and are read lazily on first use.
 * Every view-model call goes through viewModel, which runs its block once onReadyFor supplies the
 * model scoped to this fragment and outfitOfTheDay. Submitting the outfit, from the exit button or
 * after a returned post result, leads to a completion that pops three routes.
 */
package com.hr.ui.closet.ootd

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.OutfitOfTheDayShareFragmentBinding
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.hr.closet.OutfitOfTheDayShareViewModel
import com.hr.models.ComposePostRoute
import com.hr.models.Outfit
import com.hr.models.UriImage
import com.hr.models.analytics.CreatedPostSource
import com.hr.models.quest.OutfitOfTheDay
import com.hr.navigation.NavigationModule
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class OutfitOfTheDayShareFragment :
    Fragment(com.pz.life.android.R.layout.outfit_of_the_day_share_fragment),
    AutoScoped {
    private var _binding: OutfitOfTheDayShareFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * The cast runs on first access, so a bundle not built by buildArgs makes it throw here rather
     * than in onCreate.
     */
    private val outfitOfTheDay: OutfitOfTheDay by lazy { requireArguments().getSerializable(ARG_OUTFIT_OF_THE_DAY) as OutfitOfTheDay }
    private val picture: UriImage by lazy { requireArguments().getSerializable(ARG_PICTURE) as UriImage }
    private val outfit: Outfit by lazy { requireArguments().getSerializable(ARG_OUTFIT) as Outfit }

    companion object {
        private const val ARG_OUTFIT = "OutfitOfTheDayShareFragment_ARG_OUTFIT"
        private const val ARG_PICTURE = "OutfitOfTheDayShareFragment_ARG_PICTURE"
        private const val ARG_OUTFIT_OF_THE_DAY = "OutfitOfTheDayShareFragment_ARG_OUTFIT_OF_THE_DAY"
        /**
         * Matched again in onRequestPermissionsResult to tell this request apart.
         */
        private const val WRITE_EXTERNAL_REQUEST_CODE = 3

        /**
         * All three values are stored as Serializable under the same keys the lazy properties read
         * back.
         */
        fun buildArgs(outfitOfTheDay: OutfitOfTheDay, picture: UriImage, outfit: Outfit) =
            bundleOf(
                ARG_OUTFIT_OF_THE_DAY to outfitOfTheDay,
                ARG_OUTFIT to outfit,
                ARG_PICTURE to picture
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the outfit from the arguments to the view model once onReadyFor provides it.
        viewModel{ viewModel -> viewModel.init(outfit) }

        viewModel{ viewModel ->
            lifecycleScope.launchWhenCreated {
                viewModel.submitOutfitCompletions.collect {
                    // Each completion pops three routes: this screen and the two beneath it.
                    repeat(3) { NavigationModule.router().pop() }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OutfitOfTheDayShareFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // After this the binding accessor throws, so no click handler may touch views once the
        // view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnThrottledClickListener { NavigationModule.router().pop() }
        binding.saveButton.setOnThrottledClickListener { tryToSavePicture() }
        binding.postButton.setOnThrottledClickListener { postPicture() }
        binding.shareButton.setOnThrottledClickListener { sharePicture() }
        binding.exitButton.setOnThrottledClickListener {
            viewModel{ viewModel -> viewModel.submitOutfit() }
        }
        // Checked on every view creation, so coming back here with the matching result submits the
        // outfit.
        setOnPostCreatedBackResult { viewModel{ viewModel -> viewModel.submitOutfit() } }
    }

    private fun tryToSavePicture() {
        // Only below Android Q does saving need WRITE_EXTERNAL_STORAGE first; from Q on the
        // picture is saved directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isWritePermissionGranted())
            requestWritePermission()
        else savePicture()
    }

    private fun sharePicture() {
        val uri = picture.uri.toUri()
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the receiving app read the content URI it is handed.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The MIME type is looked up through the content resolver for this URI.
            setDataAndType(uri, requireContext().contentResolver.getType(uri))
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.choose_an_app)))
    }

    private fun savePicture() {
        val uri = picture.uri.toUri()
        // The confirmation toast appears only when the save returns true; a false result shows
        // nothing.
        if (CommonShankModule.dataUtils.invoke().saveImageToExternalStorage(uri, getString(R.string.highrise_folder)))
            CommonFeatureShankModule.notificationCenter.invoke().showConfirmationToast(getString(R.string.photo_saved_to_gallery))
    }

    private fun isWritePermissionGranted(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestWritePermission() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        requestPermissions(arrayOf(permission), WRITE_EXTERNAL_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked because one permission is requested; an empty
        // result, a denial or any other request code falls to the toast.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == WRITE_EXTERNAL_REQUEST_CODE) savePicture()
        else Toast.makeText(requireContext(), R.string.you_must_grant_storage_permission_to_save_image_locally, Toast.LENGTH_SHORT).show()
    }

    private fun postPicture() {
        NavigationModule.router().push(ComposePostRoute(
            message = getHrString(R.string.ootd_post_text, outfitOfTheDay.hashtag),
            image = picture,
            outfit = outfit,
            type = ComposePostRoute.Type.OutfitOfTheDay,
            source = CreatedPostSource.UNKNOWN,
        ))
    }

    // Runs the block when the compose-post screen (request 4000) reported result 4001
    private fun setOnPostCreatedBackResult(block: () -> Unit) {
        // Only the first component of the popped result is compared; any other value leaves the
        // block unrun.
        val (result) = CommonShankModule.backResultManager.invoke()
            .popResult(4000)
        if (result == 4001) block.invoke()
    }

    /**
     * Each call waits for the scoped view model, so its block may run later than the call itself.
     */
    private fun viewModel(block: (OutfitOfTheDayShareViewModel) -> Unit) = onReadyFor(OutfitOfTheDayModule.outfitOfTheDayShareViewModel, this, outfitOfTheDay) {
        block.invoke(it)
    }
}
