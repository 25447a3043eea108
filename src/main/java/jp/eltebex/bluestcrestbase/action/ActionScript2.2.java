package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * アクションスクリプト - state ごとにモーション画像と移動量を設定する。
 */
public class ActionScript2 extends StateController {
    private static boolean attackPending;
    private static boolean attacking;
    private static boolean endFlag;
    private static boolean bonusFlag;
    private static int attackCount;
    private static int stepCount;
    private static boolean allowRetry = false;
    private static int[][] motionTable;

    public static void updateState(Actor chara) {
        // 装甲を上限まで徐々に回復（上限は getCostBonus）
        int maxArmor = SkillBonus.getCostBonus(StageScene.worldIds[0], StageScene.livesLeft);
        if (chara.armor < maxArmor && !StageScene.pendingSpawn) {
            int bonus = SkillBonus.getLevelBonus(StageScene.worldIds[0], StageScene.livesLeft);
            chara.armor += bonus * 2 / 100;
            if (chara.armor > maxArmor) chara.armor = maxArmor;
        }
        // 1000番台は共通処理
        if (state >= 1000 && state <= 1999) {
            applyCommonMotion(ImageIds.standPose, ImageIds.jumpPose3, ImageIds.jumpPose1, ImageIds.jumpPose2,
                    ImageIds.jumpPose5, ImageIds.neutralPose, ImageIds.groundAttackPose3, ImageIds.groundAttackPose4);
            return;
        }
        if (state == 0 || state < 600) StageHud.flushStat(0);
        switch (state) {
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

            case 8:
                targetPosition = ImageIds.neutralPose;
                state = 0;
                break;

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

            case 260:
                targetPosition = ImageIds.strikePose1;
                state = 0;
                break;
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

            case 305:
                applyStatusFlags(chara, false, true, false);
                targetPosition = ImageIds.risePose;
                attackPending = true;
                pendingAddY = -1500;
                effectTimer = 8;
                hurtTimer = 1;
                break;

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

            case 359:
                if (dirLocked) {
                    state = 358;
                    targetPosition = ImageIds.airAttackPose5;
                    effectTimer = 11;
                } else {
                    targetPosition = ImageIds.neutralPose;
                    if (chara != null) StageScene.addBonusFrames(4, 3);
                    if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        state = 400;
                    }
                }
                break;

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

            case 392:
                if (dirLocked) {
                    state = 391;
                    targetPosition = ImageIds.airAttackPose5;
                    effectTimer = 11;
                    guardTimer = 1;
                } else {
                    targetPosition = ImageIds.neutralPose;
                    if (chara != null) StageScene.addBonusFrames(4, 3);
                    if ((initialFacing && cachedParam0 == 1) || (!initialFacing && cachedParam0 == 3)) {
                        state = 400;
                    }
                }
                break;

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

            case 401:
                if (chara != null) SaveData.incrementPlayDashCount();
                effectId = 22;

                targetPosition = ImageIds.jumpPose4;
                 pendingX = 1200;
                pendingY = -600;
                airborne = true;
                break;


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

            case 407:
                applyStatusFlags(chara, true, false, true);
                targetPosition = ImageIds.jumpPose4;
                pendingX = 1600;
                grounded = true;
                break;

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
                    int dx = StageScene.slotOffsetX[0] - 20;
                    int dy0 = StageScene.slotOffsetY[0];
                    // 速度は ±3500 で頭打ち
                    if (dx >= 0) {
                        pendingX = (dx >= 35) ? 3500 : dx * 100;
                    } else {
                        pendingX = (dx <= -35) ? -3500 : dx * 100;
                    }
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

            case 461:
                targetPosition = ImageIds.castPose7;
                pendingX = 1500;
            case 462:
            case 463:
                effectTimer = 7;
                guardTimer = 1;
                if (velocityX > 0 && chara.posY < StageScene.getColumnX(chara.posX) - 80) {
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
                if (mirrored && (spawnTimer == 21 || spawnTimer == 20)) {
                    state = 800;
                }
                break;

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

            case 601:
                pendingY = 9000;
                if (dirLocked) {
                    targetPosition = ImageIds.fallPose;
                    state = 600;
                } else {
                    hurtTimer = 1;
                    effectTimer = 9;
                    targetPosition = ImageIds.neutralPose;
                    if (chara != null) StageScene.addBonusFrames(6, 5);
                }
                break;

            case 602:
                hurtTimer = 1;
                effectTimer = 9;
                targetPosition = ImageIds.neutralPose;
                break;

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

}
