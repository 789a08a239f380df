/*
 * Sets SocialLabelTextView's deepLinker by writing the field directly, so that field must stay
 * package-visible.
 */
package com.valritix.android.featurecommon.label;

import com.valritix.android.commonui.DeepLinker;

public final class SocialLabelTextView_MembersInjector {
  public static void injectDeepLinker(SocialLabelTextView instance, DeepLinker deepLinker) {
    instance.deepLinker = deepLinker;
  }
}
