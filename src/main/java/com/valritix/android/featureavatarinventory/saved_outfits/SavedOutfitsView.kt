/*
 * Shows saved outfits in a four-column grid and routes user actions to a presenter that is created
 * once the view's scope is ready. The adapter sends item, delete and save clicks to three nullable
 * callbacks. These stay null until the init block assigns them to presenter calls after the view
 * is attached and the scope is available. The presenter then drives the view through the contract
 * methods: loading, list, empty state and two confirmation dialogs. After the first attach, the
 * presenter is detached on each detach and attached again on each reattach.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showDialog
import com.valritix.android.databinding.SavedOutfitsViewBinding
import com.valritix.android.featureavatarinventory.inventory.CurrentOutfitModule
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.hr.inventory.CurrentOutfitRepository
import life.shank.android.ParentScoped

class SavedOutfitsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SavedOutfitsContract.View, ParentScoped {

    private val binding = SavedOutfitsViewBinding.inflate(layoutInflater, this)

    /**
     * These stay null until the scope is ready, and the adapter calls them with ?., so any click
     * before then does nothing.
     */
    internal var onSavedOutfitClick: ((SavedOutfit) -> Unit)? = null
    internal var onDeleteOutfitClick: ((SavedOutfit) -> Unit)? = null
    internal var onSaveCurrentOutfitClick: (() -> Unit)? = null
    lateinit var currentOutfitRepository: CurrentOutfitRepository

    /**
     * Lazy, so the adapter is built on first use, from onFinishInflate or a show call. Its span
     * count and the GridLayoutManager column count are both 4.
     */
    private val adapter: SavedOutfitsAdapter by lazy {
        val spanCount = 4
        SavedOutfitsAdapter(
            spanCount,
            { savedOutfit -> onSavedOutfitClick?.invoke(savedOutfit) },
            { savedOutfit -> onDeleteOutfitClick?.invoke(savedOutfit) },
            { onSaveCurrentOutfitClick?.invoke() }
        )
    }

    init {
        // Skipped in the layout editor preview, so no scope or presenter is looked up there.
        doNotInEditMode {
            doOnAttach {
                onScopeReady { scope ->
                    currentOutfitRepository = CurrentOutfitModule.currentOutfitRepository(scope)
                    val presenter = SavedOutfitsModule.savedOutfitsPresenter(scope)

                    onSavedOutfitClick = { savedOutfit -> presenter.selectSavedOutfit(savedOutfit) }
                    onDeleteOutfitClick = { savedOutfit -> presenter.deleteSavedOutfit(savedOutfit) }
                    onSaveCurrentOutfitClick = { presenter.saveCurrentOutfit() }

                    // This runs inside the scope callback, so by then the view may have detached.
                    // doOnAttach runs the block at once if the view is still attached, and
                    // otherwise waits for the next attach.
                    doOnAttach {
                        presenter.attachView(this)
                        // The empty-state button saves the current outfit directly through the
                        // presenter, the same action as the adapter's save item.
                        binding.emptyButton.setOnThrottledClickListener {
                            presenter.saveCurrentOutfit()
                        }

                        // Added after the first attach, so every detach drops the view from the
                        // presenter, and every later reattach attaches it again.
                        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                presenter.attachView(this@SavedOutfitsView)
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                presenter.detachView()
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.recyclerView.apply {
            // Tells RecyclerView that adapter content changes do not change its own size, so it
            // can skip a full relayout for them.
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(
                context,
                4
            )
            adapter = this@SavedOutfitsView.adapter
        }
    }

    override fun showLoading(visible: Boolean) {
        binding.progressBar.isVisible = visible
    }

    override fun showDisplaySavedOutfits(displaySavedOutfits: List<SavedOutfitsPresenter.DisplaySavedOutfit>) {
        adapter.submitList(displaySavedOutfits)
    }

    override fun showDeleteSavedOutfitConfirmation(savedOutfit: SavedOutfit) {
        // DeleteSavedOutfitDialogFragment.show needs the scope, so the dialog waits for
        // onScopeReady like the init setup does.
        onScopeReady { scope ->
            showDialog {
                DeleteSavedOutfitDialogFragment.show(
                    it,
                    scope,
                    savedOutfit
                )
            }
        }
    }

    override fun showIncompleteSavedOutfitConfirmation(savedOutfit: SavedOutfit) = onScopeReady { scope ->
        showDialog { IncompleteSavedOutfitDialogFragment.show(it, scope, savedOutfit) }
    }

    /**
     * The image, text and button are shown or hidden together as one empty state.
     */
    override fun showEmpty(visible: Boolean) {
        binding.emptyImageView.isVisible = visible
        binding.emptyTextView.isVisible = visible
        binding.emptyButton.isVisible = visible
    }
}
