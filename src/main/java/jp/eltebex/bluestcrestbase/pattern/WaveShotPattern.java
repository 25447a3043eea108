/*
 * Places a wave beside the owner on its facing side and plays eight frames over ten steps, holding
 * frame 1 for steps 1 and 2 and frame 8 for steps 9 and 10, then finishes. Only step 1 writes
 * position, and no step writes alpha or velocity, so those come from the shared ShotBase fields.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class WaveShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                int offset = 40;
                // With an offset of 40, an owner at posX 500 gives 460 when facing left and 540
                // when facing right. posY is offset by +20, so 300 becomes 320.
                posX = owner.posX + (owner.facingLeft ? -offset : offset);
                posY = owner.posY + 20;
                imageId = ImageIds.waveFrame1;
                break;
            case 2:
                imageId = ImageIds.waveFrame1;
                break;
            case 3:
                imageId = ImageIds.waveFrame2;
                break;
            case 4:
                imageId = ImageIds.waveFrame3;
                break;
            case 5:
                imageId = ImageIds.waveFrame4;
                break;
            case 6:
                imageId = ImageIds.waveFrame5;
                break;
            case 7:
                imageId = ImageIds.waveFrame6;
                break;
            case 8:
                imageId = ImageIds.waveFrame7;
                break;
            case 9:
                imageId = ImageIds.waveFrame8;
                break;
            case 10:
                // Frame 8 is held for one more step so that finishing happens after it has been
                // shown twice.
                imageId = ImageIds.waveFrame8;
                finished = true;
                break;
        }

        endStep(shot);
    }
}
