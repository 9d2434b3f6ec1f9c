package com.ixvobex.shopmanagerpro.filters;

import android.text.InputFilter;
import android.text.Spanned;

//input min max filter
public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Tests the old text with the new chars added at the end, ignoring dstart; dest "4"
            // plus source "2" tests 42.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning "" drops the typed chars; text that won't parse or overflows an int also lands
        // here.
        return "";
    }
    private boolean isInRange(int min, int max, int input) {
        // Bounds may be given in either order; both ends are inclusive.
        return max > min ? input >= min && input <= max : input >= max && input <= min;
    }
}
