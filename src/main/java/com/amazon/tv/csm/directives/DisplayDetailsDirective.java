/*
 * Abstract payload type for the LocalVoiceUI DisplayDetails directive.
 */
package com.amazon.tv.csm.directives;

import com.amazon.superbowltypes.directives.IDirective;

public abstract class DisplayDetailsDirective implements IDirective {}
