/*
 * Native-backed service that changes the avatar's outfit: changeOutfit takes AvatarOutfitContents
 * and reports completion through a BooleanCallback.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

public final class OutfitService extends NativeBase {
    /**
     * create builds the native object and this(...) wraps its handle before cacheThisInstance
     * runs, so that instance native call acts on the newly wrapped object.
     */
    public OutfitService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected OutfitService(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    /**
     * Change Avatar Outfit to the given outfit.
     *
     * @param outfit   the outfit contents
     * @param callback the completion callback
     */
    public native void changeOutfit(AvatarOutfitContents outfit, BooleanCallback callback);
}
