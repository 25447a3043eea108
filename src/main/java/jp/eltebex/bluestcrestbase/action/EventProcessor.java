/*
 * Drives a per-step state machine whose working values are static fields inherited from
 * StateController, so every method here reads and writes the same shared state instead of per-call
 * locals. step loads an actor's values when given one. It then puts an ImageIds value into
 * targetPosition, sets motion, timer and queued-action values for the current state, possibly
 * moves state on, and writes the values back. advance restores state, applies the shared 1000–1999
 * transition and then the pending move, while runEvent only delegates. collectEvents calls step
 * with no actor across state ranges to gather the image IDs those states set, overwriting the
 * shared fields as it goes.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * 状態遷移イベント処理クラス。
 * 現在の状態値に応じて表示画像と次の状態を決定する巨大スイッチ文で構成される。
 *
 * StateControllerを継承し、フィールド・基本メソッド（restoreState/applyUnitEffect/
 * loadFromActor/saveToActor/applyPendingMove等）を利用する。
 */
public class EventProcessor extends StateController {

    /** 走査中に収集した画像IDを一時的に蓄積するバッファ容量 */
    public static final int EVENT_BUFFER_CAPACITY = 128;

    /**
     * 指定の状態値範囲を方向ロックの有無それぞれで1ステップずつ走査し、
     * 各ステップで設定された画像IDを、直前と同じものを除いて集める。
     *
     * @param range1Start 1つ目の状態値走査範囲の開始値（含む）
     * @param range1End   1つ目の状態値走査範囲の終端値（含まず）
     * @param range2Start 2つ目の状態値走査範囲の開始値（含む）。0ならスキップ
     * @param range2End   2つ目の状態値走査範囲の終端値（含まず）
     * @return 収集された画像ID（連続する重複は除く・整列なし）
     */
    public static int[] collectEvents(int range1Start, int range1End, int range2Start, int range2End) {
        // The buffer has a fixed 128 slots and each scanned state can add up to two IDs, one per
        // pass. Scanning 64 states can therefore fill it, and a 129th recorded ID throws
        // ArrayIndexOutOfBoundsException.
        int[] events = new int[EVENT_BUFFER_CAPACITY];
        int prevEvent = 0;
        int eventCount = 0;

        // The inputs are reset before scanning. cachedParam0 of 0 sends case 0's inner switch to
        // its default, so no scan step jumps away because of input. wasMoving false keeps step
        // from returning before the switch. velocityY 0 keeps the velocity-based hit clause false,
        // so only state 1102 can still take the hit branch, depending on the current health.
        cachedParam0 = 0;
        cachedParam1 = 0;
        cachedParam2 = 0;
        cachedParam3 = 0;
        wasMoving = false;
        velocityY = 0;

        // Each state value is stepped twice, first with dirLocked false and then true, because
        // cases 0, 808, 2201, 2251, 3101 and 6001 choose a different image when dirLocked is set.
        for (int param = range1Start; param < range1End; param++) {
            dirLocked = false;
            // state is assigned again before every call because step may overwrite it (case 8 sets
            // 0, case 510 sets 502), which would otherwise hand the second pass a different state.
            state = param;
            // Zeroing targetPosition first means a state that sets no image leaves 0, and the
            // check below ignores 0. This covers the default branch and values such as 500 that
            // have no case, so only images actually set by that step are recorded.
            targetPosition = 0;
            step(null);
            // Only changes are recorded. Scanning 6002 to 6005 yields ji on both passes of
            // 6002–6004, then hb for 6005, so ji is stored once and then hb. Repeats that are not
            // adjacent, such as A, B, A, are all kept.
            if (prevEvent != targetPosition && targetPosition != 0) {
                events[eventCount++] = targetPosition;
                prevEvent = targetPosition;
            }

            // The locked pass reaches the dirLocked branches. For example, state 808 gives hM
            // instead of hN, and state 0 gives hp or hk depending on the sign of savedY.
            dirLocked = true;
            state = param;
            targetPosition = 0;
            step(null);
            if (prevEvent != targetPosition && targetPosition != 0) {
                events[eventCount++] = targetPosition;
                prevEvent = targetPosition;
            }
        }

        // A range2Start of 0 disables the second range. Otherwise prevEvent is cleared, so the
        // first image of the second range is recorded even if it equals the last one from the
        // first range.
        if (range2Start != 0) {
            prevEvent = 0;
            for (int param = range2Start; param < range2End; param++) {
                dirLocked = false;
                state = param;
                targetPosition = 0;
                step(null);
                if (prevEvent != targetPosition && targetPosition != 0) {
                    events[eventCount++] = targetPosition;
                    prevEvent = targetPosition;
                }

                dirLocked = true;
                state = param;
                targetPosition = 0;
                step(null);
                if (prevEvent != targetPosition && targetPosition != 0) {
                    events[eventCount++] = targetPosition;
                    prevEvent = targetPosition;
                }
            }
        }

        // Copies only the used prefix, so the caller gets exactly eventCount entries; the result
        // is an empty array when nothing was collected.
        int[] result = new int[eventCount];
        System.arraycopy(events, 0, result, 0, eventCount);
        return result;
    }

    /**
     * アクターに対する単発処理を基底クラスへ委譲する。
     *
     * @param actor 対象アクター
     */
    public static void runEvent(Actor actor) {
        // Only calls applyUnitEffect; no state step, image choice or write-back happens here.
        applyUnitEffect(actor);
    }

    /**
     * 1状態ステップの処理（状態遷移イベント処理）。
     * 呼ばれるたびに現在のstateに応じて表示画像と次のstateを決定する。
     *
     * @param actor 対象アクター（nullの場合はアクターとの状態の読み書きとエフェクト生成を行わない）
     */
    public static void step(Actor actor) {
        // With a null actor the shared fields are used as they stand, which is what collectEvents
        // relies on after setting state, dirLocked and targetPosition itself.
        if (actor != null) {
            loadFromActor(actor);
        }

        // While wasMoving is set, the step only writes the loaded values back, so no hit check,
        // image choice or state change happens that step.
        if (wasMoving) {
            if (actor != null) {
                saveToActor(actor);
            }
            return;
        }

        // && binds tighter than ||. The hit is either a state strictly between 1000 and 1999 with
        // health above 0 and velocityY at least 5, or state 1102 with health above 0. Example:
        // state 1500, health 10, velocityY 4 is no hit; the same with velocityY 5 is a hit.
        boolean hit = state > 1000 && state < 1999 && (state < 280 || state >= 299)
                && health > 0 && velocityY >= 5
                || state == 1102 && health > 0;

        // A hit clears pendingX and pendingY and skips both the 1000–1999 transition and the
        // switch. It routes to 280 when StageScene.pendingSpawn is set, also raising spawnFlagB,
        // and to 250 otherwise.
        if (hit) {
            hurtTimer = 1;
            pendingX = 0;
            pendingY = 0;
            if (StageScene.pendingSpawn) {
                StageScene.spawnFlagB = true;
                state = 280;
            } else {
                state = 250;
            }
        } else if (state >= 1000 && state <= 1999) {
            // Non-hit states from 1000 to 1999 use the StateController transition with this fixed
            // set of eight image IDs. advance passes the same set, so the two calls must be
            // changed together.
            applyStateTransition(ImageIds.hG, ImageIds.gz, ImageIds.gx, ImageIds.gy, ImageIds.gB, ImageIds.ji, ImageIds.gb, ImageIds.gc);
        } else {
        // Cases choose the image and may set pendingX, pendingY, pendingAddX, pendingAddY,
        // grounded, airborne, timers, effectId, queued actions and the next state. The base values
        // used as targets here (5, 150, 250, 280, 300, 500, 700, 800, 2200, 2250, 2400, 2500,
        // 3100, 3150, 6000) have no case of their own. A step exactly at one of them falls to
        // default and sets nothing.
        switch (state) {
            case 0:
                // Idle image choice: when locked, hp if savedY is negative and hk otherwise. When
                // unlocked and facing right, ji is shown and state becomes 5. Otherwise in is
                // shown.
                if (dirLocked) {
                    targetPosition = (savedY < 0) ? ImageIds.hp : ImageIds.hk;
                } else if (dirRight) {
                    targetPosition = ImageIds.ji;
                    state = 5;
                } else {
                    targetPosition = ImageIds.in;
                }
                // cachedParam0 can still override the state just chosen, including the 5 set for
                // dirRight; 0 and unlisted values keep it.
                switch (cachedParam0) {
                    // Values 1 and 3 mirror each other through initialFacing. Input 1 leads to 500
                    // when initialFacing is set and to 150 otherwise, and 3 does the reverse; both
                    // do nothing when dirLocked.
                    case 1:
                        if (dirLocked) {
                        } else if (initialFacing) {
                            state = 500;
                        } else {
                            state = 150;
                        }
                        break;
                    case 2:
                        // Input 2 leads to 700 when locked and to 300 otherwise, setting hurtTimer
                        // in both branches.
                        if (dirLocked) {
                            state = 700;
                            hurtTimer = 1;
                            break;
                        }
                        state = 300;
                        hurtTimer = 1;
                        break;
                    case 3:
                        if (dirLocked) {
                        } else if (initialFacing) {
                            state = 150;
                        } else {
                            state = 500;
                        }
                        break;
                    // Inputs 4, 61, 62 and 63 jump regardless of direction or facing; 62 and 63
                    // also set hurtTimer.
                    case 4:
                        state = 6000;
                        break;
                    case 61:
                        state = 3100;
                        break;
                    case 62:
                        state = 2200;
                        hurtTimer = 1;
                        break;
                    case 63:
                        state = 2500;
                        hurtTimer = 1;
                        break;
                    default:
                        break;
                }
                break;
            case 6:
            case 7:
                targetPosition = ImageIds.ji;
                break;
            case 8:
                targetPosition = ImageIds.ji;
                state = 0;
                break;
            case 151:
                targetPosition = ImageIds.hG;
                break;
            case 152:
                targetPosition = ImageIds.hG;
                turnRequested = true;
                // State 500 is kept only if cachedParam0 is 1 with initialFacing false, or 3 with
                // it true, which are the pairings case 0 turns into 150. For example,
                // initialFacing true with cachedParam0 3 goes to 500, and cachedParam0 0 goes to
                // 0. turnRequested is raised either way.
                state = 500;
                if (!initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 0;
                    }
                } else if (cachedParam0 != 3) {
                    state = 0;
                }
                break;
            // Cases 251–264 belong to the 250 value set by a hit without pendingSpawn. Each of
            // them sets hurtTimer, and 264 returns to 0.
            case 251:
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                break;
            case 252:
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                break;
            case 253:
            case 254:
                targetPosition = ImageIds.iH;
                hurtTimer = 1;
                break;
            case 255:
                // No break here: 255 queues action 102 and then runs the 256 body.
                queuedAction1 = 102;
            case 256:
                targetPosition = ImageIds.iI;
                effectTimer = 141;
                pendingY = -100;
                hurtTimer = 1;
                break;
            case 257:
            case 258:
            case 259:
                targetPosition = ImageIds.iI;
                effectTimer = 141;
                pendingY = -100;
                hurtTimer = 1;
                break;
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
                hurtTimer = 1;
                state = 0;
                break;
            // Cases 281–294 use the same image pattern as 251–264 for the pendingSpawn variant.
            // They add effects that need a real actor: 281 spawns a scaled effect and 285 a ring
            // of shots.
            case 281:
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                if (actor != null) {
                    StageScene.spawnEffectScaled(30, 1.4f, actor);
                }
                break;
            case 282:
                targetPosition = ImageIds.iG;
                hurtTimer = 1;
                break;
            case 283:
            case 284:
                targetPosition = ImageIds.iH;
                hurtTimer = 1;
                break;
            case 285:
                hurtTimer = 1;
                if (actor != null) {
                    // 生成に失敗した時点で残りの生成と後続処理を打ち切る
                    Shot shot1 = StageScene.spawnBossEffect(actor, 72, ImageIds.xz);
                    if (shot1 == null) {
                        break;
                    }
                    // Angles step by 30 from -90 for shot1 to 240 for shot12, so the twelve shots
                    // cover a full 360 degrees. Each uses the same 72 argument and its own image.
                    shot1.orbiting = true;
                    shot1.angle = -90;
                    Shot shot2 = StageScene.spawnBossEffect(actor, 72, ImageIds.xo);
                    if (shot2 == null) {
                        break;
                    }
                    shot2.orbiting = true;
                    shot2.angle = -60;
                    Shot shot3 = StageScene.spawnBossEffect(actor, 72, ImageIds.xp);
                    if (shot3 == null) {
                        break;
                    }
                    shot3.orbiting = true;
                    shot3.angle = -30;
                    Shot shot4 = StageScene.spawnBossEffect(actor, 72, ImageIds.xq);
                    if (shot4 == null) {
                        break;
                    }
                    shot4.orbiting = true;
                    shot4.angle = 0;
                    Shot shot5 = StageScene.spawnBossEffect(actor, 72, ImageIds.xr);
                    if (shot5 == null) {
                        break;
                    }
                    shot5.orbiting = true;
                    shot5.angle = 30;
                    Shot shot6 = StageScene.spawnBossEffect(actor, 72, ImageIds.xs);
                    if (shot6 == null) {
                        break;
                    }
                    shot6.orbiting = true;
                    shot6.angle = 60;
                    Shot shot7 = StageScene.spawnBossEffect(actor, 72, ImageIds.xt);
                    if (shot7 == null) {
                        break;
                    }
                    shot7.orbiting = true;
                    shot7.angle = 90;
                    Shot shot8 = StageScene.spawnBossEffect(actor, 72, ImageIds.xu);
                    if (shot8 == null) {
                        break;
                    }
                    shot8.orbiting = true;
                    shot8.angle = 120;
                    Shot shot9 = StageScene.spawnBossEffect(actor, 72, ImageIds.xv);
                    if (shot9 == null) {
                        break;
                    }
                    shot9.orbiting = true;
                    shot9.angle = 150;
                    Shot shot10 = StageScene.spawnBossEffect(actor, 72, ImageIds.xw);
                    if (shot10 == null) {
                        break;
                    }
                    shot10.orbiting = true;
                    shot10.angle = 180;
                    Shot shot11 = StageScene.spawnBossEffect(actor, 72, ImageIds.xx);
                    if (shot11 == null) {
                        break;
                    }
                    shot11.orbiting = true;
                    shot11.angle = 210;
                    Shot shot12 = StageScene.spawnBossEffect(actor, 72, ImageIds.xy);
                    if (shot12 == null) {
                        break;
                    }
                    shot12.orbiting = true;
                    shot12.angle = 240;
                }
                // 全て生成できた場合、またはアクターなしの場合は次の処理へ続く
            case 286:
            case 287:
            case 288:
            case 289:
                targetPosition = ImageIds.iI;
                effectTimer = 141;
                pendingY = -100;
                hurtTimer = 1;
                break;
            case 290:
            case 291:
            case 292:
            case 293:
                targetPosition = ImageIds.iI;
                pendingY = -100;
                hurtTimer = 1;
                break;
            // Besides returning to 0, this clears pendingSpawn and spawnFlagB, so the next hit
            // takes the 250 path unless pendingSpawn is raised again. spawnDelay is set to 1.
            // These StageScene writes happen even with a null actor, so scanning 294 in
            // collectEvents changes them as well.
            case 294:
                targetPosition = ImageIds.iI;
                hurtTimer = 1;
                state = 0;
                StageScene.pendingSpawn = false;
                StageScene.spawnFlagB = false;
                StageScene.spawnDelay = 1;
                break;
            // Cases 301–306 belong to the 300 value that case 0 targets for input 2 when unlocked.
            // 304 and 305 set pendingAddY to -2500 and -1500.
            case 301:
                effectId = 2;
                targetPosition = ImageIds.ji;
                hurtTimer = 1;
                break;
            case 302:
                targetPosition = ImageIds.ji;
                hurtTimer = 1;
                break;
            case 303:
                targetPosition = ImageIds.hG;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            case 304:
                targetPosition = ImageIds.hp;
                pendingAddY = -2500;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            case 305:
                targetPosition = ImageIds.hp;
                pendingAddY = -1500;
                effectTimer = 8;
                hurtTimer = 1;
                break;
            // 306 jumps back to 305 while savedY is below -500: savedY -800 goes to 305, and
            // savedY -200 goes to 0. This case sets guardTimer, not hurtTimer.
            case 306:
                targetPosition = ImageIds.hp;
                guardTimer = 1;
                if (savedY < -500) {
                    state = 305;
                } else {
                    state = 0;
                }
                break;
            // Cases 501–510 belong to the 500 value from case 0 or case 152. 501 sets pendingX
            // 1200 and the later ones 1800, all with grounded set.
            case 501:
                targetPosition = ImageIds.hG;
                pendingX = 1200;
                grounded = true;
                break;
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
            case 509:
                // The nested switch only picks the image for 502–509; the code after it runs for
                // all eight values.
                switch (state) {
                    case 502:
                        targetPosition = ImageIds.hG;
                        break;
                    case 503:
                    case 507:
                        targetPosition = ImageIds.hT;
                        break;
                    case 504:
                        targetPosition = ImageIds.hW;
                        break;
                    case 505:
                    case 506:
                        targetPosition = ImageIds.hX;
                        break;
                    case 508:
                        targetPosition = ImageIds.hU;
                        break;
                    case 509:
                        targetPosition = ImageIds.hV;
                        break;
                }
                pendingX = 1800;
                grounded = true;
                // Staying in the 500 run needs cachedParam0 1 when initialFacing is set and 3 when
                // it is not, the same pairing case 0 used to enter 500. Any other input returns to
                // 0; for example, initialFacing false with cachedParam0 1 drops to 0.
                if (initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 0;
                    }
                } else if (cachedParam0 != 3) {
                    state = 0;
                }
                // Checked last so it overrides the input check above: when mirrored and spawnTimer
                // is 20 or 21, the state becomes 800.
                if (mirrored) {
                    if (spawnTimer == 21 || spawnTimer == 20) {
                        state = 800;
                    }
                }
                break;
            // 510 sets state back to 502, but the same input and mirrored checks that follow can
            // still replace it with 0 or 800.
            case 510:
                targetPosition = ImageIds.hV;
                pendingX = 1800;
                grounded = true;
                state = 502;
                if (initialFacing) {
                    if (cachedParam0 != 1) {
                        state = 0;
                    }
                } else if (cachedParam0 != 3) {
                    state = 0;
                }
                if (mirrored) {
                    if (spawnTimer == 21 || spawnTimer == 20) {
                        state = 800;
                    }
                }
                break;
            // Cases 701–713 belong to the 700 value from case 0 input 2 when locked. pendingX goes
            // 2000, 2500, 3000 and then 2500 through 710; 711–713 set no pendingX, and 713 returns
            // to 0.
            case 701:
                targetPosition = ImageIds.gP;
                hurtTimer = 1;
                grounded = true;
                pendingX = 2000;
                break;
            case 702:
                targetPosition = ImageIds.gQ;
                hurtTimer = 1;
                pendingX = 2500;
                grounded = true;
                break;
            case 703:
                targetPosition = ImageIds.hY;
                hurtTimer = 1;
                pendingX = 3000;
                effectTimer = 142;
                grounded = true;
                break;
            case 704:
            case 705:
            case 706:
            case 707:
            case 708:
            case 709:
            case 710:
                guardTimer = 1;
                targetPosition = ImageIds.hY;
                pendingX = 2500;
                effectTimer = 142;
                grounded = true;
                break;
            case 711:
            case 712:
                guardTimer = 1;
                targetPosition = ImageIds.ji;
                grounded = true;
                break;
            case 713:
                targetPosition = ImageIds.ji;
                guardTimer = 1;
                grounded = true;
                state = 0;
                break;
            // Cases 801–811 belong to the 800 value. pendingX is 1500 at 801, then 4000, 3200,
            // 2400 and 2000 at 803–806, paired with pendingY -2400, -2000, -1600 and -1200.
            case 801:
                targetPosition = ImageIds.hH;
                hurtTimer = 1;
                pendingX = 1500;
                pendingY = 0;
                grounded = true;
                break;
            case 802:
                targetPosition = ImageIds.hH;
                hurtTimer = 1;
                pendingY = 0;
                break;
            case 803:
                targetPosition = ImageIds.hI;
                hurtTimer = 1;
                pendingX = 4000;
                pendingY = -2400;
                break;
            case 804:
                targetPosition = ImageIds.hJ;
                pendingX = 3200;
                pendingY = -2000;
                hurtTimer = 1;
                break;
            case 805:
                targetPosition = ImageIds.hK;
                pendingX = 2400;
                pendingY = -1600;
                hurtTimer = 1;
                effectTimer = 143;
                break;
            case 806:
                targetPosition = ImageIds.hL;
                pendingX = 2000;
                pendingY = -1200;
                hurtTimer = 1;
                effectTimer = 143;
                break;
            case 807:
                targetPosition = ImageIds.hM;
                hurtTimer = 1;
                effectTimer = 143;
                break;
            // 808 sets pendingAddX to 100. When locked it shows hM and resets state to 807;
            // otherwise it shows hN.
            case 808:
                pendingAddX = 100;
                if (dirLocked) {
                    targetPosition = ImageIds.hM;
                    effectTimer = 143;
                    state = 807;
                } else {
                    targetPosition = ImageIds.hN;
                }
                break;
            case 809:
            case 810:
                targetPosition = ImageIds.hN;
                break;
            case 811:
                targetPosition = ImageIds.hN;
                state = 0;
                break;
            // 2201 belongs to the 2200 value from case 0 input 62. When locked it diverts to 2250
            // with pendingY -500; otherwise it shows gP with grounded set. minSpeed becomes 3 here
            // and in 2401, and only 2417 sets it back to 0.
            case 2201:
                minSpeed = 3;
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
            // 2202–2210 keep pendingX at 6000 with grounded and guardTimer set. 2202 and 2208 also
            // set effectId to 26 and 18, and 2208 queues action 6.
            case 2202:
                guardTimer = 1;
                effectId = 26;
                targetPosition = ImageIds.gP;
                pendingX = 6000;
                grounded = true;
                break;
            case 2203:
            case 2204:
            case 2205:
            case 2206:
                targetPosition = ImageIds.iD;
                pendingX = 6000;
                grounded = true;
                guardTimer = 1;
                break;
            case 2207:
                targetPosition = ImageIds.iD;
                pendingX = 6000;
                grounded = true;
                guardTimer = 1;
                break;
            case 2208:
                effectId = 18;
                targetPosition = ImageIds.iE;
                queuedAction1 = 6;
                pendingX = 6000;
                grounded = true;
                guardTimer = 1;
                break;
            case 2209:
                targetPosition = ImageIds.iE;
                pendingX = 6000;
                grounded = true;
                effectTimer = 144;
                guardTimer = 1;
                break;
            case 2210:
                targetPosition = ImageIds.iE;
                pendingX = 6000;
                grounded = true;
                effectTimer = 144;
                guardTimer = 1;
                break;
            // No break here: 2211 returns to 0 only when velocityX is 0, then runs the 2212 body
            // either way, zeroing pendingX.
            case 2211:
                if (velocityX == 0) {
                    state = 0;
                }
            case 2212:
            case 2213:
                pendingX = 0;
                targetPosition = ImageIds.iF;
                grounded = true;
                guardTimer = 1;
                break;
            case 2214:
                grounded = true;
                targetPosition = ImageIds.iT;
                pendingX = 3000;
                guardTimer = 1;
                break;
            case 2215:
            case 2216:
                grounded = true;
                targetPosition = ImageIds.iT;
                guardTimer = 1;
                break;
            case 2217:
                grounded = true;
                targetPosition = ImageIds.iU;
                guardTimer = 1;
                break;
            case 2218:
                grounded = true;
                targetPosition = ImageIds.iV;
                guardTimer = 1;
                break;
            // hitStop runs only with a real actor, so collectEvents scans trigger none.
            // queuedAction1 28 is queued again at 2221.
            case 2219:
                effectId = 23;
                targetPosition = ImageIds.iX;
                queuedAction1 = 28;
                guardTimer = 1;
                effectTimer = 145;
                if (actor != null) {
                    StageScene.hitStop(3, 4);
                }
                break;
            case 2220:
                targetPosition = ImageIds.iX;
                guardTimer = 1;
                effectTimer = 145;
                break;
            case 2221:
                targetPosition = ImageIds.iX;
                queuedAction1 = 28;
                guardTimer = 1;
                effectTimer = 145;
                break;
            // Uses the actor's own health field, not the shared health. With velocityX above 0, an
            // actor below 100 goes to 6000 and one at 100 or more goes to 2500. With no actor, or
            // velocityX 0 or below, the state is kept.
            case 2222:
                targetPosition = ImageIds.iX;
                guardTimer = 1;
                if (actor != null && velocityX > 0) {
                    if (actor.health < 100) {
                        state = 6000;
                    } else {
                        state = 2500;
                    }
                }
                break;
            case 2223:
                targetPosition = ImageIds.iU;
                grounded = true;
                state = 0;
                break;
            // pendingY 9000 is set either way. When locked, 2251 sets state back to 2250 with
            // image hk. When unlocked it shows ji, sets effectTimer 146 and, with an actor, calls
            // hitStop(6, 5).
            case 2251:
                hurtTimer = 1;
                pendingY = 9000;
                if (dirLocked) {
                    targetPosition = ImageIds.hk;
                    state = 2250;
                } else {
                    effectTimer = 146;
                    targetPosition = ImageIds.ji;
                    if (actor != null) {
                        StageScene.hitStop(6, 5);
                    }
                }
                break;
            case 2252:
                hurtTimer = 1;
                effectTimer = 146;
                targetPosition = ImageIds.ji;
                break;
            case 2253:
            case 2254:
            case 2255:
            case 2256:
                targetPosition = ImageIds.ji;
                break;
            // 2257 sets state 2201, whose locked branch can send the actor to 2250 again.
            case 2257:
                targetPosition = ImageIds.ji;
                state = 2201;
                break;
            // Cases 2401–2417 belong to the 2400 value. 2405 sets pendingY -1000, and 2406–2416
            // all set it to 0.
            case 2401:
                targetPosition = ImageIds.iu;
                minSpeed = 3;
                break;
            case 2402:
                targetPosition = ImageIds.iu;
                break;
            case 2403:
                targetPosition = ImageIds.iu;
                break;
            case 2404:
                targetPosition = ImageIds.iu;
                break;
            case 2405:
                targetPosition = ImageIds.iu;
                pendingY = -1000;
                break;
            case 2406:
                targetPosition = ImageIds.iu;
                pendingY = 0;
                break;
            case 2407:
                effectId = 25;
                targetPosition = ImageIds.iv;
                pendingY = 0;
                break;
            case 2408:
                targetPosition = ImageIds.iw;
                queuedAction1 = 9;
                pendingY = 0;
                break;
            case 2409:
                targetPosition = ImageIds.ix;
                effectTimer = 147;
                pendingY = 0;
                break;
            case 2410:
            case 2411:
            case 2412:
            case 2413:
            case 2414:
            case 2415:
                targetPosition = ImageIds.ix;
                pendingY = 0;
                break;
            case 2416:
                targetPosition = ImageIds.ix;
                pendingY = 0;
                break;
            // 2417 hands over to 3150, clearing minSpeed and setting pendingAddY to -120.
            case 2417:
                targetPosition = ImageIds.hk;
                pendingAddY = -120;
                minSpeed = 0;
                state = 3150;
                break;
            // Cases 2501–2516 belong to the 2500 value from case 0 input 63 or from 2222.
            // 2507–2513 queue action 27 with pendingY -3000.
            case 2501:
                targetPosition = ImageIds.iT;
                hurtTimer = 1;
                pendingX = 800;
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
                pendingX = 600;
                pendingY = 0;
                effectTimer = 148;
                hurtTimer = 1;
                break;
            case 2507:
                effectId = 24;
                targetPosition = ImageIds.iW;
                queuedAction1 = 27;
                pendingX = 1200;
                pendingY = -3000;
                effectTimer = 149;
                hurtTimer = 1;
                break;
            case 2508:
            case 2509:
            case 2510:
            case 2511:
            case 2512:
            case 2513:
                targetPosition = ImageIds.iW;
                queuedAction1 = 27;
                pendingY = -3000;
                effectTimer = 149;
                hurtTimer = 1;
                break;
            case 2514:
                targetPosition = ImageIds.hG;
                pendingY = -2000;
                hurtTimer = 1;
                break;
            case 2515:
                targetPosition = ImageIds.iu;
                hurtTimer = 1;
                break;
            // 2516 sets 2400, chaining into the 2401–2417 cases and from 2417 to 3150.
            case 2516:
                targetPosition = ImageIds.iu;
                state = 2400;
                hurtTimer = 1;
                break;
            // 3101 belongs to the 3100 value from case 0 input 61. When locked it diverts to 3150
            // with image it and pendingY -1000; otherwise it shows jc.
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
            // 3104–3109 set all four queued actions to 127; from 3110 on, none are set.
            case 3104:
                queuedAction1 = 127;
                queuedAction2 = 127;
                queuedAction3 = 127;
                queuedAction4 = 127;
                targetPosition = ImageIds.jd;
                break;
            case 3105:
                queuedAction1 = 127;
                queuedAction2 = 127;
                queuedAction3 = 127;
                queuedAction4 = 127;
                targetPosition = ImageIds.iz;
                break;
            case 3106:
            case 3107:
                queuedAction1 = 127;
                queuedAction2 = 127;
                queuedAction3 = 127;
                queuedAction4 = 127;
                targetPosition = ImageIds.je;
                break;
            case 3108:
                queuedAction1 = 127;
                queuedAction2 = 127;
                queuedAction3 = 127;
                queuedAction4 = 127;
                targetPosition = ImageIds.je;
                break;
            case 3109:
                queuedAction1 = 127;
                queuedAction2 = 127;
                queuedAction3 = 127;
                queuedAction4 = 127;
                targetPosition = ImageIds.gN;
                break;
            case 3110:
                targetPosition = ImageIds.fX;
                break;
            case 3111:
                targetPosition = ImageIds.fX;
                pendingX = -800;
                break;
            case 3112:
                targetPosition = ImageIds.fY;
                pendingX = -2400;
                break;
            case 3113:
                targetPosition = ImageIds.fY;
                state = 0;
                break;
            case 3151:
                targetPosition = ImageIds.it;
                break;
            case 3152:
                targetPosition = ImageIds.iD;
                break;
            case 3153:
                targetPosition = ImageIds.iD;
                pendingY = -1500;
                pendingX = -5000;
                break;
            // 3154–3165 set queued actions 1 and 2 to 129 and 3 and 4 to 128; 3166 sets none and
            // returns to 0.
            case 3154:
                queuedAction1 = 129;
                queuedAction2 = 129;
                queuedAction3 = 128;
                queuedAction4 = 128;
                targetPosition = ImageIds.iD;
                break;
            case 3155:
            case 3156:
            case 3157:
            case 3158:
                queuedAction1 = 129;
                queuedAction2 = 129;
                queuedAction3 = 128;
                queuedAction4 = 128;
                targetPosition = ImageIds.iE;
                break;
            case 3159:
            case 3160:
            case 3161:
            case 3162:
            case 3163:
            case 3164:
            case 3165:
                targetPosition = ImageIds.it;
                queuedAction1 = 129;
                queuedAction2 = 129;
                queuedAction3 = 128;
                queuedAction4 = 128;
                break;
            case 3166:
                targetPosition = ImageIds.it;
                state = 0;
                break;
            // 6001 queues 120 and 121. When locked it sets state 6004 with image hb; otherwise it
            // shows ji.
            case 6001:
                hurtTimer = 1;
                queuedAction1 = 120;
                queuedAction2 = 121;
                if (dirLocked) {
                    targetPosition = ImageIds.hb;
                    state = 6004;
                } else {
                    targetPosition = ImageIds.ji;
                }
                break;
            case 6002:
            case 6003:
            case 6004:
                targetPosition = ImageIds.ji;
                hurtTimer = 1;
                break;
            // hasCleared is raised here even with no actor and cleared again at 6011, while the
            // scaled effect needs an actor. When locked, pendingY is -800 instead of -1600.
            case 6005:
                queuedAction1 = 32;
                if (actor != null) {
                    StageScene.spawnEffectScaled(30, 1.5f, actor);
                }
                StageScene.hasCleared = true;
                effectId = 26;
                targetPosition = ImageIds.hb;
                pendingX = -2000;
                if (dirLocked) {
                    pendingY = -800;
                } else {
                    pendingY = -1600;
                }
                hurtTimer = 1;
                break;
            case 6006:
                queuedAction1 = 32;
                targetPosition = ImageIds.hc;
                pendingX = -1200;
                pendingAddY = -1200;
                hurtTimer = 1;
                break;
            case 6007:
                queuedAction1 = 32;
                targetPosition = ImageIds.hc;
                pendingX = -800;
                hurtTimer = 1;
                break;
            case 6008:
                queuedAction1 = 32;
                targetPosition = ImageIds.hd;
                hurtTimer = 1;
                break;
            case 6009:
                queuedAction1 = 32;
                targetPosition = ImageIds.hd;
                hurtTimer = 1;
                break;
            // freezeActors, spawnShadow and effectId 39 all depend on an actor, so a null-actor
            // step leaves effectId unchanged here.
            case 6010:
                queuedAction1 = 32;
                targetPosition = ImageIds.he;
                hurtTimer = 1;
                if (actor != null) {
                    StageScene.freezeActors(10);
                    effectId = 39;
                    StageScene.spawnShadow(36, 0, 0, actor);
                }
                break;
            // 6011 and 6012 zero pendingX and pendingY and set airborne, as do 6013–6037.
            case 6011:
                queuedAction1 = 32;
                StageScene.hasCleared = false;
                targetPosition = ImageIds.hd;
                hurtTimer = 1;
                airborne = true;
                pendingX = 0;
                pendingY = 0;
                break;
            case 6012:
                queuedAction1 = 32;
                targetPosition = ImageIds.hc;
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
                // Parity alternates queuedAction1: even states such as 6014 queue 125, and odd
                // ones such as 6013 and 6037 queue 126.
                if (state % 2 == 0) {
                    queuedAction1 = 125;
                } else {
                    queuedAction1 = 126;
                }
                targetPosition = ImageIds.gw;
                hurtTimer = 1;
                airborne = true;
                pendingX = 0;
                pendingY = 0;
                break;
            case 6038:
                targetPosition = ImageIds.fT;
                hurtTimer = 1;
                state = 0;
                break;
            default:
                break;
        }
        }

        // Writes the chosen image, state and other values back after any branch, matching the
        // write-back done on the early wasMoving return.
        if (actor != null) {
            saveToActor(actor);
        }
    }

    /**
     * 状態を復元し、1000番台の状態なら共通の状態遷移を適用してから、
     * 保留中の移動を反映する。
     *
     * @param actor 対象アクター
     */
    public static void advance(Actor actor) {
        // Order matters: restoreState runs first so the 1000–1999 check sees the restored state,
        // and applyPendingMove runs last, after any transition. Unlike step, no hit check or
        // switch runs here.
        restoreState(actor);
        if (state >= 1000 && state <= 1999) {
            applyStateTransition(ImageIds.hG, ImageIds.gz, ImageIds.gx, ImageIds.gy, ImageIds.gB, ImageIds.ji, ImageIds.gb, ImageIds.gc);
        }
        applyPendingMove(actor);
    }
}
