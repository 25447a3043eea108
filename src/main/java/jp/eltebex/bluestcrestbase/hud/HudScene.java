/*
 * Builds and refreshes the in-stage HUD: a header, a status image, a skill gauge with its level
 * digits and stage icon, three slot bars with force experience bars, four score number sprites, a
 * pause mark and three counters. initSprites must run first, because it creates the ScrollSprite
 * objects that buildScene and buildSkillDisplay only configure. buildScene then obtains every
 * other sprite and adds each one to GLSurfaceViewManager.cache. After that, update is called
 * repeatedly to pull fresh values from SaveData, and setCounters reveals the counters. All state
 * is static and shared, and the green, red and blue icon coordinates are public.
 */
package jp.eltebex.bluestcrestbase.hud;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import jp.eltebex.bluestcrestbase.data.StageIconTable;
import jp.eltebex.bluestcrestbase.sprite2.ScrollSprite;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.AnimationSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class HudScene extends StageScene {
    private static TiledSprite headerSprite;
    private static TiledSprite statusSprite;
    private static NumberSprite progressBar;
    private static TiledSprite stageIconSprite;
    private static ScrollSprite gaugeSprite;
    private static NumberSprite leftCounter;
    private static ScrollSprite centerCounter;
    private static NumberSprite rightCounter;
    private static ScrollSprite slotBar1;
    private static ScrollSprite slotBar2;
    private static ScrollSprite slotBar3;

    private static AnimationSprite optionA;
    private static AnimationSprite optionB;
    private static AnimationSprite optionC;
    private static AnimationSprite optionD;

    private static NumberSprite optionDExtra;
    private static TiledSprite extraLabel;
    private static TiledSprite pulseSprite;
    /**
     * Set by setCounters and cleared by buildScene; while it is true, updateStats keeps
     * statusSprite and gaugeSprite at alpha 0.
     */
    private static boolean dimmed;



    private static TiledSprite bonusBadge;


    private static TiledSprite rowOne;
    /**
     * X is the bar's x plus its current crop width, so it moves right as green force experience
     * grows; Y is the bar's y.
     */
    public static int greenIconX;

    public static int greenIconY;
    private static TiledSprite rowTwo;
    public static int redIconX;
    public static int redIconY;
    private static TiledSprite rowThree;
    public static int blueIconX;
    public static int blueIconY;

    /**
     * These objects are created once and later filled in by ScrollSprite.configure, which writes
     * into an existing sprite rather than making one. Calling buildScene before this would
     * dereference null.
     */
    public static void initSprites() {
        centerCounter = new ScrollSprite();
        gaugeSprite = new ScrollSprite();
        slotBar1 = new ScrollSprite();
        slotBar2 = new ScrollSprite();
        slotBar3 = new ScrollSprite();
    }


    /**
     * Draws the gauge, stage icon and level digits for one world id, reading the matching skill
     * level and experience from SaveData.
     */
    public static void buildSkillDisplay(int worldId) {
        int exp = 0;
        int level = 0;
        int catImage = ImageIds.skillGaugeDefault;

        // Only ids 4, 8, 12, 16 and 20 have skill data; any other id keeps level and exp at 0 and
        // the default gauge image, so the gauge is zero wide and the digits read 0.
        switch (worldId) {
            case 4:
                level = SaveData.getSkillLevelN();
                exp = SaveData.getSkillExpN();
                catImage = ImageIds.skillGaugeN;
                break;
            case 8:
                level = SaveData.getSkillLevelG();
                exp = SaveData.getSkillExpG();
                catImage = ImageIds.skillGaugeG;
                break;
            case 12:
                level = SaveData.getSkillLevelR();
                exp = SaveData.getSkillExpR();
                catImage = ImageIds.skillGaugeR;
                break;
            case 16:
                level = SaveData.getSkillLevelB();
                exp = SaveData.getSkillExpB();
                catImage = ImageIds.skillGaugeB;
                break;
            case 20:
                level = SaveData.getSkillLevelS();
                exp = SaveData.getSkillExpS();
                catImage = ImageIds.skillGaugeS;
                break;
            default:
                break;
        }
        ScrollSprite.configure(gaugeSprite, 31, catImage, 34, 111, false, 0, 0, 80, 4, 1.0f);
        // One pixel of gauge per 100 experience, by integer division: exp 2550 gives 25.
        // ScrollSprite.draw reads spriteWidth every frame, so setting it after configure still
        // takes effect.
        gaugeSprite.spriteWidth = exp / 100;
        gaugeSprite.spriteHeight = 8;
        gaugeSprite.anchor = 105;
        GLSurfaceViewManager.cache.add(gaugeSprite);

        int categoryIconRegion = StageIconTable.getStageIcon(worldId, false);

        stageIconSprite = GLSurfaceViewManager.obtainImageAtFlagged(31, categoryIconRegion, 10, 10, false, 1.0f, true);
        stageIconSprite.anchor = 105;
        GLSurfaceViewManager.cache.add(stageIconSprite);

        // The level is shown as a NumberSprite so updateStats can change it later with setValue
        // instead of rebuilding it.
        progressBar = GLSurfaceViewManager.obtainSprite(31, ImageIds.digitsImage, 88, 102, level, 2, 0, true, false, 1.0f, true);
        progressBar.anchor = 105;
        progressBar.align = 3;
        GLSurfaceViewManager.cache.add(progressBar);
    }

    /**
     * The counters are built at alpha 0 in buildScene, so this call is what makes them visible,
     * and it must come after buildScene. The dim flag is kept for updateStats to apply on its next
     * run.
     */
    public static void setCounters(boolean dim, int left, int right) {

        dimmed = dim;
        leftCounter.setValue(left);
        rightCounter.setValue(right);

        leftCounter.alpha = 1.0F;
        rightCounter.alpha = 1.0F;
        centerCounter.alpha = 1.0F;
    }

    /**
     * Re-reads level and experience on every call, so SaveData changes appear without rebuilding.
     * It uses the same world cases and divisor of 100 as buildSkillDisplay.
     */
    private static void updateStats(int worldId) {

        switch (worldId) {
            case 4:
                progressBar.setValue(SaveData.getSkillLevelN());
                gaugeSprite.spriteWidth = SaveData.getSkillExpN() / 100;
                break;
            case 8:
                progressBar.setValue(SaveData.getSkillLevelG());
                gaugeSprite.spriteWidth = SaveData.getSkillExpG() / 100;
                break;
            case 12:
                progressBar.setValue(SaveData.getSkillLevelR());
                gaugeSprite.spriteWidth = SaveData.getSkillExpR() / 100;
                break;
            case 16:
                progressBar.setValue(SaveData.getSkillLevelB());
                gaugeSprite.spriteWidth = SaveData.getSkillExpB() / 100;
                break;
            case 20:
                progressBar.setValue(SaveData.getSkillLevelS());
                gaugeSprite.spriteWidth = SaveData.getSkillExpS() / 100;
                break;
            default:
                break;
        }
        // statusSprite is created at alpha 0, so it first appears on the update after buildScene
        // unless dimmed is set.
        if (dimmed) {
            statusSprite.alpha = 0.0F;
            gaugeSprite.alpha = 0.0F;
        } else {
            statusSprite.alpha = 1.0F;
            gaugeSprite.alpha = 1.0F;
        }



        // each bar's length follows its experience value; its end point is published for other scenes
        rowOne.texture.cropWidth = SaveData.getForceExpGreen() / 200;
        // baseCoords[2] is the source rectangle's right edge and must match cropWidth. For
        // example, green force experience 6000 gives 30, so the bar draws 30 pixels and greenIconX
        // becomes rowOne.x + 30.
        rowOne.baseCoords[2] = SaveData.getForceExpGreen() / 200;
        greenIconX = rowOne.x + rowOne.texture.cropWidth;
        greenIconY = rowOne.y;

        rowTwo.texture.cropWidth = SaveData.getForceExpRed() / 200;
        rowTwo.baseCoords[2] = SaveData.getForceExpRed() / 200;
        redIconX = rowTwo.x + rowTwo.texture.cropWidth;
        redIconY = rowTwo.y;

        rowThree.texture.cropWidth = SaveData.getForceExpBlue() / 200;
        rowThree.baseCoords[2] = SaveData.getForceExpBlue() / 200;
        blueIconX = rowThree.x + rowThree.texture.cropWidth;
        blueIconY = rowThree.y;

    }

    /**
     * Uses the world chosen by the current character slot, the same lookup buildScene uses. It
     * needs buildScene to have run, since it touches rowOne, pulseSprite and the other sprites
     * created there.
     */
    public static void update() {
        int worldId = worldIds[jp.eltebex.bluestcrestbase.charselect.CharSelectButtons.currentSlot];

        updateStats(worldId);
        // While paused, the mark's alpha rises by 0.1 per call and drops back to 0.6 once it
        // reaches 1.0, so it pulses between those values; otherwise it is hidden.
        if (pauseFlag) {
            pulseSprite.alpha += 0.1F;
            if (pulseSprite.alpha >= 1.0F) {
                pulseSprite.alpha = 0.6F;
            }
        } else {
            pulseSprite.alpha = 0.0F;
        }
    }

    public static void buildScene() {
        // A freshly built scene starts undimmed until setCounters says otherwise.
        dimmed = false;
        if (!SaveData.isSendFlag()) {

            headerSprite = GLSurfaceViewManager.obtainImageAt(31, ImageIds.headerImage, 0, 0, false, 1.0F);
        } else {
            headerSprite = GLSurfaceViewManager.obtainImageAt(31, ImageIds.headerImageSent, 0, 0, false, 1.0F);
        }
        headerSprite.anchor = 105;
        GLSurfaceViewManager.cache.add(headerSprite);

        int statusImage = ImageIds.statusImage;
        int worldId = worldIds[jp.eltebex.bluestcrestbase.charselect.CharSelectButtons.currentSlot];

        // The maxed status image is picked only when the level equals that world's cap exactly: 20
        // for world 4, 50 for 8, 12 and 16, and 99 for 20.
        switch (worldId) {
            case 4:
                if (SaveData.getSkillLevelN() == 20) {
                    statusImage = ImageIds.statusImageMaxed;
                }
                break;
            case 8:
                if (SaveData.getSkillLevelG() == 50) {
                    statusImage = ImageIds.statusImageMaxed;
                }
                break;
            case 12:
                if (SaveData.getSkillLevelR() == 50) {
                    statusImage = ImageIds.statusImageMaxed;
                }
                break;
            case 16:
                if (SaveData.getSkillLevelB() == 50) {
                    statusImage = ImageIds.statusImageMaxed;
                }
                break;
            case 20:
                if (SaveData.getSkillLevelS() == 99) {
                    statusImage = ImageIds.statusImageMaxed;
                }
                break;
            default:
                break;
        }
        // Created at alpha 0; updateStats makes it visible.
        statusSprite = GLSurfaceViewManager.obtainImageAt(31, statusImage, 0, 106, false, 0.0F);
        statusSprite.anchor = 105;
        GLSurfaceViewManager.cache.add(statusSprite);

        buildSkillDisplay(worldIds[jp.eltebex.bluestcrestbase.charselect.CharSelectButtons.currentSlot]);

        // The three bars take 502x24 strips from the same image at source y 0, 30 and 60, and are
        // placed 30 pixels apart on screen at y 5, 35 and 65.
        ScrollSprite.configure(slotBar1, 35, ImageIds.slotBarImage, 135, 5, false, 0, 0, 502, 24, 1.0f);
        slotBar1.anchor = 105;
        slotBar1.spriteWidth = 502;
        slotBar1.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(slotBar1);

        ScrollSprite.configure(slotBar2, 35, ImageIds.slotBarImage, 135, 35, false, 0, 30, 502, 54, 1.0f);
        slotBar2.anchor = 105;
        slotBar2.spriteWidth = 502;
        slotBar2.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(slotBar2);

        ScrollSprite.configure(slotBar3, 35, ImageIds.slotBarImage, 135, 65, false, 0, 60, 502, 84, 1.0f);
        slotBar3.anchor = 105;
        slotBar3.spriteWidth = 502;
        slotBar3.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(slotBar3);

        // Each experience bar sits inside its slot bar, 15 pixels lower, and is cropped to force
        // experience / 200 pixels. baseCoords[1] selects the row of the bar image, so each force
        // draws its own strip.
        rowOne = GLSurfaceViewManager.obtainImageAt(35, ImageIds.expBarImage, 136, 20, false, 1.0F);

        rowOne.texture.cropWidth = SaveData.getForceExpGreen() / 200;
        rowOne.anchor = 105;
        rowOne.mirrored = true;
        rowOne.baseCoords[0] = 0;
        rowOne.baseCoords[1] = 0;
        rowOne.baseCoords[2] = SaveData.getForceExpGreen() / 200;
        rowOne.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(rowOne);
        greenIconX = rowOne.x + rowOne.texture.cropWidth;
        greenIconY = rowOne.y;

        rowTwo = GLSurfaceViewManager.obtainImageAt(35, ImageIds.expBarImage, 136, 50, false, 1.0F);
        rowTwo.anchor = 105;

        rowTwo.texture.cropWidth = SaveData.getForceExpRed() / 200;

        rowTwo.mirrored = true;
        rowTwo.baseCoords[0] = 0;
        rowTwo.baseCoords[1] = 5;
        rowTwo.baseCoords[2] = SaveData.getForceExpRed() / 200;
        rowTwo.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(rowTwo);
        redIconX = rowTwo.x + rowTwo.texture.cropWidth;
        redIconY = rowTwo.y;

        rowThree = GLSurfaceViewManager.obtainImageAt(35, ImageIds.expBarImage, 136, 80, false, 1.0F);
        rowThree.anchor = 105;

        rowThree.texture.cropWidth = SaveData.getForceExpBlue() / 200;

        rowThree.mirrored = true;
        rowThree.baseCoords[0] = 0;
        rowThree.baseCoords[1] = 10;
        rowThree.baseCoords[2] = SaveData.getForceExpBlue() / 200;
        rowThree.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(rowThree);
        blueIconX = rowThree.x + rowThree.texture.cropWidth;
        blueIconY = rowThree.y;

        // The four score sprites share x 790 and stack 30 pixels apart; optionD uses the
        // total-digit image and totalScore instead of a single score.
        optionA = GLSurfaceViewManager.obtainAnimationFull(35, ImageIds.digitsImage, 790, 10, scoreA, 28, true, 1.0F, true);
        optionA.anchor = 105;
        optionA.align = 1;
        GLSurfaceViewManager.cache.add(optionA);

        optionB = GLSurfaceViewManager.obtainAnimationFull(35, ImageIds.digitsImage, 790, 40, scoreB, 28, true, 1.0F, true);
        optionB.anchor = 105;
        optionB.align = 1;
        GLSurfaceViewManager.cache.add(optionB);

        optionC = GLSurfaceViewManager.obtainAnimationFull(35, ImageIds.digitsImage, 790, 70, scoreC, 28, true, 1.0F, true);
        optionC.anchor = 105;
        optionC.align = 1;
        GLSurfaceViewManager.cache.add(optionC);

        optionD = GLSurfaceViewManager.obtainAnimationFull(35, ImageIds.totalDigitsImage, 790, 100, totalScore, 28, true, 1.0F, true);
        optionD.anchor = 105;
        optionD.align = 1;
        GLSurfaceViewManager.cache.add(optionD);

        // These alpha overrides run in order, so later ones win: a trial hides all four; a clear
        // flag then shows only optionA; the debug flag hides optionD last.
        if (SaveData.isTrialActive()) {
            optionA.alpha = 0.0F;
            optionB.alpha = 0.0F;
            optionC.alpha = 0.0F;
            optionD.alpha = 0.0F;
        }
        if (SaveData.isClearFlag()) {
            optionA.alpha = 1.0F;
            optionB.alpha = 0.0F;
            optionC.alpha = 0.0F;
            optionD.alpha = 0.0F;

            // Placed exactly where the now hidden optionD sits, so it shows
            // SaveData.getForceBoostLevel in that slot, next to extraLabel.
            optionDExtra = GLSurfaceViewManager.obtainSprite(35, ImageIds.totalDigitsImage, 790, 100, SaveData.getForceBoostLevel(), 5, 0, true, false, 1.0f, true);
            optionDExtra.anchor = 105;
            optionDExtra.align = 1;
            GLSurfaceViewManager.cache.add(optionDExtra);

            extraLabel = GLSurfaceViewManager.obtainImageAt(35, ImageIds.extraLabelImage, 380, 100, false, 1.0f);
            GLSurfaceViewManager.cache.add(extraLabel);
        }

        if (SaveData.isDebugFlag()) {
            optionD.alpha = 0.0F;
        }
        // pause mark
        pulseSprite = GLSurfaceViewManager.obtainImageAt(35, ImageIds.pulseImage, 600, 145, false, pauseFlag ? 1.0F : 0.0F);
        GLSurfaceViewManager.cache.add(pulseSprite);
        // Both side counters start at value 99 and alpha 0; setCounters sets their real values and
        // shows them.
        leftCounter = GLSurfaceViewManager.obtainSprite(31, ImageIds.counterDigitsImage, 264, 151, 99, 2, 0, true, false, 0.0F, true);
        leftCounter.anchor = 105;
        leftCounter.align = 3;
        GLSurfaceViewManager.cache.add(leftCounter);

        // Not a number: a fixed 24x30 piece of the counter digit image, source rectangle
        // (0,90)-(24,120), drawn between the two side counters and hidden until setCounters.
        ScrollSprite.configure(centerCounter, 31, ImageIds.counterDigitsImage, 314, 154, false, 0, 90, 24, 120, 0.0F);
        centerCounter.anchor = 105;
        centerCounter.align = 3;
        centerCounter.spriteWidth = 24;
        centerCounter.spriteHeight = 30;
        GLSurfaceViewManager.cache.add(centerCounter);

        rightCounter = GLSurfaceViewManager.obtainSprite(31, ImageIds.counterDigitsImage, 340, 151, 99, 2, 0, true, false, 0.0F, true);
        rightCounter.anchor = 105;
        rightCounter.align = 3;
        GLSurfaceViewManager.cache.add(rightCounter);

        // The badge is added only when promo video mode is on and PlaybackRecorder reports it is
        // active.
        if (VideoLinks.videoPromoMode && PlaybackRecorder.isActive()) {
            bonusBadge = GLSurfaceViewManager.obtainImageAt(35, ImageIds.bonusBadgeImage, 600, 400, false, 1.0f);
            GLSurfaceViewManager.cache.add(bonusBadge);
        }
    }
}
