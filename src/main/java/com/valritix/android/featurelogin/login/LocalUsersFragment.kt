/*
 * Shows a paged list of users and starts login for the chosen one or for a different account.
 * onCreate subscribes to two view models. Paging state from LocalUsersViewModel goes to the
 * adapter. Login state from LocalUserLoginViewModel switches between a loading view and the list,
 * and navigates to LoginFragment on ShowingLogin. onViewCreated attaches that same adapter to the
 * recycler view and wires the buttons, and adapter callbacks reach the view models through the
 * onReadyFor helpers.
 */
package com.valritix.android.featurelogin.login

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.recyclerview.PagingItemLineSeparator
import com.valritix.android.databinding.LocalUsersFragmentBinding
import com.valritix.android.featurelogin.LoginModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R as LibR

class LocalUsersFragment : Fragment(R.layout.local_users_fragment), AutoScoped {

  private val binding: LocalUsersFragmentBinding by viewBinding()

  /**
   * Lazy, so the state subscription in onCreate and the recycler setup in onViewCreated share one
   * instance. The first callback selects a user and the second requests the next page.
   */
  private val adapter by lazy {
    LocalUsersAdapter(
      { viewModel { selectUser(it) } },
      { listViewModel { loadNextPage() } }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LoginModule.localUsersViewModel.collectStatesOn(this) { state ->
      adapter.setPagingState(state)
    }

    // Loading shows the loading view and hides the list, and every other state does the reverse.
    LoginModule.localUserLoginViewModel.collectStatesOn(this) { state ->
      binding.loadingView.isVisible = state is LocalUserLoginViewModel.State.Loading
      binding.recyclerView.isVisible = state !is LocalUserLoginViewModel.State.Loading
      // The login screen receives the id of the user carried by the ShowingLogin state.
      if (state is LocalUserLoginViewModel.State.ShowingLogin) openLogin(state.userId)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.setHasFixedSize(true)
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    binding.recyclerView.adapter = adapter
    binding.recyclerView.addItemDecoration(
      PagingItemLineSeparator(
        resources.getDimension(LibR.dimen.default_divider_height),
        getThemeColor(LibR.attr.colorDivider),
        CommonShankModule.resourceUtils().getDimension(LibR.dimen.local_users_divider_start_margin),
        CommonShankModule.resourceUtils().getDimension(LibR.dimen.local_users_divider_end_margin)
      )
    )

    binding.backButton.setOnThrottledClickListener {
      findNavController().navigateUp()
    }

    binding.createNewAccountButton.setOnThrottledClickListener {
      findNavController().navigateUp()
    }

    binding.logInWithDifferentAccountButton.setOnThrottledClickListener {
      // No user id is passed, so the login screen opens with null.
      openLogin()
    }
  }

  /**
   * Runs the block on the list view model through onReadyFor, bound to this fragment.
   */
  private fun listViewModel(block: LocalUsersViewModel.() -> Unit) =
    LoginModule.localUsersViewModel.onReadyFor(this, block)

  private fun viewModel(block: LocalUserLoginViewModel.() -> Unit) =
    LoginModule.localUserLoginViewModel.onReadyFor(this, block)

  private fun openLogin(openFromUserId: String? = null) {
    LoginFragment.navigate(findNavController(), openFromUserId)
  }

  companion object {

    /**
     * Uses the action leading from the login menu destination to this fragment.
     */
    fun navigate(navController: NavController) {
      navController.navigate(R.id.action_loginMenuFragment_to_localUsersFragment)
    }
  }
}
