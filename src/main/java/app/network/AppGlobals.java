/*
 * Static fields shared across the app: readiness, pause and checking flags, a pending deep link,
 * the current URL and a permission state.
 */
package app.network;

import com.utils.PermissionDeviceState;

public abstract class AppGlobals {
    public static boolean isReady = false;

    public static DeepLink listener = null;

    public static boolean isPaused = false;

    public static boolean isChecking = false;

    public static String currentUrl = null;

    public static PermissionDeviceState permissionState = new PermissionDeviceState();
}
