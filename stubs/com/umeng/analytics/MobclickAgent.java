// Stand-in for Umeng's page statistics (com.umeng.umsdk:analytics), whose served bytecode fails
// the JVM verifier here. It takes the calls the app makes and records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
