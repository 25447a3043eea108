/*
 * Overlays a copy of the owner's current image on the owner, pivoted at the center of its sprite.
 * Each frame it follows the owner, grows 1.1 times and fades by 0.05 from 1.0, so alpha nears 0 as
 * the 20-frame timer runs out.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;

public class FlashEffect extends EffectState {

  public static void update(Particle pt) {
    load(pt);
    switch (EffectState.phase) {
      case 1:
        EffectState.timer = 20;
        EffectState.imageId = pt.owner.imageId;
        EffectState.targetX = pt.owner.posX;
        EffectState.targetY = pt.owner.posY;
        EffectState.alpha = 1.0F;
        EffectState.scale = 1.0F;
        EffectState.pivotX = pt.owner.sprite.spriteWidth / 2;
        EffectState.pivotY = pt.owner.sprite.spriteHeight / 2;
        break;
      case 2:
        EffectState.targetX = pt.owner.posX;
        EffectState.targetY = pt.owner.posY;
        EffectState.alpha = pt.baseAlpha - 0.05F;
        EffectState.sizeFactor = 1.1F;
        EffectState.phase = 1;
        break;
    }
    store(pt);
  }
}
