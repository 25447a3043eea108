/*
 * Holds a marker just above the owner's hit box and repeats it while owner.burnTimer is positive,
 * then spawns a shadow and finishes. All state passes through the static fields shared from
 * ShotBase, written between beginStep and endStep.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class ChasePattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1: {
                posX = owner.posX;
                // The marker sits 5 past the hit box: an owner at posY 300 with hitHeight 60 gives
                // 235.
                posY = owner.posY - owner.hitHeight - 5;
                imageId = ImageIds.chaseMarker;
                // Reads the shared facingLeft field, not owner.facingLeft.
                if (facingLeft) {
                    pendingRelease = true;
                }
                break;
            }
            case 2: {
                posX = owner.posX;
                posY = owner.posY - owner.hitHeight - 5;
                imageId = ImageIds.chaseMarker;
                if (owner.burnTimer > 0) {
                    // Setting step back to 1 keeps the marker for another pass for as long as the
                    // burn lasts.
                    remaining = 1;
                    step = 1;
                } else {
                    // The shadow's y uses owner.screenY and lastHitTime, not the posY and
                    // hitHeight that place the marker.
                    StageScene.spawnShadow(10, owner.screenX, owner.screenY - owner.lastHitTime - 5, null);
                    finished = true;
                }
                break;
            }
        }

        endStep(shot);
    }
}
