package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the StartApp ad service, which is not rebuilt here: it only logs the set-up. */
public class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
        Log.d("StartAppSDK", "init " + appId);
    }
}
