package com.obvora.drjanggi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * The player's record: rating, rank, results and the settings of the settings tab. The record
 * is kept as one comma-separated string (strToString), in the activity's preferences and in the
 * cloud. iMinusRating is the rating a running online game would cost if lost; the saved record
 * carries it, so a game left unfinished costs it at the next load.
 */
public class PlayerRecord {
	static boolean SoundEnabled = true;
	static boolean MusicEnabled = true;
	static int Pieces_Type;
	static boolean GoogleLogin;

	private static final String RECORD_KEY = "savedgame";
	private static final float START_RATING = 1000.0f;

	float rating = START_RATING;
	int level = 18;
	String level_class = "B";
	int record_Win_Count, record_Lose_Count;
	/** Wins in a row when positive, losses in a row when negative. */
	int iStreak;
	/** The last ten results, newest first: 2 a win, 3 a loss, 0 none. */
	final int[] iLastStats = new int[10];
	final int[] b_level_record_Win_Count = new int[19], b_level_record_Lose_Count = new int[19];
	final int[] m_level_record_Win_Count = new int[10], m_level_record_Lose_Count = new int[10];
	/** Results of the first three games, before a rank applies. */
	int u_level_record_Win_Count, u_level_record_Lose_Count;
	int iReset, iMinusRating, iDissWin;
	String strToString;

	PlayerRecord() {
	}

	/** Reads a record from its string; a malformed string throws. */
	PlayerRecord(String data) {
		load(data);
	}

	private void load(String data) {
		// Fields run in build's order: 6 values, then 68 counts, then 5 more, 79 in all. Too few
		// fields throws an ArrayIndexOutOfBoundsException, and a non-number throws a
		// NumberFormatException. Extra fields are ignored.
		String[] v = data.split(",");
		int i = 0;
		rating = Float.parseFloat(v[i++]);
		level = Integer.parseInt(v[i++]);
		level_class = v[i++];
		record_Win_Count = Integer.parseInt(v[i++]);
		record_Lose_Count = Integer.parseInt(v[i++]);
		iStreak = Integer.parseInt(v[i++]);
		// Same array order as build and reset. Changing it breaks strings that are already saved.
		for (int[] counts : countArrays())
			for (int j = 0; j < counts.length; j++) counts[j] = Integer.parseInt(v[i++]);
		u_level_record_Win_Count = Integer.parseInt(v[i++]);
		u_level_record_Lose_Count = Integer.parseInt(v[i++]);
		iReset = Integer.parseInt(v[i++]);
		iMinusRating = Integer.parseInt(v[i++]);
		iDissWin = Integer.parseInt(v[i]);
		// the game that held the loss was left unfinished
		rating += iMinusRating;
		// For example, 1000 with -15 becomes 985. Cleared so that the next build no longer carries
		// the loss.
		iMinusRating = 0;
		// Holds the loaded text, with the old iMinusRating, until SaveAll rebuilds it.
		strToString = data;
	}

	private int[][] countArrays() {
		return new int[][] {iLastStats, b_level_record_Win_Count, b_level_record_Lose_Count,
				m_level_record_Win_Count, m_level_record_Lose_Count};
	}

	private String build() {
		// The rating is written as float text, such as "1000.0", which Float.parseFloat reads
		// back.
		StringBuilder s = new StringBuilder().append(rating).append(',').append(level).append(',')
				.append(level_class).append(',').append(record_Win_Count).append(',')
				.append(record_Lose_Count).append(',').append(iStreak);
		for (int[] counts : countArrays())
			for (int count : counts) s.append(',').append(count);
		return s.append(',').append(u_level_record_Win_Count).append(',').append(u_level_record_Lose_Count)
				.append(',').append(iReset).append(',').append(iMinusRating).append(',').append(iDissWin)
				.toString();
	}

	private static SharedPreferences preferences() {
		return GameActivity.myActivity.getPreferences(Context.MODE_PRIVATE);
	}

	/** Makes strToString and keeps it in the preferences. */
	void SaveAll() {
		strToString = build();
		// apply writes in the background; the caller does not wait.
		preferences().edit().putString(RECORD_KEY, strToString).apply();
	}

	/** Reads the record kept in the preferences, if any, and the settings. */
	void loadLocal() {
		String data = preferences().getString(RECORD_KEY, null);
		// With no saved record the fields keep their current values.
		if (data != null) load(data);
		setting_load();
	}

	void setting_load() {
		SharedPreferences prefs = preferences();
		SoundEnabled = prefs.getBoolean("SoundEnabled", true);
		MusicEnabled = prefs.getBoolean("MusicEnabled", true);
		Pieces_Type = prefs.getInt("Pieces_Type", 0);
		GoogleLogin = prefs.getBoolean("GoogleLogin", false);
	}

	int getGameCount() {
		return record_Win_Count + record_Lose_Count;
	}

	void GameWin() {
		count(true);
		record_Win_Count++;
		// A win after losses starts the streak again at 1.
		iStreak = iStreak > 0 ? iStreak + 1 : 1;
		pushLastStat(2);
	}

	void GameLose() {
		count(false);
		record_Lose_Count++;
		iStreak = iStreak < 0 ? iStreak - 1 : -1;
		pushLastStat(3);
	}

	/** Counts the result at the rank it was played at. */
	private void count(boolean win) {
		// Runs before the win or loss total is raised, so the first three games (counts 0, 1 and
		// 2) go to the unranked counts.
		if (getGameCount() < 3) {
			if (win) u_level_record_Win_Count++;
			else u_level_record_Lose_Count++;
		} else if ("B".equals(level_class)) {
			// Levels 1 to 18 are counted, and index 0 is never used. Levels out of range are not
			// counted.
			if (level > 0 && level < 19) (win ? b_level_record_Win_Count : b_level_record_Lose_Count)[level]++;
		} else if (level > 0 && level < 10) {
			(win ? m_level_record_Win_Count : m_level_record_Lose_Count)[level]++;
		}
	}

	private void pushLastStat(int result) {
		// Shifts right by one, so the oldest result drops off.
		System.arraycopy(iLastStats, 0, iLastStats, 1, iLastStats.length - 1);
		iLastStats[0] = result;
	}

	/** Starts the record over; the resets are counted. */
	void reset() {
		rating = START_RATING;
		level = 18;
		level_class = "B";
		record_Win_Count = record_Lose_Count = iStreak = 0;
		for (int[] counts : countArrays())
			Arrays.fill(counts, 0);
		u_level_record_Win_Count = u_level_record_Lose_Count = 0;
		iMinusRating = 0;
		// iDissWin and the settings are kept. Nothing is saved until SaveAll.
		iReset++;
	}
}
