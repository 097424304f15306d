/*
 * Loads assets/ad_config.json into an AdManagement on the first getAdManagement call and keeps it
 * in the store. readText pulls the whole asset into memory as UTF-8 text. parse maps
 * ad_unit_response to one AdUnitCollection per placement, and adds the master enable flag and
 * ad_interval. Any IO or JSON error is logged and the result stays null, so a later call reads the
 * file again.
 */
package com.elroren.common.data;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the ad configuration shipped with the app (assets/ad_config.json). It is read once per
 * store; the lists handed out are the store's own, so a loader dropping a failed unit keeps it
 * dropped for its later loads.
 */
public class AdConfigStore {

    private static final String CONFIG_FILE = "ad_config.json";

    private final Context context;
    private AdManagement adManagement;

    public AdConfigStore(Context context) {
        // Keeps the application context when there is one, so a store built from an activity does
        // not hold that activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    public AdManagement getAdManagement() {
        if (adManagement == null) {
            try (InputStream input = context.getAssets().open(CONFIG_FILE)) {
                adManagement = parse(new JSONObject(readText(input)));
            } catch (IOException | JSONException e) {
                Log.e("AdConfigStore", "Cannot read " + CONFIG_FILE, e);
            }
        }
        return adManagement;
    }

    private static String readText(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static AdManagement parse(JSONObject json) throws JSONException {
        Map<String, AdUnitCollection> collections = new HashMap<>();
        JSONObject placements = json.getJSONObject("ad_unit_response");
        Iterator<String> keys = placements.keys();
        while (keys.hasNext()) {
            String placement = keys.next();
            JSONObject collection = placements.getJSONObject(placement);
            JSONArray unitArray = collection.getJSONArray("units");
            List<AdUnitItem> units = new ArrayList<>();
            // Units keep their array order, which is the placement's priority order. A unit
            // without an enable key counts as enabled.
            for (int i = 0; i < unitArray.length(); i++) {
                JSONObject unit = unitArray.getJSONObject(i);
                units.add(new AdUnitItem(unit.getString("ad_network"), unit.getString("ad_unit"),
                        unit.optBoolean("enable", true)));
            }
            // first and next are required. A missing one throws JSONException, which
            // getAdManagement catches, so one bad placement leaves the whole configuration null.
            // The map is a HashMap, so placement order from the file is not kept.
            collections.put(placement, new AdUnitCollection(collection.getInt("first"),
                    collection.getInt("next"), units));
        }
        AdConfig adConfig = new AdConfig(json.getJSONObject("ad_config").getLong("ad_interval"));
        return new AdManagement(json.getBoolean("enable"), adConfig, collections);
    }
}
