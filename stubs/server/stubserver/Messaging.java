// Stands in for the video-chat messaging socket (the ChatAddr of a lobby ticket). After the "NCR{}"
// hello and the key frame every message is CODE+json. It checks the LOG ticket (LGR), pairs waiting
// clients on NXT (BGD and a frame request GEP to both, END when a pair breaks), relays chat (CHT), dialog data (UDD) and
// WebRTC signalling (WRD, ICE) between partners, counts who is online (PUS), hands out TURN
// credentials (TUC, again on GTC) and a translator token (STT), answers face-less frames (NTF), and
// takes abuse reports (REU: REN to the reporter, GPP/PPI for the evidence, a lobby ban and KCK after
// three reporters). An admin (see observe) asks a client for its camera with OBS{"Id"}; the client's
// answer (OWD, "Id") and candidates (OIC, "PairId" = the admin's id) go to that admin.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

final class Messaging {
    private static final int REPORTS_TO_BAN = 3;
    private static final long TURN_SECONDS = 3000;

    private final StubServer server;
    private final Set<Client> online = new LinkedHashSet<>();
    private final List<Client> waiting = new ArrayList<>();
    private final Map<String, Set<String>> reporters = new HashMap<>();
    private long nextPairId = 1;
    /** Admins' ids with the client each observes and where its OWD/OIC go. */
    private final Map<Long, Observation> observations = new HashMap<>();
    /** SUT notes received (explicit text the clients' users wrote). */
    volatile int explicitNotes;

    private record Observation(Client client, java.util.function.BiConsumer<String, String> admin) {
    }

    private final class Client extends WebSocketListener {
        final String address;
        CoderChannel channel;
        String lobbyUserId;
        Lobby.Ticket ticket;
        String dialogData = "{}";
        int gender = 1;
        Integer vpn;
        String countryFilter;
        String lastPic;
        String evidencePic;
        Client partner;
        long pairId;

        Client(String address) {
            this.address = address;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (channel == null && text.startsWith("NCR")) {
                channel = new CoderChannel(webSocket, true);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (channel == null) {
                return;
            }
            String message = channel.decode(bytes);
            if (message.length() < 3) {
                return;
            }
            synchronized (Messaging.this) {
                handle(this, message.substring(0, 3), message.substring(3));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone(this);
        }

        void send(String code, JsonObject payload) {
            channel.send(code + payload);
        }
    }

    Messaging(StubServer server) {
        this.server = server;
    }

    MockResponse upgrade(RecordedRequest request) {
        String address = StubServer.clientAddress(request);
        return new MockResponse().withWebSocketUpgrade(new Client(address));
    }

    synchronized int online() {
        return online.size();
    }

    private void handle(Client c, String code, String payloadText) {
        JsonObject payload = StubServer.parseObject(payloadText);
        if (code.equals("LOG")) {
            logIn(c, payload);
            return;
        }
        if (c.ticket == null) {
            return;
        }
        switch (code) {
            case "GTC":
                c.send("TUC", turnCredentials(c));
                break;
            case "UDD":
                c.dialogData = StubServer.str(payload, "Data") == null ? "{}" : StubServer.str(payload, "Data");
                if (c.partner != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Data", c.dialogData);
                    c.partner.send("UDD", o);
                }
                break;
            case "UED":
                JsonObject extra = extraData(payload);
                c.gender = (int) StubServer.num(extra, "Gender", c.gender);
                if (extra.has("vpn")) {
                    c.vpn = (int) StubServer.num(extra, "vpn", 0);
                }
                break;
            case "FIL":
                c.countryFilter = StubServer.str(payload, "Country");
                break;
            case "NXT":
                leavePair(c);
                waiting.remove(c);
                waiting.add(c);
                match();
                break;
            case "DEA":
                leavePair(c);
                waiting.remove(c);
                break;
            case "CHT":
            case "ICE":
            case "WRD":
                if (c.partner != null && StubServer.num(payload, "PairId", -1) == c.pairId) {
                    c.partner.channel.send(code + payloadText);
                }
                break;
            case "PIC":
                c.lastPic = StubServer.str(payload, "Pic");
                JsonElement faces = payload.get("FaceData");
                if (c.lastPic != null && (faces == null || !faces.isJsonArray() || faces.getAsJsonArray().size() == 0)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("no_face", true);
                    data.addProperty("pic", c.lastPic);
                    JsonObject o = new JsonObject();
                    o.add("Data", data);
                    c.send("NTF", o);
                }
                break;
            case "PPI":
                if (StubServer.num(payload, "PairId", -1) == c.pairId || c.pairId == 0) {
                    c.evidencePic = StubServer.str(payload, "Pic");
                }
                break;
            case "REU":
                report(c, StubServer.num(payload, "PairId", -1));
                break;
            case "SUT":
                // Explicit text the client noted in its own chat: counted, no answer.
                explicitNotes++;
                break;
            case "OWD":
            case "OIC":
                long adminId = StubServer.num(payload, code.equals("OWD") ? "Id" : "PairId", -1);
                Observation observation = observations.get(adminId);
                if (observation != null && observation.client() == c) {
                    observation.admin().accept(code, payloadText);
                }
                break;
            default:
                break;
        }
    }

    /** An admin's request for the camera of the online client with this lobby user id; false if none is online. */
    synchronized boolean observe(String lobbyUserId, long adminId, java.util.function.BiConsumer<String, String> admin) {
        Client c = onlineClient(lobbyUserId);
        if (c == null) {
            return false;
        }
        observations.put(adminId, new Observation(c, admin));
        JsonObject o = new JsonObject();
        o.addProperty("Id", adminId);
        c.send("OBS", o);
        return true;
    }

    /** An admin's signalling message (OWD or OIC and its JSON) to the client it observes. */
    synchronized void toObserved(long adminId, String message) {
        Observation observation = observations.get(adminId);
        if (observation != null) {
            observation.client().channel.send(message);
        }
    }

    /** The vpn value the online client with this lobby user id last reported (UED), or null. */
    synchronized Integer vpn(String lobbyUserId) {
        Client c = onlineClient(lobbyUserId);
        return c == null ? null : c.vpn;
    }

    private Client onlineClient(String lobbyUserId) {
        for (Client c : online) {
            if (lobbyUserId.equals(c.lobbyUserId)) {
                return c;
            }
        }
        return null;
    }

    private void logIn(Client c, JsonObject payload) {
        String lobbyUserId = StubServer.str(payload, "UserId");
        Lobby.Ticket ticket = server.lobby.ticket(StubServer.str(payload, "Token"), lobbyUserId);
        JsonObject result = new JsonObject();
        if (ticket == null) {
            result.addProperty("Result", 5);
            c.send("LGR", result);
            c.channel.close("bad ticket");
            return;
        }
        for (Client other : new ArrayList<>(online)) {
            if (other != c && lobbyUserId.equals(other.lobbyUserId)) {
                other.send("ICL", new JsonObject());
                dropClient(other);
                other.channel.close("logged in elsewhere");
            }
        }
        c.lobbyUserId = lobbyUserId;
        c.ticket = ticket;
        String dialogData = StubServer.str(payload, "DialogData");
        if (dialogData != null) {
            c.dialogData = dialogData;
        }
        c.gender = (int) StubServer.num(extraData(payload), "Gender", c.gender);
        online.add(c);
        result.addProperty("Result", 0);
        c.send("LGR", result);
        c.send("TUC", turnCredentials(c));
        JsonObject translator = new JsonObject();
        translator.addProperty("Token", server.social.hmac("translate|" + lobbyUserId));
        c.send("STT", translator);
        broadcastOnline();
    }

    private static JsonObject extraData(JsonObject payload) {
        JsonElement e = payload.get("ExtraUserData");
        if (e == null || e.isJsonNull()) {
            return new JsonObject();
        }
        return e.isJsonObject() ? e.getAsJsonObject() : StubServer.parseObject(e.getAsString());
    }

    private JsonObject turnCredentials(Client c) {
        String user = (Instant.now().getEpochSecond() + TURN_SECONDS) + ":" + c.lobbyUserId;
        JsonObject o = new JsonObject();
        o.addProperty("User", user);
        o.addProperty("Password", server.social.hmac("turn|" + user));
        return o;
    }

    private boolean accepts(Client a, Client b) {
        String filter = a.countryFilter;
        return filter == null || filter.isEmpty() || filter.equals("ZZ") || filter.equalsIgnoreCase(b.ticket.country);
    }

    private void match() {
        for (int i = 0; i < waiting.size(); i++) {
            for (int j = i + 1; j < waiting.size(); j++) {
                Client a = waiting.get(i);
                Client b = waiting.get(j);
                if (accepts(a, b) && accepts(b, a) && !a.lobbyUserId.equals(b.lobbyUserId)) {
                    waiting.remove(b);
                    waiting.remove(a);
                    long pairId = nextPairId++;
                    a.partner = b;
                    b.partner = a;
                    a.pairId = pairId;
                    b.pairId = pairId;
                    a.send("BGD", pairData(b, pairId, true));
                    b.send("BGD", pairData(a, pairId, false));
                    // Each side of a new pair is asked for a frame of its camera (PIC), to check
                    // that someone is in front of it.
                    JsonObject frameRequest = new JsonObject();
                    frameRequest.addProperty("GetQuotes", true);
                    frameRequest.addProperty("GetReportPics", false);
                    a.send("GEP", frameRequest);
                    b.send("GEP", frameRequest);
                    match();
                    return;
                }
            }
        }
    }

    private static JsonObject pairData(Client partner, long pairId, boolean master) {
        JsonObject o = new JsonObject();
        o.addProperty("PairId", pairId);
        o.addProperty("Master", master);
        o.addProperty("Country", partner.ticket.country);
        o.addProperty("Gender", partner.gender);
        o.addProperty("BlFrame", false);
        o.addProperty("DialogData", partner.dialogData);
        return o;
    }

    private void leavePair(Client c) {
        Client partner = c.partner;
        if (partner != null) {
            partner.partner = null;
            partner.pairId = 0;
            partner.send("END", new JsonObject());
        }
        c.partner = null;
        c.pairId = 0;
    }

    private void report(Client reporter, long pairId) {
        Client reported = reporter.partner;
        if (reported == null || pairId != reporter.pairId) {
            return;
        }
        reporter.send("REN", new JsonObject());
        JsonObject ask = new JsonObject();
        ask.addProperty("PairId", pairId);
        reported.send("GPP", ask);
        Set<String> by = reporters.computeIfAbsent(reported.lobbyUserId, id -> new HashSet<>());
        by.add(reporter.lobbyUserId);
        if (by.size() >= REPORTS_TO_BAN) {
            reporters.remove(reported.lobbyUserId);
            String picture = reported.evidencePic != null ? reported.evidencePic : reported.lastPic;
            server.lobby.ban(reported.lobbyUserId, reported.address, 1, picture);
            JsonObject kick = new JsonObject();
            kick.addProperty("Reason", 2);
            reported.send("KCK", kick);
            dropClient(reported);
            reported.channel.close("banned");
        }
    }

    private void gone(Client c) {
        synchronized (this) {
            dropClient(c);
        }
    }

    private void dropClient(Client c) {
        observations.values().removeIf(o -> o.client() == c);
        leavePair(c);
        waiting.remove(c);
        if (online.remove(c)) {
            broadcastOnline();
        }
    }

    private void broadcastOnline() {
        JsonObject o = new JsonObject();
        o.addProperty("Online", online.size());
        for (Client c : online) {
            c.send("PUS", o);
        }
    }

    synchronized void close() {
        for (Client c : new ArrayList<>(online)) {
            c.channel.close("server stopping");
        }
        online.clear();
        waiting.clear();
    }
}
