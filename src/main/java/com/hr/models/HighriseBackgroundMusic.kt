/*
 * Single shared BackgroundMusic instance, adding no state or behaviour of its own.
 */
package com.hr.models

object HighriseBackgroundMusic: BackgroundMusic()
