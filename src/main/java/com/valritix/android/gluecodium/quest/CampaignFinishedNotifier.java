/*
 * Wraps a native object that carries campaign-finished events. Callers get an instance through
 * getCurrent and register a CampaignFinishedObserver with observeCampaignFinished, which returns
 * an ObservationToken. notifyCampaignFinished hands a Campaign to the native side.
 * CampaignFinishedObserverImpl lets a native-backed observer be used in Java as the same
 * functional interface, and its apply calls straight into native code.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

public final class CampaignFinishedNotifier extends NativeBase {
    /**
     * Not public: the Disposer forwards the handle to this class's own disposeNativeHandle, so
     * each wrapper type disposes through its own native entry point.
     */
    protected CampaignFinishedNotifier(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    public native void notifyCampaignFinished(Campaign campaign);

    /**
     * The returned token is the caller's only handle on this registration, so it should be kept as
     * long as the observer is meant to stay registered.
     */
    public native ObservationToken observeCampaignFinished(CampaignFinishedObserver observer);

    public static native CampaignFinishedNotifier getCurrent();

    @FunctionalInterface
    public interface CampaignFinishedObserver {
        public abstract void apply(Campaign campaign);
    }

    static class CampaignFinishedObserverImpl extends NativeBase implements CampaignFinishedObserver {
        protected CampaignFinishedObserverImpl(long nativeHandle, Object context) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        private static native void disposeNativeHandle(long nativeHandle);


        @Override
        public native void apply(Campaign campaign);

    }
}
