/*
 * Wraps an emblem color string in its own type, kept separate from other colors.
 */
package com.hr.models

inline class EmblemColor(val value: String)
