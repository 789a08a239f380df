/*
 * Builds the common UI Dagger graph once, from a context-backed module plus external dependencies,
 * and keeps it in a static holder.
 */
package com.valritix.android.commonui.di

import android.content.Context
import com.valritix.android.di.CommonComponent
import dagger.Component
import javax.inject.Singleton

@Component(dependencies = [CommonUiDependencies::class], modules = [CommonUiModule::class])
@Singleton
interface CommonUiComponent : CommonUiApi {

  companion object {
    private var instance: CommonUiComponent? = null

    fun init(commonUiDependencies: CommonUiDependencies, context: Context): CommonUiApi {
      // Later init calls return the first graph and ignore their new arguments.
      if (instance == null) {
        instance = DaggerCommonUiComponent.builder()
          .commonUiModule(CommonUiModule(context))
          .commonUiDependencies(commonUiDependencies)
          .build()
      }
      return instance!!
    }

    /**
     * Throws if called before init, because the holder starts as null.
     */
    fun get(): CommonUiComponent = instance!!
  }

  @Component(dependencies = [CommonComponent::class])
  interface CommonUiDependenciesComponent : CommonUiDependencies
}
