/*
 * Static helper that hands a CdaController to the activity through its package-private injected
 * setter, so injection code outside the class can reach that setter.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.cardflow.controller.CdaController;

import dagger.MembersInjector;

public abstract class CdaDataDisplayActivityDI_MembersInjector implements MembersInjector<CdaDataDisplayActivityDI> {

    public static void injectSetCdaController(CdaDataDisplayActivityDI instance, CdaController cdaController) {
        instance.setCdaController(cdaController);
    }
}
