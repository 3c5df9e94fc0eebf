package com.wipro.store.utilites;

import android.content.Context;

import com.wipro.store.R;
import com.wipro.store.helper.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Opens HTTPS connections to the sync server. The server's certificate ships with the app as
 * R.raw.server_cert (PEM or DER) and is the only one the connections trust.
 */
public class HttpConnector {

    private Context context;

    public HttpConnector(Context context) {
        this.context = context;
    }

    /**
     * A trust store holding the shipped server certificate, wrapped in a TLS context.
     */
    public SSLContext createSslContext() throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException {
        Certificate certificate;
        // Closed in finally so a certificate that fails to parse does not leave the stream open.
        InputStream in = context.getResources().openRawResource(R.raw.server_cert);
        try {
            certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
        } finally {
            in.close();
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty store; setCertificateEntry throws KeyStoreException on
        // an unloaded one.
        keyStore.load(null, null);
        // The only entry, so these connections do not trust the device's own authorities.
        keyStore.setCertificateEntry("server", certificate);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers, so the client presents no certificate; null picks the default random
        // source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }

    /**
     * A GET connection to the url, not yet connected, with the stored token as Authorization. A
     * 404 comes out of getInputStream() as FileNotFoundException.
     */
    public HttpsURLConnection openConnection(String url) throws CertificateException, IOException,
            KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // Only https urls; an http url fails this cast with ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        // A new TLS context per connection, reading the certificate each time.
        connection.setSSLSocketFactory(createSslContext().getSocketFactory());
        // Type and token joined by one space, e.g. "Bearer" and "abc" give "Bearer abc".
        connection.setRequestProperty("Authorization", AppPreferences.getTokenType(context) + " " + AppPreferences.getAuthToken(context));
        return connection;
    }
}
