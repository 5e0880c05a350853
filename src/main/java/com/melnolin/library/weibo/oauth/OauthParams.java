/*
 * Ordered key/value list kept as two parallel ArrayLists that share an index. add keeps both lists
 * the same length by skipping any pair with an empty key or value. Duplicate keys are kept, and a
 * lookup by key returns the first one added.
 */
package com.melnolin.library.weibo.oauth;

import android.text.TextUtils;

import java.util.ArrayList;

public class OauthParams {
	
	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<String> values = new ArrayList<String>();

	public OauthParams() {

	}
	
	/**
	 * Gives the index of the first matching key, or -1 when the key is absent.
	 */
	private int indexOfKey(String key) {
		if(keys.contains(key)) {
			return keys.indexOf(key);
		}
		return -1;
	}
	
	public int size() {
		return keys.size();
	}
	
	/**
	 * An out-of-range index yields an empty string here, whereas getValue and getValueByKey yield
	 * null.
	 */
	public String getKey(int index) {
		if (index >= 0 && index < keys.size()) {
			return keys.get(index);
		} else {
			return "";
		}
	}

	public String getValueByKey(String key) {
		int index = indexOfKey(key);
		if (index >= 0 && index < keys.size()) {
			return values.get(index);
		} else {
			return null;
		}
	}	
	
	/**
	 * Pairs with a null or empty key or value are silently ignored, so size() counts only the
	 * pairs actually stored.
	 */
	public void add(String key, String value) {
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
			keys.add(key);
			values.add(value);
		}
	}

	public String getValue(int index) {
		if (index >= 0 && index < keys.size()) {
			return values.get(index);
		} else {
			return null;
		}
	}
}
