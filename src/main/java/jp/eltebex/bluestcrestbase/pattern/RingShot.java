/*
 * Drives a ring that orbits a center taken from the owner at step 1. Step 1 sets remaining to 64,
 * nextKind to 117 and alpha to 0.8. Step 2 picks one of four frames from remaining modulo 4, sets
 * nextKind 127 and orbitSpeed 12, fades once remaining is 8 or less, and sends step back to 1.
 */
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
        beginStep(shot);

        switch (step)
        {
            case 1:
                remaining = 64;
                centerX = owner.posX;
                centerY = owner.posY;
                imageId = ImageIds.ringShotFrame1;
                nextKind = 117;
                alpha = 0.8f;
                break;

            case 2:
                // Remaining 64 gives 0 and frame 1, and 63 gives 3 and frame 4. A negative
                // remaining gives a negative remainder, which matches no case and leaves imageId
                // as it was.
                switch (remaining % 4)
                {
                    case 0:
                        imageId = ImageIds.ringShotFrame1;
                        break;

                    case 1:
                        imageId = ImageIds.ringShotFrame2;
                        break;

                    case 2:
                        imageId = ImageIds.ringShotFrame3;
                        break;

                    case 3:
                        imageId = ImageIds.ringShotFrame4;
                        break;
                }

                nextKind = 127;
                orbitSpeed = 12;

                // Above 8, alpha stays at 0.8. At 8 or less it is remaining / 10f, so 5 gives 0.5
                // and 0 gives 0.0. The float divisor matters, because integer division would give
                // 0 for every value below 10.
                if (remaining > 8)
                {
                    alpha = 0.8f;
                }
                else
                    {
                        alpha = remaining / 10f;
                    }

                // Step is set back to 1 at the end of every pass through case 2.
                step = 1;
                break;
        }

        endStep(shot);
    }
}
