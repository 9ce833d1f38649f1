package server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the requests the stand-in is answering, so the driver can wait for them on a slow machine. */
public class ServerWatch {
    private static final AtomicInteger busy = new AtomicInteger();
    private static volatile long last;

    /** Re-registers the stand-in's handler behind a counting filter; call after each TeachServer.start. */
    public static void watch() {
        TeachServer.http.removeContext("/");
        TeachServer.http.createContext("/", TeachServer::handle).getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                busy.incrementAndGet();
                try {
                    chain.doFilter(exchange);
                } finally {
                    last = System.currentTimeMillis();
                    busy.decrementAndGet();
                }
            }

            @Override
            public String description() {
                return "counts requests";
            }
        });
    }

    /** True when no request is open and none ended in the last ms milliseconds. */
    public static boolean quiet(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - last >= ms;
    }
}
