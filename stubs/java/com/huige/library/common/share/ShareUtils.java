// Replacement, written for this project, of the maker's helper library (not served by any registry):
// only the members that the app calls.
package com.huige.library.common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtils {

    /**
     * Offers the JPEG file to the apps that take ACTION_SEND.
     */
    public static void shareFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
