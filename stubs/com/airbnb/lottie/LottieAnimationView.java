// Stand-in for Lottie's LottieAnimationView: the app only shows, hides and taps it, so it is a
// plain ImageView showing the layout's framework src (no animation is played).
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        // Lottie attributes such as lottie_rawRes and lottie_autoPlay are ignored here.
        super(context, attrs);
    }
}
