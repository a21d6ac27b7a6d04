/*
 * Stand-in for the in-app billing library used by B4A programs: written from the project's callers
 * (inappmanager), not from that library. There is no billing service here: the app is unpaid.
 * No purchase is owned, RequestPayment fails (the caller then reports that purchases are not
 * supported), and no member can mark anything as purchased.
 * Prchase keeps the project's spelling.
 */
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;

public class BillingManager3 {

	public void RequestPayment(BA ba, String productId, String productType, String developerPayload) throws Exception {
		throw new Exception("in-app billing is not available: " + productType + " " + productId + " was not purchased");
	}

	/** A purchase record; this stand-in never makes one that reports "purchased" (state 0). */
	public static class Prchase {
		/** 1: not purchased. */
		private final int purchaseState = 1;

		public int getPurchaseState() {
			return purchaseState;
		}
	}
}
