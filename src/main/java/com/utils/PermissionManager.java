/*
 * Checks, requests and interprets Android runtime permissions. requestPermissions asks through an
 * Activity or Fragment, by default with the request code from GlobalConstants, and hasPermissions
 * tests whether a whole set is already granted. When results arrive,
 * handleOnRequestPermissionsResult posts them to the main looper inside a
 * PermissionResultRunnable, and dispatchPermissionResults runs each permission through the five
 * handle*Result methods, which fill one shared PermissionResult before the caller's Handler
 * receives it. Each handler acts only on its own permission names: a grant clears a denied flag in
 * the result's device state, and a denial the system will not prompt for again sets a settings
 * message.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.work.impl.PermissionResultRunnable;

import chat.ometv.dating.R;

import kotlin.jvm.internal.Intrinsics;
import com.evneren.GlobalConstants;

@StabilityInferred(parameters = 0)
public final class PermissionManager {

    public static final int $stable = 0;

    /**
     * Static entry to dispatchPermissionResults, taking the same arguments in the same order.
     */
    public static void forwardPermissionResults(int[] grantedResults, PermissionManager manager, Activity activity, String[] permissions, Handler handler) {
        dispatchPermissionResults(grantedResults, manager, activity, permissions, handler);
    }

    /**
     * Returns true when the permission is not the camera or was granted; on a denial it returns
     * the system's rationale flag, and when that flag is false, which after a denial means Android
     * will not show the prompt again, it stores the template string with the R.string.kamiera text
     * substituted as the denied message.
     */
    private final boolean handleCameraResult(Activity activity, String permission, PermissionResult result, int grantResult) {

        if (Intrinsics.areEqual(permission, "android.permission.CAMERA")) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {

                 boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                if (!shouldShowRequestPermissionRationale) {
                    StringUtils stringUtils = StringUtils.INSTANCE;

                    String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                    String string1 = activity.getString(R.string.kamiera);
                    Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                    String messageString = stringUtils.getPermissionStringFromStrings(string, string1);
                    result.setDeniedString(messageString);

                    return shouldShowRequestPermissionRationale;
                }

                return shouldShowRequestPermissionRationale;
            }

            // A denial leaves this flag untouched, so only grants change the device state here.
            result.getDeviceState().setCameraDenied(false);
        }

        return true;
    }

    /**
     * Same pattern as handleCameraResult for READ_PHONE_STATE, with the R.string.tieliefon text in
     * the message and setReadPhoneStateDenied cleared on a grant.
     */
    private final boolean handleDeviceStateResult(Activity activity, String permission, PermissionResult result, int grantResult) {

        boolean phoneState = Intrinsics.areEqual(permission, "android.permission.READ_PHONE_STATE");

        if (phoneState) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                 boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                if (!shouldShowRequestPermissionRationale) {
                    StringUtils stringUtils = StringUtils.INSTANCE;

                    String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                    String string1 = activity.getString(R.string.tieliefon);
                    Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                    String messageString = stringUtils.getPermissionStringFromStrings(string, string1);

                    result.setDeniedString(messageString);

                    return shouldShowRequestPermissionRationale;
                }

                return shouldShowRequestPermissionRationale;
            }

            result.getDeviceState().setReadPhoneStateDenied(false);
        }

        return true;
    }

    /**
     * Same pattern for ACCESS_COARSE_LOCATION only, using R.string.approximate_location; any other
     * location permission passes through untouched and returns true.
     */
    private final boolean handleLocationStateResult(Activity activity, String permission, PermissionResult result, int grantResult) {

        boolean locationState = Intrinsics.areEqual(permission, "android.permission.ACCESS_COARSE_LOCATION");

        if (locationState) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                 boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                if (!shouldShowRequestPermissionRationale) {
                    StringUtils stringUtils = StringUtils.INSTANCE;

                    String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                    String string1 = activity.getString(R.string.approximate_location);
                    Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                    String messageString = stringUtils.getPermissionStringFromStrings(string, string1);

                    result.setDeniedString(messageString);

                    return shouldShowRequestPermissionRationale;
                }

                return shouldShowRequestPermissionRationale;
            }

            result.getDeviceState().setReadLocationStateDenied(false);
        }

        return true;
    }

    /**
     * Same pattern for RECORD_AUDIO, using R.string.mikrofon in the message and clearing the
     * microphone flag on a grant.
     */
    private final boolean handleMicrophoneResult(Activity activity, String permission, PermissionResult result, int grantResult) {

        boolean audio = Intrinsics.areEqual(permission, "android.permission.RECORD_AUDIO");
        if (audio) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                 boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                if (!shouldShowRequestPermissionRationale) {
                    StringUtils stringUtils = StringUtils.INSTANCE;

                    String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                    String string1 = activity.getString(R.string.mikrofon);
                    Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                    String messageString = stringUtils.getPermissionStringFromStrings(string, string1);
                    result.setDeniedString(messageString);

                    return shouldShowRequestPermissionRationale;
                }

                return shouldShowRequestPermissionRationale;
            }

            result.getDeviceState().setMicrophoneDenied(false);
        }

        return true;
    }

    /**
     * Builds one PermissionResult for the whole batch and hands every index to all five handlers,
     * since each ignores names other than its own; their return values are not used. permissions
     * must be at least as long as grantedResults. When several permissions are blocked from
     * further prompts, each overwrites the denied message, so the one at the highest index wins.
     */
    private static final void dispatchPermissionResults(int[] grantedResults, PermissionManager manager, Activity activity, String[] permissions, Handler handler) {

        Intrinsics.checkNotNullParameter(grantedResults, "$grantedResults");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(permissions, "$permissions");
        Intrinsics.checkNotNullParameter(handler, "$handler");

        PermissionResult result = new PermissionResult();

        // Android delivers empty result arrays when the request dialog was interrupted; then the
        // Handler is not called at all for that request.
        if (!(grantedResults.length == 0)) {
            int i = 0;

            for (int length = grantedResults.length; i < length; ++i) {
                manager.handleCameraResult(activity, permissions[i], result, grantedResults[i]);
                manager.handleMicrophoneResult(activity, permissions[i], result, grantedResults[i]);
                manager.handleStorageResult(activity, permissions[i], result, grantedResults[i]);
                manager.handleDeviceStateResult(activity, permissions[i], result, grantedResults[i]);
                manager.handleLocationStateResult(activity, permissions[i], result, grantedResults[i]);
            }

            // Called once, after every index has been processed, on the thread running this
            // method.
            handler.result(result);
        }
    }

    /**
     * Covers three storage permission names that share the R.string.khranilishchie text and clear
     * the same external-storage flag, so a grant of any one of them clears it even if another of
     * them was denied in the same batch.
     */
    private boolean handleStorageResult(Activity activity, String permission, PermissionResult result, int grantResult) {

        boolean shouldShowRequestPermissionRationale;

        // The case labels are the String hashCode values of the names compared below, and the
        // equals check inside each case rules out another string with the same hash; names
        // matching no case fall through to return true.
        switch (permission.hashCode()) {
            case -406040016:
                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {

                        shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        if (!shouldShowRequestPermissionRationale) {
                            StringUtils stringUtils = StringUtils.INSTANCE;

                            String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                            String string1 = activity.getString(R.string.khranilishchie);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                            String messageString = stringUtils.getPermissionStringFromStrings(string, string1);
                            result.setDeniedString(messageString);

                            return shouldShowRequestPermissionRationale;
                        }

                        return shouldShowRequestPermissionRationale;
                    }

                    result.getDeviceState().setExternalStorageDenied(false);
                }
                break;
            case 175802396:
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {

                        shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                        if (!shouldShowRequestPermissionRationale) {
                            StringUtils stringUtils = StringUtils.INSTANCE;

                            String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                            String string1 = activity.getString(R.string.khranilishchie);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                            String messageString = stringUtils.getPermissionStringFromStrings(string, string1);
                            result.setDeniedString(messageString);

                            return shouldShowRequestPermissionRationale;
                        }

                        return shouldShowRequestPermissionRationale;
                    }

                    result.getDeviceState().setExternalStorageDenied(false);
                }
                break;
            case 1365911975:
                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {

                        shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                        if (!shouldShowRequestPermissionRationale) {
                            StringUtils stringUtils = StringUtils.INSTANCE;

                            String string = activity.getString(R.string.dlia_vkliuchieniia_nazhmitie_nastroiki_prilozhieniia_nizhie_i_aktiviruitie_percent_s_v_mieniu_razrieshieniia);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                            String string1 = activity.getString(R.string.khranilishchie);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");

                            String messageString = stringUtils.getPermissionStringFromStrings(string, string1);
                            result.setDeniedString(messageString);

                            return shouldShowRequestPermissionRationale;
                        }

                        return shouldShowRequestPermissionRationale;
                    }

                    result.getDeviceState().setExternalStorageDenied(false);
                }
                break;
        }

        return true;
    }

    /**
     * Takes the arguments the Activity receives in onRequestPermissionsResult and only posts a
     * PermissionResultRunnable built from them to the main looper, so nothing is processed before
     * this method returns.
     */
    public final void handleOnRequestPermissionsResult(Activity activity, String[] permissions, int[] grantedResults, Handler handler) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantedResults, "grantedResults");
        Intrinsics.checkNotNullParameter(handler, "handler");

        (new android.os.Handler(Looper.getMainLooper())).post(new PermissionResultRunnable(grantedResults, this, activity, permissions, handler, 2));
    }

    /**
     * Below Android M permissions are granted at install, so the answer there is true; from M on
     * it returns false at the first permission not granted, and an empty array gives true.
     */
    public final boolean hasPermissions(Context context, String[] permissions) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = 0;

            for (int len = permissions.length; i < len; ++i) {
                String permission = permissions[i];

                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;

                    return granted;
                }
            }
        }

        granted = true;
        return granted;
    }

    /**
     * Results reach the Activity's onRequestPermissionsResult under the request code from
     * GlobalConstants.
     */
    public final void requestPermissions(Activity activity, String[] permissions) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        ActivityCompat.requestPermissions(activity, permissions, GlobalConstants.Companion.getRequestCode().getPermissionCode());
    }

    /**
     * Fragment variant; results reach the Fragment's onRequestPermissionsResult under the same
     * GlobalConstants code.
     */
    public final void requestPermissions(Fragment fragment, String[] permissions) {

        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        fragment.requestPermissions(permissions, GlobalConstants.Companion.getRequestCode().getPermissionCode());
    }

    /**
     * Same as the Fragment variant above but with a caller-chosen request code, so one Fragment
     * can tell several requests apart.
     */
    public final void requestPermissions(Fragment fragment, String[] permissions, int permissionCode) {

        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        fragment.requestPermissions(permissions, permissionCode);
    }

    /**
     * Receives the combined PermissionResult once per non-empty batch of grant results.
     */
    public interface Handler {
        void result(PermissionResult result);
    }

}
