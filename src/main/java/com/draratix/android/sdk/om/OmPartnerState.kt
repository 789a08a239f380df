/*
 * Groups one partner with its optional session and events, both starting null.
 */
package com.draratix.android.sdk.om

import omadsession.AdEvents
import omadsession.AdSessionImpl
import omadsession.OmPartner

internal class OmPartnerState(val partner: OmPartner) {
    var session: AdSessionImpl? = null
    var events: AdEvents? = null
}
