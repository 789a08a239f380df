/*
 * Holds a single mutable token string, set by the constructor.
 */
package com.valritix.android.gluecodium.webtoken;

public final class CreateWebLoginTokenResponse {

	public String token;
	public CreateWebLoginTokenResponse(
	final String token
	)
	{
		this.token = token;
	}
}
