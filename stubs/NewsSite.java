/*
 * Stand-in for the news site, which can't be had here; it is not part of the app.
 * It answers a POST to /wp-admin/notlist.php over TLS on port 443 (news.example) and a POST to
 * /browse/notify.php on port 80 (newsportal.example) with the posts in the JSON file it is given:
 * an array of objects with id, title, img and link. The file is read again for every request.
 * stubs/hosts maps both names to 127.0.0.1; stubs/news.p12 (password changeit) holds the key
 * and certificate for both, and serves the app as its trust store.
 *
 *   java stubs/NewsSite.java posts.json
 */
package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsSite {
    private final HttpsServer news;
    private final HttpServer portal;

    public NewsSite(Path posts, Path keyStore) throws Exception {
        HttpHandler answer = exchange -> {
            try (InputStream request = exchange.getRequestBody()) {
                request.readAllBytes();
            }
            byte[] body = Files.readAllBytes(posts);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream response = exchange.getResponseBody()) {
                response.write(body);
            }
        };
        InetAddress loopback = InetAddress.getLoopbackAddress();
        news = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        news.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore)));
        news.createContext("/wp-admin/notlist.php", answer);
        portal = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        portal.createContext("/browse/notify.php", answer);
    }

    private static SSLContext tls(Path keyStore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    public void start() {
        news.start();
        portal.start();
    }

    public void stop() {
        news.stop(0);
        portal.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new NewsSite(Path.of(args[0]), Path.of("stubs/news.p12")).start();
        System.out.println("Serving " + args[0] + " on https://news.example and http://newsportal.example");
    }
}
