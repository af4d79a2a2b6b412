package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Play Games, a sign-in service that can't be reached here: it signs in one local
 * player, and keeps achievements and leaderboard scores in memory for the process.
 */
public final class PlayGames {
    static final Player LOCAL_PLAYER = new Player("Local Player", "local_player_1");
    static boolean signedIn;
    private static final AchievementsClient ACHIEVEMENTS = new AchievementsClient();
    private static final LeaderboardsClient LEADERBOARDS = new LeaderboardsClient();

    private PlayGames() {}

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return ACHIEVEMENTS;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return LEADERBOARDS;
    }
}
