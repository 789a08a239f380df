// Stand-in for Snap's Login Kit (com.snap.loginkit), which no registry serves: a plain stand-in.
package com.snap.loginkit.exceptions;

public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
