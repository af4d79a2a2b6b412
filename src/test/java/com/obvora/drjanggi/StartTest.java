/*
 * Saves a player record, restarts the program, and checks the profile strings built from what the
 * second run read back from the preferences. The first run must be destroyed before the second is
 * created.
 */
package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToTheMainMenuWithTheRecordKeptInThePreferences() {
        GameDriver first = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN);
        PlayerRecord record = GameActivity.mSaveGame;
        record.rating = 1475;
        record.record_Win_Count = 7;
        record.record_Lose_Count = 3;
        record.iStreak = -2;
        record.SaveAll();
        // Ending the first run means the second driver reads the saved record fresh.
        first.controller.pause().stop().destroy();

        new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).frames(2);
        GameRecordView player = GameState.Player;
        assertEquals("Rating 1475", player.View_rating_str);
        assertEquals("9B", player.View_level_and_class);
        // Seven wins and three losses give 10 games and 7/10 = 70%.
        assertEquals("Total 10G - 7W - 3L (70%)", player.View_record_str);
        // A streak of -2 is shown as a losing streak of 2.
        assertEquals("2 losing streak", player.View_Streak_str);
    }
}
