/*
 * Broadcasts item collection updates to observers, with both publishing and observing done by
 * native methods. Callers get the shared instance from getCurrent, since the class has no public
 * constructor. notifyItemCollectionUpdated sends an ItemCollectionUpdate.
 * observeItemCollectionUpdated registers an ItemCollectionUpdateObserver and returns an
 * ObservationToken, whose invalidate stops that observer's notifications.
 */
package com.valritix.android.gluecodium.shop;

/**
 * Provider of item collection update notifications
 */
public final class ItemCollectionUpdateNotifier extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * Callback for notifications that item collection have been updated
     */
    @FunctionalInterface
    public interface ItemCollectionUpdateObserver {
        void apply(ItemCollectionUpdate param1);
    }

    /**
     * Wraps an observer that lives on the native side; apply forwards the update into native code.
     */
    static class ItemCollectionUpdateObserverImpl extends com.valritix.android.gluecodium.internal.NativeBase
            implements ItemCollectionUpdateObserver {
        protected ItemCollectionUpdateObserverImpl(long nativeHandle, Object obj) {
            super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        private static native void disposeNativeHandle(long nativeHandle);

        /**
         * Invoke callback.
         */
        @Override
        public native void apply(ItemCollectionUpdate param1);
    }

    /**
     * Protected, so outside the package and subclasses an instance is reached only through
     * getCurrent.
     */
    protected ItemCollectionUpdateNotifier(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Singleton instance of provider
     */
    public static native ItemCollectionUpdateNotifier getCurrent();

    /**
     * Notify observers of item collection update
     */
    public native void notifyItemCollectionUpdated(ItemCollectionUpdate update);

    /**
     * Receive item collection update notification
     */
    public native com.valritix.android.gluecodium.shared.ObservationToken observeItemCollectionUpdated(ItemCollectionUpdateObserver observer);
}
