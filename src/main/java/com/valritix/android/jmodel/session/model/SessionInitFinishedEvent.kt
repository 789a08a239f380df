/*
 * A marker event with no state; instances compare by identity.
 */
package com.valritix.android.jmodel.session.model

class SessionInitFinishedEvent
