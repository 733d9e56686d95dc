package com.flask.colorpicker;

/**
 * Replacement for the colour-picker library's listener, which no registry here serves: told of
 * each colour touched on the wheel.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
