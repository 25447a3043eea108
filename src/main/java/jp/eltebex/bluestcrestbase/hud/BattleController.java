/*
 * Runs the battle screen's touch pad and the enemy decision logic, keeping all of its state in
 * static fields shared with StageScene. Each frame updateInput reads the active slot's key history
 * from CharSelectButtons and tracks two-key slides as combo codes. It also opens a short input
 * buffer in which a held key turns the player or sets an action code, updates the guide and glow
 * sprites, and copies the four history keys into the player's inputKeys. updateEffects then steps
 * the texture frames of the visible HUD sprites, and updateEnemyAi writes each enemy's next input
 * key from its kind's pattern table. init must run first, because it builds every sprite the other
 * methods dereference and resets the per-pad arrays.
 */
package jp.eltebex.bluestcrestbase.hud;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.FrameTables;
import jp.eltebex.bluestcrestbase.data.LevelTable;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import jp.eltebex.bluestcrestbase.data.StageTable;
import jp.eltebex.bluestcrestbase.effect.ActionEffects;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;

public class BattleController extends StageScene {
	/**
	 * Default slot image ids; resetFlags sets them to 101 to 104. updateButtonLayout pushes them
	 * back to the pad whenever the player's layoutMode is not 1 and the pad shows something else.
	 */
	public static int buttonLayout1;
	public static int defaultTop;
	public static int buttonLayout3;
	public static int defaultBottom;
	/**
	 * The four ids last sent to CharSelectButtons.updateSlotImages. They let updateButtonLayout
	 * skip the push when the default layout is already on screen.
	 */
	private static int currentButtonLayout1;
	private static int currentButtonLayout2;
	private static int currentButtonLayout3;
	private static int currentButtonLayout4;
	public static int padAreaHeight = 240;

	/**
	 * Per-pad arrays, indexed by pad number 0 or 1. keyHeld is set by holdKey and cleared by init.
	 */
	public static boolean[] keyHeld = new boolean[2];
	/**
	 * Frames left in the input buffer. updateInput decrements it while it is above zero, and each
	 * key that yields an action adds one back, so the buffer stays open as long as such a key is
	 * held. unpressKey closes it by writing 0.
	 */
	public static int[] inputTimer = new int[2];
	/**
	 * Set by holdKey. While it stays set and key 4 is held, the buffer only keeps the key-4 guide
	 * lit instead of issuing actions.
	 */
	public static boolean[] holdDown = new boolean[2];
	/**
	 * Set when key 1 or 3 flips the player's facing. While that key stays held the buffer issues
	 * nothing, so the press that turns the player does not also trigger action 11 or 13.
	 */
	public static boolean[] turnLocked = new boolean[2];
	/**
	 * Action code chosen in the buffer: 11 to 14 and 17 for single keys, 21 to 24 for combos.
	 * holdKey resets it to 0.
	 */
	public static int[] padActions = new int[2];
	/**
	 * Combo code built from firstKey followed by the current key, such as 34 for key 1 then key 2;
	 * 0 means no combo.
	 */
	public static int[] padKeys = new int[2];
	// hit stop frames, per pad
	public static int[] padTimers = new int[2];
	// where the items fly to on the HUD
	public static int slot1X, slot1Y, slot2X, slot2Y, slot3X, slot3Y;
	/**
	 * firstKey and secondKey are the two keys of the slide being tracked. holdFrames counts how
	 * long the same second key has been held; at 45 the slide is dropped.
	 */
	private static int[] firstKey = new int[2];
	private static int[] secondKey = new int[2];
	private static int[] holdFrames = new int[2];

	/**
	 * Eight textures shared by the touch effect (keyTouchFrames) and the four glows
	 * (keyGlowFrames), chosen by touchFrame, which cycles 0 to 7.
	 */
	private static final int[] keyTouchFrames = { ImageIds.KEY_TOUCH_0, ImageIds.KEY_TOUCH_1, ImageIds.KEY_TOUCH_2,
			ImageIds.KEY_TOUCH_3, ImageIds.KEY_TOUCH_4, ImageIds.KEY_TOUCH_5, ImageIds.KEY_TOUCH_6, ImageIds.KEY_TOUCH_7 };
	private static final int[] keyGlowFrames = { ImageIds.KEY_GLOW_0, ImageIds.KEY_GLOW_1, ImageIds.KEY_GLOW_2, ImageIds.KEY_GLOW_3,
			ImageIds.KEY_GLOW_4, ImageIds.KEY_GLOW_5, ImageIds.KEY_GLOW_6, ImageIds.KEY_GLOW_7 };
	/**
	 * Three-frame textures for each guide sprite, chosen by guideFrame / 3, so each frame is shown
	 * for three updates.
	 */
	private static final int[] guideArrow1Frames = { ImageIds.GUIDE_ARROW1_0, ImageIds.GUIDE_ARROW1_1,
			ImageIds.GUIDE_ARROW1_2 };
	private static final int[] guideArrow2Frames = { ImageIds.GUIDE_ARROW2_0, ImageIds.GUIDE_ARROW2_1,
			ImageIds.GUIDE_ARROW2_2 };
	private static final int[] guideMark4Frames = { ImageIds.GUIDE_MARK4_0, ImageIds.GUIDE_MARK4_1,
			ImageIds.GUIDE_MARK4_2 };
	private static final int[] guideMark1Frames = { ImageIds.GUIDE_MARK1_0, ImageIds.GUIDE_MARK1_1,
			ImageIds.GUIDE_MARK1_2 };
	private static final int[] guideMark3Frames = { ImageIds.GUIDE_MARK3_0, ImageIds.GUIDE_MARK3_1,
			ImageIds.GUIDE_MARK3_2 };
	private static final int[] guideMark2Frames = { ImageIds.GUIDE_MARK2_0, ImageIds.GUIDE_MARK2_1,
			ImageIds.GUIDE_MARK2_2 };
	private static final int[] guideMark5Frames = { ImageIds.GUIDE_MARK5_0, ImageIds.GUIDE_MARK5_1,
			ImageIds.GUIDE_MARK5_2 };
	private static final int[] guideArrow3Frames = { ImageIds.GUIDE_ARROW3_0, ImageIds.GUIDE_ARROW3_1,
			ImageIds.GUIDE_ARROW3_2 };
	private static final int[] guideArrow4Frames = { ImageIds.GUIDE_ARROW4_0, ImageIds.GUIDE_ARROW4_1,
			ImageIds.GUIDE_ARROW4_2 };
	private static final int[] guideArrow5Frames = { ImageIds.GUIDE_ARROW5_0, ImageIds.GUIDE_ARROW5_1,
			ImageIds.GUIDE_ARROW5_2 };

	/**
	 * Sprites built by init and added to GLSurfaceViewManager.cache. Every method that touches
	 * them assumes init has already run.
	 */
	private static TiledSprite keyTouchEffect;
	private static TiledSprite keyGlow2;
	private static TiledSprite keyGlow1;
	private static TiledSprite keyGlow3;
	private static TiledSprite keyGlow4;
	private static TiledSprite guideArrow1;
	private static TiledSprite guideArrow2;
	private static TiledSprite guideArrow3;
	private static TiledSprite guideArrow4;
	private static TiledSprite guideArrow5;
	private static TiledSprite guideMark1;
	private static TiledSprite guideMark2;
	private static TiledSprite guideMark3;
	private static TiledSprite guideMark4;
	private static TiledSprite guideMark5;
	private static TiledSprite holdMarker;

	/**
	 * touchFrame cycles 0 to 7 and guideFrame cycles 0 to 8; both advance once per updateEffects
	 * call.
	 */
	private static int touchFrame;
	private static int guideFrame;

	/**
	 * Retry countdowns for the menu and exit taps. When a tap finds items still left they are set
	 * to 30, fall by one each frame down to 1, and the value 1 re-runs the check as if tapped
	 * again.
	 */
	public static int menuRetryDelay = 0;
	public static int exitRetryDelay = 0;

	public static void updateOptions() {
	}

	/**
	 * Picks the pad's four slot images. With layoutMode 1 it uses entry index of the layout
	 * tables, and both the first and third slot come from buttonLayouts13. Otherwise it restores
	 * the defaults, but only when the cached ids differ. The last argument to updateSlotImages is
	 * 0 in gameMode 0 and 116 in gameMode 2. Other modes push nothing but still update the cache.
	 */
	public static void updateButtonLayout(int index) {
		if (StageScene.playerActor.layoutMode == 1) {
			if (gameMode == 0) {
				CharSelectButtons.updateSlotImages(buttonLayouts13[index], buttonLayouts2[index], buttonLayouts13[index],
						buttonLayouts4[index], 0, 0);
			} else if (gameMode == 2) {
				CharSelectButtons.updateSlotImages(buttonLayouts13[index], buttonLayouts2[index], buttonLayouts13[index],
						buttonLayouts4[index], 0, 116);
			}
			currentButtonLayout1 = buttonLayouts13[index];
			currentButtonLayout2 = buttonLayouts2[index];
			currentButtonLayout3 = buttonLayouts13[index];
			currentButtonLayout4 = buttonLayouts4[index];
		} else if (currentButtonLayout1 != buttonLayout1 || currentButtonLayout2 != defaultTop
				|| currentButtonLayout3 != buttonLayout3 || currentButtonLayout4 != defaultBottom) {
			if (gameMode == 0) {
				CharSelectButtons.updateSlotImages(buttonLayout1, defaultTop, buttonLayout3, defaultBottom, 0, 0);
			} else if (gameMode == 2) {
				CharSelectButtons.updateSlotImages(buttonLayout1, defaultTop, buttonLayout3, defaultBottom, 0, 116);
			}
			currentButtonLayout1 = buttonLayout1;
			currentButtonLayout2 = defaultTop;
			currentButtonLayout3 = buttonLayout3;
			currentButtonLayout4 = defaultBottom;
		}
	}

	/**
	 * Clears all ten guide sprites, then lights the ones for one direction at 0.6 alpha. The key
	 * glows follow the three flags whatever the direction. For example, (4, true, true, false)
	 * lights guideArrow3, guideArrow4 and guideArrow5 plus keyGlow1, keyGlow2 and keyGlow3.
	 * Direction 0 with all flags false hides every guide and glow.
	 */
	public static void setGuideHighlights(int direction, boolean left, boolean up, boolean down) {
		guideArrow3.alpha = 0.0f;
		guideArrow4.alpha = 0.0f;
		guideArrow5.alpha = 0.0f;
		guideArrow1.alpha = 0.0f;
		guideArrow2.alpha = 0.0f;
		guideMark3.alpha = 0.0f;
		guideMark4.alpha = 0.0f;
		guideMark5.alpha = 0.0f;
		guideMark1.alpha = 0.0f;
		guideMark2.alpha = 0.0f;
		switch (direction) {
		case 1:
			if (left) {
				guideMark1.alpha = 0.6f;
			}
			if (down) {
				guideMark3.alpha = 0.6f;
			}
			break;
		case 2:
			if (up) {
				guideArrow2.alpha = 0.6f;
				guideArrow1.alpha = 0.6f;
			}
			if (down) {
				guideMark4.alpha = 0.6f;
			}
			break;
		case 3:
			if (left) {
				guideMark2.alpha = 0.6f;
			}
			if (down) {
				guideMark5.alpha = 0.6f;
			}
			break;
		case 4:
			if (up) {
				guideArrow5.alpha = 0.6f;
				guideArrow3.alpha = 0.6f;
			}
			if (left) {
				guideArrow4.alpha = 0.6f;
			}
			break;
		default:
			break;
		}
		if (left) {
			keyGlow2.alpha = 0.6f;
		} else {
			keyGlow2.alpha = 0.0f;
		}
		if (up) {
			keyGlow1.alpha = 0.6f;
			keyGlow3.alpha = 0.6f;
		} else {
			keyGlow1.alpha = 0.0f;
			keyGlow3.alpha = 0.0f;
		}
		if (down) {
			keyGlow4.alpha = 0.6f;
		} else {
			keyGlow4.alpha = 0.0f;
		}
	}

	/**
	 * Closes the input buffer for pad ctrlNo and drops its hold and turn locks. With clear set and
	 * a player present, it spawns shadow type 3 offset 200 left of the player and 200 above the
	 * player's vertical middle, which is screenY minus half of hitHeight.
	 */
	public static void unpressKey(boolean clear, int ctrlNo) {
		inputTimer[ctrlNo] = 0;
		holdDown[ctrlNo] = false;
		turnLocked[ctrlNo] = false;
		if (clear && StageScene.playerActor != null) {
			spawnShadow(3, StageScene.playerActor.screenX - 200,
					StageScene.playerActor.screenY - StageScene.playerActor.hitHeight / 2 - 200,
					StageScene.playerActor);
		}
	}

	/**
	 * Keys 0, 7 and 17 count as no press. The touch effect fades by 0.2 per call and snaps to 0
	 * once below 0.2, so from 0.8 it is gone within four calls, and all guides and glows are
	 * cleared. Keys 1 to 4 move the touch effect onto that character button, and keys 1 and 3 also
	 * hide their own glow. Any other key only resets alpha to 0.8 in place.
	 */
	public static void updateKeyEffect(int key) {
		if ((key == 0) || (key == 7) || (key == 17)) {
			if (keyTouchEffect.alpha > 0.0f) {
				keyTouchEffect.alpha -= 0.2f;
				if (keyTouchEffect.alpha < 0.2f) {
					keyTouchEffect.alpha = 0.0f;
				}
			}
			setGuideHighlights(0, false, false, false);
			return;
		}
		switch (key) {
		case 1:
			keyTouchEffect.x = CharSelectButtons.char1X;
			keyTouchEffect.y = CharSelectButtons.char1Y;
			keyGlow1.alpha = 0.0f;
			break;
		case 2:
			keyTouchEffect.x = CharSelectButtons.char2X;
			keyTouchEffect.y = CharSelectButtons.char2Y;
			break;
		case 3:
			keyTouchEffect.x = CharSelectButtons.char3X;
			keyTouchEffect.y = CharSelectButtons.char3Y;
			keyGlow3.alpha = 0.0f;
			break;
		case 4:
			keyTouchEffect.x = CharSelectButtons.char4X;
			keyTouchEffect.y = CharSelectButtons.char4Y;
			break;
		default:
			break;
		}
		keyTouchEffect.alpha = 0.8f;
	}

	/**
	 * Restores the default slot ids. These match the values init caches, so right after init
	 * updateButtonLayout finds nothing to push.
	 */
	public static void resetFlags() {
		buttonLayout1 = 101;
		defaultTop = 102;
		buttonLayout3 = 103;
		defaultBottom = 104;
	}

	/**
	 * Opens the buffer for exactly one updateInput pass, with holdDown set and no action pending.
	 */
	public static void holdKey(int ctrlNo) {
		keyHeld[ctrlNo] = true;
		inputTimer[ctrlNo] = 1;
		padActions[ctrlNo] = 0;
		holdDown[ctrlNo] = true;
	}

	/**
	 * Resets combo tracking on both pads. The buffer timers and action codes are left as they are.
	 */
	public static void clearHistory() {
		firstKey[0] = 0;
		firstKey[1] = 0;
		secondKey[0] = 0;
		secondKey[1] = 0;
		padKeys[0] = 0;
		padKeys[1] = 0;
		holdFrames[0] = 0;
		holdFrames[1] = 0;
	}

	/**
	 * Visits every column cell's primary and secondary type. Only types 8 to 10 are handed to
	 * ActionEffects.applyEffect with the column index. A result of 2 zeroes that type, so the same
	 * cell is not applied again on the next call. All other types are ignored.
	 */
	public static void applyStageEffects() {
		for (int i = 0; i < columnCount; i++) {
			int slotIndex;
			for (int side = 1; side <= 2; side++) {
				if (side == 1) {
					slotIndex = StageScene.columnCells[i].primaryType;
				} else {
					slotIndex = StageScene.columnCells[i].secondaryType;
				}
				switch (slotIndex) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				default:
					break;
				case 8:
				case 9:
				case 10:
					switch (ActionEffects.applyEffect(i, slotIndex, StageScene.playerActor)) {
					case 2:
						if (side == 1) {
							StageScene.columnCells[i].primaryType = 0;
						} else {
							StageScene.columnCells[i].secondaryType = 0;
						}
						break;
					default:
						break;
					}
					break;
				}
			}
		}
	}

	/**
	 * Sets each enemy's counter2 to half its counter, rounded down by integer division and never
	 * below 3. For example, counter 10 gives 5 and counter 5 gives 2, which is raised to 3.
	 */
	public static void initHalfCounters() {
		int spawnSize = enemies.size();
		for (int i = 0; i < spawnSize; i++) {
			Actor obj = (Actor) enemies.get(i);
			obj.counter2 = (obj.counter / 2);
			if (obj.counter2 < 3)
				obj.counter2 = 3;
		}
	}

	/**
	 * Writes the key each enemy presses this frame into inputKeys[0]. Older slots keep the three
	 * previous keys. Decisions come from the enemy's kind row in StageTable: row 0 holds ranges
	 * and flags, and rows 1 and on hold weighted commands. A thinkDelay above zero makes the enemy
	 * repeat its last key instead of deciding.
	 */
	public static void updateEnemyAi() {
		int playerX = StageScene.playerActor.posX;
		int playerY = StageScene.playerActor.posY;
		int playerChargeLevel = StageScene.playerActor.chargeLevel;
		int playerChargeTime = StageScene.playerActor.chargeTime;
		boolean playerFacingLeft = StageScene.playerActor.facingLeft;
		int friendCount = playerList.size();
		int enemyCount = enemies.size();
		// While the player is dead, every partner and enemy has all four input slots cleared and
		// no decisions are made.
		if (StageScene.playerActor.health <= 0) {
			for (int i = 0; i < friendCount; i++) {
				Actor obj = (Actor) playerList.get(i);
				if (obj != StageScene.playerActor) {
					for (int j = 0; j < 4; j++) {
						obj.inputKeys[j] = 0;
					}
				}
			}
			for (int i = 0; i < enemyCount; i++) {
				Actor obj = (Actor) enemies.get(i);
				for (int j = 0; j < 4; j++) {
					obj.inputKeys[j] = 0;
				}
			}
			return;
		}
		// the partner character turns back toward the front
		if ((gameMode == 0) && (hasPartner)) {
			for (int i = 0; i < friendCount; i++) {
				Actor obj = (Actor) playerList.get(i);
				if (obj != StageScene.playerActor) {
					// Only kind 19 partners on the ground are steered: one facing right presses 3,
					// one facing left presses 1. In the enemy logic below, 1 is the key toward the
					// left and 3 the key toward the right.
					if ((obj.kindId != 23) && (obj.kindId == 19)) {
						if (!obj.facingLeft) {
							if (!obj.airborne)
								obj.inputKeys[0] = 3;
						} else if ((obj.facingLeft) && (!obj.airborne)) {
							obj.inputKeys[0] = 1;
						}
					}
				}
			}
		}
		for (int i = 0; i < enemyCount; i++) {
			Actor obj = (Actor) enemies.get(i);
			// Shifts the key history one slot older before the new key is chosen. For example, [5,
			// 4, 3, 2] becomes [5, 5, 4, 3], and slot 0 is then rewritten.
			for (int j = 3; j > 0; j--) {
				obj.inputKeys[j] = obj.inputKeys[(j - 1)];
			}
			// Deciding starts from key 0, so a branch that writes nothing leaves the enemy idle
			// this frame.
			if (obj.thinkDelay <= 0) {
				obj.inputKeys[0] = 0;
				// On stage 17, kind 9 enemies stay idle, and in trial mode every kind except 13
				// does.
				if (((stageNumber == 17) && (obj.kindId == 9))
						|| ((SaveData.isTrialMode()) && (obj.kindId != 13)))
					continue;
				int enemyX = obj.posX;
				int enemyY = obj.posY;
				int typeId = obj.kindId;
				boolean jumping = obj.airborne;
				boolean facingLeft = obj.facingLeft;
				boolean playerOnLeft;
				if (playerX < enemyX)
					playerOnLeft = true;
				else
					playerOnLeft = false;
				boolean playerFacesEnemy;
				if (((playerX < enemyX) && (!playerFacingLeft))
						|| ((playerX > enemyX) && (playerFacingLeft)))
					playerFacesEnemy = true;
				else
					playerFacesEnemy = false;
				int groundState = obj.groundState;
				int distX = Math.abs(playerX - enemyX);
				int distY = Math.abs(playerY - enemyY);
				// Maps the x position onto 60-wide ground columns. heightAboveGround is that
				// column's surface height at the offset, plus the column's y, minus the enemy's y.
				// For example, enemyX 130 reads column 2 at offset 10.
				int column = enemyX / 60;
				int columnOffset = enemyX % 60;
				int baseY = StageScene.columnCells[column].y;
				int heightAboveGround = FrameTables.heights[StageScene.columnCells[column].type][columnOffset]
						+ baseY - enemyY;
				int[][] stageTable;
				// Early patterns are used when the overflow count is 0 on stages below 10, or when
				// it is exactly 1. Every other case uses the late patterns.
				if (((SaveData.getOverflowCount() == 0) && (stageNumber < 10))
						|| (SaveData.getOverflowCount() == 1))
					stageTable = StageTable.earlyPatterns[typeId];
				else {
					stageTable = StageTable.latePatterns[typeId];
				}
				// Row 0 layout as read here: notice X and Y ranges, attack and approach distances,
				// their alternates, the distance margin, and a min and max height. Columns 9 to 12
				// follow below, and column 1 is also the fallback command once the weighted rows
				// run out.
				int noticeRangeX = stageTable[0][0];
				int noticeRangeY = stageTable[0][1];
				int attackDistance = stageTable[0][2];
				int approachDistance = stageTable[0][3];
				int altAttackDistance = stageTable[0][4];
				int altApproachDistance = stageTable[0][5];
				int distanceMargin = stageTable[0][6];
				int minHeight = stageTable[0][7];
				int maxHeight = stageTable[0][8];

				int actionId = obj.actionId;
				boolean provoked = false;
				// Provoked means the enemy's action id is in the 1000 to 1999 range or it has
				// taken damage.
				if ((actionId >= 1000) && (actionId <= 1999)) {
					provoked = true;
				}
				if (obj.health < obj.maxHealth) {
					provoked = true;
				}
				boolean hasLeader;
				// True only for a follower whose leader exists and is still alive.
				if ((!obj.isLeader) && (obj.leader != null) && (obj.leader.health > 0))
					hasLeader = true;
				else
					hasLeader = false;
				int attackRange = stageTable[0][2];
				int approachRange = stageTable[0][3];
				// Column 9 turns on the alternate ranges, column 10 makes commands 10 to 13 need
				// an able leader, column 11 is the command used when hit at close range, and
				// column 12 is the command issued on first noticing the player.
				boolean useAltRange = stageTable[0][9] != 0;
				boolean requireLeader = stageTable[0][10] != 0;
				int nextBranch = stageTable[0][11];
				int fixedCommand = stageTable[0][12];
				boolean attack = distX < attackRange;
				boolean near = distX < noticeRangeX;
				boolean offense = false;
				// Offense needs a nonzero column 11, lost health and the player inside
				// attackRange.
				if ((nextBranch != 0) && (obj.maxHealth > obj.health)
						&& (attack)) {
					offense = true;
				}
				boolean canUseCommand;
				// The condition groups as (hasLeader && health > 0) ? leader.canAct() : true.
				// Without a living leader the normal ranges stay in use. Only a leader that cannot
				// act switches to the alternate distances, and with column 10 set that also blocks
				// commands 10 to 13.
				if (useAltRange) {
					if (hasLeader && obj.health > 0 ? obj.leader.canAct() : true) {
						canUseCommand = true;
					} else if (!requireLeader) {
						canUseCommand = true;
						approachDistance = altApproachDistance;
						attackDistance = altAttackDistance;
					} else {
						canUseCommand = false;
						approachDistance = altApproachDistance;
						attackDistance = altAttackDistance;
					}
				} else {
					canUseCommand = true;
				}
				// An unalerted enemy becomes alerted when the player is inside both notice ranges,
				// when its leader is already alerted, or when it is provoked. A leader being
				// alerted, either by its own notice or through a follower, focuses the camera on
				// it, starts a zoom and spawns shadow type 2 on it.
				if (!obj.alerted) {
					boolean noticed = false;
					if ((noticeRangeX > distX) && (noticeRangeY > distY)) {
						noticed = true;
					} else if ((hasLeader) && (obj.leader.alerted)) {
						noticed = true;
					} else if (provoked) {
						noticed = true;
					}
					if (noticed) {
						obj.alerted = true;
						if (obj.isLeader) {
							StageScene.focusCamera(obj);
							StageScene.startZoom(60, 1.2F, 480, 240);
							StageScene.spawnShadow(2, 350, 0, obj);
						}
						if ((hasLeader) && (!obj.leader.alerted)) {
							obj.leader.alerted = true;
							StageScene.focusCamera(obj.leader);
							StageScene.startZoom(60, 1.2F, 480, 240);
							StageScene.spawnShadow(2, 350, 0, obj.leader);
						}
					}
					// Commands 10 to 12 map to keys 61 to 63. If the enemy faces away from the
					// player it first presses the turn key (1 or 3), and the attack key comes on a
					// later think. thinkDelay 10 holds that key for the next ten frames.
					if ((noticed) && (fixedCommand > 0)) {
						obj.thinkDelay = 10;
						switch (fixedCommand) {
						case 10:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							obj.inputKeys[0] = 61;
							break;
						case 11:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							obj.inputKeys[0] = 62;
							break;
						case 12:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							obj.inputKeys[0] = 63;
							break;
						default:
							break;
						}
					}
				} else {
					int idleTime = obj.idleTime;
					int moveCounter = obj.moveCounter;
					// idleTime 1 marks a command 10 to 13 that was already counted. Once the
					// enemy's action ends (actionId 0), it is cleared so a new command can be
					// picked.
					if ((idleTime == 1) && (actionId == 0))
						idleTime = 0;
					// A provoked enemy, or one still waiting on idleTime, picks nothing and keeps
					// the key 0 set above.
					if ((idleTime == 0) && (!provoked)) {
						// pick the next command from the weighted pattern rows
						int weightSum = 0;
						int length = stageTable.length;
						int idx = 1;
						int command;
						// moveCounter is read as a position in the running sum of the row weights.
						// With weights 5 and 3, counts 0 to 4 pick row 1, 5 to 7 pick row 2, and 8
						// or more runs past the end, which gives the fallback command and resets
						// the count to 0. Most picks advance the count, so successive thinks walk
						// through the rows.
						while (true) {
							if (idx >= length) {
								command = 0;
								break;
							}
							weightSum += stageTable[idx][0];
							if (moveCounter >= weightSum) {
								idx++;
								continue;
							}
							command = stageTable[idx][1];
							switch (command) {
							case 10:
							case 11:
							case 12:
							case 13:
								// A blocked command 10 to 13 becomes command 0 and advances the
								// count. An allowed one advances only when the enemy is idle, so
								// the same command is picked again while the previous action is
								// still running.
								if (!canUseCommand) {
									command = 0;
									moveCounter++;
									break;
								}
								if (actionId == 0) {
									moveCounter++;
									idleTime = 1;
								}
								break;
							default:
								moveCounter++;
								break;
							}
							break;
						}
						if (idx == length) {
							command = stageTable[0][1];
							moveCounter = 0;
						}
						boolean approach = false;
						// A leader collects the smallest distance its followers report and resets
						// the value to 65535 for the next round. If that value was under 1600, or
						// the player is on the right (which zeroes it), the group approaches.
						// Followers feed their distX into the leader while the player is on the
						// left and copy the leader's inRange. An enemy without a leader approaches
						// within 1600 or when the player is on its right.
						if (obj.isLeader) {
							if (!playerOnLeft) {
								obj.nearestDistance = 0;
							} else if (obj.nearestDistance > distX) {
								obj.nearestDistance = distX;
							}
							if (obj.nearestDistance < 1600) {
								obj.inRange = true;
								approach = true;
							} else {
								obj.inRange = false;
							}
							obj.nearestDistance = 65535;
						} else if ((obj.leader != null) && (obj.leader.health > 0)) {
							if (!playerOnLeft) {
								obj.nearestDistance = 0;
							} else if (obj.leader.nearestDistance > distX) {
								obj.leader.nearestDistance = distX;
							}
							approach = obj.leader.inRange;
						} else {
							approach = distX <= 1600 || !playerOnLeft;
						}
						// Outside the notice X range, an approaching enemy keeps distX inside
						// approachDistance plus or minus the margin. With 300 and 50, distX 400
						// steps toward the player, 200 steps away, and 250 to 350 only turns to
						// face. Ground states 20 and 21 instead walk kind 19 toward the player and
						// press 2 for other kinds. The continue statements skip the idleTime and
						// moveCounter write-back at the end of the loop body.
						if (!near) {
							if (approach) {
								if ((groundState != 21) && (groundState != 20)) {
									if (distX > approachDistance + distanceMargin) {
										if (playerOnLeft) {
											obj.inputKeys[0] = 1;
											continue;
										}
										obj.inputKeys[0] = 3;
										continue;
									}
									if (distX < approachDistance - distanceMargin) {
										if (playerOnLeft) {
											obj.inputKeys[0] = 3;
											continue;
										}
										obj.inputKeys[0] = 1;
										continue;
									}
									if (actionId == 0) {
										if ((!facingLeft) && (playerX < enemyX)) {
											obj.inputKeys[0] = 1;
											continue;
										}
										if ((facingLeft) && (playerX > enemyX)) {
											obj.inputKeys[0] = 3;
										}
									}
									continue;
								}
								if (obj.kindId == 19) {
									if (playerOnLeft) {
										obj.inputKeys[0] = 1;
										continue;
									}
									obj.inputKeys[0] = 3;
									continue;
								}
								obj.inputKeys[0] = 2;
								continue;
							}
							obj.inputKeys[0] = 0;
							continue;
						}
						// Kind 19 in actions 900 to 919 with its special ready just walks toward
						// the player.
						if ((obj.kindId == 19) && (obj.actionId >= 900) && (obj.actionId < 920) && (obj.specialReady)) {
							if (playerOnLeft) {
								obj.inputKeys[0] = 1;
								continue;
							}
							obj.inputKeys[0] = 3;
							continue;
						}
						// When offense is set, column 11's command 10, 11 or 12 replaces the
						// picked one, using the same turn-then-61, 62 or 63 rule. Any other value
						// leaves key 0.
						if (offense) {
							switch (nextBranch) {
							case 10:
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									continue;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									continue;
								}
								obj.inputKeys[0] = 61;
								continue;
							case 11:
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									continue;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									continue;
								}
								obj.inputKeys[0] = 62;
								continue;
							case 12:
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									continue;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									continue;
								}
								obj.inputKeys[0] = 63;
								continue;
							default:
								continue;
							}
						}
						// Command 0 only turns to face the player.
						switch (command) {
						case 0:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
							}
							break;
						case 1:
						case 21:
						case 35:
							// Commands 1, 21 and 35 hold the enemy inside attackDistance plus or
							// minus the margin. Command 35 first presses 61 while shotCharge is
							// positive or the player is already too close. Command 21 first
							// corrects its height: below minHeight presses 2, above maxHeight
							// presses 63.
							if (command == 35) {
								if (obj.shotCharge > 0) {
									obj.inputKeys[0] = 61;
									break;
								}
								if (distX < attackDistance - distanceMargin) {
									obj.inputKeys[0] = 61;
									break;
								}
							}
							if (command == 21) {
								if (heightAboveGround < minHeight) {
									obj.inputKeys[0] = 2;
									break;
								}
								if (heightAboveGround > maxHeight) {
									obj.inputKeys[0] = 63;
									break;
								}
							}
							if (groundState == 21) {
								if (obj.kindId == 19) {
									if (playerOnLeft) {
										obj.inputKeys[0] = 1;
										break;
									}
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 2;
								break;
							}
							if (distX > attackDistance + distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 1;
									break;
								}
								obj.inputKeys[0] = 3;
								break;
							}
							if (distX < attackDistance - distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 1;
								break;
							}
							if (actionId == 0) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
								}
							}
							break;
						case 2:
						case 22:
							// Commands 2 and 22 follow the same steps as 1 and 21 but hold
							// approachDistance.
							if (command == 22) {
								if (heightAboveGround < minHeight) {
									obj.inputKeys[0] = 2;
									break;
								}
								if (heightAboveGround > maxHeight) {
									obj.inputKeys[0] = 63;
									break;
								}
							}
							if (groundState == 21) {
								if (obj.kindId == 19) {
									if (playerOnLeft) {
										obj.inputKeys[0] = 1;
										break;
									}
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 2;
								break;
							}
							if (distX > approachDistance + distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 1;
									break;
								}
								obj.inputKeys[0] = 3;
								break;
							}
							if (distX < approachDistance - distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 1;
								break;
							}
							if (actionId == 0) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
								}
							}
							break;
						case 3:
							// Command 3 only corrects height, and only while the enemy is idle.
							if (actionId == 0) {
								if (heightAboveGround < minHeight) {
									obj.inputKeys[0] = 2;
									break;
								}
								if (heightAboveGround > maxHeight) {
									obj.inputKeys[0] = 63;
								}
							}
							break;
						case 10:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							obj.inputKeys[0] = 61;
							break;
						case 11:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							obj.inputKeys[0] = 62;
							break;
						case 12:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							obj.inputKeys[0] = 63;
							break;
						case 13:
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
								break;
							}
							// Command 13 presses 2 on the ground and 61 in the air, once facing
							// the player.
							if (!jumping) {
								obj.inputKeys[0] = 2;
								break;
							}
							obj.inputKeys[0] = 61;
							break;
						case 31:
							// Command 31 answers a player who faces it within 400 by 80 with
							// charge level above 1000 and charge time below 1500 by pressing 61.
							// Otherwise it keeps the attack band.
							if ((distX < 400) && (distY < 80)
									&& (playerChargeLevel > 1000)
									&& (playerChargeTime < 1500)
									&& (playerFacesEnemy)) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 61;
								break;
							}
							if (groundState == 21) {
								obj.inputKeys[0] = 2;
								break;
							}
							if (distX > attackDistance + distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 1;
									break;
								}
								obj.inputKeys[0] = 3;
								break;
							}
							if (distX < attackDistance - distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 1;
								break;
							}
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
							}
							break;
						case 32: {
							// a live player shot between the player and this enemy, flying toward it
							int shotCount = playerShotList.size();
							boolean shotIncoming = false;
							for (int shotIdx = 0; shotIdx < shotCount; shotIdx++) {
								Shot shot = (Shot) playerShotList.get(shotIdx);
								if (shot.typeIndex > 0) {
									int shotX = shot.posX;
									boolean shotFacingLeft = shot.facingLeft;
									// A shot counts when its type is above 0, its x lies strictly
									// between the player and the enemy, it flies toward the enemy,
									// and its LevelTable row has a positive first value.
									if (((playerX < shotX) && (shotX < enemyX) || (playerX > shotX) && (shotX > enemyX))
											&& ((shotX < enemyX) && (!shotFacingLeft) || (shotX > enemyX) && (shotFacingLeft))
											&& (LevelTable.table[shot.typeIndex][0] > 0)) {
										shotIncoming = true;
										break;
									}
								}
							}
							if (shotIncoming) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 62;
								break;
							}
							if (groundState == 21) {
								obj.inputKeys[0] = 2;
								break;
							}
							if (distX > attackDistance + distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 1;
									break;
								}
								obj.inputKeys[0] = 3;
								break;
							}
							if (distX < attackDistance - distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 1;
								break;
							}
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
							}
							break;
						}
						// Command 33 reacts to a player facing it within 200 horizontally: 62
						// within 50 vertically, 61 within 400. Otherwise it keeps the attack band.
						case 33:
							if ((distX < 200) && (distY < 50)
									&& (playerFacesEnemy)) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 62;
								break;
							}
							if ((distX < 200) && (distY < 400)
									&& (playerFacesEnemy)) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 61;
								break;
							}
							if (groundState == 21) {
								obj.inputKeys[0] = 2;
								break;
							}
							if (distX > attackDistance + distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 1;
									break;
								}
								obj.inputKeys[0] = 3;
								break;
							}
							if (distX < attackDistance - distanceMargin) {
								if (playerOnLeft) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 1;
								break;
							}
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
							}
							break;
						case 34:
							// Command 34 presses 63 only after taking damage. With actionId above
							// 2200 it turns to face the player instead when facing away.
							if (obj.health < obj.maxHealth) {
								obj.inputKeys[0] = 63;
								if (obj.actionId > 2200) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
										break;
									}
									if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
									}
								}
							}
							break;
						case 36: {
							// Command 36 combines shot dodging, reactions to a charging or
							// attacking player, and moveCounter thresholds. nearestShot starts at
							// 65535 and only shrinks to distances below 500.
							boolean shotNearby = false;
							int nearestShot = 65535;
							boolean playerProvoked;
							if ((StageScene.playerActor.actionId >= 1000) && (StageScene.playerActor.actionId <= 1999)) {
								playerProvoked = true;
							} else {
								playerProvoked = false;
							}
							// nearest player shot within 500 at this enemy's height, flying toward it
							int shotCount = playerShotList.size();
							for (int shotIdx = 0; shotIdx < shotCount; shotIdx++) {
								Shot shot = (Shot) playerShotList.get(shotIdx);
								if ((shot.typeIndex > 0) && (LevelTable.table[shot.typeIndex][0] > 0)) {
									int shotY = shot.posY;
									if ((shotY + 100 > enemyY) && (shotY - 100 < enemyY)) {
										int shotX = shot.posX;
										boolean shotFacingLeft = shot.facingLeft;
										if ((shotX < enemyX) && (!shotFacingLeft) || (shotX > enemyX) && (shotFacingLeft)) {
											int shotDist = Math.abs(shotX - enemyX);
											if (shotDist < 500) {
												shotNearby = true;
												if (nearestShot > shotDist) {
													nearestShot = shotDist;
												}
											}
										}
									}
								}
							}
							// Outside the notice range: a shot 200 or more away gives 61 or 62
							// depending on moveCounter below 20, a closer shot gives 2, and
							// otherwise the enemy turns, attacks or walks toward the player.
							if (!near) {
								if ((shotNearby) && (nearestShot >= 200)) {
									if (moveCounter < 20) {
										obj.inputKeys[0] = 61;
									} else {
										obj.inputKeys[0] = 62;
									}
								} else if ((shotNearby) && (nearestShot < 200) && (!jumping)) {
									obj.inputKeys[0] = 2;
								} else if ((shotNearby) && (nearestShot < 200) && (jumping)) {
									obj.inputKeys[0] = 2;
								} else if (moveCounter < 20) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
									} else if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
									} else if (!jumping) {
										obj.inputKeys[0] = 61;
									} else {
										obj.inputKeys[0] = 62;
									}
								} else if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
								} else if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
								} else if (playerOnLeft) {
									obj.inputKeys[0] = 1;
								} else {
									obj.inputKeys[0] = 3;
								}
							} else if (distX > approachDistance + distanceMargin) {
								if (playerProvoked) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
									} else if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
									} else {
										obj.inputKeys[0] = 62;
									}
								} else if ((distX < 400) && (distY < 80) && (playerChargeLevel > 1000)
										&& (playerChargeTime < 1500) && (playerFacesEnemy)) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
									} else if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
									} else {
										obj.inputKeys[0] = 63;
									}
								} else if ((shotNearby) && (nearestShot >= 200)) {
									if (moveCounter < 20) {
										obj.inputKeys[0] = 61;
									} else {
										obj.inputKeys[0] = 62;
									}
								} else if ((shotNearby) && (nearestShot < 200) && (!jumping)) {
									obj.inputKeys[0] = 62;
								} else if ((shotNearby) && (nearestShot < 200) && (jumping)) {
									obj.inputKeys[0] = 2;
								} else if ((moveCounter < 3) && (obj.health < 100)) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
									} else if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
									} else {
										obj.inputKeys[0] = 4;
									}
								} else if (moveCounter < 15) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
									} else if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
									} else if (!jumping) {
										obj.inputKeys[0] = 61;
									} else {
										obj.inputKeys[0] = 2;
									}
								} else if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
								} else if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
								} else if (playerOnLeft) {
									obj.inputKeys[0] = 1;
								} else {
									obj.inputKeys[0] = 3;
								}
							}
							// Beyond the attack band the checks go in order: player in actions
							// 1000 to 1999, then a charged player facing it, then any shot, then
							// moveCounter below 15, 10 (with health under 100) and 25. The last
							// resort walks toward the player.
							if (distX > attackDistance + distanceMargin) {
								if (playerProvoked) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
										break;
									}
									if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
										break;
									}
									obj.inputKeys[0] = 62;
									break;
								}
								if ((distX < 400) && (distY < 80) && (playerChargeLevel > 1000)
										&& (playerChargeTime < 1500) && (playerFacesEnemy)) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
										break;
									}
									if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
										break;
									}
									obj.inputKeys[0] = 63;
									break;
								}
								if (shotNearby) {
									if (moveCounter < 20) {
										obj.inputKeys[0] = 62;
										break;
									}
									obj.inputKeys[0] = 63;
									break;
								}
								if (moveCounter < 15) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
										break;
									}
									if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
										break;
									}
									if (!jumping) {
										obj.inputKeys[0] = 61;
										break;
									}
									obj.inputKeys[0] = 2;
									break;
								}
								if ((moveCounter < 10) && (obj.health < 100)) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
										break;
									}
									if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
										break;
									}
									obj.inputKeys[0] = 4;
									break;
								}
								if (moveCounter < 25) {
									if ((!facingLeft) && (playerX < enemyX)) {
										obj.inputKeys[0] = 1;
										break;
									}
									if ((facingLeft) && (playerX > enemyX)) {
										obj.inputKeys[0] = 3;
										break;
									}
									obj.inputKeys[0] = 62;
									break;
								}
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								if (playerOnLeft) {
									obj.inputKeys[0] = 1;
									break;
								}
								obj.inputKeys[0] = 3;
								break;
							}
							// Inside the attack band the same order applies, with one more check
							// for a player facing it within 50 by 80 whose charge time is below
							// 1500, which presses 63.
							if (playerProvoked) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 62;
								break;
							}
							if ((distX < 50) && (distY < 80) && (playerChargeTime < 1500) && (playerFacesEnemy)) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 63;
								break;
							}
							if ((distX < 400) && (distY < 80) && (playerChargeLevel > 1000)
									&& (playerChargeTime < 1500) && (playerFacesEnemy)) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 63;
								break;
							}
							if (shotNearby) {
								if (moveCounter < 20) {
									obj.inputKeys[0] = 62;
									break;
								}
								obj.inputKeys[0] = 63;
								break;
							}
							if ((moveCounter < 10) && (obj.health < 100)) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 4;
								break;
							}
							if (moveCounter < 25) {
								if ((!facingLeft) && (playerX < enemyX)) {
									obj.inputKeys[0] = 1;
									break;
								}
								if ((facingLeft) && (playerX > enemyX)) {
									obj.inputKeys[0] = 3;
									break;
								}
								obj.inputKeys[0] = 62;
								break;
							}
							if ((!facingLeft) && (playerX < enemyX)) {
								obj.inputKeys[0] = 1;
								break;
							}
							if ((facingLeft) && (playerX > enemyX)) {
								obj.inputKeys[0] = 3;
							}
							break;
						}
						default:
							break;
						}
					}
					// Stores the counters only on paths that reach this point with break.
					obj.idleTime = idleTime;
					obj.moveCounter = moveCounter;
				}
			} else {
				// While waiting, slot 1 holds last frame's key after the shift, so the key is
				// repeated. thinkDelay does not count down while freezeTimer is nonzero.
				obj.inputKeys[0] = obj.inputKeys[1];

				if (freezeTimer == 0)
					obj.thinkDelay -= 1;
			}
		}
	}

	/**
	 * Caches ids 101 to 104 and pushes them to the pad (offset 0 in gameMode 0, 116 in gameMode
	 * 2), then resets both pads' buffer and combo state. It also builds the HUD sprites, all with
	 * anchor 207. Guide arrow n and guide mark n are placed at the same point, and the four glows
	 * sit on the character buttons at scale 0.7.
	 */
	public static void init() {
		currentButtonLayout1 = 101;
		currentButtonLayout2 = 102;
		currentButtonLayout3 = 103;
		currentButtonLayout4 = 104;
		if (gameMode == 0) {
			CharSelectButtons.updateSlotImages(currentButtonLayout1, currentButtonLayout2, currentButtonLayout3,
					currentButtonLayout4, 0, 0);
		} else if (gameMode == 2) {
			CharSelectButtons.updateSlotImages(currentButtonLayout1, currentButtonLayout2, currentButtonLayout3,
					currentButtonLayout4, 0, 116);
		}
		// Sets the defaults to the values just cached, so the next updateButtonLayout with
		// layoutMode other than 1 pushes nothing.
		resetFlags();
		keyHeld[0] = false;
		keyHeld[1] = false;
		inputTimer[0] = 0;
		inputTimer[1] = 0;
		holdDown[0] = false;
		holdDown[1] = false;
		turnLocked[0] = false;
		turnLocked[1] = false;
		firstKey[0] = 0;
		firstKey[1] = 0;
		secondKey[0] = 0;
		secondKey[1] = 0;
		padKeys[0] = 0;
		padKeys[1] = 0;
		holdFrames[0] = 0;
		holdFrames[1] = 0;
		padActions[0] = 0;
		padActions[1] = 0;
		keyTouchEffect = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.KEY_EFFECT, 0, 0, false, 0.0F, true);
		keyTouchEffect.anchor = 207;
		GLSurfaceViewManager.cache.add(keyTouchEffect);
		keyGlow2 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.KEY_EFFECT, CharSelectButtons.char2X,
				CharSelectButtons.char2Y, false, 0.0F, true);
		keyGlow2.anchor = 207;
		keyGlow2.scale = 0.7F;
		keyGlow2.pivotX = 120;
		keyGlow2.pivotY = 120;
		GLSurfaceViewManager.cache.add(keyGlow2);
		keyGlow1 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.KEY_EFFECT, CharSelectButtons.char1X,
				CharSelectButtons.char1Y, false, 0.0F, true);
		keyGlow1.anchor = 207;
		keyGlow1.scale = 0.7F;
		keyGlow1.pivotX = 120;
		keyGlow1.pivotY = 120;
		GLSurfaceViewManager.cache.add(keyGlow1);
		keyGlow3 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.KEY_EFFECT, CharSelectButtons.char3X,
				CharSelectButtons.char3Y, false, 0.0F, true);
		keyGlow3.anchor = 207;
		keyGlow3.scale = 0.7F;
		keyGlow3.pivotX = 120;
		keyGlow3.pivotY = 120;
		GLSurfaceViewManager.cache.add(keyGlow3);
		keyGlow4 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.KEY_EFFECT, CharSelectButtons.char4X,
				CharSelectButtons.char4Y, false, 0.0F, true);
		keyGlow4.anchor = 207;
		keyGlow4.scale = 0.7F;
		keyGlow4.pivotX = 120;
		keyGlow4.pivotY = 120;
		GLSurfaceViewManager.cache.add(keyGlow4);
		guideArrow1 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_ARROW1_0, 70, -290, false, 0.0F, true);
		guideArrow1.anchor = 207;
		GLSurfaceViewManager.cache.add(guideArrow1);
		guideArrow2 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_ARROW2_0, 160, -185, false, 0.0F, true);
		guideArrow2.anchor = 207;
		GLSurfaceViewManager.cache.add(guideArrow2);
		guideArrow3 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_ARROW3_0, -10, -210, false, 0.0F, true);
		guideArrow3.anchor = 207;
		GLSurfaceViewManager.cache.add(guideArrow3);
		guideArrow4 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_ARROW4_0, 60, -180, false, 0.0F, true);
		guideArrow4.anchor = 207;
		GLSurfaceViewManager.cache.add(guideArrow4);
		guideArrow5 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_ARROW5_0, 90, -110, false, 0.0F, true);
		guideArrow5.anchor = 207;
		GLSurfaceViewManager.cache.add(guideArrow5);
		guideMark1 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_MARK1_0, 70, -290, false, 0.0F, true);
		guideMark1.anchor = 207;
		GLSurfaceViewManager.cache.add(guideMark1);
		guideMark2 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_MARK2_0, 160, -185, false, 0.0F, true);
		guideMark2.anchor = 207;
		GLSurfaceViewManager.cache.add(guideMark2);
		guideMark3 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_MARK3_0, -10, -210, false, 0.0F, true);
		guideMark3.anchor = 207;
		GLSurfaceViewManager.cache.add(guideMark3);
		guideMark4 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_MARK4_0, 60, -180, false, 0.0F, true);
		guideMark4.anchor = 207;
		GLSurfaceViewManager.cache.add(guideMark4);
		guideMark5 = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.GUIDE_MARK5_0, 90, -110, false, 0.0F, true);
		guideMark5.anchor = 207;
		GLSurfaceViewManager.cache.add(guideMark5);
		holdMarker = GLSurfaceViewManager.createImageAtFlagged(4, ImageIds.HOLD_MARKER, -150, -150, false, 0.5F, true);
		holdMarker.scale = 0.5F;
		holdMarker.pivotX = 200;
		holdMarker.pivotY = 200;
		GLSurfaceViewManager.cache.add(holdMarker);
		// Restarts the animation cycles and cancels any pending retry countdowns.
		touchFrame = 0;
		guideFrame = 0;
		menuRetryDelay = 0;
		exitRetryDelay = 0;
	}

	public static void updateEffects() {
		// pulsing marker while an input is buffered
		if (inputTimer[0] > 0 && !SaveData.isSendFlag()) {
			// holdMarker scale climbs by 0.0375 per frame and wraps to 0.0375 once it reaches
			// 0.75, a cycle of about twenty frames. Alpha follows scale up to 0.5 and is 0 above
			// it, so the marker fades in over roughly thirteen frames and then disappears. It is
			// hidden while the buffer is closed or the send flag is set.
			if (holdMarker.scale >= 0.75F) {
				holdMarker.scale = 0.0375F;
			} else {
				holdMarker.scale += 0.0375F;
			}
			if (holdMarker.scale > 0.5F) {
				holdMarker.alpha = 0.0F;
			} else {
				holdMarker.alpha = holdMarker.scale;
			}
		} else {
			holdMarker.alpha = 0.0F;
		}
		touchFrame++;
		if (touchFrame >= 8) {
			touchFrame = 0;
		}
		// Only sprites with alpha above zero get a new texture, so hidden ones keep whatever frame
		// they last showed.
		if (keyTouchEffect.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(keyTouchEffect, keyTouchFrames[touchFrame]);
		}
		if (keyGlow2.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(keyGlow2, keyGlowFrames[touchFrame]);
		}
		if (keyGlow1.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(keyGlow1, keyGlowFrames[touchFrame]);
		}
		if (keyGlow3.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(keyGlow3, keyGlowFrames[touchFrame]);
		}
		if (keyGlow4.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(keyGlow4, keyGlowFrames[touchFrame]);
		}
		guideFrame++;
		if (guideFrame >= 9) {
			guideFrame = 0;
		}
		// guideFrame 0 to 8 divided by 3 gives frames 0, 0, 0, 1, 1, 1, 2, 2, 2.
		int frame = guideFrame / 3;
		if (guideArrow3.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideArrow3, guideArrow3Frames[frame]);
		}
		if (guideArrow4.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideArrow4, guideArrow4Frames[frame]);
		}
		if (guideArrow5.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideArrow5, guideArrow5Frames[frame]);
		}
		if (guideArrow1.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideArrow1, guideArrow1Frames[frame]);
		}
		if (guideArrow2.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideArrow2, guideArrow2Frames[frame]);
		}
		if (guideMark3.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideMark3, guideMark3Frames[frame]);
		}
		if (guideMark4.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideMark4, guideMark4Frames[frame]);
		}
		if (guideMark5.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideMark5, guideMark5Frames[frame]);
		}
		if (guideMark1.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideMark1, guideMark1Frames[frame]);
		}
		if (guideMark2.alpha > 0.0F) {
			GLSurfaceViewManager.setImageTexture(guideMark2, guideMark2Frames[frame]);
		}
	}

	/**
	 * Runs once per frame for pad input. It updates the slot frame, reads the key, updates combo
	 * tracking and the buffer, copies keys to the player, then handles the exit, menu, retry and
	 * trial-unlock taps.
	 */
	public static void updateInput() {
		// 65535 means no popup is open
		if (StageScene.getPendingRequest() == 65535) {
			CharSelectButtons.updateFrame(true);
		} else {
			CharSelectButtons.updateFrame(false);
		}
		// The bound of 1 limits this loop to pad 0, so the branches written for index 1 do not
		// run.
		for (int i = 0; i < 1; i++) {
			int key;
			boolean pressed;
			// Only the current slot drives the touch effect. In promo mode with the menu open in
			// gameMode 0, the recorded entry replaces the live history: its first four values
			// become the keys and its fifth, when 1, marks a fresh press.
			if (i == CharSelectButtons.currentSlot) {
				pressed = CharSelectButtons.slotVisible[i];
				if ((VideoLinks.videoPromoMode) && (SaveData.isMenuOpen())
						&& (gameMode == 0)) {
					int[] temp = PlaybackRecorder.currentEntry();
					CharSelectButtons.slotHistory[i][0] = temp[0];
					CharSelectButtons.slotHistory[i][1] = temp[1];
					CharSelectButtons.slotHistory[i][2] = temp[2];
					CharSelectButtons.slotHistory[i][3] = temp[3];
					pressed = temp[4] == 1;
				}

				key = CharSelectButtons.slotHistory[i][0];
				updateKeyEffect(key);
			} else {
				pressed = CharSelectButtons.slotVisible[i];
				key = CharSelectButtons.slotHistory[i][0];
			}

			if (key == 7) {
				// Key 7 sets pauseLocked, and below it also resets combo tracking like a release.
				pauseLocked = true;
			}

			// Keys 0, 7 and 17 drop the slide. A fresh press, or no first key yet, starts a new
			// slide from this key.
			if ((key == 0) || (key == 7) || (key == 17)) {
				firstKey[i] = 0;
				secondKey[i] = 0;
				padKeys[i] = 0;
				holdFrames[i] = 0;
			} else if ((firstKey[i] == 0) || (pressed)) {
				firstKey[i] = key;
				padKeys[i] = 0;
				secondKey[i] = 0;
				holdFrames[i] = 0;
			} else if (firstKey[i] == key) {
				// Holding the first key again keeps it as first and clears any second key unless
				// the second already equals this key.
				if (secondKey[i] != key) {
					padKeys[i] = 0;
					secondKey[i] = 0;
					holdFrames[i] = 0;
				}

			} else {
				// A new key becomes the second one. If the second changes again, the old second
				// moves up to first, so a slide 1 to 2 to 3 is tracked as 2 then 3.
				if (secondKey[i] == 0) {
					secondKey[i] = key;
					holdFrames[i] = 0;
				} else if (secondKey[i] != key) {
					firstKey[i] = secondKey[i];
					secondKey[i] = key;
					holdFrames[i] = 0;
				} else {
					holdFrames[i] += 1;
					// After 45 frames on the same second key the first key is dropped. The switch
					// below then zeroes padKeys, and the next frame starts a new slide from the
					// held key.
					if (holdFrames[i] >= 45) {
						firstKey[i] = 0;
					}
				}

				// Maps (first, current) pairs to combo codes: from 1, keys 2, 3 and 4 give 34, 37
				// and 40. From 2, keys 1, 3 and 4 give 31, 38 and 41. From 3, keys 1, 2 and 4 give
				// 32, 25 and 42. From 4, keys 1, 2 and 3 give 33, 36 and 39.
				switch (firstKey[i]) {
				case 0:
					padKeys[i] = 0;
					break;
				case 1:
					switch (key) {
					case 2:
						padKeys[i] = 34;
						break;
					case 3:
						padKeys[i] = 37;
						break;
					case 4:
						padKeys[i] = 40;
						break;
					default:
						break;
					}
					break;
				case 2:
					switch (key) {
					case 1:
						padKeys[i] = 31;
						break;
					case 3:
						padKeys[i] = 38;
						break;
					case 4:
						padKeys[i] = 41;
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (key) {
					case 1:
						padKeys[i] = 32;
						break;
					case 2:
						padKeys[i] = 25;
						break;
					case 4:
						padKeys[i] = 42;
						break;
					default:
						break;
					}
					break;
				case 4:
					switch (key) {
					case 1:
						padKeys[i] = 33;
						break;
					case 2:
						padKeys[i] = 36;
						break;
					case 3:
						padKeys[i] = 39;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}

			// Inside the buffer, a held key 4 with holdDown only keeps its guide lit. Otherwise
			// the buffer acts unless turnLocked is set and key 1 or 3 is still held. Releasing key
			// 4 clears holdDown, and any key other than 1 or 3 clears turnLocked.
			if (inputTimer[i] > 0) {
				inputTimer[i] -= 1;

				if ((holdDown[i]) && (key == 4)) {
					setGuideHighlights(4, true, true, false);
				} else if ((!turnLocked[i]) || ((key != 1) && (key != 3))) {
					if (key != 4) {
						holdDown[i] = false;
					}

					if ((key != 1) && (key != 3))
						turnLocked[i] = false;
					// Lights the guide for the slide's first key, with the down glow for keys 1 to
					// 3 and the left and up glows for key 4.
					if (firstKey[i] == 4) {
						setGuideHighlights(4, true, true, false);
					} else if (firstKey[i] == 1) {
						setGuideHighlights(1, false, false, true);
					} else if (firstKey[i] == 3) {
						setGuideHighlights(3, false, false, true);
					} else if (firstKey[i] == 2) {
						setGuideHighlights(2, false, false, true);
					}

					// Key 1 turns a right-facing player left and locks the turn. If the player
					// already faces left it sets action 11 and keeps the buffer open. Key 3
					// mirrors this for the right. For example, with inputTimer 1 and key 2 held,
					// the timer drops to 0 and is raised back to 1, so the buffer stays open.
					switch (key) {
					case 1:
						if (!StageScene.playerActor.facingLeft) {
							StageScene.playerActor.facingLeft = true;

							turnLocked[i] = true;
						} else {
							padActions[i] = 11;

							inputTimer[i] += 1;
						}

						break;
					case 2:
						padActions[i] = 12;

						inputTimer[i] += 1;

						break;
					case 3:
						if (StageScene.playerActor.facingLeft) {
							StageScene.playerActor.facingLeft = false;

							turnLocked[i] = true;
						} else {
							padActions[i] = 13;

							inputTimer[i] += 1;
						}

						break;
					case 4:
						padActions[i] = 14;

						inputTimer[i] += 1;

						break;
					case 17:
						padActions[i] = 17;

						inputTimer[i] += 1;
						break;
					default:
						break;
					}

					boolean flag;
					// Combos override the single-key action: 33 and 39 give 21, 36 gives 22, 40
					// and 42 give 23, and 41 gives 24. flag marks that one was set.
					switch (padKeys[i]) {
					case 33:
					case 39:
						padActions[i] = 21;
						flag = true;
						break;
					case 36:
						padActions[i] = 22;
						flag = true;
						break;
					case 40:
					case 42:
						padActions[i] = 23;
						flag = true;
						break;
					case 41:
						padActions[i] = 24;
						flag = true;
						break;
					default:
						flag = false;
						break;
					}

					// On release (key 0), the buffer closes with a shadow when pending action
					// exists and history slot 1 is nonzero. A combo action closes it at once.
					if (key == 0) {
						if (i == 0) {
							if ((CharSelectButtons.slotHistory[i][1] != 0)
									&& (padActions[i] != 0))
								unpressKey(true, 0);
						} else if ((i == 1)
								&& (CharSelectButtons.slotHistory[i][1] != 0)
								&& (padActions[i] != 0)) {
							unpressKey(true, 1);
						}
					} else if (flag) {
						unpressKey(true, i);
					}
				}

			}

			// Pad 0's four history keys become the player's input keys, newest first.
			if (i == 0) {
				for (int p = 0; p < 4; p++) {
					StageScene.playerActor.inputKeys[p] = CharSelectButtons.slotHistory[i][p];
				}

			}

			// In gameMode 2, key 6 with a tap, or the countdown reaching 1, tries to leave. With
			// no items left and no recorder it saves, plays sound 17 and switches the menu mode.
			// With items left it applies the stage effects and retries after 30 frames: the
			// countdown falls to 1 after 29 frames and fires the check again.
			if (gameMode == 2) {
				if (exitRetryDelay > 1) {
					exitRetryDelay -= 1;
				}
				if (((key == 6) && (Input.isTapped())) || (exitRetryDelay == 1)) {
					if (!StageScene.hasItemLeft()) {
						if (!PlaybackRecorder.isEnabled()) {
							SaveData.saveSettings();
							exitRetryDelay = 0;
							SoundManager.playSound(17);
							MenuScreen.switchMode(false);
						}
					} else {
						applyStageEffects();
						exitRetryDelay = 30;
					}
				}
			}

			if (VideoLinks.videoPromoMode) {
				if (gameMode == 2) {
					if (menuRetryDelay > 1) {
						menuRetryDelay -= 1;
					}
					// In promo mode, a tap inside the radius-40 circle at (640, 440) while the
					// recorder is active and the menu closed runs the same check as the exit. On
					// success it opens the menu, sets the bonus frame to the selected stage, sets
					// counter 20 and switches the sprite mode.
					if ((PlaybackRecorder.isActive()) && ((!SaveData.isMenuOpen())
							&& (((Input.isTouchedCircle(640, 440, 40)) && (!SaveData.isMenuOpen()) && (Input.isTapped()))
									|| (menuRetryDelay == 1)))) {
						if (!StageScene.hasItemLeft()) {
							if (!PlaybackRecorder.isEnabled()) {
								SaveData.saveSettings();
								SaveData.setMenuOpen(true);
								SaveData.setBonusFrame(SaveData.getSelectedStage());
								SoundManager.playSound(17);
								setCounter(20);
								SpriteDirector.setMode(20, 10);
							}
						} else {
							applyStageEffects();
							menuRetryDelay = 30;
						}
					}
				}

				if (gameMode == 0) {
					// A tap on the radius-40 circle at (760, 40) with the menu open and no popup
					// pending requests a retry. The player's keys and press flag are recorded
					// every frame in gameMode 0.
					if ((SaveData.isMenuOpen()) && (getPendingRequest() == 65535)
							&& (Input.isTouchedCircle(760, 40, 40)) && (Input.isTapped())) {
						retryPending = true;
					}

					PlaybackRecorder.recordEntry(StageScene.playerActor.inputKeys,
							pressed);
				}
			}

			// In trial mode the same circle plays sound 29 and unlocks a stage for chapters 1 to 5
			// (38, 39, 40, 41 and 44). Other chapters unlock nothing. When promo mode is also on,
			// one tap can both request a retry and unlock.
			if ((SaveData.isTrialMode()) && (gameMode == 0)
					&& (getPendingRequest() == 65535)
					&& (Input.isTouchedCircle(760, 40, 40))
					&& (Input.isTapped())) {
				SoundManager.playSound(29, 1.0F);
				switch (chapter) {
				case 1:
					StageManager.unlockStage(38);
					break;
				case 2:
					StageManager.unlockStage(39);
					break;
				case 3:
					StageManager.unlockStage(40);
					break;
				case 4:
					StageManager.unlockStage(41);
					break;
				case 5:
					StageManager.unlockStage(44);
					break;
				default:
					break;
				}

			}
		}
	}
}
