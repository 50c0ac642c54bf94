package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for AdMob's banner, which is not rebuilt here: loading shows a plain placeholder. */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        setText("AdMob banner");
    }
}
