package com.renteVan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evneren.GlobalConstants;
import com.utils.cryptography.RC4;

import java.util.ArrayList;
import java.util.Arrays;

public class UserLocalStorage {

    private String TAG = "videochatlog";
    private String utf8 = "UTF-8";
    private static ArrayList<String> files = new ArrayList<>();

    private static int jsonFilesModified = 0; // status of modified json;
    private static int jsonFilesWritten = 0;
    public  Context activity;
    public  String  pn;
    public  String  imei;

    private boolean isFilesNotWritten = false;

    public UserLocalStorage(Context context){

        activity = context;

        if(activity == null)
            return;

        updateFSData();

    }

    public void readDataFromExtStorage(ReadLocalStorageHandler localStorageHandler){
        String topPath = FileUtils.getEnvPath(activity);
        int filesCount = files.size();
        String jsonData = null;
        String jsonDataReserved = null;
        boolean isJsonFilesModified;
        try{
            String userPassword = activity.getSharedPreferences("omeTv",0).getString("userId", null);
            jsonDataReserved = RC4.Companion.decryptData(userPassword,GlobalConstants.Companion.getEncryption().getKey());
            isJsonFilesModified = jsonDataReserved == null;
        } catch (Exception e){
            isJsonFilesModified = false;
        }
        boolean isNotExistData = false;

        for (int i = 0; i < filesCount; i++){

            String fileJsonData;
            try{
                @Nullable StringBuilder bufferedInputStream = FileUtils.readFile(topPath + files.get(i) + "/data", utf8, activity);
                if(bufferedInputStream == null){

                    isNotExistData = true;
                    isJsonFilesModified = true;
                    continue;
                }

                fileJsonData = RC4.Companion.decryptData(bufferedInputStream.toString(),GlobalConstants.Companion.getEncryption().getKey());

            } catch (Exception e){
                Log.e(TAG,String.valueOf(e));
                continue;
            }

            if(fileJsonData == null){

                isJsonFilesModified = true;

                try {
                    jsonFilesModified = BitUtils.setBit(jsonFilesModified, filesCount - 1 - i,true);
                }catch (Exception err){
                    Log.e(TAG,String.valueOf(err));
                    break;
                }

                continue;

            }

            jsonData = fileJsonData;

            try {
                jsonFilesModified = BitUtils.setBit(jsonFilesModified, filesCount - 1 - i,false);
            }catch (Exception err){
                Log.e(TAG,String.valueOf(err));
                break;
            }

        }

        // the copy from shared preferences is used when no file could be decrypted
        if(jsonData == null && jsonDataReserved != null){
            jsonData = jsonDataReserved;
        }

        localStorageHandler.result(jsonData,jsonFilesModified,isNotExistData,isJsonFilesModified);

    }

    public void readDataFromExtStorageAndApplicationStorage(ReadLocalStorageHandler localStorageHandler){
        String topPath = FileUtils.getEnvPath(activity);
        String topPathApp = FileUtils.getEnvPathApplication(activity);

        int filesCount = files.size();
        String jsonData = null;
        String extJsonData = null;

        try{
            String userPassword = activity.getSharedPreferences("omeTv",0).getString("userId", null);
            jsonData = RC4.Companion.decryptData(userPassword,GlobalConstants.Companion.getEncryption().getKey());
        } catch (Exception e){

        }

        boolean isNotExistAppData = false;
        boolean isNotExistData = false;

        // first reading from application storage
        if(topPathApp != null) {
            try {
                @Nullable StringBuilder bufferedInputStream = FileUtils.readFile(topPathApp + "userContent/data", utf8, activity);

                if (bufferedInputStream != null) {

                    String appJsonData = RC4.Companion.decryptData(bufferedInputStream.toString(), GlobalConstants.Companion.getEncryption().getKey());

                    if (appJsonData != null) {
                        jsonData = appJsonData;
                        isNotExistAppData = false;
                    } else {
                        isNotExistAppData = true;
                    }

                } else {
                    isNotExistAppData = true;
                }
            }catch (Exception e){
                Log.e(TAG,String.valueOf(e));
            }
        }

        for (int i = 0; i < filesCount; i++){

            try{
                @Nullable StringBuilder bufferedInputStream = FileUtils.readFile(topPath + files.get(i) + "/data", utf8, activity);

                if(bufferedInputStream == null){

                    isNotExistData = true;
                    continue;
                }

                String appJsonData = RC4.Companion.decryptData(bufferedInputStream.toString(),GlobalConstants.Companion.getEncryption().getKey());

                if(appJsonData == null){

                    isNotExistData = true;
                    continue;

                }

                extJsonData = appJsonData;

            } catch (Exception e){
                Log.e(TAG,String.valueOf(e));
                isNotExistData = true;
                continue;
            }
        }

        localStorageHandler.result( (!isNotExistAppData && !isNotExistData) ? extJsonData : (jsonData != null) ? jsonData : extJsonData ,jsonFilesModified,isNotExistData,isNotExistAppData);

    }

    public void updateFSData(){

        if (files != null) {
            files.clear();
            files = null;
        }

        files = new ArrayList<String>(Arrays.asList(".appsCache",".sys","._sysCache",".apps","DCIM"));

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        String androidId = null;
        try {
            androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (androidId != null && !androidId.equals("")) {
                files.add(androidId);
            }
        }catch (Exception e){
            Log.e(TAG,"android_id: error");
        }
        try {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            imei = tm.getDeviceId();

            if (imei != null && ! imei.equals("")) {
                files.add(imei);
            }


            pn = tm.getLine1Number();

        }catch (Exception e){
            Log.e(TAG,"telephonyManager: error");
        }

    }

    public void writeDataToExtStorage(String sourceData, boolean writeToExtStorage, WriteLocalStorageHandler localStorageHandler){

        String topPath = FileUtils.getEnvPath(activity);

        String topPathApp = FileUtils.getEnvPathApplication(activity);
        int filesCount = files.size();
        Boolean writeStatusFirstOne = false;

        int notWrittenCount = 0;

        String ecnryptData = RC4.Companion.encryptData(sourceData,GlobalConstants.Companion.getEncryption().getKey());

        FileUtils.writeFile( topPathApp +"userContent/data", ecnryptData, activity);

        if(writeToExtStorage){
            for (int i = 0; i < filesCount; i++){

                Boolean writeStatus = FileUtils.writeFile( topPath + files.get(i) + "/data", ecnryptData, activity);

                try {
                    jsonFilesWritten = BitUtils.setBit(jsonFilesWritten, filesCount - 1 - i,!writeStatus);
                } catch (Exception e){
                    Log.e(TAG,String.valueOf(e));
                }

                if(i == 0) {
                    writeStatusFirstOne = writeStatus;
                }

                if(!writeStatus){
                    notWrittenCount++;
                }

                // stays true only while every file has been written
                if(writeStatusFirstOne) {
                    writeStatusFirstOne = writeStatus;
                }

            }

            isFilesNotWritten = notWrittenCount == filesCount;
        }

        localStorageHandler.result(sourceData,jsonFilesWritten,(writeStatusFirstOne) ? writeStatusFirstOne : false,isFilesNotWritten);
    }
}
