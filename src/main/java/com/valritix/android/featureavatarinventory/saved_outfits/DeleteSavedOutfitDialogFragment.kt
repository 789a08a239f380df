/*
 * Shows a confirmation dialog for deleting one saved outfit. If the user confirms, the outfit is
 * passed to a presenter that deletes it. The companion show puts the caller's scope and the outfit
 * into the fragment arguments. Once the dialog's own scope is ready, onCreate reads both back and
 * asks SavedOutfitsModule for the presenter. The delete button calls the presenter and then closes
 * the dialog, while cancel only closes it.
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

class DeleteSavedOutfitDialogFragment : BaseDialogFragment(), AutoScoped {

    /**
     * Both properties are read from the arguments on every access. If a fragment is created
     * without going through show, requireArguments or the non-null assertion throws.
     */
    private val dialogCallerScope: Scope
        get() = requireArguments().getSerializable("dialogCallerScope") as Scope
    private val savedOutfit: SavedOutfit
        get() = requireArguments().getParcelable<SavedOutfit>("savedOutfit")!!

    lateinit var presenter: DeleteSavedOutfitPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onScopeReady { dialogScope ->
            presenter = SavedOutfitsModule.deleteSavedOutfitsPresenter(dialogScope, dialogCallerScope, savedOutfit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = dialog {
        destructiveAlertImage()
        message(R.string.confirm_delete_look)
        primaryDestructiveButton(R.string.delete_look) {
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
            val dialog = DeleteSavedOutfitDialogFragment()
            dialog.arguments = bundleOf(
                "dialogCallerScope" to dialogCallerScope,
                "savedOutfit" to savedOutfit
            )
            dialog.show(fragmentManager, "DeleteSavedOutfitDialogFragment")
        }
    }
}
