/*
 * Plays an eight-step row effect. Step 1 places it at the owner's x with 120 added to y. The
 * frames run 4, 3, 2, 1, 8, 7, 6, 5 while alpha falls from 0.9 to 0.1, and step 8 sets finished.
 */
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
        beginStep(shot);

        switch (step)
        {
            case 1:
                // Position is set only at step 1, so the row does not follow the owner afterwards.
                posX = owner.posX;
                posY = owner.posY + 120;
                imageId = ImageIds.rowFrame4;
                alpha = 0.9f;
                break;

            case 2:
                imageId = ImageIds.rowFrame3;
                alpha = 0.8f;
                break;

            case 3:
                imageId = ImageIds.rowFrame2;
                alpha = 0.7f;
                break;

            case 4:
                imageId = ImageIds.rowFrame1;
                alpha = 0.5f;
                break;

            // The frame order wraps from 1 to 8 here, so the reversed sequence covers both halves
            // of the frame set.
            case 5:
                imageId = ImageIds.rowFrame8;
                alpha = 0.4f;
                break;

            case 6:
                imageId = ImageIds.rowFrame7;
                alpha = 0.3f;
                break;

            case 7:
                imageId = ImageIds.rowFrame6;
                alpha = 0.2f;
                break;

            case 8:
                imageId = ImageIds.rowFrame5;
                alpha = 0.1f;
                // Step 8 is the last case, and the row ends at alpha 0.1.
                finished = true;
                break;
        }

        endStep(shot);
    }
}
