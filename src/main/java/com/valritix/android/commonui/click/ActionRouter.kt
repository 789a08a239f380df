package com.valritix.android.commonui.click

/** The global click throttle under the name that the inventory adapters call. */
typealias ActionRouter = GlobalThrottler
