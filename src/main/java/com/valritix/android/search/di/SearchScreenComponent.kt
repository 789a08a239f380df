/*
 * Subcomponent, reached through SearchFeatureComponent.searchScreenComponent, that injects the
 * three search fragments with SearchScreenModule bindings under SearchScope.
 */
package com.valritix.android.search.di

import com.valritix.android.search.SearchFragment
import com.valritix.android.search.tag.TagSearchFragment
import com.valritix.android.search.user.UserSearchFragment
import dagger.Subcomponent

@Subcomponent(modules = [SearchScreenModule::class])
@SearchScope
interface SearchScreenComponent {
    fun inject(fragment: SearchFragment)
    fun inject(fragment: TagSearchFragment)
    fun inject(fragment: UserSearchFragment)
}
