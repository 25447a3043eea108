/*
 * Runs an actor's action state machine one frame at a time. updateStage loads the inherited
 * StateController fields and runs applyState while animFrame is 0 or runAction while it is 1. It
 * then reads the flags those handlers raised, along with the pad input, to choose the next numeric
 * state, paying armor costs and adding stat bonuses from frameTable rows when an action is bought,
 * and saves the fields back. applyState and runAction map each state number to an ImageIds
 * constant, speeds, timers and queued actions, and many of their cases move state onward or flip
 * animFrame so the other handler runs next. updateAction applies the pose set for states 1000-1999
 * and the pending move, while collectSequence replays runAction with no actor to list the images a
 * state range uses. All of this state lives in static fields, so every caller shares it.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * 行動状態の更新を扱うクラス
 */
public class ActionScript extends StateController {

    /**
     * These five flags are cleared at the top of every updateStage call. Whichever applyState or
     * runAction case handles the current state may then set them, and updateStage reads them later
     * in the same call to choose a follow-up state, so a flag never carries into the next frame.
     * In this file battleActive is set only by applyState, actionReady only by runAction state
     * 2013, and guardActive only by applyState states 2209-2217.
     */
    private static boolean battleActive;
    private static boolean actionReady;
    private static boolean effectRequested;
    private static boolean guardActive;
    private static boolean escapeRequested;

    /**
     * Counts the steering passes of the homing shot. applyState resets it to 0 when state 455
     * starts the shot and adds one each time state 460 steers again. A count of 15 forces the
     * SHOOT_B ending even while slot 0 is still far away.
     */
    private static int hitCount;

    /**
     * Counts passes through runAction state 608. State 607 resets it to 0, and once it reaches 60
     * the 608 case takes its landing branch even while dirLocked is still true.
     */
    private static int damageCount;

    private static int comboCount;

    /**
     * Counts frames spent in the applyState 502-510 loop. States 0 and 501 reset it to 0, and each
     * pass through 502-510 adds one. When it reaches 30 and no key has decided first, the loop
     * hands over to state 400. Example: after entering at 501, the thirtieth pass through the loop
     * routes to 400.
     */
    private static int skillCount;

    /** 一度だけ行動を予約するためのフラグ */
    private static boolean inputLocked;

    /**
     * When true, updateStage cases 1 and 3 and applyState states 502-509 send an actor that is off
     * the ground and within 80 of slot 0 to state 2100 instead of reading the keys. In the 502-509
     * loop it also skips the whole key section, so keys 40, 42, 34 and 25 are not looked at.
     */
    private static boolean fastMode = false;

    /**
     * Read only in updateStage case 4. While it is true, a key other than 40 or 42 with dirLocked
     * off still starts the state 2000 sequence in runAction rather than falling back to state
     * 2100.
     */
    private static boolean forceAttack = true;

    /**
     * When true, the escape branch of updateStage also requires the armor to cover at least one of
     * the three row costs before it starts state 2000. When false, the check on slot 0's left side
     * or on cachedParam0 decides alone.
     */
    private static boolean defendFlag = false;


    // --- テーブル ---
    /**
     * 行ごとのパラメータ（[0]=目標値, [1]=必要値, [2]=しきい値, [3]）
     */
    private static final int[][] frameTable = {
            {0, 0, 0, 0},
            {2500, 80, 25, 2400},
            {2200, 80, 25, 0},
            {2100, 120, 0, 0},
            {0, 0, 0, 0},
            {2700, 80, 24, 5100},
            {3400, 80, 22, 5300},
            {2600, 120, 0, 0},
            {0, 0, 0, 0},
            {3300, 80, 0, 0},
            {2800, 80, 18, 0},
            {2900, 120, 0, 0},
            {0, 0, 0, 0},
            {3200, 80, 22, 0},
            {2300, 80, 15, 0},
            {3100, 120, 0, 0},
            {0, 0, 0, 0},
            {3800, 80, 0, 0},
            {3600, 80, 25, 0},
            {3500, 120, 0, 0},
            {0, 0, 0, 0},
            {4500, 80, 10, 0},
            {4000, 80, 25, 0},
            {3700, 120, 0, 0},
            {0, 0, 0, 0},
            {4100, 80, 10, 0},
            {4200, 80, 80, 0},
            {3900, 120, 0, 0},
            {0, 0, 0, 0},
            {3000, 80, 0, 0},
            {4400, 80, 25, 0},
            {4300, 120, 0, 0},
            {0, 0, 0, 0},
            {4700, 80, 0, 0},
            {4800, 80, 12, 0},
            {4600, 120, 0, 0},
            {0, 0, 0, 0},
            {5200, 80, 0, 0},
            {4900, 80, 24, 0},
            {5000, 120, 0, 0},
            {0, 0, 0, 0},
    };

    /** テーブルの行数 */
    public static final int stageCount = frameTable.length;

    /**
     * ワールドごとの行動番号を返し、ステータスを加算する
     *
     * @return 行動番号（該当なしは0）
     */
    public static int computeTimeLimit() {
        // Picks a start state by world. Only worldIds[0] is read, and five world ids each map to a
        // fixed number. Every match calls addStatBonus on stat 0, and world 16 is the one match
        // that passes 1000 as the amount. updateStage stores the result directly in state for pad
        // action 17, so the value is used as a state number. Example: world 8 gives 6800 with a
        // zero bonus, while world 5 matches no case, returns 0 and makes no bonus call.
        int timeLimit = 0;
        switch (StageScene.worldIds[0]) {
            case 20:
                timeLimit = 6400;
                StageHud.addStatBonus(0, 0, false);
                break;
            case 16:
                timeLimit = 6600;
                StageHud.addStatBonus(0, 1000, false);

                break;
            case 4:
                timeLimit = 6000;
                StageHud.addStatBonus(0, 0, false);
                break;
            case 8:
                timeLimit = 6800;
                StageHud.addStatBonus(0, 0, false);
                break;
            case 12:
                timeLimit = 6200;
                StageHud.addStatBonus(0, 0, false);

                break;
        }
        return timeLimit;
    }

    /**
     * 行の目標値を返す
     */
    public static int getTargetValue(int i) {
        // Reads column 0, the state an action row starts. Only the upper bound is checked, so
        // callers must pass a non-negative row, and rows past the end of the table give 0.
        // Example: row 5 gives 2700, and row 41 or beyond gives 0.
        return i < frameTable.length ? frameTable[i][0] : 0;
    }

    /**
     * 行の必要値からボーナスを差し引いた値を返す
     *
     * @param i 行番号
     * @return 実際の必要値
     */
    public static int getCostAfterCharge(int i) {
        // Starts at 0, so a row past the end of the table costs nothing and passes any armor check
        // in updateStage.
        int result = 0;
        if (i < frameTable.length) {
            // The tier bonus depends on the world, the lives left and the row itself, so the same
            // row can cost different amounts on different stages or after a life is lost.
            int sb = SkillBonus.getTierBonus(StageScene.worldIds[0], StageScene.livesLeft, i);
            // A row that has been force-run 128 times or more gets 10 more off its cost.
            // updateStage raises that counter through incrementForceRunCount each time the row is
            // bought, so heavy use makes a row cheaper.
            if (SaveData.getForceRunCount(i) >= 128) sb += 10;
            // The subtraction is returned as it is, so a bonus larger than the base cost gives a
            // negative value. Example: row 1 has base cost 80; with a tier bonus of 5 and a
            // force-run count of 130, sb is 15 and the cost is 65. An all-zero row such as row 4
            // gives 0 minus the bonus.
            result = frameTable[i][1] - sb;
        }
        return result;
    }

    /**
     * 行のしきい値を返す
     */
    public static int getThreshold(int i) {
        // Column 2 is the amount updateStage passes to addStatBonus when the row's action is
        // bought. Rows past the end of the table, and rows such as 3 and 7 that hold 0 there, add
        // nothing.
        return i < frameTable.length ? frameTable[i][2] : 0;
    }

    /**
     * 消費値を差し引く（半減モード時は6以上を半分にする）
     */
    public static void applyDamage(Actor me, int cost) {
        // While StageScene.pendingSpawn is set, costs of 6 or more are halved with integer
        // division, and costs of 5 or less are paid in full. Example: cost 81 removes 40, cost 80
        // removes 40, cost 6 removes 3 and cost 5 removes 5. Without a pending spawn the full cost
        // is removed.
        if (StageScene.pendingSpawn) {
            if (cost > 5) {
                me.armor -= cost / 2;
            } else {
                me.armor -= cost;
            }
        } else {
            me.armor -= cost;
        }
        // After this clamp the armor is 0 or more. Example: paying 40 from 30 leaves 0, not -10.
        // The dash cases in runAction then test armor <= 0 to decide whether to fall back to
        // applyState.
        if (me.armor < 0) {
            me.armor = 0;
        }
    }

    // =========================================================================
    // 初期化処理
    // =========================================================================

    /**
     * スプライトの初期化を行う
     *
     * @param me 表示対象
     */
    public static void enterStage(Actor me) {
        // Entry hook for the stage. It hands the actor straight to the inherited applyUnitEffect
        // and does no work of its own.
        applyUnitEffect(me);
    }

    private static void clearInputLock() {
        // Re-arms lockAction. updateStage calls this when it picks a new action after actionReady,
        // so each bought action may replay once on a bonus stage.
        inputLocked = false;
    }

    /**
     * 種別19で行動500番台のものを行動2100へ移す
     */
    private static void resetSpecialObjects() {
        // The list size is read once, so the list must not change length while the loop runs.
        // Every element is cast to Actor. Kind 19 actors whose actionId lies in 500-599 are moved
        // to action 2100, and all others are left alone. runAction calls this from state 5213, and
        // only when a real actor is present.
        int count = StageScene.enemyList.size();
        for (int i = 0; i < count; i++) {
            Actor actor = (Actor) StageScene.enemyList.get(i);
            if (actor.kindId == 19 && actor.actionId >= 500 && actor.actionId < 600) {
                actor.actionId = 2100;
            }
        }
    }


    // =========================================================================
    // 毎フレームの内部更新
    // =========================================================================

    /**
     * ステートコントローラーとしての処理を行う
     *
     * @param me 表示対象
     */
    public static void updateStage(Actor me) {
        // The whole update works on fields inherited from StateController. This load comes first
        // and saveToActor comes last, so every decision in between reads and writes those shared
        // statics rather than the actor's own fields.
        loadFromActor(me);

        // Each frame starts with all three highlight flags false. State cases such as 303-306,
        // 405-407 and 501-510 call applyEffect again with true values later in the same update.
        applyEffect(me, false, false, false);

        // Cleared before the state handlers run, so the branches below react only to what this
        // frame's handler reported.
        actionReady = false;
        effectRequested = false;
        guardActive = false;
        escapeRequested = false;
        battleActive = false;

        // When wasMoving is set, no handler runs and no state is chosen this frame. Only the
        // saveToActor call at the end still runs.
        if (!wasMoving) {

            // 行動状態による処理分岐
            if (animFrame == 0) {
                // animFrame selects the handler: 0 runs applyState, 1 runs runAction, and any
                // other value runs neither but still reaches the checks below. Cases that set
                // animFrame together with queuedAction1 = 3 switch which handler is used on a
                // later frame.
                applyState(me);
            } else if (animFrame == 1) {
                runAction(me);
            }

            // A positive special bonus for the world and lives left replaces minSpeed. A zero or
            // negative bonus leaves whatever value the handler set.
            int bPower = SkillBonus.getSpecialBonus(StageScene.worldIds[0], StageScene.livesLeft);
            if (bPower > 0) {
                minSpeed = bPower;
            }

            if (actionReady) {
                // actionReady is set in this file only by runAction state 2013, which also sets
                // state 0. This block therefore runs at the end of that hit-reaction sequence:
                // counters are reset, the bonus-stage lock is re-armed, and a new state is chosen
                // from padActions[0]. state is set to -1 first as a marker that nothing has been
                // chosen yet.
                me.killCount = 0;
                // The actor's killCount and hitCount are zeroed, and minSpeed is cleared before
                // any purchase below can set a new floor.
                me.hitCount = 0;
                minSpeed = 0;
                // 新状態をクリア
                state = -1;
                // Re-arming here lets the action picked below replay once through lockAction on a
                // bonus stage.
                clearInputLock();
                int armor = me.armor;
                // The three costs are computed before any branch, each for a different row:
                // rankCounts[0] for pad action 14, missCounts[0] for 11 and 13, and clearCounts[0]
                // for 12. Armor is read once into a local, so every check compares against the
                // value before any payment.
                int t0 = getCostAfterCharge(StageScene.rankCounts[0]);
                int t1 = getCostAfterCharge(StageScene.missCounts[0]);
                int t2 = getCostAfterCharge(StageScene.clearCounts[0]);

                // Pad action 14 buys the rankCounts row when the armor covers its cost. It pays
                // the cost, starts the row's target state, counts the run, adds the row threshold
                // to stat 0, and lets a positive slot bonus set minSpeed. Example: row 5 with
                // armor 100 pays 80, starts state 2700 and adds 24. With armor below the cost,
                // nothing is set and the default below applies.
                if (BattleController.padActions[0] == 14) {
                    if (armor >= t0) {
                        applyDamage(me, t0);

                        state = getTargetValue(StageScene.rankCounts[0]);
                        // This counter feeds getCostAfterCharge: from 128 runs on, the same row
                        // costs 10 less.
                        SaveData.incrementForceRunCount(StageScene.rankCounts[0]);
                        StageHud.addStatBonus(0, getThreshold(StageScene.rankCounts[0]), false);
                        // The slot bonus is looked up for the bought row, and only a positive
                        // value overrides the minSpeed of 0 set above.
                        int bm = SkillBonus.getSlotBonus(StageScene.worldIds[0],
                                StageScene.livesLeft, StageScene.rankCounts[0]);
                        if (bm > 0) {
                            minSpeed = bm;
                        }
                    }
                } else if (BattleController.padActions[0] == 11 || BattleController.padActions[0] == 13) {
                    // Pad actions 11 and 13 share this branch and buy the missCounts row by the
                    // same steps as pad action 14.
                    if (armor >= t1) {
                        applyDamage(me, t1);

                        state = getTargetValue(StageScene.missCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.missCounts[0]);
                        StageHud.addStatBonus(0, getThreshold(StageScene.missCounts[0]), false);
                        int bm = SkillBonus.getSlotBonus(StageScene.worldIds[0],
                                StageScene.livesLeft, StageScene.missCounts[0]);
                        if (bm > 0) {
                            minSpeed = bm;
                        }
                    }
                } else if (BattleController.padActions[0] == 12) {
                    // Pad action 12 buys the clearCounts row by the same steps.
                    if (armor >= t2) {
                        applyDamage(me, t2);

                        state = getTargetValue(StageScene.clearCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.clearCounts[0]);
                        StageHud.addStatBonus(0, getThreshold(StageScene.clearCounts[0]), false);
                        int bm = SkillBonus.getSlotBonus(StageScene.worldIds[0],
                                StageScene.livesLeft, StageScene.clearCounts[0]);
                        if (bm > 0) {
                            minSpeed = bm;
                        }
                    }
                } else if (BattleController.padActions[0] == 17) {
                    // Pad action 17 starts the world's state from computeTimeLimit. For a world it
                    // does not list, state becomes 0 rather than -1, so the default below is
                    // skipped.
                    state = computeTimeLimit();
                    // The save-data send flag is set and the HUD refreshed after the state is
                    // chosen.
                    SaveData.setSendFlag(true);
                    StageHud.refreshHud();
                } else if (BattleController.padActions[0] == 21) {
                    // Pad actions 21, 23 and 24 start fixed states 400, 700 and 750 at no armor
                    // cost. Each adds 0 to stat 0 and clears the input history.
                    StageHud.addStatBonus(0, 0, false);
                    state = 400;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 23) {
                    StageHud.addStatBonus(0, 0, false);
                    state = 700;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 24) {
                    StageHud.addStatBonus(0, 0, false);
                    state = 750;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 22) {
                    // Pad action 22 starts state 600 while dirLocked is set and state 300
                    // otherwise, then clears the history.
                    if (dirLocked) {
                        state = 600;
                    } else {
                        state = 300;
                    }
                    BattleController.clearHistory();
                }

                // 行動が決まらなかったときのためのデフォルト
                if (state == -1) {
                    // Fallback when no branch chose a state, which covers an unaffordable purchase
                    // and an unknown pad action: state 200 with animFrame 0, so applyState handles
                    // the next frame. padActions[0] is then cleared, so the same action is not
                    // consumed again on a later frame.
                    state = 200;
                    animFrame = 0;
                    queuedAction1 = 3;
                }
                // 行動をクリア
                BattleController.padActions[0] = 0;
            } else if (state > 1000 && state < 1999 && health > 0 &&
                    SkillBonus.isFlaggedStage(StageScene.worldIds[0], StageScene.livesLeft, velocityY)) {
                // States strictly between 1000 and 1999, with health left and a flagged stage, go
                // to state 250 and switch to runAction. The values 1000 and 1999 themselves fail
                // this test, although applyState treats them as part of the shared range. Movement
                // is zeroed and hurtTimer is set first.
                hurtTimer = 1;
                pendingX = 0;
                pendingY = 0;
                // animFrame and queuedAction1 are rewritten only when runAction is not already the
                // active handler.
                if (animFrame != 1) {
                    animFrame = 1;
                    queuedAction1 = 3;
                }
                state = 250;
            } else if (velocityY >= 1 && state > 1000 && state < 1999 && health > 0) {
                if (BattleController.padKeys[0] == 31) {
                    // With velocityY at least 1 in the same state range, key 31 or 38 starts state
                    // 200 in runAction. Key 31 requests a turn when initialFacing is false, and
                    // key 38 requests one when it is true, so the result faces the key's side.
                    // Without either key, cachedParam0 2 gives state 250, and any other case
                    // leaves the state alone.
                    hurtTimer = 1;
                    pendingX = 0;
                    pendingY = 0;
                    if (!initialFacing) {
                        turnRequested = true;
                    }
                    if (animFrame != 1) {
                        animFrame = 1;
                        queuedAction1 = 3;
                    }
                    state = 200;
                    BattleController.clearHistory();
                } else if (BattleController.padKeys[0] == 38) {
                    hurtTimer = 1;
                    pendingX = 0;
                    pendingY = 0;
                    if (initialFacing) {
                        turnRequested = true;
                    }
                    if (animFrame != 1) {
                        animFrame = 1;
                        queuedAction1 = 3;
                    }
                    state = 200;
                    BattleController.clearHistory();
                } else if (cachedParam0 == 2) {
                    hurtTimer = 1;
                    pendingX = 0;
                    pendingY = 0;
                    if (animFrame != 1) {
                        animFrame = 1;
                        queuedAction1 = 3;
                    }
                    state = 250;
                }
            } else if (effectRequested && cachedParam0 == 4 ||
                    guardActive && cachedParam0 == 4 ||
                    escapeRequested) {
                // 実行してよいかを判定する（防御フラグ時は必要値のいずれかを満たすこと）
                int taille;
                // && binds tighter than ||, so this branch runs when cachedParam0 is 4 together
                // with effectRequested or guardActive, or whenever escapeRequested is set. taille
                // is 1 when the move may start. Under guardActive it is refused only when
                // cachedParam1 is 4. With escapeRequested it needs slot 0's left side busy or
                // cachedParam0 4, plus the cost check when defendFlag is set. effectRequested
                // alone always allows it.
                if (!guardActive) {
                    if (escapeRequested) {
                        if (StageScene.isLeftBusy(0) || (cachedParam0 == 4)) {
                            if (defendFlag) {
                                int armor = me.armor;
                                int t0 = getCostAfterCharge(StageScene.rankCounts[0]);
                                int t1 = getCostAfterCharge(StageScene.missCounts[0]);
                                int t2 = getCostAfterCharge(StageScene.clearCounts[0]);
                                // Any single affordable row is enough. Example: armor 70 with
                                // costs 80, 65 and 120 passes because 70 >= 65, while armor 60
                                // fails all three and sets taille to 0.
                                taille = armor >= t0 || armor >= t1 || armor >= t2 ? 1 : 0;
                            } else {
                                taille = 1;
                            }
                        } else {
                            taille = 0;
                        }
                    } else {
                        taille = 1;
                    }
                } else {
                    if (cachedParam1 == 4) {
                        taille = 0;
                    } else {
                        taille = 1;
                    }
                }
                // An allowed move zeroes velocity, marks the actor airborne, sets hurtTimer and
                // sets effectId 36.
                if (taille != 0) {
                    pendingX = 0;
                    pendingY = 0;
                    airborne = true;
                    hurtTimer = 1;
                    effectId = 36;
                    if (animFrame != 1) {
                        animFrame = 1;
                        queuedAction1 = 3;
                        // Coming from applyState, it flushes stat 0, switches to runAction and
                        // starts at state 2000. If runAction is already active, it enters the
                        // sequence at state 2002 instead and leaves stat 0 alone.
                        StageHud.flushStat(0);
                        state = 2000;
                    } else {
                        state = 2002;
                    }
                }
            } else {
                // battleActive is set only by applyState states 0, 305, 306, 408 and 421. This
                // key-driven branch therefore acts only on frames that applyState handled in one
                // of those states.
                if (battleActive) {
                    if (hasGravity && dirLocked) {
                        // With gravity on and dirLocked, the controller's top default becomes 106.
                        // The bottom default becomes 110 when cachedParam1 is also 2.
                        BattleController.defaultTop = 106;
                        if (cachedParam1 == 2) {
                            BattleController.defaultBottom = 110;
                        }
                    }
                    // 状態による処理を実行
                    switch (cachedParam0) {
                        // Case 1 and case 3 mirror each other. Case 1 acts when initialFacing is
                        // true and reads keys 33 and 31; case 3 acts when it is false and reads
                        // keys 39 and 38. The facing that does not match goes to state 150.
                        case 1:
                            if (initialFacing) {
                                // Key 33 starts state 400 directly in runAction. With dirLocked,
                                // key 31 gives state 330, otherwise cachedParam1 0 gives 400, and
                                // in any other case the state is left alone.
                                if (BattleController.padKeys[0] == 33) {
                                    state = 400;
                                    animFrame = 1;
                                    queuedAction1 = 3;
                                    BattleController.clearHistory();
                                } else if (dirLocked) {
                                    if (BattleController.padKeys[0] == 31) {
                                        state = 330;
                                        BattleController.clearHistory();
                                    } else if (cachedParam1 == 0) {
                                        state = 400;
                                    }
                                } else if (!onGround && StageScene.slotDistance[0] < 80 && fastMode) {
                                    state = 2100;
                                } else if (BattleController.padKeys[0] == 31) {
                                    state = 400;
                                    BattleController.clearHistory();
                                } else {
                                    state = 500;
                                }
                            } else {
                                state = 150;
                            }
                            break;
                        case 2:
                            // Case 2 with dirLocked changes state only when cachedParam1 is 0,
                            // going to 450. Without dirLocked, keys 34 or 25 give state 800 and
                            // clear history, and anything else gives state 300. Both unlocked
                            // paths set hurtTimer.
                            if (dirLocked) {
                                if (cachedParam1 == 0) {
                                    state = 450;
                                }
                            } else {
                                if (BattleController.padKeys[0] == 34 || BattleController.padKeys[0] == 25) {
                                    state = 800;
                                    hurtTimer = 1;
                                    BattleController.clearHistory();
                                } else {
                                    state = 300;
                                    hurtTimer = 1;
                                }
                            }
                            break;
                        case 3:
                            // Same rules as case 1 with the facing reversed and keys 39 and 38 in
                            // place of 33 and 31.
                            if (initialFacing) {
                                state = 150;
                            } else {
                                if (BattleController.padKeys[0] == 39) {
                                    state = 400;
                                    animFrame = 1;
                                    queuedAction1 = 3;
                                    BattleController.clearHistory();
                                } else if (dirLocked) {
                                    if (BattleController.padKeys[0] == 38) {
                                        state = 330;
                                        BattleController.clearHistory();
                                    } else if (cachedParam1 == 0) {
                                        state = 400;
                                    }
                                } else if (!onGround && StageScene.slotDistance[0] < 80 && fastMode) {
                                    state = 2100;
                                } else if (BattleController.padKeys[0] == 38) {
                                    state = 400;
                                    BattleController.clearHistory();
                                } else {
                                    state = 500;
                                }
                            }
                            break;
                        case 4:
                            // Case 4 with dirLocked and key 41 goes to state 600 with a downward
                            // push of 3000 and leaves the switch early. For keys other than 40 and
                            // 42, dirLocked or forceAttack start the 2000 sequence in runAction,
                            // and otherwise state 2100 is chosen. With key 40 or 42, dirLocked
                            // starts 2000, while the unlocked case starts state 700 with effectId
                            // 9 and no change of handler.
                            if (dirLocked && BattleController.padKeys[0] == 41) {
                                state = 600;
                                pendingY = 3000;
                                BattleController.clearHistory();
                                break;
                            }
                            if (BattleController.padKeys[0] != 40 && BattleController.padKeys[0] != 42) {
                                if (dirLocked) {
                                    effectId = 36;
                                    state = 2000;
                                    pendingX = 0;
                                    pendingY = 0;
                                    airborne = true;
                                    hurtTimer = 1;
                                    animFrame = 1;
                                    queuedAction1 = 3;
                                    BattleController.clearHistory();
                                } else if (forceAttack) {
                                    effectId = 36;
                                    state = 2000;
                                    pendingX = 0;
                                    pendingY = 0;
                                    airborne = true;
                                    hurtTimer = 1;
                                    animFrame = 1;
                                    queuedAction1 = 3;
                                    BattleController.clearHistory();
                                } else {
                                    state = 2100;
                                }
                            } else if (dirLocked) {
                                effectId = 36;
                                state = 2000;
                                pendingX = 0;
                                pendingY = 0;
                                airborne = true;
                                hurtTimer = 1;
                                animFrame = 1;
                                queuedAction1 = 3;
                                BattleController.clearHistory();
                            } else {
                                effectId = 9;
                                state = 700;
                                pendingX = 0;
                                pendingY = 0;
                                airborne = true;
                                BattleController.clearHistory();
                            }
                            break;
                        // Other cachedParam0 values leave the state unchanged.
                        default:
                            break;
                    }
                }
            }
        }

        // Runs even when wasMoving skipped every decision, so the fields loaded at the start,
        // changed or not, go back to the actor.
        saveToActor(me);
    }

    /**
     * ボーナスステージでは一度だけ指定の状態を予約する
     */
    private static void lockAction(Actor me, int slot, int newState) {
        // On a bonus stage this jumps the running sequence back to newState once. It also sets
        // effectRequested, so updateStage may take its effect branch when cachedParam0 is 4.
        // inputLocked stays set until updateStage picks a new action, so later calls in the same
        // sequence do nothing. Example: runAction state 2129 passes 2116, sending the slash combo
        // back to 2116 for one more pass.
        if (SkillBonus.isBonusStage(StageScene.worldIds[0], StageScene.livesLeft) && !inputLocked) {
            inputLocked = true;
            state = newState;
            effectRequested = true;
        }
    }


    /**
     * エフェクトを適用する
     */
    private static void applyEffect(Actor actor, boolean p2, boolean p3, boolean p4) {
        // A null actor is skipped, which lets collectSequence replay runAction without a sprite.
        // Otherwise the actor's first input key is passed along with the three flags.
        if (actor != null) {
            BattleController.setGuideHighlights(actor.inputKeys[0], p2, p3, p4);
        }
    }

    /**
     * Size of collectSequence's scratch buffer. Each state can add at most two entries, and all
     * entries from both ranges together must fit in these 128 slots.
     */
    private static final int MAX_SEQUENCE_LENGTH = 128;

    /**
     * 範囲内の各状態で両向きの行動を試し、連続して重複しない行動番号を集める
     */
    public static int[] collectSequence(int startA, int endA, int startB, int endB) {
        // Replays runAction with a null actor over one or two state ranges to list the images they
        // use. cachedParam0-3 are zeroed first, so facing and parameter tests take their neutral
        // side. The method changes shared fields such as state, dirLocked and targetPosition and
        // leaves them changed, so it must not run in the middle of an updateStage call.
        int[] seq = new int[MAX_SEQUENCE_LENGTH];
        cachedParam0 = 0;
        cachedParam1 = 0;
        cachedParam2 = 0;
        cachedParam3 = 0;

        int lastA = 0;
        int idx = 0;
        // Each state is tried twice, once unlocked and once locked. state and targetPosition are
        // reset before each try because runAction may move state to another number. A result is
        // kept only when it is non-zero and differs from the last kept value, so runs of the same
        // image collapse into one entry. Example: states 2102 and 2103 give uppercutFrame1 on all
        // four tries, and it is stored once.
        for (; startA < endA; startA++) {
            dirLocked = false;
            state = startA;
            targetPosition = 0;
            runAction(null);
            if (lastA != targetPosition && targetPosition != 0) {
                seq[idx] = targetPosition;
                idx++;
                lastA = targetPosition;
            }
            dirLocked = true;
            state = startA;
            targetPosition = 0;
            runAction(null);
            if (lastA != targetPosition && targetPosition != 0) {
                seq[idx] = targetPosition;
                idx++;
                lastA = targetPosition;
            }
        }
        // The second range is skipped when startB is 0. It keeps its own lastB starting at 0, so
        // its first image is stored even when it equals the last image of the first range.
        if (startB != 0) {
            int lastB = 0;
            for (; startB < endB; startB++) {
                dirLocked = false;
                state = startB;
                targetPosition = 0;
                runAction(null);
                if (lastB != targetPosition && targetPosition != 0) {
                    seq[idx] = targetPosition;
                    idx++;
                    lastB = targetPosition;
                }
                dirLocked = true;
                state = startB;
                targetPosition = 0;
                runAction(null);
                if (lastB != targetPosition && targetPosition != 0) {
                    seq[idx] = targetPosition;
                    idx++;
                    lastB = targetPosition;
                }
            }
        }
        // Copies only the filled entries, so the result length is the number of changes found, and
        // an empty range yields an empty array.
        int[] result = new int[idx];
        for (int i = 0; i < idx; i++) {
            result[i] = seq[i];
        }
        return result;
    }

    /**
     * Builds the image list for one frameTable row. The first range is the 100 states from the
     * row's target in column 0, and the second is the 100 states from column 3 when that column is
     * non-zero. Example: row 1 scans 2500-2599 and then 2400-2499, row 2 scans only 2200-2299, and
     * the all-zero row 0 scans states 0-99.
     */
    public static int[] buildSequenceFor(int baseOffset) {
        int minA = getTargetValue(baseOffset);
        int minB = baseOffset < frameTable.length ? frameTable[baseOffset][3] : 0;
        return collectSequence(minA, minA + 100, minB, minB + 100);
    }


    /**
     * 現在の状態値に応じて画像・速度・遷移先を設定する。
     */
    public static void applyState(Actor actor) {
        // 上限に達するまでアーマー値を回復する
        int i = SkillBonus.getCostBonus(StageScene.worldIds[0], StageScene.livesLeft);
        // Armor regenerates toward the cap from getCostBonus unless a spawn is pending. Each call
        // adds charLevel*2/100 with integer division and clamps at the cap. Example: a level bonus
        // of 150 adds 3 per call, while 49 adds 0, so low levels do not regenerate.
        if (actor.armor < i && !StageScene.pendingSpawn) {
            int charLevel = SkillBonus.getLevelBonus(StageScene.worldIds[0],
                    StageScene.livesLeft);
            actor.armor += ((charLevel*2)/100);
            if (actor.armor > i) {
                actor.armor = i;
            }
        }

        // 1000～1999の状態は共通処理で遷移する
        if (state >= 1000 && state <= 1999) {
            // States 1000-1999 inclusive skip the switch and use the shared transition with
            // applyState's own image set.
            applyStateTransition(ImageIds.IDLE, ImageIds.ENTER_A, ImageIds.ENTER_B, ImageIds.ENTER_C, ImageIds.ENTER_D, ImageIds.STAND, ImageIds.ENTER_E, ImageIds.ENTER_F);
        } else {
            // Every state below 600, including 0 and negative values, flushes stat 0 before its
            // case runs.
            if (state == 0 || state < 600) {
                StageHud.flushStat(0);
            }
            // Most cases set their image and return. Only states 6 and 7 break out and receive
            // STAND after the switch, and unlisted states return from default with nothing
            // changed. Cases that write state choose where the sequence goes next.
            switch (state) {
                case 0:
                    // State 0 with dirLocked picks a run image by the sign of savedY. Unlocked, it
                    // grounds the actor and either stands with state 5 when dirRight is set or
                    // shows GUARD_FRONT. In every case it clears slot 0's left group, resets
                    // skillCount and sets battleActive, so updateStage reads the keys on this same
                    // frame.
                    if (dirLocked) {
                        if (savedY < 0) {
                            targetPosition = ImageIds.RUN_LEFT;
                        } else {
                            targetPosition = ImageIds.RUN_RIGHT;
                        }
                    } else {
                        grounded = true;
                        if (dirRight) {
                            targetPosition = ImageIds.STAND;
                            state = 5;
                        } else {
                            targetPosition = ImageIds.GUARD_FRONT;
                        }
                    }
                    StageScene.clearLeftGroup(0);
                    skillCount = 0;
                    battleActive = true;
                    return;
                case 6:
                    // State 6 returns to 0 when the world has a positive range bonus. Either way
                    // it ends on STAND after the switch, as state 7 does.
                    if (SkillBonus.getRangeBonus(StageScene.worldIds[0],
                            StageScene.livesLeft) > 0) {
                        state = 0;
                    }
                    break;
                case 7:
                    break;
                case 8:
                    targetPosition = ImageIds.STAND;
                    state = 0;
                    return;
                case 51:
                    targetPosition = ImageIds.IDLE;
                    state = 0;
                    return;
                case 151:
                    targetPosition = ImageIds.IDLE;
                    return;
                case 152:
                    targetPosition = ImageIds.IDLE;
                    turnRequested = true;
                    return;
                case 153:
                    targetPosition = ImageIds.IDLE;
                    return;
                case 154:
                    targetPosition = ImageIds.IDLE;
                    state = 0;
                    return;
                // States 201-203 push back at a shrinking speed: -2500, then -2000, then -1500.
                case 201:
                    targetPosition = ImageIds.JUMP_START;
                    pendingX = -2500;
                    return;
                case 202:
                    targetPosition = ImageIds.JUMP_AIR;
                    pendingX = -2000;
                    return;
                case 203:
                    targetPosition = ImageIds.JUMP_AIR;
                    pendingX = -1500;
                    return;
                case 204:
                case 205:
                case 206:
                    targetPosition = ImageIds.JUMP_AIR;
                    return;
                case 207:
                    targetPosition = ImageIds.JUMP_START;
                    return;
                case 208:
                    targetPosition = ImageIds.STAND;
                    return;
                case 209:
                    targetPosition = ImageIds.STAND;
                    state = 0;
                    // State 209 ends the move at state 0, or at state 150 when cachedParam0 is 3
                    // with initialFacing or 1 without it.
                    if (initialFacing) {
                        if (cachedParam0 == 3) {
                            state = 150;
                        }
                        return;
                    }
                    if (cachedParam0 == 1) {
                        state = 150;
                    }
                    return;
                case 251:
                    // States 251-253 speed up the forward push, 2000, 2500 and then 3500. Each
                    // queues action 32, sets hurtTimer and zeroes vertical speed.
                    queuedAction1 = 32;
                    targetPosition = ImageIds.ATTACK_A;
                    hurtTimer = 1;
                    pendingX = 2000;
                    pendingY = 0;
                    return;
                case 252:
                    queuedAction1 = 32;
                    targetPosition = ImageIds.ATTACK_B;
                    hurtTimer = 1;
                    pendingX = 2500;
                    pendingY = 0;
                    return;
                case 253:
                    queuedAction1 = 32;
                    targetPosition = ImageIds.ATTACK_B;
                    hurtTimer = 1;
                    pendingX = 3500;
                    pendingY = 0;
                    return;
                case 254:
                    // Slow motion starts only for a real actor. States 254-257 all go to 400 when
                    // cachedParam0 matches the facing, meaning 1 with initialFacing or 3 without
                    // it.
                    if (actor != null) {
                        StageScene.startSlowMotion(3, 3);
                    }
                    targetPosition = ImageIds.ATTACK_C;
                    hurtTimer = 1;
                    pendingY = 0;
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 255:
                case 256:
                case 257:
                    targetPosition = ImageIds.ATTACK_C;
                    hurtTimer = 1;
                    pendingY = 0;
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 258:
                    targetPosition = ImageIds.ATTACK_B;
                    return;
                case 259:
                    targetPosition = ImageIds.ATTACK_A;
                    return;
                case 260:
                    targetPosition = ImageIds.ATTACK_A;
                    state = 0;
                    return;
                case 301:
                    // The jump counter is saved only for a real actor.
                    if (actor != null) {
                        SaveData.incrementPlayJumpCount();
                    }
                    effectId = 2;
                    targetPosition = ImageIds.STAND;
                    hurtTimer = 1;
                    // States 301 and 302 move to 450 when cachedParam1 is 0 and cachedParam0 is 2.
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    return;
                case 302:
                    targetPosition = ImageIds.STAND;
                    hurtTimer = 1;
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    return;
                case 303:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.IDLE;
                    effectRequested = true;
                    effectTimer = 8;
                    hurtTimer = 1;
                    // With neither key 38 nor 31 held, state 303 keeps going, or moves to 450
                    // under the same cachedParam test. With either key it starts state 400, and a
                    // turn is requested when the key opposes the current facing: 38 with
                    // initialFacing, or 31 without it.
                    if (BattleController.padKeys[0] != 38 && BattleController.padKeys[0] != 31) {
                        if (cachedParam1 == 0 && cachedParam0 == 2) {
                            state = 450;
                        }
                        return;
                    }
                    if (BattleController.padKeys[0] == 38 && initialFacing
                            || BattleController.padKeys[0] == 31 && !initialFacing) {
                        turnRequested = true;
                    }
                    state = 400;
                    BattleController.clearHistory();
                    return;
                case 304:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.RUN_LEFT;
                    effectRequested = true;
                    // The upward add is the stage penalty minus 2500. With a penalty of 500 it is
                    // -2000, and with 0 it is -2500.
                    pendingAddY = SkillBonus.getPenalty(StageScene.worldIds[0], StageScene.livesLeft) - 2500;
                    effectTimer = 8;
                    hurtTimer = 1;
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    return;
                case 305:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.RUN_LEFT;
                    battleActive = true;
                    pendingAddY = -1500;
                    effectTimer = 8;
                    hurtTimer = 1;
                    return;
                case 306:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.RUN_LEFT;
                    battleActive = true;
                    guardTimer = 1;
                    // State 306 keeps looping back to 305 while savedY is below -500, and returns
                    // to state 0 once savedY is at or above that.
                    if (savedY < -500) {
                        state = 305;
                        return;
                    }
                    state = 0;
                    return;
                case 331:
                    targetPosition = ImageIds.RUN_LEFT;
                    // State 331 gives one upward push of -3200 and hands over to state 400 at
                    // once.
                    pendingY = -3200;
                    airborne = true;
                    state = 400;
                    return;
                case 351:
                    targetPosition = ImageIds.CHARGE_A;
                    return;
                case 352:
                    targetPosition = ImageIds.CHARGE_B;
                    return;
                case 353:
                    targetPosition = ImageIds.SPECIAL_A;
                    pendingX = 1800;
                    pendingAddY = -2400;
                    return;
                case 354:
                    targetPosition = ImageIds.SPECIAL_A;
                    pendingX = 2400;
                    pendingAddY = -1200;
                    return;
                case 355:
                    targetPosition = ImageIds.SPECIAL_B;
                    // State 355 repeats 354 while savedY is below -800.
                    if (savedY < -800) {
                        state = 354;
                    }
                    return;
                case 356:
                    targetPosition = ImageIds.SPECIAL_C;
                    return;
                case 357:
                    targetPosition = ImageIds.SPECIAL_D;
                    return;
                case 358:
                    targetPosition = ImageIds.SPECIAL_E;
                    effectTimer = 10;
                    return;
                case 359:
                    // State 359 with dirLocked loops back to 358 on SPECIAL_F. Unlocked, it lands
                    // on STAND with a hit stop for a real actor and goes to 400 when cachedParam0
                    // matches the facing.
                    if (dirLocked) {
                        state = 358;
                        targetPosition = ImageIds.SPECIAL_F;
                        effectTimer = 11;
                        return;
                    }
                    targetPosition = ImageIds.STAND;
                    if (actor != null) {
                        StageScene.hitStop(4, 3);
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 360:
                    targetPosition = ImageIds.STAND;
                    // escapeRequested lets updateStage's effect branch start the 2000 sequence on
                    // this frame.
                    escapeRequested = true;
                    return;
                case 361:
                case 362:
                case 363:
                case 364:
                case 365:
                    targetPosition = ImageIds.STAND;
                    return;
                case 366:
                    targetPosition = ImageIds.STAND;
                    state = 0;
                    return;
                case 381:
                    targetPosition = ImageIds.CHARGE_A;
                    // States 381-391 trace an arc. Forward speed grows from 800 to 2800, while
                    // vertical speed climbs to -3200 at state 385 and eases back toward 0 by state
                    // 390.
                    pendingY = -300;
                    return;
                case 382:
                    targetPosition = ImageIds.CHARGE_B;
                    pendingY = -600;
                    return;
                case 383:
                    effectId = 26;
                    targetPosition = ImageIds.SPECIAL_A;
                    pendingX = 800;
                    pendingY = -1200;
                    guardTimer = 1;
                    return;
                case 384:
                    targetPosition = ImageIds.SPECIAL_A;
                    pendingX = 1200;
                    pendingY = -2400;
                    guardTimer = 1;
                    return;
                case 385:
                    targetPosition = ImageIds.SPECIAL_B;
                    pendingX = 1600;
                    pendingY = -3200;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 386:
                    targetPosition = ImageIds.SPECIAL_B;
                    pendingX = 2400;
                    pendingY = -2400;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 387:
                    targetPosition = ImageIds.SPECIAL_C;
                    pendingX = 2800;
                    pendingY = -1600;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 388:
                    targetPosition = ImageIds.SPECIAL_C;
                    pendingX = 2800;
                    pendingY = -1200;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 389:
                    targetPosition = ImageIds.SPECIAL_C;
                    pendingX = 2800;
                    pendingY = -800;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 390:
                    targetPosition = ImageIds.SPECIAL_D;
                    pendingX = 2800;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 391:
                    targetPosition = ImageIds.SPECIAL_E;
                    pendingX = 2800;
                    effectTimer = 10;
                    guardTimer = 1;
                    return;
                case 392:
                    // Same locked loop and landing as state 359, with 391 as the loop target and
                    // guardTimer kept on.
                    if (dirLocked) {
                        state = 391;
                        targetPosition = ImageIds.SPECIAL_F;
                        effectTimer = 11;
                        guardTimer = 1;
                        return;
                    }
                    targetPosition = ImageIds.STAND;
                    if (actor != null) {
                        StageScene.hitStop(4, 3);
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 393:
                    targetPosition = ImageIds.STAND;
                    escapeRequested = true;
                    return;
                case 394:
                case 395:
                case 396:
                    targetPosition = ImageIds.STAND;
                    return;
                case 397:
                    targetPosition = ImageIds.STAND;
                    state = 0;
                    return;
                case 401:
                    if (actor != null) {
                        // State 401 saves the dash counter for a real actor and starts the dash
                        // with effectId 22, airborne.
                        SaveData.incrementPlayDashCount();
                    }
                    effectId = 22;
                    targetPosition = ImageIds.DASH_RUN;
                    pendingX = 1200;
                    pendingY = -600;
                    airborne = true;
                    return;
                case 402:
                case 403:
                case 404:
                    // The dash effect is spawned only while dirLocked is off. When mirrored,
                    // states 402-404 jump to 406, and with gravity on the controller's top default
                    // becomes 111.
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 78, ImageIds.DASH_EFFECT);
                    }
                    targetPosition = ImageIds.DASH_RUN;
                    pendingX = 2400;
                    pendingY = 0;
                    airborne = true;
                    if (mirrored) {
                        state = 406;
                    }
                    if (hasGravity) {
                        BattleController.defaultTop = 111;
                    }
                    return;
                case 405:
                case 406:
                    applyEffect(actor, true, false, true);
                    targetPosition = ImageIds.DASH_RUN;
                    grounded = true;
                    if (hasGravity) {
                        BattleController.defaultTop = 111;
                    }
                    // When mirrored, spawnTimer 20 or 21 gives state 800, and any other value
                    // bounces the actor back to state 420 with effectId 35. Otherwise a facing
                    // match adds forward speed 6500 and either loops 406 back to 404 or, from 405,
                    // queues action 80. The facing key 34 or 25 gives state 380, key 40 or 42
                    // starts the 2000 sequence in runAction, and anything else slows to 2000 at
                    // state 406.
                    if (mirrored) {
                        if (spawnTimer != 21 && spawnTimer != 20) {
                            effectId = 35;
                            pendingX = -1200;
                            pendingY = -3200;
                            state = 420;
                            effectTimer = 9;
                            return;
                        }
                        state = 800;
                        return;
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        pendingX = 6500;
                        if (state == 406) {
                            state = 404;
                        } else {
                            queuedAction1 = 80;
                        }
                        if (!dirLocked) {
                            StageScene.spawnBossEffect(actor, 78, ImageIds.DASH_EFFECT);
                        }
                        return;
                    }
                    if (initialFacing && BattleController.padKeys[0] == 34
                            || !initialFacing && BattleController.padKeys[0] == 25) {
                        state = 380;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                        return;
                    }
                    if (initialFacing && BattleController.padKeys[0] == 40
                            || !initialFacing && BattleController.padKeys[0] == 42) {
                        effectId = 36;
                        state = 2000;
                        pendingX = 0;
                        pendingY = 0;
                        airborne = true;
                        hurtTimer = 1;
                        animFrame = 1;
                        queuedAction1 = 3;
                        BattleController.clearHistory();
                        return;
                    }
                    pendingX = 2000;
                    state = 406;
                    return;
                case 407:
                    applyEffect(actor, true, false, true);
                    targetPosition = ImageIds.DASH_RUN;
                    pendingX = 1600;
                    grounded = true;
                    return;
                case 408:
                    battleActive = true;
                    if (dirLocked) {
                        targetPosition = ImageIds.RUN_RIGHT;
                        state = 407;
                        return;
                    }
                    // Unlocked, state 408 stops on GUARD_FRONT at state 0 when savedX lies within
                    // -200 to 200, and otherwise keeps moving at state 407 on STAND. Locked, it
                    // goes to state 407 on RUN_RIGHT.
                    if (savedX <= 200 && savedX >= -200) {
                        targetPosition = ImageIds.GUARD_FRONT;
                        state = 0;
                        return;
                    }
                    targetPosition = ImageIds.STAND;
                    state = 407;
                    grounded = true;
                    return;
                case 421:
                    targetPosition = ImageIds.RUN_RIGHT;
                    // State 421 unlocked ends at state 5. Locked, it loops to state 420, or goes
                    // to 450 when cachedParam0 is 2 and cachedParam1 is 0.
                    if (!dirLocked) {
                        state = 5;
                        return;
                    }
                    battleActive = true;
                    state = 420;
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    if (cachedParam0 == 2 && cachedParam1 == 0) {
                        state = 450;
                    }
                    return;
                case 451:
                    // States 451-454 hold the actor in place while airborne. The homing counter is
                    // saved only for a real actor.
                    if (actor != null) {
                        SaveData.incrementPlayHomingCount();
                    }
                    queuedAction1 = 79;
                    targetPosition = ImageIds.CHARGE_A;
                    pendingX = 0;
                    pendingY = 0;
                    guardTimer = 1;
                    airborne = true;
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    return;
                case 452:
                    targetPosition = ImageIds.CHARGE_B;
                    pendingY = 0;
                    guardTimer = 1;
                    airborne = true;
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    return;
                case 453:
                    targetPosition = ImageIds.CHARGE_C;
                    pendingY = 0;
                    guardTimer = 1;
                    airborne = true;
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    return;
                case 454:
                    targetPosition = ImageIds.SPECIAL_A;
                    pendingY = 0;
                    guardTimer = 1;
                    airborne = true;
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    return;
                case 455:
                    // Within 750 of slot 0 the homing shot starts: the slot is marked touched,
                    // hitCount is reset and the state moves to 458. Farther away, the actor hops
                    // forward at 1500 and up at -1000 and moves to state 480.
                    if (StageScene.slotDistance[0] < 750) {
                        effectId = 9;
                        StageScene.slotTouched[0] = true;
                        targetPosition = ImageIds.SHOOT_A;
                        pendingY = 0;
                        hitCount = 0;
                        guardTimer = 1;
                        airborne = true;
                        state = 458;
                        if (hasGravity) {
                            BattleController.defaultTop = 106;
                        }
                        return;
                    }
                    targetPosition = ImageIds.RUN_RIGHT;
                    pendingY = -1000;
                    pendingX = 1500;
                    state = 480;
                    return;
                case 459:
                    StageScene.slotTouched[0] = true;
                    targetPosition = ImageIds.SHOOT_A;
                    pendingY = 0;
                    guardTimer = 1;
                    airborne = true;
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    return;
                case 460:
                    StageScene.slotTouched[0] = true;
                    // The shot ends on SHOOT_B when the slot is within 60 with a vertical offset
                    // under 15, after 15 steering passes, or when mirrored. Otherwise it steers:
                    // dx is the horizontal offset minus 20 and dy is the vertical offset, each
                    // scaled by 100 into a speed, and the state drops back to 459.
                    if (StageScene.slotDistance[0] < 60 && StageScene.slotOffsetY[0] < 15 || hitCount >= 15
                            || mirrored) {
                        targetPosition = ImageIds.SHOOT_B;
                        effectTimer = 7;
                        guardTimer = 1;
                    } else {
                        queuedAction1 = 32;
                        targetPosition = ImageIds.SHOOT_C;
                        guardTimer = 1;
                        airborne = true;
                        state = 459;
                        hitCount++;
                        int dx = StageScene.slotOffsetX[0] - 20;
                        int dy = StageScene.slotOffsetY[0];
                        if (dx >= 0) {
                            // Horizontal speed is dx*100, clamped to the range -3500 to 3500.
                            // Example: dx 20 gives 2000, dx 80 gives 3500, dx -20 gives -2000, and
                            // dx -50 gives -3500.
                            pendingX = dx >= 35 ? 3500 : dx * 100;
                        } else {
                            pendingX = dx > -35 ? dx * 100 : -3500;
                        }
                        if (dy > 0) {
                            if (pendingX == 3500 || pendingX == 3500) {
                                // When horizontal speed sits at the 3500 clamp, vertical speed is
                                // divided by dx/35+1. Example: dx 80 and dy 30 give 3000/(2+1) =
                                // 1000, while without the clamp dy 30 gives 3000. The result is
                                // capped at 3500, and a dy of 0 or less gives 0.
                                pendingY = (dy * 100) / ((dx / 35) + 1);
                            } else {
                                pendingY = dy * 100;
                            }
                            if (pendingY > 3500) {
                                pendingY = 3500;
                            }
                        } else {
                            pendingY = 0;
                        }
                    }
                    if (hasGravity) {
                        BattleController.defaultTop = 106;
                    }
                    return;
                case 461:
                    // State 461 sets its image and speed and then runs the 462/463 code below as
                    // well.
                    targetPosition = ImageIds.SHOOT_B;
                    pendingX = 1500;
                case 462:
                case 463:
                    effectTimer = 7;
                    guardTimer = 1;
                    // While moving forward and more than 80 above the ground at the actor's x,
                    // states 461-463 switch to 2300 with an upward push. The actor's position is
                    // read here, so these states need a real actor.
                    if (velocityX > 0 && actor.posY < StageScene.getGroundY(actor.posX) - 80) {
                        state = 2300;
                        pendingY = -1000;
                        airborne = true;
                    }
                    return;
                case 464:
                case 465:
                case 466:
                    targetPosition = ImageIds.SHOOT_D;
                    guardTimer = 1;
                    return;
                case 467:
                    targetPosition = ImageIds.SHOOT_D;
                    guardTimer = 1;
                    // State 467 switches to 2200 at speed 3200 once the actor moves forward.
                    if (velocityX > 0) {
                        pendingX = 3200;
                        state = 2200;
                    }
                    return;
                case 468:
                case 469:
                case 470:
                    targetPosition = ImageIds.SHOOT_D;
                    guardTimer = 1;
                    return;
                case 471:
                    targetPosition = ImageIds.STAND;
                    state = 0;
                    return;
                case 481:
                    // State 481 reports effectRequested, then ends at state 5 when unlocked or
                    // loops to 480 when locked.
                    effectRequested = true;
                    if (!dirLocked) {
                        targetPosition = ImageIds.STAND;
                        state = 5;
                        return;
                    }
                    targetPosition = ImageIds.RUN_RIGHT;
                    state = 480;
                    return;
                case 501:
                    skillCount = 0;
                    applyEffect(actor, true, false, true);
                    targetPosition = ImageIds.IDLE;
                    pendingX = 1200;
                    grounded = true;
                    // State 501 resets skillCount and starts state 400 in runAction when key 33 is
                    // held with cachedParam0 1, or key 39 with cachedParam0 3.
                    if ((cachedParam0 == 1 && BattleController.padKeys[0] == 33) || (cachedParam0 == 3 && BattleController.padKeys[0] == 39)) {
                        state = 400;
                        animFrame = 1;
                        queuedAction1 = 3;
                        BattleController.clearHistory();
                    }
                    return;
                case 502:
                case 503:
                case 504:
                case 505:
                case 506:
                case 507:
                case 508:
                case 509:
                    // States 502-509 share one body: skillCount grows, the image follows the
                    // state, and a speed of 1800 is applied on the ground, with gravity setting
                    // the bottom default to 109.
                    skillCount++;
                    applyEffect(actor, true, false, true);
                    switch (state) {
                        case 502:
                            targetPosition = ImageIds.IDLE;
                            break;
                        case 503:
                        case 507:
                            targetPosition = ImageIds.HURT_A;
                            break;
                        case 504:
                            targetPosition = ImageIds.HURT_B;
                            break;
                        case 505:
                        case 506:
                            targetPosition = ImageIds.HURT_C;
                            break;
                        case 508:
                            targetPosition = ImageIds.HURT_D;
                            break;
                        case 509:
                            targetPosition = ImageIds.HURT_E;
                            break;
                        default:
                            break;
                    }
                    pendingX = 1800;
                    grounded = true;
                    if (hasGravity) {
                        BattleController.defaultBottom = 109;
                    }
                    // With fastMode, only the airborne-near-slot test can change the state.
                    // Otherwise, for keys other than 40 and 42, the facing key 34 or 25 gives
                    // state 800, a skillCount of 30 gives 400, and a cachedParam0 that does not
                    // match the facing returns to 0. Keys 40 or 42 start state 700 with effectId
                    // 9.
                    if (fastMode) {
                        if (!dirLocked && !onGround && StageScene.slotDistance[0] < 80) {
                            state = 2100;
                        }
                    } else if (BattleController.padKeys[0] != 40 && BattleController.padKeys[0] != 42) {
                        if (initialFacing) {
                            if (BattleController.padKeys[0] == 34) {
                                state = 800;
                                hurtTimer = 1;
                                BattleController.clearHistory();
                            } else if (skillCount >= 30) {
                                state = 400;
                            } else if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (BattleController.padKeys[0] == 25) {
                            state = 800;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                        } else if (skillCount >= 30) {
                            state = 400;
                        } else if (cachedParam0 != 3) {
                            state = 0;
                        }
                    } else {
                        effectId = 9;
                        state = 700;
                        pendingX = 0;
                        pendingY = 0;
                        airborne = true;
                        BattleController.clearHistory();
                    }
                    // This check comes last, so being mirrored with spawnTimer 20 or 21 overrides
                    // any state chosen above with 800.
                    if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                        state = 800;
                    }
                    return;
                case 510:
                    skillCount++;
                    applyEffect(actor, true, false, true);
                    targetPosition = ImageIds.HURT_E;
                    pendingX = 1800;
                    grounded = true;
                    if (hasGravity) {
                        BattleController.defaultBottom = 109;
                    }
                    // State 510 presets 502, so the loop restarts whenever no key or counter
                    // changes the state. The rest mirrors 502-509 without the fastMode test.
                    state = 502;
                    if (BattleController.padKeys[0] != 40 && BattleController.padKeys[0] != 42) {
                        if (initialFacing) {
                            if (BattleController.padKeys[0] == 34) {
                                state = 800;
                                hurtTimer = 1;
                                BattleController.clearHistory();
                            } else if (skillCount >= 30) {
                                state = 400;
                            } else if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (BattleController.padKeys[0] == 25) {
                            state = 800;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                        } else if (skillCount >= 30) {
                            state = 400;
                        } else if (cachedParam0 != 3) {
                            state = 0;
                        }
                    } else {
                        effectId = 9;
                        state = 700;
                        pendingX = 0;
                        pendingY = 0;
                        airborne = true;
                        BattleController.clearHistory();
                    }
                    if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                        state = 800;
                    }
                    return;
                case 601:
                    // State 601 pushes down hard at 9000. Locked, it loops to 600; unlocked, it
                    // lands with a hit stop for a real actor.
                    pendingY = 9000;
                    if (dirLocked) {
                        targetPosition = ImageIds.RUN_RIGHT;
                        state = 600;
                        return;
                    }
                    hurtTimer = 1;
                    effectTimer = 9;
                    targetPosition = ImageIds.STAND;
                    if (actor != null) {
                        StageScene.hitStop(6, 5);
                    }
                    return;
                case 602:
                    hurtTimer = 1;
                    effectTimer = 9;
                    targetPosition = ImageIds.STAND;
                    return;
                case 603:
                case 604:
                case 605:
                case 606:
                case 607:
                case 608:
                case 609:
                case 610:
                case 611:
                case 612:
                case 613:
                    targetPosition = ImageIds.STAND;
                    return;
                case 614:
                    targetPosition = ImageIds.STAND;
                    state = 0;
                    return;
                case 701:
                    // State 701 starts the slide: the counter is saved for a real actor, and stat
                    // 0 gets 10 with the last flag true.
                    if (actor != null) {
                        SaveData.incrementPlaySlidingCount();
                    }
                    StageHud.addStatBonus(0, 10, true);
                    targetPosition = ImageIds.ATTACK_A;
                    hurtTimer = 1;
                    grounded = true;
                    pendingX = 2000;
                    return;
                case 702:
                    targetPosition = ImageIds.ATTACK_B;
                    hurtTimer = 1;
                    pendingX = 2500;
                    grounded = true;
                    return;
                case 703:
                    // States 703-710 keep the ATTACK_H image and effectTimer 15 while slowing from
                    // 3000 to 2500.
                    targetPosition = ImageIds.ATTACK_H;
                    hurtTimer = 1;
                    pendingX = 3000;
                    effectTimer = 15;
                    grounded = true;
                    return;
                case 704:
                case 705:
                case 706:
                case 707:
                case 708:
                case 709:
                case 710:
                    targetPosition = ImageIds.ATTACK_H;
                    pendingX = 2500;
                    effectTimer = 15;
                    grounded = true;
                    return;
                case 711:
                case 712:
                    targetPosition = ImageIds.STAND;
                    grounded = true;
                    return;
                case 713:
                    targetPosition = ImageIds.STAND;
                    guardTimer = 1;
                    grounded = true;
                    state = 0;
                    return;
                case 801:
                    // State 801 adds 30 to stat 0 and starts the skill on the ground.
                    StageHud.addStatBonus(0, 30, true);
                    targetPosition = ImageIds.SKILL_A;
                    hurtTimer = 1;
                    pendingX = 1500;
                    pendingY = 0;
                    grounded = true;
                    return;
                case 802:
                    targetPosition = ImageIds.SKILL_A;
                    hurtTimer = 1;
                    pendingY = 0;
                    return;
                case 803:
                    // States 803-806 lower both speeds step by step, from 4000 and -2400 down to
                    // 2000 and -1200.
                    targetPosition = ImageIds.SKILL_B;
                    hurtTimer = 1;
                    pendingX = 4000;
                    pendingY = -2400;
                    return;
                case 804:
                    targetPosition = ImageIds.SKILL_C;
                    pendingX = 3200;
                    pendingY = -2000;
                    hurtTimer = 1;
                    return;
                case 805:
                    targetPosition = ImageIds.SKILL_D;
                    pendingX = 2400;
                    pendingY = -1600;
                    hurtTimer = 1;
                    effectTimer = 12;
                    return;
                case 806:
                    targetPosition = ImageIds.SKILL_E;
                    pendingX = 2000;
                    pendingY = -1200;
                    hurtTimer = 1;
                    effectTimer = 12;
                    return;
                case 807:
                    targetPosition = ImageIds.SKILL_F;
                    hurtTimer = 1;
                    effectTimer = 12;
                    return;
                case 808:
                    // State 808 sets savedX to 100 before anything else. Locked, it loops to 807;
                    // moving forward, it goes to 2100; with a facing match, it goes to 400, or to
                    // 800 when mirrored with spawnTimer 20 or 21.
                    savedX = 100;
                    if (dirLocked) {
                        targetPosition = ImageIds.SKILL_F;
                        effectTimer = 12;
                        state = 807;
                        return;
                    }
                    targetPosition = ImageIds.SKILL_G;
                    if (velocityX > 0) {
                        state = 2100;
                        return;
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                            state = 800;
                            return;
                        }
                        state = 400;
                    }
                    return;
                case 809:
                case 810:
                    targetPosition = ImageIds.SKILL_G;
                    return;
                case 811:
                    targetPosition = ImageIds.SKILL_G;
                    state = 0;
                    return;
                case 2101:
                    // State 2101 adds 40 to stat 0. States 2101-2104 and 2115 set minSpeed 1.
                    StageHud.addStatBonus(0, 40, true);
                    targetPosition = ImageIds.BOSS_A;
                    pendingX = 0;
                    minSpeed = 1;
                    grounded = true;
                    return;
                case 2102:
                case 2103:
                case 2104:
                    targetPosition = ImageIds.BOSS_A;
                    minSpeed = 1;
                    grounded = true;
                    return;
                case 2105:
                    targetPosition = ImageIds.ATTACK_A;
                    pendingX = 3500;
                    grounded = true;
                    return;
                case 2106:
                    targetPosition = ImageIds.ATTACK_B;
                    pendingX = 3500;
                    grounded = true;
                    return;
                case 2107:
                    targetPosition = ImageIds.ATTACK_C;
                    pendingX = 2500;
                    grounded = true;
                    return;
                case 2108:
                    targetPosition = ImageIds.BOSS_B;
                    grounded = true;
                    return;
                case 2109:
                case 2110:
                case 2111:
                    effectTimer = 2;
                    targetPosition = ImageIds.BOSS_B;
                    grounded = true;
                    return;
                case 2112:
                case 2113:
                    targetPosition = ImageIds.ATTACK_A;
                    grounded = true;
                    // States 2112 and 2113 report effectRequested, so updateStage may branch when
                    // cachedParam0 is 4.
                    effectRequested = true;
                    return;
                case 2114:
                    targetPosition = ImageIds.ATTACK_A;
                    pendingX = 2000;
                    grounded = true;
                    return;
                case 2115:
                    targetPosition = ImageIds.ATTACK_B;
                    pendingX = 1000;
                    minSpeed = 1;
                    grounded = true;
                    return;
                case 2116:
                case 2117:
                case 2118:
                    targetPosition = ImageIds.BOSS_C;
                    effectTimer = 1;
                    grounded = true;
                    return;
                case 2119:
                    targetPosition = ImageIds.BOSS_C;
                    grounded = true;
                    // States 2119, 2129 and 2138 report escapeRequested, which lets updateStage
                    // start the 2000 sequence.
                    escapeRequested = true;
                    return;
                case 2120:
                case 2121:
                    targetPosition = ImageIds.ATTACK_A;
                    pendingX = 1500;
                    grounded = true;
                    return;
                case 2122:
                case 2123:
                    targetPosition = ImageIds.HURT_D;
                    pendingX = 1500;
                    grounded = true;
                    return;
                case 2124:
                case 2125:
                    targetPosition = ImageIds.BOSS_D;
                    pendingX = 1000;
                    grounded = true;
                    return;
                case 2126:
                case 2127:
                case 2128:
                    targetPosition = ImageIds.BOSS_E;
                    effectTimer = 2;
                    grounded = true;
                    return;
                case 2129:
                    targetPosition = ImageIds.BOSS_E;
                    escapeRequested = true;
                    return;
                case 2130:
                case 2131:
                    targetPosition = ImageIds.BOSS_D;
                    grounded = true;
                    return;
                case 2132:
                    targetPosition = ImageIds.HURT_D;
                    pendingX = 2500;
                    grounded = true;
                    return;
                case 2133:
                    targetPosition = ImageIds.BOSS_F;
                    pendingX = 1500;
                    grounded = true;
                    return;
                case 2134:
                    targetPosition = ImageIds.BOSS_F;
                    pendingX = 1000;
                    grounded = true;
                    return;
                case 2135:
                case 2136:
                case 2137:
                    targetPosition = ImageIds.BOSS_G;
                    effectTimer = 3;
                    grounded = true;
                    return;
                case 2138:
                    targetPosition = ImageIds.BOSS_G;
                    escapeRequested = true;
                    return;
                case 2139:
                case 2140:
                case 2141:
                    targetPosition = ImageIds.BOSS_G;
                    return;
                case 2142:
                case 2143:
                case 2144:
                    targetPosition = ImageIds.BOSS_F;
                    return;
                case 2145:
                    targetPosition = ImageIds.IDLE;
                    state = 0;
                    return;
                case 2201:
                    // State 2201 adds 40 to stat 0 and then runs 2202's code as well, since no
                    // return separates the two cases.
                    StageHud.addStatBonus(0, 40, true);
                    grounded = true;
                case 2202:
                    targetPosition = ImageIds.ATTACK_A;
                    pendingX = 2800;
                    grounded = true;
                    guardTimer = 1;
                    minSpeed = 1;
                    return;
                case 2203:
                    targetPosition = ImageIds.ATTACK_A;
                    pendingX = 2200;
                    guardTimer = 1;
                    grounded = true;
                    return;
                case 2204:
                    targetPosition = ImageIds.ATTACK_B;
                    pendingX = 1200;
                    guardTimer = 1;
                    grounded = true;
                    return;
                case 2205:
                case 2206:
                case 2207:
                    targetPosition = ImageIds.BOSS_C;
                    guardTimer = 1;
                    effectTimer = 1;
                    grounded = true;
                    return;
                case 2208:
                    targetPosition = ImageIds.BOSS_C;
                    guardTimer = 1;
                    grounded = true;
                    return;
                case 2209:
                case 2210:
                    targetPosition = ImageIds.ATTACK_A;
                    pendingX = 1500;
                    guardTimer = 1;
                    // States 2209-2217 set guardActive, so with cachedParam0 4 updateStage may
                    // start state 2000 unless cachedParam1 is 4.
                    guardActive = true;
                    return;
                case 2211:
                case 2212:
                    targetPosition = ImageIds.HURT_D;
                    pendingX = 1500;
                    guardActive = true;
                    return;
                case 2213:
                case 2214:
                    targetPosition = ImageIds.BOSS_D;
                    pendingX = 1000;
                    guardActive = true;
                    return;
                case 2215:
                case 2216:
                case 2217:
                    targetPosition = ImageIds.BOSS_E;
                    effectTimer = 3;
                    guardActive = true;
                    return;
                case 2218:
                    targetPosition = ImageIds.BOSS_E;
                    escapeRequested = true;
                    return;
                case 2219:
                    targetPosition = ImageIds.BOSS_E;
                    return;
                case 2220:
                case 2221:
                    targetPosition = ImageIds.BOSS_D;
                    return;
                case 2222:
                    targetPosition = ImageIds.IDLE;
                    state = 0;
                    return;
                case 2301:
                    // State 2301 adds 40 to stat 0. States 2301-2305 set minSpeed 1 and guardTimer
                    // while airborne.
                    StageHud.addStatBonus(0, 40, true);
                    targetPosition = ImageIds.BOSS_D;
                    guardTimer = 1;
                    minSpeed = 1;
                    airborne = true;
                    return;
                case 2302:
                    targetPosition = ImageIds.BOSS_D;
                    guardTimer = 1;
                    minSpeed = 1;
                    airborne = true;
                    return;
                case 2303:
                case 2304:
                case 2305:
                    targetPosition = ImageIds.BOSS_E;
                    guardTimer = 1;
                    minSpeed = 1;
                    effectTimer = 13;
                    airborne = true;
                    return;
                case 2306:
                case 2307:
                    targetPosition = ImageIds.BOSS_E;
                    airborne = true;
                    return;
                case 2308:
                    targetPosition = ImageIds.SKILL_G;
                    // States 2308-2310 rise at a shrinking upward speed: -1200, then -600, then
                    // -300.
                    pendingX = 1200;
                    pendingY = -1200;
                    airborne = true;
                    return;
                case 2309:
                    targetPosition = ImageIds.SKILL_F;
                    airborne = true;
                    pendingY = -600;
                    return;
                case 2310:
                    targetPosition = ImageIds.SKILL_E;
                    airborne = true;
                    pendingY = -300;
                    return;
                case 2311:
                    targetPosition = ImageIds.SKILL_D;
                    airborne = true;
                    effectTimer = 14;
                    pendingY = 0;
                    return;
                case 2312:
                    targetPosition = ImageIds.SKILL_C;
                    airborne = true;
                    effectTimer = 14;
                    pendingY = 0;
                    return;
                case 2313:
                    targetPosition = ImageIds.SKILL_B;
                    airborne = true;
                    escapeRequested = true;
                    return;
                case 2314:
                    targetPosition = ImageIds.RUN_LEFT;
                    // State 2314 ends the sequence at state 0 with one last upward push.
                    pendingY = -1200;
                    state = 0;
                    return;
                default:
                    return;
            }
            // 状態6・7は立ち画像に戻す
            targetPosition = ImageIds.STAND;
        }
    }


    /**
     * The counterpart of applyState, used while animFrame is 1 and replayed by collectSequence
     * with a null actor. Calls that take the actor, such as spawnBossEffect, spawnShadow,
     * applyDamage and spawnEffectScaled, are guarded by actor != null, as are the save counters.
     * StageScene.hasCleared and a few other calls run whatever the actor. Cases that set animFrame
     * 0 with queuedAction1 3 hand the next frame to applyState.
     */
    public static void runAction(Actor actor) {
        // states 1000-1999 only use the shared pose set
        if (state < 1000 || state > 1999) {
            switch (state) {
            // State 0 here only switches back to applyState for the next frame.
            case 0:
                animFrame = 0;
                queuedAction1 = 3;
                break;
            case 6:
                // State 6 returns to 0 when the range bonus is positive; state 7 always returns to
                // 0.
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                targetPosition = ImageIds.baseNeutral;
                break;
            case 7:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 151:
                targetPosition = ImageIds.baseStand;
                break;
            case 152:
                targetPosition = ImageIds.baseStand;
                turnRequested = true;
                break;
            case 153:
                targetPosition = ImageIds.baseStand;
                break;
            case 154:
                targetPosition = ImageIds.baseStand;
                state = 0;
                // State 154 ends at state 0, or at 502 when cachedParam0 is 3 without
                // initialFacing or 1 with it.
                if (!initialFacing) {
                    if (cachedParam0 == 3) {
                        state = 502;
                    }
                } else if (cachedParam0 == 1) {
                    state = 502;
                }
                break;
            case 201:
                // States 201-212 rush forward with queuedAction1 32. State 204 sets forward speed
                // 3500, 204-207 use effectTimer 65, 208-212 report effectRequested, and 212
                // returns to 0.
                queuedAction1 = 32;
                targetPosition = ImageIds.rushFrame1;
                hurtTimer = 1;
                break;
            case 202:
            case 203:
                queuedAction1 = 32;
                targetPosition = ImageIds.rushFrame1;
                hurtTimer = 1;
                break;
            case 204:
                queuedAction1 = 32;
                targetPosition = ImageIds.rushFrame2;
                pendingX = 3500;
                effectTimer = 65;
                hurtTimer = 1;
                break;
            case 205:
            case 206:
            case 207:
                queuedAction1 = 32;
                targetPosition = ImageIds.rushFrame2;
                effectTimer = 65;
                hurtTimer = 1;
                break;
            case 208:
            case 209:
            case 210:
            case 211:
                queuedAction1 = 32;
                targetPosition = ImageIds.rushFrame2;
                hurtTimer = 1;
                effectRequested = true;
                break;
            case 212:
                queuedAction1 = 32;
                targetPosition = ImageIds.rushFrame2;
                effectRequested = true;
                hurtTimer = 1;
                state = 0;
                break;
            case 251:
                // State 251 saves its counter for a real actor.
                if (actor != null)
                    SaveData.incrementPlayCounterCount();
                targetPosition = ImageIds.riseFrame1;
                hurtTimer = 1;
                if (actor != null) {
                    // States 251-259 react to keys only for a real actor. Key 31 or 38 stops all
                    // motion and restarts at state 201, turning when the key opposes the facing:
                    // 31 without initialFacing, or 38 with it. Without either key, states 251 and
                    // 255-259 rise at -1500, while 252-254 keep their speed.
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    } else if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    } else {
                        pendingY = -1500;
                    }
                }
                break;
            case 252:
                targetPosition = ImageIds.riseFrame1;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    } else if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    }
                }
                break;
            case 253:
            case 254:
                targetPosition = ImageIds.riseFrame2;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    } else if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    }
                }
                break;
            case 255:
                // State 255 queues action 102 before running the body it shares with 256-259.
                queuedAction1 = 102;
                // falls through
            case 256:
            case 257:
            case 258:
            case 259:
                targetPosition = ImageIds.riseFrame3;
                effectTimer = 109;
                pendingY = -100;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    } else if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing)
                            turnRequested = true;
                        state = 201;
                        BattleController.clearHistory();
                    } else {
                        pendingY = -1500;
                    }
                }
                break;
            case 260:
            case 261:
            case 262:
            case 263:
                targetPosition = ImageIds.riseFrame3;
                // States 260-263 drift upward at -100 with no key checks. State 264 reports
                // effectRequested and returns to 0, clearing the input history only for a real
                // actor.
                pendingY = -100;
                hurtTimer = 1;
                break;
            case 264:
                targetPosition = ImageIds.riseFrame3;
                effectRequested = true;
                hurtTimer = 1;
                state = 0;
                if (actor != null)
                    BattleController.clearHistory();
                break;
            case 301:
                effectId = 2;
                queuedAction1 = 32;
                hurtTimer = 1;
                targetPosition = ImageIds.baseNeutral;
                break;
            case 302:
                queuedAction1 = 32;
                targetPosition = ImageIds.baseNeutral;
                hurtTimer = 1;
                break;
            case 303:
                queuedAction1 = 32;
                targetPosition = ImageIds.baseStand;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            case 304:
                queuedAction1 = 32;
                targetPosition = ImageIds.tumbleImage;
                // State 304 lifts by the penalty minus 3000, which is 500 more than applyState's
                // state 304. Example: a penalty of 500 gives -2500.
                pendingAddY = SkillBonus.getPenalty(
                        StageScene.worldIds[0],
                        StageScene.livesLeft) - 3000;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            case 305:
                queuedAction1 = 32;
                targetPosition = ImageIds.tumbleImage;
                pendingAddY = -2000;
                effectTimer = 8;
                hurtTimer = 1;
                effectRequested = true;
                break;
            case 306:
                targetPosition = ImageIds.tumbleImage;
                // At savedY -500 or above, state 306 returns to applyState at state 0. Below that
                // it loops to 305, but cachedParam0 1 or 3 sends it to 400 instead, turning when
                // the value opposes the facing.
                if (savedY >= -500) {
                    queuedAction1 = 3;
                    animFrame = 0;
                    state = 0;
                } else {
                    queuedAction1 = 32;
                    hurtTimer = 1;
                    state = 305;
                    if (cachedParam0 == 1) {
                        if (!initialFacing)
                            turnRequested = true;
                        state = 400;
                    }
                    if (cachedParam0 == 3) {
                        if (initialFacing)
                            turnRequested = true;
                        state = 400;
                    }
                    effectRequested = true;
                }
                break;
            case 381:
                targetPosition = ImageIds.flipFrame1;
                pendingY = -300;
                // State 381 adds 20 to stat 0, and only for a real actor.
                if (actor != null)
                    StageHud.addStatBonus(0, 20, false);
                break;
            case 382:
                targetPosition = ImageIds.flipFrame2;
                pendingY = -600;
                break;
            case 383:
                effectId = 26;
                targetPosition = ImageIds.flipFrame4;
                pendingX = 800;
                pendingY = -1200;
                guardTimer = 1;
                break;
            case 384:
                targetPosition = ImageIds.flipFrame4;
                pendingX = 1200;
                pendingY = -2400;
                guardTimer = 1;
                break;
            case 385:
                // States 385-391 reuse the arc shape with effectTimer 130 and a top forward speed
                // of 3200.
                targetPosition = ImageIds.arcFrame1;
                pendingX = 1600;
                pendingY = -3200;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 386:
                targetPosition = ImageIds.arcFrame1;
                pendingX = 2000;
                pendingY = -2400;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 387:
                targetPosition = ImageIds.arcFrame2;
                pendingX = 2400;
                pendingY = -1600;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 388:
                targetPosition = ImageIds.arcFrame2;
                pendingX = 2800;
                pendingY = -1200;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 389:
                targetPosition = ImageIds.arcFrame2;
                pendingX = 3200;
                pendingY = -800;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 390:
                targetPosition = ImageIds.arcFrame3;
                pendingX = 3200;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 391:
                targetPosition = ImageIds.arcFrame4;
                pendingX = 3200;
                effectTimer = 130;
                guardTimer = 1;
                break;
            case 392:
                // State 392 unlocked lands on baseNeutral, and a real actor also gets a hit stop
                // and goes to 400 on a facing match. Locked, it loops to 391 on arcFrame5.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    if (actor != null) {
                        StageScene.hitStop(4, 3);
                        if ((initialFacing && cachedParam0 == 1)
                                || (!initialFacing && cachedParam0 == 3)) {
                            state = 400;
                        }
                    }
                } else {
                    state = 391;
                    targetPosition = ImageIds.arcFrame5;
                    effectTimer = 131;
                    guardTimer = 1;
                }
                break;
            case 393:
                targetPosition = ImageIds.baseNeutral;
                escapeRequested = true;
                break;
            case 394:
            case 395:
            case 396:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 397:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 401:
                // State 401, the blue dash, saves its counter for a real actor and then pays 40
                // armor. Below 40 it pays nothing and hands control back to applyState. Example:
                // armor 55 leaves 15, or 35 while a spawn is pending, since the cost is then
                // halved.
                if (actor != null)
                    SaveData.incrementPlayBlueDashCount();
                effectId = 22;
                targetPosition = ImageIds.dashImage;
                pendingX = 1200;
                pendingY = -800;
                airborne = true;
                if (actor != null) {
                    if (actor.armor < 40) {
                        animFrame = 0;
                        queuedAction1 = 3;
                    } else {
                        applyDamage(actor, 40);
                    }
                }
                break;
            case 402:
            case 403:
            case 404:
                targetPosition = ImageIds.dashImage;
                pendingX = 3200;
                pendingY = 0;
                airborne = true;
                if (actor != null) {
                    // States 402-404 spawn two trail shots, effects 77 and 78, while unlocked.
                    // With gravity on, the top default becomes 111.
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                        StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                    }
                    if (hasGravity)
                        BattleController.defaultTop = 111;
                }
                break;
            case 405:
            case 406:
                applyEffect(actor, true, false, true);
                targetPosition = ImageIds.dashImage;
                if (actor != null) {
                    if (hasGravity)
                        BattleController.defaultTop = 111;
                    // spawnTimer 1, 2, 12, 20 or 21 bounces the actor back to state 420 with
                    // effectId 35 and hands control to applyState. The early return skips
                    // everything below, including the break.
                    if (spawnTimer == 1 || spawnTimer == 2 || spawnTimer == 21 || spawnTimer == 20
                            || spawnTimer == 12) {
                        effectId = 35;
                        pendingX = -1200;
                        pendingY = -3200;
                        state = 420;
                        effectTimer = 108;
                        animFrame = 0;
                        queuedAction1 = 3;
                        return;
                    }
                    // On a facing match the dash speeds up to 8000 and drains armor. With no armor
                    // left it hands back to applyState; otherwise it pays 1, and spawnTimer 10 or
                    // 11 costs 5 more and moves to state 430. Example: armor 10 with spawnTimer 10
                    // ends at 4.
                    if ((initialFacing && cachedParam0 == 1)
                            || (!initialFacing && cachedParam0 == 3)) {
                        pendingX = 8000;
                        effectTimer = 108;
                        if (actor.armor <= 0) {
                            animFrame = 0;
                            queuedAction1 = 3;
                        } else {
                            applyDamage(actor, 1);
                            if (spawnTimer == 10 || spawnTimer == 11) {
                                applyDamage(actor, 5);
                                state = 430;
                            }
                            if (actor.armor < 0)
                                actor.armor = 0;
                        }
                        // State 406 loops back to 404. Any other state, including 430 just set,
                        // queues actions 32 and 4.
                        if (state != 406) {
                            queuedAction1 = 32;
                            queuedAction2 = 4;
                        } else
                            state = 404;
                        if (!dirLocked) {
                            StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                            StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                        }
                    } else if ((initialFacing && BattleController.padKeys[0] == 34)
                            || (!initialFacing && BattleController.padKeys[0] == 25)) {
                        // Without a facing match, the facing key 34 or 25 gives state 380, key 40
                        // or 42 gives 2002, and otherwise speed drops to 2000 at state 406.
                        state = 380;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else if ((initialFacing && BattleController.padKeys[0] == 40)
                            || (!initialFacing && BattleController.padKeys[0] == 42)) {
                        state = 2002;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else {
                        pendingX = 2000;
                        state = 406;
                    }
                }
                break;
            case 407:
                // State 407 hands control back to applyState with forward speed 1600, adding an
                // upward push of -2500 when locked.
                targetPosition = ImageIds.dashImage;
                pendingX = 1600;
                grounded = true;
                animFrame = 0;
                queuedAction1 = 3;
                if (dirLocked) {
                    pendingY = -2500;
                }
                break;
            case 408:
                // State 408 acts only for a real actor and matches applyState's 408. Unlocked, it
                // keeps going at 407 when savedX is outside -200 to 200, and otherwise brakes to
                // state 0; locked, it goes to 407.
                if (actor != null) {
                    if (!dirLocked) {
                        if (savedX > 200 || savedX < -200) {
                            targetPosition = ImageIds.baseNeutral;
                            state = 407;
                            grounded = true;
                        } else {
                            targetPosition = ImageIds.brakeImage;
                            state = 0;
                        }
                    } else {
                        targetPosition = ImageIds.airImage;
                        state = 407;
                    }
                }
                break;
            case 421:
                targetPosition = ImageIds.airImage;
                // State 421 acts only for a real actor: it loops to 420 when locked and goes to
                // 2002 otherwise.
                if (actor != null) {
                    if (dirLocked)
                        state = 420;
                    else
                        state = 2002;
                }
                break;
            case 431:
            case 432:
                applyEffect(actor, true, false, true);
                targetPosition = ImageIds.dashImage;
                // States 431 and 432 follow 405 and 406 with forward speed 1000 and a bounce of
                // -1200 and -2000 that keeps runAction active. State 432 loops back to 404.
                if (actor != null) {
                    if (hasGravity)
                        BattleController.defaultTop = 111;
                    if (spawnTimer == 1 || spawnTimer == 2 || spawnTimer == 21 || spawnTimer == 20
                            || spawnTimer == 12) {
                        pendingX = -1200;
                        pendingY = -2000;
                        state = 420;
                        effectTimer = 108;
                        return;
                    }
                    if ((initialFacing && cachedParam0 == 1)
                            || (!initialFacing && cachedParam0 == 3)) {
                        pendingX = 1000;
                        effectTimer = 108;
                        if (actor.armor <= 0) {
                            animFrame = 0;
                            queuedAction1 = 3;
                        } else {
                            applyDamage(actor, 1);
                            if (spawnTimer == 10 || spawnTimer == 11) {
                                applyDamage(actor, 5);
                            }
                            if (actor.armor < 0)
                                actor.armor = 0;
                        }
                        if (state != 432) {
                            queuedAction1 = 32;
                            queuedAction2 = 4;
                        } else
                            state = 404;
                        if (!dirLocked) {
                            StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                            StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                        }
                    } else if ((initialFacing && BattleController.padKeys[0] == 34)
                            || (!initialFacing && BattleController.padKeys[0] == 25)) {
                        state = 380;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else if ((initialFacing && BattleController.padKeys[0] == 40)
                            || (!initialFacing && BattleController.padKeys[0] == 42)) {
                        state = 2002;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else {
                        pendingX = 2000;
                        state = 406;
                    }
                }
                break;
            case 451:
                targetPosition = ImageIds.quakeFrame1;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                grounded = false;
                hurtTimer = 1;
                if (actor != null) {
                    // State 451 pays 40 armor to start the quake; below 40 it hands back to
                    // applyState at state 401. After paying, it sets hasCleared and effectId 39,
                    // freezes actors for 15 and spawns shadow 36.
                    if (actor.armor < 40) {
                        animFrame = 0;
                        queuedAction1 = 3;
                        state = 401;
                    } else {
                        applyDamage(actor, 40);
                        StageScene.hasCleared = true;
                        effectId = 39;
                        StageScene.freezeActors(15);
                        StageScene.spawnShadow(36, 0, 0, actor);
                    }
                }
                break;
            case 452:
                // States 452 and 454 dash at 6400, with trail shots while unlocked and a top
                // default of 102 under gravity.
                pendingAddY = -2000;
                targetPosition = ImageIds.dashImage;
                pendingX = 6400;
                hurtTimer = 1;
                if (actor != null) {
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                        StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                    }
                    if (hasGravity)
                        BattleController.defaultTop = 102;
                }
                break;
            case 453:
                // State 453 clears hasCleared and sets effectId 22, then runs the dash body of
                // 454.
                StageScene.hasCleared = false;
                effectId = 22;
                hurtTimer = 1;
                // falls through
            case 454:
                targetPosition = ImageIds.dashImage;
                pendingX = 6400;
                if (actor != null) {
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                        StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                    }
                    if (hasGravity)
                        BattleController.defaultTop = 102;
                }
                break;
            case 455:
            case 456:
                applyEffect(actor, true, false, true);
                targetPosition = ImageIds.dashImage;
                if (actor != null) {
                    if (hasGravity)
                        BattleController.defaultTop = 102;
                    // States 455 and 456 follow 405 and 406 with effectTimer 132 and forward speed
                    // 11000. After its extra cost, spawnTimer 10 or 11 moves to state 480.
                    if (spawnTimer == 1 || spawnTimer == 2 || spawnTimer == 21 || spawnTimer == 20
                            || spawnTimer == 12) {
                        effectId = 35;
                        pendingX = -1200;
                        pendingY = -3200;
                        state = 420;
                        effectTimer = 132;
                        animFrame = 0;
                        queuedAction1 = 3;
                        return;
                    }
                    if ((initialFacing && cachedParam0 == 1)
                            || (!initialFacing && cachedParam0 == 3)) {
                        pendingX = 11000;
                        effectTimer = 132;
                        grounded = false;
                        if (actor.armor <= 0) {
                            animFrame = 0;
                            queuedAction1 = 3;
                        } else {
                            applyDamage(actor, 1);
                            if (spawnTimer == 10 || spawnTimer == 11) {
                                applyDamage(actor, 5);
                                state = 480;
                            }
                            if (actor.armor < 0)
                                actor.armor = 0;
                        }
                        // animFrame is 0 here only when the armor was empty just above; in that
                        // case 456 goes to 404 and the others to 405. Still in runAction, 456
                        // loops to 454 with actions 32 and 122, and the others queue 32, 124 and
                        // 123.
                        if (animFrame != 1) {
                            if (state != 456) {
                                state = 405;
                            } else
                                state = 404;
                        } else {
                            if (state != 456) {
                                queuedAction1 = 32;
                                queuedAction2 = 124;
                                queuedAction3 = 123;
                            } else {
                                state = 454;
                                queuedAction1 = 32;
                                queuedAction2 = 122;
                            }
                        }
                        if (!dirLocked) {
                            StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                            StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                        }
                    } else if ((initialFacing && BattleController.padKeys[0] == 34)
                            || (!initialFacing && BattleController.padKeys[0] == 25)) {
                        // The facing key 34 or 25 lifts by -2000 and moves to state 500 without
                        // clearing the input history.
                        pendingAddY = -2000;
                        state = 500;
                        hurtTimer = 1;
                    } else if ((initialFacing && BattleController.padKeys[0] == 40)
                            || (!initialFacing && BattleController.padKeys[0] == 42)) {
                        state = 2002;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else {
                        pendingX = 2000;
                        state = 456;
                    }
                }
                break;
            case 457:
                targetPosition = ImageIds.dashImage;
                // State 457 hands back to applyState at state 407 with speed 3200, adding -2600
                // upward when locked.
                pendingX = 3200;
                grounded = false;
                animFrame = 0;
                queuedAction1 = 3;
                if (dirLocked) {
                    pendingY = -2600;
                }
                state = 407;
                break;
            case 458:
                if (actor != null) {
                    if (!dirLocked) {
                        // State 458 matches 408 but leaves grounded false.
                        if (savedX > 200 || savedX < -200) {
                            targetPosition = ImageIds.baseNeutral;
                            state = 407;
                            grounded = false;
                        } else {
                            targetPosition = ImageIds.brakeImage;
                            state = 0;
                        }
                    } else {
                        targetPosition = ImageIds.airImage;
                        state = 407;
                    }
                }
                break;
            case 481:
            case 482:
                applyEffect(actor, true, false, true);
                targetPosition = ImageIds.dashImage;
                if (actor != null) {
                    if (hasGravity)
                        BattleController.defaultTop = 111;
                    // States 481 and 482 follow 431 and 432. State 482 loops to 454, and the
                    // facing key 34 or 25 goes to state 500.
                    if (spawnTimer == 1 || spawnTimer == 2 || spawnTimer == 21 || spawnTimer == 20
                            || spawnTimer == 12) {
                        pendingX = -1200;
                        pendingY = -2000;
                        state = 420;
                        effectTimer = 108;
                        return;
                    }
                    if ((initialFacing && cachedParam0 == 1)
                            || (!initialFacing && cachedParam0 == 3)) {
                        pendingX = 1000;
                        effectTimer = 108;
                        if (actor.armor <= 0) {
                            animFrame = 0;
                            queuedAction1 = 3;
                        } else {
                            applyDamage(actor, 1);
                            if (spawnTimer == 10 || spawnTimer == 11) {
                                applyDamage(actor, 5);
                            }
                            if (actor.armor < 0)
                                actor.armor = 0;
                        }
                        if (state != 482) {
                            queuedAction1 = 32;
                            queuedAction2 = 4;
                        } else
                            state = 454;
                        if (!dirLocked) {
                            StageScene.spawnBossEffect(actor, 77, ImageIds.dashTrailShot);
                            StageScene.spawnBossEffect(actor, 78, ImageIds.dashTrailShot);
                        }
                    } else if ((initialFacing && BattleController.padKeys[0] == 34)
                            || (!initialFacing && BattleController.padKeys[0] == 25)) {
                        state = 500;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else if ((initialFacing && BattleController.padKeys[0] == 40)
                            || (!initialFacing && BattleController.padKeys[0] == 42)) {
                        state = 2002;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else {
                        pendingX = 2000;
                        state = 456;
                    }
                }
                break;
            case 501:
                targetPosition = ImageIds.diveFrame1;
                if (actor != null) {
                    // State 501 pays 40 like 451. State 502 then clears hasCleared and lifts by
                    // -2000.
                    if (actor.armor < 40) {
                        animFrame = 0;
                        queuedAction1 = 3;
                        state = 401;
                    } else {
                        applyDamage(actor, 40);
                        StageScene.hasCleared = true;
                        effectId = 39;
                        StageScene.freezeActors(15);
                        StageScene.spawnShadow(36, 0, 0, actor);
                    }
                }
                hurtTimer = 1;
                break;
            case 502:
                pendingAddY = -2000;
                StageScene.hasCleared = false;
                targetPosition = ImageIds.diveFrame1;
                hurtTimer = 1;
                break;
            case 503:
                targetPosition = ImageIds.diveFrame1;
                pendingY = -1000;
                guardTimer = 1;
                break;
            // States 503-512 cycle through the dive images: 504 and 510 set effectId 25, 505 and
            // 511 queue action 9, and 506 and 512 set effectTimer 64.
            case 504:
                effectId = 25;
                targetPosition = ImageIds.diveFrame2;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 505:
                targetPosition = ImageIds.diveFrame3;
                queuedAction1 = 9;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 506:
                targetPosition = ImageIds.diveFrame4;
                effectTimer = 64;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 507:
            case 508:
            case 509:
                targetPosition = ImageIds.diveFrame1;
                guardTimer = 1;
                break;
            case 510:
                targetPosition = ImageIds.diveFrame2;
                effectId = 25;
                guardTimer = 1;
                break;
            case 511:
                targetPosition = ImageIds.diveFrame3;
                queuedAction1 = 9;
                guardTimer = 1;
                break;
            case 512:
                targetPosition = ImageIds.diveFrame4;
                effectTimer = 64;
                guardTimer = 1;
                break;
            case 513:
                targetPosition = ImageIds.diveFrame4;
                // State 513 goes to 450 on a facing match and otherwise reports escapeRequested.
                if ((initialFacing && cachedParam0 == 1)
                        || (!initialFacing && cachedParam0 == 3)) {
                    state = 450;
                } else {
                    escapeRequested = true;
                }
                guardTimer = 1;
                break;
            case 514:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.airImage;
                    // State 514 locked loops to 510 with an upward add of the range bonus minus
                    // 120. Example: a bonus of 20 gives -100, and a bonus of 0 gives -120.
                    pendingAddY = SkillBonus.getRangeBonus(
                            StageScene.worldIds[0],
                            StageScene.livesLeft) - 120;
                    state = 510;
                }
                break;
            case 515:
            case 516:
                // States 515 and 516 end at 0 when the range bonus is positive. States 517-519
                // keep baseNeutral, and 520 goes to state 5.
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                // falls through
            case 517:
            case 518:
            case 519:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 520:
                targetPosition = ImageIds.baseNeutral;
                state = 5;
                break;
            case 601:
                queuedAction1 = 32;
                // State 601 lifts at -3000. States 601-607 tumble with queuedAction1 32, and 607
                // resets damageCount.
                pendingY = -3000;
                targetPosition = ImageIds.tumbleImage;
                hurtTimer = 1;
                break;
            case 602:
            case 603:
            case 604:
            case 605:
            case 606:
                queuedAction1 = 32;
                targetPosition = ImageIds.tumbleImage;
                hurtTimer = 1;
                break;
            case 607:
                queuedAction1 = 32;
                targetPosition = ImageIds.tumbleImage;
                hurtTimer = 1;
                damageCount = 0;
                break;
            case 608:
                // State 608 falls at the range bonus plus 9000 and counts the pass. Unlocked, or
                // after 60 passes, it lands with effectTimer 107 and a hit stop for a real actor.
                // Otherwise it returns to 607 on airImage with effectTimer 110.
                pendingY = SkillBonus.getRangeBonus(
                        StageScene.worldIds[0],
                        StageScene.livesLeft) + 9000;
                damageCount++;
                if (!dirLocked || damageCount >= 60) {
                    effectTimer = 107;
                    targetPosition = ImageIds.baseNeutral;
                    if (actor != null) {
                        StageScene.hitStop(6, 10);
                    }
                } else {
                    queuedAction1 = 32;
                    targetPosition = ImageIds.airImage;
                    effectTimer = 110;
                    state = 607;
                    hurtTimer = 1;
                }
                break;
            case 609:
                hurtTimer = 1;
                effectTimer = 107;
                targetPosition = ImageIds.baseNeutral;
                break;
            case 610:
            case 611:
            case 612:
                // States 610-612 end at 0 when the range bonus is positive, and 610-615 report
                // effectRequested.
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                // falls through
            case 613:
            case 614:
            case 615:
                targetPosition = ImageIds.baseNeutral;
                effectRequested = true;
                break;
            case 616:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 701:
                // State 701, the blue slide, saves its counter for a real actor, adds 10 to stat 0
                // and pays 40 armor, or hands back to applyState when armor is under 40.
                if (actor != null)
                    SaveData.incrementPlayBlueSlidingCount();
                StageHud.addStatBonus(0, 10, false);
                queuedAction1 = 32;
                targetPosition = ImageIds.thrustFrame1;
                hurtTimer = 1;
                grounded = true;
                pendingX = 2500;
                if (actor != null) {
                    if (actor.armor < 40) {
                        animFrame = 0;
                        queuedAction1 = 3;
                    } else {
                        applyDamage(actor, 40);
                    }
                }
                break;
            case 702:
                queuedAction1 = 32;
                targetPosition = ImageIds.thrustFrame2;
                hurtTimer = 1;
                pendingX = 3000;
                grounded = true;
                break;
            case 703:
                queuedAction1 = 32;
                targetPosition = ImageIds.lungeImage;
                hurtTimer = 1;
                pendingX = 3500;
                effectTimer = 111;
                grounded = true;
                break;
            case 704:
            case 706:
            case 708:
            case 710:
                // States 704-711 lunge at 3500 with guardTimer, and the odd states 705, 707 and
                // 709 also set effectTimer 111. State 712 reports escapeRequested and ends at
                // state 5.
                queuedAction1 = 32;
                targetPosition = ImageIds.lungeImage;
                pendingX = 3500;
                grounded = true;
                guardTimer = 1;
                break;
            case 705:
            case 707:
            case 709:
                queuedAction1 = 32;
                targetPosition = ImageIds.lungeImage;
                pendingX = 3500;
                effectTimer = 111;
                grounded = true;
                guardTimer = 1;
                break;
            case 711:
                targetPosition = ImageIds.lungeImage;
                grounded = true;
                guardTimer = 1;
                break;
            case 712:
                targetPosition = ImageIds.comboFrame1;
                escapeRequested = true;
                grounded = true;
                state = 5;
                break;
            case 751:
                // State 751 locked skips ahead to 753 with speed 3200 and a small lift. Both paths
                // set minSpeed 3.
                if (!dirLocked) {
                    targetPosition = ImageIds.comboFrame1;
                } else {
                    targetPosition = ImageIds.comboFrame2;
                    state = 753;
                    pendingX = 3200;
                    pendingY = -600;
                }
                minSpeed = 3;
                grounded = true;
                break;
            case 752:
                targetPosition = ImageIds.comboFrame1;
                grounded = true;
                break;
            case 753:
                targetPosition = ImageIds.comboFrame2;
                pendingX = 3200;
                grounded = true;
                break;
            case 754:
            case 755:
                targetPosition = ImageIds.comboFrame3;
                effectTimer = 133;
                grounded = true;
                break;
            case 756:
                targetPosition = ImageIds.comboFrame3;
                grounded = true;
                break;
            case 757:
                targetPosition = ImageIds.comboFrame4;
                grounded = true;
                break;
            case 758:
                targetPosition = ImageIds.comboFrame5;
                grounded = true;
                break;
            case 759:
                targetPosition = ImageIds.baseStand;
                grounded = true;
                break;
            case 760:
                targetPosition = ImageIds.comboFrame1;
                // States 760 and 767 add a -600 lift when locked.
                pendingX = 1400;
                grounded = true;
                if (dirLocked)
                    pendingY = -600;
                break;
            case 761:
                targetPosition = ImageIds.comboFrame2;
                grounded = true;
                break;
            case 762:
                targetPosition = ImageIds.comboFrame3;
                effectTimer = 133;
                grounded = true;
                break;
            case 763:
            case 764:
                targetPosition = ImageIds.comboFrame3;
                grounded = true;
                break;
            case 765:
                targetPosition = ImageIds.comboFrame4;
                grounded = true;
                break;
            case 766:
                targetPosition = ImageIds.comboFrame5;
                grounded = true;
                break;
            case 767:
                targetPosition = ImageIds.baseStand;
                pendingX = 1400;
                grounded = true;
                if (dirLocked)
                    pendingY = -600;
                break;
            case 768:
                targetPosition = ImageIds.comboFinish;
                effectTimer = 134;
                grounded = true;
                break;
            case 769:
            case 770:
            case 771:
                targetPosition = ImageIds.comboFinish;
                grounded = true;
                break;
            case 772:
                targetPosition = ImageIds.comboFinish;
                grounded = true;
                // State 772 goes to 780 once the actor moves forward.
                if (velocityX > 0) {
                    state = 780;
                }
                break;
            case 773:
            case 774:
                targetPosition = ImageIds.baseStand;
                break;
            case 775:
                targetPosition = ImageIds.baseStand;
                state = 0;
                break;
            case 781:
                // States 781-790 settle and tumble: 784 and 785 lift by -2500 and then -1500, 789
                // reports escapeRequested, and 790 returns to 0.
                effectId = 2;
                targetPosition = ImageIds.baseNeutral;
                hurtTimer = 1;
                break;
            case 782:
                targetPosition = ImageIds.baseNeutral;
                hurtTimer = 1;
                break;
            case 783:
                targetPosition = ImageIds.baseStand;
                hurtTimer = 1;
                break;
            case 784:
                targetPosition = ImageIds.tumbleImage;
                pendingX = 1600;
                pendingAddY = -2500;
                hurtTimer = 1;
                break;
            case 785:
                targetPosition = ImageIds.tumbleImage;
                pendingAddY = -1500;
                break;
            case 786:
            case 787:
            case 788:
                targetPosition = ImageIds.tumbleImage;
                break;
            case 789:
                targetPosition = ImageIds.tumbleImage;
                escapeRequested = true;
                break;
            case 790:
                targetPosition = ImageIds.tumbleImage;
                state = 0;
                break;
            case 802:
                // States 802-821 charge: 802 and 803 queue actions 14 and 26, 805-807 push at
                // 4000, 808-810 set effectTimer 5, 816 reports escapeRequested, and 821 returns to
                // 0.
                queuedAction1 = 14;
                targetPosition = ImageIds.chargeFrame1;
                minSpeed = 1;
                grounded = true;
                break;
            case 803:
                queuedAction1 = 26;
                targetPosition = ImageIds.chargeFrame1;
                grounded = true;
                break;
            case 804:
                targetPosition = ImageIds.chargeFrame1;
                grounded = true;
                break;
            case 805:
            case 806:
            case 807:
                targetPosition = ImageIds.pounceFrame2;
                pendingX = 4000;
                grounded = true;
                break;
            case 808:
            case 809:
            case 810:
                targetPosition = ImageIds.chargeFrame2;
                effectTimer = 5;
                grounded = true;
                break;
            case 811:
            case 812:
            case 813:
            case 814:
            case 815:
                targetPosition = ImageIds.chargeFrame2;
                grounded = true;
                break;
            case 816:
                targetPosition = ImageIds.chargeFrame2;
                escapeRequested = true;
                break;
            case 817:
            case 818:
                targetPosition = ImageIds.chargeFrame2;
                break;
            case 819:
            case 820:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 821:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 901:
                // State 901 returns to state 0 and to applyState at once.
                queuedAction1 = 3;
                targetPosition = ImageIds.tumbleImage;
                animFrame = 0;
                state = 0;
                break;
            case 2001:
                // States 2001-2013 are hit reactions. Each zeroes movement and sets hurtTimer,
                // showing hurtFrame images on the ground and airHurtFrame images when locked.
                // States 2001 and 2002 differ only in queuedAction1, 14 or 26.
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame1;
                } else {
                    targetPosition = ImageIds.airHurtFrame1;
                }
                queuedAction1 = 14;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2002:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame1;
                } else {
                    targetPosition = ImageIds.airHurtFrame1;
                }
                queuedAction1 = 26;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2003:
                // State 2003 pushes other actors back by 10 for a real actor and queues action 76.
                if (actor != null)
                    StageScene.pushActorsBack(actor, 10);
                queuedAction1 = 76;
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame1;
                } else {
                    targetPosition = ImageIds.airHurtFrame1;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2004:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame2;
                } else {
                    targetPosition = ImageIds.airHurtFrame2;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2005:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame3;
                } else {
                    targetPosition = ImageIds.airHurtFrame3;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2006:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame4;
                } else {
                    targetPosition = ImageIds.airHurtFrame3;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2007:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame4;
                } else {
                    targetPosition = ImageIds.airHurtFrame3;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2008:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame4;
                } else {
                    targetPosition = ImageIds.airHurtFrame3;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2009:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame5;
                } else {
                    targetPosition = ImageIds.airHurtFrame3;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2010:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame6;
                } else {
                    targetPosition = ImageIds.airHurtFrame4;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2011:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame6;
                } else {
                    targetPosition = ImageIds.airHurtFrame5;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2012:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame7;
                } else {
                    targetPosition = ImageIds.airHurtFrame6;
                }
                // State 2012 holds key 0 for a real actor and, unlike its neighbours, does not set
                // airborne.
                if (actor != null)
                    BattleController.holdKey(0);
                pendingX = 0;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 2013:
                if (!dirLocked) {
                    targetPosition = ImageIds.hurtFrame7;
                } else {
                    targetPosition = ImageIds.airHurtFrame6;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                // State 2013 ends the reaction at state 0 and sets actionReady, which updateStage
                // reads right after this handler to pick the next action from the pad.
                state = 0;
                hurtTimer = 1;
                actionReady = true;
                break;
            case 2101:
                // State 2101 unlocked uppercuts forward at 2400; locked, it jumps to 2151 with a
                // small lift.
                if (!dirLocked) {
                    targetPosition = ImageIds.uppercutFrame1;
                    pendingX = 2400;
                } else {
                    targetPosition = ImageIds.slashFrame1;
                    state = 2151;
                    pendingY = -500;
                }
                guardTimer = 1;
                break;
            case 2102:
            case 2103:
                targetPosition = ImageIds.uppercutFrame1;
                guardTimer = 1;
                break;
            case 2104:
            case 2105:
            case 2106:
                targetPosition = ImageIds.uppercutFrame2;
                effectTimer = 112;
                guardTimer = 1;
                break;
            case 2107:
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 1200;
                guardTimer = 1;
                break;
            case 2108:
                targetPosition = ImageIds.slashFrame1;
                guardTimer = 1;
                break;
            case 2109:
                targetPosition = ImageIds.slashFrame2;
                guardTimer = 1;
                break;
            case 2110:
                targetPosition = ImageIds.slashFrame3;
                guardTimer = 1;
                break;
            case 2111:
                // State 2111 and the later slash frames queue action 5 twice. State 2111 also adds
                // a 3,4 hit stop for a real actor.
                queuedAction1 = 5;
                queuedAction2 = 5;
                targetPosition = ImageIds.slashFrame4;
                if (actor != null)
                    StageScene.hitStop(3, 4);
                guardTimer = 1;
                break;
            case 2112:
            case 2113:
            case 2114:
            case 2115:
            case 2116:
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2117:
                targetPosition = ImageIds.slashFrame5;
                break;
            case 2118:
            case 2119:
                queuedAction1 = 5;
                queuedAction2 = 5;
                targetPosition = ImageIds.slashFrame6;
                break;
            case 2120:
                targetPosition = ImageIds.slashFrame5;
                break;
            case 2121:
            case 2122:
                queuedAction1 = 5;
                queuedAction2 = 5;
                targetPosition = ImageIds.slashFrame7;
                break;
            case 2123:
                targetPosition = ImageIds.slashFrame5;
                break;
            case 2124:
            case 2125:
                queuedAction1 = 5;
                queuedAction2 = 5;
                targetPosition = ImageIds.slashFrame6;
                break;
            case 2126:
                targetPosition = ImageIds.slashFrame5;
                break;
            case 2127:
            case 2128:
                queuedAction1 = 5;
                queuedAction2 = 5;
                targetPosition = ImageIds.slashFrame7;
                break;
            case 2129:
                // State 2129 lets a bonus stage replay the slash from 2116 once, before 2130 ends
                // at state 0.
                if (actor != null)
                    lockAction(actor, 2100, 2116);
                targetPosition = ImageIds.slashFrame7;
                break;
            case 2130:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 2152:
                targetPosition = ImageIds.slashFrame1;
                pendingY = -1200;
                guardTimer = 1;
                break;
            case 2153:
            case 2154:
            case 2155:
            case 2156:
                targetPosition = ImageIds.slashFrame1;
                guardTimer = 1;
                break;
            case 2157:
                targetPosition = ImageIds.slashFrame2;
                guardTimer = 1;
                break;
            case 2158:
            case 2159:
            case 2160:
            case 2161:
            case 2162:
            case 2163:
                // States 2158-2163 drop back to 2122 when unlocked; locked, they queue action 5
                // three times.
                if (!dirLocked)
                    state = 2122;
                else {
                    queuedAction1 = 5;
                    queuedAction2 = 5;
                    queuedAction3 = 5;
                    targetPosition = ImageIds.slashFrame3;
                }
                break;
            case 2165:
                effectRequested = true;
                targetPosition = ImageIds.slashFrame3;
                break;
            case 2166:
                targetPosition = ImageIds.slashFrame3;
                if (actor != null) {
                    // State 2166 replays from 2116 when unlocked or from 2155 when locked, on a
                    // bonus stage and once per action.
                    if (!dirLocked) {
                        lockAction(actor, 2100, 2116);
                    } else {
                        lockAction(actor, 2100, 2155);
                    }
                }
                break;
            case 2167:
                targetPosition = ImageIds.slashFrame3;
                state = 0;
                break;
            case 2201:
                // State 2201 sets minSpeed 2; locked, it jumps to 2250 with a lift.
                minSpeed = 2;
                guardTimer = 1;
                if (!dirLocked) {
                    targetPosition = ImageIds.stepFrame1;
                    grounded = true;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 2250;
                    pendingY = -500;
                }
                break;
            case 2202:
                effectId = 26;
                targetPosition = ImageIds.stepFrame1;
                pendingX = 2500;
                grounded = true;
                break;
            case 2203:
            case 2204:
            case 2205:
            case 2206:
                targetPosition = ImageIds.kickFrame1;
                pendingX = 2500;
                grounded = true;
                guardTimer = 1;
                break;
            case 2207:
                targetPosition = ImageIds.kickFrame1;
                pendingX = 2500;
                grounded = true;
                guardTimer = 1;
                break;
            case 2208:
                // State 2208 sets effectId 18 and queues action 6. States 2209 and 2210 slow to
                // 2500 and 1500 with effectTimer 61.
                effectId = 18;
                targetPosition = ImageIds.kickFrame2;
                queuedAction1 = 6;
                pendingX = 3000;
                grounded = true;
                guardTimer = 1;
                break;
            case 2209:
                targetPosition = ImageIds.kickFrame2;
                pendingX = 2500;
                grounded = true;
                effectTimer = 61;
                guardTimer = 1;
                break;
            case 2210:
                targetPosition = ImageIds.kickFrame2;
                pendingX = 1500;
                grounded = true;
                effectTimer = 61;
                break;
            case 2211:
            case 2212:
            case 2213:
                pendingX = 0;
                targetPosition = ImageIds.kickFrame3;
                grounded = true;
                break;
            case 2214:
                grounded = true;
                targetPosition = ImageIds.strikeFrame1;
                pendingX = 3000;
                break;
            case 2215:
            case 2216:
                grounded = true;
                targetPosition = ImageIds.strikeFrame1;
                break;
            case 2217:
                grounded = true;
                targetPosition = ImageIds.strikeFrame2;
                break;
            case 2218:
                grounded = true;
                targetPosition = ImageIds.strikeFrame3;
                break;
            case 2219:
                // States 2219-2226 hold strikeFrame5 and report effectRequested. State 2219 adds a
                // hit stop for a real actor, 2222 also reports escapeRequested, and 2227 returns
                // to 0.
                effectId = 23;
                targetPosition = ImageIds.strikeFrame5;
                queuedAction1 = 28;
                effectTimer = 62;
                effectRequested = true;
                if (actor != null)
                    StageScene.hitStop(3, 4);
                break;
            case 2220:
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 62;
                effectRequested = true;
                break;
            case 2221:
                targetPosition = ImageIds.strikeFrame5;
                queuedAction1 = 28;
                effectTimer = 62;
                effectRequested = true;
                break;
            case 2222:
                targetPosition = ImageIds.strikeFrame5;
                effectRequested = true;
                escapeRequested = true;
                break;
            case 2223:
            case 2224:
            case 2225:
            case 2226:
                targetPosition = ImageIds.strikeFrame5;
                effectRequested = true;
                break;
            case 2227:
                targetPosition = ImageIds.strikeFrame2;
                grounded = true;
                state = 0;
                break;
            case 2251:
                // States 2251-2257 mirror 601: a 9000 drop, with locked looping back to 2250, then
                // 2257 restarts the move at 2201.
                pendingY = 9000;
                if (!dirLocked) {
                    hurtTimer = 1;
                    effectTimer = 9;
                    targetPosition = ImageIds.baseNeutral;
                    if (actor != null)
                        StageScene.hitStop(6, 5);
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 2250;
                }
                break;
            case 2252:
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2253:
            case 2254:
            case 2255:
            case 2256:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2257:
                targetPosition = ImageIds.baseNeutral;
                state = 2201;
                break;
            case 2301:
                // State 2301 unlocked sweeps forward at 1500; locked, it switches to 2351 at 500.
                targetPosition = ImageIds.swingFrame1;
                minSpeed = 1;
                if (!dirLocked) {
                    pendingX = 1500;
                    pendingY = 0;
                    grounded = true;
                } else {
                    state = 2351;
                    pendingX = 500;
                    pendingY = 0;
                }
                break;
            case 2302:
                targetPosition = ImageIds.swingFrame1;
                pendingX = 1500;
                pendingY = 0;
                grounded = true;
                break;
            case 2303:
            case 2304:
                targetPosition = ImageIds.swingFrame1;
                pendingX = 2000;
                pendingY = 0;
                grounded = true;
                break;
            case 2305:
            case 2306:
                targetPosition = ImageIds.swingFrame2;
                pendingY = 0;
                grounded = true;
                break;
            case 2307:
                // States 2307 and 2316 set effectId 25, and 2307 and 2317 queue action 8.
                effectId = 25;
                targetPosition = ImageIds.swingFrame3;
                queuedAction1 = 8;
                pendingY = 0;
                grounded = true;
                break;
            case 2308:
                targetPosition = ImageIds.swingFrame3;
                pendingY = 0;
                effectTimer = 101;
                grounded = true;
                break;
            case 2309:
            case 2310:
                targetPosition = ImageIds.swingFrame4;
                effectTimer = 101;
                grounded = true;
                break;
            case 2311:
            case 2312:
                targetPosition = ImageIds.swingFrame5;
                effectTimer = 101;
                pendingX = 1000;
                grounded = true;
                break;
            case 2313:
            case 2314:
                targetPosition = ImageIds.swingFrame1;
                grounded = true;
                break;
            case 2315:
                targetPosition = ImageIds.swingFrame2;
                grounded = true;
                break;
            case 2316:
                effectId = 25;
                targetPosition = ImageIds.swingFrame2;
                grounded = true;
                break;
            case 2317:
                targetPosition = ImageIds.swingFrame3;
                queuedAction1 = 8;
                break;
            case 2318:
                targetPosition = ImageIds.swingFrame3;
                effectTimer = 63;
                break;
            case 2319:
            case 2320:
                effectTimer = 63;
                targetPosition = ImageIds.swingFrame4;
                break;
            case 2321:
            case 2322:
                targetPosition = ImageIds.swingFrame5;
                break;
            case 2323:
                escapeRequested = true;
                // State 2323 reports escapeRequested and 2329 reports effectRequested, before 2330
                // ends at state 0.
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2324:
            case 2325:
            case 2326:
            case 2327:
            case 2328:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2329:
                targetPosition = ImageIds.baseNeutral;
                effectRequested = true;
                break;
            case 2330:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 2352:
                targetPosition = ImageIds.baseStand;
                pendingY = -1000;
                break;
            case 2353:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2354:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2355:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2356:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2357:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2358:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2359:
                targetPosition = ImageIds.diveFrame1;
                // State 2359 lifts at -2000. States 2361 and 2370 set effectId 25, 2362 and 2371
                // queue action 9, and 2363 and 2372 set effectTimer 102.
                pendingY = -2000;
                break;
            case 2360:
                targetPosition = ImageIds.diveFrame1;
                pendingY = 0;
                break;
            case 2361:
                effectId = 25;
                targetPosition = ImageIds.diveFrame2;
                pendingY = 0;
                break;
            case 2362:
                targetPosition = ImageIds.diveFrame3;
                queuedAction1 = 9;
                pendingY = 0;
                break;
            case 2363:
                targetPosition = ImageIds.diveFrame4;
                effectTimer = 102;
                pendingY = 0;
                break;
            case 2364:
            case 2365:
            case 2366:
                targetPosition = ImageIds.diveFrame4;
                pendingY = 0;
                break;
            case 2367:
            case 2368:
            case 2369:
                targetPosition = ImageIds.diveFrame1;
                pendingY = 0;
                break;
            case 2370:
                effectId = 25;
                targetPosition = ImageIds.diveFrame2;
                pendingY = 0;
                break;
            case 2371:
                targetPosition = ImageIds.diveFrame3;
                queuedAction1 = 9;
                pendingY = 0;
                break;
            case 2372:
                targetPosition = ImageIds.diveFrame4;
                effectTimer = 102;
                pendingY = 0;
                break;
            case 2373:
            case 2374:
                targetPosition = ImageIds.diveFrame4;
                pendingY = 0;
                break;
            case 2375:
            case 2376:
            case 2377:
                targetPosition = ImageIds.diveFrame4;
                break;
            case 2378:
                // State 2378 reports escapeRequested. State 2379 locked loops to 2376 with an
                // upward add of -60.
                escapeRequested = true;
                targetPosition = ImageIds.diveFrame4;
                break;
            case 2379:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.airImage;
                    pendingAddY = -60;
                    state = 2376;
                }
                break;
            case 2380:
            case 2381:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2382:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 2401:
                targetPosition = ImageIds.diveFrame1;
                hurtTimer = 1;
                break;
            case 2402:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2403:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2404:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 2405:
                targetPosition = ImageIds.diveFrame1;
                pendingY = -1000;
                break;
            case 2406:
                targetPosition = ImageIds.diveFrame1;
                pendingY = 0;
                break;
            case 2407:
                effectId = 25;
                targetPosition = ImageIds.diveFrame2;
                pendingY = 0;
                break;
            case 2408:
                targetPosition = ImageIds.diveFrame3;
                queuedAction1 = 9;
                pendingY = 0;
                break;
            case 2409:
                targetPosition = ImageIds.diveFrame4;
                effectTimer = 64;
                pendingY = 0;
                break;
            case 2410:
            case 2411:
            case 2412:
            case 2413:
            case 2414:
            case 2415:
                targetPosition = ImageIds.diveFrame4;
                pendingY = 0;
                break;
            case 2416:
                targetPosition = ImageIds.diveFrame4;
                pendingY = 0;
                escapeRequested = true;
                break;
            case 2417:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.airImage;
                    // State 2417 locked loops to 2416 with an upward add of the range bonus minus
                    // 120.
                    pendingAddY = SkillBonus.getRangeBonus(
                            StageScene.worldIds[0],
                            StageScene.livesLeft) - 120;
                    state = 2416;
                }
                break;
            case 2418:
            case 2419:
                // States 2418 and 2419 end at 0 when the range bonus is positive.
                if (SkillBonus.getRangeBonus(
                        StageScene.worldIds[0],
                        StageScene.livesLeft) > 0) {
                    state = 0;
                }
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2420:
            case 2421:
            case 2422:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2425:
                targetPosition = ImageIds.baseNeutral;
                // State 2425 ends at state 5.
                state = 5;
                break;
            case 2501:
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                pendingX = 800;
                pendingY = 0;
                airborne = true;
                break;
            case 2502:
            case 2503:
            case 2504:
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                pendingY = 0;
                airborne = true;
                break;
            case 2505:
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                pendingY = 0;
                airborne = true;
                break;
            case 2506:
                targetPosition = ImageIds.strikeFrame3;
                pendingX = 600;
                pendingY = 0;
                effectTimer = 66;
                hurtTimer = 1;
                break;
            case 2507:
                // States 2507-2513 rise at -3000 with queuedAction1 27 and effectTimer 67. State
                // 2514 eases to -2000, and 2516 jumps to 2400.
                effectId = 24;
                targetPosition = ImageIds.strikeFrame4;
                queuedAction1 = 27;
                pendingX = 1200;
                pendingY = -3000;
                effectTimer = 67;
                hurtTimer = 1;
                break;
            case 2508:
            case 2509:
            case 2510:
            case 2511:
            case 2512:
            case 2513:
                targetPosition = ImageIds.strikeFrame4;
                queuedAction1 = 27;
                pendingY = -3000;
                effectTimer = 67;
                hurtTimer = 1;
                break;
            case 2514:
                targetPosition = ImageIds.baseStand;
                pendingY = -2000;
                hurtTimer = 1;
                break;
            case 2515:
                targetPosition = ImageIds.diveFrame1;
                hurtTimer = 1;
                break;
            case 2516:
                targetPosition = ImageIds.diveFrame1;
                state = 2400;
                hurtTimer = 1;
                break;
            case 2601:
                targetPosition = ImageIds.slashFrame1;
                // State 2601 lifts at -1500 only when locked.
                if (dirLocked) {
                    pendingY = -1500;
                }
                break;
            case 2602:
            case 2603:
            case 2604:
                targetPosition = ImageIds.slashFrame1;
                break;
            case 2605:
                targetPosition = ImageIds.slashFrame2;
                pendingX = 1200;
                break;
            case 2606:
                targetPosition = ImageIds.slashFrame3;
                break;
            case 2607:
                // States 2607-2609, 2616-2618 and 2626-2628 each queue actions 29, 5 and 30
                // together.
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2608:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2609:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2610:
                targetPosition = ImageIds.castFrame2;
                break;
            case 2611:
            case 2612:
            case 2613:
                targetPosition = ImageIds.castFrame1;
                break;
            case 2614:
                targetPosition = ImageIds.castFrame2;
                pendingX = 1200;
                break;
            case 2615:
                targetPosition = ImageIds.swingFrame2;
                break;
            case 2616:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.castFrame3;
                break;
            case 2617:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.castFrame3;
                break;
            case 2618:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.castFrame3;
                break;
            case 2619:
            case 2620:
                targetPosition = ImageIds.castFrame3;
                break;
            case 2621:
            case 2622:
            case 2623:
                targetPosition = ImageIds.slashFrame1;
                break;
            case 2624:
                targetPosition = ImageIds.slashFrame2;
                pendingX = 1200;
                break;
            case 2625:
                targetPosition = ImageIds.slashFrame3;
                break;
            case 2626:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2627:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2628:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.slashFrame4;
                break;
            case 2629:
                targetPosition = ImageIds.slashFrame4;
                // State 2629 replays from 2601 once on a bonus stage.
                if (actor != null)
                    lockAction(actor, 2600, 2601);
                break;
            case 2630:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 2701:
                targetPosition = ImageIds.baseStand;
                // State 2701 unlocked moves forward at 2400 with minSpeed 3; locked, it goes to
                // 5100 at 1600.
                if (!dirLocked) {
                    pendingX = 2400;
                    pendingY = 0;
                    airborne = true;
                    minSpeed = 3;
                } else {
                    pendingX = 1600;
                    pendingY = 0;
                    state = 5100;
                }
                hurtTimer = 1;
                break;
            case 2702:
                targetPosition = ImageIds.uppercutFrame1;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 2703:
                targetPosition = ImageIds.uppercutFrame1;
                pendingY = 0;
                hurtTimer = 1;
                effectTimer = 69;
                break;
            case 2704:
                effectId = 24;
                // States 2704, 2708, 2713 and 2717 set effectId 24, alternating queued actions 83
                // and 84.
                queuedAction1 = 83;
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 2400;
                effectTimer = 69;
                hurtTimer = 1;
                break;
            // States 2705-2712 climb at -3600 and then ease toward -1600, and 2713-2717 slow both
            // speeds down to 0.
            case 2705:
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 2400;
                pendingY = -3600;
                hurtTimer = 1;
                break;
            case 2706:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 2400;
                pendingY = -3600;
                effectTimer = 70;
                hurtTimer = 1;
                break;
            case 2707:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 2400;
                pendingY = -3600;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 2708:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 2400;
                pendingY = -3600;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 2709:
                targetPosition = ImageIds.whirlFrame1;
                pendingX = 2400;
                pendingY = -3200;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 2710:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 2400;
                pendingY = -2800;
                effectTimer = 70;
                break;
            case 2711:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 2400;
                pendingY = -2400;
                effectTimer = 70;
                break;
            case 2712:
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 2000;
                pendingY = -1600;
                effectTimer = 70;
                break;
            case 2713:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.whirlFrame1;
                pendingX = 1600;
                pendingY = -1200;
                effectTimer = 70;
                break;
            case 2714:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 800;
                pendingY = -800;
                effectTimer = 70;
                break;
            case 2715:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 400;
                pendingY = -400;
                effectTimer = 70;
                break;
            case 2716:
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 0;
                pendingY = 0;
                effectTimer = 70;
                break;
            case 2717:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.whirlFrame1;
                pendingX = 0;
                pendingY = 0;
                effectTimer = 70;
                break;
            case 2718:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 0;
                pendingY = 0;
                // State 2718 reports escapeRequested.
                escapeRequested = true;
                break;
            case 2719:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 0;
                pendingY = 0;
                break;
            case 2720:
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 0;
                pendingY = 0;
                break;
            case 2721:
                // State 2721 locked loops to 2720 with the range bonus minus 120. States 2722 and
                // 2723 end at 0 on a positive range bonus, and 2729 ends at state 5.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.airImage;
                    pendingAddY = SkillBonus.getRangeBonus(
                            StageScene.worldIds[0],
                            StageScene.livesLeft) - 120;
                    state = 2720;
                }
                break;
            case 2722:
            case 2723:
                if (SkillBonus.getRangeBonus(
                        StageScene.worldIds[0],
                        StageScene.livesLeft) > 0) {
                    state = 0;
                }
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2724:
            case 2725:
            case 2726:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 2729:
                targetPosition = ImageIds.baseNeutral;
                state = 5;
                break;
            case 2801:
            case 2802:
                targetPosition = ImageIds.slashFrame1;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2803:
                targetPosition = ImageIds.slashFrame2;
                pendingY = 0;
                pendingX = 1600;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2804:
                // State 2804 sets effectId 26, queues action 32 and starts effectTimer 71 at speed
                // 2800.
                effectId = 26;
                queuedAction1 = 32;
                targetPosition = ImageIds.slashFrame3;
                pendingY = 0;
                pendingX = 2800;
                airborne = true;
                effectTimer = 71;
                hurtTimer = 1;
                break;
            case 2805:
            case 2806:
            case 2807:
            case 2808:
            case 2809:
            case 2810:
                queuedAction1 = 32;
                // States 2805-2810 drill forward at 3600, and the even states 2806, 2808 and 2810
                // also queue action 33.
                if (state % 2 == 0)
                    queuedAction2 = 33;
                targetPosition = ImageIds.drillDash;
                pendingX = 3600;
                pendingY = 0;
                airborne = true;
                effectTimer = 72;
                guardTimer = 1;
                break;
            case 2811:
                targetPosition = ImageIds.drillDash;
                pendingX = 3600;
                pendingY = 0;
                airborne = true;
                effectTimer = 72;
                // State 2811 sets minSpeed 2, and 2812-2814 slow to 2800 and then 2000.
                minSpeed = 2;
                break;
            case 2812:
            case 2813:
                targetPosition = ImageIds.drillDash;
                airborne = true;
                pendingX = 2800;
                pendingY = 0;
                break;
            case 2814:
                targetPosition = ImageIds.drillDash;
                airborne = true;
                pendingX = 2000;
                pendingY = 0;
                break;
            case 2815:
                targetPosition = ImageIds.swingFrame1;
                airborne = true;
                pendingX = 1200;
                pendingY = 0;
                // State 2815 returns to 0 once horizontal velocity is 0.
                if (velocityX == 0) {
                    state = 0;
                }
                break;
            case 2816:
            case 2817:
                targetPosition = ImageIds.leapFrame1;
                airborne = true;
                pendingX = 800;
                pendingY = 0;
                break;
            case 2818:
                effectId = 25;
                // State 2818 lifts at -2600 with effectId 25, 2819 queues action 44, and 2823
                // reports escapeRequested.
                targetPosition = ImageIds.leapFrame2;
                pendingY = -2600;
                effectTimer = 74;
                break;
            case 2819:
                queuedAction1 = 44;
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 74;
                break;
            case 2820:
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 74;
                break;
            case 2821:
                targetPosition = ImageIds.leapFrame4;
                break;
            case 2822:
                targetPosition = ImageIds.leapFrame5;
                break;
            case 2823:
                targetPosition = ImageIds.leapFrame6;
                escapeRequested = true;
                break;
            case 2824:
                // State 2824 unlocked ends at state 5; locked, it loops to 2823.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    state = 5;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 2823;
                }
                break;
            case 2901:
                hurtTimer = 1;
                pendingX = 1500;
                // States 2901-2906 show castFrame1 on the ground and quakeFrame1 when locked.
                // State 2901 lifts at -2000 when locked, and 2903 queues action 102 with
                // effectTimer 114.
                if (!dirLocked) {
                    targetPosition = ImageIds.castFrame1;
                } else {
                    pendingY = -2000;
                    targetPosition = ImageIds.quakeFrame1;
                }
                break;
            case 2902:
                hurtTimer = 1;
                if (!dirLocked) {
                    targetPosition = ImageIds.castFrame1;
                } else {
                    targetPosition = ImageIds.quakeFrame1;
                }
                break;
            case 2903:
                hurtTimer = 1;
                queuedAction1 = 102;
                effectTimer = 114;
                if (!dirLocked) {
                    targetPosition = ImageIds.castFrame1;
                } else {
                    targetPosition = ImageIds.quakeFrame1;
                }
                break;
            case 2904:
            case 2905:
            case 2906:
                if (!dirLocked) {
                    targetPosition = ImageIds.castFrame1;
                } else {
                    targetPosition = ImageIds.quakeFrame1;
                }
                break;
            case 2907:
                // States 2907, 2911, 2915 and 2919 set all eight queued actions to the same set.
                // States 2907-2919 drift upward at -100 while locked.
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                targetPosition = ImageIds.castFrame2;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2908:
                targetPosition = ImageIds.castFrame3;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2909:
                targetPosition = ImageIds.castFrame3;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2910:
                targetPosition = ImageIds.baseStand;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2911:
                targetPosition = ImageIds.castFrame4;
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2912:
                targetPosition = ImageIds.castFrame5;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2913:
            case 2914:
                targetPosition = ImageIds.castFrame6;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2915:
                targetPosition = ImageIds.castFrame6;
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2916:
                targetPosition = ImageIds.castFrame5;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2917:
            case 2918:
                targetPosition = ImageIds.castFrame6;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2919:
                targetPosition = ImageIds.castFrame6;
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                if (dirLocked)
                    pendingY = -100;
                break;
            case 2920:
                targetPosition = ImageIds.castFrame6;
                // State 2920 replays from 2904 once on a bonus stage, and 2922 ends at state 0.
                if (actor != null)
                    lockAction(actor, 2900, 2904);
                break;
            case 2921:
                targetPosition = ImageIds.castFrame6;
                break;
            case 2922:
                targetPosition = ImageIds.castFrame6;
                state = 0;
                break;
            case 3001:
                // State 3001 unlocked sets minSpeed 1; locked, it lifts to 3050.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    minSpeed = 1;
                } else {
                    targetPosition = ImageIds.riseFrame1;
                    pendingY = -1000;
                    state = 3050;
                }
                break;
            case 3002:
            case 3003:
            case 3004:
            case 3005:
                targetPosition = ImageIds.pounceFrame1;
                break;
            case 3006:
            case 3007:
            case 3008:
                targetPosition = ImageIds.pounceFrame2;
                pendingX = 1800;
                break;
            case 3009:
                // State 3009 queues action 42, and 3012 ends at state 0.
                queuedAction1 = 42;
                targetPosition = ImageIds.pounceFrame3;
                break;
            case 3010:
            case 3011:
                targetPosition = ImageIds.pounceFrame3;
                break;
            case 3012:
                targetPosition = ImageIds.strikeFrame1;
                state = 0;
                break;
            case 3051:
            case 3052:
            case 3053:
            case 3054:
                targetPosition = ImageIds.riseFrame1;
                // States 3051-3055 rise slowly at -200. State 3056 queues action 85 with a -1000
                // lift, and 3057 reports effectRequested.
                pendingY = -200;
                break;
            case 3055:
                targetPosition = ImageIds.riseFrame2;
                pendingY = -200;
                break;
            case 3056:
                queuedAction1 = 85;
                targetPosition = ImageIds.riseFrame3;
                pendingY = -1000;
                break;
            case 3057:
                targetPosition = ImageIds.riseFrame3;
                effectRequested = true;
                break;
            case 3058:
                targetPosition = ImageIds.riseFrame3;
                break;
            case 3059:
                targetPosition = ImageIds.riseFrame3;
                state = 0;
                break;
            case 3101:
                // State 3101 locked jumps to 3150 with a lift and hurtTimer.
                if (!dirLocked) {
                    targetPosition = ImageIds.castFrame1;
                } else {
                    targetPosition = ImageIds.leapFrame6;
                    pendingY = -1000;
                    state = 3150;
                    hurtTimer = 1;
                }
                break;
            case 3102:
            case 3103:
                targetPosition = ImageIds.castFrame1;
                break;
            case 3104:
                // States 3104-3109 queue action 43 in four slots every frame.
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.castFrame2;
                break;
            case 3105:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.swingFrame2;
                break;
            case 3106:
            case 3107:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.castFrame3;
                break;
            case 3108:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.castFrame3;
                break;
            case 3109:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.baseStand;
                // State 3109 replays from 3100 once on a bonus stage, and 3110 ends at state 0.
                if (actor != null)
                    lockAction(actor, 3100, 3100);
                break;
            case 3110:
                targetPosition = ImageIds.baseStand;
                state = 0;
                break;
            case 3151:
                targetPosition = ImageIds.leapFrame6;
                hurtTimer = 1;
                break;
            case 3152:
                targetPosition = ImageIds.kickFrame1;
                hurtTimer = 1;
                break;
            case 3153:
                targetPosition = ImageIds.kickFrame1;
                pendingY = -1500;
                // State 3153 kicks forward at 3500 while rising at -1500. States 3154-3158 queue
                // action 30 three times.
                pendingX = 3500;
                hurtTimer = 1;
                break;
            case 3154:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.kickFrame1;
                guardTimer = 1;
                break;
            case 3155:
            case 3156:
            case 3157:
            case 3158:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.kickFrame2;
                guardTimer = 1;
                break;
            case 3159:
                targetPosition = ImageIds.leapFrame6;
                if (actor != null) {
                    // State 3159 replays from 3153 once on a bonus stage, and 3160 ends at state
                    // 0.
                    lockAction(actor, 3100, 3153);
                }
                break;
            case 3160:
                targetPosition = ImageIds.leapFrame6;
                guardTimer = 1;
                state = 0;
                break;
            case 3201:
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                // State 3201 locked goes to 3204, zeroes vertical speed and sets airborne.
                if (dirLocked) {
                    state = 3204;
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 3202:
            case 3203:
            case 3204:
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                break;
            case 3205:
            case 3206:
                targetPosition = ImageIds.leapFrame1;
                pendingX = 1600;
                hurtTimer = 1;
                break;
            case 3207:
                effectId = 25;
                targetPosition = ImageIds.leapFrame2;
                // State 3207 lifts at -1600 with effectId 25. States 3209 and 3210 queue action
                // 44, 3217 and 3218 queue action 45, and 3219 reports escapeRequested.
                pendingY = -1600;
                effectTimer = 76;
                hurtTimer = 1;
                break;
            case 3208:
                targetPosition = ImageIds.leapFrame2;
                effectTimer = 76;
                guardTimer = 1;
                break;
            case 3209:
            case 3210:
                targetPosition = ImageIds.leapFrame3;
                queuedAction1 = 44;
                effectTimer = 76;
                guardTimer = 1;
                break;
            case 3211:
                targetPosition = ImageIds.leapFrame4;
                pendingY = 0;
                effectTimer = 76;
                guardTimer = 1;
                break;
            case 3212:
                targetPosition = ImageIds.leapFrame5;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 3213:
                targetPosition = ImageIds.leapFrame6;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 3214:
                targetPosition = ImageIds.leapFrame1;
                pendingX = 600;
                pendingY = -2400;
                guardTimer = 1;
                break;
            case 3215:
                targetPosition = ImageIds.leapFrame1;
                guardTimer = 1;
                break;
            case 3216:
                targetPosition = ImageIds.leapFrame2;
                guardTimer = 1;
                break;
            case 3217:
                effectId = 25;
                queuedAction1 = 45;
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 77;
                guardTimer = 1;
                break;
            case 3218:
                queuedAction1 = 45;
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 77;
                guardTimer = 1;
                break;
            case 3219:
                targetPosition = ImageIds.leapFrame4;
                escapeRequested = true;
                guardTimer = 1;
                break;
            case 3220:
                targetPosition = ImageIds.leapFrame5;
                break;
            case 3221:
                targetPosition = ImageIds.leapFrame6;
                break;
            case 3222:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    state = 5;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 3221;
                    // State 3222 locked loops to 3221 with the range bonus minus 100; unlocked, it
                    // ends at state 5.
                    pendingAddY = SkillBonus.getRangeBonus(
                            StageScene.worldIds[0],
                            StageScene.livesLeft) - 100;
                }
                break;
            case 3301:
                targetPosition = ImageIds.baseStand;
                guardTimer = 1;
                // State 3301 moves forward at 1600 when unlocked or up at -1800 when locked.
                if (!dirLocked)
                    pendingX = 1600;
                else
                    pendingY = -1800;
                break;
            case 3302:
            case 3303:
            case 3304:
                targetPosition = ImageIds.twirlFrame1;
                guardTimer = 1;
                break;
            case 3305:
                targetPosition = ImageIds.twirlFrame2;
                guardTimer = 1;
                break;
            case 3306:
                // States 3306-3327 queue one action a frame, mostly stepping through 46 to 50 in
                // turn while the twirl images vary.
                queuedAction1 = 46;
                targetPosition = ImageIds.twirlFrame3;
                guardTimer = 1;
                break;
            case 3307:
                queuedAction1 = 47;
                targetPosition = ImageIds.twirlFrame3;
                break;
            case 3308:
                queuedAction1 = 48;
                targetPosition = ImageIds.twirlFrame5;
                break;
            case 3309:
                queuedAction1 = 49;
                targetPosition = ImageIds.twirlFrame6;
                break;
            case 3310:
                queuedAction1 = 50;
                targetPosition = ImageIds.twirlFrame8;
                break;
            case 3311:
                queuedAction1 = 46;
                targetPosition = ImageIds.twirlFrame8;
                break;
            case 3312:
                queuedAction1 = 47;
                targetPosition = ImageIds.twirlFrame1;
                break;
            case 3313:
                queuedAction1 = 48;
                targetPosition = ImageIds.twirlFrame2;
                break;
            case 3314:
                queuedAction1 = 49;
                targetPosition = ImageIds.twirlFrame4;
                break;
            case 3315:
                queuedAction1 = 50;
                targetPosition = ImageIds.twirlFrame4;
                break;
            case 3316:
                queuedAction1 = 46;
                targetPosition = ImageIds.twirlFrame5;
                break;
            case 3317:
                queuedAction1 = 47;
                targetPosition = ImageIds.twirlFrame6;
                break;
            case 3318:
                queuedAction1 = 48;
                targetPosition = ImageIds.twirlFrame7;
                break;
            case 3319:
                queuedAction1 = 49;
                targetPosition = ImageIds.twirlFrame7;
                break;
            case 3320:
                queuedAction1 = 50;
                targetPosition = ImageIds.twirlFrame1;
                break;
            case 3321:
                queuedAction1 = 46;
                targetPosition = ImageIds.twirlFrame2;
                break;
            case 3322:
                queuedAction1 = 47;
                targetPosition = ImageIds.twirlFrame3;
                break;
            case 3323:
                queuedAction1 = 48;
                targetPosition = ImageIds.twirlFrame3;
                break;
            case 3324:
                queuedAction1 = 49;
                targetPosition = ImageIds.twirlFrame5;
                break;
            case 3325:
                queuedAction1 = 50;
                targetPosition = ImageIds.twirlFrame6;
                break;
            case 3326:
                queuedAction1 = 47;
                targetPosition = ImageIds.twirlFrame8;
                break;
            case 3327:
                queuedAction1 = 49;
                targetPosition = ImageIds.twirlFrame8;
                break;
            case 3328:
                targetPosition = ImageIds.twirlFrame1;
                // State 3328 reports effectRequested, and 3334 ends at state 0.
                effectRequested = true;
                break;
            case 3329:
            case 3330:
                targetPosition = ImageIds.twirlFrame1;
                break;
            case 3331:
            case 3332:
                targetPosition = ImageIds.quakeFrame9;
                break;
            case 3333:
                targetPosition = ImageIds.strikeFrame1;
                break;
            case 3334:
                targetPosition = ImageIds.strikeFrame1;
                state = 0;
                break;
            case 3401:
                // State 3401 sets minSpeed 3; locked, it jumps to 5300 with a lift.
                minSpeed = 3;
                if (!dirLocked) {
                    targetPosition = ImageIds.strikeFrame1;
                    pendingX = 1200;
                    grounded = true;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 5300;
                    pendingY = -500;
                }
                guardTimer = 1;
                break;
            case 3402:
                effectId = 26;
                targetPosition = ImageIds.strikeFrame2;
                pendingX = 3200;
                guardTimer = 1;
                break;
            case 3403:
                effectId = 23;
                targetPosition = ImageIds.strikeFrame2;
                guardTimer = 1;
                break;
            case 3404:
                targetPosition = ImageIds.strikeFrame3;
                guardTimer = 1;
                break;
            case 3405:
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 79;
                hurtTimer = 1;
                break;
            case 3406:
                // State 3406 continues the quake while the actor moves horizontally; at rest, it
                // jumps to 3480.
                if (velocityX != 0) {
                    targetPosition = ImageIds.quakeFrame1;
                } else {
                    targetPosition = ImageIds.strikeFrame5;
                    state = 3480;
                }
                break;
            case 3407:
                targetPosition = ImageIds.quakeFrame2;
                break;
            case 3408:
                targetPosition = ImageIds.quakeFrame4;
                break;
            case 3409:
                targetPosition = ImageIds.quakeFrame5;
                break;
            case 3410:
            case 3411:
                targetPosition = ImageIds.quakeFrame6;
                break;
            case 3412:
                targetPosition = ImageIds.quakeFrame7;
                pendingX = 2400;
                break;
            case 3413:
            case 3414:
            case 3415:
                targetPosition = ImageIds.quakeFrame8;
                effectTimer = 80;
                break;
            case 3416:
                targetPosition = ImageIds.thrustFrame1;
                break;
            case 3417:
                targetPosition = ImageIds.thrustFrame2;
                break;
            case 3418:
                targetPosition = ImageIds.thrustFrame3;
                pendingX = 1200;
                break;
            case 3419:
                targetPosition = ImageIds.thrustFrame4;
                break;
            case 3420:
            case 3421:
            case 3422:
                targetPosition = ImageIds.thrustFrame5;
                effectTimer = 80;
                break;
            case 3423:
                targetPosition = ImageIds.thrustFrame4;
                break;
            case 3424:
                targetPosition = ImageIds.thrustFrame3;
                break;
            case 3425:
                targetPosition = ImageIds.comboFrame1;
                pendingX = 1200;
                break;
            case 3426:
            case 3427:
                targetPosition = ImageIds.uppercutFrame1;
                break;
            case 3428:
            case 3429:
            case 3430:
                targetPosition = ImageIds.uppercutFrame2;
                effectTimer = 80;
                break;
            case 3431:
            case 3432:
                targetPosition = ImageIds.uppercutFrame2;
                break;
            case 3433:
                targetPosition = ImageIds.uppercutFrame1;
                break;
            case 3434:
            case 3435:
            case 3436:
            case 3437:
                targetPosition = ImageIds.rushFrame1;
                break;
            case 3438:
                targetPosition = ImageIds.rushFrame1;
                pendingX = 1200;
                break;
            case 3439:
                targetPosition = ImageIds.rushFrame1;
                break;
            case 3440:
                targetPosition = ImageIds.rushFrame2;
                effectTimer = 81;
                break;
            case 3441:
                queuedAction1 = 5;
                targetPosition = ImageIds.rushFrame2;
                break;
            case 3442:
                queuedAction1 = 5;
                targetPosition = ImageIds.rushFrame2;
                break;
            case 3443:
                queuedAction1 = 5;
                targetPosition = ImageIds.rushFrame2;
                // State 3443 reports escapeRequested, and 3448 ends at state 0.
                escapeRequested = true;
                break;
            case 3444:
            case 3445:
            case 3446:
            case 3447:
                targetPosition = ImageIds.rushFrame2;
                break;
            case 3448:
                targetPosition = ImageIds.rushFrame1;
                state = 0;
                break;
            case 3451:
                // States 3451-3457 mirror 2251: a 9000 drop, with locked looping back to 3450,
                // then 3457 restarts the move at 3401.
                pendingY = 9000;
                if (!dirLocked) {
                    hurtTimer = 1;
                    effectTimer = 9;
                    targetPosition = ImageIds.baseNeutral;
                    if (actor != null)
                        StageScene.hitStop(6, 5);
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 3450;
                }
                break;
            case 3452:
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.baseNeutral;
                break;
            case 3453:
            case 3454:
            case 3455:
            case 3456:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 3457:
                targetPosition = ImageIds.baseNeutral;
                state = 3401;
                break;
            case 3481:
            case 3482:
                targetPosition = ImageIds.strikeFrame5;
                break;
            case 3484:
            case 3485:
                targetPosition = ImageIds.strikeFrame2;
                break;
            case 3486:
            case 3487:
                targetPosition = ImageIds.strikeFrame1;
                break;
            case 3488:
                targetPosition = ImageIds.baseStand;
                state = 0;
                break;
            case 3501:
                // States 3501-3511 queue action 51 every frame. On the ground they stay grounded,
                // and when locked, states 3504-3509 stop vertical motion in the air.
                queuedAction1 = 51;
                targetPosition = ImageIds.pounceFrame1;
                if (!dirLocked) {
                    pendingX = 2400;
                    grounded = true;
                } else {
                    pendingY = -1800;
                }
                hurtTimer = 1;
                break;
            case 3502:
                queuedAction1 = 51;
                targetPosition = ImageIds.uppercutFrame1;
                grounded = true;
                hurtTimer = 1;
                break;
            case 3503:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame2;
                grounded = true;
                hurtTimer = 1;
                break;
            case 3504:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame3;
                if (!dirLocked) {
                    grounded = true;
                } else {
                    pendingY = 0;
                    airborne = true;
                }
                hurtTimer = 1;
                break;
            case 3505:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame4;
                if (!dirLocked) {
                    grounded = true;
                } else {
                    pendingY = 0;
                    airborne = true;
                }
                guardTimer = 1;
                break;
            case 3506:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame5;
                if (!dirLocked) {
                    grounded = true;
                } else {
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 3507:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame2;
                if (!dirLocked) {
                    grounded = true;
                } else {
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 3508:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame3;
                if (!dirLocked) {
                    grounded = true;
                } else {
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 3509:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame4;
                if (!dirLocked) {
                    grounded = true;
                } else {
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 3510:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame5;
                // State 3510 replays from 3507 once on a bonus stage, and 3511 ends at state 0.
                if (actor != null)
                    lockAction(actor, 3500, 3507);
                hurtTimer = 1;
                break;
            case 3511:
                queuedAction1 = 51;
                targetPosition = ImageIds.comboFrame5;
                hurtTimer = 1;
                state = 0;
                break;
            case 3601:
                queuedAction1 = 32;
                targetPosition = ImageIds.stepFrame1;
                // State 3601 sets minSpeed 2, and 3603-3607 lunge at 4000 with effectTimer 111.
                minSpeed = 2;
                guardTimer = 1;
                grounded = true;
                break;
            case 3602:
                queuedAction1 = 32;
                targetPosition = ImageIds.stepFrame2;
                guardTimer = 1;
                grounded = true;
                break;
            case 3603:
            case 3604:
            case 3605:
            case 3606:
            case 3607:
                queuedAction1 = 32;
                targetPosition = ImageIds.lungeImage;
                pendingX = 4000;
                effectTimer = 111;
                guardTimer = 1;
                grounded = true;
                break;
            case 3608:
            case 3609:
                queuedAction1 = 32;
                targetPosition = ImageIds.lungeImage;
                guardTimer = 1;
                grounded = true;
                break;
            case 3610:
                queuedAction1 = 32;
                targetPosition = ImageIds.stepFrame1;
                guardTimer = 1;
                break;
            case 3611:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame1;
                guardTimer = 1;
                break;
            case 3612:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame2;
                guardTimer = 1;
                break;
            case 3613:
                // States 3613-3618 arc forward with effectTimer 103, and 3619 locked loops back to
                // 3618.
                effectId = 26;
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame4;
                pendingX = 800;
                pendingY = -400;
                guardTimer = 1;
                break;
            case 3614:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame4;
                pendingX = 1200;
                pendingY = -800;
                guardTimer = 1;
                break;
            case 3615:
                queuedAction1 = 32;
                targetPosition = ImageIds.arcFrame1;
                pendingX = 1600;
                pendingY = -1000;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3616:
                queuedAction1 = 32;
                targetPosition = ImageIds.arcFrame2;
                pendingX = 2400;
                pendingY = -1200;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3617:
                queuedAction1 = 32;
                targetPosition = ImageIds.arcFrame3;
                pendingX = 2400;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3618:
                queuedAction1 = 32;
                targetPosition = ImageIds.arcFrame4;
                pendingX = 2400;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3619:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    state = 3618;
                    targetPosition = ImageIds.arcFrame5;
                    effectTimer = 103;
                }
                guardTimer = 1;
                break;
            case 3620:
                targetPosition = ImageIds.baseNeutral;
                guardTimer = 1;
                break;
            case 3621:
                targetPosition = ImageIds.flipFrame1;
                guardTimer = 1;
                break;
            case 3622:
                // States 3622-3629 repeat a taller arc, up to a forward speed of 3200.
                effectId = 26;
                targetPosition = ImageIds.flipFrame2;
                pendingX = 1200;
                pendingY = -1000;
                guardTimer = 1;
                break;
            case 3623:
                targetPosition = ImageIds.flipFrame4;
                pendingX = 1600;
                pendingY = -2000;
                guardTimer = 1;
                break;
            case 3624:
                targetPosition = ImageIds.arcFrame1;
                pendingX = 2000;
                pendingY = -2400;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3625:
                targetPosition = ImageIds.arcFrame1;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3626:
                targetPosition = ImageIds.arcFrame2;
                pendingX = 2800;
                pendingY = -1200;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3627:
                targetPosition = ImageIds.arcFrame2;
                pendingX = 3200;
                pendingY = -1000;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3628:
                targetPosition = ImageIds.arcFrame3;
                pendingX = 3200;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3629:
                targetPosition = ImageIds.arcFrame4;
                pendingX = 3200;
                effectTimer = 103;
                break;
            case 3630:
                // State 3630 unlocked lands with a hit stop for a real actor and reports
                // escapeRequested, going to 400 on a facing match. Locked, it loops to 3629.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    if (actor != null) {
                        StageScene.hitStop(4, 3);
                        if ((initialFacing && cachedParam0 == 1)
                                || (!initialFacing && cachedParam0 == 3)) {
                            state = 400;
                        }
                    }
                    escapeRequested = true;
                } else {
                    state = 3629;
                    targetPosition = ImageIds.arcFrame5;
                    effectTimer = 104;
                }
                break;
            case 3631:
            case 3632:
                targetPosition = ImageIds.baseNeutral;
                effectTimer = 104;
                break;
            case 3633:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 3701:
                // State 3701 locked jumps to 3750 with a lift, and 3704 queues action 102.
                if (!dirLocked) {
                    targetPosition = ImageIds.castFrame1;
                    hurtTimer = 1;
                } else {
                    targetPosition = ImageIds.leapFrame6;
                    pendingY = -1000;
                    state = 3750;
                    hurtTimer = 1;
                }
                break;
            case 3702:
            case 3703:
                targetPosition = ImageIds.castFrame1;
                hurtTimer = 1;
                break;
            case 3704:
                queuedAction1 = 102;
                targetPosition = ImageIds.castFrame2;
                hurtTimer = 1;
                break;
            case 3705:
                targetPosition = ImageIds.swingFrame2;
                hurtTimer = 1;
                break;
            case 3706:
                targetPosition = ImageIds.castFrame3;
                hurtTimer = 1;
                break;
            case 3707:
            case 3708:
            case 3709:
                targetPosition = ImageIds.slashFrame1;
                hurtTimer = 1;
                break;
            case 3710:
                targetPosition = ImageIds.slashFrame2;
                hurtTimer = 1;
                break;
            case 3711:
                targetPosition = ImageIds.slashFrame3;
                hurtTimer = 1;
                break;
            case 3712:
            case 3713:
            case 3714:
            case 3715:
                // States 3712-3718 queue actions 52 and 81, and 3717 and 3718 replay from 3707
                // once on a bonus stage.
                queuedAction1 = 52;
                queuedAction2 = 81;
                targetPosition = ImageIds.slashFrame8;
                hurtTimer = 1;
                break;
            case 3716:
                queuedAction1 = 52;
                queuedAction2 = 81;
                targetPosition = ImageIds.slashFrame8;
                break;
            case 3717:
            case 3718:
                queuedAction1 = 52;
                queuedAction2 = 81;
                targetPosition = ImageIds.slashFrame8;
                if (actor != null)
                    lockAction(actor, 3700, 3707);
                break;
            case 3719:
                targetPosition = ImageIds.baseStand;
                state = 0;
                break;
            case 3751:
                targetPosition = ImageIds.leapFrame6;
                hurtTimer = 1;
                break;
            case 3752:
                targetPosition = ImageIds.kickFrame1;
                hurtTimer = 1;
                pendingY = -900;
                break;
            case 3753:
                targetPosition = ImageIds.kickFrame1;
                hurtTimer = 1;
                pendingY = -1500;
                break;
            case 3754:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.kickFrame1;
                // States 3754 and 3760 push back at -2000 while queuing action 30 three times.
                pendingX = -2000;
                guardTimer = 1;
                break;
            case 3755:
            case 3756:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.kickFrame2;
                guardTimer = 1;
                break;
            case 3757:
                // State 3757 lifts at -1500 and then runs the body it shares with 3758 and 3759.
                pendingY = -1500;
                // falls through
            case 3758:
            case 3759:
                targetPosition = ImageIds.kickFrame1;
                guardTimer = 1;
                break;
            case 3760:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.kickFrame1;
                pendingX = -2000;
                guardTimer = 1;
                break;
            case 3761:
            case 3762:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.kickFrame2;
                guardTimer = 1;
                break;
            case 3763:
                targetPosition = ImageIds.leapFrame6;
                if (actor != null) {
                    // State 3763 replays from 3753 once on a bonus stage, and 3764 ends at state
                    // 0.
                    lockAction(actor, 3700, 3753);
                }
                break;
            case 3764:
                targetPosition = ImageIds.leapFrame6;
                guardTimer = 1;
                state = 0;
                break;
            case 3801:
                // State 3801 sets minSpeed 2; locked, it tumbles up to 3813.
                minSpeed = 2;
                if (!dirLocked)
                    targetPosition = ImageIds.baseNeutral;
                else {
                    targetPosition = ImageIds.tumbleImage;
                    pendingY = -1400;
                    state = 3813;
                }
                break;
            case 3802:
            case 3803:
            case 3804:
                targetPosition = ImageIds.baseNeutral;
                minSpeed = 2;
                break;
            case 3805:
                targetPosition = ImageIds.tumbleImage;
                pendingX = 800;
                pendingY = -2400;
                break;
            case 3806:
            case 3807:
            case 3808:
                targetPosition = ImageIds.tumbleImage;
                break;
            case 3809:
                targetPosition = ImageIds.riseFrame2;
                break;
            case 3810:
            case 3811:
            case 3812:
            case 3813:
            case 3814:
            case 3815:
                targetPosition = ImageIds.riseFrame1;
                pendingY = 0;
                break;
            case 3816:
                targetPosition = ImageIds.riseFrame2;
                pendingAddY = -100;
                break;
            case 3817:
                // State 3817 queues actions 54 to 57 with a back-and-up push, and 3819 ends at
                // state 0.
                queuedAction1 = 54;
                queuedAction2 = 55;
                queuedAction3 = 56;
                queuedAction4 = 57;
                targetPosition = ImageIds.riseFrame3;
                pendingX = -800;
                pendingY = -2000;
                break;
            case 3818:
                targetPosition = ImageIds.riseFrame3;
                pendingAddY = -100;
                break;
            case 3819:
                targetPosition = ImageIds.airImage;
                pendingAddY = -100;
                state = 0;
                break;
            case 3901:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.leapFrame1;
                    pendingY = -1800;
                    state = 3911;
                }
                break;
            case 3902:
            case 3903:
            case 3904:
            case 3905:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 3906:
                pendingX = 1600;
                pendingY = -2800;
                targetPosition = ImageIds.leapFrame1;
                break;
            case 3907:
            case 3908:
            case 3909:
            case 3910:
            case 3911:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 3912:
            case 3913:
            case 3914:
                targetPosition = ImageIds.diveFrame1;
                break;
            case 3915:
                targetPosition = ImageIds.diveFrame2;
                break;
            case 3916:
                // State 3916 queues action 53 with a back-and-up push. State 3921 replays from
                // 3911 once on a bonus stage.
                queuedAction1 = 53;
                targetPosition = ImageIds.diveFrame3;
                pendingX = -1600;
                pendingY = -2000;
                break;
            case 3917:
            case 3918:
            case 3919:
            case 3920:
                targetPosition = ImageIds.diveFrame4;
                break;
            case 3921:
                targetPosition = ImageIds.diveFrame4;
                if (actor != null) {
                    lockAction(actor, 3900, 3911);
                }
                break;
            case 3922:
                targetPosition = ImageIds.airImage;
                state = 0;
                break;
            case 4001:
                guardTimer = 1;
                // State 4001 unlocked steps back at -500; locked, it bashes up to 4004.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    guardTimer = 1;
                    pendingX = -500;
                } else {
                    targetPosition = ImageIds.bashFrame1;
                    pendingY = -1800;
                    state = 4004;
                }
                break;
            case 4002:
            case 4003:
            case 4004:
                targetPosition = ImageIds.baseNeutral;
                guardTimer = 1;
                break;
            case 4005:
                effectId = 26;
                targetPosition = ImageIds.bashFrame1;
                pendingX = 3800;
                // State 4005 rises at -2800 on the ground or -1800 when locked, moving forward at
                // 3800.
                if (!dirLocked)
                    pendingY = -2800;
                else
                    pendingY = -1800;
                guardTimer = 1;
                break;
            case 4006:
                targetPosition = ImageIds.bashFrame1;
                guardTimer = 1;
                pendingX = 3200;
                break;
            case 4007:
                targetPosition = ImageIds.bashFrame1;
                guardTimer = 1;
                pendingX = 2800;
                break;
            case 4008:
            case 4009:
                targetPosition = ImageIds.bashFrame2;
                guardTimer = 1;
                break;
            case 4010:
                // States 4010 and 4013 queue action 58.
                queuedAction1 = 58;
                targetPosition = ImageIds.bashFrame3;
                guardTimer = 1;
                break;
            case 4011:
            case 4012:
                targetPosition = ImageIds.bashFrame4;
                guardTimer = 1;
                break;
            case 4013:
                queuedAction1 = 58;
                targetPosition = ImageIds.bashFrame5;
                guardTimer = 1;
                break;
            case 4014:
                targetPosition = ImageIds.bashFrame5;
                guardTimer = 1;
                break;
            case 4015:
            case 4016:
                targetPosition = ImageIds.bashFrame6;
                guardTimer = 1;
                break;
            case 4017:
                targetPosition = ImageIds.bashFrame6;
                guardTimer = 1;
                break;
            case 4018:
                // State 4018 locked loops to 4017.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 4017;
                    guardTimer = 1;
                }
                break;
            case 4019:
                // States 4019-4031 repeat the strike ending of 2219-2227. States 4019 and
                // 4024-4030 report effectRequested, 4023 adds a hit stop for a real actor, 4026
                // reports escapeRequested, and 4031 returns to 0.
                effectRequested = true;
                grounded = true;
                targetPosition = ImageIds.strikeFrame1;
                pendingX = 4000;
                break;
            case 4020:
                grounded = true;
                targetPosition = ImageIds.strikeFrame1;
                pendingX = 4000;
                break;
            case 4021:
                grounded = true;
                targetPosition = ImageIds.strikeFrame2;
                break;
            case 4022:
                grounded = true;
                targetPosition = ImageIds.strikeFrame3;
                break;
            case 4023:
                effectId = 23;
                queuedAction1 = 28;
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 62;
                if (actor != null)
                    StageScene.hitStop(3, 4);
                break;
            case 4024:
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 62;
                effectRequested = true;
                break;
            case 4025:
                targetPosition = ImageIds.strikeFrame5;
                queuedAction1 = 28;
                effectTimer = 62;
                effectRequested = true;
                break;
            case 4026:
                targetPosition = ImageIds.strikeFrame5;
                effectRequested = true;
                escapeRequested = true;
                break;
            case 4027:
            case 4028:
            case 4029:
            case 4030:
                targetPosition = ImageIds.strikeFrame5;
                effectRequested = true;
                break;
            case 4031:
                targetPosition = ImageIds.strikeFrame2;
                grounded = true;
                state = 0;
                break;
            case 4101:
                hurtTimer = 1;
                pendingY = 0;
                // State 4101 unlocked lunges at 2400 with effectId 24; locked, it jumps to 4112.
                if (!dirLocked) {
                    effectId = 24;
                    targetPosition = ImageIds.pounceFrame1;
                    pendingX = 2400;
                    grounded = true;
                } else {
                    targetPosition = ImageIds.swingFrame1;
                    state = 4112;
                }
                break;
            case 4102:
            case 4103:
            case 4104:
                targetPosition = ImageIds.comboFrame1;
                hurtTimer = 1;
                pendingY = 0;
                grounded = true;
                break;
            case 4105:
                effectId = 24;
                targetPosition = ImageIds.pounceFrame1;
                pendingY = 0;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4106:
                targetPosition = ImageIds.comboFrame2;
                pendingY = 0;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4107:
            case 4108:
            case 4109:
                targetPosition = ImageIds.comboFrame3;
                effectTimer = 87;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4110:
                targetPosition = ImageIds.comboFrame4;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4111:
                targetPosition = ImageIds.comboFrame5;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4112:
                targetPosition = ImageIds.comboFrame2;
                hurtTimer = 1;
                grounded = true;
                pendingY = 0;
                break;
            case 4113:
                effectId = 23;
                targetPosition = ImageIds.swingFrame1;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4114:
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4115:
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4116:
                targetPosition = ImageIds.strikeFrame3;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4117:
                targetPosition = ImageIds.strikeFrame4;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4118:
                effectId = 23;
                // States 4118-4136 repeat a five-state burst while rising at -2400. effectId 23
                // with action 59 comes at 4118, 4123, 4128 and 4133, and action 60 at 4121, 4126,
                // 4131 and 4136. From 4134 on, the timer is 90 instead of 88.
                queuedAction1 = 59;
                targetPosition = ImageIds.burstFrame1;
                pendingX = 2400;
                pendingY = -2400;
                effectTimer = 88;
                hurtTimer = 1;
                break;
            case 4119:
                targetPosition = ImageIds.burstFrame2;
                pendingY = -2400;
                effectTimer = 88;
                hurtTimer = 1;
                break;
            case 4120:
                targetPosition = ImageIds.burstFrame3;
                pendingY = -2400;
                effectTimer = 88;
                hurtTimer = 1;
                break;
            case 4121:
                queuedAction1 = 60;
                targetPosition = ImageIds.burstFrame4;
                pendingY = -2400;
                effectTimer = 88;
                hurtTimer = 1;
                break;
            case 4122:
                targetPosition = ImageIds.strikeFrame4;
                pendingY = -2400;
                effectTimer = 88;
                minSpeed = 1;
                guardTimer = 1;
                break;
            case 4123:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.burstFrame1;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4124:
                targetPosition = ImageIds.burstFrame2;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4125:
                targetPosition = ImageIds.burstFrame3;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4126:
                queuedAction1 = 60;
                targetPosition = ImageIds.burstFrame4;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4127:
                targetPosition = ImageIds.strikeFrame4;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4128:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.burstFrame1;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4129:
                targetPosition = ImageIds.burstFrame2;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4130:
                targetPosition = ImageIds.burstFrame3;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4131:
                queuedAction1 = 60;
                targetPosition = ImageIds.burstFrame4;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4132:
                targetPosition = ImageIds.strikeFrame4;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4133:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.burstFrame1;
                pendingY = -2400;
                effectTimer = 88;
                guardTimer = 1;
                break;
            case 4134:
                targetPosition = ImageIds.burstFrame2;
                pendingY = -2400;
                effectTimer = 90;
                guardTimer = 1;
                break;
            case 4135:
                targetPosition = ImageIds.burstFrame3;
                pendingY = -2400;
                effectTimer = 90;
                guardTimer = 1;
                break;
            case 4136:
                queuedAction1 = 60;
                targetPosition = ImageIds.burstFrame4;
                pendingY = -2400;
                effectTimer = 90;
                guardTimer = 1;
                break;
            case 4137:
                targetPosition = ImageIds.baseStand;
                pendingY = -2400;
                break;
            case 4138:
                targetPosition = ImageIds.tumbleImage;
                // State 4138 reports escapeRequested.
                escapeRequested = true;
                break;
            case 4139:
                // State 4139 unlocked ends at state 5. Locked, it loops to 4138 with the range
                // bonus minus 150 and reports effectRequested.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    state = 5;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 4138;
                    pendingAddY = SkillBonus.getRangeBonus(
                            StageScene.worldIds[0],
                            StageScene.livesLeft) - 150;
                    effectRequested = true;
                }
                break;
            case 4201:
                targetPosition = ImageIds.quakeFrame1;
                // State 4201 sets minSpeed 8 and pushes back at -1200, or up at -1800 when locked.
                minSpeed = 8;
                if (!dirLocked) {
                    pendingX = -1200;
                } else {
                    pendingY = -1800;
                }
                break;
            case 4202:
            case 4203:
            case 4204:
                // States 4202-4218 show quake frames 2, then 3, then 2, the same in both branches.
                if (!dirLocked) {
                    targetPosition = ImageIds.quakeFrame2;
                } else {
                    targetPosition = ImageIds.quakeFrame2;
                }
                break;
            case 4205:
            case 4206:
            case 4207:
            case 4208:
            case 4209:
            case 4210:
            case 4211:
            case 4212:
            case 4213:
            case 4214:
            case 4215:
                if (!dirLocked) {
                    targetPosition = ImageIds.quakeFrame3;
                } else {
                    targetPosition = ImageIds.quakeFrame3;
                }
                break;
            case 4216:
            case 4217:
            case 4218:
                if (!dirLocked) {
                    targetPosition = ImageIds.quakeFrame2;
                } else {
                    targetPosition = ImageIds.quakeFrame2;
                }
                break;
            case 4219:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame1;
                break;
            case 4220:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame4;
                // State 4220 lunges at 4800, and 4221 and 4222 add a 4,4 hit stop for a real
                // actor.
                pendingX = 4800;
                break;
            case 4221:
            case 4222:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame5;
                if (actor != null)
                    StageScene.hitStop(4, 4);
                break;
            case 4223:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame6;
                break;
            case 4224:
                // State 4224 sets effectId 45. State 4225 queues action 112, and 4225-4229 set
                // effectTimer 89. State 4232 reports escapeRequested, and 4234 ends at state 0.
                effectId = 45;
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame7;
                hurtTimer = 1;
                break;
            case 4225:
                queuedAction1 = 112;
                targetPosition = ImageIds.quakeFrame8;
                effectTimer = 89;
                hurtTimer = 1;
                break;
            case 4226:
            case 4227:
            case 4228:
            case 4229:
                targetPosition = ImageIds.quakeFrame8;
                effectTimer = 89;
                break;
            case 4230:
            case 4231:
                targetPosition = ImageIds.quakeFrame8;
                break;
            case 4232:
                targetPosition = ImageIds.quakeFrame8;
                escapeRequested = true;
                break;
            case 4233:
                targetPosition = ImageIds.quakeFrame9;
                break;
            case 4234:
                targetPosition = ImageIds.quakeFrame9;
                state = 0;
                break;
            case 4301:
                if (!dirLocked) {
                    // State 4301 locked tumbles up to 4311.
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.tumbleImage;
                    pendingY = -1400;
                    state = 4311;
                }
                break;
            case 4302:
            case 4303:
            case 4304:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 4305:
                targetPosition = ImageIds.tumbleImage;
                pendingY = -2800;
                break;
            case 4306:
                targetPosition = ImageIds.riseFrame2;
                break;
            case 4307:
                targetPosition = ImageIds.riseFrame2;
                break;
            case 4308:
            case 4309:
            case 4310:
            case 4311:
                targetPosition = ImageIds.riseFrame1;
                break;
            case 4312:
                // State 4312 sets effectId 8 and fills all eight queued actions with 61 to 68.
                effectId = 8;
                queuedAction1 = 61;
                queuedAction2 = 62;
                queuedAction3 = 63;
                queuedAction4 = 64;
                queuedAction5 = 65;
                queuedAction6 = 66;
                queuedAction7 = 67;
                queuedAction8 = 68;
                targetPosition = ImageIds.riseFrame1;
                hurtTimer = 1;
                break;
            case 4313:
                queuedAction1 = 69;
                targetPosition = ImageIds.riseFrame4;
                // States 4313-4320 float upward, with pendingAddY easing from -350 to -100, and
                // 4316 reports effectRequested.
                pendingAddY = -350;
                hurtTimer = 1;
                break;
            case 4314:
            case 4315:
                targetPosition = ImageIds.riseFrame4;
                pendingAddY = -350;
                break;
            case 4316:
                targetPosition = ImageIds.riseFrame4;
                pendingAddY = -350;
                effectRequested = true;
                break;
            case 4317:
            case 4318:
                targetPosition = ImageIds.riseFrame4;
                pendingAddY = -200;
                break;
            case 4319:
            case 4320:
                targetPosition = ImageIds.riseFrame1;
                pendingAddY = -100;
                if (actor != null) {
                    // States 4319 and 4320 replay from 4304 once on a bonus stage.
                    lockAction(actor, 4300, 4304);
                }
                break;
            case 4321:
                targetPosition = ImageIds.airImage;
                state = 0;
                break;
            case 4401:
                // State 4401 unlocked charges at 4800; locked, it stops in the air and jumps to
                // 4450.
                minSpeed = 1;
                if (!dirLocked) {
                    targetPosition = ImageIds.chargeFrame1;
                    pendingX = 4800;
                } else {
                    targetPosition = ImageIds.diveKickFrame1;
                    pendingX = 0;
                    pendingY = 0;
                    airborne = true;
                    state = 4450;
                    hurtTimer = 1;
                }
                break;
            case 4402:
            case 4403:
                targetPosition = ImageIds.pounceFrame2;
                hurtTimer = 1;
                break;
            case 4404:
                targetPosition = ImageIds.chargeFrame2;
                hurtTimer = 1;
                break;
            case 4405:
            case 4406:
                targetPosition = ImageIds.chargeFrame2;
                effectTimer = 105;
                hurtTimer = 1;
                break;
            case 4407:
                targetPosition = ImageIds.diveKickFrame1;
                break;
            case 4408:
                // State 4408 sets effectId 27 with a 3200 forward and -3200 upward push. States
                // 4409-4411 add 100 to horizontal speed.
                effectId = 27;
                targetPosition = ImageIds.diveKickFrame2;
                pendingX = 3200;
                pendingY = -3200;
                break;
            case 4409:
            case 4410:
            case 4411:
                targetPosition = ImageIds.diveKickFrame3;
                pendingAddX = 100;
                pendingY = -2400;
                break;
            case 4412:
            case 4413:
            case 4414:
            case 4415:
            case 4416:
            case 4417:
            case 4418:
                targetPosition = ImageIds.diveKickFrame4;
                effectTimer = 92;
                break;
            case 4419:
                targetPosition = ImageIds.diveKickFrame5;
                effectTimer = 92;
                pendingY = -100;
                break;
            case 4420:
                // State 4420 unlocked reports escapeRequested; locked, it loops to 4419, pushing
                // down at 2000.
                if (!dirLocked) {
                    targetPosition = ImageIds.diveKickFrame6;
                    escapeRequested = true;
                } else {
                    targetPosition = ImageIds.diveKickFrame5;
                    state = 4419;
                    effectTimer = 92;
                    pendingY = 2000;
                }
                break;
            case 4421:
                targetPosition = ImageIds.diveKickFrame6;
                state = 0;
                break;
            case 4451:
                effectId = 27;
                targetPosition = ImageIds.diveKickFrame2;
                pendingY = -2400;
                hurtTimer = 1;
                break;
            case 4452:
            case 4453:
                targetPosition = ImageIds.diveKickFrame3;
                pendingY = -2400;
                hurtTimer = 1;
                break;
            case 4454:
            case 4455:
            case 4456:
            case 4457:
            case 4458:
                targetPosition = ImageIds.diveKickFrame4;
                effectTimer = 92;
                hurtTimer = 1;
                break;
            case 4459:
                targetPosition = ImageIds.diveKickFrame5;
                effectTimer = 92;
                pendingX = 100;
                pendingY = -100;
                break;
            case 4460:
                // State 4460 unlocked lands with effectTimer 113 and a 16,20 hit stop; locked, it
                // loops to 4459, pushing down at 4000.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    effectTimer = 113;
                    StageScene.hitStop(16, 20);
                } else {
                    queuedAction1 = 32;
                    targetPosition = ImageIds.diveKickFrame5;
                    state = 4459;
                    effectTimer = 106;
                    pendingY = 4000;
                }
                break;
            case 4461:
            case 4462:
            case 4463:
            case 4464:
            case 4465:
            case 4466:
            case 4467:
            case 4468:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 4469:
                targetPosition = ImageIds.baseNeutral;
                // State 4469 reports escapeRequested, and 4470 ends at state 0.
                escapeRequested = true;
                break;
            case 4470:
                targetPosition = ImageIds.baseNeutral;
                state = 0;
                break;
            case 4501:
                targetPosition = ImageIds.pounceFrame1;
                hurtTimer = 1;
                // States 4501-4522 roll. On the ground they stay grounded; when locked they drift
                // at 1200 forward and 200 down.
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4502:
            case 4503:
            case 4504:
                targetPosition = ImageIds.comboFrame1;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4505:
                effectId = 24;
                targetPosition = ImageIds.chargeFrame1;
                hurtTimer = 1;
                if (!dirLocked) {
                    pendingX = 2400;
                    grounded = true;
                } else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4506:
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4507:
                targetPosition = ImageIds.rollFrame6;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4508:
                targetPosition = ImageIds.rollFrame7;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4509:
                targetPosition = ImageIds.rollFrame8;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4510:
                // States 4510 and 4518 set effectId 24 with action 83, and 4514 and 4522 do so
                // with action 84.
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.rollFrame1;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4511:
                targetPosition = ImageIds.rollFrame2;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4512:
                targetPosition = ImageIds.rollFrame3;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4513:
                targetPosition = ImageIds.rollFrame4;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4514:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.rollFrame5;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked) {
                    // State 4514 pushes back at -2400 on the ground, and 4522 pushes forward at
                    // 2400. State 4522 locked stops vertical motion.
                    pendingX = -2400;
                    grounded = true;
                } else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4515:
                targetPosition = ImageIds.rollFrame6;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4516:
                targetPosition = ImageIds.rollFrame7;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4517:
                targetPosition = ImageIds.rollFrame8;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4518:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.rollFrame1;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4519:
                targetPosition = ImageIds.rollFrame2;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4520:
                targetPosition = ImageIds.rollFrame3;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4521:
                targetPosition = ImageIds.rollFrame4;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked)
                    grounded = true;
                else {
                    pendingY = 200;
                    pendingX = 1200;
                }
                break;
            case 4522:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.rollFrame5;
                effectTimer = 93;
                hurtTimer = 1;
                if (!dirLocked) {
                    grounded = true;
                    pendingX = 2400;
                } else {
                    pendingY = 0;
                    pendingX = 1200;
                }
                break;
            case 4523:
                targetPosition = ImageIds.rollFrame6;
                effectTimer = 94;
                break;
            case 4524:
                targetPosition = ImageIds.rollFrame7;
                effectTimer = 94;
                break;
            case 4525:
                targetPosition = ImageIds.rollFrame8;
                effectTimer = 94;
                break;
            case 4526:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 4527:
                targetPosition = ImageIds.baseNeutral;
                // State 4527 reports escapeRequested, and 4528 ends at state 5.
                escapeRequested = true;
                break;
            case 4528:
                targetPosition = ImageIds.baseNeutral;
                state = 5;
                break;
            case 4601:
                targetPosition = ImageIds.baseNeutral;
                // State 4601 locked moves back and up to 4650.
                if (dirLocked) {
                    pendingY = -1200;
                    pendingX = -1200;
                    state = 4650;
                }
                hurtTimer = 1;
                break;
            case 4602:
            case 4603:
                targetPosition = ImageIds.slashFrame5;
                hurtTimer = 1;
                break;
            case 4604:
                targetPosition = ImageIds.comboFrame1;
                pendingX = -1200;
                hurtTimer = 1;
                break;
            case 4605:
            case 4606:
                targetPosition = ImageIds.comboFrame1;
                hurtTimer = 1;
                break;
            case 4607:
                targetPosition = ImageIds.barrageFrame1;
                hurtTimer = 1;
                break;
            case 4608:
                targetPosition = ImageIds.barrageFrame1;
                // States 4608-4618 and 4652-4660 queue actions 70 and 71, and the air version also
                // rises with pendingAddY -350.
                queuedAction1 = 70;
                queuedAction2 = 71;
                hurtTimer = 1;
                break;
            case 4609:
            case 4611:
            case 4613:
            case 4615:
            case 4617:
                targetPosition = ImageIds.barrageFrame1;
                queuedAction1 = 70;
                queuedAction2 = 71;
                break;
            case 4610:
            case 4612:
            case 4614:
            case 4616:
            case 4618:
                targetPosition = ImageIds.barrageFrame1;
                queuedAction1 = 70;
                queuedAction2 = 71;
                break;
            case 4619:
                if (actor != null) {
                    // State 4619 replays from 4607 once on a bonus stage, and 4661 does the same
                    // from 4651.
                    lockAction(actor, 4600, 4607);
                }
                targetPosition = ImageIds.barrageFrame1;
                break;
            case 4620:
                targetPosition = ImageIds.slashFrame5;
                state = 0;
                break;
            case 4651:
                targetPosition = ImageIds.barrageFrame2;
                queuedAction1 = 70;
                pendingAddY = -350;
                guardTimer = 1;
                break;
            case 4652:
            case 4654:
            case 4656:
            case 4658:
            case 4660:
                targetPosition = ImageIds.barrageFrame2;
                queuedAction1 = 70;
                queuedAction2 = 71;
                pendingAddY = -350;
                break;
            case 4653:
            case 4655:
            case 4657:
            case 4659:
                targetPosition = ImageIds.barrageFrame2;
                queuedAction1 = 70;
                queuedAction2 = 71;
                pendingAddY = -350;
                break;
            case 4661:
                targetPosition = ImageIds.airImage;
                if (actor != null) {
                    lockAction(actor, 4600, 4651);
                }
                break;
            case 4662:
                targetPosition = ImageIds.airImage;
                state = 0;
                break;
            case 4701:
                targetPosition = ImageIds.strikeFrame5;
                pendingX = 800;
                break;
            case 4702:
            case 4703:
                targetPosition = ImageIds.finaleFrame1;
                break;
            case 4704:
                targetPosition = ImageIds.finaleFrame2;
                // State 4704 stops the actor. For a real one it adds a hit stop and clears
                // killCount, hitCount and both velocities; minSpeed becomes 8 either way.
                if (actor != null) {
                    StageScene.hitStop(6, 6);
                    actor.killCount = 0;
                    actor.hitCount = 0;
                    velocityX = 0;
                    velocityY = 0;
                }
                minSpeed = 8;
                break;
            case 4705:
            case 4706:
            case 4707:
            case 4708:
            case 4709:
            case 4710:
            case 4711:
            case 4712:
            case 4713:
            case 4714:
            case 4715:
            case 4716:
            case 4717:
                targetPosition = ImageIds.finaleFrame2;
                // States 4705-4717 wait for downward velocity. When it comes, they set effectId
                // 40, speed 2800 and state 4750, and spawn the orbit shots for a real actor. State
                // 4718 ends at 0 if it never came.
                if (velocityY > 0) {
                    effectId = 40;
                    targetPosition = ImageIds.finaleFrame3;
                    pendingX = 2800;
                    hurtTimer = 1;
                    state = 4750;
                    effectTimer = 96;
                    if (actor != null) {
                        spawnOrbitShots(actor);
                    }
                }
                break;
            case 4718:
                targetPosition = ImageIds.finaleFrame2;
                state = 0;
                break;
            case 4751:
                targetPosition = ImageIds.finaleFrame3;
                hurtTimer = 1;
                break;
            case 4752:
                targetPosition = ImageIds.finaleFrame3;
                hurtTimer = 1;
                break;
            case 4753:
            case 4754:
                targetPosition = ImageIds.finaleFrame4;
                hurtTimer = 1;
                break;
            case 4755:
                targetPosition = ImageIds.finaleFrame5;
                hurtTimer = 1;
                // State 4755 plays the special effect for a real actor.
                if (actor != null)
                    StageScene.playSpecialEffect();
                break;
            case 4756:
            case 4757:
            case 4758:
            case 4759:
            case 4760:
            case 4761:
            case 4762:
            case 4763:
            case 4764:
            case 4765:
                targetPosition = ImageIds.finaleFrame5;
                hurtTimer = 1;
                break;
            case 4766:
                targetPosition = ImageIds.finaleFrame5;
                hurtTimer = 1;
                break;
            case 4767:
                targetPosition = ImageIds.finaleFrame4;
                state = 0;
                break;
            case 4801:
                minSpeed = 1;
                // State 4801 sets minSpeed 1; locked, it jumps to 4814 on the drill image.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.drillFrame1;
                    state = 4814;
                }
                break;
            case 4802:
            case 4803:
            case 4804:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 4805:
                // State 4805 sets effectId 2 with a forward push and an upward add.
                effectId = 2;
                targetPosition = ImageIds.tumbleImage;
                pendingX = 800;
                pendingAddY = -2400;
                break;
            case 4806:
                targetPosition = ImageIds.tumbleImage;
                pendingAddY = -1200;
                break;
            case 4807:
            case 4808:
            case 4809:
            case 4810:
            case 4811:
            case 4812:
            case 4813:
            case 4814:
                targetPosition = ImageIds.tumbleImage;
                break;
            case 4815:
                // State 4815 sets effectId 26 and then runs 4816's body.
                effectId = 26;
                // falls through
            case 4816:
                queuedAction1 = 32;
                targetPosition = ImageIds.drillFrame1;
                pendingY = 0;
                airborne = true;
                minSpeed = 1;
                break;
            case 4817:
            case 4818:
                queuedAction1 = 32;
                targetPosition = ImageIds.drillFrame2;
                pendingY = 0;
                airborne = true;
                minSpeed = 1;
                break;
            case 4819:
            case 4820:
                queuedAction1 = 32;
                targetPosition = ImageIds.drillFrame3;
                pendingY = 0;
                airborne = true;
                minSpeed = 1;
                break;
            case 4821:
            case 4822:
            case 4823:
            case 4824:
                pendingX = 3000;
                pendingY = 650;
                effectTimer = 97;
                guardTimer = 1;
                // States 4821-4824 unlocked move to 4826 on baseNeutral.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    state = 4826;
                } else {
                    targetPosition = ImageIds.drillFrame4;
                }
                break;
            case 4825:
            case 4826:
                pendingX = 3000;
                pendingY = 650;
                effectTimer = 97;
                guardTimer = 1;
                // States 4825 and 4826 unlocked return before effectRequested is set. Locked, 4826
                // loops to 4824 with action 73, and 4825 queues action 32.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    return;
                }
                targetPosition = ImageIds.drillFrame4;
                if (state != 4826) {
                    queuedAction1 = 32;
                } else {
                    queuedAction1 = 73;
                    state = 4824;
                }
                effectRequested = true;
                break;
            case 4827:
            case 4828:
                targetPosition = ImageIds.leapFrame1;
                airborne = true;
                pendingX = 800;
                pendingY = 0;
                break;
            case 4829:
                targetPosition = ImageIds.leapFrame2;
                pendingY = -2600;
                effectTimer = 98;
                break;
            case 4830:
                queuedAction1 = 45;
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 98;
                break;
            case 4831:
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 98;
                break;
            case 4832:
                targetPosition = ImageIds.leapFrame4;
                break;
            case 4833:
                targetPosition = ImageIds.leapFrame5;
                break;
            case 4834:
                targetPosition = ImageIds.leapFrame6;
                break;
            case 4835:
                // State 4835 ends at state 5 unlocked or loops to 4834 locked, reporting
                // escapeRequested either way.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    state = 5;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 4834;
                }
                escapeRequested = true;
                break;
            case 4901:
                // States 4901-4908 queue action 74 with hurtTimer, rising slowly when locked, and
                // 4901 sets effectId 34.
                effectId = 34;
                queuedAction1 = 74;
                if (!dirLocked) {
                    targetPosition = ImageIds.chargeFrame1;
                } else {
                    targetPosition = ImageIds.barrageFrame2;
                    pendingAddY = -100;
                }
                hurtTimer = 1;
                break;
            case 4902:
            case 4903:
            case 4904:
            case 4905:
            case 4906:
            case 4907:
            case 4908:
                queuedAction1 = 74;
                if (!dirLocked) {
                    targetPosition = ImageIds.chargeFrame1;
                } else {
                    targetPosition = ImageIds.barrageFrame2;
                    pendingAddY = -100;
                }
                hurtTimer = 1;
                break;
            case 4909:
                if (!dirLocked) {
                    targetPosition = ImageIds.chargeFrame1;
                } else {
                    targetPosition = ImageIds.barrageFrame2;
                    pendingAddY = -100;
                    // State 4909 locked loops to 4908.
                    if (state == 4909) {
                        state = 4908;
                    }
                }
                hurtTimer = 1;
                break;
            case 4910:
                // State 4910 sets effectId 26 and then runs the push at 5000 shared by 4911 and
                // 4912.
                effectId = 26;
                // falls through
            case 4911:
            case 4912:
                targetPosition = ImageIds.pounceFrame2;
                queuedAction1 = 32;
                pendingX = 5000;
                grounded = true;
                break;
            case 4913:
            case 4914:
            case 4915:
                targetPosition = ImageIds.chargeFrame2;
                queuedAction1 = 32;
                effectTimer = 99;
                grounded = true;
                guardTimer = 1;
                break;
            case 4916:
            case 4917:
            case 4918:
                effectTimer = 99;
                targetPosition = ImageIds.chargeFrame2;
                queuedAction1 = 32;
                grounded = true;
                guardTimer = 1;
                break;
            case 4919:
            case 4920:
            case 4921:
            case 4922:
                targetPosition = ImageIds.chargeFrame2;
                grounded = true;
                guardTimer = 1;
                break;
            case 4923:
            case 4924:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 4925:
                targetPosition = ImageIds.baseNeutral;
                // State 4925 ends at state 5 once horizontal velocity is 0.
                if (velocityX == 0)
                    state = 5;
                break;
            case 4926:
                grounded = true;
                targetPosition = ImageIds.strikeFrame1;
                pendingX = 3000;
                break;
            case 4927:
            case 4928:
                grounded = true;
                targetPosition = ImageIds.strikeFrame1;
                break;
            case 4929:
                grounded = true;
                targetPosition = ImageIds.strikeFrame2;
                break;
            case 4930:
                grounded = true;
                targetPosition = ImageIds.strikeFrame3;
                break;
            case 4931:
                // States 4931-4938 hold strikeFrame5 and report effectRequested. State 4931 adds a
                // hit stop for a real actor, 4934 reports escapeRequested, and 4939 ends at state
                // 0.
                queuedAction1 = 28;
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 62;
                effectRequested = true;
                if (actor != null)
                    StageScene.hitStop(3, 4);
                break;
            case 4932:
                queuedAction1 = 28;
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 62;
                effectRequested = true;
                break;
            case 4933:
                queuedAction1 = 28;
                targetPosition = ImageIds.strikeFrame5;
                effectTimer = 62;
                effectRequested = true;
                break;
            case 4934:
                targetPosition = ImageIds.strikeFrame5;
                effectRequested = true;
                escapeRequested = true;
                break;
            case 4935:
            case 4936:
            case 4937:
            case 4938:
                targetPosition = ImageIds.strikeFrame5;
                effectRequested = true;
                break;
            case 4939:
                targetPosition = ImageIds.strikeFrame2;
                grounded = true;
                state = 0;
                break;
            case 5001:
                // State 5001 unlocked pushes back at -1200; locked, it rises to 5007. Both paths
                // set minSpeed 1.
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame1;
                    pendingX = -1200;
                } else {
                    targetPosition = ImageIds.riseFrame1;
                    pendingY = -1500;
                    state = 5007;
                }
                minSpeed = 1;
                hurtTimer = 1;
                break;
            case 5002:
            case 5003:
            case 5004:
                targetPosition = ImageIds.thrustFrame2;
                hurtTimer = 1;
                break;
            case 5005:
                targetPosition = ImageIds.thrustFrame3;
                pendingX = 3200;
                hurtTimer = 1;
                break;
            case 5006:
            case 5007:
                targetPosition = ImageIds.thrustFrame3;
                hurtTimer = 1;
                break;
            case 5008:
            case 5009:
            case 5010:
            case 5011:
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame4;
                } else {
                    targetPosition = ImageIds.riseFrame2;
                    pendingAddY = -200;
                }
                hurtTimer = 1;
                break;
            case 5012:
                // State 5012 adds a 5,5 hit stop for a real actor and queues action 75, and 5016
                // and 5020 queue 75 again.
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame5;
                } else {
                    targetPosition = ImageIds.riseFrame3;
                    pendingAddY = -200;
                }
                if (actor != null)
                    StageScene.hitStop(5, 5);
                queuedAction1 = 75;
                hurtTimer = 1;
                pendingX = 0;
                break;
            case 5013:
            case 5014:
            case 5015:
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame5;
                } else {
                    targetPosition = ImageIds.riseFrame3;
                    pendingAddY = -200;
                }
                guardTimer = 1;
                break;
            case 5016:
                queuedAction1 = 75;
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame5;
                } else {
                    targetPosition = ImageIds.riseFrame3;
                    pendingAddY = -200;
                }
                guardTimer = 1;
                break;
            case 5017:
            case 5018:
            case 5019:
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame5;
                } else {
                    targetPosition = ImageIds.riseFrame3;
                    pendingAddY = -200;
                }
                guardTimer = 1;
                break;
            case 5020:
                queuedAction1 = 75;
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame5;
                } else {
                    targetPosition = ImageIds.riseFrame3;
                    pendingAddY = -200;
                }
                guardTimer = 1;
                if (actor != null) {
                    // State 5020 replays from 5000 once on a bonus stage, and 5021 ends at state
                    // 0.
                    lockAction(actor, 5000, 5000);
                }
                break;
            case 5021:
                targetPosition = ImageIds.airImage;
                state = 0;
                break;
            case 5101:
                targetPosition = ImageIds.baseStand;
                pendingX = 0;
                pendingY = 0;
                hurtTimer = 1;
                // States 5101-5120 spin forward with effectTimer 135 (70 at 5110), moving at 2800
                // from 5104 to 5116. States 5104, 5108, 5113 and 5117 set effectId 24 with action
                // 83 or 84.
                effectTimer = 135;
                break;
            case 5102:
            case 5103:
                targetPosition = ImageIds.uppercutFrame1;
                pendingY = 0;
                hurtTimer = 1;
                effectTimer = 135;
                break;
            case 5104:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                hurtTimer = 1;
                break;
            case 5105:
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                hurtTimer = 1;
                break;
            case 5106:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5107:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5108:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5109:
                targetPosition = ImageIds.whirlFrame1;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5110:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5111:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5112:
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5113:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5114:
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5115:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5116:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 2800;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5117:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.whirlFrame1;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5118:
                targetPosition = ImageIds.whirlFrame2;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5119:
                targetPosition = ImageIds.whirlFrame3;
                pendingY = 0;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5120:
                targetPosition = ImageIds.whirlFrame4;
                effectTimer = 135;
                guardTimer = 1;
                break;
            case 5121:
                targetPosition = ImageIds.whirlFrame1;
                guardTimer = 1;
                break;
            case 5122:
                targetPosition = ImageIds.whirlFrame2;
                // State 5122 reports escapeRequested, and 5125 ends at state 0.
                escapeRequested = true;
                break;
            case 5123:
                targetPosition = ImageIds.whirlFrame3;
                break;
            case 5124:
                targetPosition = ImageIds.whirlFrame4;
                break;
            case 5125:
                targetPosition = ImageIds.airImage;
                state = 0;
                break;
            case 5201:
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.tumbleImage;
                    pendingY = -1400;
                    state = 5211;
                }
                break;
            case 5202:
            case 5203:
            case 5204:
                targetPosition = ImageIds.baseNeutral;
                break;
            case 5205:
                targetPosition = ImageIds.tumbleImage;
                pendingY = -2800;
                break;
            case 5206:
                targetPosition = ImageIds.riseFrame2;
                break;
            case 5207:
                targetPosition = ImageIds.riseFrame2;
                break;
            case 5208:
            case 5209:
            case 5210:
            case 5211:
                targetPosition = ImageIds.riseFrame1;
                break;
            case 5212:
                targetPosition = ImageIds.riseFrame1;
                break;
            case 5213:
                // State 5213 sets effectId 46 and, for a real actor, moves kind 19 actors in
                // action range 500-599 to 2100 through resetSpecialObjects.
                effectId = 46;
                targetPosition = ImageIds.riseFrame4;
                if (actor != null) {
                    resetSpecialObjects();
                }
                pendingAddY = -350;
                break;
            case 5214:
            case 5215:
                targetPosition = ImageIds.riseFrame4;
                // States 5213-5220 float upward, with pendingAddY easing from -350 to -100.
                pendingAddY = -350;
                break;
            case 5216:
                targetPosition = ImageIds.riseFrame4;
                pendingAddY = -350;
                break;
            case 5217:
            case 5218:
                targetPosition = ImageIds.riseFrame4;
                pendingAddY = -200;
                break;
            case 5219:
            case 5220:
                targetPosition = ImageIds.riseFrame1;
                pendingAddY = -100;
                break;
            case 5221:
                targetPosition = ImageIds.airImage;
                state = 0;
                break;
            case 5301:
                // States 5301-5311 spin in the air, with forward speed 500 and effectTimer 115
                // from 5303 on.
                targetPosition = ImageIds.baseStand;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                break;
            case 5302:
                targetPosition = ImageIds.uppercutFrame1;
                pendingY = 0;
                break;
            case 5303:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5304:
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5305:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5306:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5307:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5308:
                targetPosition = ImageIds.whirlFrame1;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5309:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5310:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5311:
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5312:
                // State 5312 unlocked goes to 3401 at 4000; locked, it loops to 5303 with effectId
                // 24 and action 83.
                pendingX = 500;
                if (!dirLocked) {
                    state = 3401;
                    pendingX = 4000;
                } else {
                    effectId = 24;
                    queuedAction1 = 83;
                    targetPosition = ImageIds.uppercutFrame2;
                    state = 5303;
                    effectTimer = 115;
                }
                break;
            case 6001:
                hurtTimer = 1;
                // State 6001 queues actions 120 and 121; locked, it jumps to 6004.
                queuedAction1 = 120;
                queuedAction2 = 121;
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                } else {
                    targetPosition = ImageIds.flipFrame1;
                    state = 6004;
                }
                break;
            case 6002:
            case 6003:
            case 6004:
                targetPosition = ImageIds.baseNeutral;
                hurtTimer = 1;
                break;
            case 6005:
                queuedAction1 = 32;
                // State 6005 spawns effect 30 at scale 1.5 for a real actor, sets hasCleared and
                // flips backward, higher on the ground than when locked.
                if (actor != null)
                    StageScene.spawnEffectScaled(30, 1.5F, actor);
                StageScene.hasCleared = true;
                effectId = 26;
                targetPosition = ImageIds.flipFrame1;
                pendingX = -2000;
                if (!dirLocked) {
                    pendingY = -1600;
                } else {
                    pendingY = -800;
                }
                hurtTimer = 1;
                break;
            case 6006:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame2;
                pendingX = -1200;
                pendingAddY = -1200;
                hurtTimer = 1;
                break;
            case 6007:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame2;
                pendingX = -800;
                hurtTimer = 1;
                break;
            case 6008:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame3;
                hurtTimer = 1;
                break;
            case 6009:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame3;
                hurtTimer = 1;
                break;
            case 6010:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame4;
                hurtTimer = 1;
                if (actor != null) {
                    // State 6010 freezes actors for 10 and spawns shadow 36 for a real actor.
                    // State 6011 then clears hasCleared.
                    StageScene.freezeActors(10);
                    effectId = 39;
                    StageScene.spawnShadow(36, 0, 0, actor);
                }
                break;
            case 6011:
                queuedAction1 = 32;
                StageScene.hasCleared = false;
                targetPosition = ImageIds.flipFrame3;
                hurtTimer = 1;
                airborne = true;
                pendingX = 0;
                pendingY = 0;
                break;
            case 6012:
                queuedAction1 = 32;
                targetPosition = ImageIds.flipFrame2;
                hurtTimer = 1;
                airborne = true;
                pendingX = 0;
                pendingY = 0;
                break;
            case 6013:
            case 6014:
            case 6015:
            case 6016:
            case 6017:
            case 6018:
            case 6019:
            case 6020:
            case 6021:
            case 6022:
            case 6023:
            case 6024:
            case 6025:
            case 6026:
            case 6027:
            case 6028:
            case 6029:
            case 6030:
            case 6031:
            case 6032:
            case 6033:
            case 6034:
            case 6035:
            case 6036:
            case 6037:
                // States 6013-6037 alternate their queued action: odd states queue 115 and even
                // states queue 114.
                if (state % 2 != 0)
                    queuedAction1 = 115;
                else
                    queuedAction1 = 114;
                targetPosition = ImageIds.pulseImage;
                hurtTimer = 1;
                airborne = true;
                pendingX = 0;
                pendingY = 0;
                break;
            case 6038:
                targetPosition = ImageIds.bashFrame3;
                // State 6038 ends at state 0.
                hurtTimer = 1;
                state = 0;
                break;
            case 6201:
                queuedAction1 = 120;
                queuedAction2 = 121;
                hurtTimer = 1;
                // State 6201 queues actions 120 and 121; locked, it jumps to 6300.
                if (!dirLocked) {
                    targetPosition = ImageIds.thrustFrame1;
                    pendingY = 0;
                    grounded = true;
                } else {
                    targetPosition = ImageIds.baseStand;
                    state = 6300;
                    pendingY = 0;
                }
                break;
            case 6202:
                queuedAction1 = 32;
                // State 6202 sets hasCleared and spawns effect 30 for a real actor, and 6209
                // clears hasCleared again.
                StageScene.hasCleared = true;
                if (actor != null)
                    StageScene.spawnEffectScaled(30, 1.5F, actor);
                targetPosition = ImageIds.thrustFrame1;
                pendingX = 2400;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6203:
                queuedAction1 = 32;
                targetPosition = ImageIds.thrustFrame2;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6204:
                queuedAction1 = 32;
                effectId = 26;
                targetPosition = ImageIds.thrustFrame2;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6205:
                queuedAction1 = 32;
                targetPosition = ImageIds.thrustFrame2;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6206:
                queuedAction1 = 32;
                targetPosition = ImageIds.thrustFrame3;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6207:
                queuedAction1 = 32;
                effectId = 23;
                targetPosition = ImageIds.thrustFrame4;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6208:
                // State 6208 freezes actors for 10 and spawns shadow 36 for a real actor.
                if (actor != null) {
                    StageScene.freezeActors(10);
                    effectId = 39;
                    StageScene.spawnShadow(36, 0, 0, actor);
                }
                queuedAction1 = 32;
                targetPosition = ImageIds.thrustFrame5;
                grounded = true;
                effectTimer = 119;
                hurtTimer = 1;
                break;
            case 6209:
                StageScene.hasCleared = false;
                targetPosition = ImageIds.thrustFrame5;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6210:
                targetPosition = ImageIds.thrustFrame4;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6211:
                queuedAction1 = 8;
                targetPosition = ImageIds.swingFrame1;
                pendingX = 2400;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                effectTimer = 120;
                break;
            case 6212:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame1;
                pendingX = 2400;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                effectTimer = 120;
                break;
            case 6213:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame2;
                pendingX = 1200;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6214:
                queuedAction1 = 32;
                effectId = 25;
                targetPosition = ImageIds.swingFrame2;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6215:
                targetPosition = ImageIds.swingFrame3;
                queuedAction1 = 8;
                hurtTimer = 1;
                break;
            case 6216:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame3;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6217:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame4;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6218:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame5;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6219:
            case 6227:
            case 6235:
            case 6243:
            case 6251:
            case 6259:
                // States 6219-6266 repeat one eight-state swing six times, starting at 6219, 6227,
                // 6235, 6243, 6251 and 6259.
                queuedAction1 = 8;
                targetPosition = ImageIds.swingFrame1;
                pendingX = 2400;
                pendingY = 0;
                grounded = true;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6220:
            case 6228:
            case 6236:
            case 6244:
            case 6252:
            case 6260:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame1;
                pendingX = 2400;
                pendingY = 0;
                grounded = true;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6221:
            case 6229:
            case 6237:
            case 6245:
            case 6253:
            case 6261:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame2;
                pendingX = 1800;
                pendingY = 0;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6222:
            case 6230:
            case 6238:
            case 6246:
            case 6254:
            case 6262:
                queuedAction1 = 32;
                effectId = 25;
                targetPosition = ImageIds.swingFrame2;
                grounded = true;
                hurtTimer = 1;
                break;
            case 6223:
            case 6231:
            case 6239:
            case 6247:
            case 6255:
            case 6263:
                targetPosition = ImageIds.swingFrame3;
                queuedAction1 = 8;
                hurtTimer = 1;
                break;
            case 6224:
            case 6232:
            case 6240:
            case 6248:
            case 6256:
            case 6264:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame3;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6225:
            case 6233:
            case 6241:
            case 6249:
            case 6257:
            case 6265:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame4;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6226:
            case 6234:
            case 6242:
            case 6250:
            case 6258:
            case 6266:
                queuedAction1 = 32;
                targetPosition = ImageIds.swingFrame5;
                effectTimer = 120;
                hurtTimer = 1;
                break;
            case 6267:
            case 6268:
                queuedAction1 = 32;
                // States 6267-6282 finish with the quake frames. States 6273 and 6274 add a 4,4
                // hit stop for a real actor, 6276 sets effectId 45, and 6282 ends at state 0.
                targetPosition = ImageIds.quakeFrame3;
                hurtTimer = 1;
                break;
            case 6269:
            case 6270:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame2;
                hurtTimer = 1;
                break;
            case 6271:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame1;
                hurtTimer = 1;
                break;
            case 6272:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame4;
                pendingX = 4800;
                hurtTimer = 1;
                break;
            case 6273:
            case 6274:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame5;
                if (actor != null)
                    StageScene.hitStop(4, 4);
                hurtTimer = 1;
                break;
            case 6275:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame6;
                hurtTimer = 1;
                break;
            case 6276:
                effectId = 45;
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame7;
                hurtTimer = 1;
                break;
            case 6277:
                queuedAction1 = 112;
                targetPosition = ImageIds.quakeFrame8;
                effectTimer = 121;
                hurtTimer = 1;
                break;
            case 6278:
            case 6279:
                targetPosition = ImageIds.quakeFrame8;
                effectTimer = 121;
                hurtTimer = 1;
                break;
            case 6280:
                targetPosition = ImageIds.quakeFrame8;
                break;
            case 6281:
                targetPosition = ImageIds.quakeFrame9;
                break;
            case 6282:
                targetPosition = ImageIds.quakeFrame9;
                state = 0;
                break;
            case 6301:
                // States 6301-6311 spin in the air, with effectTimer 122 from 6303 on and forward
                // speed 600 from 6304 on.
                queuedAction1 = 120;
                queuedAction2 = 121;
                targetPosition = ImageIds.baseStand;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 6302:
                targetPosition = ImageIds.uppercutFrame1;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6303:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.uppercutFrame2;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6304:
                targetPosition = ImageIds.uppercutFrame2;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6305:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6306:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6307:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6308:
                targetPosition = ImageIds.whirlFrame1;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6309:
                targetPosition = ImageIds.whirlFrame2;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6310:
                targetPosition = ImageIds.whirlFrame3;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6311:
                targetPosition = ImageIds.whirlFrame4;
                pendingX = 600;
                hurtTimer = 1;
                effectTimer = 122;
                break;
            case 6312:
                hurtTimer = 1;
                // State 6312 unlocked sets hasCleared and goes to 6203 at 1600; locked, it loops
                // to 6303.
                if (!dirLocked) {
                    StageScene.hasCleared = true;
                    if (actor != null)
                        StageScene.spawnEffectScaled(30, 1.5F, actor);
                    pendingX = 1600;
                    state = 6203;
                } else {
                    effectId = 24;
                    queuedAction1 = 83;
                    targetPosition = ImageIds.uppercutFrame2;
                    pendingX = 600;
                    effectTimer = 122;
                    state = 6303;
                }
                break;
            case 6401:
                // State 6401 sets hasCleared and, for a real actor, spawns effect 30.
                StageScene.hasCleared = true;
                if (actor != null)
                    StageScene.spawnEffectScaled(30, 1.5F, actor);
                targetPosition = ImageIds.strikeFrame5;
                pendingX = 800;
                hurtTimer = 1;
                break;
            case 6402:
            case 6403:
                targetPosition = ImageIds.finaleFrame1;
                hurtTimer = 1;
                break;
            case 6404:
                targetPosition = ImageIds.finaleFrame2;
                // State 6404 stops a real actor like 4704, clearing its counters and both
                // velocities.
                if (actor != null) {
                    StageScene.hitStop(6, 6);
                    actor.killCount = 0;
                    actor.hitCount = 0;
                    velocityX = 0;
                    velocityY = 0;
                }
                hurtTimer = 1;
                break;
            case 6405:
                // State 6405 jumps straight to 4750, spawning the orbit shots for a real actor.
                effectId = 40;
                targetPosition = ImageIds.finaleFrame3;
                pendingX = 2800;
                hurtTimer = 1;
                state = 4750;
                if (actor != null) {
                    spawnOrbitShots(actor);
                }
                break;
            case 6406:
                targetPosition = ImageIds.finaleFrame2;
                hurtTimer = 1;
                break;
            case 6407:
                targetPosition = ImageIds.finaleFrame3;
                hurtTimer = 1;
                break;
            case 6408:
                targetPosition = ImageIds.finaleFrame3;
                hurtTimer = 1;
                break;
            case 6409:
            case 6410:
                targetPosition = ImageIds.finaleFrame4;
                hurtTimer = 1;
                break;
            case 6411:
                targetPosition = ImageIds.finaleFrame5;
                hurtTimer = 1;
                if (actor != null)
                    StageScene.playSpecialEffect();
                break;
            case 6412:
            case 6413:
            case 6414:
            case 6415:
            case 6416:
            case 6417:
            case 6418:
            case 6419:
            case 6420:
            case 6421:
                targetPosition = ImageIds.finaleFrame5;
                hurtTimer = 1;
                break;
            case 6422:
                targetPosition = ImageIds.finaleFrame5;
                hurtTimer = 1;
                break;
            case 6423:
                targetPosition = ImageIds.finaleFrame4;
                state = 0;
                break;
            case 6601:
                queuedAction1 = 120;
                queuedAction2 = 121;
                // State 6601 queues actions 120 and 121 and sets hasCleared. State 6602 spawns
                // effect 40 at scale 1.4 for a real actor.
                StageScene.hasCleared = true;
                targetPosition = ImageIds.quakeFrame3;
                hurtTimer = 1;
                break;
            case 6602:
                if (actor != null)
                    StageScene.spawnEffectScaled(40, 1.4F, actor);
                targetPosition = ImageIds.quakeFrame3;
                hurtTimer = 1;
                break;
            case 6603:
            case 6604:
                targetPosition = ImageIds.quakeFrame2;
                hurtTimer = 1;
                break;
            case 6605:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame1;
                hurtTimer = 1;
                break;
            case 6606:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame4;
                pendingX = 4800;
                hurtTimer = 1;
                break;
            case 6607:
            case 6608:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame5;
                if (actor != null)
                    StageScene.hitStop(4, 4);
                hurtTimer = 1;
                break;
            case 6609:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame6;
                hurtTimer = 1;
                break;
            case 6610:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame7;
                hurtTimer = 1;
                break;
            case 6611:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame8;
                if (actor != null) {
                    // State 6611 freezes actors for 30 and spawns shadow 36 for a real actor.
                    StageScene.freezeActors(30);
                    effectId = 39;
                    StageScene.spawnShadow(36, 0, 0, actor);
                }
                effectTimer = 123;
                hurtTimer = 1;
                break;
            case 6612:
            case 6613:
            case 6614:
                queuedAction1 = 32;
                targetPosition = ImageIds.quakeFrame8;
                hurtTimer = 1;
                break;
            case 6615:
                hurtTimer = 1;
                // State 6615 continues while moving horizontally; at rest, it clears hasCleared
                // and ends at state 0.
                if (velocityX != 0) {
                    if (actor != null)
                        StageScene.spawnEffectScaled(30, 1.5F, actor);
                    queuedAction1 = 32;
                    targetPosition = ImageIds.strikeFrame1;
                    pendingX = 2400;
                } else {
                    StageScene.hasCleared = false;
                    targetPosition = ImageIds.quakeFrame9;
                    state = 0;
                }
                break;
            case 6616:
            case 6617:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                break;
            case 6618:
            case 6619:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                break;
            case 6620:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame5;
                // States 6620 and 6633 spawn effect 30 and freeze actors for 30 for a real actor.
                if (actor != null) {
                    StageScene.spawnEffectScaled(30, 1.5F, actor);
                    StageScene.freezeActors(30);
                }
                effectTimer = 124;
                hurtTimer = 1;
                break;
            case 6621:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame5;
                hurtTimer = 1;
                break;
            case 6622:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                break;
            case 6623:
            case 6624:
            case 6625:
            case 6626:
            case 6627:
            case 6628:
            case 6629:
            case 6630:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame1;
                hurtTimer = 1;
                break;
            case 6631:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                break;
            case 6632:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame4;
                pendingY = -3600;
                hurtTimer = 1;
                break;
            case 6633:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame4;
                pendingY = -3600;
                if (actor != null) {
                    StageScene.spawnEffectScaled(30, 1.6F, actor);
                    StageScene.freezeActors(30);
                }
                effectTimer = 125;
                hurtTimer = 1;
                break;
            case 6634:
                queuedAction1 = 32;
                // State 6634 clears hasCleared, and states 6634-6642 rise at -8000.
                StageScene.hasCleared = false;
                targetPosition = ImageIds.strikeFrame4;
                effectTimer = 126;
                hurtTimer = 1;
                pendingY = -8000;
                break;
            case 6635:
            case 6636:
            case 6637:
            case 6638:
            case 6639:
            case 6640:
            case 6641:
            case 6642:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikeFrame4;
                effectTimer = 126;
                hurtTimer = 1;
                pendingY = -8000;
                break;
            case 6643:
                targetPosition = ImageIds.strikeFrame4;
                state = 0;
                break;
            case 6801:
                queuedAction1 = 120;
                queuedAction2 = 121;
                // State 6801 sets hasCleared, spawns effect 30 for a real actor, and when locked
                // stops vertical motion in the air.
                StageScene.hasCleared = true;
                if (actor != null)
                    StageScene.spawnEffectScaled(30, 1.5F, actor);
                targetPosition = ImageIds.strikeFrame2;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 6802:
                targetPosition = ImageIds.leapFrame1;
                hurtTimer = 1;
                break;
            case 6803:
                targetPosition = ImageIds.leapFrame1;
                pendingX = 2000;
                hurtTimer = 1;
                break;
            case 6804:
                effectId = 25;
                targetPosition = ImageIds.leapFrame2;
                pendingY = -2000;
                hurtTimer = 1;
                break;
            case 6805:
                targetPosition = ImageIds.leapFrame2;
                hurtTimer = 1;
                break;
            case 6806:
                queuedAction1 = 45;
                targetPosition = ImageIds.leapFrame3;
                effectTimer = 128;
                hurtTimer = 1;
                break;
            case 6807:
                targetPosition = ImageIds.leapFrame4;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6808:
                targetPosition = ImageIds.leapFrame5;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6809:
                targetPosition = ImageIds.leapFrame6;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6810:
                if (actor != null) {
                    // State 6810 freezes actors for 10 and spawns shadow 36 for a real actor.
                    // State 6811 clears hasCleared.
                    StageScene.freezeActors(10);
                    effectId = 39;
                    StageScene.spawnShadow(36, 0, 0, actor);
                }
                targetPosition = ImageIds.airHurtFrame3;
                pendingX = 1600;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6811:
                StageScene.hasCleared = false;
                targetPosition = ImageIds.leapFrame1;
                pendingY = -3200;
                hurtTimer = 1;
                break;
            case 6812:
                if (actor != null) {
                    // State 6812 fires nine fan shots from 90 to -90 in steps of about 22. State
                    // 6813 fires nine more, offset by about 11, from 101 to -79.
                    spawnFanShot(actor, 90);
                    spawnFanShot(actor, 67);
                    spawnFanShot(actor, 45);
                    spawnFanShot(actor, 22);
                    spawnFanShot(actor, 0);
                    spawnFanShot(actor, -22);
                    spawnFanShot(actor, -45);
                    spawnFanShot(actor, -67);
                    spawnFanShot(actor, -90);
                }
                effectId = 25;
                targetPosition = ImageIds.leapFrame2;
                hurtTimer = 1;
                break;
            case 6813:
                if (actor != null) {
                    spawnFanShot(actor, 101);
                    spawnFanShot(actor, 78);
                    spawnFanShot(actor, 56);
                    spawnFanShot(actor, 33);
                    spawnFanShot(actor, 11);
                    spawnFanShot(actor, -11);
                    spawnFanShot(actor, -34);
                    spawnFanShot(actor, -56);
                    spawnFanShot(actor, -79);
                }
                targetPosition = ImageIds.leapFrame3;
                hurtTimer = 1;
                break;
            case 6814:
                targetPosition = ImageIds.leapFrame3;
                hurtTimer = 1;
                break;
            case 6815:
                targetPosition = ImageIds.leapFrame4;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6816:
                targetPosition = ImageIds.leapFrame5;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6817:
                targetPosition = ImageIds.leapFrame6;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 6818:
                hurtTimer = 1;
                // State 6818 ends at state 0 unlocked or loops to 6817 locked.
                if (!dirLocked) {
                    targetPosition = ImageIds.baseNeutral;
                    state = 0;
                } else {
                    targetPosition = ImageIds.airImage;
                    state = 6817;
                }
                break;
            // Unlisted states leave every field as it is.
            default:
                break;
            }
        } else {
            // States 1000-1999 use the shared transition with runAction's base image set.
            applyStateTransition(
                    ImageIds.baseStand, ImageIds.baseWalk, ImageIds.baseRun, ImageIds.baseJump,
                    ImageIds.baseFall, ImageIds.baseNeutral, ImageIds.baseGuard, ImageIds.baseHurt);
        }
    }

    // Spawns the twelve orbiting shots; stops at the first one that could not be spawned.
    private static void spawnOrbitShots(Actor actor) {
        // The twelve angles run from -90 to 240 in steps of 30, with orbitShot12 first and
        // orbitShot1-11 after it, each spawned as effect 72 from the actor. Example: if the fourth
        // spawn returns null, only the shots at -90, -60 and -30 exist.
        Shot shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot12);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = -90;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot1);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = -60;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot2);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = -30;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot3);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 0;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot4);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 30;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot5);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 60;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot6);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 90;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot7);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 120;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot8);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 150;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot9);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 180;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot10);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 210;
        } else return;
        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.orbitShot11);
        if (shot != null) {
            shot.orbiting = true;
            shot.angle = 240;
        }
    }

    private static void spawnFanShot(Actor actor, int angle) {
        // Spawns child shot 116 from the actor, marks it orbiting with orbitDecayY 40 and sets its
        // angle. runAction states 6812 and 6813 call this nine times each.
        Shot shot = StageScene.spawnChildShot(actor, 116);
        shot.orbiting = true;
        shot.orbitDecayY = 40;
        shot.angle = angle;
    }

    /**
     * The pose counterpart to updateStage: restoreState comes first and applyPendingMove last.
     * States 1000-1999 get the alt image set while animFrame is 0 and the base set while it is 1.
     * Other states, and other animFrame values, only move.
     */
    public static void updateAction(Actor actor) {
        restoreState(actor);
        if (animFrame == 0) {
            if (state >= 1000 && state <= 1999)
                applyStateTransition(
                        ImageIds.altStand, ImageIds.altWalk, ImageIds.altRun, ImageIds.altJump,
                        ImageIds.altFall, ImageIds.altNeutral, ImageIds.altGuard, ImageIds.altHurt);
        } else if (animFrame == 1) {
            if (state >= 1000 && state <= 1999) {
                applyStateTransition(
                        ImageIds.baseStand, ImageIds.baseWalk, ImageIds.baseRun, ImageIds.baseJump,
                        ImageIds.baseFall, ImageIds.baseNeutral, ImageIds.baseGuard, ImageIds.baseHurt);
            }
        }
        applyPendingMove(actor);
    }
}
