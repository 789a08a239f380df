package com.hr.analytics

/** The names the tracking events give their parts; each is the plain value the trackers pass. */
typealias EventName = String
typealias Attributes = Map<String, Any>
typealias PlayerCrewId = String
typealias InventoryItemId = String
typealias AppSaleId = String
