package com.amazon.tv.launcher.datasource;

/**
 * A base class for selecting a data source by name.
 */
public abstract class BaseDataSourceSelector {

}
