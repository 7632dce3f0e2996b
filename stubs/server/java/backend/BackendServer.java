package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers (listings.example/Api, mobile.example/Api,
 * secondhouse.example/Api and the image hosts), which can't be reached. stubs/hosts maps those
 * hosts to 127.0.0.1 and this server answers on port 80 (http) and 443 (https) of the address listings.example has there, from its own data, first read from
 * stubs/server/seed.json: see Api for the endpoints. Paths are matched without regard to case,
 * with or without the /Api prefix. GET /data/upload/NAME serves an uploaded file or
 * stubs/server/images/NAME on every host.
 */
public final class BackendServer {

    static final String SEED = "stubs/server/seed.json";
    static final Path IMAGES = Paths.get("stubs/server/images");
    /**
     * Key and self-signed certificate for https, naming every host of stubs/hosts; the JVMs trust it as their
     * javax.net.ssl.trustStore (pom.xml run.args). Made once with: keytool -genkeypair -keystore stubs/server/backend.p12
     * -storetype PKCS12 -storepass backend -alias backend -keyalg RSA -keysize 2048 -startdate 2000/01/01 -validity 36500
     * -dname CN=listings.example -ext san=dns:localhost,dns:listings.example,dns:mobile.example,dns:secondhouse.example,
     * dns:www.estate.example,dns:house.example,dns:m.estate.example,dns:m.house-portal.example,dns:esf.house-portal.example,
     * dns:licence.example,dns:miao.su,dns:images.example
     */
    static final String KEYSTORE = "stubs/server/backend.p12";
    static final char[] KEYSTORE_PASSWORD = "backend".toCharArray();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    /** The data every endpoint reads and changes; replaced by a fresh seed on each start(). */
    static JsonObject db;
    /** Uploaded files by name, served under /data/upload/. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** While set, every connection is closed unanswered, as when the network is down. */
    private static volatile boolean offline;

    private BackendServer() {
    }

    /**
     * Binds ports 80 and 443 of listings.example's address once per JVM and loads a fresh copy of the seed data on every call, so
     * each caller starts from the same data.
     */
    public static synchronized void start() {
        if (inSystemCopy("start")) {
            return;
        }
        offline = false;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + SEED + " (working directory must be the project root)", e);
        }
        uploads.clear();
        if (server == null) {
            server = bind(80);
            server.createContext("/", BackendServer::handle);
            server.start();
            HttpsServer https = (HttpsServer) bind(443);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", BackendServer::handle);
            https.start();
        }
    }

    private static SSLContext sslContext() {
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("can't load " + KEYSTORE, e);
        }
    }

    /** Drops every request from now on (true), as when the network is down, or answers again (false). */
    public static void setOffline(boolean down) {
        if (!inSystemCopy("setOffline", down)) {
            offline = down;
        }
    }

    /**
     * Under Robolectric each sandbox loads its own copy of this class: runs the method in the copy
     * of the system class loader, so that one server and one set of data serve the whole JVM.
     * False when this copy is that one, or the only one.
     */
    private static boolean inSystemCopy(String method, Object... args) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BackendServer.class.getClassLoader() == system) {
            return false;
        }
        try {
            Class<?> copy = Class.forName(BackendServer.class.getName(), true, system);
            for (java.lang.reflect.Method m : copy.getMethods()) {
                if (m.getName().equals(method)) {
                    m.invoke(null, args);
                    return true;
                }
            }
            throw new IllegalStateException("no " + method);
        } catch (ClassNotFoundException e) {
            return false; // not on the system class path: this copy is the only one
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ports 80 and 443 may be held for a while by another JVM running the same tests: wait for them. */
    private static HttpServer bind(int port) {
        long deadline = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("listings.example"), port);
                return port == 443 ? HttpsServer.create(address, 50) : HttpServer.create(address, 50);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("port " + port + " stays busy", e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** "/Api/AppData/getEsfList" and "/AppData/getesflist/" both give "appdata/getesflist". */
    static String route(String path) {
        String p = path.toLowerCase().replaceAll("^/+|/+$", "");
        return p.startsWith("api/") ? p.substring(4) : p;
    }

    private static void handle(HttpExchange ex) {
        if (offline) {
            ex.close();
            return;
        }
        try {
            String route = route(ex.getRequestURI().getPath());
            if (route.startsWith("data/upload/")) {
                serveFile(ex, ex.getRequestURI().getPath().replaceFirst("(?i)^.*/data/upload/", ""));
                return;
            }
            Req req = new Req(ex);
            JsonObject answer;
            int status;
            synchronized (BackendServer.class) {
                answer = Api.answer(req);
                status = answer == null ? 404 : 200;
                if (answer == null) {
                    answer = Api.fail("接口不存在: " + route);
                }
            }
            send(ex, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            JsonObject err = Api.fail("服务器错误: " + e);
            try {
                send(ex, 500, err.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        Path file = IMAGES.resolve(name).normalize();
        if (bytes == null && file.startsWith(IMAGES) && Files.isRegularFile(file)) {
            bytes = Files.readAllBytes(file);
        }
        if (bytes == null) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String n = name.toLowerCase();
        send(ex, 200, bytes, n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
