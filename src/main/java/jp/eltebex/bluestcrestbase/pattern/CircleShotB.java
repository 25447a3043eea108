/*
 * Plays a longer circle effect. Frames 4, 3, 2 and 1 cycle across steps 1 to 26 in an uneven
 * order. Step 1 also sets the shot's offset to (0, 40) and alpha to 1.0. Step 26 sends step back
 * to 11, so steps 11 to 26 loop. After the switch, every call checks the owner and sets finished
 * once its actionId is not 1 or its health is 0 or less.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Circle shot B.
 */
public class CircleShotB extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            // Case 1 has no break, so after setting the offset and alpha it falls into case 5 and
            // shows frame 4. Adding a case between them would change what step 1 shows.
            case 1:
                shot.offsetX = 0;
                shot.offsetY = 40;
                alpha = 1.0f;// drop through

            case 5:
                imageId = ImageIds.circleShotBFrame4;
                break;

            case 2:
            case 6:
                imageId = ImageIds.circleShotBFrame3;
                break;

            case 3:
            case 7:
                imageId = ImageIds.circleShotBFrame2;
                break;

            case 4:
                imageId = ImageIds.circleShotBFrame1;
                break;

            case 8:
            case 12:
            case 16:
                imageId = ImageIds.circleShotBFrame4;
                break;

            // Steps 17 and 18 both show frame 3, so that frame is held for two steps in the loop.
            case 9:
            case 13:
            case 17:
            case 18:
                imageId = ImageIds.circleShotBFrame3;
                break;

            case 10:
            case 14:
            case 19:
                imageId = ImageIds.circleShotBFrame2;
                break;

            case 11:
            case 15:
            case 22:
                imageId = ImageIds.circleShotBFrame1;
                break;

            case 20:
            case 23:
            case 25:
                imageId = ImageIds.circleShotBFrame4;
                break;

            case 21:
                imageId = ImageIds.circleShotBFrame3;
                break;

            case 24:
                imageId = ImageIds.circleShotBFrame2;
                break;

            case 26:
                imageId = ImageIds.circleShotBFrame1;
                // Setting step to 11 loops steps 11 to 26, skipping the setup in steps 1 to 10.
                step = 11;
                break;
        }

        // This check is independent of step and can end the effect on any frame once the owner's
        // action or health changes.
        if (shot.owner.actionId != 1 || shot.owner.health <= 0)
        {
            finished = true;
        }

        endStep(shot);
    }
}
