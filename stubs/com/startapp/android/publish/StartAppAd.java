package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: loading fills in a plain
 * placeholder ad, and showing it opens it as a plain dialog.
 */
public class StartAppAd {
    private final Context context;
    private boolean loaded;

    /** Keeps the context only: the game builds this before its activity is attached. */
    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new AlertDialog.Builder(context).setMessage("StartApp ad").show();
    }
}
