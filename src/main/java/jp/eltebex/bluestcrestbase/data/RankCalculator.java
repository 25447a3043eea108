/*
 * Turns overall progress into a rank from 1 upward and stores it with SaveData.setBlueRank. Points
 * come from stage open counts (capped at 170), per-format clear flags, force experience tiers,
 * force run counts, kill totals and skill levels.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.action.ActionScript;
import jp.eltebex.bluestcrestbase.charselect.SaveData;

public class RankCalculator {
    public static void computeRank() {
        // Each open count starts at 1, so counts 10, 1 and 1 give 36 points.
        int score = (SaveData.getStageOpenCount() - 1) * 4
              + (SaveData.getStageOpenCountR2() - 1) * 4
              + (SaveData.getStageOpenCountR3() - 1) * 4;
        // The cap applies only to the open-count points; bonuses added later can push the score
        // above 170.
        score = score > 170 ? 170 : score;

        int z = RenderTable.getFormatId();
        int j;
        for (j = 1; j <= z; j++) {
            if (SaveData.getStageKillAll(j) >= 1) {
                score += 5;
            }
            if (SaveData.getStageEltebex(j) >= 1) {
                score += 5;
            }
        }
        // Experience tiers are whole ten-thousands minus one, so 30001 gives (3 - 1) * 10 = 20 and
        // the default 10001 gives 0.
        score += (SaveData.getForceExpGreen() / 10000 - 1) * 10;
        score += (SaveData.getForceExpRed() / 10000 - 1) * 10;
        score += (SaveData.getForceExpBlue() / 10000 - 1) * 10;
        z = ActionScript.stageCount;
        // Runs from 1 to stageCount - 1 and skips every multiple of 4.
        for (j = 1; j < z; j++) {
            if (j % 4 == 0) {
                continue;
            }
            if (SaveData.getForceRunCount(j) >= 100) {
                score += 10;
            } else if (SaveData.getForceRunCount(j) >= 50) {
                score += 5;
            }
        }
        if (SaveData.getPlayerKill() >= 100) {
            score += 10;
        } else if (SaveData.getPlayerKill() >= 50) {
            score += 5;
        }
        if (SaveData.getPlayEnemyKill() >= 5000) {
            score += 10;
        } else if (SaveData.getPlayEnemyKill() >= 2500) {
            score += 5;
        }
        if (SaveData.getSkillLevelN() == 20) {
            score += 5;
        }
        if (SaveData.getSkillLevelG() == 50) {
            score += 15;
        }
        if (SaveData.getSkillLevelR() == 50) {
            score += 15;
        }
        if (SaveData.getSkillLevelB() == 50) {
            score += 15;
        }
        if (SaveData.getSkillLevelS() == 99) {
            score += 20;
        } else if (SaveData.getSkillLevelS() >= 50) {
            score += 10;
        }
        // The floor of 10 keeps the rank at least 1; integer division then gives, for example, 137
        // / 10 = 13.
        score = score < 10 ? 10 : score;
        score = score / 10;
        SaveData.setBlueRank(score);
    }
}
