package com.wipro.store;

import java.io.File;

import stubserver.StubServer;

/**
 * The stub server on the port the app's resources name, with stubs/data. Its certificate is put in
 * the JVM's trust store, as the company's sits in a device's system store (PLAN.md).
 */
final class Stub {

    private Stub() {
    }

    static StubServer start() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", new File("stubs/server.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return StubServer.start(new File("stubs/data"), 8443);
    }
}
