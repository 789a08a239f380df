/*
 * An implementation of HomeRouter that adds no members of its own.
 */
package com.valritix.android.navigation;

import com.valritix.android.routing.HomeRouter;

public final class HomeRouterImpl implements HomeRouter {
}
