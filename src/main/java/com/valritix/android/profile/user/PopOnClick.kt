/*
 * Click handler that ignores the view and pops the current screen from the app router.
 */
package com.valritix.android.profile.user

import android.view.View

import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule

internal val PopOnClick = { _: View -> (NavigationModule.router() as NavigationComponentRouter).pop() }
