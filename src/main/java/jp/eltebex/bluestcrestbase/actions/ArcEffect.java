/*
 * Plays an arc image that slides in diagonally, pauses, then drifts off while fading and growing.
 * Phase 1 sets it up invisible, 450 right of and 450 above the particle, with a 30-frame timer.
 * Phase 2 then repeats each frame and chooses the motion from the remaining timer.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ArcEffect extends EffectState {

	public static void update(Particle pt) {

    load(pt);
    switch (EffectState.phase) {
      case 1:
        EffectState.timer = 30;
        EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.arcImage;
        EffectState.targetX = pt.posX + 450;
        EffectState.targetY = pt.posY - 450;
        EffectState.scale = 1.0F;
        EffectState.pivotX = 225;
        EffectState.pivotY = 225;
        EffectState.alpha = 0.0F;
        break;

      case 2:
        // For timers 29 to 25, five steps of (-90, +90) undo the 450 offset while alpha climbs
        // from 0 to about 1.0. Timers 24 to 11 change neither position nor alpha.
        if (EffectState.timer >= 25) {
          EffectState.targetX = pt.posX - 90;
          EffectState.targetY = pt.posY + 90;
          EffectState.alpha = pt.baseAlpha + 0.2F;
        } else if (EffectState.timer <= 10) {
          EffectState.targetX = pt.posX - 45;
          EffectState.targetY = pt.posY + 45;
          EffectState.alpha = pt.baseAlpha - 0.1F;
          EffectState.sizeFactor = 1.2F;
        }
        EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.arcImage;
        EffectState.phase = 1;
        break;
    }
    store(pt);
  }
}
