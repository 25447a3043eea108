/*
 * Shows the hit image where the particle already is, for 15 frames, starting at half scale. Each
 * frame it shrinks to 0.9 times its size and loses 0.05 alpha, and since no position is set it
 * stays put.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;

public class HitEffect extends EffectState {

  public static void update(Particle pt) {
    load(pt);
    switch (EffectState.phase) {
      case 1:
        EffectState.timer = 15;
        EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.hitImage;
        EffectState.scale = 0.5F;
        EffectState.pivotX = 200;
        EffectState.pivotY = 200;
        break;
      case 2:
        EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.hitImage;
        EffectState.phase = 1;
        EffectState.sizeFactor = 0.9F;
        EffectState.alpha -= 0.05F;
        break;
    }
    store(pt);
  }
}
