/*
 * The single shared idle emote, built with the emote key "idle".
 */
package com.valritix.android.jmodel.room.model;

public final class Idle extends IdleEmote {
    public static final Idle INSTANCE = new Idle();

    private Idle() {
        super("idle");
    }
}
