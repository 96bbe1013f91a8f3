// Stands in for the app's small outside hosts: the pages host (pagesURL + {page}/{originId}/{lang}.html),
// the bad-words list (badWordsURLv2: {"data": salted RC4 of a JSON array of patterns, keyed with the
// app's Encryption key}), the VPN probe image (vpnURL/images/background.png, transparent), the unban endpoint
// (unbanURL/unbans/android, which refuses: no purchase is ever paid here) and the translator
// (translationURL, Microsoft Translator v3 reply shape; the "translation" is the text tagged with the
// target language, so it is computed from what is sent).
package stubserver;

import com.evneren.Encryption;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.cryptography.RC4;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Hosts {
    private static final Pattern PAGE = Pattern.compile("/pages/([a-z0-9_-]+)/(\\d+)/([a-zA-Z_-]+)\\.html");
    /** Patterns the video chat masks in text chat (the list the bad-words host hands out). */
    private static final List<String> BAD_WORDS = List.of("(?i)\\bidiot\\w*", "(?i)\\bstupid\\w*", "(?i)\\bsh[i1]t\\w*",
            "(?i)\\bdamn\\w*", "(?i)\\bjerk\\w*");
    private final SecureRandom random = new SecureRandom();
    private final Lobby lobby;

    Hosts(Lobby lobby) {
        this.lobby = lobby;
    }

    MockResponse handle(RecordedRequest request, String path) {
        Matcher page = PAGE.matcher(path);
        if (page.matches() && request.getMethod().equals("GET")) {
            return page(page.group(1), page.group(2), page.group(3));
        }
        switch (path) {
            case "/i18n/common.json":
            case "/i18n/regular.json": {
                JsonObject o = new JsonObject();
                o.addProperty("data", salted(StubServer.GSON.toJson(BAD_WORDS)));
                return StubServer.json(200, o);
            }
            case "/vpn/images/background.png":
                return new MockResponse().setHeader("Content-Type", "image/png").setHeader("Cache-Control", "no-store")
                        .setBody(new okio.Buffer().write(probeImage()));
            case "/unban/unbans/android":
                return unban(request);
            case "/translate":
                return translate(request);
            default:
                return StubServer.json(404, StubServer.error("nothing at " + path));
        }
    }

    private static MockResponse page(String name, String originId, String lang) {
        String title = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1).replace('-', ' ');
        String html = "<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>{APP_NAME}: " + title + "</h1><p>" + title + " of {APP_NAME} for origin "
                + originId + ", language " + lang + ".</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    /** OpenSSL-style "Salted__" + salt + RC4 body, key = MD5(k‖s) ‖ MD5(MD5(k‖s)‖k‖s), Base64. */
    private String salted(String text) {
        try {
            byte[] salt = new byte[8];
            random.nextBytes(salt);
            byte[] keySalt = concat(new Encryption().getKey().getBytes(StandardCharsets.UTF_8), salt);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] d0 = md5.digest(keySalt);
            byte[] d1 = md5.digest(concat(d0, keySalt));
            byte[] body = new RC4(concat(d0, d1)).encrypt(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(concat(concat("Salted__".getBytes(StandardCharsets.US_ASCII), salt), body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] probeImage() {
        // A fully transparent background: the app reads a loaded probe by its top-left pixel's alpha.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private MockResponse unban(RecordedRequest request) {
        if (!request.getMethod().equals("POST")) {
            return StubServer.json(405, StubServer.error("POST only"));
        }
        JsonObject body = StubServer.body(request);
        for (String field : new String[]{"receipt", "signature", "transaction_id", "ban_id"}) {
            if (StubServer.str(body, field) == null) {
                return StubServer.json(422, StubServer.error(field + " missing"));
            }
        }
        if (!lobby.hasBan(StubServer.num(body, "ban_id", -1))) {
            return StubServer.json(404, StubServer.error("no such ban"));
        }
        return StubServer.json(402, StubServer.error("receipt not verified: no purchase is paid here"));
    }

    private static MockResponse translate(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        // Microsoft Translator also accepts an Ocp-Apim-Subscription-Key header, but this stub
        // admits only a non-empty Bearer token and never checks the token itself.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= "Bearer ".length()) {
            return StubServer.json(401, StubServer.error("missing bearer token"));
        }
        HttpUrl url = request.getRequestUrl();
        // queryParameter gives only the first to, so a request for several languages gets one
        // translation per item here, where Translator returns one per target language.
        String to = url.queryParameter("to");
        if (to == null || to.isEmpty()) {
            return StubServer.json(400, StubServer.error("to missing"));
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(request.getBody().clone().readUtf8());
        } catch (RuntimeException e) {
            return StubServer.json(400, StubServer.error("body is not JSON"));
        }
        if (!parsed.isJsonArray()) {
            return StubServer.json(400, StubServer.error("body must be an array"));
        }
        JsonArray reply = new JsonArray();
        for (JsonElement item : parsed.getAsJsonArray()) {
            String text = item.isJsonObject() ? StubServer.str(item.getAsJsonObject(), "Text") : null;
            // Translator adds a detectedLanguage entry when no from language is given and requires
            // api-version, but this stub adds no such entry and never reads api-version.
            JsonObject translation = new JsonObject();
            translation.addProperty("text", "[" + to + "] " + (text == null ? "" : text));
            translation.addProperty("to", to);
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject entry = new JsonObject();
            entry.add("translations", translations);
            reply.add(entry);
        }
        return StubServer.json(200, reply);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
