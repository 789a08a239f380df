/*
 * Exposes lazily built shared helpers as Shank providers, so callers can fetch them without
 * holding a Dagger component. Each provider reads its collaborators from the CommonComponent or
 * CommonUiComponent singleton on first invoke, so that component must be initialized before the
 * provider is called. The built object is kept in Shank's shared singleton cache, and later calls
 * return it from there.
 */
package com.valritix.android.commonui.di

import com.valritix.android.commonui.locale.LanguageManager
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.utils.BitmapUtils
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.di.CommonComponent
import com.valritix.android.platformutils.PlatformUtils
import com.valritix.android.utils.DataUtils
import life.shank.Shank
import life.shank.SingleProvider0

object CommonShankModule {
  val languageManager: SingleProvider0<LanguageManager> = provider {
    LanguageManager(CommonComponent.get().sharedPreferencesManager())
  }

  val resourceUtils: SingleProvider0<ResourceUtils> = provider {
    ResourceUtils(CommonComponent.get().context())
  }

  val backResultManager: SingleProvider0<BackResultManager> = provider {
    CommonUiComponent.get().backResultManager()
  }

  val bitmapUtils: SingleProvider0<BitmapUtils> = provider {
    CommonUiComponent.get().bitmapUtils()
  }

  val dataUtils: SingleProvider0<DataUtils> = provider {
    DataUtils(CommonComponent.get().context())
  }

  val platformUtils: SingleProvider0<PlatformUtils> = provider {
    CommonComponent.get().platformUtils()
  }

  // Singleton provider whose instance is cached in Shank under the provider's own hash code
  private inline fun <T : Any> provider(crossinline factory: () -> T): SingleProvider0<T> =
    object : SingleProvider0<T> {
      @Synchronized
      override fun invoke(): T {
        // The cache key is this anonymous provider object's hash code, which is not overridden
        // here, so each provider val has its own cache slot.
        val hashCode = hashCode()
        @Suppress("UNCHECKED_CAST")
        var instance = Shank.internalSingletonInstanceCache.get(hashCode) as? T
        // @Synchronized locks this provider object, so concurrent first calls to the same provider
        // build the instance only once.
        if (instance == null) {
          instance = factory()
          Shank.internalSingletonInstanceCache.put(hashCode, instance)
        }
        return instance
      }
    }
}
