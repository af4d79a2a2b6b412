package com.obvora.drjanggi.tool;

import com.obvora.drjanggi.JanggiPiece;

/**
 * One recorded move: the piece's side, kind and number, and the square it moved to.
 */
public class MoveHolder {
	/**
	 * Created once with -1, -1; the field itself is final and never replaced.
	 */
	public final JanggiPiece move_pieces = new JanggiPiece(-1, -1);
}
