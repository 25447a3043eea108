/*
 * Places a shot at the owner's position with 10 added to posY. It then plays ten steps through
 * images BC, BD, BE, BF and BG while alpha drops in pairs from 0.6 to 0.2. Step 10 sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SlowDropShotA extends ShotBase {

    public static void advanceSlowDropShotA(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                // The position is copied only at step 1, so the shot does not follow the owner
                // afterwards.
                posX = owner.posX;
                posY = owner.posY + 10;
                imageId = ImageIds.BC;
                alpha = 0.6f;
                break;
            case 2:
                imageId = ImageIds.BC;
                alpha = 0.6f;
                break;
            case 3:
                // Each image and alpha level mostly lasts two steps, which stretches the fade over
                // ten passes.
                imageId = ImageIds.BD;
                alpha = 0.5f;
                break;
            case 4:
                imageId = ImageIds.BD;
                alpha = 0.5f;
                break;
            case 5:
                imageId = ImageIds.BE;
                alpha = 0.4f;
                break;
            case 6:
                imageId = ImageIds.BF;
                alpha = 0.4f;
                break;
            case 7:
                imageId = ImageIds.BF;
                alpha = 0.3f;
                break;
            case 8:
                imageId = ImageIds.BG;
                alpha = 0.3f;
                break;
            case 9:
                imageId = ImageIds.BG;
                alpha = 0.2f;
                break;
            // Step 10 shows the same frame as step 9; it only adds the finished flag.
            case 10:
                imageId = ImageIds.BG;
                alpha = 0.2f;
                finished = true;
                break;
        }
        endStep(shot);

    }

}
