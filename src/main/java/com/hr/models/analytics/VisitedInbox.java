/*
 * Defines the analytics event logged when the messenger inbox is visited, as a single shared
 * instance with a fixed event name and a fixed attribute map.
 */
package com.hr.models.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class VisitedInbox implements Event {
    public static final VisitedInbox INSTANCE = new VisitedInbox();

    public String getAlphaNumName() {
        return Event.DefaultImpls.getAlphaNumName(this);
    }

    public String getName() {
        return "Messenger - Visited Inbox";
    }

    private VisitedInbox() {
    }

    /**
     * The map always reports conversations_deleted as 0.
     */
    public Map<String, Object> getAttributes() {
        return MapsKt.mapOf(TuplesKt.<String, Object>to("conversations_deleted", 0));
    }
}
