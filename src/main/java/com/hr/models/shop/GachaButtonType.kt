/*
 * Three kinds of gacha button: Free, Ad and Paid.
 */
package com.hr.models.shop

enum class GachaButtonType { Free, Ad, Paid }
