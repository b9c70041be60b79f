package com.amazon.firecard.utility.job;

/**
 * Meant for a simple use case of registering JobIntentServices within a job space.
 */
public abstract class SimpleJobSpace extends JobSpace {

    public SimpleJobSpace(short spaceId) {
        super(spaceId, createFactory());
    }

    private static JobIdFactory createFactory() {
        return new JobIdFactory() { };
    }

}
