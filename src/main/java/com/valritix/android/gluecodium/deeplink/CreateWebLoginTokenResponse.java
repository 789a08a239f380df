package com.valritix.android.gluecodium.deeplink;

/**
 * Server's reply to <code>CreateWebLoginToken</code> operation. Holds information about newly created login token.
 */
public final class CreateWebLoginTokenResponse {
    
    /**
     * New login token
     */
    public String token;
    
    /**
     * Fields are public and mutable; the constructor stores the token as given, without checks for
     * null or empty values.
     */
    public CreateWebLoginTokenResponse(String token) {
        
        this.token = token;
    }
}
