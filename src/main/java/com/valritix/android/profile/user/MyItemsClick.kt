/*
 * Click handler that ignores the view and pushes MyItemsRoute onto the app router, cast to
 * NavigationComponentRouter.
 */
package com.valritix.android.profile.user

import android.view.View

import com.hr.models.MyItemsRoute
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule

internal val MyItemsClick = { view: View -> (NavigationModule.router() as NavigationComponentRouter).push(MyItemsRoute) }
