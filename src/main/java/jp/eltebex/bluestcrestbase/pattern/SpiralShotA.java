/*
 * Fires a spiral shot. Step 1 sets remaining to 10, places the shot 10 units ahead of the owner
 * with 10 added to y, and sets alpha 0.5. Step 2 sets nextKind 78, velocity (2200, -2200) and
 * alpha 0.8, then sends step back to 1.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Spiral shot A.
 */
public class SpiralShotA extends ShotBase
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
                imageId = ImageIds.spiralShotA;
                alpha = 0.5f;
                break;

            case 2:
                imageId = ImageIds.spiralShotA;
                nextKind = 78;
                velocityX = 2200;
                // Equal speeds on both axes give a 45-degree path, steeper than the B and C
                // variants.
                velocityY = -2200;
                alpha = 0.8f;
                step = 1;
                break;
        }

        endStep(shot);
    }
}
