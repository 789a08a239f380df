/*
 * Warns that a saved outfit is missing items and lets the user wear it anyway, delete it, or
 * cancel. As in the delete dialog, show stores the caller's scope and the outfit in the arguments.
 * Once the dialog scope is ready, onCreate builds the presenter from SavedOutfitsModule, and each
 * action button calls the presenter before dismissing.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.jmodel.closet.model.SavedOutfit
import life.shank.Scope
import life.shank.android.AutoScoped
import org.cocos2dx.lib.R

class IncompleteSavedOutfitDialogFragment : BaseDialogFragment(), AutoScoped {

    private val dialogCallerScope: Scope
        get() = requireArguments().getSerializable("dialogCallerScope") as Scope
    private val savedOutfit: SavedOutfit
        get() = requireArguments().getParcelable<SavedOutfit>("savedOutfit")!!

    /**
     * Assigned only inside the onScopeReady callback; a button tapped before that callback runs
     * reads it uninitialized and throws.
     */
    lateinit var presenter: IncompleteSavedOutfitPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onScopeReady { dialogScope ->
            presenter = SavedOutfitsModule.incompleteSavedOutfitsPresenter(dialogScope, dialogCallerScope, savedOutfit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = dialog {
        alertImage()
        message(R.string.items_missing_from_saved_look)
        primaryButton(R.string.wear_anyway) {
            // Equip and delete both act on the outfit taken from the arguments, and the dialog
            // closes after either call.
            presenter.equip()
            dismiss()
        }
        secondaryDestructiveButton(R.string.delete_look) {
            presenter.delete()
            dismiss()
        }
        tertiaryButton(com.tapjoy.sdk.R.string.cancel) {
            dismiss()
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            dialogCallerScope: Scope,
            savedOutfit: SavedOutfit
        ) {
            val dialog = IncompleteSavedOutfitDialogFragment()
            dialog.arguments = bundleOf(
                "dialogCallerScope" to dialogCallerScope,
                "savedOutfit" to savedOutfit
            )
            dialog.show(fragmentManager, "IncompleteSavedOutfitDialogFragment")
        }
    }
}
