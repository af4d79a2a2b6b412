package com.obvora.drjanggi.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.obvora.drjanggi.GameActivity;

/**
 * Elo rating arithmetic, stepping a value toward a target, and turning a picture into a bitmap
 * for a texture.
 */
public class RatingAndImageUtils {
	/** Players with fewer games than this move twice as fast. */
	private static final int PROVISIONAL_GAMES = 10;

	private static GameActivity activity;

	private RatingAndImageUtils() {}

	public static void Create(GameActivity gameActivity) {
		activity = gameActivity;
	}

	/**
	 * Adds step to value and stops at target: '>' for a value rising to the target, '<' for one
	 * falling to it.
	 */
	public static float add_val(float value, float target, float step, char direction) {
		// The step's sign must match direction: '>' with step 0.3 from 0.9 toward 1 gives 1, not
		// 1.2.
		value += step;
		if (direction == '>') return Math.min(value, target);
		return Math.max(value, target);
	}

	/** Elo's expected score of a player of the given rating against the opponent's. */
	public static float getExpectedScore(float rating, float opponentRating) {
		// Equal ratings give 0.5; being 400 points higher gives 1 / (1 + 0.1), about 0.909.
		return (float) (1.0 / (1.0 + Math.pow(10.0, (opponentRating - rating) / 400.0)));
	}

	/** The rating change for a score of 1 (win) or 0 (loss) with factor k. */
	public static float calculateNewRating(int score, float expectedScore, int gameCount, float k) {
		// With k 16 and expected 0.5, a win gives +8, or +16 in the first 10 games.
		if (gameCount < PROVISIONAL_GAMES) k *= 2;
		return k * (score - expectedScore);
	}

	/** Draws the picture into a square bitmap of the given size. */
	static Bitmap toBitmap(Drawable drawable, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The drawable is stretched to fill the square; its aspect ratio is not kept.
		drawable.setBounds(0, 0, size, size);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
