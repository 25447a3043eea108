/*
 * Moves an image that appears above its owner, swings out along a widening arc, then eases toward
 * StageHud.counterDigits and calls SaveData.addPlayExpChip(1) on arrival. While the timer is above
 * 20, phase 1 repeats because it resets phase to 0. The first frame at 20 or below leaves phase at
 * 1, so phase 2 takes over on the next update.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;

/** Effect kind 35: circles around a point above the owner, then flies to the HUD. */
public class BallisticEffect extends EffectState {

	/**
	 * Arc radius per frame, indexed by 40 minus timer, so timers 40 to 21 read entries 0 to 19.
	 */
	private static final int[] radii = {50, 80, 110, 140, 160, 180, 200, 220, 230, 240, 250, 260, 270, 280, 290, 290, 290, 300, 300, 300, 300};

  public static void update(Particle pt) {
    load(pt);

    switch (EffectState.phase) {
			case 1: {
				EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.ballisticImage;
				if (EffectState.timer > 40) {
          EffectState.alpha = 0.0F;
					EffectState.phase = 0;
					EffectState.targetX = pt.owner.posX;
					EffectState.targetY = pt.owner.posY - pt.owner.hitHeight - 5;
        } else if (EffectState.timer > 20) {
					if (pt.baseAlpha < 1.0F) {
            EffectState.alpha = pt.baseAlpha + 0.05F;
          }

					// The angle is 90 + 33·charge degrees. For example, charge 2 at timer 30 gives
					// 156°, radius 250 and offset (-228, 101) after truncation.
					double d = Math.toRadians(90 + 33 * pt.charge);
					int radAt = 40 - EffectState.timer;
          int curX = (int)(radii[radAt] * Math.cos(d));
          int curY = (int)(radii[radAt] * Math.sin(d));
					EffectState.targetX = pt.owner.posX + curX;
					EffectState.targetY = pt.owner.posY - pt.owner.hitHeight - 5 + curY;

					EffectState.phase = 0;
        }
        break;
      }
			case 2: {
				EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.ballisticImage;
				if (EffectState.timer >= 1) {
					int layoutAdj = (jp.eltebex.estive.android.gl.ScreenLayout.getOriginY() - jp.eltebex.estive.android.gl.ScreenLayout.getBaseHeight()) / 2;
					int toX = jp.eltebex.bluestcrestbase.hud.StageHud.counterDigits.x - 24;
					int toY = jp.eltebex.bluestcrestbase.hud.StageHud.counterDigits.y - 24 - layoutAdj;
					// Each frame covers a fifth of the remaining x gap and a seventh of the y gap,
					// with integer division truncating the result.
					pt.posX = (pt.posX * 4 + toX) / 5;
					pt.posY = (pt.posY * 6 + toY) / 7;

					if (EffectState.timer == 1) {
						SoundManager.playSound(32, 1.0F);
						SaveData.addPlayExpChip(1);
						pt.charge = 0;
						toX -= 40;
						toY -= 36;
						StageScene.spawnShadow(37, toX, toY, null);
						alpha = 0.0F;
          }
        }
        EffectState.phase = 1;
        break;
      }
    }
    store(pt);
  }
}
