// Stand-in for the mobile weblab (A/B test) client library: a runtime configuration that also names the repository type.
package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.repository.RepositoryType;

public interface ICacheConfiguration {
    RepositoryType getRepositoryType();
}
