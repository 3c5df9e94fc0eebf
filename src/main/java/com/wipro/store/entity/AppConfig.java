package com.wipro.store.entity;

/**
 * Lazily created shared configuration with public mutable fields.
 */
public class AppConfig {

    private static AppConfig instance = null;

    public String serverUrl;
    /**
     * Defaults to 0 until assigned.
     */
    public int timeoutSeconds;

    // Method to provide access to the Singleton instance
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
