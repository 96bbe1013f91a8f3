// Stands in for the social REST API at socialURL (…/api/v1/): sessions (social login, sessions/me),
// users and their profiles, avatars and photos, favorites, follows (subscribers/subscriptions),
// friends, blocked users, interlocutors and messages, complaints, daily limits, lookups (countries,
// cities, relationship-dictionary), FCM tokens, and the premium and receipt routes, which refuse
// since no purchase is ever paid here. State lives in memory; message events go out through Cable.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Social {
    /** Daily allowances: complaints, images, subscriptions, dialogs. */
    private static final int[] DEFAULT_LIMITS = {10, 10, 50, 20};
    private static final int[] PREMIUM_LIMITS = {50, 100, 500, 200};
    private static final String[] PROFILE_FIELDS = {"firstName", "lastName", "sex", "alias", "city", "country",
            "about", "relations", "nativeCity", "fbId", "vkId", "countryOverride"};
    private static final String[] DATE_FIELDS = {"birthDay", "birthMonth", "birthYear"};
    private static final String[] RELATIONS = {"single", "in-a-relationship", "engaged", "married", "in-love",
            "its-complicated", "actively-searching", "in-an-open-relationship", "divorced", "widowed", "lives-apart"};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Long> socialAccounts = new HashMap<>();
    private final Map<Long, Message> messages = new LinkedHashMap<>();
    private final Map<Long, Photo> photos = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private long nextUserId = 1000;
    private long nextMessageId = 1;
    private long nextPhotoId = 1;

    static final class User {
        final long id;
        final JsonObject profile = new JsonObject();
        final Set<Long> favorites = new LinkedHashSet<>();
        final Set<Long> subscriptions = new LinkedHashSet<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final Set<Long> seenFavoritedBy = new HashSet<>();
        final Set<String> fcmTokens = new LinkedHashSet<>();
        final Map<String, Integer> usedToday = new HashMap<>();
        final Set<Long> complainedBy = new HashSet<>();
        LocalDate usageDay = LocalDate.now(ZoneOffset.UTC);
        String avatarKey;
        String croppedKey;
        int[] crop;
        boolean isNew = true;

        User(long id) {
            this.id = id;
        }
    }

    static final class Message {
        final long id;
        final long senderId;
        final long receiverId;
        final String content;
        final String requestId;
        final long date;
        boolean isNew = true;
        final Set<Long> hiddenFor = new HashSet<>();

        Message(long id, long senderId, long receiverId, String content, String requestId) {
            this.id = id;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.content = content;
            this.requestId = requestId;
            this.date = System.currentTimeMillis();
        }
    }

    static final class Photo {
        final long id;
        final long userId;
        final String key;
        final int width;
        final int height;

        Photo(long id, long userId, String key, int width, int height) {
            this.id = id;
            this.userId = userId;
            this.key = key;
            this.width = width;
            this.height = height;
        }
    }

    Social(StubServer server) {
        this.server = server;
        random.nextBytes(secret);
    }

    synchronized MockResponse handle(RecordedRequest request, String route) {
        String method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        List<String> p = new ArrayList<>(url.pathSegments().subList(2, url.pathSegments().size()));
        if (!p.isEmpty() && p.get(p.size() - 1).isEmpty()) {
            p.remove(p.size() - 1);
        }
        if (p.size() == 2 && p.get(0).equals("files") && method.equals("GET")) {
            byte[] bytes = files.get(p.get(1));
            return bytes == null ? StubServer.json(404, StubServer.error("no such file"))
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(bytes));
        }
        if (p.size() >= 2 && p.get(0).equals("sessions") && method.equals("POST") && !p.get(1).equals("me")) {
            return openSession(p, StubServer.body(request), userForToken(request.getHeader("X-Api-Key")));
        }
        if (p.size() == 1 && p.get(0).equals("sessions") && method.equals("POST")) {
            return openSession(List.of("sessions", "social", "any"), StubServer.body(request), null);
        }
        if (p.size() == 1 && p.get(0).equals("relationship-dictionary")) {
            JsonArray list = new JsonArray();
            for (String id : RELATIONS) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                list.add(o);
            }
            return StubServer.json(200, list);
        }
        if (p.size() == 1 && p.get(0).equals("countries")) {
            return StubServer.json(200, countries());
        }
        if (p.size() == 1 && p.get(0).equals("cities")) {
            return StubServer.json(200, cities(url.queryParameter("name")));
        }
        User me = userForToken(request.getHeader("X-Api-Key"));
        if (me == null) {
            return StubServer.json(422, StubServer.error("unauthorized"));
        }
        rollDay(me);
        JsonObject body = StubServer.body(request);
        String key = method + " " + shape(p);
        switch (key) {
            case "GET sessions/me":
                return StubServer.json(200, session(me, request.getHeader("X-Api-Key")));
            case "POST premium_subscriptions/android":
                return StubServer.json(422, StubServer.error("purchase not verified: no purchase is paid here"));
            case "GET users":
                return StubServer.json(200, wrap("users", userList(me, searchUsers(me, url), url)));
            case "GET photos":
                return photoPage(me, searchPhotos(me, url), url);
            case "GET users/*":
                return other(me, p.get(1), u -> StubServer.json(200, userJson(u, me)));
            case "PUT users/*":
                return self(me, p.get(1), () -> updateProfile(me, body));
            case "DELETE users/*":
                return self(me, p.get(1), () -> deleteAccount(me));
            case "GET users/*/avatar":
                return other(me, p.get(1), u -> StubServer.json(200, avatarJson(u)));
            case "POST users/*/avatar":
                return self(me, p.get(1), () -> uploadAvatar(me, request));
            case "PUT users/*/avatar":
                return self(me, p.get(1), () -> recrop(me, body));
            case "DELETE users/*/avatar":
                return self(me, p.get(1), () -> {
                    me.avatarKey = null;
                    me.croppedKey = null;
                    me.crop = null;
                    return StubServer.json(200, avatarJson(me));
                });
            case "GET users/*/photos":
                return other(me, p.get(1), u -> photoPage(me, photosOf(u.id), url));
            case "POST users/*/photos":
                return self(me, p.get(1), () -> uploadPhoto(me, request));
            case "DELETE users/*/photos/*":
                return self(me, p.get(1), () -> {
                    Photo photo = photos.get(parseId(p.get(3)));
                    if (photo == null || photo.userId != me.id) {
                        return StubServer.json(404, StubServer.error("no such photo"));
                    }
                    photos.remove(photo.id);
                    files.remove(photo.key);
                    return StubServer.json(200, new JsonObject());
                });
            case "GET users/*/favorites":
                return self(me, p.get(1), () -> StubServer.json(200, wrap("favorites", userList(me, ids(me.favorites), url))));
            case "POST users/*/favorites/*":
            case "DELETE users/*/favorites/*":
                return self(me, p.get(1), () -> other(me, p.get(3), u -> {
                    if (method.equals("POST")) {
                        me.favorites.add(u.id);
                    } else {
                        me.favorites.remove(u.id);
                    }
                    return StubServer.json(200, userJson(u, me));
                }));
            case "GET users/*/favorited-by":
                return self(me, p.get(1), () -> {
                    List<User> by = users.values().stream().filter(u -> u.favorites.contains(me.id)).collect(Collectors.toList());
                    JsonObject reply = wrap("favorited_by", userList(me, by, url));
                    by.forEach(u -> me.seenFavoritedBy.add(u.id));
                    return StubServer.json(200, reply);
                });
            case "POST users/*/subscribers/*":
            case "DELETE users/*/subscribers/*":
                return other(me, p.get(1), target -> self(me, p.get(3), () -> follow(me, target, method.equals("POST"))));
            case "GET users/*/subscribers":
                return other(me, p.get(1), u -> relationPage(me, "subscribers",
                        users.values().stream().filter(o -> o.subscriptions.contains(u.id)).collect(Collectors.toList()), url));
            case "GET users/*/subscriptions":
                return other(me, p.get(1), u -> relationPage(me, "subscriptions", ids(u.subscriptions), url));
            case "GET users/*/friends":
                return other(me, p.get(1), u -> relationPage(me, "friends", friends(u), url));
            case "GET users/*/blocked-users":
                return self(me, p.get(1), () -> StubServer.json(200, userList(me, ids(me.blocked), url)));
            case "PUT users/*/blocked-users/*":
            case "DELETE users/*/blocked-users/*":
                return self(me, p.get(1), () -> other(me, p.get(3), u -> {
                    if (method.equals("PUT")) {
                        me.blocked.add(u.id);
                        me.subscriptions.remove(u.id);
                        u.subscriptions.remove(me.id);
                    } else {
                        me.blocked.remove(u.id);
                    }
                    return StubServer.json(200, userJson(u, me));
                }));
            case "POST users/*/featured_reverse_subscribers":
                return self(me, p.get(1), () -> {
                    // The listed featured users start following the caller.
                    JsonElement targets = body.get("target_ids");
                    int added = 0;
                    if (targets != null && targets.isJsonArray()) {
                        for (JsonElement e : targets.getAsJsonArray()) {
                            User u = users.get(e.getAsLong());
                            if (u != null && u.id != me.id && !u.blocked.contains(me.id) && u.subscriptions.add(me.id)) {
                                added++;
                            }
                        }
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("added", added);
                    return StubServer.json(201, reply);
                });
            case "GET users/*/interlocutors":
                return self(me, p.get(1), () -> StubServer.json(200, wrap("interlocutors", interlocutors(me))));
            case "GET users/*/interlocutors/*":
                return self(me, p.get(1), () -> other(me, p.get(3), u -> StubServer.json(200, interlocutorJson(me, u))));
            case "DELETE users/*/interlocutors/*":
                return self(me, p.get(1), () -> {
                    long other = parseId(p.get(3));
                    conversation(me.id, other).forEach(m -> m.hiddenFor.add(me.id));
                    return StubServer.json(200, new JsonObject());
                });
            case "GET users/*/interlocutors/*/messages":
                return self(me, p.get(1), () -> history(me, parseId(p.get(3)), url));
            case "POST users/*/interlocutors/*/messages":
                return self(me, p.get(1), () -> other(me, p.get(3), u -> send(me, u, body)));
            case "PUT users/*/interlocutors/*/messages":
                return self(me, p.get(1), () -> markRead(me, parseId(p.get(3))));
            case "DELETE messages/*":
                return deleteMessage(me, parseId(p.get(1)));
            case "POST users/*/complaints": {
                // A photo complaint names the photo, in the path and as imageId; it is about the photo's owner.
                Photo reported = photos.get(parseId(p.get(1)));
                if (reported != null && reported.id == StubServer.num(body, "imageId", -1)) {
                    return complain(me, users.get(reported.userId), body);
                }
                return other(me, p.get(1), u -> complain(me, u, body));
            }
            case "GET users/*/limits":
                return self(me, p.get(1), () -> StubServer.json(200, limits(me)));
            case "POST users/*/fcm_tokens":
                return self(me, p.get(1), () -> {
                    String token = StubServer.str(body, "token");
                    if (token == null || token.isEmpty()) {
                        return StubServer.json(422, StubServer.error("token missing"));
                    }
                    me.fcmTokens.add(token);
                    return StubServer.json(201, new JsonObject());
                });
            default:
                return StubServer.json(404, StubServer.error("no route " + method + " " + route));
        }
    }

    // ---- sessions ----

    /**
     * Social login (sessions/social/{network}) and relogin by store receipt (sessions/receipt). A
     * new social account sent with a signed-in user's key is linked to that user.
     */
    private MockResponse openSession(List<String> p, JsonObject body, User signedIn) {
        if (p.get(1).equals("receipt")) {
            // No purchase is ever paid here, so no receipt names an account.
            return StubServer.json(404, StubServer.error("no account holds this purchase"));
        }
        String accessToken = StubServer.str(body, "accessToken");
        if (accessToken == null || accessToken.isEmpty()) {
            return StubServer.json(422, StubServer.error("accessToken missing"));
        }
        String network = p.get(p.size() - 1);
        String account = network + ":" + accessToken;
        Long id = socialAccounts.get(account);
        User user = id == null ? null : users.get(id);
        if (user == null) {
            user = signedIn != null ? signedIn : new User(nextUserId++);
            users.put(user.id, user);
            socialAccounts.put(account, user.id);
            user.profile.addProperty(network.equals("vk") ? "vkId" : "fbId", Integer.toHexString(accessToken.hashCode()));
        } else {
            user.isNew = false;
        }
        String token = newToken();
        sessions.put(token, user.id);
        return StubServer.json(201, session(user, token));
    }

    private JsonObject session(User user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("UserId", user.id);
        data.addProperty("Sex", StubServer.str(user.profile, "sex"));
        data.addProperty("IssuedAt", Instant.now().toString());
        if (user.profile.has("countryOverride")) {
            // The country the app found by SIM or location: the lobby's tickets name it.
            data.add("Country", user.profile.get("countryOverride"));
        }
        String dataStr = data.toString();
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("user_id", user.id);
        o.addProperty("isBanned", banned(user));
        o.addProperty("new", user.isNew);
        o.addProperty("videochatDataStr", dataStr);
        o.addProperty("videochatHmac", hmac(dataStr));
        JsonObject premium = new JsonObject();
        premium.addProperty("is_active", false);
        premium.addProperty("user_id", user.id);
        o.add("premium_subscription", premium);
        return o;
    }

    /** The social user named by the lobby's SnDataStr/SnHmac pair, or null if the pair is not ours. */
    synchronized Long videochatUser(String dataStr, String hmac) {
        if (dataStr == null || hmac == null || !hmac.equals(hmac(dataStr))) {
            return null;
        }
        long id = StubServer.num(StubServer.parseObject(dataStr), "UserId", -1);
        return users.containsKey(id) ? id : null;
    }

    synchronized boolean isBanned(long userId) {
        User u = users.get(userId);
        return u != null && banned(u);
    }

    String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Long userIdForToken(String token) {
        User u = userForToken(token);
        return u == null ? null : u.id;
    }

    private User userForToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static boolean banned(User u) {
        return u.complainedBy.size() >= 5;
    }

    // ---- users ----

    private MockResponse updateProfile(User me, JsonObject body) {
        JsonObject changes = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;
        for (String field : PROFILE_FIELDS) {
            if (changes.has(field)) {
                me.profile.add(field, changes.get(field));
            }
        }
        for (String field : DATE_FIELDS) {
            if (changes.has(field)) {
                long value = StubServer.num(changes, field, -1);
                if (value < 0) {
                    return StubServer.json(422, StubServer.error(field + " is not a number"));
                }
                me.profile.addProperty(field, value);
            }
        }
        if (changes.has("relations") && !List.of(RELATIONS).contains(StubServer.str(changes, "relations"))) {
            me.profile.remove("relations");
            return StubServer.json(422, StubServer.error("unknown relations value"));
        }
        me.isNew = false;
        return StubServer.json(200, userJson(me, me));
    }

    private MockResponse deleteAccount(User me) {
        users.remove(me.id);
        sessions.values().removeIf(id -> id == me.id);
        socialAccounts.values().removeIf(id -> id == me.id);
        photos.values().removeIf(photo -> photo.userId == me.id);
        messages.values().removeIf(m -> m.senderId == me.id || m.receiverId == me.id);
        for (User u : users.values()) {
            u.favorites.remove(me.id);
            u.subscriptions.remove(me.id);
            u.blocked.remove(me.id);
        }
        server.cable.disconnect(me.id);
        return StubServer.json(200, new JsonObject());
    }

    private JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        for (String field : PROFILE_FIELDS) {
            if (u.profile.has(field)) {
                o.add(field, u.profile.get(field));
            }
        }
        for (String field : DATE_FIELDS) {
            if (u.profile.has(field)) {
                o.add(field, u.profile.get(field));
            }
        }
        Integer age = age(u);
        if (age != null) {
            o.addProperty("age", age);
        }
        o.addProperty("premium", false);
        o.addProperty("hasAvatar", u.avatarKey != null);
        if (u.avatarKey != null) {
            o.addProperty("profilePath", fileUrl(u.avatarKey));
            o.addProperty("croppedAvatar", fileUrl(u.croppedKey));
        }
        o.addProperty("friendsCount", friends(u).size());
        o.addProperty("subscribersCount", users.values().stream().filter(x -> x.subscriptions.contains(u.id)).count());
        o.addProperty("subscriptionsCount", u.subscriptions.size());
        o.addProperty("imageCount", photosOf(u.id).size());
        if (u == viewer) {
            o.addProperty("newMessagesCount", messages.values().stream()
                    .filter(m -> m.receiverId == u.id && m.isNew && !m.hiddenFor.contains(u.id)).count());
            o.addProperty("newFavoritedYouCount", users.values().stream()
                    .filter(x -> x.favorites.contains(u.id) && !u.seenFavoritedBy.contains(x.id)).count());
        } else {
            o.addProperty("newMessagesCount", messages.values().stream()
                    .filter(m -> m.senderId == u.id && m.receiverId == viewer.id && m.isNew && !m.hiddenFor.contains(viewer.id)).count());
            o.addProperty("inSubscriptions", viewer.subscriptions.contains(u.id));
            o.addProperty("inSubscribers", u.subscriptions.contains(viewer.id));
            o.addProperty("inBlockedUsers", viewer.blocked.contains(u.id));
            o.addProperty("inFavorites", viewer.favorites.contains(u.id));
            o.addProperty("isFavorite", viewer.favorites.contains(u.id));
        }
        o.addProperty("banned", banned(u));
        return o;
    }

    private static Integer age(User u) {
        long year = StubServer.num(u.profile, "birthYear", -1);
        if (year <= 0) {
            return null;
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        long month = StubServer.num(u.profile, "birthMonth", 1);
        long day = StubServer.num(u.profile, "birthDay", 1);
        int age = today.getYear() - (int) year;
        if (today.getMonthValue() < month || (today.getMonthValue() == month && today.getDayOfMonth() < day)) {
            age--;
        }
        return age;
    }

    private List<User> searchUsers(User me, HttpUrl url) {
        Predicate<User> match = u -> u.id != me.id && !u.blocked.contains(me.id) && !me.blocked.contains(u.id)
                && userMatches(u, url.queryParameter("name"), url.queryParameter("sex"), url.queryParameter("city"),
                url.queryParameter("country"), url.queryParameter("minAge"), url.queryParameter("maxAge"));
        return users.values().stream().filter(match).collect(Collectors.toList());
    }

    private boolean userMatches(User u, String name, String sex, String city, String country, String minAge, String maxAge) {
        if (name != null && !name.isEmpty()) {
            String full = (StubServer.str(u.profile, "firstName") + " " + StubServer.str(u.profile, "lastName") + " "
                    + StubServer.str(u.profile, "alias")).toLowerCase(Locale.ROOT);
            if (!full.contains(name.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        if (!same(sex, StubServer.str(u.profile, "sex")) || !same(city, StubServer.str(u.profile, "city"))
                || !same(country, StubServer.str(u.profile, "country"))) {
            return false;
        }
        Integer age = age(u);
        long min = parseLong(minAge, -1);
        long max = parseLong(maxAge, -1);
        if ((min > 0 || max > 0) && age == null) {
            return false;
        }
        return (min <= 0 || age >= min) && (max <= 0 || age <= max);
    }

    /** An empty or "all" filter matches anything; otherwise the value must equal the filter. */
    private static boolean same(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equalsIgnoreCase("all") || filter.equalsIgnoreCase(value);
    }

    private JsonArray userList(User viewer, List<User> list, HttpUrl url) {
        JsonArray array = new JsonArray();
        page(list, url).forEach(u -> array.add(userJson(u, viewer)));
        return array;
    }

    private static <T> List<T> page(List<T> list, HttpUrl url) {
        int offset = (int) Math.max(0, parseLong(url.queryParameter("offset"), 0));
        int limit = (int) parseLong(url.queryParameter("limit"), 50);
        if (offset >= list.size()) {
            return List.of();
        }
        return list.subList(offset, Math.min(list.size(), offset + Math.max(0, limit)));
    }

    private List<User> ids(Set<Long> ids) {
        return ids.stream().map(users::get).filter(u -> u != null).collect(Collectors.toList());
    }

    private List<User> friends(User u) {
        return ids(u.subscriptions).stream().filter(o -> o.subscriptions.contains(u.id)).collect(Collectors.toList());
    }

    /** {key:[users], meta:{ids of the listed users in each relation with the viewer}}. */
    private MockResponse relationPage(User me, String key, List<User> list, HttpUrl url) {
        List<User> shown = page(list, url);
        JsonArray array = new JsonArray();
        shown.forEach(u -> array.add(userJson(u, me)));
        JsonObject meta = new JsonObject();
        meta.add("subscribers", idArray(shown, u -> u.subscriptions.contains(me.id)));
        meta.add("subscriptions", idArray(shown, u -> me.subscriptions.contains(u.id)));
        meta.add("blocked_users", idArray(shown, u -> me.blocked.contains(u.id)));
        meta.add("favorites", idArray(shown, u -> me.favorites.contains(u.id)));
        JsonObject o = wrap(key, array);
        o.add("meta", meta);
        return StubServer.json(200, o);
    }

    private static JsonArray idArray(List<User> list, Predicate<User> test) {
        JsonArray a = new JsonArray();
        list.stream().filter(test).forEach(u -> a.add(u.id));
        return a;
    }

    private MockResponse follow(User me, User target, boolean on) {
        if (target.id == me.id) {
            return StubServer.json(422, StubServer.error("cannot follow yourself"));
        }
        if (on) {
            if (target.blocked.contains(me.id)) {
                return StubServer.json(403, StubServer.error("blocked"));
            }
            if (!me.subscriptions.contains(target.id)) {
                if (!use(me, 2)) {
                    return StubServer.json(429, StubServer.error("subscriptions limit reached"));
                }
                me.subscriptions.add(target.id);
            }
        } else {
            me.subscriptions.remove(target.id);
        }
        return StubServer.json(200, userJson(target, me));
    }

    // ---- avatar and photos ----

    private JsonObject avatarJson(User u) {
        JsonObject o = new JsonObject();
        if (u.avatarKey != null) {
            o.addProperty("avatar", fileUrl(u.avatarKey));
            o.addProperty("croppedAvatar", fileUrl(u.croppedKey));
            JsonObject params = new JsonObject();
            params.addProperty("x", u.crop[0]);
            params.addProperty("y", u.crop[1]);
            params.addProperty("size", u.crop[2]);
            o.add("croppedAvatarParams", params);
        }
        return o;
    }

    private MockResponse uploadAvatar(User me, RecordedRequest request) {
        Map<String, byte[]> parts = multipart(request);
        byte[] image = parts.get("avatar");
        if (image == null) {
            return StubServer.json(422, StubServer.error("avatar part missing"));
        }
        int[] crop = {parseInt(parts.get("croppedAvatarParams[x]")), parseInt(parts.get("croppedAvatarParams[y]")),
                parseInt(parts.get("croppedAvatarParams[size]"))};
        me.avatarKey = store(image);
        return applyCrop(me, crop);
    }

    private MockResponse recrop(User me, JsonObject body) {
        if (me.avatarKey == null) {
            return StubServer.json(404, StubServer.error("no avatar to crop"));
        }
        JsonObject params = body.has("croppedAvatarParams") && body.get("croppedAvatarParams").isJsonObject()
                ? body.getAsJsonObject("croppedAvatarParams") : body;
        int[] crop = {(int) StubServer.num(params, "x", 0), (int) StubServer.num(params, "y", 0), (int) StubServer.num(params, "size", 0)};
        return applyCrop(me, crop);
    }

    /** Cuts the square (x, y, size) out of the original avatar, clamped to the image. */
    private MockResponse applyCrop(User me, int[] crop) {
        byte[] original = files.get(me.avatarKey);
        byte[] cropped = original;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(original));
            if (image != null) {
                int x = Math.max(0, Math.min(crop[0], image.getWidth() - 1));
                int y = Math.max(0, Math.min(crop[1], image.getHeight() - 1));
                int size = crop[2] <= 0 ? Math.min(image.getWidth(), image.getHeight()) : crop[2];
                size = Math.max(1, Math.min(size, Math.min(image.getWidth() - x, image.getHeight() - y)));
                crop = new int[]{x, y, size};
                BufferedImage part = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                part.getGraphics().drawImage(image.getSubimage(x, y, size, size), 0, 0, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(part, "jpg", out);
                cropped = out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            return StubServer.json(422, StubServer.error("unreadable image: " + e.getMessage()));
        }
        if (me.croppedKey != null) {
            files.remove(me.croppedKey);
        }
        me.croppedKey = store(cropped);
        me.crop = crop;
        return StubServer.json(200, avatarJson(me));
    }

    private MockResponse uploadPhoto(User me, RecordedRequest request) {
        byte[] image = multipart(request).get("photo");
        if (image == null) {
            return StubServer.json(422, StubServer.error("photo part missing"));
        }
        if (!use(me, 1)) {
            return StubServer.json(429, StubServer.error("images limit reached"));
        }
        int width = 0;
        int height = 0;
        try {
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(image));
            if (decoded != null) {
                width = decoded.getWidth();
                height = decoded.getHeight();
            }
        } catch (IOException ignored) {
        }
        Photo photo = new Photo(nextPhotoId++, me.id, store(image), width, height);
        photos.put(photo.id, photo);
        return StubServer.json(201, photoJson(photo));
    }

    private List<Photo> photosOf(long userId) {
        List<Photo> list = photos.values().stream().filter(ph -> ph.userId == userId).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private List<Photo> searchPhotos(User me, HttpUrl url) {
        List<Photo> list = photos.values().stream().filter(ph -> {
            User owner = users.get(ph.userId);
            return owner != null && !owner.blocked.contains(me.id) && !me.blocked.contains(owner.id)
                    && userMatches(owner, url.queryParameter("userName"), url.queryParameter("userSex"), url.queryParameter("userCity"),
                    url.queryParameter("userCountry"), url.queryParameter("userMinAge"), url.queryParameter("userMaxAge"));
        }).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private MockResponse photoPage(User me, List<Photo> list, HttpUrl url) {
        JsonArray array = new JsonArray();
        page(list, url).forEach(ph -> array.add(photoJson(ph)));
        JsonObject o = wrap("photos", array);
        o.addProperty("photosCount", list.size());
        return StubServer.json(200, o);
    }

    private JsonObject photoJson(Photo ph) {
        User owner = users.get(ph.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", ph.id);
        o.addProperty("userId", ph.userId);
        o.addProperty("initWidth", ph.width);
        o.addProperty("initHeight", ph.height);
        o.addProperty("croppedPhotoPath", fileUrl(ph.key));
        o.addProperty("originalPhotoPath", fileUrl(ph.key));
        o.addProperty("photoPath", fileUrl(ph.key));
        if (owner != null) {
            o.addProperty("userPremium", false);
            if (owner.croppedKey != null) {
                o.addProperty("userCroppedAvatar", fileUrl(owner.croppedKey));
            }
            o.add("userFirstName", owner.profile.get("firstName"));
            o.add("userSex", owner.profile.get("sex"));
            Integer age = age(owner);
            if (age != null) {
                o.addProperty("userAge", age);
            }
            o.add("userCountry", owner.profile.get("country"));
            o.addProperty("userImageCount", photosOf(owner.id).size());
        }
        return o;
    }

    private Map<String, byte[]> multipart(RecordedRequest request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition == null ? null : disposition.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (name != null) {
                    parts.put(name, part.body().readByteArray());
                }
            }
        } catch (IOException e) {
            parts.clear();
        }
        return parts;
    }

    private String store(byte[] bytes) {
        String key = newToken() + ".jpg";
        files.put(key, bytes);
        return key;
    }

    private String fileUrl(String key) {
        return key == null ? null : server.baseUrl + "api/v1/files/" + key;
    }

    // ---- messages ----

    private List<Message> conversation(long a, long b) {
        return messages.values().stream().filter(m -> (m.senderId == a && m.receiverId == b) || (m.senderId == b && m.receiverId == a))
                .collect(Collectors.toList());
    }

    static JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("content", m.content);
        o.addProperty("new", m.isNew);
        o.addProperty("receiverId", m.receiverId);
        o.addProperty("senderId", m.senderId);
        o.addProperty("date", m.date);
        if (m.requestId != null) {
            o.addProperty("requestId", m.requestId);
        }
        o.addProperty("deleting", false);
        return o;
    }

    private JsonObject interlocutorJson(User me, User other) {
        JsonObject o = userJson(other, me);
        conversation(me.id, other.id).stream().filter(m -> !m.hiddenFor.contains(me.id)).reduce((a, b) -> b)
                .ifPresent(m -> o.add("lastMessage", messageJson(m)));
        return o;
    }

    private JsonArray interlocutors(User me) {
        Map<Long, Message> last = new LinkedHashMap<>();
        for (Message m : messages.values()) {
            if (!m.hiddenFor.contains(me.id) && (m.senderId == me.id || m.receiverId == me.id)) {
                last.put(m.senderId == me.id ? m.receiverId : m.senderId, m);
            }
        }
        JsonArray array = new JsonArray();
        last.entrySet().stream().sorted(Comparator.comparingLong((Map.Entry<Long, Message> e) -> e.getValue().id).reversed())
                .map(e -> users.get(e.getKey())).filter(u -> u != null).forEach(u -> array.add(interlocutorJson(me, u)));
        return array;
    }

    /** History with reverse (newest first), limit and startAfterId (the page goes on past that id). */
    private MockResponse history(User me, long other, HttpUrl url) {
        boolean reverse = "true".equalsIgnoreCase(url.queryParameter("reverse"));
        long after = parseLong(url.queryParameter("startAfterId"), -1);
        int limit = (int) parseLong(url.queryParameter("limit"), 50);
        List<Message> list = conversation(me.id, other).stream().filter(m -> !m.hiddenFor.contains(me.id)).collect(Collectors.toList());
        if (reverse) {
            java.util.Collections.reverse(list);
        }
        JsonArray array = new JsonArray();
        list.stream().filter(m -> after < 0 || (reverse ? m.id < after : m.id > after)).limit(Math.max(0, limit))
                .forEach(m -> array.add(messageJson(m)));
        return StubServer.json(200, wrap("messages", array));
    }

    private MockResponse send(User me, User to, JsonObject body) {
        String text = StubServer.str(body, "text");
        if (text == null || text.isBlank()) {
            return StubServer.json(422, StubServer.error("text missing"));
        }
        if (to.id == me.id) {
            return StubServer.json(422, StubServer.error("cannot write to yourself"));
        }
        if (to.blocked.contains(me.id)) {
            return StubServer.json(403, StubServer.error("you are blocked by this user"));
        }
        boolean newDialog = conversation(me.id, to.id).isEmpty();
        if (newDialog && !use(me, 3)) {
            return StubServer.json(429, StubServer.error("dialogs limit reached"));
        }
        Message m = new Message(nextMessageId++, me.id, to.id, text, StubServer.str(body, "requestId"));
        messages.put(m.id, m);
        JsonObject json = messageJson(m);
        JsonObject event = json.deepCopy();
        event.addProperty("type", "message");
        server.cable.push(to.id, event);
        return StubServer.json(201, json);
    }

    /** Marks everything the interlocutor sent the caller as read and tells the interlocutor. */
    private MockResponse markRead(User me, long other) {
        long lastId = -1;
        for (Message m : conversation(me.id, other)) {
            if (m.receiverId == me.id && m.isNew) {
                m.isNew = false;
                lastId = m.id;
            }
        }
        if (lastId >= 0) {
            JsonObject event = new JsonObject();
            event.addProperty("type", "read");
            event.addProperty("id", lastId);
            event.addProperty("senderId", me.id);
            event.addProperty("receiverId", other);
            event.addProperty("new", false);
            server.cable.push(other, event);
        }
        return StubServer.json(200, new JsonObject());
    }

    private MockResponse deleteMessage(User me, long id) {
        Message m = messages.get(id);
        if (m == null || (m.senderId != me.id && m.receiverId != me.id)) {
            return StubServer.json(404, StubServer.error("no such message"));
        }
        if (m.senderId != me.id) {
            return StubServer.json(403, StubServer.error("only the sender deletes a message"));
        }
        messages.remove(id);
        JsonObject event = new JsonObject();
        event.addProperty("type", "delete");
        event.addProperty("id", m.id);
        event.addProperty("senderId", m.senderId);
        event.addProperty("receiverId", m.receiverId);
        event.addProperty("new", m.isNew);
        event.addProperty("deleting", true);
        server.cable.push(m.receiverId, event);
        return StubServer.json(200, new JsonObject());
    }

    // ---- complaints and limits ----

    private MockResponse complain(User me, User about, JsonObject body) {
        String reason = StubServer.str(body, "reason");
        if (reason == null) {
            return StubServer.json(422, StubServer.error("reason missing"));
        }
        if (about.id == me.id) {
            return StubServer.json(422, StubServer.error("cannot complain about yourself"));
        }
        if (!use(me, 0)) {
            return StubServer.json(429, StubServer.error("complaints limit reached"));
        }
        JsonObject complaint = body.deepCopy();
        complaint.addProperty("from", me.id);
        complaint.addProperty("about", about.id);
        complaints.add(complaint);
        about.complainedBy.add(me.id);
        return StubServer.json(201, new JsonObject());
    }

    private void rollDay(User u) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (!today.equals(u.usageDay)) {
            u.usageDay = today;
            u.usedToday.clear();
        }
    }

    private static final String[] LIMIT_NAMES = {"complaints", "images", "subscriptions", "dialogs"};

    /** Counts one use of a daily allowance; false if it is used up. */
    private boolean use(User u, int kind) {
        int used = u.usedToday.getOrDefault(LIMIT_NAMES[kind], 0);
        if (used >= DEFAULT_LIMITS[kind]) {
            return false;
        }
        u.usedToday.put(LIMIT_NAMES[kind], used + 1);
        return true;
    }

    private JsonObject limits(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("new_images_for_today", u.usedToday.getOrDefault("images", 0));
        o.addProperty("new_subscriptions_for_today", u.usedToday.getOrDefault("subscriptions", 0));
        o.addProperty("new_dialogs_for_today", u.usedToday.getOrDefault("dialogs", 0));
        o.add("default", limitJson(DEFAULT_LIMITS));
        o.add("premium", limitJson(PREMIUM_LIMITS));
        return o;
    }

    private static JsonObject limitJson(int[] values) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < values.length; i++) {
            o.addProperty(LIMIT_NAMES[i], values[i]);
        }
        return o;
    }

    // ---- lookups ----

    private static JsonArray countries() {
        JsonArray array = new JsonArray();
        for (String code : Locale.getISOCountries()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("name", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            o.addProperty("showInSearch", true);
            array.add(o);
        }
        return array;
    }

    /** City names users have entered, matching the query's start, without repeats. */
    private JsonArray cities(String name) {
        String prefix = name == null ? "" : name.toLowerCase(Locale.ROOT);
        Set<String> found = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (User u : users.values()) {
            for (String field : new String[]{"city", "nativeCity"}) {
                String city = StubServer.str(u.profile, field);
                if (city != null && !city.isBlank() && city.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    found.add(city);
                }
            }
        }
        JsonArray array = new JsonArray();
        found.forEach(c -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", c);
            array.add(o);
        });
        return array;
    }

    // ---- routing helpers ----

    /** The path with the id segments of users/… and messages/… replaced by '*'. */
    private static String shape(List<String> p) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            boolean ids = p.get(0).equals("users") || p.get(0).equals("messages");
            boolean fixed = i % 2 == 0 || !ids;
            sb.append(fixed ? p.get(i) : "*");
        }
        return sb.toString();
    }

    private interface Reply {
        MockResponse get();
    }

    private interface UserReply {
        MockResponse apply(User user);
    }

    /** Runs the reply only when the path names the caller (by id or by session token). */
    private MockResponse self(User me, String segment, Reply reply) {
        Long id = sessions.get(segment);
        if ((id != null && id == me.id) || segment.equals(String.valueOf(me.id))) {
            return reply.get();
        }
        return StubServer.json(403, StubServer.error("not your account"));
    }

    /** The user a path segment names: a session token, an id, or the user's alias. */
    private MockResponse other(User me, String segment, UserReply reply) {
        Long id = sessions.get(segment);
        User u = users.get(id != null ? id : parseId(segment));
        if (u == null) {
            u = users.values().stream().filter(o -> segment.equals(StubServer.str(o.profile, "alias"))).findFirst().orElse(null);
        }
        if (u == null) {
            return StubServer.json(404, StubServer.error("no such user"));
        }
        return reply.apply(u);
    }

    private static JsonObject wrap(String key, JsonArray array) {
        JsonObject o = new JsonObject();
        o.add(key, array);
        return o;
    }

    private static long parseId(String s) {
        return parseLong(s, -1);
    }

    private static long parseLong(String s, long fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int parseInt(byte[] bytes) {
        return bytes == null ? 0 : (int) parseLong(new String(bytes, StandardCharsets.UTF_8), 0);
    }
}
