package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpiralShotA2 extends ShotBase {

    public static void advanceSpiralShotA(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                phase = 45;
                posX = target.posX;
                posY = target.posY - 15;
                imageId = ImageIds.yH;
                spriteIndex = 8;
                break;
            case 2:
                if (phase <= 4) {
                    imageId = ImageIds.yI;
                    alpha = 0.5f;
                } else if (phase % 2 == 0) {
                    imageId = ImageIds.yH;
                } else {
                    imageId = ImageIds.yI;
                }
                nextKind = 26;
                lifeTicks = 1000;
                state = 1;
                break;
        }
        endStep(shot);

    }

}
