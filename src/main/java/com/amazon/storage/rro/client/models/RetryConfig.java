/*
 * Builder-made retry settings: maximum retry count and base backoff in milliseconds.
 */
package com.amazon.storage.rro.client.models;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class RetryConfig {

    private int maxRetries;
    private int baseBackoffTimeMs;
}
