package com.amazon.cloverleaf.view;

import android.view.View;

/**
 * Hears focus changes of a scene's selectable layers, and may take over focus searches.
 */
public interface IFocusChangeHandler {

    /**
     * The answer to a focus search: the view to focus (null for none).
     */
    class FocusResult {
        private final View mResult;

        public FocusResult(View result) {
            mResult = result;
        }

        public View getResult() {
            return mResult;
        }
    }

    /**
     * @return true when handled; otherwise the owning scene is told
     */
    boolean onEvent(SceneView sender, String targetNodeLayer, boolean hasFocus);

    /**
     * @return null to leave the search to the owning scene, else the result of the search
     */
    FocusResult onFocusSearch(SceneView sender, String targetNodeLayer, int direction);
}
