package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;

public class ActionScript2 extends StateController {
    private static boolean attackPending;
    private static boolean exploding;
    private static boolean attacking;
    private static boolean endFlag;
    private static boolean bonusFlag;
    private static int workCounter;
    private static int workIndex;
    private static int workValue;
    private static boolean wavePrepared;
    private static boolean allowRetry = false;
    private static boolean allowDefend = true;
    private static boolean checkHp = false;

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

    public static final int phaseCount = phaseTable.length;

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

    public static int getPhaseThreshold(int phase) {
        return phase < phaseTable.length ? phaseTable[phase][0] : 0;
    }

    public static int getPhaseInterval(int phase) {
        return phase < phaseTable.length ? phaseTable[phase][2] : 0;
    }

    public static int getRemainingCost(int phase) {
        int cost = 0;
        if (phase < phaseTable.length) {
            int bonus = SkillBonus.getTierBonus(StageScene.worldIds[0], StageScene.livesLeft, phase);
            int slot = SaveData.getForceRunCount(phase);
            if (slot >= 128) bonus += 10;
            cost = phaseTable[phase][1] - bonus;
        }
        return cost;
    }

    private static void setWaveOffset(Actor actor, int slot, int offset) {
        if (SkillBonus.isBonusStage(StageScene.worldIds[0], StageScene.livesLeft)) {
            if (!wavePrepared) {
                wavePrepared = true;
                x = offset;
                attacking = true;
            }
        }
    }

    private static void applyStatusFlags(Actor actor, boolean flag0, boolean flag1, boolean flag2) {
        if (actor != null) {
            BattleController.setArrowGlow(actor.params[0], flag0, flag1, flag2);
        }
    }

    private static void resetWavePrepared() {
        wavePrepared = false;
    }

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

    private static void boostEnemyLevels() {
        int count = StageScene.enemyList.size();
        for (int i = 0; i < count; i++) {
            Actor enemy = (Actor) StageScene.enemyList.get(i);
            if (enemy.kindId == 19 && enemy.actionId >= 500 && enemy.actionId < 600) {
                enemy.actionId = 2100;
            }
        }
    }

    public static void prepareUnit(Actor actor) {
        applyUnitEffect(actor);
    }

    public static void updateUnit(Actor actor) {
        loadFromActor(actor);
        applyStatusFlags(actor, false, false, false);
        exploding = false;
        attacking = false;
        endFlag = false;
        bonusFlag = false;
        attackPending = false;
        if (!wasMoving) {
            if (animFrame == 0) {
                updateState(actor);
            } else if (animFrame == 1) {
                setActionState(actor);
            }
            int skillGap = SkillBonus.getSpecialBonus(StageScene.worldIds[0], StageScene.livesLeft);
            if (skillGap > 0) {
                minSpeed = skillGap;
            }
            if (exploding) {
                actor.killCount = 0;
                actor.hitCount = 0;
                minSpeed = 0;
                x = -1;
                resetWavePrepared();
                int energy = actor.armor;
                int costF = getRemainingCost(StageScene.rankCounts[0]);
                int costM = getRemainingCost(StageScene.missCounts[0]);
                int costJ = getRemainingCost(StageScene.clearCounts[0]);
                if (BattleController.padActions[0] == 14) {
                    if (energy >= costF) {
                        consumeEnergy(actor, costF);
                        x = getPhaseThreshold(StageScene.rankCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.rankCounts[0]);
                        StageHud.addStatBonus(0, getPhaseInterval(StageScene.rankCounts[0]), false);
                        int bonusGap = SkillBonus.getSlotBonus(StageScene.worldIds[0], StageScene.livesLeft, StageScene.rankCounts[0]);
                        if (bonusGap > 0) {
                            minSpeed = bonusGap;
                        }
                    }
                } else if (BattleController.padActions[0] == 11 || BattleController.padActions[0] == 13) {
                    if (energy >= costM) {
                        consumeEnergy(actor, costM);
                        x = getPhaseThreshold(StageScene.missCounts[0]);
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
                        x = getPhaseThreshold(StageScene.clearCounts[0]);
                        SaveData.incrementForceRunCount(StageScene.clearCounts[0]);
                        StageHud.addStatBonus(0, getPhaseInterval(StageScene.clearCounts[0]), false);
                        int bonusGap3 = SkillBonus.getSlotBonus(StageScene.worldIds[0], StageScene.livesLeft, StageScene.clearCounts[0]);
                        if (bonusGap3 > 0) {
                            minSpeed = bonusGap3;
                        }
                    }
                } else if (BattleController.padActions[0] == 21) {
                    StageHud.addStatBonus(0, 0, false);
                    x = 400;
                    BattleController.clearHistory();
                    waitFrames = 6;
                } else if (BattleController.padActions[0] == 23) {
                    StageHud.addStatBonus(0, 0, false);
                    x = 700;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 24) {
                    StageHud.addStatBonus(0, 0, false);
                    x = 750;
                    BattleController.clearHistory();
                } else if (BattleController.padActions[0] == 22) {
                    if (dirLocked) {
                        x = 600;
                    } else {
                        x = 300;
                    }
                    BattleController.clearHistory();
                }
                if (x == -1) {
                    x = 200;
                    animFrame = 0;
                    queuedAction1 = 3;
                }
                BattleController.padActions[0] = 0;
            } else if (x > 1000 && x < 1999 && health > 0 && SkillBonus.isFlaggedStage(StageScene.worldIds[0], StageScene.livesLeft, velocityY)) {
                hurtTimer = 1;
                pendingX = 0;
                pendingY = 0;
                if (animFrame != 1) {
                    animFrame = 1;
                    queuedAction1 = 3;
                }
                x = 250;
            } else if (velocityY >= 1 && x > 1000 && x < 1999 && health > 0) {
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
                    x = 200;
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
                    x = 200;
                    BattleController.clearHistory();
                } else if (cachedParam0 == 2) {
                    hurtTimer = 1;
                    pendingX = 0;
                    pendingY = 0;
                    if (animFrame != 1) {
                        animFrame = 1;
                        queuedAction1 = 3;
                    }
                    x = 250;
                }
            } else if ((attacking && cachedParam0 == 4) || (endFlag && cachedParam0 == 4) || bonusFlag) {
                boolean attack = true;
                if (endFlag) {
                    if (cachedParam1 == 4) {
                        attack = false;
                    } else {
                        attack = true;
                    }
                } else if (bonusFlag) {
                    if (StageScene.isLeftBusy(0) || cachedParam0 == 4) {
                        if (checkHp) {
                            int energy = actor.armor;
                            int costF = getRemainingCost(StageScene.rankCounts[0]);
                            int costM = getRemainingCost(StageScene.missCounts[0]);
                            int costJ = getRemainingCost(StageScene.clearCounts[0]);
                            attack = energy >= costF || energy >= costM || energy >= costJ;
                        }
                    } else {
                        attack = false;
                    }
                }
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
                        x = 2000;
                    } else {
                        x = 2002;
                    }
                }
            } else if (attackPending) {
                if (hasGravity && dirLocked) {
                    BattleController.defaultTop = 106;
                    if (cachedParam1 == 2) {
                        BattleController.defaultBottom = 110;
                    }
                }
                switch (cachedParam0) {
                    case 1:
                        if (initialFacing) {
                            if (BattleController.padKeys[0] == 33) {
                                x = 400;
                                animFrame = 1;
                                queuedAction1 = 3;
                                BattleController.clearHistory();
                            } else if (!dirLocked) {
                                if (onGround || StageScene.slotDistance[0] >= 80 || !allowRetry) {
                                    if (BattleController.padKeys[0] == 31) {
                                        x = 400;
                                        BattleController.clearHistory();
                                    } else {
                                        x = 500;
                                        waitFrames = 6;
                                    }
                                } else {
                                    x = 2100;
                                }
                            } else if (BattleController.padKeys[0] == 31) {
                                x = 330;
                                BattleController.clearHistory();
                            } else if (cachedParam1 == 0) {
                                x = 400;
                                waitFrames = 6;
                            }
                        } else {
                            x = 150;
                        }
                        break;
                    case 2:
                        if (!dirLocked) {
                            if (BattleController.padKeys[0] == 34 || BattleController.padKeys[0] == 25) {
                                x = 800;
                                hurtTimer = 1;
                                BattleController.clearHistory();
                            } else {
                                x = 300;
                                hurtTimer = 1;
                            }
                        } else if (cachedParam1 == 0) {
                            x = 450;
                        }
                        break;
                    case 3:
                        if (initialFacing) {
                            x = 150;
                        } else if (BattleController.padKeys[0] == 39) {
                            x = 400;
                            animFrame = 1;
                            queuedAction1 = 3;
                            BattleController.clearHistory();
                        } else if (!dirLocked) {
                            if (onGround || StageScene.slotDistance[0] >= 80 || !allowRetry) {
                                if (BattleController.padKeys[0] == 38) {
                                    x = 400;
                                    BattleController.clearHistory();
                                } else {
                                    x = 500;
                                    waitFrames = 6;
                                }
                            } else {
                                x = 2100;
                            }
                        } else if (BattleController.padKeys[0] == 38) {
                            x = 330;
                            BattleController.clearHistory();
                        } else if (cachedParam1 == 0) {
                            x = 400;
                            waitFrames = 6;
                        }
                        break;
                    case 4:
                        if (!dirLocked) {
                            if (BattleController.padKeys[0] == 40 || BattleController.padKeys[0] == 42) {
                                x = 700;
                                effectId = 9;
                                pendingX = 0;
                                pendingY = 0;
                                airborne = true;
                                BattleController.clearHistory();
                            } else if (allowDefend) {
                                x = 2000;
                                effectId = 36;
                                pendingX = 0;
                                pendingY = 0;
                                airborne = true;
                                hurtTimer = 1;
                                animFrame = 1;
                                queuedAction1 = 3;
                                BattleController.clearHistory();
                            } else {
                                x = 2100;
                            }
                        } else if (BattleController.padKeys[0] == 41) {
                            x = 600;
                            pendingY = 3000;
                            BattleController.clearHistory();
                        } else if (BattleController.padKeys[0] == 40 || BattleController.padKeys[0] == 42) {
                            x = 2000;
                            effectId = 36;
                            pendingX = 0;
                            pendingY = 0;
                            airborne = true;
                            hurtTimer = 1;
                            animFrame = 1;
                            queuedAction1 = 3;
                            BattleController.clearHistory();
                        } else {
                            x = 2000;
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
        saveToActor(actor);
    }

    public static int[] getActionCodes() {
        return actionCodes;
    }

    public static int[] getPlannedActions(int phase) {
        int startA = getPhaseThreshold(phase);
        int startB = getPhaseThreshold(phase);
        return planActions(startA, startA + 100, startB, startB + 100);
    }

    // Steps through the given state ranges, with dirLocked off and on, and collects the
    // distinct target positions that setActionState produces.
    public static int[] planActions(int rangeA, int rangeB, int rangeC, int rangeD) {
        int[] temp = new int[128];
        cachedParam0 = 0;
        cachedParam1 = 0;
        saveFlag3 = 0;
        saveFlag4 = 0;
        int count = 0;
        int lastCode = 0;
        int idx = rangeA;
        int limitA = rangeB;
        while (idx < limitA) {
            dirLocked = false;
            x = idx;
            targetPosition = 0;
            setActionState(null);
            if (lastCode != targetPosition && targetPosition != 0) {
                temp[count] = targetPosition;
                lastCode = targetPosition;
                count++;
            }
            dirLocked = true;
            x = idx;
            targetPosition = 0;
            setActionState(null);
            if (lastCode != targetPosition && targetPosition != 0) {
                lastCode = targetPosition;
                temp[count] = targetPosition;
                count++;
            }
            idx++;
        }
        if (rangeC != 0) {
            lastCode = 0;
            idx = rangeC;
            limitA = rangeD;
            while (idx < limitA) {
                dirLocked = false;
                x = idx;
                targetPosition = 0;
                setActionState(null);
                if (lastCode != targetPosition && targetPosition != 0) {
                    temp[count] = targetPosition;
                    lastCode = targetPosition;
                    count++;
                }
                dirLocked = true;
                x = idx;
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
        int[] result = new int[count];
        for (idx = 0; idx < count; idx++) {
            result[idx] = temp[idx];
        }
        return result;
    }
}
