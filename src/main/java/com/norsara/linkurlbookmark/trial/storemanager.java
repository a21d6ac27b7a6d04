/*
 * Keeps the app's link bookmarks in a shared in-memory map keyed by an MD5 hash of each URL, plus
 * a sync record holding a device id and timestamp, and stores both as serialized B4X objects in
 * files under the internal store folder. _process_globals must run first to set the file names and
 * create the empty map and sync record; _loadlinkfile and _loadsyncstate then fill them from disk
 * or seed defaults. The add, remove and lookup methods work on linkMap, and saveLinkMap writes it
 * back. exportRemoteSync and resolveSyncConflict exchange the map with a remote copy written to
 * the cache folder.
 */
package com.norsara.linkurlbookmark.trial;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class storemanager {
	private static storemanager mostCurrent = new storemanager();
	public static String _all_categories = "";
	public static String _category_uncategorized = "";
	public static String _category_favorites = "";
	public static String _defaulttitle = "";
	public static String _remote_file = "";
	public static String _store_folder = "";
	public static String _sync_file = "";
	public static String _link_file = "";
	/**
	 * Device id and timestamp of the last sync, loaded from and saved to the sync file;
	 * resetSyncState sets them to "" and -1.
	 */
	public static main._synctype syncState = null;
	public static Map linkMap = null;
	/**
	 * Time taken by the last exportRemoteSync call, 0 until then; resetSyncTimestamp copies it
	 * into syncState.
	 */
	public static long lastSyncTime = 0L;
	public Common __c = null;
	public main mainModule = null;
	public common commonModule = null;
	public inappmanager inAppManager = null;
	public settings settingsModule = null;
	public settingsmanager settingsManager = null;
	public inapp inAppModule = null;
	public ui uiModule = null;
	public zhttputils2service httpService = null;
	public zlineutils lineUtils = null;
	public thememanager themeManager = null;
	public bootservice bootService = null;

	/**
	 * A code module has no instance object, so this always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Builds a fresh map of five default records, each stamped with the current time; because keys
	 * are URL hashes, two records with the same URL would collapse into one, with the later Put
	 * winning.
	 */
	public static Map createLinkMap(BA ba) throws Exception {
		/*
		 * Map of the links, keyed by the hash of their URL.
		 */
		Map m = new Map();
		main._linktype l;
		m.Initialize();
		/*
		 * Default records
		 */
		l = createLink(ba, "sampledev",
				"https://sampledev.example/",
				"sampledev apps");
		m.Put(l.hash, l);
		l = createLink(ba, "sampledev on Google Play",
				"https://play.google.com/store/apps/developer?id=Sample+Developer",
				"sampledev apps");
		m.Put(l.hash, l);
		l = createLink(ba, "sampledev on Facebook",
				"https://www.facebook.com/sampledev", "sampledev apps");
		m.Put(l.hash, l);
		l = createLink(ba, "sampledev on Google Plus",
				"https://plus.google.com/+sampledevapps", "sampledev apps");
		m.Put(l.hash, l);
		l = createLink(ba, "sampledev on Telegram", "https://t.me/sampledev",
				"sampledev apps");
		m.Put(l.hash, l);
		return m;
	}

	/**
	 * Stores source only when its hash is absent or its timestamp is strictly newer, so equal
	 * timestamps keep the existing record: existing 1000 and source 1000 returns false, while
	 * source 1001 replaces it and returns true. The result tells resolveSyncConflict whether the
	 * map changed.
	 */
	public static boolean putIfNewer(BA ba, main._linktype source) throws Exception {
		if (Common.Not(linkMap.IsInitialized())) {
			linkMap.Initialize();
		}
		main._linktype existing;
		boolean insertNew = false;
		if (linkMap.ContainsKey(source.hash)) {
			existing = (main._linktype) (linkMap.Get(source.hash));
			if (source.timestamp > existing.timestamp) {
				insertNew = true; 
			}
		} else {
			insertNew = true;
		}
		if (insertNew) {
			linkMap.Put(source.hash, source);
		}
		return insertNew;
	}

	/**
	 * The key is the MD5 of the URL's UTF-8 bytes, so the same URL always yields the same key
	 * whatever its title or category.
	 */
	public static main._linktype createLink(BA ba, String title, String url,
			String category) throws Exception {
		main._linktype l = new main._linktype();
		l.Initialize();
		l.title = title;
		l.link = url;
		l.category = category;
		l.timestamp = DateTime.getNow();
		l.note = "";
		l.hash = common._computehash(ba, l.link.getBytes(common._encoding_utf8), common._hash_md5);
		return l;
	}

	/**
	 * An initialized but empty map also counts as not ready, so lookups on an empty store return
	 * null, false or an empty list.
	 */
	public static boolean isLinkStoreReady(BA ba) throws Exception {
		return ((linkMap.IsInitialized()) && (linkMap.getSize() > 0));
	}

	/**
	 * Returns null when the file is missing; otherwise it opens the file read-only, reads one
	 * object from the start, and closes the file in finally even if the read throws.
	 */
	public static Object readObjectFile(BA ba, String dir, String filename)  throws Exception {
		Object res;
		RandomAccessFile raf = new RandomAccessFile();
		if (Common.Not(File.Exists(dir, filename))) {
			res = Common.Null;
		} else {
			raf.Initialize(dir, filename, true);
			try {
				res = raf.ReadB4XObject(raf.CurrentPosition);
			} finally {
				raf.Close();
			}
		}
		return res;
	}

	/**
	 * Null data writes nothing and leaves any existing file untouched; the return value is always
	 * "".
	 */
	public static String writeObjectFile(BA ba, Object data, String dir, String filename) throws Exception {
		if (data != null) {
			RandomAccessFile raf = new RandomAccessFile();
			raf.Initialize(dir, filename, false);
			try {
				raf.WriteB4XObject(data, raf.CurrentPosition);
				raf.Flush();
			} finally {
				raf.Close();
			}
		}
		return "";
	}

	/**
	 * With overwrite true, any record with the same URL is replaced by a new one with a fresh
	 * timestamp. With overwrite false and the URL already present, a new empty record is returned
	 * and the map is left unchanged. Nothing is saved here.
	 */
	public static main._linktype _getoraddlink(BA ba, boolean overwrite, String title, String link, String category) throws Exception {
		boolean addLink = overwrite;
		if (Common.Not(linkMap.IsInitialized())) {
			linkMap.Initialize();
		}
		if (Common.Not(overwrite)) {
			addLink = Common.Not(containsLink(ba, link));
		}
		if (addLink) {
			main._linktype l = createLink(ba, title, link, category);
			linkMap.Put(l.hash, l);
			return l;
		} else {
			main._linktype res = new main._linktype();
			res.Initialize();
			return res;
		}
	}

	/**
	 * The map serves as a set, so duplicate category names collapse to one entry; includeDefault
	 * adds the uncategorized and favorites names. The result is sorted ascending, ignoring case.
	 */
	public static List _getcategories(BA ba, boolean includeDefault) throws Exception {
		Map m = new Map();
		List l = new List();
		m.Initialize();
		l.Initialize();
		if (includeDefault) {
			m.Put(_category_uncategorized, "");
			m.Put(_category_favorites, "");
		}
		if (isLinkStoreReady(ba)) {
			BA.IterableList values = linkMap.Values();
			int size = values.getSize();
			for (int i = 0; i < size; i++) {
				main._linktype l_link = (main._linktype) (values.Get(i));
				m.Put(l_link.category, "");
			}
		}
		BA.IterableList keys = m.Keys();
		int size = keys.getSize();
		for (int i = 0; i < size; i++) {
			l.Add(keys.Get(i));
		}
		l.SortCaseInsensitive(true);
		return l;
	}

	/**
	 * Hashes the URL the same way createLink does, so the lookup matches the stored keys.
	 */
	public static boolean containsLink(BA ba, String URL) throws Exception {
		boolean hasURL = false;
		if (isLinkStoreReady(ba)) {
			hasURL = linkMap.ContainsKey(common._computehash
					(ba, URL.getBytes(common._encoding_utf8), common._hash_md5));
		}
		return hasURL;
	}

	/**
	 * Returns null when the store is empty or the hash is unknown.
	 */
	public static main._linktype _getlink(BA ba, String hash) throws Exception {
		main._linktype l = null;
		if (isLinkStoreReady(ba)) {
			l = (main._linktype) (linkMap.Get(hash));
		}
		return l;
	}

	/**
	 * Replaces any current map with the defaults and writes it at once, so the link file exists
	 * afterwards.
	 */
	public static String initLinkMap(BA ba) throws Exception {
		linkMap = createLinkMap(ba);
		saveLinkMap(ba);
		return "";
	}

	public static List _getalllinks(BA ba) throws Exception {
		List links = new List();
		links.Initialize();
		if (isLinkStoreReady(ba)) {
			BA.IterableList values = linkMap.Values();
			int size = values.getSize();
			for (int i = 0; i < size; i++) {
				links.Add(values.Get(i));
			}
		}
		return links;
	}

	/**
	 * A missing link file means first use: the store is seeded with the defaults and saved.
	 */
	public static String _loadlinkfile(BA ba) throws Exception {
		if (File.Exists(_store_folder, _link_file)) {
			linkMap.setObject((Map.MyMap) (readObjectFile(ba, _store_folder,
					_link_file)));
		} else {
			initLinkMap(ba);
		}
		return "";
	}

	/**
	 * Returns the removed record or null; the change stays in memory until saveLinkMap runs.
	 */
	public static main._linktype removeLink(BA ba, String hashlink) throws Exception {
		main._linktype res = null;
		if (isLinkStoreReady(ba)) {
			res = (main._linktype) (linkMap.Remove(hashlink));
		}
		return res;
	}

	public static String saveLinkMap(BA ba) throws Exception {
		writeObjectFile(ba, linkMap.getObject(), _store_folder, _link_file);
		return "";
	}

	/**
	 * Writes a new sync record (this device's id, the current time) and the whole link map under
	 * two keys to the remote file in the cache folder, then returns that folder. syncState itself
	 * is not updated here.
	 */
	public static String exportRemoteSync(BA ba) throws Exception {
		String remoteDir = common.getCacheFolder(ba);
		Map data = new Map();
		main._synctype localSync = new main._synctype();
		lastSyncTime = DateTime.getNow();
		localSync.Initialize();
		localSync.deviceId = common._getdeviceid(ba);
		localSync.timestamp = lastSyncTime;
		data.Initialize();
		data.Put("remoteSyncObj", localSync);
		data.Put("remoteLinkMap", linkMap.getObject());
		writeObjectFile(ba, data.getObject(), remoteDir, _remote_file);
		return remoteDir;
	}

	/**
	 * remoteData is expected in the layout exportRemoteSync writes. The action maps to 0 for
	 * merge, 1 for keep local and 2 for take remote; an unmatched action runs no case and nothing
	 * is saved.
	 */
	public static String resolveSyncConflict(BA ba, Map remoteData, String action) throws Exception {
		boolean writeData = false;
		main._synctype remoteSync;
		Map remoteLinks = new Map();
		remoteSync = (main._synctype) (remoteData.Get("remoteSyncObj"));
		remoteLinks.setObject((Map.MyMap) (remoteData.Get("remoteLinkMap")));
		switch (BA.switchObjectToInt(action, settingsmanager._sync_conflict_merge, settingsmanager._sync_conflict_save_local, 
		settingsmanager._sync_conflict_save_remote)) {
		case 0: {
			// The remote copy carries this device's id and stored sync timestamp, so it holds
			// nothing newer to merge.
			if ((remoteSync.deviceId.equals(getDeviceId(ba))) && (remoteSync.timestamp == getSyncTimestamp(ba))) {
				/*
				 * Remote data comes from this device's last sync: nothing to merge
				 */
				writeData = false;
			} else {
				writeData = false;
				BA.IterableList remoteValues = remoteLinks.Values();
				int size = remoteValues.getSize();
				for (int i = 0; i < size; i++) {
					main._linktype remoteLink = (main._linktype) (remoteValues.Get(i));
					// putIfNewer is called before the || so every remote record is merged; with
					// the operands reversed, the calls would stop after the first change.
					writeData = putIfNewer(ba, remoteLink) || writeData;
				}
			}
			break;
		}
		case 1: {
			/*
			 * Local data is kept as it is
			 */
			writeData = false;
			break;
		}
		case 2: {
			// The local map object is replaced wholesale by the remote one.
			linkMap = remoteLinks;
			writeData = true;
			break;
		}
		}
		// The file is rewritten only when the link map changed.
		if (writeData) {
			saveLinkMap(ba);
		}
		return "";
	}

	/**
	 * Wraps the raw map read from the file; if the file is missing, the wrapper holds null.
	 */
	public static Map loadLinkMapWrapper(BA ba, String dir, String file) throws Exception {
		Map m = new Map();
		m = (Map) (AbsObjectWrapper.ConvertToWrapper(m,
				(Map.MyMap) (readObjectFile(ba, dir, file))));
		return m;
	}

	public static String deleteRemoteSync(BA ba) throws Exception {
		File.Delete(common.getCacheFolder(ba), _remote_file);
		return "";
	}

	public static String getDeviceId(BA ba) throws Exception {
		return syncState.deviceId;
	}

	/**
	 * Updates the id only in memory; saveSyncState is needed to persist it.
	 */
	public static String refreshDeviceId(BA ba) throws Exception {
		syncState.deviceId = common._getdeviceid(ba);
		return "";
	}

	/**
	 * The sync record is re-initialized, marked as never synced with "" and -1, and saved at once.
	 */
	public static String resetSyncState(BA ba) throws Exception {
		syncState.Initialize();
		syncState.deviceId = "";
		syncState.timestamp = -1;
		saveSyncState(ba);
		return "";
	}

	/**
	 * A missing sync file is created holding the reset state.
	 */
	public static String _loadsyncstate(BA ba) throws Exception {
		if (File.Exists(_store_folder, _sync_file)) {
			syncState = (main._synctype) (readObjectFile(ba,
					_store_folder, _sync_file));
		} else {
			resetSyncState(ba);
		}
		return "";
	}

	public static String saveSyncState(BA ba) throws Exception {
		writeObjectFile(ba, syncState, _store_folder, _sync_file);
		return "";
	}

	public static long getSyncTimestamp(BA ba) throws Exception {
		return syncState.timestamp;
	}

	/**
	 * Copies the last export time into the sync record in memory; it is not saved here.
	 */
	public static String resetSyncTimestamp(BA ba) throws Exception {
		syncState.timestamp = lastSyncTime;
		return "";
	}

	/**
	 * Must run before any other method, because every other method relies on these file names, the
	 * store folder, syncState and the linkMap wrapper.
	 */
	public static String _process_globals() throws Exception {
		_all_categories = BA.__b (new byte[] {}, 718313);
		_category_uncategorized = BA.__b (new byte[] {}, 116712);
		_category_favorites = BA.__b (new byte[] {}, 447754);
		_defaulttitle = BA.__b (new byte[] {}, 825286);
		_remote_file = BA.__b (new byte[] {}, 108678);
		_store_folder = File.getDirInternal();
		_sync_file = BA.__b (new byte[] {}, 684057);
		_link_file = BA.__b (new byte[] {}, 311123);
		syncState = new main._synctype();
		linkMap = new Map();
		lastSyncTime = 0L;
		return "";
	}
}
