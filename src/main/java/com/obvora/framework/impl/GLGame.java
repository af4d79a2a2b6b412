/*
 * Sets up a full-screen GL view inside a FrameLayout and acts as its renderer. Lifecycle callbacks
 * run on the UI thread, and surface and frame callbacks run on the GL thread. The current Screen
 * is made on the first surface and resumed on each new one. Each frame it is updated and then
 * presented. On pause it is paused, and disposed as well when the activity is finishing. Every
 * Screen call holds the activity's lock.
 */
package com.obvora.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obvora.framework.Audio;
import com.obvora.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that draws through a full-screen GLSurfaceView and runs the current Screen on the
 * GL thread, once a frame.
 */
public abstract class GLGame extends Activity implements Renderer {
	/** Seconds of play, the sum of every frame's delta. */
	public static float GameTime;

	protected GLSurfaceView glView;
	/** Holds glView; other views, such as a banner, are added over it. */
	protected FrameLayout frameLayout;
	private GLGraphics glGraphics;
	private Audio audio;
	private Screen screen;
	private long startTime;

	public abstract Screen getStartScreen();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		frameLayout = new FrameLayout(this);
		frameLayout.addView(glView);
		setContentView(frameLayout);
		glGraphics = new GLGraphics(glView);
		audio = new Audio(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	public void onPause() {
		// This uses the same lock as onDrawFrame, so pause or dispose never runs between a frame's
		// update and present.
		synchronized (this) {
			if (screen != null) {
				screen.pause();
				if (isFinishing()) screen.dispose();
			}
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		synchronized (this) {
			// A surface can be created again after the GL context is lost, so only the first
			// surface makes the start screen and later ones just resume it.
			if (screen == null) screen = getStartScreen();
			screen.resume();
		}
		// Resetting the clock here keeps the next frame's delta from including the time the game
		// spent paused.
		startTime = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glGraphics.setGL(gl);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		// This turns nanoseconds into seconds: a gap of 16,666,667 ns gives about 0.0167.
		float deltaTime = (now - startTime) / 1000000000.0f;
		startTime = now;
		GameTime += deltaTime;
		synchronized (this) {
			screen.update(deltaTime);
			screen.present(deltaTime);
		}
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public Audio getAudio() {
		return audio;
	}
}
