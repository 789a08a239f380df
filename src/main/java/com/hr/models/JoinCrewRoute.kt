/*
 * Singleton route for joining a crew; it carries no arguments.
 */
package com.hr.models

data object JoinCrewRoute: AppRoute()
