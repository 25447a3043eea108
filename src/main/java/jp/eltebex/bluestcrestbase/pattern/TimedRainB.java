package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class TimedRainB extends ShotBase {

    public static void advanceTimedRainB(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                phase = 18;
                posX = target.posX;
                posY = target.posY - 30;
                imageId = ImageIds.IM;
                break;
            case 2:
                imageId = ImageIds.IM;
                lifeTicks = 400;
                drift = -400;
                break;
            case 3:
                imageId = ImageIds.yx;
                nextKind = 34;
                lifeTicks = 600;
                drift = -600;
                break;
            case 4:
                imageId = ImageIds.yx;
                nextKind = 34;
                lifeTicks = 600;
                drift = -600;
                break;
            case 5:
                imageId = ImageIds.yx;
                nextKind = 34;
                lifeTicks = 600;
                drift = -600;
                break;
            case 6:
                imageId = ImageIds.yy;
                nextKind = 34;
                lifeTicks = 800;
                drift = -800;
                break;
            case 7:
                imageId = ImageIds.yy;
                nextKind = 34;
                lifeTicks = 800;
                drift = -800;
                break;
            case 8:
                imageId = ImageIds.yy;
                nextKind = 34;
                lifeTicks = 800;
                drift = -800;
                break;
            case 9:
                imageId = ImageIds.yy;
                nextKind = 34;
                lifeTicks = 800;
                drift = -800;
                break;
            case 10:
                imageId = ImageIds.yz;
                nextKind = 34;
                lifeTicks = 1200;
                drift = -1200;
                break;
            case 11:
                imageId = ImageIds.yz;
                nextKind = 34;
                lifeTicks = 1200;
                drift = -1200;
                break;
            case 12:
                imageId = ImageIds.yz;
                nextKind = 34;
                lifeTicks = 1200;
                drift = -1200;
                break;
            case 13:
                imageId = ImageIds.yz;
                nextKind = 34;
                lifeTicks = 1200;
                drift = -1200;
                break;
            case 14:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                lifeTicks = 1600;
                drift = -1600;
                break;
            case 15:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                lifeTicks = 1600;
                drift = -1600;
                break;
            case 16:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                lifeTicks = 1600;
                drift = -1600;
                break;
            case 17:
                imageId = ImageIds.yA;
                alpha = 0.6f;
                nextKind = 34;
                lifeTicks = 1600;
                drift = -1600;
                break;
            case 18:
                imageId = ImageIds.yA;
                finished = true;
                break;
        }
        endStep(shot);

    }

}
