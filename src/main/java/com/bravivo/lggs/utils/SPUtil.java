package com.bravivo.lggs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in the private "lggs_sp" preferences file: tokens, login data, permission
 * codes, cached user and road data. Keys are the callers' own.
 */
public class SPUtil {

    private static final String SP_NAME = "lggs_sp";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    private static final String KEY_USER_INFO = "spUserInfo";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, "");
    }

    public static String getRefreshToken(Context context) {
        return getString(context, KEY_REFRESH_TOKEN, "");
    }

    /**
     * Empty strings clear both (logout, password change).
     */
    public static void putTokenAndRefreshToken(Context context, String token, String refreshToken) {
        getSp(context).edit().putString(KEY_TOKEN, token).putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * The user profile JSON, read back with getString(context, "spUserInfo", "").
     */
    public static void putUserJson(Context context, String json) {
        putString(context, KEY_USER_INFO, json);
    }
}
