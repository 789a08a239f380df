/*
 * Pairs a quest id with its QuestState; both fields are public and mutable.
 */
package com.valritix.android.gluecodium.quest;

public final class Quest {

    public String id;
    public QuestState state;

    public Quest(String id, QuestState state) {
        this.id = id;
        this.state = state;
    }
}
