package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class ChasePattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1: {
                spawnX = owner.x;
                spawnY = owner.y - owner.height - 5;
                imageId = ImageIds.chaseMarker;
                if (active) {
                    pendingRelease = true;
                }
                break;
            }
            case 2: {
                spawnX = owner.x;
                spawnY = owner.y - owner.height - 5;
                imageId = ImageIds.chaseMarker;
                if (owner.remaining > 0) {
                    timer = 1;
                    step = 1;
                } else {
                    StageScene.spawnShadow(10, owner.shotX, owner.shotY - owner.shotHeight - 5, null);
                    done = true;
                }
                break;
            }
        }

        finish(shot);
    }
}
