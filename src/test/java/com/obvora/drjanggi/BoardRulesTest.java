package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of JanggiBoard and JanggiPiece; Cho (1) sits at y 8 to 10, Han (0) at y 1 to 3. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    private final JanggiBoard board = GameScene.board;

    @Before
    public void setUp() {
        new GameDriver();
        board.setting_board(false);
    }

    /** The squares the piece may move to, as "x,y", and those marked bad after them. */
    private String moves(JanggiPiece piece, JanggiPiece[] enemies) {
        // Marks from the previous call are cleared so results don't mix.
        board.clear_board();
        board.temp_move_pieces = null;
        board.search_board(piece);
        board.board_scan();
        board.danger_board_check(enemies);
        Set<String> good = new TreeSet<>(), bad = new TreeSet<>();
        for (JanggiBoard.ActivePosition p : board.activate_board_stack) {
            // The stack's used entries end at the first empty one.
            if (p.isEmpty()) break;
            (p.isbadPosition ? bad : good).add(p.index_x + "," + p.index_y);
        }
        // TreeSet sorts as text, so "5,10" comes before "5,8" and the expected strings are fixed.
        return bad.isEmpty() ? good.toString() : good + " bad " + bad;
    }

    @Test
    public void eachKindMovesFromTheSetUpPosition() {
        GameScene.pieces_setting();
        JanggiPiece[] cho = GameScene.pieces_cho, han = GameScene.pieces_han;
        assertEquals("[1,8, 1,9]", moves(cho[1], han));          // chariot, up to its soldier
        assertEquals("[1,8, 3,8]", moves(cho[5], han));          // horse; its leg at 3,10 is blocked
        assertEquals("[]", moves(cho[3], han));                  // cannon with no screen
        assertEquals("[]", moves(cho[7], han));                  // elephant, boxed in
        assertEquals("[1,6, 2,7]", moves(cho[9], han));          // soldier, forward and sideways
        assertEquals("[4,9, 5,10]", moves(cho[14], han));        // guard in the palace
        assertEquals("[4,8, 4,9, 5,10, 5,8, 6,8, 6,9]", moves(cho[0], han)); // general, palace diagonals
        assertEquals("[8,4, 9,5]", moves(han[9], cho));          // Han soldier goes down
    }

    @Test
    public void cannonJumpsOneScreenButNeverACannon() {
        GameDriver.clearBoard();
        GameDriver.place(GameScene.pieces_cho, 0, 5, 9);
        GameDriver.place(GameScene.pieces_han, 0, 4, 1);
        JanggiPiece cannon = GameDriver.place(GameScene.pieces_cho, 3, 5, 5);
        GameDriver.place(GameScene.pieces_cho, 9, 5, 4);                    // screen above
        GameDriver.place(GameScene.pieces_han, 1, 5, 2);                    // chariot behind it: a capture
        GameDriver.place(GameScene.pieces_han, 3, 3, 5);                    // cannon to the left: no jump
        GameDriver.place(GameScene.pieces_cho, 10, 7, 5);                   // own soldier to the right
        // below, its own general is a screen too
        assertEquals("[5,10, 5,2, 5,3, 8,5, 9,5]", moves(cannon, GameScene.pieces_han));
    }

    @Test
    public void palaceDiagonalsAndHorseLegs() {
        GameDriver.clearBoard();
        GameDriver.place(GameScene.pieces_cho, 0, 5, 10);
        GameDriver.place(GameScene.pieces_han, 0, 5, 1);
        JanggiPiece chariot = GameDriver.place(GameScene.pieces_cho, 1, 4, 8);
        // From 4,8 the chariot runs the palace diagonal through 5,9 to 6,10.
        assertTrue(moves(chariot, GameScene.pieces_han).contains("5,9, 6,10"));
        JanggiPiece horse = GameDriver.place(GameScene.pieces_cho, 5, 2, 5);
        GameDriver.place(GameScene.pieces_han, 9, 2, 4);                     // blocks the upward leg
        // The blocked leg at 2,4 removes both upward landings, 1,3 and 3,3.
        assertEquals("[1,7, 3,7, 4,4, 4,6]", moves(horse, GameScene.pieces_han));
    }

    @Test
    public void movesThatLeaveTheGeneralInCheckAreBad() {
        GameDriver.clearBoard();
        GameDriver.place(GameScene.pieces_cho, 0, 5, 9);
        JanggiPiece guard = GameDriver.place(GameScene.pieces_cho, 14, 5, 8);
        GameDriver.place(GameScene.pieces_han, 0, 4, 1);
        GameDriver.place(GameScene.pieces_han, 1, 5, 3);                     // chariot on the general's file
        GameDriver.place(GameScene.pieces_cho, 9, 1, 7);                     // a soldier far from Han's general
        // Either sideways step opens the file to the chariot at 5,3, so both are bad.
        assertEquals("[] bad [4,8, 6,8]", moves(guard, GameScene.pieces_han));
        // -1 means no check from Cho's side.
        assertEquals(-1, board.check_jang(GameScene.pieces_han, GameScene.pieces_cho, 1));
        board.move_pieces(guard, 4, 8, false);
        // After the guard leaves the file the result is no longer -1.
        assertEquals(11, board.check_jang(GameScene.pieces_han, GameScene.pieces_cho, 1));
        assertEquals(-1, board.check_jang(GameScene.pieces_han, GameScene.pieces_cho, 0));   // Cho gives none
    }
}
