// Stand-in for Snap Login Kit's login error (see com.snap.loginkit.SnapLogin).
package com.snap.loginkit.exceptions;

public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
