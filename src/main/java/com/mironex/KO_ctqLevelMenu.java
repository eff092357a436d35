/*
 * Builds a level-select screen for twenty levels. It inflates a layout, converts any high scores
 * still stored under an older ten-level scheme into scores for twenty levels, and then labels and
 * gates each level button from the stored scores and lock flags. Two preference files hold the
 * shared state: "MyScoreData" has an integer per key L1–L20, and "MyData" has the "lang" setting
 * plus lock strings keyed L1–L20. All of this runs inside onCreateView, so the conversion step
 * repeats every time the view is created. Tapping a level button passes the app item nicknamed
 * after that level to loadScreenObject, and the bottom button goes to the item named "CTQ Game
 * Menu".
 */
package com.mironex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Fragment whose work all happens in onCreateView: it reads preferences, sets each button's text,
 * colour and enabled state, and attaches the click handlers; no other method is overridden in this
 * class.
 */
public class KO_ctqLevelMenu extends BT_fragment {

	/**
	 * One field per level button, filled by findViewById in onCreateView. Buttons 2–20 are enabled
	 * only when the lock flag of the level before them reads "unlocked", while btn_L1 is never
	 * disabled by this code.
	 */
	Button btn_L1;
	Button btn_L2;
	Button btn_L3;
	Button btn_L4;
	Button btn_L5;
	Button btn_L6;
	Button btn_L7;
	Button btn_L8;
	Button btn_L9;
	Button btn_L10;
	Button btn_L11;
	Button btn_L12;
	Button btn_L13;
	Button btn_L14;
	Button btn_L15;
	Button btn_L16;
	Button btn_L17;
	Button btn_L18;
	Button btn_L19;
	Button btn_L20;
	/**
	 * Return button, given a blue background and a label chosen by the language setting.
	 */
	Button btn_main;
	Button btn_unlock;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
		// Inflated with attachToRoot false, as a fragment's view must be; the same view is
		// returned at the end of this method after every button on it has been set up.
		View thisScreensView = inflater.inflate(R.layout.ko_ctq_level_menu, container, false);		
		BT_debugger.showIt(fragmentName+":create level menu");		
		// splevellock (and splang further down) open the same "MyData" file, and splevelscore and
		// spNEWlevelscore open the same "MyScoreData" file. Old and new scores therefore share one
		// set of keys, and writing new L3 replaces whatever old L3 held.
		SharedPreferences splevellock = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
		SharedPreferences splevelscore = getActivity().getSharedPreferences("MyScoreData", Context.MODE_PRIVATE);
		SharedPreferences spNEWlevelscore = getActivity().getSharedPreferences("MyScoreData", Context.MODE_PRIVATE);
		// Shared scratch value for every conversion block; each block assigns it before testing
		// it, so the starting 0 is never what a check sees.
		int halfoldlevelscore = 0; 
		// All ten old scores are copied into locals before any conversion write happens. This
		// matters because the writes below land on these same keys; the locals keep the
		// pre-conversion values. A missing key reads as 0 and so never passes a > 15 test.
		int oldlevelscore1 = splevelscore.getInt("L1", 0);
		int oldlevelscore2 = splevelscore.getInt("L2", 0);
		int oldlevelscore3 = splevelscore.getInt("L3", 0);
		int oldlevelscore4 = splevelscore.getInt("L4", 0);
		int oldlevelscore5 = splevelscore.getInt("L5", 0);
		int oldlevelscore6 = splevelscore.getInt("L6", 0);
		int oldlevelscore7 = splevelscore.getInt("L7", 0);
		int oldlevelscore8 = splevelscore.getInt("L8", 0);
		int oldlevelscore9 = splevelscore.getInt("L9", 0);
		int oldlevelscore10 = splevelscore.getInt("L10", 0);

		// Scores above 15 are read as stored on an older 0–20 scale and halved onto the 0–10 scale
		// the buttons show. Each old key Ln seeds two new keys, L(2n-1) and L(2n). Example: an old
		// L3 of 17 becomes 8 in both L5 and L6. A new key that still holds an old score above 15
		// is written from its old level as well, so no score above ten is shown or split again.
		if (oldlevelscore1 > 15)
			{
			// oldlevelscore1/2 is integer division, so the value is already truncated before
			// Math.round receives it, and rounding changes nothing: 17 gives 8, 16 gives 8 and 21
			// gives 10.
			halfoldlevelscore = Math.round(oldlevelscore1/2);
			// Skips writing a zero score. In this first block the halved score is the one tested
			// above 15, so half is at least 8 and the write always happens.
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L1",halfoldlevelscore);
				// commit() writes to storage synchronously and returns a success flag, which is
				// ignored here; every block opens its own editor and commits before the next block
				// runs.
				editor.commit();
				}
			// A converted score above 6 stores "unlocked" under this level's key, which enables
			// the next level's button further down. With a source above 15 the half is at least 8,
			// so this first block always unlocks. Lock flags are only ever set to "unlocked" here,
			// never back to locked.
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L1","unlocked");
				editor.commit();
				}	
			}
		// From here through L10, each condition tests two old keys but always halves the first
		// one. When only the second key passes, the written half can be anywhere from 0 to 7, and
		// a half of 0 leaves the key untouched. Example: old L1 = 10 and old L2 = 20 give half 5,
		// so key L2 becomes 5 and is not unlocked.
		if (oldlevelscore1 > 15 || oldlevelscore2 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore1/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L2",halfoldlevelscore);
				editor.commit();
				}
			// Unlocking needs a half of 7 or more, which means a source score of at least 14. A
			// block entered only through its second key, with a source of 13 or less, writes the
			// score but leaves the lock flag as it was.
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L2","unlocked");
				editor.commit();
				}	
			}
		// Example: old L2 = 18 and old L3 = 4 give L3 = 9 and unlock L3. Old L2 = 0 and old L3 =
		// 18 give half 0, so nothing is written; L3 keeps 18, and the same test passes again on
		// the next visit.
		if (oldlevelscore2 > 15 || oldlevelscore3 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore2/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L3",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L3","unlocked");
				editor.commit();
				}	
			}
		// Example where only the second key passes: old L2 = 15 and old L4 = 16 give half 7, so L4
		// becomes 7 and is unlocked, because 7 > 6.
		if (oldlevelscore2 > 15 || oldlevelscore4 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore2/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L4",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L4","unlocked");
				editor.commit();
				}	
			}
		// Key L3 was already overwritten by the block above, but oldlevelscore3 still holds the
		// value read before that write. Only the locals decide these results, so reordering the
		// blocks does not change what they compute.
		if (oldlevelscore3 > 15 || oldlevelscore5 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore3/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L5",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L5","unlocked");
				editor.commit();
				}	
			}
		// Second level fed by old L3. For old L3 = 30 and old L6 = 5, both L5 and L6 become 15, a
		// value above the ten shown on the label.
		if (oldlevelscore3 > 15 || oldlevelscore6 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore3/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L6",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L6","unlocked");
				editor.commit();
				}	
			}
		// Old L4 feeds both L7 and L8. The extra tests on old L7 and old L8 only decide whether
		// the write happens; they never supply the value.
		if (oldlevelscore4 > 15 || oldlevelscore7 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore4/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L7",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L7","unlocked");
				editor.commit();
				}	
			}
		// Example: old L4 = 14 and old L8 = 16 give half 7, so L8 = 7 and is unlocked, even though
		// old L4 alone would not have entered this block.
		if (oldlevelscore4 > 15 || oldlevelscore8 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore4/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L8",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L8","unlocked");
				editor.commit();
				}	
			}
		// Old L5 feeds L9 and L10, and these are the last new keys that overlap the old L1–L10
		// range, which is why these two blocks still carry a second test.
		if (oldlevelscore5 > 15 || oldlevelscore9 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore5/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L9",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L9","unlocked");
				editor.commit();
				}	
			}
		// Last two-key block. For old L5 = 0 and old L10 = 20 the half is 0, so nothing is written
		// here; key L10 keeps 20 and this block runs again on every later visit.
		if (oldlevelscore5 > 15 || oldlevelscore10 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore5/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L10",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L10","unlocked");
				editor.commit();
				}	
			}
		// From L11 on, the new keys lie beyond the old ten, so only the source is tested. With the
		// source above 15 the half is at least 8, so both the score and the unlock are always
		// written.
		if (oldlevelscore6 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore6/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L11",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L11","unlocked");
				editor.commit();
				}	
			}
		// Same source as the block above, so L11 and L12 always end up with the same score and
		// lock state after conversion.
		if (oldlevelscore6 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore6/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L12",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L12","unlocked");
				editor.commit();
				}	
			}
		// Old L7 seeds L13 and L14; for old L7 = 19 both become 9 and both are unlocked.
		if (oldlevelscore7 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore7/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L13",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L13","unlocked");
				editor.commit();
				}	
			}
		if (oldlevelscore7 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore7/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L14",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L14","unlocked");
				editor.commit();
				}	
			}			
		// Old L8 seeds L15 and L16 in the same way, through two identical single-source blocks.
		if (oldlevelscore8 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore8/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L15",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L15","unlocked");
				editor.commit();
				}	
			}
		if (oldlevelscore8 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore8/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L16",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L16","unlocked");
				editor.commit();
				}	
			}			
		// Old L9 seeds L17 and L18.
		if (oldlevelscore9 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore9/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L17",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L17","unlocked");
				editor.commit();
				}	
			}
		if (oldlevelscore9 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore9/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L18",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L18","unlocked");
				editor.commit();
				}	
			}			
		// Old L10 seeds L19 and L20. The lock written under key L20 is set here, but no button on
		// this screen reads it.
		if (oldlevelscore10 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore10/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L19",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L19","unlocked");
				editor.commit();
				}	
			}
		if (oldlevelscore10 > 15)
			{
			halfoldlevelscore = Math.round(oldlevelscore10/2);
			if (halfoldlevelscore > 0)
				{
				Editor editor = spNEWlevelscore.edit();
				editor.putInt("L20",halfoldlevelscore);
				editor.commit();
				}
			if (halfoldlevelscore > 6) 
				{
				Editor editor = splevellock.edit();
				editor.putString("L20","unlocked");
				editor.commit();
				}	
			}
		splevelscore.edit();
		// Opens the same file as splevellock. lang defaults to "" when unset, and only the exact
		// values "francais" and "english" change a level label, so any other value keeps the
		// layout's own text.
		SharedPreferences splang= getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
		String  lang = splang.getString("lang", "");		
		btn_L1 = (Button) thisScreensView.findViewById(R.id.btn_L1);		
        // Level 1 has no lock check: it only gets the green background and keeps whatever enabled
        // state the layout gives it.
        btn_L1.setBackgroundResource(R.drawable.grass_green_button);
		// Read after the conversion above, so it already sees any halved value written in this
		// same call, since commit() stored it synchronously.
		int levelscore1 = spNEWlevelscore.getInt("L1", 0);
		// Label rule used for every level: a score above 0 shows "score/10", and exactly 0 shows
		// the bare level name. A negative stored score matches neither test and keeps the layout
		// text. Example: L1 = 8 in English gives "Level 1:  High Score - 8/10".
		if (lang.equals("francais"))
        	{
			if (levelscore1 > 0)
				{
				btn_L1.setText ("Niveau 1:  Meilleur Résultat - " + levelscore1 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore1 == 0) btn_L1.setText("Niveau 1");
			}
		if (lang.equals("english"))
        	{
			if (levelscore1 > 0)
				{
				btn_L1.setText ("Level 1:  High Score - " + levelscore1 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore1 == 0) btn_L1.setText("Level 1");
        	}
		
		btn_L2 = (Button) thisScreensView.findViewById(R.id.btn_L2);		
		int levelscore2 = spNEWlevelscore.getInt("L2", 0);
		// Button n is gated by the lock key of level n-1, not by its own key, so level 2 reads key
		// L1. A missing key defaults to "locked", so with no stored flags level 2 shows red and
		// disabled.
		String levellock2 = splevellock.getString("L1", "locked");
		if (levellock2.equals("unlocked"))
			{
			btn_L2.setEnabled(true);
			btn_L2.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			// Disabled buttons always get the red background and enabled ones the green, so colour
			// and enabled state change together for levels 2–20.
			btn_L2.setEnabled(false);
			btn_L2.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore2 > 0)
				{
				btn_L2.setText ("Niveau 2:  Meilleur Résultat - " + levelscore2 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore2 == 0) btn_L2.setText("Niveau 2");
			}
		if (lang.equals("english"))
        	{
			if (levelscore2 > 0)
				{
				btn_L2.setText ("Level 2:  High Score - " + levelscore2 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore2 == 0) btn_L2.setText("Level 2");
        	}
		
		btn_L3 = (Button) thisScreensView.findViewById(R.id.btn_L3);		
		int levelscore3 = spNEWlevelscore.getInt("L3", 0);
		// Same pattern shifted by one: key L2 gates level 3, and the score shown comes from key
		// L3.
		String levellock3 = splevellock.getString("L2", "locked");
		if (levellock3.equals("unlocked"))
			{
			btn_L3.setEnabled(true);
			btn_L3.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L3.setEnabled(false);
			btn_L3.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore3 > 0)
				{
				btn_L3.setText ("Niveau 3:  Meilleur Résultat - " + levelscore3 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore3 == 0) btn_L3.setText("Niveau 3");
			}
		if (lang.equals("english"))
        	{
			if (levelscore3 > 0)
				{
				btn_L3.setText ("Level 3:  High Score - " + levelscore3 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore3 == 0) btn_L3.setText("Level 3");
        	}
		
		btn_L4 = (Button) thisScreensView.findViewById(R.id.btn_L4);		
		int levelscore4 = spNEWlevelscore.getInt("L4", 0);
		// Key L3 gates level 4. Because each block reads its own key for the label, a level can
		// show a score while still being locked when the previous level's flag is missing.
		String levellock4 = splevellock.getString("L3", "locked");
		if (levellock4.equals("unlocked"))
			{
			btn_L4.setEnabled(true);
			btn_L4.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L4.setEnabled(false);
			btn_L4.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore4 > 0)
				{
				btn_L4.setText ("Niveau 4:  Meilleur Résultat - " + levelscore4 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore4 == 0) btn_L4.setText("Niveau 4");
			}
		if (lang.equals("english"))
        	{
			if (levelscore4 > 0)
				{
				btn_L4.setText ("Level 4:  High Score - " + levelscore4 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore4 == 0) btn_L4.setText("Level 4");
        	}
		
		btn_L5 = (Button) thisScreensView.findViewById(R.id.btn_L5);		
		int levelscore5 = spNEWlevelscore.getInt("L5", 0);
		String levellock5 = splevellock.getString("L4", "locked");
		if (levellock5.equals("unlocked"))
			{
			btn_L5.setEnabled(true);
			btn_L5.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L5.setEnabled(false);
			btn_L5.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore5 > 0)
				{
				btn_L5.setText ("Niveau 5:  Meilleur Résultat - " + levelscore5 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore5 == 0) btn_L5.setText("Niveau 5");
			}
		if (lang.equals("english"))
        	{
			if (levelscore5 > 0)
				{
				btn_L5.setText ("Level 5:  High Score - " + levelscore5 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore5 == 0) btn_L5.setText("Level 5");
        	}
		
		btn_L6 = (Button) thisScreensView.findViewById(R.id.btn_L6);		
		int levelscore6 = spNEWlevelscore.getInt("L6", 0);
		String levellock6 = splevellock.getString("L5", "locked");
		if (levellock6.equals("unlocked"))
			{
			btn_L6.setEnabled(true);
			btn_L6.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L6.setEnabled(false);
			btn_L6.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore6 > 0)
				{
				btn_L6.setText ("Niveau 6:  Meilleur Résultat - " + levelscore6 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore6 == 0) btn_L6.setText("Niveau 6");
			}
		if (lang.equals("english"))
        	{
			if (levelscore6 > 0)
				{
				btn_L6.setText ("Level 6:  High Score - " + levelscore6 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore6 == 0) btn_L6.setText("Level 6");
        	}
		
		btn_L7 = (Button) thisScreensView.findViewById(R.id.btn_L7);		
		int levelscore7 = spNEWlevelscore.getInt("L7", 0);
		String levellock7 = splevellock.getString("L6", "locked");
		if (levellock7.equals("unlocked"))
			{
			btn_L7.setEnabled(true);
			btn_L7.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L7.setEnabled(false);
			btn_L7.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore7 > 0)
				{
				btn_L7.setText ("Niveau 7:  Meilleur Résultat - " + levelscore7 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore7 == 0) btn_L7.setText("Niveau 7");
			}
		if (lang.equals("english"))
        	{
			if (levelscore7 > 0)
				{
				btn_L7.setText ("Level 7:  High Score - " + levelscore7 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore7 == 0) btn_L7.setText("Level 7");
        	}
		
		btn_L8 = (Button) thisScreensView.findViewById(R.id.btn_L8);		
		int levelscore8 = spNEWlevelscore.getInt("L8", 0);
		String levellock8 = splevellock.getString("L7", "locked");
		if (levellock8.equals("unlocked"))
			{
			btn_L8.setEnabled(true);
			btn_L8.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L8.setEnabled(false);
			btn_L8.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore8 > 0)
				{
				btn_L8.setText ("Niveau 8:  Meilleur Résultat - " + levelscore8 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore8 == 0) btn_L8.setText("Niveau 8");
			}
		if (lang.equals("english"))
        	{
			if (levelscore8 > 0)
				{
				btn_L8.setText ("Level 8:  High Score - " + levelscore8 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore8 == 0) btn_L8.setText("Level 8");
        	}
		
		btn_L9 = (Button) thisScreensView.findViewById(R.id.btn_L9);		
		int levelscore9 = spNEWlevelscore.getInt("L9", 0);
		String levellock9 = splevellock.getString("L8", "locked");
		if (levellock9.equals("unlocked"))
			{
			btn_L9.setEnabled(true);
			btn_L9.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L9.setEnabled(false);
			btn_L9.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore9 > 0)
				{
				btn_L9.setText ("Niveau 9:  Meilleur Résultat - " + levelscore9 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore9 == 0) btn_L9.setText("Niveau 9");
			}
		if (lang.equals("english"))
        	{
			if (levelscore9 > 0)
				{
				btn_L9.setText ("Level 9:  High Score - " + levelscore9 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore9 == 0) btn_L9.setText("Level 9");
        	}
		
		btn_L10 = (Button) thisScreensView.findViewById(R.id.btn_L10);		
		int levelscore10 = spNEWlevelscore.getInt("L10", 0);
		// Key L9 gates level 10; key L9 could only have been unlocked by a conversion block whose
		// source scored at least 14.
		String levellock10 = splevellock.getString("L9", "locked");
		if (levellock10.equals("unlocked"))
			{
			btn_L10.setEnabled(true);
			btn_L10.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L10.setEnabled(false);
			btn_L10.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore10 > 0)
				{
				btn_L10.setText ("Niveau 10:  Meilleur Résultat - " + levelscore10 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore10 == 0) btn_L10.setText("Niveau 10");
			}
		if (lang.equals("english"))
        	{
			if (levelscore10 > 0)
				{
				btn_L10.setText ("Level 10:  High Score - " + levelscore10 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore10 == 0) btn_L10.setText("Level 10");
        	}
		
		btn_L11 = (Button) thisScreensView.findViewById(R.id.btn_L11);
		int levelscore11 = spNEWlevelscore.getInt("L11", 0);		
		// Key L10 gates level 11. It is the last lock key that a two-key conversion block can
		// write.
		String levellock11 = splevellock.getString("L10", "locked");
		if (levellock11.equals("unlocked"))
			{
			btn_L11.setEnabled(true);
			btn_L11.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L11.setEnabled(false);
			btn_L11.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore11 > 0)
				{
				btn_L11.setText ("Niveau 11:  Meilleur Résultat - " + levelscore11 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore11 == 0) btn_L11.setText("Niveau 11");
			}
		if (lang.equals("english"))
        	{
			if (levelscore11 > 0)
				{
				btn_L11.setText ("Level 11:  High Score - " + levelscore11 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore11 == 0) btn_L11.setText("Level 11");
        	}
		
		btn_L12 = (Button) thisScreensView.findViewById(R.id.btn_L12);		
		int levelscore12 = spNEWlevelscore.getInt("L12", 0);
		String levellock12 = splevellock.getString("L11", "locked");
		if (levellock12.equals("unlocked"))
			{
			btn_L12.setEnabled(true);
			btn_L12.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L12.setEnabled(false);
			btn_L12.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore12 > 0)
				{
				btn_L12.setText ("Niveau 12:  Meilleur Résultat - " + levelscore12 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore12 == 0) btn_L12.setText("Niveau 12");
			}
		if (lang.equals("english"))
        	{
			if (levelscore12 > 0)
				{
				btn_L12.setText ("Level 12:  High Score - " + levelscore12 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore12 == 0) btn_L12.setText("Level 12");
        	}
		
		btn_L13 = (Button) thisScreensView.findViewById(R.id.btn_L13);		
		int levelscore13 = spNEWlevelscore.getInt("L13", 0);
		String levellock13 = splevellock.getString("L12", "locked");
		if (levellock13.equals("unlocked"))
			{
			btn_L13.setEnabled(true);
			btn_L13.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L13.setEnabled(false);
			btn_L13.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore13 > 0)
				{
				btn_L13.setText ("Niveau 13:  Meilleur Résultat - " + levelscore13 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore13 == 0) btn_L13.setText("Niveau 13");
			}
		if (lang.equals("english"))
        	{
			if (levelscore13 > 0)
				{
				btn_L13.setText ("Level 13:  High Score - " + levelscore13 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore13 == 0) btn_L13.setText("Level 13");
        	}
		
		btn_L14 = (Button) thisScreensView.findViewById(R.id.btn_L14);		
		int levelscore14 = spNEWlevelscore.getInt("L14", 0);
		String levellock14 = splevellock.getString("L13", "locked");
		if (levellock14.equals("unlocked"))
			{
			btn_L14.setEnabled(true);
			btn_L14.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L14.setEnabled(false);
			btn_L14.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore14 > 0)
				{
				btn_L14.setText ("Niveau 14:  Meilleur Résultat - " + levelscore14 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore14 == 0) btn_L14.setText("Niveau 14");
			}
		if (lang.equals("english"))
        	{
			if (levelscore14 > 0)
				{
				btn_L14.setText ("Level 14:  High Score - " + levelscore14 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore14 == 0) btn_L14.setText("Level 14");
        	}
		
		btn_L15 = (Button) thisScreensView.findViewById(R.id.btn_L15);		
		int levelscore15 = spNEWlevelscore.getInt("L15", 0);
		String levellock15 = splevellock.getString("L14", "locked");
		if (levellock15.equals("unlocked"))
			{
			btn_L15.setEnabled(true);
			btn_L15.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L15.setEnabled(false);
			btn_L15.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore15 > 0)
				{
				btn_L15.setText ("Niveau 15:  Meilleur Résultat - " + levelscore15 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore15 == 0) btn_L15.setText("Niveau 15");
			}
		if (lang.equals("english"))
        	{
			if (levelscore15 > 0)
				{
				btn_L15.setText ("Level 15:  High Score - " + levelscore15 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore15 == 0) btn_L15.setText("Level 15");
        	}
		
		btn_L16 = (Button) thisScreensView.findViewById(R.id.btn_L16);		
		int levelscore16 = spNEWlevelscore.getInt("L16", 0);
		String levellock16 = splevellock.getString("L15", "locked");
		if (levellock16.equals("unlocked"))
			{
			btn_L16.setEnabled(true);
			btn_L16.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L16.setEnabled(false);
			btn_L16.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore16 > 0)
				{
				btn_L16.setText ("Niveau 16:  Meilleur Résultat - " + levelscore16 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore16 == 0) btn_L16.setText("Niveau 16");
			}
		if (lang.equals("english"))
        	{
			if (levelscore16 > 0)
				{
				btn_L16.setText ("Level 16:  High Score - " + levelscore16 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore16 == 0) btn_L16.setText("Level 16");
        	}
		
		btn_L17 = (Button) thisScreensView.findViewById(R.id.btn_L17);		
		int levelscore17 = spNEWlevelscore.getInt("L17", 0);
		String levellock17 = splevellock.getString("L16", "locked");
		if (levellock17.equals("unlocked"))
			{
			btn_L17.setEnabled(true);
			btn_L17.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L17.setEnabled(false);
			btn_L17.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore17 > 0)
				{
				btn_L17.setText ("Niveau 17:  Meilleur Résultat - " + levelscore17 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore17 == 0) btn_L17.setText("Niveau 17");
			}
		if (lang.equals("english"))
        	{
			if (levelscore17 > 0)
				{
				btn_L17.setText ("Level 17:  High Score - " + levelscore17 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore17 == 0) btn_L17.setText("Level 17");
        	}
		
		btn_L18 = (Button) thisScreensView.findViewById(R.id.btn_L18);		
		int levelscore18 = spNEWlevelscore.getInt("L18", 0);
		String levellock18 = splevellock.getString("L17", "locked");
		if (levellock18.equals("unlocked"))
			{
			btn_L18.setEnabled(true);
			btn_L18.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L18.setEnabled(false);
			btn_L18.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore18 > 0)
				{
				btn_L18.setText ("Niveau 18:  Meilleur Résultat - " + levelscore18 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore18 == 0) btn_L18.setText("Niveau 18");
			}
		if (lang.equals("english"))
        	{
			if (levelscore18 > 0)
				{
				btn_L18.setText ("Level 18:  High Score - " + levelscore18 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore18 == 0) btn_L18.setText("Level 18");
        	}
		
		btn_L19 = (Button) thisScreensView.findViewById(R.id.btn_L19);		
		int levelscore19 = spNEWlevelscore.getInt("L19", 0);
		String levellock19 = splevellock.getString("L18", "locked");
		if (levellock19.equals("unlocked"))
			{
			btn_L19.setEnabled(true);
			btn_L19.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L19.setEnabled(false);
			btn_L19.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore19 > 0)
				{
				btn_L19.setText ("Niveau 19:  Meilleur Résultat - " + levelscore19 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore19 == 0) btn_L19.setText("Niveau 19");
			}
		if (lang.equals("english"))
        	{
			if (levelscore19 > 0)
				{
				btn_L19.setText ("Level 19:  High Score - " + levelscore19 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore19 == 0) btn_L19.setText("Level 19");
        	}
		
		btn_L20 = (Button) thisScreensView.findViewById(R.id.btn_L20);		
		int levelscore20 = spNEWlevelscore.getInt("L20", 0);
		// Key L19 gates the last level. No button reads key L20's lock flag, so the gating chain
		// ends here.
		String levellock20 = splevellock.getString("L19", "locked");
		if (levellock20.equals("unlocked"))
			{
			btn_L20.setEnabled(true);
			btn_L20.setBackgroundResource(R.drawable.grass_green_button);
			}
		else 
			{
			btn_L20.setEnabled(false);
			btn_L20.setBackgroundResource(R.drawable.red_button);
			}
		if (lang.equals("francais"))
        	{
			if (levelscore20 > 0)
				{
				btn_L20.setText ("Niveau 20:  Meilleur Résultat - " + levelscore20 + "/10"); 
				}
        	}
		if (lang.equals("francais"))
			{
			if (levelscore20 == 0) btn_L20.setText("Niveau 20");
			}
		if (lang.equals("english"))
        	{
			if (levelscore20 > 0)
				{
				btn_L20.setText ("Level 20:  High Score - " + levelscore20 + "/10"); 
				}
        	}		
		if (lang.equals("english"))
        	{
			if (levelscore20 == 0) btn_L20.setText("Level 20");
        	}
		
		btn_main = (Button) thisScreensView.findViewById(R.id.btn_main);
        btn_main.setBackgroundResource(R.drawable.royal_blue_button);		        
        // Only "francais" selects French here. Every other value, including the empty default,
        // gets English, unlike the level labels, which need an exact match on either value.
        if (lang.equals("francais"))btn_main.setText("Retour au Menu Jeu");
        else btn_main.setText("Return to Game Menu");
        
          
        // Each level listener looks up the item nicknamed "Ln" at tap time, not at setup, and
        // passes the result to loadScreenObject with null as the first argument. The nickname
        // string is the only thing that differs between the twenty listeners.
        btn_L1.setOnClickListener(new Button.OnClickListener() 
        	{
                // Field of the anonymous listener that is overwritten on every tap and holds only
                // the most recent lookup.
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L1");						
					loadScreenObject(null,tapScreenLoadObject);
					// Logged after the load call, so the line appears only when loadScreenObject
					// returns without throwing.
					BT_debugger.showIt(fragmentName+": L1");
					}
            	});
        
        // Taps only reach this listener while the button is enabled, so a level left locked above
        // cannot be opened by tapping it.
        btn_L2.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L2");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L2");
					}
        		});
        
        btn_L3.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L3");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L3");
					}
        		});
        
        btn_L4.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L4");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L4");
					}
        		});
        
        btn_L5.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L5");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L5");
					}
        		});
        
        btn_L6.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L6");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L6");
					}
        		});
        
        btn_L7.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L7");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L7");
					}
        		});
        
        btn_L8.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L8");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L8");
					}
        		});
        
        btn_L9.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L9");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L9");
					}
        		});
        
        // The nickname must match an item named exactly "L10"; changing a nickname here means the
        // button opens a different item, or none at all.
        btn_L10.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L10");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L10");
					}
        		});
        
        btn_L11.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L11");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L11");
					}
        		});
        
        btn_L12.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L12");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L12");
					}
        		});
        
        btn_L13.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L13");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L13");
					}
        		});
        
        btn_L14.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L14");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L14");
					}
        		});
        
        btn_L15.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L15");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L15");
					}
        		});
        
        btn_L16.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L16");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L16");
					}
        		});
        
        btn_L17.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L17");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L17");
					}
        		});
        
        btn_L18.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L18");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L18");
					}
        		});
        
        btn_L19.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L19");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L19");
					}
        		});
        
        // Last level listener; its button is gated by key L19 above.
        btn_L20.setOnClickListener(new Button.OnClickListener() 
    		{
                BT_item tapScreenLoadObject;
                public void onClick(View v)
                	{
                   	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("L20");						
					loadScreenObject(null,tapScreenLoadObject);
					BT_debugger.showIt(fragmentName+": L20");
					}
        		});
        
        btn_main.setOnClickListener(new Button.OnClickListener() 
    		{
	    	    // Holds the lookup for the return button, reassigned on each tap like the level
	    	    // listeners' fields.
	    	    BT_item tapScreenLoadObject;	    	    
	    	    public void onClick(View v)
	    			{
	    	    	// Re-reads lang when tapped, but both branches look up the same "CTQ Game
	    	    	// Menu" item, so the language does not change where this button leads.
	    	    	SharedPreferences splang= getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
	    	    	String  lang = splang.getString("lang", "");
	    	    	if (lang.equals("english"))
		    	    	{
				    	tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");						
						loadScreenObject(null,tapScreenLoadObject);
	    	    		}
	    	    	else 
	    	    		{
	    	    		tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");						
						loadScreenObject(null,tapScreenLoadObject);
	    	    		}
						
						// Logged after whichever branch ran, so it is reached only if the load
						// call returns normally.
						BT_debugger.showIt(fragmentName+": btn_main");
				    	}
				});
        
		// The returned view carries every label, colour, enabled state and listener set above;
		// nothing else is changed on it afterwards in this class.
		return thisScreensView;
		}
	}
