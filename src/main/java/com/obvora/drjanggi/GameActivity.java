/*
 * Hosts the Janggi game on an OpenGL surface and runs the services around it: banner and
 * interstitial ads, Play Games sign-in, achievements and leaderboard, Firestore save sync, and
 * online matchmaking over the Firebase Realtime Database. A Handler tick (CheckAd, first after 2
 * s, then every 300 ms) refreshes curTime, sends pings, checks disconnect timeouts and ad
 * visibility, and pops one command code from Method_Call_Stack so other code can request UI or
 * network work on the main thread. Matchmaking runs startQuickOnlineGame, then searchRoom, then
 * either FirebaseJoinRoom (claims a Waiting entry by transaction) or FirebaseCreateRoom (publishes
 * one), ending with listeners on a Gaming room. Messages are comma-separated strings written to
 * the peer's ToCreator or ToJoiner node and fed into receive_messageQueue; leaveRoom tears the
 * room state down and must clear room before another search can start.
 */
package com.obvora.drjanggi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.obvora.drjanggi.tool.CommandQueue;
import com.obvora.drjanggi.tool.IntStack;
import com.obvora.drjanggi.tool.RatingAndImageUtils;
import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends GLGame
{
	/**
	 * Own protocol version: sent three times in the start message, compared with the opponent's
	 * copy on receipt, and compared with the remote-config value before matchmaking.
	 */
	public static int verCode = 90;
	/**
	 * Holds verCode until remote config returns iAppVersion, so the version gate in
	 * startQuickOnlineGame passes until a fetch reports a higher number.
	 */
	private int iFBAppVersion = verCode;

	private FirebaseFirestore db;
	private FirebaseDatabase database;
	
	/**
	 * mListenerRoom watches the room's Live node and mListenerMessage reads incoming messages;
	 * both are attached in the create and join paths and detached in leaveRoom, so they must be
	 * the same instances both times.
	 */
	ValueEventListener mListenerRoom;
	ChildEventListener mListenerMessage;
	ValueEventListener mListenerTimeOffset, mListenerConnected;
	
	/**
	 * Incoming peer messages are pushed here by onRealTimeMessageReceived and onOpponentLeft for
	 * the game screens to consume; outgoing start data is built into send_messageQueue and sent by
	 * broadcastStart.
	 */
	public static final CommandQueue receive_messageQueue = new CommandQueue(true);
	public static final CommandQueue send_messageQueue = new CommandQueue(false);
	
	// CheckAd()에서 Method_Call_Stack을 통해 처리되는 명령 목록
	public static final int SEND_MESSAGE 		= 3;
	public static final int QUICK_MATCH 		= 4;	
	public static final int OUT_ROOM 		    = 5;
	public static final int SHOW_LEADER_BOARD 	= 7;

	public static final int UPLOAD_DATA 		= 10;
	public static final int LOAD_DATA 			= 11;
	
	public static final int GOOGLE_LOGIN 		= 12;
	public static final int GOOGLE_LOGOUT		= 13;
	
	public static final int SUBMIT_RATING				= 14;
	public static final int ERROR_NEW_VERSION			= 15;
	public static final int ERROR_OLD_VERSION		 	= 16;
	public static final int VIEW_ACHIEVEMENT			= 20;
	public static final int CONNECT_ERROR_GAME_CANCEL	= 22;
	public static final int ACHIEVMENT_WIN_INCREMENT 	= 23;
	public static final int SHOW_INNTERSTITIAL 			= 24;
	public static final int ADD_ADVIEW 					= 25;
	public static final int ACHIEVMENT_CHECK_AND_CHECKMATE= 26;
	public static final int CHANNEL_CONNECT 			= 28;
	public static final int MY_PICTURE_DOWNLOAD 		= 29;
	public static final int GOOGLE_FRIENDS_PICTURE_DOWNLOAD = 30;
	public static final int FIGHT_RECORD_LOAD			= 32;
	public static final int SHOW_MENU_POPUP 			= 33;
	public static final int OUT_ROOM_AND_GO_FIGHT_RECORD = 34;
	
	/**
	 * Command codes pushed from elsewhere and consumed one per CheckAd tick under a lock on this
	 * stack, so a burst of N commands takes about N × 300 ms to drain.
	 */
	public static final IntStack Method_Call_Stack = new IntStack();
	public static final int NONE 					= -1;

	public static boolean isStartQuickGame;

	public static boolean isKorean;

	public static final int DEF_MAX_RATING = 4000;
	
	private MainGameScreen mygame = null;
	private Handler handle = null;
	private Runnable r = null;
	private AdView gadView = null;
	boolean firstTimeCreate = true;
	
	private InterstitialAd interstitial = null;
	private boolean bAdmobAttached = false;
	private boolean bOut = false;
	/**
	 * Countdown in roughly seconds while the app is in the background during online play: CheckAd
	 * subtracts 0.3 per 300 ms tick, so a value of 30 runs out after about 100 ticks, which is 30
	 * s.
	 */
	public static float onPauseTimer;
	public static long lastOnStopTime;
	public static boolean isGameLost = false;
	
	private boolean bCreator = false;
	private boolean bDisconnectedOnGame = false;
	boolean mMultiPlayer = false;
	/**
	 * Server clock offset in milliseconds from .info/serverTimeOffset, added to curTime wherever
	 * server time is needed (room timestamp, matchmaking hour).
	 */
	private int iBiasedTime = 0;
	private int iRetryCount = 0;
	/**
	 * Reused for every sendMessage call; it is cleared first so each update writes exactly one
	 * child.
	 */
	Map<String, Object> post = new HashMap<>();
	
	private long lastPingSentTime;
	private long lastInterRequestTime;
	private long lastshowInterstitialTime;
	private long lastPingReceivedTime;
	private long lastAutoMatchCreateTime;
	
	public static boolean isGameTimeUpdate;

	public static boolean isGaming;
	
	/**
	 * Refreshed at the start of each CheckAd tick; every other method reads it as "now", so their
	 * timestamps lag real time by up to one tick.
	 */
	private long curTime = System.currentTimeMillis();
	private boolean isAdLoad = false;
	public static boolean bSignedIn = false;

	/**
	 * Keys of the last two Gaming rooms this client used; leaveRoom and startQuickOnlineGame
	 * delete both so abandoned rooms do not stay in the database.
	 */
	private String strLastGamingRoom = null;
	private String strLastLastRoom = null;

	public static Activity myActivity = null;
	private FirebaseAnalytics mFirebaseAnalytics;
	
	private AchievementsClient mAchievementsClient = null;
	private LeaderboardsClient mLeaderboardsClient = null;

	/**
	 * Per-room message counter used as the child key of each sent message; reset to 0 when a room
	 * is created or joined.
	 */
	private int iSendCount = 0;
	private Runnable rRetry;
	private int iInterRetry;
	
	public static int All_MyRankScore;
	public static String All_MyRank = "";
	
	public static PlayerRecord mSaveGame = new PlayerRecord();
	public static boolean mAlreadyLoadedState = false;
	private long CloudeDataRefreshTimer;
	/**
	 * 0 for random matching, 100 to 999 for a friendly channel entered by the user; searchRoom
	 * only pairs entries with the same channel.
	 */
	private int iChannel = 0;
	private DatabaseReference room = null;
	private DatabaseReference roomWait = null;
	public static int[] check_count;
	public static int[] checkmate_count;
	public static boolean isfriendlyMatch;
	public static boolean bDebug;
	public static String myID = "";
	public static String myName = "Player";

	FirebaseRemoteConfig mFirebaseRemoteConfig;
	public static boolean isLogin;
	static final String TAG = "GameActivity";

	public static boolean isRemove;
	
	private void LoadObject()
	{
		// The first surface creation loads assets; later ones call reload, since a recreated GL
		// surface needs its assets set up again.
		if( firstTimeCreate)
		{
			GameAssets.load(this);
			firstTimeCreate = false;
		} 
		else GameAssets.reload(this);
	}

	private void addAdView()
	{
		// Attaches the banner at most once, and only on the main or fight-record scene after an ad
		// has loaded and the layout exists; CheckAd calls this every tick, so a skipped call is
		// retried 300 ms later.
		if( bAdmobAttached) return;

		if( BaseScene.NOW_SCENE != BaseScene.DEF_SCENE_MAIN
				&& BaseScene.NOW_SCENE != BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW)
			return;

		if( !isAdLoad) return;
		if( gadView == null) return;
		
		if( frameLayout == null) return;
		
		// Add the AdView to the view hierarchy.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
				(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT
				);
		frameLayout.addView(gadView, params);
		gadView.setVisibility(View.VISIBLE);
		bAdmobAttached = true;
	}

	private void createAdmobView()
	{
		// The banner is created only after MobileAds initialization completes; isAdLoad flips on
		// the first loaded ad, which is what lets addAdView attach it.
		this.gadView = new AdView(this);
		gadView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
		gadView.setAdSize(getAdSize());

		gadView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded() {
				isAdLoad = true;
			}
		});

		gadView.setVisibility(View.VISIBLE);

		AdRequest adRequest = new AdRequest.Builder().build();
		gadView.loadAd(adRequest);
		// Drops any old interstitial so requestNewInterstitial, which only loads when the field is
		// null, starts a fresh load.
		interstitial = null;
		requestNewInterstitial();
	}

	private void dialogReset()
	{
		AlertDialog.Builder alert_confirm = makeDialog();
		// Shows how many resets remain out of 5, e.g. iReset 2 gives 3.
		String strOK = getString(R.string.AreYouSureToReset)
				+ "\n" + (5 - mSaveGame.iReset)
				+ getString(R.string.TimesLeft);

		alert_confirm.setMessage(strOK).setCancelable(true).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
						// The reset only happens when signed in, under 5 resets used, and after
						// cloud data has loaded, so a reset cannot be overwritten by a later cloud
						// load; the reset record is uploaded and the player view reloaded from it.
						if (isSignedIn())
						{
							if( mSaveGame.iReset < 5)
							{
								if( mAlreadyLoadedState)
								{
									mSaveGame.reset();
									saveToCloud();
									GameState.Player.Load_Data();
								}
							}
						}
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
				return;
			}
		});
		AlertDialog alert = alert_confirm.create();
		alert.setTitle(getString(R.string.ResetStats));
		alert.show();
	}
	
	private void error_new_version_Dialog()
	{
		AlertDialog.Builder builder1 = makeDialog();
		String strMessage = getResources().getString(R.string.MatchHasBeenCanceledBecauseOpponentHasOldVersion);
		String strOK = getResources().getString(R.string.OK);

		builder1.setMessage(strMessage).setCancelable(false).setPositiveButton(strOK,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The opponent runs an older version: leave the room and return to the
						// main scene when the user confirms.
						leaveRoom();
						MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);
					}
				});		
		builder1.show();
	}

	private void error_old_version_Dialog()
	{
		AlertDialog.Builder builder1 = makeDialog();
		String strMessage = getResources().getString(R.string.MatchHasBeenCanceledBecauseYouHaveOldVersion);
		
		String strOK = getResources().getString(R.string.OK);
		builder1.setMessage(strMessage).setCancelable(false).setPositiveButton(strOK,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// This client is the older one: after leaving the room it opens the store
						// page for this package.
						leaveRoom();
						MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + getPackageName()));
						startActivity(intent);
					}
				});		
		builder1.show();
	}

	private AdSize getAdSize()
	{
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		// Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at
		// density 2.75 gives 392 dp.
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	// 레이팅을 매칭용 등급(0~17)으로 바꾼다.
	private int iGetRatingClass(int iRating)
	{
		// Worked values: 1250 gives 0, 1450 gives (150/50)=3, 1899 gives 11, 1900 gives 12, 2350
		// gives 16, 2400 and above give 17, so classes run 0 to 17 with finer steps below 1900.
		if( iRating < 1300) return 0;
		if( iRating < 1900) return (iRating - 1300) / 50;
		if( iRating < 2400) return (iRating - 1900) / 100 + 12;
		return 17;
	}
	
	private void initAds()
	{
		iInterRetry = 0;
		bAdmobAttached = false;
		// Backdates the last interstitial time by 120 s, so with the 150 s gap in showInterstitial
		// the first interstitial can show about 30 s after the activity is created.
		lastshowInterstitialTime = curTime - 120000L;
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				createAdmobView();
			}
		});
	}

	private void inputDialog()
	{
		Resources resources = getResources();
		String title = resources.getString(R.string.Pleaseenterthechannelnumber);
		String msg = resources.getString(R.string.Pleaseenteranumberbetween);
		String ok = resources.getString(R.string.OK);
		String cancel = resources.getString(R.string.Cancel);
		final String strErr = resources.getString(R.string.Incorrectinformationthathasbeeninput);

		final EditText input = new EditText(this);
		AlertDialog.Builder alert = makeDialog();
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setView(input);
		input.setInputType( InputType.TYPE_CLASS_NUMBER);

		alert.setPositiveButton(ok,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				String strInput = input.getText().toString();
				// Accepts exactly three digits in 100..999; input such as 099 passes the length
				// check but parses to 99 and falls through to the error toast.
				if(strInput.length() == 3)
				{
					int iChannel = Integer.parseInt(strInput);
					if( iChannel > 99 && iChannel < 1000)
					{
						startQuickOnlineGame(Integer.parseInt(strInput));
						return;
					}
				}
				Toast.makeText(getApplicationContext(), strErr, Toast.LENGTH_LONG).show();
			}
		});

		alert.setNegativeButton(cancel,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		final AlertDialog alertDialog = alert.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener(){
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mgr != null)
				{
					mgr.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
		alertDialog.show();
	}

	private boolean isSignedIn() {
		return bSignedIn;
	}

	private void leaveRoom()
	{
		if( bDebug) Log.e(TAG, "leaveRoom");

		// Clears every trace of a match: screen-on flag, multiplayer flag, the Waiting entry, room
		// listeners (on the node matching this side's role), the room itself and the two
		// remembered Gaming rooms, then the pause countdown and searching flag.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mMultiPlayer = false;

		if( roomWait != null)
		{
			roomWait.removeValue();
			roomWait = null;
		}

		if(room != null)
		{
			// The listeners are removed before room.removeValue, so this client's own deletion of
			// Live does not fire mListenerRoom and trigger onOpponentLeft.
			room.child("Live").removeEventListener( mListenerRoom);
			if( bCreator) room.child("ToCreator").removeEventListener(mListenerMessage);
			else room.child("ToJoiner").removeEventListener( mListenerMessage);

			if( bDebug) Log.e(TAG, "leavingRoom");
			room.removeValue();
			room = null;
		}

		try
		{
			// Each delete is wrapped on its own so a failure on the older room does not stop the
			// newer one from being removed.
			if(strLastLastRoom != null) database.getReference("Gaming/" + strLastLastRoom).removeValue();
		}
		catch (Exception e) {
			if( bDebug) Log.e(TAG, "Exception on delete LastPlayRoom.");
		}
		
		try
		{
			if(strLastGamingRoom != null) database.getReference("Gaming/" + strLastGamingRoom).removeValue();
		}
		catch (Exception e) {
			if( bDebug) Log.e(TAG, "Exception on delete LastPlayRoom.");
		}
		
		onPauseTimer = 0;
		isStartQuickGame = false;
	}

	private OnSuccessListener<AnnotatedData<LeaderboardScore>> mPlayerScoreResultCallback =
			new OnSuccessListener<AnnotatedData<LeaderboardScore>>()
			{
				@Override
				public void onSuccess(
						AnnotatedData<LeaderboardScore> scoreAnnotatedData) {
					// Only the signed-in player's own entry is used: it fills All_MyRank with a
					// localized rank label (empty when the rank is not positive) and
					// All_MyRankScore with the raw score.
					LeaderboardScore score = scoreAnnotatedData.get();
					if (score == null) return;

					// 내 자신의 아이디를 식별한다.
					if( score.getScoreHolder().getPlayerId().equalsIgnoreCase(myID))
					{
						Resources resources = getResources();
						if( resources == null) return;
						if( score.getRank() > 0)
							All_MyRank = resources.getString(R.string.TotalRank) + " "
									+ (int) score.getRank();
						else All_MyRank = "";
						All_MyRankScore = (int) score.getRawScore();
					}
				}
			};

	private void onConnected()
	{
		// Runs after sign-in is confirmed: creates the Play Games clients, then on a successful
		// player lookup stores name and id, starts the cloud load and rank lookup, and records the
		// login preference.
		mAchievementsClient = PlayGames.getAchievementsClient(this);
		mLeaderboardsClient = PlayGames.getLeaderboardsClient(this);

		PlayGames.getPlayersClient(this).getCurrentPlayer()
				.addOnCompleteListener(task -> {
					if( task.isSuccessful())
					{
						Player player = task.getResult();
						if (player != null) {
							bSignedIn = true;
							myName = player.getDisplayName();
							myID = player.getPlayerId();
							GameAssets.gpMe.setData(myName, myID, player.getIconImageUri());
							loadFromCloud();
							mLeaderboardsClient.loadCurrentPlayerLeaderboardScore(
									getString(R.string.leaderboard_janggi),
									LeaderboardVariant.TIME_SPAN_ALL_TIME,
									LeaderboardVariant.COLLECTION_PUBLIC)
									.addOnSuccessListener(mPlayerScoreResultCallback);
							isLogin = true;
							putGoogleLogin(false);
						}
					}
				});
	}
	
	private void opponent_connect_error_Dialog()
	{
			// Leaves the room before showing the dialog, so the match is already torn down while
			// the message is on screen.
			leaveRoom();
			String strMessage = getResources().getString(R.string.Gameiscanceledbecauseofaconnectionerror);
			AlertDialog.Builder builder1;
			builder1 = makeDialog();
			String strOK = getResources().getString(R.string.OK);
			builder1.setMessage(strMessage).setCancelable(false).setPositiveButton(strOK,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);
						}
					});
			builder1.show();
	}
	
	private void processStateLoaded( String strData)
	{
		// A missing savedgame field still marks loading as done, so matchmaking is not blocked for
		// players without cloud data.
		if( strData == null)
			mAlreadyLoadedState = true;
		else
		{
			if (bDebug) Log.e(TAG, "OnStateLoaded OK");
			PlayerRecord DB_Data;
			try
			{
				DB_Data = new PlayerRecord(strData);
			}
			catch (Exception e)
			{		    		
				// Error while loading
				e.printStackTrace();
				if (bDebug) Log.e(TAG, "OnStateLoaded Error");
				mAlreadyLoadedState = true;
				return;
			}

			// Object is valid, can process
			final int DataGameCount = DB_Data.record_Win_Count + DB_Data.record_Lose_Count;
			final int LocalGameCount;
			LocalGameCount = mSaveGame.record_Win_Count + mSaveGame.record_Lose_Count;

			// 서버 데이터의 리셋 횟수가 더 많거나, 같으면서 게임 수가 더 많으면
			// 그 서버 데이터로 대체한다.
			boolean bReplace = false;
			// Example: local iReset 1 with 40 games against server iReset 1 with 55 games replaces
			// the local record; server iReset 2 replaces it whatever the game counts; equal resets
			// and equal games keep local data.
			if (DB_Data.iReset > mSaveGame.iReset) bReplace = true;
			else if (DB_Data.iReset == mSaveGame.iReset)
			{
				if (DataGameCount > LocalGameCount)
					bReplace = true;
			}

			if (bReplace)
			{
				mSaveGame = DB_Data;
				DB_Data.SaveAll();
			}
			// Settings are applied and the player view reloaded whether or not the server record
			// won.
			mSaveGame.setting_load();
			GameState.Player.Load_Data();

			mAlreadyLoadedState = true;
		}
	}

	private void showInterstitial()
	{
		// With no interstitial loaded, this only requests one if 30 s have passed since the last
		// request; otherwise nothing is shown.
		if(interstitial == null) {
			if( curTime - lastInterRequestTime > 30000L)
				requestNewInterstitial();
			return;
		}
		if (isStartQuickGame) return;
		// Interstitials are at least 150 s apart and never shown while a quick match is being
		// searched.
		if( curTime - lastshowInterstitialTime < 150000L) return;
		interstitial.show(this);
	}

	private void startGame()
	{
		if( GameAssets.connectPlayer_sound != null)
			GameAssets.playSound( GameAssets.connectPlayer_sound, 1);

		// Resets the per-match retry and disconnect state because a match has started; the fight
		// scene is entered before analytics so a failing log cannot delay it.
		isStartQuickGame = false;
		bDisconnectedOnGame = false;
		iRetryCount = 0;
		MainGameScreen.ScenChange(BaseScene.DEF_SCENE_GAME_PLAY);
		if (mygame != null) mygame.g_bPlayedOnce = true;
		
		if( iChannel >= 0 && iChannel < 10)
		{
			// Waiting time since the search began, clamped to 1..60 s, e.g. a 75 s wait is logged
			// as 60 and a 400 ms wait as 1.
			long waitingTime = (curTime - lastAutoMatchCreateTime) / 1000;
			if( waitingTime < 1) waitingTime = 1;
			if( waitingTime > 60) waitingTime = 60; 
			// The cast applies before the division, so a rating of 1850 gives class 18.
			int iClass = (int) mSaveGame.rating / 100;
			if( iClass == -1) return;

			try {
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "channel" + iClass);
				bundle.putLong(FirebaseAnalytics.Param.VALUE , waitingTime);
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
			}
			catch (Exception e) {
				if( bDebug) Log.e(TAG, "Error on analytics send");
			}
		}
	}
	
	/**
	 * Main-thread tick: it refreshes curTime, then handles pings, timeouts, ad visibility and
	 * scene flags, runs one queued command, and reposts itself for 300 ms later; an exception
	 * before the last line ends the loop.
	 */
	public void CheckAd()
	{
		curTime = System.currentTimeMillis();
		if( isFinishing()) return;
		addAdView();

		if( mMultiPlayer)
		{
			// Sends a ping after 5 s without any outgoing message, and treats 25 s without any
			// incoming message as a disconnect.
			if( curTime - lastPingSentTime > 5000L)
				sendPing();

			if( curTime - lastPingReceivedTime > 25000L)
				onDisconnected();

			if( curTime - lastInterRequestTime > 30000L)
			{
				// While online, retries the interstitial load every 30 s, at most 10 times; a
				// successful load resets the counter.
				if( iInterRetry < 10)
				{
					if( interstitial == null)
					{
						iInterRetry++;
						requestNewInterstitial();
					}
				}
			}
		}

		if( MainGameScreen.g_bShowMoreApps)
		{
			try
			{
				startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=6115615018010073039")));
			}
			catch (Exception e) {
				if( bDebug) Log.e(TAG, "Error on startActivity");
			}
			MainGameScreen.g_bShowMoreApps = false;
		}
		
		if( MainGameScreen.g_bWantToReset)
		{
			MainGameScreen.g_bWantToReset = false;
			dialogReset();
		}


		if( BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_GAME_PLAY)
		{
			// While the app is in the background during play, the countdown runs down; when it
			// passes zero the game counts as lost and the room is left.
			if( bOut)
			{
				onPauseTimer -= 0.3f;
				if( onPauseTimer < 0)
				{
					isGameLost = true;
					leaveRoom();
				}
			}
		}
		
		if (mygame != null)
		{
			if( mygame.g_bWantToFinish)
			{
				try	{ moveTaskToBack(true);	}
				catch(NullPointerException e) { if( bDebug) Log.e(TAG, "Error on moveTaskToBack"); }
				finish();
			}
			
			if( mygame.g_bGoToRate)
			{
				mygame.g_bGoToRate = false;
				dialogRate();
			}
		}
		
		// The banner is hidden during online play and two-player single play and shown on every
		// other scene.
		if( bAdmobAttached)
		{
			if( BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_GAME_PLAY
					|| BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_GAME_SINGLE_PLAY2P)
				HideAd();
			else ShowAd();
		}

		int iCommandTemp;
		synchronized (Method_Call_Stack) {
			// Reads the front entry and removes it under the same lock that producers use, so a
			// command cannot be lost between the read and the removal; codes that match no case
			// are ignored.
			iCommandTemp = Method_Call_Stack.stack[0];
			Method_Call_Stack.remove();
		}

		switch( iCommandTemp)
		{
			case QUICK_MATCH:
			{
				if ( isSignedIn())
				{
					startQuickOnlineGame();
				} else {
					startUserInitiatedSignIn();
				}
			}
			break;
			
			case VIEW_ACHIEVEMENT:
			{
				if (!isSignedIn()) {
					startUserInitiatedSignIn();
					break;
				}
				try
				{
					mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent)
						{
							if( intent != null) {
								try {
									startActivityForResult(intent, 0);
								} catch (Exception e) {
									if (bDebug) Log.e(TAG, "Error on startActivity");
								}
							}
						}
					});
				} catch (Exception e) {
					if( bDebug) Log.e(TAG, "Error on startActivity");
				}

			}
			break;
			
			case SEND_MESSAGE:
				broadcastStart();
				break;
				
			case OUT_ROOM:
			{
				// Tells the peer before leaving, since sendMessage needs room set and leaveRoom
				// clears it.
				sendMessage("3,6");
				receive_messageQueue.clear();
				send_messageQueue.clear();
				
				leaveRoom();
				showInterstitial();
				MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);
			}
			break;

			case OUT_ROOM_AND_GO_FIGHT_RECORD:
			{
				// Like OUT_ROOM but sends nothing to the peer and opens the fight record; if
				// opening it throws, the main scene is shown instead.
				receive_messageQueue.clear();
				send_messageQueue.clear();
				
				leaveRoom();
				showInterstitial();

				try
				{
					GameState.FightRecord.open_preferences(0);
					MainGameScreen.ScenChange(BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW);
				}
				catch( Exception e)
				{
					MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);	
				}
			}
			break;

			case SHOW_INNTERSTITIAL:
				showInterstitial();
				break;
				
			case FIGHT_RECORD_LOAD:
			{
				FightRecordStore2 dbe = GameState.FightRecord;
				if( dbe == null) break;
				if( dbe.db_element == null) break;
				if( dbe.db_element.isEmpty()) break;
				try {
					// Loads the summary data of each stored fight record, skipping null entries;
					// one exception stops the rest of the loop.
					for(FightRecordStore fr : dbe.db_element) {
						if( fr == null) continue;
						fr.simple_fight_record_data_load();
					}
				} catch (Exception e) {
					if( bDebug) Log.e(TAG, "Error on dbe");
				}
			}
			break;

			case ADD_ADVIEW:
				addAdView();
				break;
				
			case MY_PICTURE_DOWNLOAD:
			{
				if( !isSignedIn()) break;
				try
				{
					GameAssets.gpMe.setData(myName, myID);
				}
				catch( Exception e)
				{
					if( bDebug) Log.e(TAG, "Error on gpMe setData");
				}
			}
			break;
			
			case GOOGLE_FRIENDS_PICTURE_DOWNLOAD:
			{
				if( !isSignedIn()) break;
			}
			break;
			
			case CHANNEL_CONNECT:
			{
				inputDialog();
			}
			break;

			case SHOW_LEADER_BOARD:
			{
				if (!isSignedIn())
				{
					startUserInitiatedSignIn();
					break;
				}
				try
				{
					mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent)
						{
							try
							{
								startActivityForResult(intent, 0);
							}
							catch (Exception e)
							{
								if (bDebug) Log.e(TAG, "Error on startActivity");
							}
						}
					});
				}
				catch (Exception e)
				{
					if( bDebug) Log.e(TAG, "Error on startActivity");
				}
			}
			break;
			
			case ERROR_NEW_VERSION:
				error_new_version_Dialog();
				break;
				
			case ERROR_OLD_VERSION:
				error_old_version_Dialog();
				break;
				
			case CONNECT_ERROR_GAME_CANCEL:
				opponent_connect_error_Dialog();
				break;
				
			case LOAD_DATA:
			{
				if (!isSignedIn()) break;
				loadFromCloud();
			}
			break;

			case UPLOAD_DATA:
			{
				saveToCloud();
			}
			break;

			case ACHIEVMENT_CHECK_AND_CHECKMATE:
			{
				if (!isSignedIn()) break;
				if (check_count == null) break;
				if (checkmate_count == null) break;
				/*
				1 : Chariot
				2 : Cannon
				3 : Horse
				4 : Elephant
				5 : Soldier
				 */
				if (check_count[1] > 0) {
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_check_by_chariot), check_count[1]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_50_check_by_chariot), check_count[1]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_100_check_by_chariot), check_count[1]);
				}
				if (check_count[2] > 0) {
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_check_by_cannon), check_count[2]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_50_check_by_cannon), check_count[2]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_100_check_by_cannon), check_count[2]);
				}
				if (check_count[3] > 0) {
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_check_by_horse), check_count[3]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_50_check_by_horse), check_count[3]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_100_check_by_horse), check_count[3]);
				}
				if (check_count[4] > 0) {
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_check_by_elephant), check_count[4]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_50_check_by_elephant), check_count[4]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_100_check_by_elephant), check_count[4]);
				}
				if (check_count[5] > 0) {
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_check_by_soldier), check_count[5]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_50_check_by_soldier), check_count[5]);
					mAchievementsClient.increment(getResources().getString(R.string.achievement_100_check_by_soldier), check_count[5]);
				}

				if (checkmate_count[1] > 0) {
					mAchievementsClient.unlock(getResources().getString(R.string.achievement_checkmate_by_chariot));
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_checkmate_by_chariot), checkmate_count[1]);
				}
				if (checkmate_count[2] > 0) {
					mAchievementsClient.unlock(getResources().getString(R.string.achievement_checkmate_by_cannon));
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_checkmate_by_cannon), checkmate_count[2]);
				}
				if (checkmate_count[3] > 0) {
					mAchievementsClient.unlock(getResources().getString(R.string.achievement_checkmate_by_horse));
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_checkmate_by_horse), checkmate_count[3]);
				}
				if (checkmate_count[4] > 0) {
					mAchievementsClient.unlock(getResources().getString(R.string.achievement_checkmate_by_elephant));
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_checkmate_by_elephant), checkmate_count[4]);
				}
				if (checkmate_count[5] > 0) {
					mAchievementsClient.unlock(getResources().getString(R.string.achievement_checkmate_by_soldier));
					mAchievementsClient.increment(getResources().getString(R.string.achievement_10_checkmate_by_soldier), checkmate_count[5]);
				}

				// Counts are zeroed after submission so the next command does not submit them
				// again.
				for (int i = 0; i < check_count.length; i++) {
					check_count[i] = 0;
					checkmate_count[i] = 0;
				}
			}
			break;

			case ACHIEVMENT_WIN_INCREMENT:
			{
				if (!isSignedIn()) break;
				mAchievementsClient.increment(getResources().getString(R.string.achievement_10_win), 1);
				mAchievementsClient.increment(getResources().getString(R.string.achievement_50_win), 1);
				mAchievementsClient.increment(getResources().getString(R.string.achievement_100_win), 1);
				mAchievementsClient.increment(getResources().getString(R.string.achievement_500_win), 1);
				mAchievementsClient.increment(getResources().getString(R.string.achievement_1000_win), 1);
			}
			break;

			case GOOGLE_LOGIN:
				startUserInitiatedSignIn();
				break;
			
			// Logout only stores the preference and clears isLogin; bSignedIn and the Play Games
			// clients stay as they are.
			case GOOGLE_LOGOUT:
				putGoogleLogin(true);
				isLogin = false;
				break;
				
			case SUBMIT_RATING:
				submit_rating();
				break;
		}

		handle.postDelayed( r, 300);
	}
	
	void FirebaseCreateRoom()
	{
		if( bDebug) Log.e(TAG, "Create Room");

		Map<String, Object> tempData = new HashMap<>();
		// The room's Live value is a yyyyMMddHHmmss timestamp in GMT+9 from server-adjusted time;
		// the zero string stays only if formatting throws.
		String timeStamp = "00000000000000";
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
			Date date2 = new Date(curTime + iBiasedTime);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+9"));
			timeStamp = sdf.format(date2);
		}
		catch (Exception e) {}
		tempData.put("Live", timeStamp);

		// Two writes in sequence: the Gaming room with Live, then on success a Waiting entry
		// naming that room with status 0, this channel and the rating class; a failure at either
		// step leaves the room.
		String newkeyGaming = database.getReference("Gaming").push().getKey();
		if( newkeyGaming == null)
		{
			leaveRoom();
			return;
		}

		database.getReference("Gaming").child(newkeyGaming).setValue(tempData).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					Map<String, Object> postValues = new HashMap<>();
					postValues.put("channel", iChannel);
					postValues.put("status", 0);
					postValues.put("rating", iGetRatingClass((int) mSaveGame.rating));
					postValues.put("room", newkeyGaming);
					// The creator listens on ToCreator and sends to ToJoiner; mMultiPlayer stays
					// false here and is set when the joiner's start message arrives.
					bCreator = true;
					iSendCount = 0;
					strLastLastRoom = strLastGamingRoom;
					strLastGamingRoom = newkeyGaming;
					room = database.getReference("Gaming").child(newkeyGaming);
					room.child("Live").addValueEventListener(mListenerRoom);
					room.child("ToCreator").addChildEventListener(mListenerMessage);

					String key = database.getReference("Waiting").push().getKey();
					if( key == null)
					{
						leaveRoom();
						return;
					}
					
					roomWait = database.getReference("Waiting").child( key);
					database.getReference("Waiting").child(key).setValue(postValues).addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task)
						{
							if (task.isSuccessful())
							{
								if (bDebug) Log.e(TAG, "Room Created");
							}
							else
							{
								if (bDebug) Log.e(TAG, "Room Creation failed.");
								leaveRoom();
							}
						}
					});
				} else leaveRoom();
			}
		});

	}

	void FirebaseJoinRoom(String tempWaitingRoomName, String tempGamingRoomName)
	{
		DatabaseReference ref = database.getReference("Waiting").child(tempWaitingRoomName).child("status");
		Transaction.Handler updated = new Transaction.Handler(){

			@Override
			public Transaction.Result doTransaction( MutableData currentData) {
				// Claim protocol on status: 0 becomes 1 and commits, 1 or any other value aborts,
				// and a missing value commits unchanged, which onComplete then treats as a
				// failure.
				if( currentData.getValue() == null) return Transaction.success(currentData);

				Long mg = (Long) currentData.getValue();
				if( mg == null) return Transaction.success(currentData);

				if(mg == 1)
				{
					return Transaction.abort();
				}
				if( mg == 0)
				{
					currentData.setValue(1);
					return Transaction.success(currentData);
				}

				return Transaction.abort();
			}

			@Override
			public void onComplete(DatabaseError error, boolean b, DataSnapshot snapshot)
			{
				// A committed status of 1 means this client won the claim: it removes the Waiting
				// entry, takes the joiner role, listens on ToJoiner and sends its start data.
				if( b && snapshot != null)
				{
					if( snapshot.getValue() == null)
					{
						if( bDebug) Log.e(TAG, "snapshot getValue null");
						leaveRoom();
						return;
					}
					if( (Long) snapshot.getValue() == 1)
					{
						database.getReference("Waiting").child(tempWaitingRoomName).removeValue();
						bCreator = false;
						iSendCount = 0;
						// Both ping times start at now, so the 25 s timeout in CheckAd counts from
						// the join.
						lastPingReceivedTime = curTime;
						lastPingSentTime = curTime;
						mMultiPlayer = true;
						strLastLastRoom = strLastGamingRoom;
						strLastGamingRoom = tempGamingRoomName;
						room = database.getReference("Gaming").child(tempGamingRoomName);
						room.child("Live").addValueEventListener(mListenerRoom);
						room.child("ToJoiner").addChildEventListener(mListenerMessage);

						SendStart();
						return;
					}
					leaveRoom();
				} else {
					if( bDebug)	Log.e(TAG, "b : " + b + ", snapshot : " + snapshot);
					// A failed or aborted claim repeats the whole search once after 3 s through
					// rRetry; a second failure leaves the room. iRetryCount is reset only in
					// startGame.
					if( iRetryCount < 1)
					{
						iRetryCount++;
						handle.postDelayed( rRetry, 3000L);
					}
					else leaveRoom();
				}

			}
		};
		ref.runTransaction(updated);
	}

	
	public void HideAd()
	{
		if( gadView == null) return;
		if( gadView.getVisibility() != View.INVISIBLE)
		{
			gadView.pause();
			gadView.setVisibility(View.INVISIBLE);
		}
	}


	public void SendStart()
	{
		GameRecordView player = GameState.Player;
		PlayerRecord sv = GameActivity.mSaveGame;
		if( player == null || mSaveGame == null)
		{
			leaveRoom();
			return;
		}
		int iStats = 0;
		// Packs the low two bits of each of the last 10 results into 20 bits, e.g. iLastStats[0]=1
		// and iLastStats[1]=2 give 1 + (2 << 2) = 9.
		for (int i = 0; i < 10; i++)
			iStats += (sv.iLastStats[i] & 3) << (i * 2);

		// Field order matches what onRealTimeMessageReceived reads: index 0 is type 2, index 2 the
		// player id, index 13 the version and index 14 the name.
		send_messageQueue
				.add(2).add(",")
				.add((int) sv.rating).add(",")
				.add(GameActivity.myID).add(",")
				.add(sv.level).add(",")
				.add(sv.level_class).add(",")
				.add(sv.iStreak).add(",")
				.add(sv.record_Win_Count).add(",")
				.add(sv.record_Lose_Count).add(",")
				.add(iStats).add(",")
				.add(player.present_level_record_Win_Count).add(",")
				.add(player.present_level_record_Lose_Count).add(",")
				.add(GameActivity.verCode).add(",")
				.add(GameActivity.verCode).add(",")
				.add(GameActivity.verCode).add(",")
				.add(GameActivity.myName).Build();
	}

	
	public void ShowAd()
	{
		if( gadView == null) return;
		if( gadView.getVisibility() != View.VISIBLE)
		{
			gadView.setVisibility(View.VISIBLE);
			gadView.resume();
		}
	}
	
	void broadcastStart()
	{
		String strCommand;
		synchronized (send_messageQueue)
		{
			// Sends at most one queued outgoing message per call; an empty or null front entry
			// returns without removing anything.
			if( send_messageQueue.stack[0] == null) return;
			if( send_messageQueue.stack[0].length() <= 0) return;
			strCommand = send_messageQueue.stack[0];
			send_messageQueue.remove();
		}

		sendMessage(strCommand);
	}

	void createFireBase()
	{
		FirebaseApp.initializeApp(this);

		db = FirebaseFirestore.getInstance();
		database = FirebaseDatabase.getInstance();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		mListenerTimeOffset = FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset").addValueEventListener(new ValueEventListener()
		{
			@Override
			public void onDataChange(DataSnapshot snapshot)
			{
				// Server offset in milliseconds, cast to int for iBiasedTime.
				double offset = snapshot.getValue(Double.class);
				iBiasedTime = (int) offset;
				if (bDebug) Log.e(TAG, "iBiasedTime : " + iBiasedTime);
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}

		});

		mListenerMessage = new ChildEventListener()
		{
			@Override
			public void onCancelled(DatabaseError error)
			{
			}

			@Override
			public void onChildAdded(DataSnapshot snapshot, String previousChildName)
			{
				// Each received message is processed and then deleted from this side's inbox node,
				// so the inbox only holds messages not yet handled.
				if( room == null) return;
				try {
					String pd = snapshot.getValue(String.class);
					onRealTimeMessageReceived(pd);
					String key = snapshot.getKey();
					if( key == null) return;

					if( room == null) return;
					room.child(bCreator ? "ToCreator" : "ToJoiner").child(key).removeValue();

				} catch (Exception e) {
					if( bDebug) Log.e(TAG, "Exception onChildAdded.");
				}
			}

			@Override
			public void onChildChanged(DataSnapshot snapshot, String previousChildName) { }
			@Override
			public void onChildRemoved(DataSnapshot snapshot) { }
			@Override
			public void onChildMoved(DataSnapshot snapshot, String previousChildName) { }
		};

		mListenerRoom = new ValueEventListener()
		{
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				// Live vanishing means the room was deleted, which is handled as the opponent
				// leaving.
				if( snapshot.getValue() == null)
					onOpponentLeft();
			}

			@Override
			public void onCancelled(DatabaseError databaseError) { }
		};

		mListenerConnected = FirebaseDatabase.getInstance().getReference(".info/connected").addValueEventListener( new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot)
			{
				try
				{
					boolean connected = snapshot.getValue(Boolean.class);
					// A lost connection is remembered for onDisconnected; only startGame clears
					// it.
					if (!connected) bDisconnectedOnGame = true;
				}
				catch (Exception e)
				{
					if (bDebug) Log.e(TAG, "Error on get value");
				}
			}

			@Override
			public void onCancelled(DatabaseError error)
			{
			}
		});

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

		mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
			@Override
			public void onComplete(Task<Boolean> task) {
				if (task.isSuccessful()) {
					// The remote iAppVersion replaces the version used by the matchmaking gate
					// once the fetch succeeds.
					iFBAppVersion = (int) mFirebaseRemoteConfig.getLong("iAppVersion");
					if( bDebug) Log.e(TAG, "Version : " + iFBAppVersion);
				}
			}
		});
	}
	
	void dialogRate()
	{
		AlertDialog.Builder alert_confirm = makeDialog();
		
		alert_confirm.setTitle(getString( R.string.RateUs));
		alert_confirm.setMessage(getString( R.string.PleaseHelpUsToImprove))
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int which) {
				try	{ 
					startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (Exception e) { if( bDebug)Log.e(TAG, "Error on startActivity"); }
		    }
		})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int which) {
				return;
		    }
		});
		alert_confirm.create().show();
	}
	
	@Override
	public Screen getStartScreen()
	{
		if( mygame == null)
		{
			try
			{
				// Creates the shared game state once; a NullPointerException falls back to
				// ReCreate.
				GameState.GetInstance().Create(getGLGraphics());
			}
			catch (NullPointerException e)
			{
				GameState.ReCreate(getGLGraphics());
			}

			RatingAndImageUtils.Create(this);
			mygame = new MainGameScreen(this, glView);
		} 
		return mygame;
	}
	
	void keepScreenOn()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	void loadFromCloud()
	{
		// Needs a player id of at least 5 characters; reads Users/<id> and marks loading done once
		// the request completes, whether it succeeded or not.
		if (myID == null) return;
		if (myID.length() < 5) return;
		if( db == null) return;

		db.collection("Users").document(myID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
			@Override
			public void onComplete(Task<DocumentSnapshot> task)
			{
				if (task.isSuccessful())
				{
					DocumentSnapshot document = task.getResult();
					if (document != null)
					{
						if (document.exists())
						{
							processStateLoaded(document.getString("savedgame"));
						}
					}
					else
					{
						if (bDebug) Log.e(TAG, "No such document");
					}
				}
				else
				{
					if (bDebug) Log.e(TAG, "get failed with ", task.getException());
				}
				mAlreadyLoadedState = true;
			}
		});
	}
	
	public void loadLocal() {
		mSaveGame = new PlayerRecord();
		mSaveGame.loadLocal();
	}

	public AlertDialog.Builder makeDialog()
	{
		// All dialogs use the platform dialog theme through this builder.
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Dialog);
		return new AlertDialog.Builder(ctw);
	}

	@Override
    public void onBackPressed()
    {
    	// The screen sees the key first; then the loading scene kills the process, the main scene
    	// asks for exit on the first press and finishes on the second, and the record view returns
    	// to main.
    	if( mygame != null) mygame.onBackPressed();

    	switch(BaseScene.NOW_SCENE)
    	{
    	case BaseScene.DEF_SCENE_LOADING:
			moveTaskToBack(true);
			android.os.Process.killProcess(android.os.Process.myPid());
    		break;
    	case BaseScene.DEF_SCENE_MAIN:
    		if( mygame != null)
    		{
    			if(!mygame.showExit)
    			{
    				leaveRoom();
    				mygame.showExit = true;
    				mygame.initExit();
    			} else {
    				try	{ moveTaskToBack(true);	}
    				catch(NullPointerException e) { if( bDebug) Log.e(TAG, "Error on moveTaskToBack");	}
    				finish();
    			}
    		}
    		break;
    	case BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW:
    		MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);
    		break;
    	}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
		mAlreadyLoadedState = false;
		
		createFireBase();
		GameAssets.im = ImageManager.create(this);
		// Korean locale decides only whether the cloud-download toast is shown in
		// startQuickOnlineGame.
		isKorean = (Locale.getDefault().getCountry().equalsIgnoreCase("kr"));
		loadLocal();
		isLogin = false;
		
		// Static queues and counters outlive the activity, so they are cleared on every creation.
		receive_messageQueue.clear();
		send_messageQueue.clear();
		Method_Call_Stack.clear();

		check_count = new int[6];
		checkmate_count = new int[6];

		initAds();

		PlayGamesSdk.initialize(this);
		// Silent sign-in check: an authenticated session goes straight to onConnected without user
		// interaction.
		PlayGames.getGamesSignInClient(this).isAuthenticated()
				.addOnCompleteListener(isAuthenticatedTask -> {
					boolean isAuthenticated =
							(isAuthenticatedTask.isSuccessful()
									&& isAuthenticatedTask.getResult().isAuthenticated());

					if (isAuthenticated) {
						onConnected();
					}
				});
		
		r = new Runnable() { @Override
		public void run() { CheckAd(); } };

		rRetry = new Runnable() { @Override
		public void run() { searchRoom(); } };
		
		// verifyPackageName returns true when the package name fails its checks, which ends the
		// activity.
		if(verifyPackageName()) finish();
		handle = new Handler(Looper.myLooper());
		// Starts the CheckAd loop 2 s after creation.
		handle.postDelayed( r, 2000L);
	}



	@Override
	public void onDestroy()
	{
		if(gadView != null)
		{
			gadView.destroy();
			gadView = null;
		}
		
    	if( GameAssets.music != null)
    		GameAssets.music.dispose();
		
		// leaveRoom runs before the database listeners are removed and the game destroyed, so room
		// cleanup still has a live database handle.
		leaveRoom();
		database.getReference(".info/serverTimeOffset").removeEventListener(mListenerTimeOffset);
		database.getReference(".info/connected").removeEventListener(mListenerConnected);
		if( mygame != null) mygame.destroy();
		mygame = null;
		
		r = null;
		GameState.Destory();

		super.onDestroy();
	}
	
	void onDisconnected()
	{
		if( bDebug) Log.e(TAG, "onDisconnected");

		boolean bResume = true;

		// During an online game cut by a lost connection, a player below 2400 rating may resume
		// while iDissWin is under 10 or iDissWin × 30 is under the game count, e.g. 10 and 350
		// games gives 300 < 350 and becomes 11; otherwise the game ends with message 3,9.
		if(BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_GAME_PLAY)
		{
			if (GamePlayScreen.isGamePlaying && bDisconnectedOnGame)
			{
				if ( mSaveGame.rating < 2400)
				{
					if ( mSaveGame.iDissWin < 10
							|| mSaveGame.iDissWin * 30 < mSaveGame.getGameCount())
					{
						mSaveGame.iDissWin++;
					}
					else bResume = false;
				}
				else bResume = false;
			}
		}

		if( bResume) onOpponentLeft();
		else {
			receive_messageQueue.set("3,9");
			leaveRoom();
		}
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        super.onKeyUp(keyCode, event);
        boolean bConsumed = false;

        switch(keyCode)
        {
        case KeyEvent.KEYCODE_MENU:
        	if( mygame != null)
        		mygame.onMenuPressed();
        	bConsumed = true;
        	break;
        }
        return bConsumed;
    }
	
	public void onOpponentLeft() {
		
		// Queues 3,7 only in the fight scene, while playing or on the end screen; then a player
		// still searching on a random channel (below 100) starts a new search.
		if(BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_GAME_PLAY && GamePlayScreen.isGamePlaying)
			receive_messageQueue.set("3,7");
		else if( BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_GAME_PLAY && GameScene.ui_mode == GamePlayScreen.DEF_UI_MODE_GAME_END)
			receive_messageQueue.set("3,7");
		
		boolean isSQG = isStartQuickGame;
		leaveRoom();
		if( isSQG && iChannel < 100)
			startQuickOnlineGame();
	}
	
	@Override
	public void onPause()
	{
		if (bDebug) Log.e(TAG, "onPause");
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			if( GameAssets.music != null) GameAssets.music.pause();
		}

		if( gadView != null) gadView.pause();
		super.onPause();
	}
	
	void onRealTimeMessageReceived(String pd)
	{
		// Any incoming message, ping included, counts as a sign of life for the 25 s timeout; the
		// bare ping 12 is not passed on.
		lastPingReceivedTime = curTime;
		if( mygame == null) return;
		if( pd == null) return;
		if( pd.equals("12")) return;
		
		if( BaseScene.NOW_SCENE != BaseScene.DEF_SCENE_GAME_PLAY)
		{
			// Outside the fight scene only a start message (type 2) is acted on: versions are
			// compared from index 13, and if equal the opponent is stored, the game starts and
			// this side replies with its own start data.
			String[] token = pd.split(",");
			if( token[0].length() < 1) return;
		    if( Integer.parseInt(token[0]) == 2)
		    {
		    	receive_messageQueue.clear();
		    	
		    	int iVersion = Integer.parseInt(token[13]);
		    	// 버전이 다르면 양쪽 모두 대국을 취소한다.
		    	if(  verCode > iVersion)
		    	{
		    		Method_Call_Stack.add(ERROR_NEW_VERSION);
		    		return;
		    	}

		    	if( verCode < iVersion)
		    	{
		    		leaveRoom();
		    		error_old_version_Dialog();
		    		return;
		    	}

		    	mMultiPlayer = true;

		    	GameAssets.gpOpp.setData(token[14], token[2]);

				startGame();
				SendStart();
		    }
		}
		else
		{
			if( bOut)
			{
				String[] token = pd.split(",");
				if( token[0].length() < 1) return;
				// A type-5 message while in the background restarts the countdown from the
				// player's remaining time fields, e.g. long think 60, reading count 2 and shot
				// time 10 give 60 + 60 + 10 = 130.
				if( Integer.parseInt(token[0]) == 5)
				{
					GameRecordView player = BaseScene.player;
					onPauseTimer = player.long_think_time + player.reading_count * 30 + (int) player.shot_think_count;
					lastOnStopTime = curTime;
					isGameTimeUpdate = true;
				}
			}
		}
		// Every message that reaches here, start messages included, is handed to the game through
		// the queue.
		receive_messageQueue.set(pd);
	}

	@Override
	public void onResume() {
		// Returning from the background restarts the game screen and clears the countdown.
		if( mygame != null && bOut)
			mygame.onStartGame();
		bOut = false;
		onPauseTimer = 0;
		super.onResume();
		if (bDebug) Log.e(TAG, "onResume");
		if( gadView != null) gadView.resume();
	}
	
    @Override
	public void onStart()
    {
		if( bDebug) Log.e(TAG, "onStart");
        super.onStart();
    }
    
	@Override
	public void onStop()
	{
		if( bDebug) Log.e(TAG, "onStop");

    	if( GameAssets.music != null)
    		GameAssets.music.pause();

		GameActivity.isGaming = false;
		if( isGameLost)
		{
			isGameLost = false;
		}

		if( mygame != null)
			mygame.onStopGame();

		if(isGaming)
			bOut = true;

		if(!isGaming)
		{
			// Stopping the activity tells the peer with 3,7 and leaves the room.
			sendMessage("3,7");
			leaveRoom();
		}
		super.onStop();
	}
	
	@Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        // The camera exists only after GameState is created, so the viewport is reapplied only
        // then.
        if(GameState.GetInstance().GetCamera2D() != null)
        	GameState.GetInstance().GetCamera2D().applyViewport();
    }
	
	@Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
        super.onSurfaceCreated(gl, config);
        LoadObject();
    }
    
    public void putGoogleLogin( boolean bOk) {
    	// Stores the opposite of bOk, and only when the flag equals bOk: putGoogleLogin(false)
    	// turns a false flag true, putGoogleLogin(true) turns a true flag false, and a repeat call
    	// writes nothing.
    	if( PlayerRecord.GoogleLogin == bOk)
    	{
    		PlayerRecord.GoogleLogin = !bOk;
    		SharedPreferences prefs = myActivity.getPreferences(Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = prefs.edit();
    		editor.putBoolean("GoogleLogin", PlayerRecord.GoogleLogin);
    		editor.apply();
    	}
    }
    
    public void requestNewInterstitial()
    {
    	// Loads only when no interstitial is held; dismissal or a failed show clears it and starts
    	// the next load, and showing records the time for the 150 s gap.
    	if( interstitial == null)
    	{
			lastInterRequestTime = curTime;
			com.google.android.gms.ads.interstitial.InterstitialAd.load(
					this,
					getResources().getString(R.string.admob_inter_id),
					new AdRequest.Builder().
							build(),
					new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					super.onAdLoaded(interstitialAd);
					interstitial = interstitialAd;
					iInterRetry = 0;
					interstitial.setImmersiveMode(true);
					interstitial.setFullScreenContentCallback(new FullScreenContentCallback()
					{
						@Override
						public void onAdDismissedFullScreenContent() {
							super.onAdDismissedFullScreenContent();
							lastshowInterstitialTime = curTime;
							interstitial = null;
							requestNewInterstitial();
							// Music resumes after the ad only if it exists and is enabled, since
							// showing the ad paused it.
							if (GameAssets.music != null && PlayerRecord.MusicEnabled)
								GameAssets.music.play();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							super.onAdFailedToShowFullScreenContent(adError);
							interstitial = null;
							requestNewInterstitial();
						}

						@Override
						public void onAdShowedFullScreenContent() {
							super.onAdShowedFullScreenContent();
							lastshowInterstitialTime = curTime;

							if (GameAssets.music != null) GameAssets.music.pause();
						}
					});
				}
			});
    	}
    }
    
	public void saveToCloud() {
		
		if( mSaveGame == null) return;
		// The record is saved locally first; the Firestore upload needs its string form and a
		// player id of at least 5 characters, and replaces the whole Users/<id> document.
		mSaveGame.SaveAll();
		if( mSaveGame.strToString == null) return;
		if( myID == null) return;
		if( myID.length() < 5) return;
		if( bDebug) Log.e(TAG, "saveToSnapshot");
		
		try
		{
			Map<String, Object> cityData = new HashMap<>();
			cityData.put("savedgame", GameActivity.mSaveGame.strToString);
			db.collection("Users").document(myID).set(cityData);
		}
		catch (Exception e) {
			if( bDebug) Log.e(TAG, "Error on saveToCloud");
		}
	}
	
	void searchRoom() {
		if( database == null) return;

		database.getReference("Waiting").get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
			@Override
			public void onComplete(Task<DataSnapshot> task) {
				if (task.isSuccessful())
				{
					DataSnapshot data = task.getResult();
					if( bDebug) Log.e(TAG, "data : " + data);

					int iCurrentRating = iGetRatingClass((int) mSaveGame.rating);
					int iAcceptNum;
					// UTC hour from server-adjusted time, e.g. 05:00 UTC gives 5; from hour 3 to
					// 14 the rating class may differ by at most 1, otherwise by at most 2.
					long iHour = ((curTime + iBiasedTime) / 3600000L) % 24;
					if( bDebug) Log.e(TAG, ", Hour : " + iHour);

					if( iHour > 2 && iHour < 15) iAcceptNum = 2;
					else iAcceptNum = 3;

					// Joins the first waiting entry with status 0, the same channel and a close
					// class; friendly channels 100..999 ignore rating. An entry with missing
					// fields throws and is skipped, and with no match this client creates a room.
					for (DataSnapshot document : data.getChildren())
					{
						if( document == null) continue;
						try
						{
							long status = document.child("status").getValue(Long.class);
							long channel = document.child("channel").getValue(Long.class);
							if( status == 0 && channel == iChannel)
							{
								long rating = document.child("rating").getValue(Long.class);
								int diff = (int) (rating - iCurrentRating);
								if( diff < 0) diff = -diff;

								if( diff < iAcceptNum || (iChannel > 99 && iChannel < 1000))
								{
									String iroom = document.child("room").getValue( String.class);
									String ridx = document.getKey();
									FirebaseJoinRoom(ridx, iroom);
									return;
								}
							}
						}
						catch (Exception e) {}
					}

					FirebaseCreateRoom();
					return;
				}

				leaveRoom();
				if (bDebug) Log.e(TAG, "Error getting documents : " + task.getException());		    		
			}
		});
	}
	
	void sendMessage(String pd) {

		// Needs both a room and an active match; each message is a new child under the peer's
		// inbox, keyed by the running counter.
		if( room == null) return;
		if (!mMultiPlayer) return;

		// Any send resets the ping timer, so pings only go out during 5 s of silence.
		lastPingSentTime = curTime;
		post.clear();
		post.put(Integer.toString(iSendCount), pd);
		room.child(bCreator ? "ToJoiner" : "ToCreator").updateChildren( post);
		iSendCount++;
	}

	void sendPing() {
		sendMessage("12");
	}
	
	void startQuickOnlineGame()
	{
		startQuickOnlineGame(0);
	}

	void startUserInitiatedSignIn()
	{
		PlayGames.getGamesSignInClient(this).signIn()
				.addOnCompleteListener(isAuthenticatedTask -> {
					boolean isAuthenticated =
							(isAuthenticatedTask.isSuccessful()
									&& isAuthenticatedTask.getResult().isAuthenticated());

					if (isAuthenticated) {
						onConnected();
					}
				});
	}

	public void submit_rating()
	{
		if( !isSignedIn()) return;
		int iSubmit = (int) mSaveGame.rating;
		// Scores are capped at 4000, e.g. a rating of 4120 is submitted as 4000.
		if( iSubmit > DEF_MAX_RATING) iSubmit = DEF_MAX_RATING;
		mLeaderboardsClient.submitScore( getString( R.string.leaderboard_janggi), iSubmit);
	}

	boolean verifyPackageName()
	{
		final boolean bDefTrue = true;
    	try
    	{
    		String pgName = getPackageName();
    		if( pgName == null) return bDefTrue;
    		// Returns true (reject) unless the name has length 21 and the listed characters at the
    		// checked positions; any exception also rejects.
    		if( pgName.length() != 21) return bDefTrue;
    		if( pgName.charAt( 6) != 's') return bDefTrue;
    		if( pgName.charAt( 8) != 'n') return bDefTrue;
    		if( pgName.charAt( 10) != 'h') return bDefTrue;
    		if( pgName.charAt( 13) != 'd') return bDefTrue;
    		if( pgName.charAt( 15) != 'j') return bDefTrue;
    		if( pgName.charAt( 18) != 'g') return bDefTrue;
    	}
    	catch(Exception e) {return bDefTrue;}

		return false;
	}

	void startQuickOnlineGame(int iCh)
	{
		// Leaves silently unless signed in with an id, the game exists, no room is open and no
		// search is running.
		if (myID == null) return;
		if (myID.length() < 5) return;

		if( !isSignedIn()) return;
		if( mygame == null) return;
		if( room != null) return;
		if( isStartQuickGame) return;

		// A newer remote version blocks matchmaking and sends the user to the store dialog.
		if( iFBAppVersion > verCode)
		{
			error_old_version_Dialog();
			return;
		}
		// Matchmaking waits for cloud data; while it is missing, the load is retried at most once
		// every 10 s, so a rating overwritten by the cloud cannot be used for matching.
		if( !mAlreadyLoadedState)
		{
			if( GameActivity.isKorean)
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.DownLoadCloud), Toast.LENGTH_LONG).show();

			if( curTime - CloudeDataRefreshTimer >= 10000L)
			{
				loadFromCloud();
				CloudeDataRefreshTimer = curTime;
			}
			return;
		}

		try
		{
			if(strLastLastRoom != null) database.getReference("Gaming/" + strLastLastRoom).removeValue();
		}
		catch (Exception e) {
			if( bDebug)	Log.e(TAG, "Error on removeValue");
		}
		
		try
		{
			if(strLastGamingRoom != null) database.getReference("Gaming/" + strLastGamingRoom).removeValue();
		}
		catch (Exception e) {
			if( bDebug)	Log.e(TAG, "Error on removeValue");
		}
		
		GameRecordView player = GameState.Player;
		if( player == null) return;

		// The player view is reset and reloaded so rating and stats sent in the start message are
		// current.
		player.init();
		player.clear();
		player.Load_Data();

		if( bDebug) Log.e(TAG, "startQuickFirebaseGame");
		isStartQuickGame = true;
		isfriendlyMatch = false;
		iChannel = 0;
		lastAutoMatchCreateTime = curTime;
		keepScreenOn();

		// Channel stays 0 for a random match; a three-digit channel marks a friendly match that
		// pairs only with the same channel.
		if( iCh > 99 && iCh < 1000)
		{
			isfriendlyMatch = true;
			iChannel = iCh;
		}
		
		searchRoom();
	}
}
