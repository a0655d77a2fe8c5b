/*
 * Reads one key from assets/adunion.properties, loading the file again on every call; a missing or
 * unreadable file, or an absent key, yields the given default.
 */
package com.raldalin.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/** The ad settings, from the app's assets/adunion.properties. */
public class PropertyUtil {
    public static String getPropertyDefault(Context context, String key, String defaultValue) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("adunion.properties");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            // Any failure while opening or loading discards keys already read and returns the
            // default.
            return defaultValue;
        }
        return properties.getProperty(key, defaultValue);
    }
}
