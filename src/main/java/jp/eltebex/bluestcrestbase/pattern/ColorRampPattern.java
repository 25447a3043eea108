/*
 * Fades a shot in place over six steps and four frames, with alpha dropping 0.8, 0.7, 0.6, 0.4,
 * 0.2 and 0.1, and marks it finished on the last step. No position or velocity is written, so
 * those keep whatever the shared ShotBase fields already hold.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class ColorRampPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                imageId = ImageIds.colorRampFrame1;
                alpha = 0.8f;
                break;
            case 2:
                imageId = ImageIds.colorRampFrame2;
                alpha = 0.7f;
                break;
            case 3:
                imageId = ImageIds.colorRampFrame3;
                alpha = 0.6f;
                break;
            // Frame 3 shows twice, first at 0.6 and then at 0.4.
            case 4:
                imageId = ImageIds.colorRampFrame3;
                alpha = 0.4f;
                break;
            case 5:
                imageId = ImageIds.colorRampFrame4;
                alpha = 0.2f;
                break;
            // Frame 4 also repeats, and the shot finishes on this last and faintest step.
            case 6:
                imageId = ImageIds.colorRampFrame4;
                alpha = 0.1f;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
