/*
 * Adds games-service sign-in, achievements, leaderboards, cloud save and sharing to the Bluetooth
 * activity through static methods that all go through one static PlayGamesHelper. onCreate
 * replaces the helper made by the constructor and sets it up with the configured flags and scopes.
 * It then calls onConfigure so a subclass can fill the id arrays before pendingScores is sized to
 * match. onActivityResult, onStart and onStop forward to the helper after the superclass.
 */
package jp.eltebex.estive.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.eltebex.estive.android.signin.CloudSaveCallbacks;
import jp.eltebex.estive.android.signin.PlayGamesHelper;
import jp.eltebex.estive.android.signin.SignInCallbacks;
import jp.eltebex.estive.android.signin.SignInHost;
import jp.eltebex.estive.android.signin.SignInPlaceholder;
import jp.eltebex.estive.android.util.AppInfo;
import jp.eltebex.estive.android.util.KeyValueCodec;

public abstract class GooglePlayGameActivity extends BluetoothGameActivity implements SignInHost{
	/**
	 * One slot per leaderboard id, allocated in resetState only when ids exist.
	 */
	protected static long[] pendingScores;
	protected static PlayGamesHelper gamesClient;
	protected static String[] leaderboardIds;
	protected static String[] achievementIds;
	protected int clientFlags = 1;
	private String[] scopes;
	protected String logTag = "BaseGameActivity";
	protected boolean debugLogging = false;
	
	private static SignInPlaceholder helper = new SignInPlaceholder();
	public static boolean resolving; 

	/**
	 * A null id array, or an offset at or past its end, is ignored; otherwise the id at that
	 * offset is passed to a on the games client.
	 */
	public static void unlockAchievement(int achievementOffset) {
		if (achievementIds != null && achievementOffset < achievementIds.length) {
			getGamesClient().a(achievementIds[achievementOffset]);
		}
	}

	public static void submitScore(int leaderboardOffset, long score) {
		if (leaderboardIds != null && leaderboardOffset < leaderboardIds.length) {
			getGamesClient().a(leaderboardIds[leaderboardOffset], score);
		}
	}

	public static void connect(GooglePlayGameActivity onSignInListener) {
		connectClient(new SignInCallbacks(onSignInListener), 0);
	}
	
	/**
	 * Appends the current time, formatted as year/month/day hour:minute in the default time zone,
	 * under CLOUD_UPLOAD_TIME, then uploads the encoded bytes with client code 0.
	 */
	public static void saveToCloud(GooglePlayGameActivity onSaveDataListener, KeyValueCodec data) {
		long curTime = System.currentTimeMillis();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String dateString = simpleDateFormat.format(new Date(curTime));
		data.appendString("CLOUD_UPLOAD_TIME", dateString);
		uploadSnapshot(new CloudSaveCallbacks(onSaveDataListener), data.toBytes(), 0);
	}
	
	
	private static void connectClient(SignInCallbacks callbacks,int resultCode) {
		gamesClient.getStateClient().a(callbacks, resultCode);
	}
	
	
	private static void uploadSnapshot(CloudSaveCallbacks saveCallbacks, byte[] saveData, int clientCode) {
		gamesClient.getStateClient().a(saveCallbacks, clientCode, saveData);
	}

	protected abstract void onConfigure();
	
	/**
	 * To take effect this must run before onCreate, since setup reads these fields there; the
	 * constructors pass 5, or the given flags, with no scopes.
	 */
	public void configureScopes(int clientFlags, String ... scopes){
		this.clientFlags = clientFlags;
		this.scopes = scopes;
	}
	
	public static com.google.android.gms.games.c getGamesClient() {
			return gamesClient.getGamesClient();
	}

	public static boolean isSignedIn() {
			return gamesClient.isSignedIn();
	}

	public static void signOut() {
		gamesClient.signOut();
	}

	public static void showAchievements() {
		gamesClient.showAchievements();
	}

	public static void disconnect() {
		gamesClient.disconnect();
	}

	public static void showLeaderboards() {
		gamesClient.showLeaderboards();
	}

	public static void signIn() {
		gamesClient.beginUserInitiatedSignIn();
	}

	/** Shares the store page of the game. */
	public static void onShareSelected() {
		// Uses the activity held by the helper; the shared text is the store URL prefix string
		// followed by the package name.
		Activity activity = gamesClient.getActivity();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(StringResources.storeUrlPrefix) + AppInfo.packageName);
		activity.startActivity(intent);
	}

	public static void onLeaderboardSelected() {
		showLeaderboards();
	}

	public static void onQuitSelected() {
		signOut();
	}
	

	
	
	public abstract void onDataReceived(KeyValueCodec data);
	
	public abstract KeyValueCodec createSaveData();

	private void resetState() {
		resolving = false;
		// onConfigure runs before pendingScores is sized, so the leaderboard ids set there fix its
		// length.
		onConfigure();
		if (leaderboardIds != null && leaderboardIds.length > 0) {
			pendingScores = new long[leaderboardIds.length];
		}
	}

	protected GooglePlayGameActivity() {
		super();
		gamesClient = new PlayGamesHelper(this);
		configureScopes(5,new String[0]);
	}

	protected GooglePlayGameActivity(int clientFlags) {
		super();
		gamesClient =  new PlayGamesHelper(this);
		configureScopes(clientFlags,new String[0]);
	}

	
	@Override
	public void onActivityResult(int req,int reslt,Intent data) {
		super.onActivityResult(req, reslt, data);
		gamesClient.onActivityResult(req, reslt, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the helper made in the constructor, so the static field refers to the instance
		// set up just below.
		gamesClient = new PlayGamesHelper(this);
		if(debugLogging==true){
			gamesClient.enableDebugLog(debugLogging, logTag);
		}
		gamesClient.setup(this, clientFlags, scopes);
		resetState();
	}

	@Override
	public void onStart() {
		super.onStart();
		gamesClient.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		gamesClient.onStop();
	}

	
}
