package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.gl.ScreenLayout;

public class TrackPlayerEffectB extends EffectState {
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
                    int screenHeight = (int) (ScreenLayout.getDisplayHeight() * (1f / ScreenLayout.getScale()));
                    int yOffset = (screenHeight - ScreenLayout.getVirtualHeight()) / 2;
                    int screenWidth = (int) (ScreenLayout.getDisplayWidth() * (1f / ScreenLayout.getScale()));
                    int xOffset = (screenWidth - ScreenLayout.getVirtualWidth()) / 2;
                    int baseX = CharSelectButtons.buttonBX - xOffset;
                    int baseY = screenHeight + CharSelectButtons.buttonBY - yOffset;
                    p.x = (p.x * 3 + baseX) / 4;
                    p.y = (p.y * 2 + baseY) / 3;
                    if (timer == 1) {
                        Particle shadow = StageScene.spawnShadow(31, baseX - 20, baseY - 20, null);
                        shadow.sprite.layer = 105;
                        shadow.sprite.mode = 4;
                        alpha = 0;
                        Particle p2 = StageScene.spawnShadow(30, baseX, baseY, null);
                        p2.sprite.layer = 105;
                        p2.sprite.mode = 4;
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
