/*
 * Runs one networked Janggi match from side selection through setup, play and rematch. Each frame,
 * process() takes at most one opponent message from GameActivity.receive_messageQueue, handles
 * local buttons and board taps, runs both clocks, setup, move animation and end-of-game checks.
 * render() and ui_render() then draw everything from the same fields. Outgoing moves, passes,
 * setup choices, emoticons and state changes are comma-separated strings on
 * GameActivity.send_messageQueue, each starting with a numeric code that getMessage's switch also
 * reads. game_end_setting is the only method here that sets isWin or isLose to true, and it also
 * adjusts the rating and saves the record. Much of the state (board, player, player2, the piece
 * arrays, isTurn, total_count) is inherited, and GameActivity statics are shared with the rest of
 * the app.
 */
package com.obvora.drjanggi;

import android.content.res.Resources;
import android.util.Log;

import com.obvora.drjanggi.tool.CommandQueue;
import com.obvora.drjanggi.tool.CountKeys;
import com.obvora.drjanggi.tool.RatingAndImageUtils;
import com.obvora.drjanggi.tool.ScreenPadManager;
import com.obvora.drjanggi.tool.SectionScroller;
import com.obvora.drjanggi.tool.TimedEffect;
import com.obvora.framework.Sound;
import com.obvora.framework.impl.GLGame;

import static com.obvora.drjanggi.GameState.DEF_GAME_HEIGHT;
import static com.obvora.drjanggi.GameState.DEF_GAME_WIDTH;

import math.HitTest;
import math.Rect;
import math.Vector2;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayScreen extends GameScene
{ 
	//handle game stat
	private static final int DEF_GAME_STATE_NONE	=		-1;
	/**
	 * These numbers also travel as the second field of code-3 messages: the state_* strings below
	 * send "3,<value>", and the peer's game_state_process stores the received value through
	 * setState, so both sides must use the same numbering.
	 */
	private static final int DEF_GAME_STATE_RETRY_REQUEST =	1;		//재대결 요청
	private static final int DEF_GAME_STATE_RETRY_REQUEST_ACCEPT_STANDBY	= 2;	//재대결 요청 수락 대기중
	private static final int DEF_GAME_STATE_RETRY_REQUEST_ACCEPT	          = 3;		//재대결 요청 수락
	private static final int DEF_GAME_STATE_GAME_SETTING_STANDBY	     = 4;		//게임 세팅 대기중
	private static final int DEF_GAME_STATE_GAME_START	 	                 = 5;		//게임 시작
	private static final int DEF_GAME_STATE_GAME_ROOM_OUT =    6;	//게임 나감
	private static final int DEF_GAME_STATE_GAME_EXIT	 	                 = 7;		//게임 종료
	private static final int DEF_GAME_STATE_GAME_GIVE_UP	     	     = 8;		//게임 포기
	private static final int DEF_GAME_STATE_NETWORK_DISCONNECTED	      = 9;//네트워크 연결 해제
	/**
	 * Current rematch or exit state. Writes go through setState, so NETWORK_DISCONNECTED sticks
	 * once reached; clear() is the exception and resets it to NONE directly. It selects the
	 * blinking status text in ui_render and decides whether the retry pad means rematch or review.
	 */
	private int game_state;
	
	/**
	 * Last code-11 setup message received from the opponent. It is static and kept across clear(),
	 * so game_setting can replay it when a rematch restarts the board. game_end_setting drops it
	 * so a finished game's setup is not applied again.
	 */
	private static String OppSettingTempStorage[];
	
	
	//game UI Mode
	private static final int DEF_UI_MODE_TIME_SETTING =	0;		//게임 시간 설정
	/**
	 * SEQUENCE_SETTING is only a one-frame step: ui_scroling_process turns it into
	 * GAME_READY_SETTING on the next frame.
	 */
	private static final int DEF_UI_MODE_SEQUENCE_SETTING =		1;	//대국 시작 순번 설정
	private static final int DEF_UI_MODE_GAME_READY_SETTING =	2;	//대국 시작 준비
	private static final int DEF_UI_MODE_GAME_PLAY =	3;	//대국중
	private static final int DEF_UI_MODE_MENU =			4; //메뉴
	static final int DEF_UI_MODE_GAME_END =			5;		//대국 종료
	private static final int DEF_UI_MODE_GAME_END_SHOW_EMOTION = 6;//대국 종료 후 이모션을 보여준다.
	
	/**
	 * True from setMinusRating until game_end_setting or clear(). It gates replies to the
	 * opponent's code-17 resend requests and this side's own 5-second resend requests.
	 */
	static boolean isGamePlaying;
	/**
	 * Piece info returned by board.check_jang after my move. set_Announcement_timer passes it to
	 * pieces_achievement_upload and then sets it to -1, which lands outside the counted index
	 * range there.
	 */
	private int chackmate_pieces_info;
	
	//screen Pad - models
	private int retry_button_index;
	private int out_button_index;
	private int position_style_change_left_button_index;
	private int position_style_change_right_button_index;
	private int time_setting_1_min_button_index;
	private int time_setting_5_min_button_index;
	private int time_setting_10_min_button_index;
	private int game_setting_complate_button_index;
	private int time_reset_button_index;
	private int turn_over_button_index;
	private int give_up_button_index;
	
	/**
	 * Menu toggle pad. render moves its body with panel 7 every frame, so its hit area follows the
	 * drawn button.
	 */
	private int menu__Bottom_button_index;
	private int popup_exit_button_index;
	private int player_info_button_index;
	private int player2_info_button_index;
	private int friendAdd_button_index;
	/**
	 * One pad per emoticon; pad i sends emoticon value i+1. render lays them out as a 3x3 grid
	 * with rows 0-2, 3-5 and 6-8.
	 */
	private int EmotionButton_index[] = new int[9];
	
	/**
	 * Popup timers for the emoticon bubbles over each avatar. process() updates both every frame,
	 * and ui_render draws each only while its bVisible is set.
	 */
	private TimedEffect emoticonMe;
	private TimedEffect emoticonOpp;
	
	/**
	 * Vertical distance from the screen edge used to place both player bars; the top and bottom
	 * bars sit at plus and minus (DEF_GAME_HEIGHT - ui_center_position).
	 */
	private float ui_center_position;
	/**
	 * Vertical scale for the two bar backgrounds. For a hypothetical DEF_GAME_HEIGHT of 400 the
	 * constructor gives (800-628)/172 = 1.0, and ui_center_position becomes (400-296)/2 = 52.
	 */
	private float game_play_ui_background_size;
	
	/**
	 * The isView* flags drive the result banners, while isWin and isLose drive game logic;
	 * game_end_setting sets each pair together.
	 */
	private boolean isViewWin;	//승리 표시 화면
	private boolean isViewLose;	//패배 표시 화면
	private boolean isWin;
	private boolean isLose;
	private boolean isGameStart;
	private boolean isDataSetup;
	/**
	 * The two info popups exclude each other: opening one in button_process clears the other.
	 */
	private boolean isPlayer_info_popup;
	private boolean isPlayer2_info_popup;//상대방 정보 팝업
	/**
	 * Scroll state for the info popup; its section is reset to 0 whenever a popup is opened or
	 * closed with back.
	 */
	private SectionScroller popup_SectionData;
	/**
	 * Move record of the current game, keyed per move index by putData. game_setting_end replaces
	 * it with an empty object at each start, and game_data_save passes it to FightRecord.SaveData.
	 */
	private JSONObject game_record;
	
	/**
	 * Direction flag for the blinking move-hint alpha: true while fading down toward 0.2, false
	 * while rising toward 0.8.
	 */
	private boolean is_move_pieces_position_view_alpha_up;
	/**
	 * Set when a check is announced. The next announcement pass that finds no check shows the
	 * defence banner once and clears it.
	 */
	private boolean isAnnouncement_defense_check;	//장군 공격 수비 상태
	private boolean isAnnouncement_check_mate;	//외통 상태
	/**
	 * Both banner timestamps start at -10, so GameTime minus the stamp exceeds the one-second
	 * display window and nothing shows until a real announcement sets them.
	 */
	private float isAnnouncement_kill_timer;
	private float isAnnouncement_defense_timer;
	private boolean isCheckMateWin;
	private boolean isCheckMateLost;
	/**
	 * GameTime when a checkmate was detected. result_judgment_timer_check applies the result 3
	 * seconds later so the banner can be seen first.
	 */
	private float result_judgment_view_timer;
	private boolean isAllGiveUp;
	private boolean isGive_Up;
	/**
	 * Guards the single "7" (ready to start) message that game_setting sends once both positions
	 * are locked.
	 */
	private boolean isGameSettingEnd;
	private boolean isGameCancle;
	private boolean isGameSettingComplate;//전술 설정 완료
	/**
	 * Turns on the gauge blink when the running side's short count drops to 10 or below;
	 * alpha_val_control_process animates TurnOverTimerAlarmalpha only while this is set.
	 */
	private boolean isTurnOverTimerAlarm;
	private boolean isTurnOverTimerAlarm_alpha_up;
	private float TurnOverTimerAlarmalpha;
	private boolean isOnStart; //시작 했는지 여부
	private String player_pieces_score;		//사용 말점수
	private String player2_pieces_score;	//사용 말점수
	/**
	 * Seconds left for setup before the game is cancelled. game_time_out counts it down until
	 * isGameStart and resets it to 25 when it fires.
	 */
	private float game_timeout; //게임 타임아웃;
	/**
	 * Exact text of my last move message. It is resent unchanged when the opponent asks with code
	 * 17, and the receiver's duplicate filter drops a copy it already applied.
	 */
	private String now_piece_move_message;
	
	/**
	 * Toast fade state: toastClear starts it, and alpha_val_control_process fades in, holds, fades
	 * out and then clears isToastActivate.
	 */
	private boolean isToastActivate;
	private boolean toast_alpha_up;
	private float toast_alpha;
	private float toast_timer;
	private String toast_content;
	/**
	 * Seconds accumulated while every part of the opponent's clock reads zero on their turn.
	 * turn_over_check awards me the win at 15 so a silent opponent cannot stall forever.
	 */
	private float opp_disconnect_Lose_time;	//상대방 끊김 패배 타임
	private int game_end_result;	//게임 종료 결과
	private int g_iEmoticonCount;
			
	//select pieces and position
	private boolean isPositionStyleLeft; //왼쪽 포메이션
	private boolean isPositionStyleRight;	//오른쪽 포메이션
	
	/**
	 * Prebuilt code-3 messages. For example, state_give_up is "3,8", which the peer's
	 * game_state_process reads as state 8 (give up).
	 */
	private final String state_request ="3,"+String.valueOf(DEF_GAME_STATE_RETRY_REQUEST);	//재대결 요청
	private final String state_request_accept = "3,"+String.valueOf(DEF_GAME_STATE_RETRY_REQUEST_ACCEPT);	//재대결 요청 수락
	private final String state_give_up="3,"+String.valueOf(DEF_GAME_STATE_GAME_GIVE_UP);	//게임 포기
	private final String state_exit = "3,"+String.valueOf(DEF_GAME_STATE_GAME_EXIT);	    //게임 나감
	
	/**
	 * Emoticon panel area. In MENU mode, touches inside it are swallowed in touchProcess so they
	 * do not also act on the board beneath; its width scales with zoom_width.
	 */
	private Rect select_emtion_box;

	/**
	 * Stamped when my turn ends. request_moved_pieces_position resends a code-17 request whenever
	 * 5 seconds pass without the opponent's move arriving.
	 */
	private float request_opp_moved_position_timer;
	/**
	 * Last opponent move that was accepted, with -1 meaning none. pieces_move compares new
	 * messages against it to drop duplicates, and the animation and pieces_process use it as the
	 * move target.
	 */
	private int opponent_message_affiliation;
	private int opponent_message_create_number;
	private int opponent_message_index_x;
	private int opponent_message_index_y;
	/**
	 * Cosine and sine of the move direction from pieces_move_setting. The animation adds them
	 * times the per-frame step to the piece position.
	 */
	private float player_move_pieces_direction_angle_cos;
	private float player_move_pieces_direction_angle_sin;
	private float opponent_move_pieces_direction_angle_cos;
	private float opponent_move_pieces_direction_angle_sin;
	
	/**
	 * A finished game counts as played only when total_count exceeds this. Only then does the
	 * retry pad become Review after the opponent leaves.
	 */
	private static final int DEF_CANCLE_TOTAL_COUNT=0;
	/**
	 * Per-piece counts of checks and checkmates, indexed by piece info minus 10; six slots cover
	 * info 10 to 15. data_save copies them to GameActivity after ranked games.
	 */
	private int[] check_count;
	private int[] checkmate_count;
	/**
	 * 0 means the one-second start delay has not been stamped yet.
	 */
	private float game_setting_delay_timer;
	
	/**
	 * Vertical offset of each UI panel: 0 is on screen and 200 is slid away. ui_scroling_process
	 * steps each one by dt*800 toward its target for the current ui_mode, so with dt capped at
	 * 0.04 a step is at most 32 units.
	 */
	private float ui_mode_0_scrolling_ui_position_y;
	private float ui_mode_1_scrolling_ui_position_y;
	private float ui_mode_2_scrolling_ui_position_y;
	private float ui_mode_3_scrolling_ui_position_y;
	private float ui_mode_4_scrolling_ui_position_y;
	private float ui_mode_5_scrolling_ui_position_y;
	private float ui_mode_6_scrolling_ui_position_y;
	private float ui_mode_7_scrolling_ui_position_y;
	private float ui_mode_8_scrolling_ui_position_y;
	
	/**
	 * GameTime of my last sent emoticon. Receiving one sets it to 0 and resets g_iEmoticonCount,
	 * which lets me reply at once.
	 */
	private float emotion_delay_timer;

	private String[] g_strEmoticon;
	//--이모티콘 변수---------------------------------------

	GamePlayScreen() {
		// 25 pads are registered below. Pads placed at x -1000 start off screen until render or
		// ui_render moves their bodies.
		screen_pad = new ScreenPadManager(28);

		retry_button_index=screen_pad.AddPad(-130,0, 100,  30);
		out_button_index=screen_pad.AddPad(130, 0, 100,  30);
		position_style_change_left_button_index=screen_pad.AddPad(-130, 200,  80,  80);
		position_style_change_right_button_index=screen_pad.AddPad(137, 200,  80,  80);
		time_setting_1_min_button_index=screen_pad.AddPad(-155, -20,  70,  40);
		time_setting_5_min_button_index=screen_pad.AddPad(0, -20,  70,  40);
		time_setting_10_min_button_index=screen_pad.AddPad(155, -20,  70,  40);															
		// Shares the 10-minute pad's coordinates; the two are told apart by activation, since this
		// pad is activated only once the time choice is past.
		game_setting_complate_button_index=screen_pad.AddPad(155, -20,  70,  40);
		time_reset_button_index=screen_pad.AddPad(-155, -20,  70,  40);
		turn_over_button_index=screen_pad.AddPad(-1000,-20, 60,  40);
		give_up_button_index=screen_pad.AddPad(-1000, -20,  60,  40);
		menu__Bottom_button_index=screen_pad.AddPad(-1000, -20,  40,  40);
		
		popup_exit_button_index = screen_pad.AddPad(180,-70,50,50);
		player_info_button_index=screen_pad.AddPad(-1000, -20,  40,  40);
		player2_info_button_index=screen_pad.AddPad(-1000, -20,  40,  40);
		friendAdd_button_index=screen_pad.AddPad(-1000, -20,  60,  40);
		emoticonMe = new TimedEffect();
		emoticonOpp = new TimedEffect();
	for(int i=0;i<EmotionButton_index.length;i++)
	{
		EmotionButton_index[i] = screen_pad.AddPad(-1000, 245,30,35);
	}
	// Keeps the two bars symmetric around the board whatever DEF_GAME_HEIGHT is.
	ui_center_position= (DEF_GAME_HEIGHT- 296F)*0.5F;
	game_play_ui_background_size= (DEF_GAME_HEIGHT*2F - 628F)/172F; 
		
																popup_SectionData=new SectionScroller();
																game_record = new JSONObject();
																select_emtion_box = new Rect(0,245, (zoom_width + 1F)*466F, 40F);
																
		// Board and pieces are set up here so that position_style_change has pieces to transform
		// on the first call.
		board.setting_board(false);
		pieces_setting();
		position_style_change();
		
		check_count=new int[6];
		checkmate_count=new int[6];
		// Seconds allowed for setup before game_time_out cancels the match.
		game_timeout=25;
		
		Resources resources = GameActivity.myActivity.getResources();
	 
		  //이모티콘~
		  g_strEmoticon = new String[9];
		  g_strEmoticon[0] = resources.getString(R.string.Hello);
		  g_strEmoticon[1] = resources.getString(R.string.NiceToMeetYou);
		  g_strEmoticon[2] = resources.getString(R.string.GoodBye);
		  g_strEmoticon[3] = resources.getString(R.string.GoodMove);
		  g_strEmoticon[4] = resources.getString(R.string.OhMyGod);
		  g_strEmoticon[5] = resources.getString(R.string.OneMoreGame);
		  g_strEmoticon[6] = resources.getString(R.string.Congratulations);
		  g_strEmoticon[7] = resources.getString(R.string.ThankYou);
		  g_strEmoticon[8] = resources.getString(R.string.ILoveYou);
	}
		
	/**
	 * Prepares the screen for a new match: resets pieces, board, popups and both players, then
	 * calls clear() for the per-game fields. The side is left for compareToRating to pick when
	 * opponent data arrives.
	 */
	@Override
	public void init()	{
		Pieces_change();
		
		// The text cache is cleared so strings from a previous screen do not stay in use.
		GameState.GetInstance().GetGLText().clearCache();
		board.setting_board(false);
		pieces_setting();
		isPiecesMoveAnimation=false;
		isPositionStyleLeft=false;
		isPositionStyleRight=false;
		isPlayer2_info_popup=false;
		isPlayer_info_popup=false;
		screen_pad.DeActivatePad(popup_exit_button_index);
		player_pieces_score="";
		player2_pieces_score="";
		
		isWin=false;
		isLose=false;
		
		isGameStart=false;
		isGameCancle=false;
		
		emoticonMe.bVisible = false;
		emoticonOpp.bVisible = false;
		
		player.init();
		player2.init();
		player2.init_string();
			
		position_style_change();
		// Result banners start slid off; clear() does not touch this offset, so it is set here.
		ui_mode_6_scrolling_ui_position_y=200;
		
		select_emtion_box.set(0,245, (zoom_width + 1F)*466F, 40F);
		
		clear();
	}

	/**
	 * Resets per-game fields between games without touching isWin, isLose or isGameCancle.
	 * game_setting reads the side and the surrender flag before calling this and resets those
	 * flags itself afterwards.
	 */
	private void clear()
	{
		move_pieces_Viewer.release();
		
		// -10 keeps the checkmate, attack and defence timers far enough in the past that no banner
		// or result triggers.
		result_judgment_view_timer = -10;

		isAnnouncement_kill_timer = -10;
		isAnnouncement_defense_timer = -10;
		
		isAnnouncement_defense_check = false;
		isAnnouncement_check_mate = false;
		select_pieces_index = -1;
		
		game_timeout = 25;
		game_state=DEF_GAME_STATE_NONE;
		total_count=0;
		record_count=0;
	    move_pieces_position_view_alpha =1;
		isCheckMateWin=false;
		isCheckMateLost=false;
		is_move_pieces_position_view_alpha_up=false;
		isGameSettingComplate=false;
		isTurnOverTimerAlarm = false;
		isTurnOverTimerAlarm_alpha_up =false;
		isGameStart=false;
		isOnMove=false;
		isDataSetup = false;
		isGive_Up = false;
		isAllGiveUp= false;
		isOnStart= false;
		isGamePlaying=false;
		// Restart at the time-setting step; setup pads are reactivated below to match.
		ui_mode=DEF_UI_MODE_TIME_SETTING;
		game_end_result=-1;
		toast_timer = -1;
		g_iEmoticonCount = 0;
		opp_disconnect_Lose_time=0;
		
		// Retry and out pads stay inactive until game_end_setting, because game_timer pauses the
		// clocks while either is active.
		screen_pad.DeActivatePad(retry_button_index);
		screen_pad.DeActivatePad(out_button_index);
		
		game_state=DEF_GAME_STATE_NONE;
		
		board.clear_board();
		isGameSettingEnd = false;
		TurnOverTimerAlarmalpha=1f;
		player.clear();
		player2.clear();
	
		screen_pad.ActivatePad(position_style_change_left_button_index);
		screen_pad.ActivatePad(position_style_change_right_button_index);
		screen_pad.ActivatePad(time_setting_1_min_button_index);
		screen_pad.ActivatePad(time_setting_5_min_button_index);
		screen_pad.ActivatePad(time_setting_10_min_button_index);
		screen_pad.ActivatePad(menu__Bottom_button_index);
		screen_pad.ActivatePad(turn_over_button_index);
		screen_pad.ActivatePad(give_up_button_index);
		screen_pad.ActivatePad(time_reset_button_index);
		screen_pad.ActivatePad(player_info_button_index);
		screen_pad.ActivatePad(player2_info_button_index);
		screen_pad.ActivatePad(friendAdd_button_index);
		for(int i=0;i<EmotionButton_index.length;i++)
		{
			screen_pad.ActivatePad(EmotionButton_index[i]);
		}
		// Only panel 0 (time buttons) and panel 4 start on screen; the others start slid away at
		// 200.
		ui_mode_0_scrolling_ui_position_y=0;
		ui_mode_1_scrolling_ui_position_y=200;
		ui_mode_2_scrolling_ui_position_y=200;
		ui_mode_3_scrolling_ui_position_y=200;
		ui_mode_4_scrolling_ui_position_y=0;
		ui_mode_5_scrolling_ui_position_y=200;
		ui_mode_7_scrolling_ui_position_y=200;
		ui_mode_8_scrolling_ui_position_y=200;
		
		for (int i=0; i < check_count.length;i++)
		{
						  check_count[i]=0;
							 checkmate_count[i]=0;
		}
		
		opponent_message_affiliation=-1;
		opponent_message_create_number=-1;
		opponent_message_index_x=-1;
		opponent_message_index_y=-1;
		
		now_piece_move_message=null;
	}
	
	/**
	 * When the match is ranked and no rating penalty is pending, stores in the save data the
	 * rating change that a loss would cause (score 0, game count 10, K 15) and queues an upload.
	 * game_end_setting resets it to 0 at any result. It then marks the game as in play.
	 */
	private void setMinusRating()
	{
		if(GameActivity.mSaveGame.iMinusRating == 0 && !GameActivity.isfriendlyMatch)	//친선경기면 rating을 비교하지 않는다.
		{
			float expectedScore = RatingAndImageUtils.getExpectedScore(player.View_rating, player2.View_rating);
			GameActivity.mSaveGame.iMinusRating = (int) RatingAndImageUtils.calculateNewRating(0,expectedScore,10,15F);
			GameActivity.Method_Call_Stack.add(GameActivity.UPLOAD_DATA);
		}
		isGamePlaying=true;
	}
	
	/**
	 * Fills player2's profile from a code-2 or code-8 message. Layout: 1 rating, 2 id, 3 level, 4
	 * level class, 5 streak, 6-7 total wins and losses, 8 packed last results, 9-10 current-level
	 * wins and losses, 14 name; 11-13 are not read here. A non-numeric field makes
	 * Integer.parseInt throw.
	 */
	private void opponent_setting(String[] ss)	//상대방 데이터 세팅하기
	{

		//rating
		player2.View_rating=Integer.parseInt(ss[1]);
		//id값
		player2.View_id=ss[2];
		//level
		player2.View_level=Integer.parseInt(ss[3]);
		//level_class
		player2.View_level_class=ss[4];
		//View_Streak
		player2.View_Streak=Integer.parseInt(ss[5]);
		//record_Win_Count
		player2.View_record_Win_Count=Integer.parseInt(ss[6]);
		//record_Lose_Count
		player2.View_record_Lose_Count=Integer.parseInt(ss[7]);

		// Negative counts are clamped to 0 so the total and the record text never go below zero.
		if (player2.View_record_Win_Count<0) player2.View_record_Win_Count=0;
		if (player2.View_record_Lose_Count<0) player2.View_record_Lose_Count=0;
		player2.View_record_total_Count=player2.View_record_Win_Count+player2.View_record_Lose_Count;
		//10session data in use int type
		int iLastStats = Integer.parseInt(ss[8]);
		// Unpacks ten 2-bit results, entry i being (v >> 2i) & 3. For example, v = 9 (binary 1001)
		// gives entry 0 = 1, entry 1 = 2 and the rest 0; this mirrors the packing in
		// player_data_send.
		for(int i=0;i<10;i++)
			player2.View_iLastStats[i] = (iLastStats & (0x3<<(i*2)))>>(i*2);
		
		//present_level_record_Win_Count
		player2.present_level_record_Win_Count=Integer.parseInt(ss[9]);
		//present_level_record_Lose_Count
		player2.present_level_record_Lose_Count=Integer.parseInt(ss[10]);
		
		if (player2.present_level_record_Win_Count<0) player2.present_level_record_Win_Count=0;
		if (player2.present_level_record_Lose_Count<0) player2.present_level_record_Lose_Count=0;

		//name
		player2.View_name=ss[14];
		
		// Rebuilds player2's display strings and trophy after the raw fields change.
		player2.combination_str(false);
		player2.trophy_index_check();
	}

	/**
	 * Handles at most one incoming message per call, dispatching on the first comma-separated
	 * field. It is called once per frame, so a backlog drains one message per frame.
	 */
	private void getMessage() // when recieve opponent pieces data use this function
	{
		CommandQueue queue = GameActivity.receive_messageQueue;
		String[] ss;
		
		// The lock makes the size check, the read of stack[0] and remove() one step with respect
		// to other code locking the same queue.
		synchronized(queue)	{	//queue Data가 없으면 처리 종료
			if(queue.size == 0) return;
			ss=queue.stack[0].split(",");
			queue.remove();
		}
		
		if(ss[0]==null) return;
		if(ss[0].equals("")) return;
		
		// A non-numeric code makes parseInt throw here.
		switch(Integer.parseInt(ss[0]))
		{
		case 2:	//상대방 정보 업데이트
			// Opponent data arriving here, unlike code 8, also triggers side selection through
			// compareToRating.
			opponent_setting(ss);
			compareToRating((int)player2.View_rating);
			break;
		case 3:	//게임 상태
			game_state_process(ss[1]);
			break;
		case 5:	//말 이동
			pieces_move(ss);
			break;
		case 6:	//턴 넘기기

			// A pass arriving after the game has ended is dropped before it can flip the turn.
			switch(ui_mode)
			{
			case DEF_UI_MODE_GAME_END:
			case DEF_UI_MODE_GAME_END_SHOW_EMOTION:
				//정상적인 데이터는 게임이 끝났는데 패스가 될 수 없다. 예외처리
				return;
			default:
				GameAssets.playSound(GameAssets.turn_pass_sound, 1);
				isAnnouncement_defense_check=false;
				
				// ss[1] carries the opponent's remaining main time. An empty field keeps the old
				// value, and a negative one becomes 0.
				int time = player2.long_think_time;
				if(ss[1] != null && ss[1].length() > 0)
				{
					time = Integer.parseInt(ss[1]);
					if(time < 0) time = 0;
				}
				player2.long_think_time = time;
				set_my_turn();
				// The pass counts as a move, so the move-limit toasts and the 150-move check see
				// it.
				total_count++;
				toast_check();
				sequence_max_check();
				
				break;
			}
			break;	
		case 7:	//대국 시작
			game_setting_end();
			break;
		case 8:	//상대방 정보
			opponent_setting(ss);
			break;
		case 9:	//상대 게임 시간
			game_time_synchronization(ss);
			break;
		case 10:	//상대방 시간 종료
			// Clearing the opponent's counters makes their gauge and sand-timers show empty at
			// once.
			player2.reading_count=0;
			player2.shot_think_count=0;
			game_end_setting(DEF_GAME_TIME_WIN,true);
			break;
		case 11:	//상대방 대국 설정
			// Kept so game_setting can reapply it if a rematch clears the board after this
			// arrives.
			OppSettingTempStorage = ss;
			setting_ready_data(ss);
			break;
		case 14:	//이모티콘을 받았다.

			// Received emoticons are shown only during the first 10 moves; later ones are dropped.
			if(ss[1] != null && ss[1].length() > 0 && total_count < 10)
			{
				int iValue = Integer.parseInt(ss[1]);
				emoticonOpp.generate(iValue);
				if(emoticonOpp.bVisible)
				{
					GameAssets.playSound(GameAssets.Emoticon_sound, 1);
					emotion_delay_timer =0;
					g_iEmoticonCount = 0;
				}
			}
			break;
		// Counts are zeroed before the draw so the cancelled game leaves no move count behind.
		case 15://상대방이 나갔다
			
			//홈 화면 이거나 레디 상태이면 게임종료 처리를 안한다.
			if(isGameStart && !isWin && !isLose)
			{
				total_count=0;
				record_count=0;
				game_end_setting(DEF_GAME_RESULT_DRAW,true);
				GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
			}
			break;
		// Answers the opponent's resend request only while the game is live and it is their turn,
		// by resending my last move unchanged.
		case 17:	//상대방이 data요청
			if(!isGamePlaying) return;
			if(isWin) return;
			if(isLose) return;
			if(isTurn) return;
			if(now_piece_move_message != null && now_piece_move_message != "")
			GameActivity.send_messageQueue.set(now_piece_move_message);
			break;
		}
	}
	
	/**
	 * Acts on pads whose isClicked flag was set by touch handling elsewhere. Each branch clears
	 * its flag after acting so one tap acts once.
	 */
	private void messageSendButtonProcess()
	{
		if(isWin || isLose || isGameCancle)	//게임이 끝났을 때
		{
			if(screen_pad.GetPadInfo(retry_button_index).isClicked)
			{
				// After a played game the opponent has left, the retry pad opens the record review
				// instead of a rematch, matching the Review label ui_render shows.
				if(total_count > DEF_CANCLE_TOTAL_COUNT
				&& (game_state == DEF_GAME_STATE_GAME_ROOM_OUT || game_state == DEF_GAME_STATE_GAME_EXIT))	//리뷰
				{
					GameActivity.Method_Call_Stack.add(GameActivity.OUT_ROOM_AND_GO_FIGHT_RECORD);
				}
				else // 재대결
				{
					// Rematch handshake. A first press from NONE or GIVE_UP sends a request and
					// waits. If the opponent's request already arrived (RETRY_REQUEST), the press
					// accepts it and moves to SETTING_STANDBY, which game_setting turns into START
					// after one second.
					if(game_state == DEF_GAME_STATE_NONE || game_state == DEF_GAME_STATE_GAME_GIVE_UP)//처음 버튼 클릭
					{
						GameActivity.send_messageQueue.set(state_request);
						setState(DEF_GAME_STATE_RETRY_REQUEST_ACCEPT_STANDBY);
					}
					if(game_state==DEF_GAME_STATE_RETRY_REQUEST)
					{
						GameActivity.send_messageQueue.set(state_request_accept);
						setState(DEF_GAME_STATE_GAME_SETTING_STANDBY);
					}
				}
				GameAssets.playSound(GameAssets.button_sound, 0.25F);
				screen_pad.GetPadInfo(retry_button_index).isClicked=false;
			}
			if(screen_pad.GetPadInfo(out_button_index).isClicked)
			{
				GameActivity.Method_Call_Stack.add(GameActivity.OUT_ROOM);
				GameAssets.playSound(GameAssets.button_sound, 0.25F);
				screen_pad.GetPadInfo(out_button_index).isClicked=false;
			}
		}
		
		if(screen_pad.GetPadInfo(give_up_button_index).isClicked)
		{
			// Give-up works once, and only while the game has no result; it sends "3,8" and
			// records a loss.
			if(!isGive_Up && !isWin && !isLose)
			{
				GameActivity.send_messageQueue.set(state_give_up);
				game_end_setting(DEF_GAME_RESULT_GIVE_UP_LOSE,false);
				isGive_Up=true;
			}
			GameAssets.playSound(GameAssets.button_sound, 0.25F);
			screen_pad.GetPadInfo(give_up_button_index).isClicked=false;
		}
		
		// The flag is cleared before the mode check, because the end-mode return leaves the whole
		// method, skipping the emoticon and ready handling until the next frame.
		if(screen_pad.GetPadInfo(turn_over_button_index).isClicked)//Turn Pass
		{
			screen_pad.GetPadInfo(turn_over_button_index).isClicked=false;
			GameAssets.playSound(GameAssets.button_sound, 0.25F);
			switch(ui_mode)
			{
			case DEF_UI_MODE_GAME_END:
			case DEF_UI_MODE_GAME_END_SHOW_EMOTION:
				return;
			default:
				// A pass is refused while a move animation runs, because pieces_process would
				// still apply that move and change turns.
				if (isTurn && !isPiecesMoveAnimation)
				{
					GameAssets.playSound(GameAssets.turn_pass_sound, 1);
					isAnnouncement_defense_check=false;
					
					// Sends "6,<my main time>", which the peer's getMessage case 6 reads into
					// player2.long_think_time.
					GameActivity.send_messageQueue.add(6).add(",")
					.add(player.long_think_time).Build();
					
					// Closes the menu, since pass is reached from the menu panel.
					ui_mode = DEF_UI_MODE_GAME_PLAY;
					total_count++;
					my_turn_end();
					
					toast_check();
					sequence_max_check();
				}
				break;
			}
		}
		
		for(int i=0;i<EmotionButton_index.length;i++)
		{
			if(screen_pad.GetPadInfo(EmotionButton_index[i]).isClicked)
			{
				// During play an emoticon may be sent only when at least 5 seconds passed since my
				// last one and none was sent since the last received. For example, a last send at
				// 100 and GameTime 104 blocks it.
				boolean bNoActionEmoticonDraw= (GLGame.GameTime- emotion_delay_timer >=5F && g_iEmoticonCount < 1); 
				
				if(isWin || isLose || isGameCancle||bNoActionEmoticonDraw	)
				{
					// Only the two modes that show the emoticon panel act on a click; sending
					// closes that panel.
					if(ui_mode==DEF_UI_MODE_MENU || ui_mode==DEF_UI_MODE_GAME_END_SHOW_EMOTION)
					{
						emoticonMe.generate(i+1);
						g_iEmoticonCount++;
						if(emoticonMe.bVisible)
						GameAssets.playSound(GameAssets.Emoticon_sound, 1);
						if(ui_mode==DEF_UI_MODE_MENU) ui_mode = DEF_UI_MODE_GAME_PLAY;
						else ui_mode = DEF_UI_MODE_GAME_END;
						GameActivity.send_messageQueue.add(14).add(",")
						.add(i+1).Build();
						emotion_delay_timer = GLGame.GameTime;
						
						break;
					}
				}
				
				GameAssets.playSound(GameAssets.button_sound, 0.25F);
				screen_pad.GetPadInfo(EmotionButton_index[i]).isClicked=false;
			}
		}
		
		if(screen_pad.GetPadInfo(game_setting_complate_button_index).isClicked)
		{
			position_style_select_complete();
			GameAssets.playSound(GameAssets.button_sound, 0.25F);
			screen_pad.GetPadInfo(game_setting_complate_button_index).isClicked=false;
		}
	}
	
	/**
	 * Counts a check or checkmate for a piece kind in slot pieces_info-10; for example, info 12
	 * goes to slot 2. Values outside 10-15, including the -1 reset value, are ignored.
	 */
	private void pieces_achievement_upload(int pieces_info,int affiliation,boolean check_checkmate)
	{
		//업적 수집
		int index= pieces_info-10;
		
		if ((index >= 0) && (index < checkmate_count.length))
		{
			if(check_checkmate)//check mate면 업적 추가
			{
				checkmate_count[index]++;
			}
			else check_count[index]++;
		}
	}
	
	/**
	 * Handles setup, menu and popup pads through check_Button, which returns true for a pad that
	 * was clicked.
	 */
	@Override
	public void button_process()
	{
		// The formation and time pads act only until my position is locked.
		if(!player.isPositionSelect)//내 포지션을 설정하기 전에만 변경 가능
		{
			if(check_Button(position_style_change_left_button_index)) isPositionStyleLeft=!isPositionStyleLeft;
			if(check_Button(position_style_change_right_button_index)) isPositionStyleRight=!isPositionStyleRight;
			if(check_Button(time_setting_1_min_button_index))
			{
				// Time numbers 0, 1 and 2 mean 1, 5 and 10 minutes in game_setting_end. Picking
				// one moves on through SEQUENCE_SETTING, which becomes READY_SETTING on the next
				// frame.
				player.select_game_time_number=0;
				ui_mode=DEF_UI_MODE_SEQUENCE_SETTING;
			}
			if(check_Button(time_setting_5_min_button_index))
			{
				player.select_game_time_number=1;
				ui_mode=DEF_UI_MODE_SEQUENCE_SETTING;
			}
			if(check_Button(time_setting_10_min_button_index))
			{
				player.select_game_time_number=2;
				ui_mode=DEF_UI_MODE_SEQUENCE_SETTING;
			}
			
			if(check_Button(time_reset_button_index)) 
			{
				ui_mode=DEF_UI_MODE_TIME_SETTING;
			}
		}
		
		// Toggles the same pairs as onMenuPressed: play and menu, and end and end-with-emoticons.
		if(check_Button(menu__Bottom_button_index))
		{
			switch(ui_mode)
			{
			case DEF_UI_MODE_MENU:
				ui_mode = DEF_UI_MODE_GAME_PLAY;
				break;
			case DEF_UI_MODE_GAME_PLAY:
				ui_mode = DEF_UI_MODE_MENU;
				break;
			case DEF_UI_MODE_GAME_END:
				ui_mode = DEF_UI_MODE_GAME_END_SHOW_EMOTION;
				break;
			case DEF_UI_MODE_GAME_END_SHOW_EMOTION:
				ui_mode = DEF_UI_MODE_GAME_END;
				break;
			}
		}
		if(check_Button(player_info_button_index))
		{
			screen_pad.ActivatePad(popup_exit_button_index);
			popup_SectionData.section = 0; 
			isPlayer_info_popup = !isPlayer_info_popup;
			if(isPlayer_info_popup == false)
			{
				screen_pad.DeActivatePad(popup_exit_button_index);
			}
			isPlayer2_info_popup = false;
		}
		// The opponent's popup opens only after the game has started, or in debug builds.
		if(check_Button(player2_info_button_index) && ( isGameStart || GameActivity.bDebug))
		{
			screen_pad.ActivatePad(popup_exit_button_index);
			popup_SectionData.section = 0; 
			isPlayer2_info_popup = !isPlayer2_info_popup;
			if(isPlayer2_info_popup == false)
			{
				screen_pad.DeActivatePad(popup_exit_button_index);
			}
			isPlayer_info_popup = false;
		}
		if(check_Button(popup_exit_button_index))
		{
			screen_pad.DeActivatePad(popup_exit_button_index);
			isPlayer2_info_popup = false;
			isPlayer_info_popup = false;
		}
		if(check_Button(popup_exit_button_index))
		{
			screen_pad.DeActivatePad(popup_exit_button_index);
			isPlayer2_info_popup = false;
			isPlayer_info_popup = false;
		}
	}
	
	/**
	 * Puts me on the Han side (0) and the opponent on Cho (1), with Cho moving first, so isTurn is
	 * false. The select counts 10 and 20 are also the divisors render uses for the setup gauge.
	 * The scores start at 73.5 for Han and 72 for Cho.
	 */
	private void Han_setting()	//한나라 default 세팅
	{
		player.use_pieces_affiliation=0; 
		player2.use_pieces_affiliation=1;
		player.position_style_select_count=10;
		player2.position_style_select_count=20;
		// Han can ready up at once, whereas Cho's ready pad waits for Han's setup in
		// setting_ready_data.
		screen_pad.ActivatePad(game_setting_complate_button_index);
		player.pieces_score = 73.5F;
		player2.pieces_score = 72F;
		// prev scores match the current ones so the 150-move check sees no capture until one
		// happens.
		player.prev_pieces_score = player.pieces_score;
		player2.prev_pieces_score = player2.pieces_score;
	
		isTurn=false;
		board.setting_board(true);
		
		player_pieces_score=GameActivity.myActivity.getResources().getString(R.string.pieces_score)+" "+player.pieces_score;
		player2_pieces_score=GameActivity.myActivity.getResources().getString(R.string.pieces_score)+" "+player2.pieces_score;
	}
	
	private void Cho_setting()	//초나라 default 세팅
	{
		player.use_pieces_affiliation=1; 
		player2.use_pieces_affiliation=0;
		player.position_style_select_count=20;
		player2.position_style_select_count=10;
		screen_pad.DeActivatePad(game_setting_complate_button_index);
		player.pieces_score = 72F;
		player2.pieces_score = 73.5F;
		player.prev_pieces_score = player.pieces_score;
		player2.prev_pieces_score = player2.pieces_score;
	
		isTurn=true;
		board.setting_board(false);
		
		player_pieces_score=GameActivity.myActivity.getResources().getString(R.string.pieces_score)+" "+player.pieces_score;
		player2_pieces_score=GameActivity.myActivity.getResources().getString(R.string.pieces_score)+" "+player2.pieces_score;
	}
	
	/**
	 * Once the network is marked disconnected, later state messages cannot overwrite that state.
	 */
	private void setState(int ind)
	{
		if(game_state == DEF_GAME_STATE_NETWORK_DISCONNECTED) return;
		game_state=ind;
	}
	
	/**
	 * Starts my turn: clears the blinking alarm and the opponent-silence counter.
	 */
	private void set_my_turn()
	{
		isTurn=true;
		TurnOverTimerAlarmalpha=1F;
		isTurnOverTimerAlarm=false;
		opp_disconnect_Lose_time=0;
	}
	
	/**
	 * Ends my turn and restarts both short counts at DEF_SHOT_THINK_TIME. It stamps the clocks'
	 * real-time base and the resend timer with the current GameTime, then sends "9,<main
	 * time>,<readings>" so the peer's game_time_synchronization matches my clock.
	 */
	private void my_turn_end()	//내 턴 종료 후 양쪽 초읽기를 초기화 한다.
	{
		board.clear_board();
		isTurn=false;
		TurnOverTimerAlarmalpha=1F;
		isTurnOverTimerAlarm=false;
		
		float time = GLGame.GameTime;
		player2.shot_think_count=GameRecordView.DEF_SHOT_THINK_TIME;
		player2.isLastVoice=true;
		player2.count_voice_index=0;
		player2.long_real_time=time;
		opp_disconnect_Lose_time=0;
		
		player.shot_think_count=GameRecordView.DEF_SHOT_THINK_TIME;
		player.isLastVoice=true;
		player.count_voice_index=0;
		player.long_real_time=time;
		request_opp_moved_position_timer=time;
		
		GameActivity.send_messageQueue.add(9).add(",").add(player.long_think_time).add(",")
		.add(player.reading_count).Build();
	}
	
	/**
	 * Runs once after onStart sets isOnStart, and subtracts the time spent in the background from
	 * my clock. It applies on my turn, or when GameActivity set isGameTimeUpdate.
	 */
	private void onStartTimerUpdate()	//엡이 꺼졋을때 time 계산 하기
	{
		if(!isOnStart)
			return;

		isOnStart=false;

		float time;
		
		if(isTurn || GameActivity.isGameTimeUpdate)
		{	
			GameActivity.isGameTimeUpdate = false;
			time = ((float)(System.currentTimeMillis() - GameActivity.lastOnStopTime)*0.001F);

			// Total seconds left: main time plus 30 per remaining reading plus the current short
			// count, minus the elapsed time. For example, 50 + 3*30 + 30 - 20 = 150.
			int n_time = (int)(player.long_think_time + (player.reading_count*30) + (int)(player.shot_think_count)-time);

			// The remaining total is redistributed. At 0 or less the clock is cleared. At 120 or
			// more there are three full readings and the rest is main time, so 150 gives main time
			// 30. Below 120 there is no main time, and the rest is split into whole short periods
			// and a remainder.
			if(n_time <=0)
			{
				player.TimerClear();
			}
			else if(n_time >= 120)
			{
				player.shot_think_count = GameRecordView.DEF_SHOT_THINK_TIME;
				player.reading_count = 3;
				player.long_think_time = n_time - 120;
			}
			else
			{
				player.long_think_time = 0;
				player.reading_count = n_time/GameRecordView.DEF_SHOT_THINK_TIME;
				player.shot_think_count = n_time%GameRecordView.DEF_SHOT_THINK_TIME;
			}
		}
	}
	
	/**
	 * Slides the UI panels toward the layout of the current mode. Panels: 0 time buttons, 2
	 * ready/reset, 3 and 4 my info shift, 5 pass/give-up, 6 result banners, 7 menu button and
	 * clocks, 8 emoticon panel. Targets are 0 (shown) or 200 (hidden).
	 */
	private void ui_scroling_process()
	{
		final float runSpeed = dt*800F;

		switch(ui_mode)
		{
		case DEF_UI_MODE_TIME_SETTING:
		//게임 시간 설정
			ui_mode_1_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_1_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_2_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_2_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_3_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_3_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_4_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_4_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_5_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_5_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_6_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_6_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_8_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_8_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_0_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_0_scrolling_ui_position_y,0F,-runSpeed,'<');
			break;
		// This one-frame hop is how time selection reaches the ready layout.
		case DEF_UI_MODE_SEQUENCE_SETTING:
		//대국 순서 설정
			ui_mode=DEF_UI_MODE_GAME_READY_SETTING;
			break;
		case DEF_UI_MODE_GAME_READY_SETTING:
		//대국 시작 Ready
			ui_mode_0_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_0_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_1_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_1_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_6_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_6_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_2_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_2_scrolling_ui_position_y,0F,-runSpeed,'<');
			break;
		case DEF_UI_MODE_GAME_PLAY:
		//게임 시작
			ui_mode_0_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_0_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_1_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_1_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_2_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_2_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_5_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_5_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_8_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_8_scrolling_ui_position_y,200F,runSpeed,'>');
			
			ui_mode_4_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_4_scrolling_ui_position_y,0F,-runSpeed,'<');
			ui_mode_3_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_3_scrolling_ui_position_y,0F,-runSpeed,'<');
			ui_mode_7_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_7_scrolling_ui_position_y,0F,-runSpeed,'<');
			break;
		// The menu shows pass/give-up and the emoticons and shifts my info away; other panels keep
		// their last position.
		case DEF_UI_MODE_MENU:
		//메뉴
			ui_mode_4_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_4_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_5_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_5_scrolling_ui_position_y,0F,-runSpeed,'<');
			ui_mode_8_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_8_scrolling_ui_position_y,0F,-runSpeed,'<');
			break;
		case DEF_UI_MODE_GAME_END:
		//게임 결과
			ui_mode_0_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_0_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_1_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_1_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_2_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_2_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_5_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_5_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_7_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_7_scrolling_ui_position_y,200F,runSpeed,'>');
			ui_mode_8_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_8_scrolling_ui_position_y,200F,runSpeed,'>');
			
			ui_mode_3_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_3_scrolling_ui_position_y,0F,-runSpeed,'<');
			ui_mode_4_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_4_scrolling_ui_position_y,0F,-runSpeed,'<');
			ui_mode_6_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_6_scrolling_ui_position_y,0F,-runSpeed,'<');
			break;
		case DEF_UI_MODE_GAME_END_SHOW_EMOTION:
			//이모션 표시
			ui_mode_8_scrolling_ui_position_y=RatingAndImageUtils.add_val(ui_mode_8_scrolling_ui_position_y,0F,-runSpeed,'<');
			break;
		}
	}

	/**
	 * Handles buttons first and then one pending board tap. A tap either selects a piece or, when
	 * a move target is highlighted, commits the move.
	 */
	private void touchProcess()
	{
		if(touchPosition == null)
		{
			touchPosition = new Vector2();
		}
		messageSendButtonProcess();
		
		button_process();
		
		if(isTouchDown)	//터치
		{
			isTouchDown=false;
			
			// Taps on the open emoticon panel must not reach the board.
			if(ui_mode == DEF_UI_MODE_MENU && HitTest.contains(select_emtion_box, touchPosition.x, touchPosition.y)) return;//이모션 영역을 클릭 하였다
			
			// Board taps act only on my turn in a running, undecided game with no move animation
			// running.
			if( ui_mode == DEF_UI_MODE_GAME_PLAY 
	 		    && isGameStart
	 		    && isTurn
	 		    && !isWin
	 		    && !isLose
	 		    && !isPiecesMoveAnimation)
			{
				// position_select returns false when the tap is not on a highlighted target, so
				// the tap is treated as a piece selection.
				if(!board.position_select(touchPosition.x,touchPosition.y))//포지션 클릭하지 않았다
				{
					select_pieces_index=select_pieces(touchPosition.x,touchPosition.y,select_pieces_index,player.use_pieces_affiliation);
				}
				else // 포지션을 클릭하였다.
				{
					// A target was hit but no piece is pending, so the tap falls back to
					// selection.
					if(board.temp_move_pieces==null)
					{
						select_pieces_index=select_pieces(touchPosition.x,touchPosition.y,select_pieces_index,player.use_pieces_affiliation);
						return;
					}
					int x = board.temp_move_index_x;
					int y = board.temp_move_index_y;
					
					// Sends "5,side,piece,x,y" before animating, and keeps the text for code-17
					// resends. The board itself changes later in pieces_process, when the
					// animation arrives.
					now_piece_move_message = GameActivity.send_messageQueue.add(5).add(",")
					.add(board.temp_move_pieces.affiliation).add(",")
					.add(board.temp_move_pieces.create_number).add(",")
					.add(x).add(",")
					.add(y).Build();
					
					double pm = pieces_move_setting(board.temp_move_pieces,board.tile[x][y].position.x,board.tile[x][y].position.y);
					player_move_pieces_direction_angle_cos=(float)Math.cos(pm);
					player_move_pieces_direction_angle_sin=(float)Math.sin(pm);
				}
			}
		}
		
		// Drag and release carry no action here; the flags are just consumed.
		if(isTouchDrage)	//터치Drage
		{
			isTouchDrage=false;
		}
		
		if(isTouchUp)	//터치Up
		{
			isTouchUp=false;
		}
	}

	/**
	 * Runs the clock of the side to move, or, before the start, the setup countdown. Nothing runs
	 * once a result exists or while the retry and out pads are showing.
	 */
	private void game_timer(float dt)
	{
		if(isWin) return;	//승리 상태
		if(isLose) return;	//패배 상태

		if(screen_pad.m_ScreenPad[retry_button_index].isActive) return;	//재대결 버튼 대기
		if(screen_pad.m_ScreenPad[out_button_index].isActive) return;	//나가기 버튼 대기
		if(isGameCancle) return;
		
		if(isGameStart)	//대국 시작
		{
			if(isTurn)
			{
				player.run_timer(dt);

				// The gauge blinks while the running side's short count is 10 or less.
				if(player.shot_think_count <=10)
				{
					isTurnOverTimerAlarm=true;
				}
				else
				{
					isTurnOverTimerAlarm=false;
					TurnOverTimerAlarmalpha=1;
				}
			}
			else
			{
				player2.run_timer(dt);
				
				if(player2.shot_think_count <=10)
				{
					isTurnOverTimerAlarm=true;
				}
				else
				{
					isTurnOverTimerAlarm=false;
					TurnOverTimerAlarmalpha=1;
				}
			}
		}
		else	//위치 선정 만 한다.
		{
			// Reapplied every frame so formation toggles show on the board immediately.
			position_style_change();
			// The automatic setup countdown starts only after the opponent's id has arrived; until
			// then only the timeout below runs.
			if(!(player2.View_id==null || player2.View_id.length() <=0)){
			if(!player.isPositionSelect)
			{
				if(player.position_style_select(dt))
				{
					position_style_select_complete();
				}
			}
			}
			game_time_out();
		}
	}
	
	/**
	 * Cancels the match as a draw if setup takes longer than game_timeout seconds. It uses the
	 * clamped dt, so a frame longer than 0.04 s counts as only 0.04 s.
	 */
	private void game_time_out()	//게임 타임 아웃 처리!!!
	{
		if(isGameStart) return;
		game_timeout-=dt;
		if(game_timeout <=0)
		{
			total_count=0;
			record_count=0;
			game_end_setting(DEF_GAME_RESULT_DRAW,true);
			GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
			game_timeout = 25;
		}
	}
	
	/**
	 * Writes the four slot values from the two toggles, applies them to my pieces and derives the
	 * style number. The four toggle combinations give four layouts, and setting_ready_data rejects
	 * style numbers outside 0 to 3.
	 */
	private void position_style_change()	//배치에 따른 pieces 좌표 설정
	{
		if(isPositionStyleLeft)
		{
			player.position_style_data[0]=7;
			player.position_style_data[1]=5;
		}
		else
		{
			player.position_style_data[0]=5;
			player.position_style_data[1]=7;
		}
	
		if(isPositionStyleRight)
		{
			player.position_style_data[2]=6;
			player.position_style_data[3]=8;
		}		
		else
		{
			player.position_style_data[2]=8;
			player.position_style_data[3]=6;
		}
		pieces_position_transform(player.use_pieces_affiliation,player.position_style_data[0],player.position_style_data[1],player.position_style_data[2],player.position_style_data[3]);
		player.select_position_style_number = search_style_number(player.position_style_data);
	}
	
	/**
	 * Locks my setup: an unset time choice (-1) becomes 1 minute, and the setup pads are turned
	 * off. Then it sends "11,time,s0,s1,s2,s3" in the layout setting_ready_data expects. Calls
	 * after the lock do nothing.
	 */
	private void position_style_select_complete()	//전술 선택 완료
	{
		if(player.isPositionSelect) return;
		if(player.select_game_time_number == -1) player.select_game_time_number = 0;
		
		position_style_change();
		isGameSettingComplate=true;
		screen_pad.DeActivatePad(position_style_change_left_button_index);
		screen_pad.DeActivatePad(position_style_change_right_button_index);
		screen_pad.DeActivatePad(time_setting_1_min_button_index);
		screen_pad.DeActivatePad(time_setting_5_min_button_index);
		screen_pad.DeActivatePad(time_setting_10_min_button_index);
		screen_pad.DeActivatePad(game_setting_complate_button_index);
		screen_pad.DeActivatePad(time_reset_button_index);
		player.isPositionSelect=true;
		ui_mode=DEF_UI_MODE_SEQUENCE_SETTING;
		
		GameActivity.send_messageQueue.add(11).add(",").add(player.select_game_time_number).add(",")
		.add(player.position_style_data[0]).add(",").add(player.position_style_data[1]).add(",")
		.add(player.position_style_data[2]).add(",").add(player.position_style_data[3]).Build();
	}

	/**
	 * Runs each frame. START rebuilds the board for a rematch; the two accept states wait one
	 * second before START; and once both positions are locked it announces readiness once.
	 */
	private void game_setting()//전술 선택 및 재대결 처리
	{
		switch(game_state)
		{
		case DEF_GAME_STATE_GAME_START://게임 시작 정보 받았다.
			
			// The side and surrender flag are read before clear(), because clear() resets
			// isAllGiveUp.
			int use_pieces_affiliation = player.use_pieces_affiliation;
			
			boolean isSurrendered = isAllGiveUp;
			
			clear();
			//승자가 한나라, 패자가 초나라
			if(isGameCancle || isSurrendered)	//대국이 끝나지 않았다.
			{
				if(use_pieces_affiliation==1)	Cho_setting();	// 초나라
			    else							Han_setting();	// 한나라
			}
			else
			{
				if(isWin)						Han_setting();
				else if(isLose)					Cho_setting();
			}
			pieces_setting();
			position_style_change();
			isWin=false;
			isLose=false;
			total_count=0;
			record_count=0;
			isGameStart=false;
			isGameSettingEnd = false;
			isGameCancle = false;
			ui_mode =DEF_UI_MODE_GAME_READY_SETTING;

			// Reapplies an opponent setup that arrived before this reset.
			if(OppSettingTempStorage != null)
			{
				setting_ready_data(OppSettingTempStorage);
				if(GameActivity.bDebug) Log.e("Error","Re Set Opp Setting");
			}
			break;
		case DEF_GAME_STATE_RETRY_REQUEST_ACCEPT:	//재대결 요청 수락
		case DEF_GAME_STATE_GAME_SETTING_STANDBY:	//게임 세팅 대기중
			
			// 0 marks an unstamped delay, so the first pass stamps it and START follows one second
			// later.
			if(game_setting_delay_timer==0) game_setting_delay_timer=GLGame.GameTime;
			if(GLGame.GameTime-game_setting_delay_timer >= 1) //게임시작 처리를 1초 지연
			{
				setState(DEF_GAME_STATE_GAME_START);
				game_setting_delay_timer=0;
			}
			break;
		}
			
		// Both positions are locked, so "7" is sent once; the peer's getMessage case 7 starts the
		// game through game_setting_end.
		if(!isGameStart)
		{
			if(player.isPositionSelect && player2.isPositionSelect)
			{
				if(!isGameSettingEnd)
				{
					GameActivity.send_messageQueue.set("7");
					isGameSettingEnd = true;
				}
			}
		}
	}
	
	/**
	 * Starts play once, on the first "7" received. It answers with its own "7" so the peer also
	 * starts, sets both clocks and places the opponent's pieces.
	 */
	private void game_setting_end()
	{
		if(!isGameStart)//아직 대국이 시작되지 않았다.
		{
			GameActivity.send_messageQueue.set("7");	//시작함
			int my_time;
			if(player.select_game_time_number==1)			my_time = 300;	//5분
			else if(player.select_game_time_number==2)		my_time = 10*60;	//10분
			else											my_time = 60;	//1분
		
			int opp_time;
			if(player2.select_game_time_number==1)			opp_time = 300;	//5분
			else if(player2.select_game_time_number==2)		opp_time = 10*60;	//10분
			else											opp_time = 60;	//1분
			
			// Both clocks get the average of the two choices, at least 60 seconds. For example, 1
			// minute (60) against 10 minutes (600) gives 330 seconds each.
			int time = (my_time + opp_time)/2;
			if(time < 60) time = 60;
			player.set_Timer(time);	//time
			player2.set_Timer(time);	//time
			
			pieces_position_transform(player2.use_pieces_affiliation,player2.position_style_data[0],player2.position_style_data[1],player2.position_style_data[2],player2.position_style_data[3]);
			// A fresh record object for each game, filled move by move by putData.
			game_record = null;
			game_record = new JSONObject();
			isGameStart = true;
			ui_mode = DEF_UI_MODE_GAME_PLAY;
			player.isPositionSelect=true;
			player2.isPositionSelect=true;
			isGameSettingComplate=true;
			screen_pad.DeActivatePad(position_style_change_left_button_index);
			screen_pad.DeActivatePad(position_style_change_right_button_index);
			screen_pad.DeActivatePad(popup_exit_button_index);
			
			isPlayer_info_popup=false;	
			isPlayer2_info_popup=false;
			isViewWin = false;
			isViewLose = false;
			opp_disconnect_Lose_time = 0;
		}
	}
	
	/**
	 * Applies a state code from the opponent. A rematch request meeting my own pending request
	 * becomes ACCEPT. A give-up after mine marks a mutual surrender. Otherwise the state is
	 * stored, a pending checkmate is settled, and leaving or giving up gives me the win.
	 */
	private void game_state_process(String ss_ind)
	{
		/////////////////재대결 요청을 보낸 상태에서 상대도 요청했다///////////////////
		if(game_state==DEF_GAME_STATE_RETRY_REQUEST_ACCEPT_STANDBY)
		{
			if(Integer.parseInt(ss_ind)==1)
			{
				setState(DEF_GAME_STATE_RETRY_REQUEST_ACCEPT);
				return;
			}
		}
		int state=Integer.parseInt(ss_ind);
		
		// Both sides gave up, so game_setting later keeps the sides.
		if(isGive_Up && state==DEF_GAME_STATE_GAME_GIVE_UP) isAllGiveUp=true;
		else
		{
			// Marks the game as started so the turn checks and end screens treat the match as
			// begun.
			isGameStart=true;
																	
			setState(state);

			// A checkmate waiting on its display delay is settled now rather than by the later
			// timer.
			if(isAnnouncement_check_mate)
			{
				if(isCheckMateWin && !isCheckMateLost) game_end_setting(DEF_GAME_RESULT_CHECK_MATE_WIN,true);			//승리
				else if(!isCheckMateWin && isCheckMateLost) game_end_setting(DEF_GAME_RESULT_CHECK_MATE_LOSE,false);	//패배
				return;
			}
			
			if(isWin) return;
			if(isLose) return;
			if(isGive_Up) return;

			switch(state)
			{
			case DEF_GAME_STATE_GAME_EXIT:
			case DEF_GAME_STATE_GAME_ROOM_OUT:
			case DEF_GAME_STATE_GAME_GIVE_UP:
				game_end_setting(DEF_GAME_RESULT_GIVE_UP_WIN,true);
				break;
			case DEF_GAME_STATE_NETWORK_DISCONNECTED:	//네트워크 연결 해제
				game_end_setting(DEF_GAME_DISCONNECTED_LOSE, false);
				break;
			}
		}
	}
	
	/**
	 * Finishes the game once: later calls return while a result or cancel exists. A draw cancels
	 * the game and refunds any pending rating penalty. A win or loss changes a ranked rating,
	 * clamped to 1000 to DEF_MAX_RATING, then saves. Requires GameActivity.mSaveGame.
	 */
	private void game_end_setting(int iGameResult, boolean isWinGame)//게임이 종료되었을 때
	{
		if(isWin) return;
		if(isLose) return;
		if(isGameCancle) return;	//이미 취소된 게임
		if(GameActivity.mSaveGame == null) return;
		
		OppSettingTempStorage = null;
		
		isPlayer2_info_popup=false;	
		isPlayer_info_popup=false;
		
		isGameStart=true;
		// Showing retry and out also pauses game_timer, which returns while either pad is active.
		screen_pad.ActivatePad(retry_button_index);
		screen_pad.ActivatePad(out_button_index);
		screen_pad.DeActivatePad(position_style_change_left_button_index);
		screen_pad.DeActivatePad(position_style_change_right_button_index);
		
		this.game_end_result = iGameResult;
		ui_mode = DEF_UI_MODE_GAME_END;
		isGamePlaying=false;
		
		float change_rating =0;
		opp_disconnect_Lose_time = 0;
		
		board.clear_board();
		
		// Cancelled games skip rating and data_save, and only undo the pending penalty.
		if(iGameResult == DEF_GAME_RESULT_DRAW)	//게임 취소
		{
			isGameCancle = true;
			isWin=false;	//승리
			isViewWin=false;	//승리
			isLose=false;	//패배
			isViewLose=false;	//패배
			if(GameActivity.mSaveGame.iMinusRating != 0)
			{
				GameActivity.mSaveGame.iMinusRating = 0;
				GameActivity.Method_Call_Stack.add(GameActivity.UPLOAD_DATA);
			}
			return;
		}
		
		// The pending penalty from setMinusRating is dropped because the real result is applied
		// below.
		GameActivity.mSaveGame.iMinusRating = 0;
		
		if(!GameActivity.isfriendlyMatch)	
		{
			player.expectedScore = RatingAndImageUtils.getExpectedScore(player.View_rating, player2.View_rating);
		}
		
		float k=15F;
		
		if(isWinGame) // 승리일때
		{
			isWin=true;	//승리
			isViewWin=true;	//승리
			isLose=false;	//패배
			isViewLose=false;	//패배
			
			if(!GameActivity.isfriendlyMatch)	//친선경기
			{
				// A win uses K 15, or 10 at a rating of 2500 or more. After a reset (iReset of 1
				// or more) the game count passed in is fixed at 3.
				k= GameActivity.mSaveGame.rating >= 2500 ? 10F : k; //2500이상이면 k값을 낮춘다
				int game_count;
				if(GameActivity.mSaveGame.iReset < 1)
				{
					game_count = GameActivity.mSaveGame.record_Win_Count+GameActivity.mSaveGame.record_Lose_Count;
				} 
				else
				{
					game_count = 3;
				}	
				
				change_rating = RatingAndImageUtils.calculateNewRating(1, player.expectedScore, game_count,k);
	
				// Each threshold reached multiplies the gain by 0.9; at 2650 all four apply,
				// giving 0.9^4, about 0.656 of the gain.
				if(GameActivity.mSaveGame.rating >= 2300) change_rating = change_rating *0.9F;//2300일때
				if(GameActivity.mSaveGame.rating >= 2400) change_rating = change_rating *0.9F;//2400일때
				if(GameActivity.mSaveGame.rating >= 2500) change_rating = change_rating *0.9F;//2500일때
				if(GameActivity.mSaveGame.rating >= 2600) change_rating = change_rating *0.9F;//2600일때
			}
			
			Sound fanfare = GameAssets.fanfare;
			if (fanfare != null) {
				GameAssets.playSound(fanfare, 0.6F);
			}
		}
		else		//패배일때
		{
			isWin=false;	//승리
			isViewWin=false;	//승리
			isLose=true;	//패배
			isViewLose=true;	//패배
			if(!GameActivity.isfriendlyMatch)	//친선경기
			{
				// Losses use K 15 and the real game count, with no damping.
				int game_count = GameActivity.mSaveGame.record_Win_Count+GameActivity.mSaveGame.record_Lose_Count;
				change_rating = RatingAndImageUtils.calculateNewRating(0,player.expectedScore,game_count,15F);
			}
		}
		
		if(!GameActivity.isfriendlyMatch)	//친선경기
		{
			GameActivity.mSaveGame.rating+=change_rating;
	
			if(GameActivity.mSaveGame.rating <1000) GameActivity.mSaveGame.rating = 1000;
			if(GameActivity.mSaveGame.rating >GameActivity.DEF_MAX_RATING) GameActivity.mSaveGame.rating = GameActivity.DEF_MAX_RATING;
		}
		
		// Saves before reloading player data, so the reloaded view shows the new rating and
		// record.
		data_save();
		player.Load_Data();
	}
	
	/**
	 * Saves the game record once per game (isDataSetup is reset by clear()) and skips cancelled
	 * games. Ranked games also update win or loss stats, copy achievement counts and resend my
	 * profile to the opponent.
	 */
	private void data_save()	//게임 결과 저장
	{
		if(isDataSetup) return;
		if(isGameCancle) return;
		isDataSetup = true;
		
		// A failure while saving the record is ignored so the stats below still update.
		try {
			game_data_save();
		} catch (Exception e) {}
		
		if(!GameActivity.isfriendlyMatch)
		{
			if(isWin && !isLose)
			{
				player.game_win();
				GameActivity.Method_Call_Stack.add(GameActivity.ACHIEVMENT_WIN_INCREMENT);
				GameActivity.Method_Call_Stack.add(GameActivity.SUBMIT_RATING);
			}
			else if(!isWin && isLose)
			{
				player.game_lose();
				if(GameActivity.mSaveGame != null) GameActivity.Method_Call_Stack.add(GameActivity.SUBMIT_RATING);
			}
			
			try {
				System.arraycopy(check_count, 0, GameActivity.check_count, 0, check_count.length);
				System.arraycopy(checkmate_count, 0, GameActivity.checkmate_count, 0, checkmate_count.length);
			} catch (Exception e) {}
			
			GameActivity.Method_Call_Stack.add(GameActivity.ACHIEVMENT_CHECK_AND_CHECKMATE);
			GameActivity.Method_Call_Stack.add(GameActivity.UPLOAD_DATA);
			// Sends the updated profile as code 8 so the opponent's display shows my new rating.
			player_data_send();
		}
	}
	
	/**
	 * Saves the record with the Cho side's style (side 1) in the red slot and the Han side's in
	 * the blue slot, whichever one is mine.
	 */
	private void game_data_save()
	{
		int red_affiliation;
		int blue_affiliation;
		if(player.use_pieces_affiliation==1) //player 초나라
		{
			red_affiliation=player.select_position_style_number;
			blue_affiliation=player2.select_position_style_number;
		}
		else
		{
			red_affiliation=player2.select_position_style_number;
			blue_affiliation=player.select_position_style_number;
		}
		GameState.FightRecord.SaveData(record_count,player.use_pieces_affiliation, red_affiliation, blue_affiliation, player2.View_id, player2.View_level,player2.View_level_class, player2.View_name,game_end_result, game_record);
	}
	
	/**
	 * Applies a code-9 message "9,<main time>,<readings>" to the opponent's clock; empty fields
	 * keep the current values.
	 */
	private void game_time_synchronization(String[] data)
	{
		if(data==null) return;
	
		//long_think_time
		String ss=data[1];
		if(ss!=null && ss.length() > 0) player2.long_think_time=Integer.parseInt(data[1]);
		//reading_count
		ss=data[2];
		if(ss!=null && ss.length() > 0) player2.reading_count=Integer.parseInt(data[2]);
	}

	/**
	 * Applies a code-11 setup message "11,time,s0,s1,s2,s3" to the opponent. An empty time becomes
	 * 0, and an empty slot keeps its previous value. Positions are placed and marked as chosen,
	 * and an invalid style cancels the match.
	 */
	private void setting_ready_data(String[] ss)
	{
		int select_game_time_number;
		String sd=ss[1];
		if(sd!=null && sd.length() >0)	select_game_time_number=Integer.parseInt(ss[1]);
		else							select_game_time_number=0;
		player2.select_game_time_number=select_game_time_number;
		
		sd=ss[2];
		if(sd!=null && sd.length() >0)	player2.position_style_data[0]=Integer.parseInt(ss[2]);
		
		sd=ss[3];
		if(sd!=null && sd.length() >0)	player2.position_style_data[1]=Integer.parseInt(ss[3]);
		
		sd=ss[4];
		if(sd!=null && sd.length() >0)	player2.position_style_data[2]=Integer.parseInt(ss[4]);
		
		sd=ss[5];
		if(sd!=null && sd.length() >0)	player2.position_style_data[3]=Integer.parseInt(ss[5]);

		pieces_position_transform(player2.use_pieces_affiliation,player2.position_style_data[0],player2.position_style_data[1],player2.position_style_data[2],player2.position_style_data[3]);
		player2.select_position_style_number = search_style_number(player2.position_style_data);			//vs Opp position 
		player2.isPositionSelect=true;				//vs Opp
		
		// Only style numbers 0 to 3 come from valid toggles, so anything else cancels and tells
		// the peer with "15".
		if(player2.select_position_style_number < 0 || player2.select_position_style_number > 3)//잘못된 데이터는 게임 종료
		{
			total_count=0;
			record_count=0;
			game_end_setting(DEF_GAME_RESULT_DRAW,true);
			GameActivity.send_messageQueue.set("15");
			GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
		}
		
		// For the Cho side, the ready pad turns on only once Han's setup is known.
		if(!isGameStart)
		{
			if(player.use_pieces_affiliation==1)	//초나라
			{
				screen_pad.ActivatePad(game_setting_complate_button_index);
			}
		}
	}
	
	/**
	 * Picks sides from the two profiles, with the stronger player taking Han. Ties are broken by
	 * rating, then total games, then total wins, then current-level wins, then id order. Each peer
	 * runs the same comparison with roles swapped, so both reach opposite sides when they see the
	 * same numbers.
	 */
	private void compareToRating(int value)//다른 사람의 rating을 비교하여 group을 입력한다.
	{
		player.Load_Data();
		int myRating = (int)player.View_rating;
		
		 int rating;
		// For example, 1500 against 1500 with 40 against 35 games falls through to the game count
		// and gives me Han.
		if(myRating > value)	Han_setting(); //한나라
		else if(myRating < value)	Cho_setting();//초나라
		
		else	//랭팅이 같다
		{
			int myWinCount = player.View_record_Win_Count;
			int myGiveUpCount = player.View_record_Lose_Count;
			int myGameCount = myWinCount+myGiveUpCount;
			
			int openentWinCount = player2.View_record_Win_Count;
			int openentGiveUpCount = player2.View_record_Lose_Count;
			int openentGameCount = openentWinCount+openentGiveUpCount;
			if(myGameCount > openentGameCount) Han_setting();
			else if(myGameCount < openentGameCount)	Cho_setting();
			else //Rating, 게임 Count가 같다. 
			{
				if(myWinCount > openentWinCount) Han_setting();
				else if(myWinCount < openentWinCount) Cho_setting();
				else
				{
					myGameCount = player.present_level_record_Win_Count;
					openentGameCount = player2.present_level_record_Win_Count;
					if(myGameCount > openentGameCount) 	Han_setting();
					else if(myGameCount < openentGameCount)	Cho_setting();
					else
					{
						rating = player.View_id.compareTo(player2.View_id);
						if(rating >0)
						{
							Han_setting();
						}
						else if(rating <0)
						{
							Cho_setting();
						}
						else//그래도 같으면 게임 취소
						{
							total_count=0;
							record_count=0;
							game_end_setting(DEF_GAME_RESULT_DRAW,true);
							GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
						}
					}
				}
			}
		}
		// Pieces and formation are re-placed for the chosen side before play can start.
		pieces_setting();
		position_style_change();
		setMinusRating();
	}

	/**
	 * Warns as the move limit approaches: counts 99, 119, 139 and 144 to 148 show the 50, 30, 10
	 * and 5 to 1 moves-left messages before sequence_max_check ends the game at 150.
	 */
	private void toast_check()
	{
		Resources resources = GameActivity.myActivity.getResources();
		if(resources==null) return;
		switch(total_count)
		{
		case 144:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft5);
			break;
		case 145:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft4);
			break;
		case 146:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft3);
			break;
		case 147:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft2);
			break;
		case 148:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft1);
			break;
		case 139:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft10);
			break;
		case 119:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft30);
			break;
		case 99:
			toastClear();
			toast_content=resources.getString(R.string.MoveLeft50);
			break;
		}
	}
	
	/**
	 * Starts a toast fade-in from transparent; alpha_val_control_process runs the rest.
	 */
	private void toastClear()
	{
		toast_alpha=0;
		toast_alpha_up=false;
		isToastActivate=true;
		toast_timer = -1;
	}

	/**
	 * Runs one frame of game logic. The order matters: the incoming message is handled before
	 * touches, so an opponent move is seen before my tap. Clocks advance before setup and end
	 * checks, and animation before panel scrolling.
	 */
	@Override
	public void process(float delta)
	{
		dt = delta;
		
		//window lagging으로인한 문제 해결
		if(delta > 0.04F) dt =0.04F;
		getMessage();	//상대방 데이터 받기
		touchProcess();	//touch시 필요한 계산 화면상 처리
		alpha_val_control_process();
		onStartTimerUpdate();
		game_timer(delta);	//시간 처리 및 대국 시작 판별
		result_judgment_timer_check();	//장군 결과 판별
		game_setting();	//position 설정 check
		turn_over_check();
		pieces_move_animation();

		ui_scroling_process();
		ShakingPieces();
		request_moved_pieces_position();

		emoticonMe.update(delta);
		emoticonOpp.update(delta);
		
		// A lost connection reported by GameActivity ends the game as a loss, then marks the
		// disconnected state, which setState then keeps.
		if(GameActivity.isGameLost)
		{
			GameActivity.isGameLost = false;
			game_end_setting(DEF_GAME_DISCONNECTED_LOSE, false);
			setState(DEF_GAME_STATE_NETWORK_DISCONNECTED);
		}
	} 

	private void turn_over_check()
	{
		if(isWin) return;	//승리 상태
		if(isLose) return;	//패배 상태
		if(!isGameStart) return;
		if(isGameCancle) return;
		if(isTurn)	//내 게임시간이 끝났을때 
		{
			if(player.reading_count <=0 && player.shot_think_count <=0)  
			{
				GameActivity.send_messageQueue.set("10");
				game_end_setting(DEF_GAME_TIME_LOSE,false);	//타임아웃
			}
		}
		else
		{
			// The remote clock is not trusted to end the game by itself; the grace counter waits
			// for the opponent's own code 10.
			if(player2.shot_think_count <= 0&& player2.long_think_time <=0 && player2.reading_count<=0)
			{
				opp_disconnect_Lose_time += dt;
			}
			
			if(opp_disconnect_Lose_time >= 15)
			{
				opp_disconnect_Lose_time = 0;
				game_end_setting(DEF_GAME_RESULT_WIN, true);
				setState(DEF_GAME_STATE_GAME_EXIT);
			}
		}
	}
	
	/**
	 * While waiting for the opponent's move, asks for it again with code 17 every 5 seconds; the
	 * peer's getMessage replies with its last move.
	 */
	private void request_moved_pieces_position()	//상대방 이동 정보를 5초마다 다시 요청한다.
	{
		if(isWin) return;
		if(isLose) return;
		if(isTurn) return;
		if(!isGameStart) return;
		if(!isGamePlaying) return;
		
		if(GLGame.GameTime - request_opp_moved_position_timer >= 5F)
		{
			GameActivity.send_messageQueue.set(17);
			request_opp_moved_position_timer = GLGame.GameTime;
		}
	}
	
	/**
	 * Applies a detected checkmate 3 seconds after detection, then clears the flag so it is
	 * applied once.
	 */
	private void result_judgment_timer_check()
	{
		if(isAnnouncement_check_mate)
		{
			if(GLGame.GameTime-result_judgment_view_timer>3)	//외통 표시 후 결과 판정
			{
				if(isCheckMateWin && !isCheckMateLost)			game_end_setting(DEF_GAME_RESULT_CHECK_MATE_WIN,true);			//승리
				else if(!isCheckMateWin && isCheckMateLost)		game_end_setting(DEF_GAME_RESULT_CHECK_MATE_LOSE,false);		//패배
				
				isAnnouncement_check_mate = false;
				result_judgment_view_timer=0;
			}
		}
	}
	
	/**
	 * Decides whether the defending side has any legal reply. For each active defender it computes
	 * moves that avoid squares threatened by the attackers; the first defender with a move means
	 * no mate. A mate arms the result timer and shows retry and out.
	 */
	private void checkmate(JanggiPiece[] defend_pieces, JanggiPiece[] attack_pieces)	//모든 말이 장군을 피할 수 없으면 외통
	{
		if(defend_pieces == null || attack_pieces == null) return;
		
		int checked_count = 0;
		for(int i=0;i<defend_pieces.length;i++)
		{
			JanggiPiece temp_Pieces = defend_pieces[i];
			if(temp_Pieces.isActivate)
			{
				board.search_board(temp_Pieces);
				board.board_scan();
				board.danger_board_check(attack_pieces);
				if(JanggiBoard.Activate_board_stack_count > 0)
				{
					isAnnouncement_check_mate = false;
					board.clear_board();
					break;
				}
				board.clear_board();
			}
			// Counts inactive pieces too, so the count reaches the array length only when the loop
			// ran to the end without breaking.
			checked_count++;
		}
		
		if(checked_count == defend_pieces.length && !isAnnouncement_check_mate)
		{
			result_judgment_view_timer = GLGame.GameTime;
			screen_pad.ActivatePad(retry_button_index);
			screen_pad.ActivatePad(out_button_index);
			// The winner is the side that owns the attacking pieces.
			if(player.use_pieces_affiliation == attack_pieces[0].affiliation)
			{
				isCheckMateWin = true;
				isCheckMateLost = false;
			}
			else
			{
				isCheckMateWin = false;
				isCheckMateLost = true;
			}
			isAnnouncement_check_mate = true;
			// Hides the attack and defence banners so only the checkmate banner shows.
			isAnnouncement_kill_timer = -10;
			isAnnouncement_defense_timer = -10;
		}
	}
	
	/**
	 * Runs after check_jang has evaluated a move. It checks for mate against the side just moved
	 * against, and otherwise plays the attack sound and shows the attack banner. When a check has
	 * been answered, it shows the defence banner once.
	 */
	private void set_Announcement_timer()	//장군, 멍군 표시
	{
		if(isWin || isLose) return;
		
		if(board.isAnnouncement_kill)
		{
			int affiliation = move_pieces_Viewer.affiliation;
			int use_pieces_affiliation = player.use_pieces_affiliation;
			if(affiliation == use_pieces_affiliation)
			{
				if(use_pieces_affiliation == 1)			checkmate(pieces_han, pieces_cho);
				else if(use_pieces_affiliation == 0)	checkmate(pieces_cho, pieces_han);
			}
			else if(affiliation == player2.use_pieces_affiliation)
			{
				if(opponent_message_affiliation == 1)		checkmate(pieces_han, pieces_cho);
				else if(opponent_message_affiliation == 0)	checkmate(pieces_cho, pieces_han);
			}
			
			if(!isAnnouncement_check_mate)
			{
				GameAssets.playSound(GameAssets.Attack_sound, 1);
				board.isAnnouncement_kill = true;
				isAnnouncement_kill_timer = GLGame.GameTime;
				isAnnouncement_defense_timer = -10;
				isAnnouncement_defense_check = true;
				// The repeat-move tracking is updated for the side now in check, the one opposite
				// the mover.
				if(move_pieces_Viewer.affiliation == 1)	repeat_move_update(0, true);
				else									repeat_move_update(1, true);
			}
			pieces_achievement_upload(chackmate_pieces_info, 1, isAnnouncement_check_mate);
			chackmate_pieces_info = -1;
		}
		else if(isAnnouncement_defense_check)
		{
			GameAssets.playSound(GameAssets.defend_sound, 1);
			isAnnouncement_defense_timer = GLGame.GameTime;
			isAnnouncement_kill_timer = -10;
			isAnnouncement_defense_check = false;
		}
	}
	
	/**
	 * Moves the lifted piece toward tile (x, y) in steps of (250 + max_pieces_move_dist)*dt, so
	 * longer moves go faster. For example, a 150-unit move at dt 0.02 steps 8 units and takes
	 * about 19 frames. When less than one step remains, it snaps to the tile and applies the move.
	 */
	private void pieces_move_animation(int x,int y,float move_to_x,float move_to_y)
	{
		float speed_dt = (250f + max_pieces_move_dist)*dt;

		if(pieces_move_dist < (max_pieces_move_dist-speed_dt))
		{
			// Movement starts once the lift scale is at least 1 in both axes.
			if(move_pieces_Viewer_size.x >= 1F && move_pieces_Viewer_size.y >= 1F)
			{
				pieces_move_dist+=speed_dt;
				move_pieces_Viewer.position.x+=move_to_x*speed_dt;
				move_pieces_Viewer.position.y+=move_to_y*speed_dt;
			}
		}
		else// 말이 목표 위치에 도달 하였다.
		{	
			float x1=board.tile[x][y].position.x;
			float y1=board.tile[x][y].position.y;
			isPiecesMoveAnimation=false;
			move_pieces_Viewer.position.set(x1, y1);
			pieces_process();
			sequence_max_check();
		}
	}

	/**
	 * The batch is ended before drawing text so the toast box is drawn under it.
	 */
	private void show_toast(String str)
	{
		change_glColor(1f, 1f, 1f, toast_alpha);
		batcher.setTexture(GameAssets.game_ui2);
		batcher.drawRegion(0f, 0f, GameAssets.toast_box);
		batcher.end();
		gltext.drawTextAligned(0, 0, str, 24, 2);
		change_glColor(1f, 1f, 1f, 1F);
	}
	
	/**
	 * Scales the moving piece up toward 1.4 by 1.375 at 7.5 per second while it travels, and back
	 * to 1 afterwards. The drop sound plays once, when a pending move (isOnMove) is back at normal
	 * size.
	 */
	private void pieces_move_animation()
	{
		final float m_speed =7.5F;
		float add_number=dt*m_speed;
		if(isPiecesMoveAnimation)
		{
			move_pieces_Viewer_size.x=RatingAndImageUtils.add_val(move_pieces_Viewer_size.x,1.4F,add_number,'>');
			move_pieces_Viewer_size.y=RatingAndImageUtils.add_val(move_pieces_Viewer_size.y,1.375F,add_number,'>');
	
			// The target comes from my highlighted tile or the opponent's message, depending on
			// whose piece is moving; -1 coordinates mean there is no target yet.
			if(move_pieces_Viewer.affiliation==player.use_pieces_affiliation ) {
				if (board.temp_move_index_x != -1 && board.temp_move_index_y != -1)
					pieces_move_animation(board.temp_move_index_x, board.temp_move_index_y, player_move_pieces_direction_angle_cos, player_move_pieces_direction_angle_sin);

			} else {

				if (opponent_message_index_x != -1 && opponent_message_index_y != -1)
					pieces_move_animation(opponent_message_index_x, opponent_message_index_y,opponent_move_pieces_direction_angle_cos,opponent_move_pieces_direction_angle_sin);
			}
		}
		else
		{
			move_pieces_Viewer_size.x=RatingAndImageUtils.add_val(move_pieces_Viewer_size.x,1F,-add_number,'<');
			move_pieces_Viewer_size.y=RatingAndImageUtils.add_val(move_pieces_Viewer_size.y,1F,-add_number,'<');
			if(isOnMove && (move_pieces_Viewer_size.x <= 1F && move_pieces_Viewer_size.y <= 1F)) // 말이 내려 놓였다.
			{
				GameAssets.playSound(GameAssets.pieces_sound, 1);
				move_pieces_Viewer_size.set(1F, 1F);
				isOnMove=false;
			}
		}
	}

	/**
	 * Writes one move into game_record under the keys for move index i: side, piece info, piece
	 * number, and the new and previous coordinates. Indexes at or beyond DEF_RECORD_LEN are
	 * ignored. Each put has its own try so one failed key does not skip the rest.
	 */
	private void putData(int i, JanggiPiece Pieces)
	{
		if(Pieces == null) return;
		if(i >= FightRecordStore2.DEF_RECORD_LEN) return;

		if(game_record == null)		game_record = new JSONObject();

		CountKeys ck = GameState.FightRecordDataKey[i];
		if(ck == null) return;
		
		try {
			game_record.put(ck.count_affiliation_str, Pieces.affiliation);	
		} catch (JSONException e) {}
		
		try {
			game_record.put(ck.count_pieces_info_str, Pieces.getPieces_info());	
		} catch (JSONException e) {}
		
		try {
			game_record.put(ck.count_create_number_str,Pieces.create_number);	
		} catch (JSONException e) {}
		
		try {
			game_record.put(ck.count_position_index_x, Pieces.position_index_x);	
		} catch (JSONException e) {}
		
		try {
			game_record.put(ck.count_position_index_y, Pieces.position_index_y);	
		} catch (JSONException e) {}
		
		try {
			game_record.put(ck.count_prev_index_x, Pieces.prev_index_x);	
		} catch (JSONException e) {}
		
		try {
			game_record.put(ck.count_prev_index_y, Pieces.prev_index_y);	
		} catch (JSONException e) {}
	}

	/**
	 * From 150 moves on, ends the game by score after a move by the Han side that captured
	 * nothing. The capture test compares the opponent's scores before and after, truncated to int.
	 * The higher score wins, and an equal score is recorded as my loss.
	 */
	private void sequence_max_check()	//150수 초과 했을 때
	{
		if(total_count >=150)
		{
			if(!isTurn)
			{
				if(player.use_pieces_affiliation==0)
				{
					int opp = (int) player2.prev_pieces_score;
					int cur = (int) player2.pieces_score;
					if(opp == cur)
					{
						if(player.pieces_score > player2.pieces_score)
						{
							game_end_setting(DEF_GAME_SCORE_WIN,true);
						}
					else
						{
							game_end_setting(DEF_GAME_SCORE_LOSE,false);
						}
					}
				}
			}
			else
			{
				if(player2.use_pieces_affiliation==0)
				{
					int opp = (int) player.prev_pieces_score;
					int cur = (int) player.pieces_score;
					
					if(opp == cur)
					{
						if(player.pieces_score > player2.pieces_score)
						{
							game_end_setting(DEF_GAME_SCORE_WIN,true);
						}
					else
						{
							game_end_setting(DEF_GAME_SCORE_LOSE,false);
						}
					}
				}	
			}
		}
	}
	
	/**
	 * Bounds-checked piece lookup: side 1 is Cho and side 0 is Han. Any other side, a negative
	 * number or one past the array gives null.
	 */
	private JanggiPiece find_Pieces(int affiliation, int create_number)
	{
		if(create_number < 0) return null;
		if(affiliation == 1) return create_number < pieces_cho.length ? pieces_cho[create_number] : null;
		if(affiliation == 0) return create_number < pieces_han.length ? pieces_han[create_number] : null;
		return null;
	}
	
	/**
	 * Validates an opponent move message "5,side,piece,x,y" and starts its animation;
	 * pieces_process changes the board when the animation arrives. Messages are ignored outside
	 * play and menu modes.
	 */
	private void pieces_move(String[] ss)	//상대방 말 이동 메시지 처리
	{
		if(ui_mode != DEF_UI_MODE_GAME_PLAY && ui_mode != DEF_UI_MODE_MENU) return;
		
		// A non-numeric field makes parseInt throw before any state changes.
		int affiliation = Integer.parseInt(ss[1]);
		int create_number = Integer.parseInt(ss[2]);
		int index_x = Integer.parseInt(ss[3]);
		int index_y = Integer.parseInt(ss[4]);
		
		//같은 메시지가 다시 오면 무시한다.
		if(opponent_message_affiliation == affiliation && opponent_message_create_number == create_number
		&& opponent_message_index_x == index_x && opponent_message_index_y == index_y) return;
		
		opponent_message_affiliation = affiliation;
		opponent_message_create_number = create_number;
		opponent_message_index_x = index_x;
		opponent_message_index_y = index_y;
		
		// The wrong side, a move during my turn, an unknown piece, an off-board target or an
		// illegal target each cancel the game as a draw. They put state_exit into my own receive
		// queue, so next frame's game_state_process records EXIT, and send "15" to the peer.
		if(player2.use_pieces_affiliation != affiliation)	//잘못된 데이터는 게임 취소
		{
			total_count=0;
			record_count=0;
			game_end_setting(DEF_GAME_RESULT_DRAW,true);
			GameActivity.receive_messageQueue.set(state_exit);
			GameActivity.send_messageQueue.set(15);
			GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
			return;
		}
		if(isTurn)	//내 턴에는 상대방이 이동할 수 없다.
		{
			total_count=0;
			record_count=0;
			game_end_setting(DEF_GAME_RESULT_DRAW,true);
			GameActivity.receive_messageQueue.set(state_exit);
			GameActivity.send_messageQueue.set(15);
			GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
			return;
		}
		
		JanggiPiece temp_Pieces = find_Pieces(affiliation, create_number);
		if(temp_Pieces == null
		|| index_x < 0 || index_x >= board.tile.length
		|| index_y < 0 || index_y >= board.tile[index_x].length)	//잘못된 데이터는 게임 취소
		{
			total_count=0;
			record_count=0;
			game_end_setting(DEF_GAME_RESULT_DRAW,true);
			GameActivity.receive_messageQueue.set(state_exit);
			GameActivity.send_messageQueue.set(15);
			GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
			return;
		}
		board.temp_move_pieces = null;
		board.clear_board();
		// Generates the piece's legal targets locally, with the other side's pieces as threats, so
		// the remote move is checked against this side's rules.
		board.search_board(temp_Pieces);
		board.board_scan();
		board.danger_board_check(opponent_message_affiliation == 1 ? pieces_han : pieces_cho);
		
		boolean isMovable = false;
		for(int i=0;i<board.activate_board_stack.length;i++)
		{
			if(board.activate_board_stack[i].index_x == opponent_message_index_x
			&& board.activate_board_stack[i].index_y == opponent_message_index_y)
			{
				isMovable = true;
				break;
			}
		}
		// The board scan is cleared so the opponent's targets are not left drawn as my move hints.
		board.clear_board();
		board.temp_move_pieces = null;
		
		if(!isMovable)	//이동할 수 없는 위치
		{
			total_count=0;
			record_count=0;
			game_end_setting(DEF_GAME_RESULT_DRAW,true);
			GameActivity.receive_messageQueue.set(state_exit);
			GameActivity.send_messageQueue.set(15);
			GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
			return;
		}
		
		isGameStart = true;
		// isOnMove makes the drop sound play once the piece lands.
		isOnMove = true;
		isPiecesMoveAnimation = true;
		Vector2 position = board.tile[opponent_message_index_x][opponent_message_index_y].position;
		double pm = pieces_move_setting(temp_Pieces, position.x, position.y);
		opponent_move_pieces_direction_angle_cos=(float)Math.cos(pm);
		opponent_move_pieces_direction_angle_sin=(float)Math.sin(pm);
		move_pieces_Viewer.data_copy(temp_Pieces);
	}
	
	/**
	 * Called after my move is applied. It removes any opponent piece on my target, updates the
	 * score, and ends the game if that piece is the king (info 10, per the code's own comment). It
	 * then checks for check or mate unless a mate is pending, and ends my turn.
	 */
	private void opponent_pieces_kill()	//내가 상대방 말을 잡았다.
	{
		board.clear_board();
		int use_pieces_affiliation = player.use_pieces_affiliation;
		if(use_pieces_affiliation == 1)
		{
			if(isTurn)
			{
				player2.prev_pieces_score = player2.pieces_score;
				// The target tile was read before clear_board(); the coordinates are reset after a
				// capture so the square is not reused.
				int die_index = search_die_piece(pieces_han, board.temp_move_index_x, board.temp_move_index_y);
				if(die_index != -1)
				{
					ShakingStart(pieces_han[die_index].getPieces_info(), pieces_han[die_index].affiliation);
					player2.pieces_score -= pieces_han[die_index].pieces_score;
					player2_pieces_score=GameActivity.myActivity.getString(R.string.pieces_score)+" "+player2.pieces_score;
					pieces_han[die_index].die();
					board.temp_move_index_x = -1;
					board.temp_move_index_y = -1;
					if(pieces_han[die_index].getPieces_info() == 10)	//왕을 잡았다
					{
						total_count++;
						game_end_setting(DEF_GAME_RESULT_WIN,true);
					}
				}
			}
		}
		else if(use_pieces_affiliation == 0 && isTurn)
		{
			player2.prev_pieces_score = player2.pieces_score;
			int die_index = search_die_piece(pieces_cho, board.temp_move_index_x, board.temp_move_index_y);
			if(die_index != -1)
			{
				ShakingStart(pieces_cho[die_index].getPieces_info(), pieces_cho[die_index].affiliation);
				player2.pieces_score -= pieces_cho[die_index].pieces_score;
				player2_pieces_score=GameActivity.myActivity.getString(R.string.pieces_score)+" "+player2.pieces_score;
				pieces_cho[die_index].die();
				board.temp_move_index_x = -1;
				board.temp_move_index_y = -1;
				if(pieces_cho[die_index].getPieces_info() == 10)	//왕을 잡았다
				{
					total_count++;
					game_end_setting(DEF_GAME_RESULT_WIN,true);
				}
			}
		}
		
		// check_jang is told it is my move, and set_Announcement_timer shows the attack banner or
		// starts mate detection.
		if(!isAnnouncement_check_mate)
		{
			board.activate_jang_announcement=true;
			chackmate_pieces_info = board.check_jang(pieces_cho, pieces_han, player.use_pieces_affiliation);
			set_Announcement_timer();
			board.activate_jang_announcement=false;
		}
		// Ending the turn here also sends my clock to the peer with code 9.
		my_turn_end();
	}
	
	/**
	 * Draws the board scene: bar backgrounds, the menu button, clocks, gauges, pieces, move hints,
	 * announcement and result banners, end and setup pads, and the emoticon panel. Several pad
	 * bodies are positioned here, so their hit areas follow the drawn positions.
	 */
	@Override
	public void render()	
	{
		batcher.setTexture(GameAssets.game_ui2);
		batcher.drawScaledRegion(0F, -(DEF_GAME_HEIGHT-ui_center_position), BaseScene.view_max_zoom_width, game_play_ui_background_size, GameAssets.gameplay_ui_background);
		batcher.drawScaledRegion(0F, DEF_GAME_HEIGHT-ui_center_position, BaseScene.view_max_zoom_width, game_play_ui_background_size, GameAssets.gameplay_ui_background);

		ScreenPadManager.ScreenPad tPad = screen_pad.m_ScreenPad[menu__Bottom_button_index];
		
		int okTest= tPad.isOn?1:0;
		float y = ui_mode_7_scrolling_ui_position_y;
		// In the end modes the menu button stays fixed instead of following panel 7.
		if(ui_mode==DEF_UI_MODE_GAME_END_SHOW_EMOTION|| ui_mode==DEF_UI_MODE_GAME_END) y = 0;
		tPad.body.position.set(0, DEF_GAME_HEIGHT- ui_center_position+ y);
		batcher.drawRegion(0, DEF_GAME_HEIGHT- ui_center_position+ y, GameAssets.game_menu_button[okTest]);
		batcher.drawRegion(0, DEF_GAME_HEIGHT- ui_center_position+ y-2, GameAssets.game_menu_icon[okTest]);

		if(!(player2.View_id==null || player2.View_id.length() <=0)) batcher.drawScaledRegion(-DEF_GAME_WIDTH+ 110, -((DEF_GAME_HEIGHT-ui_center_position)- 23), 0.8f,0.8f, GameAssets.rating_icon[player2.trophy_index]);
		if(!(player.View_id==null || player.View_id.length() <=0)) batcher.drawScaledRegion(-DEF_GAME_WIDTH+ 110-ui_mode_3_scrolling_ui_position_y-ui_mode_4_scrolling_ui_position_y,  (DEF_GAME_HEIGHT-ui_center_position)+ 23, 0.8f,0.8f, GameAssets.rating_icon[player.trophy_index]);
	
		// Clock digits use font row 0 for the side that is not running once the game has started,
		// and row 1 otherwise.
		int color=1;
		if(isGameStart && isTurn) color=0;
		
		if(!(color <0 || color >=2))
		{
			int long_think_time = player2.long_think_time;
			// Splits seconds into m m : s s digits, with index 10 as the colon glyph. For example,
			// 754 seconds gives 1, 2, colon, 3, 4, shown as 12:34.
			int n5=(long_think_time/(60*10))%10;
			int n4=(long_think_time/60)%10;
			int n3=(long_think_time%60)/10;
			int n2=(long_think_time%10);
			if(n5 <0)n5 =0;
			if(n4 <0)n4 =0;
			if(n3 <0)n3 =0;
			if(n2 <0)n2 =0;
			batcher.drawRegion(DEF_GAME_WIDTH-160+ ui_mode_7_scrolling_ui_position_y, -((DEF_GAME_HEIGHT-ui_center_position)+ 20), GameAssets.Time_font[color][n5]);
			batcher.drawRegion(DEF_GAME_WIDTH-130+ ui_mode_7_scrolling_ui_position_y, -((DEF_GAME_HEIGHT-ui_center_position)+ 20), GameAssets.Time_font[color][n4]);
			
			batcher.drawRegion(DEF_GAME_WIDTH-100+ ui_mode_7_scrolling_ui_position_y, -((DEF_GAME_HEIGHT-ui_center_position)+ 20), GameAssets.Time_font[color][10]);
			batcher.drawRegion(DEF_GAME_WIDTH-70+ ui_mode_7_scrolling_ui_position_y, -((DEF_GAME_HEIGHT-ui_center_position)+ 20), GameAssets.Time_font[color][n3]);
			batcher.drawRegion(DEF_GAME_WIDTH-40+ ui_mode_7_scrolling_ui_position_y, -((DEF_GAME_HEIGHT-ui_center_position)+ 20), GameAssets.Time_font[color][n2]);
		}
		
		color=1;
		if(isGameStart && !isTurn) color=0;
		if(!(color <0 || color >=2))
		{
			int long_think_time = player.long_think_time;
			int n5=(long_think_time/(60*10))%10;
			int n4=(long_think_time/60)%10;
			int n3=(long_think_time%60)/10;
			int n2=(long_think_time%10);
			if(n5 <0)n5 =0;
			if(n4 <0)n4 =0;
			if(n3 <0)n3 =0;
			if(n2 <0)n2 =0;
			batcher.drawRegion(DEF_GAME_WIDTH-162+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, (DEF_GAME_HEIGHT-ui_center_position)- 20, GameAssets.Time_font[color][n5]);
			batcher.drawRegion(DEF_GAME_WIDTH-132+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, (DEF_GAME_HEIGHT-ui_center_position)- 20, GameAssets.Time_font[color][n4]);
			
			batcher.drawRegion(DEF_GAME_WIDTH-102+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, (DEF_GAME_HEIGHT-ui_center_position)- 20, GameAssets.Time_font[color][10]);
			batcher.drawRegion(DEF_GAME_WIDTH-72+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, (DEF_GAME_HEIGHT-ui_center_position)- 20, GameAssets.Time_font[color][n3]);
			batcher.drawRegion(DEF_GAME_WIDTH-42+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, (DEF_GAME_HEIGHT-ui_center_position)- 20, GameAssets.Time_font[color][n2]);
		}
		
	//-----------------------------------------시작전 버튼------------------------------------------------------
	
		if(isGameStart)	//게임이 시작되었을 때
		{
			// Pass and give-up pads move with panel 5 and shift 3 units while pressed.
			float y2= ui_mode_5_scrolling_ui_position_y;
			float y1 = 0;
			
			ScreenPadManager.ScreenPad p = screen_pad.m_ScreenPad[turn_over_button_index];
			y1 = p.isOn?3:.0F;
			float y11 = screen_pad.m_ScreenPad[give_up_button_index].isOn?3:.0F;
			
			Vector2 position = p.body.position.set(-DEF_GAME_WIDTH+ 85, (DEF_GAME_HEIGHT-ui_center_position)+y2);
			Vector2 position2 = screen_pad.m_ScreenPad[give_up_button_index].body.position.set(DEF_GAME_WIDTH- 85, (DEF_GAME_HEIGHT-ui_center_position)+y2);
			
				batcher.drawRegion(position.x+y1, position.y+y1, GameAssets.small_button);
			
				batcher.drawRegion(position2.x+y11, position2.y+y11, GameAssets.small_button);
		}
	
		float y1 = ui_mode_0_scrolling_ui_position_y;
		
		//time setting--------------------------------------------------
		screen_pad.m_ScreenPad[time_setting_1_min_button_index].body.position.set(-155, (DEF_GAME_HEIGHT-ui_center_position)+y1);
		screen_pad.m_ScreenPad[time_setting_5_min_button_index].body.position.set(0	, (DEF_GAME_HEIGHT-ui_center_position)+y1);
		screen_pad.m_ScreenPad[time_setting_10_min_button_index].body.position.set(155, (DEF_GAME_HEIGHT-ui_center_position)+y1);

		ScreenPadManager.ScreenPad sp=screen_pad.m_ScreenPad[time_setting_1_min_button_index];
		 // The selected time button is drawn pressed even when not touched.
		 okTest=sp.isOn ||  player.select_game_time_number ==0?1:0;
		 batcher.drawRegion(sp.body.position.x,sp.body.position.y,GameAssets.mid_button[okTest]);
		 
		 sp=screen_pad.m_ScreenPad[time_setting_5_min_button_index];
		 okTest=sp.isOn ||  player.select_game_time_number ==1?1:0;
		 batcher.drawRegion(sp.body.position.x,sp.body.position.y,GameAssets.mid_button[okTest]);
		 
		 sp=screen_pad.m_ScreenPad[time_setting_10_min_button_index];
		 okTest=sp.isOn ||  player.select_game_time_number ==2?1:0;
		 batcher.drawRegion(sp.body.position.x,sp.body.position.y,GameAssets.mid_button[okTest]);
		 
		 //ready------------------------------------------------------
		 y1 = ui_mode_2_scrolling_ui_position_y;
		 screen_pad.m_ScreenPad[game_setting_complate_button_index].body.position.set(155, (DEF_GAME_HEIGHT-ui_center_position)+y1);
		 screen_pad.m_ScreenPad[time_reset_button_index].body.position.set(-155, (DEF_GAME_HEIGHT-ui_center_position)+y1);
		 
		 sp = screen_pad.m_ScreenPad[game_setting_complate_button_index];
		 if(sp.isActive)
		 {
			 okTest=sp.isOn ||  (isGameSettingComplate) ?1:0;
			 batcher.drawRegion(sp.body.position.x,sp.body.position.y,GameAssets.mid_button[okTest]);
		 }
		 
		 sp = screen_pad.m_ScreenPad[time_reset_button_index];
		 if(sp.isActive)
		 {
			 okTest=sp.isOn?1:0; 
			 batcher.drawRegion(sp.body.position.x,sp.body.position.y,GameAssets.mid_button[okTest]);
		 }
		 
		 batcher.end();

		batcher.setTexture(GameAssets.gameplay);
		final float x = zoom_width;
		batcher.drawScaledRegion(0, 0, x+1,1, GameAssets.janggi_board);

		int pie_ct = 0;
		// After a result, except during the checkmate banner, the board and pieces are drawn
		// dimmed.
		if (isAnnouncement_check_mate == false && (isWin || isLose || isGameCancle)) {
			change_glColor(0.6F, 0.6F, 0.6F, 1);
		}

		//상대방 게이지
		int agination, sandtimer_frame;
		// The side not to move uses bar color 2. While the opponent moves, their bar uses their
		// side's color, with -1 mapped to 2.
		if (isTurn) {
			agination = 2;
			sandtimer_frame = 1;
		} else {
			agination = player2.use_pieces_affiliation;
			if (agination == -1) agination = 2;
			sandtimer_frame = 0;
		}

		if (isGameStart == true) {
			if (isTurn) {
				batcher.drawScaledRegion(0, -295, x+1, 1, GameAssets.gauge_background);
				// The bar fills in proportion to the remaining short count over
				// DEF_SHOT_THINK_TIME, and one sand-timer is drawn per remaining reading.
				batcher.drawRegionProgress((-239-x*239), -295, x+1, 1, player2.shot_think_count / GameRecordView.DEF_SHOT_THINK_TIME, GameAssets.gauge_bar[agination]);
			
				for (int i = 0; i < player2.reading_count; i++)
			    batcher.drawRegion(DEF_GAME_WIDTH-15+ ui_mode_7_scrolling_ui_position_y, -(DEF_GAME_HEIGHT-(ui_center_position-30)-(i*30)), GameAssets.sandtimer[sandtimer_frame]);
			}
			else{
				batcher.drawScaledRegion(0,-295, x+1,1, GameAssets.gauge_background);
			
				for(int i=0; i < player2.reading_count;i++)
				batcher.drawRegion(DEF_GAME_WIDTH-15+ ui_mode_7_scrolling_ui_position_y, -(DEF_GAME_HEIGHT-(ui_center_position-30)-(i*30)), GameAssets.sandtimer[sandtimer_frame]);
			
				if(ui_mode!=DEF_UI_MODE_GAME_END && ui_mode!=DEF_UI_MODE_GAME_END_SHOW_EMOTION)
				{
					// The batch is flushed before changing alpha so only the running bar blinks
					// with TurnOverTimerAlarmalpha; the end modes skip the blink.
					batcher.flush();
					change_glColor(1f, 1f, 1f, TurnOverTimerAlarmalpha);
				}
				batcher.drawRegionProgress((-239-x*239), -295, x+1, 1, player2.shot_think_count / GameRecordView.DEF_SHOT_THINK_TIME, GameAssets.gauge_bar[agination]);
		
				if(ui_mode!=DEF_UI_MODE_GAME_END && ui_mode!=DEF_UI_MODE_GAME_END_SHOW_EMOTION)
				{
					batcher.flush();
					change_glColor(1f, 1f, 1f, 1);
				}
			}
		}
		else
		{
			 pie_ct = player2.use_pieces_affiliation;
			if(pie_ct == -1) pie_ct = 2;

			batcher.drawScaledRegion(0, -295, x+1,1, GameAssets.gauge_background);
			
		// Before the start the opponent's bar is drawn full in their side's color.
		batcher.drawRegionProgress((-239-x*239), -295, x+1, 1,1, GameAssets.gauge_bar[pie_ct]);
		}
		
		//내 게이지
		if (isTurn) {
			agination = player.use_pieces_affiliation;
			if(agination == -1) agination = 2;
			sandtimer_frame=0;
		}
		else {
			agination = 2;
			sandtimer_frame=1;
		}
		
		if(isGameStart == true)
		{
			if(!isTurn)
			{
				batcher.drawScaledRegion(0, 295, x+1,1, GameAssets.gauge_background);
				batcher.drawRegionProgress((-239-239*x), 295, x+1,1, player.shot_think_count / GameRecordView.DEF_SHOT_THINK_TIME, GameAssets.gauge_bar[agination]);

				for(int i=0; i < player.reading_count;i++)
					batcher.drawRegion(DEF_GAME_WIDTH-15+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, DEF_GAME_HEIGHT-(ui_center_position+30)+(i*30), GameAssets.sandtimer[sandtimer_frame]);
			}
			else
			{
				batcher.drawScaledRegion(0, 295, x+1,1, GameAssets.gauge_background);
				
				for(int i=0; i < player.reading_count;i++)
					batcher.drawRegion(DEF_GAME_WIDTH-15+ ui_mode_4_scrolling_ui_position_y+ ui_mode_7_scrolling_ui_position_y, DEF_GAME_HEIGHT-(ui_center_position+30)+(i*30), GameAssets.sandtimer[sandtimer_frame]);
				
				if(ui_mode!=DEF_UI_MODE_GAME_END && ui_mode!=DEF_UI_MODE_GAME_END_SHOW_EMOTION)
				{
					batcher.flush();
					change_glColor(1f, 1f, 1f, TurnOverTimerAlarmalpha);
				}
				batcher.drawRegionProgress((-239-239*x), 295, x+1,1, player.shot_think_count / GameRecordView.DEF_SHOT_THINK_TIME, GameAssets.gauge_bar[agination]);
				if(ui_mode!=DEF_UI_MODE_GAME_END && ui_mode!=DEF_UI_MODE_GAME_END_SHOW_EMOTION)
				{
					batcher.flush();
					change_glColor(1f, 1f, 1f, 1);
				}
			}
		}
		else
		{
			 agination = player.use_pieces_affiliation;
			if(agination == -1) agination = 2;
			batcher.drawScaledRegion(0, 295, x+1,1, GameAssets.gauge_background);

			// Before the start my bar shows the setup countdown against its starting value: 20 for
			// Cho, 10 for Han, as set in Cho_setting and Han_setting.
			float selectColor = player.use_pieces_affiliation==1 ? 20F : 10F;
			
			batcher.drawRegionProgress((-239-239*x), 295,x+1,1, player.position_style_select_count / selectColor, GameAssets.gauge_bar[agination]);
		}
		
		JanggiPiece temp_Pieces;
		for (int i = 0; i < pieces_cho.length; i++)
		{
			if(isGameStart || player2.isPositionSelect 
		|| player2.use_pieces_affiliation !=1  
		|| (pieces_han[i].getPieces_info() != 13 && pieces_han[i].getPieces_info() != 14)
				)
			{
				temp_Pieces = pieces_cho[i];
				if (temp_Pieces.isActivate == false)	continue;
				// The piece being moved is skipped here and drawn separately, scaled, below.
				if (move_pieces_Viewer.affiliation==temp_Pieces.affiliation && move_pieces_Viewer.create_number == temp_Pieces.create_number) continue;
	
				int x2=0;
				int y2=0;
				
				try
				{
					if (isShakingCho){
					x2 = shaking_force_x[i];
					y2 = shaking_force_y[i];
					}
				}
				catch(ArrayIndexOutOfBoundsException e){
				}
				
				pie_ct = pieces_cho[i].pieces_size < 0 ? 0 :pieces_cho[i].pieces_size;
				if(pie_ct >= GameAssets.janggi_pieces_shadow.length) pie_ct=GameAssets.janggi_pieces_shadow.length-1;

				agination = getPiecesFontType() + 1;
				if(agination < 0) agination = 1;
				if(agination > 4) agination = 1;
				batcher.drawRegion(pieces_cho[i].position.x+ x2, pieces_cho[i].position.y+ y2, GameAssets.janggi_pieces_shadow[pie_ct]);
				batcher.drawRegion(pieces_cho[i].position.x+ x2, pieces_cho[i].position.y+ y2, GameAssets.janggi_pieces[getPiecesType()][pie_ct]);
				batcher.drawRegion(pieces_cho[i].position.x+ x2, pieces_cho[i].position.y+ y2,GameAssets.janggi_pieces_font[agination][pieces_cho[i].getRender_pieces_info()]);
			}
		}
		
		for (int i = 0; i < pieces_han.length; i++)
		{
			temp_Pieces = pieces_han[i];
			if (temp_Pieces.isActivate == false)		continue;
			// Before the opponent's setup is known, Han pieces with info 13 or 14 are hidden when
			// the opponent plays Han.
			if(!isGameStart && !player2.isPositionSelect && player2.use_pieces_affiliation ==0
			&& (pieces_han[i].getPieces_info() == 13 || pieces_han[i].getPieces_info() == 14)
				)		continue;

			if (move_pieces_Viewer.affiliation==temp_Pieces.affiliation && move_pieces_Viewer.create_number == temp_Pieces.create_number) continue;
			int x2=0;
			int y2=0;

			try{
				if (isShakingHan) {
				x2 = shaking_force_x[i];
				y2 = shaking_force_y[i];
			}
			}
			catch(ArrayIndexOutOfBoundsException e){
			}
			
			pie_ct = pieces_han[i].pieces_size < 0 ? 0 :pieces_han[i].pieces_size;
			if(pie_ct >= GameAssets.janggi_pieces_shadow.length) pie_ct=GameAssets.janggi_pieces_shadow.length-1;
			
			agination = getPiecesFontType() + 0;
			if(agination < 0) agination = 0;
			if(agination > 4) agination = 0;
				batcher.drawRegion(pieces_han[i].position.x+ x2, pieces_han[i].position.y+ y2, GameAssets.janggi_pieces_shadow[pie_ct]);
			batcher.drawRegion(pieces_han[i].position.x+ x2, pieces_han[i].position.y+ y2, GameAssets.janggi_pieces[getPiecesType()][pie_ct]);
			batcher.drawRegion(pieces_han[i].position.x+ x2, pieces_han[i].position.y+ y2,GameAssets.janggi_pieces_font[agination][pieces_han[i].getRender_pieces_info()]);
		}
		
		if(move_pieces_Viewer.affiliation!=-1 && !(move_pieces_Viewer.getPieces_info()==-1))
		{
			pie_ct = move_pieces_Viewer.pieces_size < 0 ? 0 :move_pieces_Viewer.pieces_size;
			if(pie_ct >= GameAssets.janggi_pieces_shadow.length) pie_ct=GameAssets.janggi_pieces_shadow.length-1;

			agination = move_pieces_Viewer.affiliation + getPiecesFontType();
			if(agination < 0) agination = move_pieces_Viewer.affiliation;
			if(agination > 4) agination = move_pieces_Viewer.affiliation;

			// The scale is clamped to the range the lift animation uses, so a stale value cannot
			// draw the piece oversized.
			if(move_pieces_Viewer_size.x <1F) move_pieces_Viewer_size.x=1F;
			if(move_pieces_Viewer_size.x >1.4F) move_pieces_Viewer_size.x=1.4F;
			if(move_pieces_Viewer_size.y <1F) move_pieces_Viewer_size.y=1F;
			if(move_pieces_Viewer_size.y >1.375F) move_pieces_Viewer_size.y=1.375F;

				batcher.drawScaledRegion(move_pieces_Viewer.position.x, move_pieces_Viewer.position.y, move_pieces_Viewer_size.x,move_pieces_Viewer_size.y,GameAssets.janggi_pieces_shadow[pie_ct]);
				batcher.drawScaledRegion(move_pieces_Viewer.position.x, move_pieces_Viewer.position.y, move_pieces_Viewer_size.x,move_pieces_Viewer_size.y,GameAssets.janggi_pieces[getPiecesType()][pie_ct]);
				batcher.drawScaledRegion(move_pieces_Viewer.position.x, move_pieces_Viewer.position.y, move_pieces_Viewer_size.x,move_pieces_Viewer_size.y,GameAssets.janggi_pieces_font[agination][move_pieces_Viewer.getRender_pieces_info()]);
		}
		batcher.flush();

		// Move hints show only when no piece is animating, blinking with
		// move_pieces_position_view_alpha.
		if(isPiecesMoveAnimation == false)
		{
			change_glColor(1f, 1f, 1f, move_pieces_position_view_alpha);
			for(int i=0;i<board.activate_board_stack.length;i++)
			{
				if(!board.activate_board_stack[i].isEmpty())
				{
				int bx =board.activate_board_stack[i].index_x;
				int by =board.activate_board_stack[i].index_y;

					// Entries outside the tile range are skipped.
					if (bx < 0 || bx >= 11 || by < 0 || by >= 12)
						continue;
					// A repeating position shows the move_3 text, and a square under threat shows
					// the danger mark. Otherwise a faded copy of the selected piece is drawn on
					// the target.
					if (board.activate_board_stack[i].isRepeatPosition) {
						batcher.flush();
						change_glColor(1f, 1f, 1f, move_pieces_position_view_alpha);
						gltext.drawTextAligned(board.tile[bx][by].position.x, board.tile[bx][by].position.y, GameActivity.myActivity.getString(R.string.move_3), 30, 2);
						change_glColor(1f, 1f, 1f, move_pieces_position_view_alpha);
						batcher.setTexture(GameAssets.gameplay);
					}
					else if (board.activate_board_stack[i].isbadPosition)
						batcher.drawRegion(board.tile[bx][by].position.x, board.tile[bx][by].position.y, GameAssets.danger_position_marking);
					else if (board.temp_move_pieces != null) {
						pie_ct = board.temp_move_pieces.pieces_size < 0 ? 0 : board.temp_move_pieces.pieces_size;
						if (pie_ct >= GameAssets.janggi_pieces_shadow.length)
							pie_ct = GameAssets.janggi_pieces_shadow.length - 1;

						agination = board.temp_move_pieces.affiliation + getPiecesFontType();

						if (agination < 0) agination = board.temp_move_pieces.affiliation;
						if (agination > 4) agination = board.temp_move_pieces.affiliation;
						batcher.drawRegion(board.tile[bx][by].position.x, board.tile[bx][by].position.y, GameAssets.janggi_pieces_shadow[pie_ct]);
						batcher.drawRegion(board.tile[bx][by].position.x, board.tile[bx][by].position.y, GameAssets.janggi_pieces[getPiecesType()][pie_ct]);
						batcher.drawRegion(board.tile[bx][by].position.x, board.tile[bx][by].position.y, GameAssets.janggi_pieces_font[agination][board.temp_move_pieces.getRender_pieces_info()]);
					}
				}
			}
			batcher.flush();
			if(ui_mode!=DEF_UI_MODE_GAME_END && ui_mode!=DEF_UI_MODE_GAME_END_SHOW_EMOTION)	change_glColor(1f, 1f, 1f, 1);
		}
		
		// Marks the tile of the last moved piece once it has landed.
		if(isPiecesMoveAnimation == false)
		if (move_pieces_Viewer.affiliation!=-1) {
			batcher.drawRegion(
				board.tile[move_pieces_Viewer.position_index_x][move_pieces_Viewer.position_index_y].position.x,
				board.tile[move_pieces_Viewer.position_index_x][move_pieces_Viewer.position_index_y].position.y,
				GameAssets.select_pieces[move_pieces_Viewer.affiliation][move_pieces_Viewer.pieces_size]);
		}
		
			if(!isWin && !isLose) {
				final float t = 1.0F;

				if (board.isAnnouncement_kill) {
					// Attack and defence banners show for 1 second after their timestamps; the
					// checkmate banner stays while the mate is pending.
					if (GLGame.GameTime - isAnnouncement_kill_timer <= t) {
						batcher.drawScaledRegion(0f, 0f, 0.8F,0.8F, GameAssets.Announcement_Attack[language_index]);
					}
				}
				else if (GLGame.GameTime - isAnnouncement_defense_timer <= t) {
					batcher.drawScaledRegion(0f, 0f, 0.8F,0.8F, GameAssets.Announcement_defense[language_index]);
				}
			}
			if (isAnnouncement_check_mate) {
				batcher.drawScaledRegion(0f, 0f, 0.8F,0.8F, GameAssets.Announcement_checkmate[language_index]);
			}
		batcher.flush();
		change_glColor(1f, 1f, 1f, 1f);

		if (total_count >= 0 && !isAnnouncement_check_mate) {

			// The result banners are mirrored: the top half gets my result and the bottom half the
			// opposite one.
			if (isViewWin) {

				 batcher.drawRegionReversed(DEF_GAME_WIDTH -10 +ui_mode_6_scrolling_ui_position_y,DEF_GAME_HEIGHT -ui_center_position ,1f,
						GameAssets.result_win[language_index]);

				batcher.drawRegionReversed(DEF_GAME_WIDTH -10 +ui_mode_6_scrolling_ui_position_y,-(DEF_GAME_HEIGHT -ui_center_position) ,1f,
						GameAssets.result_lose[language_index]);

			} else if (isViewLose) {
				batcher.drawRegionReversed(DEF_GAME_WIDTH -10 +ui_mode_6_scrolling_ui_position_y,DEF_GAME_HEIGHT -ui_center_position ,1f,
						GameAssets.result_lose[language_index]);

				batcher.drawRegionReversed(DEF_GAME_WIDTH -10 +ui_mode_6_scrolling_ui_position_y,-(DEF_GAME_HEIGHT -ui_center_position) ,1f,
						GameAssets.result_win[language_index]);
			}
		}
		
		batcher.end();
		
		// Retry and out buttons are drawn at 0.8 alpha once a result or cancel exists, but not
		// during the checkmate banner.
		if(!isAnnouncement_check_mate && (isWin || isLose || isGameCancle))	//게임이 종료되었을 때
		{
			change_glColor(1F, 1F, 1F, 0.8F);
			batcher.setTexture(GameAssets.game_ui2);

			float t1 = 0F;
			if(screen_pad.m_ScreenPad[retry_button_index].isOn) t1 =3F;
			float t2 = 0F;
			if(screen_pad.m_ScreenPad[out_button_index].isOn) t2 =3F;	
			
			batcher.drawScaledRegion(screen_pad.m_ScreenPad[retry_button_index].body.position.x+t1,screen_pad.m_ScreenPad[retry_button_index].body.position.y+t1, 1.7F, 1.1F, GameAssets.small_button);
			batcher.drawScaledRegion(screen_pad.m_ScreenPad[out_button_index].body.position.x+t2,screen_pad.m_ScreenPad[out_button_index].body.position.y+t2, 1.7F, 1.1F, GameAssets.small_button);
			batcher.end();
			change_glColor(1F, 1F, 1F, 1F);
		}
		
		if(!isGameStart)
		{
			if(!player.isPositionSelect)//내 포지션을 설정하지 못하면
			{
				batcher.setTexture(GameAssets.game_ui2);
		
				float t1 = 0F;
				if(screen_pad.m_ScreenPad[position_style_change_left_button_index].isOn) t1 =3F;
				float t2 = 0F;
				if(screen_pad.m_ScreenPad[position_style_change_right_button_index].isOn) t2 =3F;
				batcher.drawRegion(screen_pad.m_ScreenPad[position_style_change_left_button_index].body.position.x+t1,screen_pad.m_ScreenPad[position_style_change_left_button_index].body.position.y+t1, GameAssets.position_style_change_button);
				batcher.drawRegion(screen_pad.m_ScreenPad[position_style_change_right_button_index].body.position.x+t2,screen_pad.m_ScreenPad[position_style_change_right_button_index].body.position.y+t2, GameAssets.position_style_change_button);
				
				batcher.end();
			}
		}
				
		y1 = ui_mode_8_scrolling_ui_position_y;
		if(y1 > -195 ) //화면 밖에 있을 경우 그리지 않는다.
		{
			// The emoticon panel slides horizontally at three times panel 8's offset. Pad bodies
			// are set here, so taps land where the icons are drawn.
			float y2 = y1*3;
			batcher.setTexture(GameAssets.world);
			change_glColor(1f, 1f, 1f, 0.7F);
			
				batcher.drawScaledRegion(0-y2, 160, 380, 240, GameAssets.blackdot);
				
			batcher.flush();
			change_glColor(1f, 1f, 1f, 1F);
			
			for(int i=0;i< 3;i++)
			{
				screen_pad.m_ScreenPad[EmotionButton_index[i]].body.set((i*120) -120 - y2, 80, 30, 30);
				okTest= screen_pad.m_ScreenPad[EmotionButton_index[i]].isOn?3:0; 
				batcher.drawScaledRegion(screen_pad.m_ScreenPad[EmotionButton_index[i]].body.position.x+okTest-y2,screen_pad.m_ScreenPad[EmotionButton_index[i]].body.position.y+okTest, 0.65F, 0.65F,GameAssets.sprEmoticon[i+0]);
				
				screen_pad.m_ScreenPad[EmotionButton_index[i+3]].body.set((i*120) -120 - y2, 160, 30, 30);
				okTest= screen_pad.m_ScreenPad[EmotionButton_index[i+3]].isOn?3:0; 
				batcher.drawScaledRegion(screen_pad.m_ScreenPad[EmotionButton_index[i+3]].body.position.x+okTest-y2,screen_pad.m_ScreenPad[EmotionButton_index[i+3]].body.position.y+okTest, 0.65F, 0.65F,GameAssets.sprEmoticon[i+3]);
				
				screen_pad.m_ScreenPad[EmotionButton_index[i+6]].body.set((i*120) -120 - y2, 240, 30, 30);
				okTest= screen_pad.m_ScreenPad[EmotionButton_index[i+6]].isOn?3:0; 
				batcher.drawScaledRegion(screen_pad.m_ScreenPad[EmotionButton_index[i+6]].body.position.x+okTest-y2,screen_pad.m_ScreenPad[EmotionButton_index[i+6]].body.position.y+okTest, 0.65F, 0.65F,GameAssets.sprEmoticon[i+6]);
			}
	
			batcher.end();
		}
	}

	/**
	 * Draws the info popup for the given player. The avatar is picked by which popup flag is set,
	 * not from the argument.
	 */
	private void user_info_popup(GameRecordView play)
	{
		batcher.setTexture(GameAssets.game_ui2);
		batcher.drawRegion(0, 0, GameAssets.invitation_popup_background);
		
		ScreenPadManager.ScreenPad p = screen_pad.m_ScreenPad[popup_exit_button_index];
		float r = p.isOn==true?3F:0F;
		batcher.drawScaledRegion(p.body.position.x+r ,p.body.position.y+r,1.2F ,1.2F, GameAssets.popup_exit_button);
	
		//대표 트로피
		batcher.drawScaledRegion(-90, -60, 0.8f, 0.8f,GameAssets.rating_icon[play.trophy_index]);
		
		batcher.end();
		if(isPlayer_info_popup) 
		{
			GLGame game = GameState.GetInstance().GetGLGame();
			GameAssets.gpMe.drawSprite(game, batcher, -160, -30, 0.625f);
		}
		else if(isPlayer2_info_popup) 
		{
			GLGame game = GameState.GetInstance().GetGLGame();
			GameAssets.gpOpp.drawSprite(game, batcher, -160, -30, 0.625f);
		}
		
		gltext.drawTextAligned(-70, -58, String.valueOf((int)play.View_rating), 26, 0);
		
		gltext.drawTextFitted(-110, -30,  play.View_level_and_class+" "+play.View_name,
			22,	// Text size 
			0,	// align left
			0,	// single line
			296F// max width 
			);

		gltext.drawTextAligned(-110, -5, play.View_Streak_str, 22, 0);
		
		gltext.drawTextFitted(-190, 33,
				play.View_iLastStats_str,
			20,	// Text size 
			0,	// align left
			0,	// single line
			376F// max width 
			);

		gltext.drawTextFitted(-190, 54, play.View_record_str,
			20,	// Text size 
			0,	// align left
			0,	// single line
			376F// max width 
			);
		gltext.drawTextFitted(-190, 75, play.View_present_record_str,
			20,	// Text size 
			0,	// align left
			0,	// single line
			376F// max width 
			);
	}
	
	/**
	 * Draws avatars, names, scores, button labels, setup hints, status messages, emoticon bubbles,
	 * popups and the toast. The avatar pad bodies are set here, so their hit areas follow the
	 * drawn position.
	 */
	@Override
	public void ui_render()
	{
		GLGame game = GameState.GetInstance().GetGLGame();
		
		ScreenPadManager.ScreenPad p = screen_pad.m_ScreenPad[player_info_button_index];
		float r = p.isOn==true?3F:0F;
		Vector2 myPosition = p.body.position.set(-DEF_GAME_WIDTH+50 - ui_mode_4_scrolling_ui_position_y - ui_mode_3_scrolling_ui_position_y, DEF_GAME_HEIGHT-ui_center_position);
		GameAssets.gpMe.drawSprite(game, batcher, myPosition.x+r,myPosition.y+r, 0.625F);
		
		p = screen_pad.m_ScreenPad[player2_info_button_index];
		r = p.isOn==true?3F:0F;
		Vector2 oppPosition = p.body.position.set( -DEF_GAME_WIDTH+50, -(DEF_GAME_HEIGHT-ui_center_position));
		GameAssets.gpOpp.drawSprite(game, batcher, oppPosition.x+r,oppPosition.y+r, 0.625F);
		
		if(ui_mode ==DEF_UI_MODE_GAME_END||ui_mode ==DEF_UI_MODE_GAME_END_SHOW_EMOTION)
		{
			float t1 = 0F;
			if(screen_pad.m_ScreenPad[retry_button_index].isOn) t1 =3F;
			float t2 = 0F;
			if(screen_pad.m_ScreenPad[out_button_index].isOn) t2 =3F;
			
		change_glColor(0.7F, 0.7F, 0.7F, 1f);
			
			Vector2 position1 = screen_pad.m_ScreenPad[retry_button_index].body.position;
			float a =position1.x+t1;
			float b =position1.y+t1;
			
			// The label follows the same rule as messageSendButtonProcess: Review after a played
			// game the opponent left, Retry otherwise.
			if(total_count > DEF_CANCLE_TOTAL_COUNT)
			{
				if((game_state ==DEF_GAME_STATE_GAME_EXIT||game_state ==DEF_GAME_STATE_GAME_ROOM_OUT))
				{
					gltext.drawTextAligned(a,b,GameActivity.myActivity.getResources().getString(R.string.Review),32,2);
				}
				else	gltext.drawTextAligned(a,b,GameActivity.myActivity.getResources().getString(R.string.retry),32,2);
			}
			else 		gltext.drawTextAligned(a,b,GameActivity.myActivity.getResources().getString(R.string.retry),32,2);
			
			//나가기
			Vector2 position2 = screen_pad.m_ScreenPad[out_button_index].body.position;
			gltext.drawTextAligned(position2.x+t2,position2.y+t2,GameActivity.myActivity.getResources().getString(R.string.exit),32,2);
			
			change_glColor(1f, 1f, 1f, 1f);
		}
		
		// During play the side to move is drawn bright and the waiting side grey.
		if(ui_mode ==DEF_UI_MODE_GAME_PLAY||ui_mode ==DEF_UI_MODE_MENU)
		{
			if(!isTurn)	//상대방 차례
				change_glColor(1F, 1F, 1F, 1F);
			else
				change_glColor(0.51F, 0.51F, 0.51F, 1F);
		}
		
		if(!(player2.View_name==null || player2.View_name.length() <=0))
		{
			gltext.measureWidth(player2.View_name, 26, 0);
			gltext.drawTextFitted(-DEF_GAME_WIDTH+ 55+40,	-(DEF_GAME_HEIGHT-ui_center_position+15),	player2.View_name,30,0, 0, 200F		);
			gltext.drawTextAligned(-DEF_GAME_WIDTH+ 85+40,	-(DEF_GAME_HEIGHT-ui_center_position-24),	player2.View_level_and_class,26,0);
		}
		
		if(ui_mode ==DEF_UI_MODE_GAME_PLAY||ui_mode ==DEF_UI_MODE_MENU)
		{
			if(isTurn)	//내 차례
				change_glColor(1F, 1F, 1F, 1F);
			else
				change_glColor(0.51F, 0.51F, 0.51F, 1F);
		}

		if (!(player.View_name == null || player.View_name.length() <= 0)) {

			gltext.drawTextFitted(-DEF_GAME_WIDTH+ 55+40-ui_mode_3_scrolling_ui_position_y-ui_mode_4_scrolling_ui_position_y,	(DEF_GAME_HEIGHT-ui_center_position-15),	player.View_name,
					30,	// Text size 
					0,	// align left
					0,		// single line
					110F// max width 
					);
			gltext.drawTextAligned(-DEF_GAME_WIDTH+ 85+40-ui_mode_3_scrolling_ui_position_y-ui_mode_4_scrolling_ui_position_y,	(DEF_GAME_HEIGHT-ui_center_position+24),	player.View_level_and_class,26,0);
		}
		
		if(ui_mode ==DEF_UI_MODE_GAME_PLAY||ui_mode ==DEF_UI_MODE_MENU)
		{
		if(!(player2.View_id==null || player2.View_id.length() <=0))
		{
			if(!isTurn)	//상대방 차례
				change_glColor(1F, 1F, 1F, 1F);
			else change_glColor(0.51F, 0.51F, 0.51F, 1F);
			
			gltext.drawTextAligned(DEF_GAME_WIDTH-30+ ui_mode_3_scrolling_ui_position_y,	-(DEF_GAME_HEIGHT-(ui_center_position+25)),		player2_pieces_score,24,		1);
		}
		
			if(isTurn)	//내 차례
				change_glColor(1F, 1F, 1F, 1F);
			else change_glColor(0.51F, 0.51F, 0.51F, 1F);
		
			gltext.drawTextAligned(DEF_GAME_WIDTH-30+ ui_mode_4_scrolling_ui_position_y+ui_mode_3_scrolling_ui_position_y,	(DEF_GAME_HEIGHT-(ui_center_position-25)),		player_pieces_score ,24, 1);
		}
		
		change_glColor(1F, 1F, 1F, 1F);
		
		Resources resources = GameActivity.myActivity.getResources();
		if(!isGameStart)	//대국 준비
		{
			Vector2 position = screen_pad.m_ScreenPad[time_setting_1_min_button_index].body.position;
			
			gltext.drawTextAligned(position.x,position.y-10,		resources.getString(R.string.time_fast_mode),	24, 2);
			gltext.drawTextAligned(position.x,position.y + 15, 	resources.getString(R.string.time_1_min),			20, 2);
			
			position = screen_pad.m_ScreenPad[time_setting_5_min_button_index].body.position;
			
			gltext.drawTextAligned(position.x,position.y-10,		resources.getString(R.string.time_normal_mode),	24, 2);
			gltext.drawTextAligned(position.x,position.y + 15, 	resources.getString(R.string.time_5_min),	20, 2);
			
			position = screen_pad.m_ScreenPad[time_setting_10_min_button_index].body.position;
			gltext.drawTextAligned(position.x,position.y-10,		resources.getString(R.string.time_long_mode),	24, 2);
			gltext.drawTextAligned(position.x,position.y + 15, 	resources.getString(R.string.time_10_min),	20, 2);

			ScreenPadManager.ScreenPad sp = screen_pad.m_ScreenPad[game_setting_complate_button_index];

			if(sp.isActive)
			{
				gltext.drawTextAligned(sp.body.position.x,	sp.body.position.y, resources.getString(R.string.ready), 24,	2);
			}
			else if(!isGameSettingComplate && ui_mode == DEF_UI_MODE_GAME_READY_SETTING)
			{
				// GameTime minus its whole part below 0.7 shows the text for 0.7 of every second,
				// giving a blink. Cho waits for Han's setup, so this prompt is Cho-only.
				if(GLGame.GameTime - (int)GLGame.GameTime < 0.7F && player.use_pieces_affiliation == 1)
				{
					gltext.drawTextAligned(sp.body.position.x-20,	screen_pad.m_ScreenPad[time_reset_button_index].body.position.y - 10, resources.getString(R.string.Opp), 24,	2);
					gltext.drawTextAligned(screen_pad.m_ScreenPad[game_setting_complate_button_index].body.position.x-20,	screen_pad.m_ScreenPad[time_reset_button_index].body.position.y + 22, resources.getString(R.string.OnTheAnvil), 24,	2);
				}
			}
			sp = screen_pad.m_ScreenPad[time_reset_button_index];
			if(sp.isActive)
			{
				gltext.drawTextAligned(sp.body.position.x - 60,	sp.body.position.y - 15,					resources.getString(R.string.time),		24, 0);
				gltext.drawTextAligned(screen_pad.m_ScreenPad[time_reset_button_index].body.position.x + 60,	screen_pad.m_ScreenPad[time_reset_button_index].body.position.y + 15,					resources.getString(R.string.setting),		24, 1);
			}
		}
		else//대국 상태
		{
			float y1 = 0F;

			ScreenPadManager.ScreenPad p2 = screen_pad.m_ScreenPad[turn_over_button_index];
			y1 = p2.isOn?3:.0F;
		
			float y11 = screen_pad.m_ScreenPad[give_up_button_index].isOn?3:.0F;
		
			gltext.drawTextAligned(p2.body.position.x+y1,
					p2.body.position.y+y1,resources.getString(R.string.Pass),24,2);

			gltext.drawTextAligned( screen_pad.m_ScreenPad[give_up_button_index].body.position.x+y11,
									screen_pad.m_ScreenPad[give_up_button_index].body.position.y+y11, resources.getString(R.string.Give_Up),24,2);
		}
		
		if (!isGameCancle && !isGameStart && isGameSettingComplate) 
		{
			if(GLGame.GameTime - (int)GLGame.GameTime < 0.7F)
			{
				String str = resources.getString(R.string.please)+" "+resources.getString(R.string.wait);
				gltext.drawTextAligned(0,(DEF_GAME_HEIGHT-ui_center_position) - 10, str,	24,2);
				if(player.use_pieces_affiliation == 0) //한나라
				{
					str = resources.getString(R.string.Opp)+" "+resources.getString(R.string.OnTheAnvil);
					gltext.drawTextAligned(0,(DEF_GAME_HEIGHT-ui_center_position) + 22, str,	24,2);
				}
			}
		}

		// The status line for the current rematch or exit state blinks with the same 0.7-second
		// cycle.
		if(GLGame.GameTime - (int)GLGame.GameTime < 0.7F)
		{
		switch(game_state)
		{
		case DEF_GAME_STATE_NONE:
			if(isGameCancle)	gltext.drawTextAligned(0,-200,					resources.getString(R.string.GameCanceled),		24,2);
			break;
		case DEF_GAME_STATE_RETRY_REQUEST:	//재대결 요청
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.OpponentWantsRematch),		24,2);
			break;
		case DEF_GAME_STATE_RETRY_REQUEST_ACCEPT_STANDBY:	//재대결 요청 수락 대기중
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.RequestingForRematch),		24,2);
			break;
		case DEF_GAME_STATE_RETRY_REQUEST_ACCEPT:	//재대결 요청 수락
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.OpponentAcceptedRematch),		24,2);
			gltext.drawTextAligned(0,-150,									resources.getString(R.string.WaitForStart),		24,2);
			break;
		case DEF_GAME_STATE_GAME_SETTING_STANDBY:	//게임 세팅 대기중
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.YouAcceptedRematch),		24,2);
			gltext.drawTextAligned(0,-150,									resources.getString(R.string.WaitForStart),		24,2);
			break;
		case DEF_GAME_STATE_GAME_ROOM_OUT://게임 나감
		case DEF_GAME_STATE_GAME_EXIT:	//게임 종료
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.OpponentHasLeftTheGame),		24,2);
			if(isGameCancle)	gltext.drawTextAligned(0,-150,					resources.getString(R.string.GameCanceled),		24,2);
			break;
		case DEF_GAME_STATE_GAME_GIVE_UP:	//게임 포기
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.OpponentToGiveUpGame),		24,2);
			if(isGameCancle)	gltext.drawTextAligned(0,-150,					resources.getString(R.string.GameCanceled),		24,2);
			break;
		case DEF_GAME_STATE_NETWORK_DISCONNECTED:	//네트워크 연결 해제
			gltext.drawTextAligned(0,-200,									resources.getString(R.string.Internetconnectionhasbeenreleased),		24,2);
			if(GameActivity.isKorean)
			gltext.drawTextAligned(0,-150,resources.getString(R.string.checkthenternetconnection),		24,2);
			if(isGameCancle)	gltext.drawTextAligned(0,-100,					resources.getString(R.string.GameCanceled),		24,2);
			break;
		}
		}
		// Bubbles are drawn in one batch, then the text is drawn in black over them.
		if(emoticonOpp.bVisible || emoticonMe.bVisible)
		{
			batcher.setTexture(GameAssets.world);
		if(emoticonOpp.bVisible)
		{
			p = screen_pad.m_ScreenPad[player2_info_button_index];
			float r1 = 0F;
			if(p.isOn) r1 =3F;
			oppPosition = p.body.position.set( -DEF_GAME_WIDTH+50 , -(DEF_GAME_HEIGHT-ui_center_position));
			
			batcher.drawScaledRegion(oppPosition.x+r1,oppPosition.y+r1, emoticonOpp.fsize,emoticonOpp.fsize, GameAssets.sprEmoticon[emoticonOpp.m_iValue]);
			batcher.drawRegion(-10,oppPosition.y+68,GameAssets.sprPopup);
		}

		if(emoticonMe.bVisible)
		{
			p = screen_pad.m_ScreenPad[player_info_button_index];
			float r1 = 0F;
			if(p.isOn) r1 =3F;
			myPosition = p.body.position.set(-DEF_GAME_WIDTH+50 - ui_mode_4_scrolling_ui_position_y - ui_mode_3_scrolling_ui_position_y, DEF_GAME_HEIGHT-ui_center_position);
			batcher.drawScaledRegion(myPosition.x+r1,myPosition.y+r1,emoticonMe.fsize, emoticonMe.fsize,GameAssets.sprEmoticon[emoticonMe.m_iValue]);
			
			batcher.drawScaledRegion(-10,myPosition.y-68, 1, -1,GameAssets.sprPopup);
			}
		batcher.end();
			change_glColor(0F, 0F, 0F, 1F);
			if(emoticonMe.bVisible)
			{
				gltext.drawTextAligned(-164,myPosition.y-68
				, g_strEmoticon[ emoticonMe.m_iValue],24,0);
			}
			if(emoticonOpp.bVisible)
			{
				gltext.drawTextAligned(-164,oppPosition.y+68
				, g_strEmoticon[ emoticonOpp.m_iValue],24,0);
			}
			change_glColor(1F, 1F, 1F, 1F);
		}

		if(isPlayer_info_popup) 
		{
			user_info_popup(player);
		}
		else if(isPlayer2_info_popup) 
		{
			user_info_popup(player2);
		}
		if(isToastActivate)  show_toast(toast_content);
	}

	/**
	 * Runs three alpha animations with add_val. Move hints swing between 0.2 and 0.8 at 1.5 per
	 * second while a piece is selected. The alarm swings between 0.1 and 0.95 while active. The
	 * toast fades in at 1.2 per second to 0.95, holds 1.5 seconds, fades out and then turns off;
	 * the fade-in from 0 takes about 0.79 seconds.
	 */
	private void alpha_val_control_process()	//알파값이 0~1까지 바뀌어야 한다.
	{
		if(board.temp_move_pieces!=null)
		{
			if(is_move_pieces_position_view_alpha_up)
			{
				move_pieces_position_view_alpha=RatingAndImageUtils.add_val(move_pieces_position_view_alpha,0.2F,dt*-1.5F,'<');
				if(move_pieces_position_view_alpha <=0.2F)
				{
					 is_move_pieces_position_view_alpha_up=false;
				}
			}
			else
			{
				move_pieces_position_view_alpha=RatingAndImageUtils.add_val(move_pieces_position_view_alpha,0.8F,dt*1.5F,'>');
				if(move_pieces_position_view_alpha >=0.8F)
				{
					 is_move_pieces_position_view_alpha_up=true;
				}
			}
		}
		
		if(isTurnOverTimerAlarm)
		{
			if(isTurnOverTimerAlarm_alpha_up)
			{
				TurnOverTimerAlarmalpha=RatingAndImageUtils.add_val(TurnOverTimerAlarmalpha,0.1F,dt*-1.5F,'<');
				if(TurnOverTimerAlarmalpha <=0.1F)
				{
					 isTurnOverTimerAlarm_alpha_up=false;
				}
			}
			else
			{
				TurnOverTimerAlarmalpha=RatingAndImageUtils.add_val(TurnOverTimerAlarmalpha,0.95F,dt*1.5F,'>');
				if(TurnOverTimerAlarmalpha >=0.95F)
				{
					 isTurnOverTimerAlarm_alpha_up=true;
				}
			}
		}
		
		if(isToastActivate)	//알파 값 변경 toast
		{
			if(!toast_alpha_up)	
			{
				toast_alpha=RatingAndImageUtils.add_val(toast_alpha,0.95F,dt*1.2F,'>');
				if(toast_alpha >=0.95F)
				{
					toast_alpha=0.95F;
					// toast_timer values of 0 or less mean the hold has not started yet; the first
					// frame at full alpha stamps it.
					if(toast_timer <=0) toast_timer = GLGame.GameTime;
					if(GLGame.GameTime - toast_timer >=1.5F){
					toast_alpha_up=true;
					toast_timer = -1;
					}
				}	
			}
			else
			{
				toast_alpha=RatingAndImageUtils.add_val(toast_alpha,0F,dt*-1.2F,'<');
				if(toast_alpha <=0F)
				{
					toast_alpha=0F;
					toast_alpha_up=false;
					isToastActivate=false;
					toast_timer = -1;
				}	
			}
		}
	}

	/**
	 * Back toggles the menu during play only, and always closes the info popups.
	 */
	@Override
	public void onBackPressed()	{
		if(!isPlayer_info_popup && !isPlayer2_info_popup){
		switch(ui_mode)
		{
		case DEF_UI_MODE_GAME_PLAY:
			ui_mode = DEF_UI_MODE_MENU;
			break;
		case DEF_UI_MODE_MENU:
			ui_mode = DEF_UI_MODE_GAME_PLAY;
			break;
		}
		}
		isPlayer_info_popup=false;
		isPlayer2_info_popup=false;
		popup_SectionData.section=0F; 
	}

	/**
	 * Same toggles as the menu pad. Open popups block the toggle but stay open.
	 */
	@Override
	public void onMenuPressed() {
		if(!isPlayer_info_popup && !isPlayer2_info_popup){
		switch(ui_mode)
		{
		case DEF_UI_MODE_GAME_PLAY:
			ui_mode = DEF_UI_MODE_MENU;
			break;
		case DEF_UI_MODE_MENU:
			ui_mode = DEF_UI_MODE_GAME_PLAY;
			break;
		case DEF_UI_MODE_GAME_END:
			ui_mode = DEF_UI_MODE_GAME_END_SHOW_EMOTION;
			break;
		case DEF_UI_MODE_GAME_END_SHOW_EMOTION:
			ui_mode = DEF_UI_MODE_GAME_END;
			break;
		}
		}
	}

	/**
	 * Flags the next frame to subtract the background time from my clock in onStartTimerUpdate.
	 */
	@Override
	public void onStart() {
		if(!isOnStart) isOnStart=true;
	}

	/**
	 * Stamps the stop time that onStartTimerUpdate later subtracts. A pending checkmate is settled
	 * now. Otherwise GameActivity gets the remaining total seconds, main time plus 30 per reading
	 * plus the short count, or 5 before the start.
	 */
	@Override
	public void onStop() {
		GameActivity.lastOnStopTime = System.currentTimeMillis();
		
		if(isAnnouncement_check_mate)
		{
			if(isCheckMateWin && !isCheckMateLost)
			{
				game_end_setting(DEF_GAME_RESULT_CHECK_MATE_WIN,true);			//승리
				return;
			}
			if(!isCheckMateWin && isCheckMateLost)
			{
				game_end_setting(DEF_GAME_RESULT_CHECK_MATE_LOSE,false);	//패배
				return;
			}
		}
		
		if(isGameStart)
		{
			float time = (player.long_think_time + (player.reading_count*30) + (int)(player.shot_think_count));
		
			GameActivity.onPauseTimer = time;
			GameActivity.isGaming = true;
		}
		else
		{
			GameActivity.onPauseTimer = 5;
			GameActivity.isGaming = true;
		}
	}
	
	/**
	 * Applies a move after its animation. My move goes onto the board, is recorded, and then runs
	 * captures, checks and the turn change through opponent_pieces_kill. An opponent move captures
	 * whatever is on the target, is recorded, loses the game if my king (info 10) was taken, runs
	 * the check announcement and gives me the turn. Both paths then count the move.
	 */
	private void pieces_process()	//말이 이동하면 처리 한다.
	{
		if(move_pieces_Viewer.affiliation==player.use_pieces_affiliation)
		{
			board.move_pieces(board.temp_move_pieces, board.temp_move_index_x, board.temp_move_index_y,false);
			move_pieces_Viewer.data_copy(board.temp_move_pieces);
			
			if(board.temp_move_pieces != null)
			{
				// Recorded at record_count before the count is incremented at the end.
				putData(record_count, board.temp_move_pieces);
				board.temp_move_pieces = null;
			}
		
			opponent_pieces_kill();

			repeat_move_update(player.use_pieces_affiliation, false);
		}
		else if(move_pieces_Viewer.affiliation==player2.use_pieces_affiliation)
		{
			if(opponent_message_affiliation==1)//초나라
			{
				// The target tile's create_number is the captured piece's index in the other
				// side's array, with -1 for an empty square.
				Tile t = board.tile[opponent_message_index_x][opponent_message_index_y];
				int create_number = t.create_number;//잡은 pieces num

				player.prev_pieces_score = player.pieces_score;
				// A target holding the mover's own piece cannot come from a legal move, so the
				// game is cancelled and the peer is told with "15".
				if(opponent_message_affiliation==t.affiliation)//같은 편은 이동 안된다.
				{
					GameActivity.send_messageQueue.set("15");
					total_count = 0;
					record_count = 0;
					game_end_setting(DEF_GAME_RESULT_DRAW,true);
					GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
				}
				if(opponent_message_affiliation != board.tile[opponent_message_index_x][opponent_message_index_y].affiliation 
				  && create_number!=-1) //잡을 말이 있다
				{
					ShakingStart(pieces_han[create_number].getPieces_info(),pieces_han[create_number].affiliation);
				
					player.pieces_score -= pieces_han[create_number].pieces_score;
					player_pieces_score=GameActivity.myActivity.getResources().getString(R.string.pieces_score)+" "+player.pieces_score;
					
					pieces_han[create_number].die();	//죽음 처리~
					board.tile[opponent_message_index_x][opponent_message_index_y].clear();
					board.virtual_tile[opponent_message_index_x][opponent_message_index_y].clear();
				}

				board.move_pieces(pieces_cho[opponent_message_create_number], opponent_message_index_x, opponent_message_index_y,false);
				move_pieces_Viewer.data_copy(pieces_cho[opponent_message_create_number]);
			
				putData(record_count, pieces_cho[opponent_message_create_number]);
				
				if(create_number!=-1 )
				{
					JanggiPiece temp_Pieces = pieces_han[create_number];
					if(temp_Pieces.getPieces_info() == 10)
					{//내 왕이 죽었으면 패배
						total_count++;
						record_count++;
						game_end_setting(DEF_GAME_RESULT_LOSE,false);
					}
				}
			}
			else if(opponent_message_affiliation==0)//한나라
			{
				Tile t = board.tile[opponent_message_index_x][opponent_message_index_y];
				int create_number = t.create_number;//잡은 pieces num

				player.prev_pieces_score = player.pieces_score;
				if(opponent_message_affiliation==t.affiliation)//같은 편은 이동 안된다.
				{
					GameActivity.send_messageQueue.set("15");
					total_count = 0;
					record_count = 0;
					game_end_setting(DEF_GAME_RESULT_DRAW,true);
					GameActivity.Method_Call_Stack.add(GameActivity.CONNECT_ERROR_GAME_CANCEL);
				}
				if(create_number!=-1 )//잡을 말이 있다
				{
					ShakingStart(pieces_cho[create_number].getPieces_info(),pieces_cho[create_number].affiliation);

					player.pieces_score -= pieces_cho[create_number].pieces_score;
					player_pieces_score=GameActivity.myActivity.getResources().getString(R.string.pieces_score)+" "+player.pieces_score;
					
					pieces_cho[create_number].die();
					
					board.tile[opponent_message_index_x][opponent_message_index_y].clear();
					board.virtual_tile[opponent_message_index_x][opponent_message_index_y].clear();
				}

				board.move_pieces(pieces_han[opponent_message_create_number], opponent_message_index_x, opponent_message_index_y,false);
				move_pieces_Viewer.data_copy(pieces_han[opponent_message_create_number]);
			
				putData(record_count, pieces_han[opponent_message_create_number]);
				
				if(create_number!=-1 )
				{
					JanggiPiece temp_Pieces = pieces_cho[create_number];
					
					if(temp_Pieces.getPieces_info() == 10)
					{//내 왕이 죽었으면 패배
						total_count++;
						record_count++;
						game_end_setting(DEF_GAME_RESULT_LOSE,false);
					}
				}
			}
			
			// -1 tells check_jang the move was not mine.
			board.activate_jang_announcement=true;
			board.check_jang(pieces_cho,pieces_han,-1);	//장군 화면에 표시
			set_Announcement_timer();
			board.activate_jang_announcement=false;
		
			set_my_turn();
		}
		// toast_check runs before the increment, so it sees the count from before this move.
		toast_check();
		total_count++;
		record_count++;
	}

	/**
	 * Sends my profile as code 8 in the layout opponent_setting reads, with the version at indexes
	 * 11 to 13 and the name at 14. The last ten results are packed 2 bits each; for example,
	 * results 1 and 2 followed by zeros pack to 1 + (2 << 2) = 9.
	 */
	private void player_data_send()//내 정보를 상대방에게 보낸다.
	{
		if(GameActivity.mSaveGame == null) return;
		
		int iLastStats = 0;
		
		for(int i=0;i<10;i++)
			iLastStats += (GameActivity.mSaveGame.iLastStats[i] & 0x3)<<(i*2);
		
		GameActivity.send_messageQueue.add(8).add(",")
				.add((int)GameActivity.mSaveGame.rating).add(",")
		.add(GameActivity.myID).add(",")//id값
		.add(GameActivity.mSaveGame.level).add(",")//level
		.add(GameActivity.mSaveGame.level_class).add(",")//level_class
		.add(GameActivity.mSaveGame.iStreak).add(",")//streak
		.add(GameActivity.mSaveGame.record_Win_Count).add(",")//total Win count
		.add(GameActivity.mSaveGame.record_Lose_Count).add(",")//total Lost count
		.add(iLastStats).add(",")//ILAST STATS
		.add(player.present_level_record_Win_Count).add(",")//present level Win count
		.add(player.present_level_record_Lose_Count).add(",")//present level Lost count
		.add(GameActivity.verCode).add(",")//version
		.add(GameActivity.verCode).add(",")//version
		.add(GameActivity.verCode).add(",")//version
		.add(GameActivity.myName).Build();
	}
}
