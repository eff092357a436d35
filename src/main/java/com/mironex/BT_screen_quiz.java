/*
 * Runs one level of a four-choice quiz. The screen's question file is copied from the bundled
 * assets into the cache and parsed into a pool of items, and for the level named by itemNickname
 * ten consecutively numbered questions are picked and shuffled. Control then moves through Handler
 * callbacks: startCountdown posts a task that calls startQuiz, each answer tap in answerClick
 * scores the choice and posts mDelayTask, and mDelayTask calls showNextQuestion until the
 * questions run out or four answers are wrong. endQuiz then saves unlock and best-score values to
 * SharedPreferences and shows a result dialog. Counters such as numberRight, currentQuestion and
 * totalScore are static, so every instance of the class shares them.
 */
package com.mironex;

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

public class BT_screen_quiz extends BT_fragment {
	
    public boolean  didCreate                       = false;
    /**
     * Set true only after parseScreenData has built the question pool. onResume loads data only
     * while this is false, so coming back to the screen neither reparses the data nor restarts the
     * quiz.
     */
    private boolean didLoadData                     = false;
    /**
     * Written by DownloadScreenDataWorker on its own thread and read by downloadScreenDataHandler
     * once the worker's message arrives, so the read follows the write. An empty string means the
     * download produced nothing.
     */
    private String JSONData							= "";
	/**
	 * Holds every parsed item after parseScreenData, then startQuiz replaces it with only the
	 * current level's picked questions. answerClick and showNextQuestion index it with
	 * currentQuestion.
	 */
	private ArrayList<BT_item>  childItems				= null;
	private String dataURL							= "";
	private String saveAsFileName					= "";

	//quiz properties
	private int quizStartCountdownSeconds 			= 3; //quiz countdown before it starts
	/**
	 * Reset to 0 by startCountdown and read by mUpdateCountdownTask, where 0 - 1 = -1 is at most
	 * quizStartCountdownSeconds (3), so the quiz starts on that task's first run.
	 */
	private int quizCountdownSeconds       			= 0;
    /**
     * Set to 10 in onCreateView, clamped to the parsed item count in parseScreenData, and used by
     * startQuiz as the number of consecutive question numbers to look up.
     */
    private int quizNumberOfQuestions				= 0;
	/**
	 * Seconds between an answer and the next question. answerClick multiplies it by 1000 for
	 * postDelayed and replaces any value above 10 with 2.
	 */
	private int quizQuestionDelay					= 0;
	private String quizRandomizeQuestions			= "";
	private String quizShowCorrectAnswers			= "";
	/**
	 * Base points for a correct answer. answerClick multiplies it by the streak once the streak
	 * passes 2.
	 */
	private int quizPointsPerAnswer					= 0;	
	private String quizSoundEffectFileNameCorrect	= "";
	private String quizSoundEffectFileNameIncorrect	= "";
	private String quizSoundEffectFileNameFinished	= "";
	private String quizSoundEffectFileNameReward	= "";
	/**
	 * When above 0, question images and the background bitmap are redrawn with rounded corners of
	 * this radius.
	 */
	private int quizImageCornerRadius				= 0;
	private String quizFontColorQuestions			= "";
	private String quizFontColorAnswers				= "";

	//variables to track quiz
	public static Context context;
	public static int level;
	/**
	 * All items parsed from the question file, in file order. startQuiz searches it for each
	 * level's question numbers and does not change it.
	 */
	public  ArrayList<BT_item> questionPool;       	// all questions loaded from the data
	/**
	 * Correct answers in the current run. Being static, the value is shared across instances.
	 * endQuiz compares it with 6 to unlock the level and with the stored best score.
	 */
	public static int  numberRight;                    	// number of "Correct" answers
	public  int 	   numberWrong;                    	// number of "Incorrect" answers
	/**
	 * Answers given so far, recomputed after every answer as numberRight + numberWrong.
	 * showNextQuestion displays it plus one as the question number, and onStart treats a positive
	 * value as a quiz already under way.
	 */
	public static int  numberRightnWrong;              	// number of questions answered
	/**
	 * Correct answers in a row. A wrong answer resets it to 0, and it is capped at 10 so the score
	 * multiplier stays at most 10.
	 */
	public  int 	   numberStreak;                   	// current count for correct guesses in a row
	/**
	 * Index into childItems of the question on screen. answerClick increments it after each
	 * answer, and endQuiz and startQuiz set it back to 0.
	 */
	public static int  currentQuestion;               	// current quiz question
	public static int  lastQuestionAsked = 0;
	public  int 	   totalSeconds;
	/**
	 * Running score. Each correct answer adds quizPointsPerAnswer, or that value times the streak
	 * when the streak is above 2.
	 */
	public static int  totalScore;                     	// score based on points per answer and the current streak
	/**
	 * Gate for answer taps. showNextQuestion sets it to 1, and answerClick sets it to 0 on the
	 * first accepted tap, so further taps are ignored until the next question is shown.
	 */
	public  int 	   allowNext;                      	// when > 0 user can tap an answer and advance to the next question
	/**
	 * Set to 1 by endQuiz and back to 0 by startQuiz. While it is 1, answerClick treats the
	 * buttons as end-of-quiz actions instead of answers.
	 */
	public  int 	   quizIsComplete;                 	// != 0 when quiz is over
    public static int  overallScore;
    /**
     * Remaining lives shown to the player, computed in answerClick as 4 - numberWrong.
     * showNextQuestion ends the run when numberWrong reaches 4, which is 0 lives.
     */
    public  int 	   lives;
   
    public  Long  startTime;
    /**
     * Level key read from the screen JSON, such as L1 to L20. startQuiz maps it to a first
     * question number, and endQuiz uses it as the SharedPreferences key for the unlock flag and
     * the best score.
     */
    public static String  itemNickname;

    public  ArrayList<Bitmap> bonusImages;
    public  ArrayList<Bitmap> bonusImages1;

    static String tmpTime  = "";
    static String tmpTime1 = "";

    private static int is_session  = 1;

    /**
     * Loaded in onCreateView, then shown when the player closes the end-of-quiz dialog, provided
     * it has loaded by then.
     */
    private InterstitialAd mInterstitialAd;
	
	//controls for this view
	public TextView txtScore;
	public TextView txtCorrect;
	public TextView txtQuestion;
	public Button btnAnswer_1;
	public Button btnAnswer_2;
	public Button btnAnswer_3;
	public Button btnAnswer_4;
    public ImageView imgQuestion;
    public ImageView imgRight;
    public ImageView imgWrong;
    public ImageView imgBonus;
    public ImageView imgBonusWrong;
    public ImageView imgBonusE;
    public ImageView imgBonusWrongE;

    //controls for the end of quiz dialog
    TextView titleText;
    TextView messageText;
    Button btn_cancel;

	public int btnAnswerHeight;
	public int questionTextTotalHeight;
	public int newFirstQuestion = 0;
	public MediaPlayer soundPlayerCorrect;
	public MediaPlayer soundPlayerIncorrect;
	public MediaPlayer soundPlayerFinished;
	public MediaPlayer soundPlayerReward;
	public float questionFontSize;
	public float buttonFontSize;
    public float imgHeight;
    public float heightDP;
    public float widthDP;
	
	public String roundQuestion      = "";
	public String allQuestionsNumber = "";

    public int lastQuestionAskedFromSP = 0;
	
	public int    childItemSize             = 200;
	
    public float deviceScreenDensityWidth  = 0;
    public float deviceScreenDensityHeight = 0;

	/**
	 * Posted by startCountdown after 100 ms. With quizCountdownSeconds at 0 and
	 * quizStartCountdownSeconds at 3 the test is -1 <= 3, so it messages updateCountdownHandler,
	 * which calls startQuiz on that handler's looper.
	 */
	private Runnable mUpdateCountdownTask = new Runnable() {
	    public void run() {
	        if (quizCountdownSeconds - 1 <= quizStartCountdownSeconds) {
	        	updateCountdownHandler.sendMessage(updateCountdownHandler.obtainMessage());
	        }
	    }
	};
	
	/**
	 * Any message it receives calls startQuiz. A no-argument Handler is bound to the looper of the
	 * thread that creates it, here the thread building the fragment.
	 */
	Handler updateCountdownHandler = new Handler() {
	    @Override 
	    public void handleMessage(Message msg) {
	    	startQuiz();
	    }
	};
    
    /**
     * One tick of the 100 ms timer loop. It messages updateTimeHandler, which posts this task
     * again.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            updateTimeHandler.sendMessage(updateTimeHandler.obtainMessage());
        }
    };

    /**
     * Each message re-arms mUpdateTimeTask after 100 ms, removing any pending copy first so that
     * at most one posted task waits. The loop runs until onStop or endQuiz removes the task and
     * its messages.
     */
    Handler updateTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            updateTimeHandler.removeCallbacks(mUpdateTimeTask);
			updateTimeHandler.postDelayed(mUpdateTimeTask, 100);
        }
    };

    /**
     * Posted on delayHandler after each answer. Handler.sendMessage retargets the message to
     * updateTimeHandler, so the tick loop is re-armed. Then either the next question is shown or,
     * if none remains, endQuiz runs.
     */
    private Runnable mDelayTask = new Runnable() {
        public void run() {

            // keep the timer running
            updateTimeHandler.sendMessage(delayHandler.obtainMessage());

            //scenario: this will appear right before the next question shows
            showNextQuestion();

        }
    };

    /**
     * Holds the pending mDelayTask between an answer and the next question, so onStop can cancel
     * it with removeCallbacks. Its handleMessage clears any mUpdateTimeTask posted on this
     * handler.
     */
    Handler delayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            delayHandler.removeCallbacks(mUpdateTimeTask);
        }
    };




    //------handlers---------//
    
	Handler downloadScreenDataHandler = new Handler() {
		
		// Receives the worker's completion message on the handler's thread. An empty JSONData
		// shows a download error; anything else is parsed, which on success starts the countdown.
		@Override
		public void handleMessage(Message msg) {
			//nothing was downloaded
			if (JSONData.length() < 1) {
				hideProgress();
				showAlert(getString(R.string.errorTitle), getString(R.string.errorDownloadingData));
			}
			//JSON retrieved ok, use it to draw the screen
			else {					
				parseScreenData(JSONData);
			}
	    }
	};
	
	/**
	 * Worker thread that downloads the screen's question file. refreshScreenData configures and
	 * starts it, and onStop joins it.
	 */
	public class DownloadScreenDataWorker extends Thread {

		boolean threadRunning = false;
		String  downloadURL   = "";
		String  saveAsFileName = "";
		
		void setThreadRunning(boolean bolRunning) {
			threadRunning = bolRunning;
		}
		void setDownloadURL(String theURL) {
			downloadURL = theURL;		
		}
		void setSaveAsFileName(String theFileName) {
			saveAsFileName = theFileName;
		}
		/**
		 * Registers this screen's data with the root app, downloads the text into JSONData and
		 * then notifies downloadScreenDataHandler, which does the parsing off this thread. The URL
		 * is built from the fragment's dataURL field with its variables merged in.
		 */
		public void run() {

		    //rootApp will need to refer to this object
		    triviacarquizfree_appDelegate.rootApp.setCurrentScreenData(screenData);

			//fill in any variables in the url
			String useURL = BT_strings.mergeBTVariablesInString(dataURL);
			
			//for debugging
			BT_debugger.showIt(fragmentName + ": downloading screen data from " + useURL);

			//(save the screen to a temporary file)
			BT_downloader objDownloader = new BT_downloader(useURL);
			// This saveAsFileName is the worker's own field, set by refreshScreenData. It shadows
			// the fragment's field of the same name.
			objDownloader.setSaveAsFileName(saveAsFileName);
			JSONData = objDownloader.downloadTextData();
						
	        //break out of the thread by itself
	        setThreadRunning(false);

	        //notify the handler that the download finished
	        downloadScreenDataHandler.sendMessage(downloadScreenDataHandler.obtainMessage());

		}
	}
	/**
	 * Non-null only after refreshScreenData has started a download. onStop checks it before
	 * joining.
	 */
	private DownloadScreenDataWorker downloadScreenDataWorker;
	

	
    //-------------fragment overrides------------//
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {			
		
		//for debugging
		BT_debugger.showIt(fragmentName + ":onCreateView JSON itemId: \"" + screenData.getItemId() + "\" itemType: \"" + screenData.getItemType() + "\" itemNickname: \"" + screenData.getItemNickname() + "\"");

        // Read here and again in startQuiz. As a static field it holds the level of the most
        // recently created or started quiz screen.
        itemNickname = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "itemNickname", "");


        View thisScreensView = inflater.inflate(R.layout.bt_screen_quiz, container, false);

		childItems = new ArrayList<BT_item>();
		
		// Both values are replaced further down by the bundled question file name, so loading goes
		// through that file.
		dataURL = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "dataURL", "");
		saveAsFileName = screenData.getItemId() + "_screenData.txt";

		//-----set up the properties of this quiz-----//
		
		//randomize the order of questions
		quizRandomizeQuestions = "0";
		
		//show correct answer after a user answers
		quizShowCorrectAnswers = "0";		

		//see /BT_Audio folder for all sounds
		quizSoundEffectFileNameCorrect = "right.mp3";
		quizSoundEffectFileNameIncorrect = "wrong.mp3";
		quizSoundEffectFileNameFinished = "finished.mp3";
		quizSoundEffectFileNameReward = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizSoundEffectFileNameReward", "");
		
		//font color as an HTML hex value
		quizFontColorQuestions = "#ffffff";
		quizFontColorAnswers = "#ffffff";
		// The parseInt calls below read numbers stored as strings in the screen JSON, with
		// defaults of 2 seconds, 150 points and radius 10. A value that is not an integer throws
		// NumberFormatException out of onCreateView.
		quizNumberOfQuestions = 10;

		//delay in seconds before next question show
		quizQuestionDelay = Integer.parseInt(BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizQuestionDelay", "2"));

		//points the user receives for a correct answer (higher number of points = higher quiz score)
		quizPointsPerAnswer = Integer.parseInt(BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizPointsPerAnswer", "150"));

		//if this value is greater than 0 any items with images will be shown with rounded corners
		quizImageCornerRadius = Integer.parseInt(BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "quizImageCornerRadius", "10"));			
		
		//-------------------------------------------//

        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Players start empty. onResume builds them through setupQuizSounds, and both play calls
		// in answerClick check for null first.
		soundPlayerCorrect = null;
		soundPlayerIncorrect = null;
		soundPlayerFinished = null;
		soundPlayerReward = null;

        context = this.getActivity().getApplicationContext();

        //set up Ads
        mInterstitialAd = new InterstitialAd(context);
        // The ad request is made now so the interstitial has time to load before the result dialog
        // closes. isLoaded is checked at that point.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_classic));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        //reset quiz counters
        numberRight           = 0;
        // startQuiz resets the same counters again. Resetting them here sets the static
        // numberRightnWrong to 0, so onStart does not repost mDelayTask for a new view.
        numberWrong           = 0;
        numberRightnWrong     = 0;
        numberStreak          = 0;
        currentQuestion       = 0;
        totalSeconds          = 0;
        totalScore            = 0;
        allowNext             = 0;
        quizIsComplete        = 0;
        overallScore          = 0;
        lives                 = 0;

        childItems = new ArrayList<BT_item>();

        // The question data is read from a file bundled with the app, and the same name is used as
        // the cache file name that onResume checks.
        dataURL        = "level200-20161215.txt";
        saveAsFileName = dataURL;

        // Copying the asset into the cache before onResume runs lets the cached-file branch there
        // find the file and parse it directly instead of downloading it.
        BT_fileManager.copyAssetToCache("BT_Docs", dataURL);

        // The right, wrong and bonus images start hidden. answerClick fades them after each
        // answer, choosing the French or English bonus image by the lang preference.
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
        txtQuestion  = (TextView) thisScreensView.findViewById(R.id.txtQuestion);
        txtScore     = (TextView) thisScreensView.findViewById(R.id.txtScore);
        txtCorrect   = (TextView) thisScreensView.findViewById(R.id.txtCorrect);
        // Colors come from the hex strings set above, which BT_color turns into color ints.
        txtQuestion.setTextColor(BT_color.getColorFromHexString(quizFontColorQuestions));
        txtScore.setTextColor(BT_color.getColorFromHexString(quizFontColorQuestions));
        txtCorrect.setTextColor(BT_color.getColorFromHexString(quizFontColorQuestions));

        btnAnswer_1 = (Button) thisScreensView.findViewById(R.id.btnAnswer_1);
        btnAnswer_2 = (Button) thisScreensView.findViewById(R.id.btnAnswer_2);
        btnAnswer_3 = (Button) thisScreensView.findViewById(R.id.btnAnswer_3);
        btnAnswer_4 = (Button) thisScreensView.findViewById(R.id.btnAnswer_4);
        // The answer buttons stay hidden until showNextQuestion fills them and shows them.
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
        // All four buttons route to answerClick. It reads the tapped button's text while a quiz
        // runs and its view id once the quiz is complete.
        btnAnswer_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            answerClick(v);
            }
        });
        btnAnswer_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            answerClick(v);
            }
        });
            btnAnswer_3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    answerClick(v);
                }
            });
            btnAnswer_4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    answerClick(v);
                }
            });
        return thisScreensView;
	}
	
	@Override	
	public void onStart() {	
		super.onStart();		
		// onStop drops a pending next question; an answered question that waits for it gets it again.
		if (allowNext < 1 && quizIsComplete < 1 && numberRightnWrong > 0) {
			// quizQuestionDelay is in seconds, so a delay of 2 posts the task after 2000 ms.
			delayHandler.postDelayed(mDelayTask, quizQuestionDelay * 1000);
		}
	}
	
	@Override
	public void onResume() {
	    // The first resume parses the data and starts the countdown. Later resumes skip loading
	    // because didLoadData is true.
	    super.onResume();
	    
	    if (didLoadData == false) {
	    	
	    	// A name of one character or less counts as having no cache file.
	    	if (saveAsFileName.length() > 1) {
    			//use the existing screen data cached previously
                if (BT_fileManager.doesCachedFileExist(saveAsFileName)) {
			    	BT_debugger.showIt(fragmentName + ":onStart using cached screen data");
					String parseData = BT_fileManager.readTextFileFromCache(saveAsFileName);
	                // This branch is taken whenever the copy in onCreateView produced a cache
	                // file. parseScreenData then starts the countdown itself.
	                parseScreenData(parseData);
                }
                //download it: no cache is found (NOTE: this will save it to a file)
                else if (dataURL.length() > 1) {
        	    	BT_debugger.showIt(fragmentName + ":onStart downloading screen data from URL");
	           		// Starts a background download. Parsing happens later in
	           		// downloadScreenDataHandler.
	           		refreshScreenData();
                }
                else {
                	//use the data inside the configuration file
			    	BT_debugger.showIt(fragmentName + ":onStart using data from app's configuration file");
                	// An empty string tells parseScreenData to read childItems from the screen's
                	// own JSON object.
                	parseScreenData("");  	
                }      			
	        }	    	
	    }	    
	    
	    // Players are released in onPause, so they are rebuilt on every resume. The ones that the
	    // first load's countdown has just made are released first.
	    killQuizSounds();
	    setupQuizSounds();
	}

	@Override
	public void onPause() {
		super.onPause();		
		
		BT_debugger.showIt(fragmentName + ":onPause");
        
		// Releases all media players; onResume builds them again.
		killQuizSounds();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();		
		BT_debugger.showIt(fragmentName + ":onStop");
		
		//kill any download threads with manual loops
		if (downloadScreenDataWorker != null) {
			// join can throw InterruptedException, so the loop retries until the worker has ended.
			// run does not read threadRunning, so the wait lasts until the download call inside
			// run returns.
			boolean retry = true;
			downloadScreenDataWorker.setThreadRunning(false);
		    while(retry) {
		        try {
		        	downloadScreenDataWorker.join();
		            retry = false;
		        } catch (Exception e) {
		        	//keep trying to end the thread
		        }
		    }
		}
		
		//shutdown timer
		if (updateCountdownHandler != null) {
			// Removing the pending countdown, tick and next-question tasks keeps them from
			// touching views after the fragment stops. onStart reposts mDelayTask if an answered
			// question was waiting.
			updateCountdownHandler.removeCallbacks(mUpdateCountdownTask);
		}
		if (updateTimeHandler != null) {
			updateTimeHandler.removeCallbacks(mUpdateTimeTask);
		}

		//shutdown timer
		if (delayHandler != null) {
			delayHandler.removeCallbacks(mDelayTask);
		}

		// This call has no effect after onPause, because killQuizSounds skips players that are
		// already null.
		killQuizSounds();
		
	}

   	/**
   	 * Builds questionPool and childItems from a childItems array, taken from the argument when it
   	 * is non-empty and from the screen's own JSON otherwise. On success it clamps the question
   	 * count, marks the data as loaded and starts the countdown. When the array is missing or an
   	 * exception occurs, it hides progress and shows an alert only if no item was added.
   	 */
   	public void parseScreenData(String theJSONString) {

		BT_debugger.showIt(fragmentName + ":parseScreenData");

		//hide controls while the quiz is downloading
		txtScore.setVisibility(View.INVISIBLE);
		txtCorrect.setVisibility(View.INVISIBLE);
		txtQuestion.setVisibility(View.INVISIBLE);
		btnAnswer_1.setVisibility(View.INVISIBLE);
		btnAnswer_2.setVisibility(View.INVISIBLE);
		btnAnswer_3.setVisibility(View.INVISIBLE);
		btnAnswer_4.setVisibility(View.INVISIBLE);
		
		// Each call makes fresh lists, so parsing twice does not duplicate questions.
		questionPool = new ArrayList<BT_item>();
		childItems = new ArrayList<BT_item>();
		
		try {
			JSONArray items = null;

			//use the contained JSON (if any)
			if (theJSONString.length() < 1) {
				if (screenData.getJsonObject().has("childItems")) {
					items = screenData.getJsonObject().getJSONArray("childItems");									
				}
			}
			//use the downloaded JSON
			else {
				// A string that is not a JSON object throws here and goes to the catch below.
				JSONObject raw = new JSONObject(theJSONString);
				if (raw.has("childItems")) {
					items = raw.getJSONArray("childItems");		
				}
			}

			// JSON without a childItems key leaves items null and falls through to the error
			// alert.
			if (items != null) {
							
	 			//loop through all items
				for (int i = 0; i < items.length(); i++) {								
					JSONObject tmpJson = items.getJSONObject(i);							
					BT_item tmpItem = new BT_item();

					if (tmpJson.has("itemId")) {
						tmpItem.setItemId(tmpJson.getString("itemId"));
					}
					if (tmpJson.has("itemType")) {
						tmpItem.setItemType(tmpJson.getString("itemType"));
					}
					// The whole JSON object is kept on the item, because question text, answers,
					// images and question numbers are all read from it later by key.
					tmpItem.setJsonObject(tmpJson);
					
					childItems.add(tmpItem);					
			        // The same BT_item object is placed in both lists.
			        questionPool.add(tmpItem);
				}

				//never ask for more questions than exist
				if (quizNumberOfQuestions < 1) {
					//if the quiz did not specify, use all of the questions
					quizNumberOfQuestions = childItems.size();
				}
				else if (childItems.size() <= quizNumberOfQuestions) {
					//not enough items for what developer wants, use whatever exists
					quizNumberOfQuestions = childItems.size();
				}
	        	
	        	// Reached only when the array existed. By this point quizNumberOfQuestions is
	        	// clamped to the item count: 10 with 200 items stays 10, while 10 with 6 items
	        	// becomes 6. The flag stops onResume from parsing again.
	        	didLoadData = true;

	   			//finally hide progress and show data to the user
	        	hideProgress();
	   			
	   			//start the timer and begin
	   			startCountdown();
	        	
				// Returning here skips the error path below.
				return;						
			}
			else {
				BT_debugger.showIt(fragmentName + ":parseScreenData NO CHILD ITEMS?");
			}
		}	
		catch (Exception e) {
			// Items added before the exception stay in the lists.
			BT_debugger.showIt(fragmentName + ":parseScreenData EXCEPTION " + e.toString());
		}
		
		//finally hide progress
		hideProgress();
		
		//show an error
		if (childItems.size() < 1) {
			// The alert shows only when no item was parsed, for example an empty array or an
			// exception on the first item.
			showAlert(getString(R.string.errorTitle), getString(R.string.errorItems));		
		}
		
	}

   	/**
   	 * Hides the quiz controls, shows progress and starts DownloadScreenDataWorker. The worker's
   	 * handler later either reports an error or parses the data.
   	 */
   	public void refreshScreenData() {
	    BT_debugger.showIt(fragmentName + ":refreshScreenData");

	    //show progress
		showProgress(null, null);
		
		//hide controls while the quiz is downloading
		txtScore.setVisibility(View.INVISIBLE);
		txtCorrect.setVisibility(View.INVISIBLE);
		txtQuestion.setVisibility(View.INVISIBLE);
		btnAnswer_1.setVisibility(View.INVISIBLE);
		btnAnswer_2.setVisibility(View.INVISIBLE);
		btnAnswer_3.setVisibility(View.INVISIBLE);
		btnAnswer_4.setVisibility(View.INVISIBLE);
		
		if (dataURL.length() > 1) {			
			downloadScreenDataWorker = new DownloadScreenDataWorker();						
			downloadScreenDataWorker.setDownloadURL(dataURL);
			downloadScreenDataWorker.setSaveAsFileName(saveAsFileName);
			downloadScreenDataWorker.setThreadRunning(true);					
			downloadScreenDataWorker.start();					
		}
		else {
			BT_debugger.showIt(fragmentName + ":refreshScreenData NO DATA URL for this screen? Not downloading.");
		}
   	}
   	
	/**
	 * Builds players for the correct, incorrect and finished sounds from the BT_Audio asset
	 * folder. Each one is built only when its file name has more than one character and the asset
	 * exists. The reward player is not built here. A failure is logged and leaves that player
	 * null.
	 */
	public void setupQuizSounds() {			
		BT_debugger.showIt(fragmentName + ":setupQuizSounds");
		
		//cache the sound effect files beforehand to avoid noticeable delays
		if (quizSoundEffectFileNameCorrect.length() > 1 && BT_fileManager.doesProjectAssetExist("BT_Audio",quizSoundEffectFileNameCorrect)) {
			try {
				// The descriptor covers the sound's byte range inside the app's asset data, so its
				// offset and length are passed to setDataSource along with it.
				AssetFileDescriptor afd = triviacarquizfree_appDelegate.getApplication().getAssets().openFd("BT_Audio/" + quizSoundEffectFileNameCorrect);
				soundPlayerCorrect = new MediaPlayer();
				soundPlayerCorrect.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());	
				afd.close();
				//load the file without blocking
				soundPlayerCorrect.prepareAsync();
			} catch (Exception e) {
				// handle exceptions
				BT_debugger.showIt(fragmentName + ":EXCEPTION setting up soundPlayerCorrect. Message: " + e.toString());
			}
		}
		if (quizSoundEffectFileNameIncorrect.length() > 1 && BT_fileManager.doesProjectAssetExist("BT_Audio",quizSoundEffectFileNameIncorrect)) {
			try {
				AssetFileDescriptor afd = triviacarquizfree_appDelegate.getApplication().getAssets().openFd("BT_Audio/" + quizSoundEffectFileNameIncorrect);
				soundPlayerIncorrect = new MediaPlayer();
				soundPlayerIncorrect.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());	
				afd.close();
				//load the file without blocking
				soundPlayerIncorrect.prepareAsync();
			} catch (Exception e) {
				// handle exceptions
				BT_debugger.showIt(fragmentName + ":EXCEPTION setting up soundPlayerIncorrect. Message: " + e.toString());
			}
		}
		if (quizSoundEffectFileNameFinished.length() > 1 && BT_fileManager.doesProjectAssetExist("BT_Audio",quizSoundEffectFileNameFinished)) {
			try {
				AssetFileDescriptor afd = triviacarquizfree_appDelegate.getApplication().getAssets().openFd("BT_Audio/" + quizSoundEffectFileNameFinished);
				soundPlayerFinished = new MediaPlayer();
				soundPlayerFinished.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());	
				afd.close();
				//load the file without blocking
				soundPlayerFinished.prepareAsync();
			} catch (Exception e) {
				// handle exceptions
				BT_debugger.showIt(fragmentName + ":EXCEPTION setting up quizSoundEffectFileNameFinished. Message: " + e.toString());
			}
		}
	}
	
	/**
	 * Stops any player still playing, releases it and sets its field to null, so a second call in
	 * a row does nothing. It runs from onResume, onPause, onStop and startCountdown.
	 */
	public void killQuizSounds() {
		BT_debugger.showIt(fragmentName + ":killQuizSounds");
		
		//kill any sounds that may be playing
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
	 * While a quiz runs, a tap is accepted only when allowNext is above 0. It compares the button
	 * text with the correct answer for the current language, updates the counters, score, lives
	 * and streak, plays a sound and animations, advances currentQuestion and schedules the next
	 * question. After the quiz ends, the button's id chooses restart, share or back.
	 */
	public void answerClick(View v) {
		BT_debugger.showIt(fragmentName + ":answerClick");
		
		Button clickedButton = (Button) v;
		
			//quiz is not over
			if (quizIsComplete < 1) {
				
				// The answer is identified by the button's text, so a choice counts as correct
				// whenever its text equals the correct-answer field exactly.
				String selectedAnswer = clickedButton.getText().toString();
				BT_debugger.showIt(fragmentName + ":answerClick The selected answer was: \"" + selectedAnswer + "\"");
				
				//is user allowed to play?
				if (allowNext > 0) {
					
					if (currentQuestion > -1 && childItems.size() > 0) {
						
						// Clearing the gate first means a second tap during the delay is ignored.
						// showNextQuestion sets it back to 1.
						allowNext = 0;
						
						BT_item tmpQuestion = childItems.get(currentQuestion);
						
						//grab a reference to the information specified by the creator that determines which answer is correct
						String lang = getActivity().getSharedPreferences("MyData", context.MODE_PRIVATE).getString("lang", "");
						// Any lang value other than francais, including the empty default, selects
						// the English field, whose key ends in E.
						String correctAnswer;
						if (lang.equals("francais")) {
							correctAnswer = BT_strings.getJsonPropertyValue(tmpQuestion.getJsonObject(), "correctAnswerText", "");
						}
						else {
							correctAnswer = BT_strings.getJsonPropertyValue(tmpQuestion.getJsonObject(), "correctAnswerTextE", "");
						}
						
						//correct answer
						if (selectedAnswer.equals(correctAnswer)) {
							
							numberRight++;
							numberStreak++;
							
							// no more than 10x bonus
							if (numberStreak >= 10) {
								// The cap means a streak of 12 counts as 10, so one answer gives
								// at most 10 times the base points.
								numberStreak = 10;
							}
							
							//reward the user
							if (numberStreak > 2) {
								// With 150 base points, the first and second correct answers in a
								// row add 150 each, the third adds 450, and the tenth and later
								// add 1500 each.
								totalScore += (quizPointsPerAnswer * numberStreak);
							} else {
								totalScore += quizPointsPerAnswer;
							}
							// Null when the asset was missing, the setup failed or the players
							// were released.
							if (soundPlayerCorrect != null) {
								soundPlayerCorrect.start();
								
							}

							// fadeImageOut runs right after fadeImageIn on the same view and
							// leaves it INVISIBLE, so the image is hidden again when the next
							// question appears.
							if (lang.equals("francais")) {
								fadeImageIn(imgRight);
								fadeImageIn(imgBonus);
								fadeImageOut(imgRight);
								fadeImageOut(imgBonus);
							}
							else {
								fadeImageIn(imgRight);
								fadeImageIn(imgBonusE);
								fadeImageOut(imgRight);
								fadeImageOut(imgBonusE);
							}
							
							
						}
						
						//incorrect answer
						else {
							
							if (soundPlayerIncorrect != null) {
								soundPlayerIncorrect.start();
							}
							if (lang.equals("francais")) {
								fadeImageIn(imgWrong);
								fadeImageIn(imgBonusWrong);
								fadeImageOut(imgWrong);
								fadeImageOut(imgBonusWrong);
								
							}
							else {
								fadeImageIn(imgWrong);
								fadeImageIn(imgBonusWrongE);
								fadeImageOut(imgWrong);
								fadeImageOut(imgBonusWrongE);
							}
							
							
							numberWrong++;
							numberStreak = 0;
							
						}									
						
						//update number of questions answered count
						numberRightnWrong = numberRight + numberWrong;

						// After one wrong answer lives is 3. After the fourth it is 0, and
						// showNextQuestion ends the quiz.
						lives = 4 - numberWrong;

						if (lang.equals("francais")) {
							txtScore.setText("Vies: " + lives);
						}
						else {
							txtScore.setText("Lives: " + lives);
						}
						txtScore.setGravity(Gravity.CENTER);
						
						//advance to next question
						currentQuestion++;

						//fall back to the default delay when the configured one is too long
						if (quizQuestionDelay > 10) {
							// A configured delay of 15 becomes 2, while a delay of 10 or less is
							// kept.
							quizQuestionDelay = 2;
						}

						//show the next question after the delay
                        delayHandler.removeCallbacks(mDelayTask);
                        // removeCallbacks runs first so that at most one next-question task is
                        // pending. For a delay of 2 the task runs after 2000 ms.
                        delayHandler.postDelayed(mDelayTask, quizQuestionDelay * 1000);

					}
					
					//error
					else {
						showAlert("Quiz Not Started", "Try using the refresh button on the devices menu?");
					}
				}	
			}
			
			//quiz is over
			else {
				
				//retake the quiz
				if (clickedButton.getId() == R.id.btnAnswer_1) {
					// Restart runs the countdown, which starts a fresh quiz through startQuiz.
					startCountdown();
				}
				
				//post score on social media
				if (clickedButton.getId() == R.id.btnAnswer_2) {
					
					
					// Shares overallScore as plain text through the system chooser.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + overallScore);
					sharingIntent.setType("text/plain");
					startActivity(Intent.createChooser(sharingIntent, "Post your score using ... "));
					
				}
				
				//back button
				else if (clickedButton.getId() == R.id.btnAnswer_3) {
					//return
		        	getActivity().onBackPressed();

				}
			
			}

	}
	
	/**
	 * Refreshes the sound players, hides the quiz controls and posts mUpdateCountdownTask after
	 * 100 ms, and startQuiz follows through updateCountdownHandler. It is the entry point after
	 * parsing, for the Restart menu item and for the retake button.
	 */
	public void startCountdown() {
		BT_debugger.showIt(fragmentName + ":startCountdown");
		
		killQuizSounds();
		setupQuizSounds();
		
		//load the background image
		String tmpImageName = "bt_screen_quiz_bgsmall.png";
		if (triviacarquizfree_appDelegate.rootApp.getRootDevice().getIsLargeDevice()) {
			tmpImageName = "bt_screen_quiz_bglarge.png";
		}
		
		Drawable d = BT_fileManager.getDrawableByName(tmpImageName);
		if (quizImageCornerRadius > 0) {    						
			Bitmap b = ((BitmapDrawable)d).getBitmap();
			b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
			d = new BitmapDrawable(b);
		}
	    
		txtScore.setVisibility(View.INVISIBLE);
		txtCorrect.setVisibility(View.INVISIBLE);
		txtQuestion.setVisibility(View.INVISIBLE);
		btnAnswer_1.setVisibility(View.INVISIBLE);
		btnAnswer_2.setVisibility(View.INVISIBLE);
		btnAnswer_3.setVisibility(View.INVISIBLE);
		btnAnswer_4.setVisibility(View.INVISIBLE);
		
		// Resetting it means the check in mUpdateCountdownTask (0 - 1 <= 3) passes on the first
		// run.
		quizCountdownSeconds = 0;

		//set up the handler and wait for the result
		updateCountdownHandler.removeCallbacks(mUpdateCountdownTask);
		updateCountdownHandler.postDelayed(mUpdateCountdownTask, 100);
		
	}
	
	/**
	 * Picks this level's questions from questionPool by question number and shuffles them. It then
	 * resets every counter and label, starts the tick timer and shows the first question.
	 * allowNext is set to 1 here so the first tap is accepted.
	 */
	public void startQuiz() {
		BT_debugger.showIt(fragmentName + ":startQuiz");
		
		// Removes any other pending countdown task so the quiz is not started twice.
		updateCountdownHandler.removeCallbacks(mUpdateCountdownTask);

    String lang = getActivity().getSharedPreferences("MyData", context.MODE_PRIVATE).getString("lang", "");
    // Level Ln starts at question 10 × (n − 1) + 1; for example, L3 starts at 21. A nickname
    // outside L1 to L20 leaves newFirstQuestion at its previous value, which is 0 for a new
    // fragment.
    itemNickname = BT_strings.getJsonPropertyValue(screenData.getJsonObject(), "itemNickname", "");
    //each level uses ten consecutive question numbers
    if (itemNickname.equals("L1")) {
        newFirstQuestion = 1;
    }
    if (itemNickname.equals("L2")) {
        newFirstQuestion = 11;
    }
    if (itemNickname.equals("L3")) {
        newFirstQuestion = 21;
    }
    if (itemNickname.equals("L4")) {
        newFirstQuestion = 31;
    }
    if (itemNickname.equals("L5")) {
        newFirstQuestion = 41;
    }
    if (itemNickname.equals("L6")) {
        newFirstQuestion = 51;
    }
    if (itemNickname.equals("L7")) {
        newFirstQuestion = 61;
    }
    if (itemNickname.equals("L8")) {
        newFirstQuestion = 71;
    }
    if (itemNickname.equals("L9")) {
        newFirstQuestion = 81;
    }
    if (itemNickname.equals("L10")) {
        newFirstQuestion = 91;
    }
    if (itemNickname.equals("L11")) {
        newFirstQuestion = 101;
    }
    if (itemNickname.equals("L12")) {
        newFirstQuestion = 111;
    }
    if (itemNickname.equals("L13")) {
        newFirstQuestion = 121;
    }
    if (itemNickname.equals("L14")) {
        newFirstQuestion = 131;
    }
    if (itemNickname.equals("L15")) {
        newFirstQuestion = 141;
    }
    if (itemNickname.equals("L16")) {
        newFirstQuestion = 151;
    }
    if (itemNickname.equals("L17")) {
        newFirstQuestion = 161;
    }
    if (itemNickname.equals("L18")) {
        newFirstQuestion = 171;
    }
    if (itemNickname.equals("L19")) {
        newFirstQuestion = 181;
    }
    if (itemNickname.equals("L20")) {
        newFirstQuestion = 191;
    }
    BT_debugger.showIt(fragmentName + " Value of newFirstQuestion is : " + newFirstQuestion);

              if (questionPool.size() > 0) {

            	// Rebuilt from an empty list so a restart does not keep the previous run's
            	// questions.
            	childItems = new ArrayList<BT_item>();

				//pick the questions of this level by their number
				for (int i = 0; i < quizNumberOfQuestions; i++) {
					for (BT_item item : questionPool) {
                        // This local shadows the field of the same name. The match is made on the
                        // question number stored as a string in each item's JSON.
                        String allQuestionsNumber = BT_strings.getJsonPropertyValue(item.getJsonObject(), "allQuestionsNumber", "");
                        // For L3 and 10 questions the loop looks up 21 to 30, taking the first
                        // item with each number. A number with no item is skipped, so the level
                        // can end up with fewer than 10 questions.
                        if (allQuestionsNumber.equals(String.valueOf(newFirstQuestion + i))) {
                            childItems.add(item);

                            break;
                        }
					}
				}
			}
			// Shuffling sets the order in which the picked questions are asked. When questionPool
			// is empty, it shuffles the list kept from before.
			Collections.shuffle(childItems);
		
		//reset quiz counters
		numberRight           = 0;
		numberWrong           = 0;
		numberRightnWrong     = 0;
		numberStreak          = 0;
		totalSeconds          = 0;
		totalScore            = 0;
		currentQuestion       = 0;
		// Set to 1 so the first answer tap is accepted.
		allowNext             = 1;
		quizIsComplete        = 0;
		overallScore          = 0;

		
        txtQuestion.setText("");
        // The label shows a fixed total of 10, whatever the number of questions picked.
        txtCorrect.setText("Question: 1 / 10");
        if (lang.equals("francais")) {
            txtScore.setText("Vies: 4");
        }
        else {
            txtScore.setText("Lives: 4");
        }
		
		txtScore.setVisibility(View.VISIBLE);
		txtCorrect.setVisibility(View.VISIBLE);
		txtQuestion.setVisibility(View.VISIBLE);
		btnAnswer_1.setText("");
		btnAnswer_2.setText("");
		btnAnswer_3.setText("");
		btnAnswer_4.setText("");

        //track start times
        startTime = System.currentTimeMillis();
        // Starts the 100 ms tick loop, which endQuiz and onStop stop.
        updateTimeHandler.removeCallbacks(mUpdateTimeTask);
        updateTimeHandler.postDelayed(mUpdateTimeTask, 100);


        //show the first question
		showNextQuestion();
		
	}
	
	/**
	 * Resets button backgrounds and visibility. It then either shows the question at
	 * currentQuestion, with its text, counter, optional image and four shuffled answers, or calls
	 * endQuiz when the list is used up or four answers were wrong. In both cases it sets allowNext
	 * to 1 at the end.
	 */
	public void showNextQuestion() {
		
		BT_debugger.showIt(fragmentName + ":showNextQuestion Question Number: " + (currentQuestion + 1));
		
		//reset button colors
		btnAnswer_1.setBackgroundResource(R.drawable.royal_blue_button);
		btnAnswer_2.setBackgroundResource(R.drawable.royal_blue_button);
		btnAnswer_3.setBackgroundResource(R.drawable.royal_blue_button);
		btnAnswer_4.setBackgroundResource(R.drawable.royal_blue_button);
		
		txtCorrect.setBackgroundResource(R.drawable.grass_green_button);
		txtScore.setBackgroundResource(R.drawable.grass_green_button);
		
		
		//make sure buttons are visible
			btnAnswer_1.setVisibility(View.VISIBLE);
			// The buttons are made visible even when the quiz is about to end; endQuiz then hides
			// them again through showFinishedOptions.
			btnAnswer_2.setVisibility(View.VISIBLE);
			btnAnswer_3.setVisibility(View.VISIBLE);
			btnAnswer_4.setVisibility(View.VISIBLE);
		
		//the quiz is still running
		if (currentQuestion < childItems.size() && numberWrong != 4) {//enough questions and lives left to continue
			
			// This branch runs while currentQuestion is below the list size and numberWrong is not
			// 4. A fourth wrong answer at question 5, for example, ends the quiz there.
			slideButtons();
			slideQuestion();
			
			BT_item nextQuestion = childItems.get(currentQuestion);
			
			//grab the correct fields
			String questionText;
			// The French fields have no suffix and the English fields end in E. Any lang other
			// than francais reads the English ones.
			String lang = getActivity().getSharedPreferences("MyData", context.MODE_PRIVATE).getString("lang", "");
			if (lang.equals("francais")) {
				questionText = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "questionText", "");
			}
			else {
				questionText = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "questionTextE", "");
			}
			txtQuestion.setText(questionText);
			
			BT_debugger.showIt(fragmentName + ":showNextQuestion. \"" + questionText + "\"");

            // roundQuestion shadows the field of the same name and is used here only for the log
            // line.
            String roundQuestion = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "roundQuestion", "");

            // The number shown is the answers given plus one, so after 4 answers it reads
            // Question: 5 / 10.
            txtCorrect.setText("Question: " + (numberRightnWrong + 1) + " / 10");
            txtCorrect.setGravity(Gravity.CENTER);

            BT_debugger.showIt(fragmentName + ":showNextQuestion. \"" + roundQuestion + "\"");

			//set the image
			String tmpImageFileName = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageNameSmallDevice", "");
			String tmpImageURL = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageURLSmallDevice", "");
			// Large devices read the large-device image keys instead.
			if (triviacarquizfree_appDelegate.rootApp.getRootDevice().getIsLargeDevice()) {
				tmpImageFileName = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageNameLargeDevice", "");
				tmpImageURL = BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "imageURLLargeDevice", "");
			}
			
			//this item uses an image
			if (tmpImageFileName.length() > 1 || tmpImageURL.length() > 1) {
			
				//this image exists in the /drawables directory
		        if (tmpImageFileName.length() > 1) {
		    		// A file name takes precedence over a URL when both are set.
		    		BT_debugger.showIt(fragmentName + ":showNextQuestion. Setting image from /drawables directory: \"" + tmpImageFileName + "\"");

			        Drawable d = BT_fileManager.getDrawableByName(tmpImageFileName);
			        //round the corners if necessary
			        if (quizImageCornerRadius > 0) {    						
			        	// The cast expects a BitmapDrawable, and the rounded copy replaces the
			        	// original.
			        	Bitmap b = ((BitmapDrawable)d).getBitmap();
			        	b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
			        	d = new BitmapDrawable(b);
			        }
					imgQuestion.setImageDrawable(d);
					imgQuestion.setAlpha(0);
					imgQuestion.setVisibility(View.INVISIBLE);


		        }
		        
				//image exists as a URL: first check if it has been downloaded
		        else if (tmpImageURL.length() > 1) {

		            //see if a file with this name exists
		            String useImageName = BT_strings.getSaveAsFileNameFromURL(tmpImageURL);
		            // The cache file name is derived from the URL, so a later visit to the same
		            // question reads the saved copy.
		            if (BT_fileManager.doesCachedFileExist(useImageName)) {
		        		BT_debugger.showIt(fragmentName + ":showNextQuestion. Using cached image previously downloaded from: \"" + tmpImageURL + "\"");
		        		
	        			Drawable d = BT_fileManager.getDrawableFromCache(useImageName);
				        //round the corners if necessary
				        if (quizImageCornerRadius > 0) {    						
				        	Bitmap b = ((BitmapDrawable)d).getBitmap();
				        	b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
				        	d = new BitmapDrawable(b);
				        }
        				imgQuestion.setImageDrawable(d);
						imgQuestion.setAlpha(0);
						imgQuestion.setVisibility(View.INVISIBLE);
	        			
		            }
		            //download it, this will save it to the internal file cache
		            else {						
		        		// Downloads on a worker thread and saves under useImageName, so the cached
		        		// branch above is used next time. The image is set back on the UI thread,
		        		// and a failed download (null) leaves none.
		        		BT_debugger.showIt(fragmentName + ":showNextQuestion. Downloading image from: \"" + tmpImageURL + "\"");
		        		
						BT_downloader objDownloader = new BT_downloader(tmpImageURL);
						objDownloader.setSaveAsFileName(useImageName);
						// The download runs off the UI thread. objDownloader is effectively final,
						// which lets the anonymous thread use it.
						new Thread() { public void run() {
						final Drawable downloaded = objDownloader.downloadDrawable();
						// Views may only be changed on the UI thread, so the result is posted to
						// imgQuestion.
						imgQuestion.post(new Runnable() { public void run() {
        				Drawable d = downloaded;
				        //round the corners if necessary
				        if (quizImageCornerRadius > 0 && d != null) {    						
				        	Bitmap b = ((BitmapDrawable)d).getBitmap();
				        	b = BT_viewUtilities.getRoundedImage(b, quizImageCornerRadius);
				        	d = new BitmapDrawable(b);
				        }
						imgQuestion.setImageDrawable(d);
						imgQuestion.setAlpha(0);
						imgQuestion.setVisibility(View.INVISIBLE);
						}});
						}}.start();

		            }
		        
		        }
			
			}//end if this item has an image
			
			else {
				BT_debugger.showIt(fragmentName + ":showNextQuestion. Question number " + (currentQuestion + 1) + " does not use an image");
			}
			
			//set up the answers in random order
			ArrayList<String> answers = new ArrayList<String>();
			// The answers are collected as three wrong texts plus the correct text, then shuffled
			// so the correct one lands on a random button.
			if (lang.equals("francais")) {
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText1", ""));
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText2", ""));
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText3", ""));
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "correctAnswerText", ""));
			}
			else {
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText1E", ""));
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText2E", ""));
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "incorrectText3E", ""));
				answers.add(BT_strings.getJsonPropertyValue(nextQuestion.getJsonObject(), "correctAnswerTextE", ""));
			}

			Collections.shuffle(answers);

			// The list holds exactly four answers, so indexes 0 to 3 exist.
			btnAnswer_1.setText(answers.get(0));
			btnAnswer_2.setText(answers.get(1));
			btnAnswer_3.setText(answers.get(2));
			btnAnswer_4.setText(answers.get(3));
			
		}
		
		//the quiz is over
		else {
			endQuiz();
		}
		
		// This also runs after endQuiz, but answerClick checks quizIsComplete first, so taps then
		// act as end-of-quiz actions.
		allowNext = 1;//player can advance

		
	}
	
	/**
	 * Marks the quiz complete, stops the timer and records the unlock flag and best score for the
	 * level. It then builds the result title and message in the chosen language and shows a
	 * dialog. The dialog's button shows the interstitial ad if it has loaded and then loads
	 * another screen.
	 */
	public void endQuiz()
	{
		BT_debugger.showIt(fragmentName + ":endQuiz");
		
		//quiz is over
		quizIsComplete = 1;
		currentQuestion = 0;
		
		//reset text
		txtQuestion.setText("");

        //stop the timer, with the tick that mDelayTask queued just before this call
        updateTimeHandler.removeCallbacks(mUpdateTimeTask);
        // removeMessages(0) drops the tick message that mDelayTask sent just before calling
        // showNextQuestion, which would otherwise re-arm the timer.
        updateTimeHandler.removeMessages(0);

        //unlock the level when enough answers were correct
        if (numberRight > 6) {

            // More than 6 means at least 7 correct. The level's nickname is stored as unlocked in
            // MyData, the same preferences file that holds the lang setting.
            SharedPreferences splevellock = getActivity().getSharedPreferences("MyData", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = splevellock.edit();
            editor.putString(itemNickname, "unlocked");
            editor.commit();

        }
            SharedPreferences spNEWlevelscore = getActivity().getSharedPreferences("MyScoreData", context.MODE_PRIVATE);
            // The best score per level is the highest numberRight stored under the nickname in
            // MyScoreData, and 0 when none was saved. A stored 7 is replaced by 8 but not by
            // another 7.
            int levelscore = spNEWlevelscore.getInt(itemNickname, 0);

            // check whether player's score for current level is better than the score saved
            if (numberRight > levelscore) {
                // if so, we have high score. Let's update!
                SharedPreferences.Editor editor = spNEWlevelscore.edit();
                editor.putInt(itemNickname, numberRight);
                editor.commit();

            }

        // Here, unlike in the other methods, only the exact values francais and english select a
        // text. Any other lang leaves the message and title unset.
        String lang = getActivity().getSharedPreferences("MyData", context.MODE_PRIVATE).getString("lang", "");
        String message = "";
        // Later checks overwrite earlier ones, so the L20 message replaces the ordinary success
        // message. With ten questions, four wrong answers leave at most 6 right, so the failure
        // and success texts do not both apply.
        if (numberWrong == 4 && lang.equals("francais")) {
            message = "Malheureusement vous avez seulement 4 vies pour franchir les 10 questions! R\u00e9essayez!";
        }
        if (numberWrong == 4 && lang.equals("english")) {
            message = "Unfortunately you only have 4 lives to complete the 10 questions and unlock the next level. Try again!";
        }
        if (numberRight > 6 &&  lang.equals("francais")) {
            message = "Excellent! Votre r\u00e9sultat: " + numberRight + " / " + numberRightnWrong + ".\n\nVous avez maintenant acc\u00e8s au prochain niveau!" + "\n\nBien jou\u00e9!";
        }
        if (numberRight > 6 && lang.equals("english")) {
            message = "Congratulations you have scored: " + numberRight + " / " + numberRightnWrong + ".\n\nYou have unlocked the next level. Well done!";
        }
        if (numberRight > 6 &&  lang.equals("francais") && itemNickname.equals("L20")) {
            message = "Excellent! Votre r\u00e9sultat: " + numberRight + " / " + numberRightnWrong + ".\n\nF\u00e9licitations! Vous venez de terminer tous les niveaux! Revenez pour de nouveaux niveaux!";
        }
        if (numberRight > 6 && lang.equals("english") && itemNickname.equals("L20")) {
            message = "Congratulations you have scored: " + numberRight + " / " + numberRightnWrong + ".\n\nYou just completed all levels!" + "\n\nKeep coming back as new levels will be added!";
        }

        // The quiz controls are hidden before the dialog appears.
        showFinishedOptions();

        // The dialog uses a custom layout with a title, a message and one button.
        View v = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);

        AlertDialog.Builder adbuilder = new AlertDialog.Builder(getActivity());
        // The dialog is not cancelable, so its button is the only way out.
        adbuilder.setCancelable(false);
        adbuilder.setView(v);

        titleText = (TextView) v.findViewById(R.id.title);
        messageText = (TextView) v.findViewById(R.id.message);
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);

        if (numberWrong == 4 && lang.equals("francais")) {
            titleText.setText("Niveau \u00e9chou\u00e9");
        }
        if (numberWrong == 4 && lang.equals("english")) {
            titleText.setText("Level Not Completed");
        }
        if (numberRight > 6 && lang.equals("francais")) {
            titleText.setText("Niveau compl\u00e9t\u00e9");
        }
        if (numberRight > 6 && lang.equals("english")) {
            titleText.setText("Level Complete");
        }

        String tmpResults = "\n";
        tmpResults += message;
        tmpResults += "\n";

        // The message is padded with a newline above and below.
        messageText.setText(tmpResults);

        final AlertDialog ad1 = adbuilder.create();
        ad1.show();

        // The listener is set after show, on the button inside the dialog's view. Closing the
        // dialog shows the interstitial if it has loaded, then opens the screen with the fixed
        // item id below.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // take some action
                if (R.id.btn_cancel == v.getId()) {
                    ad1.cancel();

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                    // The target screen is looked up by this fixed item id in the root app's data.
                    BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemId("C77A35CAA682BF904929970");

                    //load the new screen to get linked objectId
                    loadScreenObject(null, tapScreenLoadObject);

                    //for debugging
                    BT_debugger.showIt(fragmentName + ": nextScreenObject");

                }

                else {
                    BT_item tapScreenLoadObject = triviacarquizfree_appDelegate.rootApp.getScreenDataByItemId("C77A35CAA682BF904929970");

                    //load the new screen to get linked objectId
                    loadScreenObject(null, tapScreenLoadObject);

                    //for debugging
                    BT_debugger.showIt(fragmentName + ": nextScreenObject");
                }
            }});



    }
	
	/**
	 * Hides every quiz control, including the answer buttons.
	 */
	public void showFinishedOptions() {
		BT_debugger.showIt(fragmentName + ":showFinishedOptions");
		
		txtScore.setVisibility(View.INVISIBLE);
		txtCorrect.setVisibility(View.INVISIBLE);
		txtQuestion.setVisibility(View.INVISIBLE);
		btnAnswer_1.setVisibility(View.INVISIBLE);
		btnAnswer_2.setVisibility(View.INVISIBLE);
		btnAnswer_3.setVisibility(View.INVISIBLE);
		btnAnswer_4.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Fades the view from transparent to opaque over 1200 ms. Exceptions are caught here, so an
	 * animation error does not reach the caller.
	 */
	public void fadeImageIn(ImageView theImageView)	{
		
		BT_debugger.showIt(fragmentName + ":fadeImageIn");
		
		try {
			//animate the bonus/whatever image into view
	    	theImageView.setVisibility(View.INVISIBLE);
	    	
	    	Animation animation = new AlphaAnimation(0.0f, 1.0f);//fade in
	    	animation.setDuration(1200);
	    	theImageView.startAnimation(animation);
	    	theImageView.setVisibility(View.VISIBLE);
		}
		catch (Exception e) {

		}
	}
	
	/**
	 * Runs the opposite fade over 1200 ms and leaves the view INVISIBLE once the animation is set.
	 */
	public void fadeImageOut(ImageView theImageView)	{
		
		BT_debugger.showIt(fragmentName + ":fadeImageOut");
		
		try {
			//animate the bonus/whatever image out of view
			theImageView.setVisibility(View.VISIBLE);
			
	    	Animation animation = new AlphaAnimation(1.0F, 0.0F);//fade out
	    	animation.setDuration(1200);
	    	theImageView.startAnimation(animation);
	    	theImageView.setVisibility(View.INVISIBLE);
		}
		catch (Exception e) {

		}
	}
	
    /**
     * Slides buttons 1 and 3 in from the left and buttons 2 and 4 from the right, each across one
     * parent width in 500 ms.
     */
    public void slideButtons() {
	    
	    BT_debugger.showIt(fragmentName + ":slideButtons");

	    try {
	    	
	    	btnAnswer_1.setVisibility(View.VISIBLE);
	    	btnAnswer_2.setVisibility(View.VISIBLE);
	    	btnAnswer_3.setVisibility(View.VISIBLE);
	    	btnAnswer_4.setVisibility(View.VISIBLE);
	    	
			// A value of -1.0 relative to the parent starts the button one full parent width to
			// the left; 1.0 starts it one width to the right.
			TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);//slide in from the left
			animation1.setDuration(500);
			TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);//slide in from the right
			animation2.setDuration(500);
			TranslateAnimation animation3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);//slide in from the left
			animation3.setDuration(500);
			TranslateAnimation animation4 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);//slide in from the right
			animation4.setDuration(500);
				
			btnAnswer_1.startAnimation(animation1);
			btnAnswer_2.startAnimation(animation2);
			btnAnswer_3.startAnimation(animation3);
			btnAnswer_4.startAnimation(animation4);
						
		
	    } catch (Exception e) {
	  
	    }
    }
	
    /**
     * Fades the question text in over 500 ms each time a question is shown.
     */
    public void slideQuestion() {
	    
	    BT_debugger.showIt(fragmentName + ":slideQuestion");

	    try {
	    	
	    	txtQuestion.setVisibility(View.VISIBLE);
	    	
	    	Animation fadeIn = new AlphaAnimation(0, 1);
	    	fadeIn.setDuration(500);
	    	txtQuestion.startAnimation(fadeIn);
	
	    } catch (Exception e) {
	    
	    }
    }
	
    /**
     * Adds Quit (id 1) and Restart (id 2) to the options menu, shown as actions when there is
     * room.
     */
    @Override	
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	
		//for debugging
		BT_debugger.showIt(fragmentName + ":onCreateOptionsMenu JSON itemId: \"" + screenItemId + "\"");

	    MenuItem menuItem;	    

		menuItem = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.quit));
		menuItem.setIcon(BT_fileManager.getDrawableByName("bt_stop.png"));
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menuItem = menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.restart));
        menuItem.setIcon(BT_fileManager.getDrawableByName("bt_play.png"));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

    	super.onCreateOptionsMenu(menu, inflater);

	}
    
    @Override	
    public boolean onOptionsItemSelected(MenuItem item) {
	    
	    //for debugging
	    BT_debugger.showIt(fragmentName + ":onOptionsItemSelected JSON itemId: \"" + screenItemId + "\" Selected Item's Id: " + item.getItemId());
	    
	    // Quit pops this fragment only when the back stack holds an entry. Restart reruns the
	    // countdown, which picks the same level's questions again in a new order. Other ids go to
	    // the superclass.
	    switch (item.getItemId()) 
	    {
		    case 1:							    
    			//go back (pull current view/fragment off the stack and destroy it)
    			FragmentManager fm = getActivity().getFragmentManager();
    			// With an empty back stack nothing is closed and only a log line is written.
    			if (fm.getBackStackEntryCount() > 0) {
    				fm.popBackStackImmediate();
    			}
    			else {
    		    	BT_debugger.showIt(fragmentName + ":onClick fragment not on back stack, not closing");
    			}
    			break;
            case 2:
                startCountdown();
                break;
		    default:
		    	return super.onOptionsItemSelected(item);
	    }

	    return true;

    }
	
}
