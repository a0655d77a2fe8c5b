package com.synovia.bom;

/** What the store answers, by name. */
public class Consts {
	public enum PurchaseState { PURCHASED }

	/**
	 * The names must match the store's RESPONSE_CODE strings exactly, as BillingService maps them
	 * with valueOf.
	 */
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE, RESULT_DEVELOPER_ERROR }
}
