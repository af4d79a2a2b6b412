/*
 * Plays two-player games on one device through taps on pads and tiles. Each test starts at the
 * main menu and enters the two-player scene. Both sides set up, then both press ready, and only
 * after that do moves count. startFrom clears the board after both are ready and places the two
 * generals and the test's own pieces, so checks and mates can be built directly. Scene state is
 * read by reflection through GameDriver.field.
 */
package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two players on one device: the player (bottom) plays Cho (1) first, player2 (top) Han (0). */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
    /**
     * Set by startTwoPlayerGame. scene() and move() rely on it, so each test calls that first,
     * directly or through startFrom.
     */
    private GameDriver game;

    private GameDriver startTwoPlayerGame() {
        game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).frames(2);
        game.tapPad("single_play_2p_button_index").untilScene(BaseScene.DEF_SCENE_GAME_SINGLE_PLAY2P).frames(2);
        return game;
    }

    private Object scene(String field) {
        return GameDriver.field(game.scene(), field);
    }

    @Test
    public void setUpPlayPassGiveUpRetryAndLeave() {
        startTwoPlayerGame();
        // The Left toggle swaps Cho's left horse and elephant: pieces 7 and 5 end up on x 2 and 3.
        game.tapPad("player_position_style_change_button_Left_index");
        assertEquals(2, GameScene.pieces_cho[7].position_index_x);    // elephant and horse swapped
        assertEquals(3, GameScene.pieces_cho[5].position_index_x);
        // Play starts only after both sides press ready. Cho moves first, so the player's turn is
        // on.
        game.tapPad("player_setting_complete_button_index").tapPad("player2_setting_complete_button_index").frames(20);
        assertTrue((Boolean) scene("isGameStart"));
        assertTrue(game.scene() instanceof GamePlayScreen2 && ((GameScene) game.scene()).isTurn);

        game.tapTile(1, 10);                                             // Cho's chariot
        // Selecting the chariot highlights its reachable tiles, including (1, 8).
        assertTrue(GameScene.board.tile[1][8].isActivate);
        game.tapTile(1, 8).frames(30);
        assertEquals(8, GameScene.pieces_cho[1].position_index_y);
        // Once the chariot's move ends, the turn passes to player2.
        assertFalse(((GameScene) game.scene()).isTurn);

        game.tapPad("player2_pass_button_index");
        assertTrue(((GameScene) game.scene()).isTurn);
        // player2 giving up makes the player the winner, and the win counter shows 1.
        game.tapPad("player2_give_up_button_index").frames(5);
        assertTrue((Boolean) scene("player_Win"));
        assertEquals(1, ((com.obvora.drjanggi.tool.DigitCounter) scene("player_W")).get_count());

        game.tapPad("retry_button_index").frames(2);
        // Retry swaps sides: the player now uses side 0, Han, and the game waits for both to be
        // ready again.
        assertEquals(0, BaseScene.player.use_pieces_affiliation);
        assertFalse((Boolean) scene("isGameStart"));
        game.tapPad("player_setting_complete_button_index").tapPad("player2_setting_complete_button_index");
        // Han moves second, so after readying it is not the player's turn.
        assertFalse(((GameScene) game.scene()).isTurn);                  // now Han below, Cho above
        game.tapPad("player_give_up_button_index").frames(5).tapPad("out_button_index").frames(2);
        assertEquals(BaseScene.DEF_SCENE_MAIN, BaseScene.NOW_SCENE);
    }

    /** Both sides ready; then the position is the test's own, Cho to move. */
    private void startFrom(Runnable position) {
        // Both sides are ready before the board is cleared, so the cleared position is what play
        // continues from, with Cho to move.
        startTwoPlayerGame();
        game.tapPad("player_setting_complete_button_index").tapPad("player2_setting_complete_button_index");
        GameDriver.clearBoard();
        // Piece 0 is each side's general: Cho's goes to (5, 9) and Han's to (4, 1).
        GameDriver.place(GameScene.pieces_cho, 0, 5, 9);
        GameDriver.place(GameScene.pieces_han, 0, 4, 1);
        position.run();
    }

    private void move(int fromX, int fromY, int toX, int toY) {
        // The 40 frames let the move animation finish before the next step.
        game.tapTile(fromX, fromY).tapTile(toX, toY).frames(40);
    }

    @Test
    public void aCaptureLowersTheOtherSidesScoreAndRemovesThePiece() {
        startTwoPlayerGame();
        game.tapPad("player_setting_complete_button_index").tapPad("player2_setting_complete_button_index");
        move(1, 7, 2, 7);                                                 // soldier steps aside
        // Tapping Han's soldier on Cho's turn still selects it and shows a tile. A second tap on
        // the same piece clears the selection.
        game.tapTile(9, 4);                                               // Han's soldier of the same index
        assertTrue(GameScene.board.tile[9][5].isActivate);
        game.tapTile(9, 4);                                               // and again: put back down
        assertFalse(GameScene.board.tile[9][5].isActivate);
        game.tapPad("player2_pass_button_index");
        move(1, 10, 1, 4);                                                // chariot takes a soldier
        // Han's soldier 13 stood on (1, 4), so the capture deactivates it. Han's score drops from
        // 73.5 to 71.5.
        assertFalse(GameScene.pieces_han[13].isActivate);
        assertEquals(71.5f, BaseScene.player2.pieces_score, 0);
        assertEquals("71.5", scene("player2_pieces_score"));
        assertEquals(1, GameScene.board.tile[1][4].affiliation);
    }

    @Test
    public void checkIsAnnouncedAndMovesStayingInCheckAreBad() {
        // Cho's chariot 2 at (9, 5) moves to (9, 1), onto the row of Han's general at (4, 1).
        startFrom(() -> GameDriver.place(GameScene.pieces_cho, 2, 9, 5));
        move(9, 5, 9, 1);
        assertTrue(GameScene.board.isAnnouncement_kill);
        // The check is announced for side 1, Cho, and the turn passes to Han.
        assertEquals(1, scene("Announcement_kill_affiliation"));
        assertFalse(((GameScene) game.scene()).isTurn);
        game.tapTile(4, 1);                                               // Han's general escapes
        // (5, 1) is still on the chariot's row, so it is offered but marked bad. (4, 2) leaves the
        // row and is not marked bad.
        assertTrue(badAt(5, 1));                                          // still on the chariot's row
        assertTrue(GameScene.board.tile[4][2].isActivate);
        assertFalse(badAt(4, 2));
    }

    /**
     * Also gives false for a tile not in the stack at all, so the checks pair this with the tile's
     * isActivate.
     */
    private boolean badAt(int x, int y) {
        for (JanggiBoard.ActivePosition p : GameScene.board.activate_board_stack)
            if (p.index_x == x && p.index_y == y) return p.isbadPosition;
        return false;
    }

    @Test
    public void checkmateShowsTheResultAfterThreeSeconds() {
        startFrom(() -> {
            // Chariot 1 on (1, 2) covers row 2. When chariot 2 checks along row 1, Han's general
            // has no escape.
            GameDriver.place(GameScene.pieces_cho, 1, 1, 2);              // holds row 2
            GameDriver.place(GameScene.pieces_cho, 2, 9, 5);
        });
        move(9, 5, 9, 1);
        assertTrue((Boolean) scene("player_Win"));
        assertTrue((Boolean) scene("isAnnouncement_check_mate"));
        assertEquals(1, GameScene.ui_mode);
        // The result view (ui_mode 2) is still not up after 150 frames but is up by 200, which is
        // the test's three-second delay.
        game.frames(150);
        assertEquals(1, GameScene.ui_mode);
        game.frames(50);
        assertEquals(2, GameScene.ui_mode);
        assertEquals(1, ((com.obvora.drjanggi.tool.DigitCounter) scene("player2_L")).get_count());
    }

    @Test
    public void passWaitsForAMovingPieceButGivingUpDoesNot() {
        startTwoPlayerGame();
        game.tapPad("player_setting_complete_button_index").tapPad("player2_setting_complete_button_index");
        game.tapTile(1, 10).tapTile(1, 8);
        // A pass pressed during the chariot's animation is ignored: the turn stays with the
        // player.
        game.tapPad("player_pass_button_index");                          // while the chariot moves
        assertTrue((Boolean) scene("isPiecesMoveAnimation"));
        assertTrue(((GameScene) game.scene()).isTurn);
        // Giving up is accepted mid-animation, and player2 wins. The chariot still completes its
        // move to row 8.
        game.tapPad("player_give_up_button_index");
        assertTrue((Boolean) scene("player2_Win"));
        game.frames(40);
        assertEquals(8, GameScene.pieces_cho[1].position_index_y);
        assertEquals(1, ((com.obvora.drjanggi.tool.DigitCounter) scene("player2_W")).get_count());
    }

    @Test
    public void setUpTogglesPlaceHorsesAndElephants() {
        startTwoPlayerGame();
        game.tapPad("player_position_style_change_button_Right_index");
        // Cho's Right toggle swaps piece info 13 and 14 between (7, 10) and (8, 10). A second
        // press swaps them back.
        assertEquals(13, GameScene.board.tile[7][10].pieces_info);        // horse 6 inward
        assertEquals(14, GameScene.board.tile[8][10].pieces_info);
        game.tapPad("player_position_style_change_button_Right_index");
        assertEquals(14, GameScene.board.tile[7][10].pieces_info);        // and back
        assertEquals(13, GameScene.board.tile[8][10].pieces_info);
        // Han faces the other way, so its Left toggle acts on x 7 and 8 of row 1. It moves
        // pieces_han[7] to x 8.
        game.tapPad("player2_position_style_change_button_Left_index");   // Han's left is x 7 and 8
        assertEquals(14, GameScene.board.tile[8][1].pieces_info);
        assertEquals(13, GameScene.board.tile[7][1].pieces_info);
        assertEquals(8, GameScene.pieces_han[7].position_index_x);
        game.tapPad("player_setting_complete_button_index");
        // After the player is ready, the toggle no longer changes the setup: (2, 10) keeps piece
        // info 13.
        game.tapPad("player_position_style_change_button_Left_index");    // ready: no more changes
        assertEquals(13, GameScene.board.tile[2][10].pieces_info);
    }
}
