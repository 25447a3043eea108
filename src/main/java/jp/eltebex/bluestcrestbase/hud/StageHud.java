/*
 * Builds and animates the stage heads-up display, keeping all of its state in static fields on top
 * of StageScene. initSprites allocates the reusable bar objects, and initHud then obtains,
 * positions and caches every sprite for the current slot's world, calling createBonusBar along the
 * way. After that, updateFrame drives each frame: it clamps stats, then updates the timer digits,
 * the bars and pips, and the hit-chain overlay. Gameplay code feeds in through onHit, addHealth,
 * addStatBonus, addAttackBonus, accumulateStat, flushStat, tickBossEvents and reduceBrake, which
 * change shared counters that the per-frame methods read. Several shown values trail their targets
 * by fixed steps, so bars and numbers count toward a new value instead of jumping.
 */
package jp.eltebex.bluestcrestbase.hud;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.data.StageEffects;
import jp.eltebex.bluestcrestbase.data.StageIconTable;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite2.ScrollSprite;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.gl.sprite.AnimationSprite;

/**
 * All state is static, so only one HUD exists at a time. initSprites must run before initHud,
 * because initHud stores into the hpPips array and configures the ScrollSprite objects that
 * initSprites creates.
 */
public class StageHud extends StageScene {
	/**
	 * Size of the current hit chain and the damage summed over it. onHit raises them, clampStats
	 * caps them at 999 and 9999, and initHud and tickBossEvents reset them to zero.
	 */
	public static int hitCount, damageTotal;
	private static TiledSprite hudOverlay, headerCol1, headerCol2, headerCol3, panelCol4, panelCol5, panelCol6;
	private static NumberSprite levelDigitsA, levelDigitsB;
	private static TiledSprite trialIcon, rankIcon;
	private static ScrollSprite hpBar, armorBar;

	/**
	 * Armor amount the armor bar currently shows. tickOptions moves it toward playerActor.armor by
	 * at most 24 per call, and clampStats snaps it down at once when armor falls.
	 */
	private static int armorDisplayed;
	private static ScrollSprite pendingBar;
	/**
	 * Shown part of the current slot's pending amount, eased by 24 per tickOptions call toward
	 * pendingPerSlot of that slot.
	 */
	private static int pendingValue;
	/**
	 * Per-slot amount (index 0 or 1) queued to be added to armor. accumulateStat and
	 * addAttackBonus grow it, clampStats caps it, and flushStat applies it and then clears it.
	 */
	private static int[] pendingPerSlot = new int[2];
	/**
	 * Per-slot step that accumulateStat adds into pendingPerSlot on each call; addStatBonus sets,
	 * grows or clears it.
	 */
	private static int[] pendingDeltaPerSlot = new int[2];

	private static TiledSprite bonusIcon;
	private static NumberSprite bonusCounter;
	private static ScrollSprite bonusBarFg, bonusBarBg;
	private static TiledSprite armorLabel;
	private static AnimationSprite slotDigits1, slotDigits2, slotDigits3;
	private static NumberSprite hitLimitDigits;
	private static NumberSprite hitCountDigits;

	private static NumberSprite damageDigits;
	/**
	 * Chain gauge. addHealth raises it up to the getSpeedBonus cap, tickBossEvents lowers it by 1
	 * per call, and reduceBrake cuts it by 25; once it is empty, tickBossEvents resets the chain
	 * counters.
	 */
	private static int gaugeValue;
	private static ScrollSprite gaugeBar;
	private static TiledSprite[] hpPips;
	private static TiledSprite partnerIcon;
	private static NumberSprite partnerDigits;
	/**
	 * Value of StageScene.lastCount last drawn into the pips; tickOptions redraws the pips only
	 * when the two differ.
	 */
	private static int lastDisplayedCount;
	/**
	 * Set by onHit from the second hit of a chain onward, and consumed by the next tickSpawns call
	 * to fire one shadow effect.
	 */
	private static boolean flashPending;

	private static TiledSprite menuIcon, clearIcon;
	/**
	 * Right edge and row of the hp, armor and bonus bars, rewritten right after each bar's width
	 * is updated in the same frame.
	 */
	public static int hpBarEndX, hpBarY, armorBarEndX, armorBarY, bonusBarEndX, bonusBarY;

	public static NumberSprite counterDigits;

	/**
	 * Slide offset of the hit overlay and its digits. 240/120 is the parked position and 0/0 is
	 * fully slid in.
	 */
	private static int overlayX, overlayY;

	/**
	 * Chain numbers actually printed. tickSpawns counts them up toward hitCount and damageTotal
	 * instead of copying those values directly.
	 */
	private static int displayedHits, displayedDamage;

	/**
	 * Allocates the three-slot pip array and the six ScrollSprite instances. Later configure calls
	 * reuse these same objects, so this runs once before initHud.
	 */
	public static void initSprites() {
		hpPips = new TiledSprite[3];
		hpBar = new ScrollSprite();
		armorBar = new ScrollSprite();
		pendingBar = new ScrollSprite();
		gaugeBar = new ScrollSprite();
		bonusBarFg = new ScrollSprite();
		bonusBarBg = new ScrollSprite();
	}

	/**
	 * Picks the saved XP total and bar image for worlds 4, 8, 12, 16 and 20; any other world gets
	 * 0 XP and the default image. Two bars are then stacked from the same image: a full-width
	 * background and a foreground whose width follows the XP.
	 */
	public static void createBonusBar(int world) {
		int layer = ImageIds.BONUS_BAR_DEFAULT;
		int stageXp;

		switch (world) {
			case 4:
				stageXp = SaveData.getSkillExpN() + SaveData.getSkillExpOverN();
				layer = ImageIds.BONUS_BAR_A;
				break;
			case 8:
				stageXp = SaveData.getSkillExpG() + SaveData.getSkillExpOverG();
				layer = ImageIds.BONUS_BAR_B;
				break;
			case 12:
				stageXp = SaveData.getSkillExpR() + SaveData.getSkillExpOverR();
				layer = ImageIds.BONUS_BAR_C;
				break;
			case 16:
				stageXp = SaveData.getSkillExpB() + SaveData.getSkillExpOverB();
				layer = ImageIds.BONUS_BAR_D;
				break;
			case 20:
				stageXp = SaveData.getSkillExpS() + SaveData.getSkillExpOverS();
				layer = ImageIds.BONUS_BAR_E;
				break;
			default:
				stageXp = 0;
				break;
		}

		// The background starts at alpha 0.0, so only the foreground is visible until updateHpBar
		// reveals the background for higher XP tiers.
		ScrollSprite.configure(bonusBarBg,
			31,
			layer,
			24, 106, false,
			0, 0, 80, 4, 0.0f);
		bonusBarBg.anchor = 105;
		bonusBarBg.spriteWidth = 80;
		bonusBarBg.spriteHeight = 4;
		GLSurfaceViewManager.cache.add(bonusBarBg);

		ScrollSprite.configure(bonusBarFg,
			31,
			layer,
			24, 106, false,
			0, 0, 80, 4, 1.0f);
		bonusBarFg.anchor = 105;
		// Every 400 XP is one pixel, so 32000 XP fills the full 80-pixel width; for example, 12000
		// XP gives 30 pixels.
		bonusBarFg.spriteWidth = stageXp / 400;
		bonusBarFg.spriteHeight = 4;
		GLSurfaceViewManager.cache.add(bonusBarFg);

		bonusIcon = GLSurfaceViewManager.obtainImageAtFlagged(
			31,
			StageIconTable.getStageIcon(world, false),
			10, 10, false, 1.0f, true);
		bonusIcon.anchor = 105;
		GLSurfaceViewManager.cache.add(bonusIcon);

		// Two-digit counter showing livesLeft at the moment the bar is built.
		bonusCounter = GLSurfaceViewManager.obtainSprite(
			31, ImageIds.DIGITS_SMALL,
			78, 102, livesLeft, 2, 0, true, false, 1.0f, true);
		bonusCounter.anchor = 105;
		bonusCounter.align = 3;
		GLSurfaceViewManager.cache.add(bonusCounter);
	}

	/**
	 * Takes one of three paths for the slot's step. While pendingSpawn is set, the step is
	 * cleared. With checkActive, bonusRate * delta / 100 is added as long as the player actor is
	 * alive; this holds for both slots, since both branches test playerActor.health. Otherwise the
	 * step is replaced by delta. For example, rate 50 and delta 30 add 15, while rate 10 and delta
	 * 5 add 0 because integer division truncates.
	 */
	public static void addStatBonus(int slot, int delta, boolean checkActive) {
		if (pendingSpawn) {
			pendingDeltaPerSlot[slot] = 0;
		} else if (checkActive) {
			int bonusRate = SkillBonus.getCapBonus(worldIds[slot], livesLeft);
			if (bonusRate > 0) {
				if (slot == 0) {
					if (playerActor.health > 0) {
						pendingDeltaPerSlot[slot] += bonusRate * delta / 100;
					}
				} else if (playerActor.health > 0) {
					pendingDeltaPerSlot[slot] += bonusRate * delta / 100;
				}
			}
		} else {
			pendingDeltaPerSlot[slot] = delta;
		}
	}

	/**
	 * Adds straight into pendingPerSlot instead of into the step, so the bonus counts once rather
	 * than on every accumulateStat call. It applies only to slot 0 while the player is alive and
	 * the rate is positive.
	 */
	public static void addAttackBonus(int slot, int delta, boolean active, boolean elite) {
		int bonusRate = SkillBonus.getSkillPowerBonus(worldIds[slot], livesLeft, active, elite);
		if (bonusRate > 0 && slot == 0 && playerActor.health > 0) {
			pendingPerSlot[slot] += bonusRate * delta / 100;
		}
	}

	/**
	 * Negative amounts count as 0. With extend, the fixed 20 is added only when the gauge is
	 * empty, followed by amount. Without extend, amount + 20 is added on every call. The result is
	 * then capped at getSpeedBonus. For example, gauge 0, extend and amount 10 give 30; gauge 5,
	 * no extend and amount 10 give 35.
	 */
	public static void addHealth(int amount, boolean extend) {
		if (amount < 0) amount = 0;
		if (extend) {
			if (gaugeValue <= 0) {
				gaugeValue += 20;
			}
			gaugeValue += amount;
		} else {
			gaugeValue += amount + 20;
		}
		if (gaugeValue > SkillBonus.getSpeedBonus(worldIds[0], livesLeft)) {
			gaugeValue = SkillBonus.getSpeedBonus(worldIds[0], livesLeft);
		}
	}

	/**
	 * Despite its name, this redraws the bonus XP bars, using saved XP plus pending XP for the
	 * given world. maxChips is that world's level cap, and world 4's cap depends on
	 * VideoLinks.videoEnabled.
	 */
	public static void updateHpBar(int worldId) {
		int baseStageXp;
		int maxChips;
		int skillLevel;
		switch (worldId) {
			case 4:
				baseStageXp = SaveData.getSkillExpN() + SaveData.getSkillExpOverN()
						+ SaveData.getExpPendingN();
				skillLevel = SaveData.getSkillLevelN();
				maxChips = VideoLinks.videoEnabled ? 10 : 20;
				break;
			case 8:
				baseStageXp = SaveData.getSkillExpG() + SaveData.getSkillExpOverG()
						+ SaveData.getExpPendingG();
				skillLevel = SaveData.getSkillLevelG();
				maxChips = 50;
				break;
			case 12:
				baseStageXp = SaveData.getSkillExpR() + SaveData.getSkillExpOverR()
						+ SaveData.getExpPendingR();
				skillLevel = SaveData.getSkillLevelR();
				maxChips = 50;
				break;
			case 16:
				baseStageXp = SaveData.getSkillExpB() + SaveData.getSkillExpOverB()
						+ SaveData.getExpPendingB();
				skillLevel = SaveData.getSkillLevelB();
				maxChips = 50;
				break;
			case 20:
				baseStageXp = SaveData.getSkillExpS() + SaveData.getSkillExpOverS()
						+ SaveData.getExpPendingS();
				skillLevel = SaveData.getSkillLevelS();
				maxChips = 99;
				break;
			default:
				baseStageXp = 0;
				maxChips = 0;
				skillLevel = 0;
				break;
		}

		// every 32000 points count as one more level
		int extraStageXp;
		if (baseStageXp >= 32000) {
			extraStageXp = baseStageXp - 32000;
		} else {
			extraStageXp = 0;
		}
		// Maxed when the saved level plus the number of whole 32000 blocks reaches the cap; for
		// example, level 48 with 70000 XP gives 48 + 2 = 50 against a cap of 50.
		boolean maxed = skillLevel + baseStageXp / 32000 >= maxChips;
		// Below 32000 XP only the first-row foreground shows, at XP/400 pixels; 20000 XP draws 50
		// pixels.
		if (extraStageXp == 0) {
			bonusBarBg.alpha = 0.0f;
			bonusBarFg.spriteWidth = baseStageXp / 400;
			bonusBarFg.baseCoords[1] = 0;
			bonusBarFg.baseCoords[3] = 4;
		} else if (maxed) {
			bonusBarBg.spriteWidth = 80;
			bonusBarBg.baseCoords[1] = 0;
			bonusBarBg.baseCoords[3] = 4;
			bonusBarBg.alpha = 1.0f;
			if (frameCount % 4 == 0) {
				bonusBarFg.alpha = 0.0f;
			} else {
				bonusBarFg.alpha = 1.0f;
				bonusBarFg.spriteWidth = 80;
				bonusBarFg.baseCoords[1] = 8;
				bonusBarFg.baseCoords[3] = 12;
			}
		} else if (extraStageXp <= 32000) {
			bonusBarBg.spriteWidth = 80;
			bonusBarBg.baseCoords[1] = 0;
			bonusBarBg.baseCoords[3] = 4;
			bonusBarBg.alpha = 1.0f;
			bonusBarFg.spriteWidth = extraStageXp / 400;
			bonusBarFg.baseCoords[1] = 4;
			bonusBarFg.baseCoords[3] = 8;
		} else if (extraStageXp <= 64000) {
			bonusBarBg.spriteWidth = 80;
			bonusBarBg.baseCoords[1] = 4;
			bonusBarBg.baseCoords[3] = 8;
			bonusBarBg.alpha = 1.0f;
			bonusBarFg.spriteWidth = (extraStageXp - 32000) / 400;
			bonusBarFg.baseCoords[1] = 8;
			bonusBarFg.baseCoords[3] = 12;
		} else {
			bonusBarBg.spriteWidth = 80;
			bonusBarBg.baseCoords[1] = 0;
			bonusBarBg.baseCoords[3] = 4;
			bonusBarBg.alpha = 1.0f;
			if (frameCount % 4 == 0) {
				bonusBarFg.alpha = 0.0f;
			} else {
				bonusBarFg.alpha = 1.0f;
				bonusBarFg.spriteWidth = 80;
				bonusBarFg.baseCoords[1] = 8;
				bonusBarFg.baseCoords[3] = 12;
			}
		}
		// Bar widths change every frame, so the edge is recomputed after them.
		bonusBarEndX = bonusBarFg.x + bonusBarFg.spriteWidth;
		bonusBarY = bonusBarFg.y;
	}

	/**
	 * clampStats runs first, so the timer, bar and overlay updates that follow read values that
	 * are already bounded.
	 */
	public static void updateFrame() {
		clampStats();
		updateSelectionCursor();
		tickOptions();
		tickSpawns();
		// the mark exists once a replay starts
		if (SaveData.isMenuOpen() && menuIcon != null) {
			// Alpha starts at 1.2 and falls by 1/30 per frame, repeating every 30 frames, so the
			// icon pulses.
			menuIcon.alpha = 1.2f - frameCount % 30 / 30.0f;
		}
		if (SaveData.isClearFlag()) {
			// levelDigitsB exists only when initHud saw the clear flag set. Here its initial value
			// is replaced by the force boost level.
			levelDigitsB.setValue(SaveData.getForceBoostLevel());
		}
	}

	/**
	 * The first hit of a chain does not set flashPending; each later hit does.
	 */
	public static void onHit(int amount) {
		hitCount++;
		if (hitCount > 1) flashPending = true;
		damageTotal += amount;
	}

	public static void onStageTick(int frameCount) {
	}

	/**
	 * Each call adds the slot's current step once; for example, a step of 15 applied three times
	 * queues 45.
	 */
	public static void accumulateStat(int slot) {
		pendingPerSlot[slot] += pendingDeltaPerSlot[slot];
	}

	/**
	 * Only a positive pending amount is applied, and only to slot 0 while the player is alive.
	 * Pending amount and step are cleared either way, so a slot 1 amount or one left after death
	 * is dropped.
	 */
	public static void flushStat(int slot) {
		if (pendingPerSlot[slot] > 0) {
			if (slot == 0 && playerActor.health > 0) {
				playerActor.armor += pendingPerSlot[slot];
			}
			pendingPerSlot[slot] = 0;
			pendingDeltaPerSlot[slot] = 0;
		}
	}

	/**
	 * Only slot 0 reads the player actor. For the other slot hp and armor count as 0, so the bars
	 * shrink to a 1-pixel sliver. Outside world 4 the hp bar spans 2 × maxHp pixels at full
	 * health; world 4 uses a fixed 400 pixels. For example, hp 150 of 200 gives ratio 7500 and 300
	 * pixels in both layouts.
	 */
	public static void tickOptions() {
		int hp;
		int maxHp;
		if (CharSelectButtons.currentSlot == 0) {
			hp = playerActor.health;
			maxHp = playerActor.maxHealth;
		} else {
			hp = 0;
			maxHp = 0;
		}
		if (hp > 0) {
			if (worldIds[CharSelectButtons.currentSlot] != 4) {
				int ratio = hp * 10000 / maxHp;
				hpBar.spriteWidth = (maxHp * 2) * ratio / 10000;
			} else {
				hpBar.spriteWidth = hp * 10000 / maxHp * 400 / 10000;
			}
		} else {
			hpBar.spriteWidth = 1;
		}
		hpBar.spriteHeight = 10;
		// low health makes the bar flicker
		if (hp <= 40) {
			if (frameCount % 4 == 0) {
				hpBar.baseCoords[1] = 20;
				hpBar.baseCoords[3] = 30;
			} else if (frameCount % 4 == 1) {
				hpBar.baseCoords[1] = 10;
				hpBar.baseCoords[3] = 20;
			} else {
				hpBar.baseCoords[1] = 0;
				hpBar.baseCoords[3] = 10;
			}
		} else {
			hpBar.baseCoords[1] = 0;
			hpBar.baseCoords[3] = 10;
		}
		hpBarEndX = hpBar.x + hpBar.spriteWidth;
		hpBarY = hpBar.y;
		int armor;
		int maxArmor;
		if (CharSelectButtons.currentSlot == 0) {
			armor = playerActor.armor;
			maxArmor = playerActor.maxArmor;
		} else {
			armor = 0;
			maxArmor = 0;
		}
		// Armor is eased in steps of 24, clamped so it never overshoots; for example, going from
		// 100 to 160 shows 124, 148 and then 160.
		if (armor > 0) {
			if (armorDisplayed < armor) {
				armorDisplayed += 24;
				if (armorDisplayed > armor) armorDisplayed = armor;
			} else if (armorDisplayed > armor) {
				armorDisplayed -= 24;
				if (armorDisplayed < armor) armorDisplayed = armor;
			}
			// The armor bar starts where the hp bar ends, with its label 20 pixels to the left,
			// and spans maxArmor/2 pixels. For example, maxArmor 400 and 200 shown give a ratio of
			// 5000 and 100 pixels.
			if (worldIds[CharSelectButtons.currentSlot] != 4) {
				armorBar.x = hpBar.x + hpBar.spriteWidth;
				armorLabel.x = armorBar.x - 20;
				armorBar.spriteWidth = (maxArmor / 2) * (armorDisplayed * 10000 / maxArmor) / 10000;
				armorBar.length = maxArmor / 2;
			} else {
				armorBar.spriteWidth = armorDisplayed * 10000 / maxArmor * 400 / 10000;
			}
		} else {
			armorBar.spriteWidth = 1;
		}
		armorBar.spriteHeight = 10;
		armorBarEndX = armorBar.x + armorBar.spriteWidth;
		armorBarY = armorBar.y;
		// The pending amount eases toward the entry of whichever slot is current, with the same
		// 24-step clamp used for armor.
		if (CharSelectButtons.currentSlot == 0) {
			if (pendingValue < pendingPerSlot[0]) {
				pendingValue += 24;
				if (pendingValue > pendingPerSlot[0]) {
					pendingValue = pendingPerSlot[0];
				}
			} else if (pendingValue > pendingPerSlot[0]) {
				pendingValue -= 24;
				if (pendingValue < pendingPerSlot[0]) pendingValue = pendingPerSlot[0];
			}
		} else {
			if (pendingValue < pendingPerSlot[1]) {
				pendingValue += 24;
				if (pendingValue > pendingPerSlot[1]) {
					pendingValue = pendingPerSlot[1];
				}
			} else if (pendingValue > pendingPerSlot[1]) {
				pendingValue -= 24;
				if (pendingValue < pendingPerSlot[1]) {
					pendingValue = pendingPerSlot[1];
				}
			}
		}
		// The pending bar uses the same scale as the armor bar and is placed right after it. It is
		// hidden while the shown pending amount is zero.
		if (pendingValue > 0) {
			if (worldIds[CharSelectButtons.currentSlot] != 4) {
				pendingBar.spriteWidth = (maxArmor / 2) * (pendingValue * 10000 / maxArmor) / 10000;
			} else {
				pendingBar.spriteWidth = pendingValue * 10000 / maxArmor * 400 / 10000;
			}
			pendingBar.x = armorBar.x + armorBar.spriteWidth;
			pendingBar.alpha = 1.0f;
		} else {
			pendingBar.alpha = 0.0f;
		}
		pendingBar.spriteHeight = 10;
		updateHpBar(worldIds[CharSelectButtons.currentSlot]);
		// The pips are updated only when the count changes. Filled pips are drawn at alpha 1.0 and
		// empty ones at 0.6, for at most three targets. A change that brings the count to a
		// nonzero target fires one spawnShadow call.
		if (lastDisplayedCount != StageScene.lastCount) {
			for (int i = 0; i < StageScene.targetCount && i < 3; i++) {
				if (StageScene.lastCount > i) {
					GLSurfaceViewManager.setImageTexture(hpPips[i], ImageIds.PIP_ON);
					hpPips[i].alpha = 1.0f;
				} else {
					GLSurfaceViewManager.setImageTexture(hpPips[i], ImageIds.PIP_OFF);
					hpPips[i].alpha = 0.6f;
				}
			}
			lastDisplayedCount = StageScene.lastCount;
			if (StageScene.lastCount == StageScene.targetCount && StageScene.targetCount != 0) {
				spawnShadow(7, 350, 0, null);
			}
		}
		if (hasPartner) {
			partnerDigits.setValue(partnerCount);
		}
		counterDigits.setValue(SaveData.getPlayExpChip());
	}

	/**
	 * Outside world 4 this builds six 122-pixel header columns, with the hp, pending and armor
	 * bars on row 43 plus an armor label. World 4 builds five columns, with hp on row 33 and armor
	 * on row 57, and creates no armor label; tickOptions touches that label only outside world 4.
	 */
	public static void initHud() {
		if (worldIds[CharSelectButtons.currentSlot] != 4) {
			// The sent flag picks the variant of the leftmost column; refreshHud can switch to the
			// sent variant later.
			if (!SaveData.isSendFlag()) {
				headerCol1 = GLSurfaceViewManager.obtainImageAt(33,
					ImageIds.HEADER_LEFT, 0, 0, false, 1.0f);
			} else {
				headerCol1 = GLSurfaceViewManager.obtainImageAt(33,
					ImageIds.HEADER_LEFT_SENT, 0, 0, false, 1.0f);
			}
			headerCol1.anchor = 105;
			GLSurfaceViewManager.cache.add(headerCol1);
			headerCol2 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_SECOND, 122, 0, false, 1.0f);
			headerCol2.anchor = 105;
			GLSurfaceViewManager.cache.add(headerCol2);
			headerCol3 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_MIDDLE, 244, 0, false, 1.0f);
			headerCol3.anchor = 105;
			GLSurfaceViewManager.cache.add(headerCol3);
			panelCol4 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_MIDDLE, 366, 0, false, 1.0f);
			panelCol4.anchor = 105;
			GLSurfaceViewManager.cache.add(panelCol4);
			panelCol5 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_MIDDLE, 488, 0, false, 1.0f);
			panelCol5.anchor = 105;
			GLSurfaceViewManager.cache.add(panelCol5);
			panelCol6 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_RIGHT, 610, 0, false, 1.0f);
			panelCol6.anchor = 105;
			GLSurfaceViewManager.cache.add(panelCol6);

			ScrollSprite.configure(hpBar,
				32, ImageIds.HP_BAR, 120, 43, false, 0, 0, 120, 10, 1.0f);
			hpBar.anchor = 105;
			GLSurfaceViewManager.cache.add(hpBar);
			// The pending bar starts at alpha 0.0 and stays hidden until tickOptions finds a
			// positive pending amount.
			ScrollSprite.configure(pendingBar,
				32, ImageIds.ARMOR_BAR,
				120, 43,
				false, 0, 20, 120, 30, 0.0f);
			pendingBar.anchor = 105;
			GLSurfaceViewManager.cache.add(pendingBar);
			ScrollSprite.configure(armorBar,
				32, ImageIds.ARMOR_BAR,
				120, 43,
				true, 0, 0, 120, 10, 1.0f);
			armorBar.anchor = 105;
			armorBar.length = 0;
			GLSurfaceViewManager.cache.add(armorBar);

			armorLabel = GLSurfaceViewManager.obtainImageAt(31,
					ImageIds.ARMOR_LABEL, 320,
					23, false, 1.0f
			);
			armorLabel.anchor = 105;
			GLSurfaceViewManager.cache.add(armorLabel);

		} else {
			if (!SaveData.isSendFlag()) {
				headerCol1 = GLSurfaceViewManager.obtainImageAt(33,
					ImageIds.HEADER_LEFT_ALT, 0, 0, false, 1.0f);
			} else {
				headerCol1 = GLSurfaceViewManager.obtainImageAt(33,
					ImageIds.HEADER_LEFT_ALT_SENT, 0, 0, false, 1.0f);
			}
			headerCol1.anchor = 105;
			GLSurfaceViewManager.cache.add(headerCol1);
			headerCol2 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_SECOND_ALT, 122, 0, false, 1.0f);
			headerCol2.anchor = 105;
			GLSurfaceViewManager.cache.add(headerCol2);
			headerCol3 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_MIDDLE_ALT, 244, 0, false, 1.0f);
			headerCol3.anchor = 105;
			GLSurfaceViewManager.cache.add(headerCol3);
			panelCol4 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_MIDDLE_ALT, 366, 0, false, 1.0f);
			panelCol4.anchor = 105;
			GLSurfaceViewManager.cache.add(panelCol4);
			panelCol5 = GLSurfaceViewManager.obtainImageAt(33,
				ImageIds.HEADER_RIGHT_ALT, 488, 0, false, 1.0f);
			panelCol5.anchor = 105;
			GLSurfaceViewManager.cache.add(panelCol5);
			ScrollSprite.configure(hpBar,
				32, ImageIds.HP_BAR, 120, 33, false, 0, 0, 120, 10, 1.0f);
			hpBar.anchor = 105;
			GLSurfaceViewManager.cache.add(hpBar);
			ScrollSprite.configure(pendingBar,
				32, ImageIds.ARMOR_BAR,
				120, 57,
				false, 0, 20, 120, 30, 0.0f);
			pendingBar.anchor = 105;
			GLSurfaceViewManager.cache.add(pendingBar);
			ScrollSprite.configure(armorBar,
				32, ImageIds.ARMOR_BAR,
				120, 57,
				true, 0, 0, 120, 10, 1.0f);
			armorBar.anchor = 105;
			armorBar.length = 400;
			GLSurfaceViewManager.cache.add(armorBar);
		}
		// The rank icon switches to the max image when the saved level equals the same caps that
		// updateHpBar uses: 10 or 20, 50, 50, 50 and 99.
		int iconImage = ImageIds.RANK_ICON;
		switch (worldIds[CharSelectButtons.currentSlot]) {
			case 4:
				if (VideoLinks.videoEnabled) {
					if (SaveData.getSkillLevelN() == 10) iconImage = ImageIds.RANK_ICON_MAX;
				} else {
					if (SaveData.getSkillLevelN() == 20) iconImage = ImageIds.RANK_ICON_MAX;
				}
				break;
			case 8:
				if (SaveData.getSkillLevelG() == 50) iconImage = ImageIds.RANK_ICON_MAX;
				break;
			case 12:
				if (SaveData.getSkillLevelR() == 50) iconImage = ImageIds.RANK_ICON_MAX;
				break;
			case 16:
				if (SaveData.getSkillLevelB() == 50) iconImage = ImageIds.RANK_ICON_MAX;
				break;
			case 20:
				if (SaveData.getSkillLevelS() == 99) iconImage = ImageIds.RANK_ICON_MAX;
				break;
		}
		rankIcon = GLSurfaceViewManager.obtainImageAt(33,
			iconImage, 0, 10, false, 1.0f);
		rankIcon.anchor = 105;
		GLSurfaceViewManager.cache.add(rankIcon);
		createBonusBar(worldIds[CharSelectButtons.currentSlot]);
		// Three timer digit sprites are placed 144 pixels apart. With the clear flag set, only the
		// first one shows. Otherwise stageIndex 1 to 3 makes one of them visible, and an active
		// trial hides all three.
		slotDigits1 = GLSurfaceViewManager.obtainAnimationFull(
			31, ImageIds.DIGITS_SMALL, 113, 5, scoreA, 28, true, 0.6f, true);
		slotDigits1.anchor = 105;
		slotDigits2 = GLSurfaceViewManager.obtainAnimationFull(
			31, ImageIds.DIGITS_SMALL, 257, 5, scoreB, 28, true, 0.6f, true);
		slotDigits2.anchor = 105;
		slotDigits3 = GLSurfaceViewManager.obtainAnimationFull(
			31, ImageIds.DIGITS_SMALL, 401, 5, scoreC, 28, true, 0.6f, true);
		slotDigits3.anchor = 105;
		GLSurfaceViewManager.cache.add(slotDigits1);
		GLSurfaceViewManager.cache.add(slotDigits2);
		GLSurfaceViewManager.cache.add(slotDigits3);
		if (SaveData.isClearFlag()) {
			slotDigits1.alpha = 1.0f;
			slotDigits2.alpha = 0.0f;
			slotDigits3.alpha = 0.0f;
		} else if (stageIndex == 1) {
			slotDigits1.alpha = 1.0f;
		} else if (stageIndex == 2) {
			slotDigits2.alpha = 1.0f;
		} else if (stageIndex == 3) {
			slotDigits3.alpha = 1.0f;
		}
		// Both level counters start at bluest level + 1.
		if (SaveData.isClearFlag()) {
			clearIcon = GLSurfaceViewManager.obtainImageAt(
				31, ImageIds.CLEAR_ICON, 735, 5, false, 1.0f);
			GLSurfaceViewManager.cache.add(clearIcon);
			levelDigitsA = GLSurfaceViewManager.obtainSprite(31,
				ImageIds.DIGITS_SMALL,
				765, 22,
				SaveData.getBluestLevel() + 1,
				3, 0, true, false, 1.0f, true);
			levelDigitsA.centered = true;
			GLSurfaceViewManager.cache.add(levelDigitsA);
			levelDigitsB = GLSurfaceViewManager.obtainSprite(31,
				ImageIds.DIGITS_SMALL,
				758, 60,
				SaveData.getBluestLevel() + 1,
				5, 0, true, false, 1.0f, true);
			levelDigitsB.centered = true;
			GLSurfaceViewManager.cache.add(levelDigitsB);
		}
		if (SaveData.isTrialActive()) {
			slotDigits1.alpha = 0.0f;
			slotDigits2.alpha = 0.0f;
			slotDigits3.alpha = 0.0f;
		}
		// targetCount chooses the pip layout. 0 shows the partner icon and counter when hasPartner
		// is set, 1 gives a single pip, 2 gives two side by side, and 3 gives a triangle. Other
		// counts create no pips.
		switch (StageScene.targetCount) {
			case 0:
				if (hasPartner) {
					partnerIcon = GLSurfaceViewManager.obtainImageAt(
						31, ImageIds.PARTNER_ICON, 173, 83, false, 1.0f);
					partnerIcon.anchor = 105;
					GLSurfaceViewManager.cache.add(partnerIcon);
					partnerDigits = GLSurfaceViewManager.obtainSprite(
						31, ImageIds.DIGITS_SMALL,
						177, 113, 0,
						2, 0, true, false, 1.0f, true);
					partnerDigits.anchor = 105;
					GLSurfaceViewManager.cache.add(partnerDigits);
				}
				break;
			case 1:
				hpPips[0] = GLSurfaceViewManager.obtainImageAt(
					31, ImageIds.PIP_OFF, 173, 83, false, 1.0f);
				hpPips[0].anchor = 105;
				GLSurfaceViewManager.cache.add(hpPips[0]);
				break;
			case 2:
				hpPips[0] = GLSurfaceViewManager.obtainImageAt(
					31, ImageIds.PIP_OFF, 113, 83, false, 1.0f);
				hpPips[0].anchor = 105;
				hpPips[1] = GLSurfaceViewManager.obtainImageAt(
					31, ImageIds.PIP_OFF, 173, 83, false, 1.0f);
				hpPips[1].anchor = 105;
				GLSurfaceViewManager.cache.add(hpPips[0]);
				GLSurfaceViewManager.cache.add(hpPips[1]);
				break;
			case 3:
				hpPips[0] = GLSurfaceViewManager.obtainImageAt(
					31, ImageIds.PIP_OFF, 113, 83, false, 1.0f);
				hpPips[0].anchor = 105;
				hpPips[1] = GLSurfaceViewManager.obtainImageAt(
					31, ImageIds.PIP_OFF, 143, 113, false, 1.0f);
				hpPips[1].anchor = 105;
				hpPips[2] = GLSurfaceViewManager.obtainImageAt(
					31, ImageIds.PIP_OFF, 173, 83, false, 1.0f);
				hpPips[2].anchor = 105;
				GLSurfaceViewManager.cache.add(hpPips[0]);
				GLSurfaceViewManager.cache.add(hpPips[1]);
				GLSurfaceViewManager.cache.add(hpPips[2]);
				break;
		}
		// forces the pips to be redrawn on the first tick
		lastDisplayedCount = 65535;
		// These positions match the overlay offset at 0/0. tickSpawns recomputes them each frame
		// from overlayX and overlayY.
		hitLimitDigits = GLSurfaceViewManager.obtainSprite(
			33,
			ImageIds.DIGITS_LARGE, -85, 0, 0, 3, 0, true, false, 1.0f, true);
		hitLimitDigits.anchor = 108;
		hitLimitDigits.align = 2;
		hitLimitDigits.scale = 1.0f;
		hitLimitDigits.pivotX = 72;
		hitLimitDigits.pivotY = 30;
		GLSurfaceViewManager.cache.add(hitLimitDigits);
		hitCountDigits = GLSurfaceViewManager.obtainSprite(
			33, ImageIds.DIGITS_LARGE, -10, -80, 0, 3, 0, true, false, 1.0f, true);
		hitCountDigits.anchor = 108;
		hitCountDigits.align = 2;
		hitCountDigits.scale = 1.0f;
		hitCountDigits.pivotX = 24;
		hitCountDigits.pivotY = 30;
		GLSurfaceViewManager.cache.add(hitCountDigits);
		damageDigits = GLSurfaceViewManager.obtainSprite(
			33, ImageIds.DIGITS_DAMAGE, -185, -88, 0, 4, 0, true, false, 1.0f, true);
		damageDigits.anchor = 108;
		damageDigits.align = 2;
		GLSurfaceViewManager.cache.add(damageDigits);
		hudOverlay = GLSurfaceViewManager.obtainImageAt(
			33, ImageIds.HIT_OVERLAY, 0, 0, false, 1.0f);
		hudOverlay.anchor = 108;
		hudOverlay.align = 2;
		GLSurfaceViewManager.cache.add(hudOverlay);
		overlayX = 240;
		overlayY = 120;
		// Starting the shown armor at the actor's real value stops the bar from counting up from
		// zero when the stage opens.
		armorDisplayed = playerActor.armor;
		pendingValue = 0;
		pendingPerSlot[0] = 0;
		pendingPerSlot[1] = 0;
		pendingDeltaPerSlot[0] = 0;
		pendingDeltaPerSlot[1] = 0;

		hitCount = 0;
		displayedHits = 0;
		damageTotal = 0;
		displayedDamage = 0;
		flashPending = false;
		ScrollSprite.configure(gaugeBar,
			32, ImageIds.HIT_GAUGE,
			-85,
			-64,
			false,
			0, 0, 120, 10,
			1.0f);
		gaugeBar.anchor = 108;
		gaugeBar.align = 2;
		// The full gauge width is 150 pixels, the same value tickBossEvents reaches at full gauge
		// when the cap is 100.
		gaugeBar.spriteWidth = 150;
		gaugeBar.spriteHeight = 10;
		GLSurfaceViewManager.cache.add(gaugeBar);
		gaugeValue = 0;
		counterDigits = GLSurfaceViewManager.obtainSprite(
			31, ImageIds.DIGITS_EXP, 20, 117,
			SaveData.getPlayExpChip(), 8, 0, true, false, 1.0f, true);
		counterDigits.anchor = 105;
		GLSurfaceViewManager.cache.add(counterDigits);
		// The menu icon and the trial icon share one position; when the menu is open, only the
		// menu icon is made.
		if (SaveData.isMenuOpen()) {
			menuIcon = GLSurfaceViewManager.obtainImageAt(
				31, ImageIds.MENU_ICON, 723, -3, false, 1.0f);
			GLSurfaceViewManager.cache.add(menuIcon);
		} else if (SaveData.isTrialActive()) {
			trialIcon = GLSurfaceViewManager.obtainImageAt(
				31, ImageIds.TRIAL_ICON, 723, -3, false, 1.0f);
			GLSurfaceViewManager.cache.add(trialIcon);
		}
	}

	/**
	 * Shown hits grow by 8 while more than 16 behind and by 1 otherwise; for example, 0 toward 30
	 * shows 8, 16 and then 17. Damage grows by 16 while more than 24 behind. Shown values only
	 * rise here; tickBossEvents resets them.
	 */
	public static void tickSpawns() {
		if (displayedHits < hitCount) {
			hitCountDigits.scale = 1.2f;
			if (displayedHits < hitCount - 16) {
				displayedHits += 8;
			} else {
				displayedHits++;
			}
		} else {
			hitCountDigits.scale = 1.0f;
		}
		if (displayedDamage < damageTotal) {
			if (displayedDamage < damageTotal - 24) {
				displayedDamage += 16;
			} else {
				displayedDamage++;
			}
		}
		hitLimitDigits.setValue(mapLeft);
		hitCountDigits.setValue(displayedHits);
		damageDigits.setValue(displayedDamage);
		// slide the overlay in while a chain is running, out otherwise
		if (hitCount > 1) {
			// At 40 and 20 pixels per frame, the overlay fully slides in or out in six frames.
			if (overlayX > 0) overlayX -= 40;
			if (overlayY > 0) overlayY -= 20;
		} else {
			if (overlayX < 240) overlayX += 40;
			if (overlayY < 120) overlayY += 20;
		}
		hudOverlay.alpha = 1.0f;
		hudOverlay.x = overlayX;
		hudOverlay.y = overlayY;
		hitLimitDigits.x = overlayX - 85;
		hitLimitDigits.y = overlayY;
		hitCountDigits.x = overlayX - 10;
		hitCountDigits.y = overlayY - 80;
		damageDigits.x = overlayX - 185;
		damageDigits.y = overlayY - 88;

		// gaugeStep is 15000 divided by the cap. The bar shifts left by gaugeStep × (cap − gauge)
		// / 100 pixels. For example, with cap 100 the step is 150, and gauge 40 shifts the bar 90
		// pixels left.
		final int gaugeStep = 15000 / SkillBonus.getSpeedBonus(worldIds[0], livesLeft);
		gaugeBar.x = -85
			- gaugeStep * (SkillBonus.getSpeedBonus(worldIds[0], livesLeft) - gaugeValue)
				/ 100
			+ overlayX;
		gaugeBar.y = overlayY - 64;
		// On elite stages the gauge alternates between two rows every frame, with one frame in
		// four on rows 20–30.
		if (SkillBonus.isEliteStage(worldIds[0], livesLeft)) {
			if (frameCount % 4 == 0) {
				gaugeBar.baseCoords[1] = 20;
				gaugeBar.baseCoords[3] = 30;
			} else {
				gaugeBar.baseCoords[1] = 10;
				gaugeBar.baseCoords[3] = 20;
			}
		} else {
			gaugeBar.baseCoords[1] = 0;
			gaugeBar.baseCoords[3] = 10;
		}
		if (hitCount > 0) {
			hitCountDigits.alpha = 1.0f;
		} else {
			hitCountDigits.alpha = 0.4f;
		}
		if (damageTotal > 0) {
			damageDigits.alpha = 1.0f;
		} else {
			damageDigits.alpha = 0.0f;
		}
		if (bonusTimer > 0) {
			hitLimitDigits.alpha = 1.0f;
		} else {
			hitLimitDigits.alpha = 0.4f;
		}
		// Consumed here, so each flagged hit fires at most one effect.
		if (flashPending) {
			spawnShadow(32, 544, 224, null);
			flashPending = false;
		}
		// hasBonus latches once the chain reaches mapLeft, so freezeActors runs only on that first
		// crossing.
		if (hitCount >= mapLeft && !hasBonus) {
			hasBonus = true;
			freezeActors(30);
		}
		// Scale is reset every frame. While the bonus timer runs, the digits pulse at 1.5 scale
		// and their alpha alternates every frame.
		hitLimitDigits.scale = 1.0f;
		if (hasBonus && bonusTimer > 0) {
			bonusTimer--;
			StageEffects.spawnOrbitEffects(mapRight / 30);
			if (bonusTimer % 2 == 0) {
				hitLimitDigits.alpha = 1.0f;
				hitLimitDigits.scale = 1.5f;
				hitCountDigits.alpha = 1.0f;
				hitCountDigits.scale = 1.5f;
				damageDigits.alpha = 1.0f;
			} else {
				hitLimitDigits.alpha = 0.4f;
				hitLimitDigits.scale = 1.5f;
				hitCountDigits.alpha = 0.4f;
				hitCountDigits.scale = 1.5f;
				damageDigits.alpha = 0.4f;
			}
		}
	}

	/**
	 * Only ever switches the leftmost header to its sent variant, picking the image that matches
	 * the layout initHud built; it never switches back.
	 */
	public static void refreshHud() {
		if (SaveData.isSendFlag()) {
			if (worldIds[CharSelectButtons.currentSlot] != 4) {
				GLSurfaceViewManager.setImageTexture(headerCol1, ImageIds.HEADER_LEFT_SENT);
			} else {
				GLSurfaceViewManager.setImageTexture(headerCol1, ImageIds.HEADER_LEFT_ALT_SENT);
			}
		}
	}

	/**
	 * Lowers the gauge by one and resizes the bar to gaugeStep × gauge / 100. Once the gauge is
	 * empty, the chain and its shown numbers reset, so the next tickSpawns slides the overlay out.
	 */
	public static void tickBossEvents() {
		if (gaugeValue > 0) {
			gaugeValue--;
			final int gaugeStep = 15000 / SkillBonus.getSpeedBonus(worldIds[0], livesLeft);
			gaugeBar.spriteWidth = gaugeStep * gaugeValue / 100;
		} else {
			hitCount = 0;
			displayedHits = 0;
			damageTotal = 0;
			displayedDamage = 0;
		}
	}

	/**
	 * The loop covers slot 0 only. Outside world 4, maxHealth is set to the current health and
	 * maxArmor to 1200 − 4 × maxHealth; for example, health 200 gives 400. Pending is then cut so
	 * that armor plus pending fits in maxArmor; for example, armor 350 with pending 100 leaves 50.
	 */
	public static void clampStats() {
		for (int slot = 0; slot < 1; slot++) {
			Actor actor = playerActor;
			if (worldIds[slot] != 4) {
				actor.maxHealth = actor.health;
			}
			if (actor.health > actor.maxHealth) {
				actor.health = actor.maxHealth;
			}
			if (worldIds[slot] != 4) {
				actor.maxArmor = 1200 - actor.maxHealth * 4;
			}
			if (actor.armor > actor.maxArmor) {
				actor.armor = actor.maxArmor;
			}
			if (CharSelectButtons.currentSlot == slot && armorDisplayed > actor.armor) {
				armorDisplayed = actor.armor;
			}
			if (actor.armor + pendingPerSlot[slot] > actor.maxArmor) {
				pendingPerSlot[slot] = actor.maxArmor - actor.armor;
				if (CharSelectButtons.currentSlot == slot && pendingValue > pendingPerSlot[slot]) {
					pendingValue = pendingPerSlot[slot];
				}
			}
		}
		// The caps match the three hit digits and four damage digits the overlay shows.
		if (hitCount > 999) {
			hitCount = 999;
		}
		if (damageTotal > 9999) {
			damageTotal = 9999;
		}
		// sceneTimer is raised so it is never below the current chain count.
		if (sceneTimer < hitCount) {
			sceneTimer = hitCount;
		}
	}

	/**
	 * Passes elapsedTime to the timer digits of the current stage index, and skips this while a
	 * trial is active.
	 */
	public static void updateSelectionCursor() {
		if (!SaveData.isTrialActive()) {
			if (stageIndex == 1) {
				slotDigits1.setTime(elapsedTime);
			} else if (stageIndex == 2) {
				slotDigits2.setTime(elapsedTime);
			} else if (stageIndex == 3) {
				slotDigits3.setTime(elapsedTime);
			}
		}
	}

	/**
	 * The gauge floors at zero; for example, 30 becomes 5 and 10 becomes 0.
	 */
	public static void reduceBrake() {
		gaugeValue -= 25;
		if (gaugeValue < 0) gaugeValue = 0;
	}
}
