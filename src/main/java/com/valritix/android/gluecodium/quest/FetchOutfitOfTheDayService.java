/*
 * Wraps a native service that fetches the outfit of the day. The result comes back through a
 * FetchOutfitOfTheDayCallback rather than a return value. The public constructor gets the handle
 * from create and then calls cacheThisInstance, and only after that is fetchOutfitOfTheDay called
 * on the wrapper.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class FetchOutfitOfTheDayService extends NativeBase {
    protected FetchOutfitOfTheDayService(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    public FetchOutfitOfTheDayService() {
        this(create(), null);
        cacheThisInstance();
    }

    private static native long create();

    private native void cacheThisInstance();


    /**
     * The forceRefresh flag and the callback both go straight to native code. The OutfitOfTheDay
     * reaches the caller only through callback.apply.
     */
    public native void fetchOutfitOfTheDay(boolean forceRefresh, FetchOutfitOfTheDayCallback callback);

    @FunctionalInterface
    public interface FetchOutfitOfTheDayCallback {
        public abstract void apply(OutfitOfTheDay outfitOfTheDay);
    }

    /**
     * Java view of a native callback handle. Because apply is itself native, invoking it runs the
     * native implementation with the given OutfitOfTheDay.
     */
    static class FetchOutfitOfTheDayCallbackImpl extends NativeBase implements FetchOutfitOfTheDayCallback {
        protected FetchOutfitOfTheDayCallbackImpl(long nativeHandle, Object context) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        private static native void disposeNativeHandle(long nativeHandle);


        @Override
        public native void apply(OutfitOfTheDay outfitOfTheDay);

    }
}
