// Stand-in for Google Play services' App Set ID value (see AppSet).
package com.google.android.gms.appset;

public class AppSetIdInfo {
    private final String id;

    public AppSetIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
