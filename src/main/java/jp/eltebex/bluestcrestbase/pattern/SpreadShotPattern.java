package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpreadShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        begin(shot);

        switch (step) {
            case 1:
                timer = 20; radius = 130; speed = 0.4f;
                break;
            case 2: interval = 10; speed = 0.6f; break;
            case 3: interval = 10; speed = 0.8f; break;
            case 4: interval = 10; speed = 0.9f; break;
            case 5: case 6: speed = 0.9f; break;
            case 7: speed = 0.8f; break;
            case 8: speed = 0.7f; break;
            case 9: speed = 0.6f; break;
            case 10: interval = -14; burstCount = 5; speed = 0.5f; step = 9; break;
        }

        finish(shot);
    }
}
