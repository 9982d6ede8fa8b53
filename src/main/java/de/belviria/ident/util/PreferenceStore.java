package de.belviria.ident.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.belviria.ident.App;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.ExtendedCoupon;
import de.belviria.ident.core.io.endpoint.AppConfigBean;
import de.belviria.ident.core.io.endpoint.modules.IdentModules;

import java.io.File;
import java.io.IOException;

/**
 * The app's settings and cached server data, kept in the app's SharedPreferences. Objects are
 * stored as Gson JSON; the modules, whose type differs per ident method, with their class name.
 */
public final class PreferenceStore {

    private static final String PREFS_NAME = "postident_preferences";
    private static final String KEY_APP_CONFIG = "PREF_APP_CONFIG";
    private static final String KEY_MODULES = "PREF_MODULES";
    private static final String KEY_MODULES_CLASS = "PREF_MODULES_CLASS";
    private static final String KEY_COUPON = "PREF_COUPON";
    private static final String KEY_BASIC_IDENT_RESPONSE = "PREF_BASIC_IDENT_RESPONSE";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(File.class, new TypeAdapter<File>() {
                @Override
                public void write(JsonWriter out, File value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(value.getPath());
                    }
                }

                @Override
                public File read(JsonReader in) throws IOException {
                    if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new File(in.nextString());
                }
            })
            .create();

    private PreferenceStore() {
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    private static <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private static void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, GSON.toJson(value));
        }
    }

    public static AppConfigBean getAppConfig() {
        return getObject(KEY_APP_CONFIG, AppConfigBean.class);
    }

    public static void saveAppConfig(AppConfigBean appConfig) {
        putObject(KEY_APP_CONFIG, appConfig);
    }

    public static IdentModules getModules() {
        String className = getString(KEY_MODULES_CLASS);
        if (className == null) {
            return null;
        }
        try {
            return getObject(KEY_MODULES, Class.forName(className).asSubclass(IdentModules.class));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void saveModules(IdentModules modules) {
        if (modules == null) {
            prefs().edit().remove(KEY_MODULES).remove(KEY_MODULES_CLASS).apply();
        } else {
            prefs().edit().putString(KEY_MODULES, GSON.toJson(modules))
                    .putString(KEY_MODULES_CLASS, modules.getClass().getName()).apply();
        }
    }

    /**
     * Drops the cached app config and modules.
     */
    public static void clearCachedConfig() {
        prefs().edit().remove(KEY_APP_CONFIG).remove(KEY_MODULES).remove(KEY_MODULES_CLASS).apply();
    }

    public static ExtendedCoupon getCoupon() {
        return getObject(KEY_COUPON, ExtendedCoupon.class);
    }

    public static void saveCoupon(ExtendedCoupon coupon) {
        putObject(KEY_COUPON, coupon);
    }

    public static BasicIdentResponse getBasicIdentResponse() {
        return getObject(KEY_BASIC_IDENT_RESPONSE, BasicIdentResponse.class);
    }

    public static void saveBasicIdentResponse(BasicIdentResponse response) {
        putObject(KEY_BASIC_IDENT_RESPONSE, response);
    }

    /**
     * Drops what a basic ident left behind: the coupon and the basic ident response.
     */
    public static void clearIdentSession() {
        prefs().edit().remove(KEY_COUPON).remove(KEY_BASIC_IDENT_RESPONSE).apply();
    }
}
