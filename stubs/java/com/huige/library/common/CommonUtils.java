// Stand-in for the maker's cross-promotion ad service switch (part of its helper library, not served
// by any registry): promotion is on only where the app's default preferences say so.
package com.huige.library.common;

import android.content.Context;
import android.preference.PreferenceManager;

public class CommonUtils {

    public static boolean isPromotionEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("promotion_enabled", false);
    }
}
