// Stand-in for the Snapchat login kit's token manager (a sign-in service; no registry serves it).
// No Snapchat app grants a token here: a grant reports a failed login and the token stays null.
// The failure comes on the main looper after the call returns, as the real grant answers after the app.
package com.dorberel.kit.sdk.core.controller;

import android.os.Handler;
import android.os.Looper;

public final class AuthTokenManager {
    private final LoginStateController loginStateController;

    public AuthTokenManager(LoginStateController loginStateController) {
        this.loginStateController = loginStateController;
    }

    public String getAccessToken() {
        return null;
    }

    public void startTokenGrant() {
        new Handler(Looper.getMainLooper()).post(loginStateController::notifyLoginFailed);
    }
}
