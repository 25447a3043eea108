/*
 * Drives timed alpha fades for six sprites on the character-select screen. initSprites must run
 * first: it builds two full-screen tiled layers plus character, overlay, bar and button sprites,
 * and registers each with the GL cache. setMode then picks a fade mode, sets the starting alphas
 * and stores the fade length, and some modes also place the character from StageData according to
 * the saved route. update, called once per frame, advances frameCount and writes the new alpha
 * until the fade completes. When a fade completes, mode goes back to 0 and the finished mode is
 * kept for getLastMode; all of this state is static and shared by these calls.
 */
package jp.eltebex.bluestcrestbase.charselect;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.data.StageData;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * Every member is static, so one fade at a time runs for the whole screen, and setMode or update
 * before initSprites dereferences null sprites.
 */
public class SpriteDirector {

    /**
     * Current fade mode: 0 is idle, 10–16 fade in and 20–26 fade out; update does nothing for any
     * other value.
     */
    private static int mode;
    /**
     * Frames advanced in the current fade; setMode and resetCounters both reset it to 0.
     */
    private static int frameCount;
    /**
     * Length of the current fade in frames, taken from setMode's frames argument; a value of 0
     * makes the fade finish on its next update.
     */
    private static int frameTotal;
    /**
     * spriteBack is animated by modes 11, 13, 21 and 23, while most other modes animate
     * spriteFront.
     */
    private static TiledSprite spriteBack;
    private static TiledSprite spriteFront;
    private static TiledSprite spriteCharacter;
    private static TiledSprite spriteOverlay;
    private static TiledSprite spriteButton;
    private static TiledSprite spriteBar;
    /**
     * Mode whose fade most recently completed; update copies mode here just before setting mode to
     * 0.
     */
    private static int lastMode;

    public static void initSprites() {
        mode = 0;
        lastMode = 0;
        // Adding one to the number of whole 160-wide steps makes the layer reach the far edge even
        // when the size is not a multiple: 500 gives 3 + 1 = 4 tiles, and 480 also gives 4.
        int tilesX = (ScreenLayout.getSourceWidth() / 160) + 1;
        int tilesY = (ScreenLayout.getSourceHeight() / 160) + 1;
        // Both tiled layers use the same tile counts; for each of the six sprites the texture is
        // registered with the cache before the sprite itself is added.
        spriteBack = GLSurfaceViewManager.createImage(10, ImageIds.FS, 0,
                0, tilesX, tilesY,
                0, true);
        spriteBack.anchor = 305;
        GLSurfaceViewManager.cache.addTexture(spriteBack, null);
        GLSurfaceViewManager.cache.add(spriteBack);
        spriteFront = GLSurfaceViewManager.createImage(10, ImageIds.FT,
                0, 0, tilesX, tilesY,
                0, true);
        spriteFront.anchor = 305;
        GLSurfaceViewManager.cache.addTexture(spriteFront, null);
        GLSurfaceViewManager.cache.add(spriteFront);
        // This position is only a starting value; modes 12, 13, 22 and 23 of setMode overwrite x,
        // y and scale from StageData.
        spriteCharacter = GLSurfaceViewManager.createImageAt(10, ImageIds.FV, 0, 0, false, 0);
        GLSurfaceViewManager.cache.addTexture(spriteCharacter, null);
        GLSurfaceViewManager.cache.add(spriteCharacter);
        spriteOverlay = GLSurfaceViewManager.createImageAt(10, ImageIds.II, 0, 30, false, 0);
        GLSurfaceViewManager.cache.addTexture(spriteOverlay, null);
        GLSurfaceViewManager.cache.add(spriteOverlay);
        spriteBar = GLSurfaceViewManager.createImageAt(3, ImageIds.Ii, -20, 5, false, 0);
        spriteBar.anchor = 207;
        spriteBar.align = 3;
        GLSurfaceViewManager.cache.addTexture(spriteBar, null);
        GLSurfaceViewManager.cache.add(spriteBar);
        // Modes 15, 16, 25 and 26 of setMode mirror this sprite and rewrite all four of its
        // baseCoords.
        spriteButton = GLSurfaceViewManager.createImageAt(10, ImageIds.FU, 150, 188, false, 0);
        GLSurfaceViewManager.cache.addTexture(spriteButton, null);
        GLSurfaceViewManager.cache.add(spriteButton);
    }

    /**
     * Every fade-in case (10–16) and fade-out case (20–26) resets frameCount and stores frames as
     * frameTotal. Any other mode value is stored, but no case matches it, so the alphas stay as
     * they are and update ignores that mode.
     */
    public static void setMode(int frames, int newMode) {
        // The main stage index is the default; it is replaced by the route 1 or route 2 stage
        // index when GameController's current or previous mode is 3.
        int stageIdx = SaveData.getPlayStage();
        if (GameController.currentMode == 3 || GameController.previousMode == 3) {
            if (SaveData.getPlayRoute() == 1) {
                stageIdx = SaveData.getPlayStageR2();
            } else if (SaveData.getPlayRoute() == 2) {
                stageIdx = SaveData.getPlayStageR3();
            }
        } else {
            // Other modes keep the main stage index
            if (SaveData.getPlayRoute() == 0) {
            } else if (SaveData.getPlayRoute() == 1) {
            } else if (SaveData.getPlayRoute() == 2) {
            }
        }
        mode = newMode;
        switch (mode) {
            // Mode 0 hides all six sprites without starting a fade, and update skips mode 0, so
            // they stay hidden.
            case 0: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                break;
            }
            // Mode 10 fades only spriteFront in from 0; the other sprites stay hidden.
            case 10: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                // Every fade-in mode switches button highlights off, and this class never switches
                // them back on.
                CharSelectButtons.setHighlightsEnabled(false);
                break;
            }
            // Mode 11 fades spriteBack in; update handles it through its final else branch.
            case 11: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                CharSelectButtons.setHighlightsEnabled(false);
                break;
            }
            case 12: {
                spriteFront.alpha = spriteBack.alpha = 0;
                spriteCharacter.alpha = spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                CharSelectButtons.setHighlightsEnabled(false);

                // With mode 3 in play, the route's own table (a, c or e) is read at stageIdx at
                // full scale; otherwise row 0, 1 or 2 of table g, one row per route, is read at
                // 0.75 scale. Column 1 gives x and column 2 gives y as (55000 − value) / 100, so a
                // value of 25000 gives 300.
                if (GameController.currentMode == 3 || GameController.previousMode == 3) {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.a[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.a[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.c[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.c[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.e[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.e[stageIdx][2]) / 100;
                    }
                    // Scale is set even when the route is none of 0–2, and in that case x and y
                    // keep their previous values.
                    spriteCharacter.scale = 1;
                } else {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.g[0][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[0][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.g[1][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[1][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.g[2][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[2][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    }
                }
                break;
            }
            // Mode 13 fades spriteBack and the character in, with the character placed exactly as
            // in mode 12.
            case 13: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                CharSelectButtons.setHighlightsEnabled(false);

                if (GameController.currentMode == 3 || GameController.previousMode == 3) {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.a[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.a[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.c[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.c[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.e[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.e[stageIdx][2]) / 100;
                    }
                    spriteCharacter.scale = 1;
                } else {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.g[0][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[0][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.g[1][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[1][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.g[2][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[2][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    }
                }
                break;
            }
            // Mode 14 fades spriteFront, spriteOverlay and spriteBar in together.
            case 14: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                CharSelectButtons.setHighlightsEnabled(false);
                break;
            }
            // The button alpha of 1 set here does not last: on the first frame update overwrites
            // it with the fade value, so with 30 frames the button starts at 1/30.
            case 15: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = 0;
                spriteButton.alpha = 1;
                spriteButton.mirrored = true;
                // With English, the baseCoords set has 128 as its second value, otherwise 0; mode
                // 16 always uses 64 regardless of language.
                if (GameController.useEnglish) {
                    spriteButton.baseCoords[0] = 0;
                    spriteButton.baseCoords[1] = 128;
                    spriteButton.baseCoords[2] = 500;
                    spriteButton.baseCoords[3] = 64;
                } else {
                    spriteButton.baseCoords[0] = 0;
                    spriteButton.baseCoords[1] = 0;
                    spriteButton.baseCoords[2] = 500;
                    spriteButton.baseCoords[3] = 64;
                }
                frameCount = 0;
                frameTotal = frames;
                CharSelectButtons.setHighlightsEnabled(false);
                break;
            }
            case 16: {
                spriteFront.alpha = spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = 0;
                spriteButton.alpha = 1;
                spriteButton.mirrored = true;
                spriteButton.baseCoords[0] = 0;
                spriteButton.baseCoords[1] = 64;
                spriteButton.baseCoords[2] = 500;
                spriteButton.baseCoords[3] = 64;
                frameCount = 0;
                frameTotal = frames;
                CharSelectButtons.setHighlightsEnabled(false);
                break;
            }
            // Fade-out modes start their own sprites at 1 and every other sprite at 0; none of
            // them changes the button highlights.
            case 20: {
                spriteFront.alpha = 1;
                spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                break;
            }
            // Mode 21 fades spriteBack out, and update handles it through the same final else
            // branch as mode 11.
            case 21: {
                spriteBack.alpha = 1;
                spriteFront.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                break;
            }
            // Mode 22 is the reverse of mode 12: spriteFront and the character start visible, and
            // the character is placed as in mode 12.
            case 22: {
                spriteFront.alpha = 1;
                spriteBack.alpha = 0;
                spriteCharacter.alpha = 1;
                spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;

                if (GameController.currentMode == 3 || GameController.previousMode == 3) {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.a[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.a[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.c[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.c[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.e[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.e[stageIdx][2]) / 100;
                    }
                    spriteCharacter.scale = 1;
                } else {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.g[0][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[0][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.g[1][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[1][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.g[2][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[2][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    }
                }
                break;
            }
            // Mode 23 is the reverse of mode 13: spriteBack and the character start visible and
            // fade out together.
            case 23: {
                spriteFront.alpha = 0;
                spriteBack.alpha = 1;
                spriteCharacter.alpha = 1;
                spriteOverlay.alpha = spriteBar.alpha = spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;

                if (GameController.currentMode == 3 || GameController.previousMode == 3) {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.a[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.a[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.c[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.c[stageIdx][2]) / 100;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.e[stageIdx][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.e[stageIdx][2]) / 100;
                    }
                    spriteCharacter.scale = 1;
                } else {
                    if (SaveData.getPlayRoute() == 0) {
                        spriteCharacter.x = (55000 - StageData.g[0][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[0][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 1) {
                        spriteCharacter.x = (55000 - StageData.g[1][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[1][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    } else if (SaveData.getPlayRoute() == 2) {
                        spriteCharacter.x = (55000 - StageData.g[2][1]) / 100;
                        spriteCharacter.y = (15000 - StageData.g[2][2]) / 100;
                        spriteCharacter.scale = 0.75f;
                    }
                }
                break;
            }
            // Mode 24 is the reverse of mode 14: spriteFront, spriteOverlay and spriteBar fade out
            // together.
            case 24: {
                spriteFront.alpha = 1;
                spriteBack.alpha = spriteCharacter.alpha = 0;
                spriteOverlay.alpha = spriteBar.alpha = 1;
                spriteButton.alpha = 0;
                frameCount = 0;
                frameTotal = frames;
                break;
            }
            // Modes 25 and 26 fade spriteFront and the button out, using the same baseCoords
            // choice as modes 15 and 16.
            case 25: {
                spriteFront.alpha = 1;
                spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = 0;
                spriteButton.alpha = 1;
                spriteButton.mirrored = true;
                if (GameController.useEnglish) {
                    spriteButton.baseCoords[0] = 0;
                    spriteButton.baseCoords[1] = 128;
                    spriteButton.baseCoords[2] = 500;
                    spriteButton.baseCoords[3] = 64;
                } else {
                    spriteButton.baseCoords[0] = 0;
                    spriteButton.baseCoords[1] = 0;
                    spriteButton.baseCoords[2] = 500;
                    spriteButton.baseCoords[3] = 64;
                }
                frameCount = 0;
                frameTotal = frames;
                break;
            }
            case 26: {
                spriteFront.alpha = 1;
                spriteBack.alpha = spriteCharacter.alpha =
                        spriteOverlay.alpha = spriteBar.alpha = 0;
                spriteButton.alpha = 1;
                spriteButton.mirrored = true;
                spriteButton.baseCoords[0] = 0;
                spriteButton.baseCoords[1] = 64;
                spriteButton.baseCoords[2] = 500;
                spriteButton.baseCoords[3] = 64;
                frameCount = 0;
                frameTotal = frames;
                break;
            }
        }
    }

    public static void release() {
    }

    /**
     * Calling this mid-fade leaves mode unchanged, so the next update ends that fade at once: a
     * fade-in divides by 0, gets +Infinity and clamps to 1, and a fade-out skips its calculation
     * and stays at 0.
     */
    public static void resetCounters() {
        frameCount = 0;
        frameTotal = 0;
    }

    /**
     * Meant to be called once per frame; each call advances the active fade by one frame and
     * writes the alpha only of the sprites that mode drives.
     */
    public static void update() {
        if (mode != 0) {
            switch (mode) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16: {
                    // Fade in over frameTotal frames
                    ++frameCount;
                    // With frameTotal 30, update 15 gives 0.5 and update 30 gives exactly 1, which
                    // ends the fade; the clamp only fires when frameCount passes frameTotal or
                    // frameTotal is 0.
                    float visibility = (float) frameCount / (float) frameTotal;
                    if (visibility > 1) {
                        visibility = 1;
                        frameCount = 0;
                        frameTotal = 0;
                    }
                    // Within modes 10–16, only mode 11 reaches the final else, which fades
                    // spriteBack alone.
                    if (mode == 10) {
                        spriteFront.alpha = visibility;
                    } else if (mode == 12) {
                        spriteFront.alpha = spriteCharacter.alpha = visibility;
                    } else if (mode == 14) {
                        spriteFront.alpha = spriteOverlay.alpha = spriteBar.alpha = visibility;
                    } else if (mode == 15) {
                        spriteFront.alpha = spriteButton.alpha = visibility;
                    } else if (mode == 16) {
                        spriteFront.alpha = spriteButton.alpha = visibility;
                    } else if (mode == 13) {
                        spriteBack.alpha = spriteCharacter.alpha = visibility;
                    } else {
                        spriteBack.alpha = visibility;
                    }

                    // When visibility lands exactly on 1, the counters keep their values; the next
                    // setMode resets them.
                    if (visibility == 1) {
                        lastMode = mode;
                        mode = 0;
                    }
                    break;
                }
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26: {
                    // Fade out over frameTotal frames
                    ++frameCount;
                    float visibility = 0;
                    // This check keeps the division away from a frameTotal of 0, as left by
                    // resetCounters; visibility then stays 0 and the fade ends on this update.
                    if (frameTotal > 0 && frameCount > 0) {

                        // With frameTotal 30, update 15 gives 0.5 and update 30 gives 0, which
                        // ends the fade.
                        visibility = (float) (frameTotal - frameCount) / (float) frameTotal;
                        if (visibility < 0) {
                            visibility = 0;
                            frameCount = 0;
                            frameTotal = 0;
                        }
                    }
                    if (mode == 20) {
                        spriteFront.alpha = visibility;
                    } else if (mode == 22) {
                        spriteFront.alpha = spriteCharacter.alpha = visibility;
                    } else if (mode == 24) {
                        spriteFront.alpha = spriteOverlay.alpha = spriteBar.alpha = visibility;
                    } else if (mode == 25) {
                        spriteFront.alpha = spriteButton.alpha = visibility;
                    } else if (mode == 26) {
                        spriteFront.alpha = spriteButton.alpha = visibility;
                    } else if (mode == 23) {
                        spriteBack.alpha = spriteCharacter.alpha = visibility;
                    } else {
                        spriteBack.alpha = visibility;
                    }

                    // The sprites are left fully transparent and the finished mode is recorded in
                    // lastMode.
                    if (visibility == 0) {
                        lastMode = mode;
                        mode = 0;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Lets callers learn which fade just completed once mode has returned to 0; the value stays 0
     * from initSprites until the first fade ends.
     */
    public static int getLastMode() {
        return lastMode;
    }

}
