/*
 * Plays a seven-step effect. At step 1 it shifts the shot down by adding 70 to posY. Images zT and
 * zU show at full alpha with nextKind 39 for three steps. Images zV to zY then fade out from 0.8
 * to 0.2, finishing at step 7.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class ScrollShot extends ShotBase {

    public static void advanceScrollShot(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                imageId = ImageIds.zT;
                // Unlike the other position writes in these classes, this one goes to shot.posY
                // directly rather than to the shared posY field.
                shot.posY += 70;
                alpha = 1f;
                nextKind = 39;
                break;
            case 2:
                imageId = ImageIds.zU;
                alpha = 1f;
                nextKind = 39;
                break;
            case 3:
                imageId = ImageIds.zU;
                alpha = 1f;
                nextKind = 39;
                break;
            // Steps 4 to 7 do not set nextKind, so it keeps the last value written to the shared
            // field.
            case 4:
                imageId = ImageIds.zV;
                alpha = 0.8f;
                break;
            case 5:
                imageId = ImageIds.zW;
                alpha = 0.6f;
                break;
            case 6:
                imageId = ImageIds.zX;
                alpha = 0.4f;
                break;
            case 7:
                imageId = ImageIds.zY;
                alpha = 0.2f;
                finished = true;
                break;
        }
        endStep(shot);
    }
}
