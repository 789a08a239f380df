/*
 * Wraps a native service that takes an OutfitOfTheDaySubmission and reports the outcome as a
 * boolean through a SubmitOutfitOfTheDayCallback, not as a return value. The public constructor
 * gets the native handle from create and then calls cacheThisInstance on the new wrapper. The
 * protected constructor only wraps a handle that already exists.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class SubmitOutfitOfTheDayService extends NativeBase {
    protected SubmitOutfitOfTheDayService(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    public SubmitOutfitOfTheDayService() {
        this(create(), null);
        cacheThisInstance();
    }

    private static native long create();

    private native void cacheThisInstance();


    /**
     * Returns nothing; whether the submission succeeded is known only when callback.apply is
     * invoked.
     */
    public native void submitOutfitOfTheDay(OutfitOfTheDaySubmission submission, SubmitOutfitOfTheDayCallback callback);

    @FunctionalInterface
    public interface SubmitOutfitOfTheDayCallback {
        public abstract void apply(boolean success);
    }

    /**
     * Java face of a native-backed callback. apply is native, so calling it passes the success
     * flag into native code.
     */
    static class SubmitOutfitOfTheDayCallbackImpl extends NativeBase implements SubmitOutfitOfTheDayCallback {
        protected SubmitOutfitOfTheDayCallbackImpl(long nativeHandle, Object context) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        private static native void disposeNativeHandle(long nativeHandle);


        @Override
        public native void apply(boolean success);

    }
}
