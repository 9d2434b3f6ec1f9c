/*
 * Stand-in for the AwesomeValidation library (com.basgeekball.awesomevalidation), which no
 * registry serves. The app only creates a validator with a style and never adds a rule, so this
 * holds the style and nothing more.
 */
package com.basgeekball.awesomevalidation;

public class AwesomeValidation {

    private final ValidationStyle style;

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }
}
