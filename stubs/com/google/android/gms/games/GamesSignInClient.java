package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Play Games sign-in client: signIn signs the local player in at once. */
public class GamesSignInClient {
    GamesSignInClient() {}

    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(PlayGames.signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        PlayGames.signedIn = true;
        return isAuthenticated();
    }
}
