package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Sweep shot.
 */
public class SweepShot extends ShotBase
{

    public static void fire(Shot shot)
    {
        prepare(shot);

        switch (step)
        {
            case 1:
                image = ImageIds.sweepShotFrame1;
                alpha = 0.8f;
                break;

            case 2:
                image = ImageIds.sweepShotFrame2;
                alpha = 0.8f;
                break;

            case 3:
                image = ImageIds.sweepShotFrame3;
                alpha = 0.7f;
                break;

            case 4:
                image = ImageIds.sweepShotFrame3;
                alpha = 0.6f;
                break;

            case 5:
                image = ImageIds.sweepShotFrame4;
                alpha = 0.5f;
                break;

            case 6:
                image = ImageIds.sweepShotFrame4;
                alpha = 0.4f;
                break;

            case 7:
                image = ImageIds.sweepShotFrame5;
                alpha = 0.3f;
                break;

            case 8:
                image = ImageIds.sweepShotFrame6;
                alpha = 0.2f;
                break;

            case 9:
                image = ImageIds.sweepShotFrame6;
                alpha = 0.1f;
                done = true;
                break;
        }

        finish(shot);
    }
}
