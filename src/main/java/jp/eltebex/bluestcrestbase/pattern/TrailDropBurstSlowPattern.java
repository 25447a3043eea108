/*
 * Fires a trail image from 80 below the owner's posY with velocity 1800 and -2400 and remaining
 * set to 60, then repeatedly sets driftX to 50 and nextKind to 32 while cycling back to step 1. No
 * case writes finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class TrailDropBurstSlowPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                remaining = 60;
                posX = owner.posX;
                posY = owner.posY - 80;
                imageId = ImageIds.trailDrop;
                velocityX = 1800;
                velocityY = -2400;
                break;
            case 2:
                imageId = ImageIds.trailDrop;
                // Only driftX is written; driftY keeps whatever value the shared field holds.
                driftX = 50;
                nextKind = 32;
                step = 1;
                break;
        }

        endStep(shot);
    }
}
