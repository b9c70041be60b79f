package com.amazon.tv.launcher.content;

/**
 * An enum representing a user's entitlement to purchase content.
 */
public enum Entitlement {
    /** Represents that the user can buy this content. */
    AVAILABLE,
    /** Represents that the user must sign up in order to buy this content. */
    SIGNUP,
    /** Represents that the user is not entitled to buy this content. */
    NO,
    /** Represents that the entitlement status is not known yet. */
    INVALID;
}
