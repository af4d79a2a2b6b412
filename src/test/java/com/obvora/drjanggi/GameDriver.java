package com.obvora.drjanggi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import gl.GL10Stub;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs GameActivity the way Android would, playing the GL thread with the GL10 stand-in. The
 * package check finishes the activity at creation; the driver clears that finishing state, in
 * the test alone, so that the game can be tried behind it.
 */
class GameDriver {
    final GL10Stub stub = new GL10Stub();
    final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
    final GameActivity activity;
    final View glView;

    GameDriver() {
        // Reset comes before setup because creation reads these process-wide fields and services.
        // Otherwise an earlier test's sign-in, rooms or listeners would carry into this activity.
        resetStandIns();
        // Robolectric's MediaPlayer plays only media it is told about: a minute of track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        controller.setup();
        activity = controller.get();
        // Without this, isFinishing() stays true from creation, and any assertion that the
        // activity finishes would pass before anything is tried.
        shadowOf(activity).resetIsFinishing();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GL view must be the first child of the content view's first child. If the layout
        // wraps it differently, this cast or lookup breaks.
        glView = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The renderer callbacks are made by hand in GLSurfaceView's order: created, then changed
        // with the view's size.
        activity.onSurfaceCreated(stub.gl, null);
        activity.onSurfaceChanged(stub.gl, glView.getWidth(), glView.getHeight());
    }

    /** Runs frames (and the main thread's work due by then) until the scene shows. */
    GameDriver untilScene(int scene) {
        // The limit is 100 frames, about 1.6 s of main-thread time (100 × 16 ms). A scene that
        // never shows then fails instead of looping forever.
        for (int i = 0; i < 100 && BaseScene.NOW_SCENE != scene; i++) frame();
        if (BaseScene.NOW_SCENE != scene) throw new AssertionError("scene " + BaseScene.NOW_SCENE);
        return this;
    }

    /** One frame of about 1/60 s: the main thread's work, then the GL thread's. */
    GameDriver frame() {
        // Sixty of these frames advance the main thread by 960 ms, slightly under one real second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        activity.onDrawFrame(stub.gl);
        return this;
    }

    /** Runs the main thread's work for the given time, with no frame; CheckAd first runs 2 s in. */
    GameDriver idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return this;
    }

    GameDriver frames(int count) {
        for (int i = 0; i < count; i++) frame();
        return this;
    }

    /** Touches down and up at the world point, as Android sends a tap. */
    GameDriver tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Two frames follow so the game handles both touches before the caller checks the result.
        return frames(2);
    }

    /** Taps the centre of the current scene's pad whose index the named field holds. */
    GameDriver tapPad(String indexField) {
        // The named field must hold an int index into m_ScreenPad. Reflection boxes it, so a field
        // of another type fails this cast.
        math.Rect body = scene().screen_pad.m_ScreenPad[(Integer) field(scene(), indexField)].body;
        return tap(body.position.x, body.position.y);
    }

    /** Taps a square of the board. */
    GameDriver tapTile(int x, int y) {
        math.Vector2 position = GameScene.board.tile[x][y].position;
        return tap(position.x, position.y);
    }

    MainGameScreen screen() {
        return (MainGameScreen) field(activity, "mygame");
    }

    BaseScene scene() {
        // NOW_SCENE indexes the scenes array, so this is whichever scene is current at the call.
        return ((BaseScene[]) field(screen(), "scenes"))[BaseScene.NOW_SCENE];
    }

    /** The value of a field that the object's class, or a class above it, declares. */
    static Object field(Object object, String name) {
        // The walk goes from the object's own class upward. A field redeclared in a subclass hides
        // the one above, so the nearest declaration wins.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // This is reached only when no class up to Object declares the name.
        throw new AssertionError("no field " + name);
    }

    void touch(int action, float x, float y) {
        // Down time equals event time, so each touch reads as a gesture begun at that moment.
        long now = SystemClock.uptimeMillis();
        touch(action, x, y, now, now);
    }

    /** Sends one touch at the world point, of a gesture that went down at downTime. */
    void touch(int action, float x, float y, long downTime, long eventTime) {
        // Camera and resolution are read again on every touch, so a change since the driver was
        // built is used.
        Camera camera = new Camera();
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, camera.pixelX(x), camera.pixelY(y), 0);
        glView.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so it must not be kept past this call.
        event.recycle();
    }

    /** World to view pixels. */
    private static class Camera {
        final app.render.Camera2D camera = GameState.GetInstance().GetCamera2D();
        final math.Vector2 resolution = GameState.GetInstance().Getdevice_resolution();

        float pixelX(float x) {
            // World x from -halfWidth to +halfWidth maps onto 0 to resolution.x. For example, with
            // halfWidth 240 and a 1080-pixel width, x 0 gives 540 and x -240 gives 0.
            return (x + camera.halfWidth) * resolution.x / (camera.halfWidth * 2);
        }

        /**
         * Y is not flipped: world -halfHeight lands on pixel row 0, so world y grows the way
         * screen y does, downward.
         */
        float pixelY(float y) {
            return (y + camera.halfHeight) * resolution.y / (camera.halfHeight * 2);
        }
    }

    /**
     * The stand-ins keep their state for the whole process, as the services they stand in for
     * keep theirs; each test starts them empty, signed out, with no listener of an earlier test,
     * and with the app's own process-wide fields as a new process has them.
     */
    static void resetStandIns() {
        // Chained assignments set every field in the chain to false.
        GameActivity.isStartQuickGame = GameActivity.bSignedIn = GameActivity.isfriendlyMatch = false;
        GameActivity.isGaming = GameActivity.isGameLost = GamePlayScreen.isGamePlaying = false;
        GameActivity.myID = "";
        GameActivity.myName = "Player";
        GameActivity.All_MyRank = "";
        MainGameScreen.g_bShowMoreApps = MainGameScreen.g_bWantToReset = false;
        ((java.util.List<?>) field(com.google.firebase.database.FirebaseDatabase.getInstance(), "registrations")).clear();
        // Both the open-game and waiting-room trees are emptied, so a quick match finds only rooms
        // this test opens.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Gaming").removeValue();
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Waiting").removeValue();
        ((java.util.Map<?, ?>) field(com.google.firebase.firestore.FirebaseFirestore.getInstance(), "documents")).clear();
        ((java.util.Map<?, ?>) field(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance(), "values")).clear();
        com.google.android.gms.games.AchievementsClient achievements =
                com.google.android.gms.games.PlayGames.getAchievementsClient(null);
        ((java.util.Map<?, ?>) field(achievements, "steps")).clear();
        ((java.util.Set<?>) field(achievements, "unlocked")).clear();
        ((java.util.Map<?, ?>) field(com.google.android.gms.games.PlayGames.getLeaderboardsClient(null), "best")).clear();
        try {
            java.lang.reflect.Field signedIn = com.google.android.gms.games.PlayGames.class.getDeclaredField("signedIn");
            signedIn.setAccessible(true);
            // The field is static, so the instance argument is null.
            signedIn.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Empties the board and takes every piece out of play, for a test to place its own. */
    static void clearBoard() {
        // Only inner tiles are emptied: indices 0 and MAX - 1 on each axis are skipped.
        for (int x = 1; x < JanggiBoard.MAX_TILE_X_COUNT - 1; x++)
            for (int y = 1; y < JanggiBoard.MAX_TILE_Y_COUNT - 1; y++) {
                GameScene.board.tile[x][y].clear();
                GameScene.board.virtual_tile[x][y].clear();
            }
        // Each side holds 16 pieces, indices 0 to 15. All are taken out of play, so none is drawn
        // or moved unless placed again.
        for (int i = 0; i < 16; i++) {
            GameScene.pieces_cho[i].die();
            GameScene.pieces_han[i].die();
        }
    }

    /**
     * Puts the side's piece of that index on tile (x, y) and records it on both board.tile and
     * board.virtual_tile, which must agree. Call clearBoard first so the tile holds nothing else.
     */
    static JanggiPiece place(JanggiPiece[] side, int index, int x, int y) {
        JanggiPiece piece = side[index];
        int kind = piece.setting_pieces(GameScene.board.tile[x][y].position, x, y, index);
        GameScene.board.tile[x][y].settle_pieces(kind, piece.affiliation, index);
        GameScene.board.virtual_tile[x][y].settle_pieces(kind, piece.affiliation, index);
        return piece;
    }
}
