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
            // Tests the text as it would be after the edit: dest "4" with source "2" typed in
            // front of it tests 24, and a selected range is replaced by source.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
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
