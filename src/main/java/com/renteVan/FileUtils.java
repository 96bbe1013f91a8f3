package com.renteVan;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File access of UserLocalStorage: the shared storage root and the app's files folder (both end
 * in "/"), and whole-file text reads and writes.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static String getEnvPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static String getEnvPathApplication(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * The file's text, or null when the file does not exist or can't be read.
     */
    @Nullable
    public static StringBuilder readFile(String path, String charsetName, Context context) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        try (Reader reader = new InputStreamReader(new FileInputStream(file), charsetName)) {
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return text;
    }

    /**
     * Writes the text as UTF-8, creating missing folders; false when it could not be written.
     */
    public static Boolean writeFile(String path, String data, Context context) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(data == null ? "" : data);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
