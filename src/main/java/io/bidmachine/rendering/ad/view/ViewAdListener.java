/*
 * Fixes AdListener's type parameter to AdView, so callbacks receive that view type.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.ad.AdListener;

public interface ViewAdListener extends AdListener<AdView> {
}
