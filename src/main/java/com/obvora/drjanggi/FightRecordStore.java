/*
 * Loads one saved match's summary from the private preferences named DB_NAME into the
 * fightUserData object. It then passes the opponent's name and id on to person for the picture.
 */
package com.obvora.drjanggi;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvora.drjanggi.tool.FightUserData;
import com.obvora.drjanggi.tool.ProfileImageLoader;

/**
 * One saved match, kept in the preferences named DB_NAME: what the record list shows of it, and
 * the opponent's picture.
 */
class FightRecordStore {
	final String DB_NAME;
	final FightUserData fightUserData = new FightUserData();
	final ProfileImageLoader person = new ProfileImageLoader();

	FightRecordStore(String dbName) {
		DB_NAME = dbName;
	}

	/** Reads the match's summary back from its preferences. */
	void simple_fight_record_data_load() {
		SharedPreferences prefs = GameActivity.myActivity.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		FightUserData data = fightUserData;
		data.opponent_id = prefs.getString("opponent_id", "");
		data.opponent_name = prefs.getString("opponent_name", "");
		data.level = prefs.getInt("level", 0);
		// A missing class defaults to "B".
		data.level_class = prefs.getString("level_class", "B");
		data.Myaffiliation = prefs.getInt("Myaffiliation", 0);
		data.total_count = prefs.getInt("total_count", 0);
		data.position_style_cho = prefs.getInt("position_style_cho", 0);
		data.position_style_han = prefs.getInt("position_style_han", 0);
		data.game_result = prefs.getInt("game_result", 0);
		data.isKeep = prefs.getBoolean("isKeep", false);
		String rank = data.level_class;
		// In Korean, "B" reads 급 and any other class 단: level 5 with "B" shows "5급", and "5B" in
		// other languages.
		if (GameActivity.isKorean) rank = "B".equals(rank) ? "급" : "단";
		data.level_and_class = data.level + rank;
		person.setData(data.opponent_name, data.opponent_id);
	}
}
