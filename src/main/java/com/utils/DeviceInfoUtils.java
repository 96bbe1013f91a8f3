/*
 * Gathers Android build and hardware identifiers into a string-keyed map and produces an encrypted
 * form of the build fingerprint. getDeviceInfo reads the static Build fields and the os.version
 * system property and stores each under an underscore-prefixed key. getFingerprint passes
 * Build.FINGERPRINT through CryptoUtils.sha1 and then through RC4 encryption with the key taken
 * from GlobalConstants.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;
import com.bumptech.glide.d;
import com.evneren.GlobalConstants;
import com.utils.cryptography.CryptoUtils;
import com.utils.cryptography.RC4;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class DeviceInfoUtils {
    public static final int $stable = 0;

    /**
     * Only _OSVERSION and _SERIAL can be left out of the map, because their sources may be null.
     * Every other key is put unconditionally, so callers can rely on those keys being present.
     */
    @SuppressLint({"MissingPermission"})
    public final HashMap<String, Object> getDeviceInfo() {
        int sdkInt = Build.VERSION.SDK_INT;
        HashMap<String, Object> hashMap = new HashMap<>();
        String fingerprint = Build.FINGERPRINT;
        String property = System.getProperty("os.version");
        String release = Build.VERSION.RELEASE;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String brand = Build.BRAND;
        String display = Build.DISPLAY;
        String valueOf = String.valueOf(sdkInt);
        String[] abis = Build.SUPPORTED_ABIS;
        d.o(abis, "SUPPORTED_ABIS");
        // The ABI array is copied into a list and joined with ", ". A device reporting arm64-v8a
        // and armeabi-v7a therefore yields "arm64-v8a, armeabi-v7a" under _SUPPORTED_ABIS.
        List abiList = CollectionsKt.listOf(Arrays.copyOf(abis, abis.length));
        String join = TextUtils.join(", ", abiList);
        d.o(join, "join(...)");
        hashMap.put("_SUPPORTED_ABIS", join);
        String cpuAbi = Build.CPU_ABI;
        d.o(cpuAbi, "CPU_ABI");
        String cpuAbi2 = Build.CPU_ABI2;
        d.o(cpuAbi2, "CPU_ABI2");
        hashMap.put("_CPU_ABI", cpuAbi);
        hashMap.put("_CPU_ABI2", cpuAbi2);
        String hardware = Build.HARDWARE;
        String buildId = Build.ID;
        String manufacturer = Build.MANUFACTURER;
        // From API 26 the serial starts as an empty string and is then replaced by
        // Build.getSerial(). If that call throws, for instance without the required permission,
        // the empty string is kept and still stored under _SERIAL. Below API 26 the value comes
        // from Build.SERIAL and may be null.
        String serial = Build.VERSION.SDK_INT >= 26 ? "" : Build.SERIAL;
        if (sdkInt >= 26) {
            try {
                serial = Build.getSerial();
            } catch (Exception unused) {
            }
        }
        String user = Build.USER;
        String host = Build.HOST;
        // The SDK level is stored as a string, so API 33 becomes "33" rather than an Integer.
        hashMap.put("_SDK", valueOf);
        d.m(fingerprint);
        hashMap.put("_FINGERPRINT", fingerprint);
        if (property != null) {
            hashMap.put("_OSVERSION", property);
        }
        d.m(release);
        hashMap.put("_RELEASE", release);
        d.m(device);
        hashMap.put("_DEVICE", device);
        d.m(model);
        hashMap.put("_MODEL", model);
        d.m(product);
        hashMap.put("_PRODUCT", product);
        d.m(brand);
        hashMap.put("_BRAND", brand);
        d.m(display);
        hashMap.put("_DISPLAY", display);
        d.m(buildId);
        hashMap.put("_ID", buildId);
        d.m(hardware);
        hashMap.put("_HARDWARE", hardware);
        d.m(manufacturer);
        hashMap.put("_MANUFACTURER", manufacturer);
        if (serial != null) {
            hashMap.put("_SERIAL", serial);
        }
        d.m(user);
        hashMap.put("_USER", user);
        d.m(host);
        hashMap.put("_HOST", host);
        return hashMap;
    }

    public final String getFingerprint() {
        String str = Build.FINGERPRINT;
        // If hashing throws, str keeps the raw fingerprint. The encrypted value is then derived
        // from the unhashed string instead of the method failing.
        try {
            CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
            d.m(str);
            str = cryptoUtils.sha1(str);
        } catch (Exception unused) {
        }
        RC4.Companion companion = RC4.Companion;
        d.m(str);
        // The key comes from GlobalConstants' encryption settings. Every value this method returns
        // depends on that key as well as on the fingerprint.
        String encryptDataWithoutRandomSalt = companion.encryptDataWithoutRandomSalt(str, GlobalConstants.Companion.getEncryption().getKey());
        d.m(encryptDataWithoutRandomSalt);
        return encryptDataWithoutRandomSalt;
    }
}
