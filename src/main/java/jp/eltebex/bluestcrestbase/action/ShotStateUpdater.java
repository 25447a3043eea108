/*
 * Runs the per-tick state machine for the shot unit, built like the other updaters but with an
 * extra knockdown sequence at 2200. Before the switch, two checks can force 2200: four or more
 * hits during a state strictly between 1000 and 1999 with health above zero, or cachedParam0 63
 * with health above zero in any state. update loads the shared static fields from the actor and
 * applies those checks, then either the 1000-range transition or the switch. It adds a hit stop
 * when dirRight is set without dirLocked, then saves back. refresh only re-applies the 1000-range
 * transition and the pending move.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * ショットユニットの状態更新。
 */
public class ShotStateUpdater extends StateController {

    /**
     * Only applyUnitEffect runs; no fields are loaded or saved here.
     */
    public static void enter(Actor c) {
        applyUnitEffect(c);
    }

    /**
     * Only sequence starts and returns to 0 are set here; no line steps state by one.
     */
    public static void update(Actor c) {
        loadFromActor(c);

        if (!wasMoving) {
            // 1000番台の状態でヒット数が4以上なら state=2200 へ移る
            if (state > 1000 && state < 1999 && health > 0
                    && c.hitCount >= 4) {
                hurtTimer = 1;
                pendingX = 0;
                pendingY = 0;
                state = 2200;
            } else if (cachedParam0 == 63 && health > 0) {
                state = 2200;
                targetPosition = ImageIds.SHOT_CHARGE;
                hurtTimer = 1;
                c.burnTimer = c.idleTime;
            } else
            if (state >= 1000 && state <= 1999) {
                // Reached for 1000 to 1999 only when neither branch above fired.
                applyStateTransition(ImageIds.SHOT_READY, ImageIds.SHOT_DAMAGE_5, ImageIds.SHOT_DAMAGE_3, ImageIds.SHOT_DAMAGE_4, ImageIds.SHOT_DAMAGE_6, ImageIds.SHOT_CHARGE, ImageIds.SHOT_DAMAGE_1, ImageIds.SHOT_DAMAGE_2);
            } else {
                switch (state) {

            // ================================================================
            // state=0: 待機
            // ================================================================
            case 0:
                if (dirLocked) {
                    if (savedY < 0) {
                        targetPosition = ImageIds.SHOT_RISE;
                    } else {
                        targetPosition = ImageIds.SHOT_FALL;
                    }
                } else if (dirRight) {
                    targetPosition = ImageIds.SHOT_CHARGE;
                    // 5 has no case of its own, and the cachedParam0 switch below can replace it
                    // in this same tick.
                    state = 5;
                } else {
                    targetPosition = ImageIds.SHOT_IDLE;
                }
                // 1 and 3 swap roles with initialFacing and are ignored while dirLocked is set.
                // 61, 62 and 63 jump regardless of dirLocked.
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
                case 62:
                    state = 2100;
                    break;
                // With health above zero the earlier branch already handled 63, so this case only
                // applies when health is zero or less.
                case 63:
                    state = 2200;
                    break;
                default:
                    break;
                }
                break;
            case 6:
                // 6 holds the charge image, and 7 returns to 0.
                targetPosition = ImageIds.SHOT_CHARGE;
                break;
            case 7:
                targetPosition = ImageIds.SHOT_CHARGE;
                state = 0;
                break;

            // ================================================================
            // state=151-152
            // ================================================================
            case 151:
                targetPosition = ImageIds.SHOT_READY;
                break;
            case 152:
                targetPosition = ImageIds.SHOT_READY;
                // 152 raises turnRequested and goes back to 0.
                turnRequested = true;
                state = 0;
                break;

            // ================================================================
            // state=301-305
            // ================================================================
            case 301:
                // effectId 3 is set once, at the start of the hop.
                effectId = 3;
                targetPosition = ImageIds.SHOT_READY;
                break;
            case 302:
                targetPosition = ImageIds.SHOT_READY;
                break;
            case 303:
                targetPosition = ImageIds.SHOT_RISE;
                pendingX = 400;
                pendingAddY = -2500;
                break;
            case 304:
                targetPosition = ImageIds.SHOT_RISE;
                pendingX = 800;
                pendingAddY = -1500;
                // Holding cachedParam0 at 2 lets the hop continue into 305 with a smaller
                // pendingAddY; otherwise it ends here at 0.
                if (cachedParam0 != 2) {
                    state = 0;
                }
                break;
            case 305:
                targetPosition = ImageIds.SHOT_RISE;
                pendingX = 1200;
                pendingAddY = -1000;
                state = 0;
                break;

            // ================================================================
            // state=501-533
            // ================================================================
            case 501:
                // 501 to 533 is a held-input chain on cachedParam0: 1 when initialFacing is true,
                // 3 otherwise. grounded is set on every step from 501 on except 502 to 507.
                pendingX = 800;
                grounded = true;
                targetPosition = ImageIds.SHOT_READY;
                break;
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
                targetPosition = ImageIds.SHOT_READY;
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
                targetPosition = ImageIds.SHOT_DASH;
                pendingX = 2800;
                grounded = true;
                // Releasing the input at the dash jumps to 530 and clears pendingX, so the 2800
                // above is replaced before saving.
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
                targetPosition = ImageIds.SHOT_COMBO1_WINDUP;
                pendingX = 800;
                grounded = true;
                break;
            case 512:
                // Strike frames set effectTimer 53 on every step, not only the first. 512 also
                // sets pendingX 3000 and hitStop(8, 12).
                StageScene.hitStop(8, 12);
                pendingX = 3000;
                grounded = true;
                effectTimer = 53;
                targetPosition = ImageIds.SHOT_COMBO1_STRIKE;
                break;
            case 513:
            case 514:
            case 515:
            case 516:
            case 517:
            case 518:
            case 519:
                targetPosition = ImageIds.SHOT_COMBO1_STRIKE;
                grounded = true;
                effectTimer = 53;
                break;
            case 520:
                targetPosition = ImageIds.SHOT_DASH;
                pendingX = 2800;
                grounded = true;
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
                targetPosition = ImageIds.SHOT_COMBO2_WINDUP;
                pendingX = 800;
                grounded = true;
                break;
            case 524:
                StageScene.hitStop(8, 12);
                pendingX = 3000;
                grounded = true;
                effectTimer = 53;
                targetPosition = ImageIds.SHOT_COMBO2_STRIKE;
                break;
            case 525:
            case 526:
            case 527:
            case 528:
            case 529:
                targetPosition = ImageIds.SHOT_COMBO2_STRIKE;
                grounded = true;
                effectTimer = 53;
                break;
            case 530:
                targetPosition = ImageIds.SHOT_COMBO2_STRIKE;
                grounded = true;
                // Pressing again sends the chain back to 507, and effectTimer is set to 53 either
                // way.
                if (initialFacing) {
                    if (cachedParam0 == 1) {
                        state = 507;
                    }
                } else if (cachedParam0 == 3) {
                    state = 507;
                }
                effectTimer = 53;
                break;
            case 531:
            case 532:
                targetPosition = ImageIds.SHOT_READY;
                grounded = true;
                break;
            case 533:
                targetPosition = ImageIds.SHOT_READY;
                grounded = true;
                state = 0;
                break;

            // ================================================================
            // state=2001-2033
            // ================================================================
            case 2001:
                // 2001 to 2033 run without input checks once started. The hit stop lands on 2017
                // with effectTimer 54, and effectTimer is then 55 through 2025.
                targetPosition = ImageIds.SHOT_READY;
                pendingX = 800;
                break;
            case 2002:
                targetPosition = ImageIds.SHOT_SPECIAL1_CHARGE;
                break;
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
                targetPosition = ImageIds.SHOT_SPECIAL1_CHARGE;
                break;
            case 2015:
                targetPosition = ImageIds.SHOT_SPECIAL1_STEP;
                pendingX = 1600;
                break;
            case 2016:
                targetPosition = ImageIds.SHOT_SPECIAL1_WINDUP;
                break;
            case 2017:
                StageScene.hitStop(15, 12);
                targetPosition = ImageIds.SHOT_SPECIAL1_ATTACK;
                effectTimer = 54;
                break;
            case 2018:
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
            case 2024:
            case 2025:
                targetPosition = ImageIds.SHOT_SPECIAL1_ATTACK;
                effectTimer = 55;
                break;
            case 2026:
            case 2027:
            case 2028:
            case 2029:
            case 2030:
            case 2031:
                targetPosition = ImageIds.SHOT_SPECIAL1_ATTACK;
                break;
            case 2032:
                targetPosition = ImageIds.SHOT_SPECIAL1_WINDUP;
                break;
            case 2033:
                targetPosition = ImageIds.SHOT_READY;
                state = 0;
                break;

            // ================================================================
            // state=2101-2131
            // ================================================================
            case 2101:
                targetPosition = ImageIds.SHOT_READY;
                // The 2100 special also runs without input checks; pendingX is set only on 2101
                // and on the step at 2111.
                pendingX = 600;
                break;
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
                targetPosition = ImageIds.SHOT_SPECIAL2_CHARGE;
                break;
            case 2111:
                targetPosition = ImageIds.SHOT_SPECIAL2_STEP;
                pendingX = 1200;
                break;
            case 2112:
                // No break here: 2112 adds hitStop(8, 12) and then runs the 2113 and 2114 body.
                StageScene.hitStop(8, 12);
                // 2113・2114 と同じ処理を続けて行う
            case 2113:
            case 2114:
                targetPosition = ImageIds.SHOT_SPECIAL2_ATTACK;
                queuedAction1 = 117;
                queuedAction2 = 118;
                queuedAction3 = 119;
                // effectTimer 52 is set only on 2112 to 2114, while the three queued actions are
                // set again on every step up to 2129.
                effectTimer = 52;
                break;
            case 2115:
            case 2116:
            case 2117:
            case 2118:
            case 2119:
            case 2120:
            case 2121:
            case 2122:
            case 2123:
            case 2124:
            case 2125:
            case 2126:
            case 2127:
            case 2128:
            case 2129:
                targetPosition = ImageIds.SHOT_SPECIAL2_ATTACK;
                queuedAction1 = 117;
                queuedAction2 = 118;
                queuedAction3 = 119;
                break;
            case 2130:
                targetPosition = ImageIds.SHOT_READY;
                break;
            case 2131:
                targetPosition = ImageIds.SHOT_READY;
                state = 0;
                break;

            // ================================================================
            // state=2201-2215
            // ================================================================
            case 2201:
            case 2202:
            case 2203:
                targetPosition = ImageIds.SHOT_CHARGE;
                // hurtTimer stays 1 from 2201 through 2214. It is not set on 2215, the step that
                // returns to 0.
                hurtTimer = 1;
                break;
            case 2204:
            case 2205:
            case 2206:
            case 2207:
            case 2208:
                targetPosition = ImageIds.SHOT_FALL;
                hurtTimer = 1;
                // effectTimer 56 is set only on 2204 to 2208.
                effectTimer = 56;
                break;
            case 2209:
            case 2210:
            case 2211:
            case 2212:
            case 2213:
            case 2214:
                targetPosition = ImageIds.SHOT_FALL;
                hurtTimer = 1;
                break;
            case 2215:
                targetPosition = ImageIds.SHOT_FALL;
                state = 0;
                break;
            default:
                break;
                }
            }
        }

        if (dirRight && !dirLocked) {
            // Runs even when wasMoving skipped the switch. This unit sets no effectTimer default
            // after the switch.
            StageScene.hitStop(8, 16);
        }

        // Must come last so that every assignment above reaches the actor.
        saveToActor(c);
    }

    /**
     * Does not repeat the hit-count or cachedParam0 63 checks, so any state from 1000 to 1999
     * always gets applyStateTransition here, with the same eight ids update uses.
     */
    public static void refresh(Actor c) {
        restoreState(c);
        if (state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.SHOT_READY, ImageIds.SHOT_DAMAGE_5, ImageIds.SHOT_DAMAGE_3, ImageIds.SHOT_DAMAGE_4, ImageIds.SHOT_DAMAGE_6, ImageIds.SHOT_CHARGE, ImageIds.SHOT_DAMAGE_1, ImageIds.SHOT_DAMAGE_2);
        }
        applyPendingMove(c);
    }
}
