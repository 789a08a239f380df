/*
 * Shows the launch screen and moves to the login or main navigation graph once the launch view
 * model reports which one applies.
 */
package com.valritix.android.launch

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valritix.android.commonui.extensions.hideKeyboard
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped

class LaunchFragment : Fragment(R.layout.fragment_launch), AutoScoped {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keyboard is hidden as soon as the fragment is created.
        hideKeyboard()

        // Collection is tied to this fragment. Any state other than ShowingLogin or ShowingMain
        // leaves this screen in place.
        LaunchModule.launchViewModel.collectStatesOn(this) { state ->
            if (state == LaunchViewModel.State.ShowingLogin) {
                findNavController().navigate(R.id.action_launchFragment_to_loginNavigation)
            } else if (state == LaunchViewModel.State.ShowingMain) {
                findNavController().navigate(R.id.action_launchFragment_to_mainNavigation)
            }
        }
    }

}
