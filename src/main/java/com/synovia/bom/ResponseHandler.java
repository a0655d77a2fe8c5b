package com.synovia.bom;

import java.util.function.Consumer;

/** Hands the store's answers to the registered PurchaseObserver. */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		// Replaces any earlier observer; answers already posted still go to the old one.
		sPurchaseObserver = observer;
	}

	/** Runs the answer later on the observer's Handler, never inside the request. */
	static synchronized void post(final Consumer<PurchaseObserver> answer) {
		final PurchaseObserver observer = sPurchaseObserver;
		// With no observer registered, answers are dropped.
		if (observer != null) {
			observer.mHandler.post(() -> answer.accept(observer));
		}
	}
}
