/*
 * Single shared route to the safety-lock settings, carrying no data of its own.
 */
package com.hr.models

object SafetyLockSettingsRoute : AppRoute()
