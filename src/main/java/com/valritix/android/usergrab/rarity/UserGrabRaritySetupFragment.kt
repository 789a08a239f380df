package com.valritix.android.usergrab.rarity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserGrabRaritySetupFragmentBinding
import com.valritix.android.usergrab.UserGrabModule
import com.hr.models.RarityProbabilityPair
import com.hr.navigation.NavigationModule
import com.hr.userGrab.rarity.UserGrabRaritySetupViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import java.io.Serializable
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/** The grab's rarity odds: one row a rarity, the last one taking what the others leave of 100. */
class UserGrabRaritySetupFragment : Fragment(R.layout.user_grab_rarity_setup_fragment), AutoScoped {

    private val binding: UserGrabRaritySetupFragmentBinding by viewBinding(UserGrabRaritySetupFragmentBinding::bind)

    @Suppress("UNCHECKED_CAST")
    private val rarities by lazy { requireArguments().getSerializable(ARG_RARITIES) as List<RarityProbabilityPair> }
    private val argScope by lazy { requireArguments().getSerializable(ARG_SCOPE) as Scope }

    private val adapter = UserGrabRaritiesAdapter { item, probability ->
        viewModel { probabilityChanged(item, probability) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserGrabModule.userGrabRaritySetupViewModel.collectStatesOn(this, argScope) { _, state ->
            renderState(state)
        }
        viewModel { initialize(rarities) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.raritiesList.adapter = adapter
        binding.backButton.setOnThrottledClickListener { NavigationModule.router().pop() }
        binding.saveButton.setOnThrottledClickListener { viewModel { save() } }
    }

    private fun renderState(state: UserGrabRaritySetupViewModel.State) {
        if (state.savingState == UserGrabRaritySetupViewModel.SavingState.Success) {
            NavigationModule.router().pop()
            return
        }
        adapter.submitList(state.rarities)
        binding.saveButton.isEnabled = state.isValid && state.savingState != UserGrabRaritySetupViewModel.SavingState.Saving
    }

    private fun viewModel(block: UserGrabRaritySetupViewModel.() -> Unit) {
        UserGrabModule.userGrabRaritySetupViewModel.onReadyFor(this, argScope) { block(it) }
    }

    companion object {
        private const val ARG_RARITIES = "ARG_RARITIES"
        private const val ARG_SCOPE = "ARG_SCOPE"

        fun buildArgs(rarities: List<RarityProbabilityPair>, scope: Serializable) = bundleOf(
            ARG_RARITIES to ArrayList(rarities),
            ARG_SCOPE to scope
        )
    }
}
