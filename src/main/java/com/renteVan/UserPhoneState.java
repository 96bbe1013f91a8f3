/*
 * Holds the SIM country code, line number and device ID, read from TelephonyManager when the
 * object is constructed. Also saves and loads registration data as JSON, encrypted with the RC4
 * helper and kept through SharedPreferencesManager. writeDataToExtStorage stores four
 * RegistrationData fields. readDataFromExtStorage decrypts the stored string and hands back both a
 * Gson-parsed RegistrationData and the raw JSONObject.
 */
package com.renteVan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.evneren.GlobalConstants;
import com.pelveZa.videochat.RegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.utils.SharedPreferencesManager;
import com.utils.cryptography.RC4;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPhoneState {
    public String simCountryIso;
    public String pn;
    public String imei;
    private SharedPreferencesManager sharedPreferencesManager;
    private String TAG = "videochatlog";

    public UserPhoneState(Context context) {
        sharedPreferencesManager = new SharedPreferencesManager(context);
        refreshPhoneStateData(context);
    }

    /**
     * Turns the checked JSONException from put into an unchecked RuntimeException, so callers need
     * no try block.
     */
    private static void jsonPut(JSONObject json, String tag, Object data) {
        try {
            json.put(tag, data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Any failure in fetching, decrypting or parsing is caught, and the handler is still called.
     * If decryption fails, both arguments are null; if the JSON parses but Gson fails, data is set
     * and loginData is null.
     */
    public void readDataFromExtStorage(ReadLocalStorageHandler result) {
        RegistrationData loginData = null;
        JSONObject data = null;
        try {
            String encryptedData = sharedPreferencesManager.fetchEncryptedLobbyLoginDataString();
            String decryptedStr = RC4.Companion.decryptData(encryptedData,GlobalConstants.Companion.getEncryption().getKey());
            data = new JSONObject(decryptedStr);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            loginData = gson.fromJson(decryptedStr, RegistrationData.class);
        } catch (Exception ex) {

        }
        result.result(loginData, data);
    }


    /**
     * Without READ_PHONE_STATE it returns early and leaves the three fields unchanged, which is
     * null on the first call. If a telephony call throws, the error is logged, fields assigned
     * before it keep their new values and later ones are not set. The country code is upper-cased,
     * so "us" becomes "US".
     */
    public void refreshPhoneStateData(Context context) {
        @SuppressLint("MissingPermission") TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                return;
            }
            this.simCountryIso = telephonyManager.getSimCountryIso().toUpperCase();
            this.pn = telephonyManager.getLine1Number();
            this.imei = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            Log.e(TAG, "telephonyManager: error");
        }
    }

    /**
     * Serialises only UserId, Hmac, InitalAddr and CreatedAt, so these are the only fields the
     * reader can recover. It takes its key from the same GlobalConstants source that
     * readDataFromExtStorage decrypts with.
     */
    public void writeDataToExtStorage(RegistrationData loginData) {
        JSONObject json = new JSONObject();
        jsonPut(json, "UserId", loginData.getUserId());
        jsonPut(json, "Hmac", loginData.getHmac());
        jsonPut(json, "InitalAddr", loginData.getInitalAddr());
        jsonPut(json, "CreatedAt", loginData.getCreatedAt());

        String data = json.toString();

        String encrypted = RC4.Companion.encryptData(data,GlobalConstants.Companion.getEncryption().getKey());

        sharedPreferencesManager.storeEncryptedLobbyLoginDataString(encrypted);
    }
}
