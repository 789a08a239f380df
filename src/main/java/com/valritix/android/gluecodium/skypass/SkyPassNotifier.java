/*
 * Sends sky pass events to native code and registers Java listeners for them. There is no public
 * constructor, so instances come from getCurrent(). Each notify method has a matching observe
 * method, and each observe call returns an ObservationToken.
 */
package com.valritix.android.gluecodium.skypass;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

public final class SkyPassNotifier extends NativeBase {
    protected SkyPassNotifier(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private static native void disposeNativeHandle(long j);

    public static native SkyPassNotifier getCurrent();

    public native void notifyProgressUpdate(SkyPassProgress skyPassProgress);

    public native void notifySeasonEnded(SkyPass skyPass);

    public native void notifySeasonStarted(SkyPass skyPass);

    /**
     * Takes a SkyPassProgressChange listener. observeSeasonEnded and observeSeasonStarted both
     * take SkyPassChange, so one listener object can serve both season events.
     */
    public native ObservationToken observeProgress(SkyPassProgressChange skyPassProgressChange);

    public native ObservationToken observeSeasonEnded(SkyPassChange skyPassChange);

    public native ObservationToken observeSeasonStarted(SkyPassChange skyPassChange);

    @FunctionalInterface
    public interface SkyPassChange {
        void apply(SkyPass skyPass);
    }

    @FunctionalInterface
    public interface SkyPassProgressChange {
        void apply(SkyPassProgress skyPassProgress);
    }

    /**
     * Lets a callback owned by native code be held and called through the SkyPassChange interface.
     * SkyPassProgressChangeImpl does the same for progress listeners.
     */
    static class SkyPassChangeImpl extends NativeBase implements SkyPassChange {
        protected SkyPassChangeImpl(long nativeRef, Object marker) {
            super(nativeRef, new Disposer() {
                public void disposeNative(long nativeRef) {
                    disposeNativeHandle(nativeRef);
                }
            });
        }

        private static native void disposeNativeHandle(long j);

        public native void apply(SkyPass skyPass);
    }

    static class SkyPassProgressChangeImpl extends NativeBase implements SkyPassProgressChange {
        protected SkyPassProgressChangeImpl(long nativeRef, Object marker) {
            super(nativeRef, new Disposer() {
                public void disposeNative(long nativeRef) {
                    disposeNativeHandle(nativeRef);
                }
            });
        }

        private static native void disposeNativeHandle(long j);

        public native void apply(SkyPassProgress skyPassProgress);
    }
}
