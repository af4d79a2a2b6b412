package com.obvora.drjanggi;

import math.Vector2;

/**
 * One janggi piece of a side (affiliation 0 Han, 1 Cho): its kind (10 general, 11 chariot,
 * 12 cannon, 13 horse, 14 elephant, 15 soldier, 16 guard), its square and position on the board,
 * and what drawing it needs. A piece made with kind -1 holds no piece.
 */
public class JanggiPiece {
	/** Values of kinds 10 to 16; each side's pieces add up to 72. */
	private static final int[] SCORES = {0, 13, 7, 5, 3, 2, 3};
	/** Sizes of kinds 10 to 16: 2 large, 1 medium, 0 small. */
	private static final int[] SIZES = {2, 1, 1, 1, 1, 0, 0};
	/** Half the spacing of the board's columns and rows: a tap this close picks the piece. */
	private static final float HIT_HALF_WIDTH = 27, HIT_HALF_HEIGHT = 29;

	public int affiliation;
	private int pieces_info;
	public int pieces_size;
	public int pieces_score;
	public int create_number;
	public boolean isActivate;
	public final Vector2 position = new Vector2();
	public int position_index_x, position_index_y;
	public int prev_index_x, prev_index_y;
	/** The square the piece may not step straight back to, while isRepeatPositionCheck holds. */
	public int not_move_index_x, not_move_index_y;
	public boolean isRepeatPositionCheck;

	public JanggiPiece(int affiliation, int pieces_info) {
		// Clears every field first; the affiliation and kind are then set over the cleared state.
		release();
		this.affiliation = affiliation;
		setPieces_info(pieces_info);
	}

	public int getPieces_info() {
		return pieces_info;
	}

	public void setPieces_info(int pieces_info) {
		this.pieces_info = pieces_info;
		// Any kind outside 10 to 16 gives size -1 and score 0, and a size of -1 marks an empty
		// holder.
		boolean isPiece = pieces_info >= 10 && pieces_info <= 16;
		pieces_size = isPiece ? SIZES[pieces_info - 10] : -1;
		pieces_score = isPiece ? SCORES[pieces_info - 10] : 0;
	}

	/** The glyph of the kind in a row of janggi_pieces_font. */
	public int getRender_pieces_info() {
		// An empty holder maps to glyph 0, the same glyph as the general.
		return pieces_size < 0 ? 0 : pieces_info - 10;
	}

	/** Puts the piece, alive, on square (x, y) at the given position as piece number index. */
	int setting_pieces(Vector2 tilePosition, int x, int y, int index) {
		position.copyFrom(tilePosition);
		position_index_x = x;
		position_index_y = y;
		// A newly placed piece has no previous square.
		prev_index_x = -1;
		prev_index_y = -1;
		create_number = index;
		isActivate = true;
		// Placing a piece lifts any ban on stepping back.
		RepeatClear();
		return pieces_info;
	}

	/** True when the live piece lies under the tap at (x, y). */
	boolean select_pieces(float x, float y) {
		// Both bounds are inclusive. A captured piece never takes a tap.
		return isActivate && Math.abs(x - position.x) <= HIT_HALF_WIDTH
				&& Math.abs(y - position.y) <= HIT_HALF_HEIGHT;
	}

	/** The piece is captured: it leaves play. */
	void die() {
		// Kind and square stay as they were; only isActivate changes.
		isActivate = false;
	}

	/** Empties this holder: no piece, no square. */
	void release() {
		affiliation = -1;
		setPieces_info(-1);
		create_number = -1;
		isActivate = false;
		position_index_x = position_index_y = -1;
		prev_index_x = prev_index_y = -1;
		RepeatClear();
	}

	void RepeatClear() {
		isRepeatPositionCheck = false;
		not_move_index_x = -1;
		not_move_index_y = -1;
	}

	void data_copy(JanggiPiece other) {
		affiliation = other.affiliation;
		// Goes through the setter, so size and score follow the kind.
		setPieces_info(other.pieces_info);
		create_number = other.create_number;
		isActivate = other.isActivate;
		// position is final, so the coordinates are copied into it rather than shared.
		position.copyFrom(other.position);
		position_index_x = other.position_index_x;
		position_index_y = other.position_index_y;
		prev_index_x = other.prev_index_x;
		prev_index_y = other.prev_index_y;
		not_move_index_x = other.not_move_index_x;
		not_move_index_y = other.not_move_index_y;
		isRepeatPositionCheck = other.isRepeatPositionCheck;
	}
}
