/*
 * Holds a games client and a state client built from it. It forwards sign-in, sign-out, the
 * signed-in check and the achievement and leaderboard screens to those clients. setup, onStop and
 * onActivityResult only write debug logs, which appear only after enableDebugLog turns them on.
 * onStart swaps in the activity that later screens are started from.
 */
package jp.eltebex.estive.android.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Wraps the Play Games clients (games, cloud state) for the activity.
 */
public class PlayGamesHelper
{
	/**
	 * onActivityResult only logs, so the results of these screens are not acted on.
	 */
	private static final int RC_UNUSED = 5001;

	private Activity activity;
	private boolean debugLog = false;
	private String debugTag = "PlayGamesHelper";

	private final com.google.android.gms.games.c gamesClient = new com.google.android.gms.games.c();
	/**
	 * Field initializers run in textual order, so gamesClient must stay declared above this line;
	 * otherwise null is passed.
	 */
	private final com.google.android.gms.a.a stateClient = new com.google.android.gms.a.a(gamesClient);

	public PlayGamesHelper(Activity activity)
	{
		this.activity = activity;
	}

	public void setup(SignInHost host, int clients, String... scopes)
	{
		debugLog("setup: clients " + clients);
	}

	public void enableDebugLog(boolean enabled, String tag)
	{
		debugLog = enabled;
		debugTag = tag;
	}

	public void onStart(Activity activity)
	{
		this.activity = activity;
		debugLog("onStart: signed in " + isSignedIn());
	}

	public void onStop()
	{
		debugLog("onStop");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		debugLog("onActivityResult: req=" + requestCode + ", resp=" + SignInCodes.activityResultName(resultCode));
	}

	/** Signs in at the player's request. */
	public void beginUserInitiatedSignIn()
	{
		gamesClient.connect();
		debugLog("signed in");
	}

	public boolean isSignedIn()
	{
		return gamesClient.isConnected();
	}

	public void signOut()
	{
		// Makes the same call as disconnect and also writes a log line.
		gamesClient.disconnect();
		debugLog("signed out");
	}

	public void disconnect()
	{
		gamesClient.disconnect();
	}

	public void showAchievements()
	{
		activity.startActivityForResult(gamesClient.getAchievementsIntent(), RC_UNUSED);
	}

	public void showLeaderboards()
	{
		activity.startActivityForResult(gamesClient.getAllLeaderboardsIntent(), RC_UNUSED);
	}

	public com.google.android.gms.games.c getGamesClient()
	{
		return gamesClient;
	}

	public com.google.android.gms.a.a getStateClient()
	{
		return stateClient;
	}

	public Activity getActivity()
	{
		return activity;
	}

	private void debugLog(String message)
	{
		if (debugLog)
		{
			Log.d(debugTag, message);
		}
	}
}
