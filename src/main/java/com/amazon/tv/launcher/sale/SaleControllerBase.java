package com.amazon.tv.launcher.sale;

/**
 * Base class for SALE content controllers.
 */
public abstract class SaleControllerBase {
}
