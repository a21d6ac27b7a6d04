/*
 * Holds the app's in-app billing catalogue and its purchase helpers: nine item ids, each with a
 * title and a description, a payload builder, purchase checks, and the dialogs and toasts shown
 * when billing fails. _process_globals must run first, because every lookup compares against the
 * id fields it fills. A purchase starts in finishWithPurchase, which hands the item to main and
 * closes the calling activity. From there _purchaseitem sends the request through the shared
 * BillingManager3 with a payload from buildPayload. isPurchased then reads the purchases map,
 * which is keyed by item id.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class inappmanager 
{
	private static inappmanager mostCurrent = new inappmanager();
//region Dependencies
	public Common __c;
	public main mainModule;
	public storemanager storeManager;
	public common commonModule;
	public settings settingsModule;
	public settingsmanager settingsManager;
	public inapp inappModule;
	public ui uiModule;
	public zhttputils2service zHttpUtils2Service;
	public zlineutils zLineUtils;
	public thememanager themeManager;
	public bootservice bootService;
//endregion
//region InAppItemsID

	public static String _inapp_allinone = "";
	public static String _inapp_longclick = "";
	public static String _inapp_syncauto = "";
	public static String _inapp_importhtml = "";
	public static String _inapp_exporthtml = "";
	public static String _inapp_savedio = "";
	public static String _inapp_donatesmall = "";
	public static String _inapp_donatenormal = "";
	public static String _inapp_donatebig = "";

//endregion
//region Global variables	
	public static BillingManager3 billingManager;
	/**
	 * Keyed by item id, with BillingManager3.Prchase values that isPurchased casts back; no method
	 * here adds entries to it.
	 */
	public static Map purchases;
//endregion
//region InnerMethods
	public static Object getObject() {
		// This is a static code module with no instance, so asking for an object always throws.
		throw new RuntimeException("Code module does not support this method.");
	}

//region NeedRestartDialog	

	public static String showRetrieveError(
		final BA ba
	) throws Exception {
		ui._showtoast(
			ba,
			"sorry, cannot retrieve your in-app purchases, please check internet connection then restart the app and try again",
			true
		);
		return "";
	}

	public static String showPurchaseError(
		final BA ba,
		ActivityWrapper activity
	) throws Exception {
		// Has only a CLOSE button, and passes an empty target, an empty event and Null params, so
		// it only informs the user.
		ui.createMessageDialog(
			ba,
			activity.getObject(), "", "", Common.Null, false,
			"In-app purchase",
			"Sorry, cannot process in-app purchase (maybe the item is already purchased), please check internet connection then restart the app and try again.",
			"CLOSE", ""
		)._show();
		return "";
	}

//endregion
//region PurchaseUnsupportedDialog	

	public static String showPurchaseUnsupported(
		final BA ba
	) throws Exception {
		ui._showtoast(
			ba, 
			"sorry, your device doesn't support in-app purchases, only free features will be available",
			true
		);
		return "";
	}
	
//endregion
//region PurchaseOptions

//region PurchaseConfirm

	public static String showPurchaseConfirm(
		final BA ba,
		ActivityWrapper activity,
		Object target,
		String event,
		String feature,
		String params
	) throws Exception {
		// Upper-cased only for the bold feature name in the message; target, event and params go
		// to the dialog unchanged.
		feature = feature.toUpperCase();
		String message = "The <b>" + feature + "</b> feature is available as in-app purchase.";
		message += " The price will be showed before the final confirmation.";
		message += " Do you want to buy it?";
		message += common._misctext;
		message += common._misctext;
		message += "Alternatively, buying the <b>ALL ITEMS BUNDLE</b> at a special price you can unlock all the in-app items (see IN-APP PURCHASES).";
		ui.
			createMessageDialog(
				ba,
				activity.getObject(), target, event, params, false,
				"In-app purchase",
				message,
				"BUY", "CANCEL"
			).
			_show();
		return "";
	}

//endregion
//region ItemDescription

	public static String getItemDescription(
		final BA ba,
		String item
	) throws Exception {
		// switchObjectToInt gives the index of the first id equal to item, in the order listed, or
		// -1 if none match; on -1 no case runs and the raw item id comes back. For example,
		// _inapp_syncauto gives 2, which maps to the sync text.
		switch (BA.switchObjectToInt(
				item,
				_inapp_allinone, _inapp_longclick, _inapp_syncauto,
				_inapp_importhtml, _inapp_exporthtml, _inapp_savedio,
				_inapp_donatesmall, _inapp_donatenormal,
				_inapp_donatebig
			)) {
			case 0:
			item = "Buy all the items at a special price";
			break;
			case 1:
			item = "Customizable action when a link is long-clicked";
			break;
			case 2:
			item = "Synchronize automatically on startup and changes";
			break;
			case 3:
			item = "Import links from html bookmarks files";
			break;
			case 4:
			item = "Export links to html files";
			break;
			case 5:
			item = "Add a link to your Saved.io account";
			break;
			case 6:
			item = "Support development with small donation (thanks!)";
			break;
			case 7:
			item = "Support development with normal donation (thanks a lot!!)";
			break;
			case 8:
			item = "Support development with big donation (huge thanks!!!)";
			break;
		}
		return item;
	}

//endregion
//region ItemTitle

	public static String getItemTitle(
		final BA ba,
		String item
	) throws Exception {
		// Uses the same id order as getItemDescription and getAllItemIds, so a new item must be
		// added at the same position in all three.
		switch (BA.switchObjectToInt(
				item,
				_inapp_allinone, _inapp_longclick, _inapp_syncauto,
				_inapp_importhtml, _inapp_exporthtml, _inapp_savedio,
				_inapp_donatesmall, _inapp_donatenormal,
				_inapp_donatebig
			)) {
			case 0:
			item = "All items bundle";
			break;
			case 1:
			item = "Long-click action";
			break;
			case 2:
			item = "Automatic sync";
			break;
			case 3:
			item = "Import Html";
			break;
			case 4:
			item = "Export Html";
			break;
			case 5:
			item = "Add to Saved.io";
			break;
			case 6:
			item = "Donate small";
			break;
			case 7:
			item = "Donate normal";
			break;
			case 8:
			item = "Donate big";
			break;
		}
		return item;
	}

//endregion
//region PayloadBuilder

	public static String buildPayload(
		final BA ba,
		String item
	) throws Exception {
		// Parts are joined with no separator after the item, e.g. label "App", version "2.1" and
		// item "x" give "App 2.1_INAPP:x", then the device id and the current date.
		String payload = B4AApplication.getLabelName();
		payload += " " + B4AApplication.getVersionName();
			payload += "_INAPP";
			payload += ":" + item;
			payload += "" + common._getdeviceid(ba);
			payload += "" + common._getcurrentdate(ba);
		return payload;
	}

//endregion
//region ItemsList

	public static List getAllItemIds(
		final BA ba
	) throws Exception {
		// Its order matches the switch order in getItemTitle and getItemDescription, so list index
		// i and switch case i refer to the same item.
		List list = new List();
		list.Initialize();
		list.Add(_inapp_allinone);
		list.Add(_inapp_longclick);
		list.Add(_inapp_syncauto);
		list.Add(_inapp_importhtml);
		list.Add(_inapp_exporthtml);
		list.Add(_inapp_savedio);
		list.Add(_inapp_donatesmall);
		list.Add(_inapp_donatenormal);
		list.Add(_inapp_donatebig);
		return list;
	}

//endregion
//region PurchaseChecks

//region IsPurchased

	public static boolean isPurchased(
		final BA ba,
		String item
	) throws Exception {
		// The && short-circuits, so ContainsKey is never called on an uninitialized map. Only
		// purchase state 0 counts as purchased; any other state, a missing key or an uninitialized
		// map returns false.
		if (purchases.IsInitialized()
			&& purchases.ContainsKey(item)) {
				BillingManager3.Prchase purchase;
				purchase = new BillingManager3.Prchase();
				purchase = (BillingManager3.Prchase)(purchases.Get(item));
				if (purchase.getPurchaseState() == 0) {
					return true;
				}
			}
		return false;
	}

//endregion
//region ProcessGlobals

	// Initializes the item ids and the billing objects
	public static String _process_globals() throws Exception {
		// Ids are read through BA.__b at process start, and every comparison and list in this
		// module depends on these values.
		_inapp_allinone = BA.__b(new byte[]{}, 129249);
		_inapp_longclick = BA.__b(new byte[]{}, 327079);
		_inapp_syncauto = BA.__b(new byte[]{}, 320503);
		_inapp_importhtml = BA.__b(new byte[]{}, 338696);
		_inapp_exporthtml = BA.__b(new byte[]{}, 587364);
		_inapp_savedio = BA.__b(new byte[]{}, 185688);
		_inapp_donatesmall = BA.__b(new byte[]{}, 827912);
		_inapp_donatenormal = BA.__b(new byte[]{}, 252346);
		_inapp_donatebig = BA.__b(new byte[]{}, 560916);
		billingManager = new BillingManager3();
		// Constructed without Initialize, so isPurchased returns false until the map is
		// initialized and filled elsewhere.
		purchases = new Map();
		return "";
	}

//endregion
//region PurchaseItem

	public static String _purchaseitem(
		final BA ba,
		String itemId
	) throws Exception {
		try {
			// Prefers the process-level BA when one exists, requests an "inapp" product type, and
			// attaches the payload built for this id.
			billingManager.RequestPayment(
				ba.processBA == null ? ba : ba.processBA,
				itemId,
				"inapp",
				buildPayload(ba, itemId)
			);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Any exception while starting the request is stored as the last exception and shown
			// to the user as unsupported billing rather than thrown.
			showPurchaseUnsupported(ba);
		}
		return "";
	}

//endregion
//region FinishWithPurchase

	public static String finishWithPurchase(
		final BA ba,
		ActivityWrapper activity,
		String item
	) throws Exception {
		// Queued rather than called directly, so main's purchaseItem runs after this method
		// returns, with the item id as its one argument.
		Common.CallSubDelayed2(
			ba,
			main.getObject(),
			"purchaseItem",
			item
		);
		// Closes the calling activity right after queuing, so the purchase flow continues from
		// main.
		activity.Finish();
		return "";
	}

//endregion
//region ExportToExternal

	public static String exportToExternal(
		final BA ba,
		String data
	) throws Exception {
		try {
			// The name adds DateTime.getNow in milliseconds, so each export writes a new file in
			// the default external directory. A write failure is only recorded as the last
			// exception.
			File.WriteString(
				File.getDirDefaultExternal(),
				B4AApplication.getLabelName() + "_INAPP-" + BA.NumberToString(DateTime.getNow()),
				data
			);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}
		return "";
	}

//endregion

}
