// Stand-in for the servers the app calls (order mail service, the video site's API, file downloads),
// written for this app's tests and tries; JDK only.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls. JDK only; HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443
 * (root), with the certificate in stub.p12 (password "changeit"); paths are taken from the
 * project root. Any host name, since stubs/server/hosts points them all here:
 * - POST /mail/mail.php?action=send (mail.example): appends the form body as one line to the mail
 *   log (system property stub.mail.log, default ${java.io.tmpdir}/stub-mail.log) and answers
 *   [{"result":"True"}], or "False" when email, app or massege is missing.
 * - .../etc/api/videoshow/videohash/H (www.aparat.com): {"videoshow":{"file_link":
 *   "http://files.example/video/H.mp4"}} when files/video/H.mp4 exists, else {}.
 * - any other path: that file under stubs/server/files, with Content-Length; else 404.
 * Shell: java stubs/server/StubServer.java (serves until killed).
 * Tests: StubServer.start() in @Before or @BeforeClass; it does nothing when this JVM already
 * serves, and when the ports are taken it leaves serving to the stand-in there (another JVM), which
 * writes the same log. StubServer.messages() reads the log: compare with a count taken before.
 * StubServer.stop() after, if wanted.
 */
public class StubServer {

    static final Path DIR = Paths.get("stubs/server");
    static final Path LOG = Paths.get(System.getProperty("stub.mail.log",
            System.getProperty("java.io.tmpdir") + "/stub-mail.log"));
    static final String VIDEO_API = "/etc/api/videoshow/videohash/";
    private static HttpServer http;
    private static HttpsServer https;

    public static void main(String[] args) throws Exception {
        if (start()) {
            System.out.println("StubServer on 127.0.0.1:80 and :443, mail log " + LOG);
        }
    }

    /** True when this JVM serves (now or already), false when the ports were taken. */
    public static synchronized boolean start() throws Exception {
        if (http != null) {
            return true;
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            System.out.println("StubServer: ports taken, leaving them to the stand-in there");
            stop();
            return false;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR.resolve("stub.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return true;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        http = null;
        https = null;
    }

    /** The forms received so far by the mail service, oldest first, from the mail log. */
    public static List<Map<String, String>> messages() throws IOException {
        List<Map<String, String>> messages = new ArrayList<>();
        if (Files.exists(LOG)) {
            for (String line : Files.readAllLines(LOG)) {
                messages.add(form(line));
            }
        }
        return messages;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void handle(HttpExchange exchange) throws IOException {
        // as sent: a path such as //etc/api would parse as a host name
        String path = exchange.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("/+", "/");
        if (path.equals("/mail/mail.php")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            synchronized (StubServer.class) {
                Files.writeString(LOG, body + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            Map<String, String> form = form(body);
            boolean ok = true;
            for (String field : new String[] {"email", "app", "massege"}) {
                ok &= !form.getOrDefault(field, "").isEmpty();
            }
            answer(exchange, 200, "[{\"result\":\"" + (ok ? "True" : "False") + "\"}]");
        } else if (path.contains(VIDEO_API)) {
            String hash = path.substring(path.indexOf(VIDEO_API) + VIDEO_API.length());
            boolean known = hash.matches("[\\w-]+") && Files.isRegularFile(DIR.resolve("files/video/" + hash + ".mp4"));
            answer(exchange, 200, known ? "{\"videoshow\":{\"file_link\":\"http://files.example/video/" + hash + ".mp4\"}}" : "{}");
        } else {
            Path file = DIR.resolve("files").resolve(path.substring(1)).normalize();
            if (!file.startsWith(DIR.resolve("files")) || !Files.isRegularFile(file)) {
                answer(exchange, 404, "not found");
                return;
            }
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file, out);
            }
        }
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
