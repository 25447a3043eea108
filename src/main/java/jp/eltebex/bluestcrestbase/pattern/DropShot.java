/*
 * Plays a four-step drop effect. Steps 1 and 2 copy the owner's position and show frame 1. Steps 3
 * and 4 assign no position and show frame 2. Step 4 lowers alpha to 0.6 and sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Drop shot.
 */
public class DropShot extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.dropShotFrame1;
                break;

            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.dropShotFrame1;
                break;

            // From here on, posX and posY are not assigned, so the effect stops tracking the
            // owner.
            case 3:
                imageId = ImageIds.dropShotFrame2;
                break;

            case 4:
                imageId = ImageIds.dropShotFrame2;
                alpha = 0.6f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
