/*
 * Checks the helper classes one rule at a time on a Robolectric application whose delegate has
 * loaded BT_config.txt, so rootApp and its screens exist. The tests cover the JSON default rule,
 * the [screenId] merge, cache names made from URLs, download and cache round trips, asset and
 * drawable lookup, corner rounding and the large-screen check.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The rules of the framework classes that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	@Test
	public void jsonPropertyFallsBackToTheDefaultWhenAbsentOrEmpty() throws Exception {
		JSONObject json = new JSONObject("{\"quizQuestionDelay\": \"\", \"quizPointsPerAnswer\": \"300\"}");
		// An empty value counts as absent, so the default "2" wins over the stored "".
		assertEquals("2", BT_strings.getJsonPropertyValue(json, "quizQuestionDelay", "2"));
		assertEquals("10", BT_strings.getJsonPropertyValue(json, "quizImageCornerRadius", "10"));
		assertEquals("300", BT_strings.getJsonPropertyValue(json, "quizPointsPerAnswer", "150"));
	}

	@Test
	public void urlVariablesAndCacheNames() {
		// Must come before the merge, which reads currentScreenData; the screen nicknamed L3 has
		// the itemId LEVELQUIZ3.
		triviacarquizfree_appDelegate.rootApp.setCurrentScreenData(triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L3"));
		assertEquals("https://quiz.example/LEVELQUIZ3.txt", BT_strings.mergeBTVariablesInString("https://quiz.example/[screenId].txt"));
		String name = BT_strings.getSaveAsFileNameFromURL("https://quiz.example/a/b?c=d");
		// Encoding turns '/' into %2F, so the name stays one file in the cache, and these two
		// URLs, which differ only in where ? and / fall, keep different names.
		assertFalse(name.contains("/"));
		assertNotEquals(name, BT_strings.getSaveAsFileNameFromURL("https://quiz.example/a?b/c=d"));
	}

	@Test
	public void downloadSavesToTheCacheAndGivesEmptyTextOnFailure() throws Exception {
		File source = File.createTempFile("questions", ".txt");
		Files.write(source.toPath(), "{\"childItems\": []}".getBytes("UTF-8"));
		// A file: URL goes through the same URL.openStream path as a web address.
		BT_downloader downloader = new BT_downloader(source.toURI().toString());
		downloader.setSaveAsFileName("downloaded.txt");
		assertEquals("{\"childItems\": []}", downloader.downloadTextData());
		assertEquals("{\"childItems\": []}", BT_fileManager.readTextFileFromCache("downloaded.txt"));

		// A missing file and a name with no scheme both throw inside download; the exception is
		// caught and the text is empty.
		assertEquals("", new BT_downloader(new File(source.getParent(), "missing.txt").toURI().toString()).downloadTextData());
		assertEquals("", new BT_downloader("category193-20161212.txt").downloadTextData());
	}

	@Test
	public void projectFilesAndDrawablesByName() {
		assertTrue(BT_fileManager.doesProjectAssetExist("BT_Docs", "level200-20161215.txt"));
		assertFalse(BT_fileManager.doesProjectAssetExist("BT_Audio", "right.mp3"));
		// The cache starts without the file, so the read below shows that the copy wrote it.
		assertFalse(BT_fileManager.doesCachedFileExist("category193-20161212.txt"));
		BT_fileManager.copyAssetToCache("BT_Docs", "category193-20161212.txt");
		assertTrue(BT_fileManager.readTextFileFromCache("category193-20161212.txt").startsWith("{\"childItems\": ["));

		// The extension is stripped before the lookup, so this finds the drawable bt_stop.
		assertTrue(BT_fileManager.getDrawableByName("bt_stop.png") instanceof BitmapDrawable);
		assertNull(BT_fileManager.getDrawableByName("bt_missing.png"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void roundedImageLosesItsCorners() {
		// Native graphics mode makes drawing change real pixels. With a 40x40 red image and radius
		// 10, the corner pixel (0,0) lies outside the rounded rectangle, while the centre (20,20)
		// stays red.
		Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		Bitmap rounded = BT_viewUtilities.getRoundedImage(image, 10);
		assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0));
		assertEquals(Color.RED, rounded.getPixel(20, 20));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenIsALargeDevice() {
		assertTrue(triviacarquizfree_appDelegate.rootApp.getRootDevice().getIsLargeDevice());
		// Changing the qualifiers at run time updates the configuration, so the same delegate now
		// reports a normal screen.
		RuntimeEnvironment.setQualifiers("normal");
		assertFalse(triviacarquizfree_appDelegate.rootApp.getRootDevice().getIsLargeDevice());
	}

}
