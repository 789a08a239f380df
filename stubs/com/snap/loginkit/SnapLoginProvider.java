// Stand-in for Snap's Login Kit (com.snap.loginkit), which no registry serves: a plain stand-in for
// the sign-in service. No Snapchat app is on this host, so a token grant starts and then fails.
package com.snap.loginkit;

import android.content.Context;
import com.snap.loginkit.exceptions.LoginException;
import java.util.ArrayList;
import java.util.List;

public final class SnapLoginProvider {
    private static final SnapLogin instance = new SnapLogin() {
        private final List<LoginStateCallback> callbacks = new ArrayList<>();

        @Override
        public void addLoginStateCallback(LoginStateCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeLoginStateCallback(LoginStateCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void startTokenGrant() {
            for (LoginStateCallback callback : new ArrayList<>(callbacks)) {
                callback.onStart();
                callback.onFailure(new LoginException("Snapchat is not installed"));
            }
        }
    };

    private SnapLoginProvider() {}

    public static SnapLogin get(Context context) {
        return instance;
    }
}
