package com.valritix.android.gluecodium.startercampaign;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.quest.StarterCampaign;
import com.valritix.android.gluecodium.shared.ObservationToken;

/**
 * Java handle to a native notifier; instances come only from getCurrent or native code, since the
 * constructor is protected.
 */
@SuppressWarnings("ALL")
public final  class StarterCampaignNotifier extends NativeBase {
    /** @exclude */
    protected StarterCampaignNotifier(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native object through this class's own disposeNativeHandle, so
        // the handle must not be released elsewhere.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * This method notifies all observers about the update. Specifically, All bound lambdas will be called with the (same) given parameter of this function in the order they were added.
     * @param update observers will be notified with this value
     */
    public native void notifyCampaignUpdate(@NonNull StarterCampaign update);

    /**
     * Add the given lambda to the list of observers that will be notified when the value changes.
     * @param lambda Lambda to add
     */
    public native ObservationToken observeCampaign(@NonNull StarterCampaignChange lambda);

    /**
     * Returns the notifier held on the native side; callers share it rather than building their
     * own.
     */
    public static native StarterCampaignNotifier getCurrent();

    private static native void disposeNativeHandle(long handle);
    /**
     * Observers passed to observeCampaign implement this; apply receives the same update value for
     * every observer.
     */
    @FunctionalInterface
    public interface StarterCampaignChange {
        public abstract void apply(@NonNull StarterCampaign quest);
    }

    /**
     * Wraps a callback that lives natively so native code can hand it to Java as a
     * StarterCampaignChange.
     */
    static class StarterCampaignChangeImpl extends NativeBase implements StarterCampaignChange {
        /** @exclude */
        protected StarterCampaignChangeImpl(long nativeHandle, java.lang.Object context) {
            super(nativeHandle, new Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(@NonNull StarterCampaign quest);

        private static native void disposeNativeHandle(long handle);
    }

}
