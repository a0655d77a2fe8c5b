/*
 * Stand-in for the device's billing app (the store), which the game's BillingService sends its
 * requests to; the real one is not rebuilt. It supports "inapp" billing. Nothing is paid here: a
 * purchase is answered RESULT_USER_CANCELED, and a restore RESULT_OK with the bought products,
 * which only a test's own call to setBought marks.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

public final class MarketBillingService {

	private static SharedPreferences bought(Context context) {
		return context.getSharedPreferences("market_billing_bought", Context.MODE_PRIVATE);
	}

	/** For tests only: marks the product as bought. */
	public static void setBought(Context context, String productId) {
		bought(context).edit().putBoolean(productId, true).commit();
	}

	/** Answers a request with its RESPONSE_CODE and the products it reports PURCHASED. */
	public static Bundle sendBillingRequest(Context context, Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		String itemId = request.getString("ITEM_ID");
		String code = "RESULT_OK";
		ArrayList<String> purchased = new ArrayList<>();
		if (!"inapp".equals(request.getString("ITEM_TYPE"))) {
			code = "RESULT_BILLING_UNAVAILABLE";
		} else if ("REQUEST_PURCHASE".equals(method)) {
			if (bought(context).contains(itemId)) {
				purchased.add(itemId);
			} else {
				code = "RESULT_USER_CANCELED";
			}
		} else if ("RESTORE_TRANSACTIONS".equals(method)) {
			purchased.addAll(bought(context).getAll().keySet());
		}
		Bundle response = new Bundle();
		response.putString("RESPONSE_CODE", code);
		response.putStringArrayList("PURCHASED", purchased);
		return response;
	}
}
