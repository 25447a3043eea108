/*
 * Runs the same load, switch and save cycle as the other unit updaters, using the enemy's image
 * ids. From state 0 it can start the 150, 300, 500 and 2000 sequences, and no line here sets state
 * to 2100. Unlike the other units, nothing runs between the switch and saveToActor, so this unit
 * has no hit stop or effectTimer handling of its own.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * enemyユニットの状態更新。
 */
public class EnemyStateUpdater extends StateController {

    /**
     * Only applyUnitEffect runs; no fields are loaded or saved here.
     */
    public static void enter(Actor c) {
        applyUnitEffect(c);
    }

    /**
     * Only sequence starts, returns to 0 and the loop from 516 back to 503 are set here; stepping
     * from one number to the next happens outside this method.
     */
    public static void update(Actor c) {
        // Comes first so that the switch reads this actor's values in the shared static fields.
        loadFromActor(c);

        if (!wasMoving) {
            if (state >= 1000 && state <= 1999) {
                // Any state from 1000 to 1999, bounds included, skips the switch. refresh repeats
                // this call with the same eight ids in the same order.
                applyStateTransition(ImageIds.ENEMY_READY, ImageIds.ENEMY_DAMAGE_5, ImageIds.ENEMY_DAMAGE_3, ImageIds.ENEMY_DAMAGE_4, ImageIds.ENEMY_DAMAGE_6, ImageIds.ENEMY_CHARGE, ImageIds.ENEMY_DAMAGE_1, ImageIds.ENEMY_DAMAGE_2);
            } else {
                switch (state) {
            // ================================================================
            // state=0: 待機
            // ================================================================
            case 0:
                // dirLocked wins over dirRight. With dirLocked set, the image follows savedY: rise
                // when below zero, otherwise fall.
                if (dirLocked) {
                    if (savedY < 0) {
                        targetPosition = ImageIds.ENEMY_RISE;
                    } else {
                        targetPosition = ImageIds.ENEMY_FALL;
                    }
                } else if (dirRight) {
                    targetPosition = ImageIds.ENEMY_CHARGE;
                    // The cachedParam0 switch below can override 5 in the same tick: for example,
                    // cachedParam0 2 with dirLocked false ends at 300.
                    state = 5;
                } else {
                    targetPosition = ImageIds.ENEMY_IDLE;
                }
                // 1 and 3 mirror each other through initialFacing and are ignored while dirLocked
                // is set. 2 needs only dirLocked to be false, and 61 starts 2000 regardless.
                switch (cachedParam0) {
                case 1:
                    if (!dirLocked) {
                        if (initialFacing) {
                            state = 500;
                        } else {
                            state = 150;
                        }
                    }
                    break;
                case 2:
                    if (!dirLocked) {
                        state = 300;
                    }
                    break;
                case 3:
                    if (!dirLocked) {
                        if (initialFacing) {
                            state = 150;
                        } else {
                            state = 500;
                        }
                    }
                    break;
                case 61:
                    state = 2000;
                    break;
                default:
                    break;
                }
                break;
            case 6:
            case 7:
                // 6 and 7 hold the charge image, and 8 returns to 0.
                targetPosition = ImageIds.ENEMY_CHARGE;
                break;
            case 8:
                targetPosition = ImageIds.ENEMY_CHARGE;
                state = 0;
                break;

            // ================================================================
            // state=151-152
            // ================================================================
            case 151:
                targetPosition = ImageIds.ENEMY_READY;
                break;
            case 152:
                targetPosition = ImageIds.ENEMY_READY;
                // 152 raises turnRequested and returns to 0.
                turnRequested = true;
                state = 0;
                break;

            // ================================================================
            // state=301-305
            // ================================================================
            case 301:
                // effectId 1 is set once, at the start of the hop.
                effectId = 1;
                targetPosition = ImageIds.ENEMY_READY;
                break;
            case 302:
                targetPosition = ImageIds.ENEMY_READY;
                break;
            case 303:
                targetPosition = ImageIds.ENEMY_RISE;
                pendingX = 600;
                // The hop uses pendingAddY, easing from -1800 to -1200 to -600 while pendingX
                // grows from 600 to 1200 to 1600. 305 ends the hop back at 0.
                pendingAddY = -1800;
                break;
            case 304:
                targetPosition = ImageIds.ENEMY_RISE;
                pendingX = 1200;
                pendingAddY = -1200;
                break;
            case 305:
                pendingX = 1600;
                pendingAddY = -600;
                targetPosition = ImageIds.ENEMY_RISE;
                state = 0;
                break;

            // ================================================================
            // state=501-516
            // ================================================================
            case 501:
                // From 501 on, every step sets grounded. The held input is cachedParam0 1 when
                // initialFacing is true and 3 otherwise.
                pendingX = 500;
                grounded = true;
                targetPosition = ImageIds.ENEMY_READY;
                break;
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            case 515:
                // 状態番号ごとに表示画像を選ぶ
                switch (state) {
                case 502:
                case 503:
                    targetPosition = ImageIds.ENEMY_READY;
                    break;
                case 504:
                case 505:
                    targetPosition = ImageIds.ENEMY_COMBO_1;
                    break;
                case 506:
                case 507:
                    targetPosition = ImageIds.ENEMY_COMBO_4;
                    break;
                case 508:
                case 509:
                case 510:
                    targetPosition = ImageIds.ENEMY_COMBO_5;
                    break;
                case 511:
                case 512:
                    targetPosition = ImageIds.ENEMY_COMBO_1;
                    break;
                case 513:
                case 514:
                    targetPosition = ImageIds.ENEMY_COMBO_2;
                    break;
                case 515:
                    targetPosition = ImageIds.ENEMY_COMBO_3;
                    break;
                default:
                    break;
                }
                pendingX = 1000;
                grounded = true;
                // Releasing the input at any step from 502 to 515 cancels straight to 0.
                if (initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 0;
                    }
                } else {
                    if (cachedParam0 != 3) {
                        state = 0;
                    }
                }
                break;
            case 516:
                targetPosition = ImageIds.ENEMY_COMBO_3;
                pendingX = 1000;
                grounded = true;
                // Setting 503 first makes the chain loop back while the input is held, and the
                // checks below overwrite it with 0 on release. For example, at 516 with
                // initialFacing true, cachedParam0 1 gives 503 and cachedParam0 0 gives 0.
                state = 503;
                if (initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 0;
                    }
                } else {
                    if (cachedParam0 != 3) {
                        state = 0;
                    }
                }
                break;

            // ================================================================
            // state=2001-2019
            // ================================================================
            case 2001:
                // 2001 to 2019 never check input or facing, so nothing in this switch cancels the
                // special once it starts.
                targetPosition = ImageIds.ENEMY_COMBO_4;
                pendingX = 1000;
                break;
            case 2002:
            case 2003:
                targetPosition = ImageIds.ENEMY_COMBO_3;
                break;
            case 2004:
            case 2005:
                targetPosition = ImageIds.ENEMY_READY;
                break;
            case 2006:
                queuedAction1 = 90;
                targetPosition = ImageIds.ENEMY_SPECIAL_ATTACK;
                // This is the only negative pendingX, -2000, set together with queuedAction1 90 on
                // the first attack frame.
                pendingX = -2000;
                break;
            case 2007:
                targetPosition = ImageIds.ENEMY_SPECIAL_ATTACK;
                break;
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
            case 2016:
            case 2017:
            case 2018:
                targetPosition = ImageIds.ENEMY_SPECIAL_ATTACK;
                break;
            case 2019:
                // 2019 leaves targetPosition as loaded and only returns to 0.
                state = 0;
                break;

            default:
                break;
                }
            }
        }

        // Every assignment above reaches the actor only through this call, so it must stay last.
        saveToActor(c);
    }

    /**
     * Only the 1000 to 1999 band is re-applied before applyPendingMove.
     */
    public static void refresh(Actor c) {
        restoreState(c);
        if (state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.ENEMY_READY, ImageIds.ENEMY_DAMAGE_5, ImageIds.ENEMY_DAMAGE_3, ImageIds.ENEMY_DAMAGE_4, ImageIds.ENEMY_DAMAGE_6, ImageIds.ENEMY_CHARGE, ImageIds.ENEMY_DAMAGE_1, ImageIds.ENEMY_DAMAGE_2);
        }
        applyPendingMove(c);
    }
}
