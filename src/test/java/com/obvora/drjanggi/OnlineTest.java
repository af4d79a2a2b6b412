package com.obvora.drjanggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Idling 2 s puts the activity's first timed check behind every test's start.
     */
    private final GameDriver game = new GameDriver().untilScene(BaseScene.DEF_SCENE_MAIN).idle(2000);

    private void signIn() {
        // The login result is read only after a second of main-thread time and two frames.
        game.tapPad("google_login_button_index").idle(1000).frames(2);
        assertTrue(GameActivity.isLogin);
    }

    /** Signs in and quick-matches: the player opens a room and the opponent joins it. */
    private Opponent matched(Opponent opponent) {
        signIn();
        // The player's quick match runs first, so a room already waits when joinWaitingRoom is
        // called. untilScene then waits for the online game scene.
        game.tapPad("online_match_start_button_index").idle(1000);
        opponent.joinWaitingRoom();
        game.idle(1000).untilScene(BaseScene.DEF_SCENE_GAME_PLAY).idle(1000).frames(2);
        return opponent;
    }

    @Test
    public void quickMatchOpensARoomThatTheOpponentJoins() {
        Opponent opponent = matched(new Opponent("opponent_1", 1500));
        // The first message the opponent receives must begin with the fixed prefix, which carries
        // the signed-in id local_player_1.
        assertTrue(opponent.received().get(0).startsWith("2,1000,local_player_1,18,B,"));
        // The player starts at 1000, below the opponent's 1500.
        assertEquals(1, BaseScene.player.use_pieces_affiliation);           // the lower rating plays Cho
        assertEquals("Opp", BaseScene.player2.View_name);
    }

    /** Signs in, quick-matches against the opponent and plays until the game has started. */
    private Opponent playing() {
        Opponent opponent = matched(new Opponent("opponent_1", 1500));
        // Choose the one-minute setting, take the opponent's set-up, confirm with the complete
        // pad, then take the opponent's 7. Each step is followed by idle time and frames, so the
        // scene handles it before the next step.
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
        // Both the player's own set-up reply and a 7 reached the opponent during playing().
        assertTrue(opponent.received().contains("11,0,5,7,8,6"));
        assertTrue(opponent.received().contains("7"));
        assertTrue((Boolean) scene("isGameStart"));
        assertEquals(180, BaseScene.player.long_think_time, 1);            // (1 + 5 minutes) / 2, running
        assertEquals(8, GameScene.pieces_han[7].position_index_x);         // Han's set-up as it chose

        // The first tap picks tile (1, 10) and the second targets (1, 8). The sent move and the
        // lost turn are checked only after 40 frames and a second of idle.
        game.tapTile(1, 10).tapTile(1, 8).frames(40).idle(1000);
        assertTrue(opponent.received().contains("5,1,1,1,8"));
        assertEquals(false, ((GameScene) game.scene()).isTurn);

        opponent.send("5,0,1,9,2");                                      // Han's chariot steps down
        game.idle(300).frames(40);
        // The opponent's move moves Han piece 1 to row 2, and the turn comes back to the player.
        assertEquals(2, GameScene.pieces_han[1].position_index_y);
        assertTrue(((GameScene) game.scene()).isTurn);
    }

    private String cloudRecord(float rating, int wins, int losses, int resets) {
        // Builds a record with the given stats and lets SaveAll produce its string form. It stores
        // that string under the signed-in id's Users document as savedgame, where sign-in or
        // LOAD_DATA reads it, and returns the string for comparison.
        PlayerRecord record = new PlayerRecord();
        record.rating = rating;
        record.record_Win_Count = wins;
        record.record_Lose_Count = losses;
        record.iReset = resets;
        record.SaveAll();
        FirebaseFirestore.getInstance().collection("Users").document("local_player_1")
                .set(Collections.singletonMap("savedgame", record.strToString));
        return record.strToString;
    }

    private AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String dialogMessage() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    @Test
    public void signInLoadsTheCloudRecordAndTheRankAndSignOutForgetsIt() {
        // The leaderboard holds only this 1620 score, since GameDriver cleared it, so the rank
        // lookup after sign-in can give Total rank 1.
        PlayGames.getLeaderboardsClient(game.activity).submitScore(game.activity.getString(R.string.leaderboard_janggi), 1620);
        cloudRecord(1620, 12, 4, 0);
        // A fresh local record makes sure the 1620 asserted below can come only from the cloud.
        GameActivity.mSaveGame = new PlayerRecord();
        signIn();
        assertEquals("Local Player", GameActivity.myName);
        assertEquals("local_player_1", GameActivity.myID);
        assertEquals(1620, GameActivity.mSaveGame.rating, 0);
        assertEquals("Rating 1620", GameState.Player.View_rating_str);
        assertEquals("Total rank 1", GameActivity.All_MyRank);
        assertTrue(PlayerRecord.GoogleLogin);

        // Method_Call_Stack queues a request that the activity handles while the main thread
        // idles; 3 s lets GOOGLE_LOGOUT run.
        GameActivity.Method_Call_Stack.add(GameActivity.GOOGLE_LOGOUT);
        game.idle(3000);
        assertFalse(GameActivity.isLogin);
        // The default true makes this fail if the preference was never written.
        assertFalse(game.activity.getPreferences(0).getBoolean("GoogleLogin", true));
    }

    @Test
    public void theCloudRecordWinsOnlyWithMoreResetsOrMoreGames() {
        signIn();
        // The local record holds 10 wins. A cloud record with 5 games loses to it, and one with 20
        // games replaces it. A cloud record with no games but one more reset also replaces the
        // local 20 wins.
        GameActivity.mSaveGame.record_Win_Count = 10;
        cloudRecord(1300, 5, 0, 0);                                      // fewer games
        GameActivity.Method_Call_Stack.add(GameActivity.LOAD_DATA);
        game.idle(1000);
        assertEquals(10, GameActivity.mSaveGame.record_Win_Count);
        cloudRecord(1300, 20, 0, 0);                                     // more games
        GameActivity.Method_Call_Stack.add(GameActivity.LOAD_DATA);
        game.idle(1000);
        assertEquals(20, GameActivity.mSaveGame.record_Win_Count);
        cloudRecord(1000, 0, 0, 1);                                      // a reset more
        GameActivity.Method_Call_Stack.add(GameActivity.LOAD_DATA);
        game.idle(1000);
        assertEquals(0, GameActivity.mSaveGame.record_Win_Count);
        assertEquals(1, GameActivity.mSaveGame.iReset);
    }

    @Test
    public void quickMatchJoinsAWaitingRoomWithinTheRatingWindow() {
        signIn();
        Opponent far = new Opponent("far_away", 2400);
        // Both rooms exist before the player searches, so quick match joins one instead of opening
        // its own. The class-14 room never hears from the player.
        far.openRoom(0, 14);                                             // rating class 14: too strong
        Opponent near = new Opponent("opponent_1", 1000);
        near.openRoom(0, 1);
        game.tapPad("online_match_start_button_index").idle(1000);
        assertTrue(far.received().isEmpty());
        assertTrue(near.received().get(0).startsWith("2,1000,local_player_1,"));
        // start is given the app's own version, so the match goes ahead.
        near.send(near.start(GameActivity.verCode));
        game.idle(500).untilScene(BaseScene.DEF_SCENE_GAME_PLAY);
        assertTrue(game.screen().g_bPlayedOnce);
    }

    @Test
    public void channelMatchTakesAThreeDigitChannelOnly() {
        signIn();
        // A two-digit channel is refused with a toast. The friend's class-14 room on channel 321,
        // which quick match would pass over, is joined by channel, and the friend receives exactly
        // one message.
        game.tapPad("invite_button").tapPad("room_connect_button_index").idle(400);
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle(100);
        assertEquals(game.activity.getString(R.string.Incorrectinformationthathasbeeninput), ShadowToast.getTextOfLatestToast());

        Opponent friend = new Opponent("friend_1", 2400);
        friend.openRoom(321, 14);
        game.tapPad("room_connect_button_index").idle(400);
        dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("321");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle(1100);
        assertTrue(GameActivity.isfriendlyMatch);
        assertEquals(1, friend.received().size());
    }

    @Test
    public void emoticonsGoBothWays() {
        Opponent opponent = playing();
        // Both directions are offset by one: the incoming 3 shows value 2, and button index 5
        // sends 6.
        opponent.send("14,3");
        game.idle(300).frames(2);
        com.obvora.drjanggi.tool.TimedEffect theirs = (com.obvora.drjanggi.tool.TimedEffect) scene("emoticonOpp");
        assertTrue(theirs.bVisible);
        assertEquals(2, theirs.m_iValue);
        game.activity.onBackPressed();                                   // the menu, with emoticons
        game.frames(20);
        int[] buttons = (int[]) scene("EmotionButton_index");
        math.Rect body = game.scene().screen_pad.m_ScreenPad[buttons[5]].body;
        game.tap(body.position.x, body.position.y).idle(1000);
        assertTrue(opponent.received().contains("14,6"));
    }

    @Test
    public void passAndAnInvalidMoveFromTheOpponent() {
        Opponent opponent = playing();
        // A pass sends a message starting with 9 and hands over the turn; the opponent's pass
        // reply gives the turn back.
        game.tapPad("turn_over_button_index").idle(1000);                // I pass
        assertTrue(opponent.received().get(opponent.received().size() - 1).startsWith("9,"));
        assertFalse(((GameScene) game.scene()).isTurn);
        opponent.send("6,170");                                          // they pass back
        game.idle(300).frames(2);
        assertTrue(((GameScene) game.scene()).isTurn);
        // After a second pass, an impossible chariot move cancels the game. The scene sets
        // isGameCancle, 15 goes to the opponent, and the connection-error dialog shows.
        game.tapPad("turn_over_button_index").idle(1000);
        opponent.send("5,0,1,9,9");                                      // a chariot cannot get there
        game.idle(500).frames(2).idle(500);
        assertTrue((Boolean) scene("isGameCancle"));
        assertTrue(opponent.received().contains("15"));
        assertEquals(game.activity.getString(R.string.Gameiscanceledbecauseofaconnectionerror), dialogMessage());
    }

    @Test
    public void givingUpLosesARatedGame() {
        // Set before matching, 1600 makes the player stronger than the opponent's 1500.
        GameActivity.mSaveGame.rating = 1600;                           // the stronger side plays Han
        Opponent opponent = playing();
        assertEquals(0, BaseScene.player.use_pieces_affiliation);
        game.tapPad("give_up_button_index").idle(3000);
        assertTrue((Boolean) scene("isLose"));
        assertEquals(4, scene("game_end_result"));
        assertTrue(opponent.received().contains("3,8"));
        float expected = com.obvora.drjanggi.tool.RatingAndImageUtils.getExpectedScore(1600, 1500);
        // The loss takes 30 times getExpectedScore(1600, 1500) off the rating and records one loss
        // and a streak of -1.
        assertEquals(1600 - 30 * expected, GameActivity.mSaveGame.rating, 0.01);
        assertEquals(1, GameActivity.mSaveGame.record_Lose_Count);
        assertEquals(-1, GameActivity.mSaveGame.iStreak);
    }

    @Test
    public void runningOutOfTimeLoses() {
        Opponent opponent = playing();
        // All three time budgets are emptied, so the clock runs out within the next 40 frames.
        BaseScene.player.long_think_time = 0;
        BaseScene.player.reading_count = 0;
        BaseScene.player.shot_think_count = 0.5f;
        game.frames(40).idle(500);
        assertTrue((Boolean) scene("isLose"));
        assertEquals(11, scene("game_end_result"));
        assertTrue(opponent.received().contains("10"));
    }

    @Test
    public void theOpponentLeavingWinsTheGame() {
        Opponent opponent = playing();
        // The opponent leaving mid-game ends it as a win with result 3.
        opponent.leave();
        game.idle(500).frames(2);
        assertTrue((Boolean) scene("isWin"));
        assertEquals(3, scene("game_end_result"));
    }

    @Test
    public void aLostConnectionWinsOnlyWhileFewDisconnectWins() throws Exception {
        playing();
        // Setting .info/connected to false and zeroing lastPingReceivedTime make the player look
        // cut off, with no recent ping. After 700 ms more idle and two frames, the game counts as
        // a win and iDissWin becomes 1.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference(".info/connected").setValue(false);
        game.idle(300);
        java.lang.reflect.Field ping = GameActivity.class.getDeclaredField("lastPingReceivedTime");
        ping.setAccessible(true);
        ping.setLong(game.activity, 0);
        game.idle(400).frames(2);
        assertTrue((Boolean) scene("isWin"));
        assertEquals(1, GameActivity.mSaveGame.iDissWin);
    }

    @Test
    public void aWonRatedGameUpdatesTheRecordEverywhere() {
        Opponent opponent = playing();
        // The opponent gives up, and the player at 1000 beats a 1500 opponent, gaining 30 times (1
        // minus the expected score). The same result must then show everywhere: one fight record,
        // the 10-win achievement step, a leaderboard score equal to the rating cast to long, and
        // the cloud savedgame string.
        opponent.send("3,8");                                            // they give up
        game.idle(500).frames(2).idle(1500);
        PlayerRecord record = GameActivity.mSaveGame;
        float expected = com.obvora.drjanggi.tool.RatingAndImageUtils.getExpectedScore(1000, 1500);
        assertEquals(1000 + 30 * (1 - expected), record.rating, 0.01);  // a new player's k doubles
        assertEquals(1, record.record_Win_Count);
        assertEquals(1, record.iStreak);
        assertEquals(2, record.iLastStats[0]);
        assertEquals(1, record.u_level_record_Win_Count);
        assertEquals(0, record.iMinusRating);
        assertEquals(1, GameState.FightRecord.db_element.size());
        assertEquals(1, ((java.util.Map<?, ?>) GameDriver.field(
                PlayGames.getAchievementsClient(game.activity), "steps")).get(game.activity.getString(R.string.achievement_10_win)));
        assertEquals((long) record.rating, PlayGames.getLeaderboardsClient(game.activity).loadCurrentPlayerLeaderboardScore(
                game.activity.getString(R.string.leaderboard_janggi), LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).getResult().get().getRawScore());
        assertEquals(record.strToString, FirebaseFirestore.getInstance().collection("Users").document("local_player_1").get().getResult().getString("savedgame"));
    }

    @Test
    public void aLossHeldDuringTheGameIsClearedWhenItEnds() {
        Opponent opponent = matched(new Opponent("opponent_1", 1000));
        // Once matched, with both sides at 1000, a loss is held in iMinusRating while the game
        // runs. The opponent giving up clears it.
        assertEquals(-7, GameActivity.mSaveGame.iMinusRating);            // k 15, even odds
        opponent.send("3,8");
        game.idle(500).frames(2);
        assertEquals(0, GameActivity.mSaveGame.iMinusRating);
    }

    @Test
    public void aFriendlyMatchChangesNoRating() {
        Opponent opponent = playing();
        // isfriendlyMatch is set only after the match started, so the ending alone must leave the
        // rating at 1000 and the wins at 0.
        GameActivity.isfriendlyMatch = true;
        opponent.send("3,8");
        game.idle(500).frames(2);
        assertTrue((Boolean) scene("isWin"));
        assertEquals(1000, GameActivity.mSaveGame.rating, 0);
        assertEquals(0, GameActivity.mSaveGame.record_Win_Count);
    }

    @Test
    public void aRetryAcceptedOnBothSidesStartsAgainWithColoursSwapped() {
        Opponent opponent = playing();
        opponent.send("3,8");
        // After the opponent gives up, the retry pad sends 3,1. When the opponent answers the
        // same, 90 frames let the new game start with the winner as Han and isWin cleared.
        game.idle(500).frames(2).tapPad("retry_button_index").idle(3000);
        assertTrue(opponent.received().contains("3,1"));
        opponent.send("3,1");
        game.idle(300).frames(90);
        assertEquals(0, BaseScene.player.use_pieces_affiliation);         // the winner plays Han
        assertFalse((Boolean) scene("isWin"));
    }

    @Test
    public void versionMismatchesCancelTheMatch() {
        signIn();
        game.tapPad("online_match_start_button_index").idle(1000);
        // start is overridden to report a version one newer than the app. This cancels the match
        // with the player's old-version message; the next test's version one older gives the
        // opponent's old-version message and a return to the main menu.
        new Opponent("opponent_1", 1500) {
            @Override
            String start(int version) {
                return super.start(GameActivity.verCode + 1);
            }
        }.joinWaitingRoom();
        game.idle(1000);
        assertEquals(game.activity.getString(R.string.MatchHasBeenCanceledBecauseYouHaveOldVersion), dialogMessage());
    }

    @Test
    public void anOlderOpponentIsTurnedAway() {
        signIn();
        game.tapPad("online_match_start_button_index").idle(1000);
        new Opponent("opponent_1", 1500) {
            @Override
            String start(int version) {
                return super.start(GameActivity.verCode - 1);
            }
        }.joinWaitingRoom();
        game.idle(1000);
        assertEquals(game.activity.getString(R.string.MatchHasBeenCanceledBecauseOpponentHasOldVersion), dialogMessage());
        assertEquals(BaseScene.DEF_SCENE_MAIN, BaseScene.NOW_SCENE);
    }

    @Test
    public void resetStatsWhileSignedInAtMostFiveTimes() {
        signIn();
        GameActivity.mSaveGame.record_Win_Count = 3;
        // The credits pad opens the reset confirmation, and its positive button zeroes the record,
        // raises iReset and saves the string to the cloud. With iReset at 5, the same steps leave
        // the 3 wins in place.
        game.tapPad("setting_button").frames(40).tapPad("credits_button_index").idle(400);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle(100);
        assertEquals(0, GameActivity.mSaveGame.record_Win_Count);
        assertEquals(1, GameActivity.mSaveGame.iReset);
        assertEquals(GameActivity.mSaveGame.strToString,
                FirebaseFirestore.getInstance().collection("Users").document("local_player_1").get().getResult().getString("savedgame"));

        GameActivity.mSaveGame.iReset = 5;
        GameActivity.mSaveGame.record_Win_Count = 3;
        game.frames(40).tapPad("credits_button_index").idle(400);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle(100);
        assertEquals(3, GameActivity.mSaveGame.record_Win_Count);
    }

    @Test
    public void theBannerShowsOnTheMenuAndHidesInTheGame() {
        // After 400 ms the banner held in gadView is attached. It shows on the menu, is invisible
        // in a two-player game, and shows again back on the menu.
        game.idle(400);
        View banner = (View) GameDriver.field(game.activity, "gadView");
        assertTrue(banner.getParent() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.tapPad("single_play_2p_button_index").untilScene(BaseScene.DEF_SCENE_GAME_SINGLE_PLAY2P).idle(400);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        MainGameScreen.ScenChange(BaseScene.DEF_SCENE_MAIN);
        game.untilScene(BaseScene.DEF_SCENE_MAIN).idle(400);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void leavingARoomShowsAnInterstitialAtMostEveryTwoAndAHalfMinutes() throws Exception {
        Opponent opponent = playing();
        opponent.send("3,8");
        game.idle(500).frames(2);
        long before = (Long) GameDriver.field(game.activity, "lastshowInterstitialTime");
        // Leaving right after a game leaves lastshowInterstitialTime unchanged. Moving it back
        // 150000 ms, two and a half minutes, then lets a queued SHOW_INNTERSTITIAL store a new
        // time.
        game.tapPad("out_button_index").idle(500);                       // too soon after the start
        assertEquals(before, GameDriver.field(game.activity, "lastshowInterstitialTime"));
        game.untilScene(BaseScene.DEF_SCENE_MAIN);

        java.lang.reflect.Field last = GameActivity.class.getDeclaredField("lastshowInterstitialTime");
        last.setAccessible(true);
        last.setLong(game.activity, before - 150000L);
        GameActivity.Method_Call_Stack.add(GameActivity.SHOW_INNTERSTITIAL);
        game.idle(3000);
        assertNotEquals(before - 150000L, GameDriver.field(game.activity, "lastshowInterstitialTime"));
    }
}
