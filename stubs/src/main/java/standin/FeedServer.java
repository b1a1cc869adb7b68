/*
 * Stand-in for the update check's release feed: answers every GET, also as a proxy, with one file.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class FeedServer {

    public static void main(String[] stArgs) throws IOException {
        start(Integer.parseInt(stArgs[0]), new File(stArgs[1]));
    }

    /** Serves the feed file on the port (0: any free one) until stopped. */
    public static HttpServer start(int iPort, File oFeed) throws IOException {
        final byte[] abFeed = Files.readAllBytes(oFeed.toPath());
        HttpServer oServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
        oServer.createContext("/", new HttpHandler() {
            public void handle(HttpExchange oExchange) throws IOException {
                oExchange.sendResponseHeaders(200, abFeed.length);
                try (OutputStream oOutput = oExchange.getResponseBody()) {
                    oOutput.write(abFeed);
                }
            }
        });
        oServer.start();
        return oServer;
    }
}
