// Stand-in for the colour picker's OnColorSelectedListener: told the colour the user picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
