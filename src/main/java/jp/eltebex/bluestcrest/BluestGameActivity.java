/*
 * Hosts the game inside the Play-games base activity. It builds a GameController from the launch
 * intent, hands it out as the running scene, and passes cloud save data to and from SaveData in
 * both directions. During configuration it turns two ordered tables of string resources into the
 * achievement and leaderboard id arrays the base class reads, so array position is the identifier
 * the game uses. The pause and restart hooks are left empty.
 */
package jp.eltebex.bluestcrest;

import android.os.Bundle;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.util.KeyValueCodec;

public class BluestGameActivity extends GooglePlayGameActivity {
	/**
	 * Resource ids for 126 achievements, achievement_000 to achievement_125. onConfigure keeps
	 * this order, so an entry's index here is its index in achievementIds, and a new achievement
	 * must be appended to keep existing indices stable.
	 */
	private final int[] achievementStringIds = new int[] {
			R.string.achievement_000, R.string.achievement_001, R.string.achievement_002, R.string.achievement_003, R.string.achievement_004,
			R.string.achievement_005, R.string.achievement_006, R.string.achievement_007, R.string.achievement_008, R.string.achievement_009,
			R.string.achievement_010, R.string.achievement_011, R.string.achievement_012, R.string.achievement_013, R.string.achievement_014,
			R.string.achievement_015, R.string.achievement_016, R.string.achievement_017, R.string.achievement_018, R.string.achievement_019,
			R.string.achievement_020, R.string.achievement_021, R.string.achievement_022, R.string.achievement_023, R.string.achievement_024,
			R.string.achievement_025, R.string.achievement_026, R.string.achievement_027, R.string.achievement_028, R.string.achievement_029,
			R.string.achievement_030, R.string.achievement_031, R.string.achievement_032, R.string.achievement_033, R.string.achievement_034,
			R.string.achievement_035, R.string.achievement_036, R.string.achievement_037, R.string.achievement_038, R.string.achievement_039,
			R.string.achievement_040, R.string.achievement_041, R.string.achievement_042, R.string.achievement_043, R.string.achievement_044,
			R.string.achievement_045, R.string.achievement_046, R.string.achievement_047, R.string.achievement_048, R.string.achievement_049,
			R.string.achievement_050, R.string.achievement_051, R.string.achievement_052, R.string.achievement_053, R.string.achievement_054,
			R.string.achievement_055, R.string.achievement_056, R.string.achievement_057, R.string.achievement_058, R.string.achievement_059,
			R.string.achievement_060, R.string.achievement_061, R.string.achievement_062, R.string.achievement_063, R.string.achievement_064,
			R.string.achievement_065, R.string.achievement_066, R.string.achievement_067, R.string.achievement_068, R.string.achievement_069,
			R.string.achievement_070, R.string.achievement_071, R.string.achievement_072, R.string.achievement_073, R.string.achievement_074,
			R.string.achievement_075, R.string.achievement_076, R.string.achievement_077, R.string.achievement_078, R.string.achievement_079,
			R.string.achievement_080, R.string.achievement_081, R.string.achievement_082, R.string.achievement_083, R.string.achievement_084,
			R.string.achievement_085, R.string.achievement_086, R.string.achievement_087, R.string.achievement_088, R.string.achievement_089,
			R.string.achievement_090, R.string.achievement_091, R.string.achievement_092, R.string.achievement_093, R.string.achievement_094,
			R.string.achievement_095, R.string.achievement_096, R.string.achievement_097, R.string.achievement_098, R.string.achievement_099,
			R.string.achievement_100, R.string.achievement_101, R.string.achievement_102, R.string.achievement_103, R.string.achievement_104,
			R.string.achievement_105, R.string.achievement_106, R.string.achievement_107, R.string.achievement_108, R.string.achievement_109,
			R.string.achievement_110, R.string.achievement_111, R.string.achievement_112, R.string.achievement_113, R.string.achievement_114,
			R.string.achievement_115, R.string.achievement_116, R.string.achievement_117, R.string.achievement_118, R.string.achievement_119,
			R.string.achievement_120, R.string.achievement_121, R.string.achievement_122, R.string.achievement_123, R.string.achievement_124,
			R.string.achievement_125
	};
	
	/**
	 * Resource ids for 51 leaderboards, leaderboard_00 to leaderboard_50, resolved by onConfigure
	 * in the same order-preserving way as the achievement table.
	 */
	private final int[] leaderboardStringIds = new int[]{
			R.string.leaderboard_00, R.string.leaderboard_01, R.string.leaderboard_02, R.string.leaderboard_03, R.string.leaderboard_04,
			R.string.leaderboard_05, R.string.leaderboard_06, R.string.leaderboard_07, R.string.leaderboard_08, R.string.leaderboard_09,
			R.string.leaderboard_10, R.string.leaderboard_11, R.string.leaderboard_12, R.string.leaderboard_13, R.string.leaderboard_14,
			R.string.leaderboard_15, R.string.leaderboard_16, R.string.leaderboard_17, R.string.leaderboard_18, R.string.leaderboard_19,
			R.string.leaderboard_20, R.string.leaderboard_21, R.string.leaderboard_22, R.string.leaderboard_23, R.string.leaderboard_24,
			R.string.leaderboard_25, R.string.leaderboard_26, R.string.leaderboard_27, R.string.leaderboard_28, R.string.leaderboard_29,
			R.string.leaderboard_30, R.string.leaderboard_31, R.string.leaderboard_32, R.string.leaderboard_33, R.string.leaderboard_34,
			R.string.leaderboard_35, R.string.leaderboard_36, R.string.leaderboard_37, R.string.leaderboard_38, R.string.leaderboard_39,
			R.string.leaderboard_40, R.string.leaderboard_41, R.string.leaderboard_42, R.string.leaderboard_43, R.string.leaderboard_44,
			R.string.leaderboard_45, R.string.leaderboard_46, R.string.leaderboard_47, R.string.leaderboard_48, R.string.leaderboard_49,
			R.string.leaderboard_50
	};
	
	/**
	 * The single GameController built in onCreate and returned by getScene; it is null until
	 * onCreate runs.
	 */
	private GameLoop gameLoop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// the launch intent is known only once the activity is attached
		gameLoop = new GameController(this, getIntent());
		// Runs after gameLoop is assigned, so any getScene call the inherited onCreate makes
		// already gets the controller rather than null.
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Empty overrides: pausing and restarting the host add no game-specific work here.
	 */
	@Override
	public void onPauseHost() {}
	@Override
	public void onRestartHost() {}
	
	@Override
	protected void onConfigure() {
		// Each output array has the same length as its resource table, so every slot is filled and
		// none is left null.
		String[] ids1 =new String[achievementStringIds.length];
		String[] ids2 =new String[leaderboardStringIds.length];
		
		
		for(int idx = 0;idx<ids1.length;idx++){
			// getString resolves against the activity's resources, so this needs a created
			// activity. Entry idx maps to table entry idx; for example, index 0 yields the text of
			// achievement_000.
			ids1[idx] = getString(achievementStringIds[idx]);
		}
		
		for(int idx = 0;idx<ids2.length;idx++){
			ids2[idx] = getString(leaderboardStringIds[idx]);
		}
		// The inherited arrays are replaced only after both are fully built, so neither is
		// assigned while it is still partly filled.
		achievementIds = ids1;
		leaderboardIds = ids2;
	}
	
	@Override
	public GameLoop getScene() {
		return gameLoop;
	}
	
	@Override
	public KeyValueCodec createSaveData() {
		// Encodes SaveData's current state as a key-value record for the base class to store.
		return SaveData.exportToRecord();
	}
	
	@Override
	public void onDataReceived(KeyValueCodec record) {
		// Overwrites the local SaveData with a record the base class received, the inverse of
		// createSaveData.
		SaveData.restoreFromRecord(record);
	}
}
