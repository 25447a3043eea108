/*
 * Starts a shot at the owner with remaining set to 60 and spriteIndex 44, then on each pass
 * through step 2 sets velocity to 1600 and 300 and nextKind to 37, choosing the frame by the
 * parity of remaining. No case writes finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class TimedZigzagPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                remaining = 60;
                posX = owner.posX;
                posY = owner.posY;
                spriteIndex = 44;
                imageId = ImageIds.dropFrameEven;
                break;
            case 2:
                // A remaining of 60 shows the even frame and 59 the odd one.
                if (remaining % 2 == 0) {
                    imageId = ImageIds.dropFrameEven;
                } else {
                    imageId = ImageIds.dropFrameOdd;
                }
                nextKind = 37;
                velocityX = 1600;
                velocityY = 300;
                // Returning step to 1 repeats the cycle without adding any exit of its own.
                step = 1;
                break;
        }

        endStep(shot);
    }
}
