/*
 * Holds a StarterCampaign in a native object, read through getCampaign and replaced through
 * setCampaign. The public constructor creates that native object with create() and then calls
 * cacheThisInstance, while the protected constructor wraps a handle that already exists.
 */
package com.valritix.android.gluecodium.startercampaign;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.quest.StarterCampaign;

@SuppressWarnings("ALL")
public final  class StarterCampaignRepository extends NativeBase {
    public StarterCampaignRepository() {
        this(create(), null);

        // This is an instance native call, so it can only run once this(...) has stored the handle
        // from create().
        cacheThisInstance();
    }

    /** @exclude */
    protected StarterCampaignRepository(long nativeHandle, java.lang.Object context) {
        // The Disposer sends the stored handle to this class's own disposeNativeHandle whenever
        // NativeBase invokes it.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    public native StarterCampaign getCampaign();

    public native void setCampaign(@NonNull StarterCampaign newValue);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
}
