/*
 * Sets a radius of 130 and an orbitSpeed of 10, fades alpha up to 0.9 and back down to 0.5, then
 * at step 10 reverses orbitSpeed to -14 and sets burstCount to 5. No case sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpreadShotPattern extends ShotBase {
    public static void applyPattern(Shot shot) {
        beginStep(shot);

        switch (step) {
            case 1:
                remaining = 20; radius = 130; alpha = 0.4f;
                break;
            case 2: orbitSpeed = 10; alpha = 0.6f; break;
            case 3: orbitSpeed = 10; alpha = 0.8f; break;
            case 4: orbitSpeed = 10; alpha = 0.9f; break;
            case 5: case 6: alpha = 0.9f; break;
            case 7: alpha = 0.8f; break;
            case 8: alpha = 0.7f; break;
            case 9: alpha = 0.6f; break;
            // Sending step back to 9 makes cases 9 and 10 the only ones reached from here whenever
            // step moves up by one between calls.
            case 10: orbitSpeed = -14; burstCount = 5; alpha = 0.5f; step = 9; break;
        }

        endStep(shot);
    }
}
