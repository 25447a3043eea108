package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * 行動状態の更新を扱うクラス
 */
public class ActionScript extends StateController {

    private static boolean battleActive;
    private static boolean actionReady;
    private static boolean alertFlag;
    private static boolean guardActive;
    private static boolean escapeRequested;

    private static int hitCount;

    private static int damageCount;

    private static int comboCount;

    /** 一度だけ行動を予約するためのフラグ */
    private static boolean inputLocked;

    private static boolean fastMode = false;

    private static boolean forceAttack = true;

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
        return i < frameTable.length ? frameTable[i][0] : 0;
    }

    /**
     * 行の必要値からボーナスを差し引いた値を返す
     *
     * @param i 行番号
     * @return 実際の必要値
     */
    public static int getCostAfterCharge(int i) {
        int result = 0;
        if (i < frameTable.length) {
            int sb = SkillBonus.getTierBonus(StageScene.worldIds[0], StageScene.livesLeft, i);
            if (SaveData.getForceRunCount(i) >= 128) sb += 10;
            result = frameTable[i][1] - sb;
        }
        return result;
    }

    /**
     * 行のしきい値を返す
     */
    public static int getThreshold(int i) {
        return i < frameTable.length ? frameTable[i][2] : 0;
    }

    /**
     * 消費値を差し引く（半減モード時は6以上を半分にする）
     */
    public static void applyDamage(Actor me, int cost) {
        if (StageScene.costHalved) {
            if (cost > 5) {
                me.armor -= cost / 2;
            } else {
                me.armor -= cost;
            }
        } else {
            me.armor -= cost;
        }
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
        applyUnitEffect(me);
    }

    private static void clearInputLock() {
        inputLocked = false;
    }

    /**
     * 種別19で行動500番台のものを行動2100へ移す
     */
    private static void resetSpecialObjects() {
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
        saveToActor(me);

        applyEffect(me, false, false, false);

        actionReady = false;
        alertFlag = false;
        guardActive = false;
        escapeRequested = false;
        battleActive = false;

        if (!wasMoving) {

            // 行動状態による処理分岐
            if (animFrame == 0) {
                applyState(me);
            } else if (animFrame == 1) {
                runAction(me);
            }

            int bPower = SkillBonus.getSpecialBonus(StageScene.worldIds[0], StageScene.livesLeft);
            if (bPower > 0) {
                minSpeed = bPower;
            }

            if (actionReady) {
                me.killCount = 0;
                me.hitCount = 0;
                minSpeed = 0;
                // 新状態をクリア
                state = -1;
                clearInputLock();
                int armor = me.armor;
                int t0 = getCostAfterCharge(StageScene.rankCounts[0]);
                int t1 = getCostAfterCharge(StageScene.missCounts[0]);
                int t2 = getCostAfterCharge(StageScene.clearCounts[0]);

                if (BattleController.padActions[0] == 14) {
                    if (armor >= t0) {
                        applyDamage(me, t0);

                        state = getTargetValue(StageScene.rankCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.rankCounts[0]);
                        StageHud.addStatBonus(0, getThreshold(StageScene.rankCounts[0]), false);
                        int bm = SkillBonus.getSlotBonus(StageScene.worldIds[0],
                                StageScene.livesLeft, StageScene.rankCounts[0]);
                        if (bm > 0) {
                            minSpeed = bm;
                        }
                    }
                } else if (BattleController.padActions[0] == 11 || BattleController.padActions[0] == 13) {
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
                    state = computeTimeLimit();
                    SaveData.setSendFlag(true);
                    StageHud.refreshHud();
                } else if (BattleController.padActions[0] == 21) {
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
                    if (dirLocked) {
                        state = 600;
                    } else {
                        state = 300;
                    }
                    BattleController.clearHistory();
                }

                // 行動が決まらなかったときのためのデフォルト
                if (state == -1) {
                    state = 200;
                    animFrame = 0;
                    queuedAction1 = 3;
                }
                // 行動をクリア
                BattleController.padActions[0] = 0;
            } else if (state > 1000 && state < 1999 && health > 0 &&
                    SkillBonus.isFlaggedStage(StageScene.worldIds[0], StageScene.livesLeft, restrictLevel)) {
                hurtTimer = 1;
                pendingX = 0;
                pendingY = 0;
                if (animFrame != 1) {
                    animFrame = 1;
                    queuedAction1 = 3;
                }
                state = 250;
            } else if (restrictLevel >= 1 && state > 1000 && state < 1999 && health > 0) {
                if (BattleController.padKeys[0] == 31) {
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
            } else if (alertFlag && cachedParam0 == 4 ||
                    guardActive && cachedParam0 == 4 ||
                    escapeRequested) {
                // 実行してよいかを判定する（防御フラグ時は必要値のいずれかを満たすこと）
                int taille;
                if (!guardActive) {
                    if (escapeRequested) {
                        if (StageScene.isLeftBusy(0) || (cachedParam0 == 4)) {
                            if (defendFlag) {
                                int armor = me.armor;
                                int t0 = getCostAfterCharge(StageScene.rankCounts[0]);
                                int t1 = getCostAfterCharge(StageScene.missCounts[0]);
                                int t2 = getCostAfterCharge(StageScene.clearCounts[0]);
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
                if (taille != 0) {
                    pendingX = 0;
                    pendingY = 0;
                    airborne = true;
                    hurtTimer = 1;
                    effectId = 36;
                    if (animFrame != 1) {
                        animFrame = 1;
                        queuedAction1 = 3;
                        StageHud.flushStat(0);
                        state = 2000;
                    } else {
                        state = 2002;
                    }
                }
            } else {
                if (battleActive) {
                    if (hasGravity && dirLocked) {
                        BattleController.defaultTop = 106;
                        if (cachedParam1 == 2) {
                            BattleController.defaultBottom = 110;
                        }
                    }
                    // 状態による処理を実行
                    switch (cachedParam0) {
                        case 1:
                            if (initialFacing) {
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
                        default:
                            break;
                    }
                }
            }
        }

        commitActor(me);
    }

    /**
     * ボーナスステージでは一度だけ指定の状態を予約する
     */
    private static void lockAction(Actor me, int slot, int newState) {
        if (SkillBonus.isBonusStage(StageScene.worldIds[0], StageScene.livesLeft) && !inputLocked) {
            inputLocked = true;
            state = newState;
            alertFlag = true;
        }
    }


    /**
     * エフェクトを適用する
     */
    private static void applyEffect(Actor actor, boolean p2, boolean p3, boolean p4) {
        if (actor != null) {
            BattleController.setArrowGlow(actor.params[0], p2, p3, p4);
        }
    }

    private static final int MAX_SEQUENCE_LENGTH = 128;

    /**
     * 範囲内の各状態で両向きの行動を試し、連続して重複しない行動番号を集める
     */
    public static int[] collectSequence(int startA, int endA, int startB, int endB) {
        int[] seq = new int[MAX_SEQUENCE_LENGTH];
        cachedParam0 = 0;
        cachedParam1 = 0;
        cachedParam2 = 0;
        cachedParam3 = 0;

        int lastA = 0;
        int idx = 0;
        for (; startA < endA; startA++) {
            dirLocked = false;
            state = startA;
            currentAction = 0;
            runAction(null);
            if (lastA != currentAction && currentAction != 0) {
                seq[idx] = currentAction;
                idx++;
                lastA = currentAction;
            }
            dirLocked = true;
            state = startA;
            currentAction = 0;
            runAction(null);
            if (lastA != currentAction && currentAction != 0) {
                seq[idx] = currentAction;
                idx++;
                lastA = currentAction;
            }
        }
        if (startB != 0) {
            int lastB = 0;
            for (; startB < endB; startB++) {
                dirLocked = false;
                state = startB;
                currentAction = 0;
                runAction(null);
                if (lastB != currentAction && currentAction != 0) {
                    seq[idx] = currentAction;
                    idx++;
                    lastB = currentAction;
                }
                dirLocked = true;
                state = startB;
                currentAction = 0;
                runAction(null);
                if (lastB != currentAction && currentAction != 0) {
                    seq[idx] = currentAction;
                    idx++;
                    lastB = currentAction;
                }
            }
        }
        int[] result = new int[idx];
        for (int i = 0; i < idx; i++) {
            result[i] = seq[i];
        }
        return result;
    }

    public static int[] buildSequenceFor(int baseOffset) {
        int minA = getTargetValue(baseOffset);
        int minB = getTargetValue(baseOffset);
        return collectSequence(minA, minA + 100, minB, minB + 100);
    }


}
