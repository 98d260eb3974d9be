/*
 * Wraps one drawable so that its tint follows the view state, with no separate pressed or focused
 * images. The constructor registers that drawable for every state, and onStateChange swaps between
 * two color filters built once per instance from ColorFilterGenerator brightness matrices.
 * isStateful returns true so the framework keeps reporting state changes here.
 */
package de.valmevan.android.views;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import de.valmevan.android.util.ColorFilterGenerator;

public class HighlightStateListDrawable extends StateListDrawable {

    private ColorFilter pressedFilter = getColorFilterPressed();

    private ColorFilter focusedFilter = getColorFilterFocused();

    public HighlightStateListDrawable(Drawable normal){
        // An empty state set matches any state, so this drawable is always the one shown and only
        // the color filter changes.
        addState(new int[0], normal);
    }

    private static ColorFilter getColorFilterFocused() {
        ColorMatrix cm = new ColorMatrix();
        float brightness = 30;
        ColorFilterGenerator.adjustBrightness(cm, brightness);
        return new ColorMatrixColorFilter(cm);
    }

    private static ColorFilter getColorFilterPressed() {
        ColorMatrix cm = new ColorMatrix();
        float brightness = -25;
        ColorFilterGenerator.adjustBrightness(cm, brightness);
        return new ColorMatrixColorFilter(cm);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        // Pressed wins over focused, so a state set holding both gets pressedFilter; a set holding
        // neither clears the filter.
        boolean pressed = false;
        boolean focused = false;

        for (int state : states) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;

            }
            if (state == android.R.attr.state_focused) {
                focused = true;

            }

        }
        if (pressed) {
            setColorFilter(pressedFilter);
        } else if (focused) {
            setColorFilter(focusedFilter);
        } else {
            clearColorFilter();

        }
        // The parent still picks the matching child and reports whether anything changed.
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

}
