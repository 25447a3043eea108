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
        prepare(shot);

        switch (step)
        {
            case 1:
                remaining = 10;
                effectX = origin.x + (origin.facingLeft ? -10 : 10);
                effectY = origin.y + 10;
                image = ImageIds.spiralShotC;
                alpha = 0.5f;
                break;

            case 2:
                image = ImageIds.spiralShotC;
                effectCode = 78;
                velocityX = 2400;
                velocityY = 0;
                alpha = 0.8f;
                step = 1;
                break;
        }

        finish(shot);
    }
}
