/*
 * Serializes the given map to JSON and posts it to the unban URL from remote config plus
 * "/unbans/android". It adds a time-zone header only when the URL contains "sessions/". The
 * request is handed to ApiClient's enqueue2 with a fresh RetryPolicy and body-level HTTP logging.
 */
package app.network;

import java.util.Calendar;
import java.util.LinkedHashMap;

import com.evneren.GlobalConstants;
import com.service.FirebaseRemoteConfigService;
import com.utils.JsonDecoder;
import com.utils.extensions.CalendarExtKt;
import kotlin.jvm.functions.Function3;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public final class UnbanApi extends ApiClient {
    public final void sendUnbanRequest(final java.util.Map<String, ?> hashMap, final Function3<? super String, ? super com.network.NetworkException, ? super Boolean, kotlin.Unit> listener) {
        final JsonDecoder jsonDecoder = JsonDecoder.INSTANCE;
        // Serializing without HTML escaping keeps characters such as "<" and "=" literal in the
        // JSON.
        final String jsonString = jsonDecoder.decodeWithoutHTMLEscaping(hashMap);

        final FirebaseRemoteConfigService service = FirebaseRemoteConfigService.INSTANCE;
        // Only the base comes from remote config; the fixed suffix is appended on every call.
        final String url = service.getFirebaseRemoteConfigModel().getUrlConfigModel().getUnbanURL() + "/unbans/android";

        final RequestBody.Companion bodyCompanion = RequestBody.Companion;
        final MediaType.Companion mediaTypeCompanion = MediaType.Companion;
        final MediaType parse = mediaTypeCompanion.parse(GlobalConstants.Companion.getHttpHeaders().getApplicationJsonWithUTF8());
        final RequestBody body = bodyCompanion.create(jsonString, parse);

        final Request.Builder post = new Request.Builder().url(url).post(body);

        // The suffix never contains "sessions/", so this header appears only when the configured
        // base URL itself includes that text.
        if (kotlin.text.StringsKt.contains(url, "sessions/", false)) {
            final String offset = GlobalConstants.Companion.getHttpHeaders().getZOffset();
            final Calendar instance = Calendar.getInstance();
            final int timeZoneOffset = CalendarExtKt.getTimeZoneOffset(instance);
            // The header name comes from the shared header constants, and the value is the
            // calendar's offset as a decimal string.
            post.header(offset, String.valueOf(timeZoneOffset));
        }

        // A new RetryPolicy per call means each unban request starts with the default retry count
        // and delay.
        enqueue2(post.build(), listener, new RetryPolicy(), false, HttpLoggingInterceptor.Level.BODY);
    }
}
