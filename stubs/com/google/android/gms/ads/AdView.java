// Stand-in for the AdMob SDK, which can't be had here: the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * onAdFailedToLoad never fires here.
     */
    public void setAdListener(AdListener listener) {
    }
}
