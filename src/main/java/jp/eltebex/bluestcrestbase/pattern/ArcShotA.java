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
        prepare(shot);

        switch (step)
        {
            case 1:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.arcShotAFrame1;
                break;

            case 2:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.arcShotAFrame2;
                alpha = 0.8f;
                break;

            case 3:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.arcShotAFrame3;
                alpha = 0.5f;
                done = true;
                break;
        }

        finish(shot);
    }
}
