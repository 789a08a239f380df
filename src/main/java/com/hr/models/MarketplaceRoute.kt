/*
 * Marketplace entry route; as an object, every reference is the same instance.
 */
package com.hr.models

object MarketplaceRoute: AppRoute()
