/*
 * Follows the owner for three steps on image yB, then stops tracking and fades out on yC,
 * finishing at step 5 with alpha 0.2.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class FadeShot extends ShotBase {

    public static void advanceFadeShot(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                // Steps 1 to 3 copy the owner's position each pass. Steps 4 and 5 do not, so the
                // shot stays where it was last copied.
                posX = owner.posX;
                posY = owner.posY;
                // Step 1 sets no alpha, so it keeps the value already in the shared field.
                imageId = ImageIds.yB;
                break;
            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.yB;
                alpha = 0.8f;
                break;
            case 3:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.yB;
                alpha = 0.6f;
                break;
            case 4:
                imageId = ImageIds.yC;
                alpha = 0.4f;
                break;
            case 5:
                imageId = ImageIds.yC;
                alpha = 0.2f;
                finished = true;
                break;
        }
        endStep(shot);

    }

}
