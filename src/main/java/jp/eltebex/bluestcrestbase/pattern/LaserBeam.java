/*
 * Holds a beam image above the owner for as long as the owner's burnTimer is positive. When the
 * timer runs out, the beam spawns a shadow and finishes. Owners with kindId 22 get the beam 60
 * units further along posY. A left-facing shot sets pendingRelease at step 1.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class LaserBeam extends ShotBase {

    public static void advanceLaserBeam(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                posX = owner.posX;
                // The beam sits at posY minus hitHeight minus 5, and kindId 22 adds 60 to that.
                // For example, posY 400 and hitHeight 100 give 295, or 355 for kindId 22.
                posY = owner.posY - owner.hitHeight - 5;
                if (owner.kindId == 22) {
                    posY += 60;
                }
                imageId = ImageIds.Bq;
                if (facingLeft) {
                    pendingRelease = true;
                }
                break;
            case 2:
                posX = owner.posX;
                posY = owner.posY - owner.hitHeight - 5;
                if (owner.kindId == 22) {
                    posY += 60;
                }
                int remainder = StageScene.frameCount % 30;
                if (remainder == 0) {
                    imageId = ImageIds.Bq;
                } else if (remainder == 1) {
                    imageId = ImageIds.Bq;
                } else if (remainder == 2) {
                    imageId = ImageIds.Bq;
                } else {
                    imageId = ImageIds.Bq;
                }
                // While burnTimer is positive, remaining is pinned to 1 and step is reset to 1, so
                // the beam stays in this case.
                if (owner.burnTimer > 0) {
                    remaining = 1;
                    step = 1;
                } else {
                    // The shadow is placed at the owner's screen coordinates, with lastHitTime
                    // plus 5 taken off screenY. After that the beam is marked finished.
                    StageScene.spawnShadow(5, owner.screenX, owner.screenY - owner.lastHitTime - 5, null);
                    finished = true;
                }
                break;
        }
        endStep(shot);

    }

}
