/*
 * Fetches a Gacha by id through native code and hands it to a FetchGachaCallback instead of
 * returning it. The public constructor creates the native object and then registers the wrapper
 * with cacheThisInstance; the protected constructor wraps an existing native pointer.
 * FetchGachaCallbackImpl lets a natively implemented callback be used as a FetchGachaCallback.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class FetchGachaService extends NativeBase {

    /**
     * Single-method interface, so a lambda can be passed to fetchGacha.
     */
    @FunctionalInterface
    public interface FetchGachaCallback {

        void apply(Gacha gacha);
    }

    static class FetchGachaCallbackImpl extends NativeBase implements FetchGachaCallback {


        protected FetchGachaCallbackImpl(long cppPointer, Object nonNativeDataObject) {
            super(cppPointer, new NativeBase.Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(Gacha gacha);
        private static native void disposeNativeHandle(long _handle);

    }

    /**
     * create runs before the wrapper exists and cacheThisInstance after, the order the leading
     * this(...) call forces.
     */
    public FetchGachaService() {

        this(create(), null);
        cacheThisInstance();
    }

    protected FetchGachaService(long cppPointer, Object nonNativeDataObject) {
        super(cppPointer, new NativeBase.Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Returns nothing; the Gacha arrives through callback.apply, at a time decided on the native
     * side.
     */
    public native void fetchGacha(String id, FetchGachaCallback callback);
    private static native void disposeNativeHandle(long _handle);

    private native void cacheThisInstance();
    private static native long create();
}
