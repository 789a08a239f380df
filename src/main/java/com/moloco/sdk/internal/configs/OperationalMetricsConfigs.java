package com.moloco.sdk.internal.configs;

import androidx.annotation.VisibleForTesting;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration owner for SDK Operation Metrics.
 *
 * <p>Static config includes only endpoint.
 */
public final class OperationalMetricsConfigs {

    /**
     * Endpoint URL for SDK operational metrics.
     *
     * <p>Hard-coded to a fixed endpoint.
     */
    @NotNull
    public static final String ENDPOINT_URL;

    /**
     * Endpoint configuration with a fixed request timeout for operation metrics.
     */
    @NotNull
    public static final MetricsEndpointConfig ENDPOINT_CONFIG;

    static {
        // The URL is stored twice, once here and once inside ENDPOINT_CONFIG, so both literals
        // must be edited together or the getters will disagree.
        ENDPOINT_URL = "https://metrics.example/v1/sdk/send/metrics/operational";
        // The second argument is the request timeout for metrics calls; its unit is set by
        // MetricsEndpointConfig.
        ENDPOINT_CONFIG = new MetricsEndpointConfig("https://metrics.example/v1/sdk/send/metrics/operational", 600);
    }

    /** Retrieves the endpoint URL. */
    @NotNull
    public static final String getEndpointUrl() {
        return ENDPOINT_URL;
    }

    /**
     * Has nothing to reset because both fields are static finals fixed at class load.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static void resetForTesting() {}

    /** Retrieves the endpoint config. */
    @NotNull
    public static final MetricsEndpointConfig getEndpointConfig() {
        return ENDPOINT_CONFIG;
    }
}
