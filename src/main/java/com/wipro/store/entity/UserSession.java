/*
 * Keeps one shared session, created lazily under the class lock by getInstance, holding a token
 * string and a public retry counter that starts at 0.
 */
package com.wipro.store.entity;

public class UserSession {
    private static UserSession instance = null;
    private String token;
    public int retryCount;

    public static synchronized UserSession getInstance() {
        if(instance == null) {
            instance = new UserSession();
            instance.retryCount = 0;
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token=token;
    }
}
