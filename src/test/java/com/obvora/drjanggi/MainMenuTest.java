/*
 * Taps the main menu's pads and checks the results: tab switching, the sound, music and
 * piece-style settings, that those settings outlive a destroyed activity, and that the store and
 * reset-stats buttons reach the activity. Pads are found through index fields that the current
 * scene holds. Each test gets a new GameDriver with the main menu already on screen.
 */
package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).frames(2);

    /**
     * activate_article_number holds the open tab: 0 profile, 1 records, 2 invite, 3 settings, as
     * the taps below show.
     */
    private int tab() {
        return (Integer) GameDriver.field(game.scene(), "activate_article_number");
    }

    @Test
    public void tabsSwitchAndSettingsStayAfterARestart() {
        game.tapPad("fight_record_info_button");
        assertEquals(1, tab());
        game.tapPad("invite_button");
        assertEquals(2, tab());
        game.tapPad("profile_button_index");
        assertEquals(0, tab());
        game.tapPad("setting_button");
        assertEquals(3, tab());

        assertTrue(GameAssets.music.isPlaying());
        // Sound and music are switched off here. Forty frames, about 640 ms of main-thread time at
        // 16 ms each, pass before isPlaying is read.
        game.tapPad("sound_button_index").tapPad("music_button_index").frames(40);
        assertFalse(GameAssets.music.isPlaying());
        game.tapPad("music_button_index").frames(40);
        assertTrue(GameAssets.music.isPlaying());
        // Music goes off again, and one piece-style tap moves Pieces_Type from 0 to 1.
        game.tapPad("music_button_index").frames(40);
        game.tapPad("pieces_change_button_index");
        assertFalse(PlayerRecord.SoundEnabled);
        assertFalse(PlayerRecord.MusicEnabled);
        assertEquals(1, PlayerRecord.Pieces_Type);

        // The statics are overwritten after destroy. The asserts after the new GameDriver can
        // therefore pass only if creation reads the settings back from saved state.
        game.controller.pause().stop().destroy();
        PlayerRecord.SoundEnabled = PlayerRecord.MusicEnabled = true;
        PlayerRecord.Pieces_Type = 0;
        game = new GameDriver();
        assertFalse(PlayerRecord.SoundEnabled);
        assertFalse(PlayerRecord.MusicEnabled);
        assertEquals(1, PlayerRecord.Pieces_Type);
    }

    @Test
    public void pieceStyleCyclesThroughSixAndTheBoardDrawsWithIt() {
        game.tapPad("setting_button");
        int[] seen = new int[6];
        // Each pass waits 40 frames, taps, then reads Pieces_Type from the activity's preferences;
        // six taps starting from 0 give 1 to 5 and then wrap to 0.
        for (int i = 0; i < 6; i++) {
            game.frames(40).tapPad("pieces_change_button_index");
            seen[i] = game.activity.getPreferences(Context.MODE_PRIVATE).getInt("Pieces_Type", -1);
        }
        assertEquals("[1, 2, 3, 4, 5, 0]", java.util.Arrays.toString(seen));

        // Four more taps from 0 leave Pieces_Type at 4. Starting a two-player game then shows how
        // the board reads that style.
        game.frames(40).tapPad("pieces_change_button_index").frames(40).tapPad("pieces_change_button_index")
                .frames(40).tapPad("pieces_change_button_index").frames(40).tapPad("pieces_change_button_index");
        game.tapPad("single_play_2p_button_index").untilScene(BaseScene.DEF_SCENE_GAME_SINGLE_PLAY2P);
        GameScene board = (GameScene) game.scene();
        assertEquals(1, board.getPiecesType());                         // style 5 of 6: set 1, font 2
        assertEquals(2, board.getPiecesFontType());
    }

    @Test
    public void moreAppsAndResetStatsReachTheActivity() {
        // The 2 s idle lets the timed main-thread work begin first. The more button must start a
        // VIEW intent, and the credits button must open the reset-stats confirmation.
        game.idle(2000).tapPad("setting_button").frames(40).tapPad("more_button_index").frames(20);
        Intent store = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("http://play.google.com/store/apps/dev"));

        game.frames(40).tapPad("credits_button_index").frames(20);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(game.activity.getString(R.string.AreYouSureToReset)));
    }
}
