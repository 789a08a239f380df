// Stand-in for the Snapchat login kit's login state controller (a sign-in service; no registry
// serves it): keeps the registered listeners and tells them the outcome of a token grant.
package com.dorberel.kit.sdk.core.controller;

import java.util.ArrayList;
import java.util.List;

public final class LoginStateController {

    public interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }

    private final List<OnLoginStateChangedListener> listeners = new ArrayList<>();

    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        listeners.remove(listener);
    }

    void notifyLoginFailed() {
        for (OnLoginStateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onLoginFailed();
        }
    }
}
