package com.obvora.drjanggi;

import app.render.Camera2D;
import app.render.SpriteBatcher;
import app.render.TextRenderer;

import com.obvora.drjanggi.tool.CountKeys;
import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.util.Random;

import math.Vector2;

/**
 * What every scene shares: the GL objects, the camera, the device's resolution, the two players'
 * views and the saved matches. The world is 2 * DEF_GAME_WIDTH (480) units wide, centred on the
 * origin; DEF_GAME_HEIGHT follows from the screen's shape.
 */
public class GameState {
	/**
	 * Half the world's width, 480 units.
	 */
	static final int DEF_GAME_WIDTH = 240;
	/**
	 * Not final: Create replaces it from the screen's shape.
	 */
	static int DEF_GAME_HEIGHT = 400;
	private static final int MAX_SPRITES = 1000;

	static GameRecordView Player;
	static GameRecordView Player2;
	static FightRecordStore2 FightRecord;
	/**
	 * One key per record slot; the static block fills them.
	 */
	static final CountKeys[] FightRecordDataKey = new CountKeys[FightRecordStore2.DEF_RECORD_LEN];
	static final Random Rand = new Random();

	private static GameState instance;

	private GLGame glGame;
	private GLGraphics glGraphics;
	private SpriteBatcher batcher;
	private TextRenderer glText;
	private Camera2D camera;
	private final Vector2 device_resolution = new Vector2();

	static {
		for (int i = 0; i < FightRecordDataKey.length; i++) FightRecordDataKey[i] = new CountKeys(i);
	}

	static GameState GetInstance() {
		// Made on the first call. ReCreate and Destory drop it, and the next call makes a new one.
		if (instance == null) instance = new GameState();
		return instance;
	}

	/** Builds the shared objects for the view that glGraphics draws into. */
	void Create(GLGraphics glGraphics) {
		this.glGame = (GLGame) GameActivity.myActivity;
		this.glGraphics = glGraphics;
		device_resolution.set(glGraphics.getWidth(), glGraphics.getHeight());
		// Half height in the screen's proportion. For 720 by 1280 pixels, 240 * 1280 / 720 =
		// 426.67 rounds to 427, so the world is 854 units high.
		DEF_GAME_HEIGHT = Math.round(DEF_GAME_WIDTH * device_resolution.y / device_resolution.x);
		// Must come after DEF_GAME_HEIGHT is set, because the camera keeps the value it is given.
		camera = new Camera2D(glGraphics, DEF_GAME_WIDTH, DEF_GAME_HEIGHT);
		batcher = new SpriteBatcher(glGraphics, MAX_SPRITES);
		glText = new TextRenderer(glGraphics);
		// Both views are made anew on every Create.
		Player = new GameRecordView();
		Player2 = new GameRecordView();
		for (GameRecordView view : new GameRecordView[] {Player, Player2}) {
			view.init();
			view.init_string();
		}
		FightRecord = new FightRecordStore2();
		FightRecord.created();
	}

	/** Starts over with a new instance. */
	static void ReCreate(GLGraphics glGraphics) {
		// Dropping the instance makes GetInstance build a fresh one. The static fields are
		// replaced by Create.
		instance = null;
		GetInstance().Create(glGraphics);
	}

	static void Destory() {
		// Static fields such as Player and FightRecord are left as they are.
		instance = null;
	}

	GLGame GetGLGame() {
		return glGame;
	}

	GLGraphics GetGLGraphics() {
		return glGraphics;
	}

	SpriteBatcher GetSpriteBatcher() {
		return batcher;
	}

	TextRenderer GetGLText() {
		return glText;
	}

	/** World units per unit of TextRenderer.measureWidth, doubled. */
	float GetGLzoom() {
		// Always 1.
		return 1.0f;
	}

	Camera2D GetCamera2D() {
		return camera;
	}

	/** The view's size in pixels. */
	Vector2 Getdevice_resolution() {
		return device_resolution;
	}
}
