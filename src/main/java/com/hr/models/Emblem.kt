/*
 * Wraps an emblem string in its own type, kept separate from plain strings.
 */
package com.hr.models

inline class Emblem(val value: String)
