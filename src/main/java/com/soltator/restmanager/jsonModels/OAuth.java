package com.soltator.restmanager.jsonModels;

/**
 * Tokens the backend hands out for a password, refresh-token or external grant.
 */
public class OAuth {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
}
