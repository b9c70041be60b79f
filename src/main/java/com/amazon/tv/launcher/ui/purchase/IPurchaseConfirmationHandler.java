/*
 * Callbacks for a purchase outcome: completion with the chosen viewing option, an error, or plain
 * success.
 */
package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.mediabrowse.model.ViewingOption;

public interface IPurchaseConfirmationHandler {
	public void onPurchaseComplete(ViewingOption selectedViewingOption);

	public void onPurchaseError(PurchaseError error);

	public void onPurchaseSuccess();
}
