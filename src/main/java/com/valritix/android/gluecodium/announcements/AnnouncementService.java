/*
 * Fetches the announcement list through native code and hands it to a caller-supplied completion
 * instead of returning it. The public constructor gets a native handle from create(), wraps it
 * with a disposer, and only then registers the new instance through cacheThisInstance().
 */
package com.valritix.android.gluecodium.announcements;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class AnnouncementService extends NativeBase {
    public AnnouncementService() {
        // create() is static and runs before the object exists, while cacheThisInstance() is an
        // instance method, so it can only follow the delegated constructor.
        this(create(), null);
        cacheThisInstance();
    }

    protected AnnouncementService(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    @FunctionalInterface
    public interface AnnouncementListFetchCompletion {
        void apply(List<Announcement> components);
    }

    /** @hide */
    static class AnnouncementListFetchCompletionImpl extends NativeBase implements AnnouncementListFetchCompletion {
        /**
         * Wraps a completion whose body lives in native code, so apply is forwarded natively; each
         * wrapper has its own handle and disposer, separate from the service's.
         */
        protected AnnouncementListFetchCompletionImpl(long nativeHandle, Object object) {
            super(nativeHandle, new Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        @Override
        public native void apply(List<Announcement> components);

        private static native void disposeNativeHandle(long nativeHandle);
    }

    /**
     * The call returns nothing, so the announcements reach the caller only as the List given to
     * the handler's apply.
     */
    public native void fetchAnnouncementList(AnnouncementListFetchCompletion handler);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long nativeHandle);
}
