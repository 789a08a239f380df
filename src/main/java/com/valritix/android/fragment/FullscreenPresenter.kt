/*
 * Empty presenter that satisfies both FullscreenContract.Presenter and BasePresenter, which the
 * fragment's cast needs.
 */
package com.valritix.android.fragment

import com.valritix.android.featurecommon.base.BasePresenter

class FullscreenPresenter : BasePresenter<Any>(), FullscreenContract.Presenter {
}
