// Stands in for all of the app's outside hosts at once: the social REST API and its chat cable
// (Social, Cable), the video-chat lobby and messaging sockets (Lobby, Messaging), and the small hosts
// (Hosts: pages, bad-words list, VPN probe image, unban, translator). One localhost port serves
// them all; the paths below take the place of the hosts in the remote-config value API_URLS.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer running;

    private final MockWebServer web = new MockWebServer();
    private final Thread drain;
    final String baseUrl;
    final String wsUrl;
    final Social social;
    final Cable cable;
    final Lobby lobby;
    final Messaging messaging;
    final Hosts hosts;

    private StubServer(int port) throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + web.getPort() + "/";
        wsUrl = "ws://127.0.0.1:" + web.getPort() + "/";
        cable = new Cable();
        social = new Social(this);
        messaging = new Messaging(this);
        lobby = new Lobby(this);
        hosts = new Hosts(lobby);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return route(request);
                } catch (RuntimeException e) {
                    return json(500, error(String.valueOf(e)));
                }
            }
        });
        // MockWebServer keeps every request for takeRequest(); nothing reads them here, so they
        // are taken and dropped to keep a long run's memory flat.
        drain = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    web.takeRequest();
                }
            } catch (InterruptedException ignored) {
            }
        }, "stub-server-drain");
        drain.setDaemon(true);
        drain.start();
    }

    /** Starts the stand-in on the port (0 = any free port) and returns its base URL. */
    public static synchronized String start(int port) {
        if (running != null) {
            throw new IllegalStateException("already running at " + running.baseUrl);
        }
        try {
            running = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.drain.interrupt();
        running.cable.close();
        running.messaging.close();
        try {
            running.web.shutdown();
        } catch (IOException ignored) {
        }
        running = null;
    }

    /**
     * Makes the lobby's tickets require an app update (PerOriginData): viewPosition 1/2 at start,
     * 3/4 at a ban (2 and 4 only below minVersionCode), the store page at url.
     */
    public static void requireUpdate(int viewPosition, int minVersionCode, String url) {
        running().lobby.requireUpdate(viewPosition, minVersionCode, url);
    }

    /** Tickets of users with no confirmed country ask for the VPN probe (AuxId bit 11) and/or the geo check (bit 12). */
    public static void checkLocation(boolean vpn, boolean geo) {
        running().lobby.checkLocation(vpn, geo);
    }

    /** The vpn value (UED) the online chat client of this lobby user last reported, or null. */
    public static Integer reportedVpn(String lobbyUserId) {
        return running().messaging.vpn(lobbyUserId);
    }

    /**
     * An admin with this id asks the online chat client of this lobby user for its camera (OBS); the
     * client's OWD and OIC for the admin come to `admin` as (code, JSON). False if the user is not online.
     */
    public static boolean observe(String lobbyUserId, long adminId, java.util.function.BiConsumer<String, String> admin) {
        return running().messaging.observe(lobbyUserId, adminId, admin);
    }

    /** The admin's OWD (offer, "Id") or OIC (candidate, "PairId") message to the client it observes. */
    public static void toObserved(long adminId, String message) {
        running().messaging.toObserved(adminId, message);
    }

    /** The running server; not holding this class's lock while the server works avoids a lock-order cycle. */
    private static synchronized StubServer running() {
        if (running == null) {
            throw new IllegalStateException("not running");
        }
        return running;
    }

    /** How many notes of explicit text (SUT) the messaging server has received. */
    public static int explicitNotes() {
        return running().messaging.explicitNotes;
    }

    /** The value of the remote-config key API_URLS pointing every host at the running stand-in. */
    public static String apiUrls() {
        return GSON.toJson(running().urls());
    }

    Map<String, String> urls() {
        Map<String, String> urls = new LinkedHashMap<>();
        urls.put("API_URL_UNBAN_API_V2", baseUrl + "unban");
        urls.put("API_URL_REGULAR_BAD_WORDS", baseUrl + "i18n/regular.json");
        urls.put("API_URL_REGULAR_BAD_WORDS_V2", baseUrl + "i18n/common.json");
        urls.put("API_CHAT_URL_REGISTER", wsUrl + "ws");
        urls.put("API_CHAT_URL_LOGIN", wsUrl + "ws");
        urls.put("API_URL_OMETV_SOCIAL", baseUrl + "api/v1/");
        urls.put("API_URL_PAGES", baseUrl + "pages/");
        urls.put("VPN_URL", baseUrl + "vpn");
        urls.put("TRANSLATION_URL", baseUrl + "translate?api-version=3.0");
        urls.put("API_SOCIAL_CHAT_URL_OMETV_SOCIAL", wsUrl + "cable");
        return urls;
    }

    private MockResponse route(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/api/v1/")) {
            return social.handle(request, path.substring("/api/v1/".length()));
        }
        if (path.equals("/cable")) {
            return cable.upgrade(request, social);
        }
        if (path.equals("/ws")) {
            return lobby.upgrade(request);
        }
        if (path.equals("/chat")) {
            return messaging.upgrade(request);
        }
        return hosts.handle(request, path);
    }

    // ---- helpers shared by the services ----

    static MockResponse json(int code, Object body) {
        String text = body instanceof String ? (String) body : GSON.toJson(body);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Cache-Control", "no-store")
                .setBody(text);
    }

    /** The client's address: a proxy's X-Forwarded-For if given, else the loopback the server listens on. */
    static String clientAddress(RecordedRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        return forwarded != null ? forwarded.split(",")[0].trim() : request.getRequestUrl().host();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    /** The request body as a JSON object; an empty or non-object body gives an empty object. */
    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().clone().readUtf8();
        if (text.isBlank()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null || text.isBlank() ? "{}" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long fallback) {
        String s = str(o, key);
        if (s == null) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Starts the stand-in and prints its URLs and the API_URLS value; runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String base = start(port);
        System.out.println("Backend stand-in running at " + base);
        running.urls().forEach((key, url) -> System.out.println("  " + key + " = " + url));
        System.out.println("API_URLS=" + apiUrls());
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        Thread.currentThread().join();
    }
}
