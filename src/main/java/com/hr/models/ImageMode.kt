/*
 * Enum of three image modes, so a when over it needs no else branch.
 */
package com.hr.models

enum class ImageMode { Single, Dual, Pack }
