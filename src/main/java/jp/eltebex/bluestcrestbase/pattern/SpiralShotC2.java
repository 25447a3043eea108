/*
 * Starts a shot with 15 subtracted from the owner's posY and a count of 45. It then repeats a
 * phase at velocity (800, -500) with nextKind 26 that switches between images yJ and yK.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpiralShotC2 extends ShotBase {

    public static void advanceSpiralShotC(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                remaining = 45;
                posX = owner.posX;
                posY = owner.posY - 15;
                imageId = ImageIds.yJ;
                spriteIndex = 8;
                break;
            case 2:
                // Counts of 4 or less show yK at alpha 0.5. Above that, even counts show yJ and
                // odd counts show yK, with alpha left unchanged. For example, 45 gives yK and 44
                // gives yJ.
                if (remaining <= 4) {
                    imageId = ImageIds.yK;
                    alpha = 0.5f;
                } else if (remaining % 2 == 0) {
                    imageId = ImageIds.yJ;
                } else {
                    imageId = ImageIds.yK;
                }
                nextKind = 26;
                velocityX = 800;
                // This negative velocityY is the only difference in motion from the matching class
                // that uses +500.
                velocityY = -500;
                step = 1;
                break;
        }
        endStep(shot);

    }

}
