/*
 * A room search panel: text typed into the input goes through a watcher into a subject, is
 * debounced and handed to a presenter, and the presenter renders the results back into the list
 * adapter. Presenter calls go through a scoped lookup, with each action run against the presenter
 * resolved for this view. Attaching binds the presenter and sets up the views and text stream.
 * Detaching unbinds the presenter and ends the stream. Visibility changes of this view are
 * reported as shown or hidden events, and tapping a result asks the presenter to change to that
 * room's address.
 */
package com.valritix.android.directory.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.SearchBridge
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.RoomSearchViewBinding
import com.valritix.android.directory.DirectoryModule
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.hr.models.search.SearchType
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor
import java.util.concurrent.TimeUnit

class RoomSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), ParentScoped, RoomSearchPresenter.View {

    /**
     * Inflated with attachToParent false, so the init block must add the root itself.
     */
    private val binding = RoomSearchViewBinding.inflate(layoutInflater, this, false)

    /**
     * Assigned in initViews on each attach, so a render call before the first attach would throw.
     */
    private lateinit var roomSearchAdapter: RoomSearchAdapter
    private val searchSubject = PublishSubject.create<String>()
    /**
     * Emits once per detach to end the current text subscription through takeUntil.
     */
    private val detachSubject = PublishSubject.create<Unit>()

    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // Every edit emits the full current text, including the empty text left by clearing.
            searchSubject.onNext(editable.toString())
        }
    }

    init {
        addView(binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter { attach(this@RoomSearchView) }

        initViews()
    }

    override fun onDetachedFromWindow() {
        presenter { detach(this@RoomSearchView) }
        // takeUntil sits after debounce and observeOn, so text still waiting in the debounce
        // window is dropped rather than sent to the presenter.
        detachSubject.onNext(Unit)
        super.onDetachedFromWindow()
    }

    private fun initViews() {
        BridgeModule.searchBridge.invoke().searchPresented(SearchType.Room)

        roomSearchAdapter = RoomSearchAdapter { onSearchResultClicked(it) }

        binding.run {
            roomSearchResultList.adapter = roomSearchAdapter
            roomSearchResultList.layoutManager = ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)

            clearSearchButton.setOnThrottledClickListener { clearSearchText() }

            cancelButton.setOnThrottledClickListener {
                hideKeyboard()
                // Hiding this view triggers onVisibilityChanged, which reports viewHidden to the
                // presenter.
                visibility = View.GONE
            }

            // initViews runs on every attach. Removing the watcher first keeps a reattach from
            // registering it twice and emitting each change twice.
            searchTextInput.removeTextChangedListener(searchTextWatcher)
            searchTextInput.addTextChangedListener(searchTextWatcher)
        }

        // Called on every attach. The previous subscription has already ended through
        // detachSubject.
        subscribeToTextChange()
    }

    private fun onSearchResultClicked(room: RoomInfoModel) {
        hideKeyboard()
        presenter { changeToRoom(room.address) }
    }

    private fun clearSearchText() {
        binding.searchTextInput.text.clear()
        hideKeyboard()
    }

    override fun render(searchResult: List<BaseRoomSearchViewModel>) {
        roomSearchAdapter.setItems(searchResult)
    }

    private fun subscribeToTextChange() {
        // Typing "a" then "ab" within 200 ms delivers only "ab", once 200 ms pass without further
        // input. DROP discards text that arrives while downstream has no pending demand.
        searchSubject
            .toFlowable(BackpressureStrategy.DROP)
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(detachSubject.toFlowable(BackpressureStrategy.LATEST))
            .subscribeWithErrorLog {
                presenter { searchTextChanged(it) }
            }
    }

    private fun presenter(action: RoomSearchPresenter.() -> Unit) {
        DirectoryModule.roomSearchPresenter.onReadyFor(this) {
            it.action()
        }
    }

    fun reset() {
        presenter { reset() }
    }

    fun focus() {
        binding.searchTextInput.showKeyboard()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This callback also fires when an ancestor's visibility changes, so only this view's own
        // changes are reported.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                presenter { viewShown() }
            } else {
                presenter { viewHidden() }
            }
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun showLoading(loading: Boolean) {

    }

    companion object {

    }
}
