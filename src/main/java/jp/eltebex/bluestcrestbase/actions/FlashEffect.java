package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;

public class FlashEffect extends EffectState {

  public static void update(Particle pt) {
    load(pt);
    switch (EffectState.phase) {
      case 1:
        EffectState.timer = 20;
        EffectState.imageId = pt.owner.imageId;
        EffectState.targetX = pt.owner.x;
        EffectState.targetY = pt.owner.y;
        EffectState.alpha = 1.0F;
        EffectState.scale = 1.0F;
        EffectState.pivotX = pt.owner.image.width / 2;
        EffectState.pivotY = pt.owner.image.height / 2;
        break;
      case 2:
        EffectState.targetX = pt.owner.x;
        EffectState.targetY = pt.owner.y;
        EffectState.alpha = pt.alpha - 0.05F;
        EffectState.sizeFactor = 1.1F;
        EffectState.phase = 1;
        break;
    }
    store(pt);
  }
}
