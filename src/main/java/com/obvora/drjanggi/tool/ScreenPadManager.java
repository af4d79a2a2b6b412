package com.obvora.drjanggi.tool;

import math.HitTest;
import math.Rect;

/**
 * The touch buttons of a scene. A pad is pressed (isOn) while a touch that went down on it stays
 * on it, and clicked when that touch is lifted on it; only active pads take touches.
 */
public class ScreenPadManager {
	public static class ScreenPad {
		public final Rect body = new Rect();
		public boolean isActive;
		public boolean isOn;
		public boolean isClicked;
	}

	public final ScreenPad[] m_ScreenPad;
	private int count;

	public ScreenPadManager(int capacity) {
		m_ScreenPad = new ScreenPad[capacity];
	}

	/** Adds an inactive pad centred at (x, y) with the given half extents; returns its index. */
	public int AddPad(int x, int y, int halfWidth, int halfHeight) {
		ScreenPad pad = new ScreenPad();
		pad.body.set(x, y, halfWidth, halfHeight);
		// Adding more pads than the capacity throws ArrayIndexOutOfBoundsException.
		m_ScreenPad[count] = pad;
		return count++;
	}

	public ScreenPad GetPadInfo(int index) {
		// An index out of range gives null rather than throwing.
		return index >= 0 && index < count ? m_ScreenPad[index] : null;
	}

	public void ActivatePad(int index) {
		m_ScreenPad[index].isActive = true;
	}

	public void DeActivatePad(int index) {
		ScreenPad pad = m_ScreenPad[index];
		pad.isActive = false;
		// Clearing both flags means a deactivated pad reports no press and no pending click.
		pad.isOn = false;
		pad.isClicked = false;
	}

	public void touchDown(float x, float y) {
		for (int i = 0; i < count; i++) {
			ScreenPad pad = m_ScreenPad[i];
			// Overlapping active pads all turn on from one touch.
			if (pad.isActive && HitTest.contains(pad.body, x, y)) pad.isOn = true;
		}
	}

	public void touchDrag(float x, float y) {
		for (int i = 0; i < count; i++) {
			ScreenPad pad = m_ScreenPad[i];
			// Leaving a pad ends its press; sliding back onto it does not press it again.
			if (pad.isOn && !HitTest.contains(pad.body, x, y)) pad.isOn = false;
		}
	}

	public void touchUp(float x, float y) {
		for (int i = 0; i < count; i++) {
			ScreenPad pad = m_ScreenPad[i];
			// isClicked is never reset here; it stays set until the reader or DeActivatePad clears
			// it.
			if (pad.isOn && pad.isActive && HitTest.contains(pad.body, x, y)) pad.isClicked = true;
			// Every pad is released on any touch up.
			pad.isOn = false;
		}
	}
}
