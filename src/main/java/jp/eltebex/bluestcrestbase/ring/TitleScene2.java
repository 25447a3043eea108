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
import jp.eltebex.estive.android.gl.sprite.AnimatedSprite;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.util.AppInfo;

public class TitleScene2 extends GameScene {
    private static TiledSprite valueLabelA;
    private static TiledSprite valueLabelB;
    private static TiledSprite[][] gridSprites;
    private static TiledSprite[][] gridSpritesAlt;
    private static NumberSprite[][] gridCells;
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
    public static int labelX1;
    public static int labelY1;
    public static int labelX2;
    public static int labelY2;
    public static int labelX3;
    public static int labelY3;
    private static int stateCode;
    private static int tickCount;
    private static TiledSprite bannerTop;
    private static TiledSprite bannerBottom;
    private static TiledSprite cloudLeft;
    private static TiledSprite cloudRight;
    private static TiledSprite starLeft;
    private static TiledSprite starRight;
    private static SkyRing background;
    private static TiledSprite menuSprite1;
    private static TiledSprite menuSprite2;
    private static TiledSprite menuSprite3;
    private static TiledSprite menuSprite4;
    private static TiledSprite menuSprite5;
    private static TiledSprite menuSprite6;
    private static AnimatedSprite timerSprite;
    private static ScrollSprite gaugeA;
    private static ScrollSprite gaugeB;
    private static ScrollSprite gaugeC;
    private static TiledSprite scoreLabel;

    private static void setStateCode(int code) {
        stateCode = code;
    }

    public static void initBackground(SkyRing skyRing, int imageId) {
        skyRing.depth = 70;
        skyRing.x = 0;
        skyRing.y = 0;
        skyRing.mirrored = false;
        skyRing.alpha = 1.0F;
        skyRing.texture = GLSurfaceViewManager.loadTexture(imageId);
        skyRing.setRepeat(1, 1);
        int width = skyRing.width;
        int height = skyRing.height;
        skyRing.rotated = false;
        skyRing.useSourceRect = false;
        skyRing.vertexOffsets[0] = 0;
        skyRing.vertexOffsets[1] = 0 + height;
        skyRing.vertexOffsets[2] = 0 + width;
        skyRing.vertexOffsets[3] = 0 - height;
        skyRing.edgeOffsets[0] = 0 + width;
        skyRing.edgeOffsets[1] = 0 + height;
        skyRing.edgeOffsets[2] = 0 - width;
        skyRing.edgeOffsets[3] = 0 - height;
        skyRing.scrollOffset = 0;
        GLSurfaceViewManager.renderList.add(skyRing);
    }

    private static void addSlot(TiledSprite spriteBack, TiledSprite spriteFore, NumberSprite countCell,
                                int imageId, int count, int x, int y) {
        TiledSprite fadeSprite = GLSurfaceViewManager.obtainImageAt(60, imageId, (x * 66) - 5, (y * 66) + 126, false, 1.0F);
        fadeSprite.scale = 0.7F;
        fadeSprite.drawWidth = 40;
        fadeSprite.drawHeight = 40;
        GLSurfaceViewManager.renderList.add(fadeSprite);

        TiledSprite layerSprite = GLSurfaceViewManager.obtainImageAt(65, ImageIds.fu, (x * 66) - 5 - 7, (y * 66) + 126 - 7, false, 1.0F);
        layerSprite.scale = 0.7F;
        layerSprite.drawWidth = 50;
        layerSprite.drawHeight = 50;
        GLSurfaceViewManager.renderList.add(layerSprite);

        NumberSprite countSprite = GLSurfaceViewManager.obtainSprite(50, ImageIds.ES, (x * 66) - 5 + 64,
                (y * 66) + 126 + 64, count, 6, 0, true, false, 1.0F, true);
        countSprite.anchor = 1;
        GLSurfaceViewManager.renderList.add(countSprite);
    }

    @Override
    public void onStart() {
        stateCode = 65535;
        StageManager.initSprites();
        CharSelectButtons.createSelectSprites();
        SpriteDirector.resetCounters();
        CharSelectButtons.setChar1Selected(false);
        CharSelectButtons.setChar2Selected(false);
        CharSelectButtons.setChar3Selected(false);
        CharSelectButtons.setChar4Selected(false);
        CharSelectButtons.setChar6Selected(true);

        bannerTop = GLSurfaceViewManager.obtainImage(100, ImageIds.IA, 0, 0, 1, 2, 1.0F);
        bannerTop.group = 305;
        bannerTop.y = -480;
        GLSurfaceViewManager.renderList.add(bannerTop);

        bannerBottom = GLSurfaceViewManager.obtainImage(100, ImageIds.IB, 506, 0, 1, 2, 1.0F);
        bannerBottom.group = 305;
        bannerBottom.y = -480;
        GLSurfaceViewManager.renderList.add(bannerBottom);

        cloudLeft = GLSurfaceViewManager.obtainImage(80, ImageIds.IC, 0, 0, 1, 2, 1.0F);
        cloudLeft.group = 305;
        cloudLeft.y = -480;
        GLSurfaceViewManager.renderList.add(cloudLeft);

        cloudRight = GLSurfaceViewManager.obtainImage(80, ImageIds.ID, 506, 0, 1, 2, 1.0F);
        cloudRight.group = 305;
        cloudRight.y = -480;
        GLSurfaceViewManager.renderList.add(cloudRight);

        starLeft = GLSurfaceViewManager.obtainImage(80, ImageIds.IC, 0, 0, 1, 2, 1.0F);
        starLeft.group = 305;
        starLeft.y = -480;
        GLSurfaceViewManager.renderList.add(starLeft);

        starRight = GLSurfaceViewManager.obtainImage(80, ImageIds.ID, 0, 0, 1, 2, 1.0F);
        starRight.group = 305;
        starRight.y = -480;
        GLSurfaceViewManager.renderList.add(starRight);

        initBackground(background, ImageIds.Iz);
        background.group = 305;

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
        menuSprite1.group = 105;
        menuSprite1.anchor = 0;
        GLSurfaceViewManager.renderList.add(menuSprite1);

        menuSprite2 = GLSurfaceViewManager.obtainImage(65, ImageIds.GU, 0, 0, 3, 1, 0.5F);
        menuSprite2.group = 105;
        menuSprite2.anchor = 0;
        GLSurfaceViewManager.renderList.add(menuSprite2);

        menuSprite3 = GLSurfaceViewManager.obtainImage(65, ImageIds.Fc, 0, 42, 8, 1, 1.0F);
        menuSprite3.group = 105;
        menuSprite3.anchor = 0;
        GLSurfaceViewManager.renderList.add(menuSprite3);

        menuSprite4 = GLSurfaceViewManager.obtainImage(65, ImageIds.GU, 0, 168, 3, 1, 0.0F);
        GLSurfaceViewManager.renderList.add(menuSprite4);

        menuSprite5 = GLSurfaceViewManager.obtainImage(65, ImageIds.GU, 0, 0, 3, 1, 0.0F);
        menuSprite5.group = 107;
        menuSprite5.anchor = 3;
        GLSurfaceViewManager.renderList.add(menuSprite5);

        menuSprite6 = GLSurfaceViewManager.obtainImage(60, ImageIds.Fb, 10, 108, 1, 1, 1.0F);
        menuSprite6.group = 105;
        menuSprite6.anchor = 0;
        GLSurfaceViewManager.renderList.add(menuSprite6);

        long frameTime = (SaveData.getPlayFrame() + GameLoop.getFrameCount()) * 33L;
        timerSprite = GLSurfaceViewManager.obtainAnimationFull(50, ImageIds.EQ, 90, 106, frameTime, 5, true, 1.0F, true);
        menuSprite6.group = 105;
        menuSprite6.anchor = 0;
        GLSurfaceViewManager.renderList.add(timerSprite);

        ScrollSprite.configure(gaugeA, 60, ImageIds.Fm, 285, 45, false, 0, 0, 502, 24, 1.0F);
        gaugeA.group = 105;
        gaugeA.width = 502;
        gaugeA.height = 24;
        GLSurfaceViewManager.renderList.add(gaugeA);

        ScrollSprite.configure(gaugeB, 60, ImageIds.Fm, 285, 75, false, 0, 30, 502, 54, 1.0F);
        gaugeB.group = 105;
        gaugeB.width = 502;
        gaugeB.height = 24;
        GLSurfaceViewManager.renderList.add(gaugeB);

        ScrollSprite.configure(gaugeC, 60, ImageIds.Fm, 285, 105, false, 0, 60, 502, 84, 1.0F);
        gaugeC.group = 105;
        gaugeC.width = 502;
        gaugeC.height = 24;
        GLSurfaceViewManager.renderList.add(gaugeC);

        scoreLabel = GLSurfaceViewManager.obtainImageAt(50, ImageIds.FX, 286, 60, false, 1.0F);
        scoreLabel.texture.width = SaveData.getForceExpGreen() / 200;
        scoreLabel.group = 105;
        scoreLabel.useSourceRect = true;
        scoreLabel.sourceRect[0] = 0;
        scoreLabel.sourceRect[1] = 0;
        scoreLabel.sourceRect[2] = SaveData.getForceExpGreen() / 200;
        scoreLabel.sourceRect[3] = 4;
        GLSurfaceViewManager.renderList.add(scoreLabel);
        TitleScene2.labelX1 = scoreLabel.x + scoreLabel.texture.width;
        TitleScene2.labelY1 = scoreLabel.y;

        valueLabelA = GLSurfaceViewManager.obtainImageAt(50, ImageIds.FX, 286, 90, false, 1.0F);
        valueLabelA.group = 105;
        valueLabelA.texture.width = SaveData.getForceExpRed() / 200;
        valueLabelA.useSourceRect = true;
        valueLabelA.sourceRect[0] = 0;
        valueLabelA.sourceRect[1] = 5;
        valueLabelA.sourceRect[2] = SaveData.getForceExpRed() / 200;
        valueLabelA.sourceRect[3] = 4;
        GLSurfaceViewManager.renderList.add(valueLabelA);
        TitleScene2.labelX2 = valueLabelA.x + valueLabelA.texture.width;
        TitleScene2.labelY2 = valueLabelA.y;

        valueLabelB = GLSurfaceViewManager.obtainImageAt(50, ImageIds.FX, 286, 120, false, 1.0F);
        valueLabelB.group = 105;
        valueLabelB.texture.width = SaveData.getForceExpBlue() / 200;
        valueLabelB.useSourceRect = true;
        valueLabelB.sourceRect[0] = 0;
        valueLabelB.sourceRect[1] = 10;
        valueLabelB.sourceRect[2] = SaveData.getForceExpBlue() / 200;
        valueLabelB.sourceRect[3] = 4;
        GLSurfaceViewManager.renderList.add(valueLabelB);
        TitleScene2.labelX3 = valueLabelB.x + valueLabelB.texture.width;
        TitleScene2.labelY3 = valueLabelB.y;

        int slotNumber = 1; // 1始まりの通し番号
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 4; x++) {
                if (x < 3) {
                    TiledSprite iconSprite = gridSprites[y][x];
                    TiledSprite frameSprite = gridSpritesAlt[y][x];
                    NumberSprite countCell = gridCells[y][x];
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

        tickCount = 0;
    }

    @Override
    public void onInit() {
        if (!SaveData.isInitialized()) {
            SoundManager.finishSounds();
        }
        SoundManager.onInit();
        StageManager.resetState();
        CharSelectButtons.resetState();
        ImageResourceTable.loadIdTable(true);
        SpriteDirector.release();

        background = new SkyRing();
        GLSurfaceViewManager.sceneFlag = false;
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
    public void onPause() {
        SoundManager.applySoundGroup(4);
    }

    @Override
    protected void onStop() {
        StageManager.drawStage();
    }

    @Override
    public void onFinish() {
        SoundManager.stopVoice();
        GameController.applyPendingMode();
        GLSurfaceViewManager.sceneFlag = false;
    }

    @Override
    public void onUpdate() {
        if (StageManager.update()) {
            return;
        }

        tickCount += 1;
        if (tickCount == 1) {
            GLSurfaceViewManager.sceneFlag = false;
            SoundManager.playPauseSound();
            SoundManager.playLoopSound(30);
        }

        // 背景更新
        background.scrollOffset += 2;
        if (background.scrollOffset >= 0x1e0) {
            background.scrollOffset -= 0x1e0;
        }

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

            if (tickCount == 10) {
                StageManager.startFade(127);
            }
            if (tickCount > 15 && !AppInfo.isReady()) {
                if ((CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6
                        && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0)
                        || Pad.getPressState() == 1) {
                    SoundManager.stopSound(14);
                    setStateCode(20);
                    SoundManager.stopSound(17);
                    SoundManager.playStopSound(20);
                    SpriteDirector.setMode(20, 12);
                }
            }
        } else {
            CharSelectButtons.updateFrame(false);
            stateCode -= 1;
            if (stateCode <= 0) {
                GameController.setBackgroundColorMode(2);
                GameController.advanceState();
            }
        }

        long frameTime = (SaveData.getPlayFrame() + GameLoop.getFrameCount()) * 33L;

        timerSprite.setValue(frameTime);

        SpriteDirector.update();
    }
}
