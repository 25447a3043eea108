/*
 * Manages sound effects and background music through the shared sound controller held by
 * ActivityLifecycle. Effects are addressed by table index 1 to 46. loadSound loads a slot once and
 * keeps its handle in soundIds; applySoundGroup deactivates every loaded slot outside a chosen
 * group and flags it; the loadGroup methods or refreshAll reactivate the flagged slots. loadAll
 * must run first, because it allocates the arrays that the other effect methods index. The music
 * methods load a track, set looping and play it, most of them only while SaveData's promotion
 * setting is 0.
 */
package jp.eltebex.bluestcrestbase.sound;

import jp.eltebex.bluestcrestbase.SoundId;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.gl.ScreenLayout;

public class SoundManager {

	/**
	 * Handles of the current music track and the boss track; -1, set by resetIds, means none.
	 */
	private static int currentSoundId, lastSoundId;
	
	/**
	 * Each row holds the resource id passed to loadSe and a second value given along with it. Row
	 * 0 is a placeholder, so valid indices are 1 to 46.
	 */
	private static final int[][] soundTable = {
		{0, 0},
		{SoundId.SE_SLOT_01, 100},
		{SoundId.SE_SLOT_02, 100},
		{SoundId.SE_SLOT_03, 100},
		{SoundId.SE_SLOT_04, 100},
		{SoundId.SE_SLOT_05, 100},
		{SoundId.SE_SLOT_06, 100},
		{SoundId.SE_SLOT_07, 100},
		{SoundId.SE_SLOT_08, 100},
		{SoundId.SE_SLOT_09, 100},
		{SoundId.SE_SLOT_10, 100},
		{SoundId.SE_SLOT_11, 100},
		{SoundId.SE_SLOT_12, 100},
		{SoundId.SE_SLOT_13, 200},
		{SoundId.SE_SLOT_14, 200},
		{SoundId.SE_SLOT_15, 200},
		{SoundId.SE_SLOT_16, 200},
		{SoundId.SE_SLOT_17, 200},
		{SoundId.SE_SLOT_18, 100},
		{SoundId.SE_SLOT_19, 200},
		{SoundId.SE_SLOT_20, 200},
		{SoundId.SE_SLOT_21, 200},
		{SoundId.SE_SLOT_22, 100},
		{SoundId.SE_SLOT_23, 100},
		{SoundId.SE_SLOT_24, 100},
		{SoundId.SE_SLOT_25, 100},
		{SoundId.SE_SLOT_26, 100},
		{SoundId.SE_SLOT_27, 100},
		{SoundId.SE_SLOT_28, 100},
		{SoundId.SE_SLOT_29, 200},
		{SoundId.SE_SLOT_30, 200},
		{SoundId.SE_SLOT_31, 200},
		{SoundId.SE_SLOT_32, 100},
		{SoundId.SE_SLOT_33, 200},
		{SoundId.SE_SLOT_34, 100},
		{SoundId.SE_SLOT_35, 100},
		{SoundId.SE_SLOT_16, 200},
		{SoundId.SE_SLOT_37, 200},
		{SoundId.SE_SLOT_38, 100},
		{SoundId.SE_SLOT_39, 100},
		{SoundId.SE_SLOT_40, 100},
		{SoundId.SE_SLOT_41, 100},
		{SoundId.SE_SLOT_42, 100},
		{SoundId.SE_SLOT_43, 100},
		{SoundId.SE_SLOT_44, 100},
		{SoundId.SE_SLOT_45, 100},
		{SoundId.SE_SLOT_46, 100}
	};

	/**
	 * 47, counting the placeholder row.
	 */
	private static final int soundCount = soundTable.length;

	/**
	 * Controller handle for each table row, -1 while that row is not loaded; null until loadAll
	 * runs.
	 */
	private static int[] soundIds;

	/**
	 * True for a loaded slot that applySoundGroup deactivated and loadSound has not yet
	 * reactivated.
	 */
	private static boolean[] pendingFlags;

	public static void applySoundGroup(final int set) {
		int i;
		// Every slot starts out flagged; the switch then unflags the slots that the group keeps
		// active.
		for (i = 1; i < soundCount; i++) {
			pendingFlags[i] = true;
		}
		// Group 1 keeps the slots loadGroupA loads, group 2 those of loadGroupB and group 4 those
		// of loadGroupC. Group 0 keeps only slot 37, group 3 keeps all of them, and any other
		// value keeps none. Example: group 4 leaves 44 of the 46 slots flagged.
		switch (set) {
		case 0:
			pendingFlags[37] = false;
			break;
		case 1:
			pendingFlags[17] = false;
			pendingFlags[14] = false;
			pendingFlags[1] = false;
			pendingFlags[2] = false;
			pendingFlags[3] = false;
			break;
		case 2:
			pendingFlags[17] = false;
			pendingFlags[14] = false;
			pendingFlags[13] = false;
			pendingFlags[15] = false;
			pendingFlags[16] = false;
			pendingFlags[19] = false;
			pendingFlags[4] = false;
			pendingFlags[21] = false;
			pendingFlags[20] = false;
			pendingFlags[35] = false;
			break;
		case 3:
			for (i = 1; i < soundCount; i++) {
				pendingFlags[i] = false;
			}
			break;
		case 4:
			pendingFlags[17] = false;
			pendingFlags[14] = false;
			break;
		}
		// Flagged slots are turned off but keep their handle and flag, so a later loadSound
		// reactivates them instead of loading them again.
		for (i = 1; i < soundCount; i++) {
			if (pendingFlags[i]) {
				ActivityLifecycle.soundController.setSeActive(soundIds[i], false);
			}
		}
	}

	public static void playSound(final int index, final float volume) {
		// Index 0 and anything past the table are ignored rather than read out of range.
		if (index <= 0 || index >= soundCount) {
			return;
		}
		if (soundIds[index] != -1) {
			// Stopping first makes a repeated call restart the effect from its beginning.
			ActivityLifecycle.soundController.stopSe(soundIds[index]);
			ActivityLifecycle.soundController.playSe(soundIds[index], volume);
		}
	}

	public static void playDistanceSound(final int index, final int x, final int y) {
		if (index <= 0 || index >= soundCount) {
			return;
		}
		if (soundIds[index] != -1) {
			// The listener position is the center of the base-size screen, offset by the stage
			// camera.
			final int centerX = StageScene.cameraX + (ScreenLayout.getBaseWidth() / 2);
			final int centerY = StageScene.cameraY + (ScreenLayout.getBaseHeight() / 2);
			final float distance = (float) Math.sqrt(Math.pow(x - centerX, 2.0D) + Math.pow(y - centerY, 2.0D));
			// Volume falls off linearly with distance: a sound 250 units away plays at 0.75, and
			// one 1000 or more away is silent.
			if (distance >= 1000.0F) {
				return;
			}
			playSound(index, (1000.0F - distance) / 1000.0F);
		}
	}

	public static void resetIds() {
		currentSoundId = -1;
		lastSoundId = -1;
	}

	/**
	 * Same bounds and load checks as the two-argument form, which repeats them.
	 */
	public static void playSound(final int index) {
		if (index <= 0 || index >= soundCount) {
			return;
		}
		if (soundIds[index] != -1) {
			// the click and cursor sounds: played at full volume
			playSound(index, 1.0F);
		}
	}

	/**
	 * Starts stage music chosen by level. It does nothing while the promotion setting is nonzero,
	 * for stage 0, or for a stage other than the selected one unless the server flag is set.
	 */
	public static void playHitSound(final int type, final int level, final int hitCount, final int stageSelected) {
		if (SaveData.getSettingPromotion() != 0) {
			return;
		}
		if (stageSelected == 0) {
			return;
		}
		if(stageSelected != SaveData.getSelectedStage()){
			if(!SaveData.isServerFlag()){
				return;
			}
		}
		// Clearing the ids first means a level with no case (2, or above 14) leaves currentSoundId
		// at -1, so no stale track is replayed.
		resetIds();
		ActivityLifecycle.soundController.setBgmLooping(true);
		// Several levels share tracks: 0, 5, 8, 12 and 13 use type 0; 1 and 11 use type 1; 3, 6
		// and 10 use type 3; 4 and 14 use type 4.
		switch(level){
		case 0:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_0);
			break;
		case 1:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_1);
			break;
		case 3:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_3);
			break;
		case 4:
		case 14:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_4);
			break;
		case 5:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_0);
			break;
		case 6:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_3);
			break;
		case 7:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_7);
			break;
		case 8:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_0);
			break;
		case 9:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_9);
			break;
		case 10:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_3);
			break;
		case 11:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_1);
			break;
		case 12:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_0);
			break;
		case 13:
			currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_STAGE_TYPE_0);
			break;
		}
		if(currentSoundId != -1){
			ActivityLifecycle.soundController.playBgm(currentSoundId, 0);
		}
	}

	public static void setSoundEnabled(final boolean enabled) {
		if (enabled) {
			ActivityLifecycle.soundController.setEnabled(true);
		} else {
			ActivityLifecycle.soundController.setEnabled(false);
		}
	}

	public static void clearAll() {
		// Slot 0 is reset too. Every slot then reads as unloaded, so the next loadSound loads it
		// again.
		for (int i = 0; i < soundCount; i++) {
			soundIds[i] = -1;
			pendingFlags[i] = false;
		}
	}

	public static void stopOnCondition(final int setIdx, final int playerX, final int playerY) {
		// Music stops for every set except 3 and 5; the coordinates do not affect the result.
		if (setIdx != 5 && setIdx != 3) {
			ActivityLifecycle.soundController.stopBgm();
		}
	}

	public static void loadAll() {
		// Allocating here discards any earlier handles; clearAll then marks every slot unloaded.
		soundIds = new int[soundCount];
		pendingFlags = new boolean[soundCount];
		ActivityLifecycle.soundController.resetChannels();
		resetIds();
		clearAll();
		ActivityLifecycle.soundController.setMasterVolume(1.0F);
		ActivityLifecycle.soundController.setBgmBase(1.0F);
		ActivityLifecycle.soundController.setSeBase(1.0F);
		ActivityLifecycle.soundController.setBgmLooping(true);
		ActivityLifecycle.soundController.resetBgm();
	}

	public static void playLoopSound(final int index) {
		// Fades music from 0 up to the controller's current BGM base level, the reverse of
		// playStopSound.
		ActivityLifecycle.soundController.fadeBgm(0.0F, ActivityLifecycle.soundController.getBgmBase(), index, 1);
	}

	public static void refreshAll() {
		System.currentTimeMillis();
		// Loads each slot not yet loaded and reactivates each flagged one; slot 0 is skipped.
		for (int i = 1; i < soundCount; i++) {
			loadSound(i);
		}
		System.currentTimeMillis();
	}

	public static void playStopSound(final int setIdx) {
		// Fades music from the current base level down to 0.
		ActivityLifecycle.soundController.fadeBgm(ActivityLifecycle.soundController
				.getBgmBase(), 0.0F, setIdx, 1);
	}

	public static void releaseAll() {
	}

	private static void loadSound(final int index) {
		// First use loads the slot from its table row. Later calls only reactivate a slot that
		// applySoundGroup flagged, and leave an active slot as it is. The index is not
		// range-checked, so callers pass 1 to 46.
		if (soundIds[index] == -1) {
			soundIds[index] = ActivityLifecycle.soundController.loadSe(soundTable[index][0], soundTable[index][1]);
		} else if (pendingFlags[index]) {
			ActivityLifecycle.soundController.setSeActive(soundIds[index], true);
			pendingFlags[index] = false;
		}
	}

	public static void loadGroupA() {
		// Reactivates the slots that applySoundGroup(1) kept active.
		loadSound(17);
		loadSound(14);
		loadSound(1);
		loadSound(2);
		loadSound(3);
	}

	public static void loadGroupB() {
		// Matches the slots kept active by applySoundGroup(2).
		loadSound(17);
		loadSound(14);
		loadSound(13);
		loadSound(15);
		loadSound(16);
		loadSound(19);
		loadSound(4);
		loadSound(21);
		loadSound(20);
		loadSound(35);
	}

	public static void loadGroupC() {
		// Matches the slots kept active by applySoundGroup(4).
		loadSound(17);
		loadSound(14);
	}

	public static void onInit() {
	}

	public static void finishSounds() {
		// The music base is restored to 1 before the controller is released. The ids are cleared
		// afterwards so that no stale handle is reused.
		ActivityLifecycle.soundController.setBgmBase(1.0F);
		ActivityLifecycle.soundController.resetBgm();
		ActivityLifecycle.soundController.release();
		resetIds();
		clearAll();
	}

	public static void playTitleSound() {
		// Unlike the other music methods, this one ignores the promotion setting, and it sets
		// looping after loading rather than before.
		currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_TITLE);
		ActivityLifecycle.soundController.setBgmLooping(true);
		ActivityLifecycle.soundController.playBgm(currentSoundId, 0);
	}

	public static void playStartSound() {
		if (SaveData.getSettingPromotion() != 0) {
			return;
		}
		ActivityLifecycle.soundController.setBgmLooping(true);
		currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_TITLE);
		ActivityLifecycle.soundController.playBgm(currentSoundId, 0);
	}

	public static void playGameOverSound() {
		if (SaveData.getSettingPromotion() != 0) {
			return;
		}
		ActivityLifecycle.soundController.setBgmLooping(true);
		currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_GAME_OVER);
		ActivityLifecycle.soundController.playBgm(currentSoundId, 0);
	}

	public static void playPauseSound() {
		if (SaveData.getSettingPromotion() != 0) {
			return;
		}
		ActivityLifecycle.soundController.setBgmLooping(true);
		currentSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_PAUSE);
		ActivityLifecycle.soundController.playBgm(currentSoundId, 0);
	}

	public static void playBossBgm() {
		if (SaveData.getSettingPromotion() != 0) {
			return;
		}
		ActivityLifecycle.soundController.resetBgm();
		// Boss music plays once without looping, and its handle goes to lastSoundId, leaving
		// currentSoundId untouched.
		ActivityLifecycle.soundController.setBgmLooping(false);
		lastSoundId = ActivityLifecycle.soundController.loadBgm(SoundId.BGM_BOSS);
		ActivityLifecycle.soundController.playBgm(lastSoundId, 0);
	}

	public static void stopBgm() {
		ActivityLifecycle.soundController.stopBgm();
	}

	public static void stopSe() {
		ActivityLifecycle.soundController.stopBgm();
	}

	public static void stopVoice() {
		ActivityLifecycle.soundController.stopBgm();
	}
}
