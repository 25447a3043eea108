/*
 * Runs a flickering shot from the owner's position, choosing its frame by the parity of remaining,
 * and jumps to a retreat phase numbered in the 100s once remaining reaches 2. The retreat phase
 * changes flags on the shot object itself and then cycles through steps 101 and 102, again
 * choosing frames by parity.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class HomingRetreatMirrorPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                remaining = 16;
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.homingFrameEven;
                break;
            case 2:
                // Gives equal and opposite x and y velocities, 1000 and -1000, where
                // HomingRetreatPattern sets only velocityX to 1500.
                nextKind = 41;
                velocityX = 1000;
                velocityY = -1000;
                // Step 100 has no case, so any call that sees it leaves the fields unchanged
                // before endStep.
                if (remaining == 2) {
                    step = 100;
                } else {
                    // Parity picks the frame: a remaining of 16 gives the even frame and 15 the
                    // odd one. A negative odd value gives -1 and also takes the odd branch.
                    if (remaining % 2 == 0) {
                        imageId = ImageIds.homingFrameEven;
                    } else {
                        imageId = ImageIds.homingFrameOdd;
                    }
                    step = 1;
                }
                break;
            case 101:
                imageId = ImageIds.homingRetreat;
                remaining = 20;
                velocityX = 0;
                velocityY = 6000;
                // These three flags are written on the shot instance directly, not through the
                // shared fields.
                shot.switchPending = false;
                shot.checkHeight = false;
                shot.keepAlive = true;
                spriteIndex = 38;
                break;
            case 102:
                if (remaining % 2 == 0) {
                    imageId = ImageIds.retreatFrameEven;
                } else {
                    imageId = ImageIds.retreatFrameOdd;
                }
                alpha = 0.8f;
                nextKind = 41;
                // Sending step back to 101 brings back the case that resets remaining to 20 and
                // velocityY to 6000 whenever that case runs.
                step = 101;
                velocityX = 0;
                velocityY = 0;
                break;
        }

        endStep(shot);
    }
}
