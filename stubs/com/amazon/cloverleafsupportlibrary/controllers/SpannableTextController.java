/*
 * Stand-in for the Cloverleaf support library's SpannableTextController (outside code, no registry
 * serves it): the controller of a text layer whose content is a styled (spannable) text that the
 * data provider builds. The text keeps the spans it is given; the layer's animated values pass
 * through unchanged.
 */
package com.amazon.cloverleafsupportlibrary.controllers;

import com.amazon.cloverleaf.scene.LayerController;

public class SpannableTextController extends LayerController {

    @Override
    public void onReload() {
    }
}
