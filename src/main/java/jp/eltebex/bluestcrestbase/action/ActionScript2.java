/*
 * Runs an actor's behaviour as a numbered state machine whose working values (state, animFrame,
 * movement, timers, queued actions) are static fields inherited from StateController, so every
 * method here reads and writes the same slots. updateUnit calls loadFromActor and clears five
 * flags. It then runs updateState when animFrame is 0 or setActionState when it is 1, and uses the
 * flags those tables raised, the pad input and the actor's armor to choose the next state before
 * calling saveToActor. update is a lighter pass: it calls restoreState, drives the 1000–1999 band
 * and applies pending movement. phaseTable maps phase numbers to entry states, energy costs and
 * HUD amounts, and planActions replays setActionState with a null actor to list the ids a range of
 * states produces.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Every member is static, so there is one shared controller. When several actors are processed,
 * each updateUnit or update call must run its whole sequence before another actor's call starts,
 * because the working fields are shared.
 */
public class ActionScript2 extends StateController {
    /**
     * Raised by updateState cases 0, 305, 306, 408, 421, 552 and 553, and by setActionState 552
     * and 553. updateUnit clears it before running a table and, when no earlier branch matched,
     * uses it to start a new move from cachedParam0 and padKeys[0].
     */
    private static boolean attackPending;
    /**
     * Set only by setActionState case 2013, at the end of the 2001–2013 sequence. It sends
     * updateUnit into its first branch, which either buys a phase chosen by padActions[0] or falls
     * back to state 200.
     */
    private static boolean exploding;
    /**
     * Raised by many table cases and by setWaveOffset. updateUnit acts on it only together with
     * cachedParam0 == 4, where it restarts into the 2000 or 2002 sequence.
     */
    private static boolean attacking;
    /**
     * Raised by updateState cases 2209 to 2217. With cachedParam0 == 4 it triggers the same
     * restart as attacking, unless cachedParam1 is also 4.
     */
    private static boolean endFlag;
    /**
     * Raised near the end of many sequences. On its own it lets updateUnit consider a restart into
     * 2000/2002, subject to StageScene.isLeftBusy(0), cachedParam0 and the optional energy check.
     */
    private static boolean bonusFlag;
    private static int workCounter;
    private static int workIndex;
    private static int workValue;
    /**
     * Latch for setWaveOffset. Once set, later calls do nothing until resetWavePrepared runs in
     * updateUnit's exploding branch, so each bonus-stage rewind can happen at most once between
     * two exploding branches.
     */
    private static boolean wavePrepared;
    /**
     * No method assigns it after initialization. In updateUnit cases 1 and 3, when set, an actor
     * that is off the ground and within 80 of slot 0 goes to 2100 instead of following the key
     * checks. In updateState 502–509 it replaces the whole key-check chain with that single 2100
     * test.
     */
    private static boolean allowRetry = false;
    /**
     * Read in updateUnit's attackPending branch, case 4, when dirLocked is off and neither key 40
     * nor 42 is held. True starts the 2000 sequence in the animFrame 1 table; false sends the
     * actor to 2100.
     */
    private static boolean allowDefend = true;
    /**
     * When true, a restart triggered by bonusFlag also requires actor.armor to cover at least one
     * of the three phase costs that updateUnit computes from rankCounts, missCounts and
     * clearCounts.
     */
    private static boolean checkHp = false;
    /**
     * Counts homing steps between updateState cases 459 and 460. Entering 458 from 455 resets it
     * to 0, and at 15 case 460 stops steering and shows its finishing id.
     */
    private static int attackCount;
    /**
     * Counts passes through updateState states 502 to 510. States 0 and 501 zero it, and once it
     * reaches 30 the run is ended by moving to 400.
     */
    private static int stepCount;
    /**
     * Counts passes through setActionState case 608. Case 607 zeroes it, and once it reaches 60,
     * case 608 no longer returns to 607, even while dirLocked stays set.
     */
    private static int phaseCounter;

    // Per phase: start state, base cost, stat bonus, extra value.
    private static final int[][] phaseTable = new int[][]{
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

    /**
     * Number of rows in phaseTable, 41 here. Rows 0, 4, 8 and so on up to 40 are all zeros, so
     * those phases have entry state 0, HUD amount 0, no second planning range, and a cost equal to
     * minus the bonus.
     */
    public static final int phaseCount = phaseTable.length;

    /**
     * Icon values handed out by getActionCodes. The array object itself is returned, so a caller
     * that writes into it changes what every later caller receives.
     */
    private static final int[] actionCodes = new int[]{ImageIds.actionIcon01, ImageIds.actionIcon02,
            ImageIds.actionIcon03, ImageIds.actionIcon04, ImageIds.actionIcon05, ImageIds.actionIcon06,
            ImageIds.actionIcon07, ImageIds.actionIcon08, ImageIds.actionIcon09, ImageIds.actionIcon10,
            ImageIds.actionIcon11, ImageIds.actionIcon12, ImageIds.actionIcon13, ImageIds.actionIcon14,
            ImageIds.actionIcon15, ImageIds.actionIcon16, ImageIds.actionIcon17, ImageIds.actionIcon18,
            ImageIds.actionIcon19, ImageIds.actionIcon20, ImageIds.actionIcon21, ImageIds.actionIcon22,
            ImageIds.actionIcon23, ImageIds.actionIcon24, ImageIds.actionIcon25, ImageIds.actionIcon26,
            ImageIds.actionIcon27, ImageIds.actionIcon28, ImageIds.actionIcon29, ImageIds.actionIcon30,
            ImageIds.actionIcon31, ImageIds.actionIcon32, ImageIds.actionIcon33, ImageIds.actionIcon34,
            ImageIds.actionIcon35, ImageIds.actionIcon36, ImageIds.actionIcon37, ImageIds.actionIcon38,
            ImageIds.actionIcon39, ImageIds.actionIcon40, ImageIds.actionIcon41, ImageIds.actionIcon42,
            ImageIds.actionIcon43, ImageIds.actionIcon44, ImageIds.actionIcon45, ImageIds.actionIcon46,
            ImageIds.actionIcon47, ImageIds.actionIcon48, ImageIds.actionIcon49, ImageIds.actionIcon50,
            ImageIds.actionIcon51, ImageIds.actionIcon52, ImageIds.actionIcon52};

    /**
     * Returns column 0 of the phase's row; updateUnit assigns it to state after paying for the
     * phase. Phases at or beyond phaseCount give 0. Only the upper bound is tested, so callers
     * must pass phase >= 0 or the array access throws. Example: phase 5 gives 2700, phase 4 gives
     * 0, phase 41 gives 0.
     */
    public static int getPhaseThreshold(int phase) {
        return phase < phaseTable.length ? phaseTable[phase][0] : 0;
    }

    /**
     * Returns column 2, which updateUnit passes as the amount to StageHud.addStatBonus(0, amount,
     * false) when a phase is bought; out-of-range phases give 0. Example: phase 26 gives 80, phase
     * 1 gives 25, phase 3 gives 0.
     */
    public static int getPhaseInterval(int phase) {
        return phase < phaseTable.length ? phaseTable[phase][2] : 0;
    }

    /**
     * Energy price of starting a phase: column 1 minus SkillBonus.getTierBonus for the current
     * world and lives, minus a further 10 once the phase has 128 or more forced runs. Example:
     * phase 3 has base 120; with tier bonus 20 and 130 runs the cost is 120 - 30 = 90. The result
     * is not clamped, so large bonuses make it zero or negative, which any armor value satisfies.
     * Phases past the table cost 0.
     */
    public static int getRemainingCost(int phase) {
        int cost = 0;
        if (phase < phaseTable.length) {
            int bonus = SkillBonus.getTierBonus(StageScene.worldIds[0], StageScene.livesLeft, phase);
            // The run count is the one updateUnit raises through SaveData.incrementForceRunCount
            // every time this phase is bought, so repeated purchases eventually earn the extra 10.
            int slot = SaveData.getForceRunCount(phase);
            if (slot >= 128) bonus += 10;
            cost = phaseTable[phase][1] - bonus;
        }
        return cost;
    }

    /**
     * On a stage that SkillBonus.isBonusStage accepts for the current world and lives, the first
     * call rewinds state to offset and raises attacking. Later calls do nothing until
     * resetWavePrepared clears the latch, and on other stages nothing happens. Example:
     * setActionState 2122 calls it with 2112, so state becomes 2112 once and the combo replays
     * from there.
     */
    private static void setWaveOffset(Actor actor, int slot, int offset) {
        if (SkillBonus.isBonusStage(StageScene.worldIds[0], StageScene.livesLeft)) {
            if (!wavePrepared) {
                wavePrepared = true;
                state = offset;
                attacking = true;
            }
        }
    }

    /**
     * Forwards three highlight flags to BattleController.setGuideHighlights for the actor's first
     * input key. A null actor, as passed during planActions, skips the call, so table cases can
     * call this unconditionally.
     */
    private static void applyStatusFlags(Actor actor, boolean flag0, boolean flag1, boolean flag2) {
        if (actor != null) {
            BattleController.setGuideHighlights(actor.inputKeys[0], flag0, flag1, flag2);
        }
    }

    /**
     * Clears the setWaveOffset latch. The only caller is updateUnit's exploding branch.
     */
    private static void resetWavePrepared() {
        wavePrepared = false;
    }

    /**
     * Subtracts cost from actor.armor, halving costs above 5 by integer division while
     * StageScene.pendingSpawn is set, then clamps the result at 0. Examples with pendingSpawn:
     * cost 40 takes 20, cost 7 takes 3, cost 5 takes the full 5. Without it, armor 30 minus cost
     * 40 ends at 0. The actor must not be null.
     */
    public static void consumeEnergy(Actor actor, int cost) {
        if (StageScene.pendingSpawn) {
            if (cost > 5) {
                actor.armor = actor.armor - cost / 2;
            } else {
                actor.armor -= cost;
            }
        } else {
            actor.armor -= cost;
        }
        if (actor.armor < 0) {
            actor.armor = 0;
        }
    }

    /**
     * Scans StageScene.enemyList and moves every actor with kindId 19 whose actionId lies in
     * 500..599 to actionId 2100; all others are left as they are. Each entry is cast to Actor, so
     * the list must hold only Actor objects. Called from setActionState 5213 when a real actor is
     * present.
     */
    private static void resetSpecialObjects() {
        int count = StageScene.enemyList.size();
        for (int i = 0; i < count; i++) {
            Actor enemy = (Actor) StageScene.enemyList.get(i);
            if (enemy.kindId == 19 && enemy.actionId >= 500 && enemy.actionId < 600) {
                enemy.actionId = 2100;
            }
        }
    }

    /**
     * Delegates to the inherited applyUnitEffect; none of this class's own private fields are
     * touched.
     */
    public static void prepareUnit(Actor actor) {
        applyUnitEffect(actor);
    }

    /**
     * Checks its branches in a fixed priority and runs at most one of them: exploding, then the
     * flagged-stage hit, then the hit with directional keys, then the attack restart, then the new
     * move from attackPending. The flags are cleared before the table runs, so the branches see
     * only what this call's table case raised, never values left from an earlier call.
     */
    public static void updateUnit(Actor actor) {
        loadFromActor(actor);
        // The guide highlights are turned off before any case runs. Cases such as 303, 405 and 501
        // call applyStatusFlags again with their own flags during this same call.
        applyStatusFlags(actor, false, false, false);
        exploding = false;
        attacking = false;
        endFlag = false;
        bonusFlag = false;
        attackPending = false;
        // While wasMoving is set, the whole decision block is skipped and only saveToActor runs,
        // so no table case, pad action or flag is processed in that call.
        if (!wasMoving) {
            // animFrame picks the table: 0 runs updateState, 1 runs setActionState. Any other
            // value runs neither, but the second and third branches below can still fire, since
            // they do not depend on the cleared flags.
            if (animFrame == 0) {
                updateState(actor);
            } else if (animFrame == 1) {
                setActionState(actor);
            }
            // A positive SkillBonus.getSpecialBonus replaces whatever minSpeed the table case set;
            // zero or a negative value leaves that minSpeed in place.
            int skillGap = SkillBonus.getSpecialBonus(StageScene.worldIds[0], StageScene.livesLeft);
            if (skillGap > 0) {
                minSpeed = skillGap;
            }
            // This branch follows setActionState 2013, the only place exploding is raised, so it
            // runs in the same call that finishes the 2001–2013 sequence.
            if (exploding) {
                // Clear counters, minSpeed and the wave latch, and set state to -1 as a "no choice
                // yet" marker so the fallback below can tell whether any pad action succeeded.
                actor.killCount = 0;
                actor.hitCount = 0;
                minSpeed = 0;
                state = -1;
                resetWavePrepared();
                // All three costs are computed from the armor held on entry, before any energy is
                // spent. Each index comes from slot 0 of its StageScene array.
                int energy = actor.armor;
                int costF = getRemainingCost(StageScene.rankCounts[0]);
                int costM = getRemainingCost(StageScene.missCounts[0]);
                int costJ = getRemainingCost(StageScene.clearCounts[0]);
                // padActions[0] selects the follow-up. 14 buys the phase held in rankCounts[0], 11
                // or 13 the one in missCounts[0], and 12 the one in clearCounts[0]. 21, 23, 24 and
                // 22 go straight to fixed states without spending energy.
                if (BattleController.padActions[0] == 14) {
                    // Example: armor 70 and costF 60 spend 60 (30 while pendingSpawn), jump to
                    // that phase's column-0 state, count the run in SaveData and add column 2 to
                    // HUD stat 0. With armor 50 none of this happens and state stays -1.
                    if (energy >= costF) {
                        consumeEnergy(actor, costF);
                        state = getPhaseThreshold(StageScene.rankCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.rankCounts[0]);
                        StageHud.addStatBonus(0, getPhaseInterval(StageScene.rankCounts[0]), false);
                        // A positive slot bonus for the bought phase replaces minSpeed; zero or
                        // less keeps the 0 set above.
                        int bonusGap = SkillBonus.getSlotBonus(StageScene.worldIds[0], StageScene.livesLeft, StageScene.rankCounts[0]);
                        if (bonusGap > 0) {
                            minSpeed = bonusGap;
                        }
                    }
                } else if (BattleController.padActions[0] == 11 || BattleController.padActions[0] == 13) {
                    if (energy >= costM) {
                        consumeEnergy(actor, costM);
                        state = getPhaseThreshold(StageScene.missCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.missCounts[0]);
                        StageHud.addStatBonus(0, getPhaseInterval(StageScene.missCounts[0]), false);
                        int bonusGap2 = SkillBonus.getSlotBonus(StageScene.worldIds[0], StageScene.livesLeft, StageScene.missCounts[0]);
                        if (bonusGap2 > 0) {
                            minSpeed = bonusGap2;
                        }
                    }
                } else if (BattleController.padActions[0] == 12) {
                    if (energy >= costJ) {
                        consumeEnergy(actor, costJ);
                        state = getPhaseThreshold(StageScene.clearCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.clearCounts[0]);
                        StageHud.addStatBonus(0, getPhaseInterval(StageScene.clearCounts[0]), false);
                        int bonusGap3 = SkillBonus.getSlotBonus(StageScene.worldIds[0], StageScene.livesLeft, StageScene.clearCounts[0]);
                        if (bonusGap3 > 0) {
                            minSpeed = bonusGap3;
                        }
                    }
                } else if (BattleController.padActions[0] == 21) {
                    // Action 21 resets the HUD bonus to 0, jumps to 400, clears the
                    // BattleController history and sets actor.waitFrames to 6. Actions 23 and 24
                    // do the same with 700 and 750 but leave waitFrames alone.
                    StageHud.addStatBonus(0, 0, false);
                    state = 400;
                    BattleController.clearHistory();
                    actor.waitFrames = 6;
                } else if (BattleController.padActions[0] == 23) {
                    StageHud.addStatBonus(0, 0, false);
                    state = 700;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 24) {
                    StageHud.addStatBonus(0, 0, false);
                    state = 750;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 22) {
                    // Action 22 chooses by dirLocked: 600 when set, 300 otherwise. It neither
                    // spends energy nor touches the HUD.
                    if (dirLocked) {
                        state = 600;
                    } else {
                        state = 300;
                    }
                    BattleController.clearHistory();
                }
                // state is still -1 when padActions[0] matched nothing or the chosen phase could
                // not be paid for. The fallback is state 200 in the animFrame 0 table, queuing
                // action 3 as the other table switches in this method do.
                if (state == -1) {
                    state = 200;
                    animFrame = 0;
                    queuedAction1 = 3;
                }
                // padActions[0] is consumed whatever happened, so a purchase that failed for lack
                // of armor is not attempted again on the next call.
                BattleController.padActions[0] = 0;
            } else if (state > 1000 && state < 1999 && health > 0 && SkillBonus.isFlaggedStage(StageScene.worldIds[0], StageScene.livesLeft, velocityY)) {
                hurtTimer = 1;
                pendingX = 0;
                pendingY = 0;
                // queuedAction1 3 is queued only when animFrame actually changes; an actor already
                // in the animFrame 1 table keeps its queued action.
                if (animFrame != 1) {
                    animFrame = 1;
                    queuedAction1 = 3;
                }
                state = 250;
            } else if (velocityY >= 1 && state > 1000 && state < 1999 && health > 0) {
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
            } else if ((attacking && cachedParam0 == 4) || (endFlag && cachedParam0 == 4) || bonusFlag) {
                boolean attack = true;
                // endFlag is checked before bonusFlag, so when both are raised, only the
                // cachedParam1 == 4 veto applies.
                if (endFlag) {
                    if (cachedParam1 == 4) {
                        attack = false;
                    } else {
                        attack = true;
                    }
                } else if (bonusFlag) {
                    // With bonusFlag, the restart needs either StageScene.isLeftBusy(0) or
                    // cachedParam0 == 4; otherwise it is vetoed.
                    if (StageScene.isLeftBusy(0) || cachedParam0 == 4) {
                        if (checkHp) {
                            int energy = actor.armor;
                            int costF = getRemainingCost(StageScene.rankCounts[0]);
                            int costM = getRemainingCost(StageScene.missCounts[0]);
                            int costJ = getRemainingCost(StageScene.clearCounts[0]);
                            // Example: armor 50 with costs 60, 45 and 90 allows the restart
                            // because 50 >= 45; armor 40 would veto it.
                            attack = energy >= costF || energy >= costM || energy >= costJ;
                        }
                    } else {
                        attack = false;
                    }
                }
                // On restart, movement is zeroed, airborne and hurtTimer are set, and effectId
                // becomes 36. From the animFrame 0 table the actor switches tables, flushes HUD
                // stat 0 and goes to 2000. Already in the animFrame 1 table, it goes to 2002 and
                // the flush is skipped.
                if (attack) {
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
            } else if (attackPending) {
                // Under gravity with dirLocked, BattleController.defaultTop becomes 106, and
                // defaultBottom becomes 110 when cachedParam1 is 2; these are set before the case
                // chosen below.
                if (hasGravity && dirLocked) {
                    BattleController.defaultTop = 106;
                    if (cachedParam1 == 2) {
                        BattleController.defaultBottom = 110;
                    }
                }
                switch (cachedParam0) {
                    // cachedParam0 1 acts only when initialFacing is set; otherwise it goes to
                    // 150. Key 33 takes priority and moves to the animFrame 1 table at 400.
                    case 1:
                        if (initialFacing) {
                            if (BattleController.padKeys[0] == 33) {
                                state = 400;
                                animFrame = 1;
                                queuedAction1 = 3;
                                BattleController.clearHistory();
                            } else if (!dirLocked) {
                                // Not dirLocked: on the ground, at slotDistance[0] of 80 or more,
                                // or with allowRetry off, key 31 goes to 400 and anything else to
                                // 500 with waitFrames 6. Only an airborne actor within 80 with
                                // allowRetry on goes to 2100. Example: slotDistance 50, not on
                                // ground, allowRetry false still takes the key path.
                                if (onGround || StageScene.slotDistance[0] >= 80 || !allowRetry) {
                                    if (BattleController.padKeys[0] == 31) {
                                        state = 400;
                                        BattleController.clearHistory();
                                    } else {
                                        state = 500;
                                        actor.waitFrames = 6;
                                    }
                                } else {
                                    state = 2100;
                                }
                            } else if (BattleController.padKeys[0] == 31) {
                                state = 330;
                                BattleController.clearHistory();
                            } else if (cachedParam1 == 0) {
                                state = 400;
                                actor.waitFrames = 6;
                            }
                        } else {
                            state = 150;
                        }
                        break;
                    // cachedParam0 2 ignores facing. Without dirLocked, key 34 or 25 goes to 800
                    // and anything else to 300, both with hurtTimer. With dirLocked only
                    // cachedParam1 0 acts, sending the actor to 450.
                    case 2:
                        if (!dirLocked) {
                            if (BattleController.padKeys[0] == 34 || BattleController.padKeys[0] == 25) {
                                state = 800;
                                hurtTimer = 1;
                                BattleController.clearHistory();
                            } else {
                                state = 300;
                                hurtTimer = 1;
                            }
                        } else if (cachedParam1 == 0) {
                            state = 450;
                        }
                        break;
                    // Mirror of case 1 for initialFacing false: key 39 stands in for 33 and key 38
                    // for 31, with the same target states; with initialFacing set it goes to 150.
                    case 3:
                        if (initialFacing) {
                            state = 150;
                        } else if (BattleController.padKeys[0] == 39) {
                            state = 400;
                            animFrame = 1;
                            queuedAction1 = 3;
                            BattleController.clearHistory();
                        } else if (!dirLocked) {
                            if (onGround || StageScene.slotDistance[0] >= 80 || !allowRetry) {
                                if (BattleController.padKeys[0] == 38) {
                                    state = 400;
                                    BattleController.clearHistory();
                                } else {
                                    state = 500;
                                    actor.waitFrames = 6;
                                }
                            } else {
                                state = 2100;
                            }
                        } else if (BattleController.padKeys[0] == 38) {
                            state = 330;
                            BattleController.clearHistory();
                        } else if (cachedParam1 == 0) {
                            state = 400;
                            actor.waitFrames = 6;
                        }
                        break;
                    // cachedParam0 4 without dirLocked: key 40 or 42 goes to 700 with effectId 9
                    // and airborne set. Otherwise allowDefend chooses between starting 2000 in the
                    // animFrame 1 table and going to 2100.
                    case 4:
                        if (!dirLocked) {
                            if (BattleController.padKeys[0] == 40 || BattleController.padKeys[0] == 42) {
                                state = 700;
                                effectId = 9;
                                pendingX = 0;
                                pendingY = 0;
                                airborne = true;
                                BattleController.clearHistory();
                            } else if (allowDefend) {
                                state = 2000;
                                effectId = 36;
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
                        } else if (BattleController.padKeys[0] == 41) {
                            state = 600;
                            pendingY = 3000;
                            BattleController.clearHistory();
                        } else if (BattleController.padKeys[0] == 40 || BattleController.padKeys[0] == 42) {
                            state = 2000;
                            effectId = 36;
                            pendingX = 0;
                            pendingY = 0;
                            airborne = true;
                            hurtTimer = 1;
                            animFrame = 1;
                            queuedAction1 = 3;
                            BattleController.clearHistory();
                        } else {
                            state = 2000;
                            effectId = 36;
                            pendingX = 0;
                            pendingY = 0;
                            airborne = true;
                            hurtTimer = 1;
                            animFrame = 1;
                            queuedAction1 = 3;
                            BattleController.clearHistory();
                        }
                        break;
                }
            }
        }
        // saveToActor runs on every path, including when wasMoving skipped the decision block.
        saveToActor(actor);
    }

    public static int[] getActionCodes() {
        return actionCodes;
    }

    /**
     * Plans a phase from its table row. The first range is the 100 states from column 0; the
     * second is the 100 states from column 3, skipped when column 3 is 0. Example: phase 1 plans
     * 2500..2599 then 2400..2499, phase 2 plans only 2200..2299, and phase 0 plans 0..99.
     */
    public static int[] getPlannedActions(int phase) {
        int startA = getPhaseThreshold(phase);
        int startB = phase < phaseTable.length ? phaseTable[phase][3] : 0;
        return planActions(startA, startA + 100, startB, startB + 100);
    }

    // Steps through the given state ranges, with dirLocked off and on, and collects the
    // distinct target positions that setActionState produces.
    public static int[] planActions(int rangeA, int rangeB, int rangeC, int rangeD) {
        // temp has room for 128 entries; callers must choose ranges that record no more than 128
        // changes, or the write past the end throws ArrayIndexOutOfBoundsException.
        int[] temp = new int[128];
        // The cachedParam fields are zeroed so facing-dependent branches in setActionState see
        // cachedParam0 0. This overwrites the shared values, and nothing restores them, so the
        // working state of any actor held in these fields is lost.
        cachedParam0 = 0;
        cachedParam1 = 0;
        cachedParam2 = 0;
        cachedParam3 = 0;
        int count = 0;
        // lastCode suppresses repeats. An id is recorded only when it is non-zero and differs from
        // the last recorded one, so a run of states sharing one id adds a single entry, while an
        // id that differs between the dirLocked-off and dirLocked-on passes is recorded on both.
        int lastCode = 0;
        int idx = rangeA;
        int limitA = rangeB;
        // Each state is evaluated twice, dirLocked false then true. state and targetPosition are
        // reset before each call because setActionState may rewrite state and leaves
        // targetPosition untouched for states with no case; those states therefore contribute
        // nothing.
        while (idx < limitA) {
            dirLocked = false;
            state = idx;
            targetPosition = 0;
            // A null actor makes setActionState skip every block guarded by actor != null, such as
            // spending armor, SaveData counters and effect spawns. Unguarded steps still run, for
            // example StageHud.addStatBonus in 701, StageScene.hasCleared in 453 and 502, the
            // hitStop in 4460 and the shared flags such as bonusFlag.
            setActionState(null);
            if (lastCode != targetPosition && targetPosition != 0) {
                temp[count] = targetPosition;
                lastCode = targetPosition;
                count++;
            }
            dirLocked = true;
            state = idx;
            targetPosition = 0;
            setActionState(null);
            if (lastCode != targetPosition && targetPosition != 0) {
                lastCode = targetPosition;
                temp[count] = targetPosition;
                count++;
            }
            idx++;
        }
        // The second range runs only when rangeC is non-zero. lastCode restarts at 0, so the first
        // id of this range is recorded even if it equals the last id of the first range.
        if (rangeC != 0) {
            lastCode = 0;
            idx = rangeC;
            limitA = rangeD;
            while (idx < limitA) {
                dirLocked = false;
                state = idx;
                targetPosition = 0;
                setActionState(null);
                if (lastCode != targetPosition && targetPosition != 0) {
                    temp[count] = targetPosition;
                    lastCode = targetPosition;
                    count++;
                }
                dirLocked = true;
                state = idx;
                targetPosition = 0;
                setActionState(null);
                if (lastCode != targetPosition && targetPosition != 0) {
                    lastCode = targetPosition;
                    temp[count] = targetPosition;
                    count++;
                }
                idx++;
            }
        }
        // Copies the recorded prefix into an array of exact length; ranges that record nothing
        // give a zero-length array.
        int[] result = new int[count];
        for (idx = 0; idx < count; idx++) {
            result[idx] = temp[idx];
        }
        return result;
    }


    /**
     * Table used while animFrame is 0. It regenerates armor, hands the 1000–1999 band to
     * applyStateTransition, flushes the HUD stat below 600, then runs the case for the current
     * state: setting targetPosition, movement and timers, possibly moving state, and raising flags
     * that updateUnit reads afterwards. chara must not be null, since its armor is read before any
     * case runs.
     */
    public static void updateState(Actor chara) {
        // 装甲を上限まで徐々に回復（上限は getCostBonus）
        int maxArmor = SkillBonus.getCostBonus(StageScene.worldIds[0], StageScene.livesLeft);
        // Regeneration pauses while StageScene.pendingSpawn is set. The step is bonus * 2 / 100 in
        // integer arithmetic: a level bonus of 150 adds 3, one below 50 adds nothing, and the
        // total is cut back to maxArmor. Example: armor 98, max 100, step 3 ends at 100.
        if (chara.armor < maxArmor && !StageScene.pendingSpawn) {
            int bonus = SkillBonus.getLevelBonus(StageScene.worldIds[0], StageScene.livesLeft);
            chara.armor += bonus * 2 / 100;
            if (chara.armor > maxArmor) chara.armor = maxArmor;
        }
        // 1000番台は共通処理
        if (state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.standPose, ImageIds.jumpPose3, ImageIds.jumpPose1, ImageIds.jumpPose2,
                    ImageIds.jumpPose5, ImageIds.neutralPose, ImageIds.groundAttackPose3, ImageIds.groundAttackPose4);
            // The early return skips the HUD flush and the switch, so states in this band depend
            // entirely on applyStateTransition.
            return;
        }
        // Every state below 600, including 0 and negative values, flushes HUD stat 0; states 600
        // and above keep it.
        if (state == 0 || state < 600) StageHud.flushStat(0);
        switch (state) {
            // Idle entry. With dirLocked the id follows savedY: negative gives risePose, otherwise
            // fallPose. On the ground it sets grounded and, with dirRight, shows neutralPose and
            // moves to 5. It also clears slot 0's left group, resets stepCount and raises
            // attackPending, so updateUnit picks the next move in this same call.
            case 0:
                if (dirLocked) {
                    if (savedY < 0) {
                        targetPosition = ImageIds.risePose;
                    } else {
                        targetPosition = ImageIds.fallPose;
                    }
                } else {
                    grounded = true;
                    if (dirRight) {
                        targetPosition = ImageIds.neutralPose;
                        state = 5;
                    } else {
                        targetPosition = ImageIds.idlePose;
                    }
                }
                StageScene.clearLeftGroup(0);
                stepCount = 0;
                attackPending = true;
                break;

            // 8 shows neutralPose and returns straight to 0.
            case 8:
                targetPosition = ImageIds.neutralPose;
                state = 0;
                break;

            // A positive SkillBonus.getRangeBonus cuts the 6 hold short by returning to 0;
            // otherwise state stays 6.
            case 6:
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                targetPosition = ImageIds.neutralPose;
                break;

            case 7:
                targetPosition = ImageIds.neutralPose;
                break;

            case 51:
                targetPosition = ImageIds.standPose;
                state = 0;
                break;

            case 151:
                targetPosition = ImageIds.standPose;
                break;

            // Of 151 to 154, only 152 raises turnRequested; 154 ends the run at 0.
            case 152:
                targetPosition = ImageIds.standPose;
                turnRequested = true;
                break;

            case 153:
                targetPosition = ImageIds.standPose;
                break;

            case 154:
                targetPosition = ImageIds.standPose;
                state = 0;
                break;

            // 201 to 203 push the actor backwards with pendingX -2500, -2000 and -1500; 204 to 208
            // set no pendingX.
            case 201:
                targetPosition = ImageIds.backstepPose1;
                pendingX = -2500;
                break;

            case 202:
                targetPosition = ImageIds.backstepPose2;
                pendingX = -2000;
                break;

            case 203:
                targetPosition = ImageIds.backstepPose2;
                pendingX = -1500;
                break;

            case 204:
                targetPosition = ImageIds.backstepPose2;
                break;

            case 205:
                targetPosition = ImageIds.backstepPose2;
                break;

            case 206:
                targetPosition = ImageIds.backstepPose2;
                break;

            case 207:
                targetPosition = ImageIds.backstepPose1;
                break;

            case 208:
                targetPosition = ImageIds.neutralPose;
                break;

            // Ends the 200 run at 0, unless cachedParam0 is 3 while initialFacing is set, or 1
            // while it is not; those go to 150. This is the opposite pairing from the checks in
            // 254 and 359.
            case 209:
                targetPosition = ImageIds.neutralPose;
                state = 0;
                if (initialFacing) {
                    if (cachedParam0 == 3) {
                        state = 150;
                    }
                } else {
                    if (cachedParam0 == 1) {
                        state = 150;
                    }
                }
                break;


            // 251 to 253 build forward speed (2000, 2500, 3500) with pendingY held at 0, hurtTimer
            // set and queued action 32.
            case 251:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikePose1;
                hurtTimer = 1;
                pendingX = 2000;
                pendingY = 0;
                break;

            case 252:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikePose2;
                hurtTimer = 1;
                pendingX = 2500;
                pendingY = 0;
                break;

            case 253:
                queuedAction1 = 32;
                targetPosition = ImageIds.strikePose2;
                hurtTimer = 1;
                pendingX = 3500;
                pendingY = 0;
                break;

            // 254 starts slow motion only for a real actor. Like 255 to 257, it moves to 400 when
            // cachedParam0 is 1 with initialFacing set, or 3 without it.
            case 254:
                if (chara != null) StageScene.startSlowMotion(3, 3);
                targetPosition = ImageIds.strikePose3;
                hurtTimer = 1;
                pendingY = 0;
                if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                    state = 400;
                }
                break;

            case 255:
            case 256:
            case 257:
                targetPosition = ImageIds.strikePose3;
                hurtTimer = 1;
                pendingY = 0;
                if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                    state = 400;
                }
                break;

            case 258:
                targetPosition = ImageIds.strikePose2;
                break;

            case 259:
                targetPosition = ImageIds.strikePose1;
                break;

            // Ends the strike run at 0.
            case 260:
                targetPosition = ImageIds.strikePose1;
                state = 0;
                break;
            // 301 counts a jump in SaveData for a real actor and sets effectId 2. 301 and 302
            // divert to 450 when cachedParam1 is 0 and cachedParam0 is 2.
            case 301:
                if (chara != null) SaveData.incrementPlayJumpCount();
                effectId = 2;
                targetPosition = ImageIds.neutralPose;
                hurtTimer = 1;
                if (cachedParam1 == 0 && cachedParam0 == 2) {
                    state = 450;
                }
                break;

            case 302:
                targetPosition = ImageIds.neutralPose;
                hurtTimer = 1;
                if (cachedParam1 == 0 && cachedParam0 == 2) {
                    state = 450;
                }
                break;

            // 303 raises attacking and sets effectTimer 8. Without key 38 or 31 it may divert to
            // 450 as 301 does. With either key it goes to 400, turning first when the key points
            // against the facing (38 with initialFacing set, 31 without).
            case 303:
                applyStatusFlags(chara, false, true, false);
                targetPosition = ImageIds.standPose;
                attacking = true;
                effectTimer = 8;
                hurtTimer = 1;
                if (BattleController.padKeys[0] != 38 && BattleController.padKeys[0] != 31) {
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    break;
                }
                if ((BattleController.padKeys[0] == 38 && initialFacing) ||
                    (BattleController.padKeys[0] == 31 && !initialFacing)) {
                    turnRequested = true;
                }
                state = 400;
                BattleController.clearHistory();
                break;

            // pendingAddY is SkillBonus.getPenalty minus 2500: a penalty of 500 gives -2000, a
            // penalty of 0 gives -2500.
            case 304:
                applyStatusFlags(chara, false, true, false);
                targetPosition = ImageIds.risePose;
                attacking = true;
                pendingAddY = SkillBonus.getPenalty(StageScene.worldIds[0], StageScene.livesLeft) - 2500;
                effectTimer = 8;
                hurtTimer = 1;
                if (cachedParam1 == 0 && cachedParam0 == 2) {
                    state = 450;
                }
                break;

            // 305 raises attackPending, so updateUnit can start another move while the actor rises
            // with pendingAddY -1500.
            case 305:
                applyStatusFlags(chara, false, true, false);
                targetPosition = ImageIds.risePose;
                attackPending = true;
                pendingAddY = -1500;
                effectTimer = 8;
                hurtTimer = 1;
                break;

            // 306 also raises attackPending and sets guardTimer. With savedY below -500 it returns
            // to 305, otherwise to 0. Example: savedY -600 goes back to 305, savedY -400 ends at
            // 0.
            case 306:
                applyStatusFlags(chara, false, true, false);
                targetPosition = ImageIds.risePose;
                attackPending = true;
                guardTimer = 1;
                if (savedY < -500) {
                    state = 305;
                } else {
                    state = 0;
                }
               break;

            // 331 launches upward with pendingY -3200, sets airborne and goes to 400.
            case 331:
                targetPosition = ImageIds.risePose;
                pendingY = -3200;
                airborne = true;
                state = 400;
                break;

            case 351:
                targetPosition = ImageIds.castPose1;
                break;

            case 352:
                targetPosition = ImageIds.castPose2;
                break;

            // 355 is placed after 354 here but can step back to it while savedY is below -800.
            case 355:
                targetPosition = ImageIds.airAttackPose1;
                if (savedY < -800) {
                    state = 354;
                }
                break;

            case 354:
                targetPosition = ImageIds.castPose4;
                pendingX = 2400;
                pendingAddY = -1200;
                break;

            case 353:
                targetPosition = ImageIds.castPose4;
                pendingX = 1800;
                pendingAddY = -2400;
                break;

            case 356:
                targetPosition = ImageIds.airAttackPose2;
                break;

            case 357:
                targetPosition = ImageIds.airAttackPose3;
                break;

            case 358:
                targetPosition = ImageIds.airAttackPose4;
                effectTimer = 10;
                break;

            // 359 loops to 358 while dirLocked. On release it shows neutralPose, requests
            // hitStop(4, 3) for a real actor, and goes to 400 if cachedParam0 is 1 with
            // initialFacing or 3 without.
            case 359:
                if (dirLocked) {
                    state = 358;
                    targetPosition = ImageIds.airAttackPose5;
                    effectTimer = 11;
                } else {
                    targetPosition = ImageIds.neutralPose;
                    if (chara != null) StageScene.hitStop(4, 3);
                    if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        state = 400;
                    }
                }
                break;

            // 360 raises bonusFlag, letting updateUnit restart into 2000 in this call; 361 to 365
            // hold and 366 returns to 0.
            case 360:
                targetPosition = ImageIds.neutralPose;
                bonusFlag = true;
                break;

            case 361:
            case 362:
            case 363:
            case 364:
            case 365:
                targetPosition = ImageIds.neutralPose;
                break;

            case 366:
                targetPosition = ImageIds.neutralPose;
                state = 0;
                break;

            // 381 to 391 form a climb: pendingX rises from 800 to 2800 while pendingY goes from
            // -300 to -3200 at 385 and back to -800 at 389. guardTimer is set from 383 on.
            case 381:
                targetPosition = ImageIds.castPose1;
                pendingY = -300;
                break;

            case 382:
                targetPosition = ImageIds.castPose2;
                pendingY = -600;
                break;

            case 383:
                effectId = 26;
                targetPosition = ImageIds.castPose4;
                pendingX = 800;
                pendingY = -1200;
                guardTimer = 1;
                break;

            case 384:
                targetPosition = ImageIds.castPose4;
                pendingX = 1200;
                pendingY = -2400;
                guardTimer = 1;
                break;

            case 385:
                targetPosition = ImageIds.airAttackPose1;
                pendingX = 1600;
                pendingY = -3200;
                effectTimer = 10;
                guardTimer = 1;
                break;

            case 386:
                targetPosition = ImageIds.airAttackPose1;
                pendingX = 2400;
                pendingY = -2400;
                effectTimer = 10;
                guardTimer = 1;
                break;

            case 387:
                targetPosition = ImageIds.airAttackPose2;
                pendingX = 2800;
                pendingY = -1600;
                effectTimer = 10;
                guardTimer = 1;
                break;

            case 388:
                targetPosition = ImageIds.airAttackPose2;
                pendingX = 2800;
                pendingY = -1200;
                effectTimer = 10;
                guardTimer = 1;
               break;

            case 389:
                targetPosition = ImageIds.airAttackPose2;
                pendingX = 2800;
                pendingY = -800;
                effectTimer = 10;
                guardTimer = 1;
                break;

            case 390:
                targetPosition = ImageIds.airAttackPose3;
                pendingX = 2800;
                effectTimer = 10;
                guardTimer = 1;
                break;

            case 391:
                targetPosition = ImageIds.airAttackPose4;
                pendingX = 2800;
                effectTimer = 10;
                guardTimer = 1;
                break;

            // Same landing rule as 359, looping to 391 while dirLocked.
            case 392:
                if (dirLocked) {
                    state = 391;
                    targetPosition = ImageIds.airAttackPose5;
                    effectTimer = 11;
                    guardTimer = 1;
                } else {
                    targetPosition = ImageIds.neutralPose;
                    if (chara != null) StageScene.hitStop(4, 3);
                    if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        state = 400;
                    }
                }
                break;

            // 393 raises bonusFlag; 394 to 396 hold and 397 returns to 0.
            case 393:
                targetPosition = ImageIds.neutralPose;
                bonusFlag = true;
                break;

            case 394:
            case 395:
            case 396:
                targetPosition = ImageIds.neutralPose;
                break;

            case 397:
                targetPosition = ImageIds.neutralPose;
                state=0;
                break;

            // 401 counts a dash in SaveData for a real actor and starts the dash with effectId 22,
            // pendingX 1200 and pendingY -600.
            case 401:
                if (chara != null) SaveData.incrementPlayDashCount();
                effectId = 22;

                targetPosition = ImageIds.jumpPose4;
                 pendingX = 1200;
                pendingY = -600;
                airborne = true;
                break;


            // 402 to 404 carry the dash at pendingX 2400, spawning effect 78 while dirLocked is
            // off. When mirrored is set they jump to 406, and under gravity
            // BattleController.defaultTop becomes 111.
            case 402:
            case 403:
            case 404:
                if (!dirLocked) StageScene.spawnBossEffect(chara, 78, ImageIds.jumpEffect);
                targetPosition = ImageIds.jumpPose4;
                pendingX = 2400;
                pendingY = 0;

                airborne = true;
                if (mirrored) {
                    state = 406;
                }
                if (hasGravity) BattleController.defaultTop = 111;

                break;

            // Not mirrored: with cachedParam0 matching the facing (1 with initialFacing, 3
            // without), the dash speeds up to pendingX 6500; 406 loops to 404 while 405 queues
            // action 80. Otherwise key 34 (facing) or 25 (not facing) goes to 380, key 40 (facing)
            // or 42 (not facing) starts 2000 in the animFrame 1 table, and anything else continues
            // at 406 with pendingX 2000.
            case 405:
            case 406:
                applyStatusFlags(chara, true, false, true);
                targetPosition = ImageIds.jumpPose4;
                grounded = true;

                if (hasGravity) BattleController.defaultTop = 111;
                if (!mirrored) {
                    if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        pendingX = 6500;

                        if (state == 406) {
                            state = 404;
                        } else {
                            queuedAction1 = 80;
                        }
                        if (!dirLocked) StageScene.spawnBossEffect(chara, 78, ImageIds.jumpEffect);
                    } else if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                        state = 380;
                        hurtTimer = 1;
                        BattleController.clearHistory();
                    } else if ((initialFacing && BattleController.padKeys[0] == 40) || (!initialFacing && BattleController.padKeys[0] == 42)) {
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
                        pendingX = 2000;
                        state = 406;
                    }
                } else {
                    // When mirrored, spawnTimer 20 or 21 sends the actor to 800. Any other value
                    // bounces it back to 420 with pendingX -1200, pendingY -3200, effectId 35 and
                    // effectTimer 9.
                    if (spawnTimer == 21 || spawnTimer == 20) {
                        state = 800;
                    } else {
                        effectId = 35;
                        pendingX = -1200;
                        pendingY = -3200;
                        state = 420;
                        effectTimer = 9;
                    }
                }
                break;

            // 407 moves along the ground at pendingX 1600; 408 sends the actor back here while
            // dirLocked or still sliding.
            case 407:
                applyStatusFlags(chara, true, false, true);
                targetPosition = ImageIds.jumpPose4;
                pendingX = 1600;
                grounded = true;
                break;

            // 408 raises attackPending and decides the landing. dirLocked keeps falling at 407;
            // savedX within -200..200 stops at idlePose and state 0; a larger savedX slides
            // through 407 with grounded set. Example: savedX 150 stops, savedX 300 slides.
            case 408:
                attackPending = true;
                if (dirLocked) {
                    targetPosition = ImageIds.fallPose;
                    state = 407;
                } else if (savedX <= 200 && savedX >= -200) {
                     targetPosition = ImageIds.idlePose;
                     state = 0;
                } else {
                    targetPosition = ImageIds.neutralPose;
                    state = 407;
                    grounded = true;
                }
               break;

            // Without dirLocked, 421 goes to 5. With it, the actor keeps falling at 420 with
            // attackPending raised, unless cachedParam0 is 2 and cachedParam1 is 0, which goes to
            // 450.
            case 421:
                targetPosition = ImageIds.fallPose;
                if (!dirLocked) {
                    state = 5;
                } else {
                    attackPending = true;
                    state = 420;
                    if (hasGravity) BattleController.defaultTop = 106;
                    if (cachedParam0 == 2 && cachedParam1 == 0) { state = 450; }
                }
                break;

            // 451 counts a homing start in SaveData for a real actor, queues action 79 and stops
            // all movement. 451 to 454 keep guardTimer and airborne set, and under gravity set
            // defaultTop to 106.
            case 451:
                if (chara != null) SaveData.incrementPlayHomingCount();
                queuedAction1 = 79;
                targetPosition = ImageIds.castPose1;
                pendingX = 0;
                pendingY = 0;
                guardTimer = 1;
                airborne = true;

                if (hasGravity) BattleController.defaultTop = 106;
                break;

            case 452:
                targetPosition = ImageIds.castPose2;
                pendingY = 0;
                guardTimer = 1;
                airborne = true;

                if (hasGravity) BattleController.defaultTop = 106;
                break;

            case 453:
                targetPosition = ImageIds.castPose3;
                pendingY = 0;
                guardTimer = 1;
                airborne = true;

                if (hasGravity) BattleController.defaultTop = 106;
                break;

            case 454:
                targetPosition = ImageIds.castPose4;
                pendingY = 0;
                guardTimer = 1;
                airborne = true;

                if (hasGravity) BattleController.defaultTop = 106;
                break;

            // 455 checks the distance to slot 0. Below 750 it marks the slot touched, resets
            // attackCount and goes to 458. Farther away it drops out to 480 with pendingX 1500 and
            // pendingY -1000.
            case 455:
                if (StageScene.slotDistance[0] < 750) {
                    effectId = 9;
                    StageScene.slotTouched[0] = true;
                    targetPosition = ImageIds.castPose5;
                    pendingY = 0;
                    attackCount = 0;
                    guardTimer = 1;
                    airborne = true;
                    state = 458;
                    if (hasGravity) BattleController.defaultTop = 106;
                } else {
                    targetPosition = ImageIds.fallPose;
                    pendingY = -1000;
                    pendingX = 1500;
                    state = 480;
                }
                break;

            case 459:
                StageScene.slotTouched[0] = true;
                targetPosition = ImageIds.castPose5;
                pendingY = 0;
                guardTimer = 1;
                airborne = true;

                if (hasGravity) BattleController.defaultTop = 106;
                break;

            // 460 finishes when slot 0 is within 60 with offsetY under 15, after 15 steps, or when
            // mirrored. Otherwise it steps back to 459, counts the step, queues action 32 and
            // steers by the slot offset.
            case 460:
                StageScene.slotTouched[0] = true;
                if ((StageScene.slotDistance[0] < 60 && StageScene.slotOffsetY[0] < 15) || attackCount >= 15 || mirrored) {
                    targetPosition = ImageIds.castPose7;
                    effectTimer = 7;
                    guardTimer = 1;
                } else {
                    queuedAction1 = 32;
                    targetPosition = ImageIds.castPose6;
                    guardTimer = 1;
                    airborne = true;
                    state = 459;
                    attackCount++;
                    // dx is offsetX minus 20, scaled by 100 and capped at ±3500. Examples: offsetX
                    // 40 gives 2000, offsetX 70 gives 3500, offsetX -30 gives -3500.
                    int dx = StageScene.slotOffsetX[0] - 20;
                    int dy0 = StageScene.slotOffsetY[0];
                    // 速度は ±3500 で頭打ち
                    if (dx >= 0) {
                        pendingX = (dx >= 35) ? 3500 : dx * 100;
                    } else {
                        pendingX = (dx <= -35) ? -3500 : dx * 100;
                    }
                    // Only a positive dy0 produces vertical speed, dy0 * 100 capped at 3500; when
                    // pendingX sits at +3500 it is first divided by dx / 35 + 1. Example: dx 50
                    // and dy0 20 give 2000 / 2 = 1000. A dy0 of 0 or below gives 0.
                    if (dy0 > 0) {
                        if (pendingX == 3500 || pendingX == 3500) {
                            pendingY = dy0 * 100 / (dx / 35 + 1);
                        } else {
                            pendingY = dy0 * 100;
                        }
                        if (pendingY > 3500) pendingY = 3500;
                    } else {
                        pendingY = 0;
                    }
                }
                if (hasGravity) BattleController.defaultTop = 106;
                break;

            // 461 sets its id and pendingX 1500, then continues into 462 and 463. In all three, a
            // positive velocityX while chara.posY is more than 80 less than StageScene.getGroundY
            // at chara.posX goes to 2300, airborne with pendingY -1000.
            case 461:
                targetPosition = ImageIds.castPose7;
                pendingX = 1500;
            case 462:
            case 463:
                effectTimer = 7;
                guardTimer = 1;
                if (velocityX > 0 && chara.posY < StageScene.getGroundY(chara.posX) - 80) {
                    state = 2300;
                    pendingY = -1000;
                    airborne = true;
                }
                break;

            case 464:
            case 465:
            case 466:
                targetPosition = ImageIds.castPose8;
                guardTimer = 1;
                break;

            // 467 goes to 2200 at pendingX 3200 when velocityX is positive; otherwise it holds
            // castPose8 like its neighbours until 471 returns to 0.
            case 467:
                targetPosition = ImageIds.castPose8;
                guardTimer = 1;
                if (velocityX > 0) {
                    pendingX = 3200;
                    state = 2200;
                }
                break;

            case 468:
            case 469:
            case 470:
                targetPosition = ImageIds.castPose8;
                guardTimer = 1;
                break;

            case 471:
                targetPosition = ImageIds.neutralPose;
                state = 0;
                break;

            // 481 raises attacking and goes to 5 when dirLocked is off, or back to 480 while it is
            // held.
            case 481:
                attacking = true;
                if (!dirLocked) {
                    targetPosition = ImageIds.neutralPose;
                    state = 5;
                } else {
                    targetPosition = ImageIds.fallPose;
                    state = 480;
                }
                break;
            // 501 zeroes stepCount and starts the run at pendingX 1200. Key 33 with cachedParam0
            // 1, or key 39 with cachedParam0 3, switches to the animFrame 1 table at 400.
            case 501:
                stepCount = 0;
                applyStatusFlags(chara, true, false, true);
                targetPosition = ImageIds.standPose;
                pendingX = 1200;
                grounded = true;
                if (cachedParam0 == 1 && BattleController.padKeys[0] == 33) {
                    state = 400;
                    animFrame = 1;
                    queuedAction1 = 3;
                    BattleController.clearHistory();
                } else if (cachedParam0 == 3 && BattleController.padKeys[0] == 39) {
                    state = 400;
                    animFrame = 1;
                    queuedAction1 = 3;
                    BattleController.clearHistory();
                }
                break;

            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
            case 509:
                // Each pass counts a step; the inner switch picks the id for the current state,
                // with 505 and 506 sharing rushPose5.
                stepCount++;
                applyStatusFlags(chara, true, false, true);
                switch (state) {
                    case 502: targetPosition = ImageIds.standPose; break;
                    case 503: targetPosition = ImageIds.rushPose1; break;
                    case 504: targetPosition = ImageIds.rushPose4; break;
                    case 505: case 506: targetPosition = ImageIds.rushPose5; break;
                    case 507: targetPosition = ImageIds.rushPose1; break;
                    case 508: targetPosition = ImageIds.rushPose2; break;
                    case 509: targetPosition = ImageIds.rushPose3; break;
                }
                pendingX = 1800;
                grounded = true;
                if (hasGravity) BattleController.defaultBottom = 109;
                // With allowRetry on, the only exit here is 2100: dirLocked off, not on the ground
                // and within 80 of slot 0. Otherwise the checks run in order: key 40 or 42 to 700,
                // key 34 (facing) or 25 (not facing) to 800, 30 steps to 400, and a cachedParam0
                // that does not match the facing to 0.
                if (allowRetry) {
                    if (!dirLocked && !onGround && StageScene.slotDistance[0] < 80) {
                        state = 2100;
                    }
                } else if (BattleController.padKeys[0] == 40 || BattleController.padKeys[0] == 42) {
                    effectId = 9;
                    state = 700;
                    pendingX = 0;
                    pendingY = 0;
                    airborne = true;
                    BattleController.clearHistory();
                } else if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                    state = 800;
                    hurtTimer = 1;
                    BattleController.clearHistory();
                } else if (stepCount >= 30) {
                    state = 400;
                } else if (initialFacing && cachedParam0 != 1) {
                    state = 0;
                } else if (!initialFacing && cachedParam0 != 3) {
                    state = 0;
                }
                // Checked last, so mirrored with spawnTimer 20 or 21 replaces any exit chosen
                // above with 800.
                if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                    state = 800;
                }
                break;

            // 510 first sets state back to 502, so the 502–510 run repeats until one of the same
            // exits applies. Example: the pass that brings stepCount to 30 leaves at 400. Unlike
            // 502–509, 510 has no allowRetry branch.
            case 510:
                stepCount++;
                applyStatusFlags(chara, true, false, true);
                targetPosition = ImageIds.rushPose3;
                pendingX = 1800;
                grounded = true;
                if (hasGravity) BattleController.defaultBottom = 109;
                state = 502;
                if (BattleController.padKeys[0] == 40 || BattleController.padKeys[0] == 42) {
                    effectId = 9;
                    state = 700;
                    pendingX = 0;
                    pendingY = 0;
                    airborne = true;
                    BattleController.clearHistory();
                } else if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                    state = 800;
                    hurtTimer = 1;
                    BattleController.clearHistory();
                } else if (stepCount >= 30) {
                    state = 400;
                } else if (initialFacing && cachedParam0 != 1) {
                    state = 0;
                } else if (!initialFacing && cachedParam0 != 3) {
                    state = 0;
                }
                if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                    state = 800;
                }
                break;

            // 551 to 553 are reaction states with hurtTimer. 552 clears the history and raises
            // attackPending; 553 raises attackPending without clearing and ends at 0.
            case 551:
                targetPosition = ImageIds.reactionPose2;
                hurtTimer = 1;
                break;

            case 552:
                targetPosition = ImageIds.reactionPose1;
                hurtTimer = 1;
                BattleController.clearHistory();
                attackPending = true;
                break;

            case 553:
                targetPosition = ImageIds.reactionPose1;
                hurtTimer = 1;
                attackPending = true;
                state = 0;
                break;

            // 601 drives pendingY 9000 and loops to 600 while dirLocked. On release it lands with
            // hurtTimer, effectTimer 9 and, for a real actor, hitStop(6, 5).
            case 601:
                pendingY = 9000;
                if (dirLocked) {
                    targetPosition = ImageIds.fallPose;
                    state = 600;
                } else {
                    hurtTimer = 1;
                    effectTimer = 9;
                    targetPosition = ImageIds.neutralPose;
                    if (chara != null) StageScene.hitStop(6, 5);
                }
                break;

            case 602:
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.neutralPose;
                break;

            // 603 to 613 hold neutralPose; 614 ends the sequence at 0.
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
                targetPosition = ImageIds.neutralPose;
                break;

            case 614:
                targetPosition = ImageIds.neutralPose;
                state = 0;
                break;

            // 701 counts a slide in SaveData for a real actor and adds 10 to HUD stat 0 with true
            // as the last argument. Through 713 the actor stays grounded while pendingX goes 2000,
            // 2500, 3000, then 2500. 713 returns to 0 with guardTimer.
            case 701:
                if (chara != null) SaveData.incrementPlaySlidingCount();
                StageHud.addStatBonus(0, 10, true);
                targetPosition = ImageIds.strikePose1;
                hurtTimer = 1;
                grounded = true;
                pendingX = 2000;
                break;

            case 702:
                targetPosition = ImageIds.strikePose2;
                hurtTimer = 1;
                pendingX = 2500;
                grounded = true;
                break;

            case 703:
                targetPosition = ImageIds.slidePose;
                hurtTimer = 1;
                pendingX = 3000;
                effectTimer = 15;
                grounded = true;
                break;

            case 704:
            case 705:
            case 706:
            case 707:
            case 708:
            case 709:
            case 710:
                targetPosition = ImageIds.slidePose;
                pendingX = 2500;
                effectTimer = 15;
                grounded = true;
                break;

            case 711:
            case 712:
                targetPosition = ImageIds.neutralPose;
                grounded = true;
                break;

            case 713:
                targetPosition = ImageIds.neutralPose;
                guardTimer = 1;
                grounded = true;
                state = 0;
                break;

            // 801 adds 30 to HUD stat 0. 803 to 806 ease pendingX from 4000 to 2000 and pendingY
            // from -2400 to -1200, and 805 to 807 set effectTimer 12.
            case 801:
                StageHud.addStatBonus(0, 30, true);
                targetPosition = ImageIds.flipPose1;
                hurtTimer = 1;
                pendingX = 1500;
                pendingY = 0;
                grounded = true;
                break;

            case 802:
                targetPosition = ImageIds.flipPose1;
                hurtTimer = 1;
                pendingY = 0;
                break;

            case 803:
                targetPosition = ImageIds.flipPose2;
                hurtTimer = 1;
                pendingX = 4000;
                pendingY = -2400;
                break;

            case 804:
                targetPosition = ImageIds.flipPose3;
                pendingX = 3200;
                pendingY = -2000;
                hurtTimer = 1;
                break;

            case 805:
                targetPosition = ImageIds.flipPose4;
                pendingX = 2400;
                pendingY = -1600;
                hurtTimer = 1;
                effectTimer = 12;
                break;

            case 806:
                targetPosition = ImageIds.flipPose5;
                pendingX = 2000;
                pendingY = -1200;
                hurtTimer = 1;
                effectTimer = 12;
                break;

            case 807:
                targetPosition = ImageIds.flipPose6;
                hurtTimer = 1;
                effectTimer = 12;
                break;

            // 808 adds 100 to pendingAddX and loops to 807 while dirLocked. On release, a positive
            // velocityX goes to 2100. Otherwise a cachedParam0 matching the facing goes to 400, or
            // to 800 when mirrored with spawnTimer 20 or 21.
            case 808:
                pendingAddX = 100;
                if (dirLocked) {
                    targetPosition = ImageIds.flipPose6;
                    effectTimer = 12;
                    state = 807;
                } else {
                    targetPosition = ImageIds.flipPose7;

                    if (velocityX > 0) {
                        state = 2100;
                    } else if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                            state = 800;
                        } else {
                            state = 400;
                        }
                    }
                }
                break;

            case 809:
            case 810:
                targetPosition = ImageIds.flipPose7;
                break;

            case 811:
                targetPosition = ImageIds.flipPose7;
                state = 0;
                break;

            // 2101 adds 40 to HUD stat 0. Through 2104 the actor holds still with minSpeed 1; 2105
            // to 2107 then lunge at 3500, 3500 and 2500.
            case 2101:
                StageHud.addStatBonus(0, 40, true);
                targetPosition = ImageIds.groundAttackPose1;
                pendingX = 0;
                minSpeed = 1;
                grounded = true;
                break;

            case 2102:
            case 2103:
            case 2104:
                targetPosition = ImageIds.groundAttackPose1;
                minSpeed = 1;
                grounded = true;
                break;

            case 2105:
                targetPosition = ImageIds.strikePose1;
                pendingX = 3500;
                grounded = true;
                break;
            case 2106:
                targetPosition = ImageIds.strikePose2;
                pendingX = 3500;
                grounded = true;
                break;
            case 2107:
                targetPosition = ImageIds.strikePose3;
                pendingX = 2500;
                grounded = true;
                break;

            case 2108:
                targetPosition = ImageIds.groundAttackPose2;
                grounded = true;
                break;

            case 2109:
            case 2110:
            case 2111:
                effectTimer = 2;
                targetPosition = ImageIds.groundAttackPose2;
                grounded = true;
                break;

            // 2112 and 2113 raise attacking, so with cachedParam0 4 updateUnit restarts into 2000
            // at this point.
            case 2112:
            case 2113:
                targetPosition = ImageIds.strikePose1;
                grounded = true;
                attacking = true;
                break;

            case 2114:
                targetPosition = ImageIds.strikePose1;
                pendingX = 2000;
                grounded = true;
                break;

            case 2115:
                targetPosition = ImageIds.strikePose2;
                pendingX = 1000;
                minSpeed = 1;
                grounded = true;
                break;

            case 2116:
            case 2117:
            case 2118:
                targetPosition = ImageIds.castPose9;
                effectTimer = 1;
                grounded = true;
                break;

            // 2119, 2129 and 2138 raise bonusFlag at the end of each segment, giving updateUnit a
            // chance to restart the 2000 sequence; 2145 finally returns to 0.
            case 2119:
                targetPosition = ImageIds.castPose9;
                grounded = true;
                bonusFlag = true;
                break;

            case 2120:
            case 2121:
                targetPosition = ImageIds.strikePose1;
                pendingX = 1500;
                grounded = true;
                break;

            case 2122:
            case 2123:
                targetPosition = ImageIds.rushPose2;
                pendingX = 1500;
                grounded = true;
                break;

            case 2124:
            case 2125:
                targetPosition = ImageIds.shotPose1;
                pendingX = 1000;
                grounded = true;
                break;

            case 2126:
            case 2127:
            case 2128:
                targetPosition = ImageIds.shotPose2;
                effectTimer = 2;
                grounded = true;
                break;

            case 2129:
                targetPosition = ImageIds.shotPose2;
                bonusFlag = true;
                break;

            case 2130:
            case 2131:
                targetPosition = ImageIds.shotPose1;
                grounded = true;
                break;

            case 2132:
                targetPosition = ImageIds.rushPose2;
                pendingX = 2500;
                grounded = true;
                break;

            case 2133:
                targetPosition = ImageIds.groundAttackPose5;
                pendingX = 1500;
                grounded = true;
                break;

            case 2134:
                targetPosition = ImageIds.groundAttackPose5;
                pendingX = 1000;
                grounded = true;
                break;

            case 2135:
            case 2136:
            case 2137:
                targetPosition = ImageIds.groundAttackPose6;
                effectTimer = 3;
                grounded = true;
                break;

            case 2138:
                targetPosition = ImageIds.groundAttackPose6;
                bonusFlag = true;
                break;

            case 2139:
            case 2140:
            case 2141:
                targetPosition = ImageIds.groundAttackPose6;
                break;

            case 2142:
            case 2143:
            case 2144:
                targetPosition = ImageIds.groundAttackPose5;
                break;

            case 2145:
                targetPosition = ImageIds.standPose;
                state = 0;
                break;

            // 2201 adds 40 to HUD stat 0 and continues into 2202, so both run the 2800 lunge with
            // guardTimer and minSpeed 1.
            case 2201:
                StageHud.addStatBonus(0, 40, true);
                grounded = true;
            case 2202:
                targetPosition = ImageIds.strikePose1;
                pendingX = 2800;
                grounded = true;
                guardTimer = 1;
                minSpeed=1;
                break;

            case 2203:
                targetPosition = ImageIds.strikePose1;
                pendingX = 2200;
                guardTimer = 1;
                grounded = true;
                break;
            case 2204:
                targetPosition = ImageIds.strikePose2;
                pendingX = 1200;
                guardTimer = 1;
                grounded = true;
                break;

            case 2205:
            case 2206:
            case 2207:
                targetPosition = ImageIds.castPose9;
                guardTimer = 1;
                effectTimer = 1;
                grounded = true;
                break;

            case 2208:
                targetPosition = ImageIds.castPose9;
                guardTimer = 1;
                grounded = true;
                break;

            // 2209 to 2217 raise endFlag instead of bonusFlag; updateUnit restarts on them only
            // while cachedParam0 is 4 and cachedParam1 is not 4.
            case 2209:
            case 2210:
                targetPosition = ImageIds.strikePose1;
                pendingX = 1500;
                guardTimer = 1;
                endFlag = true;
                break;

            case 2211:
            case 2212:
                targetPosition = ImageIds.rushPose2;
                pendingX = 1500;
                endFlag = true;
                break;

            case 2213:
            case 2214:
                targetPosition = ImageIds.shotPose1;
                pendingX = 1000;
                endFlag = true;
                break;

            case 2215:
            case 2216:
            case 2217:
                targetPosition = ImageIds.shotPose2;
                effectTimer = 3;
                endFlag = true;
                break;

            // 2218 raises bonusFlag; 2219 to 2221 hold and 2222 returns to 0.
            case 2218:
                targetPosition = ImageIds.shotPose2;
                bonusFlag = true;
                break;

            case 2219:
                targetPosition = ImageIds.shotPose2;
                break;

            case 2220:
            case 2221:
                targetPosition = ImageIds.shotPose1;
                break;

            case 2222:
                targetPosition = ImageIds.standPose;
                state = 0;
                break;

            // 2301 adds 40 to HUD stat 0. 2301 to 2305 hold airborne with guardTimer and minSpeed
            // 1.
            case 2301:
                StageHud.addStatBonus(0, 40, true);
                targetPosition = ImageIds.shotPose1;
                guardTimer = 1;
                minSpeed=1;
                airborne = true;
                break;

            case 2302:
                targetPosition = ImageIds.shotPose1;
                guardTimer = 1;
                minSpeed=1;
                airborne = true;
                break;

            case 2303:
            case 2304:
            case 2305:
                targetPosition = ImageIds.shotPose2;
                guardTimer = 1;
                minSpeed=1;
                effectTimer = 13;
                airborne = true;
                break;

            case 2306:
            case 2307:
                targetPosition = ImageIds.shotPose2;
                airborne = true;
                break;

            // 2308 to 2310 ease pendingY from -1200 to -300 while stepping back through the flip
            // ids. 2313 raises bonusFlag, and 2314 lifts with pendingY -1200 before returning to
            // 0.
            case 2308:
                targetPosition = ImageIds.flipPose7;
                pendingX = 1200;
                pendingY = -1200;
                airborne = true;
                break;

            case 2309:
                targetPosition = ImageIds.flipPose6;
                airborne = true;
                pendingY = -600;
                break;

            case 2310:
                targetPosition = ImageIds.flipPose5;
                airborne = true;
                pendingY = -300;
                break;

            case 2311:
                targetPosition = ImageIds.flipPose4;
                airborne = true;
                effectTimer = 14;
                pendingY = 0;
                break;

            case 2312:
                targetPosition = ImageIds.flipPose3;
                airborne = true;
                effectTimer = 14;
                pendingY = 0;
                break;

            case 2313:
                targetPosition = ImageIds.flipPose2;
                airborne = true;
                bonusFlag = true;
                break;

            case 2314:
                targetPosition = ImageIds.risePose;
                pendingY = -1200;
                state = 0;
                break;
        }
    }


    /**
     * Table used while animFrame is 1, and the one planActions replays with a null actor. Cases
     * set targetPosition, movement and timers, may move state, and raise flags for updateUnit.
     * Work that needs a real actor, such as spending armor, SaveData counters, spawns and some
     * hitStops, sits behind actor != null checks. States with no case leave every field unchanged.
     */
    public static void setActionState(Actor actor) {
        // Uses the same applyStateTransition ids as update, a different set from updateState's.
        if (state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.hG, ImageIds.gz, ImageIds.gx, ImageIds.gy, ImageIds.gB, ImageIds.ji, ImageIds.gb, ImageIds.gc);
            return;
        }

        switch (state) {
            // State 0 in this table switches back to the animFrame 0 table, queuing action 3 as
            // updateUnit does when it switches the other way.
            case 0:
                animFrame = 0;
                queuedAction1 = 3;
                break;
            // Same early exit as updateState's 6, but 7 here also ends at 0.
            case 6:
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                targetPosition = ImageIds.ji;
                break;
            case 7:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            case 151:
                targetPosition = ImageIds.hG;
                break;
            case 152:
                targetPosition = ImageIds.hG;
                turnRequested = true;
                break;
            case 153:
                targetPosition = ImageIds.hG;
                break;
            // 154 returns to 0, or to 502 when cachedParam0 matches the facing (1 with
            // initialFacing, 3 without).
            case 154:
                targetPosition = ImageIds.hG;
                state = 0;
                if (initialFacing) {
                    if (cachedParam0 == 1) {
                        state = 502;
                    }
                } else {
                    if (cachedParam0 == 3) {
                        state = 502;
                    }
                }
                break;
            // 201 to 212 run with hurtTimer. 204 pushes pendingX 3500 with effectTimer 65, 208 to
            // 212 raise attacking, and 212 returns to 0.
            case 201:
                targetPosition = ImageIds.gn;
                hurtTimer = 1;
                break;
            case 202:
            case 203:
                targetPosition = ImageIds.gn;
                hurtTimer = 1;
                break;
            case 204:
                targetPosition = ImageIds.go;
                pendingX = 3500;
                effectTimer = 65;
                hurtTimer = 1;
                break;
            case 205:
            case 206:
            case 207:
                targetPosition = ImageIds.go;
                effectTimer = 65;
                hurtTimer = 1;
                break;
            case 208:
            case 209:
            case 210:
            case 211:
                targetPosition = ImageIds.go;
                hurtTimer = 1;
                attacking = true;
                break;
            case 212:
                targetPosition = ImageIds.go;
                attacking = true;
                hurtTimer = 1;
                state = 0;
                break;
            // 251 counts a counter move in SaveData for a real actor. For 251 to 259 with a real
            // actor, key 31 or 38 cancels into 201 with movement zeroed, turning when the key
            // points against the facing. The break inside the key check leaves the whole switch,
            // so the lift after it is skipped.
            case 251:
                if (actor != null) {
                    SaveData.incrementPlayCounterCount();
                }
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    // With no cancelling key the actor rises with pendingY -1500; during planning
                    // this block does not run.
                    pendingY = -1500;
                }
                break;
            // 252 offers the same key cancel as 251 but adds no lift.
            case 252:
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                }
                break;
            case 253:
            case 254:
                targetPosition = ImageIds.iH;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                }
                break;
            // 255 queues action 102 and continues into 256, sharing its id, effectTimer 109 and
            // key cancel.
            case 255:
                queuedAction1 = 102;
                // fall through
            case 256:
                targetPosition = ImageIds.iI;
                effectTimer = 109;
                pendingY = -100;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    pendingY = -1500;
                }
                break;
            case 257:
            case 258:
            case 259:
                targetPosition = ImageIds.iI;
                effectTimer = 109;
                pendingY = -100;
                hurtTimer = 1;
                if (actor != null) {
                    if (BattleController.padKeys[0] == 31) {
                        pendingX = 0;
                        pendingY = 0;
                        if (!initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    if (BattleController.padKeys[0] == 38) {
                        pendingX = 0;
                        pendingY = 0;
                        if (initialFacing) {
                            turnRequested = true;
                        }
                        state = 201;
                        BattleController.clearHistory();
                        break;
                    }
                    pendingY = -1500;
                }
                break;
            // 260 to 263 hold with pendingY -100. 264 raises attacking, returns to 0 and clears
            // the history only for a real actor.
            case 260:
            case 261:
            case 262:
            case 263:
                targetPosition = ImageIds.iI;
                pendingY = -100;
                hurtTimer = 1;
                break;
            case 264:
                targetPosition = ImageIds.iI;
                attacking = true;
                hurtTimer = 1;
                state = 0;
                if (actor != null) {
                    BattleController.clearHistory();
                }
                break;
            // 301 to 305 follow updateState's 301 to 305, adding queued action 32. 304's
            // pendingAddY is getPenalty minus 3000 here, 500 lower than in updateState.
            case 301:
                effectId = 2;
                queuedAction1 = 32;
                hurtTimer = 1;
                targetPosition = ImageIds.ji;
                break;
            case 302:
                queuedAction1 = 32;
                targetPosition = ImageIds.ji;
                hurtTimer = 1;
                break;
            case 303:
                queuedAction1 = 32;
                targetPosition = ImageIds.hG;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            case 304:
                queuedAction1 = 32;
                targetPosition = ImageIds.hp;
                pendingAddY = (SkillBonus.getPenalty(StageScene.worldIds[0], StageScene.livesLeft) - 3000);
                effectTimer = 8;
                hurtTimer = 1;
                break;
            case 305:
                queuedAction1 = 32;
                targetPosition = ImageIds.hp;
                pendingAddY = -2000;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            // With savedY below -500, 306 goes to 305, or to 400 when cachedParam0 is 1 or 3,
            // turning toward that side (1 turns when initialFacing is false, 3 when it is true);
            // attacking is raised either way. Otherwise it drops back to the animFrame 0 table at
            // state 0.
            case 306:
                targetPosition = ImageIds.hp;
                if (savedY < -500) {
                    queuedAction1 = 32;
                    hurtTimer = 1;
                    state = 305;
                    if (cachedParam0 == 1) {
                        if (!initialFacing) {
                            turnRequested = true;
                        }
                        state = 400;
                    }
                    if (cachedParam0 == 3) {
                        if (initialFacing) {
                            turnRequested = true;
                        }
                        state = 400;
                    }
                    attacking = true;
                } else {
                    queuedAction1 = 3;
                    animFrame = 0;
                    state = 0;
                }
                break;
            // 381 adds 20 to HUD stat 0 only for a real actor. 381 to 391 follow updateState's
            // climb but reach pendingX 3200.
            case 381:
                targetPosition = ImageIds.hb;
                pendingY = -300;
                if (actor != null) {
                    StageHud.addStatBonus(0, 20, false);
                }
                break;
            case 382:
                targetPosition = ImageIds.hc;
                pendingY = -600;
                break;
            case 383:
                effectId = 26;
                targetPosition = ImageIds.he;
                pendingX = 800;
                pendingY = -1200;
                guardTimer = 1;
                break;
            case 384:
                targetPosition = ImageIds.he;
                pendingX = 1200;
                pendingY = -2400;
                guardTimer = 1;
                break;
            case 385:
                targetPosition = ImageIds.gp;
                pendingX = 1600;
                pendingY = -3200;
                effectTimer = 10;
                guardTimer = 1;
                break;
            case 386:
                targetPosition = ImageIds.gp;
                pendingX = 2000;
                pendingY = -2400;
                effectTimer = 10;
                guardTimer = 1;
                break;
            case 387:
                targetPosition = ImageIds.gq;
                pendingX = 2400;
                pendingY = -1600;
                effectTimer = 10;
                guardTimer = 1;
                break;
            case 388:
                targetPosition = ImageIds.gq;
                pendingX = 2800;
                pendingY = -1200;
                effectTimer = 10;
                guardTimer = 1;
                break;
            case 389:
                targetPosition = ImageIds.gq;
                pendingX = 3200;
                pendingY = -800;
                effectTimer = 10;
                guardTimer = 1;
                break;
            case 390:
                targetPosition = ImageIds.gr;
                pendingX = 3200;
                effectTimer = 10;
                guardTimer = 1;
                break;
            case 391:
                targetPosition = ImageIds.gs;
                pendingX = 3200;
                effectTimer = 10;
                guardTimer = 1;
                break;
            // 392 loops to 391 while dirLocked. On release, the hitStop and the facing check run
            // only for a real actor, so in planning the state stays 392.
            case 392:
                if (dirLocked) {
                    state = 391;
                    targetPosition = ImageIds.gt;
                    effectTimer = 11;
                    guardTimer = 1;
                    break;
                }
                targetPosition = ImageIds.ji;
                if (actor != null) {
                    StageScene.hitStop(4, 3);
                    if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        state = 400;
                    }
                }
                break;
            case 393:
                targetPosition = ImageIds.ji;
                bonusFlag = true;
                break;
            case 394:
            case 395:
            case 396:
                targetPosition = ImageIds.ji;
                break;
            case 397:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // 401 counts the dash and charges 40 armor for a real actor. With less than 40 it
            // drops to the animFrame 0 table without changing state. Example: armor 55 leaves 15,
            // or 35 while pendingSpawn halves the cost.
            case 401:
                if (actor != null) {
                    SaveData.incrementPlayBlueDashCount();
                }
                effectId = 22;
                targetPosition = ImageIds.gA;
                pendingX = 1200;
                pendingY = -800;
                airborne = true;
                if (actor != null) {
                    if (actor.armor >= 40) {
                        consumeEnergy(actor, 40);
                    } else {
                        animFrame = 0;
                        queuedAction1 = 3;
                    }
                }
                break;
            // 402 to 404 dash at pendingX 3200, spawning effects 77 and 78 while dirLocked is off;
            // under gravity defaultTop becomes 111.
            case 402:
            case 403:
            case 404:
                targetPosition = ImageIds.gA;
                pendingX = 3200;
                pendingY = 0;
                airborne = true;
                if (actor != null) {
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                        StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                    }
                    if (hasGravity) {
                        BattleController.defaultTop = 111;
                    }
                }
                break;
            // With a real actor and spawnTimer other than 1, 2, 12, 20 or 21, a cachedParam0
            // matching the facing pushes pendingX 8000. Each pass costs 1 armor, or 6 when
            // spawnTimer is 10 or 11, which also jumps to 430. With no armor left, the actor drops
            // back to the animFrame 0 table.
            case 405:
            case 406:
                applyStatusFlags(actor, true, false, true);
                targetPosition = ImageIds.gA;
                if (actor != null) {
                    if (hasGravity) {
                        BattleController.defaultTop = 111;
                    }
                    if (spawnTimer != 1 && spawnTimer != 2 && spawnTimer != 21 && spawnTimer != 20 && spawnTimer != 12) {
                        if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                            pendingX = 8000;
                            effectTimer = 108;
                            if (actor.armor > 0) {
                                consumeEnergy(actor, 1);
                                // Example: state 406, spawnTimer 10 and armor 20 pay 1 then 5,
                                // leaving 14, and move to 430. Since state is no longer 406, the
                                // check below queues actions 32 and 4 instead of looping to 404.
                                if (spawnTimer == 10 || spawnTimer == 11) {
                                    consumeEnergy(actor, 5);
                                    state = 430;
                                }
                                if (actor.armor < 0) {
                                    actor.armor = 0;
                                }
                            } else {
                                animFrame = 0;
                                queuedAction1 = 3;
                            }
                            // 406 loops to 404 to continue the dash; 405 queues actions 32 and 4.
                            if (state == 406) {
                                state = 404;
                            } else {
                                queuedAction1 = 32;
                                queuedAction2 = 4;
                            }
                            if (!dirLocked) {
                                StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                                StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                            }
                            break;
                        }
                        // Without the matching direction, key 34 (facing) or 25 (not facing) goes
                        // to 380, key 40 or 42 to 2002, and anything else to 406 with pendingX
                        // 2000.
                        if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                            state = 380;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        if ((initialFacing && BattleController.padKeys[0] == 40) || (!initialFacing && BattleController.padKeys[0] == 42)) {
                            state = 2002;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        pendingX = 2000;
                        state = 406;
                        break;
                    }
                    // spawnTimer 1, 2, 12, 20 or 21 bounces the actor back to 420 with effectId 35
                    // and returns to the animFrame 0 table.
                    effectId = 35;
                    pendingX = -1200;
                    pendingY = -3200;
                    state = 420;
                    effectTimer = 108;
                    animFrame = 0;
                    queuedAction1 = 3;
                }
                break;
            // 407 returns to the animFrame 0 table on every path; with dirLocked it also lifts
            // with pendingY -2500.
            case 407:
                targetPosition = ImageIds.gA;
                pendingX = 1600;
                grounded = true;
                animFrame = 0;
                queuedAction1 = 3;
                if (dirLocked) {
                    pendingY = -2500;
                }
                break;
            // Same landing choice as updateState's 408, but only for a real actor and without
            // raising attackPending.
            case 408:
                if (actor != null) {
                    if (dirLocked) {
                        targetPosition = ImageIds.hk;
                        state = 407;
                        break;
                    }
                    if (savedX <= 200 && savedX >= -200) {
                        targetPosition = ImageIds.in;
                        state = 0;
                        break;
                    }
                    targetPosition = ImageIds.ji;
                    state = 407;
                    grounded = true;
                }
                break;
            // With a real actor, 421 goes to 2002 when dirLocked is off or back to 420 while it is
            // held. In planning the state stays 421.
            case 421:
                targetPosition = ImageIds.hk;
                if (actor != null) {
                    if (!dirLocked) {
                        state = 2002;
                        break;
                    }
                    state = 420;
                }
                break;
            // 431 and 432 repeat 405/406 at pendingX 1000 without the jump to 430. 432 loops to
            // 404, and the 420 bounce stays in this table.
            case 431:
            case 432:
                applyStatusFlags(actor, true, false, true);
                targetPosition = ImageIds.gA;
                if (actor != null) {
                    if (hasGravity) {
                        BattleController.defaultTop = 111;
                    }
                    if (spawnTimer != 1 && spawnTimer != 2 && spawnTimer != 21 && spawnTimer != 20 && spawnTimer != 12) {
                        if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                            pendingX = 1000;
                            effectTimer = 108;
                            if (actor.armor > 0) {
                                consumeEnergy(actor, 1);
                                if (spawnTimer == 10 || spawnTimer == 11) {
                                    consumeEnergy(actor, 5);
                                }
                                if (actor.armor < 0) {
                                    actor.armor = 0;
                                }
                            } else {
                                animFrame = 0;
                                queuedAction1 = 3;
                            }
                            if (state == 432) {
                                state = 404;
                            } else {
                                queuedAction1 = 32;
                                queuedAction2 = 4;
                            }
                            if (!dirLocked) {
                                StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                                StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                            }
                            break;
                        }
                        if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                            state = 380;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        if ((initialFacing && BattleController.padKeys[0] == 40) || (!initialFacing && BattleController.padKeys[0] == 42)) {
                            state = 2002;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        pendingX = 2000;
                        state = 406;
                        break;
                    }
                    pendingX = -1200;
                    pendingY = -2000;
                    state = 420;
                    effectTimer = 108;
                }
                break;
            // For a real actor, 451 spends 40 armor, sets StageScene.hasCleared, freezes actors
            // for 15 and spawns shadow 36. With less armor it drops to the animFrame 0 table at
            // 401. Example: armor 39 falls back; armor 40 pays 40, or 20 while pendingSpawn.
            case 451:
                targetPosition = ImageIds.iK;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                grounded = false;
                hurtTimer = 1;
                if (actor != null) {
                    if (actor.armor >= 40) {
                        consumeEnergy(actor, 40);
                        StageScene.hasCleared = true;
                        effectId = 39;
                        StageScene.freezeActors(15);
                        StageScene.spawnShadow(36, 0, 0, actor);
                    } else {
                        animFrame = 0;
                        queuedAction1 = 3;
                        state = 401;
                    }
                }
                break;
            // 452 to 454 push pendingX 6400; 452 also adds pendingAddY -2000. Under gravity
            // defaultTop becomes 102 rather than 111.
            case 452:
                pendingAddY = -2000;
                targetPosition = ImageIds.gA;
                pendingX = 6400;
                hurtTimer = 1;
                if (actor != null) {
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                        StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                    }
                    if (hasGravity) {
                        BattleController.defaultTop = 102;
                    }
                }
                break;
            // 453 clears StageScene.hasCleared, sets effectId 22 and continues into 454.
            case 453:
                StageScene.hasCleared = false;
                effectId = 22;
                hurtTimer = 1;
                // fall through
            case 454:
                targetPosition = ImageIds.gA;
                pendingX = 6400;
                if (actor != null) {
                    if (!dirLocked) {
                        StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                        StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                    }
                    if (hasGravity) {
                        BattleController.defaultTop = 102;
                    }
                }
                break;
            // Like 405/406 but at pendingX 11000 and effectTimer 132. spawnTimer 10 or 11 costs 6
            // in total and moves to 480.
            case 455:
            case 456:
                applyStatusFlags(actor, true, false, true);
                targetPosition = ImageIds.gA;
                if (actor != null) {
                    if (hasGravity) {
                        BattleController.defaultTop = 102;
                    }
                    if (spawnTimer != 1 && spawnTimer != 2 && spawnTimer != 21 && spawnTimer != 20 && spawnTimer != 12) {
                        if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                            pendingX = 11000;
                            effectTimer = 132;
                            grounded = false;
                            if (actor.armor > 0) {
                                consumeEnergy(actor, 1);
                                if (spawnTimer == 10 || spawnTimer == 11) {
                                    consumeEnergy(actor, 5);
                                    state = 480;
                                }
                                if (actor.armor < 0) {
                                    actor.armor = 0;
                                }
                            } else {
                                animFrame = 0;
                                queuedAction1 = 3;
                            }
                            // animFrame is read after the armor test. If it is still 1, 456 loops
                            // to 454 queuing 32 and 122, and 455 queues 32, 124 and 123. If the
                            // empty-armor path reset it to 0, 456 moves to 404 and 455 to 405.
                            if (animFrame == 1) {
                                if (state == 456) {
                                    state = 454;
                                    queuedAction1 = 32;
                                    queuedAction2 = 122;
                                } else {
                                    queuedAction1 = 32;
                                    queuedAction2 = 124;
                                    queuedAction3 = 123;
                                }
                            } else if (state == 456) {
                                state = 404;
                            } else {
                                state = 405;
                            }
                            if (!dirLocked) {
                                StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                                StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                            }
                            break;
                        }
                        // Here key 34 (facing) or 25 (not facing) goes to 500 with pendingAddY
                        // -2000, not to 380 as in 405/406.
                        if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                            pendingAddY = -2000;
                            state = 500;
                            hurtTimer = 1;
                            break;
                        }
                        if ((initialFacing && BattleController.padKeys[0] == 40) || (!initialFacing && BattleController.padKeys[0] == 42)) {
                            state = 2002;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        pendingX = 2000;
                        state = 456;
                        break;
                    }
                    effectId = 35;
                    pendingX = -1200;
                    pendingY = -3200;
                    state = 420;
                    effectTimer = 132;
                    animFrame = 0;
                    queuedAction1 = 3;
                }
                break;
            // 457 returns to the animFrame 0 table at 407 with pendingX 3200, plus pendingY -2600
            // under dirLocked.
            case 457:
                targetPosition = ImageIds.gA;
                pendingX = 3200;
                grounded = false;
                animFrame = 0;
                queuedAction1 = 3;
                if (dirLocked) {
                    pendingY = -2600;
                }
                state = 407;
                break;
            // Same landing choice as 408, but the sliding path sets grounded to false.
            case 458:
                if (actor != null) {
                    if (dirLocked) {
                        targetPosition = ImageIds.hk;
                        state = 407;
                        break;
                    }
                    if (savedX <= 200 && savedX >= -200) {
                        targetPosition = ImageIds.in;
                        state = 0;
                        break;
                    }
                    targetPosition = ImageIds.ji;
                    state = 407;
                    grounded = false;
                }
                break;
            // 481 and 482 repeat the 431/432 pattern. 482 loops to 454, and the 34/25 key goes to
            // 500.
            case 481:
            case 482:
                applyStatusFlags(actor, true, false, true);
                targetPosition = ImageIds.gA;
                if (actor != null) {
                    if (hasGravity) {
                        BattleController.defaultTop = 111;
                    }
                    if (spawnTimer != 1 && spawnTimer != 2 && spawnTimer != 21 && spawnTimer != 20 && spawnTimer != 12) {
                        if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                            pendingX = 1000;
                            effectTimer = 108;
                            if (actor.armor > 0) {
                                consumeEnergy(actor, 1);
                                if (spawnTimer == 10 || spawnTimer == 11) {
                                    consumeEnergy(actor, 5);
                                }
                                if (actor.armor < 0) {
                                    actor.armor = 0;
                                }
                            } else {
                                animFrame = 0;
                                queuedAction1 = 3;
                            }
                            if (state == 482) {
                                state = 454;
                            } else {
                                queuedAction1 = 32;
                                queuedAction2 = 4;
                            }
                            if (!dirLocked) {
                                StageScene.spawnBossEffect(actor, 77, ImageIds.BC);
                                StageScene.spawnBossEffect(actor, 78, ImageIds.BC);
                            }
                            break;
                        }
                        if ((initialFacing && BattleController.padKeys[0] == 34) || (!initialFacing && BattleController.padKeys[0] == 25)) {
                            state = 500;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        if ((initialFacing && BattleController.padKeys[0] == 40) || (!initialFacing && BattleController.padKeys[0] == 42)) {
                            state = 2002;
                            hurtTimer = 1;
                            BattleController.clearHistory();
                            break;
                        }
                        pendingX = 2000;
                        state = 456;
                        break;
                    }
                    pendingX = -1200;
                    pendingY = -2000;
                    state = 420;
                    effectTimer = 108;
                }
                break;
            // 501 uses the same 40-armor purchase as 451; hurtTimer is set whether or not it
            // succeeds.
            case 501:
                targetPosition = ImageIds.iu;
                if (actor != null) {
                    if (actor.armor >= 40) {
                        consumeEnergy(actor, 40);
                        StageScene.hasCleared = true;
                        effectId = 39;
                        StageScene.freezeActors(15);
                        StageScene.spawnShadow(36, 0, 0, actor);
                    } else {
                        animFrame = 0;
                        queuedAction1 = 3;
                        state = 401;
                    }
                }
                hurtTimer = 1;
                break;
            // 502 clears hasCleared and lifts with pendingAddY -2000. 503 to 512 cycle ids, with
            // effectId 25 at 504 and 510 and queued action 9 at 505 and 511.
            case 502:
                pendingAddY = -2000;
                StageScene.hasCleared = false;
                targetPosition = ImageIds.iu;
                hurtTimer = 1;
                break;
            case 503:
                targetPosition = ImageIds.iu;
                pendingY = -1000;
                guardTimer = 1;
                break;
            case 504:
                effectId = 25;
                targetPosition = ImageIds.iv;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 505:
                targetPosition = ImageIds.iw;
                queuedAction1 = 9;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 506:
                targetPosition = ImageIds.ix;
                effectTimer = 64;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 507:
            case 508:
            case 509:
                targetPosition = ImageIds.iu;
                guardTimer = 1;
                break;
            case 510:
                targetPosition = ImageIds.iv;
                effectId = 25;
                guardTimer = 1;
                break;
            case 511:
                targetPosition = ImageIds.iw;
                queuedAction1 = 9;
                guardTimer = 1;
                break;
            case 512:
                targetPosition = ImageIds.ix;
                effectTimer = 64;
                guardTimer = 1;
                break;
            // 513 goes to 450 when cachedParam0 matches the facing, otherwise raises bonusFlag.
            case 513:
                targetPosition = ImageIds.ix;
                if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                    state = 450;
                } else {
                    bonusFlag = true;
                }
                guardTimer = 1;
                break;
            // 514 loops to 510 while dirLocked, with pendingAddY equal to getRangeBonus minus 120;
            // a bonus of 20 gives -100.
            case 514:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    pendingAddY = SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) - 120;
                    state = 510;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            // 515 and 516 return to 0 when getRangeBonus is positive, then continue into 517–519's
            // id; 520 ends at 5.
            case 515:
            case 516:
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                // fall through
            case 517:
            case 518:
            case 519:
                targetPosition = ImageIds.ji;
                break;
            case 520:
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // 551 and 552 return to the animFrame 0 table without queuing action 3. 552 also
            // clears the history and raises attackPending.
            case 551:
                targetPosition = ImageIds.jo;
                hurtTimer = 1;
                animFrame = 0;
                break;
            case 552:
                targetPosition = ImageIds.jk;
                hurtTimer = 1;
                animFrame = 0;
                BattleController.clearHistory();
                attackPending = true;
                break;
            case 553:
                targetPosition = ImageIds.jk;
                hurtTimer = 1;
                attackPending = true;
                state = 0;
                break;
            // 601 rises with pendingY -3000; 601 to 607 queue action 32. 607 zeroes phaseCounter.
            case 601:
                queuedAction1 = 32;
                pendingY = -3000;
                targetPosition = ImageIds.hp;
                hurtTimer = 1;
                break;
            case 602:
            case 603:
            case 604:
            case 605:
            case 606:
                queuedAction1 = 32;
                targetPosition = ImageIds.hp;
                hurtTimer = 1;
                break;
            case 607:
                queuedAction1 = 32;
                targetPosition = ImageIds.hp;
                hurtTimer = 1;
                phaseCounter = 0;
                break;
            // pendingY is getRangeBonus plus 9000. phaseCounter counts passes through 608: while
            // dirLocked and below 60 the state goes back to 607. After that, or on release, the
            // actor lands with effectTimer 107 and, for a real actor, hitStop(6, 10).
            case 608:
                pendingY = (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) + 9000);
                phaseCounter++;
                if (dirLocked && phaseCounter < 60) {
                    queuedAction1 = 32;
                    targetPosition = ImageIds.hk;
                    effectTimer = 110;
                    state = 607;
                    hurtTimer = 1;
                    break;
                }
                effectTimer = 107;
                targetPosition = ImageIds.ji;
                if (actor != null) {
                    StageScene.hitStop(6, 10);
                }
                break;
            case 609:
                hurtTimer = 1;
                effectTimer = 107;
                targetPosition = ImageIds.ji;
                break;
            // 610 to 613 return to 0 when getRangeBonus is positive, then continue. 610 to 616
            // raise attacking, and 617 ends at 0.
            case 610:
            case 611:
            case 612:
            case 613:
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                // fall through
            case 614:
            case 615:
            case 616:
                targetPosition = ImageIds.ji;
                attacking = true;
                break;
            case 617:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // 701 counts the slide for a real actor and adds 10 to HUD stat 0 with false as the
            // last argument. It then charges 40 armor for a real actor, dropping to the animFrame
            // 0 table when the actor is short.
            case 701:
                if (actor != null) {
                    SaveData.incrementPlayBlueSlidingCount();
                }
                StageHud.addStatBonus(0, 10, false);
                queuedAction1 = 32;
                targetPosition = ImageIds.hB;
                hurtTimer = 1;
                grounded = true;
                pendingX = 2500;
                if (actor != null) {
                    if (actor.armor >= 40) {
                        consumeEnergy(actor, 40);
                    } else {
                        animFrame = 0;
                        queuedAction1 = 3;
                    }
                }
                break;
            case 702:
                queuedAction1 = 32;
                targetPosition = ImageIds.hC;
                hurtTimer = 1;
                pendingX = 3000;
                grounded = true;
                break;
            case 703:
                queuedAction1 = 32;
                targetPosition = ImageIds.hY;
                hurtTimer = 1;
                pendingX = 3500;
                effectTimer = 111;
                grounded = true;
                break;
            // 704 to 711 keep the slide at pendingX 3500 with guardTimer; 705, 707 and 709 also
            // set effectTimer 111.
            case 704:
            case 706:
            case 708:
            case 710:
                queuedAction1 = 32;
                targetPosition = ImageIds.hY;
                pendingX = 3500;
                grounded = true;
                guardTimer = 1;
                break;
            case 705:
            case 707:
            case 709:
                queuedAction1 = 32;
                targetPosition = ImageIds.hY;
                pendingX = 3500;
                effectTimer = 111;
                grounded = true;
                guardTimer = 1;
                break;
            case 711:
                targetPosition = ImageIds.hY;
                grounded = true;
                guardTimer = 1;
                break;
            // 712 raises bonusFlag and ends at 5.
            case 712:
                targetPosition = ImageIds.hO;
                bonusFlag = true;
                grounded = true;
                state = 5;
                break;
            // 751 sets minSpeed 3. Under dirLocked it jumps to 753 with pendingX 3200 and a small
            // lift, skipping 752.
            case 751:
                if (dirLocked) {
                    targetPosition = ImageIds.hP;
                    state = 753;
                    pendingX = 3200;
                    pendingY = -600;
                } else {
                    targetPosition = ImageIds.hO;
                }
                minSpeed = 3;
                grounded = true;
                break;
            case 752:
                targetPosition = ImageIds.hO;
                grounded = true;
                break;
            case 753:
                targetPosition = ImageIds.hP;
                pendingX = 3200;
                grounded = true;
                break;
            case 754:
            case 755:
                targetPosition = ImageIds.hQ;
                effectTimer = 133;
                grounded = true;
                break;
            case 756:
                targetPosition = ImageIds.hQ;
                grounded = true;
                break;
            case 757:
                targetPosition = ImageIds.hR;
                grounded = true;
                break;
            case 758:
                targetPosition = ImageIds.hS;
                grounded = true;
                break;
            case 759:
                targetPosition = ImageIds.hG;
                grounded = true;
                break;
            case 760:
                targetPosition = ImageIds.hO;
                pendingX = 1400;
                grounded = true;
                if (dirLocked) {
                    pendingY = -600;
                }
                break;
            case 761:
                targetPosition = ImageIds.hP;
                grounded = true;
                break;
            case 762:
                targetPosition = ImageIds.hQ;
                effectTimer = 133;
                grounded = true;
                break;
            case 763:
            case 764:
                targetPosition = ImageIds.hQ;
                grounded = true;
                break;
            case 765:
                targetPosition = ImageIds.hR;
                grounded = true;
                break;
            case 766:
                targetPosition = ImageIds.hS;
                grounded = true;
                break;
            case 767:
                targetPosition = ImageIds.hz;
                pendingX = 1400;
                grounded = true;
                if (dirLocked) {
                    pendingY = -600;
                }
                break;
            case 768:
                targetPosition = ImageIds.hA;
                effectTimer = 134;
                grounded = true;
                break;
            case 769:
            case 770:
            case 771:
                targetPosition = ImageIds.hA;
                grounded = true;
                break;
            // 772 goes to 780 when velocityX is positive; otherwise 773 and 774 follow and 775
            // returns to 0.
            case 772:
                targetPosition = ImageIds.hA;
                grounded = true;
                if (velocityX > 0) {
                    state = 780;
                }
                break;
            case 773:
            case 774:
                targetPosition = ImageIds.hz;
                break;
            case 775:
                targetPosition = ImageIds.hG;
                state = 0;
                break;
            case 781:
                effectId = 2;
                targetPosition = ImageIds.ji;
                hurtTimer = 1;
                break;
            case 782:
                targetPosition = ImageIds.ji;
                hurtTimer = 1;
                break;
            case 783:
                targetPosition = ImageIds.hG;
                hurtTimer = 1;
                break;
            // 784 and 785 lift with pendingAddY -2500 and -1500. 789 raises bonusFlag and 790
            // returns to 0.
            case 784:
                targetPosition = ImageIds.hp;
                pendingX = 1600;
                pendingAddY = -2500;
                hurtTimer = 1;
                break;
            case 785:
                targetPosition = ImageIds.hp;
                pendingAddY = -1500;
                break;
            case 786:
            case 787:
            case 788:
                targetPosition = ImageIds.hp;
                break;
            case 789:
                targetPosition = ImageIds.hp;
                bonusFlag = true;
                break;
            case 790:
                targetPosition = ImageIds.hp;
                state = 0;
                break;
            // 802 to 821 form a grounded sequence: 805 to 807 push pendingX 4000, 808 to 810 set
            // effectTimer 5, 816 raises bonusFlag and 821 returns to 0.
            case 802:
                queuedAction1 = 14;
                targetPosition = ImageIds.hZ;
                minSpeed = 1;
                grounded = true;
                break;
            case 803:
                queuedAction1 = 26;
                targetPosition = ImageIds.hZ;
                grounded = true;
                break;
            case 804:
                targetPosition = ImageIds.hZ;
                grounded = true;
                break;
            case 805:
            case 806:
            case 807:
                targetPosition = ImageIds.hr;
                pendingX = 4000;
                grounded = true;
                break;
            case 808:
            case 809:
            case 810:
                targetPosition = ImageIds.ia;
                effectTimer = 5;
                grounded = true;
                break;
            case 811:
            case 812:
            case 813:
            case 814:
            case 815:
                targetPosition = ImageIds.ia;
                grounded = true;
                break;
            case 816:
                targetPosition = ImageIds.ia;
                bonusFlag = true;
                break;
            case 817:
            case 818:
                targetPosition = ImageIds.ia;
                break;
            case 819:
            case 820:
                targetPosition = ImageIds.ji;
                break;
            case 821:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // 901 returns straight to the animFrame 0 table at state 0.
            case 901:
                queuedAction1 = 3;
                targetPosition = ImageIds.hp;
                animFrame = 0;
                state = 0;
                break;
            // 2001 to 2013 choose between two id sets by dirLocked, zero movement and set
            // hurtTimer. 2001 queues 14 and 2002 queues 26, so entering at 2002 from updateUnit
            // skips 2001's queued action.
            case 2001:
                if (dirLocked) {
                    targetPosition = ImageIds.gC;
                } else {
                    targetPosition = ImageIds.gI;
                }
                queuedAction1 = 14;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2002:
                if (dirLocked) {
                    targetPosition = ImageIds.gC;
                } else {
                    targetPosition = ImageIds.gI;
                }
                queuedAction1 = 26;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            // 2003 pushes actors back by 10 for a real actor and queues 76.
            case 2003:
                if (actor != null) {
                    StageScene.pushActorsBack(actor, 10);
                }
                queuedAction1 = 76;
                if (dirLocked) {
                    targetPosition = ImageIds.gC;
                } else {
                    targetPosition = ImageIds.gI;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2004:
                if (dirLocked) {
                    targetPosition = ImageIds.gD;
                } else {
                    targetPosition = ImageIds.gJ;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2005:
                if (dirLocked) {
                    targetPosition = ImageIds.gE;
                } else {
                    targetPosition = ImageIds.gK;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2006:
                if (dirLocked) {
                    targetPosition = ImageIds.gE;
                } else {
                    targetPosition = ImageIds.gL;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2007:
                if (dirLocked) {
                    targetPosition = ImageIds.gE;
                } else {
                    targetPosition = ImageIds.gL;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2008:
                if (dirLocked) {
                    targetPosition = ImageIds.gE;
                } else {
                    targetPosition = ImageIds.gL;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2009:
                if (dirLocked) {
                    targetPosition = ImageIds.gE;
                } else {
                    targetPosition = ImageIds.gM;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2010:
                if (dirLocked) {
                    targetPosition = ImageIds.gF;
                } else {
                    targetPosition = ImageIds.gN;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2011:
                if (dirLocked) {
                    targetPosition = ImageIds.gG;
                } else {
                    targetPosition = ImageIds.gN;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            // 2012 holds key 0 through BattleController for a real actor; it is the one state from
            // 2001 to 2013 that does not set airborne.
            case 2012:
                if (dirLocked) {
                    targetPosition = ImageIds.gH;
                } else {
                    targetPosition = ImageIds.gO;
                }
                if (actor != null) {
                    BattleController.holdKey(0);
                }
                pendingX = 0;
                pendingY = 0;
                hurtTimer = 1;
                break;
            // 2013 returns to 0 and raises exploding, which sends updateUnit into its
            // phase-purchase branch in this same call.
            case 2013:
                if (dirLocked) {
                    targetPosition = ImageIds.gH;
                } else {
                    targetPosition = ImageIds.gO;
                }
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                state = 0;
                hurtTimer = 1;
                exploding = true;
                break;
            // 2101 branches by dirLocked: held, it goes to 2151 with pendingY -500; released, it
            // moves forward at pendingX 1200.
            case 2101:
                if (dirLocked) {
                    targetPosition = ImageIds.gS;
                    state = 2151;
                    pendingY = -500;
                } else {
                    targetPosition = ImageIds.hG;
                    pendingX = 1200;
                }
                guardTimer = 1;
                break;
            case 2102:
            case 2103:
                targetPosition = ImageIds.gS;
                guardTimer = 1;
                break;
            case 2104:
                targetPosition = ImageIds.gT;
                pendingX = 1200;
                guardTimer = 1;
                break;
            case 2105:
                targetPosition = ImageIds.gT;
                guardTimer = 1;
                break;
            case 2106:
                targetPosition = ImageIds.gU;
                guardTimer = 1;
                break;
            // 2107, 2114/2115, 2117/2118 and 2120/2121 each queue action 5 three times; 2107 adds
            // hitStop(3, 4) for a real actor.
            case 2107:
                queuedAction1 = 5;
                queuedAction2 = 5;
                queuedAction3 = 5;
                targetPosition = ImageIds.gV;
                if (actor != null) {
                    StageScene.hitStop(3, 4);
                }
                guardTimer = 1;
                break;
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
                targetPosition = ImageIds.gV;
                break;
            case 2113:
                targetPosition = ImageIds.gW;
                break;
            case 2114:
            case 2115:
                queuedAction1 = 5;
                queuedAction2 = 5;
                queuedAction3 = 5;
                targetPosition = ImageIds.gX;
                break;
            case 2116:
                targetPosition = ImageIds.gW;
                break;
            case 2117:
            case 2118:
                queuedAction1 = 5;
                queuedAction2 = 5;
                queuedAction3 = 5;
                targetPosition = ImageIds.gY;
                break;
            case 2119:
                targetPosition = ImageIds.gW;
                break;
            case 2120:
            case 2121:
                queuedAction1 = 5;
                queuedAction2 = 5;
                queuedAction3 = 5;
                targetPosition = ImageIds.gX;
                break;
            // 2122 lets setWaveOffset rewind to 2112 once on a bonus stage; otherwise 2123 returns
            // to 0.
            case 2122:
                if (actor != null) {
                    setWaveOffset(actor, 2100, 2112);
                }
                targetPosition = ImageIds.gY;
                break;
            case 2123:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            case 2152:
                targetPosition = ImageIds.gS;
                pendingY = -1200;
                guardTimer = 1;
                break;
            case 2153:
            case 2154:
            case 2155:
            case 2156:
                targetPosition = ImageIds.gS;
                guardTimer = 1;
                break;
            case 2157:
                targetPosition = ImageIds.gT;
                guardTimer = 1;
                break;
            // 2158 to 2163 queue action 5 three times while dirLocked; on release they jump back
            // to 2117.
            case 2158:
            case 2159:
            case 2160:
            case 2161:
            case 2162:
            case 2163:
                if (dirLocked) {
                    queuedAction1 = 5;
                    queuedAction2 = 5;
                    queuedAction3 = 5;
                    targetPosition = ImageIds.gU;
                    break;
                }
                state = 2117;
                break;
            // 2165 raises attacking. 2166 rewinds once on a bonus stage, to 2155 under dirLocked
            // or 2116 without; 2167 ends at 0.
            case 2165:
                attacking = true;
                targetPosition = ImageIds.gU;
                break;
            case 2166:
                targetPosition = ImageIds.gU;
                if (actor != null) {
                    if (dirLocked) {
                        setWaveOffset(actor, 2100, 2155);
                    } else {
                        setWaveOffset(actor, 2100, 2116);
                    }
                }
                break;
            case 2167:
                targetPosition = ImageIds.gU;
                state = 0;
                break;
            // 2201 sets minSpeed 1 and guardTimer. Under dirLocked it goes to 2250 with pendingY
            // -500; otherwise it stays grounded.
            case 2201:
                minSpeed = 1;
                guardTimer = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 2250;
                    pendingY = -500;
                } else {
                    targetPosition = ImageIds.gP;
                    grounded = true;
                }
                break;
            case 2202:
                effectId = 26;
                targetPosition = ImageIds.gP;
                pendingX = 3500;
                grounded = true;
                break;
            case 2203:
            case 2204:
                targetPosition = ImageIds.iD;
                queuedAction1 = 6;
                pendingX = 3500;
                grounded = true;
                guardTimer = 1;
                break;
            case 2205:
                targetPosition = ImageIds.iE;
                pendingX = 3500;
                grounded = true;
                guardTimer = 1;
                effectTimer = 157;
                break;
            case 2206:
                effectId = 18;
                targetPosition = ImageIds.iD;
                queuedAction1 = 6;
                pendingX = 3000;
                grounded = true;
                guardTimer = 1;
                break;
            case 2207:
                targetPosition = ImageIds.iE;
                pendingX = 2500;
                grounded = true;
                effectTimer = 157;
                guardTimer = 1;
                break;
            case 2208:
            case 2209:
                targetPosition = ImageIds.iE;
                pendingX = 1500;
                grounded = true;
                effectTimer = 157;
                break;
            case 2210:
            case 2211:
                pendingX = 0;
                targetPosition = ImageIds.iF;
                grounded = true;
                break;
            case 2212:
                grounded = true;
                targetPosition = ImageIds.iT;
                pendingX = 3000;
                break;
            case 2213:
            case 2214:
                grounded = true;
                targetPosition = ImageIds.iT;
                break;
            case 2215:
                grounded = true;
                targetPosition = ImageIds.iU;
                break;
            case 2216:
                grounded = true;
                targetPosition = ImageIds.iV;
                break;
            // 2217 to 2222 raise attacking. 2217 also queues 28 and requests hitStop(3, 4) for a
            // real actor, 2220 raises bonusFlag, and 2223 ends at 0 grounded.
            case 2217:
                effectId = 23;
                targetPosition = ImageIds.iX;
                queuedAction1 = 28;
                effectTimer = 158;
                attacking = true;
                if (actor != null) {
                    StageScene.hitStop(3, 4);
                }
                break;
            case 2218:
                targetPosition = ImageIds.iX;
                effectTimer = 158;
                attacking = true;
                break;
            case 2219:
                targetPosition = ImageIds.iX;
                queuedAction1 = 28;
                effectTimer = 158;
                attacking = true;
                break;
            case 2220:
                targetPosition = ImageIds.iX;
                attacking = true;
                bonusFlag = true;
                break;
            case 2221:
            case 2222:
                targetPosition = ImageIds.iX;
                attacking = true;
                break;
            case 2223:
                targetPosition = ImageIds.iU;
                grounded = true;
                state = 0;
                break;
            // 2251 lands like 601: pendingY 9000, looping to 2250 while dirLocked. 2255 sends the
            // sequence back to 2201.
            case 2251:
                pendingY = 9000;
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 2250;
                    break;
                }
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.ji;
                if (actor != null) {
                    StageScene.hitStop(6, 5);
                }
                break;
            case 2252:
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.ji;
                break;
            case 2253:
            case 2254:
                targetPosition = ImageIds.ji;
                break;
            case 2255:
                targetPosition = ImageIds.ji;
                state = 2201;
                break;
            // Under dirLocked, 2301 goes to 2351 with pendingX 500. Released, it moves at 1200,
            // and 2303 and 2304 speed up to 2000.
            case 2301:
                targetPosition = ImageIds.iy;
                minSpeed = 1;
                if (dirLocked) {
                    state = 2351;
                    pendingX = 500;
                    pendingY = 0;
                    break;
                }
                pendingX = 1200;
                pendingY = 0;
                grounded = true;
                break;
            case 2302:
                targetPosition = ImageIds.iy;
                pendingX = 1200;
                pendingY = 0;
                grounded = true;
                break;
            case 2303:
            case 2304:
                targetPosition = ImageIds.iy;
                pendingX = 2000;
                pendingY = 0;
                grounded = true;
                break;
            case 2305:
            case 2306:
                targetPosition = ImageIds.iz;
                pendingY = 0;
                grounded = true;
                break;
            case 2307:
                effectId = 25;
                targetPosition = ImageIds.iA;
                queuedAction1 = 8;
                pendingY = 0;
                grounded = true;
                break;
            case 2308:
                targetPosition = ImageIds.iA;
                pendingY = 0;
                effectTimer = 101;
                grounded = true;
                break;
            case 2309:
            case 2310:
                targetPosition = ImageIds.iB;
                effectTimer = 101;
                grounded = true;
                break;
            case 2311:
            case 2312:
                targetPosition = ImageIds.iC;
                effectTimer = 101;
                pendingX = 1000;
                grounded = true;
                break;
            case 2313:
            case 2314:
                targetPosition = ImageIds.iy;
                grounded = true;
                break;
            case 2315:
                targetPosition = ImageIds.iz;
                grounded = true;
                break;
            // 2316 and 2317 repeat effectId 25 and queued action 8 for a second pass. 2323 raises
            // bonusFlag, 2329 raises attacking and 2330 ends at 0.
            case 2316:
                effectId = 25;
                targetPosition = ImageIds.iz;
                grounded = true;
                break;
            case 2317:
                targetPosition = ImageIds.iA;
                queuedAction1 = 8;
                break;
            case 2318:
                targetPosition = ImageIds.iA;
                effectTimer = 63;
                break;
            case 2319:
            case 2320:
                effectTimer = 63;
                targetPosition = ImageIds.iB;
                break;
            case 2321:
            case 2322:
                targetPosition = ImageIds.iC;
                break;
            case 2323:
                bonusFlag = true;
                targetPosition = ImageIds.ji;
                break;
            case 2324:
            case 2325:
            case 2326:
            case 2327:
            case 2328:
                targetPosition = ImageIds.ji;
                break;
            case 2329:
                targetPosition = ImageIds.ji;
                attacking = true;
                break;
            case 2330:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // 2352 to 2382 are the branch 2301 enters under dirLocked. 2359 lifts by -2000, 2361
            // and 2370 set effectId 25, and 2362 and 2371 queue action 9.
            case 2352:
                targetPosition = ImageIds.hG;
                pendingY = -1000;
                break;
            case 2353:
                targetPosition = ImageIds.iu;
                break;
            case 2354:
                targetPosition = ImageIds.iu;
                break;
            case 2355:
                targetPosition = ImageIds.iu;
                break;
            case 2356:
                targetPosition = ImageIds.iu;
                break;
            case 2357:
                targetPosition = ImageIds.iu;
                break;
            case 2358:
                targetPosition = ImageIds.iu;
                break;
            case 2359:
                targetPosition = ImageIds.iu;
                pendingY = -2000;
                break;
            case 2360:
                targetPosition = ImageIds.iu;
                pendingY = 0;
                break;
            case 2361:
                effectId = 25;
                targetPosition = ImageIds.iv;
                pendingY = 0;
                break;
            case 2362:
                targetPosition = ImageIds.iw;
                queuedAction1 = 9;
                pendingY = 0;
                break;
            case 2363:
                targetPosition = ImageIds.ix;
                effectTimer = 102;
                pendingY = 0;
                break;
            case 2364:
            case 2365:
            case 2366:
                targetPosition = ImageIds.ix;
                pendingY = 0;
                break;
            case 2367:
            case 2368:
            case 2369:
                targetPosition = ImageIds.iu;
                pendingY = 0;
                break;
            case 2370:
                effectId = 25;
                targetPosition = ImageIds.iv;
                pendingY = 0;
                break;
            case 2371:
                targetPosition = ImageIds.iw;
                queuedAction1 = 9;
                pendingY = 0;
                break;
            case 2372:
                targetPosition = ImageIds.ix;
                effectTimer = 102;
                pendingY = 0;
                break;
            case 2373:
            case 2374:
                targetPosition = ImageIds.ix;
                pendingY = 0;
                break;
            case 2375:
            case 2376:
            case 2377:
                targetPosition = ImageIds.ix;
                break;
            // 2378 raises bonusFlag. 2379 loops to 2376 with pendingAddY -60 while dirLocked, and
            // 2382 ends at 0.
            case 2378:
                bonusFlag = true;
                targetPosition = ImageIds.ix;
                break;
            case 2379:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    pendingAddY = -60;
                    state = 2376;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 2380:
            case 2381:
                targetPosition = ImageIds.ji;
                break;
            case 2382:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // 2401 to 2407 rise and swing with guardTimer; 2403 lifts by -1000 and 2406 queues
            // action 9.
            case 2401:
                targetPosition = ImageIds.iu;
                guardTimer = 1;
                break;
            case 2402:
                targetPosition = ImageIds.iu;
                guardTimer = 1;
                break;
            case 2403:
                targetPosition = ImageIds.iu;
                pendingY = -1000;
                guardTimer = 1;
                break;
            case 2404:
                targetPosition = ImageIds.iu;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 2405:
                effectId = 25;
                targetPosition = ImageIds.iv;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 2406:
                targetPosition = ImageIds.iw;
                queuedAction1 = 9;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 2407:
                targetPosition = ImageIds.ix;
                effectTimer = 64;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 2408:
            case 2409:
            case 2410:
            case 2411:
            case 2412:
            case 2413:
                targetPosition = ImageIds.ix;
                pendingY = 0;
                break;
            // 2414 raises bonusFlag. 2415 loops to 2414 with pendingAddY of getRangeBonus minus
            // 120 while dirLocked.
            case 2414:
                targetPosition = ImageIds.ix;
                pendingY = 0;
                bonusFlag = true;
                break;
            case 2415:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    pendingAddY = SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) - 120;
                    state = 2414;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            // 2416 and 2417 return to 0 on a positive getRangeBonus, then continue into 2418's id;
            // 2419 ends at 5.
            case 2416:
            case 2417:
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                // fall through
            case 2418:
                targetPosition = ImageIds.ji;
                break;
            case 2419:
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // 2501 to 2506 push forward at 2000. 2507 to 2511 rise at pendingY -2400, with queued
            // action 27 on 2507 to 2510, and 2513 jumps to 2400.
            case 2501:
                targetPosition = ImageIds.iT;
                hurtTimer = 1;
                pendingX = 2000;
                pendingY = 0;
                airborne = true;
                break;
            case 2502:
            case 2503:
            case 2504:
                targetPosition = ImageIds.iT;
                hurtTimer = 1;
                pendingY = 0;
                airborne = true;
                break;
            case 2505:
                targetPosition = ImageIds.iU;
                hurtTimer = 1;
                pendingY = 0;
                airborne = true;
                break;
            case 2506:
                targetPosition = ImageIds.iV;
                pendingX = 2000;
                pendingY = 0;
                effectTimer = 66;
                hurtTimer = 1;
                break;
            case 2507:
                effectId = 24;
                targetPosition = ImageIds.iW;
                queuedAction1 = 27;
                pendingX = 2000;
                pendingY = -2400;
                effectTimer = 67;
                hurtTimer = 1;
                break;
            case 2508:
            case 2509:
            case 2510:
                targetPosition = ImageIds.iW;
                queuedAction1 = 27;
                pendingY = -2400;
                effectTimer = 67;
                hurtTimer = 1;
                break;
            case 2511:
                targetPosition = ImageIds.hG;
                pendingY = -2400;
                hurtTimer = 1;
                break;
            case 2512:
                targetPosition = ImageIds.iu;
                hurtTimer = 1;
                break;
            case 2513:
                targetPosition = ImageIds.iu;
                state = 2400;
                hurtTimer = 1;
                break;
            // 2601 lifts by -1500 only under dirLocked. 2607 to 2609, 2614 to 2616 and 2622 to
            // 2624 each queue 29, 5 and 30.
            case 2601:
                targetPosition = ImageIds.gS;
                if (dirLocked) {
                    pendingY = -1500;
                }
                break;
            case 2602:
            case 2603:
            case 2604:
                targetPosition = ImageIds.gS;
                break;
            case 2605:
                targetPosition = ImageIds.gT;
                pendingX = 1200;
                break;
            case 2606:
                targetPosition = ImageIds.gU;
                break;
            case 2607:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.gV;
                break;
            case 2608:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.gV;
                break;
            case 2609:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.gV;
                break;
            case 2610:
                targetPosition = ImageIds.jd;
                break;
            case 2611:
                targetPosition = ImageIds.jc;
                break;
            case 2612:
                targetPosition = ImageIds.jd;
                pendingX = 1200;
                break;
            case 2613:
                targetPosition = ImageIds.iz;
                break;
            case 2614:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.je;
                break;
            case 2615:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.je;
                break;
            case 2616:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.je;
                break;
            case 2617:
            case 2618:
                targetPosition = ImageIds.je;
                break;
            case 2619:
                targetPosition = ImageIds.gS;
                break;
            case 2620:
                targetPosition = ImageIds.gT;
                pendingX = 1200;
                break;
            case 2621:
                targetPosition = ImageIds.gU;
                break;
            case 2622:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.gV;
                break;
            case 2623:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.gV;
                break;
            case 2624:
                queuedAction1 = 29;
                queuedAction2 = 5;
                queuedAction3 = 30;
                targetPosition = ImageIds.gV;
                break;
            // 2625 rewinds once to 2601 on a bonus stage; otherwise 2626 ends at 0.
            case 2625:
                targetPosition = ImageIds.gV;
                if (actor != null) {
                    setWaveOffset(actor, 2600, 2601);
                }
                break;
            case 2626:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // Under dirLocked, 2701 diverts to 5100 with pendingX 1600. Released, it moves at 2400
            // airborne with minSpeed 3.
            case 2701:
                targetPosition = ImageIds.hG;
                if (dirLocked) {
                    pendingX = 1600;
                    pendingY = 0;
                    state = 5100;
                    hurtTimer = 1;
                    break;
                }
                pendingX = 2400;
                pendingY = 0;
                airborne = true;
                minSpeed = 3;
                hurtTimer = 1;
                break;
            case 2702:
            case 2703:
                targetPosition = ImageIds.hz;
                pendingY = 0;
                hurtTimer = 1;
                break;
            // 2704 to 2709 rise at pendingY -3200, easing to -2800. Queued actions 83 and 84
            // alternate on 2704, 2708, 2713 and 2717, each with effectId 24.
            case 2704:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.hA;
                pendingX = 800;
                pendingY = -3200;
                effectTimer = 69;
                hurtTimer = 1;
                break;
            case 2705:
                targetPosition = ImageIds.hA;
                pendingX = 800;
                pendingY = -3200;
                hurtTimer = 1;
                break;
            case 2706:
                targetPosition = ImageIds.ik;
                pendingX = 800;
                pendingY = -3200;
                effectTimer = 154;
                hurtTimer = 1;
                break;
            case 2707:
                targetPosition = ImageIds.il;
                pendingX = 800;
                pendingY = -3200;
                effectTimer = 154;
                hurtTimer = 1;
                break;
            case 2708:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.im;
                pendingX = 800;
                pendingY = -3200;
                effectTimer = 154;
                hurtTimer = 1;
                break;
            case 2709:
                targetPosition = ImageIds.ij;
                pendingX = 800;
                pendingY = -2800;
                effectTimer = 154;
                hurtTimer = 1;
                break;
            // 2710 to 2717 use guardTimer instead of hurtTimer and taper pendingY from -2400 to 0
            // and pendingX from 800 to 0.
            case 2710:
                targetPosition = ImageIds.ik;
                pendingX = 800;
                pendingY = -2400;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2711:
                targetPosition = ImageIds.il;
                pendingX = 800;
                pendingY = -2000;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2712:
                targetPosition = ImageIds.im;
                pendingX = 500;
                pendingY = -1600;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2713:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.ij;
                pendingX = 1600;
                pendingY = -1200;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2714:
                targetPosition = ImageIds.ik;
                pendingX = 800;
                pendingY = -800;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2715:
                targetPosition = ImageIds.il;
                pendingX = 400;
                pendingY = -400;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2716:
                targetPosition = ImageIds.im;
                pendingX = 0;
                pendingY = 0;
                effectTimer = 154;
                guardTimer = 1;
                break;
            case 2717:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.ij;
                pendingX = 0;
                pendingY = 0;
                effectTimer = 154;
                guardTimer = 1;
                break;
            // 2718 raises bonusFlag and stops movement.
            case 2718:
                targetPosition = ImageIds.ik;
                pendingX = 0;
                pendingY = 0;
                bonusFlag = true;
                guardTimer = 1;
                break;
            case 2719:
                targetPosition = ImageIds.il;
                pendingX = 0;
                pendingY = 0;
                break;
            case 2720:
                targetPosition = ImageIds.im;
                pendingX = 0;
                pendingY = 0;
                break;
            // 2721 loops to 2720 while dirLocked, with pendingAddY of getRangeBonus minus 120.
            case 2721:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    pendingAddY = SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) - 120;
                    state = 2720;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            // 2722 and 2723 return to 0 on a positive getRangeBonus, then continue into
            // 2724–2726's id.
            case 2722:
            case 2723:
                if (SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) > 0) {
                    state = 0;
                }
                // fall through
            case 2724:
            case 2725:
            case 2726:
                targetPosition = ImageIds.ji;
                break;
            // 2729 ends at 5.
            case 2729:
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // 2801 to 2814 dash airborne: pendingX rises to 2400 at 2803, 3200 at 2804 and 4000
            // from 2805 to 2811, then drops to 3200 and 2400.
            case 2801:
            case 2802:
                targetPosition = ImageIds.gS;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2803:
                targetPosition = ImageIds.gT;
                pendingY = 0;
                pendingX = 2400;
                airborne = true;
                hurtTimer = 1;
                break;
            case 2804:
                effectId = 26;
                queuedAction1 = 32;
                targetPosition = ImageIds.gU;
                pendingY = 0;
                pendingX = 3200;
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
                // Every pass queues 32; the even states 2806, 2808 and 2810 also queue 33.
                queuedAction1 = 32;
                if (state % 2 == 0) {
                    queuedAction2 = 33;
                }
                targetPosition = ImageIds.ha;
                pendingX = 4000;
                pendingY = 0;
                airborne = true;
                effectTimer = 72;
                hurtTimer = 1;
                break;
            case 2811:
                targetPosition = ImageIds.ha;
                pendingX = 4000;
                pendingY = 0;
                airborne = true;
                effectTimer = 72;
                guardTimer = 1;
                break;
            case 2812:
            case 2813:
                targetPosition = ImageIds.ha;
                airborne = true;
                pendingX = 3200;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 2814:
                targetPosition = ImageIds.ha;
                airborne = true;
                pendingX = 2400;
                pendingY = 0;
                break;
            // 2815 ends at 0 if velocityX is 0. Otherwise 2816 to 2824 follow: 2823 raises
            // bonusFlag, and 2824 loops to 2823 under dirLocked or ends at 5.
            case 2815:
                targetPosition = ImageIds.iy;
                airborne = true;
                pendingX = 1200;
                pendingY = 0;
                if (velocityX == 0) {
                    state = 0;
                }
                break;
            case 2816:
            case 2817:
                targetPosition = ImageIds.io;
                airborne = true;
                pendingX = 800;
                pendingY = 0;
                break;
            case 2818:
                effectId = 25;
                targetPosition = ImageIds.ip;
                pendingY = -3200;
                effectTimer = 74;
                break;
            case 2819:
                queuedAction1 = 45;
                targetPosition = ImageIds.iq;
                effectTimer = 74;
                break;
            case 2820:
                targetPosition = ImageIds.iq;
                effectTimer = 74;
                break;
            case 2821:
                targetPosition = ImageIds.ir;
                break;
            case 2822:
                targetPosition = ImageIds.is;
                break;
            case 2823:
                targetPosition = ImageIds.it;
                bonusFlag = true;
                break;
            case 2824:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 2823;
                    break;
                }
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // 2901 to 2906 pick one of two ids by dirLocked; 2901 adds pendingY -2000 under
            // dirLocked, and 2903 queues 102 with effectTimer 114.
            case 2901:
                hurtTimer = 1;
                pendingX = 1500;
                if (dirLocked) {
                    pendingY = -2000;
                    targetPosition = ImageIds.iK;
                } else {
                    targetPosition = ImageIds.jc;
                }
                break;
            case 2902:
                hurtTimer = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.iK;
                } else {
                    targetPosition = ImageIds.jc;
                }
                break;
            case 2903:
                hurtTimer = 1;
                queuedAction1 = 102;
                effectTimer = 114;
                if (dirLocked) {
                    targetPosition = ImageIds.iK;
                } else {
                    targetPosition = ImageIds.jc;
                }
                break;
            case 2904:
            case 2905:
            case 2906:
                if (dirLocked) {
                    targetPosition = ImageIds.iK;
                } else {
                    targetPosition = ImageIds.jc;
                }
                break;
            // 2907 to 2910 queue the same eight actions, 39, 40, 41, 34, 36, 37, 38 and 35, and
            // add pendingY -100 under dirLocked.
            case 2907:
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                targetPosition = ImageIds.jd;
                if (dirLocked) {
                    pendingY = -100;
                }
                break;
            case 2908:
                targetPosition = ImageIds.jf;
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                if (dirLocked) {
                    pendingY = -100;
                }
                break;
            case 2909:
                targetPosition = ImageIds.jg;
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                if (dirLocked) {
                    pendingY = -100;
                }
                break;
            case 2910:
                targetPosition = ImageIds.jh;
                queuedAction1 = 39;
                queuedAction2 = 40;
                queuedAction3 = 41;
                queuedAction4 = 34;
                queuedAction5 = 36;
                queuedAction6 = 37;
                queuedAction7 = 38;
                queuedAction8 = 35;
                if (dirLocked) {
                    pendingY = -100;
                }
                break;
            // 2911 rewinds once to 2904 on a bonus stage; 2913 ends at 0.
            case 2911:
                targetPosition = ImageIds.jh;
                if (actor != null) {
                    setWaveOffset(actor, 2900, 2904);
                }
                break;
            case 2912:
                targetPosition = ImageIds.jh;
                break;
            case 2913:
                targetPosition = ImageIds.jh;
                state = 0;
                break;
            // Under dirLocked, 3001 goes to 3050 with pendingY -1000. Released, it sets minSpeed 1
            // and continues through 3002–3012, where 3009 queues 42 and 3012 ends at 0.
            case 3001:
                if (dirLocked) {
                    targetPosition = ImageIds.iG;
                    pendingY = -1000;
                    state = 3050;
                    break;
                }
                targetPosition = ImageIds.ji;
                minSpeed = 1;
                break;
            case 3002:
            case 3003:
            case 3004:
            case 3005:
                targetPosition = ImageIds.hq;
                break;
            case 3006:
            case 3007:
            case 3008:
                targetPosition = ImageIds.hr;
                pendingX = 1800;
                break;
            case 3009:
                queuedAction1 = 42;
                targetPosition = ImageIds.hs;
                break;
            case 3010:
            case 3011:
                targetPosition = ImageIds.hs;
                break;
            case 3012:
                targetPosition = ImageIds.iT;
                state = 0;
                break;
            // 3051 to 3059 form the dirLocked branch: lifts of -200, queued action 85 with a -1000
            // lift at 3056, attacking at 3057 and 0 at 3059.
            case 3051:
            case 3052:
            case 3053:
            case 3054:
                targetPosition = ImageIds.iG;
                pendingY = -200;
                break;
            case 3055:
                targetPosition = ImageIds.iH;
                pendingY = -200;
                break;
            case 3056:
                queuedAction1 = 85;
                targetPosition = ImageIds.iI;
                pendingY = -1000;
                break;
            case 3057:
                targetPosition = ImageIds.iI;
                attacking = true;
                break;
            case 3058:
                targetPosition = ImageIds.iI;
                break;
            case 3059:
                targetPosition = ImageIds.iI;
                state = 0;
                break;
            // Under dirLocked, 3101 goes to 3150 with pendingY -1000. 3104 to 3107 queue action 43
            // four times.
            case 3101:
                if (dirLocked) {
                    targetPosition = ImageIds.it;
                    pendingY = -1000;
                    state = 3150;
                    hurtTimer = 1;
                    break;
                }
                targetPosition = ImageIds.jc;
                break;
            case 3102:
            case 3103:
                targetPosition = ImageIds.jc;
                break;
            case 3104:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.jd;
                pendingX = 1600;
                break;
            case 3105:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.iz;
                break;
            case 3106:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.je;
                break;
            case 3107:
                queuedAction1 = 43;
                queuedAction2 = 43;
                queuedAction3 = 43;
                queuedAction4 = 43;
                targetPosition = ImageIds.je;
                // 3107 rewinds once on a bonus stage to 3100, the value just before this
                // sequence's first case.
                if (actor != null) {
                    setWaveOffset(actor, 3100, 3100);
                }
                break;
            case 3108:
                targetPosition = ImageIds.hG;
                state = 0;
                break;
            // 3151 to 3163 keep pendingY at -100 airborne; from 3154 each pass queues action 30
            // twice.
            case 3151:
                targetPosition = ImageIds.it;
                hurtTimer = 1;
                pendingY = -100;
                airborne = true;
                break;
            case 3152:
                targetPosition = ImageIds.iD;
                hurtTimer = 1;
                pendingY = -100;
                airborne = true;
                break;
            case 3153:
                targetPosition = ImageIds.iD;
                pendingY = -100;
                airborne = true;
                hurtTimer = 1;
                break;
            case 3154:
                queuedAction1 = 30;
                queuedAction2 = 30;
                targetPosition = ImageIds.iD;
                guardTimer = 1;
                pendingY = -100;
                airborne = true;
                break;
            case 3155:
            case 3156:
            case 3157:
            case 3158:
            case 3159:
            case 3160:
            case 3161:
            case 3162:
            case 3163:
                queuedAction1 = 30;
                queuedAction2 = 30;
                targetPosition = ImageIds.iE;
                guardTimer = 1;
                pendingY = -100;
                airborne = true;
                break;
            // 3164 rewinds once to 3153 on a bonus stage; 3165 ends at 0 with guardTimer.
            case 3164:
                targetPosition = ImageIds.it;
                if (actor != null) {
                    setWaveOffset(actor, 3100, 3153);
                }
                break;
            case 3165:
                targetPosition = ImageIds.it;
                guardTimer = 1;
                state = 0;
                break;
            // Under dirLocked, 3201 skips ahead to 3204 airborne with pendingY 0.
            case 3201:
                targetPosition = ImageIds.iU;
                hurtTimer = 1;
                if (dirLocked) {
                    state = 3204;
                    pendingY = 0;
                    airborne = true;
                }
                break;
            case 3202:
            case 3203:
            case 3204:
                targetPosition = ImageIds.iT;
                hurtTimer = 1;
                break;
            case 3205:
            case 3206:
                targetPosition = ImageIds.io;
                pendingX = 3200;
                hurtTimer = 1;
                break;
            case 3207:
                effectId = 25;
                targetPosition = ImageIds.ip;
                pendingY = -1200;
                effectTimer = 76;
                hurtTimer = 1;
                break;
            case 3208:
                targetPosition = ImageIds.ip;
                effectTimer = 76;
                guardTimer = 1;
                break;
            case 3209:
            case 3210:
                targetPosition = ImageIds.iq;
                queuedAction1 = 44;
                effectTimer = 76;
                guardTimer = 1;
                break;
            case 3211:
                targetPosition = ImageIds.ir;
                pendingY = 0;
                effectTimer = 76;
                guardTimer = 1;
                break;
            case 3212:
                targetPosition = ImageIds.is;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 3213:
                targetPosition = ImageIds.it;
                pendingY = 0;
                guardTimer = 1;
                break;
            case 3214:
                targetPosition = ImageIds.io;
                pendingX = 1200;
                pendingY = -1600;
                guardTimer = 1;
                break;
            case 3215:
                targetPosition = ImageIds.io;
                guardTimer = 1;
                break;
            case 3216:
                targetPosition = ImageIds.ip;
                guardTimer = 1;
                break;
            case 3217:
                effectId = 25;
                queuedAction1 = 45;
                targetPosition = ImageIds.iq;
                effectTimer = 77;
                guardTimer = 1;
                break;
            case 3218:
                queuedAction1 = 45;
                targetPosition = ImageIds.iq;
                effectTimer = 77;
                guardTimer = 1;
                break;
            case 3219:
                targetPosition = ImageIds.ir;
                bonusFlag = true;
                guardTimer = 1;
                break;
            case 3220:
                targetPosition = ImageIds.is;
                break;
            case 3221:
                targetPosition = ImageIds.it;
                break;
            // 3222 loops to 3221 with pendingAddY of getRangeBonus minus 100 while dirLocked;
            // released, it ends at 5.
            case 3222:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 3221;
                    pendingAddY = SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) - 100;
                    break;
                }
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // 3301 sets guardTimer, then either lifts by -1800 under dirLocked or steps forward at
            // 1600.
            case 3301:
                targetPosition = ImageIds.hG;
                guardTimer = 1;
                if (dirLocked) {
                    pendingY = -1800;
                    break;
                }
                pendingX = 1600;
                break;
            case 3302:
            case 3303:
            case 3304:
                targetPosition = ImageIds.gf;
                guardTimer = 1;
                break;
            case 3305:
                targetPosition = ImageIds.gg;
                guardTimer = 1;
                break;
            // From 3306 to 3327, queuedAction1 cycles 46, 48, 50 in state order while the id
            // changes; 3309, 3317 and 3325 also step forward by 800.
            case 3306:
                queuedAction1 = 46;
                targetPosition = ImageIds.gh;
                guardTimer = 1;
                break;
            case 3307:
                queuedAction1 = 48;
                targetPosition = ImageIds.gh;
                break;
            case 3308:
                queuedAction1 = 50;
                targetPosition = ImageIds.gj;
                break;
            case 3309:
                queuedAction1 = 46;
                targetPosition = ImageIds.gk;
                pendingX = 800;
                break;
            case 3310:
                queuedAction1 = 48;
                targetPosition = ImageIds.gm;
                break;
            case 3311:
                queuedAction1 = 50;
                targetPosition = ImageIds.gm;
                break;
            case 3312:
                queuedAction1 = 46;
                targetPosition = ImageIds.gf;
                break;
            case 3313:
                queuedAction1 = 48;
                targetPosition = ImageIds.gg;
                break;
            case 3314:
                queuedAction1 = 50;
                targetPosition = ImageIds.gi;
                break;
            case 3315:
                queuedAction1 = 46;
                targetPosition = ImageIds.gi;
                break;
            case 3316:
                queuedAction1 = 48;
                targetPosition = ImageIds.gj;
                break;
            case 3317:
                queuedAction1 = 50;
                targetPosition = ImageIds.gk;
                pendingX = 800;
                break;
            case 3318:
                queuedAction1 = 46;
                targetPosition = ImageIds.gl;
                break;
            case 3319:
                queuedAction1 = 48;
                targetPosition = ImageIds.gl;
                break;
            case 3320:
                queuedAction1 = 50;
                targetPosition = ImageIds.gf;
                break;
            case 3321:
                queuedAction1 = 46;
                targetPosition = ImageIds.gg;
                break;
            case 3322:
                queuedAction1 = 48;
                targetPosition = ImageIds.gh;
                break;
            case 3323:
                queuedAction1 = 50;
                targetPosition = ImageIds.gh;
                break;
            case 3324:
                queuedAction1 = 46;
                targetPosition = ImageIds.gj;
                break;
            case 3325:
                queuedAction1 = 48;
                targetPosition = ImageIds.gk;
                pendingX = 800;
                break;
            case 3326:
                queuedAction1 = 50;
                targetPosition = ImageIds.gm;
                break;
            case 3327:
                queuedAction1 = 46;
                targetPosition = ImageIds.gm;
                break;
            // 3328 raises attacking; 3332 and 3333 hold and 3334 ends at 0.
            case 3328:
                targetPosition = ImageIds.gf;
                attacking = true;
                break;
            case 3329:
            case 3330:
            case 3331:
                targetPosition = ImageIds.gf;
                break;
            case 3332:
                targetPosition = ImageIds.iS;
                break;
            case 3333:
                targetPosition = ImageIds.iS;
                break;
            case 3334:
                targetPosition = ImageIds.iT;
                state = 0;
                break;
            // 3401 sets minSpeed 3 and guardTimer. Under dirLocked it jumps to 5300 with pendingY
            // -500; otherwise it stays grounded at pendingX 1200.
            case 3401:
                minSpeed = 3;
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 5300;
                    pendingY = -500;
                } else {
                    targetPosition = ImageIds.iT;
                    pendingX = 1200;
                    grounded = true;
                }
                guardTimer = 1;
                break;
            case 3402:
                effectId = 26;
                targetPosition = ImageIds.iU;
                pendingX = 3200;
                guardTimer = 1;
                break;
            case 3403:
                effectId = 23;
                targetPosition = ImageIds.iU;
                guardTimer = 1;
                break;
            case 3404:
                targetPosition = ImageIds.iV;
                guardTimer = 1;
                break;
            case 3405:
                targetPosition = ImageIds.iX;
                effectTimer = 79;
                hurtTimer = 1;
                break;
            // With velocityX 0, 3406 switches to 3480 and the short ending at 3481–3488; otherwise
            // the sequence continues through 3407.
            case 3406:
                if (velocityX == 0) {
                    targetPosition = ImageIds.iX;
                    state = 3480;
                    break;
                }
                targetPosition = ImageIds.iK;
                break;
            case 3407:
                targetPosition = ImageIds.iL;
                break;
            case 3408:
                targetPosition = ImageIds.iN;
                break;
            case 3409:
                targetPosition = ImageIds.iO;
                break;
            case 3410:
            case 3411:
                targetPosition = ImageIds.iP;
                break;
            case 3412:
                targetPosition = ImageIds.iQ;
                pendingX = 2400;
                break;
            case 3413:
            case 3414:
            case 3415:
                targetPosition = ImageIds.iR;
                effectTimer = 80;
                break;
            case 3416:
                targetPosition = ImageIds.hB;
                break;
            case 3417:
                targetPosition = ImageIds.hC;
                break;
            case 3418:
                targetPosition = ImageIds.hD;
                pendingX = 1200;
                break;
            case 3419:
                targetPosition = ImageIds.hE;
                break;
            case 3420:
            case 3421:
            case 3422:
                targetPosition = ImageIds.hF;
                effectTimer = 80;
                break;
            case 3423:
                targetPosition = ImageIds.hE;
                break;
            case 3424:
                targetPosition = ImageIds.hD;
                break;
            case 3425:
                targetPosition = ImageIds.hO;
                pendingX = 1200;
                break;
            case 3426:
            case 3427:
            case 3428:
            case 3429:
                targetPosition = ImageIds.gn;
                break;
            case 3430:
                targetPosition = ImageIds.gn;
                pendingX = 1200;
                break;
            case 3431:
                targetPosition = ImageIds.gn;
                break;
            case 3432:
                targetPosition = ImageIds.go;
                effectTimer = 81;
                break;
            case 3433:
                queuedAction1 = 5;
                targetPosition = ImageIds.go;
                break;
            // 3433 to 3435 queue action 5; 3435 raises bonusFlag and 3440 ends at 0.
            case 3434:
                queuedAction1 = 5;
                targetPosition = ImageIds.go;
                break;
            case 3435:
                queuedAction1 = 5;
                targetPosition = ImageIds.go;
                bonusFlag = true;
                break;
            case 3436:
            case 3437:
            case 3438:
            case 3439:
                targetPosition = ImageIds.go;
                break;
            case 3440:
                targetPosition = ImageIds.gn;
                state = 0;
                break;
            // 3451 lands like 601 (pendingY 9000, looping to 3450 while dirLocked), and 3457
            // restarts at 3401.
            case 3451:
                pendingY = 9000;
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 3450;
                    break;
                }
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.ji;
                if (actor != null) {
                    StageScene.hitStop(6, 5);
                }
                break;
            case 3452:
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.ji;
                break;
            case 3453:
            case 3454:
            case 3455:
            case 3456:
                targetPosition = ImageIds.ji;
                break;
            case 3457:
                targetPosition = ImageIds.ji;
                state = 3401;
                break;
            case 3481:
            case 3482:
                targetPosition = ImageIds.iX;
                break;
            case 3484:
            case 3485:
                targetPosition = ImageIds.iU;
                break;
            case 3486:
            case 3487:
                targetPosition = ImageIds.iT;
                break;
            case 3488:
                targetPosition = ImageIds.hG;
                state = 0;
                break;
            // 3501 lifts under dirLocked or dashes grounded at 2400. 3504 to 3512 queue action 51,
            // and 3504 to 3511 set grounded only when dirLocked is off.
            case 3501:
                targetPosition = ImageIds.hq;
                if (dirLocked) {
                    pendingY = -1800;
                } else {
                    pendingX = 2400;
                    grounded = true;
                }
                hurtTimer = 1;
                break;
            case 3502:
                targetPosition = ImageIds.hz;
                grounded = true;
                hurtTimer = 1;
                break;
            case 3503:
                targetPosition = ImageIds.hP;
                grounded = true;
                hurtTimer = 1;
                break;
            case 3504:
                queuedAction1 = 51;
                targetPosition = ImageIds.hQ;
                if (!dirLocked) {
                    grounded = true;
                }
                hurtTimer = 1;
                break;
            case 3505:
                queuedAction1 = 51;
                targetPosition = ImageIds.hR;
                if (!dirLocked) {
                    grounded = true;
                }
                guardTimer = 1;
                break;
            case 3506:
                queuedAction1 = 51;
                targetPosition = ImageIds.hS;
                if (!dirLocked) {
                    grounded = true;
                }
                break;
            case 3507:
                queuedAction1 = 51;
                targetPosition = ImageIds.hP;
                if (!dirLocked) {
                    grounded = true;
                }
                break;
            case 3508:
                queuedAction1 = 51;
                targetPosition = ImageIds.hQ;
                if (!dirLocked) {
                    grounded = true;
                }
                break;
            case 3509:
                queuedAction1 = 51;
                targetPosition = ImageIds.hR;
                if (!dirLocked) {
                    grounded = true;
                }
                break;
            case 3510:
                queuedAction1 = 51;
                targetPosition = ImageIds.hS;
                if (!dirLocked) {
                    grounded = true;
                }
                hurtTimer = 1;
                break;
            case 3511:
                queuedAction1 = 51;
                targetPosition = ImageIds.hP;
                if (!dirLocked) {
                    grounded = true;
                }
                hurtTimer = 1;
                break;
            // 3512 rewinds once to 3507 on a bonus stage; 3514 ends at 0.
            case 3512:
                queuedAction1 = 51;
                targetPosition = ImageIds.hQ;
                if (actor != null) {
                    setWaveOffset(actor, 3500, 3507);
                }
                hurtTimer = 1;
                break;
            case 3513:
                targetPosition = ImageIds.hR;
                hurtTimer = 1;
                break;
            case 3514:
                targetPosition = ImageIds.hS;
                hurtTimer = 1;
                state = 0;
                break;
            // 3601 to 3618 queue action 32 on each pass; 3603 to 3607 dash at 4000 and 3613 to
            // 3616 climb.
            case 3601:
                queuedAction1 = 32;
                targetPosition = ImageIds.gP;
                minSpeed = 1;
                guardTimer = 1;
                grounded = true;
                break;
            case 3602:
                queuedAction1 = 32;
                targetPosition = ImageIds.gQ;
                guardTimer = 1;
                grounded = true;
                break;
            case 3603:
            case 3604:
            case 3605:
            case 3606:
            case 3607:
                queuedAction1 = 32;
                targetPosition = ImageIds.hY;
                pendingX = 4000;
                effectTimer = 111;
                guardTimer = 1;
                grounded = true;
                break;
            case 3608:
            case 3609:
                queuedAction1 = 32;
                targetPosition = ImageIds.hY;
                guardTimer = 1;
                grounded = true;
                break;
            case 3610:
                queuedAction1 = 32;
                targetPosition = ImageIds.gP;
                guardTimer = 1;
                break;
            case 3611:
                queuedAction1 = 32;
                targetPosition = ImageIds.hb;
                guardTimer = 1;
                break;
            case 3612:
                queuedAction1 = 32;
                targetPosition = ImageIds.hc;
                guardTimer = 1;
                break;
            case 3613:
                effectId = 26;
                queuedAction1 = 32;
                targetPosition = ImageIds.he;
                pendingX = 800;
                pendingY = -800;
                guardTimer = 1;
                break;
            case 3614:
                queuedAction1 = 32;
                targetPosition = ImageIds.he;
                pendingX = 1200;
                pendingY = -1200;
                guardTimer = 1;
                break;
            case 3615:
                queuedAction1 = 32;
                targetPosition = ImageIds.gp;
                pendingX = 1600;
                pendingY = -1600;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3616:
                queuedAction1 = 32;
                targetPosition = ImageIds.gq;
                pendingX = 2400;
                pendingY = -1800;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3617:
                queuedAction1 = 32;
                targetPosition = ImageIds.gr;
                pendingX = 2400;
                effectTimer = 103;
                guardTimer = 1;
                break;
            case 3618:
                queuedAction1 = 32;
                targetPosition = ImageIds.gs;
                pendingX = 2400;
                effectTimer = 103;
                guardTimer = 1;
                break;
            // 3619 loops to 3618 while dirLocked; on release it jumps to 2211 with pendingX 1600.
            case 3619:
                if (dirLocked) {
                    state = 3618;
                    targetPosition = ImageIds.gt;
                    effectTimer = 103;
                    break;
                }
                targetPosition = ImageIds.ji;
                pendingX = 1600;
                state = 2211;
                break;
            case 3701:
                if (dirLocked) {
                    targetPosition = ImageIds.it;
                    pendingY = -1000;
                    state = 3750;
                    hurtTimer = 1;
                    break;
                }
                targetPosition = ImageIds.jc;
                hurtTimer = 1;
                break;
            case 3702:
            case 3703:
                targetPosition = ImageIds.jc;
                hurtTimer = 1;
                break;
            case 3704:
                queuedAction1 = 102;
                targetPosition = ImageIds.jd;
                hurtTimer = 1;
                break;
            case 3705:
                targetPosition = ImageIds.iz;
                hurtTimer = 1;
                break;
            case 3706:
                targetPosition = ImageIds.je;
                hurtTimer = 1;
                break;
            case 3707:
            case 3708:
                targetPosition = ImageIds.gS;
                hurtTimer = 1;
                break;
            case 3709:
                targetPosition = ImageIds.gT;
                hurtTimer = 1;
                break;
            case 3710:
                targetPosition = ImageIds.gU;
                hurtTimer = 1;
                break;
            // 3711 to 3717 queue 52 and 81. 3716 and 3717 both call setWaveOffset with 3707, but
            // the latch allows only the first rewind.
            case 3711:
            case 3712:
            case 3713:
            case 3714:
                queuedAction1 = 52;
                queuedAction2 = 81;
                targetPosition = ImageIds.gZ;
                hurtTimer = 1;
                break;
            case 3715:
                queuedAction1 = 52;
                queuedAction2 = 81;
                targetPosition = ImageIds.gZ;
                break;
            case 3716:
            case 3717:
                queuedAction1 = 52;
                queuedAction2 = 81;
                targetPosition = ImageIds.gZ;
                if (actor != null) {
                    setWaveOffset(actor, 3700, 3707);
                }
                break;
            case 3718:
                targetPosition = ImageIds.hG;
                state = 0;
                break;
            case 3751:
                targetPosition = ImageIds.it;
                hurtTimer = 1;
                break;
            case 3752:
                targetPosition = ImageIds.iD;
                hurtTimer = 1;
                break;
            case 3753:
                targetPosition = ImageIds.iD;
                hurtTimer = 1;
                pendingY = -1500;
                break;
            // 3754 and 3760 push pendingX 2000 and, with 3755, 3756, 3761 and 3762, queue action
            // 30 three times. 3763 rewinds once to 3753 on a bonus stage.
            case 3754:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.iD;
                pendingX = 2000;
                guardTimer = 1;
                break;
            case 3755:
            case 3756:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.iE;
                guardTimer = 1;
                break;
            case 3757:
            case 3758:
            case 3759:
                targetPosition = ImageIds.iD;
                guardTimer = 1;
                break;
            case 3760:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.iD;
                pendingX = 2000;
                guardTimer = 1;
                break;
            case 3761:
            case 3762:
                queuedAction1 = 30;
                queuedAction2 = 30;
                queuedAction3 = 30;
                targetPosition = ImageIds.iE;
                guardTimer = 1;
                break;
            case 3763:
                targetPosition = ImageIds.it;
                if (actor != null) {
                    setWaveOffset(actor, 3700, 3753);
                }
                break;
            case 3764:
                targetPosition = ImageIds.it;
                guardTimer = 1;
                state = 0;
                break;
            // Under dirLocked, 3801 jumps to 3813 with pendingY -1400. The released path climbs at
            // 3805 and reaches 3817, which queues 54 to 57 with pendingX -800.
            case 3801:
                minSpeed = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.hp;
                    pendingY = -1400;
                    state = 3813;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 3802:
            case 3803:
            case 3804:
                targetPosition = ImageIds.ji;
                minSpeed = 1;
                break;
            case 3805:
                targetPosition = ImageIds.hp;
                pendingX = 800;
                pendingY = -2400;
                break;
            case 3806:
            case 3807:
            case 3808:
                targetPosition = ImageIds.hp;
                break;
            case 3809:
                targetPosition = ImageIds.iH;
                break;
            case 3810:
            case 3811:
            case 3812:
            case 3813:
            case 3814:
            case 3815:
                targetPosition = ImageIds.iG;
                pendingY = 0;
                break;
            case 3816:
                targetPosition = ImageIds.iH;
                pendingAddY = -100;
                break;
            case 3817:
                queuedAction1 = 54;
                queuedAction2 = 55;
                queuedAction3 = 56;
                queuedAction4 = 57;
                targetPosition = ImageIds.iI;
                pendingX = -800;
                pendingY = -2000;
                break;
            case 3818:
            case 3819:
            case 3820:
                targetPosition = ImageIds.iI;
                pendingAddY = -100;
                break;
            case 3821:
                targetPosition = ImageIds.hk;
                pendingAddY = -100;
                state = 0;
                break;
            // Under dirLocked, 3901 jumps to 3911. 3913 queues 53 with pendingX -1600, and 3917
            // rewinds once to 3911 on a bonus stage.
            case 3901:
                if (dirLocked) {
                    targetPosition = ImageIds.io;
                    pendingY = -1800;
                    state = 3911;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 3902:
            case 3903:
            case 3904:
            case 3905:
                targetPosition = ImageIds.ji;
                break;
            case 3906:
                pendingX = 1600;
                pendingY = -2400;
                targetPosition = ImageIds.io;
                break;
            case 3907:
            case 3908:
            case 3909:
                targetPosition = ImageIds.iu;
                break;
            case 3910:
            case 3911:
                targetPosition = ImageIds.iu;
                break;
            case 3912:
                targetPosition = ImageIds.iv;
                break;
            case 3913:
                queuedAction1 = 53;
                targetPosition = ImageIds.iw;
                pendingX = -1600;
                pendingY = -2000;
                break;
            case 3914:
            case 3915:
            case 3916:
                targetPosition = ImageIds.ix;
                break;
            case 3917:
                targetPosition = ImageIds.ix;
                if (actor != null) {
                    setWaveOffset(actor, 3900, 3911);
                }
                break;
            case 3918:
                targetPosition = ImageIds.hk;
                state = 0;
                break;
            // Under dirLocked, 4001 jumps to 4004 with pendingY -1800; released, it moves back
            // with pendingX -500.
            case 4001:
                guardTimer = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.fR;
                    pendingY = -1800;
                    state = 4004;
                    break;
                }
                targetPosition = ImageIds.ji;
                guardTimer = 1;
                pendingX = -500;
                break;
            case 4002:
            case 4003:
            case 4004:
                targetPosition = ImageIds.ji;
                guardTimer = 1;
                break;
            // 4005 pushes pendingX 3800 and lifts by -1800 under dirLocked or -2400 without it.
            case 4005:
                effectId = 26;
                targetPosition = ImageIds.fR;
                pendingX = 3800;
                if (dirLocked) {
                    pendingY = -1800;
                } else {
                    pendingY = -2400;
                }
                guardTimer = 1;
                break;
            case 4006:
                targetPosition = ImageIds.fR;
                guardTimer = 1;
                pendingX = 800;
                break;
            case 4007:
                targetPosition = ImageIds.fR;
                guardTimer = 1;
                break;
            case 4008:
            case 4009:
                targetPosition = ImageIds.fS;
                guardTimer = 1;
                break;
            case 4010:
                queuedAction1 = 58;
                targetPosition = ImageIds.fT;
                guardTimer = 1;
                break;
            case 4011:
            case 4012:
                queuedAction1 = 58;
                targetPosition = ImageIds.fU;
                guardTimer = 1;
                break;
            case 4013:
                targetPosition = ImageIds.fV;
                guardTimer = 1;
                break;
            case 4014:
                targetPosition = ImageIds.fW;
                guardTimer = 1;
                break;
            case 4015:
                targetPosition = ImageIds.fW;
                guardTimer = 1;
                break;
            // 4016 raises attacking on both paths and loops to 4015 while dirLocked; 4019 sets
            // grounded and ends at 0.
            case 4016:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 4015;
                } else {
                    targetPosition = ImageIds.ji;
                }
                attacking = true;
                break;
            case 4019:
                grounded = true;
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // Under dirLocked, 4101 jumps to 4112; released, it dashes grounded at 2400 with
            // effectId 24.
            case 4101:
                hurtTimer = 1;
                pendingY = 0;
                if (dirLocked) {
                    targetPosition = ImageIds.iy;
                    state = 4112;
                    break;
                }
                effectId = 24;
                targetPosition = ImageIds.hq;
                pendingX = 2400;
                grounded = true;
                break;
            case 4102:
            case 4103:
            case 4104:
                targetPosition = ImageIds.hO;
                hurtTimer = 1;
                pendingY = 0;
                pendingX = 2400;
                grounded = true;
                break;
            case 4105:
                effectId = 24;
                targetPosition = ImageIds.hq;
                pendingY = 0;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4106:
                targetPosition = ImageIds.hP;
                pendingY = 0;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4107:
            case 4108:
            case 4109:
                targetPosition = ImageIds.hQ;
                effectTimer = 87;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4110:
                targetPosition = ImageIds.hR;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4111:
                targetPosition = ImageIds.hS;
                hurtTimer = 1;
                grounded = true;
                break;
            case 4112:
                targetPosition = ImageIds.hP;
                hurtTimer = 1;
                grounded = true;
                pendingY = 0;
                break;
            case 4113:
                effectId = 23;
                targetPosition = ImageIds.iy;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4114:
                targetPosition = ImageIds.iT;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4115:
                targetPosition = ImageIds.iU;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4116:
                targetPosition = ImageIds.iV;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 4117:
                targetPosition = ImageIds.iW;
                hurtTimer = 1;
                pendingY = 0;
                break;
            // 4118 to 4136 repeat a four-id cycle. Each group starts with effectId 23 and queued
            // 59 and queues 60 on its fourth id; 4118 to 4121 use hurtTimer, later states
            // guardTimer.
            case 4118:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.iY;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                hurtTimer = 1;
                break;
            case 4119:
                targetPosition = ImageIds.iZ;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                hurtTimer = 1;
                break;
            case 4120:
                targetPosition = ImageIds.ja;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                hurtTimer = 1;
                break;
            case 4121:
                queuedAction1 = 60;
                targetPosition = ImageIds.jb;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                hurtTimer = 1;
                break;
            case 4122:
                targetPosition = ImageIds.iW;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                minSpeed = 1;
                guardTimer = 1;
                break;
            case 4123:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.iY;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4124:
                targetPosition = ImageIds.iZ;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4125:
                targetPosition = ImageIds.ja;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4126:
                queuedAction1 = 60;
                targetPosition = ImageIds.jb;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4127:
                targetPosition = ImageIds.iW;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4128:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.iY;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4129:
                targetPosition = ImageIds.iZ;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4130:
                targetPosition = ImageIds.ja;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4131:
                queuedAction1 = 60;
                targetPosition = ImageIds.jb;
                pendingX = 2400;
                pendingY = -2000;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4132:
                targetPosition = ImageIds.iW;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4133:
                effectId = 23;
                queuedAction1 = 59;
                targetPosition = ImageIds.iY;
                effectTimer = 155;
                guardTimer = 1;
                break;
            case 4134:
                targetPosition = ImageIds.iZ;
                effectTimer = 90;
                guardTimer = 1;
                break;
            case 4135:
                targetPosition = ImageIds.ja;
                effectTimer = 90;
                guardTimer = 1;
                break;
            case 4136:
                queuedAction1 = 60;
                targetPosition = ImageIds.jb;
                effectTimer = 90;
                guardTimer = 1;
                break;
            case 4137:
                targetPosition = ImageIds.hG;
                break;
            case 4138:
                targetPosition = ImageIds.hp;
                bonusFlag = true;
                break;
            // 4139 loops to 4138 with pendingAddY of getRangeBonus minus 150 and raises attacking
            // while dirLocked; released, it ends at 5. 4138 raises bonusFlag.
            case 4139:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 4138;
                    pendingAddY = SkillBonus.getRangeBonus(StageScene.worldIds[0], StageScene.livesLeft) - 150;
                    attacking = true;
                    break;
                }
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // 4201 sets minSpeed 8 and either lifts by -1800 under dirLocked or pulls back at
            // pendingX -3200.
            case 4201:
                targetPosition = ImageIds.iK;
                minSpeed = 8;
                if (dirLocked) {
                    pendingY = -1800;
                    break;
                }
                pendingX = -3200;
                break;
            case 4202:
            case 4203:
            case 4204:
                if (dirLocked) {
                    targetPosition = ImageIds.iL;
                    break;
                }
                targetPosition = ImageIds.iL;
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
                if (dirLocked) {
                    targetPosition = ImageIds.iM;
                    break;
                }
                targetPosition = ImageIds.iM;
                break;
            case 4216:
            case 4217:
            case 4218:
                if (dirLocked) {
                    targetPosition = ImageIds.iL;
                    break;
                }
                targetPosition = ImageIds.iL;
                break;
            case 4219:
                queuedAction1 = 32;
                targetPosition = ImageIds.iK;
                break;
            case 4220:
                queuedAction1 = 32;
                targetPosition = ImageIds.iN;
                pendingX = 3200;
                break;
            // 4221 and 4222 request hitStop(4, 4) for a real actor and push pendingX 3200. 4225
            // queues 112, 4232 raises bonusFlag and 4234 ends at 0.
            case 4221:
            case 4222:
                queuedAction1 = 32;
                targetPosition = ImageIds.iO;
                if (actor != null) {
                    StageScene.hitStop(4, 4);
                }
                pendingX = 3200;
                break;
            case 4223:
                queuedAction1 = 32;
                targetPosition = ImageIds.iP;
                break;
            case 4224:
                effectId = 45;
                queuedAction1 = 32;
                targetPosition = ImageIds.iQ;
                hurtTimer = 1;
                break;
            case 4225:
                queuedAction1 = 112;
                targetPosition = ImageIds.iR;
                effectTimer = 89;
                hurtTimer = 1;
                break;
            case 4226:
            case 4227:
            case 4228:
            case 4229:
                targetPosition = ImageIds.iR;
                effectTimer = 89;
                break;
            case 4230:
            case 4231:
                targetPosition = ImageIds.iR;
                break;
            case 4232:
                targetPosition = ImageIds.iR;
                bonusFlag = true;
                break;
            case 4233:
                targetPosition = ImageIds.iS;
                break;
            case 4234:
                targetPosition = ImageIds.iS;
                state = 0;
                break;
            // Under dirLocked, 4301 jumps to 4304 with pendingY -1400. 4308 queues the eight
            // actions 61 to 68 with effectId 8.
            case 4301:
                if (dirLocked) {
                    targetPosition = ImageIds.hp;
                    pendingY = -1400;
                    state = 4304;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 4302:
            case 4303:
            case 4304:
                targetPosition = ImageIds.ji;
                break;
            case 4305:
                targetPosition = ImageIds.hp;
                pendingY = -2800;
                break;
            case 4306:
                targetPosition = ImageIds.iH;
                break;
            case 4307:
                targetPosition = ImageIds.iG;
                break;
            case 4308:
                effectId = 8;
                queuedAction1 = 61;
                queuedAction2 = 62;
                queuedAction3 = 63;
                queuedAction4 = 64;
                queuedAction5 = 65;
                queuedAction6 = 66;
                queuedAction7 = 67;
                queuedAction8 = 68;
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                break;
            // 4309 to 4312 lower pendingAddY to -350, and 4312 raises attacking; 4313 to 4316 ease
            // it to -200 and then -100.
            case 4309:
                queuedAction1 = 69;
                targetPosition = ImageIds.iJ;
                pendingAddY = -350;
                hurtTimer = 1;
                break;
            case 4310:
            case 4311:
                targetPosition = ImageIds.iJ;
                pendingAddY = -350;
                break;
            case 4312:
                targetPosition = ImageIds.iJ;
                pendingAddY = -350;
                attacking = true;
                break;
            case 4313:
            case 4314:
                targetPosition = ImageIds.iJ;
                pendingAddY = -200;
                break;
            // 4315 and 4316 both offer the one-time bonus-stage rewind to 4304.
            case 4315:
            case 4316:
                targetPosition = ImageIds.iG;
                pendingAddY = -100;
                if (actor != null) {
                    setWaveOffset(actor, 4300, 4304);
                }
                break;
            case 4317:
                targetPosition = ImageIds.hk;
                state = 0;
                break;
            // Under dirLocked, 4401 jumps to 4450 airborne; released, it dashes at pendingX 3200
            // with minSpeed 1.
            case 4401:
                minSpeed = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.ht;
                    pendingX = 0;
                    pendingY = 0;
                    airborne = true;
                    state = 4450;
                    hurtTimer = 1;
                    break;
                }
                targetPosition = ImageIds.hZ;
                pendingX = 3200;
                break;
            case 4402:
            case 4403:
                targetPosition = ImageIds.hr;
                break;
            case 4404:
                targetPosition = ImageIds.ia;
                break;
            case 4405:
            case 4406:
                targetPosition = ImageIds.ia;
                effectTimer = 105;
                break;
            case 4407:
                targetPosition = ImageIds.ht;
                break;
            case 4408:
                effectId = 27;
                targetPosition = ImageIds.hu;
                pendingX = 3200;
                pendingY = -3200;
                break;
            case 4409:
            case 4410:
            case 4411:
                targetPosition = ImageIds.hv;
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
                targetPosition = ImageIds.hw;
                effectTimer = 92;
                break;
            case 4419:
                targetPosition = ImageIds.hx;
                effectTimer = 92;
                pendingY = -100;
                break;
            // 4420 loops to 4419 while dirLocked, with pendingY 2000; on release it raises
            // bonusFlag, and 4421 ends at 0.
            case 4420:
                if (dirLocked) {
                    targetPosition = ImageIds.hx;
                    state = 4419;
                    effectTimer = 92;
                    pendingY = 2000;
                    break;
                }
                targetPosition = ImageIds.hy;
                bonusFlag = true;
                break;
            case 4421:
                targetPosition = ImageIds.hy;
                state = 0;
                break;
            case 4451:
                effectId = 27;
                targetPosition = ImageIds.hu;
                pendingY = -2400;
                hurtTimer = 1;
                break;
            case 4452:
            case 4453:
                targetPosition = ImageIds.hv;
                pendingY = -2400;
                hurtTimer = 1;
                break;
            case 4454:
            case 4455:
            case 4456:
            case 4457:
            case 4458:
                targetPosition = ImageIds.hw;
                effectTimer = 92;
                hurtTimer = 1;
                break;
            case 4459:
                targetPosition = ImageIds.hx;
                effectTimer = 92;
                pendingX = 100;
                pendingY = -100;
                break;
            // 4460 loops to 4459 while dirLocked, with queued 32 and pendingY 4000. On release it
            // sets effectTimer 113; the hitStop(16, 20) here is not behind an actor check, so it
            // also runs in planning.
            case 4460:
                if (dirLocked) {
                    queuedAction1 = 32;
                    targetPosition = ImageIds.hx;
                    state = 4459;
                    effectTimer = 106;
                    pendingY = 4000;
                    break;
                }
                targetPosition = ImageIds.ji;
                effectTimer = 113;
                StageScene.hitStop(16, 20);
                break;
            case 4461:
            case 4462:
            case 4463:
            case 4464:
            case 4465:
            case 4466:
            case 4467:
            case 4468:
                targetPosition = ImageIds.ji;
                break;
            case 4469:
                targetPosition = ImageIds.ji;
                bonusFlag = true;
                break;
            case 4470:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            // Under dirLocked, each state from 4501 to 4522 sets pendingY 200 and pendingX 1200
            // and leaves without grounding (4522 uses pendingY 0). Released, they set grounded,
            // with pendingX 2400 at 4505 and 4522 and -2400 at 4514.
            case 4501:
                targetPosition = ImageIds.hq;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4502:
            case 4503:
            case 4504:
                targetPosition = ImageIds.hO;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4505:
                effectId = 24;
                targetPosition = ImageIds.hZ;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                pendingX = 2400;
                grounded = true;
                break;
            case 4506:
                targetPosition = ImageIds.iT;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4507:
                targetPosition = ImageIds.ig;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4508:
                targetPosition = ImageIds.ih;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4509:
                targetPosition = ImageIds.ii;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            // Queued actions 83 and 84 alternate on 4510, 4514, 4518 and 4522, each with effectId
            // 24 and effectTimer 93.
            case 4510:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.ib;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4511:
                targetPosition = ImageIds.ic;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4512:
                targetPosition = ImageIds.id;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4513:
                targetPosition = ImageIds.ie;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4514:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.if_;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                pendingX = -2400;
                grounded = true;
                break;
            case 4515:
                targetPosition = ImageIds.ig;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4516:
                targetPosition = ImageIds.ih;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4517:
                targetPosition = ImageIds.ii;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4518:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.ib;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4519:
                targetPosition = ImageIds.ic;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4520:
                targetPosition = ImageIds.id;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4521:
                targetPosition = ImageIds.ie;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 200;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                break;
            case 4522:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.if_;
                effectTimer = 93;
                hurtTimer = 1;
                if (dirLocked) {
                    pendingY = 0;
                    pendingX = 1200;
                    break;
                }
                grounded = true;
                pendingX = 2400;
                break;
            // 4523 to 4525 use effectTimer 94; 4527 raises bonusFlag and 4528 ends at 5.
            case 4523:
                targetPosition = ImageIds.ig;
                effectTimer = 94;
                break;
            case 4524:
                targetPosition = ImageIds.ih;
                effectTimer = 94;
                break;
            case 4525:
                targetPosition = ImageIds.ii;
                effectTimer = 94;
                break;
            case 4526:
                targetPosition = ImageIds.ji;
                break;
            case 4527:
                targetPosition = ImageIds.ji;
                bonusFlag = true;
                break;
            case 4528:
                targetPosition = ImageIds.ji;
                state = 5;
                break;
            // Under dirLocked, 4601 jumps to 4650, moving with pendingX and pendingY of -1200
            // each; 4604 steps back at -2000.
            case 4601:
                targetPosition = ImageIds.ji;
                if (dirLocked) {
                    pendingY = -1200;
                    pendingX = -1200;
                    state = 4650;
                }
                hurtTimer = 1;
                break;
            case 4602:
            case 4603:
                targetPosition = ImageIds.gW;
                hurtTimer = 1;
                break;
            case 4604:
                targetPosition = ImageIds.hO;
                pendingX = -2000;
                hurtTimer = 1;
                break;
            case 4605:
            case 4606:
                targetPosition = ImageIds.hO;
                hurtTimer = 1;
                break;
            case 4607:
                targetPosition = ImageIds.gu;
                hurtTimer = 1;
                break;
            case 4608:
                targetPosition = ImageIds.gu;
                queuedAction1 = 70;
                queuedAction2 = 71;
                hurtTimer = 1;
                break;
            case 4609:
            case 4611:
            case 4613:
            case 4615:
            case 4617:
                targetPosition = ImageIds.gu;
                queuedAction1 = 70;
                queuedAction2 = 71;
                break;
            case 4610:
            case 4612:
            case 4614:
            case 4616:
            case 4618:
                targetPosition = ImageIds.gu;
                queuedAction1 = 70;
                queuedAction2 = 71;
                break;
            // 4619 rewinds once to 4607 on a bonus stage; 4620 ends at 0.
            case 4619:
                if (actor != null) {
                    setWaveOffset(actor, 4600, 4607);
                }
                targetPosition = ImageIds.gu;
                break;
            case 4620:
                targetPosition = ImageIds.gW;
                state = 0;
                break;
            // 4651 to 4660 keep pendingAddY -350 and queue 70 (and 71 from 4652). 4661 rewinds
            // once to 4651 on a bonus stage.
            case 4651:
                targetPosition = ImageIds.gv;
                queuedAction1 = 70;
                pendingAddY = -350;
                guardTimer = 1;
                break;
            case 4652:
            case 4654:
            case 4656:
            case 4658:
            case 4660:
                targetPosition = ImageIds.gv;
                queuedAction1 = 70;
                queuedAction2 = 71;
                pendingAddY = -350;
                break;
            case 4653:
            case 4655:
            case 4657:
            case 4659:
                targetPosition = ImageIds.gv;
                queuedAction1 = 70;
                queuedAction2 = 71;
                pendingAddY = -350;
                break;
            case 4661:
                targetPosition = ImageIds.hk;
                if (actor != null) {
                    setWaveOffset(actor, 4600, 4651);
                }
                break;
            case 4662:
                targetPosition = ImageIds.hk;
                state = 0;
                break;
            // 4701 steps forward at 800; 4702 and 4703 hold.
            case 4701:
                targetPosition = ImageIds.iX;
                pendingX = 800;
                break;
            case 4702:
            case 4703:
                targetPosition = ImageIds.jj;
                break;
            // 4704 requests hitStop(6, 6) for a real actor and zeroes its killCount, hitCount and
            // both velocities; minSpeed 8 is set either way.
            case 4704:
                targetPosition = ImageIds.jk;
                if (actor != null) {
                    StageScene.hitStop(6, 6);
                    actor.killCount = 0;
                    actor.hitCount = 0;
                    velocityX = 0;
                    velocityY = 0;
                }
                minSpeed = 8;
                break;
            // 4705 to 4717 wait until velocityY turns positive, then switch to 4750 with pendingX
            // 2800, effectId 40 and effectTimer 96. 4718 ends at 0 if velocityY never turns
            // positive.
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
                targetPosition = ImageIds.jk;
                if (velocityY > 0) {
                    effectId = 40;
                    targetPosition = ImageIds.jl;
                    pendingX = 2800;
                    hurtTimer = 1;
                    state = 4750;
                    effectTimer = 96;
                    if (actor != null) {
                        // fan of shots from -90 to 240 degrees, stopping at the first one that cannot be spawned
                        Shot shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xz);
                        if (shot == null) {
                            // A break inside these null checks leaves the whole switch, so the
                            // remaining angles are skipped while the state, id and timers set
                            // above stay in effect.
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = -90;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xo);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = -60;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xp);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = -30;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xq);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 0;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xr);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 30;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xs);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 60;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xt);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 90;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xu);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 120;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xv);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 150;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xw);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 180;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xx);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 210;
                        shot = StageScene.spawnBossEffect(actor, 72, ImageIds.xy);
                        if (shot == null) {
                            break;
                        }
                        shot.orbiting = true;
                        shot.angle = 240;
                    }
                }
                break;
            case 4718:
                targetPosition = ImageIds.jk;
                state = 0;
                break;
            case 4751:
                targetPosition = ImageIds.jl;
                hurtTimer = 1;
                break;
            case 4752:
                targetPosition = ImageIds.jl;
                hurtTimer = 1;
                break;
            case 4753:
            case 4754:
                targetPosition = ImageIds.jm;
                hurtTimer = 1;
                break;
            // 4755 plays the special effect for a real actor; 4756 to 4766 hold and 4767 ends at
            // 0.
            case 4755:
                targetPosition = ImageIds.jn;
                hurtTimer = 1;
                if (actor != null) {
                    StageScene.playSpecialEffect();
                }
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
                targetPosition = ImageIds.jn;
                hurtTimer = 1;
                break;
            case 4766:
                targetPosition = ImageIds.jn;
                hurtTimer = 1;
                break;
            case 4767:
                targetPosition = ImageIds.jm;
                state = 0;
                break;
            // 4801 sets minSpeed 1 and, under dirLocked, jumps to 4814.
            case 4801:
                minSpeed = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.hl;
                    state = 4814;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 4802:
            case 4803:
            case 4804:
                targetPosition = ImageIds.ji;
                break;
            case 4805:
                effectId = 2;
                targetPosition = ImageIds.hp;
                pendingX = 800;
                pendingAddY = -2400;
                break;
            case 4806:
                targetPosition = ImageIds.hp;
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
                targetPosition = ImageIds.hp;
                break;
            // 4815 sets effectId 26 and continues into 4816.
            case 4815:
                effectId = 26;
                // fall through
            case 4816:
                queuedAction1 = 32;
                targetPosition = ImageIds.hl;
                pendingY = 0;
                airborne = true;
                minSpeed = 1;
                break;
            case 4817:
            case 4818:
                queuedAction1 = 32;
                targetPosition = ImageIds.hm;
                pendingY = 0;
                airborne = true;
                minSpeed = 1;
                break;
            case 4819:
            case 4820:
                queuedAction1 = 32;
                targetPosition = ImageIds.hn;
                pendingY = 0;
                airborne = true;
                minSpeed = 1;
                break;
            // 4821 to 4824 keep pendingX 2400 and pendingY 650 while dirLocked; on release they
            // move to 4826.
            case 4821:
            case 4822:
            case 4823:
            case 4824:
                pendingX = 2400;
                pendingY = 650;
                effectTimer = 97;
                guardTimer = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.ho;
                    break;
                }
                targetPosition = ImageIds.ji;
                state = 4826;
                break;
            // While dirLocked, 4826 queues 73 and loops to 4824, and 4825 queues 32; both raise
            // attacking. Released, they change only the id, not state.
            case 4825:
            case 4826:
                pendingX = 2400;
                pendingY = 650;
                effectTimer = 97;
                guardTimer = 1;
                if (dirLocked) {
                    targetPosition = ImageIds.ho;
                    if (state == 4826) {
                        queuedAction1 = 73;
                        state = 4824;
                    } else {
                        queuedAction1 = 32;
                    }
                    attacking = true;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 4827:
            case 4828:
                targetPosition = ImageIds.io;
                airborne = true;
                pendingX = 800;
                pendingY = 0;
                break;
            case 4829:
                targetPosition = ImageIds.ip;
                pendingY = -2600;
                effectTimer = 98;
                break;
            case 4830:
                queuedAction1 = 45;
                targetPosition = ImageIds.iq;
                effectTimer = 98;
                break;
            case 4831:
                targetPosition = ImageIds.iq;
                effectTimer = 98;
                break;
            case 4832:
                targetPosition = ImageIds.ir;
                break;
            case 4833:
                targetPosition = ImageIds.is;
                break;
            case 4834:
                targetPosition = ImageIds.it;
                break;
            // 4835 raises bonusFlag on both paths, looping to 4834 while dirLocked or ending at 5.
            case 4835:
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 4834;
                } else {
                    targetPosition = ImageIds.ji;
                    state = 5;
                }
                bonusFlag = true;
                break;
            // 4901 to 4909 queue 113 on each pass and pick the id by dirLocked, adding pendingAddY
            // -100 under dirLocked; 4909 loops to 4908 while dirLocked.
            case 4901:
                effectId = 34;
                queuedAction1 = 113;
                if (dirLocked) {
                    targetPosition = ImageIds.gv;
                    pendingAddY = -100;
                } else {
                    targetPosition = ImageIds.hZ;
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
                queuedAction1 = 113;
                if (dirLocked) {
                    targetPosition = ImageIds.gv;
                    pendingAddY = -100;
                } else {
                    targetPosition = ImageIds.hZ;
                }
                hurtTimer = 1;
                break;
            case 4909:
                if (dirLocked) {
                    targetPosition = ImageIds.gv;
                    pendingAddY = -100;
                    if (state == 4909) {
                        state = 4908;
                    }
                } else {
                    targetPosition = ImageIds.hZ;
                }
                hurtTimer = 1;
                break;
            // 4910 sets effectId 26 and continues; 4910 to 4912 dash grounded at pendingX 5000.
            case 4910:
                effectId = 26;
                // fall through
            case 4911:
            case 4912:
                targetPosition = ImageIds.hr;
                queuedAction1 = 32;
                pendingX = 5000;
                grounded = true;
                break;
            case 4913:
            case 4914:
            case 4915:
                targetPosition = ImageIds.ia;
                queuedAction1 = 32;
                effectTimer = 99;
                grounded = true;
                guardTimer = 1;
                break;
            case 4916:
            case 4917:
            case 4918:
                effectTimer = 99;
                targetPosition = ImageIds.ia;
                queuedAction1 = 32;
                grounded = true;
                guardTimer = 1;
                break;
            case 4919:
            case 4920:
            case 4921:
            case 4922:
                targetPosition = ImageIds.ia;
                grounded = true;
                guardTimer = 1;
                break;
            case 4923:
            case 4924:
                targetPosition = ImageIds.ji;
                break;
            // 4925 ends at 5 when velocityX is 0. Otherwise 4926 to 4935 follow, with hitStop(3,
            // 4) at 4931 and a jump to 2211 at 4935.
            case 4925:
                targetPosition = ImageIds.ji;
                if (velocityX == 0) {
                    state = 5;
                }
                break;
            case 4926:
                grounded = true;
                targetPosition = ImageIds.hC;
                pendingX = 3600;
                break;
            case 4927:
            case 4928:
                grounded = true;
                targetPosition = ImageIds.hD;
                break;
            case 4929:
                grounded = true;
                targetPosition = ImageIds.hD;
                break;
            case 4930:
                grounded = true;
                targetPosition = ImageIds.hE;
                break;
            case 4931:
                targetPosition = ImageIds.hF;
                effectTimer = 156;
                if (actor != null) {
                    StageScene.hitStop(3, 4);
                }
                break;
            case 4932:
                targetPosition = ImageIds.hF;
                effectTimer = 156;
                break;
            case 4933:
                targetPosition = ImageIds.hF;
                effectTimer = 156;
                break;
            case 4934:
                targetPosition = ImageIds.hE;
                break;
            case 4935:
                targetPosition = ImageIds.hD;
                grounded = true;
                state = 2211;
                break;
            // Under dirLocked, 5001 jumps to 5007 with pendingY -1500; otherwise it steps back at
            // -1200. 5005 lunges at 4000.
            case 5001:
                if (dirLocked) {
                    targetPosition = ImageIds.iG;
                    pendingY = -1500;
                    state = 5007;
                } else {
                    targetPosition = ImageIds.hB;
                    pendingX = -1200;
                }
                minSpeed = 1;
                hurtTimer = 1;
                break;
            case 5002:
            case 5003:
            case 5004:
                targetPosition = ImageIds.hC;
                hurtTimer = 1;
                break;
            case 5005:
                targetPosition = ImageIds.hD;
                pendingX = 4000;
                hurtTimer = 1;
                break;
            case 5006:
            case 5007:
                targetPosition = ImageIds.hD;
                hurtTimer = 1;
                break;
            case 5008:
            case 5009:
            case 5010:
            case 5011:
                if (dirLocked) {
                    targetPosition = ImageIds.iH;
                    pendingAddY = -200;
                } else {
                    targetPosition = ImageIds.hE;
                }
                hurtTimer = 1;
                break;
            // 5012 requests hitStop(5, 5) for a real actor and zeroes pendingX; 5012, 5014 and
            // 5016 queue 75.
            case 5012:
                if (dirLocked) {
                    targetPosition = ImageIds.iI;
                    pendingAddY = -200;
                } else {
                    targetPosition = ImageIds.hF;
                }
                if (actor != null) {
                    StageScene.hitStop(5, 5);
                }
                queuedAction1 = 75;
                hurtTimer = 1;
                pendingX = 0;
                break;
            case 5013:
                if (dirLocked) {
                    targetPosition = ImageIds.iI;
                    pendingAddY = -200;
                } else {
                    targetPosition = ImageIds.hF;
                }
                guardTimer = 1;
                break;
            case 5014:
                queuedAction1 = 75;
                if (dirLocked) {
                    targetPosition = ImageIds.iI;
                    pendingAddY = -200;
                } else {
                    targetPosition = ImageIds.hF;
                }
                guardTimer = 1;
                break;
            case 5015:
                if (dirLocked) {
                    targetPosition = ImageIds.iI;
                    pendingAddY = -200;
                } else {
                    targetPosition = ImageIds.hF;
                }
                guardTimer = 1;
                break;
            // 5016 rewinds once to 5000 on a bonus stage; 5017 ends at 0.
            case 5016:
                queuedAction1 = 75;
                if (dirLocked) {
                    targetPosition = ImageIds.iI;
                    pendingAddY = -200;
                } else {
                    targetPosition = ImageIds.hF;
                }
                guardTimer = 1;
                if (actor != null) {
                    setWaveOffset(actor, 5000, 5000);
                }
                break;
            case 5017:
                targetPosition = ImageIds.hk;
                state = 0;
                break;
            // 5101 to 5121 are entered from 2701 under dirLocked: pendingX 1600 and effectTimer
            // 70, with queued 83 and 84 at 5104, 5108, 5113 and 5117.
            case 5101:
                targetPosition = ImageIds.hG;
                pendingX = 0;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 5102:
            case 5103:
                targetPosition = ImageIds.hz;
                pendingY = 0;
                hurtTimer = 1;
                break;
            case 5104:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.hA;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                hurtTimer = 1;
                break;
            case 5105:
                targetPosition = ImageIds.hA;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                hurtTimer = 1;
                break;
            case 5106:
                targetPosition = ImageIds.ik;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                hurtTimer = 1;
                break;
            case 5107:
                targetPosition = ImageIds.il;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5108:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.im;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5109:
                targetPosition = ImageIds.ij;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5110:
                targetPosition = ImageIds.ik;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5111:
                targetPosition = ImageIds.il;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5112:
                targetPosition = ImageIds.im;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5113:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.hA;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5114:
                targetPosition = ImageIds.hA;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5115:
                targetPosition = ImageIds.ik;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            case 5116:
                targetPosition = ImageIds.il;
                pendingX = 1600;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                break;
            // 5117 continues into 5118, so it also raises bonusFlag.
            case 5117:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.ij;
                pendingY = 0;
                effectTimer = 70;
                guardTimer = 1;
                // fall through
            case 5118:
                targetPosition = ImageIds.ik;
                bonusFlag = true;
                guardTimer = 1;
                break;
            case 5119:
                targetPosition = ImageIds.il;
                break;
            case 5120:
                targetPosition = ImageIds.im;
                break;
            case 5121:
                targetPosition = ImageIds.hk;
                state = 0;
                break;
            // Under dirLocked, 5201 jumps to 5211 with pendingY -1400; 5205 lifts at -2800.
            case 5201:
                if (dirLocked) {
                    targetPosition = ImageIds.hp;
                    pendingY = -1400;
                    state = 5211;
                    break;
                }
                targetPosition = ImageIds.ji;
                break;
            case 5202:
            case 5203:
            case 5204:
                targetPosition = ImageIds.ji;
                break;
            case 5205:
                targetPosition = ImageIds.hp;
                pendingY = -2800;
                break;
            case 5206:
                targetPosition = ImageIds.iH;
                break;
            case 5207:
                targetPosition = ImageIds.iH;
                break;
            case 5208:
            case 5209:
            case 5210:
            case 5211:
                targetPosition = ImageIds.iG;
                break;
            case 5212:
                targetPosition = ImageIds.iG;
                break;
            // For a real actor, 5213 sets effectId 46 and calls resetSpecialObjects. 5213 to 5220
            // ease pendingAddY from -350 to -100, and 5221 ends at 0.
            case 5213:
                effectId = 46;
                targetPosition = ImageIds.iJ;
                if (actor != null) {
                    resetSpecialObjects();
                }
                pendingAddY = -350;
                break;
            case 5214:
            case 5215:
                targetPosition = ImageIds.iJ;
                pendingAddY = -350;
                break;
            case 5216:
                targetPosition = ImageIds.iJ;
                pendingAddY = -350;
                break;
            case 5217:
            case 5218:
                targetPosition = ImageIds.iJ;
                pendingAddY = -200;
                break;
            case 5219:
            case 5220:
                targetPosition = ImageIds.iG;
                pendingAddY = -100;
                break;
            case 5221:
                targetPosition = ImageIds.hk;
                state = 0;
                break;
            // 5301 to 5312 are entered from 3401 under dirLocked. They move at pendingX 500 with
            // effectTimer 115, with queued 83 and 84 at 5303 and 5307.
            case 5301:
                targetPosition = ImageIds.hG;
                pendingX = 0;
                pendingY = 0;
                airborne = true;
                break;
            case 5302:
                targetPosition = ImageIds.hz;
                pendingY = 0;
                break;
            case 5303:
                effectId = 24;
                queuedAction1 = 83;
                targetPosition = ImageIds.hA;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5304:
                targetPosition = ImageIds.hA;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5305:
                targetPosition = ImageIds.ik;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5306:
                targetPosition = ImageIds.il;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5307:
                effectId = 24;
                queuedAction1 = 84;
                targetPosition = ImageIds.im;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5308:
                targetPosition = ImageIds.ij;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5309:
                targetPosition = ImageIds.ik;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5310:
                targetPosition = ImageIds.il;
                pendingX = 500;
                effectTimer = 115;
                break;
            case 5311:
                targetPosition = ImageIds.im;
                pendingX = 500;
                effectTimer = 115;
                break;
            // 5312 loops to 5303 while dirLocked; released, it jumps to 3401 with pendingX 4000.
            case 5312:
                pendingX = 500;
                if (dirLocked) {
                    effectId = 24;
                    queuedAction1 = 83;
                    targetPosition = ImageIds.hA;
                    state = 5303;
                    effectTimer = 115;
                    break;
                }
                state = 3401;
                pendingX = 4000;
                break;
            default:
                break;
        }
    }

    /**
     * A lighter pass that neither clears the flags nor reads pad input. It calls restoreState,
     * then drives the 1000–1999 band through applyStateTransition with the setActionState ids when
     * animFrame is 0 or 1 (other values skip it), then calls applyPendingMove.
     */
    public static void update(Actor actor) {
        restoreState(actor);
        if (animFrame == 0) {
            if (state >= 1000 && state <= 1999) {
                applyStateTransition(ImageIds.hG, ImageIds.gz, ImageIds.gx, ImageIds.gy, ImageIds.gB, ImageIds.ji, ImageIds.gb, ImageIds.gc);
            }
        } else if (animFrame == 1 && state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.hG, ImageIds.gz, ImageIds.gx, ImageIds.gy, ImageIds.gB, ImageIds.ji, ImageIds.gb, ImageIds.gc);
        }

        // States 551 to 599 get the jo id, hurtTimer and minSpeed 6 here, whichever table produced
        // them.
        if (state > 550 && state < 600) {
            targetPosition = ImageIds.jo;
            hurtTimer = 1;
            minSpeed = 6;
        }
        applyPendingMove(actor);
    }
}
