/*
 * Animates an image sequence that tracks a point above the owner. Steps 1 to 4 fade in from alpha
 * 0.2 to 0.8, and steps 5 to 10 cycle six images at 0.8. Step 10 sets step back to 4, so the cycle
 * repeats. Both a missing owner and step 65535 only zero alpha, and no path sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class FrameAnimator extends ShotBase {

    public static void advanceFrames(Shot shot) {
        beginStep(shot);
        // Guards every owner read below. With a null owner the whole switch is skipped and the
        // effect is hidden.
        if (owner != null) {
            switch (step) {
                case 1:
                    posX = owner.posX;
                    // Y is the owner's posY minus half its hitHeight, plus 120. For example, posY
                    // 500 and hitHeight 200 give 500 - 100 + 120 = 520. Every case repeats this,
                    // so the effect follows the owner on each pass.
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.BB;
                    alpha = 0.2f;
                    break;
                case 2:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.BA;
                    alpha = 0.4f;
                    break;
                case 3:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bz;
                    alpha = 0.6f;
                    break;
                case 4:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.By;
                    alpha = 0.8f;
                    break;
                case 5:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bt;
                    alpha = 0.8f;
                    break;
                case 6:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bu;
                    alpha = 0.8f;
                    break;
                case 7:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bv;
                    alpha = 0.8f;
                    break;
                case 8:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bw;
                    alpha = 0.8f;
                    break;
                case 9:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bx;
                    alpha = 0.8f;
                    break;
                case 10:
                    posX = owner.posX;
                    posY = owner.posY - owner.hitHeight / 2 + 120;
                    imageId = ImageIds.Bs;
                    alpha = 0.8f;
                    // Resetting step to 4 turns steps 5 to 10 into a loop that never finishes by
                    // itself.
                    step = 4;
                    break;
                // 65535 sits outside the loop and only zeroes alpha. Position and image stay as
                // they were.
                case 65535:
                    alpha = 0f;
                    break;
            }
        } else {
            // With no owner there is no position to follow, so the effect is hidden rather than
            // drawn at a stale spot.
            alpha = 0f;
        }
        endStep(shot);

    }

}
