/*
 * Exercises the match-record tab. Matches are stored in SharedPreferences the way a save leaves
 * them, or through GameState.FightRecord.SaveData. The program is then restarted so it reads them
 * back into GameState.FightRecord.db_element. The tests tap rows and buttons, read private scene
 * fields by reflection, and check selection, scrolling, keeping, the twenty-match cap, the
 * step-by-step replay and removal. restart must come after the matches are stored, because only a
 * fresh start loads them.
 */
package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obvora.drjanggi.tool.CountKeys;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Each test instance starts its own run at the main menu. restart replaces this driver.
     */
    private GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN);

    /** A match kept from an earlier day, in the preferences as a save leaves it. */
    private void storeEarlierMatch(int slot, String opponent, int result, boolean kept) {
        // The slot's last digit goes into the day and its tens digit into the hour, so slots 0 to
        // 19 give twenty distinct names. For example, slot 18 gets day 08 and hour 11.
        String name = "2026.11.0" + slot % 10 + " 1" + slot / 10 + ":00:00";
        // The index file "DB_NUMBER : slot" holds only the match's name. The match's fields go
        // into a second preferences file named by that name.
        game.activity.getSharedPreferences("DB_NUMBER : " + slot, Context.MODE_PRIVATE).edit()
                .putString("DB_NAME", name).commit();
        // An empty JSON object as game_record means a match with no moves. The comments at the
        // win-badge checks read result 8 as a win on points and 9 as a loss on points.
        game.activity.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putString("game_record", "{}").putString("opponent_name", opponent)
                .putString("opponent_id", "id_" + opponent).putString("level_class", "B").putInt("level", 7)
                .putInt("Myaffiliation", 1).putInt("game_result", result).putBoolean("isKeep", kept).commit();
    }

    /** Restarts the program, which reads the stored matches back. */
    private void restart() {
        // The first run is taken through pause, stop and destroy before the new one starts. That
        // way the new driver loads the stored matches from the preferences instead of sharing a
        // live instance.
        game.controller.pause().stop().destroy();
        game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).idle(3000).frames(2);
    }

    private int selected() {
        // A value of -1 means no row is selected, as the drag check shows.
        return (Integer) GameDriver.field(game.scene(), "fight_info_select_index");
    }

    private float scrolled() {
        return (Float) GameDriver.field(game.scene(), "fight_info_scrolling_position_y");
    }

    private void tapRow(int row) {
        // A Rect's position is its centre (see HitTestTest), so the tap lands in the middle of the
        // row.
        math.Rect[] rows = (math.Rect[]) GameDriver.field(game.scene(), "fight_info_List_box");
        game.tap(rows[row].position.x, rows[row].position.y);
    }

    private boolean winBadge(FightRecordStore store) throws Exception {
        // get_result_record is private, so it is made accessible and called with the match's own
        // side and result. true means the win badge is shown.
        java.lang.reflect.Method badge = ArticleScreen.class.getDeclaredMethod("get_result_record", int.class, int.class);
        badge.setAccessible(true);
        return (Boolean) badge.invoke(game.scene(), store.fightUserData.Myaffiliation, store.fightUserData.game_result);
    }

    @Test
    public void theRecordTabListsStoredMatchesAndScrolls() throws Exception {
        // Eight matches, each with a distinct opponent. Slot 1 is a loss (9), all others are wins
        // (8), and only slot 2 is kept.
        for (int i = 0; i < 8; i++) storeEarlierMatch(i, "Opp" + i, i == 1 ? 9 : 8, i == 2);
        restart();
        java.util.List<FightRecordStore> list = GameState.FightRecord.db_element;
        assertEquals(8, list.size());
        assertEquals("Opp0", list.get(0).fightUserData.opponent_name);
        // Level 7 and class "B" are joined as "7B".
        assertEquals("7B", list.get(0).fightUserData.level_and_class);
        assertTrue(list.get(2).fightUserData.isKeep);
        assertTrue(winBadge(list.get(0)));                               // result 8: won on points
        assertFalse(winBadge(list.get(1)));                              // result 9: lost on points

        game.tapPad("fight_record_info_button");
        tapRow(1);
        assertEquals(1, selected());
        tapRow(0);
        assertEquals(0, selected());

        // Five moves of 20 each carry the finger 100 upward over 600 ms, which pushes the scroll
        // offset below zero.
        float x = 0, y = 100;                                            // a drag up the list
        long t = SystemClock.uptimeMillis();
        game.touch(MotionEvent.ACTION_DOWN, x, y, t, t);
        for (int i = 1; i <= 5; i++) game.touch(MotionEvent.ACTION_MOVE, x, y - i * 20, t, t + i * 100);
        game.touch(MotionEvent.ACTION_UP, x, y - 100, t, t + 600);
        game.frames(2);
        assertTrue(scrolled() < 0);
        assertEquals(-1, selected());                                    // a drag drops the selection
        game.frames(200);                                                // any fling runs out
        // The lowest offset the list may reach, taking each of the eight rows as 80 tall. After
        // any fling stops, the offset must lie between this bound and 0.
        float limit = 388 + (GameState.DEF_GAME_HEIGHT - 400) - 8 * 80;   // the list's bottom reached
        assertTrue(scrolled() >= limit && scrolled() <= 0);
    }

    @Test
    public void keepTogglesAndTheListKeepsTwentyMatches() throws Exception {
        // Fills the list to its cap of twenty. Only slot 19, the last entry as read back, is kept.
        for (int i = 0; i < 20; i++) storeEarlierMatch(i, "Opp" + i, 8, i == 19);
        restart();
        GameActivity.isLogin = true;                                     // keeping needs sign-in
        game.tapPad("fight_record_info_button");
        tapRow(0);
        // The button read through "request_match_button_index" toggles keep on the selected row.
        // The new flag is written back to that match's own preferences.
        game.tapPad("request_match_button_index").frames(1);
        assertTrue(GameState.FightRecord.db_element.get(0).fightUserData.isKeep);
        SharedPreferences kept = game.activity.getSharedPreferences(GameState.FightRecord.db_element.get(0).DB_NAME, 0);
        assertTrue(kept.getBoolean("isKeep", false));
        // The GL text cache holding the KeepCancel string shows the button now offers to cancel
        // the keep.
        Map<?, ?> texts = (Map<?, ?>) GameDriver.field(GameState.GetInstance().GetGLText(), "cache");
        assertTrue(texts.keySet().toString().contains(game.activity.getString(R.string.KeepCancel)));

        // A twenty-first match goes in at index 0, and the count stays at 20.
        GameState.FightRecord.SaveData(1, 1, 0, 0, "id_new", 9, "B", "Newest", 8, new JSONObject());
        assertEquals(20, GameState.FightRecord.db_element.size());
        assertEquals("Newest", game.activity.getSharedPreferences(GameState.FightRecord.db_element.get(0).DB_NAME, 0)
                .getString("opponent_name", null));
        // The list is in slot order, so slot 19 sits last and is kept. The entry that had to go is
        // slot 18, the last one not kept.
        assertEquals("2026.11.09 11:00:00", GameState.FightRecord.db_element.get(19).DB_NAME);   // kept, stays
        for (FightRecordStore store : GameState.FightRecord.db_element)
            assertFalse("2026.11.08 11:00:00".equals(store.DB_NAME));    // the oldest unkept went

        // With every entry kept, nothing can be dropped, so the new match is not stored and
        // "Newest" stays at index 0.
        for (FightRecordStore store : GameState.FightRecord.db_element) store.fightUserData.isKeep = true;
        GameState.FightRecord.SaveData(1, 1, 0, 0, "id_2", 9, "B", "Dropped", 8, new JSONObject());
        assertEquals("Newest", game.activity.getSharedPreferences(GameState.FightRecord.db_element.get(0).DB_NAME, 0)
                .getString("opponent_name", null));
    }

    /**
     * Cho's soldier steps aside, Han's chariot steps down, Cho's chariot takes a soldier, Han's
     * chariot steps again, and Cho's chariot checks the general along row 2.
     */
    private JSONObject fiveMoves() throws Exception {
        // Each row is {side, piece, create number, x, y}, with side 1 for Cho and 0 for Han. Row i
        // is written under the keys of GameState.FightRecordDataKey[i]. For example, row three
        // moves Cho's piece with create number 1 (pieces_cho[1]) to (1, 4), onto Han's soldier.
        int[][] moves = {{1, 15, 9, 2, 7}, {0, 11, 1, 9, 2}, {1, 11, 1, 1, 4}, {0, 11, 1, 9, 3}, {1, 11, 1, 1, 2}};
        JSONObject record = new JSONObject();
        for (int i = 0; i < moves.length; i++) {
            CountKeys keys = GameState.FightRecordDataKey[i];
            record.put(keys.count_affiliation_str, moves[i][0]).put(keys.count_pieces_info_str, moves[i][1])
                    .put(keys.count_create_number_str, moves[i][2]).put(keys.count_position_index_x, moves[i][3])
                    .put(keys.count_position_index_y, moves[i][4]);
        }
        return record;
    }

    @Test
    public void watchReplaysTheSelectedMatchStepByStep() throws Exception {
        // Stores a five-move match, then restarts so the record tab lists it at row 0.
        GameState.FightRecord.SaveData(5, 1, 2, 2, "id_opp", 7, "B", "Opp", 6, fiveMoves());
        restart();
        game.tapPad("fight_record_info_button");
        tapRow(0);
        game.tapPad("fight_record_view_button_index").untilScene(BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW).frames(2);
        // Watching opens at the last step: the counter reads 5, and the capture and the check are
        // already on the board.
        assertEquals(5, ((com.obvora.drjanggi.tool.DigitCounter) GameDriver.field(game.scene(), "now_count")).get_count());
        assertFalse(GameScene.pieces_han[13].isActivate);                  // at the final position
        assertTrue(GameScene.board.isAnnouncement_kill);                   // in check
        // The opponent's score after the capture is 71.5. At the first step it is 73.5, so the
        // captured soldier was worth 2.
        assertEquals("71.5", GameDriver.field(game.scene(), "OppScore_str"));

        game.tapPad("first_turn_button_index");
        assertTrue(GameScene.pieces_han[13].isActivate);
        // The first step puts everything back: Cho's chariot is on its home row 10, and Han's
        // soldier 13 is back on the board.
        assertEquals(10, GameScene.pieces_cho[1].position_index_y);
        assertEquals("73.5", GameDriver.field(game.scene(), "OppScore_str"));
        assertFalse(GameScene.board.isAnnouncement_kill);
        game.tapPad("next_turn_button_index");
        // Step one is the soldier move, which takes pieces_cho[9] to x 2.
        assertEquals(2, GameScene.pieces_cho[9].position_index_x);
        // Two more steps reach step three, the capture. The 60 frames let the move finish before
        // the check.
        game.tapPad("next_turn_button_index").tapPad("next_turn_button_index").frames(60);
        assertFalse(GameScene.pieces_han[13].isActivate);
        game.tapPad("prev_turn_button_index");
        assertTrue(GameScene.pieces_han[13].isActivate);
        // Going back one step restores the captured soldier, and the counter reads 2.
        assertEquals(2, ((com.obvora.drjanggi.tool.DigitCounter) GameDriver.field(game.scene(), "now_count")).get_count());
        // The last step jumps straight to the final position: the chariot is on row 2 and the
        // general is in check.
        game.tapPad("last_turn_button_index");
        assertEquals(2, GameScene.pieces_cho[1].position_index_y);
        assertTrue(GameScene.board.isAnnouncement_kill);

        game.tapPad("fight_record_view_exit_button_index").untilScene(BaseScene.DEF_SCENE_MAIN);
        // Leaving the viewer returns to the main menu on article 1.
        assertEquals(1, GameDriver.field(game.scene(), "activate_article_number"));
    }

    @Test
    public void aMoveNamingNoPieceIsSkippedAndRemovingDeletesTheWatchedMatch() throws Exception {
        // Move two's create number is replaced with -1, so that move names no piece.
        JSONObject record = fiveMoves().put(GameState.FightRecordDataKey[1].count_create_number_str, -1);
        GameState.FightRecord.SaveData(5, 1, 2, 2, "id_opp", 7, "B", "Opp", 6, record);
        String name = GameState.FightRecord.db_element.get(0).DB_NAME;
        restart();
        game.tapPad("fight_record_info_button");
        tapRow(0);
        game.tapPad("fight_record_view_button_index").untilScene(BaseScene.DEF_SCENE_GAME_FIGHT_RECORD_VIEW).frames(2);
        assertEquals(5, ((com.obvora.drjanggi.tool.DigitCounter) GameDriver.field(game.scene(), "now_count")).get_count());
        // Chariot on row 2 with the counter still at 5 shows the bad move was skipped, while the
        // later moves still ran.
        assertEquals(2, GameScene.pieces_cho[1].position_index_y);        // the moves after it replayed

        GameActivity.isRemove = true;                                    // nothing in the scenes asks for it
        // One frame is enough for the flag to take effect. It removes the watched match and
        // returns to the main menu.
        game.frames(1).untilScene(BaseScene.DEF_SCENE_MAIN);
        assertTrue(GameState.FightRecord.db_element.isEmpty());
        // Both the match's own file and the index in slot 0 are cleared.
        assertEquals(null, game.activity.getSharedPreferences(name, 0).getString("game_record", null));
        assertEquals(null, game.activity.getSharedPreferences("DB_NUMBER : 0", 0).getString("DB_NAME", null));
    }
}
