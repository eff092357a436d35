/*
 * Builds a menu screen of eighteen quiz-category buttons and one return button, labelling each
 * category with its name and, once a positive best score is stored, that score over the category's
 * question count. onCreateView reads the language from the "MyData" preferences and the scores
 * from "MyScoreData" keys "CL1" to "CL18". It then inflates the layout, sets each button's
 * background and text, and finally attaches click listeners. A category tap passes the "Category
 * Quiz" item to loadScreenObject and then records the chosen category number under "CL" in
 * "MyData", the state this screen shares with the rest of the app. The return button passes the
 * "CTQ Game Menu" item instead.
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
 * All behaviour lives in onCreateView, and the only state kept is the button references below, so
 * the labels reflect the preferences as they stood when the view was last created.
 */
public class KO_categoryMenu extends BT_fragment {

    /**
     * One reference per category, numbered to match the btn_L ids in the layout, the "CL" score
     * keys and the values written on tap, plus the return button; onCreateView assigns each one
     * before it sets any listener on it.
     */
    Button btn_L1,btn_L2,btn_L3,btn_L4,btn_L5,btn_L6,btn_L7,btn_L8,btn_L9,btn_L10,btn_L11,btn_L12,btn_L13,btn_L14,btn_L15,btn_L16,btn_L17,btn_L18,btn_main;

    /**
     * Runs each time the fragment's view is built and returns the inflated layout with every
     * button labelled and wired; it navigates nowhere itself, since all navigation happens in the
     * listeners it installs.
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // attachToRoot is false, so the view comes back unattached and container only supplies
        // layout parameters; the fragment framework attaches the returned view itself.
        View thisScreensView = inflater.inflate(R.layout.ko_ctq_category_menu, container, false);
        BT_debugger.showIt(fragmentName + ":create level menu");

        // Scores come from "MyScoreData", while the language and the selected category live in
        // "MyData"; the score keys "CL1".."CL18" and the selection key "CL" share a prefix but sit
        // in different files, so a tap never overwrites a score.
        SharedPreferences spcategoryscore = getActivity().getSharedPreferences("MyScoreData", Context.MODE_PRIVATE);
        SharedPreferences splang = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Defaults to the empty string when never set. Every category-label branch below tests for
        // exactly "francais" or "english", case-sensitively. Any other value, including that
        // default, leaves the category buttons with whatever text the layout defines.
        String lang = splang.getString("lang", "");

        // get the number of questions per category quiz
        int catquestions1 = 9, catquestions2 = 8, catquestions3 = 12, catquestions4= 9, catquestions5 = 14, catquestions6 = 12, catquestions7 = 14, catquestions8 = 10, catquestions9 = 9, catquestions10 = 11, catquestions11 = 12, catquestions12 = 11, catquestions13 = 10, catquestions14 = 9, catquestions15 = 7, catquestions16 = 15, catquestions17 = 10, catquestions18 = 11;

        // get the category names
        String catname1 = "Ferrari 1", catname2 = "Ferrari 2", catname3 = "Lamborghini", catname4 = "Italy (other)", catname5 = "Aston Martin / Rolls-Royce", catname6 = "Jaguar / McLaren", catname7 = "United Kingdom (other)", catname8 = "Porsche 1", catname9 = "Porsche 2", catname10 = "BMW / Audi", catname11 = "Volkswagen", catname12 = "Mazda / Nissan", catname13 = "Japan (other) 1", catname14 = "Japan (other) 2", catname15 = "Bugatti", catname16 = "Ford", catname17 = "Dodge", catname18 = "Chevrolet";
        // Only four category names differ in French; the rest are shared by both languages, so a
        // newly translated name needs an override here as well as its declaration above.
        if (lang.equals("francais")) {
            catname4 = "Italie (autres)";
            catname7 = "Royayme-Uni (autres)";
            catname13 = "Japon (autres) 1";
            catname14 = "Japon (autres) 2";
        }

        // get the scores for each level
        btn_L1 = (Button)thisScreensView.findViewById(R.id.btn_L1);
        // Every category button gets the same green background whatever its score; only the text
        // changes with the stored result.
        btn_L1.setBackgroundResource(R.drawable.grass_green_button);
        // A missing key yields the default 0, which takes the same branch as a stored 0, so an
        // unplayed category and one saved with 0 both show just the name.
        int categoryscore1 = spcategoryscore.getInt("CL1",0);
        // Example: with "francais" and a stored 7, the label reads "Ferrari 1:  Meilleur Résultat
        // - 7/9". The denominator is the hard-coded catquestions value and is read from nowhere
        // else, so a change to a category's question count means changing that value too.
        if(lang.equals("francais") && categoryscore1 > 0){btn_L1.setText(catname1 +":  Meilleur Résultat - "+categoryscore1+"/"+catquestions1);}
        // The four tests are separate ifs, not else-if, and at most one can match, because the two
        // language values and the zero/positive checks exclude each other; a negative stored score
        // matches none and keeps the layout's text.
        if(lang.equals("francais") && categoryscore1 == 0){btn_L1.setText(catname1);}
        // English form of the same label; a stored 9 gives "Ferrari 1:  High Score - 9/9", with
        // two spaces after the colon as in the French form.
        if(lang.equals("english") && categoryscore1 > 0){btn_L1.setText(catname1+":  High Score - "+categoryscore1+"/"+catquestions1);}
        if(lang.equals("english") && categoryscore1 == 0){btn_L1.setText(catname1);}

        btn_L2 = (Button)thisScreensView.findViewById(R.id.btn_L2);
        btn_L2.setBackgroundResource(R.drawable.grass_green_button);
        // Same pattern with key "CL2" and denominator 8; a stored 5 in English reads "Ferrari 2:
        // High Score - 5/8".
        int categoryscore2 = spcategoryscore.getInt("CL2",0);
        if(lang.equals("francais") && categoryscore2 > 0){btn_L2.setText(catname2 +":  Meilleur Résultat - "+categoryscore2+"/"+catquestions2);}
        if(lang.equals("francais") && categoryscore2 == 0){btn_L2.setText(catname2);}
        if(lang.equals("english") && categoryscore2 > 0){btn_L2.setText(catname2+":  High Score - "+categoryscore2+"/"+catquestions2);}
        if(lang.equals("english") && categoryscore2 == 0){btn_L2.setText(catname2);}

        btn_L3 = (Button)thisScreensView.findViewById(R.id.btn_L3);
        btn_L3.setBackgroundResource(R.drawable.grass_green_button);
        // Key "CL3" pairs with denominator 12, so a stored 12 shows "Lamborghini:  High Score -
        // 12/12"; nothing caps the stored value, so a score above 12 would be printed as it is.
        int categoryscore3 = spcategoryscore.getInt("CL3",0);
        if(lang.equals("francais") && categoryscore3 > 0){btn_L3.setText(catname3 +":  Meilleur Résultat - "+categoryscore3+"/"+catquestions3);}
        if(lang.equals("francais") && categoryscore3 == 0){btn_L3.setText(catname3);}
        if(lang.equals("english") && categoryscore3 > 0){btn_L3.setText(catname3+":  High Score - "+categoryscore3+"/"+catquestions3);}
        if(lang.equals("english") && categoryscore3 == 0){btn_L3.setText(catname3);}

        btn_L4 = (Button)thisScreensView.findViewById(R.id.btn_L4);
        btn_L4.setBackgroundResource(R.drawable.grass_green_button);
        // The French label here uses the overridden catname4, so the same stored score shows a
        // different category name depending on the language.
        int categoryscore4 = spcategoryscore.getInt("CL4",0);
        if(lang.equals("francais") && categoryscore4 > 0){btn_L4.setText(catname4 +":  Meilleur Résultat - "+categoryscore4+"/"+catquestions4);}
        if(lang.equals("francais") && categoryscore4 == 0){btn_L4.setText(catname4);}
        if(lang.equals("english") && categoryscore4 > 0){btn_L4.setText(catname4+":  High Score - "+categoryscore4+"/"+catquestions4);}
        if(lang.equals("english") && categoryscore4 == 0){btn_L4.setText(catname4);}

        btn_L5 = (Button)thisScreensView.findViewById(R.id.btn_L5);
        btn_L5.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore5 = spcategoryscore.getInt("CL5",0);
        if(lang.equals("francais") && categoryscore5 > 0){btn_L5.setText(catname5 +":  Meilleur Résultat - "+categoryscore5+"/"+catquestions5);}
        if(lang.equals("francais") && categoryscore5 == 0){btn_L5.setText(catname5);}
        if(lang.equals("english") && categoryscore5 > 0){btn_L5.setText(catname5+":  High Score - "+categoryscore5+"/"+catquestions5);}
        if(lang.equals("english") && categoryscore5 == 0){btn_L5.setText(catname5);}

        btn_L6 = (Button)thisScreensView.findViewById(R.id.btn_L6);
        btn_L6.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore6 = spcategoryscore.getInt("CL6",0);
        if(lang.equals("francais") && categoryscore6 > 0){btn_L6.setText(catname6 +":  Meilleur Résultat - "+categoryscore6+"/"+catquestions6);}
        if(lang.equals("francais") && categoryscore6 == 0){btn_L6.setText(catname6);}
        if(lang.equals("english") && categoryscore6 > 0){btn_L6.setText(catname6+":  High Score - "+categoryscore6+"/"+catquestions6);}
        if(lang.equals("english") && categoryscore6 == 0){btn_L6.setText(catname6);}

        btn_L7 = (Button)thisScreensView.findViewById(R.id.btn_L7);
        btn_L7.setBackgroundResource(R.drawable.grass_green_button);
        // Another category whose French name was overridden above, so the French and English
        // labels differ in both the name and the score wording.
        int categoryscore7 = spcategoryscore.getInt("CL7",0);
        if(lang.equals("francais") && categoryscore7 > 0){btn_L7.setText(catname7 +":  Meilleur Résultat - "+categoryscore7+"/"+catquestions7);}
        if(lang.equals("francais") && categoryscore7 == 0){btn_L7.setText(catname7);}
        if(lang.equals("english") && categoryscore7 > 0){btn_L7.setText(catname7+":  High Score - "+categoryscore7+"/"+catquestions7);}
        if(lang.equals("english") && categoryscore7 == 0){btn_L7.setText(catname7);}

        btn_L8 = (Button)thisScreensView.findViewById(R.id.btn_L8);
        btn_L8.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore8 = spcategoryscore.getInt("CL8",0);
        if(lang.equals("francais") && categoryscore8 > 0){btn_L8.setText(catname8 +":  Meilleur Résultat - "+categoryscore8+"/"+catquestions8);}
        if(lang.equals("francais") && categoryscore8 == 0){btn_L8.setText(catname8);}
        if(lang.equals("english") && categoryscore8 > 0){btn_L8.setText(catname8+":  High Score - "+categoryscore8+"/"+catquestions8);}
        if(lang.equals("english") && categoryscore8 == 0){btn_L8.setText(catname8);}

        btn_L9 = (Button)thisScreensView.findViewById(R.id.btn_L9);
        btn_L9.setBackgroundResource(R.drawable.grass_green_button);
        // Key "CL9" with denominator 9; the block is identical to the others apart from its
        // number, name and question count, so edits to the label format must be repeated in all
        // eighteen blocks.
        int categoryscore9 = spcategoryscore.getInt("CL9",0);
        if(lang.equals("francais") && categoryscore9 > 0){btn_L9.setText(catname9 +":  Meilleur Résultat - "+categoryscore9+"/"+catquestions9);}
        if(lang.equals("francais") && categoryscore9 == 0){btn_L9.setText(catname9);}
        if(lang.equals("english") && categoryscore9 > 0){btn_L9.setText(catname9+":  High Score - "+categoryscore9+"/"+catquestions9);}
        if(lang.equals("english") && categoryscore9 == 0){btn_L9.setText(catname9);}

        btn_L10 = (Button)thisScreensView.findViewById(R.id.btn_L10);
        btn_L10.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore10 = spcategoryscore.getInt("CL10",0);
        if(lang.equals("francais") && categoryscore10 > 0){btn_L10.setText(catname10 +":  Meilleur Résultat - "+categoryscore10+"/"+catquestions10);}
        if(lang.equals("francais") && categoryscore10 == 0){btn_L10.setText(catname10);}
        if(lang.equals("english") && categoryscore10 > 0){btn_L10.setText(catname10+":  High Score - "+categoryscore10+"/"+catquestions10);}
        if(lang.equals("english") && categoryscore10 == 0){btn_L10.setText(catname10);}

        btn_L11 = (Button)thisScreensView.findViewById(R.id.btn_L11);
        btn_L11.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore11 = spcategoryscore.getInt("CL11",0);
        if(lang.equals("francais") && categoryscore11 > 0){btn_L11.setText(catname11 +":  Meilleur Résultat - "+categoryscore11+"/"+catquestions11);}
        if(lang.equals("francais") && categoryscore11 == 0){btn_L11.setText(catname11);}
        if(lang.equals("english") && categoryscore11 > 0){btn_L11.setText(catname11+":  High Score - "+categoryscore11+"/"+catquestions11);}
        if(lang.equals("english") && categoryscore11 == 0){btn_L11.setText(catname11);}

        btn_L12 = (Button)thisScreensView.findViewById(R.id.btn_L12);
        btn_L12.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore12 = spcategoryscore.getInt("CL12",0);
        if(lang.equals("francais") && categoryscore12 > 0){btn_L12.setText(catname12 +":  Meilleur Résultat - "+categoryscore12+"/"+catquestions12);}
        if(lang.equals("francais") && categoryscore12 == 0){btn_L12.setText(catname12);}
        if(lang.equals("english") && categoryscore12 > 0){btn_L12.setText(catname12+":  High Score - "+categoryscore12+"/"+catquestions12);}
        if(lang.equals("english") && categoryscore12 == 0){btn_L12.setText(catname12);}

        btn_L13 = (Button)thisScreensView.findViewById(R.id.btn_L13);
        btn_L13.setBackgroundResource(R.drawable.grass_green_button);
        // Uses the overridden catname13 in French; catname13 and catname14 differ only in their
        // trailing digit, so the two buttons stay distinct in both languages.
        int categoryscore13 = spcategoryscore.getInt("CL13",0);
        if(lang.equals("francais") && categoryscore13 > 0){btn_L13.setText(catname13 +":  Meilleur Résultat - "+categoryscore13+"/"+catquestions13);}
        if(lang.equals("francais") && categoryscore13 == 0){btn_L13.setText(catname13);}
        if(lang.equals("english") && categoryscore13 > 0){btn_L13.setText(catname13+":  High Score - "+categoryscore13+"/"+catquestions13);}
        if(lang.equals("english") && categoryscore13 == 0){btn_L13.setText(catname13);}

        btn_L14 = (Button)thisScreensView.findViewById(R.id.btn_L14);
        btn_L14.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore14 = spcategoryscore.getInt("CL14",0);
        if(lang.equals("francais") && categoryscore14 > 0){btn_L14.setText(catname14 +":  Meilleur Résultat - "+categoryscore14+"/"+catquestions14);}
        if(lang.equals("francais") && categoryscore14 == 0){btn_L14.setText(catname14);}
        if(lang.equals("english") && categoryscore14 > 0){btn_L14.setText(catname14+":  High Score - "+categoryscore14+"/"+catquestions14);}
        if(lang.equals("english") && categoryscore14 == 0){btn_L14.setText(catname14);}

        btn_L15 = (Button)thisScreensView.findViewById(R.id.btn_L15);
        btn_L15.setBackgroundResource(R.drawable.grass_green_button);
        // Category 15 has the smallest fixed denominator, 7; a stored 7 gives "Bugatti:  High
        // Score - 7/7".
        int categoryscore15 = spcategoryscore.getInt("CL15",0);
        if(lang.equals("francais") && categoryscore15 > 0){btn_L15.setText(catname15 +":  Meilleur Résultat - "+categoryscore15+"/"+catquestions15);}
        if(lang.equals("francais") && categoryscore15 == 0){btn_L15.setText(catname15);}
        if(lang.equals("english") && categoryscore15 > 0){btn_L15.setText(catname15+":  High Score - "+categoryscore15+"/"+catquestions15);}
        if(lang.equals("english") && categoryscore15 == 0){btn_L15.setText(catname15);}

        btn_L16 = (Button)thisScreensView.findViewById(R.id.btn_L16);
        btn_L16.setBackgroundResource(R.drawable.grass_green_button);
        // Category 16 has the largest fixed denominator, 15, e.g. "Ford:  Meilleur Résultat -
        // 11/15" in French for a stored 11.
        int categoryscore16 = spcategoryscore.getInt("CL16",0);
        if(lang.equals("francais") && categoryscore16 > 0){btn_L16.setText(catname16 +":  Meilleur Résultat - "+categoryscore16+"/"+catquestions16);}
        if(lang.equals("francais") && categoryscore16 == 0){btn_L16.setText(catname16);}
        if(lang.equals("english") && categoryscore16 > 0){btn_L16.setText(catname16+":  High Score - "+categoryscore16+"/"+catquestions16);}
        if(lang.equals("english") && categoryscore16 == 0){btn_L16.setText(catname16);}

        btn_L17 = (Button)thisScreensView.findViewById(R.id.btn_L17);
        btn_L17.setBackgroundResource(R.drawable.grass_green_button);
        int categoryscore17 = spcategoryscore.getInt("CL17",0);
        if(lang.equals("francais") && categoryscore17 > 0){btn_L17.setText(catname17 +":  Meilleur Résultat - "+categoryscore17+"/"+catquestions17);}
        if(lang.equals("francais") && categoryscore17 == 0){btn_L17.setText(catname17);}
        if(lang.equals("english") && categoryscore17 > 0){btn_L17.setText(catname17+":  High Score - "+categoryscore17+"/"+catquestions17);}
        if(lang.equals("english") && categoryscore17 == 0){btn_L17.setText(catname17);}

        btn_L18 = (Button)thisScreensView.findViewById(R.id.btn_L18);
        btn_L18.setBackgroundResource(R.drawable.grass_green_button);
        // Last category, key "CL18"; adding a category means adding a button id, a score key, a
        // name, a question count, a labelling block and a listener, all written out in the same
        // way.
        int categoryscore18 = spcategoryscore.getInt("CL18",0);
        if(lang.equals("francais") && categoryscore18 > 0){btn_L18.setText(catname18 +":  Meilleur Résultat - "+categoryscore18+"/"+catquestions18);}
        if(lang.equals("francais") && categoryscore18 == 0){btn_L18.setText(catname18);}
        if(lang.equals("english") && categoryscore18 > 0){btn_L18.setText(catname18+":  High Score - "+categoryscore18+"/"+catquestions18);}
        if(lang.equals("english") && categoryscore18 == 0){btn_L18.setText(catname18);}

        // return to the game menu Navigation Button
        btn_main = (Button)thisScreensView.findViewById(R.id.btn_main);
        // The return button is blue, setting it apart from the green category buttons.
        btn_main.setBackgroundResource(R.drawable.royal_blue_button);
        // Unlike the category labels, this text has a fallback: any value other than "francais",
        // including the empty default, gets the English wording.
        if(lang.equals("francais")) {btn_main.setText("Retour au Menu Jeu");}
        else{btn_main.setText("Return to Game Menu");}

        // go to the right quiz screen based on the button the user pressed
        btn_L1.setOnClickListener(new View.OnClickListener() {
            // Every category listener does the same three steps, differing only in the number
            // stored and logged: look up the item by nickname, pass it to loadScreenObject, then
            // save the category number under "CL".
            public void onClick(View v) {
                // All eighteen buttons look up the same nickname, so the number saved under "CL"
                // is the only thing that tells one category's tap from another's.
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                // Runs before the preference write below, so any code that reads "CL" during this
                // call sees the previously stored category rather than this one.
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL1");
                // getActivity() is called again at tap time and needs the fragment to be attached
                // to its activity; when it is detached, getActivity() returns null and this line
                // throws.
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 1);
                // commit() writes synchronously, and its boolean result is not checked; if the
                // write fails, the previous "CL" value stays in place.
                editor.commit();
            }
        });

        btn_L2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL2");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                // Stores 2 for this button; the values run 1 to 18, matching each button's number
                // and the suffix of its score key in "MyScoreData".
                editor.putInt("CL", 2);
                editor.commit();
            }
        });

        btn_L3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL3");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 3);
                editor.commit();
            }
        });

        btn_L4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL4");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 4);
                editor.commit();
            }
        });

        btn_L5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL5");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                // Value 5 pairs with btn_L5 and the score key "CL5"; the logged tag and the stored
                // number must be kept in step by hand, because each listener hard-codes both.
                editor.putInt("CL", 5);
                editor.commit();
            }
        });

        btn_L6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL6");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 6);
                editor.commit();
            }
        });

        btn_L7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL7");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 7);
                editor.commit();
            }
        });

        btn_L8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL8");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 8);
                editor.commit();
            }
        });

        btn_L9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL9");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 9);
                editor.commit();
            }
        });

        btn_L10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL10");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                // Stores 10; the value is saved as an int, so whatever reads "CL" must use an int
                // getter for the key.
                editor.putInt("CL", 10);
                editor.commit();
            }
        });

        btn_L11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL11");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 11);
                editor.commit();
            }
        });

        btn_L12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL12");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 12);
                editor.commit();
            }
        });

        btn_L13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL13");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 13);
                editor.commit();
            }
        });

        btn_L14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL14");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                // Value 14 matches btn_L14; copying a listener without updating this number would
                // make two buttons select the same category.
                editor.putInt("CL", 14);
                editor.commit();
            }
        });

        btn_L15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL15");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 15);
                editor.commit();
            }
        });

        btn_L16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL16");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 16);
                editor.commit();
            }
        });

        btn_L17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL17");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                editor.putInt("CL", 17);
                editor.commit();
            }
        });

        btn_L18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("Category Quiz");
                loadScreenObject(null, tapScreenLoadObject);
                BT_debugger.showIt(fragmentName + ": CL18");
                SharedPreferences spcatlevel = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spcatlevel.edit();
                // 18 is the highest value any listener stores under "CL".
                editor.putInt("CL", 18);
                editor.commit();
            }
        });

        // return to the Game Menu nav button
        btn_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BT_item tapScreenLoadObject;
                // The language is read again at tap time, not captured from onCreateView, so it
                // reflects any change made to "MyData" after the view was built.
                SharedPreferences splang = getActivity().getSharedPreferences("MyData", Context.MODE_PRIVATE);
                String lang = splang.getString("lang", "");
                // Both branches look up the same "CTQ Game Menu" nickname and call
                // loadScreenObject the same way, so where the button leads does not depend on the
                // language value.
                if (lang.equals("english")) {
                    tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");
                    loadScreenObject(null, tapScreenLoadObject);
                } else {
                    tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemNickname("CTQ Game Menu");
                    loadScreenObject(null, tapScreenLoadObject);
                }
                // The log line runs after loadScreenObject returns, for either branch.
                BT_debugger.showIt(fragmentName + ": btn_main");
            }
        });
        // The returned view carries all nineteen listeners; after this point the fragment reads or
        // writes preferences only when one of the buttons is tapped.
        return thisScreensView;
    }

}
