/*
 * Stand-in for the app's own backend, which cannot be had: a small working server on this machine
 * (plain JDK com.sun.net.httpserver, Gson). It answers every host the app requests (the *.example
 * names, pointed at 127.0.0.1 by the hosts file beside this class, given to the JVM with
 * -Djdk.net.hosts.file) on port 80, and on 443 with TLS for the https hosts, using the key in
 * tls.p12, which is also the trust store the JVM is told to trust (-Djavax.net.ssl.trustStore).
 * It keeps its data in memory (Store), seeded from the JSON file named by -Dbackend.seed
 * (stubs/backend/seed), and answers in the app's envelope (api.BaseResponse: status 0 =
 * success, code, msg, data; lists as api.PagedResponse: datacount, pagecount, pageindex, items).
 * JSON keys are the lower-cased property names of the app's beans (nickName -> "nickname").
 *
 * Each area adds its endpoints in a file of its own (like AccountApi) with the helpers of Call,
 * and one line in the constructor below. One server runs per JVM, in the system class loader:
 * start() and the other statics, called from Robolectric's sandbox, reach that one.
 * A host added to the hosts file that is called over https also needs its name in tls.p12:
 * keytool -genkeypair -alias backend -keyalg RSA -startdate "2000/01/01 00:00:00" -validity 50000
 *   -dname CN=api.service.example -ext SAN=dns:HOST,... -keystore tls.p12 -storepass backend,
 * then -exportcert it and -importcert it again under the alias "trusted".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Answers one endpoint: returns the envelope's data (null for none) or throws Call.Failure. */
    public interface Route {
        Object handle(Call call) throws Call.Failure;
    }

    private static Backend running;

    final Gson gson = new Gson();
    volatile Store store;
    private final Map<String, Route> routes = new TreeMap<String, Route>(String.CASE_INSENSITIVE_ORDER);

    private Backend(Store store) {
        this.store = store;
        AccountApi.register(this);
        EventApi.register(this);
        StartupApi.register(this);
        PersonalApi.register(this);
        LiveApi.register(this);
        DanceSayApi.register(this);
        VideoApi.register(this);
        SearchApi.register(this);
        UploadApi.register(this);
        MomentsApi.register(this);
        SpaceApi.register(this);
        TrainingApi.register(this);
        DownloadApi.register(this);
        UploadListApi.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts the server once per JVM (later calls do nothing), with the seed of -Dbackend.seed. */
    public static void start() {
        if (home() != Backend.class) {
            callHome("start");
            return;
        }
        synchronized (Backend.class) {
            if (running == null) {
                Backend backend = new Backend(Store.load(seedFile()));
                backend.listen();
                running = backend;
            }
        }
    }

    /** Replaces all data with the seed file's (a test hands its own, or null for the default one). */
    public static void reseed(String seedFile) {
        if (home() != Backend.class) {
            callHome("reseed", seedFile);
            return;
        }
        start();
        running.store = Store.load(seedFile != null ? seedFile : seedFile());
    }

    /** The last SMS code the server sent to this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        if (home() != Backend.class) {
            return (String) callHome("lastSmsCode", mobile);
        }
        return running == null ? null : running.store.smsCodes.get(mobile);
    }

    public static void main(String[] args) {
        start();
    }

    private static String seedFile() {
        return System.getProperty("backend.seed", "stubs/backend/seed");
    }

    // The copy of this class in the system class loader, which runs the one server of the JVM.
    private static Class<?> home() {
        try {
            return Class.forName(Backend.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return Backend.class;
        }
    }

    /** The address that the hosts file gives the app's hosts (127.0.0.1 in the committed file). */
    private static String address() {
        try {
            return InetAddress.getByName("api.service.example").getHostAddress();
        } catch (java.net.UnknownHostException e) {
            throw new IllegalStateException("backend: no hosts file given with -Djdk.net.hosts.file", e);
        }
    }

    private static Object callHome(String method, String... args) {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        try {
            return home().getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("backend: " + method, e);
        }
    }

    private void listen() {
        String address = address();
        String keyStore = System.getProperty("javax.net.ssl.trustStore", "stubs/backend/tls.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "backend").toCharArray();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            // Initialises SunJSSE's tables now, while the JDK's providers come first: Robolectric
            // later puts Conscrypt in front, whose EC parameters SunJSSE cannot start with.
            tls.createSSLEngine();

            HttpServer http = null;
            HttpsServer https;
            // Test runs in other work trees of this machine take turns: wait while one holds the ports.
            for (int wait = 0; ; wait++) {
                try {
                    http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                    https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                    break;
                } catch (BindException e) {
                    if (http != null) {
                        http.stop(0);
                        http = null;
                    }
                    if (wait == 600) {
                        throw e;
                    }
                    if (wait == 0) {
                        System.out.println("backend: waiting for ports 80 and 443 to be free");
                    }
                    Thread.sleep(1000);
                }
            }
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", this::serve);
                server.setExecutor(pool);
                server.start();
            }
        } catch (IOException | InterruptedException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("backend: cannot listen on " + address + ":80 and :443 with "
                    + keyStore + " (run as root; is another backend running?)", e);
        }
        System.out.println("backend: listening on " + address + ":80 and :443, seed " + seedFile());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange);
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null && path.indexOf('/', 1) > 0) {
                // A route registered under a folder ("/files/") answers every path below it.
                route = routes.get(path.substring(0, path.indexOf('/', 1) + 1));
            }
            if (route == null) {
                call.reply(404, envelope(2, 404, "no such endpoint: " + exchange.getRequestURI().getPath(), null));
                return;
            }
            call.read();
            Object data;
            synchronized (this) {
                data = route.handle(call);
            }
            if (!call.replied()) {
                call.reply(200, envelope(0, 200, call.message, data));
            }
        } catch (Call.Failure f) {
            call.reply(200, envelope(f.status, f.code, f.getMessage(), f.data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.reply(500, envelope(2, 500, String.valueOf(e), null));
        } finally {
            // outside the lock: a file's body goes at a phone's pace while the other requests are answered
            call.send();
            exchange.close();
        }
    }

    private byte[] envelope(int status, int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", gson.toJsonTree(data));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
