package org;

import com.android.org.conscrypt.SSLClientSessionCache;

import javax.net.ssl.SSLSession;

import app.dns.SslSessionCache;

/**
 * Same adapter for the Conscrypt interface. Both classes call the same static SslSessionCache
 * methods.
 */
public class A24 implements SSLClientSessionCache {

    @Override
    public byte[] getSessionData(String host, int port) {
        return SslSessionCache.lookupSession(host, port);
    }

    @Override
    public void putSessionData(SSLSession session, byte[] derData) {
        SslSessionCache.store(session, derData);
    }
}
