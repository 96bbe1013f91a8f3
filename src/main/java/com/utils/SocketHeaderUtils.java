/*
 * Builds a client identification header: initSocketHeader formats the app version code, device
 * model and Android SDK level once into a static string, and socketHeader appends a network flag
 * to it on each call. initSocketHeader must run first, or the header has an empty prefix and
 * socketHeader gives just " ok)" or " nw)". domainFromUrl extracts the host part of a URL.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.compose.animation.a_2;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.net.URISyntaxException;

@StabilityInferred(parameters = 0)
public final class SocketHeaderUtils {

    public static final int $stable = 8;
    public static final SocketHeaderUtils INSTANCE = new SocketHeaderUtils();
    private static String socketHeaderString = "";

    private SocketHeaderUtils() {
        
    }

    /**
     * Returns null for text URI cannot parse and for URIs without a host, such as "mailto:x"; a
     * null argument makes the URI constructor throw NullPointerException.
     */
    public static final String domainFromUrl(String urlString) {
        try {
            URI uri = new URI(urlString);
            return uri.getHost();
        } catch (URISyntaxException iss) {
            return null;
        }
    }

    public static final void initSocketHeader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String versionCode;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package entry still yields a header, with "UNKNOWN" in the version slot.
            versionCode = "UNKNOWN";
        }

        // The pattern leaves its parenthesis open; socketHeader closes it.
        String format = a_2.u(new Object[]{"ChatClient", versionCode, Build.MODEL,
                androidx.compose.material3.d.B("Android ", String.valueOf(Build.VERSION.SDK_INT))}, 4, "%s/%s (%s; %s;",
                "format(format, *args)");

        socketHeaderString = format;

    }

    public static final String socketHeader(boolean isReachable) {

        // Reachable gives "ok", otherwise "nw", so a stored prefix ending in ";" becomes "...;
        // ok)".
        String networkStatus = isReachable ? "ok" : "nw";
        return socketHeaderString + " " + networkStatus + ")";
    }

}
