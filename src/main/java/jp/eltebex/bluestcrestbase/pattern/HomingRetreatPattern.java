package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class HomingRetreatPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1:
                timer = 16;
                spawnX = owner.x;
                spawnY = owner.y;
                imageId = ImageIds.homingFrameEven;
                break;
            case 2:
                animLength = 41;
                velocityX = 1500;
                if (timer == 2) {
                    step = 100;
                } else {
                    if (timer % 2 == 0) {
                        imageId = ImageIds.homingFrameEven;
                    } else {
                        imageId = ImageIds.homingFrameOdd;
                    }
                    step = 1;
                }
                break;
            case 101:
                imageId = ImageIds.homingRetreat;
                timer = 20;
                velocityX = 0;
                velocityY = 6000;
                shot.switchPending = false;
                shot.checkHeight = false;
                shot.keepAlive = true;
                lifetime = 38;
                break;
            case 102:
                if (timer % 2 == 0) {
                    imageId = ImageIds.retreatFrameEven;
                } else {
                    imageId = ImageIds.retreatFrameOdd;
                }
                speed = 0.8f;
                animLength = 41;
                step = 101;
                velocityX = 0;
                velocityY = 0;
                break;
        }

        finish(shot);
    }
}
