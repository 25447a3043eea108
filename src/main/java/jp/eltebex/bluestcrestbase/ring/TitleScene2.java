/*
 * Builds and runs a scene that lays out a scrolling sky backdrop, menu sprites, three experience
 * bars and a grid of icon slots showing saved counts, then waits for a confirming input before
 * handing control to another mode. onUpdate allocates the background, slot arrays and gauges that
 * onLoad later fills and registers in GLSurfaceViewManager.cache, so onUpdate has to run first.
 * onDraw runs every frame: it scrolls the backdrop layers, keeps a timer sprite in step with total
 * play time, and drives a small state machine held in stateCode, where 65535 means waiting and any
 * other value is a countdown to the mode change. All sprites and state are static, so they are
 * shared across instances.
 */
package jp.eltebex.bluestcrestbase.ring;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.data.StageIconTable;
import jp.eltebex.bluestcrestbase.sky.SkyRing;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.sprite2.ScrollSprite;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.AnimationSprite;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.util.AppInfo;

public class TitleScene2 extends GameScene {
    private static TiledSprite valueLabelA;
    private static TiledSprite valueLabelB;
    /**
     * Per-slot holders for the 10 by 3 icon grid, indexed [row][column]; onUpdate allocates them
     * with the same dimensions that onLoad's grid loop walks.
     */
    private static TiledSprite[][] gridSprites;
    private static TiledSprite[][] gridSpritesAlt;
    private static NumberSprite[][] gridCells;
    /**
     * Holders passed to addSlot for the five slots in screen row 0 that show stage numbers 4, 8,
     * 12, 16 and 20.
     */
    private static TiledSprite stageSlot0Icon;
    private static TiledSprite stageSlot0Frame;
    private static NumberSprite stageSlot0Count;
    private static TiledSprite stageSlot1Icon;
    private static TiledSprite stageSlot1Frame;
    private static NumberSprite stageSlot1Count;
    private static TiledSprite stageSlot2Icon;
    private static TiledSprite stageSlot2Frame;
    private static NumberSprite stageSlot2Count;
    private static TiledSprite stageSlot3Icon;
    private static TiledSprite stageSlot3Frame;
    private static NumberSprite stageSlot3Count;
    private static TiledSprite stageSlot4Icon;
    private static TiledSprite stageSlot4Frame;
    private static NumberSprite stageSlot4Count;
    /**
     * Holders passed to addSlot for the ten slots in screen row 1 that show play statistics read
     * from SaveData.
     */
    private static TiledSprite statSlot0Icon;
    private static TiledSprite statSlot0Frame;
    private static NumberSprite statSlot0Count;
    private static TiledSprite statSlot1Icon;
    private static TiledSprite statSlot1Frame;
    private static NumberSprite statSlot1Count;
    private static TiledSprite statSlot2Icon;
    private static TiledSprite statSlot2Frame;
    private static NumberSprite statSlot2Count;
    private static TiledSprite statSlot3Icon;
    private static TiledSprite statSlot3Frame;
    private static NumberSprite statSlot3Count;
    private static TiledSprite statSlot4Icon;
    private static TiledSprite statSlot4Frame;
    private static NumberSprite statSlot4Count;
    private static TiledSprite statSlot5Icon;
    private static TiledSprite statSlot5Frame;
    private static NumberSprite statSlot5Count;
    private static TiledSprite statSlot6Icon;
    private static TiledSprite statSlot6Frame;
    private static NumberSprite statSlot6Count;
    private static TiledSprite statSlot7Icon;
    private static TiledSprite statSlot7Frame;
    private static NumberSprite statSlot7Count;
    private static TiledSprite statSlot8Icon;
    private static TiledSprite statSlot8Frame;
    private static NumberSprite statSlot8Count;
    private static TiledSprite statSlot9Icon;
    private static TiledSprite statSlot9Frame;
    private static NumberSprite statSlot9Count;
    /**
     * Right-end x and top y of the three experience bars, computed in onLoad as each bar's x plus
     * its crop width and left public for code outside this scene.
     */
    public static int labelX1;
    public static int labelY1;
    public static int labelX2;
    public static int labelY2;
    public static int labelX3;
    public static int labelY3;
    /**
     * 65535 means waiting for input; any other value counts down by one per frame in onDraw until
     * the scene advances.
     */
    private static int stateCode;
    /**
     * Frames counted since onLoad reset it to zero; onDraw ties one-time actions to ticks 1, 10
     * and 15.
     */
    private static int tickCount;
    private static TiledSprite bannerTop;
    private static TiledSprite bannerBottom;
    private static TiledSprite cloudLeft;
    private static TiledSprite cloudRight;
    private static TiledSprite starLeft;
    private static TiledSprite starRight;
    /**
     * Allocated in onUpdate and set up by initBackground in onLoad; its phase is the scroll offset
     * that onDraw advances.
     */
    private static SkyRing background;
    private static TiledSprite menuSprite1;
    private static TiledSprite menuSprite2;
    private static TiledSprite menuSprite3;
    private static TiledSprite menuSprite4;
    private static TiledSprite menuSprite5;
    private static TiledSprite menuSprite6;
    private static AnimationSprite timerSprite;
    private static ScrollSprite gaugeA;
    private static ScrollSprite gaugeB;
    private static ScrollSprite gaugeC;
    private static TiledSprite scoreLabel;

    private static void setStateCode(int code) {
        stateCode = code;
    }

    /**
     * Prepares the given SkyRing as a single-tile, unscaled layer at depth 70 and registers it for
     * drawing; the caller must pass a non-null instance, because every field is written directly.
     */
    public static void initBackground(SkyRing skyRing, int imageId) {
        skyRing.depth = 70;
        skyRing.x = 0;
        skyRing.y = 0;
        skyRing.mirrored = false;
        skyRing.alpha = 1.0F;
        skyRing.texture = GLSurfaceViewManager.loadTexture(imageId);
        skyRing.setTileCount(1, 1);
        int width = skyRing.spriteWidth;
        int height = skyRing.spriteHeight;
        skyRing.scaling = false;
        skyRing.mirrored = false;
        // Set A spans the full texture starting from the bottom edge with a negative height; set B
        // also starts from the right edge with a negative width, mirroring it horizontally. For a
        // 512 by 480 sprite, A is {0, 480, 512, -480} and B is {512, 480, -512, -480}.
        skyRing.texCoordsA[0] = 0;
        skyRing.texCoordsA[1] = 0 + height;
        skyRing.texCoordsA[2] = 0 + width;
        skyRing.texCoordsA[3] = 0 - height;
        skyRing.texCoordsB[0] = 0 + width;
        skyRing.texCoordsB[1] = 0 + height;
        skyRing.texCoordsB[2] = 0 - width;
        skyRing.texCoordsB[3] = 0 - height;
        skyRing.phase = 0;
        GLSurfaceViewManager.cache.add(skyRing);
    }

    /**
     * Creates and registers three sprites for one slot on a 66-pixel grid: the icon at depth 60,
     * an overlay shifted 7 pixels up and left at depth 65, and a count at depth 50 offset 64
     * pixels right and down. x picks the horizontal cell and y the vertical one, below a 126-pixel
     * top margin; cell (2, 1) puts the icon at (127, 192) and the count at (191, 256).
     */
    private static void addSlot(TiledSprite spriteBack, TiledSprite spriteFore, NumberSprite countCell,
                                int imageId, int count, int x, int y) {
        TiledSprite fadeSprite = GLSurfaceViewManager.obtainImageAt(60, imageId, (x * 66) - 5, (y * 66) + 126, false, 1.0F);
        fadeSprite.scale = 0.7F;
        // The size is assigned after obtainImageAt, so it replaces whatever size that call gave
        // the sprite.
        fadeSprite.spriteWidth = 40;
        fadeSprite.spriteHeight = 40;
        GLSurfaceViewManager.cache.add(fadeSprite);

        TiledSprite layerSprite = GLSurfaceViewManager.obtainImageAt(65, ImageIds.fu, (x * 66) - 5 - 7, (y * 66) + 126 - 7, false, 1.0F);
        layerSprite.scale = 0.7F;
        layerSprite.spriteWidth = 50;
        layerSprite.spriteHeight = 50;
        GLSurfaceViewManager.cache.add(layerSprite);

        NumberSprite countSprite = GLSurfaceViewManager.obtainSprite(50, ImageIds.ES, (x * 66) - 5 + 64,
                (y * 66) + 126 + 64, count, 6, 0, true, false, 1.0F, true);
        countSprite.align = 1;
        GLSurfaceViewManager.cache.add(countSprite);
    }

    /**
     * Builds every sprite of the scene and registers it for drawing; it uses background,
     * gridSprites, gridSpritesAlt, gridCells and the three gauges without creating them, so
     * onUpdate must have allocated them first.
     */
    @Override
    public void onLoad() {
        // Enters the waiting state; onDraw only accepts input while stateCode is 65535.
        stateCode = 65535;
        StageManager.initSprites();
        CharSelectButtons.createSelectSprites();
        SpriteDirector.resetCounters();
        CharSelectButtons.setChar1Selected(false);
        CharSelectButtons.setChar2Selected(false);
        CharSelectButtons.setChar3Selected(false);
        CharSelectButtons.setChar4Selected(false);
        // Only character 6 starts selected; the other four flags are cleared explicitly, so no
        // selection carries over from earlier use of CharSelectButtons.
        CharSelectButtons.setChar6Selected(true);

        // The six scrolling layers start 480 pixels up; onDraw moves them down and pulls them back
        // by 480 whenever y reaches 0, so each one cycles between -480 and -1.
        bannerTop = GLSurfaceViewManager.obtainImage(100, ImageIds.IA, 0, 0, 1, 2, 1.0F);
        bannerTop.anchor = 305;
        bannerTop.y = -480;
        GLSurfaceViewManager.cache.add(bannerTop);

        bannerBottom = GLSurfaceViewManager.obtainImage(100, ImageIds.IB, 506, 0, 1, 2, 1.0F);
        bannerBottom.anchor = 305;
        bannerBottom.y = -480;
        GLSurfaceViewManager.cache.add(bannerBottom);

        cloudLeft = GLSurfaceViewManager.obtainImage(80, ImageIds.IC, 0, 0, 1, 2, 1.0F);
        cloudLeft.anchor = 305;
        cloudLeft.y = -480;
        GLSurfaceViewManager.cache.add(cloudLeft);

        cloudRight = GLSurfaceViewManager.obtainImage(80, ImageIds.ID, 506, 0, 1, 2, 1.0F);
        cloudRight.anchor = 305;
        cloudRight.y = -480;
        GLSurfaceViewManager.cache.add(cloudRight);

        starLeft = GLSurfaceViewManager.obtainImage(80, ImageIds.IC, 0, 0, 1, 2, 1.0F);
        starLeft.anchor = 305;
        starLeft.y = -480;
        GLSurfaceViewManager.cache.add(starLeft);

        starRight = GLSurfaceViewManager.obtainImage(80, ImageIds.ID, 0, 0, 1, 2, 1.0F);
        starRight.anchor = 305;
        starRight.y = -480;
        GLSurfaceViewManager.cache.add(starRight);

        initBackground(background, ImageIds.Iz);
        background.anchor = 305;

        // The SpriteDirector mode follows the last active mode: 11 maps to 21, 14 maps to 24, and
        // anything else maps to 20.
        if (SpriteDirector.getLastMode() == 11) {
            SpriteDirector.setMode(30, 21);
        } else if (SpriteDirector.getLastMode() == 14) {
            SpriteDirector.setMode(30, 24);
        } else {
            SpriteDirector.setMode(30, 20);
        }

        ImageResourceTable.queueByPrefix("title");
        ImageResourceTable.flushPending();

        menuSprite1 = GLSurfaceViewManager.obtainImage(60, ImageIds.Fa, 240, 0, 1, 1, 1.0F);
        menuSprite1.anchor = 105;
        menuSprite1.align = 0;
        GLSurfaceViewManager.cache.add(menuSprite1);

        menuSprite2 = GLSurfaceViewManager.obtainImage(65, ImageIds.GU, 0, 0, 3, 1, 0.5F);
        menuSprite2.anchor = 105;
        menuSprite2.align = 0;
        GLSurfaceViewManager.cache.add(menuSprite2);

        menuSprite3 = GLSurfaceViewManager.obtainImage(65, ImageIds.Fc, 0, 42, 8, 1, 1.0F);
        menuSprite3.anchor = 105;
        menuSprite3.align = 0;
        GLSurfaceViewManager.cache.add(menuSprite3);

        menuSprite4 = GLSurfaceViewManager.obtainImage(65, ImageIds.GU, 0, 168, 3, 1, 0.0F);
        GLSurfaceViewManager.cache.add(menuSprite4);

        menuSprite5 = GLSurfaceViewManager.obtainImage(65, ImageIds.GU, 0, 0, 3, 1, 0.0F);
        menuSprite5.anchor = 107;
        menuSprite5.align = 3;
        GLSurfaceViewManager.cache.add(menuSprite5);

        menuSprite6 = GLSurfaceViewManager.obtainImage(60, ImageIds.Fb, 10, 108, 1, 1, 1.0F);
        menuSprite6.anchor = 105;
        menuSprite6.align = 0;
        GLSurfaceViewManager.cache.add(menuSprite6);

        // Play time scaled by 33 per frame, from saved play frames plus frames run this session;
        // 900 saved and 100 live frames give 33000. onDraw recomputes the same value each frame
        // for the timer animation.
        long frameTime = (SaveData.getPlayFrame() + GameLoop.getFrameCount()) * 33L;
        timerSprite = GLSurfaceViewManager.obtainAnimationFull(50, ImageIds.EQ, 90, 106, frameTime, 5, true, 1.0F, true);
        menuSprite6.anchor = 105;
        menuSprite6.align = 0;
        GLSurfaceViewManager.cache.add(timerSprite);

        // The three gauges take stacked 24-pixel bands of the same texture, at source y 0, 30 and
        // 60, and draw them 30 pixels apart at y 45, 75 and 105.
        ScrollSprite.configure(gaugeA, 60, ImageIds.Fm, 285, 45, false, 0, 0, 502, 24, 1.0F);
        gaugeA.anchor = 105;
        gaugeA.spriteWidth = 502;
        gaugeA.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(gaugeA);

        ScrollSprite.configure(gaugeB, 60, ImageIds.Fm, 285, 75, false, 0, 30, 502, 54, 1.0F);
        gaugeB.anchor = 105;
        gaugeB.spriteWidth = 502;
        gaugeB.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(gaugeB);

        ScrollSprite.configure(gaugeC, 60, ImageIds.Fm, 285, 105, false, 0, 60, 502, 84, 1.0F);
        gaugeC.anchor = 105;
        gaugeC.spriteWidth = 502;
        gaugeC.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(gaugeC);

        scoreLabel = GLSurfaceViewManager.obtainImageAt(50, ImageIds.FX, 286, 60, false, 1.0F);
        // The bar width is the stored experience divided by 200 with integer division, so 20000
        // gives 100 pixels and anything under 200 gives 0. The same value becomes the source width
        // in baseCoords, taken from a 4-pixel-high strip at source row 0; the other two bars use
        // rows 5 and 10.
        scoreLabel.texture.cropWidth = SaveData.getForceExpGreen() / 200;
        scoreLabel.anchor = 105;
        scoreLabel.mirrored = true;
        scoreLabel.baseCoords[0] = 0;
        scoreLabel.baseCoords[1] = 0;
        scoreLabel.baseCoords[2] = SaveData.getForceExpGreen() / 200;
        scoreLabel.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(scoreLabel);
        // This has to be read after the crop width is set above, because it marks the bar's right
        // end.
        TitleScene2.labelX1 = scoreLabel.x + scoreLabel.texture.cropWidth;
        TitleScene2.labelY1 = scoreLabel.y;

        valueLabelA = GLSurfaceViewManager.obtainImageAt(50, ImageIds.FX, 286, 90, false, 1.0F);
        valueLabelA.anchor = 105;
        valueLabelA.texture.cropWidth = SaveData.getForceExpRed() / 200;
        valueLabelA.mirrored = true;
        valueLabelA.baseCoords[0] = 0;
        valueLabelA.baseCoords[1] = 5;
        valueLabelA.baseCoords[2] = SaveData.getForceExpRed() / 200;
        valueLabelA.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(valueLabelA);
        TitleScene2.labelX2 = valueLabelA.x + valueLabelA.texture.cropWidth;
        TitleScene2.labelY2 = valueLabelA.y;

        valueLabelB = GLSurfaceViewManager.obtainImageAt(50, ImageIds.FX, 286, 120, false, 1.0F);
        valueLabelB.anchor = 105;
        valueLabelB.texture.cropWidth = SaveData.getForceExpBlue() / 200;
        valueLabelB.mirrored = true;
        valueLabelB.baseCoords[0] = 0;
        valueLabelB.baseCoords[1] = 10;
        valueLabelB.baseCoords[2] = SaveData.getForceExpBlue() / 200;
        valueLabelB.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(valueLabelB);
        TitleScene2.labelX3 = valueLabelB.x + valueLabelB.texture.cropWidth;
        TitleScene2.labelY3 = valueLabelB.y;

        // The loop walks a 10 by 4 grid but fills only the first three columns, while slotNumber
        // advances on all four, so each row skips every fourth number. Row 0 gets 1 to 3 and row 1
        // gets 5 to 7, and the skipped numbers 4, 8, 12, 16 and 20 are placed separately in screen
        // row 0 below.
        int slotNumber = 1; // 1始まりの通し番号
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 4; x++) {
                if (x < 3) {
                    TiledSprite iconSprite = gridSprites[y][x];
                    TiledSprite frameSprite = gridSpritesAlt[y][x];
                    NumberSprite countCell = gridCells[y][x];
                    // The grid row becomes the horizontal cell, and the column, shifted by 2,
                    // becomes the vertical one, so grid entry [0][0] lands at cell (0, 2) with its
                    // icon at (-5, 258).
                    addSlot(iconSprite, frameSprite, countCell,
                            StageIconTable.getStageIcon(slotNumber, false),
                            SaveData.getForceRunCount(slotNumber),
                            y, x + 2);
                }
                slotNumber++;
            }
        }

        addSlot(stageSlot0Icon, stageSlot0Frame, stageSlot0Count,
                StageIconTable.getStageIcon(4, false),
                SaveData.getForceRunCount(4), 0, 0);

        addSlot(stageSlot1Icon, stageSlot1Frame, stageSlot1Count,
                StageIconTable.getStageIcon(8, false),
                SaveData.getForceRunCount(8), 1, 0);

        addSlot(stageSlot2Icon, stageSlot2Frame, stageSlot2Count,
                StageIconTable.getStageIcon(12, false),
                SaveData.getForceRunCount(12), 2, 0);

        addSlot(stageSlot3Icon, stageSlot3Frame, stageSlot3Count,
                StageIconTable.getStageIcon(16, false),
                SaveData.getForceRunCount(16), 3, 0);

        addSlot(stageSlot4Icon, stageSlot4Frame, stageSlot4Count,
                StageIconTable.getStageIcon(20, false),
                SaveData.getForceRunCount(20), 4, 0);

        // Play statistics fill screen row 1 across cells 0 to 9, with icon x positions from -5 to
        // 589.
        addSlot(statSlot0Icon, statSlot0Frame, statSlot0Count,
                ImageIds.mV, SaveData.getPlayJumpCount(), 0, 1);

        addSlot(statSlot1Icon, statSlot1Frame, statSlot1Count,
                ImageIds.mF, SaveData.getPlayDashCount(), 1, 1);

        addSlot(statSlot2Icon, statSlot2Frame, statSlot2Count,
                ImageIds.mR, SaveData.getPlayHomingCount(), 2, 1);

        addSlot(statSlot3Icon, statSlot3Frame, statSlot3Count,
                ImageIds.nl, SaveData.getPlaySlidingCount(), 3, 1);

        addSlot(statSlot4Icon, statSlot4Frame, statSlot4Count,
                ImageIds.jS, SaveData.getPlayDashCount(), 4, 1);

        addSlot(statSlot5Icon, statSlot5Frame, statSlot5Count,
                ImageIds.kZ, SaveData.getPlaySlidingCount(), 5, 1);

        addSlot(statSlot6Icon, statSlot6Frame, statSlot6Count,
                ImageIds.lJ, SaveData.getPlaySlidingCount(), 6, 1);

        addSlot(statSlot7Icon, statSlot7Frame, statSlot7Count,
                ImageIds.mG, SaveData.getPlayerKill(), 7, 1);

        addSlot(statSlot8Icon, statSlot8Frame, statSlot8Count,
                ImageIds.EY, SaveData.getPlayEnemyKill(), 8, 1);

        addSlot(statSlot9Icon, statSlot9Frame, statSlot9Count,
                ImageIds.EZ, SaveData.getPlayForceEnergy(), 9, 1);

        SoundManager.loadGroupC();

        // Resetting tickCount restarts onDraw's tick-based schedule on each load.
        tickCount = 0;
    }

    /**
     * Resets the shared managers and allocates the objects that onLoad later configures; each call
     * replaces the background, grid arrays and gauges with new empty instances.
     */
    @Override
    public void onUpdate() {
        // Sounds are finished only when save data is not yet initialized; the calls after this run
        // every time.
        if (!SaveData.isInitialized()) {
            SoundManager.finishSounds();
        }
        SoundManager.onInit();
        StageManager.resetState();
        CharSelectButtons.resetState();
        ImageResourceTable.loadIdTable(true);
        SpriteDirector.release();

        background = new SkyRing();
        GLSurfaceViewManager.loading = false;
        // The arrays are 10 rows by 3 columns, matching the rows and the x < 3 columns that onLoad
        // reads; fill order does not matter, because each element is created on its own.
        gridSprites = new TiledSprite[10][3];
        gridSpritesAlt = new TiledSprite[10][3];
        gridCells = new NumberSprite[10][3];
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 10; row++) {
                gridSprites[row][col] = new TiledSprite();
                gridSpritesAlt[row][col] = new TiledSprite();
                gridCells[row][col] = new NumberSprite();
            }
        }
        gaugeA = new ScrollSprite();
        gaugeB = new ScrollSprite();
        gaugeC = new ScrollSprite();
    }

    @Override
    public void onSave() {
        SoundManager.applySoundGroup(4);
    }

    @Override
    protected void onInit() {
        StageManager.drawStage();
    }

    @Override
    public void onFinish() {
        SoundManager.stopVoice();
        GameController.applyPendingMode();
        GLSurfaceViewManager.loading = false;
    }

    /**
     * Runs once per frame. If StageManager.update returns true, the whole frame is skipped,
     * including the tick count, so tick-based timing counts only frames that get past that check.
     */
    @Override
    public void onDraw() {
        if (StageManager.update()) {
            return;
        }

        tickCount += 1;
        // On the first counted frame the loading flag is cleared and the scene's sounds start;
        // this happens once per load, because tickCount only grows.
        if (tickCount == 1) {
            GLSurfaceViewManager.loading = false;
            SoundManager.playPauseSound();
            SoundManager.playLoopSound(30);
        }

        // 背景更新
        background.phase += 2;
        // 0x1e0 is 480, the same wrap distance the layers below use; with a step of 2 the phase
        // cycles through 0 to 478.
        if (background.phase >= 0x1e0) {
            background.phase -= 0x1e0;
        }

        // The layer pairs scroll at 1, 2 and 3 pixels per frame. Since 480 is a multiple of each
        // step, a layer starting at -480 hits exactly 0 and jumps back; the 3-pixel stars do this
        // every 160 frames.
        bannerTop.y += 1;
        if (bannerTop.y >= 0) {
            bannerTop.y -= 0x1e0;
        }
        bannerBottom.y += 1;
        if (bannerBottom.y >= 0) {
            bannerBottom.y -= 0x1e0;
        }
        cloudLeft.y += 2;
        if (cloudLeft.y >= 0) {
            cloudLeft.y -= 0x1e0;
        }
        cloudRight.y += 2;
        if (cloudRight.y >= 0) {
            cloudRight.y -= 0x1e0;
        }
        starLeft.y = starLeft.y + 3;
        if (starLeft.y >= 0) {
            starLeft.y -= 0x1e0;
        }
        starRight.y = starRight.y + 3;
        if (starRight.y >= 0) {
            starRight.y -= 0x1e0;
        }

        // 65535 は入力待ち状態
        if (stateCode == 65535) {
            CharSelectButtons.updateFrame(true);
            CharSelectButtons.updateSlotImages(0, 0, 0, 0, 0, 100);

            // The stage is started once, on tick 10, while the scene is still waiting.
            if (tickCount == 10) {
                StageManager.startStage(127);
            }
            // Input is accepted only after 15 ticks and only while AppInfo.isReady is false; a
            // current slot history of (6, 0) or a pad button state of 1 confirms.
            if (tickCount > 15 && !AppInfo.isReady()) {
                if ((CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6
                        && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0)
                        || Pad.getButtonState() == 1) {
                    SoundManager.playSound(14);
                    // Setting stateCode to 20 leaves the waiting branch, so from the next frame
                    // the else branch counts down and these confirm sounds play only once.
                    setStateCode(20);
                    SoundManager.playSound(17);
                    SoundManager.playStopSound(20);
                    SpriteDirector.setMode(20, 12);
                }
            }
        } else {
            CharSelectButtons.updateFrame(false);
            // Counting down from 20 reaches 0 on the 20th frame after confirmation; mode 2 is then
            // requested and the controller advances.
            stateCode -= 1;
            if (stateCode <= 0) {
                GameController.setNextMode(2);
                GameController.advanceState();
            }
        }

        // Uses the same formula as onLoad, so the timer keeps following total play time as frames
        // pass.
        long frameTime = (SaveData.getPlayFrame() + GameLoop.getFrameCount()) * 33L;

        timerSprite.setTime(frameTime);

        SpriteDirector.update();
    }
}
