/*
 * Bottom sheet that shows a grid of emotes and reports the user's actions through the Fragment
 * Result API under three request keys. These are the chosen emote id (null when the sheet is
 * dismissed), the seek bar position as a fraction, and rotate taps. A caller opens it with show()
 * and registers callbacks through the companion's on… functions on the same fragment. Both paths
 * use that fragment's parentFragmentManager, so results reach its listeners. Selection is kept by
 * rebuilding the adapter list from the original arguments on every click.
 */
package com.hr.ui.closet.ootd

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.OutfitOfTheDayEmotePickerDialogFragmentBinding
import com.valritix.android.databinding.OutfitOfTheDayRotateButtonBinding
import com.hr.closet.OutfitOfTheDayEmote

class OutfitOfTheDayEmotePickerDialogFragment : BottomSheetDialogFragment() {

    private var _binding: OutfitOfTheDayEmotePickerDialogFragmentBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding: OutfitOfTheDayEmotePickerDialogFragmentBinding get() = checkNotNull(_binding)

    private var _rotateButtonBinding: OutfitOfTheDayRotateButtonBinding? = null
    /**
     * Stays null when setupRotateButton cannot find its container, so reading this getter then
     * would throw.
     */
    private val rotateButtonBinding: OutfitOfTheDayRotateButtonBinding get() = checkNotNull(_rotateButtonBinding)

    /**
     * Reads the list that show() placed in the arguments. Each click maps from this list, not from
     * the adapter's current list.
     */
    private val emotes by lazy {
        requireArguments().getSerializable(ARG_EMOTES) as List<OutfitOfTheDayEmote>
    }

    private val adapter by lazy {
        OutfitOfTheDayEmotePickerAdapter(onEmoteClick = ::onEmoteClicked)
    }

    override fun getTheme() = org.cocos2dx.lib.R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OutfitOfTheDayEmotePickerDialogFragmentBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        _rotateButtonBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupSeekBar()
        setupRotateButton()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            // Four emotes per row.
            layoutManager = GridLayoutManager(this@OutfitOfTheDayEmotePickerDialogFragment.context, 4)
            adapter = this@OutfitOfTheDayEmotePickerDialogFragment.adapter
        }
        adapter.submitList(emotes)
    }

    private fun setupSeekBar() {
        binding.frameSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Skips changes made in code, such as the reset in onEmoteClicked, so that reset
                // does not send a frame result.
                if (!fromUser) return
                setFragmentResult(
                    requestKey = EMOTE_FRAME_REQUEST,
                    result = bundleOf(EMOTE_FRAME_RESULT to progress / 100F)
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
    }

    private fun setupRotateButton() {
        // The rotate button is placed in the bottom sheet's outer container
        val container = view?.parent?.parent?.parent as? FrameLayout ?: return
        _rotateButtonBinding = OutfitOfTheDayRotateButtonBinding.inflate(
            layoutInflater, container, false
        )
        // The button sits outside the fragment's own view, so onDismiss hides it explicitly.
        container.addView(rotateButtonBinding.root)
        rotateButtonBinding.root.setOnThrottledClickListener { onRotateClicked() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Uses the nullable field because the button may never have been created.
        _rotateButtonBinding?.root?.visibility = View.GONE
        // Closing the sheet sends a null emote, which onEmoteSelected passes to its callback as
        // null.
        setFragmentResult(
            requestKey = EMOTE_REQUEST,
            result = bundleOf(EMOTE_RESULT to null)
        )
        super.onDismiss(dialog)
    }

    private fun onEmoteClicked(emote: OutfitOfTheDayEmote) {
        // Marks every emote whose id equals the clicked one and unmarks the rest, so earlier
        // selections are cleared.
        adapter.submitList(emotes
            .map { emote1 -> emote1.copy(isSelected = emote1.emoteId == emote.emoteId) }
        )
        // Resets the frame to the start. Because this is not from the user, the seek bar listener
        // sends nothing.
        binding.frameSeekBar.progress = 0
        setFragmentResult(
            requestKey = EMOTE_REQUEST,
            result = bundleOf(EMOTE_RESULT to emote.emoteId)
        )
    }

    private fun onRotateClicked() {
        // The bundle is empty, and only the request key carries meaning.
        setFragmentResult(
            requestKey = ROTATE_REQUEST,
            result = bundleOf()
        )
    }

    companion object {

        /**
         * Every key is prefixed with the class name so these results do not clash with others in
         * the same FragmentManager.
         */
        private const val ARG_EMOTES = "OutfitOfTheDayEmotePickerDialogFragment_ARG_EMOTES"

        private const val EMOTE_REQUEST = "OutfitOfTheDayEmotePickerDialogFragment_EMOTE_REQUEST"
        private const val EMOTE_RESULT = "OutfitOfTheDayEmotePickerDialogFragment_EMOTE_RESULT"

        private const val EMOTE_FRAME_REQUEST =
            "OutfitOfTheDayEmotePickerDialogFragment_EMOTE_FRAME_REQUEST"
        private const val EMOTE_FRAME_RESULT =
            "OutfitOfTheDayEmotePickerDialogFragment_EMOTE_FRAME_RESULT"

        private const val ROTATE_REQUEST = "OutfitOfTheDayEmotePickerDialogFragment_ROTATE_REQUEST"

        /**
         * Uses the class's simple name as the transaction tag.
         */
        fun show(fragment: Fragment, emotes: List<OutfitOfTheDayEmote>) {
            OutfitOfTheDayEmotePickerDialogFragment()
                .apply { arguments = bundleOf(ARG_EMOTES to emotes) }
                .show(
                    fragment.parentFragmentManager,
                    OutfitOfTheDayEmotePickerDialogFragment::class.simpleName
                )
        }

        /**
         * The callback gets null when the sheet was dismissed, because onDismiss stores a null
         * value under this key.
         */
        fun onEmoteSelected(fragment: Fragment, callback: (emoteUrn: String?) -> Unit) {
            fragment.setFragmentResultListener(
                requestKey = EMOTE_REQUEST,
                listener = { _, bundle -> callback(bundle.getString(EMOTE_RESULT)) }
            )
        }

        /**
         * Falls back to 0F if the bundle lacks the frame value.
         */
        fun onEmoteFrameSelected(fragment: Fragment, callback: (progress: Float) -> Unit) {
            fragment.setFragmentResultListener(
                requestKey = EMOTE_FRAME_REQUEST,
                listener = { _, bundle -> callback(bundle.getFloat(EMOTE_FRAME_RESULT, 0F)) }
            )
        }

        /**
         * Fires the callback once for each rotate tap, with no payload.
         */
        fun onRotateSelected(fragment: Fragment, callback: () -> Unit) {
            fragment.setFragmentResultListener(
                requestKey = ROTATE_REQUEST,
                listener = { _, _ -> callback() }
            )
        }
    }
}
