/*
 * Moves the app's bytes between streams, the packaged assets, the drawable resources and the
 * application's cache directory. The methods that open files reach the Context through getContext,
 * so they need the delegate's onCreate to have stored rootApp first. readAll turns any stream into
 * bytes, and saveToCache writes bytes under a name. copyAssetToCache and readTextFileFromCache log
 * an IOException and carry on, the second returning empty text. doesProjectAssetExist answers
 * false instead.
 */
package com.mironex;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The app's own files: the project's assets and drawables, and the files saved in its cache.
 */
public class BT_fileManager {

	private static Context getContext() {
		return triviacarquizfree_appDelegate.getApplication();
	}

	private static File getCachedFile(String fileName) {
		return new File(getContext().getCacheDir(), fileName);
	}

	/**
	 * Reads until read gives no more bytes, then closes the stream itself, so a caller must not
	 * use the stream again.
	 */
	static byte[] readAll(InputStream theStream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = theStream.read(buffer)) > 0) {
			bytes.write(buffer, 0, count);
		}
		theStream.close();
		return bytes.toByteArray();
	}

	/**
	 * Replaces any cached file of the same name; the name is taken as a path under the cache
	 * directory, which is why downloads name their files with getSaveAsFileNameFromURL.
	 */
	static void saveToCache(String fileName, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(getCachedFile(fileName));
		out.write(data);
		out.close();
	}

	//assets/folder/name into the cache under name
	public static void copyAssetToCache(String folder, String fileName) {
		try {
			saveToCache(fileName, readAll(getContext().getAssets().open(folder + "/" + fileName)));
		} catch (IOException e) {
			BT_debugger.showIt("BT_fileManager: EXCEPTION copying asset " + folder + "/" + fileName + ": " + e.toString());
		}
	}

	public static boolean doesCachedFileExist(String fileName) {
		return getCachedFile(fileName).exists();
	}

	public static String readTextFileFromCache(String fileName) {
		try {
			// A missing file throws FileNotFoundException, an IOException, so it gives empty text
			// rather than a crash.
			return new String(readAll(new FileInputStream(getCachedFile(fileName))), "UTF-8");
		} catch (IOException e) {
			BT_debugger.showIt("BT_fileManager: EXCEPTION reading " + fileName + ": " + e.toString());
			return "";
		}
	}

	public static boolean doesProjectAssetExist(String folder, String fileName) {
		try {
			// Lists only the one folder and needs an exact name, so a file in a subfolder is not
			// found.
			return Arrays.asList(getContext().getAssets().list(folder)).contains(fileName);
		} catch (IOException e) {
			return false;
		}
	}

	//"bt_stop.png" is the drawable resource bt_stop; null when there is none
	public static Drawable getDrawableByName(String fileName) {
		// Drops only the last extension: "bt_stop.png" gives "bt_stop", "a.b.png" gives "a.b", and
		// a name without a dot stays as it is.
		String resourceName = fileName.replaceFirst("\\.[^.]*$", "");
		int resourceId = getContext().getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
		if (resourceId == 0) {
			return null;
		}
		return getContext().getResources().getDrawable(resourceId);
	}

	public static Drawable getDrawableFromCache(String fileName) {
		return Drawable.createFromPath(getCachedFile(fileName).getPath());
	}

}
