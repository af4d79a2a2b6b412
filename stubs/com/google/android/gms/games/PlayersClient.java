package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Play Games players client: the current player is the local one once signed in. */
public class PlayersClient {
    PlayersClient() {}

    public Task<Player> getCurrentPlayer() {
        return Task.forResult(PlayGames.signedIn ? PlayGames.LOCAL_PLAYER : null);
    }
}
