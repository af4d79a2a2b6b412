/*
 * Builds the seven JSON key names for one recorded move by putting the move number in front of
 * each field name, so the keys of different moves stay apart within one object.
 */
package com.obvora.drjanggi.tool;

/**
 * The JSON keys under which one recorded move is stored.
 */
public class CountKeys {
	public final String count_affiliation_str;
	public final String count_pieces_info_str;
	public final String count_create_number_str;
	public final String count_position_index_x;
	public final String count_position_index_y;
	public final String count_prev_index_x;
	public final String count_prev_index_y;

	/**
	 * For move 3 the side key reads 3_affiliation and the previous column key reads
	 * 3_prev_index_x.
	 */
	public CountKeys(int move) {
		count_affiliation_str = move + "_affiliation";
		count_pieces_info_str = move + "_pieces_info";
		count_create_number_str = move + "_create_number";
		count_position_index_x = move + "_position_index_x";
		count_position_index_y = move + "_position_index_y";
		count_prev_index_x = move + "_prev_index_x";
		count_prev_index_y = move + "_prev_index_y";
	}
}
