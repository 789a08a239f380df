package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.scheduling.DispatcherProvider;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Holds on to the dispatchers used by components in the bid token flow.
 */
public final class BidTokenDispatchers {
    @NotNull
    public static final CoroutineContext ioDispatcher = DispatcherProvider.getInstance().getIo();

    /**
     * Returns the dispatcher resolved once at class load, so later changes to the provider are not
     * picked up here.
     */
    public static final CoroutineContext getIoDispatcher() {
        return ioDispatcher;
    }
}
