// Stand-in for the analytics service's event call (not served by any registry): it logs the event.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class g {

    public static void b(Context context, String event) {
        Log.i("analytics", "event " + event);
    }
}
