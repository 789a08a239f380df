// Stand-in for the Android host (a stand-in, not the app): MediaStore's picture decoding, as Android does it.
package com.valritix.android;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** MediaStore.Images.Media.getBitmap decodes what the resolver opens at the address (Robolectric's own answers a blank 100x100). */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
