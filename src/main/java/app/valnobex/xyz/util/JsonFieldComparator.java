/*
 * Orders org.json objects by their "Name" field. Because sortMode is fixed at 1, the field is
 * always compared as case-insensitive text. Modes 2 and 3 read the same field as an integer or as
 * a decimal number. Any cast or parse failure yields 0, so such elements count as equal.
 */
package app.valnobex.xyz.util;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * This is a raw Comparator, so an argument that is not a JSONObject makes the casts below throw,
 * and compare turns that into 0.
 */
public final class JsonFieldComparator implements Comparator {
    public final String sortKey = "Name";
    public final int sortMode = 1;

    @Override
    public int compare(Object e1, Object e2) {
        JSONObject v1 = null, v2 = null;
        try {
            v1 = (JSONObject) e1;
            v2 = (JSONObject) e2;
        } catch (Exception e) {
            return 0;
        }

        switch (sortMode) {
            case 1:
                // A missing key becomes the empty string, so unnamed objects sort first; for
                // example "beta" against "Alpha" compares "beta" with "alpha" and gives a positive
                // result.
                String a = v1.optString(this.sortKey, "").toLowerCase();
                String b = v2.optString(this.sortKey, "").toLowerCase();
                return a.compareTo(b);
            case 2:
                try {
                    int pa = v1.getInt(this.sortKey);
                    int pb = v2.getInt(this.sortKey);
                    if (pa > pb) return 1;
                    if (pa < pb) return -1;
                } catch (Exception e) {
                    // Handle potential integer parsing issues
                    return 0;
                }
                // equal integers fall through to the numeric comparison
            case 3:
                try {
                    // Commas become dots so that a decimal comma parses: "3,5" becomes "3.5" and
                    // then 3.5.
                    String pa = v1.getString(this.sortKey).replace(",", ".");
                    String pb = v2.getString(this.sortKey).replace(",", ".");

                    // String to double, fix locale
                    double da = new Double(pa);
                    double db = new Double(pb);
                    if (da > db) return 1;
                    if (da < db) return -1;
                } catch (Exception e) {
                    // Handle potential Double conversion issues
                    return 0;
                }
                break;
        }
        return 0;
    }
}
