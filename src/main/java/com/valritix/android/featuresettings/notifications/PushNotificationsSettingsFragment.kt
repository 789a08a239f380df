/*
 * Builds the push-notification settings screen at runtime from models loaded through the local
 * user bridge. Loading begins in onCreate. Each model is stored in a map keyed by its identifier
 * and then shown as three rows: a category, a list of source choices and an example row. Changing
 * a choice swaps that model in the map for a copy with the new source, then saves every model in
 * the map. Because of this, the map has to be filled before any listener can fire.
 */
package com.valritix.android.featuresettings.notifications

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.featuresettings.di.SettingsFeatureComponent
import com.valritix.android.featuresettings.main.BaseSettingsFragment
import com.valritix.android.jmodel.settings.model.NotificationSettingsModel
import com.valritix.android.jmodel.settings.model.NotificationSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import org.cocos2dx.lib.R

class PushNotificationsSettingsFragment : BaseSettingsFragment() {

    @Inject lateinit var localUserBridge: LocalUserBridge

    private val settingsDisposables = CompositeDisposable()
    private val loadDisposables = CompositeDisposable()
    /**
     * Holds the latest version of each model by identifier, so each save sends all settings, not
     * only the one that changed.
     */
    private val notificationSettingsMap = mutableMapOf<String, NotificationSettingsModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The screen starts empty; rows are added only once the settings arrive.
        preferenceScreen = preferenceManager.createPreferenceScreen(preferenceManager.context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the localUserBridge use below, or reading the lateinit
        // field throws.
        SettingsFeatureComponent.get().settingsFeatureScreenComponent().inject(this)

        // Results are moved to the main thread because the handler adds preferences to the screen.
        val disposable = localUserBridge.getNotificationsSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onNotificationSettings(models = it)
                }, {
                    // A failed load is only printed, and the screen stays empty.
                    it.printStackTrace()
                })
        disposable.addTo(loadDisposables)
    }

    override fun onDestroy() {
        loadDisposables.clear()
        super.onDestroy()
    }

    private fun onNotificationSettings(models: Array<NotificationSettingsModel>) {
        // The first pass fills the whole map before any rows, and so any change listeners, exist.
        models.forEach { model ->
            notificationSettingsMap[model.identifier] = model
        }

        models.forEach { model ->
            val map = if (model.identifier.startsWith("shop/")) shopNotificationSources() else defaultNotificationOptionSources()
            addCategory(model, map)
        }
    }

    private fun addCategory(model: NotificationSettingsModel, map: Map<NotificationSource, String>) {
        val category = PreferenceCategory(context).apply {
            // The suffixes keep the three keys of one model apart, while the list row keeps the
            // bare identifier that the change listener uses for map lookup.
            key = model.identifier + "_category"
            title = model.display
            isIconSpaceReserved = false
        }
        preferenceScreen.addPreference(category)

        val listPreference = ListPreference(context).apply {
            key = model.identifier
            // Title and value show the display string of the current source; if that source is not
            // in the map, both are null.
            title = map[model.source]
            value = map[model.source]
            entries = map.values.toTypedArray()
            entryValues = map.values.toTypedArray()
            isIconSpaceReserved = false
            // Entries are the display strings, so map the chosen string back to its source
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                val newSource = (map.entries.first { entry -> entry.value == newValue }).key
                notificationSettingsMap[preference.key]?.let { settings ->
                    notificationSettingsMap[preference.key] = settings.copy(source = newSource)
                }
                preference.title = newValue.toString()
                saveSettings(notificationSettingsMap.values.toList())
                // Returning true lets the preference accept and store the new value.
                true
            }
        }

        val examplePreference = Preference(requireContext()).apply {
            // The example row uses a layout from another package's R class.
            layoutResource = com.pz.life.android.R.layout.notification_preference_example
            isIconSpaceReserved = false
            key = model.identifier + "_example"
            title = model.example
        }

        // Rows are added in display order: category, list, then example.
        preferenceScreen.addPreference(listPreference)
        preferenceScreen.addPreference(examplePreference)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.setBackgroundColor(getThemeColor(R.attr.colorBackground))
        // A clickable view takes the touches on its background, so they do not reach the views
        // beneath it.
        view.isClickable = true
        view.isFocusable = true
        addToolbar(R.string.push_notifications, view as ViewGroup)
    }

    private fun defaultNotificationOptionSources(): Map<NotificationSource, String> {
        return mapOf(
                NotificationSource.NotificationSource_Off to getString(R.string.off),
                NotificationSource.NotificationSource_FromFriends to getString(R.string.from_friends),
                NotificationSource.NotificationSource_FromFollows to getString(R.string.from_people_i_follow),
                NotificationSource.NotificationSource_FromEveryone to getString(R.string.from_everyone)
        )
    }

    private fun shopNotificationSources(): Map<NotificationSource, String> {
        return mapOf(
                NotificationSource.NotificationSource_Off to getString(R.string.off),
                NotificationSource.NotificationSource_FromEveryone to getString(R.string.on)
        )
    }

    private fun saveSettings(models: List<NotificationSettingsModel>) {
        // The save result is ignored and errors are only printed; no main-thread switch is made
        // because nothing here touches the UI.
        val disposable = localUserBridge.saveNotificationSettings(models).subscribe({ }, {
            it.printStackTrace()
        })
        disposable.addTo(settingsDisposables)
    }
}
