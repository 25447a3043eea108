/*
 * Runs an 18-step path that starts from the owner with 30 subtracted from posY. The velocity
 * changes in stages, and each stage changes image. In every stage x and y have equal size and
 * opposite sign, so the direction stays fixed while the speed grows. Step 18 sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class TimedRainB extends ShotBase {

    public static void advanceTimedRainB(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                // remaining is set to 18, matching the number of steps, but no case in this method
                // reads it.
                remaining = 18;
                posX = owner.posX;
                posY = owner.posY - 30;
                imageId = ImageIds.IM;
                break;
            case 2:
                imageId = ImageIds.IM;
                // Step 2 moves at (400, -400) on image IM before the faster stages begin.
                velocityX = 400;
                velocityY = -400;
                break;
            case 3:
                // Steps 3 to 5 show yx at (600, -600), and from here to step 17 each case sets
                // nextKind to 34.
                imageId = ImageIds.yx;
                nextKind = 34;
                velocityX = 600;
                velocityY = -600;
                break;
            case 4:
                imageId = ImageIds.yx;
                nextKind = 34;
                velocityX = 600;
                velocityY = -600;
                break;
            case 5:
                imageId = ImageIds.yx;
                nextKind = 34;
                velocityX = 600;
                velocityY = -600;
                break;
            case 6:
                // Steps 6 to 9 show yy at (800, -800).
                imageId = ImageIds.yy;
                nextKind = 34;
                velocityX = 800;
                velocityY = -800;
                break;
            case 7:
                imageId = ImageIds.yy;
                nextKind = 34;
                velocityX = 800;
                velocityY = -800;
                break;
            case 8:
                imageId = ImageIds.yy;
                nextKind = 34;
                velocityX = 800;
                velocityY = -800;
                break;
            case 9:
                imageId = ImageIds.yy;
                nextKind = 34;
                velocityX = 800;
                velocityY = -800;
                break;
            case 10:
                // Steps 10 to 13 show yz at (1200, -1200). For example, a shot at step 11 moves
                // 1200 in x and -1200 in y.
                imageId = ImageIds.yz;
                nextKind = 34;
                velocityX = 1200;
                velocityY = -1200;
                break;
            case 11:
                imageId = ImageIds.yz;
                nextKind = 34;
                velocityX = 1200;
                velocityY = -1200;
                break;
            case 12:
                imageId = ImageIds.yz;
                nextKind = 34;
                velocityX = 1200;
                velocityY = -1200;
                break;
            case 13:
                imageId = ImageIds.yz;
                nextKind = 34;
                velocityX = 1200;
                velocityY = -1200;
                break;
            case 14:
                // Steps 14 to 17 show yA at alpha 0.6 and the top speed (1600, -1600).
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                velocityX = 1600;
                velocityY = -1600;
                break;
            case 15:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                velocityX = 1600;
                velocityY = -1600;
                break;
            case 16:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                velocityX = 1600;
                velocityY = -1600;
                break;
            case 17:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                velocityX = 1600;
                velocityY = -1600;
                break;
            case 18:
                // Step 18 sets only the image and finished. The velocities, nextKind and alpha
                // keep what the shared fields already hold.
                imageId = ImageIds.yA;
                finished = true;
                break;
        }
        endStep(shot);

    }

}
