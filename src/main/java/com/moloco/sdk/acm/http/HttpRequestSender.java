package com.moloco.sdk.acm.http;

import functions.Callback;

import io.ktor.http.HeadersBuilder;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Simple interface that abstracts HTTP communication for ACM components.
 */
public interface HttpRequestSender {

    /**
     * Executes an HTTP request and returns the raw response body.
     *
     * @param request HTTP request to send
     * @param configure hook that configures the request headers
     * @param continuation coroutine continuation for suspension
     * @return Result containing the response body as a String
     */
    @Nullable
    Object sendRequest(@NotNull HttpRequest request,
                       @NotNull Callback<? super HeadersBuilder, Unit> configure,
                       @NotNull Continuation<? super Result<String>> continuation);
}
