/*
 * Starts a shot 40 units ahead of the owner's facing, with 5 added to posY, at half alpha and with
 * a count of 30. It then repeats a full-alpha phase at velocity (1800, 1000) with nextKind 153
 * that switches between images wi and wj.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class WaveShotA extends ShotBase {

    public static void advanceWaveShotA(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                remaining = 30;
                spriteIndex = 8;
                posX = owner.posX + (owner.facingLeft ? -40 : 40);
                posY = owner.posY + 5;
                imageId = ImageIds.wi;
                alpha = 0.5f;
                break;
            case 2:
                // Even counts show wi and odd counts show wj. For example, 30 gives wi and 29
                // gives wj.
                if (remaining % 2 == 0) {
                    imageId = ImageIds.wi;
                } else {
                    imageId = ImageIds.wj;
                }
                nextKind = 153;
                velocityX = 1800;
                velocityY = 1000;
                alpha = 1f;
                // Setting step back to 1 keeps the shot in this phase.
                step = 1;
                break;
        }
        endStep(shot);

    }

}
