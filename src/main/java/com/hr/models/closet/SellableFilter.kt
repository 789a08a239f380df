/*
 * Declares a class with no state; only whether PetFilter holds one matters.
 */
package com.hr.models.closet

class SellableFilter
