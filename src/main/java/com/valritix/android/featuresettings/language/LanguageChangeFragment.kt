/*
 * Shows a settings screen that lists the supported locales, puts a checkmark on the active one,
 * and applies a new choice only when the user leaves the screen. initViews builds one row model
 * per supported locale and hands the list to the adapter. A row tap calls back into
 * onLanguageSelected, which remembers the choice and rebuilds the rows so only that locale is
 * checked. onBackPressed then compares the remembered choice with the current locale: no change
 * just navigates up, while a different locale is sent to the local user bridge, after which the
 * hosting activity reloads the app.
 */
package com.valritix.android.featuresettings.language

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.BridgeModule.localUserBridge
import com.valritix.android.commonui.AppReloadListener
import com.valritix.android.commonui.di.CommonShankModule.languageManager
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.recyclerview.ItemLineSeparator
import com.valritix.android.databinding.LanguageChangeFragmentBinding
import com.valritix.android.databinding.LanguageViewHolderBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.pz.life.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class LanguageChangeFragment : BaseFragment() {

    private lateinit var binding: com.valritix.android.databinding.LanguageChangeFragmentBinding
    private lateinit var adapter: LanguageChangeAdapter
    /**
     * Null until the user taps a row; afterwards it holds the last tapped row's model, which
     * onBackPressed compares against the active locale.
     */
    private var currentLanguage: LanguageViewModel? = null

    override fun getLayoutResource(): Int = R.layout.language_change_fragment

    override fun inject() {}

    override fun getPresenter(): BasePresenter<Any> {
        return BasePresenter.EMPTY
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun initViews() {
        binding = com.valritix.android.databinding.LanguageChangeFragmentBinding.bind(requireView())

        // Rows are matched to the active locale by Locale equality, so a supported locale that
        // differs only in region or variant is shown unchecked.
        val currentLocale = languageManager().getCurrentLocale()
        val availableLanguages = languageManager().getSupportedLocales().map { it.locale }.map {
            LanguageViewModel(it, it == currentLocale)
        }
        // The adapter gets a mutable copy because update() clears and refills this same list in
        // place.
        adapter = LanguageChangeAdapter(availableLanguages.toMutableList(), ::onLanguageSelected)
        binding.languageList.adapter = adapter
        binding.languageList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Adds a divider between rows with line height 1 and a start inset of 16dp converted to
        // pixels.
        binding.languageList.addItemDecoration(
            ItemLineSeparator(
                lineHeight = 1f,
                color = resources.getColor(org.cocos2dx.lib.R.color.gray_3),
                startMargin = DesignUtils.dp2px(16f)
            )
        )

        binding.backButton.setOnThrottledClickListener {
            onBackPressed()
        }
    }

    /**
     * Rebuilds every row instead of flipping two flags, so only the tapped locale is checked;
     * tapping the second of three rows gives false, true, false. Nothing is applied until back is
     * pressed.
     */
    private fun onLanguageSelected(selectedLanguage: LanguageViewModel) {
        currentLanguage = selectedLanguage
        val availableLanguages = languageManager().getSupportedLocales().map { it.locale }.map {
            LanguageViewModel(it, it == selectedLanguage.locale)
        }
        adapter.update(availableLanguages)

    }

    override fun onBackPressed(): Boolean {
        // Leaving without tapping a row, or after tapping the active locale again, skips the
        // bridge call and only navigates up.
        if (currentLanguage == null || currentLanguage?.locale == languageManager().getCurrentLocale()) {
            findNavController().navigateUp()
        } else {
            // The null case already took the first branch, so the value is non-null here.
            val newLocale = currentLanguage?.locale!!
            // The locale is sent as a BCP 47 tag, such as "de-CH" for German in Switzerland. The
            // reload runs only on success, on the main thread, and the subscription is added to
            // viewDisposables.
            localUserBridge().setAppLocale(newLocale.toLanguageTag())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    (activity as AppReloadListener).reloadApp()
                }
                .addTo(viewDisposables)
        }
        // Returns true in both branches, reporting the back press as handled.
        return true
    }

    data class LanguageViewModel(
        val locale: Locale,
        val isCurrentlySelected: Boolean
    )

    data class LanguageViewHolder(val containerView: View, private val onLanguageClicked: (LanguageViewModel) -> Unit) :
        RecyclerView.ViewHolder(containerView) {

        private val binding = LanguageViewHolderBinding.bind(containerView)

        /**
         * Holders are reused, so the click listener is set again on each bind to capture this
         * row's model.
         */
        fun bind(viewModel: LanguageViewModel) {
            binding.languageRoot.setOnThrottledClickListener {
                onLanguageClicked(viewModel)
            }

            binding.selectedCheckmark.visibility = if (viewModel.isCurrentlySelected) View.VISIBLE else View.GONE
            // Shows the locale's name in its own language; Locale.FRENCH gives "français", which
            // becomes "Français".
            binding.languageLabel.text = viewModel.locale.getDisplayName(viewModel.locale).capitalize()
        }
    }

    class LanguageChangeAdapter(private val availableLanguages: MutableList<LanguageViewModel>,
                                private val onLanguageClicked: (LanguageViewModel) -> Unit) : RecyclerView.Adapter<LanguageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            return LanguageViewHolder(
                inflate(R.layout.language_view_holder, parent),
                onLanguageClicked
            )
        }

        override fun getItemCount(): Int = availableLanguages.size

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            holder.bind(availableLanguages[position])
        }

        /**
         * Copies newLanguages into the adapter's own list and redraws every row, so later changes
         * to the caller's list are not seen.
         */
        fun update(newLanguages: List<LanguageViewModel>) {
            availableLanguages.clear()
            availableLanguages.addAll(newLanguages)
            notifyDataSetChanged()
        }
    }
}
