/*
 * Builds a player's record display and runs the per-game think-time countdown for a janggi game
 * screen. Load_Data copies results from the shared save object into View_* fields, recomputes
 * level and class from rating (writing them back to the save), picks the record for the current
 * level, then combination_str turns everything into display strings from Android resources and
 * trophy_index_check maps rating to a trophy tier. game_win and game_lose update the save and
 * reload it. Separately, set_Timer, run_timer and TimerClear drive a main time counted down in
 * whole seconds of GameTime, followed by repeated 30-second reading periods with spoken
 * countdowns.
 */
package com.obvora.drjanggi;

import static com.obvora.drjanggi.GameActivity.isKorean;
import static com.obvora.drjanggi.GameActivity.mSaveGame;
import static com.obvora.drjanggi.GameActivity.myActivity;
import static com.obvora.drjanggi.GameActivity.myID;
import static com.obvora.drjanggi.GameActivity.myName;
import static com.obvora.drjanggi.GameAssets.Last_count;
import static com.obvora.drjanggi.GameAssets.Last_count_alim;
import static com.obvora.framework.impl.GLGame.GameTime;

import android.content.res.Resources;

import com.obvora.drjanggi.tool.SectionScroller;

public class GameRecordView
{
	String View_level_class;
	int View_level;
	String View_level_and_class;
	private String View_game_record,View_game_present_record;
	int View_record_total_Count;
	int View_record_Win_Count;
	int View_record_Lose_Count;
	int present_level_record_Win_Count;
	int present_level_record_Lose_Count;
	private String View_total_WP;
	private String View_present_WP;
	float View_rating;
	int View_Streak;
	/**
	 * Copy of the last ten game results; combination_str counts 2 as a win and 3 as a loss and
	 * ignores any other value.
	 */
	int[] View_iLastStats = new int[10];
	String View_name;
	String View_id;
	public float pieces_score;
	float prev_pieces_score;
	String View_rating_str;
	String View_present_record_str;
	String View_record_str;
	String View_Streak_str;
	String View_iLastStats_str;

	/**
	 * Four position style values that init resets to 5, 7, 8, 6.
	 */
	int[] position_style_data = new int[4];

	// 5 - 선호 기물과 상성정보
	//
	int use_pieces_affiliation;

	// 6 - 수읽기 타이머 변수들
	//
	float shot_think_count,position_style_select_count;	
	/**
	 * Length of each reading period; run_timer restarts shot_think_count at this value whenever a
	 * period lapses and periods remain.
	 */
	static final int DEF_SHOT_THINK_TIME=		30;			//수읽기 제한시간(초)
	static final float DEF_POSITION_STYLE_SELECT_TIME_HAN=		10.0f;			//대국시 포지션 스타일 선택 제한시간(초)
	static final float DEF_POSITION_STYLE_SELECT_TIME_CHO=		20.0f;			//초반시 포지션 스타일 선택 제한시간(초)
	/**
	 * Reading periods still left; clear sets three, TimerClear sets zero.
	 */
	int reading_count;
	/**
	 * GameTime of the last whole-second decrement of long_think_time.
	 */
	float long_real_time;
	boolean isPositionSelect,isLastVoice;
	int long_think_time;
	int count_voice_index;
	/**
	 * GameTime of the last countdown clip, so run_timer plays at most one clip per second.
	 */
	private float check_1_sec;

	// 7 - 게임 진행시의 옵션들
	int select_position_style_number,select_game_time_number;
	float expectedScore;

	// 9 - 트로피 관련
	int trophy_index;
	
	// 10 - 리스트뷰 섹션 관련
	SectionScroller SectionData = new SectionScroller();

	// 11 - 스트링 빌더
	private StringBuilder	str_builder	= new StringBuilder(); 


	GameRecordView() {}


	// 레벨과 등급을 설정
	private void setLevel(int newLevel, String newLevel_Class)
	{
		if (mSaveGame == null)
			return;

		View_level = newLevel;
		View_level_class = newLevel_Class;
		mSaveGame.level = newLevel;
		mSaveGame.level_class = newLevel_Class;
	}


	// rating으로 level, class 계산
	private void level_check(boolean isInit_level)
	{
		if (mSaveGame == null)
			return;
		
		// With false nothing changes, so combination_str(false) keeps the current level.
		if (isInit_level)	{
			int new_int_rating;
			new_int_rating = (int) mSaveGame.rating;
			// Ratings below 1000 are raised to 1000 in both the view and the save before the level
			// is derived.
			if (new_int_rating < 1000)
				View_rating = mSaveGame.rating = new_int_rating = 1000;
			
			// Each 50 points drops one B level, e.g. 1000 gives 18B, 1475 gives 18 - 9 = 9B and
			// 1899 gives 1B; from 1900 each 100 points adds an M level, e.g. 2350 gives 5M and
			// 2500 or more is capped at 7M.
			if (new_int_rating < 1900)
				setLevel(18 - ((new_int_rating  - 1000) / 50), "B");
			else  {
				int buf_level = ((new_int_rating  - 1900) / 100) + 1;

				if (buf_level > 7)
					buf_level = 7;
				setLevel(buf_level, "M");
			}
		}
	}


	// 로드
	void Load_Data()
	{
		if (mSaveGame == null)
			return;
		
		View_level = mSaveGame.level;
		View_record_Win_Count = mSaveGame.record_Win_Count;
		View_record_Lose_Count = mSaveGame.record_Lose_Count;
		// Total games is derived here, not read from the save.
		View_record_total_Count = View_record_Win_Count + View_record_Lose_Count;
		View_rating = mSaveGame.rating;
		View_level_class = mSaveGame.level_class;
		View_name = myName;
		View_id = myID;

		View_Streak = mSaveGame.iStreak;
		for (int i=0; i<View_iLastStats.length; i++)	{
			View_iLastStats[i] = mSaveGame.iLastStats[i];
		}

		
		// Caps only the displayed rating; level_check still reads the saved rating.
		if (View_rating > 4000.0f)	
			View_rating = 4000.0f;
		
		// Runs before the branch below so mSaveGame.level and level_class already hold the
		// recomputed values.
		level_check(true);
		

		// 자신의 급수와 단수에 상응하는 현재 등급 성적
		//
		if (mSaveGame.level_class.compareTo("B") == 0)
		{
			// B levels 1 to 18 index the per-level arrays; outside that range the previous counts
			// are left as they were.
			if ((mSaveGame.level > 0) && (mSaveGame.level < 19)) 
			{
				present_level_record_Win_Count = mSaveGame.b_level_record_Win_Count[mSaveGame.level];
				present_level_record_Lose_Count = mSaveGame.b_level_record_Lose_Count[mSaveGame.level];
			}
		}
		else
		{
			// M levels 1 to 9 index the M arrays.
			if ((mSaveGame.level > 0) && (mSaveGame.level < 10)) 
			{
				present_level_record_Win_Count = mSaveGame.m_level_record_Win_Count[mSaveGame.level];
				present_level_record_Lose_Count = mSaveGame.m_level_record_Lose_Count[mSaveGame.level];
			}
		}
		// 총 게임 수가 3 미만이면 초기 등급 성적 사용
		//
		if (mSaveGame.record_Win_Count + mSaveGame.record_Lose_Count < 3)
		{
			present_level_record_Win_Count = mSaveGame.u_level_record_Win_Count;
			present_level_record_Lose_Count = mSaveGame.u_level_record_Lose_Count;
		}

		// 기력 급수 등의 데이터를 하나의 문자열로 합침
		//
		combination_str(true);
	
		// 트로피 수치 체크
		//
		trophy_index_check();
	}

	/**
	 * Records the win in the save, then reloads so every view field and string reflects it.
	 */
	void game_win()
	{
		mSaveGame.GameWin();
		Load_Data();
	}


	void game_lose()
	{
		mSaveGame.GameLose();
		Load_Data();
	}



	
	// 자료 갱신
	void combination_str(boolean isInit_level)
	{
		// Builds every display string from the current View_* values; a negative streak is shown
		// as a losing streak of its absolute size.
		int buf;
		Resources r = myActivity.getResources();
		String temp_level_class;				// 임시 계급 클래스
		int present_WP, total_WP;				// 최종 통계 퍼센트
		
		level_check(isInit_level);

		// Korean text uses its own class words; other languages show the class letter as stored.
		if (isKorean)
		{
			if  (View_level_class.compareTo("B") == 0)						
				temp_level_class = "급";
			else
				temp_level_class = "단";
		}
		else
			temp_level_class = View_level_class;

		//최종 승률
		//
		if (View_record_total_Count > 0)
		{
			// Win rate in tenths of a percent plus 5, so dividing by 10 rounds to the nearest
			// percent: 2 wins of 3 gives 2000 / 3 = 666, plus 5 is 671, shown as 67%.
			total_WP =	(View_record_Win_Count * 1000) / View_record_total_Count + 5;
		}
		else
			total_WP = 5;		// 반올림

		// Clamped to 0 to 1000 so the percent stays within 0 to 100.
		if (total_WP > 1000)
			total_WP = 1000;
		else if (total_WP < 0)
			total_WP = 0;
		View_total_WP = "" + (total_WP / 10) + "%";
		
		// 구력별 승률
		//
		buf = present_level_record_Win_Count + present_level_record_Lose_Count;
		
		if (buf > 0)
		{
			// Same rounding as the total rate, applied to the current level's record.
			present_WP =	(present_level_record_Win_Count * 1000) / (buf) + 5;
		}
		else												// 반올림
			present_WP = 5;
		
		if (present_WP > 1000)
			present_WP = 1000;
		else if (present_WP < 0)
			present_WP = 0;
		View_present_WP = "" + (present_WP / 10)+"%";

		// Rating is truncated, not rounded, for display.
		buf = (int) View_rating;

		// 기력과 기력 등급 합치기 
		//
		View_rating_str = r.getString(R.string.rating_font)+ " " + buf;
		
		// 기력과 기력 등급 합치기 
		//
		View_level_and_class = "" + View_level + temp_level_class;
		
		// 각 데이터를 하나의 문자열로 통합
		//
		str_builder.delete(0, str_builder.length());
		// The shared builder is emptied before each string so earlier text never carries over.
		View_game_record =  str_builder.append(View_record_total_Count).append(r.getString(R.string.GameCount)).append(" - ").append(View_record_Win_Count).append(r.getString(R.string.WinCount)).append(" - ").append(View_record_Lose_Count).append(r.getString(R.string.LoseCount)).toString();
	

		// With three or fewer total games the current-level rate shows 0% and its counts are
		// zeroed in the fields themselves, not only in the text.
		if (View_record_total_Count <= 3)
		{
			View_present_WP = "0%";
			present_level_record_Win_Count = present_level_record_Lose_Count = 0;
		}

		str_builder.delete(0, str_builder.length());
		View_game_present_record =  str_builder.append(present_level_record_Win_Count + present_level_record_Lose_Count).append(r.getString(R.string.GameCount)).append(" - ").append(present_level_record_Win_Count).append(r.getString(R.string.WinCount)).append(" - ").append(present_level_record_Lose_Count).append(r.getString(R.string.LoseCount)).toString();

		str_builder.delete(0, str_builder.length());
		View_present_record_str =  str_builder.append(View_level_and_class).append(" ").append(r.getString(R.string.record_font)).append(" ").append(View_game_present_record).append(" (").append(View_present_WP).append(")").toString();

		str_builder.delete(0, str_builder.length());
		View_record_str =  str_builder.append(r.getString(R.string.total_record_font)).append(" ").append(View_game_record).append(" (").append(View_total_WP).append(")").toString();

		// 스트릭 입력
		if (View_Streak < 0)
			View_Streak_str = "" + (-View_Streak) + " " + r.getString(R.string.LosingStreak);
		else
			View_Streak_str = "" + View_Streak + " " + r.getString(R.string.WinningStreak);

		// 최근 10경기 스탯
		int stats=0,win_count=0,lose_count=0;
		// Always scans all ten slots, whatever the array holds.
		for (int i=0; i<10; i++)
		{
			stats = View_iLastStats[i];
			if (stats == 2)
				win_count++;
			else if (stats == 3)
				lose_count++;
		}
		stats = win_count+lose_count;
		int win_rate = 0;
		if (stats > 0)
			win_rate = (win_count * 1000 / stats + 5) / 10;		// 반올림
		str_builder.delete(0, str_builder.length());
		View_iLastStats_str = str_builder.append(r.getString(R.string.LatestStats)).append(" : ").append(stats).append(r.getString(R.string.GameCount)).append(" - ").append(win_count).append(r.getString(R.string.WinCount)).append(" - ").append(lose_count).append(r.getString(R.string.LoseCount)).append(" (").append(win_rate).append("%").append(")").toString();
	}

	
	// 초기화
	public void init()
	{
		// Resets per-game state; -1 marks no affiliation chosen.
		use_pieces_affiliation = -1;
		pieces_score = 72.0f;					// 말 스코어
		prev_pieces_score = 72.0f;					// 말 스코어
		// Re-creates the array if it has been set to null, then fills the same defaults.
		if (position_style_data != null)
		{
			position_style_data[0] = 5;					
			position_style_data[1] = 7;					
			position_style_data[2] = 8;					
			position_style_data[3] = 6;					
		}
		else			
		{
			position_style_data = new int[4];
			position_style_data[0] = 5;					
			position_style_data[1] = 7;					
			position_style_data[2] = 8;					
			position_style_data[3] = 6;					
		}
		// Only the view copy is cleared; Load_Data refills it from the save.
		for (int i=0; i<View_iLastStats.length; i++)
			View_iLastStats[i] = 0;

		shot_think_count = position_style_select_count = long_real_time = 0;
		isPositionSelect = false;
		// Arms the one-time last-period announcement in run_timer.
		isLastVoice = true;
		expectedScore = 0.0f;

		// -1 means no position style or game time has been selected.
		select_position_style_number = select_game_time_number = -1;
		
		SectionData.section = 0;
	}



	// 각 문자열 초기화
	void init_string()
	{
		View_game_record = "";
		View_game_present_record = "";
		View_total_WP = "";
		View_present_WP = "";
		View_level_and_class = "";
		View_present_record_str = "";
		View_record_str = "";
		View_id = "";
		View_name = "";
		View_rating_str = "";
		View_Streak_str = "";
		View_iLastStats_str = "";
	}

	// 각 필드 클리어
	public void clear()
	{
		// Starts a game with three reading periods; check_1_sec at 1.0 holds back the first clip
		// until GameTime passes 2.0.
		reading_count = 3;
		use_pieces_affiliation = -1;
		pieces_score = 72.0f;
		shot_think_count = position_style_select_count = long_real_time = 0;
		isPositionSelect = false;
		expectedScore = 0.0f;
		count_voice_index = 0;
		check_1_sec = 1.0f;
	}
	
	
	// 대국 포지션 선택시의 Timer 처리
	boolean position_style_select(float deltaTime)
	{ 
		// Returns true once, on the frame the count drops below zero, then clamps to 0 so later
		// calls return false; e.g. 0.3 left and a delta of 0.5 gives -0.2, clamped, true.
		if (position_style_select_count > 0)
		{
			if ((position_style_select_count-=deltaTime) < 0)
			{
				position_style_select_count = 0;
				return true;
			}
		} 
		return false;
	}
	

	
	
	// 수읽기 Timer 처리
	void run_timer(float deltaTime)
	{ 
		// Main time is spent first, one second per elapsed second of GameTime regardless of
		// deltaTime; with long_real_time at 0 the first call decrements as soon as GameTime
		// reaches 1.
		if (long_think_time > 0)
		{
			if ((GameTime - long_real_time) >= 1.0f)
			{
				--long_think_time;
				long_real_time = GameTime;
			}
		}
		else if (shot_think_count >= 0)
		{
			shot_think_count -= deltaTime;

			// In the final period, between 11.5 and 10 seconds left, the last-period clip plays
			// once in Korean.
			if ((reading_count == 0) && (shot_think_count > 10.0f) && (shot_think_count < 11.5f) && (isKorean))		{
				if ((Last_count != null) && (isLastVoice))	{
					GameAssets.playSound(Last_count, 0.6f);
					isLastVoice = false;
				}
			}

			// The integer part picks the clip, e.g. 6.7 seconds left plays count_voice[6].
			if ((shot_think_count < 10.0f)&&(shot_think_count > 0.0f))
			{
				count_voice_index = (int) shot_think_count;
				if (((count_voice_index >= 0) && (count_voice_index <= 9)) && (GameTime - check_1_sec > 1.0f))
				{
					GameAssets.playSound(GameAssets.count_voice[count_voice_index], 0.6f);
					check_1_sec = GameTime;
				}
			}
			
			// On expiry a remaining period is consumed and 30 seconds restart; with none left the
			// count stays negative, so the branch above is skipped on later calls.
			if (shot_think_count < 0)
			{
				if (reading_count > 0)		{
					--reading_count;
					long_real_time = 0;
					shot_think_count = DEF_SHOT_THINK_TIME;
				
					// 음성처리
					if ((reading_count == 0) && isKorean)	{
						if (Last_count_alim != null)	{
							GameAssets.playSound(GameAssets.Last_count_alim, 0.6f);
						}
					}
				}
				// Re-arms the last-period clip and resets the clip index for the next period.
				isLastVoice = true;
				count_voice_index = 0;
			}
		}
	}
	
	// 남은 시간이 없음
	void TimerClear()
	{
		// Leaves no time; the next run_timer call drives shot_think_count below zero with no
		// period left.
		long_think_time = 0;
		reading_count = 0;
		shot_think_count = 0;
	}

	// 수읽기 타이머 설정
	void set_Timer(int iTime)
	{
	    // Sets main time in seconds and primes the first reading period; the period count comes
	    // from clear, not from here.
	    long_think_time = iTime;
	    shot_think_count = DEF_SHOT_THINK_TIME;
	}


	void trophy_index_check()
	{
		// Tiers by truncated rating, e.g. 1650 gives 2 and 2500 or more gives 5.
		if (((int) View_rating) < 1300)
			trophy_index = 0;
		else if (((int) View_rating) < 1500)
			trophy_index = 1;
		else if (((int) View_rating) < 1700)
			trophy_index = 2;
		else if (((int) View_rating) < 1900)
			trophy_index = 3;
		else if (((int) View_rating) < 2500)
			trophy_index = 4;
		else if (((int) View_rating) >= 2500)
			trophy_index = 5;
	}


}
