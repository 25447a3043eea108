/*
 * Plays the second half of the burst sequence: frames 5, 6, 7 and 8, then frame 1 on the last
 * step. The position follows the owner at every step. Steps 1 to 4 leave alpha unset, and step 5
 * sets it to 0 and sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Burst shot B.
 */
public class BurstShotB extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame5;
                break;

            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame6;
                break;

            case 3:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame7;
                break;

            case 4:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame8;
                break;

            case 5:
                posX = owner.posX;
                posY = owner.posY;
                // The closing step shows frame 1 at alpha 0 and sets finished at the same time, so
                // the wrap-around frame is drawn fully transparent.
                imageId = ImageIds.burstFrame1;
                alpha = 0.0f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
