package com.obvora.drjanggi.tool;

/**
 * A count shown digit by digit; digit 0 is the most significant.
 */
public class DigitCounter {
	private int count;

	public DigitCounter(int count) {
		this.count = count;
	}

	public void set_count(int count) {
		this.count = count;
	}

	public void addCount(int delta) {
		count += delta;
	}

	public int get_count() {
		return count;
	}

	/** How many digits the count has, at least one. */
	public int get_digit_max() {
		// The sign is dropped, so -45 has two digits, like 45.
		return String.valueOf(Math.abs(count)).length();
	}

	public int get_digit_val(int index) {
		// For 305, index 0 gives 3 and index 2 gives 5; index must be below get_digit_max.
		return String.valueOf(Math.abs(count)).charAt(index) - '0';
	}
}
