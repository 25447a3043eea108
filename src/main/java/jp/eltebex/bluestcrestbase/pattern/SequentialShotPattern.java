/*
 * Moves a shot through eight frames while alpha falls by 0.1 per step, from 0.9 down to 0.1, and
 * finishes on step 9. remaining is set to 9 only in step 1. No position or velocity is written
 * here.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SequentialShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                // Written only on the first step; later steps leave remaining to whatever updates
                // it between calls.
                remaining = 9;
                imageId = ImageIds.sequentialFrame1;
                alpha = 0.9f;
                break;
            case 2:
                imageId = ImageIds.sequentialFrame2;
                alpha = 0.8f;
                break;
            case 3:
                imageId = ImageIds.sequentialFrame3;
                alpha = 0.7f;
                break;
            case 4:
                imageId = ImageIds.sequentialFrame4;
                alpha = 0.6f;
                break;
            case 5:
                imageId = ImageIds.sequentialFrame5;
                alpha = 0.5f;
                break;
            case 6:
                imageId = ImageIds.sequentialFrame6;
                alpha = 0.4f;
                break;
            case 7:
                imageId = ImageIds.sequentialFrame7;
                alpha = 0.3f;
                break;
            case 8:
                imageId = ImageIds.sequentialFrame8;
                alpha = 0.2f;
                break;
            // Step 9 writes no imageId, so frame 8 from step 8 stays in the shared field unless
            // something else changes it.
            case 9:
                finished = true;
                alpha = 0.1f;
                break;
        }

        endStep(shot);
    }
}
