/*
 * Declares an abstract class with no members, holding no state or behavior.
 */
package com.amazon.tv.configuration;

public abstract class WebviewErrorAlertConfig {
}
