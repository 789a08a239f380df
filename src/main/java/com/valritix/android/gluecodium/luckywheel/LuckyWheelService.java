/*
 * Java side of a native object that fetches the lucky wheel and performs spins. Neither call
 * returns a value. The wheel or the spin outcome is passed later to the completion callback the
 * caller supplies. Each callback type has a package-private Impl class that wraps a native handle.
 * This lets a callback backed by native code stand in for the Java interface, with its apply
 * forwarding to native code.
 */
package com.valritix.android.gluecodium.luckywheel;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class LuckyWheelService extends NativeBase {
    public LuckyWheelService() {
        // Native create supplies the handle, and the protected constructor registers it with a
        // disposer. Only then is cacheThisInstance called on the finished object.
        this(create(), null);
        cacheThisInstance();
    }

    protected LuckyWheelService(final long nativeHandle, final Object typeTag) {
        // The disposer sends release of the handle to this class's own native disposeNativeHandle;
        // each nested Impl routes to its own method in the same way.
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void fetchLuckyWheel(LuckyWheelService.LuckyWheelFetchCompletion completion);

    /**
     * The requested spin type goes to native code. The outcome, including the won reward and its
     * index, reaches the caller only through the completion.
     */
    public native void spinLuckyWheel(NextLuckyWheelSpinType spinType, LuckyWheelService.LuckyWheelSpinCompletion completion);

    private native void cacheThisInstance();

    /**
     * Marked as a functional interface, so callers can pass a lambda that receives the fetched
     * wheel.
     */
    @FunctionalInterface
    public interface LuckyWheelFetchCompletion {
        void apply(LuckyWheel response);
    }

    static class LuckyWheelFetchCompletionImpl extends NativeBase implements LuckyWheelFetchCompletion {
        protected LuckyWheelFetchCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(LuckyWheel response);
    }

    @FunctionalInterface
    public interface LuckyWheelSpinCompletion {
        void apply(LuckyWheelSpinResult response);
    }

    static class LuckyWheelSpinCompletionImpl extends NativeBase implements LuckyWheelSpinCompletion {
        protected LuckyWheelSpinCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(LuckyWheelSpinResult response);
    }
}
