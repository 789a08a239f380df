/*
 * Shows a captured closet image full screen and lets the user post it, save it, share it or set it
 * as the room thumbnail. buildArgs packs the image, mode and optional outfit that the lazy fields
 * read back. onCreate starts the view model with the mode, and every state it emits goes through
 * render, which updates the thumbnail controls, the spinner and the post action. Posting sets
 * shouldNavigateUp, which is kept across recreation so the screen pops itself when the composer
 * returns its result. Sharing registers a receiver so the chosen share target reaches analytics,
 * and onDestroy unregisters it.
 */
package com.valritix.android.closet.screenshot

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.valritix.android.R
import com.hr.ui.closet.di.ClosetCameraShankModule
import com.hr.ui.closet.screenshot.ScreenshotViewModel
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.dialog.ProgressBarDialog
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.hr.AppModule
import com.hr.analytics.ShareTracking
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.models.ComposePostRoute
import com.hr.models.Outfit
import com.hr.models.RoomAddress
import com.hr.models.ScreenshotMode
import com.hr.models.UriImage
import com.hr.models.analytics.CreatedPostSource
import com.hr.navigation.NavigationModule
import com.hr.system.PendingIntentFactory
import com.dorlaren.mvi.android.shank.collectStatesOn
import kotlinx.android.synthetic.main.fragment_screenshot.*
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ScreenshotFragment : Fragment(R.layout.fragment_screenshot), AutoScoped {

    /**
     * buildArgs stores the outfit only when it is non-null, so a missing key reads back as null
     * here.
     */
    private val outfit: Outfit? by lazy { requireArguments().getSerializable(ARG_OUTFIT) as Outfit? }
    /**
     * Image and mode are required: casting a missing value to these non-null types throws on first
     * access.
     */
    private val image by lazy { requireArguments().getSerializable(ARG_IMAGE) as UriImage }
    private val mode by lazy { requireArguments().getSerializable(ARG_MODE) as ScreenshotMode }
    /**
     * Created in onCreate before states are collected, because render uses it.
     */
    private lateinit var loadingSpinner: ProgressBarDialog
    private val imageUri by lazy { Uri.parse(image.uri) }
    /**
     * Set by postImage, restored in onCreate and checked in onViewCreated to decide whether to pop
     * after the composer returns.
     */
    private var shouldNavigateUp = false
    private val destinationReceiver: ShareDestinationBroadcastReceiver = ShareDestinationBroadcastReceiver()
    /**
     * Guards onDestroy, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private var isReceiverRegistered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the flag keeps the pop-after-post behaviour working when the fragment is
        // recreated while the composer is open.
        shouldNavigateUp = savedInstanceState?.getBoolean(STATE_SHOULD_NAVIGATE_UP) ?: false
        loadingSpinner = ProgressBarDialog(requireContext())

        ClosetCameraShankModule.screenshotViewModel.collectStatesOn(this) { _, state -> render(state) }

        // Runs init only once the view model is ready for this fragment; see the viewModel helper
        // below.
        viewModel {
            init(mode)
        }

    }

    private fun render(state: ScreenshotViewModel.State) {
        // The listener is replaced on each render so a tap uses the latest room address and post
        // type from the state.
        iconPost.setOnThrottledClickListener {
            postImage(imageUri, outfit, state.room?.address, state.postType)
        }

        // The thumbnail controls follow the right in each state, so losing it hides them again.
        if (state.hasUpdateThumbnailRights) {
            iconRoomThumb.visibility = View.VISIBLE
            roomThumbText.visibility = View.VISIBLE
        } else {
            iconRoomThumb.visibility = View.GONE
            roomThumbText.visibility = View.GONE
        }

        // The spinner is visible only while the upload is Loading; any other upload state
        // dismisses it.
        if (state.thumbnailUploadState == ScreenshotViewModel.UploadState.Loading) {
            loadingSpinner.show()
        } else {
            loadingSpinner.dismiss()
        }

        if (state.thumbnailUploadState == ScreenshotViewModel.UploadState.Success)
            CommonFeatureShankModule.notificationCenter()
                .showConfirmationToast(getString(R.string.photo_set_as_room_thumbnail))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideKeyboard()

        screenshot.setImageURI(imageUri)

        iconBack.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }
        iconSave.setOnThrottledClickListener {
            tryToSaveImage()
        }
        iconShare.setOnThrottledClickListener {
            shareImage(imageUri)
        }

        // Progress and the outcome of the upload come back through render, not through this
        // callback.
        iconRoomThumb.setOnThrottledClickListener {
            viewModel {
                uploadRoomThumbnail(imageUri)
            }
        }

        // After posting from this screen, leave it once the post composer hands back its result
        val (resultCode, _) = CommonShankModule.backResultManager().getResult(4000)
        // Both checks are needed: the flag limits this to a post started here, and the result code
        // must be 4001 for key 4000. The flag is cleared before popping so the pop happens only
        // once.
        if (shouldNavigateUp && resultCode == 4001) {
            shouldNavigateUp = false
            NavigationModule.router().pop()
        }

        // Keep the back button below the status bar
        iconBack.doOnApplyWindowInsets { v, insets, padding ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams

            // Only the top margin changes, to the top system inset; for an inset of 63 px the
            // button sits 63 px down, and the other margins stay as set.
            params.setMargins(params.leftMargin, insets.systemWindowInsetTop, params.rightMargin, params.bottomMargin)
            v.layoutParams = params
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the flag read back in onCreate.
        outState.putBoolean(STATE_SHOULD_NAVIGATE_UP, shouldNavigateUp)
    }

    override fun onDestroy() {
        if (isReceiverRegistered) {
            context?.unregisterReceiver(destinationReceiver)
            isReceiverRegistered = false
        }
        super.onDestroy()
    }

    private fun postImage(imageUri: Uri, outfit: Outfit?, room: RoomAddress?, postType: ComposePostRoute.Type) {
        // Set before pushing, so that when this view is created again after the composer,
        // onViewCreated can pop the screen.
        shouldNavigateUp = true
        NavigationModule.router().push(
            ComposePostRoute(
                image = UriImage("$imageUri?ignoreCacheTimestamp=${System.currentTimeMillis()}"),
                outfit = outfit,
                roomAddress = room,
                source = CreatedPostSource.PROFILE,
                type = postType
            )
        )
    }

    private fun shareImage(screenshot: Uri) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the receiving app read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(screenshot, requireContext().contentResolver.getType(screenshot))
            putExtra(Intent.EXTRA_STREAM, screenshot)
        }

        // Below API 22 the chooser has no IntentSender overload, so sharing works but no share
        // target is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(intent, getString(R.string.choose_an_app)))
        } else {
            // A broadcast to this fragment's own action; FLAG_UPDATE_CURRENT reuses any matching
            // pending intent and updates its extras.
            val pendingIntent: PendingIntent = PendingIntentFactory.getBroadcast(
                requireContext(), 0,
                Intent(RECEIVER_SCREENSHOT_SHARE_IDENTIFIER),
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The value handed to the callback is passed to analytics as SharedScreenshot, tagged
            // with the closet screenshot source.
            destinationReceiver.doOnReceive {
                AppModule.analytics().send(ShareTracking.SharedScreenshot(it, ShareTracking.ShareSource.SCREENSHOT_CLOSET))
            }

            // Registered before the chooser opens so the broadcast sent after the user picks a
            // target is caught.
            context?.registerReceiver(destinationReceiver, IntentFilter(RECEIVER_SCREENSHOT_SHARE_IDENTIFIER))
            isReceiverRegistered = true

            startActivity(
                Intent.createChooser(
                    intent, getString(R.string.choose_an_app), pendingIntent.intentSender
                )
            )
        }

    }

    private fun tryToSaveImage() {
        // From Q on, saving needs no storage permission; below Q, WRITE_EXTERNAL_STORAGE must be
        // granted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            saveImage(imageUri)
        else {
            val hasPermission = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            // Request code 3 must match the check in onRequestPermissionsResult.
            if (hasPermission)
                saveImage(imageUri)
            else
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    3
                )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, counts as denied.
        val hasPermission =
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

        // The save is retried only for a granted request 3; any other outcome shows the permission
        // toast.
        if (hasPermission && requestCode == 3)
            saveImage(imageUri)
        else
            Toast.makeText(requireContext(), R.string.you_must_grant_storage_permission_to_save_image_locally, Toast.LENGTH_SHORT).show()
    }

    private fun saveImage(screenshot: Uri) {
        // Returns whether the save worked; on false nothing is shown to the user.
        val isSaved = CommonShankModule.dataUtils().saveImageToExternalStorage(
            screenshot,
            getString(R.string.highrise_folder)
        )

        if (isSaved)
            CommonFeatureShankModule.notificationCenter().showConfirmationToast(
                getString(
                    R.string.photo_saved_to_gallery
                )
            )

    }

    /**
     * Defers the block until the screenshot view model is ready for this fragment, then runs it
     * with the view model as receiver.
     */
    private fun viewModel(block: ScreenshotViewModel.() -> Unit) {
        ClosetCameraShankModule.screenshotViewModel.onReadyFor(this) { block(it) }
    }

    companion object {
        private const val ARG_OUTFIT = "ARG_OUTFIT"
        private const val ARG_IMAGE = "ARG_IMAGE"
        private const val ARG_MODE = "ARG_MODE"
        private const val STATE_SHOULD_NAVIGATE_UP = "STATE_SHOULD_NAVIGATE_UP"
        /**
         * The pending intent and the receiver's IntentFilter both use this action, so they must
         * stay equal.
         */
        private const val RECEIVER_SCREENSHOT_SHARE_IDENTIFIER = "com.pz.life.SHARE_ACTION"

        /**
         * Image and mode are always stored; the outfit is added only when non-null.
         */
        fun buildArgs(outfit: Outfit?, image: UriImage, mode: ScreenshotMode): Bundle {
            return bundleOf(
                ARG_IMAGE to image,
                ARG_MODE to mode
            ).also {
                outfit?.let { o -> it.putSerializable(ARG_OUTFIT, o) }
            }
        }
    }
}
