/*
 * Eases a particle toward the char3X/char3Y button point, and when the timer reaches 1 hides it
 * and spawns two particles there. Phase 1 sets timer 15 and keeps the particle's image. Each phase
 * 2 call does one step while timer is at least 1, then sets phase back to 1. All changes happen
 * between load(p) and store(p).
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.gl.ScreenLayout;

public class TrackPlayerEffectC extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                timer = 15;
                imageId = p.imageId;
                break;
            case 2:
                imageId = p.imageId;
                if (timer >= 1) {
                    // Offsets of the virtual screen inside the scaled display
                    int screenHeight = (int) (ScreenLayout.getScreenHeight() * (1f / ScreenLayout.getScale()));
                    int yOffset = (screenHeight - ScreenLayout.getOriginY()) / 2;
                    int screenWidth = (int) (ScreenLayout.getScreenWidth() * (1f / ScreenLayout.getScale()));
                    int xOffset = (screenWidth - ScreenLayout.getOriginX()) / 2;
                    // The x offset is half the gap between the scaled screen width and origin X.
                    // For example, a width of 1200 at scale 1 with origin X 1000 gives 100,
                    // subtracted from char3X.
                    int baseX = CharSelectButtons.char3X - xOffset;
                    int baseY = screenHeight + CharSelectButtons.char3Y - yOffset;
                    p.posX = (p.posX * 3 + baseX) / 4;
                    p.posY = (p.posY * 2 + baseY) / 3;
                    if (timer == 1) {
                        // Particle 31 sits 20 less in x and y than particle 30. Both use anchor
                        // 105 and align 4, particle 30 takes this particle's image, and alpha 0
                        // hides this one.
                        Particle shadow = StageScene.spawnShadow(31, baseX - 20, baseY - 20, null);
                        shadow.sprite.anchor = 105;
                        shadow.sprite.align = 4;
                        alpha = 0;
                        Particle p2 = StageScene.spawnShadow(30, baseX, baseY, null);
                        p2.sprite.anchor = 105;
                        p2.sprite.align = 4;
                        p2.imageId = p.imageId;
                        alpha = 0;
                    }
                }
                phase = 1;
                break;
        }
        store(p);
    }
}
