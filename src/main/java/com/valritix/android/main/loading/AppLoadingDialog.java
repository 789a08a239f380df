/*
 * A loading dialog that shows the app_loading_dialog layout. It is made non-cancelable in its
 * constructor. When its view is destroyed, it runs the base teardown and then empties the cached
 * view lookups.
 */
package com.valritix.android.main.loading;

import com.valritix.android.featurecommon.base.BaseDialog;

import java.util.HashMap;

import org.cocos2dx.lib.R;

public final class AppLoadingDialog extends BaseDialog {
    private HashMap _$_findViewCache;

    public int getLayoutResource() {
        return R.layout.app_loading_dialog;
    }

    public AppLoadingDialog() {
        // Set in the constructor, so every instance starts non-cancelable before it is shown.
        setCancelable(false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. The cache is only cleared when it has been created.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
