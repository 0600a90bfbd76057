/*
 * Looks up strings: one from parallel key and value arrays, the other from the google_app_id
 * string resource of a package.
 */
package app.resource;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import util.Checks;

public final class ResourceLookup {

    public static String findMatchingValue(String key, String[] keys, String[] values) {
        Checks.checkNotNull(keys);
        Checks.checkNotNull(values);
        // Only indexes present in both arrays are searched, so extra entries in the longer array
        // are ignored.
        int n = Math.min(keys.length, values.length);
        for (int i = 0; i < n; ++i) {
            // A null key matches a null entry, and the first match wins.
            if ((key == null && keys[i] == null) || (key != null && key.equals(keys[i]))) {
                return values[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String uri, String methodName) {
        Checks.checkNotNull(context);
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(methodName)) {
            methodName = ResourceStrings.getPackageName(context);
        }
        return ResourceStrings.getString("google_app_id", resources, methodName);
    }
}
