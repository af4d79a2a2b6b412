/*
 * Checks that PlayerRecord survives a round trip through its saved string, that a held rating
 * change is folded into the rating on reading, and how wins and losses update the counters, the
 * streak, the last-ten list and reset. The first test fills the fields, calls SaveAll, and then
 * builds a second record from strToString. The second test drives GameWin and GameLose directly on
 * a new record.
 */
package com.obvora.drjanggi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerRecordTest {
    @Test
    public void readsBackFromItsStringAndChargesALossLeftHeld() {
        // Gives GameActivity.myActivity a Robolectric activity taken through setup before SaveAll
        // runs. The second test calls no save and sets none.
        GameActivity.myActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerRecord record = new PlayerRecord();
        record.rating = 2150.5f;
        record.level = 3;
        record.level_class = "M";
        record.record_Win_Count = 40;
        record.record_Lose_Count = 12;
        record.iStreak = 4;
        record.iLastStats[0] = 2;
        record.iLastStats[9] = 3;
        record.b_level_record_Win_Count[18] = 5;
        record.m_level_record_Lose_Count[3] = 2;
        record.u_level_record_Win_Count = 1;
        record.iReset = 2;
        record.iDissWin = 1;
        record.iMinusRating = -7;
        record.SaveAll();

        PlayerRecord read = new PlayerRecord(record.strToString);
        // The read applies the held change: 2150.5 plus iMinusRating -7 gives 2143.5, and
        // iMinusRating comes back as 0.
        assertEquals(2143.5f, read.rating, 0.001f);
        assertEquals(0, read.iMinusRating);
        assertEquals("M", read.level_class);
        assertEquals(3, read.level);
        // The game count is the total of wins and losses: 40 + 12 = 52.
        assertEquals(52, read.getGameCount());
        assertEquals(4, read.iStreak);
        assertArrayEquals(record.iLastStats, read.iLastStats);
        assertEquals(5, read.b_level_record_Win_Count[18]);
        assertEquals(2, read.m_level_record_Lose_Count[3]);
        assertEquals(1, read.u_level_record_Win_Count);
        assertEquals(2, read.iReset);
        assertEquals(1, read.iDissWin);
    }

    @Test
    public void resultsCountStreaksTheLastTenAndTheRank() {
        PlayerRecord record = new PlayerRecord();
        record.GameWin();
        record.GameWin();
        record.GameLose();
        // With level left unset, results land in the u_level counters. After two wins and a loss
        // the streak is -1, so a negative streak counts losses.
        assertEquals(2, record.u_level_record_Win_Count);
        assertEquals(1, record.u_level_record_Lose_Count);
        assertEquals(-1, record.iStreak);
        record.level = 12;
        record.GameWin();
        record.GameWin();
        assertEquals(2, record.iStreak);
        // With level 12, wins count into b_level_record_Win_Count[12]. The streak restarts at 1
        // after the loss and reaches 2.
        assertEquals(2, record.b_level_record_Win_Count[12]);
        // Oldest first: win, win, loss, win, win read as 2, 2, 3, 2, 2. Unused slots stay 0.
        assertArrayEquals(new int[] {2, 2, 3, 2, 2, 0, 0, 0, 0, 0}, record.iLastStats);

        record.reset();
        assertEquals(1000, record.rating, 0);
        assertEquals(0, record.getGameCount());
        assertEquals(0, record.b_level_record_Win_Count[12]);
        // reset sets the rating back to 1000, clears the counts including the per-level arrays,
        // and raises iReset from 0 to 1.
        assertEquals(1, record.iReset);
    }
}
