/*
 * The single shared object that stands for no background music.
 */
package com.hr.models

object NoBackgroundMusic : BackgroundMusic()
