package com.valritix.android.gluecodium.webpage;

/**
 * Response carrying a web login token.
 */
public final class CreateWebLoginTokenResponse {
  public String token;
  /**
   * Holds the token string exactly as received.
   */
  public CreateWebLoginTokenResponse(String token) {
    this.token = token;
  }
}
