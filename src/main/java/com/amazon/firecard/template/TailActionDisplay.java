package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;

/**
 * A template with an action at its end.
 */
public interface TailActionDisplay {
    Action getTailAction();
}
