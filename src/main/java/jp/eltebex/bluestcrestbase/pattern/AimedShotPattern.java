/*
 * Keeps a shot on its owner for four steps, copying owner.posX and owner.posY at every step while
 * it swaps from the start image to the end image, and finishes on step 4. The value of step picks
 * the case, and results go into static fields inherited from ShotBase that beginStep and endStep
 * bracket.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class AimedShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.aimedShotStart;
                break;
            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.aimedShotEnd;
                break;
            case 3:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.aimedShotEnd;
                // Only step 3 dims the end image; step 4 writes no alpha, so the shared field
                // keeps 0.5 unless something else changes it.
                alpha = 0.5f;
                break;
            case 4:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.aimedShotEnd;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
