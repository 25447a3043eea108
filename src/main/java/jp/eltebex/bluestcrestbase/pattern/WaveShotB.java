/*
 * Starts a shot 40 units ahead of the owner's facing, with 5 added to posY, at half alpha and with
 * a count of 30. It then repeats a full-alpha phase at velocityX 2500 with nextKind 153 that
 * switches between images vN and vO.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class WaveShotB extends ShotBase {

    public static void advanceWaveShotB(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                spriteIndex = 8;
                remaining = 30;
                posX = owner.posX + (owner.facingLeft ? -40 : 40);
                posY = owner.posY + 5;
                imageId = ImageIds.vN;
                alpha = 0.5f;
                break;
            case 2:
                // Even counts show vN and odd counts show vO. For example, 30 gives vN and 29
                // gives vO.
                if (remaining % 2 == 0) {
                    imageId = ImageIds.vN;
                } else {
                    imageId = ImageIds.vO;
                }
                nextKind = 153;
                // velocityY is not set here, so it keeps the shared field's value.
                velocityX = 2500;
                alpha = 1.0f;
                step = 1;
                break;
        }
        endStep(shot);

    }

}
