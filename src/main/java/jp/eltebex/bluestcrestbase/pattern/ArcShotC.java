package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Arc shot C.
 */
public class ArcShotC extends ShotBase
{

    public static void fire(Shot shot)
    {
        prepare(shot);

        switch (step)
        {
            case 1:
                effectX = origin.x;
                effectY = origin.y + 50;
                image = ImageIds.arcShotCFrame1;
                alpha = 0.8f;
                break;

            case 2:
                effectX = origin.x;
                effectY = origin.y + 50;
                image = ImageIds.arcShotCFrame2;
                alpha = 0.8f;
                break;

            case 3:
                effectX = origin.x;
                effectY = origin.y + 50;
                image = ImageIds.arcShotCFrame2;
                alpha = 0.4f;
                done = true;
                break;
        }

        finish(shot);
    }
}
