/*
 * Names each sound effect together with the audio file it plays.
 */
package com.valritix.android.jmodel.sound.model

enum class Sound(val fileName: String) {
    SFX_SLIDE("sfx_portal_slide.aac");
}
