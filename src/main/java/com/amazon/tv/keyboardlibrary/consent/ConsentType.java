package com.amazon.tv.keyboardlibrary.consent;

/** Possible types of consent. */
public enum ConsentType {
    /** Mode of opting-in for something is selected by the user. */
    OPT_IN,
    /** Mode of opting-out for something is selected by the user. */
    OPT_OUT,
    /** Consent state is not known. */
    UNKNOWN,
}
