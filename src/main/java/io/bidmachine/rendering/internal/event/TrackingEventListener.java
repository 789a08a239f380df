/*
 * Sends tracking for an event key, using a url and a list of click urls and completing through a
 * Callback, or for a task described by TaskParams, completing through a NoArgAction.
 */
package io.bidmachine.rendering.internal.event;

import functions.Callback;
import functions.NoArgAction;

import io.bidmachine.rendering.model.EventType;
import io.bidmachine.rendering.model.TaskParams;

import java.util.List;

public interface TrackingEventListener {

    void trackEvent(String key,
                    EventType eventType,
                    String url,
                    List clickUrlList,
                    Callback callback);

    void trackTask(EventType eventType,
                   TaskParams taskParams,
                   List urlList,
                   NoArgAction completeCallback);
}
