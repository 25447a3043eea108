/*
 * Fires a spiral shot like variants A and B but with velocity (2400, 0). Step 1 sets remaining 10
 * and places the shot 10 units ahead of the owner. Step 2 sets nextKind 78 and alpha 0.8, then
 * resets step to 1.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Spiral shot C.
 */
public class SpiralShotC extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                remaining = 10;
                posX = owner.posX + (owner.facingLeft ? -10 : 10);
                posY = owner.posY + 10;
                imageId = ImageIds.spiralShotC;
                alpha = 0.5f;
                break;

            case 2:
                imageId = ImageIds.spiralShotC;
                nextKind = 78;
                velocityX = 2400;
                // Zero y speed makes this variant move in a straight horizontal line.
                velocityY = 0;
                alpha = 0.8f;
                step = 1;
                break;
        }

        endStep(shot);
    }
}
