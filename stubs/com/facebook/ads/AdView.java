// Stand-in for Facebook's banner AdView: an empty frame (the app only declares a field of it).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
