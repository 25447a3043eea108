/*
 * Builds and drives a static set of HUD sprites for a stage-select screen, all held in static
 * fields and registered in GLSurfaceViewManager.cache. handleStageSelect creates every sprite and
 * must run first, since loadItems, setTransitionCounter and applyTimerAlpha dereference those
 * fields. loadItems fills the numbers and mark textures for one stage from SaveData, choosing
 * getters by play route (0, 1 or 2) and by the debug flag. setTransitionCounter then sets each
 * sprite's alpha for a transition state from 0 to 3, using the inherited itemIndex, mode and
 * frameCount, and hands the timer sprites to applyTimerAlpha.
 */
package jp.eltebex.bluestcrestbase.stage;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.data.RankCalculator;
import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.data.StageEffects;
import jp.eltebex.bluestcrestbase.ring.RingScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.gl.sprite.AnimationSprite;

public class HudScreen extends RingScene {

    /**
     * Kill count sprite; it is visible only in transition 3 when the play route is not 0.
     */
    private static NumberSprite countBar;

    /**
     * Drawn next to the timer; applyTimerAlpha hides it together with both timer sprites when the
     * slot value is zero or less.
     */
    protected static TiledSprite timerIcon;
    /**
     * Fully visible in transition 1 only when mode is 11, dimmed to 0.3 in transition 2, and fully
     * visible in transition 3.
     */
    private static TiledSprite modeIcon;

    /**
     * Created only when VideoLinks.videoEnabled is false; every use below sits behind the same
     * check, because otherwise the field stays null.
     */
    private static NumberSprite rankBadge;
    private static AnimationSprite scoreLabel;
    /**
     * Per-act times shown when the debug flag is off; altBar1 to altBar3 sit at the same positions
     * and take their place when it is on, so transitions 1 and 2 give alpha to one trio and zero
     * the other.
     */
    private static AnimationSprite valueBar1;
    private static AnimationSprite valueBar2;
    private static AnimationSprite valueBar3;
    /**
     * Per-act link values for the current route, written by loadItems.
     */
    private static NumberSprite digitLabel1;
    private static NumberSprite digitLabel2;
    private static NumberSprite digitLabel3;
    private static NumberSprite altBar1;
    private static NumberSprite altBar2;
    private static NumberSprite altBar3;
    /**
     * Both timer sprites share one position; applyTimerAlpha gives a nonzero alpha to at most one
     * of them, timeGauge for time formatting and timeGaugeAlt for a plain number.
     */
    private static AnimationSprite timeGauge;
    private static NumberSprite timeGaugeAlt;

    /**
     * Frame, panels and header stay at full alpha in transitions 1 to 3 and drop to 0 only in
     * transition 0.
     */
    protected static TiledSprite frame;
    protected static TiledSprite lockIcon;
    protected static TiledSprite flashIcon;
    protected static TiledSprite panelLeft;
    protected static TiledSprite panelRight;
    protected static TiledSprite header;
    protected static TiledSprite markLeft;
    protected static TiledSprite markRight;
    protected static TiledSprite meter;
    /**
     * Number sprite that shows itemIndex; setTransitionCounter refreshes its value on every call.
     */
    protected static NumberSprite background;

    // Adds up the first weight of every entry in row 5 of the table, skipping index 1
    private static int sumCosts(int itemIndex, int column) {
        // The table is chosen by the current play route as well as by the two arguments, so the
        // same stage and column can give different totals per route.
        int[][] table = RenderTable.getTable(SaveData.getPlayRoute(), itemIndex, column);
        int[] costIndices = table[5];
        int count = costIndices.length;
        int total = 0;
        for (int i = 0; i < count; i++) {
            int idx = costIndices[i];
            // The skip tests the entry's value, not its position: for row {1, 3, 4} the total is
            // rowWeights[3][0] + rowWeights[4][0], and an empty row returns 0.
            if (idx == 1) {
                continue;
            }
            total = total + StageEffects.rowWeights[idx][0];
        }
        return total;
    }

    /**
     * Reads the saved slot for the current route at itemIndex and shows it on one of the two timer
     * sprites with the given alpha, or hides all three timer sprites when the value is zero or
     * less.
     */
    private static void applyTimerAlpha(float alpha) {
        // Kept as the shown value when the play route is not 0, 1 or 2, since then no branch below
        // replaces it.
        long timerValue = 5999000L;
        if (SaveData.getPlayRoute() == 0) {
            // Each route records the slot for itemIndex before reading it back, passing the route
            // number as the first argument to both calls.
            AchievementChecker.recordValue(0, itemIndex);
            timerValue = AchievementChecker.getSlotValue(0, itemIndex);
        } else if (SaveData.getPlayRoute() == 1) {
            AchievementChecker.recordValue(1, itemIndex);
            timerValue = AchievementChecker.getSlotValue(1, itemIndex);
        } else if (SaveData.getPlayRoute() == 2) {
            AchievementChecker.recordValue(2, itemIndex);
            timerValue = AchievementChecker.getSlotValue(2, itemIndex);
        }
        if (timerValue <= 0) {
            timeGauge.alpha = 0.0F;
            timeGaugeAlt.alpha = 0.0F;
            timerIcon.alpha = 0.0F;
        } else {
            // Routes 1 and 2 at itemIndex 0 show the value as a plain number; for example route 1,
            // itemIndex 0 and a value of 4200 sets timeGaugeAlt to 4200 and zeroes timeGauge. The
            // cast to int keeps only the low 32 bits of larger values.
            if (SaveData.getPlayRoute() == 1 && itemIndex == 0) {
                timeGauge.alpha = 0.0F;
                timeGaugeAlt.alpha = alpha;
                timeGaugeAlt.setValue((int) timerValue);
            } else if (SaveData.getPlayRoute() == 2 && itemIndex == 0) {
                timeGauge.alpha = 0.0F;
                timeGaugeAlt.alpha = alpha;
                timeGaugeAlt.setValue((int) timerValue);
            } else {
                timeGauge.alpha = alpha;
                timeGauge.setTime(timerValue);
                timeGaugeAlt.alpha = 0.0F;
            }
            timerIcon.alpha = alpha;
        }
    }

    /**
     * Applies one of four alpha layouts: 0 hides everything, 1 is the focused view, 2 dims the
     * stage figures to 0.3, and 3 shows the frame with the timer. The background value and the
     * route 1 or 2 kill count are refreshed first on every call, so a value outside 0 to 3 only
     * refreshes those numbers and leaves all alphas as they were.
     */
    public static void setTransitionCounter(int transition) {
        background.setValue(itemIndex);
        // Route 0 leaves countBar at the value it was created with.
        if (SaveData.getPlayRoute() == 1) {
            countBar.setValue(SaveData.getSurvivalEnemyKill());
        } else if (SaveData.getPlayRoute() == 2) {
            countBar.setValue(SaveData.getSurvivalEnemyKill2());
        }

        if (transition == 1) {
            if (mode == 11) {
                modeIcon.alpha = 1.0F;
            } else {
                modeIcon.alpha = 0.0F;
            }
            background.alpha = 1.0F;
            scoreLabel.alpha = 1.0F;
            if (!SaveData.isDebugFlag()) {
                valueBar1.alpha = 1.0F;
                valueBar2.alpha = 1.0F;
                valueBar3.alpha = 1.0F;
                altBar1.alpha = 0.0F;
                altBar2.alpha = 0.0F;
                altBar3.alpha = 0.0F;
            } else {
                valueBar1.alpha = 0.0F;
                valueBar2.alpha = 0.0F;
                valueBar3.alpha = 0.0F;
                altBar1.alpha = 1.0F;
                altBar2.alpha = 1.0F;
                altBar3.alpha = 1.0F;
            }
            digitLabel1.alpha = 1.0F;
            digitLabel2.alpha = 1.0F;
            digitLabel3.alpha = 1.0F;
            if (!VideoLinks.videoEnabled) {
                rankBadge.alpha = 1.0F;
            }
            header.alpha = 1.0F;
            frame.alpha = 1.0F;
            panelLeft.alpha = 1.0F;
            panelRight.alpha = 1.0F;
            // Full alpha here still leaves the timer hidden if the slot value is zero or less.
            applyTimerAlpha(1.0F);
            markLeft.alpha = 1.0F;
            // markRight is drawn at 0.7 while markLeft is at full alpha.
            markRight.alpha = 0.7F;
            // Flash and lock icons fade in by 0.1 per call rather than jumping, so from 0 they
            // need about ten calls to reach full alpha; any other transition, or leaving mode 11,
            // drops them back to 0 so the fade starts over.
            if (VideoLinks.hasVideoUrl(itemIndex) && mode == 11) {
                if (flashIcon.alpha < 1.0F) {
                    flashIcon.alpha = flashIcon.alpha + 0.1F;
                }
                // The texture cycles on a 30-frame period: remainders 1, 2 and 3 pick
                // FLASH_FRAME_1 to FLASH_FRAME_3 and the other 27 pick FLASH_FRAME_0, so
                // frameCount 61 gives remainder 1 and FLASH_FRAME_1.
                int flashFrame = frameCount % 30;
                if (flashFrame == 1) {
                    GLSurfaceViewManager.setImageTexture(flashIcon, ImageIds.FLASH_FRAME_1);
                } else if (flashFrame == 2) {
                    GLSurfaceViewManager.setImageTexture(flashIcon, ImageIds.FLASH_FRAME_2);
                } else if (flashFrame == 3) {
                    GLSurfaceViewManager.setImageTexture(flashIcon, ImageIds.FLASH_FRAME_3);
                } else {
                    GLSurfaceViewManager.setImageTexture(flashIcon, ImageIds.FLASH_FRAME_0);
                }
            } else {
                flashIcon.alpha = 0.0F;
            }
            if (VideoLinks.isUnlocked(itemIndex) && mode == 11) {
                if (lockIcon.alpha < 1.0F) {
                    lockIcon.alpha = lockIcon.alpha + 0.1F;
                }
            } else {
                lockIcon.alpha = 0.0F;
            }
            // The count and meter appear only in transition 3.
            countBar.alpha = 0.0F;
            meter.alpha = 0.0F;
        } else if (transition == 2) {
            // Dimmed state: stage figures, mode icon and marks drop to 0.3 while the rank badge,
            // header, frame and panels stay fully opaque and the timer is hidden.
            modeIcon.alpha = 0.3F;
            background.alpha = 0.3F;
            scoreLabel.alpha = 0.3F;
            if (!SaveData.isDebugFlag()) {
                valueBar1.alpha = 0.3F;
                valueBar2.alpha = 0.3F;
                valueBar3.alpha = 0.3F;
                altBar1.alpha = 0.0F;
                altBar2.alpha = 0.0F;
                altBar3.alpha = 0.0F;
            } else {
                valueBar1.alpha = 0.0F;
                valueBar2.alpha = 0.0F;
                valueBar3.alpha = 0.0F;
                altBar1.alpha = 0.3F;
                altBar2.alpha = 0.3F;
                altBar3.alpha = 0.3F;
            }
            digitLabel1.alpha = 0.3F;
            digitLabel2.alpha = 0.3F;
            digitLabel3.alpha = 0.3F;
            if (!VideoLinks.videoEnabled) {
                rankBadge.alpha = 1.0F;
            }
            header.alpha = 1.0F;
            frame.alpha = 1.0F;
            panelLeft.alpha = 1.0F;
            panelRight.alpha = 1.0F;
            applyTimerAlpha(0.0F);
            markLeft.alpha = 0.3F;
            markRight.alpha = 0.3F;
            flashIcon.alpha = 0.0F;
            lockIcon.alpha = 0.0F;
            countBar.alpha = 0.0F;
            meter.alpha = 0.0F;
        } else if (transition == 0) {
            modeIcon.alpha = 0.0F;
            background.alpha = 0.0F;
            scoreLabel.alpha = 0.0F;
            if (!SaveData.isDebugFlag()) {
                valueBar1.alpha = 0.0F;
                valueBar2.alpha = 0.0F;
                valueBar3.alpha = 0.0F;
                altBar1.alpha = 0.0F;
                altBar2.alpha = 0.0F;
                altBar3.alpha = 0.0F;
            } else {
                valueBar1.alpha = 0.0F;
                valueBar2.alpha = 0.0F;
                valueBar3.alpha = 0.0F;
                altBar1.alpha = 0.0F;
                altBar2.alpha = 0.0F;
                altBar3.alpha = 0.0F;
            }
            digitLabel1.alpha = 0.0F;
            digitLabel2.alpha = 0.0F;
            digitLabel3.alpha = 0.0F;
            if (!VideoLinks.videoEnabled) {
                // rankBadge is hidden only here; every other transition sets it to 1.0.
                rankBadge.alpha = 0.0F;
            }
            header.alpha = 0.0F;
            frame.alpha = 0.0F;
            panelLeft.alpha = 0.0F;
            panelRight.alpha = 0.0F;
            applyTimerAlpha(0.0F);
            markLeft.alpha = 0.0F;
            markRight.alpha = 0.0F;
            flashIcon.alpha = 0.0F;
            lockIcon.alpha = 0.0F;
            countBar.alpha = 0.0F;
            meter.alpha = 0.0F;
        } else if (transition == 3) {
            modeIcon.alpha = 1.0F;
            // Route 0 keeps the count and meter hidden; the else branch covers every other route
            // value, not just 1 and 2, and shows both.
            if (SaveData.getPlayRoute() == 0) {
                background.alpha = 0.0F;
                scoreLabel.alpha = 0.0F;
                if (!SaveData.isDebugFlag()) {
                    valueBar1.alpha = 0.0F;
                    valueBar2.alpha = 0.0F;
                    valueBar3.alpha = 0.0F;
                    altBar1.alpha = 0.0F;
                    altBar2.alpha = 0.0F;
                    altBar3.alpha = 0.0F;
                } else {
                    valueBar1.alpha = 0.0F;
                    valueBar2.alpha = 0.0F;
                    valueBar3.alpha = 0.0F;
                    altBar1.alpha = 0.0F;
                    altBar2.alpha = 0.0F;
                    altBar3.alpha = 0.0F;
                }
                digitLabel1.alpha = 0.0F;
                digitLabel2.alpha = 0.0F;
                digitLabel3.alpha = 0.0F;
                if (!VideoLinks.videoEnabled) {
                    rankBadge.alpha = 1.0F;
                }
                header.alpha = 1.0F;
                frame.alpha = 1.0F;
                panelLeft.alpha = 1.0F;
                panelRight.alpha = 1.0F;
                applyTimerAlpha(1.0F);
                markLeft.alpha = 0.0F;
                markRight.alpha = 0.0F;
                flashIcon.alpha = 0.0F;
                lockIcon.alpha = 0.0F;
                countBar.alpha = 0.0F;
                meter.alpha = 0.0F;
            } else {
                background.alpha = 0.0F;
                scoreLabel.alpha = 0.0F;
                valueBar1.alpha = 0.0F;
                valueBar2.alpha = 0.0F;
                valueBar3.alpha = 0.0F;
                altBar1.alpha = 0.0F;
                altBar2.alpha = 0.0F;
                altBar3.alpha = 0.0F;
                digitLabel1.alpha = 0.0F;
                digitLabel2.alpha = 0.0F;
                digitLabel3.alpha = 0.0F;
                if (!VideoLinks.videoEnabled) {
                    rankBadge.alpha = 1.0F;
                }
                header.alpha = 1.0F;
                frame.alpha = 1.0F;
                panelLeft.alpha = 1.0F;
                panelRight.alpha = 1.0F;
                applyTimerAlpha(1.0F);
                markLeft.alpha = 0.0F;
                markRight.alpha = 0.0F;
                flashIcon.alpha = 0.0F;
                lockIcon.alpha = 0.0F;
                countBar.alpha = 1.0F;
                meter.alpha = 1.0F;
            }
        }
    }

    /**
     * Writes one stage's figures and mark textures from SaveData into the sprites; it changes
     * values only, so visibility still comes from setTransitionCounter.
     */
    public static void loadItems(int stageIndex) {
        // With the debug flag off, the total and per-act times come from the getters for the
        // current route; a route outside 0 to 2 leaves the previous values in place.
        if (!SaveData.isDebugFlag()) {
            if (SaveData.getPlayRoute() == 0) {
                scoreLabel.setTime(SaveData.getStageTimeTotal(stageIndex));
                valueBar1.setTime(SaveData.getStageAct1Time(stageIndex));
                valueBar2.setTime(SaveData.getStageAct2Time(stageIndex));
                valueBar3.setTime(SaveData.getStageAct3Time(stageIndex));
            } else if (SaveData.getPlayRoute() == 1) {
                scoreLabel.setTime(SaveData.getStageTimeTotalR2(stageIndex));
                valueBar1.setTime(SaveData.getStageAct1TimeR2(stageIndex));
                valueBar2.setTime(SaveData.getStageAct2TimeR2(stageIndex));
                valueBar3.setTime(SaveData.getStageAct3TimeR2(stageIndex));
            } else if (SaveData.getPlayRoute() == 2) {
                scoreLabel.setTime(SaveData.getStageTimeTotalR3(stageIndex));
                valueBar1.setTime(SaveData.getStageAct1TimeR3(stageIndex));
                valueBar2.setTime(SaveData.getStageAct2TimeR3(stageIndex));
                valueBar3.setTime(SaveData.getStageAct3TimeR3(stageIndex));
            }
        } else {
            // With the debug flag on, the total time always comes from the route 0 getter, and the
            // three alternate bars show sumCosts for columns 1, 2 and 3 of this stage instead of
            // act times.
            scoreLabel.setTime(SaveData.getStageTimeTotal(stageIndex));
            altBar1.setValue(sumCosts(stageIndex, 1));
            altBar2.setValue(sumCosts(stageIndex, 2));
            altBar3.setValue(sumCosts(stageIndex, 3));
        }
        // Link counts and both marks are set per route; a saved value of 0 picks the OFF texture
        // and any other value the ON texture.
        if (SaveData.getPlayRoute() == 0) {
            digitLabel1.setValue(SaveData.getStageLinkAct1(stageIndex));
            digitLabel2.setValue(SaveData.getStageLinkAct2(stageIndex));
            digitLabel3.setValue(SaveData.getStageLinkAct3(stageIndex));
            if (SaveData.getStageKillAll(stageIndex) == 0) {
                GLSurfaceViewManager.setImageTexture(markLeft, ImageIds.MARK_LEFT_OFF);
            } else {
                GLSurfaceViewManager.setImageTexture(markLeft, ImageIds.MARK_LEFT_ON);
            }
            if (SaveData.getStageEltebex(stageIndex) == 0) {
                GLSurfaceViewManager.setImageTexture(markRight, ImageIds.MARK_RIGHT_OFF);
            } else {
                GLSurfaceViewManager.setImageTexture(markRight, ImageIds.MARK_RIGHT_ON);
            }
        } else if (SaveData.getPlayRoute() == 1) {
            digitLabel1.setValue(SaveData.getStageLinkAct1R2(stageIndex));
            digitLabel2.setValue(SaveData.getStageLinkAct2R2(stageIndex));
            digitLabel3.setValue(SaveData.getStageLinkAct3R2(stageIndex));
            if (SaveData.getStageKillAllR2(stageIndex) == 0) {
                GLSurfaceViewManager.setImageTexture(markLeft, ImageIds.MARK_LEFT_OFF);
            } else {
                GLSurfaceViewManager.setImageTexture(markLeft, ImageIds.MARK_LEFT_ON);
            }
            if (SaveData.getStageEltebexR2(stageIndex) == 0) {
                GLSurfaceViewManager.setImageTexture(markRight, ImageIds.MARK_RIGHT_OFF);
            } else {
                GLSurfaceViewManager.setImageTexture(markRight, ImageIds.MARK_RIGHT_ON);
            }
        } else if (SaveData.getPlayRoute() == 2) {
            digitLabel1.setValue(SaveData.getStageLinkAct1R3(stageIndex));
            digitLabel2.setValue(SaveData.getStageLinkAct2R3(stageIndex));
            digitLabel3.setValue(SaveData.getStageLinkAct3R3(stageIndex));
            if (SaveData.getStageKillAllR3(stageIndex) == 0) {
                GLSurfaceViewManager.setImageTexture(markLeft, ImageIds.MARK_LEFT_OFF);
            } else {
                GLSurfaceViewManager.setImageTexture(markLeft, ImageIds.MARK_LEFT_ON);
            }
            if (SaveData.getStageEltebexR3(stageIndex) == 0) {
                GLSurfaceViewManager.setImageTexture(markRight, ImageIds.MARK_RIGHT_OFF);
            } else {
                GLSurfaceViewManager.setImageTexture(markRight, ImageIds.MARK_RIGHT_ON);
            }
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void animateRingIn() {
    }

    /**
     * Creates every HUD sprite, sets its anchor to 4 and adds it to GLSurfaceViewManager.cache; it
     * must run before the other methods, which dereference these fields.
     */
    public static void handleStageSelect() {
        // left part
        background = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -178, 178, 0, 2, 0, true, false, 0.0f, true);
        background.anchor = 4;
        GLSurfaceViewManager.cache.add(background);

        scoreLabel = GLSurfaceViewManager.obtainAnimationFull(23, ImageIds.NUMBER_FONT, -135, 203, 12345L, 28, true, 0.0f, true);
        scoreLabel.anchor = 4;
        GLSurfaceViewManager.cache.add(scoreLabel);

        valueBar1 = GLSurfaceViewManager.obtainAnimationFull(23, ImageIds.NUMBER_FONT, -199, 253, 12345L, 28, true, 0.0f, true);
        valueBar1.anchor = 4;
        GLSurfaceViewManager.cache.add(valueBar1);

        valueBar2 = GLSurfaceViewManager.obtainAnimationFull(23, ImageIds.NUMBER_FONT, -199, 278, 12345L, 28, true, 0.0f, true);
        valueBar2.anchor = 4;
        GLSurfaceViewManager.cache.add(valueBar2);

        valueBar3 = GLSurfaceViewManager.obtainAnimationFull(23, ImageIds.NUMBER_FONT, -199, 303, 12345L, 28, true, 0.0f, true);
        valueBar3.anchor = 4;
        GLSurfaceViewManager.cache.add(valueBar3);

        // The alternate bars use the same coordinates as valueBar1 to valueBar3, so only alpha
        // decides which trio is seen.
        altBar1 = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -199, 253, 0, 4, 0, true, false,
                0.0f, true);
        altBar1.anchor = 4;
        GLSurfaceViewManager.cache.add(altBar1);

        altBar2 = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -199, 278, 0, 4, 0, true, false,
                0.0f, true);
        altBar2.anchor = 4;
        GLSurfaceViewManager.cache.add(altBar2);

        altBar3 = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -199, 303, 0, 4, 0, true, false,
                0.0f, true);
        altBar3.anchor = 4;
        GLSurfaceViewManager.cache.add(altBar3);

        digitLabel1 = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -54, 253, 0, 3, 0, true, false,
                0.0f, true);
        digitLabel1.anchor = 4;
        GLSurfaceViewManager.cache.add(digitLabel1);

        digitLabel2 = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -54, 278, 0, 3, 0, true, false,
                0.0f, true);
        digitLabel2.anchor = 4;
        GLSurfaceViewManager.cache.add(digitLabel2);

        digitLabel3 = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -54, 303, 0, 3, 0, true, false,
                0.0f, true);
        digitLabel3.anchor = 4;
        GLSurfaceViewManager.cache.add(digitLabel3);

        modeIcon = GLSurfaceViewManager.obtainImageAt(23, ImageIds.MODE_ICON, 0, 0, false, 0.0f);
        GLSurfaceViewManager.cache.add(modeIcon);

        // RankCalculator.computeRank() runs just before SaveData.getBlueRank() is read as the
        // badge's initial value.
        if (!VideoLinks.videoEnabled) {
            RankCalculator.computeRank();
            rankBadge = GLSurfaceViewManager.obtainSprite(23, ImageIds.RANK_FONT, -52, 130,
                    SaveData.getBlueRank(), 2, 0, true, false, 1.0f, true);
            rankBadge.anchor = 4;
            GLSurfaceViewManager.cache.add(rankBadge);
        }

        // Header image: the video variant when video is enabled, otherwise the English or default
        // image chosen by GameController.useEnglish.
        if (!VideoLinks.videoEnabled) {
            if (!GameController.useEnglish) {
                header = GLSurfaceViewManager.obtainImageAt(24, ImageIds.HEADER, -250, 110, false, 1.0f);
            } else {
                header = GLSurfaceViewManager.obtainImageAt(24, ImageIds.HEADER_ENGLISH, -250, 110, false, 1.0f);
            }
        } else {
            header = GLSurfaceViewManager.obtainImageAt(24, ImageIds.HEADER_VIDEO, -250, 110, false, 1.0f);
        }
        header.anchor = 4;
        GLSurfaceViewManager.cache.add(header);

        // The cleared frame is used if stage 16 has a clear count above 0 on any of the three
        // routes.
        if (SaveData.getStageClearCount(16) > 0 || SaveData.getStageClearCountR2(16) > 0
                || SaveData.getStageClearCountR3(16) > 0) {
            frame = GLSurfaceViewManager.obtainImageAt(23, ImageIds.FRAME_CLEARED, -380, 400, false, 1.0f);
        } else {
            frame = GLSurfaceViewManager.obtainImageAt(23, ImageIds.FRAME, -380, 400, false, 1.0f);
        }
        frame.anchor = 4;
        GLSurfaceViewManager.cache.add(frame);

        panelLeft = GLSurfaceViewManager.obtainImageAt(23, ImageIds.PANEL_LEFT, -290, 400, false, 1.0f);
        panelLeft.anchor = 4;
        GLSurfaceViewManager.cache.add(panelLeft);

        panelRight = GLSurfaceViewManager.obtainImageAt(23, ImageIds.PANEL_RIGHT, -200, 400, false, 1.0f);
        panelRight.anchor = 4;
        GLSurfaceViewManager.cache.add(panelRight);

        timeGauge = GLSurfaceViewManager.obtainAnimation(23, ImageIds.NUMBER_FONT, -270, 367, 0L, 28, 0.0f, true);
        timeGauge.anchor = 4;
        GLSurfaceViewManager.cache.add(timeGauge);

        timeGaugeAlt = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -270, 367, 0, 8, 0, true,
                false, 0.0f, true);
        timeGaugeAlt.anchor = 4;
        GLSurfaceViewManager.cache.add(timeGaugeAlt);

        timerIcon = GLSurfaceViewManager.obtainImageAt(24, ImageIds.TIMER_ICON, -290, 345, false, 0.0f);
        timerIcon.anchor = 4;
        GLSurfaceViewManager.cache.add(timerIcon);

        // Both marks share one position; loadItems later swaps each texture between ON and OFF.
        markLeft = GLSurfaceViewManager.obtainImageAt(22, ImageIds.MARK_LEFT_OFF, -240, 170, false, 0.0f);
        markLeft.anchor = 4;
        GLSurfaceViewManager.cache.add(markLeft);

        markRight = GLSurfaceViewManager.obtainImageAt(24, ImageIds.MARK_RIGHT_OFF, -240, 170, false, 0.0f);
        markRight.anchor = 4;
        GLSurfaceViewManager.cache.add(markRight);

        meter = GLSurfaceViewManager.obtainImageAt(24, ImageIds.METER, -237, 170, false, 0.0f);
        meter.anchor = 4;
        GLSurfaceViewManager.cache.add(meter);

        // Starts with the route 0 kill count; setTransitionCounter overwrites it only for routes 1
        // and 2.
        countBar = GLSurfaceViewManager.obtainSprite(23, ImageIds.NUMBER_FONT, -140, 191,
                SaveData.getSurvivalEnemyKill(), 8, 0, true, false, 0.0f, true);
        countBar.anchor = 4;
        GLSurfaceViewManager.cache.add(countBar);

        lockIcon = GLSurfaceViewManager.obtainImageAt(23, ImageIds.LOCK_ICON, -416, 263, false, 0.0f);
        lockIcon.anchor = 4;
        GLSurfaceViewManager.cache.add(lockIcon);

        flashIcon = GLSurfaceViewManager.obtainImageAt(23, ImageIds.FLASH_ICON, -316, 263, false, 0.0f);
        flashIcon.anchor = 4;
        GLSurfaceViewManager.cache.add(flashIcon);
    }
}
