/*
 * Performs a gacha spin in native code: spinGacha takes a GachaSpin request and reports the
 * SpinGachaResult through a SpinGachaCallback instead of returning it. The public constructor
 * creates the native object and then calls cacheThisInstance, while the protected constructor
 * wraps an existing pointer. SpinGachaCallbackImpl lets a natively implemented callback be handed
 * around as a SpinGachaCallback.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class SpinGachaService extends NativeBase {

    /**
     * Single-method interface, so callers can pass a lambda to spinGacha.
     */
    @FunctionalInterface
    public interface SpinGachaCallback {

        void apply(SpinGachaResult result);
    }

    static class SpinGachaCallbackImpl extends NativeBase implements SpinGachaCallback {


        protected SpinGachaCallbackImpl(long cppPointer, Object nonNativeDataObject) {
            // Resolves to SpinGachaCallbackImpl's own disposeNativeHandle, the nearest enclosing
            // declaration.
            super(cppPointer, new NativeBase.Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(SpinGachaResult result);
        private static native void disposeNativeHandle(long _handle);

    }

    public SpinGachaService() {

        this(create(), null);
        cacheThisInstance();
    }

    protected SpinGachaService(long cppPointer, Object nonNativeDataObject) {
        super(cppPointer, new NativeBase.Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Returns nothing; the result arrives later through callback.apply.
     */
    public native void spinGacha(GachaSpin spin, SpinGachaCallback callback);
    private static native void disposeNativeHandle(long _handle);

    private native void cacheThisInstance();
    private static native long create();
}
