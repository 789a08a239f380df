/*
 * Subcomponent, reached through ProfileFeatureComponent.profileScreenComponent(), that fills the
 * @Inject fields of the profile fragments. Presenters come from ProfileScreenModule, and other
 * objects come from the parent's dependencies.
 */
package com.valritix.android.profile.di

import com.valritix.android.profile.edit.EditProfileFragment
import com.valritix.android.profile.user.UserProfileFragment
import com.valritix.android.profile.user.UserProfilePostListFragment
import com.valritix.android.profile.user.UserProfileRoomsFragment
import com.valritix.android.profile.user.storefront.UserProfileStorefrontFragment
import dagger.Subcomponent

@Subcomponent(
    modules = [ProfileScreenModule::class]
)
interface ProfileScreenComponent{
    /**
     * Each fragment calls its own overload from inject(), so a new fragment needs its own method
     * here.
     */
    fun inject(editProfileFragment: EditProfileFragment)
    fun inject(userProfileRoomsFragment: UserProfileRoomsFragment)
    fun inject(userProfileFragment: UserProfileFragment)
    fun inject(userProfilePostListFragment: UserProfilePostListFragment)
    fun inject(userProfileStorefrontFragment: UserProfileStorefrontFragment)
}
