package com.amazon.gamecircle.provider;

/**
 * One counter shared by every caller in the process. Ids start at 1 and increase by one on each
 * call, so ids from here never repeat among themselves.
 */
public class Loaders {
    private static int nextLoaderId = 1;

    /**
     * Creates a loader id
     * 
     * @return a new loader id
     */
    public static int createLoaderId() {
        return nextLoaderId++;
    }
}
