/*
 * Abstract directive type with no members beyond an empty constructor.
 */
package com.amazon.tv.csm.directives;

import com.amazon.superbowltypes.directives.IDirective;

public abstract class ShowSearchResultsDirective implements IDirective {

    public ShowSearchResultsDirective() {

    }

}
