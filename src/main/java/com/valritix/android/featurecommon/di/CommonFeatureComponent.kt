/*
 * Dagger singleton graph for the common feature, built from external bridges and a module. It
 * injects views, the notification center and the dismiss receiver, and opens the screen
 * subcomponent. The companion keeps one process-wide instance.
 */
package com.valritix.android.featurecommon.di

import com.valritix.android.featurecommon.imageview.ThreadedImageView
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.valritix.android.featurecommon.notification.NotificationDismissReceiver
import dagger.Component
import javax.inject.Singleton

@Component(dependencies = [CommonFeatureDependencies::class], modules = [CommonFeatureModule::class])
@Singleton
interface CommonFeatureComponent : CommonFeatureApi {
    fun inject(threadedImageView: ThreadedImageView)

    fun commonScreenComponent(): CommonScreenComponent
    
    fun inject(notificationCenter: NotificationCenter)

    fun inject(notificationDismissReceiver: NotificationDismissReceiver)

    companion object {
        // Created on the first call to initAndGet and never cleared. Later arguments are ignored.
        private var instance: CommonFeatureComponent? = null
        fun initAndGet(featureDependencies: CommonFeatureDependencies): CommonFeatureApi {
            if (instance == null) {
                instance = DaggerCommonFeatureComponent.builder()
                    .commonFeatureDependencies(featureDependencies)
                    .commonFeatureModule(CommonFeatureModule())
                    .build()
            }
            return instance!!
        }

        // Throws if called before initAndGet has built the instance.
        fun get(): CommonFeatureComponent {
            return instance!!
        }
    }

    interface DependenciesComponent : CommonFeatureDependencies
}
