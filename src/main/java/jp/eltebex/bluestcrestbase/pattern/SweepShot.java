/*
 * Plays a nine-step sweep effect. It shows frames 1 to 6 (frames 3, 4 and 6 each held for two
 * steps) while alpha falls from 0.8 to 0.1, and step 9 sets finished. No step assigns a position,
 * so the sweep keeps whatever position the shot already has.
 */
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
        beginStep(shot);

        switch (step)
        {
            // Steps 1 and 2 both use alpha 0.8. The fade starts at step 3.
            case 1:
                imageId = ImageIds.sweepShotFrame1;
                alpha = 0.8f;
                break;

            case 2:
                imageId = ImageIds.sweepShotFrame2;
                alpha = 0.8f;
                break;

            case 3:
                imageId = ImageIds.sweepShotFrame3;
                alpha = 0.7f;
                break;

            // Frame 3 is held for a second step with alpha lowered from 0.7 to 0.6.
            case 4:
                imageId = ImageIds.sweepShotFrame3;
                alpha = 0.6f;
                break;

            case 5:
                imageId = ImageIds.sweepShotFrame4;
                alpha = 0.5f;
                break;

            case 6:
                imageId = ImageIds.sweepShotFrame4;
                alpha = 0.4f;
                break;

            case 7:
                imageId = ImageIds.sweepShotFrame5;
                alpha = 0.3f;
                break;

            case 8:
                imageId = ImageIds.sweepShotFrame6;
                alpha = 0.2f;
                break;

            // Step 9 repeats frame 6 at alpha 0.1 and is the only step that ends the sweep.
            case 9:
                imageId = ImageIds.sweepShotFrame6;
                alpha = 0.1f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
