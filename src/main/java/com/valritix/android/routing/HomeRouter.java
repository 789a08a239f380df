/*
 * A marker routing type for the home screen, with no methods declared.
 */
package com.valritix.android.routing;

public interface HomeRouter {
}
