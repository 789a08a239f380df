/*
 * Wraps a native object that takes login, socket and room events through five void calls and
 * reports the resulting ApplicationState through getState. Every method is native, so the Java
 * side only forwards the calls.
 */
package com.valritix.android.gluecodium.state;

import com.valritix.android.gluecodium.internal.NativeBase;

@SuppressWarnings("ALL")
public final  class ApplicationStateRepository extends NativeBase {
    public ApplicationStateRepository() {
        this(create(), null);

        // This runs after this(...) has passed the handle from create() to NativeBase, because it
        // is called on the built instance.
        cacheThisInstance();
    }

    /** @exclude */
    protected ApplicationStateRepository(long nativeHandle, java.lang.Object context) {
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    public native void userLoggedIn();

    public native void userLoggedOut();

    public native void socketConnected();

    public native void socketDisconnected();

    public native void roomJoined();

    public native ApplicationState getState();

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
}
