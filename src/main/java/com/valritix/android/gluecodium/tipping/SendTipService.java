package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

/**
 * Java handle to the native tip-sending service; there is one method per receiver kind.
 */
@SuppressWarnings("ALL")
public final  class SendTipService extends NativeBase {
    public SendTipService() {
        // The native object must exist before cacheThisInstance is called.
        this(create(), null);

        cacheThisInstance();
    }

    /** @exclude */
    protected SendTipService(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native service via disposeNativeHandle.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Sends tip to the player.
     * @param user The user.
     * @param form The currency and message to send.
     * @param callback The callback used to handle the response.
     */
    public native void sendTip(@NonNull SendTipUserReceiver user, @NonNull SendTipForm form, @NonNull BooleanCallback callback);

    /**
     * Sends tip to the virtual world.
     * @param user The user.
     * @param form The currency and message to send.
     * @param callback The callback used to handle the response.
     */
    public native void sendVirtualWorldTip(@NonNull SendTipUserReceiver user, @NonNull SendTipForm form, @NonNull BooleanCallback callback);

    /**
     * Sends tip to the tip jar.
     * @param tipJar The tip jar.
     * @param form The currency and message to send.
     * @param callback The callback used to handle the response.
     */
    public native void sendTipJarTip(@NonNull SendTipJarReceiver tipJar, @NonNull SendTipForm form, @NonNull BooleanCallback callback);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
}
