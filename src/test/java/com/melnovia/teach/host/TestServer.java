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
        ServerWatch.watch();
    }
}
