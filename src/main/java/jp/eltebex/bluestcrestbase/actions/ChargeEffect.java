/*
 * Draws a charge image that tracks a point 200 left of and 200 above its owner's mid-height. It
 * starts at scale 0.3, then grows 1.18 times and loses 0.05 alpha each frame until the 20-frame
 * timer runs out.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ChargeEffect extends EffectState {

  public static void update(Particle pt) {

    load(pt);
    switch (EffectState.phase) {
      case 1:
        EffectState.timer = 20;
        EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.chargeImage;
        EffectState.scale = 0.3F;
        EffectState.targetX = pt.owner.posX - 200;
        EffectState.targetY = pt.owner.posY - pt.owner.hitHeight / 2 - 200;
        EffectState.pivotX = 200;
        EffectState.pivotY = 200;
        break;
      case 2:
        EffectState.imageId = jp.eltebex.bluestcrestbase.ImageIds.chargeImage;
        EffectState.targetX = pt.owner.posX - 200;
        EffectState.targetY = pt.owner.posY - pt.owner.hitHeight / 2 - 200;
        EffectState.sizeFactor = 1.18F;
        EffectState.alpha -= 0.05F;
        // Writing 1 here makes the next load raise it to 2, so every later update stays in this
        // branch.
        EffectState.phase = 1;
        break;
    }
    store(pt);
  }
}
