// Stands in for the video-chat lobby socket (loginWSURL). After the "E" hello and the key frame the
// client sends "R" (register: the reply is RegistrationData) or "L"+json (login: the reply is a
// ticket naming the messaging socket, an Error code, an IP ban "IB", or BanData; tickets and bans
// carry the origin's update requirement PerOriginData), then it closes. A ticket's Country is the one
// the user's session confirms, else the client address's (here the setting stubserver.clientCountry,
// US by default; every reply carries it), with the location checks of checkLocation asked in AuxId.
// Registrations and tickets are signed here and checked again when they come back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

final class Lobby {
    /** Ticket error codes the client knows. */
    private static final int BROKEN_DATA = 0;
    private static final int SOCIAL_DATA_NOT_VALID = 4;
    private static final int NO_SOCIAL_DATA = 5;
    private static final long TICKET_SECONDS = 3600;
    private static final long BAN_SECONDS = 24 * 3600;

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    private final Map<String, Ban> bans = new ConcurrentHashMap<>();
    private final Set<String> bannedAddresses = ConcurrentHashMap.newKeySet();
    private long nextBanId = 1;

    static final class Ticket {
        final String lobbyUserId;
        final long socialUserId;
        final String room;
        final String country;
        final Instant expiresAt;

        Ticket(String lobbyUserId, long socialUserId, String room, String country, Instant expiresAt) {
            this.lobbyUserId = lobbyUserId;
            this.socialUserId = socialUserId;
            this.room = room;
            this.country = country;
            this.expiresAt = expiresAt;
        }
    }

    static final class Ban {
        final long id;
        final long reason;
        final String picture;
        final Instant expiresAt;

        Ban(long id, long reason, String picture, Instant expiresAt) {
            this.id = id;
            this.reason = reason;
            this.picture = picture;
            this.expiresAt = expiresAt;
        }
    }

    Lobby(StubServer server) {
        this.server = server;
    }

    MockResponse upgrade(RecordedRequest request) {
        String address = StubServer.clientAddress(request);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            private CoderChannel channel;

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (channel == null && text.equals("E")) {
                    channel = new CoderChannel(webSocket, false);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (channel == null) {
                    return;
                }
                String message = channel.decode(bytes);
                if (message.equals("R")) {
                    channel.send(register(address).toString());
                } else if (message.startsWith("L")) {
                    channel.send(login(StubServer.parseObject(message.substring(1)), address).toString());
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
            }
        });
    }

    private JsonObject register(String address) {
        String userId = UUID.randomUUID().toString().replace("-", "");
        String createdAt = Instant.now().toString();
        JsonObject o = new JsonObject();
        o.addProperty("CreatedAt", createdAt);
        o.addProperty("Hmac", server.social.hmac("reg|" + userId + "|" + createdAt + "|" + address));
        o.addProperty("InitalAddr", address);
        o.addProperty("UserId", userId);
        return o;
    }

    private JsonObject login(JsonObject request, String address) {
        String userId = StubServer.str(request, "UserId");
        String createdAt = StubServer.str(request, "CreatedAt");
        String initalAddr = StubServer.str(request, "InitalAddr");
        String hmac = StubServer.str(request, "Hmac");
        JsonObject reply = new JsonObject();
        reply.addProperty("Online", server.messaging.online());
        reply.addProperty("Country", clientCountry);
        if (userId == null || hmac == null
                || !hmac.equals(server.social.hmac("reg|" + userId + "|" + createdAt + "|" + initalAddr))) {
            reply.addProperty("Error", BROKEN_DATA);
            return reply;
        }
        Ban ban = bans.get(userId);
        if (ban != null && ban.expiresAt.isBefore(Instant.now())) {
            bans.remove(userId);
            ban = null;
        }
        if (ban != null) {
            return banReply(reply, ban);
        }
        String dataStr = StubServer.str(request, "SnDataStr");
        if (dataStr == null || dataStr.isEmpty()) {
            if (bannedAddresses.contains(address)) {
                reply.addProperty("IB", true);
            } else {
                reply.addProperty("Error", NO_SOCIAL_DATA);
            }
            return reply;
        }
        Long socialUserId = server.social.videochatUser(dataStr, StubServer.str(request, "SnHmac"));
        if (socialUserId == null || server.social.isBanned(socialUserId)) {
            reply.addProperty("Error", SOCIAL_DATA_NOT_VALID);
            return reply;
        }
        String room = StubServer.str(request, "Room") == null ? "world" : StubServer.str(request, "Room");
        // A country the user confirmed (the session's Country) is taken; else the address's, and
        // the app is asked for the checks set by checkLocation.
        String confirmed = StubServer.str(StubServer.parseObject(dataStr), "Country");
        String country = confirmed == null ? clientCountry : confirmed;
        Instant expiresAt = Instant.now().plusSeconds(TICKET_SECONDS);
        String token = newToken();
        tickets.put(token, new Ticket(userId, socialUserId, room, country, expiresAt));
        reply.addProperty("ExpiresAt", expiresAt.toString());
        reply.addProperty("Country", country);
        reply.addProperty("LCountry", country);
        reply.addProperty("ClientAddr", address);
        reply.addProperty("ChatAddr", server.wsUrl + "chat");
        reply.addProperty("Room", room);
        reply.addProperty("AuxId", confirmed == null ? locationChecks : 0);
        reply.addProperty("Fingerprint2BanNum", 0);
        reply.addProperty("Fingerprint2UnbanNum", 0);
        reply.addProperty("UserIdUnbanNum", 0);
        reply.addProperty("TokenUnbanNum", 0);
        reply.addProperty("AttachedData", "{\"MarkedAsMale\":false,\"MarkedAsFemale\":false}");
        reply.addProperty("Hmac", server.social.hmac("ticket|" + token + "|" + userId));
        reply.addProperty("PerOriginData", perOriginData());
        reply.addProperty("Token", token);
        reply.addProperty("VkToken", "");
        reply.addProperty("FbToken", "");
        reply.addProperty("PicWidth", 320);
        reply.addProperty("PicHeight", 240);
        JsonArray settings = new JsonArray();
        for (int i = 0; i < 9; i++) {
            settings.add(0);
        }
        reply.add("Settings", settings);
        reply.addProperty("IB", false);
        return reply;
    }

    /** The country of the clients' addresses: the setting stubserver.clientCountry, else US. */
    private final String clientCountry = System.getProperty("stubserver.clientCountry", "US");

    /** What the tickets say about updates for the app's origin (set by {@link #requireUpdate}). */
    private volatile String updateUrl = "";
    private volatile int updateViewPosition;
    private volatile int minVersionCode;

    /** From now on tickets ask the app to update: where (0 none, 1/2 at start, 3/4 at a ban), from which version, to which url. */
    void requireUpdate(int viewPosition, int minVersion, String url) {
        updateViewPosition = viewPosition;
        minVersionCode = minVersion;
        updateUrl = url;
    }

    /** Bits of a ticket's AuxId: 11 asks for the VPN probe, 12 for the geo check. */
    private volatile int locationChecks;

    /** From now on tickets of users with no confirmed country ask for the VPN probe and/or the geo check. */
    void checkLocation(boolean vpn, boolean geo) {
        locationChecks = (vpn ? 1 << 11 : 0) | (geo ? 1 << 12 : 0);
    }

    private String perOriginData() {
        JsonObject o = new JsonObject();
        o.addProperty("url", updateUrl);
        o.addProperty("viewPosition", updateViewPosition);
        o.addProperty("minVersionCode", minVersionCode);
        return o.toString();
    }

    private JsonObject banReply(JsonObject reply, Ban ban) {
        reply.addProperty("BanId", ban.id);
        reply.addProperty("Reason", ban.reason);
        reply.addProperty("Picture", ban.picture);
        reply.addProperty("ExpiresAt", ban.expiresAt.toString());
        reply.addProperty("Duration", Math.max(0, ban.expiresAt.getEpochSecond() - Instant.now().getEpochSecond()));
        reply.addProperty("PerOriginData", perOriginData());
        return reply;
    }

    /** The ticket a messaging LOG presents, if this lobby issued it and it has not expired. */
    Ticket ticket(String token, String lobbyUserId) {
        Ticket t = token == null ? null : tickets.get(token);
        if (t == null || !t.lobbyUserId.equals(lobbyUserId) || t.expiresAt.isBefore(Instant.now())) {
            return null;
        }
        return t;
    }

    /** Bans a video-chat user (and marks the address); the picture is the reported frame if any. */
    synchronized void ban(String lobbyUserId, String address, long reason, String picture) {
        bans.put(lobbyUserId, new Ban(nextBanId++, reason, picture != null ? picture : blankPicture(),
                Instant.now().plusSeconds(BAN_SECONDS)));
        if (address != null) {
            bannedAddresses.add(address);
        }
    }

    /** The unban endpoint's check: a ban with this id exists (it is never lifted without payment). */
    boolean hasBan(long banId) {
        return bans.values().stream().anyMatch(b -> b.id == banId);
    }

    private static String blankPicture() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private String newToken() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
