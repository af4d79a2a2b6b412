/*
 * Checks how the back and menu keys move GameActivity between screens, using GameDriver. JUnit
 * builds a new instance, and so a new GameDriver, for each test; the field then runs frames until
 * the main menu shows, plus two more. Each test sends keys or taps world points and reads the
 * activity's finishing state or static scene fields.
 */
package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    private final GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).frames(2);

    @Test
    public void backTwiceOnTheMainMenuEndsTheActivity() {
        // The first back only raises the exit popup; the second back, with the popup up, finishes
        // the activity.
        game.activity.onBackPressed();
        assertTrue(game.screen().showExit);
        assertFalse(game.activity.isFinishing());
        game.activity.onBackPressed();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void exitPopupChoices() {
        game.activity.onBackPressed();
        game.frames(2).tap(80, 50);                                      // cancel
        assertFalse(game.screen().showExit);
        assertFalse(game.activity.isFinishing());

        // With g_bPlayedOnce set, the exit choice opens a rating dialog and leaves the activity
        // running; the 2 s idle first lets the main thread's timed work start.
        game.screen().g_bPlayedOnce = true;                              // after an online game
        game.idle(2000);
        game.activity.onBackPressed();
        game.frames(2).tap(-80, 50).frames(20);                          // exit
        assertFalse(game.activity.isFinishing());
        assertEquals(game.activity.getString(R.string.RateUs),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Chosen a second time, exit finishes the activity instead of asking again.
        game.activity.onBackPressed();
        game.frames(2).tap(-80, 50).frames(20);
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backFromTheReplayReturnsToTheRecordsTab() {
        MainGameScreen.ScenChange(BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW);
        game.untilScene(BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW);
        game.activity.onBackPressed();
        game.untilScene(BaseScene.DEF_SCENE_MAIN);
        // Back from the replay lands on the main menu with tab 1, the records tab, open.
        assertEquals(1, GameDriver.field(game.scene(), "activate_article_number"));
    }

    @Test
    public void backAndMenuOpenAndCloseTheOnlineMenu() {
        MainGameScreen.ScenChange(BaseScene.DEF_SCENE_GAME_PLAY);
        game.untilScene(BaseScene.DEF_SCENE_GAME_PLAY);
        // ui_mode is set straight to 3, with no frame run after it; each back or menu key then
        // flips it between 3 and 4.
        GameScene.ui_mode = 3;                                           // playing
        game.activity.onBackPressed();
        assertEquals(4, GameScene.ui_mode);
        game.activity.onBackPressed();
        assertEquals(3, GameScene.ui_mode);
        game.activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(4, GameScene.ui_mode);
        game.activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(3, GameScene.ui_mode);
    }
}
