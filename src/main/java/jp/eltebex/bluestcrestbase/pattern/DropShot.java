package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Drop shot.
 */
public class DropShot extends ShotBase
{

    public static void fire(Shot shot)
    {
        prepare(shot);

        switch (step)
        {
            case 1:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.dropShotFrame1;
                break;

            case 2:
                effectX = origin.x;
                effectY = origin.y;
                image = ImageIds.dropShotFrame1;
                break;

            case 3:
                image = ImageIds.dropShotFrame2;
                break;

            case 4:
                image = ImageIds.dropShotFrame2;
                alpha = 0.6f;
                done = true;
                break;
        }

        finish(shot);
    }
}
