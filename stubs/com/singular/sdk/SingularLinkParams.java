// Stand-in for Singular's resolved link (see Singular).
package com.singular.sdk;

public class SingularLinkParams {
    private final String deeplink;

    public SingularLinkParams(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
