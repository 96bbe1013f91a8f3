package app.network;

import com.evneren.GlobalConstants;
import com.network.NetworkException;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a JSON body with an authorization header.
 */
public final class JsonRequestSender {
    public void postJson(final String url, final String json, final String token, final Function2<? super String, ? super NetworkException, Unit> callback) {
        // A new client per call; the 2-second call timeout bounds the whole call, including
        // connect, write and read.
        final OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(2, TimeUnit.SECONDS)
                .build();

        final RequestBody.Companion bodyCompanion = RequestBody.Companion;
        final MediaType.Companion mediaTypeCompanion = MediaType.Companion;
        final MediaType mediaType = mediaTypeCompanion.parse(GlobalConstants.Companion.getHttpHeaders().getApplicationJsonWithUTF8());
        final RequestBody requestBody = bodyCompanion.create(json, mediaType);

        // The token goes into Authorization unchanged, with no scheme prefix added.
        final Request request = new Request.Builder()
                .header("Authorization", token)
                .url(url)
                .post(requestBody)
                .build();

        // Mode 1 sends both success and failure to the Function2 callback on the main thread.
        client.newCall(request).enqueue(new ModeCallback(callback, 1));
    }
}
