package com.valritix.android.gluecodium.deeplink;

/**
 * Helper class for creating web page url
 */
public final class WebPageUrl {
    
    /**
     * Path relative to the current app domain
     */
    public String relativePath;
    /**
     * Absolute path including the root domain
     */
    public String absolutePath;
    
    /**
     * Stores both paths exactly as given, without checking that they agree with each other.
     */
    public WebPageUrl(String relativePath, String absolutePath) {
        
        this.relativePath = relativePath;
        this.absolutePath = absolutePath;
    }
}
