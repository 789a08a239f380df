/*
 * Builds the post-composing feature's objects with Shank providers: the two services are declared
 * with new and the view models with scoped. The text, image and video view models each take
 * composePostViewModel() as their parent. That parent view model uses both CreatePostService and
 * EditPostService, so one composer screen can create and edit posts. Both services reach the
 * server side through BridgeModule.feedBridge().
 */
package com.valritix.android.feed.compose

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featurecommon.notification.NotificationsModule
import com.valritix.android.feed.compose.image.ComposeImagePostViewModel
import com.valritix.android.feed.compose.text.ComposeTextPostViewModel
import com.valritix.android.feed.compose.video.ComposeVideoPostViewModel
import com.valritix.android.feed.compose.video.LocalVideoSource
import com.hr.AppModule
import com.hr.player.PlayerModule

import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.android.AppContextModule
import life.shank.new
import life.shank.scoped

object ComposePostModule {

    /**
     * CreatePostService takes the feed bridge plus bitmap utilities, while EditPostService below
     * needs only the bridge.
     */
    val createPostService: NewProvider0<CreatePostService> = new {
        CreatePostService(
            BridgeModule.feedBridge(),
            CommonShankModule.bitmapUtils()
        )
    }

    val editPostService: NewProvider0<EditPostService> = new {
        EditPostService(
            BridgeModule.feedBridge()
        )
    }

    /**
     * Joins creating and editing with back-result handling, sound playback and analytics, and the
     * type-specific view models below depend on it.
     */
    val composePostViewModel: ScopedProvider0<ComposePostViewModel> = scoped {
        ComposePostViewModel(
            createPostService(),
            editPostService(),
            CommonShankModule.backResultManager(),
            PlayerModule.soundsPlayer(),
            AppModule.analytics()
        )
    }

    // Text, image and video composers share the scope's ComposePostViewModel
    val composeTextPostViewModel: ScopedProvider0<ComposeTextPostViewModel> = scoped {
        // The text composer also gets the feed bridge and the local user bridge directly, besides
        // the parent view model.
        ComposeTextPostViewModel(
            composePostViewModel(),
            BridgeModule.feedBridge(),
            BridgeModule.localUserBridge()
        )
    }

    /**
     * The image composer calls createPostService() directly as well as reaching it through the
     * parent view model.
     */
    val composeImagePostViewModel: ScopedProvider0<ComposeImagePostViewModel> = scoped {
        ComposeImagePostViewModel(
            composePostViewModel(),
            createPostService()
        )
    }

    /**
     * Built from the application context taken from AppContextModule.
     */
    val localVideoSource: NewProvider0<LocalVideoSource> = new {
        LocalVideoSource(AppContextModule.appContext())
    }

    /**
     * Only the video composer gets the in-app notifications view model from NotificationsModule.
     */
    val composeVideoPostViewModel: ScopedProvider0<ComposeVideoPostViewModel> = scoped {
        ComposeVideoPostViewModel(
            composePostViewModel(),
            localVideoSource(),
            NotificationsModule.inAppNotificationsViewModel()
        )
    }
}
