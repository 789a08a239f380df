/*
 * Contract for fetching custom currency thumbnails ahead of use, by id.
 */
package com.hr.currency

interface CustomCurrencyPreloader {
    suspend fun preloadThumbnails(ids: List<String>)
}
