package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class OrbitPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1:
                lifetime = 42;
                imageId = ImageIds.orbitFrame1;
                spawnY = shot.posY + 90;
                animLength = 40;
                speed = 0.4f;
                break;
            case 2:
                imageId = ImageIds.orbitFrame2;
                animLength = 40;
                speed = 0.6f;
                break;
            case 3:
                imageId = ImageIds.orbitFrame3;
                animLength = 40;
                speed = 0.8f;
                break;
            case 4:
                imageId = ImageIds.orbitFrame4;
                animLength = 40;
                speed = 0.6f;
                break;
            case 5:
                imageId = ImageIds.orbitFrame5;
                speed = 0.4f;
                done = true;
                break;
        }

        finish(shot);
    }
}
