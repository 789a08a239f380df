// Stand-in for Snap's Login Kit (com.snap.loginkit), which no registry serves: a plain stand-in.
package com.snap.loginkit;

public interface SnapLogin {
    void addLoginStateCallback(LoginStateCallback callback);

    void removeLoginStateCallback(LoginStateCallback callback);

    void startTokenGrant();
}
