/*
 * Stand-in for the AwesomeValidation library: the validation style the app names.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    TEXT_INPUT_LAYOUT
}
