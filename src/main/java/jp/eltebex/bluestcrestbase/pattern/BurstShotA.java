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
        prepare(shot);

        switch (step)
        {
            case 1:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame1;
                break;

            case 2:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame2;
                break;

            case 3:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame3;
                break;

            case 4:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame4;
                break;

            case 5:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame5;
                alpha = 0.0f;
                done = true;
                break;
        }

        finish(shot);
    }
}
