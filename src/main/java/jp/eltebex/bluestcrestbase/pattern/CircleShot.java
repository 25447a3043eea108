/*
 * Plays a nine-step effect: image yD fades in from 0.4 to 0.6, then yE and yF appear at 0.8, then
 * yG fades from 0.8 to 0.2. Step 9 only zeroes alpha and sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class CircleShot extends ShotBase {

    public static void advanceCircleShot(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                // remaining is set only here, to 7. No case in this method reads it.
                remaining = 7;
                imageId = ImageIds.yD;
                alpha = 0.4f;
                break;
            case 2:
                imageId = ImageIds.yD;
                alpha = 0.6f;
                break;
            case 3:
                imageId = ImageIds.yE;
                alpha = 0.8f;
                break;
            case 4:
                imageId = ImageIds.yF;
                alpha = 0.8f;
                // From step 4 to step 8 every case sets nextKind to 45. Steps 1 to 3 leave it at
                // the shared field's current value.
                nextKind = 45;
                break;
            case 5:
                imageId = ImageIds.yG;
                alpha = 0.8f;
                nextKind = 45;
                break;
            case 6:
                imageId = ImageIds.yG;
                alpha = 0.6f;
                nextKind = 45;
                break;
            case 7:
                imageId = ImageIds.yG;
                alpha = 0.4f;
                nextKind = 45;
                break;
            case 8:
                imageId = ImageIds.yG;
                alpha = 0.2f;
                nextKind = 45;
                break;
            case 9:
                // No image is chosen at step 9; alpha 0 hides the last yG frame as the shot
                // finishes.
                alpha = 0f;
                finished = true;
                break;
        }
        endStep(shot);
    }
}
