/*
 * Declares one injection method that supplies dependencies to a ClosetFragment.
 */
package com.valritix.android.closet.di

import com.valritix.android.closet.ClosetFragment

interface ClosetScreenComponent {
    fun inject(fragment: ClosetFragment)
}
