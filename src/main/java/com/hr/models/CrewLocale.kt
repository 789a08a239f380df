/*
 * Wraps a crew locale string in a distinct type, checked at compile time.
 */
package com.hr.models

inline class CrewLocale(val value: String)
