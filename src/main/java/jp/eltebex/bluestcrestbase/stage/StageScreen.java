/*
 * Runs a stage-selection screen in which tile icons in a five-by-four grid are dragged into four
 * slots, and a second page holds ids 21 to 40. All state is static. start() allocates the arrays,
 * initialize() creates and caches the sprites, and after that the per-frame methods run: update()
 * reads touch through handleTouch(), while nextTurn(), slowTurn() and loseTurn() move tiles and
 * slots one easing step per call. Each RenderState keeps a current position in lastFrame/retries,
 * which updatePositions() copies onto its sprites, plus a target in elapsed/xOffset, a hit size in
 * yOffset/pendingCount, and queued texture ids flagged to be applied once. refreshHighlights()
 * runs after most of these steps. It starts or ends a preview stage through StageManager and dims
 * tiles that cannot take the current drop or are already in a slot.
 */
package jp.eltebex.bluestcrestbase.stage;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.data.StageIconTable;
import jp.eltebex.bluestcrestbase.stage.state.RenderState;
import jp.eltebex.bluestcrestbase.ring.RingScene;
import jp.eltebex.bluestcrestbase.ring.SelectScene;
import jp.eltebex.bluestcrestbase.sprite2.ScrollSprite;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

public class StageScreen {
    /**
     * Third of three frame strips cut from forceExpFrame. The header, info and bottom panels take
     * source rows 0-24, 24-48 and 48-72 and sit at y 105, 205 and 305.
     */
    private static ScrollSprite bottomPanel;
    /**
     * Gauges drawn over the three panels. baseCoords[2] is the crop width, which setBonusVisible
     * rewrites from the green, red and blue force experience, capped at 500.
     */
    private static TiledSprite bonusCounterA;
    private static TiledSprite bonusCounterB;
    private static TiledSprite bonusCounterC;
    /**
     * Background scroll in hundredths of a pixel. clampScroll keeps it in [-24000, 0), and
     * updatePositions divides it by 100, so the background moves between -240 and 0.
     */
    private static int scrollX;
    private static int scrollY;
    /**
     * Page 0 shows tile ids 1 to 20 and page 1 shows ids 21 to 40. update toggles it, and it also
     * picks which 500-wide half of the experience gauges setBonusVisible draws.
     */
    private static int page;
    /**
     * handleTouch sets this while slot 3 is held, and sets specialPending while a qualifying
     * special tile is held. Both are cleared at the start of every handleTouch call, so they hold
     * only while the finger stays down.
     */
    private static boolean bonusPending;
    private static boolean specialPending;
    /**
     * Grid tiles in column-major order: index i sits in column i / 4 and row i % 4, so indices 3,
     * 7, 11, 15 and 19 are the last of their columns.
     */
    protected static RenderState[] tiles;
    /**
     * The four drop slots. Slots 0 to 2 accept only tiles that are not last in their column, and
     * slot 3 accepts only last-in-column tiles.
     */
    protected static RenderState[] buttons;
    protected static ScrollSprite[] tileNumbers;
    /**
     * Index of the slot a drag started from, or -1 when the drag started from a grid tile or no
     * drag is active. On release it decides whether two slots swap ids.
     */
    protected static int pressedButton;
    private static boolean multiplayer;
    /**
     * Last touch position seen while the finger was down. It is kept after release because the
     * drop test in handleTouch runs on the first frame without a touch.
     */
    private static int touchX;
    private static int touchY;
    private static TiledSprite background;
    /**
     * True from the frame a tile or slot 0-2 is picked up until the release frame. It also
     * switches refreshHighlights into dimming mode and suppresses page switching and confirmation
     * in update.
     */
    private static boolean dragging;
    private static TiledSprite cursor;
    private static TiledSprite cursorGlow;
    /**
     * Cursor animation frame, cycled 0 to 7 through frameIds by update.
     */
    private static int frameIndex;
    private static TiledSprite selector;
    /**
     * forceId of the icon being dragged. refreshHighlights also uses it as the index into
     * levelTable to choose the preview stage.
     */
    private static int selectedTileId;
    /**
     * True when the drag began on a last-in-column tile. Such a drag may only drop on slot 3; any
     * other drag may only drop on slots 0 to 2.
     */
    private static boolean selectedIsLast;
    /**
     * Per-column level display shown under the last tile of each of the five columns, in column
     * order N, G, R, B, S matching the SaveData getters.
     */
    private static NumberSprite[] rowIcons;
    private static TiledSprite[] rowPanels;
    private static ScrollSprite[] rowLabelsA;
    private static ScrollSprite[] rowLabelsB;
    /**
     * Same layout as one column's level display, but placed under slot 3 and filled by
     * setRowResult from slot 3's forceId.
     */
    private static TiledSprite resultIcon;
    private static ScrollSprite timeBarA;
    private static ScrollSprite timeBarB;
    private static NumberSprite totalBar;
    private static ScrollSprite headerPanel;
    private static ScrollSprite infoPanel;
    /**
     * Eight cursor frames. update swaps both cursor and cursorGlow to frame frameIndex each call.
     */
    private static final int[] frameIds = {ImageIds.cursorFrame1, ImageIds.cursorFrame2, ImageIds.cursorFrame3,
            ImageIds.cursorFrame4, ImageIds.cursorFrame5, ImageIds.cursorFrame6, ImageIds.cursorFrame7,
            ImageIds.cursorFrame8};
    /**
     * Maps a forceId from 1 to 40 to the stage number passed to StageManager.startStage. Indices
     * left unassigned in the block below, such as 0, 24, 28 and 40, stay 0.
     */
    private static final int[] levelTable = new int[41];

    static {
        // Ids 4, 8, 12, 16 and 20 map to 3 through 7. The other ids are numbered upward from 8 in
        // id order.
        levelTable[1] = 8;
        levelTable[2] = 9;
        levelTable[3] = 10;
        levelTable[4] = 3;
        levelTable[5] = 11;
        levelTable[6] = 12;
        levelTable[7] = 13;
        levelTable[8] = 4;
        levelTable[9] = 14;
        levelTable[10] = 15;
        levelTable[11] = 16;
        levelTable[12] = 5;
        levelTable[13] = 17;
        levelTable[14] = 18;
        levelTable[15] = 19;
        levelTable[16] = 6;
        levelTable[17] = 20;
        levelTable[18] = 21;
        levelTable[19] = 22;
        levelTable[20] = 7;
        levelTable[21] = 23;
        levelTable[22] = 24;
        levelTable[23] = 25;
        levelTable[25] = 26;
        levelTable[26] = 27;
        levelTable[27] = 28;
        levelTable[29] = 29;
        levelTable[30] = 30;
        levelTable[31] = 31;
        levelTable[33] = 32;
        levelTable[34] = 33;
        levelTable[35] = 34;
        levelTable[37] = 35;
        levelTable[38] = 36;
        levelTable[39] = 37;
    }

    /**
     * Must follow start(), which allocates the arrays and ScrollSprite objects filled here. Every
     * sprite created or configured here is added to GLSurfaceViewManager.cache. The method ends by
     * hiding the cursor and selector and applying the current highlight state.
     */
    public static void initialize() {
        page = 0;
        dragging = false;
        touchX = 0;
        touchY = 0;
        pressedButton = -1;
        // Both offsets start at the lower end of the range clampScroll keeps, so the background
        // begins shifted by one full 240-pixel cell.
        scrollX = -24000;
        scrollY = -24000;
        // Number of 240-pixel background cells needed to cover the source size, plus two spare, so
        // a shift of up to one cell in either axis still covers the source area.
        int w = (ScreenLayout.getSourceWidth() / 240) + 2;
        int h = (ScreenLayout.getSourceHeight() / 240) + 2;
        background = GLSurfaceViewManager.obtainImage(40, ImageIds.selectBackground, -240, -240, w, h, 0);
        background.anchor = 305;
        GLSurfaceViewManager.cache.add(background);
        // Both bases start one step before the first cell, so the loop's increments put tile 0 at
        // (200, 35). Columns then advance 100 pixels right and rows 100 pixels down, ending at
        // (600, 335) for tile 19.
        int baseX = 100;
        int baseY = -65;
        // 20 tiles laid out as 5 columns of 4
        for (int i = 0; i < 20; i++) {
            if (i % 4 == 0) {
                baseY = 35;
                baseX += 100;
            } else {
                baseY += 100;
            }
            // forceId is 1-based, so tile i holds id i + 1 on the first page. yOffset and
            // pendingCount are the 100-pixel hit width and height that handleTouch tests against.
            tiles[i].forceId = i + 1;
            tiles[i].yOffset = 100;
            tiles[i].pendingCount = 100;
            // The primary sprite shows the secondary icon and the secondary sprite shows the stage
            // icon. Both start at the cell position, and updatePositions repositions them each
            // frame from lastFrame and retries.
            tiles[i].primarySprite = GLSurfaceViewManager.obtainImageAt(34, StageIconTable.getSecondaryIcon(tiles[i].forceId, !multiplayer), baseX, baseY, false, 1.0F);
            GLSurfaceViewManager.cache.add(tiles[i].primarySprite);
            tiles[i].secondarySprite = GLSurfaceViewManager.obtainImageAt(34, StageIconTable.getStageIcon(tiles[i].forceId, !multiplayer), baseX, baseY, false, 1.0F);
            GLSurfaceViewManager.cache.add(tiles[i].secondarySprite);
            // elapsed and xOffset hold the target position that the easing methods move lastFrame
            // and retries toward.
            tiles[i].elapsed = baseX;
            tiles[i].xOffset = baseY;
        }
        for (int i = 0; i < 20; i++) {
            // The rank badge sits 48 pixels right and 60 below the tile's cell; layoutTileNumber
            // then chooses its texture and crop.
            ScrollSprite.configure(tileNumbers[i], 31, ImageIds.blankImage, tiles[i].elapsed + 48, tiles[i].xOffset + 60, false, 0, 0, 10, 10, 0);
            layoutTileNumber(tileNumbers[i], i + 1);
            GLSurfaceViewManager.cache.add(tileNumbers[i]);
        }
        // rowLabelsA and rowLabelsB are the two overlaid experience bars of each column. This only
        // sets their textures; layoutRow later decides widths, crop rows and alphas.
        ScrollSprite.configure(rowLabelsA[0], 31, ImageIds.expBarN, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsA[1], 31, ImageIds.expBarG, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsA[2], 31, ImageIds.expBarR, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsA[3], 31, ImageIds.expBarB, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsA[4], 31, ImageIds.expBarS, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsB[0], 31, ImageIds.expBarN, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsB[1], 31, ImageIds.expBarG, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsB[2], 31, ImageIds.expBarR, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsB[3], 31, ImageIds.expBarB, 0, 0, false, 0, 0, 80, 4, 0);
        ScrollSprite.configure(rowLabelsB[4], 31, ImageIds.expBarS, 0, 0, false, 0, 0, 80, 4, 0);
        // Column 0 switches to the max panel at level 10 when VideoLinks.videoEnabled is set and
        // at level 20 otherwise. Columns 1 to 3 switch at 50 and column 4 at 99.
        if (VideoLinks.videoEnabled) {
            if (SaveData.getSkillLevelN() == 10) {
                rowPanels[0] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanelMax, 0, 0, false, 0);
            } else {
                rowPanels[0] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
            }
        } else {
            if (SaveData.getSkillLevelN() == 20) {
                rowPanels[0] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanelMax, 0, 0, false, 0);
            } else {
                rowPanels[0] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
            }
        }
        if (SaveData.getSkillLevelG() == 50) {
            rowPanels[1] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanelMax, 0, 0, false, 0);
        } else {
            rowPanels[1] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
        }
        if (SaveData.getSkillLevelR() == 50) {
            rowPanels[2] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanelMax, 0, 0, false, 0);
        } else {
            rowPanels[2] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
        }
        if (SaveData.getSkillLevelB() == 50) {
            rowPanels[3] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanelMax, 0, 0, false, 0);
        } else {
            rowPanels[3] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
        }
        if (SaveData.getSkillLevelS() == 99) {
            rowPanels[4] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanelMax, 0, 0, false, 0);
        } else {
            rowPanels[4] = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
        }
        for (int i = 0; i < 5; i++) {
            GLSurfaceViewManager.cache.add(rowPanels[i]);
            GLSurfaceViewManager.cache.add(rowLabelsB[i]);
            GLSurfaceViewManager.cache.add(rowLabelsA[i]);
            // Two-digit number sprites for each column's level, set from SaveData just below.
            rowIcons[i] = GLSurfaceViewManager.obtainSprite(31, ImageIds.levelDigits, 0, 0, 0, 2, 0, true, false, 0, true);
            GLSurfaceViewManager.cache.add(rowIcons[i]);
        }
        rowIcons[0].setValue(SaveData.getSkillLevelN());
        rowIcons[1].setValue(SaveData.getSkillLevelG());
        rowIcons[2].setValue(SaveData.getSkillLevelR());
        rowIcons[3].setValue(SaveData.getSkillLevelB());
        rowIcons[4].setValue(SaveData.getSkillLevelS());
        // Starts with the plain panel; setRowResult replaces its texture with the chosen column's
        // panel texture.
        resultIcon = GLSurfaceViewManager.obtainImageAt(32, ImageIds.levelPanel, 0, 0, false, 0);
        GLSurfaceViewManager.cache.add(resultIcon);
        // The result bars use the same 80x4 layout as a column's bars. The sizes set here are
        // overwritten by layoutRow whenever setRowResult runs.
        ScrollSprite.configure(timeBarB, 31, ImageIds.expBarS, 0, 0, false, 0, 0, 80, 4, 0);
        timeBarB.spriteWidth = 80;
        timeBarB.spriteHeight = 4;
        GLSurfaceViewManager.cache.add(timeBarB);
        ScrollSprite.configure(timeBarA, 31, ImageIds.expBarS, 0, 0, false, 0, 0, 80, 4, 0);
        timeBarA.spriteWidth = 80;
        timeBarA.spriteHeight = 4;
        GLSurfaceViewManager.cache.add(timeBarA);
        totalBar = GLSurfaceViewManager.obtainSprite(31, ImageIds.levelDigits, 0, 0, 55, 2, 0, true, false, 0, true);
        GLSurfaceViewManager.cache.add(totalBar);
        // Needs totalBar, the two result bars and rowPanels to exist, so it must come after them.
        // The bars it just showed are then hidden until setResultVisible shows them.
        setRowResult(SaveData.getSelectForceP());
        timeBarA.alpha = 0;
        timeBarB.alpha = 0;
        ScrollSprite.configure(headerPanel, 31, ImageIds.forceExpFrame, 190, 105, false, 0, 0, 502, 24, 0);
        headerPanel.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(headerPanel);
        ScrollSprite.configure(infoPanel, 31, ImageIds.forceExpFrame, 190, 205, false, 0, 24, 502, 48, 0);
        infoPanel.mirrored = true;
        infoPanel.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(infoPanel);
        ScrollSprite.configure(bottomPanel, 31, ImageIds.forceExpFrame, 190, 305, false, 0, 48, 502, 72, 0);
        bottomPanel.mirrored = true;
        bottomPanel.spriteHeight = 24;
        GLSurfaceViewManager.cache.add(bottomPanel);
        // Each gauge crops a 4-pixel row of forceExpGauge at source y 0, 5 and 10. baseCoords[2]
        // starts at the full 500 and setBonusVisible later sets it to the fill length.
        bonusCounterA = GLSurfaceViewManager.obtainImageAt(31, ImageIds.forceExpGauge, 191, 120, false, 0);
        bonusCounterA.mirrored = true;
        bonusCounterA.baseCoords[0] = 0;
        bonusCounterA.baseCoords[1] = 0;
        bonusCounterA.baseCoords[2] = 500;
        bonusCounterA.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(bonusCounterA);
        bonusCounterB = GLSurfaceViewManager.obtainImageAt(31, ImageIds.forceExpGauge, 191, 220, false, 0);
        bonusCounterB.mirrored = true;
        bonusCounterB.baseCoords[0] = 0;
        bonusCounterB.baseCoords[1] = 5;
        bonusCounterB.baseCoords[2] = 500;
        bonusCounterB.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(bonusCounterB);
        bonusCounterC = GLSurfaceViewManager.obtainImageAt(31, ImageIds.forceExpGauge, 191, 320, false, 0);
        bonusCounterC.mirrored = true;
        bonusCounterC.baseCoords[0] = 0;
        bonusCounterC.baseCoords[1] = 10;
        bonusCounterC.baseCoords[2] = 500;
        bonusCounterC.baseCoords[3] = 4;
        GLSurfaceViewManager.cache.add(bonusCounterC);
        // Slot frames sit at (0, 10), (70, 110), (0, 210) and (70, 320). The same positions are
        // stored as targets in elapsed/xOffset for the easing methods.
        buttons[0].primarySprite = GLSurfaceViewManager.obtainImageAt(33, ImageIds.slotFrameG, 0, 10, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[0].primarySprite);
        buttons[0].elapsed = 0;
        buttons[0].xOffset = 10;
        buttons[1].primarySprite = GLSurfaceViewManager.obtainImageAt(33, ImageIds.slotFrameYR, 70, 110, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[1].primarySprite);
        buttons[1].elapsed = 70;
        buttons[1].xOffset = 110;
        buttons[2].primarySprite = GLSurfaceViewManager.obtainImageAt(33, ImageIds.slotFrameB, 0, 210, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[2].primarySprite);
        buttons[2].elapsed = 0;
        buttons[2].xOffset = 210;
        buttons[3].primarySprite = GLSurfaceViewManager.obtainImageAt(33, ImageIds.slotFrameP, 70, 320, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[3].primarySprite);
        buttons[3].elapsed = 70;
        buttons[3].xOffset = 320;
        // Slot contents come from the saved selection. Each icon is placed 20 pixels inside its
        // frame from lastFrame and retries, the same offset updatePositions applies every frame.
        buttons[0].forceId = SaveData.getSelectForceG();
        buttons[0].secondarySprite = GLSurfaceViewManager.obtainImageAt(33, StageIconTable.getStageIcon(buttons[0].forceId, !multiplayer), buttons[0].lastFrame + 20, buttons[0].retries + 20, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[0].secondarySprite);
        buttons[1].forceId = SaveData.getSelectForceYR();
        buttons[1].secondarySprite = GLSurfaceViewManager.obtainImageAt(33, StageIconTable.getStageIcon(buttons[1].forceId, !multiplayer), buttons[1].lastFrame + 20, buttons[1].retries + 20, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[1].secondarySprite);
        buttons[2].forceId = SaveData.getSelectForceB();
        buttons[2].secondarySprite = GLSurfaceViewManager.obtainImageAt(33, StageIconTable.getStageIcon(buttons[2].forceId, !multiplayer), buttons[2].lastFrame + 20, buttons[2].retries + 20, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[2].secondarySprite);
        buttons[3].forceId = SaveData.getSelectForceP();
        // Slot 3's icon is looked up with false as the second argument, while the other three
        // slots pass !multiplayer.
        buttons[3].secondarySprite = GLSurfaceViewManager.obtainImageAt(33, StageIconTable.getStageIcon(buttons[3].forceId, false), buttons[3].lastFrame + 20, buttons[3].retries + 20, false, 1.0F);
        GLSurfaceViewManager.cache.add(buttons[3].secondarySprite);
        // 100x100 hit box for each slot, used by the drag, drop and hold tests in handleTouch.
        for (int i = 0; i < 4; i++) {
            buttons[i].yOffset = 100;
            buttons[i].pendingCount = 100;
        }
        // The dragged icon follows the finger. Its pivot is (40, 40) at scale 2, and handleTouch
        // places it at the touch point minus 40.
        selector = GLSurfaceViewManager.obtainImageAt(25, ImageIds.blankImage, 250, 250, false, 1.0F);
        selector.pivotX = 40;
        selector.pivotY = 40;
        selector.scale = 2.0F;
        GLSurfaceViewManager.cache.add(selector);
        selector.alpha = 0;
        // cursor marks where the drag began and cursorGlow marks a slot that would accept the
        // drop. Both animate through frameIds in update and start hidden.
        cursor = GLSurfaceViewManager.obtainImageAt(25, frameIds[0], 0, 0, false, 1.0F);
        cursor.scale = 0.8F;
        cursor.pivotX = 120;
        cursor.pivotY = 120;
        GLSurfaceViewManager.cache.add(cursor);
        cursor.alpha = 0.0F;
        cursorGlow = GLSurfaceViewManager.obtainImageAt(25, frameIds[0], 0, 0, false, 1.0F);
        GLSurfaceViewManager.cache.add(cursorGlow);
        cursorGlow.alpha = 0.0F;
        // With no flag set, this ends any running stage except stage 51, as well as resetting all
        // alphas.
        refreshHighlights();
        specialPending = false;
    }

    /**
     * Fills the result display for a forceId. Only ids 4, 8, 12, 16 and 20 pick a level and a
     * panel index. Any other id leaves value 0 and index 0, so totalBar shows 0, resultIcon takes
     * column 0's panel texture, and layoutRow's default branch gives bar A zero width and hides
     * bar B.
     */
    public static void setRowResult(int i) {
        int idx = 0;
        int value = 0;
        switch (i) {
            case 4:
                value = SaveData.getSkillLevelN();
                break;
            case 8:
                value = SaveData.getSkillLevelG();
                idx = 1;
                break;
            case 12:
                value = SaveData.getSkillLevelR();
                idx = 2;
                break;
            case 16:
                value = SaveData.getSkillLevelB();
                idx = 3;
                break;
            case 20:
                value = SaveData.getSkillLevelS();
                idx = 4;
                break;
        }
        totalBar.setValue(value);
        layoutRow(i, timeBarA, timeBarB);
        // Copies the texture rather than the sprite, so resultIcon shows whichever max or plain
        // panel initialize chose for that column.
        resultIcon.texture = rowPanels[idx].texture;
    }

    /**
     * Sets the two-bar experience display for column id 4, 8, 12, 16 or 20 on the given pair of
     * sprites. f1 comes from getSkillExp* and f2 from getSkillExpOver*. A bar is 80 pixels wide at
     * 400 units per pixel, so 32000 fills one. The three 4-pixel source rows 0-4, 4-8 and 8-12
     * give the bar its colour band.
     */
    public static void layoutRow(int i, ScrollSprite spriteA, ScrollSprite spriteB) {
        int f1, f2, imgRes;
        switch (i) {
            case 4:
                f1 = SaveData.getSkillExpN();
                f2 = SaveData.getSkillExpOverN();
                imgRes = ImageIds.expBarN;
                break;
            case 8:
                f1 = SaveData.getSkillExpG();
                f2 = SaveData.getSkillExpOverG();
                imgRes = ImageIds.expBarG;
                break;
            case 12:
                f1 = SaveData.getSkillExpR();
                f2 = SaveData.getSkillExpOverR();
                imgRes = ImageIds.expBarR;
                break;
            case 16:
                f1 = SaveData.getSkillExpB();
                f2 = SaveData.getSkillExpOverB();
                imgRes = ImageIds.expBarB;
                break;
            case 20:
                f1 = SaveData.getSkillExpS();
                f2 = SaveData.getSkillExpOverS();
                imgRes = ImageIds.expBarS;
                break;
            default:
                f1 = 0;
                f2 = 0;
                imgRes = 0;
                break;
        }
        // Textures are swapped only when the resource differs. update reaches this every frame
        // through setRowsVisible and setResultVisible, so textures are not re-set each frame.
        if (spriteA.texture.resourceId != imgRes) {
            GLSurfaceViewManager.setImageTexture(spriteA, imgRes);
            GLSurfaceViewManager.setImageTexture(spriteB, imgRes);
        }
        spriteA.spriteHeight = 4;
        spriteB.spriteHeight = 4;
        // With f2 at 0 only bar A shows, on source row 0-4. For example, f1 = 16000 gives 16000 /
        // 400 = 40 of 80 pixels.
        if (f2 == 0) {
            spriteB.alpha = 0;
            spriteA.spriteWidth = f1 / 400;
            spriteA.baseCoords[1] = 0;
            spriteA.baseCoords[3] = 4;
            spriteA.alpha = 1.0F;
        } else if (f2 <= 32000) {
            spriteB.spriteWidth = 80;
            spriteB.baseCoords[1] = 0;
            spriteB.baseCoords[3] = 4;
            spriteB.alpha = 1.0F;
            spriteA.spriteWidth = f2 / 400;
            spriteA.baseCoords[1] = 4;
            spriteA.baseCoords[3] = 8;
            spriteA.alpha = 1.0F;
        } else if (f2 <= 64000) {
            spriteB.spriteWidth = 80;
            spriteB.baseCoords[1] = 4;
            spriteB.baseCoords[3] = 8;
            spriteB.alpha = 1.0F;
            spriteA.spriteWidth = (f2 - 32000) / 400;
            spriteA.baseCoords[1] = 8;
            spriteA.baseCoords[3] = 12;
            spriteA.alpha = 1.0F;
        } else {
            spriteB.spriteWidth = 80;
            spriteB.baseCoords[1] = 0;
            spriteB.baseCoords[3] = 4;
            spriteB.alpha = 1.0F;
            spriteA.spriteWidth = 80;
            spriteA.baseCoords[1] = 8;
            spriteA.baseCoords[3] = 12;
            spriteA.alpha = 1.0F;
        }
    }

    /**
     * Picks a rank badge crop for a 1-based tile id. col = id % 4 selects the badge column, and
     * ids divisible by 4 (last in their grid column) get a 10x10 blank instead. Run counts below
     * 16, 48 and 128 choose source rows 0, 25 and 50, and anything higher uses row 75. For
     * example, id 6 with 50 runs gives col 2, crop x 40-80, y 50-70.
     */
    public static void layoutTileNumber(ScrollSprite sprite, int tileIndex) {
        int col = tileIndex % 4;
        if (col != 0) {
            GLSurfaceViewManager.setImageTexture(sprite, ImageIds.rankBadges);
            int runCount = SaveData.getForceRunCount(tileIndex);
            int row;
            if (runCount < 16) {
                row = 0;
            } else if (runCount < 48) {
                row = 25;
            } else if (runCount < 128) {
                row = 50;
            } else {
                row = 75;
            }
            sprite.baseCoords[0] = (col - 1) * 40;
            sprite.baseCoords[1] = row;
            sprite.baseCoords[2] = col * 40;
            sprite.baseCoords[3] = row + 20;
            sprite.spriteWidth = 40;
            sprite.spriteHeight = 20;
        } else {
            GLSurfaceViewManager.setImageTexture(sprite, ImageIds.blankImage);
            sprite.baseCoords[0] = 0;
            sprite.baseCoords[1] = 0;
            sprite.baseCoords[2] = 10;
            sprite.baseCoords[3] = 10;
            sprite.spriteWidth = 10;
            sprite.spriteHeight = 10;
        }
    }

    /**
     * Queues a texture for primarySprite. updatePositions applies it once and clears
     * secondaryActive, so the change shows only after the next updatePositions call.
     */
    public static void setTileIndex(RenderState state, int imageId) {
        state.primaryIndex = imageId;
        state.secondaryActive = true;
    }

    /**
     * Must run before initialize. It records the mode and allocates every array and ScrollSprite
     * that initialize configures. rowPanels and rowIcons only get empty slots here, because
     * initialize fills them with sprites obtained from GLSurfaceViewManager.
     */
    public static void start(boolean mp) {
        multiplayer = mp;
        rowPanels = new TiledSprite[5];
        rowLabelsA = new ScrollSprite[5];
        rowLabelsB = new ScrollSprite[5];
        for (int i = 0; i < 5; i++) {
            rowLabelsA[i] = new ScrollSprite();
            rowLabelsB[i] = new ScrollSprite();
        }
        rowIcons = new NumberSprite[5];
        headerPanel = new ScrollSprite();
        infoPanel = new ScrollSprite();
        bottomPanel = new ScrollSprite();
        timeBarA = new ScrollSprite();
        timeBarB = new ScrollSprite();
        tiles = new RenderState[20];
        for (int i = 0; i < 20; i++) {
            tiles[i] = new RenderState();
        }
        buttons = new RenderState[4];
        for (int i = 0; i < 4; i++) {
            buttons[i] = new RenderState();
        }
        tileNumbers = new ScrollSprite[20];
        for (int i = 0; i < 20; i++) {
            tileNumbers[i] = new ScrollSprite();
        }
    }

    /**
     * Copies model state onto sprites once per frame. It first applies any queued textures and
     * clears their flags, then places sprites from lastFrame/retries. A tile's primary sprite sits
     * 10 pixels up and left of its secondary sprite; a slot's secondary sprite sits 20 pixels
     * inside its frame.
     */
    public static void updatePositions() {
        // scrollX is in hundredths, so -24000 becomes x = -240.
        background.x = scrollX / 100;
        background.y = scrollY / 100;
        for (int i = 0; i < 20; i++) {
            RenderState state = tiles[i];
            if (state.secondaryActive) {
                GLSurfaceViewManager.setImageTexture(state.primarySprite, state.primaryIndex);
                state.secondaryActive = false;
            }
            if (state.locked) {
                GLSurfaceViewManager.setImageTexture(state.secondarySprite, state.secondaryIndex);
                state.locked = false;
            }
            state.primarySprite.x = state.lastFrame - 10;
            state.primarySprite.y = state.retries - 10;
            state.secondarySprite.x = state.lastFrame;
            state.secondarySprite.y = state.retries;
        }
        for (int i = 0; i < 4; i++) {
            RenderState state = buttons[i];
            if (state.secondaryActive) {
                GLSurfaceViewManager.setImageTexture(state.primarySprite, state.primaryIndex);
                state.secondaryActive = false;
            }
            if (state.locked) {
                GLSurfaceViewManager.setImageTexture(state.secondarySprite, state.secondaryIndex);
                state.locked = false;
            }
            state.primarySprite.x = state.lastFrame;
            state.primarySprite.y = state.retries;
            state.secondarySprite.x = state.lastFrame + 20;
            state.secondarySprite.y = state.retries + 20;
        }
    }

    /**
     * Queues a texture for secondarySprite through secondaryIndex and the locked flag.
     * updatePositions applies it and clears the flag; handleTouch uses this to change slot icons
     * after a drop.
     */
    public static void setTileAnimation(RenderState state, int imageId) {
        state.secondaryIndex = imageId;
        state.locked = true;
    }

    /**
     * Shows or hides each column's level display. When showing, only the panel and number alphas
     * are set here, because layoutRow decides each bar's alpha.
     */
    public static void setRowsVisible(boolean visible) {
        if (visible) {
            // Each row's widgets follow the last tile of its column
            for (int i = 0; i < 5; i++) {
                rowPanels[i].alpha = 1.0F;
                // Measured from the column's last tile as updatePositions last placed it: panel 4
                // left and 55 below, bars 74 below, level number 60 right and 60 below.
                rowPanels[i].x = tiles[i * 4 + 3].secondarySprite.x - 4;
                rowPanels[i].y = tiles[i * 4 + 3].secondarySprite.y + 55;
                rowLabelsA[i].x = tiles[i * 4 + 3].secondarySprite.x;
                rowLabelsA[i].y = tiles[i * 4 + 3].secondarySprite.y + 74;
                rowLabelsB[i].x = tiles[i * 4 + 3].secondarySprite.x;
                rowLabelsB[i].y = tiles[i * 4 + 3].secondarySprite.y + 74;
                rowIcons[i].alpha = 1.0F;
                rowIcons[i].x = tiles[i * 4 + 3].secondarySprite.x + 60;
                rowIcons[i].y = tiles[i * 4 + 3].secondarySprite.y + 60;
            }
            // Ids 4, 8, 12, 16 and 20 are the last tiles of each column on page 0, which are the
            // cases layoutRow handles.
            layoutRow(4, rowLabelsA[0], rowLabelsB[0]);
            layoutRow(8, rowLabelsA[1], rowLabelsB[1]);
            layoutRow(12, rowLabelsA[2], rowLabelsB[2]);
            layoutRow(16, rowLabelsA[3], rowLabelsB[3]);
            layoutRow(20, rowLabelsA[4], rowLabelsB[4]);
        } else {
            for (int i = 0; i < 5; i++) {
                rowPanels[i].alpha = 0;
                rowLabelsA[i].alpha = 0;
                rowLabelsB[i].alpha = 0;
                rowIcons[i].alpha = 0;
            }
        }
    }

    /**
     * First manages the preview stage by priority: a held special tile starts stage 71, a drag
     * starts levelTable's stage for the dragged id, and a held slot 3 starts the stage for its id.
     * Otherwise it ends any running stage except 51. startStage runs only when nothing is running,
     * so moving from one preview to another needs a frame with no request. Then it sets alphas.
     */
    public static void refreshHighlights() {
        int i;
        if (specialPending) {
            if (!StageManager.isRunning()) {
                StageManager.startStage(71);
            }
        } else if (dragging) {
            if (selectedIsLast) {
                if (!StageManager.isRunning()) {
                    StageManager.startStage(levelTable[selectedTileId]);
                }
            } else if (!StageManager.isRunning()) {
                StageManager.startStage(levelTable[selectedTileId]);
            }
        } else if (bonusPending) {
            if (!StageManager.isRunning()) {
                StageManager.startStage(levelTable[buttons[3].forceId]);
            }
        } else if (StageManager.isRunning() && StageManager.getCurrentStage() != 51) {
            StageManager.endStage();
        }
        // While dragging, the slots and tiles the dragged icon cannot go to drop to 0.2 alpha. (i
        // + 1) % 4 == 0 picks slot 3 and grid tiles 3, 7, 11, 15 and 19.
        for (i = 0; i < 4; i++) {
            if (dragging) {
                if (selectedIsLast) {
                    if ((i + 1) % 4 == 0) {
                        buttons[i].primarySprite.alpha = 1.0F;
                        buttons[i].secondarySprite.alpha = 1.0F;
                    } else {
                        buttons[i].primarySprite.alpha = 0.2F;
                        buttons[i].secondarySprite.alpha = 0.2F;
                    }
                } else if ((i + 1) % 4 == 0) {
                    buttons[i].primarySprite.alpha = 0.2F;
                    buttons[i].secondarySprite.alpha = 0.2F;
                } else {
                    buttons[i].primarySprite.alpha = 1.0F;
                    buttons[i].secondarySprite.alpha = 1.0F;
                }
            } else {
                buttons[i].primarySprite.alpha = 1.0F;
                buttons[i].secondarySprite.alpha = 1.0F;
            }
        }
        for (i = 0; i < 20; i++) {
            if (dragging) {
                if (selectedIsLast) {
                    if ((i + 1) % 4 == 0) {
                        tiles[i].primarySprite.alpha = 1.0F;
                        tiles[i].secondarySprite.alpha = 1.0F;
                    } else {
                        tiles[i].primarySprite.alpha = 0.2F;
                        tiles[i].secondarySprite.alpha = 0.2F;
                    }
                } else if ((i + 1) % 4 == 0) {
                    tiles[i].primarySprite.alpha = 0.2F;
                    tiles[i].secondarySprite.alpha = 0.2F;
                } else {
                    tiles[i].primarySprite.alpha = 1.0F;
                    tiles[i].secondarySprite.alpha = 1.0F;
                }
            } else {
                // dirty is cleared only while no drag is active, then set again below for tiles
                // whose id sits in a slot. handleTouch refuses to pick up a dirty tile, so a tile
                // stays blocked for the whole drag.
                tiles[i].dirty = false;
                tiles[i].secondarySprite.alpha = 1.0F;
                tiles[i].primarySprite.alpha = 1.0F;
            }
            // Tiles already placed in a slot are dimmed and marked as taken
            if (tiles[i].forceId == buttons[0].forceId) {
                // Only the secondary sprite is dimmed, so the primary sprite keeps the alpha
                // chosen above.
                tiles[i].secondarySprite.alpha = 0.2F;
                tiles[i].dirty = true;
            } else if (tiles[i].forceId == buttons[1].forceId) {
                tiles[i].secondarySprite.alpha = 0.2F;
                tiles[i].dirty = true;
            } else if (tiles[i].forceId == buttons[2].forceId) {
                tiles[i].secondarySprite.alpha = 0.2F;
                tiles[i].dirty = true;
            } else if (tiles[i].forceId == buttons[3].forceId) {
                tiles[i].secondarySprite.alpha = 0.2F;
                tiles[i].dirty = true;
            }
        }
    }

    /**
     * Shows the three experience gauges and the rank badges for the current page, or hides them
     * all. Experience is divided by 100 so that 500 fills a gauge; page 0 shows the first 500 and
     * page 1 the next 500. For example, 73000 gives 730, drawn as 500 on page 0 and 230 on page 1;
     * 120000 gives 1200, which is full on both pages.
     */
    public static void setBonusVisible(boolean visible) {
        if (!visible) {
            for (int i = 0; i < 20; i++) {
                tileNumbers[i].alpha = 0;
            }
            infoPanel.alpha = 0;
            headerPanel.alpha = 0;
            bottomPanel.alpha = 0;
            bonusCounterB.alpha = 0;
            bonusCounterA.alpha = 0;
            bonusCounterC.alpha = 0;
            return;
        }
        headerPanel.alpha = 1.0F;
        infoPanel.alpha = 1.0F;
        bottomPanel.alpha = 1.0F;
        bonusCounterA.alpha = 1.0F;
        bonusCounterB.alpha = 1.0F;
        bonusCounterC.alpha = 1.0F;
        int f1 = SaveData.getForceExpGreen() / 100;
        int f2 = SaveData.getForceExpRed() / 100;
        int f3 = SaveData.getForceExpBlue() / 100;
        if (page == 0) {
            if (f1 < 500) bonusCounterA.baseCoords[2] = f1;
            else bonusCounterA.baseCoords[2] = 500;
            if (f2 < 500) bonusCounterB.baseCoords[2] = f2;
            else bonusCounterB.baseCoords[2] = 500;
            if (f3 < 500) bonusCounterC.baseCoords[2] = f3;
            else bonusCounterC.baseCoords[2] = 500;
            // Badges are laid out again on every call, so run counts are read from SaveData each
            // time. Page 0 uses ids 1 to 20 and the page 1 loop below uses ids 21 to 40.
            for (int i = 0; i < 20; i++) {
                tileNumbers[i].alpha = 1.0F;
                layoutTileNumber(tileNumbers[i], i + 1);
            }
            return;
        }
        if (f1 < 500) bonusCounterA.baseCoords[2] = 0;
        else if (f1 < 1000) bonusCounterA.baseCoords[2] = f1 - 500;
        else bonusCounterA.baseCoords[2] = 500;
        if (f2 < 500) bonusCounterB.baseCoords[2] = 0;
        else if (f2 < 1000) bonusCounterB.baseCoords[2] = f2 - 500;
        else bonusCounterB.baseCoords[2] = 500;
        if (f3 < 500) bonusCounterC.baseCoords[2] = 0;
        else if (f3 < 1000) bonusCounterC.baseCoords[2] = f3 - 500;
        else bonusCounterC.baseCoords[2] = 500;
        for (int i = 0; i < 20; i++) {
            tileNumbers[i].alpha = 1.0F;
            layoutTileNumber(tileNumbers[i], i + 21);
        }
    }

    /**
     * Hides every tile and slot sprite; loseTurn calls this once its exit animation ends.
     * refreshHighlights or the easing methods set the alphas again.
     */
    public static void hideTiles() {
        for (int i = 0; i < 20; i++) {
            tiles[i].primarySprite.alpha = 0;
            tiles[i].secondarySprite.alpha = 0;
        }
        for (int i = 0; i < 4; i++) {
            buttons[i].primarySprite.alpha = 0;
            buttons[i].secondarySprite.alpha = 0;
        }
    }

    /**
     * Places the result panel, bars and level number under slot 3 with the same offsets
     * setRowsVisible uses under a tile, then fills them from slot 3's id. Hiding clears all four
     * alphas. Showing leaves the bar alphas to layoutRow and does not change resultIcon's texture
     * until setRowResult runs.
     */
    public static void setResultVisible(boolean visible) {
        if (visible) {
            resultIcon.alpha = 1.0F;
            resultIcon.x = buttons[3].secondarySprite.x - 4;
            resultIcon.y = buttons[3].secondarySprite.y + 55;
            timeBarA.x = buttons[3].secondarySprite.x;
            timeBarA.y = buttons[3].secondarySprite.y + 74;
            timeBarB.x = buttons[3].secondarySprite.x;
            timeBarB.y = buttons[3].secondarySprite.y + 74;
            totalBar.alpha = 1.0F;
            totalBar.x = buttons[3].secondarySprite.x + 60;
            totalBar.y = buttons[3].secondarySprite.y + 60;
            setRowResult(buttons[3].forceId);
        } else {
            resultIcon.alpha = 0;
            timeBarA.alpha = 0;
            timeBarB.alpha = 0;
            totalBar.alpha = 0;
        }
    }

    /**
     * Prepares the enter animation. Tiles jump to (800, 0) with their grid cells as targets. Slots
     * start at the positions taken from CharSelectButtons, with slot 3 at (0, 480), and the slot
     * column as targets. Slot icons start at alpha 0 for nextTurn to fade in.
     */
    public static void reset() {
        if (multiplayer) {
            RingScene.mode = 20;
            RingScene.resetRingFade();
        }
        // Same grid computation as initialize, so every tile's target lands back on its cell from
        // (200, 35) to (600, 335).
        int baseX = 100;
        int baseY = -65;
        for (int i = 0; i < 20; i++) {
            if (i % 4 == 0) {
                baseY = 35;
                baseX += 100;
            } else {
                baseY += 100;
            }
            tiles[i].lastFrame = 800;
            tiles[i].retries = 0;
            tiles[i].elapsed = baseX;
            tiles[i].xOffset = baseY;
        }
        for (int i = 0; i < 4; i++) {
            buttons[i].primarySprite.alpha = 1.0F;
            buttons[i].secondarySprite.alpha = 0;
        }
        buttons[0].lastFrame = CharSelectButtons.char2X;
        buttons[0].retries = CharSelectButtons.char2Y;
        buttons[1].lastFrame = CharSelectButtons.char3X;
        buttons[1].retries = CharSelectButtons.char3Y;
        buttons[2].lastFrame = CharSelectButtons.char4X;
        buttons[2].retries = CharSelectButtons.char4Y;
        buttons[3].lastFrame = 0;
        buttons[3].retries = 480;
        buttons[0].elapsed = 0;
        buttons[0].xOffset = 10;
        buttons[1].elapsed = 70;
        buttons[1].xOffset = 110;
        buttons[2].elapsed = 0;
        buttons[2].xOffset = 210;
        buttons[3].elapsed = 70;
        buttons[3].xOffset = 320;
        CharSelectButtons.setCharsSelected(false);
        CharSelectButtons.setChar5Selected(true);
        CharSelectButtons.syncSpriteVisibility();
        if (multiplayer) {
            GLSurfaceViewManager.setImageTexture(RingScene.titleSprite, ImageIds.ringSelectTitle);
        }
        if (multiplayer) {
            // The fifth argument follows the page and the sixth follows the mode.
            if (page == 0) {
                CharSelectButtons.updateSlotImages(0, 0, 0, 0, 112, 100);
            } else {
                CharSelectButtons.updateSlotImages(0, 0, 0, 0, 113, 100);
            }
        } else {
            if (page == 0) {
                CharSelectButtons.updateSlotImages(0, 0, 0, 0, 112, 114);
            } else {
                CharSelectButtons.updateSlotImages(0, 0, 0, 0, 113, 114);
            }
        }
        selector.alpha = 0;
        cursor.alpha = 0.0F;
        cursorGlow.alpha = 0;
        // Restarts the cursor animation so the next update shows frame 1.
        frameIndex = 0;
        if (multiplayer) {
            RingScene.titleSprite.x = 0;
            RingScene.titleSprite.y = 0;
            RingScene.titleSprite.anchor = 107;
            RingScene.titleSprite.align = 3;
        }
        // In multiplayer, animFrame is the tick counter nextTurn advances, so it is zeroed before
        // the first step.
        if (multiplayer) RingScene.animFrame = 0;
        refreshHighlights();
    }

    /**
     * One frame of the enter animation. The tick counter is RingScene.animFrame in multiplayer and
     * SelectScene.selection otherwise. Up to tick 10, tiles close a third of the gap to their
     * targets and slots half, with slot icons fading in at tick / 10. After that, everything snaps
     * to target and mode or stage 21 is set.
     */
    public static void nextTurn() {
        if (multiplayer) {
            RingScene.animFrame++;
        } else {
            SelectScene.selection++;
        }
        // Background gains 0.1 alpha per call, capped at 0.8.
        background.alpha += 0.1;
        if (background.alpha > 0.8F) background.alpha = 0.8F;
        int tick = multiplayer ? RingScene.animFrame : SelectScene.selection;
        if (tick > 10) {
            if (multiplayer) RingScene.mode = 21;
            else SelectScene.stage = 21;
            for (int i = 0; i < 20; i++) {
                tiles[i].lastFrame = tiles[i].elapsed;
                tiles[i].retries = tiles[i].xOffset;
            }
            for (int i = 0; i < 4; i++) {
                buttons[i].lastFrame = buttons[i].elapsed;
                buttons[i].retries = buttons[i].xOffset;
                buttons[i].secondarySprite.alpha = 1.0F;
            }
        } else {
            float ratio = tick / 10.0F;
            for (int i = 0; i < 20; i++) {
                // Integer easing: a tile at 800 with target 200 moves to (200 + 1600) / 3 = 600,
                // then 466, then 377, closing a third of the gap each tick. The snap after tick 10
                // removes whatever rounding leaves.
                tiles[i].lastFrame = (tiles[i].elapsed + tiles[i].lastFrame * 2) / 3;
                tiles[i].retries = (tiles[i].xOffset + tiles[i].retries * 2) / 3;
            }
            for (int i = 0; i < 4; i++) {
                // Slots halve their gap each tick instead, so they settle faster than tiles.
                buttons[i].lastFrame = (buttons[i].elapsed + buttons[i].lastFrame) / 2;
                buttons[i].retries = (buttons[i].xOffset + buttons[i].retries) / 2;
                buttons[i].secondarySprite.alpha = ratio;
            }
        }
        refreshHighlights();
        // In multiplayer, each toggle whose setting equals 1 is hidden again after every step.
        if (multiplayer) {
            if (SaveData.getSettingStageEdit() == 1) {
                RingScene.soundToggle.alpha = 0;
                RingScene.soundToggleIcon.alpha = 0;
            }
            if (SaveData.getSettingActSelect() == 1) {
                RingScene.musicToggle.alpha = 0;
                RingScene.musicToggleIcon.alpha = 0;
            }
            if (SaveData.getSettingEnemyLvSelect() == 1) {
                RingScene.modeToggle.alpha = 0;
            }
        }
    }

    /**
     * Per-frame driver. It handles touch, animates the cursor and rebuilds the overlays for the
     * current page. While no drag is active it checks for confirmation or a page switch, and it
     * ends with refreshHighlights, which reads the flags handleTouch set this frame.
     */
    public static void update() {
        handleTouch();
        frameIndex++;
        if (frameIndex >= 8) frameIndex = 0;
        GLSurfaceViewManager.setImageTexture(cursor, frameIds[frameIndex]);
        GLSurfaceViewManager.setImageTexture(cursorGlow, frameIds[frameIndex]);
        // On page 0 the per-column rows show only in multiplayer. On page 1 they are not touched
        // here, so they keep whatever alpha the page switch gave them.
        if (page == 0) {
            setBonusVisible(true);
            if (multiplayer) setRowsVisible(true);
            else setRowsVisible(false);
            setResultVisible(true);
        } else {
            setBonusVisible(true);
            setResultVisible(true);
        }
        if (!dragging) {
            // The current slot's history entry picks the action: (5, 0) switches pages, and
            // anything else allows confirmation.
            if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] != 5 || CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] != 0) {
                // && binds tighter than ||, so a pad button state of 1 confirms on its own, while
                // touch needs a release with the history at (6, 0).
                if (Input.isTouchReleased() && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0 || Pad.getButtonState() == 1) {
                    if (multiplayer) SoundManager.playSound(14);
                    else SoundManager.playSound(17);
                    // Confirm saves the four slot ids and hides the overlays. It then sets up the
                    // exit animation: tiles start on the grid with target (0, 480), and slots
                    // start on the slot column with the CharSelectButtons positions as targets,
                    // which loseTurn eases toward.
                    SaveData.setSelectForces(buttons[0].forceId, buttons[1].forceId, buttons[2].forceId, buttons[3].forceId);
                    SaveData.saveSettings();
                    if (multiplayer) {
                        RingScene.animFrame = 0;
                        RingScene.mode = 23;
                    } else {
                        SpriteDirector.setMode(5, 10);
                        CharSelectButtons.setChar5Selected(false);
                        CharSelectButtons.setChar6Selected(false);
                        SelectScene.selection = 0;
                        SelectScene.stage = 23;
                    }
                    setBonusVisible(false);
                    setRowsVisible(false);
                    setResultVisible(false);
                    selector.alpha = 0;
                    cursor.alpha = 0;
                    cursorGlow.alpha = 0;
                    int baseX = 100;
                    int baseY = -65;
                    for (int i = 0; i < 20; i++) {
                        if (i % 4 == 0) {
                            baseY = 35;
                            baseX += 100;
                        } else {
                            baseY += 100;
                        }
                        tiles[i].lastFrame = baseX;
                        tiles[i].retries = baseY;
                        tiles[i].elapsed = 0;
                        tiles[i].xOffset = 480;
                    }
                    buttons[0].lastFrame = 0;
                    buttons[0].retries = 10;
                    buttons[1].lastFrame = 70;
                    buttons[1].retries = 110;
                    buttons[2].lastFrame = 0;
                    buttons[2].retries = 210;
                    buttons[3].lastFrame = 70;
                    buttons[3].retries = 320;
                    buttons[0].elapsed = CharSelectButtons.char2X;
                    buttons[0].xOffset = CharSelectButtons.char2Y;
                    buttons[1].elapsed = CharSelectButtons.char3X;
                    buttons[1].xOffset = CharSelectButtons.char3Y;
                    buttons[2].elapsed = CharSelectButtons.char4X;
                    buttons[2].xOffset = CharSelectButtons.char4Y;
                    buttons[3].elapsed = 0;
                    buttons[3].xOffset = 480;
                }
            } else {
                // Switch between the two pages of tiles
                SoundManager.playSound(17);
                setBonusVisible(false);
                setRowsVisible(false);
                setResultVisible(true);
                if (multiplayer) RingScene.animFrame = 0;
                else SelectScene.selection = 0;
                // The page switch reloads every tile's forceId and queues both textures through
                // setTileIndex and setTileAnimation, which updatePositions applies. The slot ids
                // are not changed.
                if (page == 0) {
                    page = 1;
                    for (int i = 0; i < 20; i++) {
                        int num = i + 21;
                        int fId = StageIconTable.getStageIcon(num, !multiplayer);
                        int sId = StageIconTable.getSecondaryIcon(num, !multiplayer);
                        tiles[i].forceId = num;
                        setTileIndex(tiles[i], sId);
                        setTileAnimation(tiles[i], fId);
                    }
                    CharSelectButtons.setChar5Alt(true);
                } else if (page == 1) {
                    page = 0;
                    for (int i = 0; i < 20; i++) {
                        int num = i + 1;
                        int fId = StageIconTable.getStageIcon(num, !multiplayer);
                        int sId = StageIconTable.getSecondaryIcon(num, !multiplayer);
                        tiles[i].forceId = num;
                        setTileIndex(tiles[i], sId);
                        setTileAnimation(tiles[i], fId);
                    }
                    CharSelectButtons.setChar5Alt(false);
                }
                // Tiles jump back to (800, 0) but keep their elapsed/xOffset grid targets, so an
                // easing step can bring them in again; mode or stage 22 is then set.
                for (int i = 0; i < 20; i++) {
                    tiles[i].lastFrame = 800;
                    tiles[i].retries = 0;
                }
                if (multiplayer) RingScene.mode = 22;
                else SelectScene.stage = 22;
            }
        }
        refreshHighlights();
    }

    /**
     * One frame of the exit animation set up by update's confirm branch. Up to tick 5, tiles close
     * a quarter of the gap and slots half. Slot icons and slot 3's frame fade to (10 - tick) / 10,
     * so tick 1 gives 0.9 and tick 5 gives 0.5. At tick 6 control passes back: RingScene mode 40,
     * or 10 when altMode is set, or SelectScene.beginExit.
     */
    public static void loseTurn() {
        if (multiplayer) {
            RingScene.animFrame++;
        } else {
            SelectScene.selection++;
        }
        if (multiplayer) {
            // Only multiplayer fades the background here, by 0.2 per call, floored at 0.
            background.alpha -= 0.2;
            if (background.alpha < 0.0F) background.alpha = 0.0F;
        }
        int tick = multiplayer ? RingScene.animFrame : SelectScene.selection;
        if (tick <= 5) {
            int complement = 10 - tick;
            float ratio = complement / 10.0F;
            for (int i = 0; i < 20; i++) {
                // For example, a tile at 600 with target 0 moves to (0 + 1800) / 4 = 450, then
                // 337.
                tiles[i].lastFrame = (tiles[i].elapsed + tiles[i].lastFrame * 3) / 4;
                tiles[i].retries = (tiles[i].xOffset + tiles[i].retries * 3) / 4;
            }
            for (int i = 0; i < 4; i++) {
                buttons[i].lastFrame = (buttons[i].elapsed + buttons[i].lastFrame) / 2;
                buttons[i].retries = (buttons[i].xOffset + buttons[i].retries) / 2;
                buttons[i].secondarySprite.alpha = ratio;
            }
            // Slot 3's frame fades along with the icons, while frames of slots 0 to 2 keep the
            // alpha refreshHighlights gives them.
            buttons[3].primarySprite.alpha = ratio;
            buttons[3].secondarySprite.alpha = ratio;
            refreshHighlights();
        } else {
            if (multiplayer) {
                if (!RingScene.altMode) RingScene.mode = 40;
                else RingScene.mode = 10;
                RingScene.enterSelectState();
            } else {
                SelectScene.beginExit();
            }
            hideTiles();
            // Characters are marked selected before the sprite sync, so the sync shows that state.
            CharSelectButtons.setCharsSelected(true);
            CharSelectButtons.syncSpriteVisibility();
        }
    }

    /**
     * Same tile easing as nextTurn, but it leaves slots, icon fades and the background alone.
     * After tick 10 it snaps tiles to their targets and sets mode or stage 21.
     */
    public static void slowTurn() {
        if (multiplayer) {
            RingScene.animFrame++;
        } else {
            SelectScene.selection++;
        }
        int tick = multiplayer ? RingScene.animFrame : SelectScene.selection;
        if (tick > 10) {
            if (multiplayer) RingScene.mode = 21;
            else SelectScene.stage = 21;
            for (int i = 0; i < 20; i++) {
                tiles[i].lastFrame = tiles[i].elapsed;
                tiles[i].retries = tiles[i].xOffset;
            }
        } else {
            for (int i = 0; i < 20; i++) {
                tiles[i].lastFrame = (tiles[i].elapsed + tiles[i].lastFrame * 2) / 3;
                tiles[i].retries = (tiles[i].xOffset + tiles[i].retries * 2) / 3;
            }
        }
        refreshHighlights();
    }

    /**
     * In multiplayer the scroll is derived from the camera; for example, cameraX 10000 gives
     * 45000, which wraps to 21000 and then -3000. Each wrap step is 24000, which is 240 pixels
     * after updatePositions divides by 100, the size of one background cell, so the wrap is not
     * visible.
     */
    public static void clampScroll() {
        if (multiplayer) {
            scrollX = 55000 - RingScene.cameraX;
            scrollY = 15000 - RingScene.cameraY;
        }
        // Wrap the scroll offsets into [-24000, 0)
        while (scrollX >= 0) {
            scrollX -= 24000;
        }
        while (scrollX < -24000) {
            scrollX += 24000;
        }
        while (scrollY >= 0) {
            scrollY -= 24000;
        }
        while (scrollY < -24000) {
            scrollY += 24000;
        }
    }

    /**
     * Called first in update. A release ends a drag and resolves the drop. A touch picks up a grid
     * tile or slot, sets the hold flags, or updates the drag visuals. Hit tests use the primary
     * sprite's position with yOffset/pendingCount as width and height.
     */
    private static void handleTouch() {
        // Both flags are cleared each call, so they mean held this frame; refreshHighlights, run
        // later in update, reads them.
        bonusPending = false;
        specialPending = false;
        if (!Input.isTouching()) {
            cursor.alpha = 0.0F;
            cursorGlow.alpha = 0;
            selector.alpha = 0;
            if (dragging) {
                // Released while dragging: drop the icon on the slot under the finger
                dragging = false;
                for (int i = 0; i < 4; i++) {
                    int tl_x = buttons[i].primarySprite.x;
                    int br_x = tl_x + buttons[i].yOffset;
                    int tl_y = buttons[i].primarySprite.y;
                    int br_y = tl_y + buttons[i].pendingCount;
                    // Uses touchX/touchY from the last frame the finger was down.
                    if (tl_x <= touchX && br_x > touchX && tl_y < touchY && br_y > touchY) {
                        if ((selectedIsLast && i == 3) || (!selectedIsLast && i < 3)) {
                            // Dropping a slot's icon back on its own slot changes nothing.
                            if (pressedButton != i) {
                                SoundManager.playSound(16);
                                AchievementChecker.unlockSpecialAchievement();
                                // A drag from another slot swaps ids: the source slot takes the
                                // target's old id, then the target takes the dragged id. For
                                // example, dragging slot 0 (id 5) onto slot 2 (id 9) leaves slot 0
                                // with 9 and slot 2 with 5.
                                if (pressedButton != -1) {
                                    buttons[pressedButton].forceId = buttons[i].forceId;
                                    int iconId = StageIconTable.getStageIcon(buttons[i].forceId, !multiplayer);
                                    setTileAnimation(buttons[pressedButton], iconId);
                                }
                                buttons[i].forceId = selectedTileId;
                                int iconId = StageIconTable.getStageIcon(selectedTileId, !multiplayer);
                                setTileAnimation(buttons[i], iconId);
                            }
                        }
                        // Runs for any slot under the finger, including one that rejected the
                        // drop, and refreshes slot 3's result display.
                        setRowResult(buttons[3].forceId);
                    }
                }
                // Cleared after every release that ended a drag, whether or not the drop landed.
                pressedButton = -1;
                return;
            }
        } else {
            // When StageManager.isInputEnabled() reports true, the touch is skipped for this frame
            // and touchX/touchY keep their old values.
            if (StageManager.isInputEnabled()) return;
            touchX = Input.getTouchX(0);
            touchY = Input.getTouchY(0);
            if (!dragging) {
                for (int i = 0; i < 20; i++) {
                    int tl_x = tiles[i].primarySprite.x;
                    int br_x = tl_x + tiles[i].yOffset;
                    int tl_y = tiles[i].primarySprite.y;
                    int br_y = tl_y + tiles[i].pendingCount;
                    if (tl_x <= touchX && br_x > touchX && tl_y < touchY && br_y > touchY) {
                        int iconId = StageIconTable.getStageIcon(tiles[i].forceId, !multiplayer);
                        // With video enabled, last-in-column tiles past index 4 (7, 11, 15 and 19)
                        // set specialPending instead of starting a drag.
                        if (VideoLinks.videoEnabled && i > 4 && (i + 1) % 4 == 0) {
                            SoundManager.playSound(17);
                            specialPending = true;
                        } else if (iconId != ImageIds.blankImage && !tiles[i].dirty && iconId != ImageIds.lockedIcon) {
                            SoundManager.playSound(17);
                            if ((i + 1) % 4 == 0) selectedIsLast = true;
                            else selectedIsLast = false;
                            dragging = true;
                            selectedTileId = tiles[i].forceId;
                            GLSurfaceViewManager.setImageTexture(selector, iconId);
                            // The cursor is drawn at scale 0.8 with pivot 120 and placed 70 pixels
                            // up and left of the picked tile.
                            cursor.x = tiles[i].primarySprite.x - 70;
                            cursor.y = tiles[i].primarySprite.y - 70;
                            // -1 marks a drag from the grid, so the drop replaces the slot's id
                            // without a swap.
                            pressedButton = -1;
                        }
                    }
                }
            }
            // Runs only if no drag is active after the tile check, so a tile that started a drag
            // this frame takes priority over a slot.
            if (!dragging) {
                for (int i = 0; i < 4; i++) {
                    int tl_x = buttons[i].primarySprite.x;
                    int br_x = tl_x + buttons[i].yOffset;
                    int tl_y = buttons[i].primarySprite.y;
                    int br_y = tl_y + buttons[i].pendingCount;
                    if (tl_x <= touchX && br_x > touchX && tl_y < touchY && br_y > touchY) {
                        int iconId = StageIconTable.getStageIcon(buttons[i].forceId, !multiplayer);
                        // Slots 0 to 2 can be dragged to swap with each other. Slot 3 cannot be
                        // dragged; holding it sets bonusPending to preview its stage.
                        if (i < 3) {
                            SoundManager.playSound(17);
                            selectedIsLast = false;
                            dragging = true;
                            selectedTileId = buttons[i].forceId;
                            GLSurfaceViewManager.setImageTexture(selector, iconId);
                            cursor.x = buttons[i].primarySprite.x - 70;
                            cursor.y = buttons[i].primarySprite.y - 70;
                            pressedButton = i;
                        } else {
                            // The sound plays only when no stage is running, so it does not repeat
                            // every frame once the preview has started.
                            if (!StageManager.isRunning()) SoundManager.playSound(17);
                            bonusPending = true;
                        }
                    }
                }
            }
            if (dragging) {
                // Highlight the slot that would accept the dragged icon
                cursorGlow.alpha = 0;
                // The glow is hidden first and shown again only over a compatible slot, so it
                // disappears when the finger moves off.
                for (int i = 0; i < 4; i++) {
                    int tl_x = buttons[i].primarySprite.x;
                    int br_x = tl_x + buttons[i].yOffset;
                    int tl_y = buttons[i].primarySprite.y;
                    int br_y = tl_y + buttons[i].pendingCount;
                    if (tl_x <= touchX && br_x > touchX && tl_y < touchY && br_y > touchY) {
                        if ((selectedIsLast && i == 3) || (!selectedIsLast && i < 3)) {
                            cursorGlow.x = buttons[i].primarySprite.x - 70;
                            cursorGlow.y = buttons[i].primarySprite.y - 70;
                            cursorGlow.alpha = 1.0F;
                        }
                    }
                }
                // The cursor stays where the drag began, at 0.6 alpha, while the selector follows
                // the finger offset by its 40-pixel pivot.
                cursor.alpha = 0.6F;
                selector.alpha = 1.0F;
                selector.x = touchX - 40;
                selector.y = touchY - 40;
            }
        }
    }
}
