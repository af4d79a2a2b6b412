package com.obvora.drjanggi;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.render.SpriteBatcher;
import app.render.TextRenderer;

import com.obvora.drjanggi.tool.ScreenPadManager;
import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

import math.Vector2;

/**
 * The screen that runs the scenes (0 loading, 1 main menu, 2 online match, 3 replay, 4 two
 * players on one device). Scene changes take effect at the next update on the GL thread. Touches
 * on glView reach the current scene in world coordinates, as touch_down, touch_drag and
 * touch_up, as gestures and on its screen pads; while the exit popup shows, they reach only the
 * popup.
 */
public class MainGameScreen extends Screen implements View.OnTouchListener {
	/** GameActivity opens the store page and the reset dialog when these are raised. */
	static boolean g_bShowMoreApps;
	static boolean g_bWantToReset;

	/** An online game was played since the start. */
	boolean g_bPlayedOnce;
	/** GameActivity shows the rate dialog when raised. */
	boolean g_bGoToRate;
	/** GameActivity finishes when raised. */
	boolean g_bWantToFinish;
	/** The exit popup shows. */
	boolean showExit;

	/**
	 * Static, so ScenChange works without an instance. The constructor resets it.
	 */
	private static int requestedScene = BaseScene.DEF_SCENE_LOADING;

	private final GLGame glGame;
	private final BaseScene[] scenes = new BaseScene[5];
	private final GestureDetector gestureDetector;
	private final ScreenPadManager exitPads = new ScreenPadManager(2);
	private final int exitButtonIndex = exitPads.AddPad(-80, 50, 75, 30);
	private final int cancelButtonIndex = exitPads.AddPad(80, 50, 75, 30);

	MainGameScreen(GLGame glGame, GLSurfaceView glView) {
		this.glGame = glGame;
		// A new screen always starts at loading, whatever scene was shown before.
		BaseScene.NOW_SCENE = BaseScene.DEF_SCENE_LOADING;
		BaseScene.PREVIOUS_SCENE = -1;
		requestedScene = BaseScene.DEF_SCENE_LOADING;
		gestureDetector = new GestureDetector(glGame, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				BaseScene scene = scene();
				// With no scene, as behind the exit popup, the event counts as handled.
				return scene == null || scene.onDown(e);
			}

			@Override
			public void onShowPress(MotionEvent e) {
				BaseScene scene = scene();
				if (scene != null) scene.onShowPress(e);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				BaseScene scene = scene();
				return scene == null || scene.onSingleTapUp(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				BaseScene scene = scene();
				return scene == null || scene.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				BaseScene scene = scene();
				if (scene != null) scene.onLongPress(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				BaseScene scene = scene();
				return scene == null || scene.onFling(e1, e2, velocityX, velocityY);
			}
		}, new Handler(Looper.getMainLooper()));
		glView.setOnTouchListener(this);
	}

	/** Opens the scene at the next update, which calls its init(). */
	static void ScenChange(int scene) {
		requestedScene = scene;
	}

	/** The scene that takes input, or null while loading or behind the exit popup. */
	private BaseScene scene() {
		// A NOW_SCENE below 0 falls back to scene 0.
		return showExit ? null : scenes[BaseScene.NOW_SCENE < 0 ? 0 : BaseScene.NOW_SCENE];
	}

	@Override
	public void update(float deltaTime) {
		// The switch happens here, on the GL thread, so init runs before the scene's first
		// process.
		if (requestedScene != BaseScene.NOW_SCENE) {
			BaseScene.PREVIOUS_SCENE = BaseScene.NOW_SCENE;
			BaseScene.NOW_SCENE = requestedScene;
			// Scenes are still null while loading, so no init runs for them then.
			if (scenes[requestedScene] != null) scenes[requestedScene].init();
		}
		// Assets load and every scene is built on one update. The request for the main menu then
		// takes effect at the next update, which runs its init.
		if (BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_LOADING) {
			GameAssets.game_Load();
			scenes[BaseScene.DEF_SCENE_MAIN] = new ArticleScreen();
			scenes[BaseScene.DEF_SCENE_GAME_PLAY] = new GamePlayScreen();
			scenes[BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW] = new FightRecordScreen();
			scenes[BaseScene.DEF_SCENE_GAME_SINGLE_PLAY2P] = new GamePlayScreen2();
			ScenChange(BaseScene.DEF_SCENE_MAIN);
			return;
		}
		if (showExit) {
			// After an online game the first exit goes to the rate dialog and clears
			// g_bPlayedOnce, so the next exit finishes.
			if (exitPads.GetPadInfo(exitButtonIndex).isClicked) {
				showExit = false;
				if (g_bPlayedOnce) {
					g_bPlayedOnce = false;
					g_bGoToRate = true;
				} else {
					g_bWantToFinish = true;
				}
			}
			if (exitPads.GetPadInfo(cancelButtonIndex).isClicked) showExit = false;
			// Clicks are cleared on every update, so one tap acts once.
			exitPads.GetPadInfo(exitButtonIndex).isClicked = false;
			exitPads.GetPadInfo(cancelButtonIndex).isClicked = false;
			// The scene does not process while the popup shows.
			return;
		}
		scenes[BaseScene.NOW_SCENE].process(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = GameState.GetInstance().GetGLGraphics().getGL();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// This blend expects colours premultiplied by alpha, as Android bitmaps are.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
		BaseScene scene = scenes[BaseScene.NOW_SCENE];
		// While loading, the screen stays cleared to black.
		if (BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_LOADING || scene == null) return;
		scene.render();
		scene.ui_render();
		// Drawn last, so the popup lies over the scene.
		if (showExit) presentExit(gl);
	}

	/** Draws the exit popup: exit and cancel buttons over the scene. */
	private void presentExit(GL10 gl) {
		SpriteBatcher batcher = GameState.GetInstance().GetSpriteBatcher();
		TextRenderer text = GameState.GetInstance().GetGLText();
		batcher.setTexture(GameAssets.game_ui2);
		batcher.drawRegion(0, 0, GameAssets.invitation_popup_background);
		for (int index : new int[] {exitButtonIndex, cancelButtonIndex}) {
			ScreenPadManager.ScreenPad pad = exitPads.m_ScreenPad[index];
			// A pressed button is drawn 3 units right and down.
			float pressed = pad.isOn ? 3 : 0;
			batcher.drawRegion(pad.body.position.x + pressed, pad.body.position.y + pressed,
					GameAssets.invitation_popup_button);
		}
		// Sprites are flushed before the text, which draws and flushes at once; otherwise the
		// buttons would cover their labels.
		batcher.end();
		// Text takes the current GL colour, so it is reset to white.
		gl.glColor4f(1, 1, 1, 1);
		text.drawTextAligned(exitPads.m_ScreenPad[exitButtonIndex].body.position.x,
				exitPads.m_ScreenPad[exitButtonIndex].body.position.y, glGame.getString(R.string.exit), 28, 2);
		text.drawTextAligned(exitPads.m_ScreenPad[cancelButtonIndex].body.position.x,
				exitPads.m_ScreenPad[cancelButtonIndex].body.position.y, glGame.getString(R.string.Cancel), 28, 2);
	}

	/** Opens the exit popup with no button pressed. */
	void initExit() {
		for (int index : new int[] {exitButtonIndex, cancelButtonIndex}) {
			exitPads.DeActivatePad(index);
			exitPads.ActivatePad(index);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// onTouch and the key and lifecycle handlers all hold the glGame lock, so they do not run
		// scene callbacks at the same time.
		synchronized (glGame) {
			// Scenes do not exist yet while loading, so touches are swallowed.
			if (BaseScene.NOW_SCENE == BaseScene.DEF_SCENE_LOADING) return true;
			Vector2 resolution = GameState.GetInstance().Getdevice_resolution();
			float halfWidth = GameState.GetInstance().GetCamera2D().halfWidth;
			float halfHeight = GameState.GetInstance().GetCamera2D().halfHeight;
			// Pixels to world units. On a 720-pixel-wide view with halfWidth 240, x 360 gives 0
			// and x 0 gives -240.
			float x = event.getX() * halfWidth * 2 / resolution.x - halfWidth;
			float y = event.getY() * halfHeight * 2 / resolution.y - halfHeight;
			BaseScene scene = scene();
			// While the popup shows, scene is null and only the popup's pads get the touch.
			ScreenPadManager pads = showExit ? exitPads : scene.screen_pad;
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					if (pads != null) pads.touchDown(x, y);
					if (scene != null) scene.touch_down(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					if (pads != null) pads.touchDrag(x, y);
					if (scene != null) scene.touch_drag(x, y);
					break;
				case MotionEvent.ACTION_UP:
				// A cancel is treated as a release, so no pad stays pressed.
				case MotionEvent.ACTION_CANCEL:
					if (pads != null) pads.touchUp(x, y);
					if (scene != null) scene.touch_up(x, y);
					break;
			}
			// Gestures see the event after the raw handlers.
			gestureDetector.onTouchEvent(event);
		}
		// Always consumed, so the view does no touch handling of its own.
		return true;
	}

	void onBackPressed() {
		synchronized (glGame) {
			BaseScene scene = scene();
			if (scene != null) scene.onBackPressed();
		}
	}

	void onMenuPressed() {
		synchronized (glGame) {
			BaseScene scene = scene();
			if (scene != null) scene.onMenuPressed();
		}
	}

	/** The activity comes back to the front. */
	void onStartGame() {
		synchronized (glGame) {
			// A negative scene index falls back to scene 0.
			BaseScene scene = scenes[Math.max(BaseScene.NOW_SCENE, 0)];
			if (scene != null) scene.onStart();
		}
	}

	/** The activity goes to the back. */
	void onStopGame() {
		synchronized (glGame) {
			BaseScene scene = scenes[Math.max(BaseScene.NOW_SCENE, 0)];
			if (scene != null) scene.onStop();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	void destroy() {
		// Only scenes already built are destroyed.
		for (BaseScene scene : scenes) if (scene != null) scene.destroy();
	}
}
