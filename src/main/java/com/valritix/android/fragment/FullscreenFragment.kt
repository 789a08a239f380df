/*
 * Shows one of four event views full screen, choosing it by a key in the fragment arguments.
 * onCreateView reuses the cached view if there is one. Otherwise it injects dependencies, inflates
 * the layout that matches the key and passes further arguments into that view's setup. Back
 * presses go to the view's dismiss handling. When the view is recreated, a result returned under
 * request code 1002 can update the submit view's outfit.
 */
package com.valritix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.popResult
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.di.ApplicationComponent
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featureroom.events.donate.EventDonateView
import com.valritix.android.featureroom.events.prank.EventPrankView
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitView
import com.valritix.android.featureroom.events.view.EventSlideUpLayout
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingView
import com.valritix.android.jmodel.event.model.DonateEntity
import com.valritix.android.jmodel.event.model.ThemeModel
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.Outfit
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class FullscreenFragment : BaseCacheFragment() {

    @Inject
    lateinit var presenter: FullscreenContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    /**
     * The cast holds only while the injected presenter extends BasePresenter, as
     * FullscreenPresenter does.
     */
    override fun getPresenter(): BasePresenter<Any> = presenter as BasePresenter<Any>

    /**
     * Read once on first access and then cached. It is null when the arguments or the key are
     * missing, which onCreateView rejects.
     */
    private val key: String? by lazy {
        arguments?.getString(NavigationKeys.Fullscreen.fullscreenKey)
    }

    override fun inject() {
        ApplicationComponent.get().inject(this)
    }

    /**
     * No single layout resource applies, because onCreateView picks the layout per key.
     */
    override fun getLayoutResource(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A View can have only one parent. A cached view is detached from its previous container
        // before being returned, since adding it again would otherwise throw.
        return viewCache?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view
        } ?: run {
            // A missing key throws IllegalArgumentException before any injection or inflation
            // happens.
            require(key != null) { "Fullscreen key shouldn't be null" }
            inject()
            // Each known key maps to exactly one layout, and any other value throws.
            when (key!!) {
                NavigationKeys.Fullscreen.fullscreenKeyVoting() -> inflateVotingView(inflater, container)
                NavigationKeys.Fullscreen.fullscreenKeySubmit() -> inflateSubmitView(inflater, container)
                NavigationKeys.Fullscreen.fullscreenKeyPrank() -> inflatePrankView(inflater, container)
                NavigationKeys.Fullscreen.fullscreenKeyDonate() -> inflateDonateView(inflater, container)
                else -> throw IllegalArgumentException("No known fullscreen key: $key")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting defers hiding the keyboard until the work already queued on the main thread has
        // run, rather than during view creation.
        view.post {
            hideKeyboard()
        }
    }

    private fun inflateVotingView(inflater: LayoutInflater, container: ViewGroup?): EventStyleChallengeVotingView {
        // attachToRoot is false because the fragment attaches the returned view itself, so
        // attaching it here would add it twice.
        val view =
            inflater.inflate(R.layout.event_style_challenge_voting_layout, container, false) as EventStyleChallengeVotingView
        // Both the entity id and the ThemeModel arguments are required, and the !! throws
        // NullPointerException if either is absent.
        view.setup(
            requireArguments().getString(NavigationKeys.Fullscreen.fullscreenEntityId())!!,
            requireArguments().getParcelable<ThemeModel>(NavigationKeys.Fullscreen.fullscreenThemeModel())!!
        )
        return view
    }

    private fun inflateSubmitView(inflater: LayoutInflater, container: ViewGroup?): EventStyleChallengeSubmitView {
        val view =
            inflater.inflate(R.layout.event_style_challenge_submit_layout, container, false) as EventStyleChallengeSubmitView
        view.setup(requireArguments().getString(NavigationKeys.Fullscreen.fullscreenEntityId())!!)
        return view
    }

    private fun inflatePrankView(inflater: LayoutInflater, container: ViewGroup?) : EventPrankView {
        val view = inflater.inflate(R.layout.event_prank_layout, container, false) as EventPrankView
        // A collection id reported by the view opens a shop route through the router. Dismissing
        // leaves this destination via navigateUp.
        view.setup(requireArguments().getString(NavigationKeys.Fullscreen.fullscreenEntityId())!!,
            routeToCollectionListener = { collectionIdToOpen ->
                NavigationModule.router().push(ItemCollectionIdShopRoute(collectionIdToOpen))
            },
            dismissListener = {
                findNavController().navigateUp()
            })
        return view
    }

    private fun inflateDonateView(inflater: LayoutInflater, container: ViewGroup?) : EventDonateView {
        val view = inflater.inflate(R.layout.event_donate_layout, container, false) as EventDonateView
        // Takes a DonateEntity argument instead of an entity id, but wires the same collection and
        // dismiss callbacks as the prank view.
        view.setup(
            requireArguments().getParcelable<DonateEntity>(NavigationKeys.Fullscreen.fullscreenDonateEntity())!!,
            routeToCollectionListener = { collectionIdToOpen ->
                NavigationModule.router().push(ItemCollectionIdShopRoute(collectionIdToOpen))
            },
            dismissListener = {
               findNavController().navigateUp()
            })
        return view
    }

    /**
     * Back is consumed every time. Only a view that is an EventSlideUpLayout reacts, and other
     * views ignore the press.
     */
    override fun onBackPressed(): Boolean {
        (view as? EventSlideUpLayout)?.onDismiss()
        return true
    }

    override fun onViewRecreated() {
        super.onViewRecreated()

        (view as? EventStyleChallengeSubmitView)?.showRoomLayer()

        // Only results under request code 1002 are consumed. The outfit is updated when the
        // result's first value is 9998 and its "closetReturnOutfit" extra is non-null, and any
        // other result is dropped.
        popResult(backResultManager, 1002) {
            if (it.first == 9998) {
                val outfit = it.second?.getSerializableExtra("closetReturnOutfit") as Outfit?
                if (outfit != null) {
                    (view as EventStyleChallengeSubmitView).outfitChanged(outfit)
                }
            }
        }
    }
}
