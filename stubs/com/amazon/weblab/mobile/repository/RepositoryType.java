// Stand-in for the mobile weblab (A/B test) client library: how treatments are kept on disk.
package com.amazon.weblab.mobile.repository;

public enum RepositoryType {
    FILE,
    FLATBUFFERS,
    LAZY
}
