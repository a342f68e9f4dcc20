/*
 * Maps a country name, matched against the nameCN field of a bundled JSON asset, to its code. The
 * asset is loaded into a static map on the first lookup, and the lookup falls back to "CN"
 * whenever no non-blank code is found.
 */
package com.weltazo.tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeUtils implements LocationListener {
    /**
     * Stays null until the first lookup. After that it holds nameCN to code pairs, and a repeated
     * name keeps the code of its last entry.
     */
    private static HashMap<String, String> countryCodes;

    private static void loadCountryCodes(Context context) {

        try {
            // The map exists before the asset is read, so a failed read or parse leaves it empty
            // or partly filled rather than null, and loading is never attempted again.
            countryCodes = new HashMap<>();
            String txtPath = "Analytics/country_1.0.1.json";
            String txtData = DeviceUtil.readFromAssets(context, txtPath).toString();

            JSONArray jsonArray = new JSONArray(txtData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String cn = item.getString("nameCN");
                String code = item.getString("code");
                countryCodes.put(cn, code);
            }

            Logd.e("LocationUtil", countryCodes.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCountryCode(Context context, String countryName) {
        String code = null;
        try {
            if (countryCodes == null) loadCountryCodes(context);
            code = countryCodes.get(countryName);
            Logd.e("LocationUtil", "get success !: " + code + ", " + countryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unknown name, a null name or a code of "  " all give "CN".
        return (code == null || code.trim().length() == 0) ? "CN" : code;
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
