package com.amazon.tv.launcher.metrics.pivot;

import javax.inject.Inject;

public class DataPointFactory implements IDataPointFactory {
    @Inject
    public DataPointFactory() {
    }
}
