package com.synovia.bom;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.MarketBillingService;
import com.synovia.bom.Consts.PurchaseState;
import com.synovia.bom.Consts.ResponseCode;

/**
 * Sends the game's requests to the device's billing app; its answers go through ResponseHandler
 * to the registered PurchaseObserver, after the request has returned.
 */
public class BillingService {
	/**
	 * Must be set before any request, as send hands it to the store.
	 */
	private Context mContext;

	/** A purchase request, as the observer is told about it. */
	public static class RequestPurchase {
		public final String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	/** A restore request, as the observer is told about it. */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void checkBillingSupported() {
		final Bundle response = send("CHECK_BILLING_SUPPORTED", null, "inapp");
		// Any code but RESULT_OK counts as unsupported; the type reported is always inapp.
		ResponseHandler.post(o -> o.onBillingSupported(responseCode(response) == ResponseCode.RESULT_OK, "inapp"));
	}

	/** True when the request reached the store. */
	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		// The store answers at once; the observer hears of it only later, on its Handler.
		final Bundle response = send("REQUEST_PURCHASE", productId, itemType);
		final RequestPurchase request = new RequestPurchase(productId);
		ResponseHandler.post(o -> o.onRequestPurchaseResponse(request, responseCode(response)));
		// Posted after the purchase response on the same Handler, so the observer gets them in
		// that order.
		postPurchased(response, developerPayload);
		return true;
	}

	/** True when the request reached the store. */
	public boolean restoreTransactions() {
		final Bundle response = send("RESTORE_TRANSACTIONS", null, "inapp");
		final RestoreTransactions request = new RestoreTransactions();
		ResponseHandler.post(o -> o.onRestoreTransactionsResponse(request, responseCode(response)));
		// Restored purchases carry an empty developer payload.
		postPurchased(response, "");
		return true;
	}

	private void postPurchased(Bundle response, final String developerPayload) {
		// One time for all items: the time of this call, not of the purchase.
		final long purchaseTime = System.currentTimeMillis();
		for (final String itemId : response.getStringArrayList("PURCHASED")) {
			// Quantity is always 1.
			ResponseHandler.post(o -> o.onPurchaseStateChange(PurchaseState.PURCHASED, itemId, 1,
					purchaseTime, developerPayload));
		}
	}

	private static ResponseCode responseCode(Bundle response) {
		// valueOf throws for a code ResponseCode does not name, and NullPointerException when the
		// code is missing.
		return ResponseCode.valueOf(response.getString("RESPONSE_CODE"));
	}

	private Bundle send(String method, String productId, String itemType) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		// productId is null for all but purchase requests.
		request.putString("ITEM_ID", productId);
		request.putString("ITEM_TYPE", itemType);
		return MarketBillingService.sendBillingRequest(mContext, request);
	}
}
