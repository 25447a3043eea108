/*
 * Fades an image up and back down over five frames, with alpha 0.4, 0.6, 0.8, 0.6 and 0.4, and
 * finishes on step 5. On the first step it also sets spriteIndex to 42 and moves posY 90 past the
 * shot's own position. Steps 1 to 4 set nextKind to 40.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class OrbitPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                spriteIndex = 42;
                imageId = ImageIds.orbitFrame1;
                // This reads shot.posY from the instance, not the shared posY field, so the offset
                // starts from where the shot already is: 200 becomes 290.
                posY = shot.posY + 90;
                nextKind = 40;
                alpha = 0.4f;
                break;
            case 2:
                imageId = ImageIds.orbitFrame2;
                nextKind = 40;
                alpha = 0.6f;
                break;
            case 3:
                imageId = ImageIds.orbitFrame3;
                nextKind = 40;
                alpha = 0.8f;
                break;
            case 4:
                imageId = ImageIds.orbitFrame4;
                nextKind = 40;
                alpha = 0.6f;
                break;
            // Step 5 writes no nextKind, so the shared field keeps its last value.
            case 5:
                imageId = ImageIds.orbitFrame5;
                alpha = 0.4f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
