/*
 * Flies a green force particle first toward its target and then to the green HUD icon, and when it
 * lands adds the bonus to saved green force experience and handles any rank-up. update changes the
 * shared EffectState fields only after load(p) and before store(p). Phase 1 keeps the particle
 * invisible. Each phase 2 call does one flight step and sets phase back to 1. The timer picks the
 * route: above 15 the particle is invisible, from 15 to 11 it heads for targetX/targetY, and from
 * 10 to 1 it heads for the icon.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.data.StageEffects;
import jp.eltebex.bluestcrestbase.data.StageIconTable;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.HudScene;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.gl.ScreenLayout;

public class CounterSpawnEffectB extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                imageId = ImageIds.greenForceImage;
                alpha = 0;
                break;
            case 2:
                imageId = ImageIds.greenForceImage;
                if (timer > 15) {
                    alpha = 0;
                } else if (BattleController.padTimers[0] > 0) {
                    timer++;
                } else if (timer >= 1) {
                    int yOffset = (ScreenLayout.getOriginY() - ScreenLayout.getBaseHeight()) / 2;
                    int spawnX;
                    int spawnY;
                    if (timer > 10) {
                        spawnX = p.targetX;
                        spawnY = p.targetY;
                        alpha = 1f;
                    } else {
                        spawnX = HudScene.greenIconX - 24;
                        spawnY = (HudScene.greenIconY - 24) - yOffset;
                        if (p.baseAlpha > 0) {
                            alpha = p.baseAlpha - 0.1f;
                        }
                    }
                    // Each call closes a quarter of the x gap and a third of the y gap using
                    // integer division. For example, posY 90 heading for 0 becomes 180 / 3 = 60.
                    p.posX = (p.posX * 3 + spawnX) / 4;
                    p.posY = (p.posY * 2 + spawnY) / 3;
                    // Timer 1 always falls in the icon branch, so this arrival step runs when the
                    // timer reaches exactly 1.
                    if (timer == 1) {
                        SoundManager.playSound(32, 1f);
                        int beforeForce = SaveData.getForceExpGreen();
                        StageEffects.addFirstStatBonus(StageScene.worldIds[0]);
                        int afterForce = SaveData.getForceExpGreen();
                        // A new multiple of 10000 means the rank went up
                        if (beforeForce / 10000 != afterForce / 10000) {
                            AchievementChecker.unlockAchievements();
                            // Green ranks run 1, 5, 9 and so on: an afterForce of 10000 gives 0 *
                            // 4 + 1 = 1. The rank goes into clearCounts[0], which is the first
                            // argument to setSelectForces.
                            int newRank = ((afterForce / 10000) - 1) * 4 + 1;
                            int iconId = StageIconTable.getStageIcon(newRank, false);
                            Particle rankUp = StageScene.spawnShadow(28, 135, 5, null);
                            rankUp.sprite.anchor = 105;
                            rankUp.imageId = iconId;
                            StageScene.spawnShadow(22, 135, 5, null).sprite.anchor = 105;
                            StageScene.spawnShadow(25, 135, 5, null).sprite.anchor = 105;
                            StageScene.clearCounts[0] = newRank;
                            SaveData.setSelectForces(newRank, StageScene.missCounts[0], StageScene.rankCounts[0], StageScene.worldIds[0]);
                        }
                        // Adding 24 back cancels the offset from the icon branch, so particle 13
                        // is placed 200 less in x and y than the green icon point.
                        spawnX += 24;
                        spawnY += 24;
                        StageScene.spawnShadow(13, spawnX - 200, spawnY - 200, null);
                        alpha = 0;
                        StageScene.pickupCount--;
                    }
                }
                phase = 1;
                break;
        }
        store(p);
    }
}
