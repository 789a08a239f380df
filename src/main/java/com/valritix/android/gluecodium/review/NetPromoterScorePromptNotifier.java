/*
 * Wraps a native notifier for the net promoter score prompt. getCurrent obtains an instance from
 * native code, and observeShowNetPromoterScorePrompt registers an EmptyCallback and returns an
 * ObservationToken. notifyShowNetPromoterScorePrompt raises the event on the native side.
 */
package com.valritix.android.gluecodium.review;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.EmptyCallback;
import com.valritix.android.gluecodium.shared.ObservationToken;

public final class NetPromoterScorePromptNotifier extends NativeBase {
    /**
     * Has no public constructor, so code outside this package gets instances only through
     * getCurrent.
     */
    protected NetPromoterScorePromptNotifier(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    public static native NetPromoterScorePromptNotifier getCurrent();

    public native void notifyShowNetPromoterScorePrompt();

    public native ObservationToken observeShowNetPromoterScorePrompt(EmptyCallback callback);

}
