package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Ring shot.
 */
public class RingShot extends ShotBase
{

    public static void fire(Shot shot)
    {
        prepare(shot);

        switch (step)
        {
            case 1:
                remaining = 64;
                centerX = origin.x;
                centerY = origin.y;
                image = ImageIds.ringShotFrame1;
                effectCode = 117;
                alpha = 0.8f;
                break;

            case 2:
                switch (remaining % 4)
                {
                    case 0:
                        image = ImageIds.ringShotFrame1;
                        break;

                    case 1:
                        image = ImageIds.ringShotFrame2;
                        break;

                    case 2:
                        image = ImageIds.ringShotFrame3;
                        break;

                    case 3:
                        image = ImageIds.ringShotFrame4;
                        break;
                }

                effectCode = 127;
                orbitSpeed = 12;

                if (remaining > 8)
                {
                    alpha = 0.8f;
                }
                else
                    {
                        alpha = remaining / 10f;
                    }

                step = 1;
                break;
        }

        finish(shot);
    }
}
