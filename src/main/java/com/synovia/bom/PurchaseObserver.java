/*
 * Abstract receiver for billing answers: BillingService passes each answer through
 * ResponseHandler, which posts the callback to mHandler, so it runs later on that handler's thread
 * rather than inside the request. Subclasses implement the four callbacks; the activity argument
 * is accepted but not kept.
 */
package com.synovia.bom;

import android.app.Activity;
import android.os.Handler;

import com.synovia.bom.BillingService.RequestPurchase;
import com.synovia.bom.BillingService.RestoreTransactions;
import com.synovia.bom.Consts.PurchaseState;
import com.synovia.bom.Consts.ResponseCode;

/** Receives the store's answers, later, on the thread of its Handler. */
public abstract class PurchaseObserver {
	/**
	 * Package-private so ResponseHandler can post callbacks through it.
	 */
	final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);
}
