package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Replacement for the colour-picker library's positive-button listener, which no registry here
 * serves: it gets the picked colour.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
