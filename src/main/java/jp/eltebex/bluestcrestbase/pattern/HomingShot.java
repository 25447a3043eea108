package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class HomingShot extends ShotBase {

    public static void advanceHomingShot(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                phase = 40;
                posX = target.posX;
                posY = target.posY;
                imageId = ImageIds.yv;
                spriteIndex = 8;
                break;
            case 2:
                if (phase <= 4) {
                    imageId = ImageIds.yw;
                    alpha = 0.4f;
                } else if (phase % 2 == 0) {
                    imageId = ImageIds.yv;
                    alpha = 0.8f;
                } else {
                    imageId = ImageIds.yw;
                    alpha = 0.6f;
                }
                nextKind = 38;
                lifeTicks = 1200;
                state = 1;
                break;
        }
        endStep(shot);

    }

}
