package com.alviRel.haystack.model;

import com.alviRel.haystack.services.NetworkServiceManager;

public class ValidationResult
{
	private final long   expiresAt;
	private final String  token;

	public ValidationResult(long expires_at, String user_principals, String token, String current_utc_time, boolean one_time, int phone_verif_times)
	{
		this.expiresAt = expires_at;
		this.token = token;
	}

	/**
	 * Combines token and expiry through buildUserToken on every call; nothing is cached.
	 */
	public String getSignedToken()
	{
		return NetworkServiceManager.buildUserToken(token, expiresAt);
	}
}
