package com.obvora.framework;

/**
 * One screen of the game. The GL thread calls update and then present once a frame.
 */
public abstract class Screen {
	/**
	 * deltaTime is in seconds since the last frame.
	 */
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
