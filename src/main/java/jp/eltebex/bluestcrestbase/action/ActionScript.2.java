package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * アクション定義クラス。
 * 状態値(state)に応じて画像ID・速度・各種フラグをセットする
 * switch文ベースの状態遷移テーブル。
 */
public class ActionScript extends YuriusAction {

    private static boolean battleActive;
    private static boolean alertFlag;
    private static boolean followUpFlag;
    private static boolean guardActive;
    private static int hitCount;
    private static int skillCount;
    private static boolean fastMode = false;
    private static int[][] frameTable;

    /**
     * 現在の状態値に応じて画像・速度・遷移先を設定する。
     */
    public static void applyState(Actor actor) {
        // 上限に達するまでアーマー値を回復する
        int i = SkillBonus.getCostBonus(StageScene.worldIds[0], StageScene.livesLeft);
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
            applyStateTransition(ImageIds.IDLE, ImageIds.ENTER_A, ImageIds.ENTER_B, ImageIds.ENTER_C, ImageIds.ENTER_D, ImageIds.STAND, ImageIds.ENTER_E, ImageIds.ENTER_F);
        } else {
            if (state == 0 || state < 600) {
                StageHud.flushStat(0);
            }
            switch (state) {
                case 0:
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
                    soundId = 32;
                    targetPosition = ImageIds.ATTACK_A;
                    effectTimer = 1;
                    pendingX = 2000;
                    pendingY = 0;
                    return;
                case 252:
                    soundId = 32;
                    targetPosition = ImageIds.ATTACK_B;
                    effectTimer = 1;
                    pendingX = 2500;
                    pendingY = 0;
                    return;
                case 253:
                    soundId = 32;
                    targetPosition = ImageIds.ATTACK_B;
                    effectTimer = 1;
                    pendingX = 3500;
                    pendingY = 0;
                    return;
                case 254:
                    if (actor != null) {
                        StageScene.startSlowMotion(3, 3);
                    }
                    targetPosition = ImageIds.ATTACK_C;
                    effectTimer = 1;
                    pendingY = 0;
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 255:
                case 256:
                case 257:
                    targetPosition = ImageIds.ATTACK_C;
                    effectTimer = 1;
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
                    if (actor != null) {
                        SaveData.incrementPlayJumpCount();
                    }
                    effectId = 2;
                    targetPosition = ImageIds.STAND;
                    effectTimer = 1;
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    return;
                case 302:
                    targetPosition = ImageIds.STAND;
                    effectTimer = 1;
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    return;
                case 303:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.IDLE;
                    alertFlag = true;
                    spawnTimer = 8;
                    effectTimer = 1;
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
                    alertFlag = true;
                    pendingAddY = SkillBonus.getPenalty(StageScene.worldIds[0], StageScene.livesLeft) - 2500;
                    spawnTimer = 8;
                    effectTimer = 1;
                    if (cachedParam1 == 0 && cachedParam0 == 2) {
                        state = 450;
                    }
                    return;
                case 305:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.RUN_LEFT;
                    battleActive = true;
                    pendingAddY = -1500;
                    spawnTimer = 8;
                    effectTimer = 1;
                    return;
                case 306:
                    applyEffect(actor, false, true, false);
                    targetPosition = ImageIds.RUN_LEFT;
                    battleActive = true;
                    guardTimer = 1;
                    if (savedY < -500) {
                        state = 305;
                        return;
                    }
                    state = 0;
                    return;
                case 331:
                    targetPosition = ImageIds.RUN_LEFT;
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
                    spawnTimer = 10;
                    return;
                case 359:
                    if (dirLocked) {
                        state = 358;
                        targetPosition = ImageIds.SPECIAL_F;
                        spawnTimer = 11;
                        return;
                    }
                    targetPosition = ImageIds.STAND;
                    if (actor != null) {
                        StageScene.addBonusFrames(4, 3);
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 360:
                    targetPosition = ImageIds.STAND;
                    guardActive = true;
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
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 386:
                    targetPosition = ImageIds.SPECIAL_B;
                    pendingX = 2400;
                    pendingY = -2400;
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 387:
                    targetPosition = ImageIds.SPECIAL_C;
                    pendingX = 2800;
                    pendingY = -1600;
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 388:
                    targetPosition = ImageIds.SPECIAL_C;
                    pendingX = 2800;
                    pendingY = -1200;
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 389:
                    targetPosition = ImageIds.SPECIAL_C;
                    pendingX = 2800;
                    pendingY = -800;
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 390:
                    targetPosition = ImageIds.SPECIAL_D;
                    pendingX = 2800;
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 391:
                    targetPosition = ImageIds.SPECIAL_E;
                    pendingX = 2800;
                    spawnTimer = 10;
                    guardTimer = 1;
                    return;
                case 392:
                    if (dirLocked) {
                        state = 391;
                        targetPosition = ImageIds.SPECIAL_F;
                        spawnTimer = 11;
                        guardTimer = 1;
                        return;
                    }
                    targetPosition = ImageIds.STAND;
                    if (actor != null) {
                        StageScene.addBonusFrames(4, 3);
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        state = 400;
                    }
                    return;
                case 393:
                    targetPosition = ImageIds.STAND;
                    guardActive = true;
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
                    if (!dirLocked) {
                        StageScene.spawnEffect(actor, 78, ImageIds.DASH_EFFECT);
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
                    if (mirrored) {
                        if (groundType != 21 && groundType != 20) {
                            effectId = 35;
                            pendingX = -1200;
                            pendingY = -3200;
                            state = 420;
                            spawnTimer = 9;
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
                            soundId = 80;
                        }
                        if (!dirLocked) {
                            StageScene.spawnEffect(actor, 78, ImageIds.DASH_EFFECT);
                        }
                        return;
                    }
                    if (initialFacing && BattleController.padKeys[0] == 34
                            || !initialFacing && BattleController.padKeys[0] == 25) {
                        state = 380;
                        effectTimer = 1;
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
                        effectTimer = 1;
                        animFrame = 1;
                        soundId = 3;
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
                    if (moveSpeedX <= 200 && moveSpeedX >= -200) {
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
                    if (actor != null) {
                        SaveData.incrementPlayWireCount();
                    }
                    soundId = 79;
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
                    if (StageScene.slotDistance[0] < 60 && StageScene.slotOffsetY[0] < 15 || hitCount >= 15
                            || mirrored) {
                        targetPosition = ImageIds.SHOOT_B;
                        spawnTimer = 7;
                        guardTimer = 1;
                    } else {
                        soundId = 32;
                        targetPosition = ImageIds.SHOOT_C;
                        guardTimer = 1;
                        airborne = true;
                        state = 459;
                        hitCount++;
                        int dx = StageScene.slotOffsetX[0] - 20;
                        int dy = StageScene.slotOffsetY[0];
                        if (dx >= 0) {
                            pendingX = dx >= 35 ? 3500 : dx * 100;
                        } else {
                            pendingX = dx > -35 ? dx * 100 : -3500;
                        }
                        if (dy > 0) {
                            if (pendingX == 3500 || pendingX == 3500) {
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
                    targetPosition = ImageIds.SHOOT_B;
                    pendingX = 1500;
                case 462:
                case 463:
                    spawnTimer = 7;
                    guardTimer = 1;
                    if (velocityX > 0 && actor.posY < StageScene.getColumnX(actor.posX) - 80) {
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
                    alertFlag = true;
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
                    if ((cachedParam0 == 1 && BattleController.padKeys[0] == 33) || (cachedParam0 == 3 && BattleController.padKeys[0] == 39)) {
                        state = 400;
                        animFrame = 1;
                        soundId = 3;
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
                    if (fastMode) {
                        if (!dirLocked && !onGround && StageScene.slotDistance[0] < 80) {
                            state = 2100;
                        }
                    } else if (BattleController.padKeys[0] != 40 && BattleController.padKeys[0] != 42) {
                        if (initialFacing) {
                            if (BattleController.padKeys[0] == 34) {
                                state = 800;
                                effectTimer = 1;
                                BattleController.clearHistory();
                            } else if (skillCount >= 30) {
                                state = 400;
                            } else if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (BattleController.padKeys[0] == 25) {
                            state = 800;
                            effectTimer = 1;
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
                    if (mirrored && (groundType == 21 || groundType == 20)) {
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
                    state = 502;
                    if (BattleController.padKeys[0] != 40 && BattleController.padKeys[0] != 42) {
                        if (initialFacing) {
                            if (BattleController.padKeys[0] == 34) {
                                state = 800;
                                effectTimer = 1;
                                BattleController.clearHistory();
                            } else if (skillCount >= 30) {
                                state = 400;
                            } else if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (BattleController.padKeys[0] == 25) {
                            state = 800;
                            effectTimer = 1;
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
                    if (mirrored && (groundType == 21 || groundType == 20)) {
                        state = 800;
                    }
                    return;
                case 601:
                    pendingY = 9000;
                    if (dirLocked) {
                        targetPosition = ImageIds.RUN_RIGHT;
                        state = 600;
                        return;
                    }
                    effectTimer = 1;
                    spawnTimer = 9;
                    targetPosition = ImageIds.STAND;
                    if (actor != null) {
                        StageScene.addBonusFrames(6, 5);
                    }
                    return;
                case 602:
                    effectTimer = 1;
                    spawnTimer = 9;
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
                    if (actor != null) {
                        SaveData.incrementPlaySlidingCount();
                    }
                    StageHud.addStatBonus(0, 10, true);
                    targetPosition = ImageIds.ATTACK_A;
                    effectTimer = 1;
                    grounded = true;
                    pendingX = 2000;
                    return;
                case 702:
                    targetPosition = ImageIds.ATTACK_B;
                    effectTimer = 1;
                    pendingX = 2500;
                    grounded = true;
                    return;
                case 703:
                    targetPosition = ImageIds.ATTACK_H;
                    effectTimer = 1;
                    pendingX = 3000;
                    spawnTimer = 15;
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
                    spawnTimer = 15;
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
                    StageHud.addStatBonus(0, 30, true);
                    targetPosition = ImageIds.SKILL_A;
                    effectTimer = 1;
                    pendingX = 1500;
                    pendingY = 0;
                    grounded = true;
                    return;
                case 802:
                    targetPosition = ImageIds.SKILL_A;
                    effectTimer = 1;
                    pendingY = 0;
                    return;
                case 803:
                    targetPosition = ImageIds.SKILL_B;
                    effectTimer = 1;
                    pendingX = 4000;
                    pendingY = -2400;
                    return;
                case 804:
                    targetPosition = ImageIds.SKILL_C;
                    pendingX = 3200;
                    pendingY = -2000;
                    effectTimer = 1;
                    return;
                case 805:
                    targetPosition = ImageIds.SKILL_D;
                    pendingX = 2400;
                    pendingY = -1600;
                    effectTimer = 1;
                    spawnTimer = 12;
                    return;
                case 806:
                    targetPosition = ImageIds.SKILL_E;
                    pendingX = 2000;
                    pendingY = -1200;
                    effectTimer = 1;
                    spawnTimer = 12;
                    return;
                case 807:
                    targetPosition = ImageIds.SKILL_F;
                    effectTimer = 1;
                    spawnTimer = 12;
                    return;
                case 808:
                    savedX = 100;
                    if (dirLocked) {
                        targetPosition = ImageIds.SKILL_F;
                        spawnTimer = 12;
                        state = 807;
                        return;
                    }
                    targetPosition = ImageIds.SKILL_G;
                    if (velocityX > 0) {
                        state = 2100;
                        return;
                    }
                    if (initialFacing && cachedParam0 == 1 || !initialFacing && cachedParam0 == 3) {
                        if (mirrored && (groundType == 21 || groundType == 20)) {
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
                    spawnTimer = 2;
                    targetPosition = ImageIds.BOSS_B;
                    grounded = true;
                    return;
                case 2112:
                case 2113:
                    targetPosition = ImageIds.ATTACK_A;
                    grounded = true;
                    alertFlag = true;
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
                    spawnTimer = 1;
                    grounded = true;
                    return;
                case 2119:
                    targetPosition = ImageIds.BOSS_C;
                    grounded = true;
                    guardActive = true;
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
                    spawnTimer = 2;
                    grounded = true;
                    return;
                case 2129:
                    targetPosition = ImageIds.BOSS_E;
                    guardActive = true;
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
                    spawnTimer = 3;
                    grounded = true;
                    return;
                case 2138:
                    targetPosition = ImageIds.BOSS_G;
                    guardActive = true;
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
                    spawnTimer = 1;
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
                    followUpFlag = true;
                    return;
                case 2211:
                case 2212:
                    targetPosition = ImageIds.HURT_D;
                    pendingX = 1500;
                    followUpFlag = true;
                    return;
                case 2213:
                case 2214:
                    targetPosition = ImageIds.BOSS_D;
                    pendingX = 1000;
                    followUpFlag = true;
                    return;
                case 2215:
                case 2216:
                case 2217:
                    targetPosition = ImageIds.BOSS_E;
                    spawnTimer = 3;
                    followUpFlag = true;
                    return;
                case 2218:
                    targetPosition = ImageIds.BOSS_E;
                    guardActive = true;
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
                    spawnTimer = 13;
                    airborne = true;
                    return;
                case 2306:
                case 2307:
                    targetPosition = ImageIds.BOSS_E;
                    airborne = true;
                    return;
                case 2308:
                    targetPosition = ImageIds.SKILL_G;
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
                    spawnTimer = 14;
                    pendingY = 0;
                    return;
                case 2312:
                    targetPosition = ImageIds.SKILL_C;
                    airborne = true;
                    spawnTimer = 14;
                    pendingY = 0;
                    return;
                case 2313:
                    targetPosition = ImageIds.SKILL_B;
                    airborne = true;
                    guardActive = true;
                    return;
                case 2314:
                    targetPosition = ImageIds.RUN_LEFT;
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
}
