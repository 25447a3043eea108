/*
 * Spawns a shot 20 units ahead of the owner's facing, with 55 added to posY and a count of 10. It
 * then switches between a hidden step 2 and a visible step 3, both at velocityX 9900 with nextKind
 * 152. Visible steps use alpha 0.8 when the saved promotion setting is 1, and 1.0 otherwise.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpreadShotA extends ShotBase {

    public static void advanceSpreadShotA(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                remaining = 10;
                spriteIndex = 7;
                // This reads owner.facingLeft: facing left gives posX - 20, and facing right gives
                // posX + 20.
                posX = owner.posX + (owner.facingLeft ? -20 : 20);
                posY = owner.posY + 55;
                imageId = ImageIds.xK;
                nextKind = 151;
                if (SaveData.getSettingPromotion() == 1) {
                    alpha = 0.8f;
                } else {
                    alpha = 1.0f;
                }
                break;
            case 2:
                imageId = ImageIds.xJ;
                nextKind = 152;
                velocityX = 9900;
                // Step 2 keeps the shot moving but draws it at zero alpha.
                alpha = 0.0f;
                break;
            case 3:
                imageId = ImageIds.xJ;
                nextKind = 152;
                velocityX = 9900;
                if (SaveData.getSettingPromotion() == 1) {
                    alpha = 0.8f;
                } else {
                    alpha = 1.0f;
                }
                // Sending step back to 2 makes the shot switch between the hidden and visible
                // cases without finishing.
                step = 2;
                break;
        }
        endStep(shot);

    }

}
