/*
 * Declares a suspending lookup that takes one ad unit id and yields either a BidToken or a
 * BidTokenError, carried in a ResultWrapper.
 */
package com.moloco.sdk.internal.bidtoken;

import com.moloco.sdk.internal.BidTokenError;
import com.moloco.sdk.internal.ResultWrapper;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidTokenFetcher {
    /**
     * Fetches a bid token for the given adUnitId.
     */
    @Nullable
    Object fetchBidToken(@NotNull String adUnitId,
                                  @NotNull Continuation<? super ResultWrapper<BidToken, BidTokenError>> continuation);
}
