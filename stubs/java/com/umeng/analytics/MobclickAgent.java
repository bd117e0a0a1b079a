// Stand-in for the analytics service's event call: it logs the event. Maven Central serves the
// real com.umeng.umsdk:analytics, but its classes fail the JVM's bytecode verifier under Robolectric.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String event) {
        Log.i("analytics", "event " + event);
    }
}
