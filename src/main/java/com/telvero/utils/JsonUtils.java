/*
 * Loads the bundled app-list asset and parses app-list, upgrade and app-exchange JSON into model
 * objects. loadAppUpdateAsset chains readAll, JSONObject and parseAppUpdate, and turns any read or
 * parse failure into a logged stack trace and a null result. The two parse methods pass
 * JSONException on to their callers instead.
 */
package com.telvero.utils;

import android.content.Context;

import com.telvero.model.AppExchange;
import com.telvero.model.AppUpdateItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * The bundled app list: one entry per app of the family, with its ad IDs and albums.
     */
    public static final String ASSET_APP_UPDATE = "app_update.json";

    /**
     * Reads the bundled app list; null when it cannot be read.
     */
    public static List<AppUpdateItem> loadAppUpdateAsset(Context context) {
        try {
            // readAll closes the asset stream itself, so nothing is left open here even when
            // parsing fails.
            return parseAppUpdate(new JSONObject(readAll(context.getAssets().open(ASSET_APP_UPDATE))));
        } catch (IOException | JSONException e) {
            LoggerFactory.logStackTrace(e);
            // Null means the asset could not be read or parsed, while a readable file without apps
            // gives an empty list, so callers can tell the two apart.
            return null;
        }
    }

    /**
     * The "apps" array of an app-list or upgrade file.
     */
    public static List<AppUpdateItem> parseAppUpdate(JSONObject root) throws JSONException {
        List<AppUpdateItem> list = new ArrayList<>();
        // optJSONArray yields null when "apps" is missing or is not an array, and the loop guard
        // then leaves the list empty instead of throwing.
        JSONArray apps = root.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject o = apps.getJSONObject(i);
            // optString returns an empty string for a missing key, so items never hold null
            // fields, but a non-object entry in the array still throws.
            list.add(new AppUpdateItem(o.optString("package"), o.optString("version_code"),
                    o.optString("admob_app_id"), o.optString("admob_banner"), o.optString("admob_inter"),
                    o.optString("albums")));
        }
        return list;
    }

    /**
     * An app-exchange or popup list: a JSON array of apps.
     */
    public static List<AppExchange> parseAppExchange(String json) throws JSONException {
        List<AppExchange> list = new ArrayList<>();
        // Throws JSONException when the text is not a JSON array, for example an object or an
        // empty string.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            list.add(new AppExchange(o.optString("name"), o.optString("package"), o.optString("icon"),
                    o.optString("description")));
        }
        return list;
    }

    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding all bytes at once keeps a multi-byte UTF-8 character that is split across
            // two reads intact.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, so the caller never has to close the stream.
            in.close();
        }
    }
}
