/*
 * Holds the player's saved game state as static fields and moves it between memory, the Android
 * SharedPreferences store and a KeyValueCodec record. initialize must run first: it sizes the
 * per-stage arrays from RenderTable, ActionScript and StageManager, loads stored values, adds a
 * bonus for time passed since the last server time, then saves. The array setters raise one of
 * four dirty flags, and saveSettings writes only the flagged blocks before committing.
 * exportToRecord and restoreFromRecord use the same key names, so a record round-trips. The fields
 * near the end are per-run values for the stage scene and are never persisted.
 */
package jp.eltebex.bluestcrestbase.charselect;

import android.content.SharedPreferences;

import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.action.ActionScript;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.util.KeyValueCodec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * ユーザーデータ保管クラス
 *
 */
public class SaveData {

	/**
	 * These three values have plain setters and getters only; nothing here saves them to
	 * preferences, and initialize does not reset them, so they keep whatever was last set for the
	 * life of the process.
	 */
	private static int heldBonusA;
	private static int heldBonusB;
	private static int heldBonusC;

    // プリファレンスの遅延保存フラグ
    private static boolean sendFlag;		// 送信許可フラグ
    /**
     * The four dirty flags decide which optional blocks saveSettings writes. The stage-record
     * setters raise dirtyEntries; the play, clear and continue count setters, the force run counts
     * and the statistic setters raise dirtyCounters; setMessageInfo raises dirtyMessages; and the
     * recovery setters raise dirtyRecovery. initialize raises all four so that its first save
     * writes every block.
     */
    private static boolean dirtyEntries = false;     // ステージ記録のダーティフラグ
    private static boolean dirtyMessages = false;    // メッセージ情報のダーティフラグ
    private static boolean dirtyCounters = false;    // プレイカウンタのダーティフラグ
    private static boolean dirtyRecovery = false;    // 復旧データのダーティフラグ

    /**
     * Read from the "playCount" key in initialize, with 1 when the key is absent. saveSettings
     * does not write it. getPlayCount and getSessionCounter both return this value.
     */
    private static long playCount;     // プレイ回数

    // 特殊設定
    private static int sysOutSaveData;		// データセーブ時の出力モード(1:表示)
    /**
     * isTrialMode treats only the value 1 as trial mode; 0, 2 or any other number reads as false.
     */
    private static int trialMode;			// テストプレイモード
    private static int trialInherits;		// テストプレイ設定継承
    /**
     * Holds the last server time that applyElapsedTime accepted. That method stores a new value
     * only when the fetched time is larger, so this value never goes down through that path.
     */
    private static long bootGameTime;		// 前回取得したサーバー時間
    /**
     * Elapsed-time bonus built up across launches. applyElapsedTime adds whole minutes to it and
     * caps the sum at 1000. It is saved and exported with the other settings.
     */
    private static int bootBonusValue;		// 経過時間ボーナス値
    private static int stageEdit;			// 全ステージ開放
    private static int actSelect;			// 全エリア開放
    private static int enemyLvSelect;		// エネミーレベル選択
    private static int everyLevelUp;		// 全ステージレベルアップフラグ
    private static int promotion;			// プロモーション
    private static int characterChange;		// キャラクター変更
    private static int displayTouchDebug;			// シングルタッチのタッチ位置表示
    private static int displayMultiTouchDebug;		// マルチタッチのタッチ位置表示
    /**
     * Loaded in initialize from the "playFrame" key, and reloaded from that key on each call to
     * getPlayFrame, so changes made only in memory never survive a read.
     */
    private static long playFrame;          // 総プレイフレーム

    // 一時的な状態
    private static int gameTicks;
    /**
     * The fields from here down to lastStatusFlag exist only in memory; saveSettings and
     * exportToRecord write none of them. initialize resets some of them (boost, trial, clear and
     * debug flags, levels, sound, skill ticks, life bonus step, login). The rest keep their
     * previous values until a setter changes them.
     */
    private static int tickOffset;
    private static int selectedStage;
    private static int selectedRoute;
    private static boolean trialActive;
    private static boolean clearFlag;
    private static boolean pauseEnabled;
    private static boolean debugFlag;
    private static int bluestLevel;
    private static int forceBoostLevel;
    private static boolean unlockNotice;
    private static boolean loggedIn;
    private static boolean boostActive;
    private static boolean soundEnabled;
    private static int lifeBonusStep;
    /**
     * While this is true, the statistic increment methods, incrementForceRunCount and
     * addPlayExpChip return without counting. Plain setters such as setPlayExpChip still write.
     */
    private static boolean menuOpen;
    /**
     * Forced to false in initialize before anything is loaded, and never persisted, so each launch
     * starts with vibration off until setVibrationEnabled is called.
     */
    private static boolean vibrationEnabled;
    private static boolean adFlag;
    private static int skillTicks;
    private static int skillTicksB;
    private static long timeRecordStart;
    private static long lastSyncTime;
    private static long lastUpdateTime;
    private static boolean lastStatusFlag;

    // ルートと選択ステージ
    private static int playRoute;			// 選択ルート
    /**
     * The selected stage per route is persisted. Its fallback when the key is missing depends on
     * the loader: 1 in loadSettings and loadFirstRunSettings, 3 for route 1 in
     * loadDefaultSettings.
     */
    private static int playStage;			// 選択ステージ番号
    private static int playStageR2;			// ルート2の選択ステージ番号
    /**
     * Only setInitialized changes this flag; initialize itself leaves it as it is.
     */
    private static boolean initialized;     // 初期化フラグ
    private static int playStageR3;			// ルート3の選択ステージ番号
    /**
     * initialize sets this to 1 after loading; it is never saved.
     */
    private static int bonusFrame;
    /**
     * initialize resets this to 0 after loading; it is never saved.
     */
    private static int overflowCount;
    // 選択中のForce
    private static int selectForceG;		// GのForceID
    /**
     * Each loader falls back to IDs 1, 2, 3 and 4 for the G, YR, B and P slots when no stored
     * value exists.
     */
    private static int selectForceYR;		// Yと赤のForceID
    private static int selectForceB;		// 青のForceID
    private static int selectForceP;		// PのForceID

    // フォースの熟練度
    private static int forceExpGreen;		// GreenForceの熟練度
    /**
     * The force experience setters cap these at 100000 and set no lower bound.
     */
    private static int forceExpRed;			// YellowとRedForceの熟練度
    private static int forceExpBlue;		// BlueForceの熟練度

    // スキルの熟練度
    private static int skillExpN;			// Nのスキル経験値
    /**
     * The pending experience values are only added to and zeroed, and resetPendingExp clears all
     * five together. They are not saved; the separate recoveryExpTemp fields are the persisted
     * temporary values.
     */
    private static int expPendingN;        // プレイ中の蓄積経験値
    /**
     * Holds experience above the 32000 cap. The addSkillExp methods fill it, and the
     * carryOverSkillExp methods move it back into the main value.
     */
    private static int skillExpOverN;		// 上限を超えたスキル経験値
    /**
     * The skill level caps differ by form: N stops at 20, G, R and B at 50, and S at 99. The
     * setters apply them.
     */
    private static int skillLevelN;			// Nのスキルレベル
    private static int skillExpG;			// Gのスキル経験値
    private static int expPendingG;      // プレイ中の蓄積経験値
    private static int skillExpOverG;		// 上限を超えたスキル経験値
    private static int skillLevelG;			// Gのスキルレベル
    private static int skillExpR;			// Rのスキル経験値
    private static int expPendingR;         // プレイ中の蓄積経験値
    private static int skillExpOverR;		// 上限を超えたスキル経験値
    private static int skillLevelR;			// Rのスキルレベル
    private static int skillExpB;			// Bのスキル経験値
    private static int expPendingB;         // プレイ中の蓄積経験値
    private static int skillExpOverB;		// 上限を超えたスキル経験値
    private static int skillLevelB;			// Bのスキルレベル
    private static int skillExpS;			// Sのスキル経験値
    private static int expPendingS;         // プレイ中の蓄積経験値
    private static int skillExpOverS;		// 上限を超えたスキル経験値
    private static int skillLevelS;			// Sのスキルレベル

    // ステージ解放数
    private static int stageOpenCount;		// ルート1ステージの解放数
    /**
     * Open counts are stored as given, with no check against the array sizes. The loaders fall
     * back to 1, or to 16 in loadDefaultSettings and loadFirstRunSettings.
     */
    private static int stageOpenCountR2;	// ルート2ステージの解放数
    private static int stageOpenCountR3;	// ルート3ステージの解放数

    // ステージのスコア
    private static long[] stageTimeTotal;	// ベストタイムレコード
    /**
     * The route 1 arrays hold getFormatId()+1 slots and are used from index 1 up to getFormatId().
     * Slot 0 stays at the array default because no loop in this class touches it.
     */
    private static int[] stageForceG;		// 最速タイム時のGForceID
    private static int[] stageForceYR;		// 最速タイム時のY(R)ForceID
    private static int[] stageForceB;		// 最速タイム時のBForceID
    private static int[] stageForceP;		// 最速タイム時のPForceID
    private static long[] stageAct1Time;	// Actごとの最速タイム
    private static long[] stageAct2Time;	// Actごとの最速タイム
    private static long[] stageAct3Time;	// Actごとの最速タイム
    private static int[] stageLinkAct1;		// Actごとの最高リンク
    private static int[] stageLinkAct2;		// Actごとの最高リンク
    private static int[] stageLinkAct3;		// Actごとの最高リンク
    private static int[] stageKillAll;		// 最高殲滅率
    private static int[] stageEltebex;		// 最高ダモモカウント
    private static int[] stagePlayCount;	// ステージごとのプレイ回数
    private static int[] stageClearCount;	// ステージごとのクリア回数
    private static int[] stageContinueCount;// ステージごとのコンティニュー回数

    // ルート2のステージ記録
    private static long[] stageTimeTotalR2;	// ベストタイムレコード
    /**
     * The route 2 arrays are sized getWidthFormat()+1 and, like route 1, are read and written from
     * index 1 only.
     */
    private static int[] stageForceGR2;		// 最速タイム時のGForceID
    private static int[] stageForceYRR2;	// 最速タイム時のY(R)ForceID
    private static int[] stageForceBR2;		// 最速タイム時のBForceID
    private static int[] stageForcePR2;		// 最速タイム時のPForceID
    private static long[] stageAct1TimeR2;	// Actごとの最速タイム
    private static long[] stageAct2TimeR2;	// Actごとの最速タイム
    private static long[] stageAct3TimeR2;	// Actごとの最速タイム
    private static int[] stageLinkAct1R2;		// Actごとの最高リンク
    private static int[] stageLinkAct2R2;		// Actごとの最高リンク
    private static int[] stageLinkAct3R2;		// Actごとの最高リンク
    private static int[] stageKillAllR2;		// 最高殲滅率
    private static int[] stageEltebexR2;		// 最高ダモモカウント
    private static int[] stagePlayCountR2;	// ステージごとのプレイ回数
    private static int[] stageClearCountR2;	// ステージごとのクリア回数
    private static int[] stageContinueCountR2;// ステージごとのコンティニュー回数

    // ルート3のステージ記録
    private static long[] stageTimeTotalR3;	// ベストタイムレコード
    /**
     * The route 3 arrays are sized getHeightFormat()+1 and are indexed from 1 to
     * getHeightFormat().
     */
    private static int[] stageForceGR3;		// 最速タイム時のGForceID
    private static int[] stageForceYRR3;	// 最速タイム時のY(R)ForceID
    private static int[] stageForceBR3;		// 最速タイム時のBForceID
    private static int[] stageForcePR3;		// 最速タイム時のPForceID
    private static long[] stageAct1TimeR3;	// Actごとの最速タイム
    private static long[] stageAct2TimeR3;	// Actごとの最速タイム
    private static long[] stageAct3TimeR3;	// Actごとの最速タイム
    private static int[] stageLinkAct1R3;	// Actごとの最高リンク
    private static int[] stageLinkAct2R3;	// Actごとの最高リンク
    private static int[] stageLinkAct3R3;	// Actごとの最高リンク
    private static int[] stageKillAllR3;	// 最高殲滅率
    private static int[] stageEltebexR3;		// 最高ダモモカウント
    private static int[] stagePlayCountR3;	// ステージごとのプレイ回数
    private static int[] stageClearCountR3;	// ステージごとのクリア回数
    private static int[] stageContinueCountR3;// ステージごとのコンティニュー回数

    // Force運用回数
    private static int[] forceRunCount;

    // 統計情報
    private static int playCounterCount;		// カウンターチェイン
    /**
     * The statistic counters are read straight into their fields by the loaders. They are saved
     * inside the dirtyCounters block, and the increment methods add to them only while no menu is
     * open.
     */
    private static int playJumpCount;			// ジャンプの発動回数
    private static int playHomingCount;			// ホーミングの発動回数
    private static int playSlidingCount;		// スライディングの発動回数
    private static int playDashCount;			// ダッシュの発動回数
    private static int playBlueSlidingCount;	// ブルースライディング発動回数
    private static int playBlueDashCount;		// ブルーダッシュ発動回数
    private static int playLifeEnergy;			// ライフエナジーを集めた数
    private static int playForceEnergy;			// フォースエナジーを集めた数
    private static int playExpChip;				// 熟練度チップを集めた数
    private static int playEnemyKill;			// エネミーを倒した数
    private static int playerKill;				// プレイヤーが倒された数
    private static int characterSelect;			// 使用キャラ
    private static int survivalEnemyKill;		// エネミー撃墜数
    private static int survivalEnemyKill2;		// 総撃墜数
    private static int blueRank;				// ランク
    /**
     * Unlike the stage arrays, this array has exactly StageManager.stageCount slots and is indexed
     * from 0. Changes to it are tracked by their own dirty flag.
     */
    private static int[] messageInfo;		// ストーリーメッセージの表示フラグ
    /**
     * serverStatus has no dirty flag. saveSettings writes it on every call, as it does
     * messageXmas.
     */
    private static int serverStatus;        // サーバーとの通信状況
    private static boolean serverFlag;

    // 復旧データ
    private static int recoveryFlag;
    /**
     * The recovery values are written by saveSettings only when dirtyRecovery is set. The setters
     * in this class raise that flag, while the loaders assign the fields directly.
     */
    private static int recoveryRouteNo;
    private static int recoveryStageNo;
    private static int recoveryActNo;
    private static int recoveryPlayerHP;
    private static int recoveryPlayerForce;
    private static int recoverySuperForce;
    private static long recoveryPlayTime01;	// Roll01のタイム
    private static long recoveryPlayTime02;	// Roll02のタイム
    private static long recoveryPlayTime03;	// Roll03のタイム
    private static int recoveryBestLink01;	// Roll01の最高リンク
    private static int recoveryBestLink02;	// Roll02の最高リンク
    private static int recoveryBestLink03;	// Roll03の最高リンク
    private static int recoveryKillMiss;		// 不殺カウント
    private static int recoveryEltebexCount;	// ダモモカウント
    private static int recoveryExpTempN;	// Nの仮熟練度
    private static int recoveryExpTempG;	// Gの仮熟練度
    private static int recoveryExpTempR;	// Rの仮熟練度
    private static int recoveryExpTempB;	// Bの仮熟練度
    private static int recoveryExpTempS;	// Sの仮熟練度
    private static int recoveryTimeAttackValid;	// 有効フラグ
    private static int recoveryStartAct;		// 開始ACT
    private static int recoveryEndAct;		// 終了ACT

    /**
     * Saved on every saveSettings call, with no dirty flag, and exported with the record.
     */
    private static int messageXmas;         // クリスマス専用メッセージの表示フラグ

	public static int getPlayStage() {
		return playStage;
	}

	public static void setGameTicks(int newGameTicks) {
		gameTicks = newGameTicks;
	}

	/**
	 * The stage-record setters index straight into arrays that initialize creates. A call before
	 * initialize throws NullPointerException, and an index past getHeightFormat() throws
	 * ArrayIndexOutOfBoundsException. Each call raises dirtyEntries so the next save rewrites the
	 * route 3 best-time block.
	 */
	public static void setStageForceBR3(int place, int bonusValue) {
		SaveData.stageForceBR3[place] = bonusValue;
		dirtyEntries = true;
	}

	public static int getPlayStageR2() {
		return playStageR2;
	}

	public static void setTickOffset(int newTickOffset) {
		tickOffset = newTickOffset;
	}

	public static void setStageForcePR3(int place, int bonusValue) {
		SaveData.stageForcePR3[place] = bonusValue;
		dirtyEntries = true;
	}

	public static int getPlayStageR3() {
		return playStageR3;
	}

	public static void setHeldBonusA(int bonusValue) {
		SaveData.heldBonusA = bonusValue;
	}

	public static void setStageLinkAct1R3(int i, int saveValue) {
		SaveData.stageLinkAct1R3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getBonusFrame() {
		return bonusFrame;
	}

	public static void setHeldBonusB(int bonusValue) {
		SaveData.heldBonusB = bonusValue;
	}

	public static void setStageLinkAct2R3(int i, int saveValue) {
		SaveData.stageLinkAct2R3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSelectedStage() {
		return selectedStage;
	}

	/**
	 * フォースGの経験値を設定
	 * @param newForceExpGreen 設定値
	 */
	public static void setForceExpGreen(int newForceExpGreen) {
		// The value is stored first and then clamped, so 120000 becomes 100000. Negative input is
		// kept as given.
		SaveData.forceExpGreen = newForceExpGreen;
		if (forceExpGreen > 100000) {
			forceExpGreen = 100000;
		}
	}

	public static void setStageLinkAct3R3(int i, int saveValue) {
		SaveData.stageLinkAct3R3[i] = saveValue;
		dirtyEntries = true;
	}

	/**
	 * 選択ルートを取得
	 * @return ルート番号
	 */
	public static int getSelectedRoute() {
		return selectedRoute;
	}

	/**
	 * フォースYの経験値を設定
	 * @param newForceExpRed 設定値
	 */
	public static void setForceExpRed(int newForceExpRed) {
		SaveData.forceExpRed = newForceExpRed;
		if (forceExpRed > 100000) {
			forceExpRed = 100000;
		}
	}

	public static void setStageKillAllR3(int i, int saveValue) {
		SaveData.stageKillAllR3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getOverflowCount() {
		return overflowCount;
	}

	/**
	 * フォースBの経験値を設定
	 * @param newForceExpBlue 設定値
	 */
	public static void setForceExpBlue(int newForceExpBlue) {
		SaveData.forceExpBlue = newForceExpBlue;
		if (forceExpBlue > 100000) {
			forceExpBlue = 100000;
		}
	}

	public static void setStageEltebexR3(int i, int saveValue) {
		SaveData.stageEltebexR3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getHeldBonusC() {
		return heldBonusC;
	}

	/**
	 * ニュートラルフォームの経験値を設定
	 * @param newSkillExpN 設定値
	 */
	public static void setSkillExpN(int newSkillExpN) {
		// This setter clamps only the main value, for example 40000 becomes 32000. It does not
		// move the surplus into skillExpOverN the way addSkillExpN does.
		SaveData.skillExpN = newSkillExpN;
		if (skillExpN > 32000) {
			skillExpN = 32000;
		}
	}

	/**
	 * Play, clear and continue counts raise dirtyCounters, not dirtyEntries, because saveSettings
	 * writes them in the counter block together with the statistics.
	 */
	public static void setStagePlayCountR3(int i, int saveValue) {
		SaveData.stagePlayCountR3[i] = saveValue;
		dirtyCounters = true;
	}

	/**
	 * ニュートラル超えた経験値を設定
	 * @param newSkillExpOverN 設定値
	 */
	public static void setSkillExpOverN(int newSkillExpOverN) {
		// No clamp or check is applied; carryOverSkillExpN later takes at most 32000 of this per
		// call.
		SaveData.skillExpOverN = newSkillExpOverN;
	}

	public static void setStageClearCountR3(int i, int saveValue) {
		SaveData.stageClearCountR3[i] = saveValue;
		dirtyCounters = true;
	}

	public static boolean isTrialActive() {
		return trialActive;
	}

	public static void setTrialActive(boolean newTrialActive) {
		SaveData.trialActive = newTrialActive;
	}

	/**
	 * 仮配信値を設定
	 * @param newExpPendingN 設定値
	 */
	public static void setExpPendingN(int newExpPendingN) {
		// Overwrites the pending value; addExpPendingN accumulates instead.
		SaveData.expPendingN = newExpPendingN;
	}

	public static void setStageContinueCountR3(int i, int saveValue) {
		SaveData.stageContinueCountR3[i] = saveValue;
		dirtyCounters = true;
	}

	public static boolean isClearFlag() {
		return clearFlag;
	}

	public static void setClearFlag(boolean newClearFlag) {
		SaveData.clearFlag = newClearFlag;
	}

	/**
	 * 仮配信値を加算
	 * @param newExpPendingN 加算値
	 */
	public static void addExpPendingN(int newExpPendingN) {
		// Adds with no cap, and a negative argument lowers the total. resetPendingExp clears it
		// together with the other four forms.
		SaveData.expPendingN += newExpPendingN;
	}

	/**
	 * ForceRunCount値を設定します
	 * @param i 配列要素No
	 * @param saveValue 設定値
	 */
	public static void setForceRunCount(int i, int saveValue) {
		// The index runs from 0 to ActionScript.stageCount inclusive, which is why the array was
		// given one extra slot. This setter is not held back by an open menu, unlike
		// incrementForceRunCount.
		SaveData.forceRunCount[i] = saveValue;
		dirtyCounters = true;
	}

	public static boolean isPauseEnabled() {
		return pauseEnabled;
	}

	public static void setPauseEnabled(boolean newPauseEnabled) {
		SaveData.pauseEnabled = newPauseEnabled;
	}

	public static void addSkillExpN(int newSkillExpN) {
		// Experience is added only while below 32000, and any amount past the cap goes to the
		// overflow field. For example 31000 plus 1500 is 32500, which gives an overflow of 500 and
		// a value of 32000. A sum that stays at or under 32000 sets the overflow to 0. Once the
		// value sits at 32000, all further experience adds to skillExpOverN.
		if (skillExpN < 32000){
			skillExpN += newSkillExpN;
			// 32000を超えたら32000にして余ったら次のスキル値として保管
			if (skillExpN > 32000) {
				skillExpOverN = skillExpN - 32000;
				skillExpN = 32000;
			} else {
				skillExpOverN = 0;
			}
		} else {
			skillExpOverN += newSkillExpN;
		}
	}

	public static void setMessageInfo(int stageNum, int messageInfo) {
		// Raises dirtyMessages so the next saveSettings rewrites every message flag from index 0
		// to StageManager.stageCount-1.
		SaveData.messageInfo[stageNum] = messageInfo;
		dirtyMessages = true;
	}

	public static boolean isDebugFlag() {
		return debugFlag;
	}

	public static int getBluestLevel() {
		return bluestLevel;
	}

	public static void setSkillLevelN(int newSkillLevelN) {
		// Stores the level and then caps it at 20, so 25 becomes 20. There is no lower bound.
		SaveData.skillLevelN = newSkillLevelN;
		if (skillLevelN > 20) {
			skillLevelN = 20;
		}
	}

	public static int getForceBoostLevel() {
		return forceBoostLevel;
	}

	/**
	 * Gフォームの経験値を設定
	 * @param newSkillExpG 設定値
	 */
	public static void setSkillExpG(int newSkillExpG) {
		SaveData.skillExpG = newSkillExpG;
		if (skillExpG > 32000) {
			skillExpG = 32000;
		}
	}

	public static void setSkillExpOverG(int newSkillExpOverG) {
		SaveData.skillExpOverG = newSkillExpOverG;
	}

	public static boolean isUnlockNotice() {
		return unlockNotice;
	}

	public static void setUnlockNotice(boolean newUnlockNotice) {
		SaveData.unlockNotice = newUnlockNotice;
	}

	/**
	 * 仮配信値を設定
	 * @param newExpPendingG 設定値
	 */
	public static void setExpPendingG(int newExpPendingG) {
		SaveData.expPendingG = newExpPendingG;
	}

	/**
	 * ログイン状態を取得
	 * @return ログイン状態
	 */
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedIn(boolean newLoggedIn) {
		SaveData.loggedIn = newLoggedIn;
	}

	/**
	 * 仮配信値を加算
	 * @param newExpPendingG 加算値
	 */
	public static void addExpPendingG(int newExpPendingG) {
		SaveData.expPendingG += newExpPendingG;
	}

	/**
	 * 送信許可フラグを取得
	 * @return 送信許可フラグ
	 */
	public static boolean isSendFlag() {
		return sendFlag;
	}

	public static void setSendFlag(boolean newSendFlag) {
		SaveData.sendFlag = newSendFlag;
	}

	public static void addSkillExpG(int newSkillExpG) {
		if (skillExpG < 32000){
			// Same split as addSkillExpN: with 30000 stored and 5000 added, the sum is 35000, so
			// skillExpG becomes 32000 and skillExpOverG becomes 3000.
			skillExpG += newSkillExpG;
			// 32000を超えたら32000にして余ったら次のスキル値として保管
			if (skillExpG > 32000) {
				skillExpOverG = skillExpG - 32000;
				skillExpG = 32000;
			} else {
				skillExpOverG = 0;
			}
		} else {
			skillExpOverG += newSkillExpG;
		}
	}

	public static boolean isBoostActive() {
		return boostActive;
	}

	public static void setBoostActive(boolean newBoostActive) {
		SaveData.boostActive = newBoostActive;
	}

	public static void setSkillLevelG(int newSkillLevelG) {
		SaveData.skillLevelG = newSkillLevelG;
		// G, R and B share a level cap of 50; 60 is saved as 50.
		if (skillLevelG > 50) {
			skillLevelG = 50;
		}
	}

	public static boolean isSoundEnabled() {
		return soundEnabled;
	}

	public static int getLifeBonusStep() {
		return lifeBonusStep;
	}

	public static boolean isMenuOpen() {
		return menuOpen;
	}

	/**
	 * 仮配信値を設定
	 * @param newExpPendingR 設定値
	 */
	public static void setExpPendingR(int newExpPendingR) {
		SaveData.expPendingR = newExpPendingR;
	}

	public static boolean isVibrationEnabled() {
		return vibrationEnabled;
	}

	/**
	 * 仮配信値を加算
	 * @param newExpPendingR 加算値
	 */
	public static void addExpPendingR(int newExpPendingR) {
		SaveData.expPendingR += newExpPendingR;
	}

	/**
	 * 広告掲載状態を取得
	 * @return 広告掲載状態
	 */
	public static boolean isAdFlag() {
		return adFlag;
	}

	public static int getSkillTicks() {
		return skillTicks;
	}

	public static void addSkillExpR(int newSkillExpR) {
		if (skillExpR < 32000){
			// Same cap-and-overflow rule as the other forms: from 32000, adding 700 leaves
			// skillExpR at 32000 and raises skillExpOverR by 700.
			skillExpR += newSkillExpR;
			// 32000を超えたら32000にして余ったら次のスキル値として保管
			if (skillExpR > 32000) {
				skillExpOverR = skillExpR - 32000;
				skillExpR = 32000;
			} else {
				skillExpOverR = 0;
			}
		} else {
			skillExpOverR += newSkillExpR;
		}
	}

	public static int getSkillTicksB() {
		return skillTicksB;
	}

	public static void setSkillLevelR(int newSkillLevelR) {
		SaveData.skillLevelR = newSkillLevelR;
		if (skillLevelR > 50) {
			skillLevelR = 50;
		}
	}

	/**
	 * Rフォームの経験値を設定
	 * @param newSkillExpR 設定値
	 */
	public static void setSkillExpR(int newSkillExpR) {
		SaveData.skillExpR = newSkillExpR;
		if (skillExpR > 32000) {
			skillExpR = 32000;
		}
	}

	public static void setSkillExpOverR(int newSkillExpOverR) {
		SaveData.skillExpOverR = newSkillExpOverR;
	}

	public static long getTimeRecordStart() {
		return timeRecordStart;
	}

	/**
	 * ユーザーデータを初期化してロード
	 */
	public static void initialize() {
		// 総プレイ回数をロード
		playCount = ActivityLifecycle.sharedPrefs.getLong("playCount", 1);
		// 総プレイフレームをロード
		playFrame = ActivityLifecycle.sharedPrefs.getLong("playFrame", 0);

		// ステージ記録の配列を初期化
		stageTimeTotal = new long[RenderTable.getFormatId() + 1];
		// All stage arrays are allocated here, before loadSettings, because the setters it calls
		// write straight into them. The sizes come from RenderTable at this moment, so a later
		// change in those counts needs initialize to run again.
		stageForceG = new int[RenderTable.getFormatId() + 1];
		stageForceYR = new int[RenderTable.getFormatId() + 1];
		stageForceB = new int[RenderTable.getFormatId() + 1];
		stageForceP = new int[RenderTable.getFormatId() + 1];
		stageAct1Time = new long[RenderTable.getFormatId() + 1];
		stageAct2Time = new long[RenderTable.getFormatId() + 1];
		stageAct3Time = new long[RenderTable.getFormatId() + 1];
		stageLinkAct1 = new int[RenderTable.getFormatId() + 1];
		stageLinkAct2 = new int[RenderTable.getFormatId() + 1];
		stageLinkAct3 = new int[RenderTable.getFormatId() + 1];
		stagePlayCount = new int[RenderTable.getFormatId() + 1];
		stageClearCount = new int[RenderTable.getFormatId() + 1];
		stageContinueCount = new int[RenderTable.getFormatId() + 1];
		stageKillAll = new int[RenderTable.getFormatId() + 1];
		stageEltebex = new int[RenderTable.getFormatId() + 1];
		// Route 2 uses getWidthFormat() as its stage count, one larger for the unused slot 0.
		stageTimeTotalR2 = new long[RenderTable.getWidthFormat() + 1];
		stageForceGR2 = new int[RenderTable.getWidthFormat() + 1];
		stageForceYRR2 = new int[RenderTable.getWidthFormat() + 1];
		stageForceBR2 = new int[RenderTable.getWidthFormat() + 1];
		stageForcePR2 = new int[RenderTable.getWidthFormat() + 1];
		stageAct1TimeR2 = new long[RenderTable.getWidthFormat() + 1];
		stageAct2TimeR2 = new long[RenderTable.getWidthFormat() + 1];
		stageAct3TimeR2 = new long[RenderTable.getWidthFormat() + 1];
		stageLinkAct1R2 = new int[RenderTable.getWidthFormat() + 1];
		stageLinkAct2R2 = new int[RenderTable.getWidthFormat() + 1];
		stageLinkAct3R2 = new int[RenderTable.getWidthFormat() + 1];
		stagePlayCountR2 = new int[RenderTable.getWidthFormat() + 1];
		stageClearCountR2 = new int[RenderTable.getWidthFormat() + 1];
		stageContinueCountR2 = new int[RenderTable.getWidthFormat() + 1];
		stageKillAllR2 = new int[RenderTable.getWidthFormat() + 1];
		stageEltebexR2 = new int[RenderTable.getWidthFormat() + 1];
		// Route 3 uses getHeightFormat() as its stage count, with the same extra slot 0.
		stageTimeTotalR3 = new long[RenderTable.getHeightFormat() + 1];
		stageForceGR3 = new int[RenderTable.getHeightFormat() + 1];
		stageForceYRR3 = new int[RenderTable.getHeightFormat() + 1];
		stageForceBR3 = new int[RenderTable.getHeightFormat() + 1];
		stageForcePR3 = new int[RenderTable.getHeightFormat() + 1];
		stageAct1TimeR3 = new long[RenderTable.getHeightFormat() + 1];
		stageAct2TimeR3 = new long[RenderTable.getHeightFormat() + 1];
		stageAct3TimeR3 = new long[RenderTable.getHeightFormat() + 1];
		stageLinkAct1R3 = new int[RenderTable.getHeightFormat() + 1];
		stageLinkAct2R3 = new int[RenderTable.getHeightFormat() + 1];
		stageLinkAct3R3 = new int[RenderTable.getHeightFormat() + 1];
		stagePlayCountR3 = new int[RenderTable.getHeightFormat() + 1];
		stageClearCountR3 = new int[RenderTable.getHeightFormat() + 1];
		stageContinueCountR3 = new int[RenderTable.getHeightFormat() + 1];
		stageKillAllR3 = new int[RenderTable.getHeightFormat() + 1];
		stageEltebexR3 = new int[RenderTable.getHeightFormat() + 1];

		// The extra slot is needed because the loops over this array include
		// ActionScript.stageCount itself.
		forceRunCount = new int[ActionScript.stageCount + 1];

		// ステージメッセージ表示フラグ
	 	messageInfo = new int[StageManager.stageCount];

		// ダーティフラグの初期化
		dirtyEntries = true;   // ステージ記録のダーティフラグ
		// Raising every flag makes the saveSettings call below write all the optional blocks, so
		// values that came from loader fallbacks are stored even when no setter was called
		// afterward.
		dirtyMessages = true;    // メッセージ情報のダーティフラグ
		dirtyCounters = true;    // プレイカウンタのダーティフラグ
		dirtyRecovery = true;    // 復旧データのダーティフラグ

		// Vibration is turned off before preferences are read; no loader reads it back, so it
		// stays false until setVibrationEnabled is called.
		vibrationEnabled = false;  // 振動許可デフォルトはfalse

		// プリファレンス値をセット
		loadSettings();

		// 経過時間分のボーナスを加算する
		applyElapsedTime();
		// 結果を保存する
		saveSettings();

		// The steps above run in a fixed order. loadSettings restores bootGameTime and the bonus,
		// applyElapsedTime compares them with the server time, and saveSettings stores the result.
		// The runtime-only flags reset from here on are never saved.
		setBonusFrame(1);
		setBoostActive(false);
		setTrialActive(false);
		setClearFlag(false);
		setDebugFlag(false);
		setBluestLevel(0);
		setForceBoostLevel(0);
		setSoundEnabled(false);
		setOverflowCount(0);
		setSkillTicks(0);
		setSkillTicksB(0);
		setLifeBonusStep(0);

		// ログイン状態を設定
		setLoggedIn(false);
		// 送信許可フラグを設定
		setSendFlag(false);
		// The login, send and server flags start false on every launch, whatever their state was
		// before.
		setServerFlag(false);

        // Prints only when the stored sysOutSaveData setting is 1; loadFirstRunSettings falls back
        // to that value when the key is missing.
        printDebugState();
	}

	public static void setSysOutSaveData(int sysOutSaveData) {
		SaveData.sysOutSaveData = sysOutSaveData;
	}

	/**
	 * Raises dirtyEntries, so the whole route 1 best-time block, not just this slot, is rewritten
	 * on the next save.
	 */
	public static void setStageForceG(int i, int saveValue) {
		SaveData.stageForceG[i] = saveValue;
		dirtyEntries = true;
	}

	/**
	 * ForceのIDを設定します
	 */
	public static void setSelectForces(int g, int yr, int b, int p) {
		// Stores all four slots at once and raises no dirty flag; saveSettings writes these values
		// every time anyway.
		selectForceG = g;
		selectForceYR = yr;
		selectForceB = b;
		selectForceP = p;
	}

	public static void setStageTimeTotal(int i, long saveValue) {
		// Best-time totals fall back to 5999000 in every loader when no value is stored.
		SaveData.stageTimeTotal[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setBootGameTime(long bootGameTime) {
		SaveData.bootGameTime = bootGameTime;
	}

    /**
     * ユーザー情報をKEYVALUESデータから読み出しセットします
     * @param keyValues
     */
	public static void restoreFromRecord(KeyValueCodec keyValues) {
        // A null record leaves all state unchanged and skips the save. A non-null record needs
        // initialize to have run first, since the array setters below index into the arrays it
        // creates.
        if (keyValues != null) {
            // Key names and fallbacks match loadSettings, so missing keys in the record give the
            // same values as a fresh preference load.
            setSysOutSaveData(keyValues.getInt("BluestSettingSysOutSaveData", 0));
            setTrialInherits(keyValues.getInt("BluestSettingTrialInherits", 0));
            setTrialMode(keyValues.getInt("BluestSettingTrialMode", 0));
            setStageEdit(keyValues.getInt("BluestSettingStageEdit", 0));
            setActSelect(keyValues.getInt("BluestSettingActSelect", 0));
            setEnemyLvSelect(keyValues.getInt("BluestSettingEnemyLvSelect", 0));
            setEveryLevelUp(keyValues.getInt("BluestSettingEveryLevelUp", 0));
            setPromotion(keyValues.getInt("BluestSettingPromotion", 0));
            setCharacterChange(keyValues.getInt("BluestSettingCharacterChange", 0));
            setDisplayTouchDebug(keyValues.getInt("BluestSettingDisplayTouchDebug", 0));
            setDisplayMultiTouchDebug(keyValues.getInt("BluestSettingDisplayMultiTouchDebug", 0));
            setBootGameTime(keyValues.getLong("BluestBootGameTime", 0L));
            setBootBonusValue(keyValues.getInt("BluestBootBonusValue", 0));
            // Each open count falls back to 1 when the record lacks the key.
            setStageOpenCount(keyValues.getInt("BluestStageOpenCount", 1));
            setPlayStage(keyValues.getInt("BluestPlayStage", 1));
            setPlayRoute(keyValues.getInt("BluestPlayRoute", 0));
            setPlayStageR2(keyValues.getInt("BluestPlayStageR2", 1));
            setStageOpenCountR2(keyValues.getInt("BluestStageOpenCountR2", 1));
            setPlayStageR3(keyValues.getInt("BluestPlayStageR3", 1));
            setStageOpenCountR3(keyValues.getInt("BluestStageOpenCountR3", 1));
            setSelectForces(keyValues.getInt("BluestSelectForceG", 1), keyValues.getInt("BluestSelectForceYR", 2),
                    keyValues.getInt("BluestSelectForceB", 3), keyValues.getInt("BluestSelectForceP", 4));
            // The fallback of 10001 is under the 100000 cap, so only stored values above the cap
            // are clamped.
            setForceExpGreen(keyValues.getInt("BluestForceExpGreen", 10001));
            setForceExpRed(keyValues.getInt("BluestForceExpRed", 10001));
            setForceExpBlue(keyValues.getInt("BluestForceExpBlue", 10001));
            setSkillLevelN(keyValues.getInt("BluestSkillForceLevelN", 1));
            setSkillExpN(keyValues.getInt("BluestSkillForceExpN", 0));
            setSkillLevelG(keyValues.getInt("BluestSkillForceLevelG", 1));
            setSkillExpG(keyValues.getInt("BluestSkillForceExpG", 0));
            setSkillLevelR(keyValues.getInt("BluestSkillForceLevelR", 1));
            setSkillExpR(keyValues.getInt("BluestSkillForceExpR", 0));
            setSkillLevelB(keyValues.getInt("BluestSkillForceLevelB", 1));
            setSkillExpB(keyValues.getInt("BluestSkillForceExpB", 0));
            setSkillLevelS(keyValues.getInt("BluestSkillForceLevelS", 1));
            setSkillExpS(keyValues.getInt("BluestSkillForceExpS", 0));
            setSkillExpOverN(keyValues.getInt("BluestSkillForceExpOverN", 0));
            setSkillExpOverG(keyValues.getInt("BluestSkillForceExpOverG", 0));
            setSkillExpOverR(keyValues.getInt("BluestSkillForceExpOverR", 0));
            setSkillExpOverB(keyValues.getInt("BluestSkillForceExpOverB", 0));
            setSkillExpOverS(keyValues.getInt("BluestSkillForceExpOverS", 0));
            // The stage loops start at 1 and include the upper bound, matching the array sizes set
            // in initialize.
            for(int i = 1; i <= RenderTable.getFormatId(); i++) {
                setStageTimeTotal(i, keyValues.getLong("BluestBestTimeRecordTotal_" + i, 5999000L));
                setStageForceG(i, keyValues.getInt("BluestBestTimeRecordForceG_" + i, 1));
                setStageForceYR(i, keyValues.getInt("BluestBestTimeRecordForceYR_" + i, 2));
                setStageForceB(i, keyValues.getInt("BluestBestTimeRecordForceB_" + i, 3));
                setStageForceP(i, keyValues.getInt("BluestBestTimeRecordForceP_" + i, 4));
                setStageAct1Time(i, keyValues.getLong("BluestBestTimeRecordAct1_" + i, 5999000L));
                setStageAct2Time(i, keyValues.getLong("BluestBestTimeRecordAct2_" + i, 5999000L));
                setStageAct3Time(i, keyValues.getLong("BluestBestTimeRecordAct3_" + i, 5999000L));
                setStageLinkAct1(i, keyValues.getInt("BluestBestLinkRecordAct1_" + i, 0));
                setStageLinkAct2(i, keyValues.getInt("BluestBestLinkRecordAct2_" + i, 0));
                setStageLinkAct3(i, keyValues.getInt("BluestBestLinkRecordAct3_" + i, 0));
                setStageKillAll(i, keyValues.getInt("BluestKillAllRecord_" + i, 0));
                setStageEltebex(i, keyValues.getInt("BluestEltebexRecord_" + i, 0));
                setStagePlayCount(i, keyValues.getInt("BluestStagePlayCount_" + i, 0));
                setStageClearCount(i, keyValues.getInt("BluestStageClearCount_" + i, 0));
                setStageContinueCount(i, keyValues.getInt("BluestStageContinueCount_" + i, 0));
            }
            for(int i = 1; i <= RenderTable.getWidthFormat(); i++) {
                setStageTimeTotalR2(i, keyValues.getLong("BluestBestTimeRecordTotalR2_" + i, 5999000L));
                setStageForceGR2(i, keyValues.getInt("BluestBestTimeRecordForceGR2_" + i, 1));
                setStageForceYRR2(i, keyValues.getInt("BluestBestTimeRecordForceYRR2_" + i, 2));
                setStageForceBR2(i, keyValues.getInt("BluestBestTimeRecordForceBR2_" + i, 3));
                setStageForcePR2(i, keyValues.getInt("BluestBestTimeRecordForcePR2_" + i, 4));
                setStageAct1TimeR2(i, keyValues.getLong("BluestBestTimeRecordAct1R2_" + i, 5999000L));
                setStageAct2TimeR2(i, keyValues.getLong("BluestBestTimeRecordAct2R2_" + i, 5999000L));
                setStageAct3TimeR2(i, keyValues.getLong("BluestBestTimeRecordAct3R2_" + i, 5999000L));
                setStageLinkAct1R2(i, keyValues.getInt("BluestBestLinkRecordAct1R2_" + i, 0));
                setStageLinkAct2R2(i, keyValues.getInt("BluestBestLinkRecordAct2R2_" + i, 0));
                setStageLinkAct3R2(i, keyValues.getInt("BluestBestLinkRecordAct3R2_" + i, 0));
                setStageKillAllR2(i, keyValues.getInt("BluestKillAllRecordR2_" + i, 0));
                setStageEltebexR2(i, keyValues.getInt("BluestEltebexRecordR2_" + i, 0));
                setStagePlayCountR2(i, keyValues.getInt("BluestStagePlayCountR2_" + i, 0));
                setStageClearCountR2(i, keyValues.getInt("BluestStageClearCountR2_" + i, 0));
                setStageContinueCountR2(i, keyValues.getInt("BluestStageContinueCountR2_" + i, 0));
            }
            for(int i = 1; i <= RenderTable.getHeightFormat(); i++) {
                setStageTimeTotalR3(i, keyValues.getLong("BluestBestTimeRecordTotalR3_" + i, 5999000L));
                setStageForceGR3(i, keyValues.getInt("BluestBestTimeRecordForceGR3_" + i, 1));
                setStageForceYRR3(i, keyValues.getInt("BluestBestTimeRecordForceYRR3_" + i, 2));
                setStageForceBR3(i, keyValues.getInt("BluestBestTimeRecordForceBR3_" + i, 3));
                setStageForcePR3(i, keyValues.getInt("BluestBestTimeRecordForcePR3_" + i, 4));
                setStageAct1TimeR3(i, keyValues.getLong("BluestBestTimeRecordAct1R3_" + i, 5999000L));
                setStageAct2TimeR3(i, keyValues.getLong("BluestBestTimeRecordAct2R3_" + i, 5999000L));
                setStageAct3TimeR3(i, keyValues.getLong("BluestBestTimeRecordAct3R3_" + i, 5999000L));
                setStageLinkAct1R3(i, keyValues.getInt("BluestBestLinkRecordAct1R3_" + i, 0));
                setStageLinkAct2R3(i, keyValues.getInt("BluestBestLinkRecordAct2R3_" + i, 0));
                setStageLinkAct3R3(i, keyValues.getInt("BluestBestLinkRecordAct3R3_" + i, 0));
                setStageKillAllR3(i, keyValues.getInt("BluestKillAllRecordR3_" + i, 0));
                setStageEltebexR3(i, keyValues.getInt("BluestEltebexRecordR3_" + i, 0));
                setStagePlayCountR3(i, keyValues.getInt("BluestStagePlayCountR3_" + i, 0));
                setStageClearCountR3(i, keyValues.getInt("BluestStageClearCountR3_" + i, 0));
                setStageContinueCountR3(i, keyValues.getInt("BluestStageContinueCountR3_" + i, 0));
            }
            // Message flags start at index 0 and stop before StageManager.stageCount.
            for(int i = 0; i < StageManager.stageCount; i++) {
                setMessageInfo(i, keyValues.getInt("BluestMessageInfo" + i, 0));
            }
            // Force run counts cover 0 through ActionScript.stageCount inclusive.
            for(int i = 0; i <= ActionScript.stageCount; i++) {
                setForceRunCount(i, keyValues.getInt("BluestForceRunCount_" + i, 0));
            }
            // The statistics are assigned directly without raising a flag. The count setters above
            // have already raised dirtyCounters, so the saveSettings call at the end still writes
            // them.
            playCounterCount = keyValues.getInt("BluestPlayCounterCount_", 0);
            playJumpCount = keyValues.getInt("BluestPlayJumpCount_", 0);
            playHomingCount = keyValues.getInt("BluestPlayHomingCount_", 0);
            playSlidingCount = keyValues.getInt("BluestPlaySlidingCount_", 0);
            playDashCount = keyValues.getInt("BluestPlayDashCount_", 0);
            playBlueSlidingCount = keyValues.getInt("BluestPlayBlueSlidingCount_", 0);
            playBlueDashCount = keyValues.getInt("BluestPlayBlueDashCount", 0);
            playLifeEnergy = keyValues.getInt("BluestPlayLifeEnergy", 0);
            playForceEnergy = keyValues.getInt("BluestPlayForceEnergy", 0);
            playExpChip = keyValues.getInt("BluestPlayExpChip", 0);
            playEnemyKill = keyValues.getInt("BluestPlayEnemyKill", 0);
            playerKill = keyValues.getInt("BluestPlayerKill", 0);
            blueRank = keyValues.getInt("BluestBluestRank", 0);
            characterSelect = keyValues.getInt("BluestCharacterSelect", 0);
            survivalEnemyKill = keyValues.getInt("BluestSurvivalEnemyKill", 0);
            survivalEnemyKill2 = keyValues.getInt("BluestSurvivalEnemyKill2", 0);
            // Recovery fields are assigned without their setters, so this method does not itself
            // raise dirtyRecovery; whether the final save writes them depends on the flag's
            // current value.
            recoveryFlag = keyValues.getInt("BluestRecoveryFlag", 0);
            recoveryRouteNo = keyValues.getInt("BluestRecoveryRouteNo", 0);
            recoveryStageNo = keyValues.getInt("BluestRecoveryStageNo", 0);
            recoveryActNo = keyValues.getInt("BluestRecoveryActNo", 0);
            recoveryPlayTime01 = keyValues.getLong("BluestRecoveryPlayTime01", 0L);
            recoveryPlayTime02 = keyValues.getLong("BluestRecoveryPlayTime02", 0L);
            recoveryPlayTime03 = keyValues.getLong("BluestRecoveryPlayTime03", 0L);
            recoveryBestLink01 = keyValues.getInt("BluestRecoveryBestLink01", 0);
            recoveryBestLink02 = keyValues.getInt("BluestRecoveryBestLink02", 0);
            recoveryBestLink03 = keyValues.getInt("BluestRecoveryBestLink03", 0);
            recoveryKillMiss = keyValues.getInt("BluestRecoveryKillMiss", 0);
            recoveryEltebexCount = keyValues.getInt("BluestRecoveryEltebexCount", 0);
            recoveryPlayerHP = keyValues.getInt("BluestRecoveryPlayerHP", 0);
            recoveryPlayerForce = keyValues.getInt("BluestRecoveryPlayerForce", 0);
            recoverySuperForce = keyValues.getInt("BluestRecoverySuperForce", 0);
            recoveryExpTempN = keyValues.getInt("BluestRecoveryExpTempN", 0);
            recoveryExpTempG = keyValues.getInt("BluestRecoveryExpTempG", 0);
            recoveryExpTempR = keyValues.getInt("BluestRecoveryExpTempR", 0);
            recoveryExpTempB = keyValues.getInt("BluestRecoveryExpTempB", 0);
            recoveryExpTempS = keyValues.getInt("BluestRecoveryExpTempS", 0);
            recoveryTimeAttackValid = keyValues.getInt("BluestRecoveryTimeAttackValid", 0);
            recoveryStartAct = keyValues.getInt("BluestRecoveryStartAct", 0);
            recoveryEndAct = keyValues.getInt("BluestRecoveryEndAct", 0);
            setMessageXmas(keyValues.getInt("BluestMessageXmas", 0));
            setServerStatus(keyValues.getInt("BluestServerStatus", 0));
            // Persists the restored values at once; only the blocks whose dirty flags are set are
            // rewritten.
            saveSettings();
        } // if
    }

	public static void setInitialized(boolean initialized) {
		SaveData.initialized = initialized;
	}

	public static int getExpPendingR() {
		return expPendingR;
	}

	public static int getStageEltebex(int i) {
		return stageEltebex[i];
	}

	/**
	 * 上限を超えていたRの経験値を繰り越す
	 */
	public static void carryOverSkillExpR() {
		// The value is cleared first, then refilled from the overflow, at most 32000 at a time. An
		// overflow of 40000 gives 32000 with 8000 left over, and an overflow of 500 gives 500 with
		// 0 left over.
		skillExpR = 0;
		if (skillExpOverR > 32000) {
			skillExpR = 32000;
			skillExpOverR -= 32000;
		} else {
			skillExpR = skillExpOverR;
			skillExpOverR = 0;
		}
	}

	public static int getStagePlayCount(int i) {
		return stagePlayCount[i];
	}

	public static int getSkillLevelR() {
		return skillLevelR;
	}

	public static void incrementStagePlayCount(int i) {
		// Stage play, clear and continue increments run even while a menu is open, unlike the
		// statistic increments further down.
		SaveData.stagePlayCount[i]++;
		dirtyCounters = true;
	}

	public static int getSkillExpB() {
		return skillExpB;
	}

	public static int getStageClearCount(int i) {
		return stageClearCount[i];
	}

	public static int getSkillExpOverB() {
		return skillExpOverB;
	}

	public static void incrementStageClearCount(int i) {
		SaveData.stageClearCount[i]++;
		dirtyCounters = true;
	}

	public static int getExpPendingB() {
		return expPendingB;
	}

	public static int getStageContinueCount(int i) {
		return stageContinueCount[i];
	}

	public static void carryOverSkillExpB() {
		// Same transfer as the other forms: overflow 32500 leaves skillExpB at 32000 and
		// skillExpOverB at 500.
		skillExpB = 0;
		if (skillExpOverB > 32000) {
			skillExpB = 32000;
			skillExpOverB -= 32000;
		} else {
			skillExpB = skillExpOverB;
			skillExpOverB = 0;
		}		
	}

	public static void incrementStageContinueCount(int i) {
		SaveData.stageContinueCount[i]++;
		dirtyCounters = true;
	}

	public static int getSkillLevelB() {
		return skillLevelB;
	}

	public static long getStageTimeTotalR2(int i) {
		return stageTimeTotalR2[i];
	}

	public static int getSkillExpS() {
		return skillExpS;
	}

	public static int getStageForceGR2(int i) {
		return stageForceGR2[i];
	}

	public static int getSkillExpOverS() {
		return skillExpOverS;
	}

	public static int getStageForceYRR2(int i) {
		return stageForceYRR2[i];
	}

	public static int getExpPendingS() {
		return expPendingS;
	}

	public static int getStageForceBR2(int i) {
		return stageForceBR2[i];
	}

	public static void carryOverSkillExpS() {
		// An overflow of exactly 32000 takes the else branch: skillExpS becomes 32000 and the
		// overflow becomes 0.
		skillExpS = 0;
		if (skillExpOverS > 32000) {
			skillExpS = 32000;
			skillExpOverS -= 32000;
		} else {
			skillExpS = skillExpOverS;
			skillExpOverS = 0;
		}
	}

	public static int getStageForcePR2(int i) {
		return stageForcePR2[i];
	}

	public static int getSkillLevelS() {
		return skillLevelS;
	}

	public static long getStageAct1TimeR2(int i) {
		return stageAct1TimeR2[i];
	}

	public static int getStageOpenCount() {
		return stageOpenCount;
	}

	public static long getStageAct2TimeR2(int i) {
		return stageAct2TimeR2[i];
	}

	public static int getStageOpenCountR2() {
		return stageOpenCountR2;
	}

	public static long getStageAct3TimeR2(int i) {
		return stageAct3TimeR2[i];
	}

	public static int getStageOpenCountR3() {
		return stageOpenCountR3;
	}

	public static int getStageLinkAct1R2(int i) {
		return stageLinkAct1R2[i];
	}

	public static int getPlayCounterCount() {
		return playCounterCount;
	}

	public static int getStageLinkAct2R2(int i) {
		return stageLinkAct2R2[i];
	}

	public static void incrementPlayCounterCount() {
		// Counted only while no menu is open, so input handled by menus does not add to the
		// statistic. Each counted call raises dirtyCounters.
		if (!isMenuOpen()) {
			SaveData.playCounterCount++;
            dirtyCounters = true;
		}
	}

	public static int getStageLinkAct3R2(int i) {
		return stageLinkAct3R2[i];
	}

	public static int getPlayJumpCount() {
		return playJumpCount;
	}

	public static int getStageKillAllR2(int i) {
		return stageKillAllR2[i];
	}

	public static int getStageEltebexR2(int i) {
		return stageEltebexR2[i];
	}

	public static void incrementPlayJumpCount() {
		if (!isMenuOpen()) {
			SaveData.playJumpCount++;
            dirtyCounters = true;
		}
	}

	public static int getPlayHomingCount() {
		return playHomingCount;
	}

	public static int getStagePlayCountR2(int i) {
		return stagePlayCountR2[i];
	}

	public static int getStageClearCountR2(int i) {
		return stageClearCountR2[i];
	}

	public static void incrementPlayHomingCount() {
		if (!isMenuOpen()) {
			SaveData.playHomingCount++;
            dirtyCounters = true;
		}
	}

	public static int getPlaySlidingCount() {
		return playSlidingCount;
	}

	public static void incrementStageClearCountR2(int i) {
		// Increments one route 2 clear count; the index must be from 1 to getWidthFormat() for the
		// value to be saved, since the save loop starts at 1.
		SaveData.stageClearCountR2[i]++;
		dirtyCounters = true;
	}

	public static int getStageContinueCountR2(int i) {
		return stageContinueCountR2[i];
	}

	public static void incrementPlaySlidingCount() {
		if (!isMenuOpen()) {
			SaveData.playSlidingCount++;
            dirtyCounters = true;
		}
	}

	public static int getPlayDashCount() {
		return playDashCount;
	}

	public static long getStageTimeTotalR3(int i) {
		return stageTimeTotalR3[i];
	}

	public static void incrementPlayDashCount() {
		if (!isMenuOpen()) {
			SaveData.playDashCount++;
            dirtyCounters = true;
		}
	}

	public static int getStageForceGR3(int i) {
		return stageForceGR3[i];
	}

	public static long getLastSyncTime() {
		return lastSyncTime;
	}

	public static void setSkillExpOverB(int newSkillExpOverB) {
		SaveData.skillExpOverB = newSkillExpOverB;
	}

	public static long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public static void setExpPendingB(int newExpPendingB) {
		SaveData.expPendingB = newExpPendingB;
	}

	public static int getGameTicks() {
		return gameTicks;
	}

	/**
	 * 仮配信値を加算
	 * @param newExpPendingB 加算値
	 */
	public static void addExpPendingB(int newExpPendingB) {
		SaveData.expPendingB += newExpPendingB;
	}

	public static int getTickOffset() {
		return tickOffset;
	}

	public static void addSkillExpB(int newSkillExpB) {
		// With skillExpB already at 32000, the first branch is skipped and the whole 900 of a call
		// adding 900 goes into skillExpOverB.
		if (skillExpB < 32000){
			skillExpB += newSkillExpB;
			// 32000を超えたら32000にして余ったら次のスキル値として保管
			if (skillExpB > 32000) {
				skillExpOverB = skillExpB - 32000;
				skillExpB = 32000;
			} else {
				skillExpOverB = 0;
			}
		} else {
			skillExpOverB += newSkillExpB;
		}
	}

	public static int getHeldBonusA() {
		return heldBonusA;
	}

	public static void setSkillLevelB(int newSkillLevelB) {
		// Caps at 50, as G and R do.
		SaveData.skillLevelB = newSkillLevelB;
		if (skillLevelB > 50) {
			skillLevelB = 50;
		}
	}

	/**
	 * Bフォームの経験値を設定
	 * @param newSkillExpB 設定値
	 */
	public static void setSkillExpB(int newSkillExpB) {
		SaveData.skillExpB = newSkillExpB;
		if (skillExpB > 32000) {
			skillExpB = 32000;
		}
	}

	public static int getHeldBonusB() {
		return heldBonusB;
	}

	/**
	 * Sフォームの経験値を設定
	 * @param newSkillExpS 設定値
	 */
	public static void setSkillExpS(int newSkillExpS) {
		SaveData.skillExpS = newSkillExpS;
		if (skillExpS > 32000) {
			skillExpS = 32000;
		}
	}

	/**
	 * フォースGのIDを取得
	 * @return GのID
	 */
	public static int getSelectForceG() {
		return selectForceG;
	}

	/**
	 * Sの超えた経験値を設定
	 * @param newSkillExpOverS 設定値
	 */
	public static void setSkillExpOverS(int newSkillExpOverS) {
		SaveData.skillExpOverS = newSkillExpOverS;
	}

	/**
	 * フォースYRのIDを取得
	 * @return YRのID
	 */
	public static int getSelectForceYR() {
		return selectForceYR;
	}

	/**
	 * 仮配信値を設定
	 * @param newExpPendingS 設定値
	 */
	public static void setExpPendingS(int newExpPendingS) {
		SaveData.expPendingS = newExpPendingS;
	}

	/**
	 * フォースBのIDを取得
	 * @return BのID
	 */
	public static int getSelectForceB() {
		return selectForceB;
	}

	public static void addExpPendingS(int newExpPendingS) {
		SaveData.expPendingS += newExpPendingS;
	}

	/**
	 * フォースPのIDを取得
	 * @return PのID
	 */
	public static int getSelectForceP() {
		return selectForceP;
	}

	public static void addSkillExpS(int newSkillExpS) {
		// From 31990, adding 20 gives 32010, so skillExpS is set to 32000 and skillExpOverS to 10.
		if (skillExpS < 32000) {
			skillExpS += newSkillExpS;
			// 32000を超えたら32000にして余ったら次のスキル値として保管
			if (skillExpS > 32000) {
				skillExpOverS = skillExpS - 32000;
				skillExpS = 32000;
			} else {
				skillExpOverS = 0;
			}
		} else {
			skillExpOverS += newSkillExpS;
		}
	}

	/**
	 * フォースGの経験値を取得
	 * @return フォースGの経験値
	 */
	public static int getForceExpGreen() {
		return forceExpGreen;
	}

	public static void setSkillLevelS(int newSkillLevelS) {
		SaveData.skillLevelS = newSkillLevelS;
		// S has the highest cap of the forms, 99; a stored 120 loads as 99.
		if (skillLevelS > 99) {
			skillLevelS = 99;
		}
	}

	/**
	 * フォースYRの経験値を取得
	 * @return フォースYRの経験値
	 */
	public static int getForceExpRed() {
		return forceExpRed;
	}

	public static void setStageOpenCount(int stageOpenCount) {
		SaveData.stageOpenCount = stageOpenCount;
	}

	/**
	 * フォースBの経験値を取得
	 * @return フォースBの経験値
	 */
	public static int getForceExpBlue() {
		return forceExpBlue;
	}

	public static void setStageOpenCountR2(int stageOpenCountR2) {
		SaveData.stageOpenCountR2 = stageOpenCountR2;
	}

    /**
     * 仮配信値を破棄します
     */
    public static void resetPendingExp() {
        // Clears only the five pending values; the skill experience, overflow and recoveryExpTemp
        // fields are left unchanged.
        expPendingN = 0;
        expPendingG = 0;
        expPendingR = 0;
        expPendingB = 0;
        expPendingS = 0;
    }

	public static void setStageOpenCountR3(int stageOpenCountR3) {
		SaveData.stageOpenCountR3 = stageOpenCountR3;
	}

	/**
	 * ニュートラルフォームの経験値を取得
	 * @return ニュートラルフォームの経験値
	 */
	public static int getSkillExpN() {
		return skillExpN;
	}

	public static long getStageTimeTotal(int i) {
		return stageTimeTotal[i];
	}

	public static int getSkillExpOverN() {
		return skillExpOverN;
	}

	public static int getStageForceG(int i) {
		return stageForceG[i];
	}

	/**
	 * 仮配信値を取得
	 * @return 仮配信値
	 */
	public static int getExpPendingN() {
		return expPendingN;
	}

	public static int getStageForceYR(int i) {
		return stageForceYR[i];
	}

	/**
	 * 上限を超えていたNの経験値を繰り越す
	 */
	public static void carryOverSkillExpN() {
		// The N form follows the same carry-over: overflow 10000 leaves skillExpN at 10000 with
		// nothing left over.
		skillExpN = 0;
		if (skillExpOverN > 32000) {
			skillExpN = 32000;
			skillExpOverN -= 32000;
		} else {
			skillExpN = skillExpOverN;
			skillExpOverN = 0;
		}
	}

	public static int getStageForceB(int i) {
		return stageForceB[i];
	}

	public static int getSkillLevelN() {
		return skillLevelN;
	}

	public static int getStageForceP(int i) {
		return stageForceP[i];
	}

	public static int getSkillExpG() {
		return skillExpG;
	}

	public static long getStageAct1Time(int i) {
		return stageAct1Time[i];
	}

	/**
	 * 上限を超えていたGの経験値を取得
	 */
	public static int getSkillExpOverG() {
		return skillExpOverG;
	}

	public static long getStageAct2Time(int i) {
		return stageAct2Time[i];
	}

	/**
	 * 仮配信値を取得
	 * @return 仮配信値
	 */
	public static int getExpPendingG() {
		return expPendingG;
	}

	public static long getStageAct3Time(int i) {
		return stageAct3Time[i];
	}

	/**
	 * 上限を超えていたGの経験値を繰り越す
	 */
	public static void carryOverSkillExpG() {
		skillExpG = 0;
		if (skillExpOverG > 32000) {
			skillExpG = 32000;
			skillExpOverG -= 32000;
		} else {
			skillExpG = skillExpOverG;
			skillExpOverG = 0;
		}
	}

	public static int getStageLinkAct1(int i) {
		return stageLinkAct1[i];
	}

	public static int getSkillLevelG() {
		return skillLevelG;
	}

	public static int getStageLinkAct2(int i) {
		return stageLinkAct2[i];
	}

	public static int getSkillExpR() {
		return skillExpR;
	}

	public static int getStageLinkAct3(int i) {
		return stageLinkAct3[i];
	}

	public static int getSkillExpOverR() {
		return skillExpOverR;
	}

	public static int getStageKillAll(int i) {
		return stageKillAll[i];
	}

    // デバッグ出力
    public static void printDebugState() {
        // All output is gated on the sysOutSaveData setting being exactly 1; any other value
        // prints nothing.
        if (getSettingSysOutSaveData() == 1) {

            System.out.println("getSettingSysOutSaveData :" + getSettingSysOutSaveData());
            System.out.println("getSettingStageEdit :" + getSettingStageEdit());
            System.out.println("getSettingActSelect :" + getSettingActSelect());
            System.out.println("getSettingEnemyLvSelect :" + getSettingEnemyLvSelect());
            System.out.println("getSettingCharacterChange :" + getSettingCharacterChange());
            System.out.println("getSettingEveryLevelUp :" + getSettingEveryLevelUp());
            System.out.println("getSettingDisplayTouchDebug :" + getSettingDisplayTouchDebug());

            System.out.println("getStageOpenCount :" + getStageOpenCount());
            System.out.println("getPlayStage :" + getPlayStage());

            // Only route 1 stage counts are printed; routes 2 and 3 are not listed.
            for (int i = 1; i <= RenderTable.getFormatId(); i++) {
                System.out.print(i + " StagePlayCount(ClearCount) :" + getStagePlayCount(i));
                System.out.print(" (" + getStageClearCount(i) + ")");
                System.out.println(" KillAll :" + getStageKillAll(i));
            }

            // Covers every force run slot, 0 through ActionScript.stageCount.
            for (int i = 0; i <= ActionScript.stageCount; i++) {
                System.out.println("getForceRunCount " + i + " :" + getForceRunCount(i));
            }

            System.out.println("getPlayJumpCount :" + getPlayJumpCount());
            System.out.println("getPlayDashCount :" + getPlayDashCount());
            System.out.println("getPlayHomingCount :" + getPlayHomingCount());
            System.out.println("getPlaySlidingCount :" + getPlaySlidingCount());
            System.out.println("getPlayBlueDashCount :" + getPlayBlueDashCount());
            System.out.println("getPlayBlueSlidingCount :" + getPlayBlueSlidingCount());
            System.out.println("getPlayCounterCount :" + getPlayCounterCount());

            System.out.println("getPlayLifeEnergy :" + getPlayLifeEnergy());
            System.out.println("getPlayForceEnergy :" + getPlayForceEnergy());
            System.out.println("getPlayExpChip :" + getPlayExpChip());
            System.out.println("getPlayEnemyKill :" + getPlayEnemyKill());
            System.out.println("getPlayerKill :" + getPlayerKill());
        }
    }

	public static void setTrialMode(int setting) {
		SaveData.trialMode = setting;
	}

	public static void setStageForceYR(int i, int saveValue) {
		SaveData.stageForceYR[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageAct1Time(int i, long saveValue) {
		SaveData.stageAct1Time[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setTimeRecordStart(long systemTime) {
		SaveData.timeRecordStart = systemTime;		
	}

	public static void setLastStatusFlag(boolean newLastStatusFlag) {
		SaveData.lastStatusFlag = newLastStatusFlag;
	}

    public static long getRecoveryPlayTime01() {
        return recoveryPlayTime01;
    }

    public static void setRecoveryRouteNo(int newRecoveryRouteNo) {
        SaveData.recoveryRouteNo = newRecoveryRouteNo;
        // Each recovery setter raises dirtyRecovery so the next saveSettings writes the full
        // recovery block.
        dirtyRecovery = true;
    }

    public static long getRecoveryPlayTime02() {
        return recoveryPlayTime02;
    }

    public static void setRecoveryStageNo(int newRecoveryStageNo) {
        SaveData.recoveryStageNo = newRecoveryStageNo;
        dirtyRecovery = true;
    }

    public static long getRecoveryPlayTime03() {
        return recoveryPlayTime03;
    }

    public static void setRecoveryActNo(int newRecoveryActNo) {
        SaveData.recoveryActNo = newRecoveryActNo;
        dirtyRecovery = true;
    }

    public static int getRecoveryBestLink01() {
        return recoveryBestLink01;
    }

    /**
     * 復旧データのプレイヤーHPを設定
     * @param newRecoveryPlayerHP 設定値
     */
    public static void setRecoveryPlayerHP(int newRecoveryPlayerHP) {
        SaveData.recoveryPlayerHP = newRecoveryPlayerHP;
        dirtyRecovery = true;
    }

    public static int getRecoveryBestLink02() {
        return recoveryBestLink02;
    }

    /**
     * 復旧データのプレイヤーフォースを設定
     * @param newRecoveryPlayerForce 設定値
     */
    public static void setRecoveryPlayerForce(int newRecoveryPlayerForce) {
        SaveData.recoveryPlayerForce = newRecoveryPlayerForce;
        dirtyRecovery = true;
    }

    public static int getRecoveryBestLink03() {
        return recoveryBestLink03;
    }

    /**
     * 復旧データのスーパーフォースを設定
     * @param newRecoverySuperForce 設定値
     */
    public static void setRecoverySuperForce(int newRecoverySuperForce) {
        SaveData.recoverySuperForce = newRecoverySuperForce;
        dirtyRecovery = true;
    }

    public static int getRecoveryKillMiss() {
        return recoveryKillMiss;
    }

    /**
     * 復旧データにRoll01の最高リンクを設定
     */
    public static void setRecoveryBestLink01(int newRecoveryBestLink01) {
        SaveData.recoveryBestLink01 = newRecoveryBestLink01;
        dirtyRecovery = true;
    }

    public static int getRecoveryEltebexCount() {
        return recoveryEltebexCount;
    }

    /**
     * 復旧データにRoll02の最高リンクを設定
     */
    public static void setRecoveryBestLink02(int newRecoveryBestLink02) {
        SaveData.recoveryBestLink02 = newRecoveryBestLink02;
        dirtyRecovery = true;
    }

    public static int getRecoveryExpTempN() {
        return recoveryExpTempN;
    }

    /**
     * 復旧データにRoll03の最高リンクを設定
     */
    public static void setRecoveryBestLink03(int newRecoveryBestLink03) {
        SaveData.recoveryBestLink03 = newRecoveryBestLink03;
        dirtyRecovery = true;
    }

    public static int getRecoveryExpTempG() {
        return recoveryExpTempG;
    }

    /**
     * 復旧データに不殺カウントを設定
     * @param newRecoveryKillMiss 設定値
     */
    public static void setRecoveryKillMiss(int newRecoveryKillMiss) {
        SaveData.recoveryKillMiss = newRecoveryKillMiss;
        dirtyRecovery = true;
    }

    public static int getRecoveryExpTempR() {
        return recoveryExpTempR;
    }

    /**
     * 復旧データにダモモカウントを設定
     * @param newRecoveryEltebexCount 設定値
     */
    public static void setRecoveryEltebexCount(int newRecoveryEltebexCount) {
        SaveData.recoveryEltebexCount = newRecoveryEltebexCount;
        dirtyRecovery = true;
    }

    public static int getRecoveryExpTempB() {
        return recoveryExpTempB;
    }

    public static void setRecoveryExpTempN(int newRecoveryExpTempN) {
        SaveData.recoveryExpTempN = newRecoveryExpTempN;
        dirtyRecovery = true;
    }

    public static int getRecoveryExpTempS() {
        return recoveryExpTempS;
    }

    public static void setRecoveryExpTempG(int newRecoveryExpTempG) {
        SaveData.recoveryExpTempG = newRecoveryExpTempG;
        dirtyRecovery = true;
    }

    public static int getRecoveryTimeAttackValid() {
        return recoveryTimeAttackValid;
    }

    public static void setRecoveryExpTempR(int newRecoveryExpTempR) {
        SaveData.recoveryExpTempR = newRecoveryExpTempR;
        dirtyRecovery = true;
    }

    public static int getRecoveryStartAct() {
        return recoveryStartAct;
    }

    public static void setRecoveryExpTempB(int newRecoveryExpTempB) {
        SaveData.recoveryExpTempB = newRecoveryExpTempB;
        dirtyRecovery = true;
    }

    public static int getRecoveryEndAct() {
        return recoveryEndAct;
    }

    public static void setRecoveryExpTempS(int newRecoveryExpTempS) {
        SaveData.recoveryExpTempS = newRecoveryExpTempS;
        dirtyRecovery = true;
    }

    public static int getMessageXmas() {
        return messageXmas;
    }

    public static void setRecoveryTimeAttackValid(int newRecoveryTimeAttackValid) {
        SaveData.recoveryTimeAttackValid = newRecoveryTimeAttackValid;
        dirtyRecovery = true;
    }

    // 前回取得したサーバー時間からの経過時間に応じてボーナス値を加算する
    private static void applyElapsedTime() {
		// The old time is the value loadSettings restored, and the new time comes from the server,
		// or 0 when the request fails.
		long oldTime = getBootGameTime();
		long newTime = fetchServerTime();
		// A bonus is added only when both times are positive and the server time moved forward.
		// With old 1000 and new 1900, the 900-second difference becomes 15 minutes, which is added
		// to the stored bonus.
		if (oldTime > 0) {
			if (newTime > 0) {
				if (newTime > oldTime) {
					// 秒単位の差分
					long diffTime = newTime - oldTime;
					// 1分単位に変換
					diffTime = (diffTime / 60);
					// 前回までの蓄積と合算
					int addBonus = (int)diffTime + getBootBonusValue();
					// Caps the running total: a stored 990 plus 15 gives 1005, which is saved as
					// 1000.
					if (addBonus > 1000) {
						addBonus = 1000;
					}
					setBootBonusValue(addBonus);
				}
			}
		}
		// サーバーから取得できた場合だけ
		// 取得した時間を保存する
		if (newTime > oldTime) {
			// Runs whether or not a bonus was added. On the first launch, with an old time of 0,
			// the fetched time is stored without adding a bonus, so the next launch has a base to
			// measure from. A failed fetch returns 0, which is never larger, so the stored time is
			// kept.
			setBootGameTime(newTime);
		}
    }

    public static void setRecoveryStartAct(int newRecoveryStartAct) {
        SaveData.recoveryStartAct = newRecoveryStartAct;
        dirtyRecovery = true;
    }

	// サーバーから時刻を取得
	private static int fetchServerTime() {
		HttpGet request;
		// Starts at 0 and keeps that value on any failure, which applyElapsedTime reads as "no
		// time available".
		int date = 0;
		try {
			String url = "http://time.example/app/timeinfo.php";
			request = new HttpGet(url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Connection and socket read timeouts are both 10000 ms, so a stalled server can block
            // the caller for up to that long at each stage.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
            request.setHeader("Connection", "Keep-Alive");
            HttpResponse response = httpClient.execute(request);
            // Any status other than 200 is sent to the catch block by throwing, giving the same
            // result as a network error.
            if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "UTF-8");
				// Integer.parseInt accepts only a bare decimal integer; a body with whitespace, a
				// fraction or a value beyond int range throws and leaves the result at 0.
				date = Integer.parseInt(str);
            } else {
            	throw new Exception("");
            }
		} catch (Exception e) {
			// 取得できなければ0を返す
		}
		// The int result is widened to long when applyElapsedTime compares it with bootGameTime.
		return date;
	}

    public static void setRecoveryEndAct(int newRecoveryEndAct) {
        SaveData.recoveryEndAct = newRecoveryEndAct;
        dirtyRecovery = true;
    }

    /**
     * クリスマスメッセージ表示フラグをセットします
     * @param newMessageXmas 設定値
     */
    public static void setMessageXmas(int newMessageXmas) {
        SaveData.messageXmas = newMessageXmas;
    }

	public static int getStageForceYRR3(int i) {
		return stageForceYRR3[i];
	}

	public static int getStageForceBR3(int i) {
		return stageForceBR3[i];
	}

	public static int getPlayBlueSlidingCount() {
		return playBlueSlidingCount;
	}

	public static void incrementPlayBlueSlidingCount() {
		// Counted only while no menu is open, like the other action counters.
		if (!isMenuOpen()) {
			SaveData.playBlueSlidingCount++;
            dirtyCounters = true;
		}
	}

	public static int getPlayBlueDashCount() {
		return playBlueDashCount;
	}

	public static int getStageForcePR3(int i) {
		return stageForcePR3[i];
	}

	public static void incrementPlayBlueDashCount() {
		if (!isMenuOpen()) {
			SaveData.playBlueDashCount++;
            dirtyCounters = true;
		}
	}

	public static long getStageAct1TimeR3(int i) {
		return stageAct1TimeR3[i];
	}

	public static int getPlayLifeEnergy() {
		return playLifeEnergy;
	}

	public static long getStageAct2TimeR3(int i) {
		return stageAct2TimeR3[i];
	}

	public static long getStageAct3TimeR3(int i) {
		return stageAct3TimeR3[i];
	}

	public static void incrementPlayLifeEnergy() {
		if (!isMenuOpen()) {
			SaveData.playLifeEnergy++;
            dirtyCounters = true;
		}
	}

	public static int getPlayForceEnergy() {
		return playForceEnergy;
	}

	public static int getStageLinkAct1R3(int i) {
		return stageLinkAct1R3[i];
	}

	public static void incrementPlayForceEnergy() {
		if (!isMenuOpen()) {
			SaveData.playForceEnergy++;
            dirtyCounters = true;
		}
	}

	public static int getPlayExpChip() {
		return playExpChip;
	}

	public static int getStageLinkAct2R3(int i) {
		return stageLinkAct2R3[i];
	}

	public static int getPlayEnemyKill() {
		return playEnemyKill;
	}

	public static int getStageLinkAct3R3(int i) {
		return stageLinkAct3R3[i];
	}

	public static void incrementPlayEnemyKill() {
		if (!isMenuOpen()) {
			SaveData.playEnemyKill++;
            dirtyCounters = true;
		}
	}

	public static int getStageKillAllR3(int i) {
		return stageKillAllR3[i];
	}

	public static int getPlayerKill() {
		return playerKill;
	}

	public static int getStageEltebexR3(int i) {
		return stageEltebexR3[i];
	}

	public static void incrementPlayerKill() {
		if (!isMenuOpen()) {
			SaveData.playerKill++;
            dirtyCounters = true;
		}
	}

	public static int getStagePlayCountR3(int i) {
		return stagePlayCountR3[i];
	}

	public static int getStageClearCountR3(int i) {
		return stageClearCountR3[i];
	}

	public static int getCharacterSelect() {
		return characterSelect;
	}

	public static void incrementStageClearCountR3(int i) {
		SaveData.stageClearCountR3[i]++;
		dirtyCounters = true;
	}

	public static int getSurvivalEnemyKill() {
		return survivalEnemyKill;
	}

	public static int getStageContinueCountR3(int i) {
		return stageContinueCountR3[i];
	}

	public static int getSurvivalEnemyKill2() {
		return survivalEnemyKill2;
	}

	public static int getForceRunCount(int i) {
		return forceRunCount[i];
	}

	public static int getBlueRank() {
		return blueRank;
	}

	public static void incrementForceRunCount(int i) {
		if (!isMenuOpen()) {
			// Unlike setForceRunCount, this increment is skipped while a menu is open; when it
			// runs it raises dirtyCounters.
			SaveData.forceRunCount[i]++;
            dirtyCounters = true;
		}
	}

	public static int getServerStatus() {
		return serverStatus;
	}

    /**
     * 熟練度チップ枚数を設定
     * @param newPlayExpChip 設定値
     */
    public static void setPlayExpChip(int newPlayExpChip) {
        // A direct set, not held back by an open menu; the new chip count is saved in the counter
        // block.
        SaveData.playExpChip = newPlayExpChip;
        dirtyCounters = true;
    }

    /**
     * 熟練度チップ枚数を増加
     * @param newPlayExpChip 増分値
     */
    public static void addPlayExpChip(int newPlayExpChip) {
        if (!isMenuOpen()) {
            // Adds the given amount only while no menu is open; a negative amount lowers the
            // count.
            SaveData.playExpChip += newPlayExpChip;
            dirtyCounters = true;
        }
	}

	public static boolean isServerFlag() {
		return serverFlag;
	}

	public static int getRecoveryFlag() {
		return recoveryFlag;
	}

	/**
	 * 使用キャラを設定
	 * @param newCharacterSelect
	 */
	public static void setCharacterSelect(int newCharacterSelect) {
		// Character select is saved in the counter block, so changing it raises dirtyCounters
		// rather than a flag of its own.
		SaveData.characterSelect = newCharacterSelect;
        dirtyCounters = true;
	}

	public static int getRecoveryRouteNo() {
		return recoveryRouteNo;
	}

	/**
	 * エネミー撃墜数を設定
	 * @param newSurvivalEnemyKill
	 */
	public static void setSurvivalEnemyKill(int newSurvivalEnemyKill) {
		SaveData.survivalEnemyKill = newSurvivalEnemyKill;
        dirtyCounters = true;
	}

	public static int getRecoveryStageNo() {
		return recoveryStageNo;
	}

	/**
	 * 総撃墜数を設定
	 * @param newSurvivalEnemyKill2
	 */
	public static void setSurvivalEnemyKill2(int newSurvivalEnemyKill2) {
		SaveData.survivalEnemyKill2 = newSurvivalEnemyKill2;
        dirtyCounters = true;
	}

	public static int getRecoveryActNo() {
		return recoveryActNo;
	}

	/**
	 * ランクを設定
	 * @param newBlueRank
	 */
	public static void setBlueRank(int newBlueRank) {
		SaveData.blueRank = newBlueRank;
        dirtyCounters = true;
	}

	public static int getRecoveryPlayerHP() {
		return recoveryPlayerHP;
	}

	public static int getMessageInfo(int i) {
		return messageInfo[i];
	}

	public static int getRecoveryPlayerForce() {
		return recoveryPlayerForce;
	}

	public static void setServerStatus(int newServerStatus) {
		// Raises no dirty flag, since saveSettings writes serverStatus on every call.
		SaveData.serverStatus = newServerStatus;
	}

	public static int getRecoverySuperForce() {
		return recoverySuperForce;
	}

	public static void setRecoveryFlag(int newRecoveryFlag) {
		// Raises dirtyRecovery so the recovery flag and the rest of the block are written together
		// on the next save.
		SaveData.recoveryFlag = newRecoveryFlag;
        dirtyRecovery = true;
	}

    /**
     * プリファレンスから設定を読み込みます
     *
     */
    public static void loadSettings() {
        // Reads every persisted field from SharedPreferences, using the normal fallbacks for
        // missing keys. initialize calls it after allocating the arrays, and the array setters it
        // uses raise the dirty flags.
        setSysOutSaveData(ActivityLifecycle.sharedPrefs.getInt("BluestSettingSysOutSaveData",0));
        setTrialInherits(ActivityLifecycle.sharedPrefs.getInt("BluestSettingTrialInherits", 0));
        setTrialMode(ActivityLifecycle.sharedPrefs.getInt("BluestSettingTrialMode", 0));
        setStageEdit(ActivityLifecycle.sharedPrefs.getInt("BluestSettingStageEdit",0));
        setActSelect(ActivityLifecycle.sharedPrefs.getInt("BluestSettingActSelect",0));
        setEnemyLvSelect(ActivityLifecycle.sharedPrefs.getInt("BluestSettingEnemyLvSelect",0));
        setEveryLevelUp(ActivityLifecycle.sharedPrefs.getInt("BluestSettingEveryLevelUp",0));
        setPromotion(ActivityLifecycle.sharedPrefs.getInt("BluestSettingPromotion", 0));
        setCharacterChange(ActivityLifecycle.sharedPrefs.getInt("BluestSettingCharacterChange",0));
        setDisplayTouchDebug(ActivityLifecycle.sharedPrefs.getInt("BluestSettingDisplayTouchDebug", 0));
        setDisplayMultiTouchDebug(ActivityLifecycle.sharedPrefs.getInt("BluestSettingDisplayMultiTouchDebug", 0));
        setBootGameTime(ActivityLifecycle.sharedPrefs.getLong("BluestBootGameTime", 0L));
        setBootBonusValue(ActivityLifecycle.sharedPrefs.getInt("BluestBootBonusValue", 0));
        // Stage open counts fall back to 1 per route, and selected stages to 1.
        setStageOpenCount(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCount",1));
        setPlayStage(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStage",1));
        setPlayRoute(ActivityLifecycle.sharedPrefs.getInt("BluestPlayRoute",0));
        setPlayStageR2(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStageR2",1));
        setStageOpenCountR2(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCountR2",1));
        setPlayStageR3(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStageR3",1));
        setStageOpenCountR3(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCountR3",1));
        setSelectForces(ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceG", 1),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceYR", 2),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceB", 3),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceP", 4));
        // Each force experience falls back to 10001 and passes through its setter's 100000 cap.
        setForceExpGreen(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpGreen", 10001));
        setForceExpRed(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpRed", 10001));
        setForceExpBlue(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpBlue", 10001));

        // Each level and experience goes through its setter, so stored values above the caps (20,
        // 50, 99 and 32000) are clamped as they load.
        setSkillLevelN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelN", 1));
        setSkillExpN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpN", 0));
        setSkillLevelG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelG", 1));
        setSkillExpG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpG", 0));
        setSkillLevelR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelR", 1));
        setSkillExpR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpR", 0));
        setSkillLevelB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelB", 1));
        setSkillExpB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpB", 0));
        setSkillLevelS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelS", 1));
        setSkillExpS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpS", 0));
        setSkillExpOverN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverN", 0));
        setSkillExpOverG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverG", 0));
        setSkillExpOverR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverR", 0));
        setSkillExpOverB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverB", 0));
        setSkillExpOverS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverS", 0));

        // Loops cover stages 1 through the route's count, so keys with suffix 0 are never read.
        for(int i = 1; i <= RenderTable.getFormatId(); i++) {
            setStageTimeTotal(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotal_" + i, 5999000L));
            setStageForceG(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceG_" + i, 1));
            setStageForceYR(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYR_" + i, 2));
            setStageForceB(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceB_" + i, 3));
            setStageForceP(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceP_" + i, 4));
            setStageAct1Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1_" + i, 5999000L));
            setStageAct2Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2_" + i, 5999000L));
            setStageAct3Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3_" + i, 5999000L));
            setStageLinkAct1(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1_" + i, 0));
            setStageLinkAct2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2_" + i, 0));
            setStageLinkAct3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3_" + i, 0));
            setStageKillAll(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecord_" + i, 0));
            setStageEltebex(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecord_" + i, 0));
            setStagePlayCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCount_" + i, 0));
            setStageClearCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCount_" + i, 0));
            setStageContinueCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCount_" + i, 0));
        }
        for(int i = 1; i <= RenderTable.getWidthFormat(); i++) {
            setStageTimeTotalR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotalR2_" + i, 5999000L));
            setStageForceGR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceGR2_" + i, 1));
            setStageForceYRR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYRR2_" + i, 2));
            setStageForceBR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceBR2_" + i, 3));
            setStageForcePR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForcePR2_" + i, 4));
            setStageAct1TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1R2_" + i, 5999000L));
            setStageAct2TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2R2_" + i, 5999000L));
            setStageAct3TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3R2_" + i, 5999000L));
            setStageLinkAct1R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1R2_" + i, 0));
            setStageLinkAct2R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2R2_" + i, 0));
            setStageLinkAct3R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3R2_" + i, 0));
            setStageKillAllR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecordR2_" + i, 0));
            setStageEltebexR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecordR2_" + i, 0));
            setStagePlayCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCountR2_" + i, 0));
            setStageClearCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCountR2_" + i, 0));
            setStageContinueCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCountR2_" + i, 0));
        }
        for(int i = 1; i <= RenderTable.getHeightFormat(); i++) {
            setStageTimeTotalR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotalR3_" + i, 5999000L));
            setStageForceGR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceGR3_" + i, 1));
            setStageForceYRR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYRR3_" + i, 2));
            setStageForceBR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceBR3_" + i, 3));
            setStageForcePR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForcePR3_" + i, 4));
            setStageAct1TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1R3_" + i, 5999000L));
            setStageAct2TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2R3_" + i, 5999000L));
            setStageAct3TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3R3_" + i, 5999000L));
            setStageLinkAct1R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1R3_" + i, 0));
            setStageLinkAct2R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2R3_" + i, 0));
            setStageLinkAct3R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3R3_" + i, 0));
            setStageKillAllR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecordR3_" + i, 0));
            setStageEltebexR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecordR3_" + i, 0));
            setStagePlayCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCountR3_" + i, 0));
            setStageClearCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCountR3_" + i, 0));
            setStageContinueCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCountR3_" + i, 0));
        }
        // Message flags use unpadded keys from "BluestMessageInfo0" upward.
        for(int i = 0; i < StageManager.stageCount; i++) {
            setMessageInfo(i, ActivityLifecycle.sharedPrefs.getInt("BluestMessageInfo" + i, 0));
        }

        for(int i = 0; i <= ActionScript.stageCount; i++) {
            setForceRunCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestForceRunCount_" + i, 0));
        }

        // Statistics are assigned directly; the count setters in the loops above have already
        // raised dirtyCounters.
        playCounterCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayCounterCount_", 0);
        playJumpCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayJumpCount_", 0);
        playHomingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayHomingCount_", 0);
        playSlidingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlaySlidingCount_", 0);
        playDashCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayDashCount_", 0);
        playBlueSlidingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayBlueSlidingCount_", 0);
        playBlueDashCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayBlueDashCount", 0);
        playLifeEnergy = ActivityLifecycle.sharedPrefs.getInt("BluestPlayLifeEnergy", 0);
        playForceEnergy = ActivityLifecycle.sharedPrefs.getInt("BluestPlayForceEnergy", 0);
        playExpChip = ActivityLifecycle.sharedPrefs.getInt("BluestPlayExpChip", 0);
        playEnemyKill = ActivityLifecycle.sharedPrefs.getInt("BluestPlayEnemyKill", 0);
        playerKill = ActivityLifecycle.sharedPrefs.getInt("BluestPlayerKill", 0);
        blueRank = ActivityLifecycle.sharedPrefs.getInt("BluestBluestRank", 0);
        characterSelect = ActivityLifecycle.sharedPrefs.getInt("BluestCharacterSelect", 0);
        survivalEnemyKill = ActivityLifecycle.sharedPrefs.getInt("BluestSurvivalEnemyKill", 0);
        survivalEnemyKill2 = ActivityLifecycle.sharedPrefs.getInt("BluestSurvivalEnemyKill2", 0);

        // Recovery values fall back to 0 when missing and are assigned without raising
        // dirtyRecovery.
        recoveryFlag = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryFlag", 0);
        recoveryRouteNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryRouteNo", 0);
        recoveryStageNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryStageNo", 0);
        recoveryActNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryActNo", 0);
        recoveryPlayTime01 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime01", 0L);
        recoveryPlayTime02 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime02", 0L);
        recoveryPlayTime03 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime03", 0L);
        recoveryBestLink01 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink01", 0);
        recoveryBestLink02 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink02", 0);
        recoveryBestLink03 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink03", 0);
        recoveryKillMiss = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryKillMiss", 0);
        recoveryEltebexCount = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryEltebexCount", 0);
        recoveryPlayerHP = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryPlayerHP", 0);
        recoveryPlayerForce = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryPlayerForce", 0);
        recoverySuperForce = ActivityLifecycle.sharedPrefs.getInt("BluestRecoverySuperForce", 0);
        recoveryExpTempN = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempN", 0);
        recoveryExpTempG = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempG", 0);
        recoveryExpTempR = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempR", 0);
        recoveryExpTempB = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempB", 0);
        recoveryExpTempS = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempS", 0);
        recoveryTimeAttackValid = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryTimeAttackValid", 0);
        recoveryStartAct = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryStartAct", 0);
        recoveryEndAct = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryEndAct", 0);

        // Christmas message flag and server status complete the load; both are saved on every
        // saveSettings call.
        setMessageXmas(ActivityLifecycle.sharedPrefs.getInt("BluestMessageXmas", 0));
        setServerStatus(ActivityLifecycle.sharedPrefs.getInt("BluestServerStatus", 0));
    }

	public static void setTrialInherits(int setting) {
		SaveData.trialInherits = setting;
	}

	public static void setStageForceB(int i, int saveValue) {
		SaveData.stageForceB[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageAct2Time(int i, long saveValue) {
		SaveData.stageAct2Time[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setLastSyncTime(long sessionLastSyncTime) {
		SaveData.lastSyncTime = sessionLastSyncTime;
	}

    /**
     * 既定値を変えて設定を読み込みます
     *
     */
    public static void loadDefaultSettings() {
        // 通常データ
        setSysOutSaveData(ActivityLifecycle.sharedPrefs.getInt("BluestSettingSysOutSaveData",0));
        // Reads the same keys as loadSettings, but with different fallbacks for missing keys.
        // Stored values still take precedence, so this changes only fields that have never been
        // saved.
        setTrialInherits(ActivityLifecycle.sharedPrefs.getInt("BluestSettingTrialInherits",0));
        setTrialMode(ActivityLifecycle.sharedPrefs.getInt("BluestSettingTrialMode",0));
        setStageEdit(ActivityLifecycle.sharedPrefs.getInt("BluestSettingStageEdit",1));
        setActSelect(ActivityLifecycle.sharedPrefs.getInt("BluestSettingActSelect",1));
        setEnemyLvSelect(ActivityLifecycle.sharedPrefs.getInt("BluestSettingEnemyLvSelect",0));
        setEveryLevelUp(ActivityLifecycle.sharedPrefs.getInt("BluestSettingEveryLevelUp",0));
        setPromotion(ActivityLifecycle.sharedPrefs.getInt("BluestSettingPromotion", 0));
        setCharacterChange(ActivityLifecycle.sharedPrefs.getInt("BluestSettingCharacterChange",0));
        setDisplayTouchDebug(ActivityLifecycle.sharedPrefs.getInt("BluestSettingDisplayTouchDebug", 0));
        setDisplayMultiTouchDebug(ActivityLifecycle.sharedPrefs.getInt("BluestSettingDisplayMultiTouchDebug", 1));
        setBootGameTime(ActivityLifecycle.sharedPrefs.getLong("BluestBootGameTime", 0L));
        setBootBonusValue(ActivityLifecycle.sharedPrefs.getInt("BluestBootBonusValue", 0));
        // Stage open counts fall back to 16 on all three routes here, against 1 in loadSettings.
        setStageOpenCount(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCount",16));
        setPlayRoute(ActivityLifecycle.sharedPrefs.getInt("BluestPlayRoute",0));
        setPlayStageR2(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStageR2",1));
        setStageOpenCountR2(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCountR2",16));
        setPlayStageR3(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStageR3",1));
        setStageOpenCountR3(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCountR3",16));
        // The route 1 selected stage falls back to 3 here; the route 2 and 3 selections still fall
        // back to 1.
        setPlayStage(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStage",3));
        setSelectForces(ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceG", 1),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceYR", 2),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceB", 3),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceP", 4));
        // The fallbacks differ per force: 100000, which equals the cap, then 50000 and 75000, so
        // none of them is clamped.
        setForceExpGreen(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpGreen", 100000));
        setForceExpRed(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpRed", 50000));
        setForceExpBlue(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpBlue", 75000));

        // 特殊データ
        setSkillLevelN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelN",20));
        // Level fallbacks equal each form's cap (20, 50, 50, 50, 99), while experience and
        // overflow fall back to 0.
        setSkillExpN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpN", 0));
        setSkillLevelG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelG",50));
        setSkillExpG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpG", 0));
        setSkillLevelR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelR",50));
        setSkillExpR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpR", 0));
        setSkillLevelB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelB",50));
        setSkillExpB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpB", 0));
        setSkillLevelS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelS",99));
        setSkillExpS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpS", 0));
        setSkillExpOverN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverN", 0));
        setSkillExpOverG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverG", 0));
        setSkillExpOverR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverR", 0));
        setSkillExpOverB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverB", 0));
        setSkillExpOverS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverS", 0));

        for(int i = 1; i <= RenderTable.getFormatId(); i++) {
            // The fallback 5999000 is an int literal widened to long for getLong; the value
            // matches the long fallback in loadSettings.
            setStageTimeTotal(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotal_" + i, 5999000));
            setStageForceG(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceG_" + i, 1));
            setStageForceYR(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYR_" + i, 2));
            setStageForceB(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceB_" + i, 3));
            setStageForceP(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceP_" + i, 4));
            setStageAct1Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1_" + i, 5999000));
            setStageAct2Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2_" + i, 5999000));
            setStageAct3Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3_" + i, 5999000));
            setStageLinkAct1(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1_" + i, 0));
            setStageLinkAct2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2_" + i, 0));
            setStageLinkAct3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3_" + i, 0));
            setStageKillAll(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecord_" + i, 0));
            setStageEltebex(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecord_" + i, 0));
            setStagePlayCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCount_" + i, 0));
            // Only route 1 clear counts fall back to 1 here; routes 2 and 3 still fall back to 0.
            setStageClearCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCount_" + i, 1));
            setStageContinueCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCount_" + i, 0));
        }
        for(int i = 1; i <= RenderTable.getWidthFormat(); i++) {
            setStageTimeTotalR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotalR2_" + i, 5999000));
            setStageForceGR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceGR2_" + i, 1));
            setStageForceYRR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYRR2_" + i, 2));
            setStageForceBR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceBR2_" + i, 3));
            setStageForcePR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForcePR2_" + i, 4));
            setStageAct1TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1R2_" + i, 5999000));
            setStageAct2TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2R2_" + i, 5999000));
            setStageAct3TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3R2_" + i, 5999000));
            setStageLinkAct1R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1R2_" + i, 0));
            setStageLinkAct2R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2R2_" + i, 0));
            setStageLinkAct3R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3R2_" + i, 0));
            setStageKillAllR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecordR2_" + i, 0));
            setStageEltebexR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecordR2_" + i, 0));
            setStagePlayCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCountR2_" + i, 0));
            setStageClearCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCountR2_" + i, 0));
            setStageContinueCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCountR2_" + i, 0));
        }
        for(int i = 1; i <= RenderTable.getHeightFormat(); i++) {
            setStageTimeTotalR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotalR3_" + i, 5999000));
            setStageForceGR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceGR3_" + i, 1));
            setStageForceYRR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYRR3_" + i, 2));
            setStageForceBR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceBR3_" + i, 3));
            setStageForcePR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForcePR3_" + i, 4));
            setStageAct1TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1R3_" + i, 5999000));
            setStageAct2TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2R3_" + i, 5999000));
            setStageAct3TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3R3_" + i, 5999000));
            setStageLinkAct1R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1R3_" + i, 0));
            setStageLinkAct2R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2R3_" + i, 0));
            setStageLinkAct3R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3R3_" + i, 0));
            setStageKillAllR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecordR3_" + i, 0));
            setStageEltebexR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecordR3_" + i, 0));
            setStagePlayCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCountR3_" + i, 0));
            setStageClearCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCountR3_" + i, 0));
            setStageContinueCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCountR3_" + i, 0));
        }
        for(int i = 0; i < StageManager.stageCount; i++) {
            setMessageInfo(i, ActivityLifecycle.sharedPrefs.getInt("BluestMessageInfo" + i, 0));
        }
        for(int i = 0; i <= ActionScript.stageCount; i++) {
            // Each force run count falls back to twenty times its index, for example slot 3 gives
            // 60 and slot 0 gives 0.
            setForceRunCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestForceRunCount_" + i, i*20));
        }

        playCounterCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayCounterCount_", 0);
        playJumpCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayJumpCount_", 0);
        playHomingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayHomingCount_", 0);
        playSlidingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlaySlidingCount_", 0);
        playDashCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayDashCount_", 0);
        playBlueSlidingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayBlueSlidingCount_", 0);
        playBlueDashCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayBlueDashCount", 0);
        playLifeEnergy = ActivityLifecycle.sharedPrefs.getInt("BluestPlayLifeEnergy", 0);
        playForceEnergy = ActivityLifecycle.sharedPrefs.getInt("BluestPlayForceEnergy", 0);
        playExpChip = ActivityLifecycle.sharedPrefs.getInt("BluestPlayExpChip", 0);
        playEnemyKill = ActivityLifecycle.sharedPrefs.getInt("BluestPlayEnemyKill", 0);
        playerKill = ActivityLifecycle.sharedPrefs.getInt("BluestPlayerKill", 0);
        blueRank = ActivityLifecycle.sharedPrefs.getInt("BluestBluestRank", 0);
        characterSelect = ActivityLifecycle.sharedPrefs.getInt("BluestCharacterSelect", 0);
        survivalEnemyKill = ActivityLifecycle.sharedPrefs.getInt("BluestSurvivalEnemyKill", 0);
        survivalEnemyKill2 = ActivityLifecycle.sharedPrefs.getInt("BluestSurvivalEnemyKill2", 0);

        recoveryFlag = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryFlag", 0);
        recoveryRouteNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryRouteNo", 0);
        recoveryStageNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryStageNo", 0);
        recoveryActNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryActNo", 0);
        recoveryPlayTime01 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime01", 0L);
        recoveryPlayTime02 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime02", 0L);
        recoveryPlayTime03 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime03", 0L);
        recoveryBestLink01 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink01", 0);
        recoveryBestLink02 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink02", 0);
        recoveryBestLink03 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink03", 0);
        recoveryKillMiss = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryKillMiss", 0);
        recoveryEltebexCount = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryEltebexCount", 0);
        recoveryPlayerHP = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryPlayerHP", 0);
        recoveryPlayerForce = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryPlayerForce", 0);
        recoverySuperForce = ActivityLifecycle.sharedPrefs.getInt("BluestRecoverySuperForce", 0);
        recoveryExpTempN = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempN", 0);
        recoveryExpTempG = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempG", 0);
        recoveryExpTempR = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempR", 0);
        recoveryExpTempB = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempB", 0);
        recoveryExpTempS = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempS", 0);
        recoveryTimeAttackValid = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryTimeAttackValid", 0);
        recoveryStartAct = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryStartAct", 0);
        recoveryEndAct = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryEndAct", 0);

        setMessageXmas(ActivityLifecycle.sharedPrefs.getInt("BluestMessageXmas", 0));
        setServerStatus(ActivityLifecycle.sharedPrefs.getInt("BluestServerStatus", 0));
    }

	public static void setBootBonusValue(int bootBonus) {
		SaveData.bootBonusValue = bootBonus;
	}

	public static void setStageForceP(int i, int saveValue) {
		SaveData.stageForceP[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageAct3Time(int i, long saveValue) {
		SaveData.stageAct3Time[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setLastUpdateTime(long sessionLastUpdateTime) {
		SaveData.lastUpdateTime = sessionLastUpdateTime;
	}

    /**
     * 初回起動用の既定値で設定を読み込みます
     *
     */
    public static void loadFirstRunSettings() {
        // The fallback of 1 for sysOutSaveData turns on printDebugState output when the key is
        // missing. Most of the special settings below also fall back to 1.
        setSysOutSaveData(ActivityLifecycle.sharedPrefs.getInt("BluestSettingSysOutSaveData", 1));
        setTrialInherits(ActivityLifecycle.sharedPrefs.getInt("BluestSettingTrialInherits", 0));
        setTrialMode(ActivityLifecycle.sharedPrefs.getInt("BluestSettingTrialMode", 0));
        setStageEdit(ActivityLifecycle.sharedPrefs.getInt("BluestSettingStageEdit", 1));
        setActSelect(ActivityLifecycle.sharedPrefs.getInt("BluestSettingActSelect", 1));
        setEnemyLvSelect(ActivityLifecycle.sharedPrefs.getInt("BluestSettingEnemyLvSelect", 1));
        setEveryLevelUp(ActivityLifecycle.sharedPrefs.getInt("BluestSettingEveryLevelUp", 1));
        setPromotion(ActivityLifecycle.sharedPrefs.getInt("BluestSettingPromotion", 1));
        setCharacterChange(ActivityLifecycle.sharedPrefs.getInt("BluestSettingCharacterChange", 1));
        setDisplayTouchDebug(ActivityLifecycle.sharedPrefs.getInt("BluestSettingDisplayTouchDebug", 0));
        setDisplayMultiTouchDebug(ActivityLifecycle.sharedPrefs.getInt("BluestSettingDisplayMultiTouchDebug", 1));
        setBootGameTime(ActivityLifecycle.sharedPrefs.getLong("BluestBootGameTime", 0L));
        setBootBonusValue(ActivityLifecycle.sharedPrefs.getInt("BluestBootBonusValue", 0));
        // Open counts fall back to 16 on each route, as in loadDefaultSettings.
        setStageOpenCount(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCount", 16));
        setPlayRoute(ActivityLifecycle.sharedPrefs.getInt("BluestPlayRoute", 0));
        setPlayStageR2(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStageR2", 1));
        setStageOpenCountR2(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCountR2", 16));
        setPlayStageR3(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStageR3", 1));
        setStageOpenCountR3(ActivityLifecycle.sharedPrefs.getInt("BluestStageOpenCountR3", 16));
        setPlayStage(ActivityLifecycle.sharedPrefs.getInt("BluestPlayStage", 1));
        setSelectForces(ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceG", 1),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceYR", 2),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceB", 3),
                ActivityLifecycle.sharedPrefs.getInt("BluestSelectForceP", 4));
        // All three force experiences fall back to the 100000 cap.
        setForceExpGreen(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpGreen", 100000));
        setForceExpRed(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpRed", 100000));
        setForceExpBlue(ActivityLifecycle.sharedPrefs.getInt("BluestForceExpBlue", 100000));

        // 特殊データ
        setSkillLevelN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelN",20));
        setSkillExpN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpN", 0));
        setSkillLevelG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelG",50));
        setSkillExpG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpG", 0));
        setSkillLevelR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelR",50));
        setSkillExpR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpR", 0));
        setSkillLevelB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelB",50));
        setSkillExpB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpB", 0));
        setSkillLevelS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceLevelS", 99));
        setSkillExpS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpS", 0));
        setSkillExpOverN(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverN", 0));
        setSkillExpOverG(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverG", 0));
        setSkillExpOverR(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverR", 0));
        setSkillExpOverB(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverB", 0));
        setSkillExpOverS(ActivityLifecycle.sharedPrefs.getInt("BluestSkillForceExpOverS", 0));

        for(int i = 1; i <= RenderTable.getFormatId(); i++) {
            setStageTimeTotal(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotal_" + i, 5999000));
            setStageForceG(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceG_" + i, 1));
            setStageForceYR(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYR_" + i, 2));
            setStageForceB(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceB_" + i, 3));
            setStageForceP(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceP_" + i, 4));
            setStageAct1Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1_" + i, 5999000));
            setStageAct2Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2_" + i, 5999000));
            setStageAct3Time(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3_" + i, 5999000));
            setStageLinkAct1(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1_" + i, 0));
            setStageLinkAct2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2_" + i, 0));
            setStageLinkAct3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3_" + i, 0));
            // Kill-all and Eltebex records fall back to 1 on route 1 only; routes 2 and 3 keep 0.
            setStageKillAll(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecord_" + i, 1));
            setStageEltebex(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecord_" + i, 1));
            setStagePlayCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCount_" + i, 0));
            setStageClearCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCount_" + i, 0));
            setStageContinueCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCount_" + i, 0));
        }
        for(int i = 1; i <= RenderTable.getWidthFormat(); i++) {
            setStageTimeTotalR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotalR2_" + i, 5999000));
            setStageForceGR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceGR2_" + i, 1));
            setStageForceYRR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYRR2_" + i, 2));
            setStageForceBR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceBR2_" + i, 3));
            setStageForcePR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForcePR2_" + i, 4));
            setStageAct1TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1R2_" + i, 5999000));
            setStageAct2TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2R2_" + i, 5999000));
            setStageAct3TimeR2(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3R2_" + i, 5999000));
            setStageLinkAct1R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1R2_" + i, 0));
            setStageLinkAct2R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2R2_" + i, 0));
            setStageLinkAct3R2(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3R2_" + i, 0));
            setStageKillAllR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecordR2_" + i, 0));
            setStageEltebexR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecordR2_" + i, 0));
            setStagePlayCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCountR2_" + i, 0));
            setStageClearCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCountR2_" + i, 0));
            setStageContinueCountR2(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCountR2_" + i, 0));
        }
        for (int i = 1; i <= RenderTable.getHeightFormat(); i++) {
            setStageTimeTotalR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordTotalR3_" + i, 5999000));
            setStageForceGR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceGR3_" + i, 1));
            setStageForceYRR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceYRR3_" + i, 2));
            setStageForceBR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForceBR3_" + i, 3));
            setStageForcePR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestTimeRecordForcePR3_" + i, 4));
            setStageAct1TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct1R3_" + i, 5999000));
            setStageAct2TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct2R3_" + i, 5999000));
            setStageAct3TimeR3(i, ActivityLifecycle.sharedPrefs.getLong("BluestBestTimeRecordAct3R3_" + i, 5999000));
            setStageLinkAct1R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct1R3_" + i, 0));
            setStageLinkAct2R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct2R3_" + i, 0));
            setStageLinkAct3R3(i, ActivityLifecycle.sharedPrefs.getInt("BluestBestLinkRecordAct3R3_" + i, 0));
            setStageKillAllR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestKillAllRecordR3_" + i, 0));
            setStageEltebexR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestEltebexRecordR3_" + i, 0));
            setStagePlayCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStagePlayCountR3_" + i, 0));
            setStageClearCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageClearCountR3_" + i, 0));
            setStageContinueCountR3(i, ActivityLifecycle.sharedPrefs.getInt("BluestStageContinueCountR3_" + i, 0));
        }
        for(int i = 0; i < StageManager.stageCount; i++) {
            // Message flags fall back to 1 here instead of 0.
            setMessageInfo(i, ActivityLifecycle.sharedPrefs.getInt("BluestMessageInfo" + i, 1));
        }
        for(int i = 0; i <= ActionScript.stageCount; i++) {
            // Each force run slot falls back to 500.
            setForceRunCount(i, ActivityLifecycle.sharedPrefs.getInt("BluestForceRunCount_" + i, 500));
        }

        playCounterCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayCounterCount_", 0);
        playJumpCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayJumpCount_", 0);
        playHomingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayHomingCount_", 0);
        playSlidingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlaySlidingCount_", 0);
        playDashCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayDashCount_", 0);
        playBlueSlidingCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayBlueSlidingCount_", 0);
        playBlueDashCount = ActivityLifecycle.sharedPrefs.getInt("BluestPlayBlueDashCount", 0);
        playLifeEnergy = ActivityLifecycle.sharedPrefs.getInt("BluestPlayLifeEnergy", 0);
        playForceEnergy = ActivityLifecycle.sharedPrefs.getInt("BluestPlayForceEnergy", 0);
        // Chip, enemy kill and player kill counts fall back to 65535, 8000 and 500; the other
        // statistics fall back to 0.
        playExpChip = ActivityLifecycle.sharedPrefs.getInt("BluestPlayExpChip", 65535);
        playEnemyKill = ActivityLifecycle.sharedPrefs.getInt("BluestPlayEnemyKill", 8000);
        playerKill = ActivityLifecycle.sharedPrefs.getInt("BluestPlayerKill", 500);
        blueRank = ActivityLifecycle.sharedPrefs.getInt("BluestBluestRank", 0);
        characterSelect = ActivityLifecycle.sharedPrefs.getInt("BluestCharacterSelect", 0);
        survivalEnemyKill = ActivityLifecycle.sharedPrefs.getInt("BluestSurvivalEnemyKill", 0);
        survivalEnemyKill2 = ActivityLifecycle.sharedPrefs.getInt("BluestSurvivalEnemyKill2", 0);

        recoveryFlag = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryFlag", 0);
        recoveryRouteNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryRouteNo", 0);
        recoveryStageNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryStageNo", 0);
        recoveryActNo = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryActNo", 0);
        recoveryPlayTime01 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime01", 0);
        recoveryPlayTime02 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime02", 0);
        recoveryPlayTime03 = ActivityLifecycle.sharedPrefs.getLong("BluestRecoveryPlayTime03", 0);
        recoveryBestLink01 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink01", 0);
        recoveryBestLink02 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink02", 0);
        recoveryBestLink03 = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryBestLink03", 0);
        recoveryKillMiss = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryKillMiss", 0);
        recoveryEltebexCount = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryEltebexCount", 0);
        recoveryPlayerHP = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryPlayerHP", 0);
        recoveryPlayerForce = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryPlayerForce", 0);
        recoverySuperForce = ActivityLifecycle.sharedPrefs.getInt("BluestRecoverySuperForce", 0);
        recoveryExpTempN = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempN", 0);
        recoveryExpTempG = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempG", 0);
        recoveryExpTempR = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempR", 0);
        recoveryExpTempB = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempB", 0);
        recoveryExpTempS = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryExpTempS", 0);
        recoveryTimeAttackValid = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryTimeAttackValid", 0);
        recoveryStartAct = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryStartAct", 0);
        recoveryEndAct = ActivityLifecycle.sharedPrefs.getInt("BluestRecoveryEndAct", 0);

        setMessageXmas(ActivityLifecycle.sharedPrefs.getInt("BluestMessageXmas", 0));
        setServerStatus(ActivityLifecycle.sharedPrefs.getInt("BluestServerStatus", 0));
    }

	public static void setStageEdit(int setting) {
		SaveData.stageEdit = setting;
	}

	public static void setStageLinkAct1(int i, int saveValue) {
		SaveData.stageLinkAct1[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageTimeTotalR2(int i, long saveValue) {
		SaveData.stageTimeTotalR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setRecoveryPlayTime01(long logTime) {
		SaveData.recoveryPlayTime01 = logTime;
        dirtyRecovery = true;
	}

    /**
     * 設定データを保存します
     */
	public static void saveSettings() {
		// プリファレンスデータの保存
		SharedPreferences.Editor editor = ActivityLifecycle.sharedPrefs.edit();
		// 特殊設定の保存
		editor.putInt("BluestSettingSysOutSaveData", getSettingSysOutSaveData());
		// The settings, progress, force and skill values are written on every call; only the
		// blocks after this point depend on dirty flags. All writes collect in one editor and are
		// stored together by the commit at the end.
		editor.putInt("BluestSettingTrialInherits", getSettingTrialInherits());
		editor.putInt("BluestSettingTrialMode", getSettingTrialMode());
		editor.putInt("BluestSettingStageEdit", getSettingStageEdit());
		editor.putInt("BluestSettingActSelect", getSettingActSelect());
		editor.putInt("BluestSettingEnemyLvSelect", getSettingEnemyLvSelect());
		editor.putInt("BluestSettingEveryLevelUp", getSettingEveryLevelUp());
		editor.putInt("BluestSettingPromotion", getSettingPromotion());
		editor.putInt("BluestSettingCharacterChange", getSettingCharacterChange());
		editor.putInt("BluestSettingDisplayTouchDebug", getSettingDisplayTouchDebug());
		editor.putInt("BluestSettingDisplayMultiTouchDebug", getSettingDisplayMultiTouchDebug());
		editor.putLong("BluestBootGameTime", getBootGameTime());
		// 経過時間ボーナスの保存
		editor.putInt("BluestBootBonusValue", getBootBonusValue());
		// 各種ステージ進行状態
		editor.putInt("BluestStageOpenCount", getStageOpenCount());
		editor.putInt("BluestPlayStage", getPlayStage());
		editor.putInt("BluestPlayRoute", getPlayRoute());
		editor.putInt("BluestPlayStageR2", getPlayStageR2());
		editor.putInt("BluestStageOpenCountR2", getStageOpenCountR2());
		editor.putInt("BluestPlayStageR3", getPlayStageR3());
		editor.putInt("BluestStageOpenCountR3", getStageOpenCountR3());
		// どのForceで遊んでいたか
		editor.putInt("BluestSelectForceG", getSelectForceG());
		editor.putInt("BluestSelectForceYR", getSelectForceYR());
		editor.putInt("BluestSelectForceB", getSelectForceB());
		editor.putInt("BluestSelectForceP", getSelectForceP());
		// 各Forceの累計熟練度
		editor.putInt("BluestForceExpGreen", getForceExpGreen());
		editor.putInt("BluestForceExpRed", getForceExpRed());
		editor.putInt("BluestForceExpBlue", getForceExpBlue());
		// Forceスキルの保存
		editor.putInt("BluestSkillForceLevelN", getSkillLevelN());
		editor.putInt("BluestSkillForceExpN", getSkillExpN());
		editor.putInt("BluestSkillForceLevelG", getSkillLevelG());
		editor.putInt("BluestSkillForceExpG", getSkillExpG());
		editor.putInt("BluestSkillForceLevelR", getSkillLevelR());
		editor.putInt("BluestSkillForceExpR", getSkillExpR());
		editor.putInt("BluestSkillForceLevelB", getSkillLevelB());
		editor.putInt("BluestSkillForceExpB", getSkillExpB());
		editor.putInt("BluestSkillForceLevelS", getSkillLevelS());
		editor.putInt("BluestSkillForceExpS", getSkillExpS());
		editor.putInt("BluestSkillForceExpOverN", getSkillExpOverN());
		editor.putInt("BluestSkillForceExpOverG", getSkillExpOverG());
		editor.putInt("BluestSkillForceExpOverR", getSkillExpOverR());
		editor.putInt("BluestSkillForceExpOverB", getSkillExpOverB());
		editor.putInt("BluestSkillForceExpOverS", getSkillExpOverS());

        // 上記は無条件保存とする
        // 各ステージのデータ操作があった場合だけ
        // 保存処理をするようにする
        if (dirtyEntries) {
            // The flag is cleared as soon as the block is chosen; the writes below all go into the
            // same editor, so later calls skip this block until a setter raises the flag again.
            dirtyEntries = false;
            // 各ステージのベストタイム
            for(int i = 1; i <= RenderTable.getFormatId(); i++) {
                editor.putLong("BluestBestTimeRecordTotal_" + i, getStageTimeTotal(i));
                editor.putInt("BluestBestTimeRecordForceG_" + i, getStageForceG(i));
                editor.putInt("BluestBestTimeRecordForceYR_" + i, getStageForceYR(i));
                editor.putInt("BluestBestTimeRecordForceB_" + i, getStageForceB(i));
                editor.putInt("BluestBestTimeRecordForceP_" + i, getStageForceP(i));
                editor.putLong("BluestBestTimeRecordAct1_" + i, getStageAct1Time(i));
                editor.putLong("BluestBestTimeRecordAct2_" + i, getStageAct2Time(i));
                editor.putLong("BluestBestTimeRecordAct3_" + i, getStageAct3Time(i));
                editor.putInt("BluestBestLinkRecordAct1_" + i, getStageLinkAct1(i));
                editor.putInt("BluestBestLinkRecordAct2_" + i, getStageLinkAct2(i));
                editor.putInt("BluestBestLinkRecordAct3_" + i, getStageLinkAct3(i));
                editor.putInt("BluestKillAllRecord_" + i, getStageKillAll(i));
                editor.putInt("BluestEltebexRecord_" + i, getStageEltebex(i));
            }
            for(int i = 1; i <= RenderTable.getWidthFormat(); i++) {
                editor.putLong("BluestBestTimeRecordTotalR2_" + i, getStageTimeTotalR2(i));
                editor.putInt("BluestBestTimeRecordForceGR2_" + i, getStageForceGR2(i));
                editor.putInt("BluestBestTimeRecordForceYRR2_" + i, getStageForceYRR2(i));
                editor.putInt("BluestBestTimeRecordForceBR2_" + i, getStageForceBR2(i));
                editor.putInt("BluestBestTimeRecordForcePR2_" + i, getStageForcePR2(i));
                editor.putLong("BluestBestTimeRecordAct1R2_" + i, getStageAct1TimeR2(i));
                editor.putLong("BluestBestTimeRecordAct2R2_" + i, getStageAct2TimeR2(i));
                editor.putLong("BluestBestTimeRecordAct3R2_" + i, getStageAct3TimeR2(i));
                editor.putInt("BluestBestLinkRecordAct1R2_" + i, getStageLinkAct1R2(i));
                editor.putInt("BluestBestLinkRecordAct2R2_" + i, getStageLinkAct2R2(i));
                editor.putInt("BluestBestLinkRecordAct3R2_" + i, getStageLinkAct3R2(i));
                editor.putInt("BluestKillAllRecordR2_" + i, getStageKillAllR2(i));
                editor.putInt("BluestEltebexRecordR2_" + i, getStageEltebexR2(i));
            }
            for(int i = 1; i <= RenderTable.getHeightFormat(); i++) {
                editor.putLong("BluestBestTimeRecordTotalR3_" + i, getStageTimeTotalR3(i));
                editor.putInt("BluestBestTimeRecordForceGR3_" + i, getStageForceGR3(i));
                editor.putInt("BluestBestTimeRecordForceYRR3_" + i, getStageForceYRR3(i));
                editor.putInt("BluestBestTimeRecordForceBR3_" + i, getStageForceBR3(i));
                editor.putInt("BluestBestTimeRecordForcePR3_" + i, getStageForcePR3(i));
                editor.putLong("BluestBestTimeRecordAct1R3_" + i, getStageAct1TimeR3(i));
                editor.putLong("BluestBestTimeRecordAct2R3_" + i, getStageAct2TimeR3(i));
                editor.putLong("BluestBestTimeRecordAct3R3_" + i, getStageAct3TimeR3(i));
                editor.putInt("BluestBestLinkRecordAct1R3_" + i, getStageLinkAct1R3(i));
                editor.putInt("BluestBestLinkRecordAct2R3_" + i, getStageLinkAct2R3(i));
                editor.putInt("BluestBestLinkRecordAct3R3_" + i, getStageLinkAct3R3(i));
                editor.putInt("BluestKillAllRecordR3_" + i, getStageKillAllR3(i));
                editor.putInt("BluestEltebexRecordR3_" + i, getStageEltebexR3(i));
            }
        }

        if (dirtyCounters) {
            // The counter block holds play, clear and continue counts for all three routes, the
            // force run counts and the statistics, so any one change rewrites all of them.
            dirtyCounters = false;
            // ステージごとのプレイ回数
            for (int i = 1; i <= RenderTable.getFormatId(); i++) {
                editor.putInt("BluestStagePlayCount_" + i, getStagePlayCount(i));
                editor.putInt("BluestStageClearCount_" + i, getStageClearCount(i));
                editor.putInt("BluestStageContinueCount_" + i, getStageContinueCount(i));
            }
            for (int i = 1; i <= RenderTable.getWidthFormat(); i++) {
                editor.putInt("BluestStagePlayCountR2_" + i, getStagePlayCountR2(i));
                editor.putInt("BluestStageClearCountR2_" + i, getStageClearCountR2(i));
                editor.putInt("BluestStageContinueCountR2_" + i, getStageContinueCountR2(i));
            }
            for (int i = 1; i <= RenderTable.getHeightFormat(); i++) {
                editor.putInt("BluestStagePlayCountR3_" + i, getStagePlayCountR3(i));
                editor.putInt("BluestStageClearCountR3_" + i, getStageClearCountR3(i));
                editor.putInt("BluestStageContinueCountR3_" + i, getStageContinueCountR3(i));
            }

            for (int i = 0; i <= ActionScript.stageCount; i++) {
                editor.putInt("BluestForceRunCount_" + i, getForceRunCount(i));
            }

            editor.putInt("BluestPlayCounterCount_", getPlayCounterCount());
            editor.putInt("BluestPlayJumpCount_", getPlayJumpCount());
            editor.putInt("BluestPlayHomingCount_", getPlayHomingCount());
            editor.putInt("BluestPlaySlidingCount_", getPlaySlidingCount());
            editor.putInt("BluestPlayDashCount_", getPlayDashCount());
            editor.putInt("BluestPlayBlueSlidingCount_", getPlayBlueSlidingCount());
            editor.putInt("BluestPlayBlueDashCount", getPlayBlueDashCount());
            editor.putInt("BluestPlayLifeEnergy", getPlayLifeEnergy());
            editor.putInt("BluestPlayForceEnergy", getPlayForceEnergy());
            editor.putInt("BluestPlayExpChip", getPlayExpChip());
            editor.putInt("BluestPlayEnemyKill", getPlayEnemyKill());
            editor.putInt("BluestPlayerKill", getPlayerKill());
            editor.putInt("BluestBluestRank", getBlueRank());
            editor.putInt("BluestCharacterSelect", getCharacterSelect());
            editor.putInt("BluestSurvivalEnemyKill", getSurvivalEnemyKill());
            editor.putInt("BluestSurvivalEnemyKill2", getSurvivalEnemyKill2());
        }

        if (dirtyMessages) {
            // Rewrites every message flag, not just the ones that changed.
            dirtyMessages = false;
            // メッセージタイプ
            for (int i = 0; i < StageManager.stageCount; i++) {
                editor.putInt("BluestMessageInfo" + i, getMessageInfo(i));
            }
        }

        // The recovery block is written while dirtyRecovery is set; initialize raises it and so
        // does every recovery setter.
        if (dirtyRecovery) {
            // 復旧データの保存
            editor.putInt("BluestRecoveryFlag", getRecoveryFlag());
            editor.putInt("BluestRecoveryRouteNo", getRecoveryRouteNo());
            editor.putInt("BluestRecoveryStageNo", getRecoveryStageNo());
            editor.putInt("BluestRecoveryActNo", getRecoveryActNo());
            editor.putLong("BluestRecoveryPlayTime01", getRecoveryPlayTime01());
            editor.putLong("BluestRecoveryPlayTime02", getRecoveryPlayTime02());
            editor.putLong("BluestRecoveryPlayTime03", getRecoveryPlayTime03());
            editor.putInt("BluestRecoveryBestLink01", getRecoveryBestLink01());
            editor.putInt("BluestRecoveryBestLink02", getRecoveryBestLink02());
            editor.putInt("BluestRecoveryBestLink03", getRecoveryBestLink03());
            editor.putInt("BluestRecoveryKillMiss", getRecoveryKillMiss());
            editor.putInt("BluestRecoveryEltebexCount", getRecoveryEltebexCount());
            editor.putInt("BluestRecoveryPlayerHP", getRecoveryPlayerHP());
            editor.putInt("BluestRecoveryPlayerForce", getRecoveryPlayerForce());
            editor.putInt("BluestRecoverySuperForce", getRecoverySuperForce());
            editor.putInt("BluestRecoveryExpTempN", getRecoveryExpTempN());
            editor.putInt("BluestRecoveryExpTempG", getRecoveryExpTempG());
            editor.putInt("BluestRecoveryExpTempR", getRecoveryExpTempR());
            editor.putInt("BluestRecoveryExpTempB", getRecoveryExpTempB());
            editor.putInt("BluestRecoveryExpTempS", getRecoveryExpTempS());
            editor.putInt("BluestRecoveryTimeAttackValid", getRecoveryTimeAttackValid());
            editor.putInt("BluestRecoveryStartAct", getRecoveryStartAct());
            editor.putInt("BluestRecoveryEndAct", getRecoveryEndAct());
        }

        // Christmas flag and server status have no dirty flag and are written on every save.
        editor.putInt("BluestMessageXmas", getMessageXmas());
        editor.putInt("BluestServerStatus", getServerStatus());

		// commit writes synchronously on the calling thread. PrefsManager.saveDualState is called
		// only after it, so it runs once the preferences have been stored.
		editor.commit();
        PrefsManager.saveDualState();
	}

	public static void setActSelect(int setting) {
		SaveData.actSelect = setting;
	}

	public static void setStageLinkAct2(int i, int saveValue) {
		SaveData.stageLinkAct2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageAct1TimeR2(int i, long saveValue) {
		SaveData.stageAct1TimeR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setRecoveryPlayTime02(long logTime) {
		SaveData.recoveryPlayTime02 = logTime;
        dirtyRecovery = true;
	}

	public static void setDebugFlag(boolean newDebugFlag) {
		SaveData.debugFlag = newDebugFlag;
	}

    /**
     * 設定データを初期化します
     */
	public static void clearSettings() {
		// Removes every key in this preferences file, including "playCount" and "playFrame". The
		// static fields in memory are left unchanged until something reloads them.
		SharedPreferences.Editor editor = ActivityLifecycle.sharedPrefs.edit();
		// プリファレンスをクリアして保存
		editor.clear();
		editor.commit();
	}

	public static void setEnemyLvSelect(int setting) {
		SaveData.enemyLvSelect = setting;
	}

	public static void setStageLinkAct3(int i, int saveValue) {
		SaveData.stageLinkAct3[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageAct2TimeR2(int i, long saveValue) {
		SaveData.stageAct2TimeR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setRecoveryPlayTime03(long logTime) {
		SaveData.recoveryPlayTime03 = logTime;
        dirtyRecovery = true;
	}

    /**
     * 現在のデータをKEYVALUESデータに書き出します
     * @return KEYVALUEデータ
     */
	public static KeyValueCodec exportToRecord() {
        // Starts as null so that any exception while building the record ends in a null return,
        // never a partly filled record.
        KeyValueCodec exportData = null;
        try {
            exportData = new KeyValueCodec();
            // 特殊設定の保存
            exportData.appendInt("BluestSettingSysOutSaveData", getSettingSysOutSaveData());
            // Every field is appended regardless of the dirty flags, and the flags are left as
            // they are, so exporting does not affect what the next saveSettings writes. playCount
            // and playFrame are not part of the record.
            exportData.appendInt("BluestSettingTrialInherits", getSettingTrialInherits());
            exportData.appendInt("BluestSettingTrialMode", getSettingTrialMode());
            exportData.appendInt("BluestSettingStageEdit", getSettingStageEdit());
            exportData.appendInt("BluestSettingActSelect", getSettingActSelect());
            exportData.appendInt("BluestSettingEnemyLvSelect", getSettingEnemyLvSelect());
            exportData.appendInt("BluestSettingEveryLevelUp", getSettingEveryLevelUp());
            exportData.appendInt("BluestSettingPromotion", getSettingPromotion());
            exportData.appendInt("BluestSettingCharacterChange", getSettingCharacterChange());
            exportData.appendInt("BluestSettingDisplayTouchDebug", getSettingDisplayTouchDebug());
            exportData.appendInt("BluestSettingDisplayMultiTouchDebug", getSettingDisplayMultiTouchDebug());
            exportData.appendLong("BluestBootGameTime", getBootGameTime());
            // 経過時間ボーナスの保存
            exportData.appendInt("BluestBootBonusValue", getBootBonusValue());

            // 各種ステージ進行状態
            exportData.appendInt("BluestStageOpenCount", getStageOpenCount());
            exportData.appendInt("BluestPlayStage", getPlayStage());
            exportData.appendInt("BluestPlayRoute", getPlayRoute());
            exportData.appendInt("BluestPlayStageR2", getPlayStageR2());
            exportData.appendInt("BluestStageOpenCountR2", getStageOpenCountR2());
            exportData.appendInt("BluestPlayStageR3", getPlayStageR3());
            exportData.appendInt("BluestStageOpenCountR3", getStageOpenCountR3());
            // どのForceで遊んでいたか
            exportData.appendInt("BluestSelectForceG", getSelectForceG());
            exportData.appendInt("BluestSelectForceYR", getSelectForceYR());
            exportData.appendInt("BluestSelectForceB", getSelectForceB());
            exportData.appendInt("BluestSelectForceP", getSelectForceP());
            // 各Forceの累計熟練度
            exportData.appendInt("BluestForceExpGreen", getForceExpGreen());
            exportData.appendInt("BluestForceExpRed", getForceExpRed());
            exportData.appendInt("BluestForceExpBlue", getForceExpBlue());
            // Forceスキルの保存
            exportData.appendInt("BluestSkillForceLevelN", getSkillLevelN());
            exportData.appendInt("BluestSkillForceExpN", getSkillExpN());
            exportData.appendInt("BluestSkillForceLevelG", getSkillLevelG());
            exportData.appendInt("BluestSkillForceExpG", getSkillExpG());
            exportData.appendInt("BluestSkillForceLevelR", getSkillLevelR());
            exportData.appendInt("BluestSkillForceExpR", getSkillExpR());
            exportData.appendInt("BluestSkillForceLevelB", getSkillLevelB());
            exportData.appendInt("BluestSkillForceExpB", getSkillExpB());
            exportData.appendInt("BluestSkillForceLevelS", getSkillLevelS());
            exportData.appendInt("BluestSkillForceExpS", getSkillExpS());
            exportData.appendInt("BluestSkillForceExpOverN", getSkillExpOverN());
            exportData.appendInt("BluestSkillForceExpOverG", getSkillExpOverG());
            exportData.appendInt("BluestSkillForceExpOverR", getSkillExpOverR());
            exportData.appendInt("BluestSkillForceExpOverB", getSkillExpOverB());
            exportData.appendInt("BluestSkillForceExpOverS", getSkillExpOverS());

            // 各ステージのベストタイム
            for (int i = 1; i <= RenderTable.getFormatId(); i++) {
                exportData.appendLong("BluestBestTimeRecordTotal_" + i, getStageTimeTotal(i));
                exportData.appendInt("BluestBestTimeRecordForceG_" + i, getStageForceG(i));
                exportData.appendInt("BluestBestTimeRecordForceYR_" + i, getStageForceYR(i));
                exportData.appendInt("BluestBestTimeRecordForceB_" + i, getStageForceB(i));
                exportData.appendInt("BluestBestTimeRecordForceP_" + i, getStageForceP(i));
                exportData.appendLong("BluestBestTimeRecordAct1_" + i, getStageAct1Time(i));
                exportData.appendLong("BluestBestTimeRecordAct2_" + i, getStageAct2Time(i));
                exportData.appendLong("BluestBestTimeRecordAct3_" + i, getStageAct3Time(i));
                exportData.appendInt("BluestBestLinkRecordAct1_" + i, getStageLinkAct1(i));
                exportData.appendInt("BluestBestLinkRecordAct2_" + i, getStageLinkAct2(i));
                exportData.appendInt("BluestBestLinkRecordAct3_" + i, getStageLinkAct3(i));
                exportData.appendInt("BluestKillAllRecord_" + i, getStageKillAll(i));
                exportData.appendInt("BluestEltebexRecord_" + i, getStageEltebex(i));
            }
            for (int i = 1; i <= RenderTable.getWidthFormat(); i++) {
                exportData.appendLong("BluestBestTimeRecordTotalR2_" + i, getStageTimeTotalR2(i));
                exportData.appendInt("BluestBestTimeRecordForceGR2_" + i, getStageForceGR2(i));
                exportData.appendInt("BluestBestTimeRecordForceYRR2_" + i, getStageForceYRR2(i));
                exportData.appendInt("BluestBestTimeRecordForceBR2_" + i, getStageForceBR2(i));
                exportData.appendInt("BluestBestTimeRecordForcePR2_" + i, getStageForcePR2(i));
                exportData.appendLong("BluestBestTimeRecordAct1R2_" + i, getStageAct1TimeR2(i));
                exportData.appendLong("BluestBestTimeRecordAct2R2_" + i, getStageAct2TimeR2(i));
                exportData.appendLong("BluestBestTimeRecordAct3R2_" + i, getStageAct3TimeR2(i));
                exportData.appendInt("BluestBestLinkRecordAct1R2_" + i, getStageLinkAct1R2(i));
                exportData.appendInt("BluestBestLinkRecordAct2R2_" + i, getStageLinkAct2R2(i));
                exportData.appendInt("BluestBestLinkRecordAct3R2_" + i, getStageLinkAct3R2(i));
                exportData.appendInt("BluestKillAllRecordR2_" + i, getStageKillAllR2(i));
                exportData.appendInt("BluestEltebexRecordR2_" + i, getStageEltebexR2(i));
            }
            for (int i = 1; i <= RenderTable.getHeightFormat(); i++) {
                exportData.appendLong("BluestBestTimeRecordTotalR3_" + i, getStageTimeTotalR3(i));
                exportData.appendInt("BluestBestTimeRecordForceGR3_" + i, getStageForceGR3(i));
                exportData.appendInt("BluestBestTimeRecordForceYRR3_" + i, getStageForceYRR3(i));
                exportData.appendInt("BluestBestTimeRecordForceBR3_" + i, getStageForceBR3(i));
                exportData.appendInt("BluestBestTimeRecordForcePR3_" + i, getStageForcePR3(i));
                exportData.appendLong("BluestBestTimeRecordAct1R3_" + i, getStageAct1TimeR3(i));
                exportData.appendLong("BluestBestTimeRecordAct2R3_" + i, getStageAct2TimeR3(i));
                exportData.appendLong("BluestBestTimeRecordAct3R3_" + i, getStageAct3TimeR3(i));
                exportData.appendInt("BluestBestLinkRecordAct1R3_" + i, getStageLinkAct1R3(i));
                exportData.appendInt("BluestBestLinkRecordAct2R3_" + i, getStageLinkAct2R3(i));
                exportData.appendInt("BluestBestLinkRecordAct3R3_" + i, getStageLinkAct3R3(i));
                exportData.appendInt("BluestKillAllRecordR3_" + i, getStageKillAllR3(i));
                exportData.appendInt("BluestEltebexRecordR3_" + i, getStageEltebexR3(i));
            }

            // 各ステージプレイカウント
            for (int i = 1; i <= RenderTable.getFormatId(); i++) {
                // Stage counts are appended in their own loops here, while saveSettings writes
                // them inside the counter block; the key names are the same either way.
                exportData.appendInt("BluestStagePlayCount_" + i, getStagePlayCount(i));
                exportData.appendInt("BluestStageClearCount_" + i, getStageClearCount(i));
                exportData.appendInt("BluestStageContinueCount_" + i, getStageContinueCount(i));
            }
            for (int i = 1; i <= RenderTable.getWidthFormat(); i++) {
                exportData.appendInt("BluestStagePlayCountR2_" + i, getStagePlayCountR2(i));
                exportData.appendInt("BluestStageClearCountR2_" + i, getStageClearCountR2(i));
                exportData.appendInt("BluestStageContinueCountR2_" + i, getStageContinueCountR2(i));
            }
            for (int i = 1; i <= RenderTable.getHeightFormat(); i++) {
                exportData.appendInt("BluestStagePlayCountR3_" + i, getStagePlayCountR3(i));
                exportData.appendInt("BluestStageClearCountR3_" + i, getStageClearCountR3(i));
                exportData.appendInt("BluestStageContinueCountR3_" + i, getStageContinueCountR3(i));
            }

            for (int i = 0; i <= ActionScript.stageCount; i++) {
                exportData.appendInt("BluestForceRunCount_" + i, getForceRunCount(i));
            }

            exportData.appendInt("BluestPlayCounterCount_", getPlayCounterCount());
            exportData.appendInt("BluestPlayJumpCount_", getPlayJumpCount());
            exportData.appendInt("BluestPlayHomingCount_", getPlayHomingCount());
            exportData.appendInt("BluestPlaySlidingCount_", getPlaySlidingCount());
            exportData.appendInt("BluestPlayDashCount_", getPlayDashCount());
            exportData.appendInt("BluestPlayBlueSlidingCount_", getPlayBlueSlidingCount());
            exportData.appendInt("BluestPlayBlueDashCount", getPlayBlueDashCount());
            exportData.appendInt("BluestPlayLifeEnergy", getPlayLifeEnergy());
            exportData.appendInt("BluestPlayForceEnergy", getPlayForceEnergy());
            exportData.appendInt("BluestPlayExpChip", getPlayExpChip());
            exportData.appendInt("BluestPlayEnemyKill", getPlayEnemyKill());
            exportData.appendInt("BluestPlayerKill", getPlayerKill());
            exportData.appendInt("BluestBluestRank", getBlueRank());
            exportData.appendInt("BluestCharacterSelect", getCharacterSelect());
            exportData.appendInt("BluestSurvivalEnemyKill", getSurvivalEnemyKill());
            exportData.appendInt("BluestSurvivalEnemyKill2", getSurvivalEnemyKill2());

            for (int i = 0; i < StageManager.stageCount; i++) {
                exportData.appendInt("BluestMessageInfo" + i, getMessageInfo(i));
            }
            // 復旧データの保存
            exportData.appendInt("BluestRecoveryFlag", getRecoveryFlag());
            // Recovery data is always included in the export, whether or not dirtyRecovery is set.
            exportData.appendInt("BluestRecoveryRouteNo", getRecoveryRouteNo());
            exportData.appendInt("BluestRecoveryStageNo", getRecoveryStageNo());
            exportData.appendInt("BluestRecoveryActNo", getRecoveryActNo());
            exportData.appendLong("BluestRecoveryPlayTime01", getRecoveryPlayTime01());
            exportData.appendLong("BluestRecoveryPlayTime02", getRecoveryPlayTime02());
            exportData.appendLong("BluestRecoveryPlayTime03", getRecoveryPlayTime03());
            exportData.appendInt("BluestRecoveryBestLink01", getRecoveryBestLink01());
            exportData.appendInt("BluestRecoveryBestLink02", getRecoveryBestLink02());
            exportData.appendInt("BluestRecoveryBestLink03", getRecoveryBestLink03());
            exportData.appendInt("BluestRecoveryKillMiss", getRecoveryKillMiss());
            exportData.appendInt("BluestRecoveryEltebexCount", getRecoveryEltebexCount());
            exportData.appendInt("BluestRecoveryPlayerHP", getRecoveryPlayerHP());
            exportData.appendInt("BluestRecoveryPlayerForce", getRecoveryPlayerForce());
            exportData.appendInt("BluestRecoverySuperForce", getRecoverySuperForce());
            exportData.appendInt("BluestRecoveryExpTempN", getRecoveryExpTempN());
            exportData.appendInt("BluestRecoveryExpTempG", getRecoveryExpTempG());
            exportData.appendInt("BluestRecoveryExpTempR", getRecoveryExpTempR());
            exportData.appendInt("BluestRecoveryExpTempB", getRecoveryExpTempB());
            exportData.appendInt("BluestRecoveryExpTempS", getRecoveryExpTempS());
            exportData.appendInt("BluestRecoveryTimeAttackValid", getRecoveryTimeAttackValid());
            exportData.appendInt("BluestRecoveryStartAct", getRecoveryStartAct());
            exportData.appendInt("BluestRecoveryEndAct", getRecoveryEndAct());

            exportData.appendInt("BluestMessageXmas", getMessageXmas());
            exportData.appendInt("BluestServerStatus", getServerStatus());
        } catch (Exception e) {
            // 失敗した場合はnullを返す
            return null;
        }
		// Returns the filled record; restoreFromRecord reads it back using the same key names.
		return exportData;
	}

	public static void setHeldBonusC(int bonusValue) {
		SaveData.heldBonusC = bonusValue;
	}

	public static void setStageEltebexR2(int i, int saveValue) {
		SaveData.stageEltebexR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageAct3TimeR2(int i, long saveValue) {
		SaveData.stageAct3TimeR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setEveryLevelUp(int setting) {
		SaveData.everyLevelUp = setting;
	}

	public static void setStageKillAll(int i, int saveValue) {
		SaveData.stageKillAll[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageEltebex(int i, int saveValue) {
		SaveData.stageEltebex[i] = saveValue;
		dirtyEntries = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static long getPlayCount() {
		return playCount;
	}

	public static void setPromotion(int setting) {
		SaveData.promotion = setting;
	}

	public static void setCharacterChange(int setting) {
		SaveData.characterChange = setting;
	}

	public static void setStagePlayCount(int i, int saveValue) {
		SaveData.stagePlayCount[i] = saveValue;
		dirtyCounters = true;
	}

	public static void setStageAct1TimeR3(int i, long saveValue) {
		SaveData.stageAct1TimeR3[i] = saveValue;
		dirtyEntries = true;
	}

	// プリファレンスから読み直して返す
	public static long getPlayFrame() {
		// Rereads the stored value on every call and overwrites the field, so the result always
		// matches what is in preferences.
		playFrame = ActivityLifecycle.sharedPrefs.getLong("playFrame", 0);
		return playFrame;
	}

	public static void setSoundEnabled(boolean newSoundEnabled) {
		SaveData.soundEnabled = newSoundEnabled;
	}

	public static void setDisplayTouchDebug(int setting) {
		SaveData.displayTouchDebug = setting;
	}

	public static void setStageClearCount(int i, int saveValue) {
		SaveData.stageClearCount[i] = saveValue;
		dirtyCounters = true;
	}

	public static void setStageAct2TimeR3(int i, long saveValue) {
		SaveData.stageAct2TimeR3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSettingSysOutSaveData() {
		return sysOutSaveData;
	}

	/**
	 * メニュー状態を設定
	 * @param newMenuOpen メニュー状態
	 */
	public static void setMenuOpen(boolean newMenuOpen) {
		// Controls the gate checked by the statistic increments and addPlayExpChip; while true,
		// those calls do nothing.
		SaveData.menuOpen = newMenuOpen;
	}

	public static void setDisplayMultiTouchDebug(int setting) {
		SaveData.displayMultiTouchDebug = setting;
	}

	public static void setStageContinueCount(int i, int saveValue) {
		SaveData.stageContinueCount[i] = saveValue;
		dirtyCounters = true;
	}

	public static void setStageAct3TimeR3(int i, long saveValue) {
		SaveData.stageAct3TimeR3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSettingTrialMode() {
		return trialMode;
	}

	/**
	 * 振動許可ステータスを設定
	 * @param newVibrationEnabled 振動許可ステータス
	 */
	public static void setVibrationEnabled(boolean newVibrationEnabled) {
		// Held in memory only; initialize sets it back to false on every launch.
		SaveData.vibrationEnabled = newVibrationEnabled;
	}

	public static void setPlayRoute(int i) {
		SaveData.playRoute = i;
	}

	public static void setStageForceGR2(int i, int saveValue) {
		SaveData.stageForceGR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSettingTrialInherits() {
		return trialInherits;
	}

	/**
	 * 広告掲載ステータスを設定
	 * @param adFlag 広告掲載ステータス
	 */
	public static void setAdFlag(boolean adFlag) {
		SaveData.adFlag = adFlag;
	}

	public static void setPlayStage(int i) {
		SaveData.playStage = i;
	}

	public static void setStageForceYRR2(int i, int saveValue) {
		SaveData.stageForceYRR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static boolean isLastStatusFlag() {
		return lastStatusFlag;
	}

	public static void setServerFlag(boolean newServerFlag) {
		SaveData.serverFlag = newServerFlag;
	}

	public static void setPlayStageR2(int i) {
		SaveData.playStageR2 = i;
	}

	public static void setStageForceBR2(int i, int saveValue) {
		SaveData.stageForceBR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static long getBootGameTime() {
		return bootGameTime;
	}

	public static void setPlayStageR3(int i) {
		SaveData.playStageR3 = i;
	}

	public static void setStageForcePR2(int i, int saveValue) {
		SaveData.stageForcePR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getBootBonusValue() {
		return bootBonusValue;
	}

	public static void setBonusFrame(int setting) {
		SaveData.bonusFrame = setting;
	}

	public static void setStageLinkAct1R2(int i, int saveValue) {
		SaveData.stageLinkAct1R2[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSettingStageEdit() {
		return stageEdit;
	}

	/**
	 * 選択ステージを設定
	 * @param newSelectedStage 選択ステージ
	 */
	public static void setSelectedStage(int newSelectedStage) {
		SaveData.selectedStage = newSelectedStage;
	}

	public static void setStageLinkAct2R2(int i, int saveValue) {
		SaveData.stageLinkAct2R2[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSettingActSelect() {
		return actSelect;
	}

	/**
	 * 選択ルートを設定
	 * @param newSelectedRoute 選択ルート
	 */
	public static void setSelectedRoute(int newSelectedRoute) {
		SaveData.selectedRoute = newSelectedRoute;
	}

	public static void setStageLinkAct3R2(int i, int saveValue) {
		SaveData.stageLinkAct3R2[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageKillAllR2(int i, int saveValue) {
		SaveData.stageKillAllR2[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getSettingEnemyLvSelect() {
		return enemyLvSelect;
	}

	/**
	 * オーバーフロー回数を設定
	 * @param newOverflowCount 設定値
	 */
	public static void setOverflowCount(int newOverflowCount) {
		SaveData.overflowCount = newOverflowCount;
	}

	public static int getSettingEveryLevelUp() {
		return everyLevelUp;
	}

	public static int getSettingPromotion() {
		return promotion;
	}

	/**
	 * Bluestレベルを設定
	 * @param setting 設定値
	 */
	public static void setBluestLevel(int setting) {
		SaveData.bluestLevel = setting;
	}

	public static void setStagePlayCountR2(int i, int saveValue) {
		SaveData.stagePlayCountR2[i] = saveValue;
		dirtyCounters = true;
	}

	public static int getSettingCharacterChange() {
		return characterChange;
	}

	/**
	 * フォースブーストレベルを設定
	 * @param setting 設定値
	 */
	public static void setForceBoostLevel(int setting) {
		SaveData.forceBoostLevel = setting;
	}

	public static void setStageClearCountR2(int i, int saveValue) {
		SaveData.stageClearCountR2[i] = saveValue;
		dirtyCounters = true;
	}

	public static int getSettingDisplayTouchDebug() {
		return displayTouchDebug;
	}

	/**
	 * ライフボーナスのステップを指定します
	 * @param setting 設定値
	 */
	public static void setLifeBonusStep(int setting) {
		SaveData.lifeBonusStep = setting;
	}

	public static void setStageContinueCountR2(int i, int saveValue) {
		SaveData.stageContinueCountR2[i] = saveValue;
		dirtyCounters = true;
	}

	public static int getSettingDisplayMultiTouchDebug() {
		return displayMultiTouchDebug;
	}

	public static void setSkillTicks(int newSkillTicks) {
		SaveData.skillTicks = newSkillTicks;
	}

	public static void setStageForceGR3(int i, int saveValue) {
		SaveData.stageForceGR3[i] = saveValue;
		dirtyEntries = true;
	}

	public static int getPlayRoute() {
		return playRoute;
	}

	public static void setSkillTicksB(int newSkillTicksB) {
		SaveData.skillTicksB = newSkillTicksB;
	}

	public static void setStageForceYRR3(int i, int saveValue) {
		SaveData.stageForceYRR3[i] = saveValue;
		dirtyEntries = true;
	}

	public static void setStageTimeTotalR3(int i, long saveValue) {
		SaveData.stageTimeTotalR3[i] = saveValue;
		dirtyEntries = true;
	}

	/**
	 * 体験版(BluestSettingTrialMode)かどうか
	 * @return 体験版ならtrue
	 */
	public static boolean isTrialMode() {
		// Only an exact 1 counts as trial mode.
		return trialMode == 1;
	}

	// Set by the title and select scenes for the run the stage scene starts next
	private static final int MAX_LIFE = 1000;
	/**
	 * The run fields from here on are held in memory only. No loader, saveSettings or
	 * exportToRecord touches them, and initialize does not reset them.
	 */
	private static int startStage;
	private static int lives;
	private static int character;
	private static int life;
	private static int weapon;
	private static int subWeapon;
	private static boolean hardMode;
	private static int score;
	private static long playTime;
	private static int bonus;
	private static int powerLevel;
	private static int speedLevel;
	private static int shotLevel;
	private static int armorLevel;
	private static int chargeLevel;
	private static int barrierLevel;
	private static int skillLevel;
	private static int luckLevel;
	private static long continueCount;
	private static long itemCount;
	private static boolean noDamage;
	private static boolean eventMode;
	private static boolean unlockMode;
	private static boolean trainingMode;
	private static boolean hardTraining;
	private static int trainingScore;
	private static int trainingStep;
	private static boolean slotPlay;
	private static boolean resumeRequested;
	private static long sessionStart;
	// select screen toggles, shown when the stage edit, act select and enemy level settings are on
	private static boolean soundToggleOn;
	/**
	 * These toggles have plain accessors and are never persisted.
	 */
	private static boolean musicToggleOn;
	private static int modeToggle;

	public static int getStartStage() {
		return startStage;
	}

	public static void setStartStage(int newStartStage) {
		SaveData.startStage = newStartStage;
	}

	public static int getLives() {
		return lives;
	}

	public static void setLives(int newLives) {
		SaveData.lives = newLives;
	}

	public static void setCharacter(int newCharacter) {
		SaveData.character = newCharacter;
	}

	public static int getMaxLife() {
		// Returns the fixed 1000; setLife stores its argument without comparing it to this limit.
		return MAX_LIFE;
	}

	public static void setLife(int newLife) {
		SaveData.life = newLife;
	}

	public static void setWeapon(int newWeapon) {
		SaveData.weapon = newWeapon;
	}

	public static void setSubWeapon(int newSubWeapon) {
		SaveData.subWeapon = newSubWeapon;
	}

	public static void setHardMode(boolean newHardMode) {
		SaveData.hardMode = newHardMode;
	}

	public static void setScore(int newScore) {
		SaveData.score = newScore;
	}

	public static void setPlayTime(long newPlayTime) {
		SaveData.playTime = newPlayTime;
	}

	public static void setBonus(int newBonus) {
		SaveData.bonus = newBonus;
	}

	public static void setPowerLevel(int newPowerLevel) {
		SaveData.powerLevel = newPowerLevel;
	}

	public static void setSpeedLevel(int newSpeedLevel) {
		SaveData.speedLevel = newSpeedLevel;
	}

	public static void setShotLevel(int newShotLevel) {
		SaveData.shotLevel = newShotLevel;
	}

	public static void setArmorLevel(int newArmorLevel) {
		SaveData.armorLevel = newArmorLevel;
	}

	public static void setChargeLevel(int newChargeLevel) {
		SaveData.chargeLevel = newChargeLevel;
	}

	public static void setBarrierLevel(int newBarrierLevel) {
		SaveData.barrierLevel = newBarrierLevel;
	}

	public static void setSkillLevel(int newSkillLevel) {
		SaveData.skillLevel = newSkillLevel;
	}

	public static void setLuckLevel(int newLuckLevel) {
		SaveData.luckLevel = newLuckLevel;
	}

	public static void setContinueCount(long newContinueCount) {
		SaveData.continueCount = newContinueCount;
	}

	public static void setItemCount(long newItemCount) {
		SaveData.itemCount = newItemCount;
	}

	public static void setNoDamage(boolean newNoDamage) {
		SaveData.noDamage = newNoDamage;
	}

	public static void setEventMode(boolean newEventMode) {
		SaveData.eventMode = newEventMode;
	}

	public static void setUnlockMode(boolean newUnlockMode) {
		SaveData.unlockMode = newUnlockMode;
	}

	public static void setTrainingMode(boolean newTrainingMode) {
		SaveData.trainingMode = newTrainingMode;
	}

	public static void setHardTraining(boolean newHardTraining) {
		SaveData.hardTraining = newHardTraining;
	}

	public static void setTrainingScore(int newTrainingScore) {
		SaveData.trainingScore = newTrainingScore;
	}

	public static void setTrainingStep(int newTrainingStep) {
		SaveData.trainingStep = newTrainingStep;
	}

	public static boolean isSlotPlayActive() {
		return slotPlay;
	}

	public static void setSlotPlay(boolean newSlotPlay) {
		SaveData.slotPlay = newSlotPlay;
	}

	public static void setResumeRequested(boolean newResumeRequested) {
		SaveData.resumeRequested = newResumeRequested;
	}

	public static long getSessionCounter() {
		// Returns playCount, which initialize loaded from preferences with a fallback of 1.
		return playCount;
	}

	public static void setSessionStart(long newSessionStart) {
		SaveData.sessionStart = newSessionStart;
	}

	public static boolean isSoundToggleOn() {
		return soundToggleOn;
	}

	public static void setSoundToggleOn(boolean newSoundToggleOn) {
		SaveData.soundToggleOn = newSoundToggleOn;
	}

	public static boolean isMusicToggleOn() {
		return musicToggleOn;
	}

	public static void setMusicToggleOn(boolean newMusicToggleOn) {
		SaveData.musicToggleOn = newMusicToggleOn;
	}

	public static int getModeToggle() {
		return modeToggle;
	}

	public static void setModeToggle(int newModeToggle) {
		// Stores the toggle as given, with no range check.
		SaveData.modeToggle = newModeToggle;
	}

}
