// Stand-in for Facebook Login (a sign-in service). Facebook is not reachable here, so a login signs
// nobody in: it reports an error to the registered callback, later on the main thread (a real login
// answers only after its activity returns a result).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new ConcurrentHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (FacebookCallback<LoginResult> callback : callbacks.values()) {
                callback.onError(new FacebookException("Facebook login is not available"));
            }
        });
    }
}
