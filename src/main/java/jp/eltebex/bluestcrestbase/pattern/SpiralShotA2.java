/*
 * Starts a shot with 15 subtracted from the owner's posY and a count of 45. It then repeats a
 * phase with velocityX 1000 and nextKind 26 that switches between images yH and yI.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpiralShotA2 extends ShotBase {

    public static void advanceSpiralShotA(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                remaining = 45;
                posX = owner.posX;
                posY = owner.posY - 15;
                imageId = ImageIds.yH;
                spriteIndex = 8;
                break;
            case 2:
                // Counts of 4 or less show yI at alpha 0.5. Above that, even counts show yH and
                // odd counts show yI, with alpha left unchanged. For example, 45 gives yI and 44
                // gives yH.
                if (remaining <= 4) {
                    imageId = ImageIds.yI;
                    alpha = 0.5f;
                } else if (remaining % 2 == 0) {
                    imageId = ImageIds.yH;
                } else {
                    imageId = ImageIds.yI;
                }
                nextKind = 26;
                velocityX = 1000;
                // Setting step back to 1 keeps the shot in this phase.
                step = 1;
                break;
        }
        endStep(shot);

    }

}
