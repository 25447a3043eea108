/*
 * Plays a circle effect that cycles four frames in reverse order while the owner holds actionId 1.
 * Step 1 sets the shot's offset to (0, 40) and alpha to 0.6 once. Steps 2 to 13 only swap frames,
 * and step 13 sends step back to 8 so the cycle repeats. After the switch, every call checks the
 * owner and sets finished once its action changes or its health runs out.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Circle shot A.
 */
public class CircleShotA extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            // The offset goes on the shot itself and is set only here, so later steps keep
            // whatever the shot holds.
            case 1:
                imageId = ImageIds.circleShotAFrame4;
                shot.offsetX = 0;
                shot.offsetY = 40;
                alpha = 0.6f;
                break;

            case 2:
                imageId = ImageIds.circleShotAFrame3;
                break;

            case 3:
                imageId = ImageIds.circleShotAFrame2;
                break;

            case 4:
                imageId = ImageIds.circleShotAFrame1;
                break;

            case 5:
                imageId = ImageIds.circleShotAFrame4;
                break;

            case 6:
                imageId = ImageIds.circleShotAFrame3;
                break;

            case 7:
                imageId = ImageIds.circleShotAFrame2;
                break;

            case 8:
                imageId = ImageIds.circleShotAFrame1;
                break;

            case 9:
                imageId = ImageIds.circleShotAFrame4;
                break;

            case 10:
                imageId = ImageIds.circleShotAFrame3;
                break;

            case 12:
                imageId = ImageIds.circleShotAFrame2;
                break;

            case 13:
                imageId = ImageIds.circleShotAFrame1;
                // Rewinding step to 8 loops the last stretch of frames, so the effect never ends
                // through the switch.
                step = 8;
                break;
        }

        // This check runs on every call whatever step is. An owner with actionId 2 or health 0
        // sets finished even in the middle of a loop.
        if (shot.owner.actionId != 1 || shot.owner.health <= 0)
        {
            finished = true;
        }

        endStep(shot);
    }
}
