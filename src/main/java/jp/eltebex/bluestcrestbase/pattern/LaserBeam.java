package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class LaserBeam extends ShotBase {

    public static void advanceLaserBeam(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                posX = target.posX;
                posY = target.posY - target.height - 5;
                if (target.kind == 22) {
                    posY += 60;
                }
                imageId = ImageIds.Bq;
                if (facingLeft) {
                    halted = true;
                }
                break;
            case 2:
                posX = target.posX;
                posY = target.posY - target.height - 5;
                if (target.kind == 22) {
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
                if (target.chargeTicks > 0) {
                    phase = 1;
                    state = 1;
                } else {
                    StageScene.spawnShadow(5, target.shotX, target.shotY - target.bodyHeight - 5, null);
                    finished = true;
                }
                break;
        }
        endStep(shot);

    }

}
