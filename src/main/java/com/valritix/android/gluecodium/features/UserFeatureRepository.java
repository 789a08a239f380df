/*
 * Java handle to a native store of the user feature configuration, read with getConfiguration and
 * replaced with setConfiguration.
 */
package com.valritix.android.gluecodium.features;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class UserFeatureRepository extends NativeBase {


    /**
     * Creates the native object first via create and hands its pointer to NativeBase, then calls
     * cacheThisInstance on the built wrapper; Java requires the this(...) call to come first, so
     * this order cannot be swapped.
     */
    public UserFeatureRepository() {

        this(create(), null);
        cacheThisInstance();
    }

    protected UserFeatureRepository(long cppPointer, Object nonNativeDataObject) {
        super(cppPointer, new NativeBase.Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    public native UserFeatureConfiguration getConfiguration();
    public native void setConfiguration(UserFeatureConfiguration configuration);
    private static native void disposeNativeHandle(long _handle);

    private native void cacheThisInstance();
    private static native long create();
}
