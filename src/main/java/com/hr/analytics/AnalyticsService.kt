/*
 * An interface that declares no members.
 */
package com.hr.analytics

interface AnalyticsService
