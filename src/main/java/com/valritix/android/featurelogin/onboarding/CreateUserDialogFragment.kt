/*
 * Runs onboarding's user creation inside a dialog. The static show packs the chosen username,
 * outfit, gender, starter room and date of birth into the fragment arguments, and the dialog
 * rebuilds them into CreateUserData for the view model. While states arrive, back presses are
 * blocked during creation; on success or failure the dialog posts a Boolean fragment result, sends
 * analytics and dismisses itself. The listener registered in show turns that Boolean into a
 * SUCCESS or FAILURE callback.
 */
package com.valritix.android.featurelogin.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.featurelogin.LoginModule
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.hr.AppModule
import com.hr.analytics.RegistrationTracking
import com.hr.analytics.UATracking
import com.hr.models.analytics.SingularEvent
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped

class CreateUserDialogFragment : BaseDialogFragment(), AutoScoped {

    // Swallows back presses while enabled, i.e. while the user is being created.
    private val onBackPressedCallback = onBackPressedCallback { }

    /**
     * Lazy so the arguments are read only once they are attached. The !! and the cast assume show
     * built the bundle, so a dialog created any other way throws on first access.
     */
    private val createUserData by lazy {
        requireArguments().run {
            CreateUserViewModel.CreateUserData(
                getString(ARG_USERNAME)!!,
                getParcelableArrayList(ARG_OUTFIT)!!,
                getSerializable(ARG_STARTER_ROOM) as StarterRoom,
                getByte(ARG_GENDER),
                getString(ARG_DATE_OF_BIRTH)!!
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // States are collected from onCreate, so they are handled even before the layout exists;
        // this call is where createUserData is first read.
        LoginModule.createUserViewModel.collectStatesOn(this, createUserData) { _, state ->
            when (state) {
                CreateUserViewModel.State.CreatingUser -> onBackPressedCallback.isEnabled = true
                is CreateUserViewModel.State.Failed -> {
                    // Back presses are let through again before dismissing, so the callback stops
                    // swallowing them once creation has ended.
                    onBackPressedCallback.isEnabled = false
                    // The result is set before dismiss, so the listener registered in show
                    // receives it; false becomes FAILURE there.
                    setFragmentResult(RESULT_KEY_CREATE_USER_RESULT, bundleOf(RESULT_ARG_IS_SUCCESS to false))
                    AppModule.analytics().send(RegistrationTracking.FinishedRegistration(false))
                    Toast.makeText(requireContext(), state.error.getHrMessage(requireContext()), Toast.LENGTH_LONG).show()
                    dismiss()
                }
                CreateUserViewModel.State.Succeeded -> {
                    // Same order as the failure branch: unblock back first, then post true, then
                    // send analytics and dismiss.
                    onBackPressedCallback.isEnabled = false
                    setFragmentResult(RESULT_KEY_CREATE_USER_RESULT, bundleOf(RESULT_ARG_IS_SUCCESS to true))
                    AppModule.singularAnalytics().trackSingularEvent(SingularEvent.CreatedUser)
                    AppModule.analytics().send(RegistrationTracking.FinishedRegistration(true))
                    AppModule.analytics().send(UATracking.CreatedUser)
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.create_user_dialog_fragment, container, false)
    }

    /**
     * These are the values handed to the caller's callback, while the result bundle itself only
     * carries a Boolean.
     */
    enum class CreateUserDialogResult {
        SUCCESS, FAILURE
    }

    companion object {
        private const val ARG_USERNAME = "ARG_USERNAME"
        private const val ARG_OUTFIT = "ARG_OUTFIT"
        private const val ARG_GENDER = "ARG_GENDER"
        private const val ARG_STARTER_ROOM = "ARG_STARTER_ROOM"
        private const val ARG_DATE_OF_BIRTH = "ARG_DATE_OF_BIRTH"
        private const val RESULT_KEY_CREATE_USER_RESULT = "CreateUserDialogFragment_RESULT_KEY_CREATE_USER_RESULT"
        private const val RESULT_ARG_IS_SUCCESS = "RESULT_ARG_IS_SUCCESS"

        fun show(fragment: Fragment, username: String, outfit: List<ClothingModel>, gender: Byte, starterRoom: StarterRoom, dateOfBirth: String, callback: (CreateUserDialogResult) -> Unit) {
            CreateUserDialogFragment().apply {
                arguments = bundleOf(
                    ARG_USERNAME to username,
                    ARG_OUTFIT to ArrayList(outfit),
                    ARG_GENDER to gender,
                    ARG_STARTER_ROOM to starterRoom,
                    ARG_DATE_OF_BIRTH to dateOfBirth
                )
                // The listener is set on the calling fragment, which listens on that fragment's
                // parentFragmentManager. That is the manager the dialog is shown on below, so the
                // dialog's setFragmentResult reaches it.
                fragment.setFragmentResultListener(RESULT_KEY_CREATE_USER_RESULT) { _, result ->
                    callback(if (result.getBoolean(RESULT_ARG_IS_SUCCESS, false)) {
                        CreateUserDialogResult.SUCCESS
                    } else {
                        CreateUserDialogResult.FAILURE
                    })
                }
                show(fragment.parentFragmentManager, "RegisterDialogFragment")
            }
        }
    }
}
