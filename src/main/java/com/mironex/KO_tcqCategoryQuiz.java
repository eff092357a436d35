package com.mironex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for one quiz screen. screenData, fragmentName, showProgress, hideProgress, showAlert
 * and loadScreenObject are not declared here and are used as inherited members of BT_fragment for
 * the screen's configuration and its UI helpers.
 */
public class KO_tcqCategoryQuiz extends BT_fragment {

    public boolean didCreate = false;
    /**
     * Set by parseScreenData once questions are loaded. onResume checks it so that coming back to
     * the screen neither parses the data again nor restarts the round.
     */
    private boolean didLoadData = false;
    /**
     * Raw text that DownloadScreenDataWorker writes on its own thread and
     * downloadScreenDataHandler reads afterwards; an empty string there is treated as a failed
     * download.
     */
    private String JSONData = "";
    /**
     * Questions for the current round. parseScreenData first fills it with every item; startQuiz
     * then replaces it with the category's block in shuffled order, and currentQuestion indexes
     * into it.
     */
    private ArrayList<BT_item> childItems = null;
    private String dataURL = "";
    private String saveAsFileName = "";
    /**
     * The limit that mUpdateCountdownTask compares quizCountdownSeconds against before starting
     * the quiz.
     */
    private int quizStartCountdownSeconds = 3;
    private int quizCountdownSeconds = 0;
    /**
     * Questions per round. It is set from the category in onCreateView and clamped in
     * parseScreenData: 0, from an unmapped category, becomes the item count, and a value above the
     * item count is lowered to it.
     */
    private int quizNumberOfQuestions = 0;
    /**
     * Seconds between an answer and the next question; answerClick resets any value above 10 to 2
     * before it is used.
     */
    private int quizQuestionDelay = 0;
    private String quizRandomizeQuestions = "";
    private String quizShowCorrectAnswers = "";
    /**
     * Base points for a right answer; answerClick multiplies it by the streak once the streak
     * passes 2.
     */
    private int quizPointsPerAnswer = 0;
    private String quizSoundEffectFileNameCorrect = "";
    private String quizSoundEffectFileNameIncorrect = "";
    private String quizSoundEffectFileNameFinished = "";
    private String quizSoundEffectFileNameReward = "";
    /**
     * Radius handed to BT_viewUtilities.getRoundedImage for question and background images; 0 or
     * less skips the rounding.
     */
    private int quizImageCornerRadius = 0;
    private String quizFontColorQuestions = "";
    private String quizFontColorAnswers = "";

    private DownloadScreenDataWorker downloadScreenDataWorker;
    public Button btnAnswer_1;
    public Button btnAnswer_2;
    public Button btnAnswer_3;
    public Button btnAnswer_4;
    public TextView txtScore;
    public TextView txtCorrect;
    public TextView txtQuestion;
    /**
     * Every parsed item, kept whole so that each new round can cut its category block out of it
     * while childItems is rebuilt.
     */
    public ArrayList<BT_item> questionPool;
    public ImageView imgRight;
    public ImageView imgWrong;
    /**
     * imgBonus and imgBonusWrong are the feedback images used when the language is "francais"; the
     * variants ending in E are used for any other language value.
     */
    public ImageView imgBonus;
    public ImageView imgBonusE;
    public ImageView imgBonusWrong;
    public ImageView imgBonusWrongE;
    public ImageView imgQuestion;
    public MediaPlayer soundPlayerCorrect;
    public MediaPlayer soundPlayerIncorrect;
    public MediaPlayer soundPlayerFinished;
    public MediaPlayer soundPlayerReward;
    public ArrayList<Bitmap> bonusImages;
    public ArrayList<Bitmap> bonusImages1;
    public int lives;
    public int numberWrong;
    /**
     * Consecutive right answers. It goes back to 0 on a wrong answer and is capped at 10 in
     * answerClick.
     */
    public int numberStreak;
    /**
     * 1 while an answer tap is accepted. answerClick sets it to 0 so a second tap on the same
     * question is ignored, and showNextQuestion sets it back to 1. onStart reads 0 as an answered
     * question still waiting for the next one.
     */
    public int allowNext;
    public int totalSeconds;
    /**
     * 1 after endQuiz. answerClick then treats the answer buttons as play again, share and back
     * instead of answers.
     */
    public int quizIsComplete;
    public static int lastQuestionAsked = 0;
    /**
     * The allQuestionsNumber of the category's first question, chosen in startQuiz. It keeps its
     * previous value for a category with no mapping, which is 0 on a new instance.
     */
    public int newFirstQuestion;
    /**
     * These static counters are shared by every instance of the class and are reset in both
     * onCreateView and startQuiz.
     */
    public static int totalScore;
    public static int numberRight;
    /**
     * Number of questions answered so far; it drives the score text and the "Question: n" label.
     */
    public static int numberRightnWrong;
    /**
     * Index into childItems of the question on screen; showNextQuestion ends the quiz once it
     * reaches childItems.size().
     */
    public static int currentQuestion;
    public static int overallScore;
    /**
     * Category number from the "CL" int of the "MyData" preferences; it is read again in startQuiz
     * and endQuiz.
     */
    public static int category;



    static String tmpTime1 = "";
    private static int is_session = 1;
    /**
     * Static copy of the screen's itemNickname JSON value, set each time onCreateView runs.
     */
    public static String itemNickname;
    public int lastQuestionAskedFromSP;

    public String allQuestionsNumber = "";
    public String roundQuestion = "";




    public float widthDP;
    public float heightDP;
    public float imgHeight;
    public int childItemSize = 193;
    public int btnAnswerHeight;
    public float buttonFontSize;
    public float questionFontSize;
    public float deviceScreenDensityWidth = 0; // density of screen. 1 is mdpi, 1.5 is hdpi, 2 is xdpi etc
    public float deviceScreenDensityHeight = 0;
    public int questionTextTotalHeight;


    /**
     * Binds the layout's views, sets fixed sound file names and colours, picks the question count
     * from the stored category and starts loading an interstitial ad. The quiz itself starts
     * later, from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        BT_debugger.showIt(fragmentName + ":onCreateView JSON itemId: \"" + screenData.getItemId() + "\" itemType: \"" + screenData.getItemType() + "\" itemNickname: \"" + screenData.getItemNickname() + "\"");
        itemNickname = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "itemNickname", "");
        View thisScreensView = inflater.inflate(R.layout.bt_screen_quiz, container, false);
        childItems = new ArrayList<BT_item>();

        dataURL = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "dataURL", "");
        saveAsFileName = screenData.getItemId() + "_screenData.txt";
        quizRandomizeQuestions = "0";
        quizShowCorrectAnswers = "0";
        quizSoundEffectFileNameCorrect = "right.mp3";
        quizSoundEffectFileNameIncorrect = "wrong.mp3";
        quizSoundEffectFileNameFinished = "finished.mp3";
        quizSoundEffectFileNameReward = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizSoundEffectFileNameReward", "");
        quizFontColorQuestions = "#ffffff";
        quizFontColorAnswers = "#ffffff";

        // Category 0 is used when no "CL" value was ever stored.
        category = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE).getInt("CL", 0);

        // Questions per category: 15 gets 7, 2 gets 8, 1, 4, 9 and 14 get 9, 8, 13 and 17 get 10,
        // 10, 12 and 18 get 11, 3, 6 and 11 get 12, 5 and 7 get 14, and 16 gets 15. These counts
        // equal the gaps between the starting numbers in startQuiz; for example, category 2 starts
        // at 10 and category 3 at 18, a gap of 8. Any other category leaves 0, which
        // parseScreenData turns into all items.
        if (category == 15){
            quizNumberOfQuestions = 7;
        }
        if (category == 2){
            quizNumberOfQuestions = 8;
        }
        if (category == 1 || category == 4 || category == 9 || category ==14){
            quizNumberOfQuestions = 9;
        }
        if (category == 8 || category == 13 || category ==17){
            quizNumberOfQuestions = 10;
        }
        if (category == 10 || category == 12 || category ==18){
            quizNumberOfQuestions = 11;
        }
        if (category == 3 || category == 6 || category ==11){
            quizNumberOfQuestions = 12;
        }
        if (category == 5 || category == 7 ){
            quizNumberOfQuestions = 14;
        }
        if (category == 16){
            quizNumberOfQuestions = 15;
        }

        // Integer.parseInt throws NumberFormatException when the JSON value is not a whole number,
        // so such a value stops onCreateView at this point.
        quizQuestionDelay = Integer.parseInt(BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizQuestionDelay", "2"));
        quizImageCornerRadius = Integer.parseInt(BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizImageCornerRadius", "10"));

        // Set volume to music volume
        this.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The players start as null. setupQuizSounds creates them, and every start() call in this
        // class checks for null first.
        soundPlayerCorrect = null;
        soundPlayerIncorrect = null;
        soundPlayerFinished = null;
        soundPlayerReward = null;


        // Stored in the static context field. The interstitial ad is requested now so that it may
        // already be loaded when the result dialog closes.
        context = getActivity().getApplicationContext();
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_category));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


        // The counters are cleared here as well as in startQuiz because they are static and may
        // still hold values from an earlier instance.
        numberRight = 0;
        numberWrong = 0;
        numberRightnWrong = 0;
        numberStreak = 0;
        currentQuestion = 0;
        totalSeconds = 0;
        totalScore = 0;
        allowNext = 0;
        quizIsComplete = 0;
        overallScore = 0;
        childItems = new ArrayList<BT_item>();


        // The configured dataURL is replaced by a fixed asset name, and that file is copied from
        // the BT_Docs assets into the cache. onResume then looks for the same name in the cache.
        dataURL ="category193-20161212.txt";
        saveAsFileName = dataURL;
        BT_fileManager.copyAssetToCache("BT_Docs", dataURL);

        // All feedback images start hidden; answerClick fades them in and out.
        imgRight = (ImageView) thisScreensView.findViewById(R.id.imgRight);
        imgRight.setVisibility(View.INVISIBLE);

        imgWrong = (ImageView) thisScreensView.findViewById(R.id.imgWrong);
        imgWrong.setVisibility(View.INVISIBLE);

        imgBonus = (ImageView) thisScreensView.findViewById(R.id.imgBonus);
        imgBonus.setVisibility(View.INVISIBLE);

        imgBonusWrong = (ImageView) thisScreensView.findViewById(R.id.imgBonusWrong);
        imgBonusWrong.setVisibility(View.INVISIBLE);

        imgBonusE = (ImageView) thisScreensView.findViewById(R.id.imgBonusE);
        imgBonusE.setVisibility(View.INVISIBLE);

        imgBonusWrongE = (ImageView) thisScreensView.findViewById(R.id.imgBonusWrongE);
        imgBonusWrongE.setVisibility(View.INVISIBLE);

        imgQuestion = (ImageView) thisScreensView.findViewById(R.id.imgQuestion);


        txtQuestion = (TextView) thisScreensView.findViewById(R.id.txtQuestion);
        txtScore = (TextView) thisScreensView.findViewById(R.id.txtScore);
        txtCorrect = (TextView) thisScreensView.findViewById(R.id.txtCorrect);

        txtQuestion.setTextColor(BT_color.getColorFromHexString(quizFontColorQuestions));
        txtScore.setTextColor(BT_color.getColorFromHexString(quizFontColorQuestions));
        txtCorrect.setTextColor(BT_color.getColorFromHexString(quizFontColorQuestions));

        btnAnswer_1 = (Button) thisScreensView.findViewById(R.id.btnAnswer_1);
        btnAnswer_2 = (Button) thisScreensView.findViewById(R.id.btnAnswer_2);
        btnAnswer_3 = (Button) thisScreensView.findViewById(R.id.btnAnswer_3);
        btnAnswer_4 = (Button) thisScreensView.findViewById(R.id.btnAnswer_4);

        // The answer buttons stay hidden until showNextQuestion shows the first question.
        btnAnswer_1.setVisibility(View.INVISIBLE);
        btnAnswer_2.setVisibility(View.INVISIBLE);
        btnAnswer_3.setVisibility(View.INVISIBLE);
        btnAnswer_4.setVisibility(View.INVISIBLE);


        btnAnswer_1.setTextColor(BT_color.getColorFromHexString(quizFontColorAnswers));
        btnAnswer_2.setTextColor(BT_color.getColorFromHexString(quizFontColorAnswers));
        btnAnswer_3.setTextColor(BT_color.getColorFromHexString(quizFontColorAnswers));
        btnAnswer_4.setTextColor(BT_color.getColorFromHexString(quizFontColorAnswers));

        btnAnswer_1.setBackgroundResource(R.drawable.royal_blue_button);
        btnAnswer_2.setBackgroundResource(R.drawable.royal_blue_button);
        btnAnswer_3.setBackgroundResource(R.drawable.royal_blue_button);
        btnAnswer_4.setBackgroundResource(R.drawable.royal_blue_button);



        // All four buttons share answerClick. It judges an answer by the button's text and picks
        // the end-of-quiz action by the button's id.
        btnAnswer_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerClick(v);
            }
        });
        btnAnswer_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerClick(v);
            }
        });
        btnAnswer_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerClick(v);
            }
        });
        btnAnswer_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerClick(v);
            }
        });



        return thisScreensView;

    }

    /**
     * onStart runs before onResume, so the delayed next question it may post only runs after
     * onResume has rebuilt the sound players.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStop drops a pending next question; an answered question that waits for it gets it again.
        if (allowNext<1 && quizIsComplete<1 && numberRightnWrong>0) {
            // The delay is converted from seconds to milliseconds; for example, 2 gives 2000.
            delayHandler.postDelayed(mDelayTask, quizQuestionDelay * 1000);
        }
    }

        /**
         * Loads the questions once per fragment instance. The source is chosen in this order: the
         * cached file, a download from dataURL, then the screen's own JSON.
         */
        @Override
    public void onResume() {
        super.onResume();

        if (!didLoadData) {
            // A file name of one character or less skips loading altogether.
            if (saveAsFileName.length()>1) {
                // We have a filename this screen's data querie's should be saved as
                if (BT_fileManager.doesCachedFileExist(saveAsFileName)) {
                    BT_debugger.showIt(fragmentName + ":onStart using cached screen data");
                    String tmpJSONString = BT_fileManager.readTextFileFromCache(saveAsFileName);
                    parseScreenData(tmpJSONString);
                } else if (dataURL.length()>1) {
                    BT_debugger.showIt(fragmentName + ":onStart downloading screen data from URL");
                    // refreshScreenData returns at once. Parsing happens later, when the worker's
                    // message reaches downloadScreenDataHandler.
                    refreshScreenData();
                } else {
                    // This screen has no data URL to download screen data from, using local data instead
                    BT_debugger.showIt(fragmentName + ":onStart using data from app's configuration file");
                    // An empty string makes parseScreenData read the childItems array from
                    // screenData itself.
                    parseScreenData("");
                }
            }
        }
        // Prepare the sound effects, releasing the ones that the first load's countdown has just made
                killQuizSounds();
                setupQuizSounds();

    }

    /**
     * The players are released on every pause and rebuilt in onResume, so no MediaPlayer is held
     * while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        BT_debugger.showIt(fragmentName + ":onPause");
        // Release sounds from memory
        killQuizSounds();
    }

    /**
     * Waits for any download thread to end, then removes the pending countdown, timer and
     * next-question tasks so that none of them touches the views after the screen stops. onStart
     * may post the next-question task again.
     */
    @Override
    public void onStop() {
        super.onStop();
        BT_debugger.showIt(fragmentName + ":onStop");
        if (downloadScreenDataWorker != null) {
            // join is retried until it returns without an exception, so an interrupt does not end
            // the wait early.
            boolean retry = true;
            downloadScreenDataWorker.setThreadRunning(false);
            while (retry) {
                try {
                    downloadScreenDataWorker.join();
                    retry = false;
                } catch (Exception e) {
                }
            }
        }
        if (updateCountdownHandler != null) {
            updateCountdownHandler.removeCallbacks(mUpdateCountdownTask);
        }
        if (updateTimeHandler != null) {
            updateTimeHandler.removeCallbacks(mUpdateTimeTask);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(mDelayTask);
        }
        // Release sounds from memory
        killQuizSounds();
    }


    /**
     * Builds BT_item objects from a childItems JSON array, taken from theJSONString when it is
     * non-empty and from screenData otherwise, and adds each item to both childItems and
     * questionPool. On success it clamps quizNumberOfQuestions, marks the data as loaded and
     * starts the countdown. When the array is missing or the JSON fails to parse, it only hides
     * the progress view.
     */
    public void parseScreenData(String theJSONString) {
        BT_debugger.showIt(fragmentName + ":parseScreenData");
        // Hide the data views
        txtScore.setVisibility(View.INVISIBLE);
        txtCorrect.setVisibility(View.INVISIBLE);
        txtQuestion.setVisibility(View.INVISIBLE);
        btnAnswer_1.setVisibility(View.INVISIBLE);
        btnAnswer_2.setVisibility(View.INVISIBLE);
        btnAnswer_3.setVisibility(View.INVISIBLE);
        btnAnswer_4.setVisibility(View.INVISIBLE);
        questionPool = new ArrayList<BT_item>();
        childItems = new ArrayList<BT_item>();
        if (theJSONString.length()<1) {
                    // No JSON string was passed in, so use the child items from the screen's own data
                    try {
                        JSONArray tmpJSONArray = null;
                        if (screenData.getJsonObject().has("childItems")) {
                            tmpJSONArray = screenData.getJsonObject().getJSONArray("childItems");
                        }
                        if (tmpJSONArray!=null) {
                            // Loop through the list of screenData objects and build the question list
                            for (int i1=0; i1< tmpJSONArray.length(); i1++) {
                                // Each item keeps its whole JSONObject; the question, answer,
                                // number and image fields are read from it later by key.
                                JSONObject tmpJson = tmpJSONArray.getJSONObject(i1);
                                BT_item tmpItem = new BT_item();
                                if (tmpJson.has("itemId")) {
                                    tmpItem.setItemId(tmpJson.getString("itemId"));
                                }
                                if (tmpJson.has("itemType")) {
                                    tmpItem.setItemType(tmpJson.getString("itemType"));
                                }
                                tmpItem.setJsonObject(tmpJson);
                                childItems.add(tmpItem);
                                questionPool.add(tmpItem);
                            }
                            // Example with 193 items: category 2 keeps 8, and category 0 gives
                            // 193. With only 5 items, category 2 would be lowered to 5.
                            if (quizNumberOfQuestions<1) {
                                quizNumberOfQuestions = childItems.size();
                            } else if (childItems.size()<=quizNumberOfQuestions){
                                quizNumberOfQuestions = childItems.size();
                            }
                            // Returning here skips the empty-list alert at the end of the method.
                            didLoadData = true;
                            hideProgress();
                            startCountdown();
                            return;
                        } else {
                            BT_debugger.showIt(fragmentName + ":parseScreenData NO CHILD ITEMS?");
                            hideProgress();
                        }
                    } catch (Exception e) {
                        BT_debugger.showIt(fragmentName + ":parseScreenData EXCEPTION " + e.toString());
                        hideProgress();
                    }
                } else {
                    try {
                        JSONArray tmpJSONArray = null;
                        // Build the question objects from the JSON string
                        JSONObject tmpJSONObject = new JSONObject(theJSONString);
                        if (tmpJSONObject.has("childItems")) {
                            tmpJSONArray = tmpJSONObject.getJSONArray("childItems");
                        }
                        if (tmpJSONArray!=null) {
                            // Loop through the list of JSONObjects and build screenData objects
                            for (int i2=0; i2< tmpJSONArray.length(); i2++) {
                                JSONObject tmpJson = tmpJSONArray.getJSONObject(i2);
                                BT_item tmpItem = new BT_item();
                                if (tmpJson.has("itemId")) {
                                    tmpItem.setItemId(tmpJson.getString("itemId"));
                                }
                                if (tmpJson.has("itemType")) {
                                    tmpItem.setItemType(tmpJson.getString("itemType"));
                                }
                                tmpItem.setJsonObject(tmpJson);
                                childItems.add(tmpItem);
                                questionPool.add(tmpItem);
                            }
                            if (quizNumberOfQuestions<1) {
                                quizNumberOfQuestions = childItems.size();
                            } else if (childItems.size()<=quizNumberOfQuestions){
                                quizNumberOfQuestions = childItems.size();
                            }
                            didLoadData = true;
                            hideProgress();
                            startCountdown();
                            return;
                        } else {
                            BT_debugger.showIt(fragmentName + ":parseScreenData NO CHILD ITEMS?");
                            hideProgress();
                        }
                    } catch (Exception e) {
                        BT_debugger.showIt(fragmentName + ":parseScreenData EXCEPTION " + e.toString());
                        hideProgress();
                    }
                }
                // Did we not get any child Items from server or JSON? If not, display a message ...
                if (childItems.size()<1) {
                    // Display an error to the user
                    showAlert(getString(R.string.errorTitle), getString(R.string.errorItems));
                }

    }

    /**
     * Shows the progress view and starts a DownloadScreenDataWorker. The worker passes its result
     * to downloadScreenDataHandler, which calls parseScreenData or shows an error.
     */
    public void refreshScreenData() {
        BT_debugger.showIt(fragmentName + ":refreshScreenData");
        showProgress(null, null);
        // Hide the data views
        txtScore.setVisibility(View.INVISIBLE);
        txtCorrect.setVisibility(View.INVISIBLE);
        txtQuestion.setVisibility(View.INVISIBLE);
        btnAnswer_1.setVisibility(View.INVISIBLE);
        btnAnswer_2.setVisibility(View.INVISIBLE);
        btnAnswer_3.setVisibility(View.INVISIBLE);
        btnAnswer_4.setVisibility(View.INVISIBLE);
        if (dataURL.length()>1) {
            // We have a URL this screen's data can be downloaded from
            downloadScreenDataWorker = new DownloadScreenDataWorker();
            downloadScreenDataWorker.setDownloadURL(dataURL);
            downloadScreenDataWorker.setSaveAsFileName(saveAsFileName);
            // Now start worker thread
            downloadScreenDataWorker.setThreadRunning(true);
            downloadScreenDataWorker.start();
        } else {
            // This screen has no data URL to download screen data from
            BT_debugger.showIt(fragmentName + ":refreshScreenData NO DATA URL for this screen? Not downloading.");
        }
    }

    /**
     * Each player is prepared with prepareAsync, so it is not ready at the moment this method
     * returns. A missing asset, a name of one character or less, or an exception leaves that
     * player null, and answerClick then plays nothing for it. No reward player is created here.
     */
    public void setupQuizSounds() {
        // Loads the correct, incorrect and finished sound effects from the app's audio assets
        BT_debugger.showIt(fragmentName + ":setupQuizSounds");
        if (quizSoundEffectFileNameCorrect.length()>1) {
            if (BT_fileManager.doesProjectAssetExist("BT_Audio",quizSoundEffectFileNameCorrect)) {
                try {
                    // openFd returns a descriptor into the app's packaged assets, so the player is
                    // given the start offset and length to read only this entry. The descriptor is
                    // closed once setDataSource has been called.
                    AssetFileDescriptor afd = triviacarquizfree_appDelegate.getApplication().getAssets().openFd("BT_Audio/" + quizSoundEffectFileNameCorrect);
                    soundPlayerCorrect = new MediaPlayer();
                    soundPlayerCorrect.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    soundPlayerCorrect.prepareAsync();

                } catch (Exception ex) {

                    BT_debugger.showIt(fragmentName + ":EXCEPTION setting up soundPlayerCorrect. Message: " + ex.toString());
                }
            }
        }
        if (quizSoundEffectFileNameIncorrect.length()>1) {
            if (BT_fileManager.doesProjectAssetExist("BT_Audio",quizSoundEffectFileNameIncorrect)) {
                try {
                    AssetFileDescriptor afd = triviacarquizfree_appDelegate.getApplication().getAssets().openFd("BT_Audio/" + quizSoundEffectFileNameIncorrect);
                    soundPlayerIncorrect = new MediaPlayer();
                    soundPlayerIncorrect.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    soundPlayerIncorrect.prepareAsync();


                } catch (Exception ex) {

                    BT_debugger.showIt(fragmentName + ":EXCEPTION setting up soundPlayerIncorrect. Message: " + ex.toString());
                }
            }
        }
        if (quizSoundEffectFileNameFinished.length()>1) {
            if (BT_fileManager.doesProjectAssetExist("BT_Audio",quizSoundEffectFileNameFinished)) {
                try {
                    AssetFileDescriptor afd = triviacarquizfree_appDelegate.getApplication().getAssets().openFd("BT_Audio/" + quizSoundEffectFileNameFinished);
                    soundPlayerFinished = new MediaPlayer();
                    soundPlayerFinished.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    soundPlayerFinished.prepareAsync();


                } catch (Exception ex) {
                    BT_debugger.showIt(fragmentName + ":EXCEPTION setting up quizSoundEffectFileNameFinished. Message: " + ex.toString());
                }
            }
        }
    }

    /**
     * Stops, releases and nulls all four players. Setting them to null lets the later null checks
     * skip them, and a repeated call then does nothing more. It is called from onPause, onStop,
     * onResume and startCountdown.
     */
    public void killQuizSounds() {
        BT_debugger.showIt(fragmentName + ":killQuizSounds");
        if (soundPlayerCorrect != null) {
            if (soundPlayerCorrect.isPlaying()) {
                soundPlayerCorrect.stop();
            }
            soundPlayerCorrect.release();
            soundPlayerCorrect = null;
        }
        if (soundPlayerIncorrect != null) {

            if (soundPlayerIncorrect.isPlaying()) {
                soundPlayerIncorrect.stop();
            }
            soundPlayerIncorrect.release();
            soundPlayerIncorrect = null;
        }
        if (soundPlayerFinished != null) {
            if (soundPlayerFinished.isPlaying()) {
                soundPlayerFinished.stop();
            }
            soundPlayerFinished.release();
            soundPlayerFinished = null;
        }
        if (soundPlayerReward != null) {
            if (soundPlayerReward.isPlaying()) {
                soundPlayerReward.stop();
            }
            soundPlayerReward.release();
            soundPlayerReward = null;
        }
    }


    /**
     * Handles every answer-button tap. During a quiz it scores the tap only when allowNext is set,
     * then schedules the next question. After the quiz, the same buttons act as play again, share
     * and back.
     */
    public void answerClick(View v) {
        BT_debugger.showIt(fragmentName + ":answerClick");


        Button clickedButton = (Button) v;
        if (quizIsComplete<1) {
            // The button's visible text is what gets judged, so an answer is matched by exact
            // string equality, not by the button's position.
            String selectedAnswer = clickedButton.getText().toString();
            BT_debugger.showIt(fragmentName + ":answerClick The selected answer was: \"" + selectedAnswer + "\"");

            if (allowNext >0) {
                // The size check sends a tap to the alert below when no question list has been
                // built.
                if (currentQuestion>-1&&childItems.size()>0) {
                    // Cleared before anything else, so further taps on this question are ignored
                    // until showNextQuestion sets it again.
                    allowNext = 0;
                    BT_item tmpQuestion = childItems.get(currentQuestion);
                    SharedPreferences mysp = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE);
                    String setLang = mysp.getString("lang", "");
                    String correctAnswer;
                    // The language "francais" reads the keys without a suffix; any other value,
                    // including an unset one, reads the keys ending in E.
                    if (setLang.equals("francais")) {
                        correctAnswer  = BT_strings.getJsonPropertyValue(tmpQuestion.getJsonObject(), "correctAnswerText", "");
                    }else{
                        correctAnswer  = BT_strings.getJsonPropertyValue(tmpQuestion.getJsonObject(), "correctAnswerTextE", "");
                    }

                    // If an incorrect text equals the correct one, choosing it also counts as
                    // right; an empty correct-answer key matches a button with empty text.
                    if (selectedAnswer.equals(correctAnswer)) {
                        numberRight++;
                        numberStreak++;
                        // The streak is capped at 10. From the third right answer in a row the
                        // points are multiplied by the streak; for example, with 5 points per
                        // answer, streaks of 1, 2, 3 and 4 add 5, 5, 15 and 20, and any streak
                        // past 10 adds 50.
                        if (numberStreak>=10){
                            numberStreak=10;

                        }
                        if (numberStreak>2){
                            totalScore = totalScore + (quizPointsPerAnswer*numberStreak);
                        }else{
                            totalScore = totalScore + quizPointsPerAnswer;
                        }
                        if (soundPlayerCorrect != null) {
                            soundPlayerCorrect.start();
                        }

                        // On each view the fade-out starts straight after the fade-in and replaces
                        // it, so what shows is a 1200 ms fade from fully visible to hidden.
                        if (setLang.equals("francais")) {
                            fadeImageIn(imgRight);
                            fadeImageIn(imgBonus);
                            fadeImageOut(imgRight);
                            fadeImageOut(imgBonus);
                        }else{
                            fadeImageIn(imgRight);
                            fadeImageIn(imgBonusE);
                            fadeImageOut(imgRight);
                            fadeImageOut(imgBonusE);
                        }

                    } else {
                        if (soundPlayerIncorrect != null) {
                            soundPlayerIncorrect.start();
                        }
                        numberWrong++;
                        numberStreak=0;

                        if (setLang.equals("francais")) {
                            fadeImageIn(imgWrong);
                            fadeImageIn(imgBonusWrong);
                            fadeImageOut(imgWrong);
                            fadeImageOut(imgBonusWrong);
                        }else{
                            fadeImageIn(imgWrong);
                            fadeImageIn(imgBonusWrongE);
                            fadeImageOut(imgWrong);
                            fadeImageOut(imgBonusWrongE);
                        }

                    }
                    // For example, 3 right and 2 wrong give "Score: 3 / 5".
                    numberRightnWrong = numberRight+numberWrong;

                    if (setLang.equals("francais")) {
                        txtScore.setText("Score: " + numberRight + " / " + numberRightnWrong);
                    }else{
                        txtScore.setText("Score: " + numberRight + " / " + numberRightnWrong);

                    }
                    txtScore.setGravity(Gravity.CENTER);
                    // Advanced now; mDelayTask shows the question at this new index after the
                    // delay. After the last answer the index equals childItems.size(), which makes
                    // showNextQuestion end the quiz.
                    currentQuestion++;

                    if (quizQuestionDelay>10) {
                        quizQuestionDelay = 2;
                    }
                    // Removing the task first keeps only one next question pending, even if this
                    // code runs twice.
                    delayHandler.removeCallbacks(mDelayTask);
                    delayHandler.postDelayed(mDelayTask, quizQuestionDelay * 1000);
                } else {
                    showAlert("Quiz Not Started","Try using the refresh button on the devices menu?");

                }
            }


        } else {
            // After endQuiz, button 1 restarts through startCountdown, button 2 shares
            // overallScore as plain text through a chooser, and button 3 acts like the back
            // button; button 4 does nothing.
            if (clickedButton.getId() == R.id.btnAnswer_1) {

                startCountdown(); //Playagain button
            }

            if (clickedButton.getId() == R.id.btnAnswer_2) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,  ""+overallScore);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Post your score using ... "));

            } else if (clickedButton.getId() == R.id.btnAnswer_3) {
                getActivity().onBackPressed();
            }

        }
        // End check to see if quiz is complete
    }

    /**
     * Resets the screen for a new round. It rebuilds the sound players, hides the quiz views and
     * posts mUpdateCountdownTask, which leads to startQuiz after about 100 ms. It is used for the
     * first round, for play again and for the restart menu item.
     */
    public void startCountdown() {
        BT_debugger.showIt(fragmentName + ":startCountdown");
        killQuizSounds();
        setupQuizSounds();
        // Are we using bgsmall.png or bglarge.png?
        String tmpImageName = "bt_screen_quiz_bgsmall.png";
        if (triviacarquizfree_appDelegate.rootApp.getRootDevice().getIsLargeDevice()) {
            tmpImageName = "bt_screen_quiz_bglarge.png";
        }
        Drawable d = BT_fileManager.getDrawableByName(tmpImageName);
        if (quizImageCornerRadius>0) {
            Bitmap b = ((BitmapDrawable)d).getBitmap();
            b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
            // Re-create drawable out of rounded corner bitmap
            d = new BitmapDrawable(b);
        }

        // Hide the data views
        txtScore.setVisibility(View.INVISIBLE);
        txtCorrect.setVisibility(View.INVISIBLE);
        txtQuestion.setVisibility(View.INVISIBLE);
        btnAnswer_1.setVisibility(View.INVISIBLE);
        btnAnswer_2.setVisibility(View.INVISIBLE);
        btnAnswer_3.setVisibility(View.INVISIBLE);
        btnAnswer_4.setVisibility(View.INVISIBLE);
        // Reset to 0 so that the check in mUpdateCountdownTask passes on its first run.
        quizCountdownSeconds = 0;
        // Removing the task first keeps a double start from queuing two countdowns.
        updateCountdownHandler.removeCallbacks(mUpdateCountdownTask);
        updateCountdownHandler.postDelayed(mUpdateCountdownTask, 100);
    }


    /**
     * Handler() binds to the looper of the thread that constructs the fragment. A message from
     * mUpdateCountdownTask starts the quiz.
     */
    Handler updateCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startQuiz();
        }
    };

    private Runnable mUpdateCountdownTask = new Runnable() {
        @Override
        public void run() {
            // With quizCountdownSeconds at 0 the test is -1 <= 3, so the first run, about 100 ms
            // after startCountdown, sends the message, and this task posts no further run.
            if (quizCountdownSeconds-1<=quizStartCountdownSeconds) {
                updateCountdownHandler.sendMessage(updateCountdownHandler.obtainMessage());
            }
        }
    };


    /**
     * Builds the round's question list for the stored category, resets all counters and labels,
     * starts the repeating timer and shows the first question.
     */
    public void startQuiz() {
        BT_debugger.showIt(fragmentName + ":startQuiz");
        // Our JSON data has a "childItems" list that contains all of the screenData objects we want for this quiz
        updateCountdownHandler.removeCallbacks(mUpdateCountdownTask);

        SharedPreferences myprefs = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE);
        String setLang = myprefs.getString("lang", "");
        // Read again so that a category changed in the preferences picks its own block, while
        // quizNumberOfQuestions stays as onCreateView set it.
        category = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE).getInt("CL", 0);



        // Starting allQuestionsNumber for each category. With the counts from onCreateView the
        // blocks run back to back: for example, category 1 covers 1 to 9, category 2 covers 10 to
        // 17, and category 18 covers 183 to 193.
        if (category == 1){
            newFirstQuestion =1;
        }
        if (category == 2){
            newFirstQuestion =10;
        }
        if (category == 3){
            newFirstQuestion =18;
        }
        if (category == 4){
            newFirstQuestion =30;
        }
        if (category == 5){
            newFirstQuestion =39;
        }
        if (category == 6){
            newFirstQuestion =53;
        }
        if (category == 7){
            newFirstQuestion =65;
        }
        if (category == 8){
            newFirstQuestion =79;
        }
        if (category == 9){
            newFirstQuestion =89;
        }
        if (category == 10){
            newFirstQuestion =98;
        }
        if (category == 11){
            newFirstQuestion =109;
        }
        if (category == 12){
            newFirstQuestion =121;
        }
        if (category == 13){
            newFirstQuestion =132;
        }
        if (category == 14){
            newFirstQuestion =142;
        }
        if (category == 15){
            newFirstQuestion =151;
        }
        if (category == 16){
            newFirstQuestion =158;
        }
        if (category == 17){
            newFirstQuestion = 173;
        }
        if (category == 18){
            newFirstQuestion = 183;
        }

BT_debugger.showIt(fragmentName + " Value of newFirstQuestion is : " +newFirstQuestion );
        // Skipped when parsing produced no items, which leaves childItems as it was.
        if (questionPool.size()>0) {
            // Build the list of questions for this category, numbered consecutively from newFirstQuestion

            childItems = new ArrayList<BT_item>();
            // For each number newFirstQuestion+i, the first pool item with that allQuestionsNumber
            // is taken; a number with no item adds nothing, so the round can be shorter. For
            // example, category 4 looks for "30" through "38". Matching is on the exact string, so
            // a stored "030" would not match 30.
            for (int i=0; i < quizNumberOfQuestions; i++) {

                for (BT_item item : questionPool) {
                    // This local variable shadows the allQuestionsNumber field, which stays
                    // untouched.
                    String allQuestionsNumber  = BT_strings.getJsonPropertyValue(item.getJsonObject(), "allQuestionsNumber", "");

                    if (allQuestionsNumber.equals(String.valueOf(newFirstQuestion+i))) {
                        childItems.add(item);
                        break;
                    }
                }
            }

        }
        // Shuffling the picked block is what puts the questions in random order.
        Collections.shuffle(childItems);
        numberRight = 0;
        numberWrong = 0;
        numberRightnWrong = 0;
        numberStreak =0;
        totalSeconds = 0;
        totalScore = 0;
        currentQuestion = 0;
        allowNext = 1;
        quizIsComplete = 0;
        overallScore = 0;
        txtQuestion.setText("");
        txtCorrect.setText("Question: 1");
        if (setLang.equals("francais")) {
            txtScore.setText("Score 0 / 0");

        }else{
            txtScore.setText("Score 0 / 0");

        }
        txtScore.setVisibility(View.VISIBLE);
        txtCorrect.setVisibility(View.VISIBLE);
        txtQuestion.setVisibility(View.VISIBLE);
        btnAnswer_1.setText("");
        btnAnswer_2.setText("");
        btnAnswer_3.setText("");
        btnAnswer_4.setText("");
        // Start timer that counts up how long the user takes to answer all the questions
        startTime = System.currentTimeMillis();
        updateTimeHandler.removeCallbacks(mUpdateTimeTask);
        updateTimeHandler.postDelayed(mUpdateTimeTask, 100);

        showNextQuestion();
    }

    /**
     * Forms a loop with mUpdateTimeTask: the task sends a message, and this handler posts the task
     * again 100 ms later, until endQuiz or onStop removes it.
     */
    Handler updateTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateTimeHandler.removeCallbacks(mUpdateTimeTask);
            updateTimeHandler.postDelayed(mUpdateTimeTask, 100);
        }
    };

    // Triggers the next tick of the quiz timer
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            updateTimeHandler.sendMessage(updateTimeHandler.obtainMessage());
        }
    };

    /**
     * Posts mDelayTask, which brings on the next question after an answer.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            delayHandler.removeCallbacks(mUpdateTimeTask);
        }
    };

    private Runnable mDelayTask = new Runnable() {
        @Override
        public void run() {
            // The message is obtained from delayHandler but sent through updateTimeHandler.
            // Handler.sendMessage makes the sending handler the target, so
            // updateTimeHandler.handleMessage runs for it and re-posts the timer task.
            updateTimeHandler.sendMessage(delayHandler.obtainMessage());
            showNextQuestion();
        }
    };

    /**
     * Shows the question at currentQuestion with its four answers in random order, or calls
     * endQuiz when the index has reached the end of the list, including an empty list. Both paths
     * end by setting allowNext to 1.
     */
    public void showNextQuestion() {
        //All the question text views
        BT_debugger.showIt(fragmentName + ":showNextQuestion Question Number: " + (currentQuestion+1));

        // The button and label backgrounds are reset for each question.
        btnAnswer_1.setBackgroundResource(R.drawable.royal_blue_button);
        btnAnswer_2.setBackgroundResource(R.drawable.royal_blue_button);
        btnAnswer_3.setBackgroundResource(R.drawable.royal_blue_button);
        btnAnswer_4.setBackgroundResource(R.drawable.royal_blue_button);
        txtCorrect.setBackgroundResource(R.drawable.grass_green_button);
        txtScore.setBackgroundResource(R.drawable.grass_green_button);


        // The buttons are made visible before the end check; endQuiz hides them again through
        // showFinishedOptions.
        btnAnswer_1.setVisibility(View.VISIBLE);
        btnAnswer_2.setVisibility(View.VISIBLE);
        btnAnswer_3.setVisibility(View.VISIBLE);
        btnAnswer_4.setVisibility(View.VISIBLE);
        if (currentQuestion>=childItems.size()) {

            endQuiz();
        } else {
            slideButtons();
            slideQuestion();
            BT_item nextQuestion = childItems.get(currentQuestion);
            String questionText = null;

            SharedPreferences mysp = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE);
            String setLang = mysp.getString("lang", "");
            if (setLang.equals("francais")) {
                questionText = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "questionText", "");
            }else{
                questionText = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "questionTextE", "");

            }

            txtQuestion.setText(questionText);
            BT_debugger.showIt(fragmentName + ":showNextQuestion. \"" + questionText + "\"");

            String roundQuestion = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "roundQuestion", "");
            // The label counts answered questions, not currentQuestion; for example, after 4
            // answers it shows "Question: 5".
            txtCorrect.setText("Question: " + (numberRightnWrong + 1));
            txtCorrect.setGravity(Gravity.CENTER);

            BT_debugger.showIt(fragmentName + ":showNextQuestion. \"" + roundQuestion + "\"");

            // The image keys follow the device size. A bundled file name wins over a URL, and
            // values of one character or less count as absent.
            String tmpImageFileName = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageNameSmallDevice", "");
            String tmpImageURL = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageURLSmallDevice", "");
            if (triviacarquizfree_appDelegate.rootApp.getRootDevice().getIsLargeDevice()) {
                tmpImageFileName = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageNameLargeDevice", "");
                tmpImageURL = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageURLLargeDevice", "");
            }
            if (tmpImageFileName.length()>1||tmpImageURL.length()>1) {
                if (tmpImageFileName.length()>1) {
                    // We are using an image included with this application
                    BT_debugger.showIt(fragmentName + ":showNextQuestion. Setting image from /drawables directory: \"" + tmpImageFileName + "\"");

                    Drawable d = BT_fileManager.getDrawableByName(tmpImageFileName);
                    if (quizImageCornerRadius>0) {
                        Bitmap b = ((BitmapDrawable)d).getBitmap();
                        b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
                        // Re-create drawable out of rounded corner bitmap
                        d = new BitmapDrawable(b);
                    }

                    imgQuestion.setImageDrawable(d);

                    // Alpha 0 together with the invisible state keeps the new image hidden until
                    // something fades it in.
                    imgQuestion.setAlpha(0);

                    imgQuestion.setVisibility(View.INVISIBLE);

                } else if (tmpImageURL.length()>1) {
                    // The cache file name is derived from the URL, so the same URL reuses the file
                    // saved by an earlier download.
                    String useImageName = BT_strings.getSaveAsFileNameFromURL(tmpImageURL);
                    if (BT_fileManager.doesCachedFileExist(useImageName)) {
                        // We already downloaded this Drawable previously, let's use it again instead of asking for it again from the server
                        BT_debugger.showIt(fragmentName + ":showNextQuestion. Using cached image previously downloaded from: \"" + tmpImageURL + "\"");
                        Drawable d = BT_fileManager.getDrawableFromCache(useImageName);
                        if (quizImageCornerRadius>0) {
                            Bitmap b = ((BitmapDrawable)d).getBitmap();
                            b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
                            // Re-create drawable out of rounded corner bitmap
                            d = new BitmapDrawable(b);
                        }

                        //show the image
                        imgQuestion.setImageDrawable(d);
                        //make sure the image is rendering as hidden for when it fades in
                        imgQuestion.setAlpha(0);
                        imgQuestion.setVisibility(View.INVISIBLE);

                    } else {
                        // Data for this item can be downloaded from a web server, on a worker
                        // thread; the image is set back on the UI thread, and a failed download
                        // (null) leaves none.
                        BT_debugger.showIt(fragmentName + ":showNextQuestion. Downloading image from: \"" + tmpImageURL + "\"");
                        // The downloader saves to useImageName, which the cache branch above finds
                        // the next time this URL comes up.
                        BT_downloader objDownloader = new BT_downloader(tmpImageURL);
                        objDownloader.setSaveAsFileName(useImageName);
                        new Thread() { public void run() {
                        final Drawable downloaded = objDownloader.downloadDrawable();
                        imgQuestion.post(new Runnable() { public void run() {
                        Drawable d = downloaded;

                        if (quizImageCornerRadius>0 && d != null) {
                            Bitmap b = ((BitmapDrawable)d).getBitmap();
                            b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
                            // Re-create drawable out of rounded corner bitmap
                            d = new BitmapDrawable(b);
                        }

                        // show the image
                      imgQuestion.setImageDrawable(d);
                        //make sure the image is rendering as hidden for when it fades in
                        imgQuestion.setAlpha(0);
                        imgQuestion.setVisibility(View.INVISIBLE);
                        }});
                        }}.start();

                    }
                }

            } else {
                BT_debugger.showIt(fragmentName + ":showNextQuestion. Question number " + (currentQuestion+1) + " does not use an image");
            }

            // The four texts, three incorrect and the correct one for the language, are shuffled
            // so the right answer lands on a random button; answerClick later finds it by its
            // text.
            ArrayList<String> answers = new ArrayList<String>();
            SharedPreferences myprefs = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE);
            setLang = myprefs.getString("lang", "");
            if (setLang.equals("francais")) {
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText1", ""));
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText2", ""));
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText3", ""));
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "correctAnswerText", ""));
            }else {
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText1E", ""));
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText2E", ""));
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText3E", ""));
                answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "correctAnswerTextE", ""));
            }

            Collections.shuffle(answers);
            btnAnswer_1.setText(answers.get(0));
            btnAnswer_2.setText(answers.get(1));
            btnAnswer_3.setText(answers.get(2));
            btnAnswer_4.setText(answers.get(3));
        }
        // Opens answers for the question now on screen.
        allowNext = 1;
    }

    /**
     * Marks the quiz complete, stops the timer and saves the category's best score. It then shows
     * a non-cancelable dialog whose button closes it, shows the interstitial ad if one is loaded
     * and loads another screen.
     */
    public void endQuiz() {
          BT_debugger.showIt(fragmentName + ":endQuiz");
        quizIsComplete = 1;
        currentQuestion = 0;
        txtQuestion.setText("");
        // Stops the timer, with the tick that mDelayTask queued just before this call.
        updateTimeHandler.removeCallbacks(mUpdateTimeTask);
        updateTimeHandler.removeMessages(0);
        category = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE).getInt("CL", 0);
        // Best scores are kept in the "MyScoreData" preferences under "CL" plus the category, for
        // example "CL5". The stored value only rises, because only a strictly higher numberRight
        // replaces it.
        String catlevel = "CL"+category;
        SharedPreferences spcategoryscore = getActivity().getSharedPreferences("MyScoreData", Activity.MODE_PRIVATE);
       int catscore = spcategoryscore.getInt(catlevel, 0);
        if (numberRight>catscore){
            SharedPreferences.Editor editor = spcategoryscore.edit();
            editor.putInt(catlevel, numberRight);
            editor.commit();
        }

        SharedPreferences myprefs = this.getActivity().getSharedPreferences("MyData", Activity.MODE_PRIVATE);
        String setLang = myprefs.getString("lang", "");
        String message = "";

        // As in the other language checks, any value but "francais" gives the English text.
        if (setLang.equals("francais")) {
            message = "Votre Score: " + numberRight + " / " + numberRightnWrong ;
        }
        else {
            message = "Your Score: " + numberRight + " / " + numberRightnWrong ;
        }
        // The quiz views are hidden before the dialog appears.
        showFinishedOptions();
        View v = this.getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
        AlertDialog.Builder adbuilder = new AlertDialog.Builder(this.getActivity());
        // Not cancelable, so back or an outside tap leaves the dialog open; btn_cancel is the way
        // out.
        adbuilder.setCancelable(false);
        adbuilder.setView(v);
        titleText = (TextView) v.findViewById(R.id.title);
        messageText = (TextView) v.findViewById(R.id.message);
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);

        if (setLang.equals("francais")) {
          titleText.setText("Quiz par Cat\u00e9gories" );
        }else{
            titleText.setText("Category Quiz");
        }
        String tmpResults = "\n";
        tmpResults = tmpResults + message;
        tmpResults = tmpResults + "\n";
        messageText.setText(tmpResults);

        final AlertDialog ad1 = adbuilder.create();
        ad1.show();


        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both branches load the same screen by item id; only the first closes the dialog
                // and may show the ad.
                if (R.id.btn_cancel == v.getId()) {
                    ad1.cancel();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }


                    // The screen registered under this item id in the app's configuration is
                    // looked up and opened through loadScreenObject.
                    BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemId("YYYY5E3C2DB5D07AB17294B");
                    loadScreenObject(null, tapScreenLoadObject);
                    BT_debugger.showIt(fragmentName + ": nextScreenObject");

                } else {

                    BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemId("YYYY5E3C2DB5D07AB17294B");
                    loadScreenObject(null, tapScreenLoadObject);
                    BT_debugger.showIt(fragmentName + ": nextScreenObject");
                }
            }
        });



    } //end endQuiz

    /**
     * Hides the score, question and answer views; endQuiz calls it just before the result dialog.
     */
    public void showFinishedOptions() {
        BT_debugger.showIt(fragmentName + ":showFinishedOptions");
           //Hide the quiz views once the quiz is finished
            txtScore.setVisibility(View.INVISIBLE);
            txtCorrect.setVisibility(View.INVISIBLE);
            txtQuestion.setVisibility(View.INVISIBLE);
            btnAnswer_1.setVisibility(View.INVISIBLE);
            btnAnswer_2.setVisibility(View.INVISIBLE);
            btnAnswer_3.setVisibility(View.INVISIBLE);
            btnAnswer_4.setVisibility(View.INVISIBLE);

    }

    /**
     * Starts a 1200 ms alpha animation from 0 to 1 and then makes the view visible. Exceptions are
     * swallowed so that a failure here does not stop answerClick.
     */
    public void fadeImageIn(ImageView theImageView) {
        BT_debugger.showIt(fragmentName + ":fadeImageIn");
        try {
            theImageView.setVisibility(View.INVISIBLE);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1200);
            theImageView.startAnimation(animation);
            theImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * A parent still draws a child that has a running animation, so the 1200 ms fade plays even
     * though the view is made invisible right after it starts, and the view is left hidden when
     * the fade ends.
     */
    public void fadeImageOut(ImageView theImageView) {
        BT_debugger.showIt(fragmentName + ":fadeImageOut");
        try {
            theImageView.setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1200);
            theImageView.startAnimation(animation);
            theImageView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Buttons 1 and 3 slide in from one parent width to the left, and buttons 2 and 4 from one
     * width to the right. Each takes 500 ms and ends at its layout position.
     */
    public void slideButtons() {
        //Animates the buttons sliding from left to right and right to left

        BT_debugger.showIt(fragmentName + ":slideButtons");

        try {

            btnAnswer_1.setVisibility(View.VISIBLE);
            btnAnswer_2.setVisibility(View.VISIBLE);
            btnAnswer_3.setVisibility(View.VISIBLE);
            btnAnswer_4.setVisibility(View.VISIBLE);

            Animation animation1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation1.setDuration(500);
            Animation animation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation2.setDuration(500);
            Animation animation3 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation3.setDuration(500);
            Animation animation4 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            animation4.setDuration(500);
            btnAnswer_1.startAnimation(animation1);
            btnAnswer_2.startAnimation(animation2);
            btnAnswer_3.startAnimation(animation3);
            btnAnswer_4.startAnimation(animation4);
        } catch (Exception e) {
        }
    }
    /**
     * Makes the question text visible and fades it in over 500 ms, in step with the button slide.
     */
    public void slideQuestion() {
        //Fades the question text in

        BT_debugger.showIt(fragmentName + ":slideQuestion");

        try {

            txtQuestion.setVisibility(View.VISIBLE);

            Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(500);

            txtQuestion.startAnimation(animation1);
        } catch (Exception e) {
        }
    }


    /**
     * Adds a quit item with id 1 and a restart item with id 2; onOptionsItemSelected matches these
     * ids.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        BT_debugger.showIt(fragmentName +":onCreateOptionsMenu JSON itemId: \"" + screenItemId +  "\"");
        MenuItem menuItem = menu.add(Menu.NONE,1,Menu.NONE, getString(R.string.quit));
        menuItem.setIcon(BT_fileManager.getDrawableByName("bt_stop.png"));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menuItem = menu.add(Menu.NONE,2,Menu.NONE,getString(R.string.restart));
        menuItem.setIcon(BT_fileManager.getDrawableByName("bt_play.png"));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        super.onCreateOptionsMenu(menu, menuInflater);

    }

    /**
     * Quit pops the back stack only when it has an entry. Restart calls startCountdown, which
     * rebuilds the round from questionPool. Other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        BT_debugger.showIt(fragmentName +":onOptionsItemSelected JSON itemId: \"" + screenItemId + "\" Selected Item's Id: " + item.getItemId());

        boolean wasMatched = false;
        switch (item.getItemId()) {
            case 1:
                wasMatched=true;
                FragmentManager fm = getActivity().getFragmentManager();
                if (fm.getBackStackEntryCount()>0) {
                    fm.popBackStackImmediate();
                } else {
                    BT_debugger.showIt(fragmentName +":onClick fragment not on back stack, not closing");
                }
                break;
            case 2:
                wasMatched=true;
                startCountdown();
                break;
        }
        if (!wasMatched) {
            wasMatched = super.onOptionsItemSelected(item);
        }
        return wasMatched;
    }

    /**
     * Background thread that downloads the screen's JSON text into JSONData and then sends a
     * message to downloadScreenDataHandler, which does the parsing on the handler's thread.
     */
    public class DownloadScreenDataWorker extends Thread {
        boolean threadRunning = false;
        String downloadURL="";
        String saveAsFileName="";
        void setThreadRunning(boolean bolRunning) {
            threadRunning=bolRunning;
        }
        void setDownloadURL(String theURL) {
            downloadURL=theURL;
        }
        void setSaveAsFileName(String theFileName) {
            saveAsFileName=theFileName;
        }
        /**
         * The URL is the fragment's dataURL after mergeBTVariablesInString, and the downloader is
         * given the worker's saveAsFileName. JSONData is written before the message is sent, so
         * the handler reads the finished text.
         */
        public void run() {
            triviacarquizfree_appDelegate.rootApp.setCurrentScreenData(screenData);
            String useURL = BT_strings.mergeBTVariablesInString(dataURL);
            BT_debugger.showIt(fragmentName + ": downloading screen data from " + useURL);
            BT_downloader objDownloader = new BT_downloader(useURL);
            objDownloader.setSaveAsFileName(saveAsFileName);
            JSONData = objDownloader.downloadTextData();
            setThreadRunning(false);
            downloadScreenDataHandler.sendMessage(downloadScreenDataHandler.obtainMessage());
        }
    }

    /**
     * An empty result counts as a failed download and shows an error; otherwise the text is parsed
     * and the quiz starts.
     */
    Handler downloadScreenDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (JSONData.length()<1) {
                // We could not download the Data from the server

                hideProgress();
                showAlert(getString(R.string.errorTitle), getString(R.string.errorDownloadingData));
            } else {
                // We were able to get the screen data from the server
                parseScreenData(JSONData);
            }
        }
    };

    /**
     * Set by startQuiz when the timer loop starts.
     */
    public Long startTime;
    static String tmpTime = "";
    TextView messageText, titleText;
    Button btn_cancel;


    /**
     * Loaded in onCreateView and shown, if ready, when the result dialog's button is tapped.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Static, so it holds the application context across instances; set in onCreateView.
     */
    public static Context context;

    }
