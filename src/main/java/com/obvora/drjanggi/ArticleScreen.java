/*
 * Runs the main lobby screen. It has four tabs: profile, match record, community and settings. All
 * tabs share one set of touch pads, and the active tab decides which pads are enabled, which list
 * can scroll and what render and ui_render draw. Each process call handles buttons first, then
 * decays the fling, clamps the scroll offsets, places the list rows and updates login and credits
 * state, so drawing always sees clamped positions. Gesture callbacks only change shared fields
 * (fling velocity, scroll offsets, selection, pressed rows), and the next process call uses them.
 * Work outside the screen is requested by pushing codes onto GameActivity.Method_Call_Stack or by
 * switching scenes through MainGameScreen.
 */
package com.obvora.drjanggi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.obvora.drjanggi.tool.FightUserData;
import com.obvora.drjanggi.tool.RatingAndImageUtils;
import com.obvora.drjanggi.tool.ScreenPadManager;
import com.obvora.drjanggi.tool.ScreenPadManager.ScreenPad;
import com.obvora.framework.impl.GLGame;

import math.HitTest;
import math.Rect;
import math.Vector2;
import app.render.SpriteBatcher;

import java.util.ArrayList;

/**
 * Extends BaseScene and uses inherited members that are not declared here: screen_pad, batcher,
 * gltext, dt, the touch flags and check_Button.
 */
public class ArticleScreen extends BaseScene
{
	/**
	 * Hit rectangles for at most 20 record rows. Every loop over records stops at the smaller of
	 * the record count and this length, so records past the twentieth are never placed, drawn or
	 * selectable.
	 */
	private Rect[] fight_info_List_box;
	/**
	 * Per-row sprite index into GameAssets.fight_list_box: 1 while a row is pressed or selected, 0
	 * otherwise.
	 */
	private int[] fight_info_list_box_animation_index;
	/**
	 * view_revision_val is the game height beyond 400 units, and height_size is that extra
	 * expressed as a multiple of 362. For example, a game height of 762 gives 362 and 1.0.
	 */
	private float view_revision_val, height_size;
	/**
	 * Touch region for list gestures. activate_article_content_button_activate sets it for each
	 * tab, and every gesture callback tests against it.
	 */
	private Rect fight_info_ListView_area;
	private float article_button_position_height;
	/**
	 * Pad indices returned by screen_pad.AddPad. Every later lookup into screen_pad.m_ScreenPad
	 * goes through these.
	 */
	private int profile_button_index, fight_record_info_button, invite_button, setting_button;
	private int online_match_start_button_index, single_play_2p_button_index;
	private int google_login_button_index;
	private int fight_record_view_button_index, request_match_button_index, room_connect_button_index;

	private int myGProfile_button_index, googlePlus_button_index;
	private int leader_board_button_index, achievment_viewer_button_index;
	private int sound_button_index, music_button_index, more_button_index;
	private int credits_button_index, pieces_change_button_index;
	/**
	 * Scroll offset added to each record row's base y. fling_velocity_y is added to both list
	 * offsets, multiplied by dt, and shrinks toward zero in fling_update.
	 */
	private float fight_info_scrolling_position_y, fling_velocity_y;
	/**
	 * Offset added to the settings buttons' base y. It moves with the same fling velocity as the
	 * record list and is clamped separately.
	 */
	private float settings_list_scroling_position_y;
	/**
	 * activate_article_number holds one of the DEF_ARTICLE_MODE values and chooses the tab.
	 * fight_info_select_index is the selected record row, or -1 for none.
	 */
	private int activate_article_number, fight_info_select_index;
	private static final int DEF_ARTICLE_MODE_MY_INFO = 0;
	private static final int DEF_ARTICLE_MODE_FIGHT_INFO = 1;
	private static final int DEF_ARTICLE_MODE_COMMUNITY = 2;
	private static final int DEF_ARTICLE_MODE_SETTING = 3;
	/**
	 * Opacity of the settings list, from 0 to 1. The credits image is drawn with 1 minus this
	 * value, so the two cross-fade.
	 */
	private float show_credits_alpha;
	/**
	 * onScroll sets isScrolling and a touch-up clears it; while it is set, clicks are suppressed
	 * and press offsets are not drawn. isRequest_player_picture keeps the picture request to a
	 * single send.
	 */
	private boolean isShowCredits, isScrolling, isRequest_player_picture;
	/**
	 * GameTime stamp refreshed while a drag is in progress. The more, pieces and reset buttons
	 * fire only when at least 0.5 s has passed since this stamp, so the release that ends a drag
	 * is not taken as a press.
	 */
	private float button_click_delay;

	/**
	 * Builds every pad once. Horizontal positions and widths are scaled by view_max_zoom_width and
	 * vertical values are not. Pads placed at 285 + view_revision_val move down as the game height
	 * grows.
	 */
	ArticleScreen()
	{
		fight_info_List_box = new Rect[20];
		fight_info_list_box_animation_index = new int[20];
		// Both values depend only on GameState.DEF_GAME_HEIGHT, so they stay fixed for the life of
		// the screen.
		view_revision_val = GameState.DEF_GAME_HEIGHT - 400.0f;
		height_size = view_revision_val/362.0f;
		fight_info_ListView_area = new Rect();
		screen_pad = new ScreenPadManager(21);

		//All pad init///////////////////////////////////////////

		article_button_position_height = GameState.DEF_GAME_HEIGHT - 39.0f;

		// The online and offline match buttons mirror each other at x = ±118 (scaled), with the
		// same y and size.
		online_match_start_button_index = screen_pad.AddPad((int)(118.0f*view_max_zoom_width),-248, (int)(110.0f*view_max_zoom_width), 50);
		single_play_2p_button_index = screen_pad.AddPad((int)(-118.0f*view_max_zoom_width),-248, (int)(110.0f*view_max_zoom_width), 50);
		// The four tab buttons share the bottom bar height, DEF_GAME_HEIGHT - 39, and sit at x =
		// -193, -64, 65 and 193 before scaling.
		profile_button_index = screen_pad.AddPad((int)(-193.0f*view_max_zoom_width), (int)article_button_position_height, (int)(64.0f*view_max_zoom_width), 40);
		fight_record_info_button = screen_pad.AddPad((int)(-64.0f*view_max_zoom_width), (int)article_button_position_height, (int)(64.0f*view_max_zoom_width), 40);
		invite_button = screen_pad.AddPad((int)(65.0f*view_max_zoom_width), (int)article_button_position_height, (int)(64.0f*view_max_zoom_width), 40);
		setting_button = screen_pad.AddPad((int)(193.0f*view_max_zoom_width), (int)article_button_position_height, (int)(64.0f*view_max_zoom_width), 40);
		leader_board_button_index = screen_pad.AddPad(0, 190, (int)(230.0f*view_max_zoom_width), 40);
		achievment_viewer_button_index = screen_pad.AddPad(0, 270, (int)(230.0f*view_max_zoom_width), 40);

		// Settings rows start 80 units apart, from -100 to 220. help_list_position_updata re-sets
		// these y values every frame with the scroll offset added.
		music_button_index = screen_pad.AddPad(0, -100, (int)(230.0f*view_max_zoom_width), 40);
		sound_button_index = screen_pad.AddPad(0, -20, (int)(230.0f*view_max_zoom_width), 40);
		more_button_index = screen_pad.AddPad(0, 60, (int)(230.0f*view_max_zoom_width), 40);
		credits_button_index = screen_pad.AddPad(0, 140, (int)(230.0f*view_max_zoom_width), 40);
		pieces_change_button_index = screen_pad.AddPad(0, 220, (int)(230.0f*view_max_zoom_width), 40);

		google_login_button_index = screen_pad.AddPad(0, -70, 70, 30);

		// fight_record_view and room_connect share one spot. The match-record tab enables only the
		// first and the community tab only the second, so both are never enabled together.
		fight_record_view_button_index = screen_pad.AddPad(-150, (int)(285.0f + view_revision_val), 87, 25);
		request_match_button_index = screen_pad.AddPad(150, (int)(285.0f + view_revision_val), 87, 25);
		room_connect_button_index = screen_pad.AddPad(-150, (int)(285.0f + view_revision_val), 87, 25);

		myGProfile_button_index = screen_pad.AddPad(-170, -60, 50, 50);
		googlePlus_button_index = screen_pad.AddPad(0, (int)(285.0f + view_revision_val), 25, 25);

		// Row i starts at y = -105 + 80*i; for example, row 3 starts at 135.
		// fight_info_list_position_update later adds the scroll offset.
		for(int i = 0; i < fight_info_List_box.length; i++)
			fight_info_List_box[i] = new Rect(0, -105 + i*80.0f,	236.0f*view_max_zoom_width, 39.0f);

		for(int i = 0; i < fight_info_list_box_animation_index.length; i++)
			fight_info_list_box_animation_index[i] = 0;

		// -1 means no row is selected. The watch and keep handlers check for it before using the
		// index.
		fight_info_select_index = -1;
	}

	/**
	 * Clears the one-shot touch flags each frame. Down and drag flags are simply reset. A touch-up
	 * ends scrolling and removes the pressed look from every row except the selected one, so a
	 * drag that began on a row does not leave it highlighted. Button handling runs afterwards.
	 */
	private void touchProcess()
	{
		if(null == touchPosition)
			touchPosition = new Vector2();

		if(isTouchDown)
			isTouchDown = false;

		if(isTouchDrage)
			isTouchDrage = false;

		if(isTouchUp)
		{
			isTouchUp = false;
			isScrolling = false;

			if(null != fight_info_List_box)
			{
				for(int i = 0; i < fight_info_List_box.length; i++)
				{
					if(fight_info_select_index != i)
						fight_info_list_box_animation_index[i] = 0;
				}
			}
		}

		button_process();
	}

	/**
	 * Handles the five settings buttons, only on the settings tab and only while the list is at
	 * least half opaque, so taps during the credits fade do nothing. Each handler also requires
	 * that no drag is in progress.
	 */
	private void settings_button_process()
	{
		if(activate_article_number != DEF_ARTICLE_MODE_SETTING)
			return;

		if(isShowCredits)
			return;

		if(show_credits_alpha < 0.5f)
			return;

		if(check_Button(sound_button_index, false) && !isScrolling && !isShowCredits)
		{
			GameAssets.playSound(GameAssets.button_sound, 0.25f);
			// Sound toggles at once and is stored under "SoundEnabled" in the activity's private
			// preferences (mode 0). apply() writes it in the background.
			PlayerRecord.SoundEnabled = !PlayerRecord.SoundEnabled;
			SharedPreferences.Editor editor = GameActivity.myActivity.getPreferences(0).edit();
			editor.putBoolean("SoundEnabled", PlayerRecord.SoundEnabled);
			editor.apply();
		}

		if(check_Button(music_button_index, false) && !isScrolling && !isShowCredits)
		{
			GameAssets.playSound(GameAssets.button_sound, 0.25f);
			PlayerRecord.MusicEnabled = !PlayerRecord.MusicEnabled;
			// Music is started or paused only if a music object exists, but the preference is
			// saved either way.
			if(null != GameAssets.music)
			{
				if(PlayerRecord.MusicEnabled)
					GameAssets.playMusic(GameAssets.music);
				else
					GameAssets.music.pause();
			}
			SharedPreferences.Editor editor = GameActivity.myActivity.getPreferences(0).edit();
			editor.putBoolean("MusicEnabled", PlayerRecord.MusicEnabled);
			editor.apply();
		}

		if(check_Button(more_button_index, false) && !isScrolling && !isShowCredits)
		{
			// Unlike sound and music, this action and the two below also wait until 0.5 s have
			// passed since button_click_delay.
			if(GLGame.GameTime - button_click_delay >= 0.5f)
				MainGameScreen.g_bShowMoreApps = true;
		}

		if(check_Button(pieces_change_button_index, false) && !isScrolling && !isShowCredits)
		{
			if(GLGame.GameTime - button_click_delay >= 0.5f)
			{
				GameAssets.playSound(GameAssets.button_sound, 0.25f);

				// Cycles through six piece styles, 0 to 5: a value of 5 becomes 6, which wraps to
				// 0. The label in render shows the value plus one.
				PlayerRecord.Pieces_Type++;
				if(PlayerRecord.Pieces_Type > 5)
					PlayerRecord.Pieces_Type = 0;

				SharedPreferences.Editor editor = GameActivity.myActivity.getPreferences(0).edit();
				editor.putInt("Pieces_Type", PlayerRecord.Pieces_Type);
				editor.apply();
			}
		}

		if(check_Button(credits_button_index, false) && !isScrolling && !isShowCredits)
		{
			if(GLGame.GameTime - button_click_delay >= 0.5f)
			{
				GameAssets.playSound(GameAssets.button_sound, 0.25f);
				// Only raises MainGameScreen.g_bWantToReset. render labels this button with
				// R.string.ResetStats.
				MainGameScreen.g_bWantToReset = true;
			}
		}
	}

	/**
	 * Moves show_credits_alpha each frame on the settings tab, using RatingAndImageUtils.add_val
	 * with a step of 1.3*dt. The value heads toward 0 while credits are shown and toward 1
	 * otherwise. Below 0.1 the settings pads are switched off, so the faded list cannot be
	 * pressed. On the way back, while the value is still under 0.5, the tab is rebuilt every
	 * frame, which re-enables those pads and resets scrolling.
	 */
	private void ShowCredits()
	{
		if(activate_article_number != DEF_ARTICLE_MODE_SETTING)
			return;

		if(isShowCredits) 
		{
			show_credits_alpha = RatingAndImageUtils.add_val(show_credits_alpha, 0.0f, -1.3f * dt, '<');
			if(show_credits_alpha < 0.1f) 
			{
				settings_button_deActivate();
			}
		}
		else 
		{
			show_credits_alpha = RatingAndImageUtils.add_val(show_credits_alpha, 1.0f, 1.3f * dt, '>');
			if(show_credits_alpha < 0.5f)
				activate_article_content_button_activate();
		}
	}

	/**
	 * Maps a stored result code to win (true) or loss (false) for the record badge. Only the six
	 * lose codes give false; any other code counts as a win. The answer depends on game_result
	 * alone.
	 */
	private boolean get_result_record(int My_affiliation, int game_result)
	{
		switch(game_result)
		{
			case DEF_GAME_RESULT_CHECK_MATE_LOSE:
			case DEF_GAME_RESULT_GIVE_UP_LOSE:
			case DEF_GAME_RESULT_LOSE:
			case DEF_GAME_SCORE_LOSE:
			case DEF_GAME_TIME_LOSE:
			case DEF_GAME_DISCONNECTED_LOSE:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Places the five settings pads at their base y plus settings_list_scroling_position_y. The
	 * Vector2 returned by set is passed to help_list_activate as the item position, which decides
	 * each pad's enabled state. Runs only on the settings tab.
	 */
	private void help_list_position_updata()
	{
		if(activate_article_number != DEF_ARTICLE_MODE_SETTING)
			return;

		if(null == screen_pad)
			return;

		try
		{
			// The base values -100, -20, 60, 140 and 220 match the constructor's, so a pad does
			// not jump on the first frame.
			help_list_activate(music_button_index, screen_pad.m_ScreenPad[music_button_index].body.position.set(0, -100 + settings_list_scroling_position_y));
			help_list_activate(sound_button_index, screen_pad.m_ScreenPad[sound_button_index].body.position.set(0, -20 + settings_list_scroling_position_y));			help_list_activate(more_button_index, screen_pad.m_ScreenPad[more_button_index].body.position.set(0, 60 + settings_list_scroling_position_y));
			help_list_activate(credits_button_index, screen_pad.m_ScreenPad[credits_button_index].body.position.set(0, 140 + settings_list_scroling_position_y));
			help_list_activate(pieces_change_button_index, screen_pad.m_ScreenPad[pieces_change_button_index].body.position.set(0, 220 + settings_list_scroling_position_y));
		}
		catch(Exception e)
		{

		}
	}

	/**
	 * Enables a settings pad only while its y lies inside the visible band -180 < y <
	 * view_revision_val*0.5 + 385. For example, with view_revision_val at 362 the band ends at
	 * 566. Out-of-range indices and a null position are ignored.
	 */
	private void help_list_activate(int pad_index, Vector2 item_position)
	{   
		if(pad_index < 0)
			return;

		if(pad_index >= screen_pad.m_ScreenPad.length)
			return;

		if(null == item_position)
			return;

		// During a drag, the pad's click and on state are cleared and button_click_delay is
		// restamped, so a press begun before the drag cannot complete. The visibility test below
		// then overwrites the isActive value set here.
		if(isScrolling)
		{
			screen_pad.m_ScreenPad[pad_index].isActive = false;
			screen_pad.m_ScreenPad[pad_index].isClicked = false;
			screen_pad.m_ScreenPad[pad_index].isOn = false;
			button_click_delay = GLGame.GameTime;
		}

		if(item_position.y > -180.0f && item_position.y < view_revision_val*0.5f + 385.0f)
			screen_pad.m_ScreenPad[pad_index].isActive = true;
		else
			screen_pad.m_ScreenPad[pad_index].isActive = false;
	}

	/**
	 * Applies the scroll offset to each shown record row: y = -105 + 80*i + offset. For example,
	 * row 2 with an offset of -50 lands at 5. With no records it returns early, leaving the rows
	 * where they were.
	 */
	private void fight_info_list_position_update()
	{
		FightRecordStore2 recordstore = GameState.FightRecord;

		if(null == recordstore.db_element)
			return;

		if(recordstore.db_element.isEmpty())
			return;

		int db_size = GameState.FightRecord.db_element.size();

		for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
			fight_info_List_box[i].position.set(0, -105 + i*80.0f + fight_info_scrolling_position_y);
	}

	// 스크롤링 .
	private void fling_update()
	{
		//Fling 효과 - "관성효과" 빼기를 해주므로써 점점 느려지게 한다.
		if(fling_velocity_y > 0)
		{
			// Slows the fling by 500*dt per frame with a bound of 0 in either direction. For
			// example, 1000 at dt 0.02 becomes 990, and the lists then move 19.8 units.
			fling_velocity_y = RatingAndImageUtils.add_val(fling_velocity_y, 0, -dt*500.0f, '<');	
		}
		else if(fling_velocity_y < 0)
		{
			fling_velocity_y = RatingAndImageUtils.add_val(fling_velocity_y, 0, dt*500.0f, '>');
		}

		// Both offsets move together. Only the active tab's list is shown, and
		// scrolling_limit_check clamps each one.
		fight_info_scrolling_position_y += fling_velocity_y*dt;
		settings_list_scroling_position_y += fling_velocity_y*dt;
	}

	/**
	 * Clamps both scroll offsets only when no drag is in progress. A drag can overshoot freely and
	 * snaps back on the first frame after release. The top limit is 0, and the bottom limit lines
	 * the end of the list up with the visible height.
	 */
	private void scrolling_limit_check()
	{
		if(isScrolling)
			return;

		ArrayList<FightRecordStore> db_element = GameState.FightRecord.db_element;

		if(null != db_element)
		{
			// Each record row takes 80 units and the visible height is 388 + view_revision_val.
			// For example, 12 records (960) against 750 visible raises any offset below -210 to
			// -210. A list shorter than the view is pinned at 0.
			float total_list_height = db_element.size()*80.0f;
			float list_max_screen_height = 388.0f + view_revision_val;

			if(fight_info_scrolling_position_y > 0)
			{
				fight_info_scrolling_position_y = 0;
			}
			else if(fight_info_scrolling_position_y + total_list_height < list_max_screen_height)
			{
				float error = list_max_screen_height - total_list_height;

				if(error < 0)
					fight_info_scrolling_position_y = error;
				else
					fight_info_scrolling_position_y = 0;
			}
		}

		// The settings list is measured as four rows, or five when logged in, against a visible
		// height of 368 + view_revision_val.
		int i_menu_num = 4;
		if(GameActivity.isLogin)
			i_menu_num = 5;

		float total_list_height = i_menu_num*80.0f;
		float list_max_screen_height = 368.0f + view_revision_val;

		if(settings_list_scroling_position_y > 0)
		{
			settings_list_scroling_position_y = 0;
		}
		else if(settings_list_scroling_position_y + total_list_height < list_max_screen_height)
		{
			float error = list_max_screen_height - total_list_height;

			if(error < 0)
				settings_list_scroling_position_y = error;
			else
				settings_list_scroling_position_y = 0;
		}
	}

	private void friends_list_position_updata()
	{
	}

	/**
	 * Runs every frame: the login pad is enabled while logged out and disabled once logged in.
	 * This overrides the disabling done on tab switches, which is why the login click handler also
	 * checks for the profile tab.
	 */
	private void google_login_check()
	{
		if(null == screen_pad)
			return;

		if(GameActivity.isLogin)
		{
			screen_pad.DeActivatePad(google_login_button_index);
		}
		else
		{
			screen_pad.ActivatePad(google_login_button_index);
		}
	}

	/**
	 * After login, reloads player data and queues MY_PICTURE_DOWNLOAD once.
	 * isRequest_player_picture stops later frames from repeating the request.
	 */
	private void picture_download()
	{
		if(GameActivity.isLogin && !isRequest_player_picture)
		{
			player.Load_Data();

			GameActivity.Method_Call_Stack.add(GameActivity.MY_PICTURE_DOWNLOAD);
			isRequest_player_picture = true;
		}
	}
	
	/**
	 * Checks the pads in a fixed order. A tab press switches mode, rebuilds the pad set and
	 * returns at once, so no other button is handled that frame, the settings ones included. A
	 * watch press also returns after changing scene.
	 */
	@Override
	public void button_process()
	{
		//온라인 매치 시작버튼 눌렀을떄!!
		if(check_Button(online_match_start_button_index)) 
		{
			// Without a login, the online button queues a sign-in request instead of a quick
			// match.
			if(GameActivity.isLogin) 
			{
				GameActivity.Method_Call_Stack.add(GameActivity.QUICK_MATCH);				
			}
			else 
			{  
				GameActivity.Method_Call_Stack.add(GameActivity.GOOGLE_LOGIN);
			}
		}

		//기사 콘텐츠 버튼들 처리
		//자기 전적 보기 / 기보 보기 / 초대 / 게임 설정 4개 버튼 처리		
		if(check_Button(profile_button_index, activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_MY_INFO) && !isScrolling) 
		{
			activate_article_number = ArticleScreen.DEF_ARTICLE_MODE_MY_INFO;
			activate_article_content_button_activate();
			return;
		}

		// Each tab check passes a second check_Button argument that is true only when that tab is
		// not already the active one.
		if(check_Button(fight_record_info_button, activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO) && !isScrolling) 
		{
			activate_article_number = ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO;
			activate_article_content_button_activate();
			return;
		}

		if(check_Button(invite_button, activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_COMMUNITY) && !isScrolling) 
		{
			activate_article_number = ArticleScreen.DEF_ARTICLE_MODE_COMMUNITY;
			activate_article_content_button_activate();
			return;
		}

		if(check_Button(setting_button, activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_SETTING) && !isScrolling) 
		{
			activate_article_number = ArticleScreen.DEF_ARTICLE_MODE_SETTING;
			activate_article_content_button_activate();
			return;
		}

		// Needs a selected row. The row index goes to open_preferences and is the same index used
		// in db_element.
		if(check_Button(fight_record_view_button_index) && !isScrolling) 
		{
			if(fight_info_select_index != -1)
			{
				GameState.FightRecord.open_preferences(fight_info_select_index);
				MainGameScreen.ScenChange(DEF_SCENE_GAME_FIGHT_RECORD_VIEW);
				return;
			}
		}

		// On the match-record tab this pad is labelled Keep or KeepCancel. It calls KeepData for a
		// selected row that lies within the record list, and only while logged in.
		if(check_Button(request_match_button_index) && GameActivity.isLogin && !isScrolling) 
		{
			if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO) 
			{
				if(fight_info_select_index != -1) 
				{
					if(!GameState.FightRecord.db_element.isEmpty()) 
					{
						if(fight_info_select_index >= 0 && fight_info_select_index < GameState.FightRecord.db_element.size()) 
						{
							GameState.FightRecord.KeepData(fight_info_select_index);
						}
					}
				}
			}
		}

		// Queues CHANNEL_CONNECT. This pad is enabled only on the community tab.
		if(check_Button(room_connect_button_index)) 
		{
			GameActivity.Method_Call_Stack.add(GameActivity.CHANNEL_CONNECT);
		}
		
		//기사 컨텐츠 리더 & 업적 보드 버튼 처리
		if(check_Button(leader_board_button_index)) 
		{
			// Leaderboard and achievements queue a login request instead when the user is logged
			// out.
			if(GameActivity.isLogin)
				GameActivity.Method_Call_Stack.add(GameActivity.SHOW_LEADER_BOARD);
			else
				GameActivity.Method_Call_Stack.add(GameActivity.GOOGLE_LOGIN);
		}
		if(check_Button(achievment_viewer_button_index)) 
		{
			if(GameActivity.isLogin)
				GameActivity.Method_Call_Stack.add(GameActivity.VIEW_ACHIEVEMENT);
			else
				GameActivity.Method_Call_Stack.add(GameActivity.GOOGLE_LOGIN);
		}		
		
		//2인 대국 화면으로 이동
		if(check_Button(single_play_2p_button_index)) 
		{
			// Switches straight to the two-player scene; no login is needed.
			MainGameScreen.ScenChange(DEF_SCENE_GAME_SINGLE_PLAY2P);
		}		

		//구글 플레이 로그인 버튼 처리
		if(check_Button(google_login_button_index) && activate_article_number == DEF_ARTICLE_MODE_MY_INFO && !GameActivity.isLogin)
		{
			// google_login_check enables the login pad on every tab while logged out, so the
			// profile tab is checked here.
			GameActivity.Method_Call_Stack.add(GameActivity.GOOGLE_LOGIN);
		}

		// Settings buttons are checked last, and only when no earlier branch returned.
		settings_button_process();
	}	
	
	/**
	 * Rebuilds the enabled pads for activate_article_number. It switches off all tab-specific
	 * pads, switches on the tab bar and both match buttons, then switches on the current tab's
	 * pads. It also stops any fling and zeroes both scroll offsets, so every tab switch starts at
	 * the top of its list.
	 */
	private void activate_article_content_button_activate()
	{
		if(null == screen_pad)
			return;

		screen_pad.DeActivatePad(leader_board_button_index);
		screen_pad.DeActivatePad(achievment_viewer_button_index);
		screen_pad.DeActivatePad(fight_record_view_button_index);
		screen_pad.DeActivatePad(google_login_button_index);
		screen_pad.DeActivatePad(request_match_button_index);
		screen_pad.DeActivatePad(room_connect_button_index);
		screen_pad.DeActivatePad(myGProfile_button_index);
		screen_pad.DeActivatePad(googlePlus_button_index);
		screen_pad.ActivatePad(profile_button_index);
		screen_pad.ActivatePad(fight_record_info_button);
		screen_pad.ActivatePad(invite_button);		
		screen_pad.ActivatePad(setting_button);
		screen_pad.ActivatePad(online_match_start_button_index);
		screen_pad.ActivatePad(single_play_2p_button_index);

		settings_button_deActivate();

		// On any tab other than settings, the settings list is reset to fully opaque with credits
		// hidden, so returning to settings shows its buttons.
		if(activate_article_number != DEF_ARTICLE_MODE_SETTING)
		{
			show_credits_alpha = 1.0f;
			isShowCredits = false;
		}

		fling_velocity_y = 0;
		fight_info_scrolling_position_y = 0;
		settings_list_scroling_position_y = 0;

		switch(activate_article_number)
		{
		case DEF_ARTICLE_MODE_MY_INFO:
			screen_pad.ActivatePad(leader_board_button_index);
			screen_pad.ActivatePad(achievment_viewer_button_index);
			screen_pad.ActivatePad(myGProfile_button_index);
			fight_info_select_index = -1;
			break;
		case DEF_ARTICLE_MODE_FIGHT_INFO:
			// List area at y = view_revision_val*0.5 + 50, 240 wide (scaled), with a fourth value
			// of (1 + height_size)*200. With view_revision_val at 362 that value is 400. Unlike
			// the other tabs, this one keeps the current selection.
			fight_info_ListView_area.set(0 ,view_revision_val*0.5f + 50.0f, 240.0f*view_max_zoom_width, (1.0f + height_size)*400.0f*0.5f);
			screen_pad.ActivatePad(fight_record_view_button_index);
			screen_pad.ActivatePad(request_match_button_index);
			break;
		case DEF_ARTICLE_MODE_COMMUNITY:
			fight_info_ListView_area.set(0 ,view_revision_val*0.5f + 50.0f, 240.0f*view_max_zoom_width, (1.0f + height_size)*400.0f*0.5f);
			screen_pad.ActivatePad(request_match_button_index);
			screen_pad.ActivatePad(room_connect_button_index);
			screen_pad.ActivatePad(googlePlus_button_index);
			fight_info_select_index = -1;
			break;
		case DEF_ARTICLE_MODE_SETTING:
			// Settings use a lower, larger area: a y offset of 120 and (1 + height_size)*240.
			fight_info_ListView_area.set(0 ,view_revision_val*0.5f + 120.0f, 240.0f*view_max_zoom_width, (1.0f + height_size)*480.0f*0.5f);
			screen_pad.ActivatePad(sound_button_index);
			screen_pad.ActivatePad(music_button_index);
			screen_pad.ActivatePad(credits_button_index);
			screen_pad.ActivatePad(more_button_index);		
			screen_pad.ActivatePad(pieces_change_button_index);
			fight_info_select_index = -1;
			isShowCredits = false;
			break;
		}
	}

	/**
	 * Switches off the five settings pads. activate_article_content_button_activate switches them
	 * on again when it rebuilds the settings tab.
	 */
	private void settings_button_deActivate()
	{
		screen_pad.DeActivatePad(sound_button_index);
		screen_pad.DeActivatePad(music_button_index);
		screen_pad.DeActivatePad(credits_button_index);
		screen_pad.DeActivatePad(more_button_index);
		screen_pad.DeActivatePad(pieces_change_button_index);
	}

	// 눌렀던 버튼중에 손가락을 뗐을때 동작 .
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		// Handles tap selection in the record list and does nothing on the profile tab. The tap's
		// pixel x maps to game units as x*(2*halfWidth)/resolution.x - halfWidth. For example, a
		// tap at 540 on a 1080-pixel-wide screen with halfWidth 240 gives 0; y is mapped the same
		// way.
		if(null == GameState.GetInstance().GetCamera2D())
			return true;

		if(activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_MY_INFO)
		{
			//Select the box
			float world_space_ViewPortLeft = GameState.GetInstance().GetCamera2D().halfWidth;
			float world_space_ViewPortDown = GameState.GetInstance().GetCamera2D().halfHeight;
			float rest_point_x = (e.getX() * (world_space_ViewPortLeft*2) / GameState.GetInstance().Getdevice_resolution().x);
			float rest_point_y = (e.getY() * (world_space_ViewPortDown*2) / GameState.GetInstance().Getdevice_resolution().y);				//좌표계 변환. 픽셀단위 -> 게임 좌표계로..
			rest_point_x = rest_point_x - world_space_ViewPortLeft;
			rest_point_y = rest_point_y - world_space_ViewPortDown;

			// Any tap outside the profile tab stops a running fling.
			fling_velocity_y = 0;

			if(HitTest.contains(fight_info_ListView_area, rest_point_x, rest_point_y))
			{
				if(activate_article_number == DEF_ARTICLE_MODE_FIGHT_INFO)
				{
					if(!GameState.FightRecord.db_element.isEmpty())
					{
						int db_size = GameState.FightRecord.db_element.size();

						for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
						{
							if(HitTest.contains(fight_info_List_box[i], rest_point_x, rest_point_y))
							{
								// Selecting a new row plays the click sound once. Tapping the
								// selected row again changes nothing, and a tap inside the area
								// that misses every row clears the selection.
								if(fight_info_select_index != i)
								{
									GameAssets.playSound(GameAssets.button_sound, 0.25f);
									fight_info_list_box_animation_index[i] = 1;
									fight_info_select_index = i;
								}
							}
							else
							{
								if(fight_info_select_index == i)
									fight_info_select_index = -1;

								fight_info_list_box_animation_index[i] = 0;
							}
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Adds half the reported vertical fling velocity when the gesture began inside the list
		// area; fling_update then slows it. Only the start event e1 is tested, so where the finger
		// lifts does not matter.
		if(null == GameState.GetInstance().GetCamera2D())
			return true;

		if(activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_MY_INFO)
		{
			//Select the box
			float world_space_ViewPortLeft = GameState.GetInstance().GetCamera2D().halfWidth;
			float world_space_ViewPortDown = GameState.GetInstance().GetCamera2D().halfHeight;
			float rest_point_x = (e1.getX() * (world_space_ViewPortLeft*2) / GameState.GetInstance().Getdevice_resolution().x);
			float rest_point_y = (e1.getY() * (world_space_ViewPortDown*2) / GameState.GetInstance().Getdevice_resolution().y);				//좌표계 변환. 픽셀단위 -> 게임 좌표계로..

			if(HitTest.contains(fight_info_ListView_area, rest_point_x - world_space_ViewPortLeft, rest_point_y - world_space_ViewPortDown))
			{
				fling_velocity_y += velocityY*0.5f;
			}
		}		
		return true;
	}

	// 리스트드래그.
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Any drag outside the profile tab sets isScrolling and clears the selection, even when it
		// starts outside the list area. Only drags that start inside the area move a list.
		if(null == GameState.GetInstance().GetCamera2D())
			return true;

		if(activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_MY_INFO)
		{
			//Select the box
			float world_space_ViewPortLeft = GameState.GetInstance().GetCamera2D().halfWidth;
			float world_space_ViewPortDown = GameState.GetInstance().GetCamera2D().halfHeight;
			float rest_point_x = (e1.getX() * (world_space_ViewPortLeft*2) / GameState.GetInstance().Getdevice_resolution().x);
			float rest_point_y = (e1.getY() * (world_space_ViewPortDown*2) / GameState.GetInstance().Getdevice_resolution().y);				//좌표계 변환. 픽셀단위 -> 게임 좌표계로..

			isScrolling = true;
			fight_info_select_index = -1;

			if(HitTest.contains(fight_info_ListView_area, rest_point_x - world_space_ViewPortLeft, rest_point_y - world_space_ViewPortDown))
			{
				// distanceY is the previous pixel y minus the current one, converted to game units
				// with the same scale as positions. Subtracting it makes the list follow the
				// finger: a 10-unit downward drag raises the offset by 10.
				float manual_distanceY = distanceY*((world_space_ViewPortDown*2.0f)/GameState.GetInstance().Getdevice_resolution().y);

				if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO)
				{
					fight_info_scrolling_position_y -= manual_distanceY;
				}
				else if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_SETTING)
				{
					settings_list_scroling_position_y -= manual_distanceY;
				}
			}
		}    	
		return true;
	}
		
	@Override
	public boolean onDown(MotionEvent e)
	{
		// On touch-down, stops any fling and shows the pressed sprite on the row under the finger,
		// clearing it on the others. Returns true only when the event or camera is missing, and
		// false otherwise.
		if(null == e)
			return true;

		if(null == GameState.GetInstance().GetCamera2D())
			return true;

		if(activate_article_number != ArticleScreen.DEF_ARTICLE_MODE_MY_INFO)
		{
			//Select the box
			float world_space_ViewPortLeft = GameState.GetInstance().GetCamera2D().halfWidth;
			float world_space_ViewPortDown = GameState.GetInstance().GetCamera2D().halfHeight;
			float rest_point_x = (e.getX() * (world_space_ViewPortLeft*2) / GameState.GetInstance().Getdevice_resolution().x);
			float rest_point_y = (e.getY() * (world_space_ViewPortDown*2) / GameState.GetInstance().Getdevice_resolution().y);				//좌표계 변환. 픽셀단위 -> 게임 좌표계로..

			fling_velocity_y = 0;

			if(HitTest.contains(fight_info_ListView_area, rest_point_x - world_space_ViewPortLeft, rest_point_y - world_space_ViewPortDown))
			{
				// A null record list ends handling here, before any row is checked.
				if(null == GameState.FightRecord.db_element)
					return false;

				if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO)
				{
					if(!GameState.FightRecord.db_element.isEmpty())
					{
						int db_size = GameState.FightRecord.db_element.size();

						for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
						{
							if(HitTest.contains(fight_info_List_box[i], rest_point_x - world_space_ViewPortLeft, rest_point_y - world_space_ViewPortDown))
								fight_info_list_box_animation_index[i] = 1;
							else
								fight_info_list_box_animation_index[i] = 0;
						}
					}
				}
				else if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_SETTING)
				{
					// On settings, a touch inside the area ends credits display once the list
					// alpha has dropped below 0.2.
					if(isShowCredits && show_credits_alpha < 0.2f)
						isShowCredits = false;
				}
			}
		}
		return false;
	}

	/**
	 * Runs on entering the screen: clears pressed rows, selection and fling. It opens the
	 * match-record tab when BaseScene.PREVIOUS_SCENE is 3 and the profile tab otherwise, then
	 * queues FIGHT_RECORD_LOAD and reloads player data.
	 */
	@Override
	public void init()
	{
		// The loop is guarded by the box array but writes to the animation array; both hold 20
		// entries.
		if(null != fight_info_List_box)
		{
			for(int i = 0; i < fight_info_List_box.length; i++)
				fight_info_list_box_animation_index[i] = 0;
		}

		fling_velocity_y = 0;
		fight_info_select_index = -1;

		if(BaseScene.PREVIOUS_SCENE == 3)
			activate_article_number = DEF_ARTICLE_MODE_FIGHT_INFO;
		else
			activate_article_number = DEF_ARTICLE_MODE_MY_INFO;

		activate_article_content_button_activate();
		GameAssets.gpOpp.Clear();

		GameActivity.Method_Call_Stack.add(GameActivity.FIGHT_RECORD_LOAD);
		player.Load_Data();
	}

	/**
	 * Per-frame update, where the order matters. Buttons react to the previous frame's layout, the
	 * fling moves the offsets, and clamping fixes any overshoot before rows are placed.
	 * Visibility, login state and the credits fade are computed last.
	 */
	@Override
	public void process(float deltaTime)
	{		
		// dt is shared with fling_update and ShowCredits for their time-based steps.
		dt = deltaTime;

		touchProcess();
		fling_update();		
		scrolling_limit_check();
		fight_info_list_position_update();
		friends_list_position_updata();
		help_list_position_updata();
		picture_download();
		google_login_check();
		ShowCredits();
	}	
	
	/**
	 * Draws the screen in layers: background; the record list (boxes, win/lose badges, avatars,
	 * names, lock icons) or the settings list; a header cover when not on the profile tab; the two
	 * match buttons; the tab's own panel; and the tab bar. Each batch sets its texture and ends
	 * before another texture is used. Pressed pads are drawn shifted by 3 units on x and y.
	 */
	@Override
	public void render()
	{
		GLGame game = GameState.GetInstance().GetGLGame();

		if(null == batcher)
			return;

		if(null == gltext)
			return;

		batcher.setTexture(GameAssets.game_ui2);
		batcher.drawScaledRegion(0, 0, view_max_zoom_width, view_max_zoom_height, GameAssets.background_texture);
		batcher.end();

		if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO)
		{
			FightRecordStore2 recordstore = GameState.FightRecord;

			if(null != recordstore.db_element && !recordstore.db_element.isEmpty())
			{
				int db_size = GameState.FightRecord.db_element.size();

				batcher.setTexture(GameAssets.game_ui);
				for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
				{
					float pos_y = fight_info_List_box[i].position.y;
					// Rows are drawn only inside the same band help_list_activate uses: -180 < y <
					// view_revision_val*0.5 + 385.
					if(pos_y > -180.0f && pos_y < view_revision_val*0.5f + 385.0f)
					{
						int animation_index = fight_info_list_box_animation_index[i];

						// The pressed or selected highlight is not drawn while a drag is in
						// progress.
						if(isScrolling)
							animation_index = 0;

						batcher.drawScaledRegion(0, pos_y, view_max_zoom_width, 1, GameAssets.fight_list_box[animation_index]);
					}
				}
				batcher.end();

				//승리,패배결과..
				batcher.setTexture(GameAssets.gameplay);
				for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
				{
					FightRecordStore record_store = GameState.FightRecord.db_element.get(i);

					if(null == record_store)
						continue;

					float pos_y = fight_info_List_box[i].position.y;
					if(pos_y > -180.0f && pos_y < view_revision_val*0.5f + 385.0f)
					{
						FightUserData fightdata = record_store.fightUserData;

						// get_result_record picks the win or lose badge, and language_index
						// selects the localized image.
						if(get_result_record(fightdata.Myaffiliation, fightdata.game_result))
							batcher.drawScaledRegion(165.0f*view_max_zoom_width, fight_info_List_box[i].position.y, 0.6f, 0.6f, GameAssets.result_win[language_index]);
						else
							batcher.drawScaledRegion(165.0f*view_max_zoom_width, fight_info_List_box[i].position.y, 0.6f, 0.6f, GameAssets.result_lose[language_index]);
					}
				}
				batcher.end();
			}
		}

		if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_FIGHT_INFO)
		{
			FightRecordStore2 recordstore = GameState.FightRecord;

			if(null != recordstore.db_element && !recordstore.db_element.isEmpty())
			{
				int db_size = GameState.FightRecord.db_element.size();

				for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
				{
					float pos_y = fight_info_List_box[i].position.y;
					if(pos_y > -180.0f && pos_y < view_revision_val*0.5f + 385.0f)
						GameState.FightRecord.db_element.get(i).person.drawSprite(game, batcher, -190, fight_info_List_box[i].position.y, 0.6f);
				}

				change_glColor(0.8f, 0.8f, 0.8f, 1);

				for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
				{
					FightRecordStore record_store = GameState.FightRecord.db_element.get(i);

					if(null == record_store)
						continue;

					FightUserData fightdata = record_store.fightUserData;

					float pos_y = fight_info_List_box[i].position.y;
					if(pos_y > -180.0f && pos_y < view_revision_val*0.5f + 385.0f)
					{
						if(null != fightdata.opponent_name)
						{
							if(fightdata.opponent_name.length() > 0)
							{
								// The opponent name starts 5 units after the level text and is
								// fitted into 245 minus that text's width, so both end within 250
								// units of -150.
								float leveltext_width = gltext.measureWidth(fightdata.level_and_class, 24, 2)*2.0f*glzoom;
								gltext.drawTextStyled(-150, fight_info_List_box[i].position.y, fightdata.level_and_class, 24, 0, 2);
								gltext.drawTextFitted(-145 + leveltext_width, fight_info_List_box[i].position.y, fightdata.opponent_name, 24, 0, 2, 245.0f - leveltext_width);
							}
						}
					}
				}

				change_glColor(1, 1, 1, 1);

				//보관된 기보 잠금 아이콘
				if(null != GameState.FightRecord.db_element)
				{
					batcher.setTexture(GameAssets.game_ui);
					for(int i = 0; i < db_size && i < fight_info_List_box.length; i++)
					{
						float pos_y = fight_info_List_box[i].position.y;
						if(pos_y > -180.0f && pos_y < view_revision_val*0.5f + 385.0f)
						{
							FightRecordStore record_store = GameState.FightRecord.db_element.get(i);

							if(null == record_store)
								continue;

							// Kept records get a lock icon near the row's left edge, 25 units
							// above its y.
							if(record_store.fightUserData.isKeep)
								batcher.drawRegion(-217.0f, fight_info_List_box[i].position.y - 25.0f, GameAssets.lockicon);
						}
					}
					batcher.end();
				}
			}
		}
		else if(activate_article_number == ArticleScreen.DEF_ARTICLE_MODE_SETTING)
		{
			// Buttons, icons and labels take show_credits_alpha as their opacity, so they fade
			// against the credits.
			change_glColor(1, 1, 1, show_credits_alpha);
			batcher.setTexture(GameAssets.game_ui);

			float delta = view_max_zoom_width;
			SpriteBatcher batch_this = batcher;
			ScreenPad[] m_ScreenPad = screen_pad.m_ScreenPad;

			float sound_button_delta = 0;
			float music_button_delta = 0;
			float credits_button_delta = 0;
			float more_button_delta = 0;
			float more_pieces = 0;

			// Pressed settings buttons shift by 3 units, except while a drag is in progress, as
			// with the record rows.
			if(m_ScreenPad[sound_button_index].isOn)		
				sound_button_delta = 3;

			if(m_ScreenPad[music_button_index].isOn)		
				music_button_delta = 3;

			if(m_ScreenPad[credits_button_index].isOn)		
				credits_button_delta = 3;

			if(m_ScreenPad[more_button_index].isOn)	
				more_button_delta = 3;

			if(m_ScreenPad[pieces_change_button_index].isOn)	
				more_pieces = 3;

			if(isScrolling)
			{
				sound_button_delta = 0;
				music_button_delta = 0;
				credits_button_delta = 0;
				more_button_delta = 0;
				more_pieces = 0;
			}

			if(screen_pad.m_ScreenPad[sound_button_index].isActive)
			{
				batch_this.drawScaledRegion(m_ScreenPad[sound_button_index].body.position.x + sound_button_delta, m_ScreenPad[sound_button_index].body.position.y + sound_button_delta, delta, 1.0f, GameAssets.long_button);
				batch_this.drawRegion(m_ScreenPad[sound_button_index].body.position.x + sound_button_delta - 165.0f*delta, m_ScreenPad[sound_button_index].body.position.y + sound_button_delta, GameAssets.sound_icon);
			}

			if(screen_pad.m_ScreenPad[music_button_index].isActive)
			{
				batch_this.drawScaledRegion(m_ScreenPad[music_button_index].body.position.x + music_button_delta, m_ScreenPad[music_button_index].body.position.y + music_button_delta, view_max_zoom_width, 1.0f, GameAssets.long_button);
				batch_this.drawRegion(m_ScreenPad[music_button_index].body.position.x + music_button_delta - 165.0f*delta, m_ScreenPad[music_button_index].body.position.y + music_button_delta, GameAssets.music_icon);
			}

			if(screen_pad.m_ScreenPad[credits_button_index].isActive)
			{
				batch_this.drawScaledRegion(m_ScreenPad[credits_button_index].body.position.x + credits_button_delta, m_ScreenPad[credits_button_index].body.position.y + credits_button_delta, view_max_zoom_width, 1.0f, GameAssets.long_button);
				batch_this.drawRegion(m_ScreenPad[credits_button_index].body.position.x + credits_button_delta - 165.0f*delta, m_ScreenPad[credits_button_index].body.position.y + credits_button_delta, GameAssets.credit_icon);
			}

			if(screen_pad.m_ScreenPad[more_button_index].isActive)
			{
				batch_this.drawScaledRegion(m_ScreenPad[more_button_index].body.position.x + more_button_delta, m_ScreenPad[more_button_index].body.position.y + more_button_delta, view_max_zoom_width, 1.0f, GameAssets.long_button);
				batch_this.drawRegion(m_ScreenPad[more_button_index].body.position.x + more_button_delta - 165.0f*delta, m_ScreenPad[more_button_index].body.position.y + more_button_delta, GameAssets.more_game_icon);
			}

			if(screen_pad.m_ScreenPad[pieces_change_button_index].isActive)
			{
				batch_this.drawScaledRegion(m_ScreenPad[pieces_change_button_index].body.position.x + more_pieces, m_ScreenPad[pieces_change_button_index].body.position.y + more_pieces, view_max_zoom_width, 1.0f, GameAssets.long_button);
				batch_this.drawRegion(m_ScreenPad[pieces_change_button_index].body.position.x + more_pieces - 165.0f*delta, m_ScreenPad[pieces_change_button_index].body.position.y + more_pieces, GameAssets.pieces_change_icon);
			}

			batch_this.end();


			Resources resource = GameActivity.myActivity.getResources();

			change_glColor(0.8f, 0.8f, 0.8f, show_credits_alpha);
			String sound_button_str = "";

			if(PlayerRecord.SoundEnabled)
				sound_button_str = resource.getString(R.string.Sound_ON);
			else
				sound_button_str = resource.getString(R.string.Sound_OFF);

			String music_button_str = "";

			if(PlayerRecord.MusicEnabled)
				music_button_str = resource.getString(R.string.Music_ON);
			else
				music_button_str = resource.getString(R.string.Music_OFF);

			String credits_button_str = resource.getString(R.string.ResetStats);
			String more_button_str = resource.getString(R.string.more_game);
			// The pieces label shows Pieces_Type + 1, so stored values 0 to 5 appear as 1 to 6.
			String pieces_change_button_str = resource.getString(R.string.PiecesType) + " " + (PlayerRecord.Pieces_Type+1);

			if(screen_pad.m_ScreenPad[sound_button_index].isActive)
				gltext.drawTextAligned(m_ScreenPad[sound_button_index].body.position.x + sound_button_delta - 100, m_ScreenPad[sound_button_index].body.position.y + sound_button_delta, sound_button_str, 30, 0);

			if(screen_pad.m_ScreenPad[music_button_index].isActive)
				gltext.drawTextAligned(m_ScreenPad[music_button_index].body.position.x + music_button_delta - 100, m_ScreenPad[music_button_index].body.position.y + music_button_delta, music_button_str, 30, 0);

			if(screen_pad.m_ScreenPad[credits_button_index].isActive)
				gltext.drawTextAligned(m_ScreenPad[credits_button_index].body.position.x + credits_button_delta - 100, m_ScreenPad[credits_button_index].body.position.y + credits_button_delta, credits_button_str, 30, 0);

			if(screen_pad.m_ScreenPad[more_button_index].isActive)
				gltext.drawTextAligned(m_ScreenPad[more_button_index].body.position.x + more_button_delta - 100, m_ScreenPad[more_button_index].body.position.y + more_button_delta, more_button_str, 30, 0);

			if(screen_pad.m_ScreenPad[pieces_change_button_index].isActive)
				gltext.drawTextAligned(m_ScreenPad[pieces_change_button_index].body.position.x + more_pieces - 100, m_ScreenPad[pieces_change_button_index].body.position.y + more_pieces, pieces_change_button_str, 30, 0);

			change_glColor(1, 1, 1, 1);
		}

		// Drawn after the list, so it covers rows scrolled up under the header.
		if(activate_article_number != DEF_ARTICLE_MODE_MY_INFO)
		{
			batcher.setTexture(GameAssets.game_ui2);
			batcher.drawScaledRegion(0, -220, view_max_zoom_width, 1, GameAssets.background_texture_region);
			batcher.end();
		}

		batcher.setTexture(GameAssets.game_ui);
		// Header box behind the tab title, which ui_render draws at the same y of -168.
		batcher.drawScaledRegion(0, -168, view_max_zoom_width, 1, GameAssets.article_name_box);

		float move_left = 0;
		float move_right = 0;

		ScreenPad[] m_ScreenPad = screen_pad.m_ScreenPad;

		if(m_ScreenPad[single_play_2p_button_index].isOn)		
			move_left = 3;

		if(m_ScreenPad[online_match_start_button_index].isOn)		
			move_right = 3;

		batcher.drawScaledRegion(m_ScreenPad[single_play_2p_button_index].body.position.x + move_left, m_ScreenPad[single_play_2p_button_index].body.position.y + move_left, view_max_zoom_width, 1, GameAssets.match_button);
		batcher.drawScaledRegion(m_ScreenPad[online_match_start_button_index].body.position.x + move_right, m_ScreenPad[online_match_start_button_index].body.position.y + move_right, view_max_zoom_width, 1, GameAssets.match_button);
		batcher.drawRegion(m_ScreenPad[single_play_2p_button_index].body.position.x + move_left - 70.0f*view_max_zoom_width, m_ScreenPad[single_play_2p_button_index].body.position.y + move_left, GameAssets.single2_match_icon);
		batcher.drawRegion(m_ScreenPad[online_match_start_button_index].body.position.x + move_right - 70.0f*view_max_zoom_width, m_ScreenPad[online_match_start_button_index].body.position.y + move_right, GameAssets.online_match_icon);

		//기사 콘텐츠들 백그라운드 그림 그리기...
		switch(activate_article_number)
		{
		case DEF_ARTICLE_MODE_MY_INFO: 

			//중앙 프로필창 그림 그리기
			batcher.drawScaledRegion(0, 0, view_max_zoom_width, 1, GameAssets.profile_box);

			//기사가 현재 자기 전적 창일떄는 하단에 2개 버튼들 그림그린다. 리더보드 / 업적 뷰어...
			move_left = 0;
			move_right = 0;

			if(m_ScreenPad[leader_board_button_index].isOn)		
				move_left = 3;

			if(m_ScreenPad[achievment_viewer_button_index].isOn)		
				move_right = 3;

			batcher.drawScaledRegion(m_ScreenPad[leader_board_button_index].body.position.x + move_left, m_ScreenPad[leader_board_button_index].body.position.y + move_left, view_max_zoom_width, 1, GameAssets.long_button);
			batcher.drawRegion(m_ScreenPad[leader_board_button_index].body.position.x + move_left - 165.0f*view_max_zoom_width, m_ScreenPad[leader_board_button_index].body.position.y + move_left, GameAssets.leaderboard_icon);
			batcher.drawScaledRegion(m_ScreenPad[achievment_viewer_button_index].body.position.x + move_right, m_ScreenPad[achievment_viewer_button_index].body.position.y + move_right, view_max_zoom_width, 1, GameAssets.long_button);
			batcher.drawRegion(m_ScreenPad[achievment_viewer_button_index].body.position.x + move_right - 165.0f*view_max_zoom_width, m_ScreenPad[achievment_viewer_button_index].body.position.y + move_right, GameAssets.achievement_icon);
			batcher.end();

			break;
		case DEF_ARTICLE_MODE_FIGHT_INFO:

			//기사 버튼 처리나 게임 설정관련해서는 2개 버튼들 조작스크린 그림 그린다...
			batcher.drawScaledRegion(0, view_revision_val + 285.0f, view_max_zoom_width, 1, GameAssets.remote_control_box);
			batcher.end();

			move_left = 0;
			move_right = 0;

			if(m_ScreenPad[fight_record_view_button_index].isOn)		
				move_left = 3;

			if(m_ScreenPad[request_match_button_index].isOn)		
				move_right = 3;

			batcher.setTexture(GameAssets.game_ui2);
			batcher.drawRegion(m_ScreenPad[fight_record_view_button_index].body.position.x + move_left, m_ScreenPad[fight_record_view_button_index].body.position.y + move_left, GameAssets.invitation_popup_button);
			batcher.drawRegion(m_ScreenPad[request_match_button_index].body.position.x + move_right, m_ScreenPad[request_match_button_index].body.position.y + move_right, GameAssets.invitation_popup_button);
			batcher.end();

			break;
		case DEF_ARTICLE_MODE_COMMUNITY:

			//기사 버튼 처리나 게임 설정관련해서는 2개 버튼들 조작스크린 그림 그린다...
			batcher.drawScaledRegion(0, view_revision_val + 285.0f, view_max_zoom_width, 1, GameAssets.remote_control_box);
			batcher.end();

			move_left = 0;
			move_right = 0;

			if(m_ScreenPad[request_match_button_index].isOn)		
				move_left = 3;

			if(m_ScreenPad[room_connect_button_index].isOn)		
				move_right = 3;

			batcher.setTexture(GameAssets.game_ui2);
			batcher.drawRegion(m_ScreenPad[request_match_button_index].body.position.x + move_left, m_ScreenPad[request_match_button_index].body.position.y + move_left, GameAssets.invitation_popup_button);
			batcher.drawRegion(m_ScreenPad[room_connect_button_index].body.position.x + move_right, m_ScreenPad[room_connect_button_index].body.position.y + move_right, GameAssets.invitation_popup_button);
			batcher.end();

			break;
		case DEF_ARTICLE_MODE_SETTING:

			batcher.flush();
			// The credits image uses 1 - show_credits_alpha, so it fades in as the settings list
			// fades out.
			change_glColor(1, 1, 1, 1 - show_credits_alpha);
			batcher.drawScaledRegion(0, 80.0f + view_revision_val*0.50f, view_max_zoom_width, 1, GameAssets.creadits);
			batcher.end();

			change_glColor(1, 1, 1, 1);
		}

		batcher.setTexture(GameAssets.game_ui);
		batcher.drawScaledRegion(0, article_button_position_height, view_max_zoom_width, 1, GameAssets.article_button_background);

		// Each tab button and icon uses image 1 when it is the active tab and image 0 otherwise.
		batcher.drawScaledRegion(-180.0f*view_max_zoom_width, article_button_position_height, view_max_zoom_width, 1, GameAssets.article_button[activate_article_number == DEF_ARTICLE_MODE_MY_INFO ? 1 : 0]);
		batcher.drawScaledRegion(-60.0f*view_max_zoom_width,  article_button_position_height, view_max_zoom_width, 1, GameAssets.article_button[activate_article_number ==	DEF_ARTICLE_MODE_FIGHT_INFO ? 1 : 0]);
		batcher.drawScaledRegion(60.0f*view_max_zoom_width,  article_button_position_height, view_max_zoom_width, 1, GameAssets.article_button[activate_article_number ==	DEF_ARTICLE_MODE_COMMUNITY ? 1 : 0]);
		batcher.drawScaledRegion(180.0f*view_max_zoom_width,  article_button_position_height, view_max_zoom_width, 1, GameAssets.article_button[activate_article_number ==	DEF_ARTICLE_MODE_SETTING ? 1 : 0]);

		batcher.drawRegion(-180.0f*view_max_zoom_width,  article_button_position_height, GameAssets.see_profile_icon[activate_article_number == DEF_ARTICLE_MODE_MY_INFO ? 1 : 0]);
		batcher.drawRegion(-60.0f*view_max_zoom_width,  article_button_position_height, GameAssets.see_fight_record_info_icon[activate_article_number == DEF_ARTICLE_MODE_FIGHT_INFO ? 1 : 0]);
		batcher.drawRegion(60.0f*view_max_zoom_width,  article_button_position_height, GameAssets.see_invite_icon[activate_article_number == DEF_ARTICLE_MODE_COMMUNITY ? 1 : 0]);
		batcher.drawRegion(180.0f*view_max_zoom_width,  article_button_position_height, GameAssets.see_setting_icon[activate_article_number == DEF_ARTICLE_MODE_SETTING ? 1 : 0]);

		batcher.end();
	}

	/**
	 * Draws text and the profile picture over the sprite layer: the tab title at y -168, each
	 * tab's labels and the two-line match button labels. It stops early if the activity, gltext or
	 * screen_pad is missing.
	 */
	@Override
	public void ui_render()
	{
		//2D Text 출력 그리기..
		Context androidContext = GameActivity.myActivity;
		if(null == androidContext)
			return;

		Resources res = androidContext.getResources();

		if(null == gltext)
			return;

		if(null == screen_pad)
			return;

		//기사 콘텐츠 2D Text들 출력시키기
		switch(activate_article_number)
		{
		case DEF_ARTICLE_MODE_MY_INFO: 

			GLGame game = GameState.GetInstance().GetGLGame();
			int move = 0;

			if(screen_pad.GetPadInfo(myGProfile_button_index).isOn)		
				move = 3;

			// The profile picture follows its pad's pressed state with the same 3-unit shift.
			GameAssets.gpMe.drawSprite(game, batcher, -170 + move, -60 + move, 0.8f);

			//자신의 레벨과 이름... & 상세정보들 2D text로 출력
			change_glColor(0.8f, 0.8f, 0.8f, 1);			
			gltext.drawTextStyled(-100, -100, player.View_level_and_class, 26, 0, 2);
			// The name starts 5 units after the level text, whose measured width is scaled by
			// 2*glzoom.
			float text_width = gltext.measureWidth(player.View_level_and_class, 26, 2)*2.0f*glzoom;
			gltext.drawTextStyled(-100 + 5 + text_width, -100, player.View_name, 26, 0, 2);
			gltext.drawTextStyled(-100, -70, player.View_rating_str, 26, 0, 2);
			gltext.drawTextStyled(-100, -40, player.View_Streak_str, 26, 0, 2);
			gltext.drawTextStyled(-100, -10, GameActivity.All_MyRank, 26, 0, 2);

			change_glColor(1, 1, 1, 1);

			gltext.drawTextStyled(0, -168, res.getString(R.string.PersonalInformation), 26, 2, 2);

			change_glColor(0.8f, 0.8f, 0.8f, 1);

			// All three record lines shrink from size 26 to 22 together when the record string is
			// longer than 32 characters, so the three stay the same size.
			if(player.View_record_str.length() <= 32)
			{
				gltext.drawTextStyled(-225, 50, player.View_iLastStats_str, 26, 0, 2);
				gltext.drawTextStyled(-225, 50 + 32, player.View_record_str, 26, 0, 2);
				gltext.drawTextStyled(-225, 50 + 64, player.View_present_record_str, 26, 0, 2);
			}
			else
			{
				gltext.drawTextStyled(-225, 50, player.View_iLastStats_str, 22, 0, 2);
				gltext.drawTextStyled(-225, 50 + 32, player.View_record_str, 22, 0, 2);
				gltext.drawTextStyled(-225, 50 + 64, player.View_present_record_str, 22, 0, 2);
			}

			move = 0;
			int move2 = 0;

			if(screen_pad.m_ScreenPad[leader_board_button_index].isOn)		
				move = 3;

			if(screen_pad.m_ScreenPad[achievment_viewer_button_index].isOn)	
				move2 = 3;

			// Both pads have x = 0, so multiplying by view_max_zoom_width leaves the labels at 20
			// plus the press shift.
			gltext.drawTextAligned(screen_pad.m_ScreenPad[leader_board_button_index].body.position.x*view_max_zoom_width + 20 + move, screen_pad.m_ScreenPad[leader_board_button_index].body.position.y + move, res.getString(R.string.leaderboard), 30, 2);
			gltext.drawTextAligned(screen_pad.m_ScreenPad[achievment_viewer_button_index].body.position.x*view_max_zoom_width + 20 + move2, screen_pad.m_ScreenPad[achievment_viewer_button_index].body.position.y + move2, res.getString(R.string.achievement), 30, 2);

			change_glColor(1, 1, 1, 1);

			break;

		case DEF_ARTICLE_MODE_FIGHT_INFO:
			gltext.drawTextStyled(0, -168, res.getString(R.string.MatchRecord), 26, 2, 2);

			FightRecordStore2 recordstore = GameState.FightRecord;

			// With no records, four lines of guidance text fill the list area instead.
			if(recordstore.db_element.isEmpty())
			{
				gltext.drawTextStyled(-230, 30, res.getString(R.string.watch_message_line_1), 26, 0, 2);
				gltext.drawTextStyled(-230, 30 + 30, res.getString(R.string.watch_message_line_2), 26, 0, 2);
				gltext.drawTextStyled(-230, 30 + 2*30, res.getString(R.string.watch_message_line_3), 26, 0, 2);
				gltext.drawTextStyled(-230, 30 + 3*30, res.getString(R.string.watch_message_line_4), 26, 0, 2);
			}			

			ScreenPad[] m_ScreenPad = screen_pad.m_ScreenPad;

			float watch_button_str_pos = 0;
			float request_button_str_pos = 0;

			if(m_ScreenPad[fight_record_view_button_index].isOn)		
				watch_button_str_pos = 3;

			if(m_ScreenPad[request_match_button_index].isOn)		
				request_button_str_pos = 3;

			gltext.drawTextStyled(m_ScreenPad[fight_record_view_button_index].body.position.x + watch_button_str_pos, m_ScreenPad[fight_record_view_button_index].body.position.y + watch_button_str_pos, res.getString(R.string.watch), 24, 2, 2);

			String keep_button_str = res.getString(R.string.Keep);

			int db_size = GameState.FightRecord.db_element.size();

			// The keep label becomes KeepCancel when the selected record is already kept. The same
			// button in button_process calls KeepData for that row.
			if(fight_info_select_index >= 0 && fight_info_select_index < db_size)
			{
				if(GameState.FightRecord.db_element.get(fight_info_select_index).fightUserData.isKeep)
					keep_button_str = res.getString(R.string.KeepCancel);
			}

			gltext.drawTextStyled(m_ScreenPad[request_match_button_index].body.position.x + request_button_str_pos, m_ScreenPad[request_match_button_index].body.position.y + request_button_str_pos, keep_button_str, 24, 2, 2);
			break;

		case DEF_ARTICLE_MODE_COMMUNITY:

			m_ScreenPad = screen_pad.m_ScreenPad;

			float request_button_str_delta = 0;
			float channel_button_str_delta = 0;

			if(m_ScreenPad[request_match_button_index].isOn)		
				request_button_str_delta = 3;

			if(m_ScreenPad[room_connect_button_index].isOn)		
				channel_button_str_delta = 3;

			gltext.drawTextStyled(0, -168, res.getString(R.string.Community), 26, 2, 2);
			gltext.drawTextStyled(m_ScreenPad[request_match_button_index].body.position.x + request_button_str_delta, m_ScreenPad[request_match_button_index].body.position.y + request_button_str_delta, res.getString(R.string.Invite), 24, 2, 2);
			gltext.drawTextStyled(m_ScreenPad[room_connect_button_index].body.position.x + channel_button_str_delta, m_ScreenPad[room_connect_button_index].body.position.y + channel_button_str_delta, res.getString(R.string.channel), 24, 2, 2);
			break;

		case DEF_ARTICLE_MODE_SETTING:
			gltext.drawTextStyled(0, -168, res.getString(R.string.GameSettings), 26, 2, 2);
			break;
		}

		int move = 0;
		int move2 = 0;

		if(screen_pad.m_ScreenPad[online_match_start_button_index].isOn)		
			move = 3;

		if(screen_pad.m_ScreenPad[single_play_2p_button_index].isOn)	
			move2 = 3;

		// Each match button carries two label lines, 15 units above and below its position,
		// shifted with the press.
		gltext.drawTextAligned(screen_pad.m_ScreenPad[online_match_start_button_index].body.position.x + move, screen_pad.m_ScreenPad[online_match_start_button_index].body.position.y - 15.0f + move, res.getString(R.string.online), 26, 0);
		gltext.drawTextAligned(screen_pad.m_ScreenPad[online_match_start_button_index].body.position.x + move, screen_pad.m_ScreenPad[online_match_start_button_index].body.position.y + 15.0f + move, res.getString(R.string.quick_match), 26, 0);
		gltext.drawTextAligned(screen_pad.m_ScreenPad[single_play_2p_button_index].body.position.x + move2, screen_pad.m_ScreenPad[single_play_2p_button_index].body.position.y - 15.0f + move2, res.getString(R.string.offline), 26, 0);
		gltext.drawTextAligned(screen_pad.m_ScreenPad[single_play_2p_button_index].body.position.x + move2, screen_pad.m_ScreenPad[single_play_2p_button_index].body.position.y + 15.0f + move2, res.getString(R.string.double_match), 26, 0);
	}
	
	//뒤로가기 버튼용.
	@Override
	public void onBackPressed()
	{}

	/**
	 * The show-press, long-press, menu and lifecycle callbacks have empty bodies on this screen.
	 */
	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public void onMenuPressed()
	{
	}

	@Override
	public void onStart()
	{
		//Activity 라이프 사이클 관련
	}

	@Override
	public void onStop()
	{

	}

}
