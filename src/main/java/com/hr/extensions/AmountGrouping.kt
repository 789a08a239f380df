package com.hr.extensions

import com.hr.models.Amount

/** An item amount with thousands grouped, as for a plain Int. */
fun Amount.getAsGroupedToThousands() = value.getAsGroupedToThousands()

val Amount.asGroupedToThousands: String @JvmName("asGroupedToThousandsOfAmount") get() = value.getAsGroupedToThousands()
