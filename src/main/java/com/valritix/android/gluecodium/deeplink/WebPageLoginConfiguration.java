package com.valritix.android.gluecodium.deeplink;

/**
 * WebLoginDeeplink configuration
 */
public final class WebPageLoginConfiguration {
    
    /**
     * Url we are redirecting login to http get.
     */
    public String redirectUrl;
    /**
     * Domain that will be used for building full urls.
     */
    public String rootDomain;
    /**
     * Path for the resource which generates login token.
     */
    public String tokenPath;
    
    /**
     * Stores all three strings unchanged. Null or empty values are not checked here.
     */
    public WebPageLoginConfiguration(String redirectUrl, String rootDomain, String tokenPath) {
        
        this.redirectUrl = redirectUrl;
        this.rootDomain = rootDomain;
        this.tokenPath = tokenPath;
    }
}
