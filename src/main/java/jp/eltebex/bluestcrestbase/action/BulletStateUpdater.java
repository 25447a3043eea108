/*
 * Drives one actor's per-tick animation and movement state machine. update fills the inherited
 * static fields from the actor with loadFromActor, then picks a display image and pending movement
 * from the numeric state, then writes everything back with saveToActor. Because update uses those
 * fields without qualification from static methods, they are static and shared by every actor, so
 * the load, switch and save must run in that order within one call. States 1000 to 1999 go to
 * applyStateTransition with this unit's eight image ids, and every other state goes through the
 * switch. refresh re-applies that transition after restoreState and then applies the pending move,
 * while enter only calls applyUnitEffect.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * bulletユニットの状態更新。
 */
public class BulletStateUpdater extends StateController {

    /**
     * Does no loading, saving or state handling itself; only applyUnitEffect runs.
     */
    public static void enter(Actor c) {
        applyUnitEffect(c);
    }

    /**
     * The switch never advances state by one: it only sets the first value of a sequence, such as
     * 150, 300 or 500, or returns to 0, so stepping through 501, 502 and onward comes from outside
     * this method.
     */
    public static void update(Actor c) {
        // Comes first so that the switch reads this actor's values rather than whatever an earlier
        // call left in the shared static fields.
        loadFromActor(c);

        // When wasMoving is true the whole state switch is skipped, but the hit stop and
        // effectTimer checks after it still run.
        if (!wasMoving) {
            if (state >= 1000 && state <= 1999) {
                // The whole band is covered, both bounds included, and bypasses the switch.
                // refresh makes the same call with the same eight ids in the same order, so change
                // both together.
                applyStateTransition(ImageIds.BULLET_READY, ImageIds.BULLET_DAMAGE_5, ImageIds.BULLET_DAMAGE_3, ImageIds.BULLET_DAMAGE_4, ImageIds.BULLET_DAMAGE_6, ImageIds.BULLET_CHARGE, ImageIds.BULLET_DAMAGE_1, ImageIds.BULLET_DAMAGE_2);
            } else {
                switch (state) {
            // ================================================================
            // state=0: 待機
            // ================================================================
            case 0:
                // dirLocked is checked before dirRight. With dirLocked set, savedY below zero
                // picks the rise image and zero or above picks the fall image. dirRight only
                // counts when dirLocked is false.
                if (dirLocked) {
                    if (savedY < 0) {
                        targetPosition = ImageIds.BULLET_RISE;
                    } else {
                        targetPosition = ImageIds.BULLET_FALL;
                    }
                } else if (dirRight) {
                    targetPosition = ImageIds.BULLET_CHARGE;
                    // 5 has no case of its own here. The cachedParam0 switch below can overwrite
                    // it in this same tick: for example, dirRight with cachedParam0 1 and
                    // initialFacing true ends at 500, not 5.
                    state = 5;
                } else {
                    targetPosition = ImageIds.BULLET_IDLE;
                }
                // 1 and 3 mirror each other. With initialFacing true, 1 starts the 500 sequence
                // and 3 starts the 150 sequence; with it false the roles swap. Both are ignored
                // while dirLocked is set, whereas 61 and 62 jump to 2000 or 2100 even then.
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
                    // The 300 hop needs cachedParam1 to be 0 as well as dirLocked to be false; any
                    // other cachedParam1 leaves state as chosen above.
                    if (cachedParam1 == 0 && !dirLocked) {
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
                case 62:
                    state = 2100;
                    break;
                default:
                    break;
                }
                break;

            case 6:
            case 7:
            case 8:
                // 6 to 8 only hold the charge image, and 9 is the last step, which returns to 0.
                targetPosition = ImageIds.BULLET_CHARGE;
                break;
            case 9:
                targetPosition = ImageIds.BULLET_SLIDE;
                state = 0;
                break;

            // ================================================================
            // state=101-106
            // ================================================================
            case 101:
                // From 101 to 105 pendingX decreases: 2500, 2000, 1500, 1500, then 500. 106
                // returns to 0 without setting pendingX.
                targetPosition = ImageIds.BULLET_SLIDE;
                pendingX = 2500;
                break;
            case 102:
                targetPosition = ImageIds.BULLET_SLIDE_STOP;
                pendingX = 2000;
                break;
            case 103:
                targetPosition = ImageIds.BULLET_SLIDE_STOP;
                pendingX = 1500;
                break;
            case 104:
                targetPosition = ImageIds.BULLET_SLIDE_STOP;
                pendingX = 1500;
                // Uses the same facing rule as state 0. With initialFacing true, cachedParam0 1
                // cuts the slide short into 500; otherwise cachedParam0 3 does.
                if (initialFacing) {
                    if (cachedParam0 == 1) {
                        state = 500;
                    }
                } else {
                    if (cachedParam0 == 3) {
                        state = 500;
                    }
                }
                break;
            case 105:
                targetPosition = ImageIds.BULLET_SLIDE;
                pendingX = 500;
                break;
            case 106:
                targetPosition = ImageIds.BULLET_SLIDE;
                state = 0;
                break;

            // ================================================================
            // state=151-152
            // ================================================================
            case 151:
                targetPosition = ImageIds.BULLET_READY;
                break;
            case 152:
                targetPosition = ImageIds.BULLET_READY;
                // 152 raises turnRequested and continues into 500 rather than back to 0, so the
                // turn leads straight into the held-input chain.
                turnRequested = true;
                state = 500;
                break;

            // ================================================================
            // state=301-310
            // ================================================================
            case 301:
                // effectId is set only on the first step of the 300 hop.
                effectId = 3;
                targetPosition = ImageIds.BULLET_CHARGE;
                break;
            case 302:
            case 303:
            case 304:
                targetPosition = ImageIds.BULLET_CHARGE;
                break;
            case 305:
                targetPosition = ImageIds.BULLET_READY;
                break;
            case 306:
                targetPosition = ImageIds.BULLET_RISE;
                pendingX = 400;
                // 306 is the only step that sets pendingY and pendingAddX. 307 and 308 have no
                // case, so the switch leaves every field as loaded on those steps.
                pendingY = -5500;
                pendingAddX = 1000;
                break;
            case 309:
                targetPosition = ImageIds.BULLET_RISE;
                pendingX = 800;
                pendingY = -2500;
                break;
            case 310:
                pendingX = 1200;
                targetPosition = ImageIds.BULLET_RISE;
                state = 0;
                break;

            // ================================================================
            // state=501-533
            // ================================================================
            case 501:
                // 501 to 533 is a held-input chain. Each check compares cachedParam0 with the
                // input that started it: 1 when initialFacing is true, 3 otherwise. grounded is
                // set on every step from 501 on except 502 to 507.
                pendingX = 800;
                grounded = true;
                targetPosition = ImageIds.BULLET_READY;
                break;
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
                targetPosition = ImageIds.BULLET_READY;
                // Releasing the input during 502 to 507 drops straight back to 0 and leaves the
                // combo.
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
            case 508:
                targetPosition = ImageIds.BULLET_DASH;
                pendingX = 2800;
                grounded = true;
                // If the input is released at the dash, state jumps to 530 and pendingX is
                // cleared, so the 2800 set above is replaced before saving.
                if (initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 530;
                        pendingX = 0;
                    }
                } else {
                    if (cachedParam0 != 3) {
                        state = 530;
                        pendingX = 0;
                    }
                }
                break;
            case 509:
            case 510:
            case 511:
                targetPosition = ImageIds.BULLET_COMBO1_WINDUP;
                pendingX = 800;
                grounded = true;
                break;
            case 512:
                // This is the strike frame. hitStop and effectTimer 23 are set once here, and
                // because effectTimer is nonzero, the default of 22 at the end of update does not
                // replace it.
                StageScene.hitStop(4, 6);
                grounded = true;
                effectTimer = 23;
                targetPosition = ImageIds.BULLET_COMBO1_STRIKE;
                break;
            case 513:
            case 514:
            case 515:
            case 516:
            case 517:
            case 518:
            case 519:
                targetPosition = ImageIds.BULLET_COMBO1_STRIKE;
                grounded = true;
                break;
            case 520:
                targetPosition = ImageIds.BULLET_DASH;
                pendingX = 2800;
                grounded = true;
                // This is the same release check as the dash at 508. Releasing here skips the
                // second windup and strike and goes to 530 with pendingX 0.
                if (initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 530;
                        pendingX = 0;
                    }
                } else {
                    if (cachedParam0 != 3) {
                        state = 530;
                        pendingX = 0;
                    }
                }
                break;
            case 521:
            case 522:
            case 523:
                targetPosition = ImageIds.BULLET_COMBO2_WINDUP;
                pendingX = 800;
                grounded = true;
                break;
            case 524:
                // This is the second strike frame, with the same hitStop(4, 6) and effectTimer 23
                // as 512.
                StageScene.hitStop(4, 6);
                grounded = true;
                effectTimer = 23;
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                break;
            case 525:
            case 526:
            case 527:
            case 528:
            case 529:
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                grounded = true;
                break;
            case 530:
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                grounded = true;
                // Pressing again at 530 sends the chain back to 507, which re-runs the release
                // check and then the dash at 508. Otherwise the chain runs on through 531 to 533
                // and back to 0.
                if (initialFacing) {
                    if (cachedParam0 == 1) {
                        state = 507;
                    }
                } else {
                    if (cachedParam0 == 3) {
                        state = 507;
                    }
                }
                break;
            case 531:
            case 532:
                targetPosition = ImageIds.BULLET_READY;
                grounded = true;
                break;
            case 533:
                targetPosition = ImageIds.BULLET_READY;
                grounded = true;
                state = 0;
                break;

            // ================================================================
            // state=2001-2028
            // ================================================================
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
                // Nothing in 2001 to 2028 checks input or facing, so once state 0 starts it with
                // cachedParam0 61, this switch never cancels it.
                targetPosition = ImageIds.BULLET_SPECIAL1_CHARGE;
                break;
            case 2012:
                targetPosition = ImageIds.BULLET_SPECIAL1_WINDUP;
                break;
            case 2013:
                targetPosition = ImageIds.BULLET_SPECIAL1_ATTACK;
                // queuedAction1 is written only on 2013 to 2017, and 2015 also carries the longer
                // hitStop(6, 10).
                queuedAction1 = 12;
                pendingX = 1600;
                break;
            case 2014:
                queuedAction1 = 103;
                targetPosition = ImageIds.BULLET_SPECIAL1_ATTACK;
                break;
            case 2015:
                queuedAction1 = 104;
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                StageScene.hitStop(6, 10);
                break;
            case 2016:
                queuedAction1 = 12;
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                break;
            case 2017:
                queuedAction1 = 103;
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                break;
            case 2018:
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
            case 2024:
            case 2025:
                targetPosition = ImageIds.BULLET_COMBO2_STRIKE;
                break;
            case 2026:
            case 2027:
                targetPosition = ImageIds.BULLET_COMBO2_WINDUP;
                break;
            case 2028:
                targetPosition = ImageIds.BULLET_COMBO2_WINDUP;
                state = 0;
                break;

            // ================================================================
            // state=2101-2128
            // ================================================================
            case 2101:
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
                // The 2100 sequence follows the same shape with one more charge step. Its hit stop
                // falls on the first attack frame, 2114, and it returns to the charge image on
                // 2128 before going back to 0.
                targetPosition = ImageIds.BULLET_SPECIAL2_CHARGE;
                break;
            case 2113:
                targetPosition = ImageIds.BULLET_SPECIAL2_WINDUP;
                break;
            case 2114:
                pendingX = 1600;
                queuedAction1 = 13;
                targetPosition = ImageIds.BULLET_SPECIAL2_ATTACK;
                StageScene.hitStop(6, 10);
                break;
            case 2115:
                queuedAction1 = 105;
                targetPosition = ImageIds.BULLET_SPECIAL2_ATTACK;
                break;
            case 2116:
                queuedAction1 = 106;
                targetPosition = ImageIds.BULLET_SPECIAL2_ATTACK;
                break;
            case 2117:
                queuedAction1 = 13;
                targetPosition = ImageIds.BULLET_SPECIAL2_ATTACK;
                break;
            case 2118:
                queuedAction1 = 105;
                targetPosition = ImageIds.BULLET_SPECIAL2_ATTACK;
                break;
            case 2119:
            case 2120:
            case 2121:
            case 2122:
            case 2123:
            case 2124:
            case 2125:
                targetPosition = ImageIds.BULLET_SPECIAL2_ATTACK;
                break;
            case 2126:
            case 2127:
                targetPosition = ImageIds.BULLET_SPECIAL2_WINDUP;
                break;
            case 2128:
                targetPosition = ImageIds.BULLET_SPECIAL2_CHARGE;
                state = 0;
                break;

            default:
                break;
                }
            }
        }

        // Runs every tick, even when wasMoving skipped the switch, so hitStop(6, 10) is requested
        // again for as long as dirRight is set and dirLocked is not.
        if (dirRight && !dirLocked) {
            StageScene.hitStop(6, 10);
        }
        // Only a zero effectTimer is replaced with 22, and only while dirLocked is false. Values
        // set earlier in this call, such as 23, are kept.
        if (!dirLocked && effectTimer == 0) {
            effectTimer = 22;
        }

        // Must come last so that every assignment above reaches the actor.
        saveToActor(c);
    }

    /**
     * Only the 1000 to 1999 band is handled here; applyPendingMove then runs for every state.
     */
    public static void refresh(Actor c) {
        restoreState(c);
        if (state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.BULLET_READY, ImageIds.BULLET_DAMAGE_5, ImageIds.BULLET_DAMAGE_3, ImageIds.BULLET_DAMAGE_4, ImageIds.BULLET_DAMAGE_6, ImageIds.BULLET_CHARGE, ImageIds.BULLET_DAMAGE_1, ImageIds.BULLET_DAMAGE_2);
        }
        applyPendingMove(c);
    }
}
