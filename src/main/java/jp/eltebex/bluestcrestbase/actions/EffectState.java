/*
 * Runs one frame of a particle effect through a scratch area of static fields. dispatch picks a
 * handler by pt.kind. A handler such as HitEffect calls load, which copies the particle in, marks
 * optional outputs with 65535, advances phase and counts the timer down. It then edits the statics
 * according to phase and calls store, which writes back only the outputs that were set. store also
 * removes the particle once finished is set or its timer reaches zero. Because the state is
 * static, one particle's load-edit-store must complete before another particle's begins.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/** Shared base class for all particle effect behaviors. */
public class EffectState {

  /**
   * Scratch copy of a single particle, meaningful only between load and store within one update
   * call.
   */
  protected static int baseType;
  /**
   * Holds the stored phase plus one. A handler that writes 1 repeats its case 2 branch next frame,
   * and writing 0 repeats case 1.
   */
  protected static int phase;
  /**
   * Remaining frames. store removes the particle when this is written back as 0 or less.
   */
  protected static int timer;
  /**
   * Texture to draw. A value different from baseType makes store call setParticleTexture.
   */
  protected static int imageId;
  protected static int originX;
  protected static int originY;
  /**
   * Absolute position that store copies into posX/posY when set.
   */
  protected static int targetX;
  protected static int targetY;
  /**
   * Replacement origin values. deltaX/deltaY are added to the origin afterwards, so both can apply
   * in the same frame.
   */
  protected static int offsetX;
  protected static int offsetY;
  protected static int deltaX;
  protected static int deltaY;
  /**
   * Setting scale also makes store copy pivotX/pivotY, so a handler that sets scale must set the
   * pivot as well.
   */
  protected static float scale;
  protected static float baseSize;
  /**
   * sizeDelta is added to size after scale, and sizeFactor multiplies the result after that.
   */
  protected static float sizeDelta;
  protected static float sizeFactor;
  protected static int pivotX;
  protected static int pivotY;
  protected static int zero;
  /**
   * Not a sentinel field: it is loaded from baseAlpha and always written back, so alpha -= 0.05
   * lowers the particle's alpha relative to the previous frame.
   */
  protected static float alpha;
  /**
   * When a handler sets this, store removes the particle whatever its timer holds.
   */
  protected static boolean finished;

  /** Dispatches to the correct effect class based on particle kind. */
  public static void dispatch(Particle pt) {
    // Every kind from 1 to 38 has a handler. Any other kind reaches default, so the particle is
    // neither updated nor removed here.
    switch (pt.kind) {
      case 14:
        GemCollectEffect.update(pt);
        break;
      case 16:
        HeartCollectEffect.update(pt);
        break;
      case 33:
        ItemCollectEffect.update(pt);
        break;
      case 11:
        DelayedBlast.updateDelayedBlast(pt);
        break;
      case 8:
        OrbitLeft.updateOrbitLeft(pt);
        break;
      case 9:
        OrbitRight.updateOrbitRight(pt);
        break;
      case 7:
        OrbitLeftAlt.updateOrbitLeftAlt(pt);
        break;
      case 1:
        ArcEffect.update(pt);
        break;
      case 2:
        OrbitLeftVariant.updateOrbitLeftVariant(pt);
        break;
      case 3:
        ChargeEffect.update(pt);
        break;
      case 4:
        ChargeShot.updateChargeShot(pt);
        break;
      case 5:
        ItemCollect.updateItemCollect(pt);
        break;
      case 6:
        PlainBlast.updatePlainBlast(pt);
        break;
      case 10:
        BonusAbsorb.updateBonusAbsorb(pt);
        break;
      case 12:
        HealPickup.updateHealPickup(pt);
        break;
      case 13:
        SlowBolt.updateSlowBolt(pt);
        break;
      case 15:
        HitEffect.update(pt);
        break;
      case 17:
        ScrollAcross.updateScrollAcross(pt);
        break;
      case 18:
        CounterSpawnEffectB.update(pt);
        break;
      case 19:
        CounterSpawnEffectC.update(pt);
        break;
      case 20:
        CounterSpawnEffectA.update(pt);
        break;
      case 21:
        CoinCollectEffect.update(pt);
        break;
      case 22:
        ImageTwoEffect.update(pt);
        break;
      case 23:
        ImageThreeEffect.update(pt);
        break;
      case 24:
        ImageOneEffect.update(pt);
        break;
      case 25:
        CounterImageEffect.update(pt);
        break;
      case 26:
        TrackPlayerEffectC.update(pt);
        break;
      case 27:
        TrackPlayerEffectA.update(pt);
        break;
      case 28:
        TrackPlayerEffectB.update(pt);
        break;
      case 30:
        SpeedBoostEffect.update(pt);
        break;
      case 37:
        FrameSequenceEffect.update(pt);
        break;
      case 32:
        ImageSequence.updateImageSequence(pt);
        break;
      case 35:
        BallisticEffect.update(pt);
        break;
      case 34:
        StageFrames.updateStageFrames(pt);
        break;
      case 29:
        TrackPlayerEffectD.update(pt);
        break;
      case 36:
        FollowTarget.updateFollowTarget(pt);
        break;
      case 38:
        FlashEffect.update(pt);
        break;
      case 31:
        AnimatedSprite.updateAnimatedSprite(pt);
        break;
      default:
        break;
    }
  }

  /**
   * Sets the particle's lifetime in frames for the given effect kind:
   * 33 for kind 17, 34 for kinds 32 and 38, 31 for the other kinds from 1 to 38.
   */
  public static void applyKind(Particle pt, int kind) {
    // Kinds outside 1 to 38 leave pt.timer unchanged. Because load decrements first, a handler
    // that keeps a timer of 31 sees 30 on its first update.
    switch (kind) {
      case 1:  pt.timer = 31; break;
      case 2:  pt.timer = 31; break;
      case 3:  pt.timer = 31; break;
      case 4:  pt.timer = 31; break;
      case 5:  pt.timer = 31; break;
      case 6:  pt.timer = 31; break;
      case 7:  pt.timer = 31; break;
      case 8:  pt.timer = 31; break;
      case 9:  pt.timer = 31; break;
      case 10: pt.timer = 31; break;
      case 11: pt.timer = 31; break;
      case 12: pt.timer = 31; break;
      case 13: pt.timer = 31; break;
      case 14: pt.timer = 31; break;
      case 15: pt.timer = 31; break;
      case 16: pt.timer = 31; break;
      case 17: pt.timer = 33; break;
      case 18: pt.timer = 31; break;
      case 19: pt.timer = 31; break;
      case 20: pt.timer = 31; break;
      case 21: pt.timer = 31; break;
      case 22: pt.timer = 31; break;
      case 23: pt.timer = 31; break;
      case 24: pt.timer = 31; break;
      case 25: pt.timer = 31; break;
      case 26: pt.timer = 31; break;
      case 27: pt.timer = 31; break;
      case 28: pt.timer = 31; break;
      case 29: pt.timer = 31; break;
      case 30: pt.timer = 31; break;
      case 31: pt.timer = 31; break;
      case 32: pt.timer = 34; break;
      case 33: pt.timer = 31; break;
      case 34: pt.timer = 31; break;
      case 35: pt.timer = 31; break;
      case 36: pt.timer = 31; break;
      case 37: pt.timer = 31; break;
      case 38: pt.timer = 34; break;
      default: break;
    }
  }

  /** Loads a particle's current state into the shared statics. */
  public static void load(Particle pt) {
    baseType = pt.baseType;
    phase    = pt.phase;
    timer    = pt.timer;
    // Starting imageId equal to baseType means store swaps the texture only when the handler
    // chooses a different image.
    imageId  = pt.baseType;
    originX  = pt.originX;
    originY  = pt.originY;
    // 65535 marks a value the effect left unset
    targetX  = 65535;
    targetY  = 65535;
    zero     = 0;
    offsetX  = 65535;
    offsetY  = 65535;
    deltaX   = 65535;
    deltaY   = 65535;
    alpha    = pt.baseAlpha;
    scale    = 65535.0F;
    baseSize = pt.size;
    sizeDelta  = 65535.0F;
    sizeFactor = 65535.0F;
    pivotX   = 65535;
    pivotY   = 65535;
    finished = false;

    // Pre-increment phase before per-effect logic
    phase++;

    // Pre-decrement timer unless sentinel
    if (timer != 65535) timer--;
  }

  /** Stores all modified shared statics back into the particle. */
  public static void store(Particle pt) {
    pt.phase = phase;
    pt.timer = timer;

    if (baseType != imageId) StageScene.setParticleTexture(pt, imageId);

    if (targetX != 65535) pt.posX     = targetX;
    if (targetY != 65535) pt.posY     = targetY;

    if (offsetX   != 65535) pt.originX  = offsetX;
    if (offsetY   != 65535) pt.originY  = offsetY;
    if (deltaX    != 65535) pt.originX += deltaX;
    if (deltaY    != 65535) pt.originY += deltaY;
    pt.baseAlpha = alpha;

    // The order matters: scale 0.5 with sizeFactor 0.9 in the same frame leaves size at 0.45, and
    // sizeDelta is added before the factor multiplies.
    if (scale     != 65535.0F) { pt.size  = scale;     pt.pivotX = pivotX; pt.pivotY = pivotY; }
    if (sizeDelta != 65535.0F) { pt.size += sizeDelta; }
    if (sizeFactor!= 65535.0F) { pt.size *= sizeFactor; }

    // Removal by finished returns early. Otherwise the timer written above decides, so a timer of
    // 1 survives this frame and the particle is removed on the next update, when load lowers it to
    // 0.
    if (finished) {
      StageScene.floatingTextList.remove(pt, true);
      return;
    }
    if (pt.timer <= 0) {
      StageScene.floatingTextList.remove(pt, true);
    }
  }
}
