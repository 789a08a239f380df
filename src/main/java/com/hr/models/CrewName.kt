/*
 * Wraps a crew name string in a distinct type, checked at compile time.
 */
package com.hr.models

inline class CrewName(val value: String)
