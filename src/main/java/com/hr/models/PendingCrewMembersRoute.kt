package com.hr.models

/**
 * A single shared route object, using AppRoute's default settings and carrying no data.
 */
object PendingCrewMembersRoute : AppRoute()
