// Stand-in for the image-edit library's TextStickerView: the editor only finds it in its layout
// (texts are placed by the photo editor's text screen), so it is a plain, empty View.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextStickerView extends View {

    public TextStickerView(Context context) {
        super(context);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
