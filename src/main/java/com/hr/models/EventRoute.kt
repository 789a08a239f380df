/*
 * Single argument-free route object that passes true to AppRoute's constructor.
 */
package com.hr.models

object EventRoute : AppRoute(true)
