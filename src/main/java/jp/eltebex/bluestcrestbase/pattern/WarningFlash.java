/*
 * Shows an effect at the owner's position with 88 added to posY. It picks one of two fade-out
 * sequences by owner.subType. subType 0 runs steps 12 to 16 through Az, AA and AB, and any other
 * value runs steps 2 to 6 through Ay, Ax and Aw. Both sequences fade to alpha 0.2 and then set
 * finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class WarningFlash extends ShotBase {

    public static void advanceWarningFlash(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                posX = owner.posX;
                posY = owner.posY + 88;
                // The position is copied only at step 1, so neither sequence follows the owner
                // afterwards.
                if (owner.subType == 0) {
                    imageId = ImageIds.Az;
                    // Jumping step to 11 moves subType 0 onto the second sequence. No case covers
                    // steps 7 to 11, so the two sequences stay apart.
                    step = 11;
                } else {
                    imageId = ImageIds.Ay;
                }
                break;
            case 2:
                imageId = ImageIds.Ay;
                break;
            case 3:
                imageId = ImageIds.Ax;
                // Alpha steps down by 0.2 per pass from here to step 6; step 1 and step 2 leave it
                // unchanged.
                alpha = 0.8f;
                break;
            case 4:
                imageId = ImageIds.Ax;
                alpha = 0.6f;
                break;
            case 5:
                imageId = ImageIds.Aw;
                alpha = 0.4f;
                break;
            case 6:
                imageId = ImageIds.Aw;
                alpha = 0.2f;
                finished = true;
                break;
            case 12:
                // Step 12 repeats Az from step 1, and then alpha drops by 0.2 per pass until step
                // 16 finishes.
                imageId = ImageIds.Az;
                break;
            case 13:
                imageId = ImageIds.AA;
                alpha = 0.8f;
                break;
            case 14:
                imageId = ImageIds.AA;
                alpha = 0.6f;
                break;
            case 15:
                imageId = ImageIds.AB;
                alpha = 0.4f;
                break;
            case 16:
                imageId = ImageIds.AB;
                alpha = 0.2f;
                finished = true;
                break;
        }
        endStep(shot);

    }

}
