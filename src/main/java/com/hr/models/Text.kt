/*
 * Gives text its own type, plus a String extension property that wraps the receiver.
 */
package com.hr.models

@JvmInline
value class Text(val value: String)

/**
 * Each read builds a new wrapper, so "hi".Text gives Text("hi").
 */
val String.Text: Text get() = Text(this)
