package com.amazon.firecard.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A package version: the first two components are the major version (such as 1.3), the rest the
 * minor version (such as 31 in 1.3.31). A version with no minor part is a local build.
 */
public class BrazilVersion extends NumericVersion {

    private static final int MAJOR_LENGTH = 2;

    private static final Pattern VERSION_PREFIX = Pattern.compile("^\\d+(\\.\\d+)*");

    public BrazilVersion(int... components) {
        super(components);
    }

    public NumericVersion getMajorVersion() {
        return subversion(0, MAJOR_LENGTH);
    }

    public NumericVersion getMinorVersion() {
        return subversion(MAJOR_LENGTH, length());
    }

    /**
     * Parses a dotted version; a null or unparsable string gives the default.
     */
    public static BrazilVersion fromString(String dotted, BrazilVersion defaultVersion) {
        if (dotted == null) {
            return defaultVersion;
        }
        try {
            return new BrazilVersion(new NumericVersion(dotted).getComponents());
        } catch (NumberFormatException e) {
            return defaultVersion;
        }
    }

    /**
     * Parses the leading dotted numbers of a version name such as "1.3.465.0-release"; without
     * any, gives the default.
     */
    public static NumericVersion parseVersionPrefix(String versionName, NumericVersion defaultVersion) {
        if (versionName == null) {
            return defaultVersion;
        }
        Matcher matcher = VERSION_PREFIX.matcher(versionName);
        if (!matcher.find()) {
            return defaultVersion;
        }
        try {
            return new BrazilVersion(new NumericVersion(matcher.group()).getComponents());
        } catch (NumberFormatException e) {
            return defaultVersion;
        }
    }
}
