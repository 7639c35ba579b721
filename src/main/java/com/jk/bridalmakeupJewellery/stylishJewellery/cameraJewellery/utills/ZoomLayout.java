/*
 * A plain FrameLayout that only carries the editor's zoom state in three public fields. It applies
 * none of them itself, so they stay at identity (scale 1, no shift) until other code writes them.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.utills;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editor's work area, zoomed as a whole. zoomScale is its scale and translateX/translateY
 * its shift, kept within bounds by the editor's zoom buttons, which set them as the layout's
 * scale and translation.
 */
public class ZoomLayout extends FrameLayout {
    public float zoomScale = 1f;
    public float translateX;
    public float translateY;

    public ZoomLayout(Context context) {
        super(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
