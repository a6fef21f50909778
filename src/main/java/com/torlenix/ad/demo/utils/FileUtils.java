/*
 * Reads a whole asset file as UTF-8 text.
 */
package com.torlenix.ad.demo.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    public static String readFileFromAssets(Context appContext, String fileName) {
        if (appContext == null) {
            // A null context gives null rather than an empty string.
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = appContext.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), StandardCharsets.UTF_8));
            String line;
            while ((line = bf.readLine()) != null) {
                // Every line gets '\n' appended, so "a\r\nb" is returned as "a\nb\n".
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException ignored) {
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // An IOException, including a missing file, is swallowed, so the text read up to that
        // point is returned, which can be empty.
        return stringBuilder.toString();
    }
}
