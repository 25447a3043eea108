/*
 * Launches a sweep beside the owner on its facing side, then over 18 steps raises velocityX from
 * 1200 to 4800 while velocityY falls from 200 to -2200, the lowest range of the three sweep
 * variants. It moves through four frames, fades to 0.3 over steps 14 to 17 and finishes on step
 * 18. Steps 1 to 17 each set nextKind to 51, and step 1 alone sets position, spriteIndex and
 * remaining.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SweepWidePattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                remaining = 18;
                int x = 80;
                // With x at 80, an owner at posX 500 gives 420 when facing left and 580 when
                // facing right.
                posX = owner.posX + (owner.facingLeft ? -x : x);
                posY = owner.posY - 95;
                imageId = ImageIds.sweepStart;
                alpha = 0.6f;
                nextKind = 51;
                spriteIndex = 6;
                break;
            case 2:
                imageId = ImageIds.sweepStart;
                // velocityY holds 200 through step 5, then drops by 800 at each band: -600 for
                // steps 6 to 9, -1400 for 10 to 13 and -2200 for 14 to 17.
                velocityX = 1200;
                velocityY = 200;
                alpha = 0.8f;
                nextKind = 51;
                break;
            case 3:
            case 4:
            case 5:
                // Steps 3 to 5 share this body. Alpha is set to 0.9 here and not written again
                // until step 14.
                alpha = 0.9f;
                imageId = ImageIds.sweepFrame1;
                nextKind = 51;
                velocityX = 1800;
                velocityY = 200;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                imageId = ImageIds.sweepFrame2;
                nextKind = 51;
                velocityX = 2400;
                velocityY = -600;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                imageId = ImageIds.sweepFrame3;
                nextKind = 51;
                velocityX = 3600;
                velocityY = -1400;
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                imageId = ImageIds.sweepFrame4;
                nextKind = 51;
                velocityX = 4800;
                velocityY = -2200;
                // This inner switch only chooses alpha, lowering it by 0.1 from 0.6 at step 14 to
                // 0.3 at step 17.
                switch (step) {
                    case 14:
                        alpha = 0.6f;
                        break;
                    case 15:
                        alpha = 0.5f;
                        break;
                    case 16:
                        alpha = 0.4f;
                        break;
                    case 17:
                        alpha = 0.3f;
                        break;
                }
                break;
            case 18:
                // Step 18 writes no alpha or velocity, so the values from step 17 stay in the
                // shared fields.
                imageId = ImageIds.sweepFrame4;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
