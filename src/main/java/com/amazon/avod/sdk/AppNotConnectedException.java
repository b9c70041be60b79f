package com.amazon.avod.sdk;

/**
 * Exception used to notify the caller that AIV Service is not connected.
 *
 */
public class AppNotConnectedException extends Throwable {}
