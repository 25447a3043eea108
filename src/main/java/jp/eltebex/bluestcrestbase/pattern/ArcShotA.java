/*
 * Plays a three-step arc effect that copies owner.posX and posY at every step, so it stays on the
 * owner. The frames run 1, 2, 3, and alpha is set to 0.8 and then 0.5 (step 1 sets none). Step 3
 * sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Arc shot A.
 */
public class ArcShotA extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.arcShotAFrame1;
                break;

            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.arcShotAFrame2;
                alpha = 0.8f;
                break;

            case 3:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.arcShotAFrame3;
                alpha = 0.5f;
                // Step 3 is the last case, so the pattern ends on the third frame at half opacity.
                finished = true;
                break;
        }

        endStep(shot);
    }
}
