package com.mironex;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.net.URL;

/**
 * Downloads one URL and saves what it gets to the cache under the given file name.
 */
public class BT_downloader {

	private String downloadURL = "";
	/**
	 * Left empty, the download is not saved to the cache.
	 */
	private String saveAsFileName = "";

	public BT_downloader(String theURL) {
		downloadURL = theURL;
	}

	public void setSaveAsFileName(String theFileName) {
		saveAsFileName = theFileName;
	}

	/**
	 * The whole body is read into memory before the cache file is written. If the cache write
	 * fails, the whole download counts as failed.
	 */
	private byte[] download() throws Exception {
		// Text without a URL scheme, such as a bare file name, makes new URL throw. The public
		// methods below catch that.
		byte[] data = BT_fileManager.readAll(new URL(downloadURL).openStream());
		if (saveAsFileName.length() > 0) {
			BT_fileManager.saveToCache(saveAsFileName, data);
		}
		return data;
	}

	//the body as text; empty text when the download fails
	public String downloadTextData() {
		try {
			return new String(download(), "UTF-8");
		} catch (Exception e) {
			BT_debugger.showIt("BT_downloader: EXCEPTION downloading " + downloadURL + ": " + e.toString());
			return "";
		}
	}

	//null when the download fails
	public Drawable downloadDrawable() {
		try {
			byte[] data = download();
			// The resources come from the Application that was set in its onCreate.
			return new BitmapDrawable(triviacarquizfree_appDelegate.getApplication().getResources(), BitmapFactory.decodeByteArray(data, 0, data.length));
		} catch (Exception e) {
			BT_debugger.showIt("BT_downloader: EXCEPTION downloading " + downloadURL + ": " + e.toString());
			return null;
		}
	}

}
