package com.valritix.android.udc

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.feed.di.FeedFeatureComponent
import life.shank.scoped

object UDCModule {
    /** One contest screen's model, shared by the screen and its browse page. */
    val udcViewModel = scoped { ->
        UserDesignContestViewModel(
            BridgeModule.userDesignContestService(),
            CommonShankModule.dataUtils(),
            FeedFeatureComponent.get().feedDataSourceProvider()
        )
    }
}
