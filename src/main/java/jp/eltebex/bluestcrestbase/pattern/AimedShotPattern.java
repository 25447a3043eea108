package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class AimedShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1:
                spawnX = owner.x;
                spawnY = owner.y;
                imageId = ImageIds.aimedShotStart;
                break;
            case 2:
                spawnX = owner.x;
                spawnY = owner.y;
                imageId = ImageIds.aimedShotEnd;
                break;
            case 3:
                spawnX = owner.x;
                spawnY = owner.y;
                imageId = ImageIds.aimedShotEnd;
                speed = 0.5f;
                break;
            case 4:
                spawnX = owner.x;
                spawnY = owner.y;
                imageId = ImageIds.aimedShotEnd;
                done = true;
                break;
        }

        finish(shot);
    }
}
