/*
 * Provides the gifts screen presenter as GiftsContract.Presenter, taking the scheduler and
 * InboxBridge from the parent component's dependencies.
 */
package com.valritix.android.featuregifts.di

import com.valritix.android.bridge.InboxBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featuregifts.GiftsContract
import com.valritix.android.featuregifts.GiftsPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class GiftsScreenModule {

    @Provides
    fun provideGiftsPresenter(
        mainThreadScheduler: Scheduler,
        inboxBridge: InboxBridge
    ): GiftsContract.Presenter {
        // With no scope annotation, each injection builds a new presenter; resource utilities and
        // analytics come from static accessors, not from Dagger.
        return GiftsPresenter(
            mainThreadScheduler, inboxBridge, CommonShankModule.resourceUtils(),
            AppModule.analytics()
        )
    }
}
