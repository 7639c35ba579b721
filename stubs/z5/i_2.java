// Stand-in for AdMob's AdView (the banner) under its short name.
package z5;

import android.content.Context;
import android.util.AttributeSet;

public class i_2 extends k_2 {
    public i_2(Context context) {
        super(context);
    }

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
