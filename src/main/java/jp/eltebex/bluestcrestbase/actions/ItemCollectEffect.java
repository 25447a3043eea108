/*
 * Moves the item image toward its own target and then to StageHud's bonus bar end, then credits
 * its charge once. Phase 1 only chooses the image. Each later update takes phase 2, where position
 * eases by integer division toward the current aim. When the timer reaches 1 it plays sound 32
 * and, for worlds 4, 8, 12, 16 and 20, adds pt.charge as pending exp to that world's skill if the
 * level is below its cap. It then zeroes charge, hides the image and calls spawnShadow with kind
 * 37. No play exp chip is added on this path.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;

public class ItemCollectEffect extends EffectState {

	public static void update(Particle pt) {
    load(pt);

    switch (EffectState.phase) {
			case 1:
				EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.itemImage;
        break;
			case 2:
				EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.itemImage;
				if (EffectState.timer >= 1) {
					int layoutAdj = (jp.eltebex.estive.android.gl.ScreenLayout.getOriginY() - jp.eltebex.estive.android.gl.ScreenLayout.getBaseHeight()) / 2;
					int toX;
					int toY;
					// The aim switches once the timer drops to 12. Above that, the particle heads
					// for its own targetX/targetY.
					if (EffectState.timer > 12) {
						toX = pt.targetX;
						toY = pt.targetY;
					} else {
						toX = jp.eltebex.bluestcrestbase.hud.StageHud.bonusBarEndX - 24;
						toY = jp.eltebex.bluestcrestbase.hud.StageHud.bonusBarY - 24 - layoutAdj;
					}

					// Example: x 100 toward 600 becomes 200, and y 700 toward 0 becomes 600 in the
					// same frame.
					pt.posX = (pt.posX * 4 + toX) / 5;
          pt.posY = (pt.posY * 6 + toY) / 7;
					if (EffectState.timer == 1) {
            SoundManager.playSound(32, 1.0F);
						switch (jp.eltebex.bluestcrestbase.ring.StageScene.worldIds[0]) {
							case 4:
								if (jp.eltebex.bluestcrestbase.charselect.VideoLinks.videoEnabled) {
									if (SaveData.getSkillLevelN() < 10) {
										SaveData.addExpPendingN(pt.charge);
									}
								} else {
									if (SaveData.getSkillLevelN() < 20) {
										SaveData.addExpPendingN(pt.charge);
									}
								}
								break;
							case 8:
								if (SaveData.getSkillLevelG() < 50) {
									SaveData.addExpPendingG(pt.charge);
								}
								break;
							case 12:
								if (SaveData.getSkillLevelR() < 50) {
									SaveData.addExpPendingR(pt.charge);
								}
								break;
							case 16:
								if (SaveData.getSkillLevelB() < 50) {
									SaveData.addExpPendingB(pt.charge);
								}
								break;
							case 20:
								if (SaveData.getSkillLevelS() < 99) {
									SaveData.addExpPendingS(pt.charge);
								}
								break;
            }
            pt.charge = 0;
            EffectState.alpha = 0.0F;
						toX -= 40;
						toY -= 36;
						StageScene.spawnShadow(37, toX, toY, null);
          }
        }
        EffectState.phase = 1;
        break;
    }
    store(pt);
  }
}
