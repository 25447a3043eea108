/*
 * Starts a shot with 15 subtracted from the owner's posY and a count of 45. It then repeats a
 * phase at velocity (800, 500) with nextKind 26 that switches between images yL and yM.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpiralShotB2 extends ShotBase {

    public static void advanceSpiralShotB(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                remaining = 45;
                posX = owner.posX;
                posY = owner.posY - 15;
                imageId = ImageIds.yL;
                spriteIndex = 8;
                break;
            case 2:
                // Counts of 4 or less show yM at alpha 0.5. Above that, even counts show yL and
                // odd counts show yM, with alpha left unchanged. For example, 45 gives yM and 44
                // gives yL.
                if (remaining <= 4) {
                    imageId = ImageIds.yM;
                    alpha = 0.5f;
                } else if (remaining % 2 == 0) {
                    imageId = ImageIds.yL;
                } else {
                    imageId = ImageIds.yM;
                }
                nextKind = 26;
                velocityX = 800;
                // This positive velocityY is the only difference in motion from the matching class
                // that uses -500.
                velocityY = 500;
                step = 1;
                break;
        }
        endStep(shot);

    }

}
