package com.mironex;

import android.app.Application;
import android.content.res.Configuration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Application. At start it loads the screen list from assets/BT_config.txt, whose first
 * screen is the one the app opens on; the screens find each other in it by nickname or id.
 */
public class triviacarquizfree_appDelegate extends Application {

	public static triviacarquizfree_appDelegate rootApp;
	public ArrayList<BT_item> screens = new ArrayList<BT_item>();
	/**
	 * Null until setCurrentScreenData is called. BT_strings.mergeBTVariablesInString needs it set.
	 */
	BT_item currentScreenData;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because the static getApplication and rootApp are how the other classes reach
		// the app.
		rootApp = this;
		try {
			// The file is one JSON array. Each entry must have itemId and itemType, or getString
			// throws.
			JSONArray items = new JSONArray(new String(BT_fileManager.readAll(getAssets().open("BT_config.txt")), "UTF-8"));
			for (int i = 0; i < items.length(); i++) {
				JSONObject tmpJson = items.getJSONObject(i);
				BT_item tmpItem = new BT_item();
				tmpItem.setItemId(tmpJson.getString("itemId"));
				tmpItem.setItemType(tmpJson.getString("itemType"));
				tmpItem.setJsonObject(tmpJson);
				screens.add(tmpItem);
			}
		} catch (Exception e) {
			// A bad config stops the app at start rather than at the first screen.
			throw new RuntimeException("BT_config.txt could not be loaded", e);
		}
	}

	public static triviacarquizfree_appDelegate getApplication() {
		return rootApp;
	}

	public BT_item getScreenDataByItemNickname(String itemNickname) {
		for (BT_item screen : screens) {
			// The first screen with a matching nickname wins. Null when none matches.
			if (screen.getItemNickname().equals(itemNickname)) {
				return screen;
			}
		}
		return null;
	}

	public BT_item getScreenDataByItemId(String itemId) {
		for (BT_item screen : screens) {
			// The first screen with a matching id wins. Null when none matches.
			if (screen.getItemId().equals(itemId)) {
				return screen;
			}
		}
		return null;
	}

	public void setCurrentScreenData(BT_item screenData) {
		currentScreenData = screenData;
	}

	//the application answers for the device it runs on
	public triviacarquizfree_appDelegate getRootDevice() {
		return this;
	}

	//true on a large or extra-large screen
	public boolean getIsLargeDevice() {
		// The mask keeps only the size bits. LARGE and XLARGE are the values at or above LARGE.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
