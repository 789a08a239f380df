/*
 * JNI binding for a native room-invite sender. The no-argument constructor gets a native handle
 * from create(), hands it to NativeBase with a disposer that frees it through disposeNativeHandle,
 * and then calls cacheThisInstance. sendRoomInvite passes a user id and a BooleanCallback straight
 * to native code.
 */
package com.valritix.android.gluecodium.roominvite;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

public final class SendRoomInviteService extends NativeBase {

    public SendRoomInviteService() {
        this(create(), null);
        // This runs only after this(...) has stored the handle in NativeBase, so the instance
        // native call already has a handle behind it.
        cacheThisInstance();
    }

    protected SendRoomInviteService(long handle, Object stub) {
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
    public native void sendRoomInvite(String userId, BooleanCallback callback);

}
