/*
 * Static helpers that return per-stage numbers and flags from the stage number, its progress
 * counter playStageAdd, skill levels in SaveData, and live battle state such as the player's
 * health, StageHud.hitCount and BattleController.padTimers. Stage-specific checks test stages 4,
 * 8, 12, 16 and 20, and any other stage gets the default value. Several helpers ignore some or all
 * of their arguments, and only advanceStage writes state.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.ring.StageScene;

public class SkillBonus {


    /**
     * Returns 0 whatever the arguments.
     */
    public static int getNoBonus(int playStage, int playStageAdd) {
        return 0;
    }


    /**
     * Raises the open count only from exactly 16 to 17, and only once skill S has reached 99.
     */
    public static void advanceStage() {
        if (SaveData.getSkillLevelS() >= 99 && SaveData.getStageOpenCount() == 16) {
            SaveData.setStageOpenCount(17);
        }
    }


    public static boolean isBonusStage(int playStage, int playStageAdd) {
        return playStage == 16 && playStageAdd >= 36;
    }


    /**
     * playStageAdd is ignored.
     */
    public static boolean isFlaggedStage(int playStage, int playStageAdd, int playStageR) {
        return playStage == 4 && playStageR >= 4;
    }


    public static int getLevelBonus(int playStage, int playStageAdd) {
        return SaveData.getSkillLevelN() >= 5 ? 200 : 100;
    }


    /**
     * Returns 40 when the stage's condition fails and 0 otherwise. For stage 8 with playStageR =
     * 5, i = 1, so i != 1 is false and the result is 40. Stage 4 gives 40 only when playStageAdd
     * >= 20 and health <= 40. Stages other than 4, 8, 12 and 16 give 40 only on stage 20 with
     * playStageAdd >= 43 and hitCount >= 30.
     */
    public static int getTierBonus(int playStage, int playStageAdd, int playStageR) {
        int i = playStageR % 4;
        return (playStage == 4
                        ? (playStageAdd < 20 || StageScene.playerActor.health > 40)
                        : playStage == 8 ? i != 1 :
                        playStage == 12 ? i != 2 :
                        playStage == 16 ? i != 3 :
                        (playStage != 20 || playStageAdd < 43 || StageHud.hitCount < 30)) ? 0 : 40;
    }

    public static int getSkillPowerBonus(int playStage, int playStageAdd, boolean isEnemyDown, boolean isExpDown) {
        int stageBonus = 0;
        if (playStage == 4 && playStageAdd >= 10) {
            stageBonus = 400;
        }
        int level;
        // isEnemyDown takes precedence over isExpDown when both are true.
        if (isEnemyDown) {
            level = SaveData.getSkillLevelN();
        } else if (isExpDown) {
            level = SaveData.getSkillLevelG();
        } else {
            level = SaveData.getSkillLevelR();
        }
        // High levels ignore the stage bonus: 29 to 42 gives 400, and 43 or more gives 600.
        if (level >= 29) {
            return level < 43 ? 400 : 600;
        }
        // Mid levels only give a bonus when the stage has none of its own
        if (level >= 15 && stageBonus == 0) {
            return 200;
        }
        // Levels below 15, or 15 to 28 when the stage already gives 400, fall through here. Level
        // 20 on stage 4 with playStageAdd 12 returns 400.
        return stageBonus;
    }

    public static int getRateBonus(int playStage, int playStageAdd, boolean isEnemyDown, boolean isExpDown) {
        int i = 100;
        // Stage 8 scales only when isExpDown is true and isEnemyDown is false; stage 12 scales
        // only when both are false. In either case 150 needs playStageAdd >= 36 and health <= 40,
        // so with playStageAdd 40 and health 60 the result is 130.
        if (playStage == 8) {
            if (!isEnemyDown && isExpDown) {
                if (playStageAdd >= 36 && StageScene.playerActor.health <= 40) {
                    i = 150;
                } else if (playStageAdd >= 22) {
                    i = 130;
                } else {
                    i = 100;
                }
            }
        } else if (playStage == 12) {
            if (!isEnemyDown && !isExpDown) {
                if (playStageAdd >= 36 && StageScene.playerActor.health <= 40) {
                    i = 150;
                } else if (playStageAdd >= 22) {
                    i = 130;
                } else {
                    i = 100;
                }
            }
        } else if (playStage == 16) {
            // Stage 16 does not check health.
            if (playStageAdd >= 22 && isEnemyDown) {
                i = 130;
            } else {
                i = 100;
            }
        } else if (playStage == 20) {
            if (playStageAdd >= 71 && StageHud.hitCount >= 30) {
                i = 130;
            } else {
                i = 100;
            }
        } else {
            i = 100;
        }
        return i;
    }


    public static int getDamageBonus(int playStage, int playStageAdd) {
        return SaveData.getSkillLevelG() >= 50 ? 150 : 100;
    }


    public static int getHealBonus(int playStage, int playStageAdd) {
        return SaveData.getSkillLevelB() >= 50 ? 300 : 0;
    }


    public static int getCostBonus(int playStage, int playStageAdd) {
        return playStage == 4 && playStageAdd >= 15 ? 240 : 160;
    }


    public static int getSlotBonus(int playStage, int playStageAdd, int playStageR) {
        return playStage == 12 && playStageAdd >= 8 && playStageR % 4 == 2 ? 3 : 0;
    }


    public static int getCapBonus(int playStage, int playStageAdd) {
        int i = SaveData.getSkillLevelS();
        // Below 15 gives 100, 15 to 56 gives 200, and 57 or more gives 250.
        return i >= 15 ? (i < 57 ? 200 : 250) : 100;
    }


    public static int getPenalty(int playStage, int playStageAdd) {
        // The only negative value here, applied on stage 16 whatever the progress.
        return playStage == 16 ? -800 : 0;
    }


    public static int getRangeBonus(int playStage, int playStageAdd) {
        return playStage == 8 && playStageAdd >= 8 ? 250 : 0;
    }


    public static int getShieldBonus(int playStage, int playStageAdd) {
        return playStage == 16 && playStageAdd >= 8 ? 5 : 0;
    }


    public static int getSpecialBonus(int playStage, int playStageAdd) {
        return playStage == 20 && playStageAdd >= 85 && StageHud.hitCount >= 30 ? 3 : 0;
    }


    public static int getSpeedBonus(int playStage, int playStageAdd) {
        return playStage == 20 && playStageAdd >= 29 ? 100 : 75;
    }


    public static int getDelayBonus(int playStage, int playStageAdd) {
        // The value falls as skill R rises: 60 below 8, 40 from 8 to 49, and 20 from 50.
        return SaveData.getSkillLevelR() >= 50 ? 20 : (SaveData.getSkillLevelR() >= 8 ? 40 : 60);
    }


    public static boolean hasGreenAura(int playStage, int playStageAdd) {
        // Both aura checks need padTimers[0] > 0 and differ only in stage: green on 16, red on 8.
        return BattleController.padTimers[0] > 0 && playStage == 16;
    }


    public static boolean hasRedAura(int playStage, int playStageAdd) {
        return BattleController.padTimers[0] > 0 && playStage == 8;
    }


    public static boolean isEliteStage(int playStage, int playStageAdd) {
        // Same test as getSpecialBonus but with a lower progress threshold of 29.
        return playStage == 20 && playStageAdd >= 29 && StageHud.hitCount >= 30;
    }
}
