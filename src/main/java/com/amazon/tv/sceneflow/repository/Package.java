/*
 * Holds a package version and its lifecycle state, and renders them as "version: state" text.
 */
package com.amazon.tv.sceneflow.repository;

public final class Package {

	public enum PackageState {
		PREVIOUS,
		CURRENT,
		NEXT,
		PENDING
	}

	private String version;
    private PackageState state;

    @Override
    public final String toString()
    {
        return String.format("%s: %s", version, state);
    }
	}
