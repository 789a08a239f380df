package com.hr.ui.users

import com.hr.users.FriendsSource
import com.hr.users.RecentUsersSource
import com.valritix.android.bridge.BridgeModule
import life.shank.NewProvider0
import life.shank.new

object UsersModule {
    val friendsSource: NewProvider0<FriendsSource> = new { BridgeModule.feedBridge() }

    val recentUsersSource: NewProvider0<RecentUsersSource> = new { BridgeModule.userBridge() }
}
