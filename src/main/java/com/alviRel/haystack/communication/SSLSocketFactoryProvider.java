/*
 * Builds, at most once, an SSLSocketFactory whose trust manager is initialized from a key store
 * holding only the certificate in the asset HaystackRootCA.crt. JSONClient installs it on HTTPS
 * connections. When the provider is disabled, getSocketFactory returns null and connections keep
 * the platform default.
 */
package com.alviRel.haystack.communication;

import android.content.Context;

import com.alviRel.haystack.utils.Logger;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLSocketFactoryProvider {

    private final Context context;
    private final boolean enabled;
    /**
     * Cached after the first successful build. It stays null if the build failed, so the next call
     * tries again.
     */
    private SSLSocketFactory socketFactory;

    public SSLSocketFactoryProvider(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    /**
     * Synchronized so that concurrent first calls cannot build the factory twice.
     */
    synchronized SSLSocketFactory getSocketFactory() {
        if (!enabled) {
            return null;
        }

        if (socketFactory == null) {
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                InputStream caInput = new BufferedInputStream(context.getAssets().open("HaystackRootCA.crt"));
                Certificate ca;
                try {
                    ca = cf.generateCertificate(caInput);
                } finally {
                    // The asset stream is closed even when parsing the certificate throws.
                    caInput.close();
                }
                Logger.verbose("ca=" + ((X509Certificate) ca).getSubjectDN());

                // Create a KeyStore containing our trusted certificates.
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null input creates an empty key store, which must happen before an
                // entry can be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);

                // Create a TrustManager that trusts the CAs in our KeyStore.
                String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
                tmf.init(keyStore);

                // Create an SSLContext that uses our TrustManager.
                SSLContext context = SSLContext.getInstance("TLS");
                // From here on, the local SSLContext named context hides the Context field of the
                // same name.
                context.init(null, tmf.getTrustManagers(), null);
                socketFactory = context.getSocketFactory();

            } catch (Exception e) {
                // Any failure is only logged, so the method returns null and callers fall back to
                // the default factory.
                Logger.errorWithThrowable("Failed to create SSLSocketFactory", e);
            }
        }

        return socketFactory;
    }
}
