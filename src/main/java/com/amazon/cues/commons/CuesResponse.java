/*
 * A response built through the Lombok builder has requestId -1 and an empty hint list unless the
 * builder sets them.
 */
package com.amazon.cues.commons;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * The Cues Response Object
 */
@Builder
public class CuesResponse {
    @Builder.Default
    @Getter
    private int requestId = -1;
    @Getter
    private boolean isSuccess;
    @Builder.Default
    @Getter
    private List<HintInfo> hintInfoList = new ArrayList<>();
}
