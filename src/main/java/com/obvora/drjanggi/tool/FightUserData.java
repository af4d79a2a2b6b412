package com.obvora.drjanggi.tool;

/**
 * What the record list shows of one saved match.
 */
public class FightUserData {
	/**
	 * A plain holder: fields are set and read directly, with no checks.
	 */
	public String opponent_id;
	public String opponent_name;
	public int level;
	public String level_class;
	public String level_and_class;
	public int Myaffiliation;
	public int total_count;
	public int position_style_cho;
	public int position_style_han;
	public int game_result;
	public boolean isKeep;
}
