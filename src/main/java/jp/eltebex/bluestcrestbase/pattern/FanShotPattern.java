/*
 * Shows the fan image for three steps: the start frame at 0.9 alpha, then the end frame at 0.7 and
 * 0.3, finishing on step 3. Position is left to the shared ShotBase fields.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class FanShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                imageId = ImageIds.fanShotStart;
                alpha = 0.9f;
                break;
            case 2:
                imageId = ImageIds.fanShotEnd;
                alpha = 0.7f;
                break;
            case 3:
                imageId = ImageIds.fanShotEnd;
                alpha = 0.3f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
