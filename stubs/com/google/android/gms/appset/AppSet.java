// Stand-in for Google Play services' App Set ID (an analytics identifier service). With no Play
// services here, the id task fails, as the real client's does on a device without them.
package com.google.android.gms.appset;

import android.content.Context;
import com.google.android.gms.tasks.Tasks;

public final class AppSet {
    private AppSet() {}

    public static AppSetIdClient getClient(Context context) {
        return () -> Tasks.forException(new IllegalStateException("Google Play services is not available"));
    }
}
