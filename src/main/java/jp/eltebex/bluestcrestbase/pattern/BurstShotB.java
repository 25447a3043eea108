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
        prepare(shot);

        switch (step)
        {
            case 1:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame5;
                break;

            case 2:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame6;
                break;

            case 3:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame7;
                break;

            case 4:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame8;
                break;

            case 5:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.burstFrame1;
                alpha = 0.0f;
                done = true;
                break;
        }

        finish(shot);
    }
}
