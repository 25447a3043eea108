/*
 * Plays a five-frame burst that recopies owner.posX and posY at every step so it stays on the
 * owner. Steps 1 to 4 set no alpha. Step 5 shows frame 5, sets alpha to 0 and sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Burst shot A.
 */
public class BurstShotA extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame1;
                break;

            case 2:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame2;
                break;

            case 3:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame3;
                break;

            case 4:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame4;
                break;

            case 5:
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.burstFrame5;
                // Alpha 0 makes the closing frame invisible on the same step that finished is set.
                alpha = 0.0f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
