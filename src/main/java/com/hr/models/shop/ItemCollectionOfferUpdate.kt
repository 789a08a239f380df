/*
 * Pairs an offer index with a section index to locate one offer.
 */
package com.hr.models.shop

data class ItemCollectionOfferUpdate(val offerIndex: Int, val sectionIndex: Int)
