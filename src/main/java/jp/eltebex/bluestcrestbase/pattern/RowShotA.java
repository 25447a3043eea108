package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Row shot A.
 */
public class RowShotA extends ShotBase
{

    public static void fire(Shot shot)
    {
        prepare(shot);

        switch (step)
        {
            case 1:
                effectX = origin.x;
                effectY = origin.y + 120;
                image = ImageIds.rowFrame4;
                alpha = 0.9f;
                break;

            case 2:
                image = ImageIds.rowFrame3;
                alpha = 0.8f;
                break;

            case 3:
                image = ImageIds.rowFrame2;
                alpha = 0.7f;
                break;

            case 4:
                image = ImageIds.rowFrame1;
                alpha = 0.5f;
                break;

            case 5:
                image = ImageIds.rowFrame8;
                alpha = 0.4f;
                break;

            case 6:
                image = ImageIds.rowFrame7;
                alpha = 0.3f;
                break;

            case 7:
                image = ImageIds.rowFrame6;
                alpha = 0.2f;
                break;

            case 8:
                image = ImageIds.rowFrame5;
                alpha = 0.1f;
                done = true;
                break;
        }

        finish(shot);
    }
}
