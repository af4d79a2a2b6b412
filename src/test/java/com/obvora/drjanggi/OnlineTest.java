package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    private final GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).idle(2000);

    private void signIn() {
        game.tapPad("google_login_button_index").idle(1000).frames(2);
        assertTrue(GameActivity.isLogin);
    }

    @Test
    public void quickMatchOpensARoomThatTheOpponentJoins() {
        signIn();
        game.tapPad("online_match_start_button_index").idle(1000);
        Opponent opponent = new Opponent("opponent_1", 1500);
        opponent.joinWaitingRoom();
        game.idle(1000).untilScene(BaseScene.DEF_SCENE_GAME_PLAY).idle(1000).frames(2);
        assertTrue(opponent.received().get(0).startsWith("2,1000,local_player_1,18,B,"));
        assertEquals(1, BaseScene.player.use_pieces_affiliation);           // the lower rating plays Cho
        assertEquals("Opp", BaseScene.player2.View_name);
    }

    /** Signs in, quick-matches against the opponent and plays until the game has started. */
    private Opponent playing() {
        signIn();
        game.tapPad("online_match_start_button_index").idle(1000);
        Opponent opponent = new Opponent("opponent_1", 1500);
        opponent.joinWaitingRoom();
        game.idle(1000).untilScene(BaseScene.DEF_SCENE_GAME_PLAY).idle(1000).frames(2);
        game.tapPad("time_setting_1_min_button_index").frames(30);
        opponent.send("11,1,7,5,8,6");
        game.idle(500).frames(2).tapPad("game_setting_complate_button_index").idle(1000).frames(2);
        opponent.send("7");
        game.idle(500).frames(30);
        return opponent;
    }

    private Object scene(String field) {
        return GameDriver.field(game.scene(), field);
    }

    @Test
    public void movesGoOutAndComeInChecked() {
        Opponent opponent = playing();
        assertTrue(opponent.received().contains("11,0,5,7,8,6"));
        assertTrue(opponent.received().contains("7"));
        assertTrue((Boolean) scene("isGameStart"));
        assertEquals(180, BaseScene.player.long_think_time, 1);            // (1 + 5 minutes) / 2, running
        assertEquals(8, GameScene.pieces_han[7].position_index_x);         // Han's set-up as it chose

        game.tapTile(1, 10).tapTile(1, 8).frames(40).idle(1000);
        assertTrue(opponent.received().contains("5,1,1,1,8"));
        assertEquals(false, ((GameScene) game.scene()).isTurn);

        opponent.send("5,0,1,9,2");                                      // Han's chariot steps down
        game.idle(300).frames(40);
        assertEquals(2, GameScene.pieces_han[1].position_index_y);
        assertTrue(((GameScene) game.scene()).isTurn);
    }
}
