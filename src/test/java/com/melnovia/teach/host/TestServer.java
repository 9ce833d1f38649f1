package com.melnovia.teach.host;

import java.io.IOException;
import java.net.URI;
import server.ServerWatch;
import server.TeachServer;

/** Starts the backend stand-in once, on the port of the app's setting (System property teach.server). */
public class TestServer {
    public static synchronized void start() throws IOException {
        URI uri = URI.create(System.getProperty("teach.server", "http://127.0.0.1:8089/"));
        TeachServer.start(uri.getPort());
        // the app asks for avatars over https: trust the stand-in's certificate, as a device trusts its CA store
        System.setProperty("javax.net.ssl.trustStore", TeachServer.keyStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", TeachServer.KEY_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ServerWatch.watch();
    }
}
