// Stand-in for the Snapchat login kit's entry point (a sign-in service; no registry serves it).
// Sign-in is not rebuilt: there is no Snapchat app to grant a token, so a grant fails and no
// access token is ever held.
package com.dorberel.kit.sdk;

import android.content.Context;

import com.dorberel.kit.sdk.core.controller.AuthTokenManager;
import com.dorberel.kit.sdk.core.controller.LoginStateController;

public final class SnapLogin {
    private static final LoginStateController LOGIN_STATE_CONTROLLER = new LoginStateController();
    private static final AuthTokenManager AUTH_TOKEN_MANAGER = new AuthTokenManager(LOGIN_STATE_CONTROLLER);

    private SnapLogin() {}

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return AUTH_TOKEN_MANAGER;
    }

    public static LoginStateController getLoginStateController(Context context) {
        return LOGIN_STATE_CONTROLLER;
    }
}
