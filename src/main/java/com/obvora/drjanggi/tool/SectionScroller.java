package com.obvora.drjanggi.tool;

/**
 * The scroll offset of a list shown in sections.
 */
public class SectionScroller {
	/**
	 * An offset in sections; nothing here bounds it.
	 */
	public float section;
}
