package com.renteVan;

public interface WriteLocalStorageHandler {

    void result(String resultReceivedData, int writeStatus, Boolean isTrue,Boolean isNotAllSavedStatus);

}
