/*
 * Builds and animates the character-select button overlay: six character buttons, a pulse ring,
 * six icon highlights and, when the character-change setting is 1, three bonus buttons, all kept
 * in static fields and registered with the shared GL cache. createSprites and createSelectSprites
 * must run before updateFrame, updateSlotImages or syncSpriteVisibility, because those dereference
 * the sprites. resetState must allocate the slot arrays before updateFrame indexes them. Each
 * frame, updateFrame turns the touch or key state into a numeric code in slotHistory, swaps in
 * pressed textures and steps each sprite's alpha toward the state that the setters have put in the
 * selected and highlight flags.
 */
package jp.eltebex.bluestcrestbase.charselect;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.data.StageIconTable;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;

public class CharSelectButtons {
    public static boolean     visible;
    /**
     * Slot whose input updateFrame processes; updateFrame only handles slot 0, so any other value
     * makes it skip all work, fades included.
     */
    public static int         currentSlot         = 0;
    public static boolean[]   slotVisible;
    public static int[]       slotFrames;
    /**
     * Input codes per slot, newest at index 0 and oldest at index 3: 1 to 6 for the buttons, 7 for
     * the back key, 17 for the circle touch, 61 to 63 for the bonus buttons and 0 for none.
     */
    public static int[][]      slotHistory;
    public static boolean     pending;
    /**
     * A button fades in while its flag is true and fades out otherwise; its highlight also needs
     * the matching HighlightOn flag.
     */
    private static boolean char1Selected = false;
    private static boolean char2Selected = false;
    private static boolean char3Selected = false;
    private static boolean char4Selected = false;
    private static boolean char5Selected = false;
    private static boolean char6Selected = false;
    /**
     * Set all together by setHighlightsEnabled and cleared one by one in createSelectSprites.
     */
    private static boolean char1HighlightOn = false;
    private static boolean char2HighlightOn = false;
    private static boolean char3HighlightOn = false;
    private static boolean char4HighlightOn = false;
    private static boolean char5HighlightOn = false;
    private static boolean char6HighlightOn = false;
    private static TiledSprite char1HighlightSprite;
    private static TiledSprite char2HighlightSprite;
    private static TiledSprite char3HighlightSprite;
    private static TiledSprite char4HighlightSprite;
    private static TiledSprite char5HighlightSprite;
    private static TiledSprite char6HighlightSprite;
    private static TiledSprite bonusSprite1;
    private static TiledSprite bonusSprite2;
    private static TiledSprite bonusSprite3;
    private static TiledSprite char1Sprite;
    private static TiledSprite char2Sprite;
    private static TiledSprite char3Sprite;
    private static TiledSprite char4Sprite;
    /**
     * Placed 140 units from button 4's base on both axes, so with button 4 at (-10,-110) it sits
     * at (-150,-250).
     */
    private static TiledSprite pulseSprite;
    private static TiledSprite char5Sprite;
    private static TiledSprite char6Sprite;
    private static boolean pulseEnabled  = false;
    /**
     * Runs 0 to 44 while the pulse is enabled; only frames 1 to 15 make the ring visible.
     */
    private static int      pulseFrame   = 0;
    /**
     * While true, the button 5 highlight shows the icon for code 113 instead of 112; selecting
     * button 5 clears it.
     */
    private static boolean char5Alt      = false;
    /**
     * Each highlight sits 20 units from its button on both axes, e.g. (10,-290) against
     * (-10,-310), and each touch point in updateFrame sits 60 units from it, e.g. (50,-250).
     */
    private static int char1BaseX       = -10;
    private static int char1BaseY       = -310;
    public static int char1HighlightX  = 10;
    public static int char1HighlightY  = -290;
    public static int altSlot1X         = -70;
    public static int altSlot1Y         = -370;
    /**
     * Set in createSelectSprites from the base position and ScreenLayout, not read again in this
     * class.
     */
    public static int char1X;
    public static int char1Y;
    private static int char2BaseX       = 130;
    private static int char2BaseY       = -250;
    public static int char2HighlightX  = 150;
    public static int char2HighlightY  = -230;
    public static int altSlot2X         = 70;
    public static int altSlot2Y         = -310;
    public static int char2X;
    public static int char2Y;
    private static int char3BaseX       = 190;
    private static int char3BaseY       = -110;
    public static int char3HighlightX  = 210;
    public static int char3HighlightY  = -90;
    public static int altSlot3X         = 130;
    public static int altSlot3Y         = -170;
    public static int char3X;
    public static int char3Y;
    private static int char4BaseX       = -10;
    private static int char4BaseY       = -110;
    public static int char4HighlightX  = 10;
    public static int char4HighlightY  = -90;
    public static int altSlot4X         = -70;
    public static int altSlot4Y         = -170;
    public static int char4X;
    public static int char4Y;

    /**
     * Creates the six buttons and the pulse ring, clears the selected flags, then registers every
     * sprite's texture and afterwards every sprite with the cache.
     */
    public static void createSprites() {
        char1Sprite = GLSurfaceViewManager.createImageAt(3, ImageIds.char1Button, char1BaseX, char1BaseY, false, 0.0f);
        char1Sprite.anchor = 207;
        char1Selected = false;
        char2Sprite = GLSurfaceViewManager.createImageAt(3, ImageIds.char2Button, char2BaseX, char2BaseY, false, 0.0f);
        char2Sprite.anchor = 207;
        char2Selected = false;
        char3Sprite = GLSurfaceViewManager.createImageAt(3, ImageIds.char3Button, char3BaseX, char3BaseY, false, 0.0f);
        char3Sprite.anchor = 207;
        char3Selected = false;
        char4Sprite = GLSurfaceViewManager.createImageAt(3, ImageIds.char4Button, char4BaseX, char4BaseY, false, 0.0f);
        char4Sprite.anchor = 207;
        char4Selected = false;
        pulseSprite = GLSurfaceViewManager.createImageAt(3, ImageIds.pulseRing, char4BaseX - 140, char4BaseY - 140, false, 0.0f);
        pulseSprite.anchor = 207;
        pulseSprite.scale = 1.0f;
        pulseSprite.spriteWidth = 200;
        pulseSprite.spriteHeight = 200;
        pulseEnabled = false;
        // Buttons 5 and 6 use fixed coordinates and their own anchors, 206 and 208, while buttons
        // 1 to 4 share 207 and take their positions from the base fields.
        char5Sprite = GLSurfaceViewManager.createImageAt(3, ImageIds.char5Button, -110, -10, false, 0.0f);
        char5Sprite.anchor = 206;
        char5Selected = false;
        char6Sprite = GLSurfaceViewManager.createImageAt(3, ImageIds.char6Button, -110, -110, false, 0.0f);
        char6Sprite.anchor = 208;
        char6Selected = false;
        GLSurfaceViewManager.cache.addTexture(char1Sprite, null);
        GLSurfaceViewManager.cache.addTexture(char2Sprite, null);
        GLSurfaceViewManager.cache.addTexture(char3Sprite, null);
        GLSurfaceViewManager.cache.addTexture(char4Sprite, null);
        GLSurfaceViewManager.cache.addTexture(pulseSprite, null);
        GLSurfaceViewManager.cache.addTexture(char5Sprite, null);
        GLSurfaceViewManager.cache.addTexture(char6Sprite, null);
        GLSurfaceViewManager.cache.add(char1Sprite);
        GLSurfaceViewManager.cache.add(char2Sprite);
        GLSurfaceViewManager.cache.add(char3Sprite);
        GLSurfaceViewManager.cache.add(char4Sprite);
        GLSurfaceViewManager.cache.add(pulseSprite);
        GLSurfaceViewManager.cache.add(char5Sprite);
        GLSurfaceViewManager.cache.add(char6Sprite);
    }

    /**
     * Maps six codes to icons through StageIconTable and retextures only the highlights whose icon
     * differs, so a repeat call with the same codes does no texture work. It then turns every
     * highlight on, but updateFrame shows a highlight only for a selected button.
     */
    public static void updateSlotImages(int c1, int c2, int c3, int c4, int c5, int c6) {
        int prev1 = char1HighlightSprite.texture.resourceId;
        int prev2 = char2HighlightSprite.texture.resourceId;
        int prev3 = char3HighlightSprite.texture.resourceId;
        int prev4 = char4HighlightSprite.texture.resourceId;
        int prev5 = char5HighlightSprite.texture.resourceId;
        int prev6 = char6HighlightSprite.texture.resourceId;
        int next1 = StageIconTable.getStageIcon(c1, false);
        int next2 = StageIconTable.getStageIcon(c2, false);
        int next3 = StageIconTable.getStageIcon(c3, false);
        int next4 = StageIconTable.getStageIcon(c4, false);
        int next5 = StageIconTable.getStageIcon(c5, false);
        int next6 = StageIconTable.getStageIcon(c6, false);
        if (prev1 != next1) {
            GLSurfaceViewManager.setImageTexture(char1HighlightSprite, next1);
        }
        if (prev2 != next2) {
            GLSurfaceViewManager.setImageTexture(char2HighlightSprite, next2);
        }
        if (prev3 != next3) {
            GLSurfaceViewManager.setImageTexture(char3HighlightSprite, next3);
        }
        if (prev4 != next4) {
            GLSurfaceViewManager.setImageTexture(char4HighlightSprite, next4);
        }
        if (prev5 != next5) {
            GLSurfaceViewManager.setImageTexture(char5HighlightSprite, next5);
        }
        if (prev6 != next6) {
            GLSurfaceViewManager.setImageTexture(char6HighlightSprite, next6);
        }
        setHighlightsEnabled(true);
    }

    /**
     * Runs once per frame. isActive gates input handling only; the texture swaps, fades and pulse
     * still run whenever currentSlot is 0.
     */
    public static void updateFrame(boolean isActive) {
        int tex1 = char1Sprite.texture.resourceId;
        int tex2 = char2Sprite.texture.resourceId;
        int tex3 = char3Sprite.texture.resourceId;
        int tex4 = char4Sprite.texture.resourceId;
        int tex5 = char5Sprite.texture.resourceId;
        int tex6 = char6Sprite.texture.resourceId;
        // Defaulting each texture to the unpressed image means a pressed image lasts only for
        // frames in which the touch is seen.
        int newTex1 = ImageIds.char1Button;
        int newTex2 = ImageIds.char2Button;
        int newTex3 = ImageIds.char3Button;
        int newTex4 = ImageIds.char4Button;
        int newTex5 = ImageIds.char5Button;
        int newTex6 = ImageIds.char6Button;
        // The loop covers slot 0 only, and its body runs only when currentSlot is 0.
        for (int slot = 0; slot < 1; ++slot) {
            if (slot != currentSlot) {
                continue;
            }
            // On a release frame the history is zeroed, so the copy of index 1 further down gives
            // 0 on that frame.
            slotVisible[slot] = Input.isTouchReleased();
            if (slotVisible[slot]) {
                for (int k = 0; k < 4; ++k) {
                    slotHistory[slot][k] = 0;
                }
            } else {
                // shift the history so index 0 can take the newest entry
                for (int k = 3; k > 0; --k) {
                    slotHistory[slot][k] = slotHistory[slot][k - 1];
                }
            }
            // The chain writes at most one code per frame, and the first match wins: buttons 1 to
            // 6 in order, each only while selected, then the circle touch, the back key, the bonus
            // buttons and the held-area rule.
            if (isActive && !StageManager.isInputEnabled()) {
                // Each hit point is the sprite position plus 60 on both axes, tested on the same
                // anchor: button 1 at (-10,-310) is tested at (50,-250), and button 5 at
                // (-110,-10) at (-50,50).
                if (char1Selected && Input.isTouchedOnLayer(50, -250, 60, 207)) {
                    newTex1 = ImageIds.char1ButtonPressed;
                    slotHistory[slot][0] = 1;
                } else if (char2Selected && Input.isTouchedOnLayer(190, -190, 60, 207)) {
                    newTex2 = ImageIds.char2ButtonPressed;
                    slotHistory[slot][0] = 2;
                } else if (char3Selected && Input.isTouchedOnLayer(250, -50, 60, 207)) {
                    newTex3 = ImageIds.char3ButtonPressed;
                    slotHistory[slot][0] = 3;
                } else if (char4Selected && Input.isTouchedOnLayer(50, -50, 60, 207)) {
                    newTex4 = ImageIds.char4ButtonPressed;
                    slotHistory[slot][0] = 4;
                } else if (char5Selected && Input.isTouchedOnLayer(-50, 50, 60, 206)) {
                    newTex5 = ImageIds.char5ButtonPressed;
                    slotHistory[slot][0] = 5;
                } else if (char6Selected && Input.isTouchedOnLayer(-50, -50, 60, 208)) {
                    newTex6 = ImageIds.char6ButtonPressed;
                    slotHistory[slot][0] = 6;
                } else if (GameController.currentMode == 3 && StageScene.gameMode == 0 && BattleController.padTimers[0] > 0 && !SaveData.isSendFlag() && slotVisible[slot] && Input.isTouchedCircle(50, 50, 50)) {
                    slotHistory[slot][0] = 17;
                } else if (GameController.currentMode == 3 && Pad.isBackPressed()) {
                    // the back key pauses the stage
                    slotHistory[slot][0] = 7;
                } else if (SaveData.getSettingCharacterChange() == 1) {
                    // The bonus buttons at x 380, 520 and 660 are tested at 440, 580 and 720, the
                    // same +60 offset that the character buttons use.
                    if (Input.isTouchedOnLayer(440, -50, 60, 207)) {
                        slotHistory[slot][0] = 61;
                    } else if (Input.isTouchedOnLayer(580, -50, 60, 207)) {
                        slotHistory[slot][0] = 62;
                    } else if (Input.isTouchedOnLayer(720, -50, 60, 207)) {
                        slotHistory[slot][0] = 63;
                    } else if (Input.isTouchedRect(0, 0, 400, 480)) {
                        slotHistory[slot][0] = slotHistory[slot][1];
                    } else {
                        slotHistory[slot][0] = 0;
                    }
                } else if (Input.isTouchedRect(0, 0, 400, 480)) {
                    slotHistory[slot][0] = slotHistory[slot][1];
                } else {
                    slotHistory[slot][0] = 0;
                }
            } else {
                // When isActive is false or StageManager.isInputEnabled() returns true, no input
                // is read and the code is 0.
                slotHistory[slot][0] = 0;
            }
            // Only textures that changed are reset, so an idle frame makes no setImageTexture
            // calls.
            if (newTex1 != tex1) {
                GLSurfaceViewManager.setImageTexture(char1Sprite, newTex1);
            }
            if (newTex2 != tex2) {
                GLSurfaceViewManager.setImageTexture(char2Sprite, newTex2);
            }
            if (newTex3 != tex3) {
                GLSurfaceViewManager.setImageTexture(char3Sprite, newTex3);
            }
            if (newTex4 != tex4) {
                GLSurfaceViewManager.setImageTexture(char4Sprite, newTex4);
            }
            if (newTex5 != tex5) {
                GLSurfaceViewManager.setImageTexture(char5Sprite, newTex5);
            }
            if (newTex6 != tex6) {
                GLSurfaceViewManager.setImageTexture(char6Sprite, newTex6);
            }
            // Steps of 0.2 take a sprite from 0 to fully opaque, or back, in five frames, and the
            // guards stop it once the bound is reached or passed.
            if (char1Selected) {
                if (char1Sprite.alpha < 1.0f) {
                    char1Sprite.alpha += 0.2f;
                }
            } else if (char1Sprite.alpha > 0.0f) {
                char1Sprite.alpha -= 0.2f;
            }
            if (char2Selected) {
                if (char2Sprite.alpha < 1.0f) {
                    char2Sprite.alpha += 0.2f;
                }
            } else if (char2Sprite.alpha > 0.0f) {
                char2Sprite.alpha -= 0.2f;
            }
            if (char3Selected) {
                if (char3Sprite.alpha < 1.0f) {
                    char3Sprite.alpha += 0.2f;
                }
            } else if (char3Sprite.alpha > 0.0f) {
                char3Sprite.alpha -= 0.2f;
            }
            if (char4Selected) {
                if (char4Sprite.alpha < 1.0f) {
                    char4Sprite.alpha += 0.2f;
                }
            } else if (char4Sprite.alpha > 0.0f) {
                char4Sprite.alpha -= 0.2f;
            }
            if (pulseEnabled) {
                ++pulseFrame;
                // The frame is advanced before the wrap check, so it runs 1 to 44 and then 0.
                // Enabling sets it to 0, so the first frame drawn after enabling is 1.
                if (pulseFrame >= 45) {
                    pulseFrame = 0;
                }
                // the ring grows and fades out during the first 15 frames of a 45-frame cycle
                switch (pulseFrame) {
                    case 0: {
                        pulseSprite.alpha = 0.0f;
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15: {
                        // 0.06666667 is 1/15, so frame 6 gives alpha 0.6 and scale 0.4, and frame
                        // 15 gives alpha 0 at full scale 1.0.
                        pulseSprite.alpha = 1.0f - (float) pulseFrame / 15.0f;
                        pulseSprite.scale = 0.06666667f * (float) pulseFrame;
                        break;
                    }
                    default: {
                        pulseSprite.alpha = 0.0f;
                        break;
                    }
                }
            } else {
                pulseSprite.alpha = 0.0f;
            }
            // Button 5 steps by 0.1 and so takes ten frames to fade fully, twice as long as the
            // others.
            if (char5Selected) {
                if (char5Sprite.alpha < 1.0f) {
                    char5Sprite.alpha += 0.1f;
                }
            } else if (char5Sprite.alpha > 0.0f) {
                char5Sprite.alpha -= 0.1f;
            }
            if (char6Selected) {
                if (char6Sprite.alpha < 1.0f) {
                    char6Sprite.alpha += 0.2f;
                }
            } else if (char6Sprite.alpha > 0.0f) {
                char6Sprite.alpha -= 0.2f;
            }
            // Clearing either the highlight flag or the button's selection fades the highlight
            // out.
            if (char1HighlightOn && char1Selected) {
                if (char1HighlightSprite.alpha < 1.0f) {
                    char1HighlightSprite.alpha += 0.2f;
                }
            } else if (char1HighlightSprite.alpha > 0.0f) {
                char1HighlightSprite.alpha -= 0.2f;
            }
            if (char2HighlightOn && char2Selected) {
                if (char2HighlightSprite.alpha < 1.0f) {
                    char2HighlightSprite.alpha += 0.2f;
                }
            } else if (char2HighlightSprite.alpha > 0.0f) {
                char2HighlightSprite.alpha -= 0.2f;
            }
            if (char3HighlightOn && char3Selected) {
                if (char3HighlightSprite.alpha < 1.0f) {
                    char3HighlightSprite.alpha += 0.2f;
                }
            } else if (char3HighlightSprite.alpha > 0.0f) {
                char3HighlightSprite.alpha -= 0.2f;
            }
            if (char4HighlightOn && char4Selected) {
                if (char4HighlightSprite.alpha < 1.0f) {
                    char4HighlightSprite.alpha += 0.2f;
                }
            } else if (char4HighlightSprite.alpha > 0.0f) {
                char4HighlightSprite.alpha -= 0.2f;
            }
            if (char5HighlightOn && char5Selected) {
                if (char5HighlightSprite.alpha < 1.0f) {
                    char5HighlightSprite.alpha += 0.2f;
                }
            } else if (char5HighlightSprite.alpha > 0.0f) {
                char5HighlightSprite.alpha -= 0.2f;
            }
            if (char6HighlightOn && char6Selected) {
                if (char6HighlightSprite.alpha < 1.0f) {
                    char6HighlightSprite.alpha += 0.2f;
                }
            } else if (char6HighlightSprite.alpha > 0.0f) {
                char6HighlightSprite.alpha -= 0.2f;
            }
        }
    }

    /**
     * Allocates the arrays on the first call only and keeps them afterwards. It zeroes slotFrames
     * and currentSlot but leaves the contents of slotHistory and slotVisible as they were.
     */
    public static void resetState() {
        if (slotHistory == null) {
            slotHistory = new int[2][4];
            slotFrames = new int[4];
        }
        if (slotVisible == null) {
            slotVisible = new boolean[2];
        }
        currentSlot = 0;
        for (int i = 0; i < 4; ++i) {
            slotFrames[i] = 0;
        }
        pending = false;
    }

    /**
     * Covers buttons 1 to 4 only; buttons 5 and 6 have their own setters.
     */
    public static void setCharsSelected(boolean selected) {
        char1Selected = selected;
        char2Selected = selected;
        char3Selected = selected;
        char4Selected = selected;
    }

    /**
     * Creates the six highlights from the same slotIcon image and clears every select and
     * highlight flag. It adds the bonus buttons only when the character-change setting is 1, then
     * derives the screen positions and resets button 5's alternate icon and the pulse.
     */
    public static void createSelectSprites() {
        char1HighlightSprite = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.slotIcon, char1HighlightX, char1HighlightY, false, 0.0f, true);
        char1HighlightSprite.anchor = 207;
        char1Selected = false;
        char1HighlightOn = false;
        char2HighlightSprite = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.slotIcon, char2HighlightX, char2HighlightY, false, 0.0f, true);
        char2HighlightSprite.anchor = 207;
        char2Selected = false;
        char2HighlightOn = false;
        char3HighlightSprite = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.slotIcon, char3HighlightX, char3HighlightY, false, 0.0f, true);
        char3HighlightSprite.anchor = 207;
        char3Selected = false;
        char3HighlightOn = false;
        char4HighlightSprite = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.slotIcon, char4HighlightX, char4HighlightY, false, 0.0f, true);
        char4HighlightSprite.anchor = 207;
        char4Selected = false;
        char4HighlightOn = false;
        char5HighlightSprite = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.slotIcon, -90, 10, false, 0.0f, true);
        char5HighlightSprite.anchor = 206;
        char5Selected = false;
        char5HighlightOn = false;
        char6HighlightSprite = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.slotIcon, -90, -90, false, 0.0f, true);
        char6HighlightSprite.anchor = 208;
        char6Selected = false;
        char6HighlightOn = false;
        GLSurfaceViewManager.cache.add(char1HighlightSprite);
        GLSurfaceViewManager.cache.add(char2HighlightSprite);
        GLSurfaceViewManager.cache.add(char3HighlightSprite);
        GLSurfaceViewManager.cache.add(char4HighlightSprite);
        GLSurfaceViewManager.cache.add(char5HighlightSprite);
        GLSurfaceViewManager.cache.add(char6HighlightSprite);
        if (SaveData.getSettingCharacterChange() == 1) {
            bonusSprite1 = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.bonusButton, 380, -110, false, 0.0f, true);
            bonusSprite1.anchor = 207;
            bonusSprite2 = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.bonusButton, 520, -110, false, 0.0f, true);
            bonusSprite2.anchor = 207;
            bonusSprite3 = GLSurfaceViewManager.obtainImageAtFlagged(3, ImageIds.bonusButton, 660, -110, false, 0.0f, true);
            bonusSprite3.anchor = 207;
            GLSurfaceViewManager.cache.add(bonusSprite1);
            GLSurfaceViewManager.cache.add(bonusSprite2);
            GLSurfaceViewManager.cache.add(bonusSprite3);
        }
        // Only Y is scaled, while X is just shifted. With scale 1.5 and zero offsets, char1Y =
        // (int)(-310 * 1.5) = -465 and char1X = -10; the cast truncates toward zero.
        float scale = ScreenLayout.getScale();
        int offsetX = -ScreenLayout.getOffsetX(0);
        int offsetY = ScreenLayout.getOffsetY(207) - ScreenLayout.getOffsetY(0);
        char1X = char1BaseX + offsetX;
        char1Y = (int)((float) char1BaseY * scale) + offsetY;
        char2X = char2BaseX + offsetX;
        char2Y = (int)((float) char2BaseY * scale) + offsetY;
        char3X = char3BaseX + offsetX;
        char3Y = (int)((float) char3BaseY * scale) + offsetY;
        char4X = char4BaseX + offsetX;
        char4Y = (int)((float) char4BaseY * scale) + offsetY;
        // Calling setChar5Selected(false) before clearing char5Alt leaves the highlight texture
        // untouched, since that setter changes the texture only when selecting.
        setCharsSelected(false);
        setChar5Selected(false);
        char5Alt = false;
        setChar6Selected(false);
        setPulseEnabled(false);
    }

    /**
     * The bonus buttons are created only when the character-change setting is 1, so the same check
     * guards this method.
     */
    public static void setBonusVisible(boolean visible) {
        if (SaveData.getSettingCharacterChange() == 1) {
            if (visible) {
                bonusSprite1.alpha = 1.0f;
                bonusSprite2.alpha = 1.0f;
                bonusSprite3.alpha = 1.0f;
            } else {
                bonusSprite1.alpha = 0.0f;
                bonusSprite2.alpha = 0.0f;
                bonusSprite3.alpha = 0.0f;
            }
        }
    }

    /**
     * Sets each button's and highlight's alpha straight to 1 or 0 from its selected flag, skipping
     * the gradual fades in updateFrame. The highlight flags and the pulse ring are not consulted.
     */
    public static void syncSpriteVisibility() {
        if (char1Selected) {
            char1Sprite.alpha = 1.0f;
            char1HighlightSprite.alpha = 1.0f;
        } else {
            char1Sprite.alpha = 0.0f;
            char1HighlightSprite.alpha = 0.0f;
        }
        if (char2Selected) {
            char2Sprite.alpha = 1.0f;
            char2HighlightSprite.alpha = 1.0f;
        } else {
            char2Sprite.alpha = 0.0f;
            char2HighlightSprite.alpha = 0.0f;
        }
        if (char3Selected) {
            char3Sprite.alpha = 1.0f;
            char3HighlightSprite.alpha = 1.0f;
        } else {
            char3Sprite.alpha = 0.0f;
            char3HighlightSprite.alpha = 0.0f;
        }
        if (char4Selected) {
            char4Sprite.alpha = 1.0f;
            char4HighlightSprite.alpha = 1.0f;
        } else {
            char4Sprite.alpha = 0.0f;
            char4HighlightSprite.alpha = 0.0f;
        }
        if (char5Selected) {
            char5Sprite.alpha = 1.0f;
            char5HighlightSprite.alpha = 1.0f;
        } else {
            char5Sprite.alpha = 0.0f;
            char5HighlightSprite.alpha = 0.0f;
        }
        if (char6Selected) {
            char6Sprite.alpha = 1.0f;
            char6HighlightSprite.alpha = 1.0f;
        } else {
            char6Sprite.alpha = 0.0f;
            char6HighlightSprite.alpha = 0.0f;
        }
    }

    public static void setChar1Selected(boolean selected) {
        char1Selected = selected;
    }

    public static void setChar2Selected(boolean selected) {
        char2Selected = selected;
    }

    public static void setChar3Selected(boolean selected) {
        char3Selected = selected;
    }

    public static void setChar4Selected(boolean selected) {
        char4Selected = selected;
    }

    /**
     * Each enable restarts the cycle at frame 0; disabling keeps the frame count, and updateFrame
     * hides the ring.
     */
    public static void setPulseEnabled(boolean enabled) {
        pulseEnabled = enabled;
        if (pulseEnabled) {
            pulseFrame = 0;
        }
    }

    /**
     * Selecting button 5 while the alternate icon is on restores the icon for code 112 and clears
     * the alternate flag; deselecting changes no texture.
     */
    public static void setChar5Selected(boolean selected) {
        char5Selected = selected;
        if (char5Selected && char5Alt) {
            GLSurfaceViewManager.setImageTexture(char5HighlightSprite, StageIconTable.getStageIcon(112, false));
            char5Alt = false;
        }
    }

    /**
     * Retextures on every call, even when the icon is already the requested one.
     */
    public static void setChar5Alt(boolean alt) {
        char5Alt = alt;
        if (char5Alt) {
            GLSurfaceViewManager.setImageTexture(char5HighlightSprite, StageIconTable.getStageIcon(113, false));
        } else {
            GLSurfaceViewManager.setImageTexture(char5HighlightSprite, StageIconTable.getStageIcon(112, false));
        }
    }

    public static void setChar6Selected(boolean selected) {
        char6Selected = selected;
    }

    public static void setHighlightsEnabled(boolean enabled) {
        char1HighlightOn = enabled;
        char3HighlightOn = enabled;
        char2HighlightOn = enabled;
        char4HighlightOn = enabled;
        char5HighlightOn = enabled;
        char6HighlightOn = enabled;
    }

    public static void setAdVisible(boolean visible) {
        SaveData.setAdFlag(visible);
    }

    public static void setSlotSelectDone(boolean done) {
    }
}
