/*
 * Lists quest states, each with an explicit int value running from 0 for UNKNOWN to 3 for
 * COLLECTED.
 */
package com.valritix.android.gluecodium.quest;

public enum QuestState {
    UNKNOWN(0),
    IN_PROGRESS(1),
    COLLECT(2),
    COLLECTED(3);

    public final int value;

    QuestState(int value) {
        this.value = value;
    }
}
