package com.valritix.android.gluecodium.analytics;

/**
 * Service for mobile analytics reporting.
 */
public interface AnalyticsReportingService {
    /**
     * The event data is passed as a JSON string, not as a structured object.
     */
    void reportEvent(String eventName, String jsonEventData);
}
