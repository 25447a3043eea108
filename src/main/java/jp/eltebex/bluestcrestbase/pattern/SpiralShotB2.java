package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpiralShotB2 extends ShotBase {

    public static void advanceSpiralShotB(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                phase = 45;
                posX = target.posX;
                posY = target.posY - 15;
                imageId = ImageIds.yL;
                spriteIndex = 8;
                break;
            case 2:
                if (phase <= 4) {
                    imageId = ImageIds.yM;
                    alpha = 0.5f;
                } else if (phase % 2 == 0) {
                    imageId = ImageIds.yL;
                } else {
                    imageId = ImageIds.yM;
                }
                nextKind = 26;
                lifeTicks = 800;
                drift = 500;
                state = 1;
                break;
        }
        endStep(shot);

    }

}
