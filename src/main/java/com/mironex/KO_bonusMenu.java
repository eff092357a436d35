/*
 * Builds the bonus-level menu: it turns saved quiz scores into bonus scores and unlock flags, then
 * labels, colours and enables ten level buttons from them, and wires taps to open the shared bonus
 * quiz screen. Scores L11–L14 are read from the "MyScoreData" preferences. Half of each score
 * above 15 is written back there as two bonus scores (BL1–BL8), and an "unlocked" flag under the
 * same bonus keys goes to "MyData". Button N is then enabled only when bonus key N-1 holds
 * "unlocked", and its label shows the stored BLN score in French or English according to the saved
 * "lang" value. Tapping a level button loads the "Bonus Quiz" screen item and stores the button's
 * number under "BL" in "MyData".
 */
package com.mironex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Fragment whose behaviour lives entirely in onCreateView. It keeps only the button references as
 * fields, and every score, lock and label decision is recomputed from SharedPreferences each time
 * the view is created.
 */
public class KO_bonusMenu extends BT_fragment {
    /**
     * Ten level buttons numbered 1–10 plus the return button. They are assigned from the inflated
     * layout in onCreateView and are null before it runs.
     */
    Button btn_L1, btn_L2, btn_L3, btn_L4, btn_L5, btn_L6, btn_L7, btn_L8, btn_L9, btn_L10, btn_main;

    /**
     * Runs in three phases whose order matters: update the bonus scores and flags, configure the
     * buttons from them, then attach the tap handlers. The button phase reads the very keys the
     * first phase writes; for example, the BL1 flag set from L11 is what enables button 2.
     * Reordering the phases would make labels and locks lag one menu visit behind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching (false), because the fragment host attaches the returned view
        // itself.
        View thisScreensView = inflater.inflate(R.layout.ko_ctq_bonus_menu, container, false);
        BT_debugger.showIt(fragmentName + ":create level menu");
    /*
    Read the SharedPreferences files holding the level locks and scores
     */
        SharedPreferences spbonuslevellock = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // splevelscore and spNEWbonuslevelscore name the same "MyScoreData" file, and
        // spbonuslevellock and splang both name "MyData". Android hands out one shared instance
        // per file name, so a value committed through one handle is seen when read through the
        // other.
        SharedPreferences splevelscore = getActivity().getSharedPreferences("MyScoreData", Context.MODE_PRIVATE);
        // Used first to write the derived bonus scores and later to read them back for the button
        // labels, so the labels reflect this visit's writes.
        SharedPreferences spNEWbonuslevelscore = getActivity().getSharedPreferences("MyScoreData", Context.MODE_PRIVATE);

        /*
        Load the bonus level scores based on the current level score
         */
        int oldlevelscore11 = splevelscore.getInt("L11", 0); //Default 0 if doesn't exist
        // Each of L11–L14 feeds two bonus levels: L11 gives BL1 and BL2, L12 gives BL3 and BL4,
        // L13 gives BL5 and BL6, and L14 gives BL7 and BL8.
        int oldlevelscore12 = splevelscore.getInt("L12", 0);
        int oldlevelscore13 = splevelscore.getInt("L13", 0);
        int oldlevelscore14 = splevelscore.getInt("L14", 0);

        //Bonus level 1:
        if (oldlevelscore11 > 15) { //Must have a score > 15 for the level quiz
            // The integer division happens before Math.round receives the value, so the half is
            // truncated: a stored 17 becomes 8, and 16 also becomes 8.
            int halfoldlevelscore11 = Math.round(oldlevelscore11 / 2);
            // Inside this branch the score is at least 16, so the half is at least 8 and both this
            // check and the > 6 check below hold. They would only filter anything if the outer
            // threshold were lowered.
            if (halfoldlevelscore11 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL1", halfoldlevelscore11);
                // commit() writes synchronously, so the value is already visible when the labels
                // are built further down. While L11 stays above 15, the stored bonus score is
                // overwritten with the fresh half on every menu creation. Once it does not, the
                // previously stored value is left untouched.
                editor.commit();
            }
            if (halfoldlevelscore11 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                // This class never writes "locked". Once a bonus key is set to "unlocked", it
                // stays that way even if the source score is later lower.
                editor.putString("BL1", "unlocked");
                editor.commit();
            }
        }

        //Bonus level 2:
        if (oldlevelscore11 > 15) { //Must have a score > 15 for the level quiz
            // Same computation from the same L11 score as bonus level 1, so this method writes
            // equal values to BL1 and BL2 and sets both flags together.
            int halfoldlevelscore11 = Math.round(oldlevelscore11 / 2);
            if (halfoldlevelscore11 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL2", halfoldlevelscore11);
                editor.commit();
            }
            if (halfoldlevelscore11 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL2", "unlocked");
                editor.commit();
            }
        }
        //Bonus level 3
        if (oldlevelscore12 > 15) { //Must have a score > 15 for the level quiz
            // L12 drives bonus levels 3 and 4. For example, a stored 21 gives 10 for both BL3 and
            // BL4 and unlocks both keys.
            int halfoldlevelscore12 = Math.round(oldlevelscore12 / 2);
            if (halfoldlevelscore12 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL3", halfoldlevelscore12);
                editor.commit();
            }
            if (halfoldlevelscore12 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL3", "unlocked");
                editor.commit();
            }
        }
        //Bonus level 4
        if (oldlevelscore12 > 15) { //Must have a score > 15 for the level quiz
            int halfoldlevelscore12 = Math.round(oldlevelscore12 / 2);
            if (halfoldlevelscore12 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL4", halfoldlevelscore12);
                editor.commit();
            }
            if (halfoldlevelscore12 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL4", "unlocked");
                editor.commit();
            }
        }
        //Bonus level 5
        if (oldlevelscore13 > 15) { //Must have a score > 15 for the level quiz
            // L13 drives bonus levels 5 and 6 in the same way as the pairs above.
            int halfoldlevelscore13 = Math.round(oldlevelscore13 / 2);
            if (halfoldlevelscore13 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL5", halfoldlevelscore13);
                editor.commit();
            }
            if (halfoldlevelscore13 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL5", "unlocked");
                editor.commit();
            }
        }
        //Bonus level 6
        if (oldlevelscore13 > 15) { //Must have a score > 15 for the level quiz
            int halfoldlevelscore13 = Math.round(oldlevelscore13 / 2);
            if (halfoldlevelscore13 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL6", halfoldlevelscore13);
                editor.commit();
            }
            if (halfoldlevelscore13 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL6", "unlocked");
                editor.commit();
            }
        }
        //Bonus level 7
        if (oldlevelscore14 > 15) { //Must have a score > 15 for the level quiz
            // L14 drives bonus levels 7 and 8. With L14 at 15 or below, neither score nor flag is
            // written, and whatever was stored earlier remains.
            int halfoldlevelscore14 = Math.round(oldlevelscore14 / 2);
            if (halfoldlevelscore14 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL7", halfoldlevelscore14);
                editor.commit();
            }
            if (halfoldlevelscore14 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL7", "unlocked");
                editor.commit();
            }
        }
        //Bonus level 8
        if (oldlevelscore14 > 15) { //Must have a score > 15 for the level quiz
            int halfoldlevelscore14 = Math.round(oldlevelscore14 / 2);
            if (halfoldlevelscore14 > 0) {
                SharedPreferences.Editor editor = spNEWbonuslevelscore.edit();
                editor.putInt("BL8", halfoldlevelscore14);
                editor.commit();
            }
            if (halfoldlevelscore14 > 6) { //Unlock the level when half the score is above 6
                SharedPreferences.Editor editor = spbonuslevellock.edit();
                editor.putString("BL8", "unlocked");
                editor.commit();
            }
        }
    /*
    Retrieve the language of choice from the saved data
     */
        SharedPreferences splang = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // With the empty default, neither language branch below matches when no language has been
        // saved. The level buttons then keep whatever text the layout defines.
        String lang = splang.getString("lang", "");

        //Initialize the button;
        btn_L1 = (Button) thisScreensView.findViewById(R.id.btn_L1);
        // Button 1 gets no lock lookup and no setEnabled call, so it keeps the layout's enabled
        // state and is always coloured green here.
        btn_L1.setBackgroundResource(R.drawable.grass_green_button);
        // For the label, a positive stored score is shown out of 10. Zero, which is also the
        // default when the key is absent, shows the plain title. A negative stored value matches
        // neither branch and leaves the layout text.
        int bonuslevelscore1 = spNEWbonuslevelscore.getInt("BL1", 0);
        if (lang.equals("francais") && bonuslevelscore1 > 0) {
            btn_L1.setText("Niveau Bonus 1:  Meilleur Résultat - " + bonuslevelscore1 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore1 == 0) {
            btn_L1.setText("Niveau Bonus 1");
        }
        if (lang.equals("english") && bonuslevelscore1 > 0) {
            btn_L1.setText("Bonus Level 1:  High Score - " + bonuslevelscore1 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore1 == 0) {
            btn_L1.setText("Bonus Level 1");
        }
        //Get the lock of level 1 in order to know whether to unlock level 2
        btn_L2 = (Button) thisScreensView.findViewById(R.id.btn_L2);
        int bonuslevelscore2 = spNEWbonuslevelscore.getInt("BL2", 0);
        // The flag read belongs to the previous bonus key. The BL1–BL8 flags written above
        // therefore control buttons 2 through 9.
        String bonuslevellock2 = spbonuslevellock.getString("BL1", "locked");
        // Any value other than exactly "unlocked", including the "locked" default for a missing
        // key, sends the button to the disabled branch.
        if (bonuslevellock2.equals("unlocked")) {
            btn_L2.setEnabled(true);
            // Green for enabled and red for disabled is the only visual lock cue. The text below
            // is chosen independently of the lock state.
            btn_L2.setBackgroundResource(R.drawable.grass_green_button);

        } else {  //Else disable this level button
            btn_L2.setEnabled(false);
            btn_L2.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore2 > 0) {
            btn_L2.setText("Niveau Bonus 2:  Meilleur Résultat - " + bonuslevelscore2 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore2 == 0) {
            btn_L2.setText("Niveau Bonus 2");
        }
        if (lang.equals("english") && bonuslevelscore2 > 0) {
            btn_L2.setText("Bonus Level 2:  High Score - " + bonuslevelscore2 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore2 == 0) {
            btn_L2.setText("Bonus Level 2");
        }
        //Get the lock of level 2 in order to know whether to unlock level 3
        btn_L3 = (Button) thisScreensView.findViewById(R.id.btn_L3);
        // The BL3 score is written from L12, while the BL2 flag read next comes from L11. Button 3
        // can therefore show a score yet stay disabled.
        int bonuslevelscore3 = spNEWbonuslevelscore.getInt("BL3", 0);
        String bonuslevellock3 = spbonuslevellock.getString("BL2", "locked");
        if (bonuslevellock3.equals("unlocked")) {
            btn_L3.setEnabled(true);
            btn_L3.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L3.setEnabled(false);
            btn_L3.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore3 > 0) {
            btn_L3.setText("Niveau Bonus 3:  Meilleur Résultat - " + bonuslevelscore3 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore3 == 0) {
            btn_L3.setText("Niveau Bonus 3");
        }
        if (lang.equals("english") && bonuslevelscore3 > 0) {
            btn_L3.setText("Bonus Level 3:  High Score - " + bonuslevelscore3 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore3 == 0) {
            btn_L3.setText("Bonus Level 3");
        }
        //Get the lock of level 3 in order to know whether to unlock level 4
        btn_L4 = (Button) thisScreensView.findViewById(R.id.btn_L4);
        // Example with nothing stored earlier, L11 = 10 and L12 = 20: BL3 and BL4 hold 10 and the
        // BL3 flag is set. Button 4 is enabled while buttons 2 and 3 stay red.
        int bonuslevelscore4 = spNEWbonuslevelscore.getInt("BL4", 0);
        String bonuslevellock4 = spbonuslevellock.getString("BL3", "locked");
        if (bonuslevellock4.equals("unlocked")) {
            btn_L4.setEnabled(true);
            btn_L4.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L4.setEnabled(false);
            btn_L4.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore4 > 0) {
            btn_L4.setText("Niveau Bonus 4:  Meilleur Résultat - " + bonuslevelscore4 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore4 == 0) {
            btn_L4.setText("Niveau Bonus 4");
        }
        if (lang.equals("english") && bonuslevelscore4 > 0) {
            btn_L4.setText("Bonus Level 4:  High Score - " + bonuslevelscore4 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore4 == 0) {
            btn_L4.setText("Bonus Level 4");
        }
        //Get the lock of level 4 in order to know whether to unlock level 5
        btn_L5 = (Button) thisScreensView.findViewById(R.id.btn_L5);
        // Enabled by the BL4 flag, which comes from L12, while its BL5 score comes from L13.
        int bonuslevelscore5 = spNEWbonuslevelscore.getInt("BL5", 0);
        String bonuslevellock5 = spbonuslevellock.getString("BL4", "locked");
        if (bonuslevellock5.equals("unlocked")) {
            btn_L5.setEnabled(true);
            btn_L5.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L5.setEnabled(false);
            btn_L5.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore5 > 0) {
            btn_L5.setText("Niveau Bonus 5:  Meilleur Résultat - " + bonuslevelscore5 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore5 == 0) {
            btn_L5.setText("Niveau Bonus 5");
        }
        if (lang.equals("english") && bonuslevelscore5 > 0) {
            btn_L5.setText("Bonus Level 5:  High Score - " + bonuslevelscore5 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore5 == 0) {
            btn_L5.setText("Bonus Level 5");
        }
        //Get the lock of level 5 in order to know whether to unlock level 6
        btn_L6 = (Button) thisScreensView.findViewById(R.id.btn_L6);
        // Enabled by the BL5 flag from L13; its BL6 score also comes from L13.
        int bonuslevelscore6 = spNEWbonuslevelscore.getInt("BL6", 0);
        String bonuslevellock6 = spbonuslevellock.getString("BL5", "locked");
        if (bonuslevellock6.equals("unlocked")) {
            btn_L6.setEnabled(true);
            btn_L6.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L6.setEnabled(false);
            btn_L6.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore6 > 0) {
            btn_L6.setText("Niveau Bonus 6:  Meilleur Résultat - " + bonuslevelscore6 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore6 == 0) {
            btn_L6.setText("Niveau Bonus 6");
        }
        if (lang.equals("english") && bonuslevelscore6 > 0) {
            btn_L6.setText("Bonus Level 6:  High Score - " + bonuslevelscore6 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore6 == 0) {
            btn_L6.setText("Bonus Level 6");
        }
        //Get the lock of level 6 in order to know whether to unlock level 7
        btn_L7 = (Button) thisScreensView.findViewById(R.id.btn_L7);
        // Enabled by the BL6 flag (from L13) while showing the BL7 score (from L14).
        int bonuslevelscore7 = spNEWbonuslevelscore.getInt("BL7", 0);
        String bonuslevellock7 = spbonuslevellock.getString("BL6", "locked");
        if (bonuslevellock7.equals("unlocked")) {
            btn_L7.setEnabled(true);
            btn_L7.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L7.setEnabled(false);
            btn_L7.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore7 > 0) {
            btn_L7.setText("Niveau Bonus 7:  Meilleur Résultat - " + bonuslevelscore7 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore7 == 0) {
            btn_L7.setText("Niveau Bonus 7");
        }
        if (lang.equals("english") && bonuslevelscore7 > 0) {
            btn_L7.setText("Bonus Level 7:  High Score - " + bonuslevelscore7 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore7 == 0) {
            btn_L7.setText("Bonus Level 7");
        }
        //Get the lock of level 7 in order to know whether to unlock level 8
        btn_L8 = (Button) thisScreensView.findViewById(R.id.btn_L8);
        // Depends on BL7, the first flag written from L14.
        int bonuslevelscore8 = spNEWbonuslevelscore.getInt("BL8", 0);
        String bonuslevellock8 = spbonuslevellock.getString("BL7", "locked");
        if (bonuslevellock8.equals("unlocked")) {
            btn_L8.setEnabled(true);
            btn_L8.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L8.setEnabled(false);
            btn_L8.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore8 > 0) {
            btn_L8.setText("Niveau Bonus 8:  Meilleur Résultat - " + bonuslevelscore8 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore8 == 0) {
            btn_L8.setText("Niveau Bonus 8");
        }
        if (lang.equals("english") && bonuslevelscore8 > 0) {
            btn_L8.setText("Bonus Level 8:  High Score - " + bonuslevelscore8 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore8 == 0) {
            btn_L8.setText("Bonus Level 8");
        }

        //Get the lock of level 8 in order to know whether to unlock level 9
        btn_L9 = (Button) thisScreensView.findViewById(R.id.btn_L9);
        // This method writes neither a BL9 score nor a BL9 flag. This label and button 10's lock
        // depend only on values already stored in the two files, falling back to 0 and "locked"
        // when absent.
        int bonuslevelscore9 = spNEWbonuslevelscore.getInt("BL9", 0);
        // BL8 is the last flag set above, so button 9 is the highest button this method's own
        // writes can enable.
        String bonuslevellock9 = spbonuslevellock.getString("BL8", "locked");
        if (bonuslevellock9.equals("unlocked")) {
            btn_L9.setEnabled(true);
            btn_L9.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L9.setEnabled(false);
            btn_L9.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore9 > 0) {
            btn_L9.setText("Niveau Bonus 9:  Meilleur Résultat - " + bonuslevelscore9 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore9 == 0) {
            btn_L9.setText("Niveau Bonus 9");
        }
        if (lang.equals("english") && bonuslevelscore9 > 0) {
            btn_L9.setText("Bonus Level 9:  High Score - " + bonuslevelscore9 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore9 == 0) {
            btn_L9.setText("Bonus Level 9");
        }
        //Get the lock of level 9 in order to know whether to unlock level 10
        btn_L10 = (Button) thisScreensView.findViewById(R.id.btn_L10);
        // Both the BL10 score and the BL9 flag used for button 10 are only read here, never
        // written.
        int bonuslevelscore10 = spNEWbonuslevelscore.getInt("BL10", 0);
        String bonuslevellock10 = spbonuslevellock.getString("BL9", "locked");
        if (bonuslevellock10.equals("unlocked")) {
            btn_L10.setEnabled(true);
            btn_L10.setBackgroundResource(R.drawable.grass_green_button);
        } else {  //Else disable this level button
            btn_L10.setEnabled(false);
            btn_L10.setBackgroundResource(R.drawable.red_button);
        }
        if (lang.equals("francais") && bonuslevelscore10 > 0) {
            btn_L10.setText("Niveau Bonus 10:  Meilleur Résultat - " + bonuslevelscore10 + "/10");
        }
        if (lang.equals("francais") && bonuslevelscore10 == 0) {
            btn_L10.setText("Niveau Bonus 10");
        }
        if (lang.equals("english") && bonuslevelscore10 > 0) {
            btn_L10.setText("Bonus Level 10:  High Score - " + bonuslevelscore10 + "/10");
        }
        if (lang.equals("english") && bonuslevelscore10 == 0) {
            btn_L10.setText("Bonus Level 10");
        }

        btn_main = (Button) thisScreensView.findViewById(R.id.btn_main);
        btn_main.setBackgroundResource(R.drawable.royal_blue_button);
        // Unlike the level buttons, the return button falls back to English for any language value
        // other than "francais", including the empty default.
        if (lang.equals("francais")) {
            btn_main.setText("Retour au Menu Jeu");
        } else {
            btn_main.setText("Return to Game Menu");
        }

        //Handle user response to button taps
        btn_L1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen item is looked up by nickname on each tap rather than once when the
                // menu is built.
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");

                //Load a new screen view
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL1");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                // The chosen level goes to "MyData", the same file as the unlock flags and the
                // language, under the single key "BL". Each tap replaces the previous choice.
                SharedPreferences.Editor editor = spbonuslevel.edit();
                // Stored values 1–10 match the button numbers and the BL1–BL10 suffixes used for
                // the scores and flags above.
                editor.putInt("BL", 1);
                editor.commit();
            }
        });

        btn_L2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL2");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                // Only this stored number (2) distinguishes the level from the other buttons; the
                // screen loaded is the same.
                editor.putInt("BL", 2);
                editor.commit();
            }
        });
        btn_L3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL3");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                editor.putInt("BL", 3);
                editor.commit();
            }
        });
        btn_L4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL4");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                // Level 4 is stored even though its score and lock come from different source
                // scores (L12 and BL3).
                editor.putInt("BL", 4);
                editor.commit();
            }
        });
        btn_L5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL5");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                editor.putInt("BL", 5);
                editor.commit();
            }
        });
        btn_L6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL6");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                // Stores 6; this level's score came from L13 and its lock from the BL5 flag.
                editor.putInt("BL", 6);
                editor.commit();
            }
        });
        btn_L7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL7");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                editor.putInt("BL", 7);
                editor.commit();
            }
        });
        btn_L8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL8");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                // Stores 8, the last level whose score this menu derives from a regular level
                // score.
                editor.putInt("BL", 8);
                editor.commit();
            }
        });
        btn_L9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL9");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                editor.putInt("BL", 9);
                // Stores 9 for a level whose score and lock this menu never derives itself.
                editor.commit();
            }
        });
        btn_L10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Bonus Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": BL10");
                //Store the level id for the level:
                SharedPreferences spbonuslevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spbonuslevel.edit();
                editor.putInt("BL", 10);
                // Stores 10, the highest value "BL" can take from this menu.
                editor.commit();
            }
        });

        // The return handler re-reads "lang" at tap time rather than reusing the value read while
        // the view was being built.
        btn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Identify the language selected:
                SharedPreferences splang = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                String lang = splang.getString("lang", "");
                // Both branches request the same "CTQ Game Menu" item, so the language read here
                // does not change where the tap leads.
                if (lang.equals("english")) {
                    BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");
                    loadScreenObject(null, tapScreenLoadObject);

                } else {
                    BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");
                    loadScreenObject(null, tapScreenLoadObject);
                }
                // Logged after the screen load has been requested, whichever branch ran.
                BT_debugger.showIt(fragmentName + ": btn_main");
            }
        });

        // The returned view carries the ten configured level buttons and the return button with
        // their handlers attached.
        return thisScreensView;
    }
}
