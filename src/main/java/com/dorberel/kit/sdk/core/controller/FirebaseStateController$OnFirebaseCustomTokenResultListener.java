/*
 * Callback that reports either a custom token string or a failure reason.
 */
package com.dorberel.kit.sdk.core.controller;

public interface FirebaseStateController$OnFirebaseCustomTokenResultListener {

    void onSuccess(String customToken);

    void onFailure(OAuthFailureReason reason);
}
