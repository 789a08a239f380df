// Stand-in for Snap Login Kit (a sign-in service). Snapchat is not reachable here, so a token grant
// signs nobody in: it reports a failure to each login state callback.
package com.snap.loginkit;

import com.snap.loginkit.exceptions.LoginException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnapLogin {
    private final CopyOnWriteArrayList<LoginStateCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addLoginStateCallback(LoginStateCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeLoginStateCallback(LoginStateCallback callback) {
        callbacks.remove(callback);
    }

    public void startTokenGrant() {
        for (LoginStateCallback callback : callbacks) {
            callback.onStart();
            callback.onFailure(new LoginException("Snapchat login is not available"));
        }
    }
}
