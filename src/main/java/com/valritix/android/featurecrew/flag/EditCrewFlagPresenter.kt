/*
 * Implements the flag-editing presenter contract on the base presenter, adding no members of its
 * own.
 */
package com.valritix.android.featurecrew.flag

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.featurecommon.base.BasePresenter

class EditCrewFlagPresenter(crewBridge: CrewBridge) : BasePresenter<Any>(), EditCrewFlagContract.Presenter
