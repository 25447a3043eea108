/*
 * Pushes the player's saved progress, read through SaveData, to Google Play Games as achievement
 * unlocks and leaderboard scores. unlockAchievements runs every progress check in a fixed order,
 * then clears the unlocked flags and runs unlockFlagAchievements for the one-time action
 * achievements. unlockSpecialAchievement unlocks one further achievement on its own. submitScores
 * turns stage times into leaderboard IDs through the three ID tables, and sends survival kill
 * counts to two fixed IDs. The slot arrays and totals are shared static state, read by
 * getSlotValue and cleared by resetValues, and every Play Games call sits in a try block whose
 * exception is dropped.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.estive.android.GooglePlayGameActivity;

/**
 * 実績解除・ランキング送信クラス
 */
public class AchievementChecker {
	
	// ステージ番号+1 をインデックスとするリーダーボードID
	public static final int[] firstIdTable = {
		0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 48,
	};
	/**
	 * Leaderboard IDs for the second stage set. submitScores reads index stage+1, so stages 1–16
	 * hit indices 2–17 and get IDs 16–31; indices 0 and 1 are never read there.
	 */
	public static final int[] secondIdTable = {
		0, 0, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
	};
	/**
	 * Same layout for the third stage set: stage 1 reads index 2 (ID 32) and stage 16 reads index
	 * 17 (ID 47).
	 */
	public static final int[] thirdIdTable = {
		0, 0, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
	};

	/**
	 * Twenty per-rank values for category 0, which getSlotValue reads directly by rank, so valid
	 * ranks are 0–19. In this class only resetValues writes them.
	 */
	public static long[] firstSlotValues = new long[20];
	/**
	 * Per-rank values for category 1. getSlotValue answers rank 0 of this category from
	 * primaryTotal, so index 0 here is never read by it.
	 */
	public static long[] secondSlotValues = new long[20];
	/**
	 * Per-rank values for category 2, where rank 0 is answered from secondaryTotal instead of
	 * index 0.
	 */
	public static long[] thirdSlotValues = new long[20];
	/**
	 * Returned by getSlotValue(1, 0) and zeroed by resetValues.
	 */
	public static long primaryTotal;
	public static long secondaryTotal;
	/**
	 * Cleared by resetValues together with the slot values; no other code in this class reads or
	 * sets it.
	 */
	public static boolean ready = false;
	
	private static Placeholder holder = new Placeholder();

	
	/**
	 * Each call re-sends every unlock whose condition currently holds. Apart from the flags used
	 * by unlockFlagAchievements, nothing here remembers earlier unlocks.
	 */
	public static void unlockAchievements() {
		// 記録対象外のプレー中は記録しない
		if (SaveData.isMenuOpen() || SaveData.isTrialActive()) {
			return;
		}
		
		// All checks share one try block. If any SaveData or unlock call throws, the remaining
		// checks, the flag reset and the flag achievements are all skipped for this call, and the
		// exception is dropped.
		try{
			// IDs 0–15 are the first clear of stages 1–16 (stage n gives ID n−1).
			if( 0 < SaveData.getStageClearCount(1) ){
				GooglePlayGameActivity.unlockAchievement(0);
			}
			if( 0 < SaveData.getStageClearCount(2) ){
				GooglePlayGameActivity.unlockAchievement(1);
			}
			if( 0 < SaveData.getStageClearCount(3) ){
				GooglePlayGameActivity.unlockAchievement(2);
			}
			if( 0 < SaveData.getStageClearCount(4) ){
				GooglePlayGameActivity.unlockAchievement(3);
			}
			if( 0 < SaveData.getStageClearCount(5) ){
				GooglePlayGameActivity.unlockAchievement(4);
			}
			if( 0 < SaveData.getStageClearCount(6) ){
				GooglePlayGameActivity.unlockAchievement(5);
			}
			if( 0 < SaveData.getStageClearCount(7) ){
				GooglePlayGameActivity.unlockAchievement(6);
			}
			if( 0 < SaveData.getStageClearCount(8) ){
				GooglePlayGameActivity.unlockAchievement(7);
			}
			if( 0 < SaveData.getStageClearCount(9) ){
				GooglePlayGameActivity.unlockAchievement(8);
			}
			if( 0 < SaveData.getStageClearCount(10) ){
				GooglePlayGameActivity.unlockAchievement(9);
			}
			if( 0 < SaveData.getStageClearCount(11) ){
				GooglePlayGameActivity.unlockAchievement(10);
			}
			if( 0 < SaveData.getStageClearCount(12) ){
				GooglePlayGameActivity.unlockAchievement(11);
			}
			if( 0 < SaveData.getStageClearCount(13) ){
				GooglePlayGameActivity.unlockAchievement(12);
			}
			if( 0 < SaveData.getStageClearCount(14) ){
				GooglePlayGameActivity.unlockAchievement(13);
			}
			if( 0 < SaveData.getStageClearCount(15) ){
				GooglePlayGameActivity.unlockAchievement(14);
			}
			if( 0 < SaveData.getStageClearCount(16) ){
				GooglePlayGameActivity.unlockAchievement(15);
			}
	
			// Thresholds are cumulative: a green value of 45000 passes 20000, 30000 and 40000, so
			// IDs 16, 17 and 18 all unlock in the same call. Green, red and blue each use nine
			// steps of 10000 from 20000 to 100000, on IDs 16–24, 25–33 and 34–42.
			if( 20000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(16);
			}
			if( 30000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(17);
			}
			if( 40000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(18);
			}
			if( 50000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(19);
			}
			if( 60000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(20);
			}
			if( 70000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(21);
			}
			if( 80000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(22);
			}
			if( 90000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(23);
			}
			if( 100000 <= SaveData.getForceExpGreen() ){
				GooglePlayGameActivity.unlockAchievement(24);
			}
			
			if( 20000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(25);
			}
			if( 30000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(26);
			}
			if( 40000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(27);
			}
			if( 50000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(28);
			}
			if( 60000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(29);
			}
			if( 70000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(30);
			}
			if( 80000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(31);
			}
			if( 90000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(32);
			}
			if( 100000 <= SaveData.getForceExpRed() ){
				GooglePlayGameActivity.unlockAchievement(33);
			}
			
			if( 20000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(34);
			}
			if( 30000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(35);
			}
			if( 40000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(36);
			}
			if( 50000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(37);
			}
			if( 60000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(38);
			}
			if( 70000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(39);
			}
			if( 80000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(40);
			}
			if( 90000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(41);
			}
			if( 100000 <= SaveData.getForceExpBlue() ){
				GooglePlayGameActivity.unlockAchievement(42);
			}
			
			// IDs 43–47 are per-skill level targets: N needs 20, G, R and B need 50, and S needs
			// 99.
			if( 20 <= SaveData.getSkillLevelN() ){
				GooglePlayGameActivity.unlockAchievement(43);
			}
			if( 50 <= SaveData.getSkillLevelG() ){
				GooglePlayGameActivity.unlockAchievement(44);
			}
			if( 50 <= SaveData.getSkillLevelR() ){
				GooglePlayGameActivity.unlockAchievement(45);
			}
			if( 50 <= SaveData.getSkillLevelB() ){
				GooglePlayGameActivity.unlockAchievement(46);
			}
			if( 99 <= SaveData.getSkillLevelS() ){
				GooglePlayGameActivity.unlockAchievement(47);
			}
	
			// IDs 48–63 require getStageKillAll to return exactly 1 for stages 1–16. Any other
			// value, larger ones included, does not unlock.
			if( SaveData.getStageKillAll(1) == 1 ){
				GooglePlayGameActivity.unlockAchievement(48);
			}
			if( SaveData.getStageKillAll(2) == 1){
				GooglePlayGameActivity.unlockAchievement(49);
			}
			if( SaveData.getStageKillAll(3) == 1 ){
				GooglePlayGameActivity.unlockAchievement(50);
			}
			if( SaveData.getStageKillAll(4) == 1 ){
				GooglePlayGameActivity.unlockAchievement(51);
			}
			if( SaveData.getStageKillAll(5) == 1 ){
				GooglePlayGameActivity.unlockAchievement(52);
			}
			if( SaveData.getStageKillAll(6) == 1 ){
				GooglePlayGameActivity.unlockAchievement(53);
			}
			if( SaveData.getStageKillAll(7) == 1 ){
				GooglePlayGameActivity.unlockAchievement(54);
			}
			if( SaveData.getStageKillAll(8) == 1 ){
				GooglePlayGameActivity.unlockAchievement(55);
			}
			if( SaveData.getStageKillAll(9) == 1 ){
				GooglePlayGameActivity.unlockAchievement(56);
			}
			if( SaveData.getStageKillAll(10) == 1 ){
				GooglePlayGameActivity.unlockAchievement(57);
			}
			if( SaveData.getStageKillAll(11) == 1 ){
				GooglePlayGameActivity.unlockAchievement(58);
			}
			if( SaveData.getStageKillAll(12) == 1 ){
				GooglePlayGameActivity.unlockAchievement(59);
			}
			if( SaveData.getStageKillAll(13) == 1 ){
				GooglePlayGameActivity.unlockAchievement(60);
			}
			if( SaveData.getStageKillAll(14) == 1 ){
				GooglePlayGameActivity.unlockAchievement(61);
			}
			if( SaveData.getStageKillAll(15) == 1 ){
				GooglePlayGameActivity.unlockAchievement(62);
			}
			if( SaveData.getStageKillAll(16) == 1 ){
				GooglePlayGameActivity.unlockAchievement(63);
			}
	
			// IDs 64–79 map stages 1–16 in order. ID 80 is skipped here and is only unlocked by
			// unlockSpecialAchievement.
			if( 0 < SaveData.getStageEltebex(1) ){
				GooglePlayGameActivity.unlockAchievement(64);
			}
			if( 0 < SaveData.getStageEltebex(2) ){
				GooglePlayGameActivity.unlockAchievement(65);
			}
			if( 0 < SaveData.getStageEltebex(3) ){
				GooglePlayGameActivity.unlockAchievement(66);
			}
			if( 0 < SaveData.getStageEltebex(4) ){
				GooglePlayGameActivity.unlockAchievement(67);
			}
			if( 0 < SaveData.getStageEltebex(5) ){
				GooglePlayGameActivity.unlockAchievement(68);
			}
			if( 0 < SaveData.getStageEltebex(6) ){
				GooglePlayGameActivity.unlockAchievement(69);
			}
			if( 0 < SaveData.getStageEltebex(7) ){
				GooglePlayGameActivity.unlockAchievement(70);
			}
			if( 0 < SaveData.getStageEltebex(8) ){
				GooglePlayGameActivity.unlockAchievement(71);
			}
			if( 0 < SaveData.getStageEltebex(9) ){
				GooglePlayGameActivity.unlockAchievement(72);
			}
			if( 0 < SaveData.getStageEltebex(10) ){
				GooglePlayGameActivity.unlockAchievement(73);
			}
			if( 0 < SaveData.getStageEltebex(11) ){
				GooglePlayGameActivity.unlockAchievement(74);
			}
			if( 0 < SaveData.getStageEltebex(12) ){
				GooglePlayGameActivity.unlockAchievement(75);
			}
			if( 0 < SaveData.getStageEltebex(13) ){
				GooglePlayGameActivity.unlockAchievement(76);
			}
			if( 0 < SaveData.getStageEltebex(14) ){
				GooglePlayGameActivity.unlockAchievement(77);
			}
			if( 0 < SaveData.getStageEltebex(15) ){
				GooglePlayGameActivity.unlockAchievement(78);
			}
			if( 0 < SaveData.getStageEltebex(16) ){
				GooglePlayGameActivity.unlockAchievement(79);
			}
	
			// IDs 81–88 step through kill totals of 100, 300, 500, 1000, 3000, 5000, 10000 and
			// 20000; 1200 kills, for example, unlocks 81 through 84.
			if( 100 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(81);
			}
			if( 300 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(82);
			}
			if( 500 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(83);
			}
			if( 1000 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(84);
			}
			if( 3000 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(85);
			}
			if( 5000 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(86);
			}
			if( 10000 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(87);
			}
			if( 20000 <= SaveData.getPlayEnemyKill() ){
				GooglePlayGameActivity.unlockAchievement(88);
			}
			
			// IDs 89–104 are first clears of stages 1–16 in the R2 set (stage n gives ID n+88).
			if( 0 < SaveData.getStageClearCountR2(1) ){
				GooglePlayGameActivity.unlockAchievement(89);
			}
			if( 0 < SaveData.getStageClearCountR2(2) ){
				GooglePlayGameActivity.unlockAchievement(90);
			}
			if( 0 < SaveData.getStageClearCountR2(3) ){
				GooglePlayGameActivity.unlockAchievement(91);
			}
			if( 0 < SaveData.getStageClearCountR2(4) ){
				GooglePlayGameActivity.unlockAchievement(92);
			}
			if( 0 < SaveData.getStageClearCountR2(5) ){
				GooglePlayGameActivity.unlockAchievement(93);
			}
			if( 0 < SaveData.getStageClearCountR2(6) ){
				GooglePlayGameActivity.unlockAchievement(94);
			}
			if( 0 < SaveData.getStageClearCountR2(7) ){
				GooglePlayGameActivity.unlockAchievement(95);
			}
			if( 0 < SaveData.getStageClearCountR2(8) ){
				GooglePlayGameActivity.unlockAchievement(96);
			}
			if( 0 < SaveData.getStageClearCountR2(9) ){
				GooglePlayGameActivity.unlockAchievement(97);
			}
			if( 0 < SaveData.getStageClearCountR2(10) ){
				GooglePlayGameActivity.unlockAchievement(98);
			}
			if( 0 < SaveData.getStageClearCountR2(11) ){
				GooglePlayGameActivity.unlockAchievement(99);
			}
			if( 0 < SaveData.getStageClearCountR2(12) ){
				GooglePlayGameActivity.unlockAchievement(100);
			}
			if( 0 < SaveData.getStageClearCountR2(13) ){
				GooglePlayGameActivity.unlockAchievement(101);
			}
			if( 0 < SaveData.getStageClearCountR2(14) ){
				GooglePlayGameActivity.unlockAchievement(102);
			}
			if( 0 < SaveData.getStageClearCountR2(15) ){
				GooglePlayGameActivity.unlockAchievement(103);
			}
			if( 0 < SaveData.getStageClearCountR2(16) ){
				GooglePlayGameActivity.unlockAchievement(104);
			}
			
			// IDs 105–120 do the same for the R3 set (stage n gives ID n+104).
			if( 0 < SaveData.getStageClearCountR3(1) ){
				GooglePlayGameActivity.unlockAchievement(105);
			}
			if( 0 < SaveData.getStageClearCountR3(2) ){
				GooglePlayGameActivity.unlockAchievement(106);
			}
			if( 0 < SaveData.getStageClearCountR3(3) ){
				GooglePlayGameActivity.unlockAchievement(107);
			}
			if( 0 < SaveData.getStageClearCountR3(4) ){
				GooglePlayGameActivity.unlockAchievement(108);
			}
			if( 0 < SaveData.getStageClearCountR3(5) ){
				GooglePlayGameActivity.unlockAchievement(109);
			}
			if( 0 < SaveData.getStageClearCountR3(6) ){
				GooglePlayGameActivity.unlockAchievement(110);
			}
			if( 0 < SaveData.getStageClearCountR3(7) ){
				GooglePlayGameActivity.unlockAchievement(111);
			}
			if( 0 < SaveData.getStageClearCountR3(8) ){
				GooglePlayGameActivity.unlockAchievement(112);
			}
			if( 0 < SaveData.getStageClearCountR3(9) ){
				GooglePlayGameActivity.unlockAchievement(113);
			}
			if( 0 < SaveData.getStageClearCountR3(10) ){
				GooglePlayGameActivity.unlockAchievement(114);
			}
			if( 0 < SaveData.getStageClearCountR3(11) ){
				GooglePlayGameActivity.unlockAchievement(115);
			}
			if( 0 < SaveData.getStageClearCountR3(12) ){
				GooglePlayGameActivity.unlockAchievement(116);
			}
			if( 0 < SaveData.getStageClearCountR3(13) ){
				GooglePlayGameActivity.unlockAchievement(117);
			}
			if( 0 < SaveData.getStageClearCountR3(14) ){
				GooglePlayGameActivity.unlockAchievement(118);
			}
			if( 0 < SaveData.getStageClearCountR3(15) ){
				GooglePlayGameActivity.unlockAchievement(119);
			}
			if( 0 < SaveData.getStageClearCountR3(16) ){
				GooglePlayGameActivity.unlockAchievement(120);
			}
			
			// Because the flags are cleared right before unlockFlagAchievements, every flag
			// condition is re-checked on this path. The flags only skip repeats when
			// unlockFlagAchievements is called on its own.
			resetUnlocked();
			unlockFlagAchievements();
			
		}catch (Exception e) {
		}

	}
	
	public static void recordValue(int category, int rank){
		int index = rank + 1;
	}
	/**
	 * Returns 0 for an unknown category. For categories 1 and 2, rank 0 yields the matching total
	 * rather than the array slot, so getSlotValue(1, 0) is primaryTotal while getSlotValue(1, 3)
	 * is secondSlotValues[3]. There is no try block here: a rank outside 0–19 throws
	 * ArrayIndexOutOfBoundsException to the caller.
	 */
	public static long getSlotValue(int category, int rank){
		long result = 0;
		switch (category) {
		 case 0:
			 result = firstSlotValues[rank];
			 break;
		 case 1:
			 if( rank == 0 ){
				result = primaryTotal;
			 }else{
				result = secondSlotValues[rank];
			 }
			 break;
		 case 2:
			 if( rank == 0 ){
				result = secondaryTotal;
			 }else{
				result = thirdSlotValues[rank];
			 }
			 break;
		 default:
		}
		return result;
	}
	
	/**
	 * Unlocks ID 80 on demand under the same menu and trial guard as unlockAchievements. It keeps
	 * no state, so each call sends the unlock again.
	 */
	public static void unlockSpecialAchievement(){
		// 記録対象外のプレー中は記録しない
		if (SaveData.isMenuOpen() || SaveData.isTrialActive()) {
			return;
		}
		
		try {
			GooglePlayGameActivity.unlockAchievement(80);
		}catch (Exception e) {
		}
	}
	
	/**
	 * One flag per achievement ID from 0 to 127, but only 121–125 are used. Each marks a flag
	 * achievement already sent since the last resetUnlocked.
	 */
	private static boolean[] unlocked = new boolean[128];
	/**
	 * Sets all 128 flags back to false, so unlockFlagAchievements will try IDs 121–125 again.
	 */
	public static void resetUnlocked(){
		try {
			int len = unlocked.length;
			for( int i=0; i<len; i++ ){
				unlocked[i] = false;
			}
		}catch (Exception e) {
		}
	}
	/**
	 * Unlocks IDs 121–125 once each counter reaches 1. A flag is set only after its unlock call
	 * returns, so a call that throws leaves the flag false and the achievement is retried next
	 * time. This guard differs from the one in unlockAchievements, so on that path both guards
	 * must pass.
	 */
	public static void unlockFlagAchievements(){
		// 演出確認時・ステージエディット中は記録しない
		if ((SaveData.getSettingStageEdit() == 1) || (SaveData.getSettingActSelect() == 1)) {
			return;
		}
		
		try{
			long sum = 0;
			if( !unlocked[121] ){
				// ID 121 uses the sum of getForceRunCount for 1, 2 and 3; for example, counts of
				// 0, 0 and 2 sum to 2 and unlock it.
				sum = SaveData.getForceRunCount(1);
				sum += SaveData.getForceRunCount(2);
				sum += SaveData.getForceRunCount(3);
				if( (sum) >= 1 ){
					GooglePlayGameActivity.unlockAchievement(121);
					unlocked[121] = true;
				}
			}
			
			
			if( !unlocked[122] ){
				if( (SaveData.getPlayHomingCount()) >= 1 ){
					GooglePlayGameActivity.unlockAchievement(122);
					unlocked[122] = true;
				}
			}
			if( !unlocked[123] ){
				if( (SaveData.getPlayBlueDashCount()) >= 1 ){
					GooglePlayGameActivity.unlockAchievement(123);
					unlocked[123] = true;
				}
			}
			if( !unlocked[124] ){
				// Either sliding counter alone is enough for ID 124.
				if( (SaveData.getPlaySlidingCount()) >= 1 ||
						(SaveData.getPlayBlueSlidingCount()) >= 1 ){
					GooglePlayGameActivity.unlockAchievement(124);
					unlocked[124] = true;
				}
			}
			if( !unlocked[125] ){
				if( (SaveData.getPlayCounterCount()) >= 1 ){
					GooglePlayGameActivity.unlockAchievement(125);
					unlocked[125] = true;
				}
			}
						
		}catch (Exception e) {
		}
	}
	
	/**
	 * Sends stage time totals to the leaderboards: the first set covers stages 1–17, and the R2
	 * and R3 sets cover stages 1–16. Each stage is looked up at table index stage+1, so stage 17
	 * of the first set reads index 18, which is ID 48. Each submit has its own try block, so one
	 * failure does not stop the rest.
	 */
	public static void submitScores(){
		// 演出確認時・ステージエディット中は記録しない
		if ((SaveData.getSettingStageEdit() == 1) || (SaveData.getSettingActSelect() == 1)) {
			return;
		}
		
		long score = 0;
		for(int i=1; i<=17; i++){
			score = SaveData.getStageTimeTotal(i);
			// 0及び5999000の場合はRankingに送信しない
			if( score > 0 && score != 5999000 ){
				try {
					// Times are truncated down to a multiple of 10 before sending, so 123457
					// becomes 123450. Stage 1 reads firstIdTable[2], which is 0, and stage 2 reads
					// index 3, which is ID 1.
					GooglePlayGameActivity.submitScore(firstIdTable[i+1], (score/10)*10);
				}catch (Exception e) {
				}
			}
			
		}
		for(int i=1; i<=16; i++){
			score = SaveData.getStageTimeTotalR2(i);
			// 0及び5999000の場合はRankingに送信しない
			if( score > 0 && score != 5999000 ){
				try {
					GooglePlayGameActivity.submitScore(secondIdTable[i+1], (score/10)*10);
				}catch (Exception e) {
				}
			}
			
		}
		for(int i=1; i<=16; i++){
			score = SaveData.getStageTimeTotalR3(i);
			// 0及び5999000の場合はRankingに送信しない
			if( score > 0 && score != 5999000 ){
				try {
					GooglePlayGameActivity.submitScore(thirdIdTable[i+1], (score/10)*10);
				}catch (Exception e) {
				}
			}
		}
		
		// ランキングへ登録
		score = SaveData.getSurvivalEnemyKill();
		// Survival kill counts go to the fixed IDs 49 and 50 without rounding, and a count of 0 or
		// below is not sent.
		if( score > 0 ){
			try {
				GooglePlayGameActivity.submitScore(49, score);
			}catch (Exception e) {
			}
		}
		score = SaveData.getSurvivalEnemyKill2();
		if( score > 0 ){
			try {
				GooglePlayGameActivity.submitScore(50, score);
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Zeroes all three slot arrays over their full length, zeroes both totals and clears ready.
	 * The ID tables and the unlocked flags are left as they are.
	 */
	public static void resetValues(){
		int len = 0;
		len = firstSlotValues.length;
		for( int i=0; i<len; i++ ){
			firstSlotValues[i] = 0;
		}
		len = secondSlotValues.length;
		for( int i=0; i<len; i++ ){
			secondSlotValues[i] = 0;
		}
		len = thirdSlotValues.length;
		for( int i=0; i<len; i++ ){
			thirdSlotValues[i] = 0;
		}

		primaryTotal = 0;
		secondaryTotal = 0;
		ready = false;
	}

}
