package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class TimedDropPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1:
                timer = 60;
                spawnX = owner.x;
                spawnY = owner.y;
                lifetime = 44;
                imageId = ImageIds.dropFrameEven;
                break;
            case 2:
                if (timer % 2 == 0) {
                    imageId = ImageIds.dropFrameEven;
                } else {
                    imageId = ImageIds.dropFrameOdd;
                }
                animLength = 37;
                velocityX = 1200;
                velocityY = 1200;
                step = 1;
                break;
        }

        finish(shot);
    }
}
