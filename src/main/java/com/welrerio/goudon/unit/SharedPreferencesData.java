package com.welrerio.goudon.unit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches in one preference file: the selected drawer row, the
 * province chosen first, the email last typed in the registration form and the push token.
 */
public class SharedPreferencesData {

    public static final String PREFS_NAME = "goudon_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void SaveInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public int LoadInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public static String getfirebaseToken(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static String getPreferenceProvince(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setPreferenceProvince(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferenceCheckReg(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setPreferenceCheckReg(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
