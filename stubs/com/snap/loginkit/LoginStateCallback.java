// Stand-in for Snap's Login Kit (com.snap.loginkit), which no registry serves: a plain stand-in.
package com.snap.loginkit;

import com.snap.loginkit.exceptions.LoginException;

public interface LoginStateCallback {
    void onStart();

    void onSuccess(String accessToken);

    void onFailure(LoginException exception);

    void onLogout();
}
