/*
 * Unlike Play Games, increment here only sums steps and never unlocks.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the Play Games achievements client: steps and unlocks are kept in memory. */
public class AchievementsClient {
    final Map<String, Integer> steps = new HashMap<>();
    final Set<String> unlocked = new HashSet<>();

    AchievementsClient() {}

    public synchronized void increment(String id, int numSteps) {
        steps.merge(id, numSteps, Integer::sum);
    }

    public synchronized void unlock(String id) {
        unlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
