/*
 * Spawns particles whose charge scales with a level computed from SaveData's skill level and
 * experience for the current world, StageScene.worldIds[0]. It also adds fixed amounts to three
 * force experience totals. World 4 reads levelTableA, and worlds 8, 12, 16 and 20 read
 * levelTableB. Both spawn methods share angleDegrees, which advances 45 degrees per particle, so
 * successive particles land at rotating offsets around their target. Each particle's timer is 20,
 * 22 or 24, chosen by the angle.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.ring.StageScene;

public class StageEffects {
	// レベルごとの倍率（ワールド4用）
	private static final int[] levelTableA = new int[]{
		0, 120, 110, 100, 94, 90, 86, 82, 78, 75,
		68, 64, 62, 61, 60, 59, 58, 57, 56, 55,
		54, 53, 52, 51, 50, 49, 48, 46, 45, 44,
		43, 42, 41, 40, 38, 37, 35, 33, 31, 30,
		28, 27, 26, 25, 23, 21, 20, 20, 20, 20,
		19, 19, 18, 18, 17, 17, 16, 16, 15, 15,
		15, 15, 14, 14, 14, 14, 13, 13, 13, 12,
		12, 12, 11, 11, 11, 10, 10, 10, 9, 9,
		9, 9, 8, 8, 8, 7, 7, 7, 6, 6,
		6, 5, 5, 5, 5, 4, 4, 4, 3, 2};

	// レベルごとの倍率（その他のワールド用）
	private static final int[] levelTableB = new int[]{
		0, 82, 78, 75, 68, 64, 62, 61, 60, 59,
		58, 57, 56, 55, 54, 53, 52, 51, 50, 49,
		48, 46, 45, 44, 43, 42, 41, 40, 38, 37,
		35, 33, 31, 30, 28, 27, 26, 25, 23, 21,
		20, 20, 20, 20, 19, 19, 18, 18, 17, 17,
		16, 16, 15, 15, 15, 15, 14, 14, 14, 14,
		13, 13, 13, 12, 12, 12, 11, 11, 11, 10,
		10, 10, 9, 9, 9, 9, 8, 8, 8, 7,
		7, 7, 6, 6, 6, 5, 5, 5, 5, 5,
		4, 4, 4, 4, 3, 3, 3, 2, 2, 2};

	/**
	 * Shared by both spawn methods; it takes only the values 0, 45, and so on up to 315, since it
	 * wraps to 0 on reaching 360.
	 */
	private static int angleDegrees = 0;

	/**
	 * Only when the level is under its world's cap, spawns two type-33 particles at (800, 480).
	 * Each is aimed 160 px from a point two thirds of the way toward the bonus bar end. Charge is
	 * baseValue/2 times the table entry, or 0 while the menu is open or the clear flag is set. For
	 * example, baseValue 101 at level 3 in world 8 gives 50 * 75 = 3750. For any other world,
	 * belowCap stays false and nothing spawns.
	 */
	public static void spawnOrbitEffects(final int baseValue) {
		boolean belowCap = false;
		int level = 0;
		switch (StageScene.worldIds[0]) {
		case 4:
			// Each whole 32000 of summed experience counts as one extra level; for example, level
			// 5 with 20000 + 15000 gives 6.
			level = SaveData.getSkillLevelN() + (SaveData.getSkillExpN() + SaveData.getSkillExpOverN()) / 32000;
			// World 4's cap drops from 20 to 10 while VideoLinks.videoEnabled is set.
			belowCap = VideoLinks.videoEnabled ? level < 10 : level < 20;
			break;
		case 8:
			level = SaveData.getSkillLevelG() + (SaveData.getSkillExpG() + SaveData.getSkillExpOverG()) / 32000;
			belowCap = level < 50;
			break;
		case 12:
			level = SaveData.getSkillLevelR() + (SaveData.getSkillExpR() + SaveData.getSkillExpOverR()) / 32000;
			belowCap = level < 50;
			break;
		case 16:
			level = SaveData.getSkillLevelB() + (SaveData.getSkillExpB() + SaveData.getSkillExpOverB()) / 32000;
			belowCap = level < 50;
			break;
		case 20:
			level = SaveData.getSkillLevelS() + (SaveData.getSkillExpS() + SaveData.getSkillExpOverS()) / 32000;
			belowCap = level < 99;
		}

		if (belowCap) {
			// Two particles per call, so angleDegrees moves 90 degrees each call.
			for(int i = 0; i < 2; ++i) {
				angleDegrees += 45;
				if (angleDegrees >= 360) {
					angleDegrees = 0;
				}

				double radians = Math.toRadians((double)angleDegrees);
				// The offset is truncated to int; at 45 degrees it is (113, 113).
				int offsetX = (int)(Math.cos(radians) * 160.0D);
				int offsetY = (int)(Math.sin(radians) * 160.0D);
				Particle particle = StageScene.spawnShadow(33, 800, 480, null);
				if (SaveData.isMenuOpen() || SaveData.isClearFlag()) {
					particle.charge = 0;
				} else {
					particle.charge = baseValue / 2 * (StageScene.worldIds[0] == 4 ? levelTableA[level] : levelTableB[level]);
				}

				particle.targetX = offsetX + (StageHud.bonusBarEndX * 2 + 800) / 3;
				particle.targetY = offsetY + (StageHud.bonusBarY * 2 + 480) / 3;
				// Angles 0 to 119 give timer 20, 120 to 239 give 22, and the rest give 24; for
				// example, 135 gives 22.
				if (angleDegrees < 120) {
					particle.timer = 20;
				} else if (angleDegrees < 240) {
					particle.timer = 22;
				} else {
					particle.timer = 24;
				}
			}
		}
	}

	/**
	 * Indexed by enemy.kindId, and only element [0] is read, so kindId must be 1 to 24; row 0 has
	 * no element.
	 */
	public static final int[][] rowWeights = new int[][]{
        new int[0],
        new int[]{0},
        new int[]{100},
        new int[]{30},
        new int[]{100},
        new int[]{150},
        new int[]{15},
        new int[]{5},
        new int[]{100},
        new int[]{5},
        new int[]{25},
        new int[]{100},
        new int[]{35},
        new int[]{5},
        new int[]{40},
        new int[]{45},
        new int[]{100},
        new int[]{0},
        new int[]{0},
        new int[]{0},
        new int[]{0},
        new int[]{0},
        new int[]{200},
        new int[]{0},
        new int[]{160}};

	/**
	 * Spawns one particle 48 px above the enemy. When the enemy's hitKind is 2, it also spawns a
	 * ring of 16 type-35 particles around it.
	 */
	public static void spawnUnitEffects(Actor enemy) {
		int value = 0;
		boolean belowCap = false;
		switch (StageScene.worldIds[0]) {
		case 4:
			value = SaveData.getSkillLevelN() + (SaveData.getSkillExpN() + SaveData.getSkillExpOverN()) / 32000;
			belowCap = VideoLinks.videoEnabled ? value < 10 : value < 20;
			// belowCap is decided from the level, and then value is replaced by the table entry
			// for that level.
			value = levelTableA[value];
			break;
		case 8:
			value = SaveData.getSkillLevelG() + (SaveData.getSkillExpG() + SaveData.getSkillExpOverG()) / 32000;
			belowCap = value < 50;
			value = levelTableB[value];
			break;
		case 12:
			value = SaveData.getSkillLevelR() + (SaveData.getSkillExpR() + SaveData.getSkillExpOverR()) / 32000;
			belowCap = value < 50;
			value = levelTableB[value];
			break;
		case 16:
			value = SaveData.getSkillLevelB() + (SaveData.getSkillExpB() + SaveData.getSkillExpOverB()) / 32000;
			belowCap = value < 50;
			value = levelTableB[value];
			break;
		case 20:
			value = SaveData.getSkillLevelS() + (SaveData.getSkillExpS() + SaveData.getSkillExpOverS()) / 32000;
			belowCap = value < 99;
			value = levelTableB[value];
		}

		// The floor is half the table entry, taken before the clear count is subtracted.
		int minValue = value / 2;
		// The clear count for the current route is subtracted; a route other than 0 to 2 subtracts
		// nothing. For example, entry 60 with 40 clears gives 20, which is raised to the floor of
		// 30.
		if (SaveData.getPlayRoute() == 0) {
			value -= SaveData.getStageClearCount(StageScene.stageNumber);
		} else if (SaveData.getPlayRoute() == 1) {
			value -= SaveData.getStageClearCountR2(StageScene.stageNumber);
		} else if (SaveData.getPlayRoute() == 2) {
			value -= SaveData.getStageClearCountR3(StageScene.stageNumber);
		}

		if (value < minValue) {
			value = minValue;
		}

		// A final minimum of 2; for example, entry 2 has floor 1, so any result below 2 becomes 2.
		if (value < 2) {
			value = 2;
		}

		int weight = rowWeights[enemy.kindId][0];
		// One 45-degree step per call, shared with spawnOrbitEffects.
		angleDegrees += 45;
		if (angleDegrees >= 360) {
			angleDegrees = 0;
		}

		// エフェクトの種類（攻撃モードで変わる）
		int effectType = 14;
		// attackMode 1 gives 16, 3 gives 21, and every other mode keeps 14.
		switch (enemy.attackMode) {
		case 1:
			effectType = 16;
			break;
		case 2:
			effectType = 14;
			break;
		case 3:
			effectType = 21;
		default:
		}

		double radians = Math.toRadians((double)angleDegrees);
		int offsetX = (int)(Math.cos(radians) * 40.0D);
		int offsetY = (int)(Math.sin(radians) * 40.0D);
		Particle particle = StageScene.spawnShadow(effectType, enemy.screenX, enemy.screenY - 48, null);
		// A charge is given only when the menu is closed, the clear flag is off, the level is
		// below its cap and no trial is active; every other case gets charge 0 and a fixed target
		// point.
		if (!SaveData.isMenuOpen() && !SaveData.isClearFlag()) {
			if (belowCap && !SaveData.isTrialActive()) {
				// For example, value 30 with kindId 2 (weight 100) gives a charge of 3000.
				particle.charge = value * weight;
				particle.targetX = offsetX + (enemy.screenX + StageHud.bonusBarEndX * 2) / 3;
				particle.targetY = offsetY + (enemy.screenY + StageHud.bonusBarY * 2) / 3;
			} else {
				particle.charge = 0;
				particle.targetX = offsetX + (enemy.screenX + 200) / 3;
				particle.targetY = offsetY + (enemy.screenY + 234) / 3;
			}
		} else {
			particle.charge = 0;
			particle.targetX = offsetX + (enemy.screenX + 200) / 3;
			particle.targetY = offsetY + (enemy.screenY + 234) / 3;
		}

		if (angleDegrees < 120) {
			particle.timer = 20;
		} else if (angleDegrees < 240) {
			particle.timer = 22;
		} else {
			particle.timer = 24;
		}

		// 16個のエフェクトを円状に配置
		if (enemy.hitKind == 2) {
			int centerX = enemy.screenX;
			int centerY = enemy.screenY - enemy.lastHitTime - 5;

			for(int i = 0; i < 16; ++i) {
				radians = Math.toRadians((double)(i * 33 + 90));
				particle = StageScene.spawnShadow(35, (int)(160.0D * Math.cos(radians)) + centerX, (int)(Math.sin(radians) * 160.0D) + centerY, enemy);
				// Speed is 0, so these particles stay where they were placed.
				particle.speed = 0.0F;
				particle.charge = i;
				particle.timer = i + 40;
			}
		}
	}

    /**
     * Adds 132 green force experience for kindId 4 and 60 for kindIds 8, 12, 16 and 20; any other
     * kindId adds nothing.
     */
    public static void addFirstStatBonus(final int kindId) {
        switch (kindId) {
		case 4:
			SaveData.setForceExpGreen(SaveData.getForceExpGreen() + 132);
			break;
		case 8:
		case 12:
		case 16:
			SaveData.setForceExpGreen(SaveData.getForceExpGreen() + 60);
			break;
		case 20:
			SaveData.setForceExpGreen(SaveData.getForceExpGreen() + 60);
		}
    }
    
    /**
     * Same amounts as addFirstStatBonus, added to red force experience.
     */
    public static void addSecondStatBonus(final int kindId) {
        switch (kindId) {
	        case 4:
	            SaveData.setForceExpRed(SaveData.getForceExpRed() + 132);
	            break;
	        case 8:
	        case 12:
	        case 16:
	            SaveData.setForceExpRed(SaveData.getForceExpRed() + 60);
	            break;
	        case 20:
	            SaveData.setForceExpRed(SaveData.getForceExpRed() + 60);
        }
    }
    
    /**
     * Same amounts as addFirstStatBonus, added to blue force experience.
     */
    public static void addThirdStatBonus(final int kindId) {
        switch (kindId) {
	        case 4:
	            SaveData.setForceExpBlue(SaveData.getForceExpBlue() + 132);
	            break;
	        case 8:
	        case 12:
	        case 16:
	            SaveData.setForceExpBlue(SaveData.getForceExpBlue() + 60);
	            break;
	        case 20:
	            SaveData.setForceExpBlue(SaveData.getForceExpBlue() + 60);
        }
    }
}
