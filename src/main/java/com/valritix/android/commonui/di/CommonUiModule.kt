/*
 * Dagger bindings for the common UI graph: one back-result manager and one bitmap helper, plus a
 * deep linker wired to navigation objects.
 */
package com.valritix.android.commonui.di

import android.content.Context
import com.valritix.android.commonui.DeepLinker
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.utils.BitmapUtils
import com.hr.AppModule
import com.hr.navigation.NavigationModule
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CommonUiModule(private val appContext: Context) {
  @Singleton
  @Provides
  fun provideBackResultManager() = BackResultManager()

  @Singleton
  @Provides
  fun provideBitmapUtils(appContext: Context) = BitmapUtils(appContext)

  /**
   * Unscoped, so every injection creates a new DeepLinker.
   */
  @Provides
  fun provideDeepLinker() = DeepLinker(NavigationModule.router(), AppModule.routerAssistant())
}
