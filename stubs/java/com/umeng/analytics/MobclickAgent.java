package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics SDK (MobclickAgent). The served jar needs Umeng's common SDK at run time,
 * which fails bytecode verification on Java 17; analytics is an outside service, so page visits and events
 * are accepted and go nowhere.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
