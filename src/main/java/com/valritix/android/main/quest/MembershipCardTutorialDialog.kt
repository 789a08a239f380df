package com.valritix.android.main.quest

import com.valritix.android.bridge.GameBridge
import com.valritix.android.featurecommon.dialog.BaseDialogFragment

/**
 * The membership card tutorial dialog, as far as its members injector
 * (MembershipCardTutorialDialog_MembersInjector) uses it: the game bridge it is given.
 */
class MembershipCardTutorialDialog : BaseDialogFragment() {
    lateinit var gameBridge: GameBridge
}
