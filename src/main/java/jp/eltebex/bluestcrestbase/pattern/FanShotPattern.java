package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class FanShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1:
                imageId = ImageIds.fanShotStart;
                speed = 0.9f;
                break;
            case 2:
                imageId = ImageIds.fanShotEnd;
                speed = 0.7f;
                break;
            case 3:
                imageId = ImageIds.fanShotEnd;
                speed = 0.3f;
                done = true;
                break;
        }

        finish(shot);
    }
}
