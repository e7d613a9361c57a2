package org;

import javax.net.ssl.SSLSession;

import org.apache.harmony.xnet.provider.jsse.SSLClientSessionCache;

import app.dns.SslSessionCache;

/**
 * Adapts the Harmony JSSE session cache interface to the static SslSessionCache methods.
 */
public class A17 implements SSLClientSessionCache {

    @Override
    public byte[] getSessionData(String host, int port) {
        return SslSessionCache.lookupSession(host, port);
    }

    @Override
    public void putSessionData(SSLSession session, byte[] derData) {
        SslSessionCache.store(session, derData);
    }
}
