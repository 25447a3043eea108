/*
 * Fires a trail image from the owner with velocity 2800 and -800 and remaining set to 60, then
 * repeatedly sets drift to 100 and -100 and nextKind to 32 while cycling back to step 1. No case
 * writes finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class TrailDropWidePattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                remaining = 60;
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.trailDrop;
                velocityX = 2800;
                velocityY = -800;
                break;
            case 2:
                imageId = ImageIds.trailDrop;
                nextKind = 32;
                driftX = 100;
                driftY = -100;
                // Setting step to 1 keeps steps 1 and 2 cycling; no case leaves the loop.
                step = 1;
                break;
        }

        endStep(shot);
    }
}
