package com.hr.userGrab

/**
 * Represents the items used to configure a grab in Grab Setup.
 */
sealed class GrabSetupDisplayItem
