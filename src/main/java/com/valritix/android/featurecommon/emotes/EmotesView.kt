/*
 * Shows emotes in a five-column grid and sends each tap either to a starter-goals dialog or to the
 * view model. In init, outside edit mode, the view collects states from
 * EmotesModule.emotesViewModel and passes each state's emotes to the list adapter. The grid's
 * layout manager and adapter are set each time the view is attached to a window. Calls to the view
 * model, from setup and from clicks, go through onReadyFor with this view.
 */
package com.valritix.android.featurecommon.emotes

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.databinding.EmotesViewBinding
import com.hr.ui.startergoals.StarterGoalsDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class EmotesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding = EmotesViewBinding.inflate(layoutInflater, this)

    /**
     * Created on first use by whichever comes first, renderState or onAttachedToWindow, so both
     * use the same adapter.
     */
    private val emotesAdapter by lazy {
        EmoteAdapter(::onEmoteClicked, ::onEmoteLongClicked)
    }

    /**
     * Defaults to a no-op, so clicks before setEmoteListener still play the emote.
     */
    private var emoteClickedListener: (EmoteDisplayItem) -> Unit = {}

    init {
        doNotInEditMode {
            EmotesModule.emotesViewModel.collectStatesOn(this@EmotesView) { state ->
                renderState(state)
            }
        }
    }

    internal fun renderState(state: EmotesViewModel.State) {
        emotesAdapter.submitList(state.emotes)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach and replaces any earlier layout manager.
        binding.emoteList.layoutManager = GridLayoutManager(context, COLUMN_COUNT)
        binding.emoteList.adapter = emotesAdapter
    }

    fun setup(forVW: Boolean) {
        viewModel {
            it.init(forVW)
        }
    }

    fun setEmoteListener(emoteListener: (EmoteDisplayItem) -> Unit) {
        emoteClickedListener = emoteListener
    }

    internal fun onEmoteClicked(item: EmoteDisplayItem) {
        // A locked item only opens the dialog; neither the listener nor the view model receives
        // it.
        if (item.isLocked) {
            StarterGoalsDialogFragment.show(requireActivityFragmentManager)
        } else {
            emoteClickedListener(item)
            viewModel {
                it.playAvatarVwEmote(item, false)
            }
        }
    }

    internal fun onEmoteLongClicked(item: EmoteDisplayItem) {
        if (item.isLocked) {
            StarterGoalsDialogFragment.show(requireActivityFragmentManager)
        } else {
            // Same as a click, except playAvatarVwEmote gets true.
            emoteClickedListener(item)
            viewModel {
                it.playAvatarVwEmote(item, true)
            }
        }
    }

    private fun viewModel(block: (EmotesViewModel) -> Unit) {
        EmotesModule.emotesViewModel.onReadyFor(this, block)
    }

    companion object {
        private const val COLUMN_COUNT = 5
    }
}
