// Stand-in for Google Play Games services: the games client. Sign-in, achievements and scores are kept in memory, no network.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class c {

	private static boolean connected = false;
	/** Unlocked achievement ids. */
	public static final Set<String> unlocked = new LinkedHashSet<String>();
	/** Best submitted score by leaderboard id. */
	public static final Map<String, Long> scores = new HashMap<String, Long>();

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Unlocks an achievement. */
	public void a(String id) {
		if (connected) {
			unlocked.add(id);
		}
	}

	/** Submits a score; the leaderboard keeps the best one. */
	public void a(String id, long score) {
		if (connected) {
			Long best = scores.get(id);
			if (best == null || score > best) {
				scores.put(id, score);
			}
		}
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
				.putExtra("unlocked", unlocked.toArray(new String[0]));
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
				.putExtra("leaderboards", scores.keySet().toArray(new String[0]));
	}
}
