package com.renteVan;

import com.pelveZa.videochat.RegistrationData;

import org.json.JSONObject;

/**
 * Receives the lobby registration read back from device storage: the parsed record and its JSON,
 * each null when it could not be read.
 */
public interface ReadLocalStorageHandler {

    void result(RegistrationData loginData, JSONObject data);

}
