/*
 * Shows the starter rooms as a three-column grid and keeps it in step with the shared room picker
 * view model. A tap on a grid item goes to the view model's selectRoom. Each state the view model
 * then emits updates the adapter's highlight and list and is passed to roomPickerListener. State
 * collection starts in onFinishInflate if the view is already attached, otherwise on its first
 * attach.
 */
package com.valritix.android.featurelogin.room

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.RoomPickerViewBinding
import com.valritix.android.featurelogin.LoginModule
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class RoomPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding = RoomPickerViewBinding.inflate(layoutInflater, this)

    /**
     * Lazy, so the recycler view and the click handler share one instance; a click only forwards
     * the room to the view model, and the highlight moves when the resulting state comes back.
     */
    internal val adapter by lazy {
        RoomsAdapter { room ->
            LoginModule.roomPickerViewModel.onReadyFor(this) {
                it.selectRoom(room)
            }
        }
    }

    var roomPickerListener: ((room: StarterRoom) -> Unit)? = null
        set(value) {
            field = value
            // A listener set while attached gets the current selection at once instead of waiting
            // for the next state; before attach it relies on the state collector below.
            if (value != null && isAttachedToWindow)
                LoginModule.roomPickerViewModel.onReadyFor(this) {
                    value.invoke(it.state.selectedRoom)
                }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        doNotInEditMode {
            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(this@RoomPickerView.context, 3)
                adapter = this@RoomPickerView.adapter
            }
            // State collection needs the view to be attached, so wait for attach if necessary
            if (ViewCompat.isAttachedToWindow(this))
                // Each emitted state refreshes the highlight, replaces the list and notifies the
                // listener, in that order.
                LoginModule.roomPickerViewModel.collectStatesOn(this) { _, state ->
                    adapter.setSelectedRoom(state.selectedRoom)
                    adapter.submitList(state.rooms)
                    roomPickerListener?.invoke(state.selectedRoom)
                }
            else
                addOnAttachStateChangeListener(
                    object : OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // Removed right away so collection starts only on the first attach,
                            // not again after a detach and reattach.
                            removeOnAttachStateChangeListener(this)
                            LoginModule.roomPickerViewModel.collectStatesOn(this@RoomPickerView) { _, state ->
                                adapter.setSelectedRoom(state.selectedRoom)
                                adapter.submitList(state.rooms)
                                roomPickerListener?.invoke(state.selectedRoom)
                            }
                        }

                        override fun onViewDetachedFromWindow(v: View) {}

                    }
                )
        }
    }
}
