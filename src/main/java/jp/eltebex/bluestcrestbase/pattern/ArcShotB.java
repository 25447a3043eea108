/*
 * Plays a three-step arc effect pinned to the owner's position, which is recopied at every step.
 * Frames 1, 2 and 2 are shown at alpha 0.8, 0.8 and 0.4.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Arc shot B.
 */
public class ArcShotB extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.arcShotBFrame1;
                alpha = 0.8f;
                break;

            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.arcShotBFrame2;
                alpha = 0.8f;
                break;

            case 3:
                posX = owner.posX;
                posY = owner.posY;
                // Step 3 reuses frame 2 and only lowers alpha to 0.4 as it ends.
                imageId = ImageIds.arcShotBFrame2;
                alpha = 0.4f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
