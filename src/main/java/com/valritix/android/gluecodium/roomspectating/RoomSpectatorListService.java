/*
 * JNI binding for a paged spectator list. fetchNextSpectatorsPage hands a
 * RoomSpectatorListCallback to native code, while getAllSpectators, isNextPageAvailable and clear
 * are further native calls on the same handle. RoomSpectatorListCallbackImpl wraps a native handle
 * behind that callback interface, so a callback created on the native side can be used from Java
 * like a lambda.
 */
package com.valritix.android.gluecodium.roomspectating;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.user.User;

import java.util.List;

public final class RoomSpectatorListService extends NativeBase {

    /**
     * It has a single abstract method, so Java callers can pass a lambda or method reference to
     * fetchNextSpectatorsPage.
     */
    @FunctionalInterface
    public static interface RoomSpectatorListCallback {
        public void apply(List<User> users);
    }

    /**
     * Its apply forwards the list to native code. The anonymous disposer resolves
     * disposeNativeHandle to this nested class's own static method, not the outer service's, so
     * each handle is freed by its own type.
     */
    static class RoomSpectatorListCallbackImpl extends NativeBase implements RoomSpectatorListCallback {
        protected RoomSpectatorListCallbackImpl(long handle, Object stub) {
            super(
                handle,
                new Disposer() {
                    @Override
                    public void disposeNative(long handle) {
                        disposeNativeHandle(handle);
                    }
                }
            );
        }
        private static native void disposeNativeHandle(long nativeHandle);
        public native void apply(List<User> users);
    }

    public RoomSpectatorListService() {
        this(create(), null);
        // Called after the delegated constructor has stored the handle from create(), because this
        // instance native method needs that handle.
        cacheThisInstance();
    }

    protected RoomSpectatorListService(long handle, Object stub) {
        super(
            handle,
            new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            }
        );
    }
    
    private native void cacheThisInstance();
    private static native long create();
    private static native void disposeNativeHandle(long nativeHandle);
    public native void clear();
    public native void fetchNextSpectatorsPage(RoomSpectatorListCallback callback);
    public native List<User> getAllSpectators();
    public native boolean isNextPageAvailable();

}
