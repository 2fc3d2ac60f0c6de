/*
 * Appends each given text as a new line to a fixed file in the external storage root, opening and
 * closing the file on every call. A failed write is only logged.
 */
package com.jalmetro.cityapp.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to a log file on the external storage.
 */
public class CreateLog {

    public void appendLog(String text) {
        File logFile = new File(Environment.getExternalStorageDirectory(), "cityapp_log.txt");
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.append(text).append("\n");
        } catch (IOException e) {
            Log.e("CreateLog", "" + e.getMessage());
        }
    }
}
