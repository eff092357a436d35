package com.mironex;

import org.json.JSONObject;

/**
 * One item of the app's data: a screen from BT_config.txt or a question from a quiz file. The
 * item's whole JSON is kept, and its other properties are read from it.
 */
public class BT_item {

	private String itemId = "";
	private String itemType = "";
	/**
	 * Starts as an empty object, so getItemNickname gives "" until setJsonObject is called.
	 */
	private JSONObject jsonObject = new JSONObject();

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getItemNickname() {
		// Gives "" when the JSON has no itemNickname or it is empty.
		return BT_strings.getJsonPropertyValue(jsonObject, "itemNickname", "");
	}
	public JSONObject getJsonObject() {
		return jsonObject;
	}
	public void setJsonObject(JSONObject jsonObject) {
		// itemId and itemType are not read back from this object. They are set on their own.
		this.jsonObject = jsonObject;
	}

}
