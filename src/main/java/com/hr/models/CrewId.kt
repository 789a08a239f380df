/*
 * Gives crew ids their own type over a String, so other strings cannot be passed in their place.
 */
package com.hr.models

inline class CrewId(val value: String)
