/*
 * Starts a shot at the owner with a count of 40. It then repeats a phase with velocityX 1200 and
 * nextKind 38 that switches between images yv and yw by the count, with a dimmer look near the
 * end.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class HomingShot extends ShotBase {

    public static void advanceHomingShot(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                remaining = 40;
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.yv;
                spriteIndex = 8;
                break;
            case 2:
                // Counts of 4 or less show yw at 0.4. Above that, even counts show yv at 0.8 and
                // odd counts show yw at 0.6. For example, 40 gives yv, 39 gives yw, and 3 gives
                // the dim frame.
                if (remaining <= 4) {
                    imageId = ImageIds.yw;
                    alpha = 0.4f;
                } else if (remaining % 2 == 0) {
                    imageId = ImageIds.yv;
                    alpha = 0.8f;
                } else {
                    imageId = ImageIds.yw;
                    alpha = 0.6f;
                }
                nextKind = 38;
                velocityX = 1200;
                // Setting step back to 1 keeps the shot in this phase.
                step = 1;
                break;
        }
        endStep(shot);

    }

}
