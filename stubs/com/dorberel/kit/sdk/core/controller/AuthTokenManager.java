// Stand-in for the Snapchat login kit's token manager (a sign-in service; no registry serves it).
// No Snapchat app grants a token here: a grant reports a failed login and the token stays null.
package com.dorberel.kit.sdk.core.controller;

public final class AuthTokenManager {
    private final LoginStateController loginStateController;

    public AuthTokenManager(LoginStateController loginStateController) {
        this.loginStateController = loginStateController;
    }

    public String getAccessToken() {
        return null;
    }

    public void startTokenGrant() {
        loginStateController.notifyLoginFailed();
    }
}
