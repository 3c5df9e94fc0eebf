/*
 * Holds an access token and a refresh token as plain strings, each stored and returned unchanged
 * by its setter and getter.
 */
package com.wipro.store.entity;

public class TokenPair {

    private String accessToken;
    private String refreshToken;

    public void setAccessToken(String accessToken) {
        this.accessToken=accessToken;
    }
    public void setRefreshToken(String refreshToken) {
        this.refreshToken=refreshToken;
    }
    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
}
