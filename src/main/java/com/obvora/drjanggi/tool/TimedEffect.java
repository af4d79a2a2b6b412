package com.obvora.drjanggi.tool;

/**
 * An emoticon that pops up for a while: generate(1..9) shows emoticon m_iValue (0..8), which
 * grows to full size (fsize 1) and hides itself after SHOW_TIME seconds.
 */
public class TimedEffect {
	private static final float SHOW_TIME = 3.0f;
	private static final int COUNT = 9;

	public boolean bVisible;
	public float fsize;
	public int m_iValue;
	private float time;

	/** Any value outside 1 to 9 hides the effect. */
	public void generate(int value) {
		bVisible = value >= 1 && value <= COUNT;
		// Value 1 shows emoticon 0 and value 9 emoticon 8.
		m_iValue = bVisible ? value - 1 : 0;
		time = 0;
		fsize = 0.5f;
	}

	public void update(float deltaTime) {
		if (!bVisible) return;
		time += deltaTime;
		// Grows from 0.5 to full size in 0.2 seconds: 0.5 + 0.2 * 2.5 = 1.
		fsize = Math.min(1.0f, 0.5f + time * 2.5f);
		// Once hidden, update stops, so fsize keeps its last value.
		if (time > SHOW_TIME) bVisible = false;
	}
}
