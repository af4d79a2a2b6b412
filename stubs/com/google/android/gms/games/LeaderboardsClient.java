package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards client: each board keeps the local player's best
 * submitted score, so the player ranks first on it.
 */
public class LeaderboardsClient {
    private final Map<String, Long> best = new HashMap<>();

    LeaderboardsClient() {}

    public synchronized void submitScore(String leaderboardId, long score) {
        best.merge(leaderboardId, score, Math::max);
    }

    /**
     * The time span and collection are ignored, and one board serves every variant.
     */
    public synchronized Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(
            String leaderboardId, int timeSpan, int collection) {
        Long score = best.get(leaderboardId);
        return Task.forResult(new AnnotatedData<>(score == null ? null
                : new LeaderboardScore(PlayGames.LOCAL_PLAYER, 1, score)));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
