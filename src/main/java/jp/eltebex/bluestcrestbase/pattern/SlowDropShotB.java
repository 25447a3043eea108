/*
 * Places a shot beside the owner, offset against the facing direction, with 15 added to posY. It
 * then plays ten steps that switch back and forth between images BC to BG while alpha drops from
 * 0.7 to 0.3. Step 10 sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SlowDropShotB extends ShotBase {

    public static void advanceSlowDropShotB(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                // This reads the shared facingLeft field, not owner.facingLeft. When it is false
                // the shot goes to posX - 24, and when true to posX + 24.
                posX = owner.posX + (!facingLeft ? -24 : 24);
                posY = owner.posY + 15;
                imageId = ImageIds.BC;
                alpha = 0.7f;
                break;
            case 2:
                // From here each new image is shown next to an earlier one (BD, BC, BE, BF, BE,
                // BG, BF, BG). Alpha falls by 0.1 every two steps.
                imageId = ImageIds.BD;
                alpha = 0.7f;
                break;
            case 3:
                imageId = ImageIds.BC;
                alpha = 0.6f;
                break;
            case 4:
                imageId = ImageIds.BE;
                alpha = 0.6f;
                break;
            case 5:
                imageId = ImageIds.BF;
                alpha = 0.5f;
                break;
            case 6:
                imageId = ImageIds.BE;
                alpha = 0.5f;
                break;
            case 7:
                imageId = ImageIds.BG;
                alpha = 0.4f;
                break;
            case 8:
                imageId = ImageIds.BF;
                alpha = 0.4f;
                break;
            case 9:
                imageId = ImageIds.BG;
                alpha = 0.3f;
                break;
            case 10:
                imageId = ImageIds.BG;
                alpha = 0.3f;
                finished = true;
                break;
        }
        endStep(shot);

    }

}
