/*
 * Wraps a pattern color string in its own type, kept separate from emblem colors.
 */
package com.hr.models

inline class PatternColor(val value: String)
