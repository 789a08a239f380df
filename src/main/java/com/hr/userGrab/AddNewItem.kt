package com.hr.userGrab

/** A minimal item with no fields */
object AddNewItem : GrabSetupDisplayItem()
