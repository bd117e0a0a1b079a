// Stand-in for the maker's cross-promotion ad service (not rebuilt here): it loads nothing.
package com.huige.library.promotion;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PromotionManager {

    public static void load(Context context, File file, String promotionId, boolean force) {
        Log.i("PromotionManager", "no promotions to load for " + promotionId);
    }
}
