/*
 * Runs a player character's per-step state machine: an integer state picks a pose id for
 * targetPosition and sets movement, timers, effect ids and queued actions, and many steps also
 * rewrite state to jump to another sequence or back to idle at 0. advanceState brackets the work
 * with loadFromActor and saveToActor when given an actor, and does all of it through static fields
 * inherited from StateController. Some steps also touch StageScene: the hit check raises
 * spawnFlagB when the 280 path is chosen, case 294 clears it along with pendingSpawn, and other
 * steps spawn effects or shots, freeze actors or request hit-stops. enter only forwards to
 * applyUnitEffect.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;
import jp.eltebex.bluestcrestbase.ring.StageScene;

/**
 * Declares no fields of its own and works only through static members inherited from
 * StateController and static calls on StageScene, so every call shares the same state.
 */
public class PlayerAction extends StateController {
    /**
     * Only forwards the actor to the inherited applyUnitEffect; unlike advanceState it does not
     * call loadFromActor or saveToActor here.
     */
    public static void enter(Actor actor) {
        applyUnitEffect(actor);
    }

    /**
     * A null actor is allowed: the load and save calls are skipped, the step acts on whatever the
     * static fields already hold, and each actor-dependent spawn, hit-stop or freeze below is
     * guarded so it is skipped too. Many branches set state to an entry value such as 150, 300 or
     * 2500 that has no case of its own; the cases for that sequence start one higher, at 151, 301
     * or 2501.
     */
    public static void advanceState(Actor actor) {
        // Must come first, since every decision below reads the inherited fields.
        if (actor != null) {
            loadFromActor(actor);
        }

        // When wasMoving is set the whole state machine is skipped for this step, but saveToActor
        // at the end still runs.
        if (!wasMoving) {
            // Hit check for the 1000-range states: any state from 1001 to 1998 with positive
            // health and velocityY of at least 5, or state 1102 with positive health whatever
            // velocityY is. Example: state 1500, health 10, velocityY 5 enters this branch; the
            // same with velocityY 4 goes on to the applyStateTransition branch below.
            if (((state > 1000) && (state < 1999) && ((state < 280) || (state >= 299)) && (health > 0) && (velocityY >= 5))
                    || ((state == 1102) && (0 < health))) {
                // Clears pendingX and pendingY so values set by the interrupted state are not kept
                // into the 250 or 280 sequence.
                hurtTimer = 1;
                pendingX = 0;
                pendingY = 0;
                // With StageScene.pendingSpawn set, the 280 sequence is used instead of 250 and
                // spawnFlagB is raised; case 294 later clears pendingSpawn and spawnFlagB, while
                // the 250 path ends at 264 without touching StageScene.
                if (StageScene.pendingSpawn) {
                    StageScene.spawnFlagB = true;
                    state = 280;
                } else {
                    state = 250;
                }
            } else if ((1000 <= state) && (state <= 1999)) {
                // Any other state from 1000 to 1999 inclusive, including the bounds 1000 and 1999
                // that the hit check excludes, is handed to the inherited applyStateTransition
                // with these eight pose ids; this method does not step those states itself.
                applyStateTransition(ImageIds.playerWalk1, ImageIds.playerDamage1, ImageIds.playerDamage2, ImageIds.playerDamage3, ImageIds.playerDamage4, ImageIds.playerCrouch, ImageIds.playerDamage5, ImageIds.playerDamage6);
            } else {
                // A state with no matching case, such as the entry values 150 or 500, leaves every
                // field as it was for this step.
                switch (state) {
                    // Idle. The pose comes from the direction flags first, then cachedParam0 may
                    // move state out of idle; the second switch runs after the first, so it can
                    // override the 5 set for dirRight. Example: dirRight with cachedParam0 2 ends
                    // in state 300, not 5.
                    case 0:
                        if (dirLocked) {
                            // The sign of savedY picks the pose: below zero gives the upward jump
                            // pose, zero or above the downward one.
                            targetPosition = (savedY < 0)
                                    ? ImageIds.playerJumpUp : ImageIds.playerJumpDown;
                        } else if (dirRight) {
                            targetPosition = ImageIds.playerCrouch;
                            state = 5;
                        } else {
                            targetPosition = ImageIds.playerStand;
                        }

                        // Values other than 1, 2, 3, 4, 61, 62 and 63 leave state as the block
                        // above set it.
                        switch (cachedParam0) {
                            // Values 1 and 3 mirror each other on initialFacing: 1 with
                            // initialFacing enters 500 and 3 with initialFacing enters 150, and
                            // the reverse without it. While dirLocked neither one changes state.
                            case 1:
                                if (!dirLocked) {
                                    if (initialFacing) {
                                        state = 500;
                                    } else {
                                        state = 150;
                                    }
                                }
                                break;
                            // Acts while dirLocked as well: dirLocked picks 700, otherwise 300,
                            // and both set hurtTimer.
                            case 2:
                                if (dirLocked) {
                                    state = 700;
                                    hurtTimer = 1;
                                } else {
                                    state = 300;
                                    hurtTimer = 1;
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
                            // Values 4, 61, 62 and 63 enter their sequences whatever the direction
                            // flags hold.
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
                        }
                        break;
                    // Cases 6 and 7 only hold the crouch pose without changing state; case 8
                    // returns to idle.
                    case 6:
                    case 7:
                        targetPosition = ImageIds.playerCrouch;
                        break;
                    case 8:
                        targetPosition = ImageIds.playerCrouch;
                        state = 0;
                        break;
                    case 151:
                        targetPosition = ImageIds.playerWalk1;
                        break;
                    // Leaves 150 for the 500 series only if cachedParam0 still holds the value
                    // that led to 150 from idle: 3 with initialFacing, or 1 without it. Any other
                    // value returns to idle, and turnRequested is set in either case.
                    case 152:
                        targetPosition = ImageIds.playerWalk1;
                        turnRequested = true;
                        state = 500;
                        if (!initialFacing) {
                            if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (cachedParam0 != 3) {
                            state = 0;
                        }
                        break;
                    // 250-series knockdown steps entered from the hit check. Each sets hurtTimer,
                    // and the pose moves from playerDown1 to playerDown2 to playerDown3 as the
                    // number rises.
                    case 251:
                        targetPosition = ImageIds.playerDown1;
                        hurtTimer = 1;
                        break;
                    case 252:
                        targetPosition = ImageIds.playerDown1;
                        hurtTimer = 1;
                        break;
                    case 253:
                    case 254:
                        targetPosition = ImageIds.playerDown2;
                        hurtTimer = 1;
                        break;
                    // No break: 255 sets queuedAction1 to 102 and then runs 256's assignments as
                    // well, so only 255 queues 102 in this series.
                    case 255:
                        queuedAction1 = 102;
                    case 256:
                        targetPosition = ImageIds.playerDown3;
                        effectTimer = 141;
                        pendingY = -100;
                        hurtTimer = 1;
                        break;
                    // From 257 to 259 the pose, effectTimer 141 and pendingY -100 repeat; 260 to
                    // 263 keep pendingY but no longer set effectTimer.
                    case 257:
                    case 258:
                    case 259:
                        targetPosition = ImageIds.playerDown3;
                        effectTimer = 141;
                        pendingY = -100;
                        hurtTimer = 1;
                        break;
                    case 260:
                    case 261:
                    case 262:
                    case 263:
                        targetPosition = ImageIds.playerDown3;
                        pendingY = -100;
                        hurtTimer = 1;
                        break;
                    // End of the 250 series: back to idle with no StageScene flag changes.
                    case 264:
                        targetPosition = ImageIds.playerDown3;
                        hurtTimer = 1;
                        state = 0;
                        break;
                    // 280-series counterpart of 251, taken when a spawn was pending; 281 also
                    // spawns a scaled effect on the actor when one is given.
                    case 281:
                        targetPosition = ImageIds.playerDown1;
                        hurtTimer = 1;
                        if (actor != null) {
                            StageScene.spawnEffectScaled(30, 1.4f, actor);
                        }
                        break;
                    case 282:
                        targetPosition = ImageIds.playerDown1;
                        hurtTimer = 1;
                        break;
                    case 283:
                    case 284:
                        targetPosition = ImageIds.playerDown2;
                        hurtTimer = 1;
                        break;
                    // Builds a ring of twelve shots around the actor at angles from -90 to 240 in
                    // steps of 30, so together they cover a full turn. Each shot is requested only
                    // if the one before it was returned, so a null at any point stops the rest.
                    case 285:
                        hurtTimer = 1;
                        // With no actor nothing is spawned, and the ring counts as complete, so
                        // the step still falls through to 286's assignments.
                        boolean ringComplete = actor == null;
                        if (actor != null) {
                            // The same 72 is passed for every shot; only the pose id and the angle
                            // set afterwards differ between them.
                            Shot shot1 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot1);
                            if (shot1 != null) {
                                shot1.orbiting = true;
                                shot1.angle = -90;
                                Shot shot2 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot2);
                                if (shot2 != null) {
                                    shot2.orbiting = true;
                                    shot2.angle = -60;
                                    Shot shot3 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot3);
                                    if (shot3 != null) {
                                        shot3.orbiting = true;
                                        shot3.angle = -30;
                                        Shot shot4 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot4);
                                        if (shot4 != null) {
                                            shot4.orbiting = true;
                                            shot4.angle = 0;
                                            Shot shot5 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot5);
                                            if (shot5 != null) {
                                                shot5.orbiting = true;
                                                shot5.angle = 30;
                                                Shot shot6 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot6);
                                                if (shot6 != null) {
                                                    shot6.orbiting = true;
                                                    shot6.angle = 60;
                                                    Shot shot7 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot7);
                                                    if (shot7 != null) {
                                                        shot7.orbiting = true;
                                                        shot7.angle = 90;
                                                        Shot shot8 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot8);
                                                        if (shot8 != null) {
                                                            shot8.orbiting = true;
                                                            shot8.angle = 120;
                                                            Shot shot9 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot9);
                                                            if (shot9 != null) {
                                                                shot9.orbiting = true;
                                                                shot9.angle = 150;
                                                                Shot shot10 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot10);
                                                                if (shot10 != null) {
                                                                    shot10.orbiting = true;
                                                                    shot10.angle = 180;
                                                                    Shot shot11 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot11);
                                                                    if (shot11 != null) {
                                                                        shot11.orbiting = true;
                                                                        shot11.angle = 210;
                                                                        Shot shot12 = StageScene.spawnBossEffect(actor, 72, ImageIds.ringShot12);
                                                                        if (shot12 != null) {
                                                                            shot12.orbiting = true;
                                                                            shot12.angle = 240;
                                                                            // Set only after the twelfth shot, at 240, is
                                                                            // placed; any earlier null leaves it false.
                                                                            ringComplete = true;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // a partly spawned ring skips the pose set by the following case
                        if (!ringComplete) {
                            break;
                        }
                    // Reached from 286 directly or by fall-through from a complete 285; 286 to 289
                    // make the same assignments as 256 to 259 of the 250 series.
                    case 286:
                        targetPosition = ImageIds.playerDown3;
                        effectTimer = 141;
                        pendingY = -100;
                        hurtTimer = 1;
                        break;
                    case 287:
                    case 288:
                    case 289:
                        targetPosition = ImageIds.playerDown3;
                        effectTimer = 141;
                        pendingY = -100;
                        hurtTimer = 1;
                        break;
                    // As in 260 to 263, pendingY stays -100 but effectTimer is no longer set.
                    case 290:
                    case 291:
                    case 292:
                    case 293:
                        targetPosition = ImageIds.playerDown3;
                        pendingY = -100;
                        hurtTimer = 1;
                        break;
                    // Closes the 280 series and undoes what the hit check set: pendingSpawn and
                    // spawnFlagB are cleared and spawnDelay is set to 1, so the next hit takes the
                    // 250 path unless pendingSpawn is raised again.
                    case 294:
                        targetPosition = ImageIds.playerDown3;
                        hurtTimer = 1;
                        state = 0;
                        StageScene.pendingSpawn = false;
                        StageScene.spawnFlagB = false;
                        StageScene.spawnDelay = 1;
                        break;
                    // 300 series, entered from idle with cachedParam0 2 when not dirLocked: crouch
                    // poses first, then 303 sets effectTimer 8, and 304 and 305 set pendingAddY to
                    // -2500 and then -1500.
                    case 301:
                        effectId = 2;
                        targetPosition = ImageIds.playerCrouch;
                        hurtTimer = 1;
                        break;
                    case 302:
                        targetPosition = ImageIds.playerCrouch;
                        hurtTimer = 1;
                        break;
                    case 303:
                        targetPosition = ImageIds.playerWalk1;
                        effectTimer = 8;
                        hurtTimer = 1;
                        break;
                    case 304:
                        targetPosition = ImageIds.playerJumpUp;
                        pendingAddY = -2500;
                        effectTimer = 8;
                        hurtTimer = 1;
                        break;
                    case 305:
                        targetPosition = ImageIds.playerJumpUp;
                        pendingAddY = -1500;
                        effectTimer = 8;
                        hurtTimer = 1;
                        break;
                    case 306:
                        targetPosition = ImageIds.playerJumpUp;
                        guardTimer = 1;
                        // While savedY is below -500, state goes back to 305; at -500 or above it
                        // returns to idle. Example: savedY -800 sets 305, savedY -300 sets 0.
                        // guardTimer is set either way.
                        if (savedY < -500) {
                            state = 305;
                            break;
                        } else {
                            state = 0;
                            break;
                        }
                    // 500 series, entered from idle with cachedParam0 1 or 3, or from 152: 501
                    // sets pendingX 1200, and 502 to 510 set 1800, all with grounded set.
                    case 501:
                        targetPosition = ImageIds.playerWalk1;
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
                        // Only the pose differs across 502 to 509; the rest of this branch is
                        // shared.
                        switch (state) {
                            case 502:
                                targetPosition = ImageIds.playerWalk1;
                                break;
                            case 503:
                            case 507:
                                targetPosition = ImageIds.playerWalk2;
                                break;
                            case 504:
                                targetPosition = ImageIds.playerWalk3;
                                break;
                            case 505:
                            case 506:
                                targetPosition = ImageIds.playerWalk4;
                                break;
                            case 508:
                                targetPosition = ImageIds.playerWalk5;
                                break;
                            case 509:
                                targetPosition = ImageIds.playerWalk6;
                                break;
                        }
                        pendingX = 1800;
                        grounded = true;

                        // Keeps the 500 series only while cachedParam0 still matches the pair that
                        // entered it from idle, 1 with initialFacing or 3 without; otherwise state
                        // returns to 0.
                        if (initialFacing) {
                            if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (cachedParam0 != 3) {
                            state = 0;
                        }

                        // Runs after the facing check, so with mirrored set and spawnTimer at 20
                        // or 21 the state becomes 800 even if that check just chose 0.
                        if (mirrored && ((spawnTimer == 21) || (spawnTimer == 20))) {
                            state = 800;
                        }
                        break;

                    case 510:
                        targetPosition = ImageIds.playerWalk6;
                        pendingX = 1800;
                        grounded = true;
                        // Sets state back to 502, then the same facing check and spawnTimer test
                        // as above may replace it with 0 or 800.
                        state = 502;
                        if (initialFacing) {
                            if (cachedParam0 != 1) {
                                state = 0;
                            }
                        } else if (cachedParam0 != 3) {
                            state = 0;
                        }
                        if (mirrored && ((spawnTimer == 21) || (spawnTimer == 20))) {
                            state = 800;
                        }
                        break;
                    // 700 series, entered from idle with cachedParam0 2 while dirLocked: pendingX
                    // rises to 2000, 2500 and 3000 over 701 to 703, stays at 2500 from 704 to 710
                    // with guardTimer set, and 713 returns to idle.
                    case 701:
                        targetPosition = ImageIds.playerRush1;
                        hurtTimer = 1;
                        grounded = true;
                        pendingX = 2000;
                        break;
                    case 702:
                        targetPosition = ImageIds.playerRush2;
                        hurtTimer = 1;
                        pendingX = 2500;
                        grounded = true;
                        break;
                    case 703:
                        targetPosition = ImageIds.playerRush3;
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
                        targetPosition = ImageIds.playerRush3;
                        pendingX = 2500;
                        effectTimer = 142;
                        grounded = true;
                        break;
                    case 711:
                    case 712:
                        guardTimer = 1;
                        targetPosition = ImageIds.playerRecover;
                        grounded = true;
                        break;
                    case 713:
                        targetPosition = ImageIds.playerRecover;
                        guardTimer = 1;
                        grounded = true;
                        state = 0;
                        break;
                    case 2201:
                        // 2200 series, entered from idle with cachedParam0 62 or from 2257.
                        // minSpeed 3 is set here; in this method only 2417 sets it back to 0.
                        minSpeed = 3;
                        guardTimer = 1;
                        // With dirLocked the ground rush is swapped for the air skill: state jumps
                        // to 2250 and pendingY is set to -500.
                        if (dirLocked) {
                            targetPosition = ImageIds.playerAirSkill;
                            state = 2250;
                            pendingY = -500;
                        } else {
                            targetPosition = ImageIds.playerRush1;
                            grounded = true;
                        }
                        break;
                    case 2202:
                        guardTimer = 1;
                        effectId = 26;
                        targetPosition = ImageIds.playerRush1;
                        pendingX = 6000;
                        grounded = true;
                        break;
                    // 2202 to 2210 keep pendingX at 6000 and grounded set; 2211 to 2213 clear
                    // pendingX to 0.
                    case 2203:
                    case 2204:
                    case 2205:
                    case 2206:
                        targetPosition = ImageIds.playerSpin1;
                        pendingX = 6000;
                        grounded = true;
                        guardTimer = 1;
                        break;
                    case 2207:
                        targetPosition = ImageIds.playerSpin1;
                        pendingX = 6000;
                        grounded = true;
                        guardTimer = 1;
                        break;
                    case 2208:
                        effectId = 18;
                        targetPosition = ImageIds.playerSpin2;
                        queuedAction1 = 6;
                        pendingX = 6000;
                        grounded = true;
                        guardTimer = 1;
                        break;
                    case 2209:
                        targetPosition = ImageIds.playerSpin2;
                        pendingX = 6000;
                        grounded = true;
                        effectTimer = 144;
                        guardTimer = 1;
                        break;
                    case 2210:
                        targetPosition = ImageIds.playerSpin2;
                        pendingX = 6000;
                        grounded = true;
                        effectTimer = 144;
                        guardTimer = 1;
                        break;
                    case 2211:
                        // No break: when velocityX is 0 the state is sent to idle, and 2212's
                        // assignments still run either way, so pendingX is cleared and the pose is
                        // set for this step.
                        if (velocityX == 0) {
                            state = 0;
                        }
                    case 2212:
                    case 2213:
                        pendingX = 0;
                        targetPosition = ImageIds.playerSpin3;
                        grounded = true;
                        guardTimer = 1;
                        break;
                    case 2214:
                        grounded = true;
                        targetPosition = ImageIds.playerStrike1;
                        pendingX = 3000;
                        guardTimer = 1;
                        break;
                    case 2215:
                    case 2216:
                        grounded = true;
                        targetPosition = ImageIds.playerStrike1;
                        guardTimer = 1;
                        break;
                    case 2217:
                        grounded = true;
                        targetPosition = ImageIds.playerStrike2;
                        guardTimer = 1;
                        break;
                    case 2218:
                        grounded = true;
                        targetPosition = ImageIds.playerStrike3;
                        guardTimer = 1;
                        break;
                    // Queues action 28 and, with an actor, requests a hit-stop of (3, 4); 2221
                    // queues 28 again but without a hit-stop.
                    case 2219:
                        effectId = 23;
                        targetPosition = ImageIds.playerFinish;
                        queuedAction1 = 28;
                        guardTimer = 1;
                        effectTimer = 145;
                        if (actor != null) {
                            StageScene.hitStop(3, 4);
                        }
                        break;
                    case 2220:
                        targetPosition = ImageIds.playerFinish;
                        guardTimer = 1;
                        effectTimer = 145;
                        break;
                    case 2221:
                        targetPosition = ImageIds.playerFinish;
                        queuedAction1 = 28;
                        guardTimer = 1;
                        effectTimer = 145;
                        break;
                    case 2222:
                        targetPosition = ImageIds.playerFinish;
                        guardTimer = 1;
                        // Reads the actor's own health, not the health field used by the hit
                        // check. With an actor and velocityX above 0, health under 100 goes to
                        // 6000 and 100 or more to 2500; example: actor.health 99 gives 6000. With
                        // no actor, or velocityX at 0 or below, state is left as is.
                        if (actor != null) {
                            if (velocityX > 0) {
                                if (actor.health < 100) {
                                    state = 6000;
                                } else {
                                    state = 2500;
                                }
                            }
                        }
                        break;
                    // Last step of the 2200 ground path, back to idle.
                    case 2223:
                        targetPosition = ImageIds.playerStrike2;
                        grounded = true;
                        state = 0;
                        break;
                    // Air path from 2201 and its own repeat: pendingY 9000 is set either way. With
                    // dirLocked still held, state goes back to 2250; otherwise the recover pose
                    // starts, with StageScene.hitStop(6, 5) when an actor is given.
                    case 2251:
                        hurtTimer = 1;
                        pendingY = 9000;
                        if (dirLocked) {
                            targetPosition = ImageIds.playerAirSkill;
                            state = 2250;
                        } else {
                            effectTimer = 146;
                            targetPosition = ImageIds.playerRecover;

                            if (actor != null) {
                                StageScene.hitStop(6, 5);
                            }
                        }
                        break;
                    case 2252:
                        hurtTimer = 1;
                        effectTimer = 146;
                        targetPosition = ImageIds.playerRecover;
                        break;
                    case 2253:
                    case 2254:
                    case 2255:
                    case 2256:
                        targetPosition = ImageIds.playerRecover;
                        break;
                    // Ends the air path by re-entering 2201, which checks dirLocked again.
                    case 2257:
                        targetPosition = ImageIds.playerRecover;
                        state = 2201;
                        break;
                    // 2400 series, also reached from 2516: 2401 sets minSpeed 3, 2405 sets
                    // pendingY -1000 and 2406 clears it, and 2407 to 2416 keep pendingY at 0 while
                    // the release poses play.
                    case 2401:
                        targetPosition = ImageIds.playerCharge;
                        minSpeed = 3;
                        break;
                    case 2402:
                        targetPosition = ImageIds.playerCharge;
                        break;
                    case 2403:
                        targetPosition = ImageIds.playerCharge;
                        break;
                    case 2404:
                        targetPosition = ImageIds.playerCharge;
                        break;
                    case 2405:
                        targetPosition = ImageIds.playerCharge;
                        pendingY = -1000;
                        break;
                    case 2406:
                        targetPosition = ImageIds.playerCharge;
                        pendingY = 0;
                        break;
                    case 2407:
                        effectId = 25;
                        targetPosition = ImageIds.playerRelease1;
                        pendingY = 0;
                        break;
                    case 2408:
                        targetPosition = ImageIds.playerRelease2;
                        queuedAction1 = 9;
                        pendingY = 0;
                        break;
                    case 2409:
                        targetPosition = ImageIds.playerRelease3;
                        effectTimer = 147;
                        pendingY = 0;
                        break;
                    case 2410:
                    case 2411:
                    case 2412:
                    case 2413:
                    case 2414:
                    case 2415:
                        targetPosition = ImageIds.playerRelease3;
                        pendingY = 0;
                        break;
                    case 2416:
                        targetPosition = ImageIds.playerRelease3;
                        pendingY = 0;
                        break;
                    // Leaves the 2400 series for the air-cast series at 3150, resetting minSpeed
                    // to 0 and setting pendingAddY to -120.
                    case 2417:
                        targetPosition = ImageIds.playerAirSkill;
                        pendingAddY = -120;
                        minSpeed = 0;
                        state = 3150;
                        break;
                    // 2500 series, entered from idle with cachedParam0 63 or from 2222 when the
                    // actor's health is 100 or more. 2501 to 2505 set airborne and hold pendingY
                    // at 0; 2507 to 2513 set pendingY -3000 and queue action 27.
                    case 2501:
                        targetPosition = ImageIds.playerStrike1;
                        hurtTimer = 1;
                        pendingX = 800;
                        pendingY = 0;
                        airborne = true;
                        break;
                    case 2502:
                    case 2503:
                    case 2504:
                        targetPosition = ImageIds.playerStrike1;
                        hurtTimer = 1;
                        pendingY = 0;
                        airborne = true;
                        break;
                    case 2505:
                        targetPosition = ImageIds.playerStrike2;
                        hurtTimer = 1;
                        pendingY = 0;
                        airborne = true;
                        break;
                    case 2506:
                        targetPosition = ImageIds.playerStrike3;
                        pendingX = 600;
                        pendingY = 0;
                        effectTimer = 148;
                        hurtTimer = 1;
                        break;
                    case 2507:
                        effectId = 24;
                        targetPosition = ImageIds.playerLunge;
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
                        targetPosition = ImageIds.playerLunge;
                        queuedAction1 = 27;
                        pendingY = -3000;
                        effectTimer = 149;
                        hurtTimer = 1;
                        break;
                    case 2514:
                        targetPosition = ImageIds.playerLungeEnd;
                        pendingY = -2000;
                        hurtTimer = 1;
                        break;
                    case 2515:
                        targetPosition = ImageIds.playerCharge;
                        hurtTimer = 1;
                        break;
                    case 2516:
                        targetPosition = ImageIds.playerCharge;
                        // Sets state 2400, so this series hands over to the charge series rather
                        // than returning to idle.
                        state = 2400;
                        hurtTimer = 1;
                        break;
                    // 3100 series, entered from idle with cachedParam0 61. With dirLocked it moves
                    // to the air variant at 3150 with pendingY -1000; otherwise the ground cast
                    // runs.
                    case 3101:
                        if (dirLocked) {
                            targetPosition = ImageIds.playerAirCast;
                            pendingY = -1000;
                            state = 3150;
                            hurtTimer = 1;
                        } else {
                            targetPosition = ImageIds.playerCast1;
                        }
                        break;
                    case 3102:
                    case 3103:
                        targetPosition = ImageIds.playerCast1;
                        break;
                    case 3104:
                        // From 3104 to 3109 each step sets all four queued actions to 127 while
                        // the cast poses play; 3109 also returns to idle.
                        queuedAction1 = 127;
                        queuedAction2 = 127;
                        queuedAction3 = 127;
                        queuedAction4 = 127;
                        targetPosition = ImageIds.playerCast2;
                        break;
                    case 3105:
                        queuedAction1 = 127;
                        queuedAction2 = 127;
                        queuedAction3 = 127;
                        queuedAction4 = 127;
                        targetPosition = ImageIds.playerCast3;
                        break;
                    case 3106:
                    case 3107:
                        queuedAction1 = 127;
                        queuedAction2 = 127;
                        queuedAction3 = 127;
                        queuedAction4 = 127;
                        targetPosition = ImageIds.playerCast4;
                        break;
                    case 3108:
                        queuedAction1 = 127;
                        queuedAction2 = 127;
                        queuedAction3 = 127;
                        queuedAction4 = 127;
                        targetPosition = ImageIds.playerCast4;
                        break;
                    case 3109:
                        queuedAction1 = 127;
                        queuedAction2 = 127;
                        queuedAction3 = 127;
                        queuedAction4 = 127;
                        targetPosition = ImageIds.playerCastEnd;
                        state = 0;
                        break;
                    // Air-cast series, reached from 3101 or 2417. 3153 sets pendingX -5000 and
                    // pendingY -1500, and 3154 to 3165 queue 129 in the first two slots and 128 in
                    // the last two.
                    case 3151:
                        targetPosition = ImageIds.playerAirCast;
                        break;
                    case 3152:
                        targetPosition = ImageIds.playerSpin1;
                        break;
                    case 3153:
                        targetPosition = ImageIds.playerSpin1;
                        pendingY = -1500;
                        pendingX = -5000;
                        break;
                    case 3154:
                        queuedAction1 = 129;
                        queuedAction2 = 129;
                        queuedAction3 = 128;
                        queuedAction4 = 128;
                        targetPosition = ImageIds.playerSpin1;
                        break;
                    case 3155:
                    case 3156:
                    case 3157:
                    case 3158:
                        queuedAction1 = 129;
                        queuedAction2 = 129;
                        queuedAction3 = 128;
                        queuedAction4 = 128;
                        targetPosition = ImageIds.playerSpin2;
                        break;
                    case 3159:
                    case 3160:
                    case 3161:
                    case 3162:
                    case 3163:
                    case 3164:
                    case 3165:
                        targetPosition = ImageIds.playerAirCast;
                        queuedAction1 = 129;
                        queuedAction2 = 129;
                        queuedAction3 = 128;
                        queuedAction4 = 128;
                        break;
                    // End of the air-cast series, back to idle.
                    case 3166:
                        targetPosition = ImageIds.playerAirCast;
                        state = 0;
                        break;
                    case 6001:
                        // 6000 series, entered from idle with cachedParam0 4 or from 2222 when the
                        // actor's health is under 100. With dirLocked it skips ahead to 6004,
                        // passing over 6002 and 6003.
                        hurtTimer = 1;
                        queuedAction1 = 120;
                        queuedAction2 = 121;
                        if (dirLocked) {
                            targetPosition = ImageIds.playerBurst1;
                            state = 6004;
                        } else {
                            targetPosition = ImageIds.playerRecover;
                        }
                        break;
                    case 6002:
                    case 6003:
                    case 6004:
                        targetPosition = ImageIds.playerRecover;
                        hurtTimer = 1;
                        break;
                    case 6005:
                        queuedAction1 = 32;
                        if (actor != null) {
                            StageScene.spawnEffectScaled(30, 1.5f, actor);
                        }
                        // Stays set until 6011 clears it. pendingY below is smaller in size while
                        // dirLocked: -800 against -1600.
                        StageScene.hasCleared = true;
                        effectId = 26;
                        targetPosition = ImageIds.playerBurst1;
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
                        targetPosition = ImageIds.playerBurst2;
                        pendingX = -1200;
                        pendingAddY = -1200;
                        hurtTimer = 1;
                        break;
                    case 6007:
                        queuedAction1 = 32;
                        targetPosition = ImageIds.playerBurst2;
                        pendingX = -800;
                        hurtTimer = 1;
                        break;
                    case 6008:
                        queuedAction1 = 32;
                        targetPosition = ImageIds.playerBurst3;
                        hurtTimer = 1;
                        break;
                    case 6009:
                        queuedAction1 = 32;
                        targetPosition = ImageIds.playerBurst3;
                        hurtTimer = 1;
                        break;
                    case 6010:
                        queuedAction1 = 32;
                        targetPosition = ImageIds.playerBurst4;
                        hurtTimer = 1;
                        // The freeze, effectId 39 and the shadow all depend on an actor being
                        // given; without one only the pose, queued action and hurtTimer change.
                        if (actor != null) {
                            StageScene.freezeActors(10);
                            effectId = 39;
                            StageScene.spawnShadow(36, 0, 0, actor);
                        }
                        break;
                    case 6011:
                        queuedAction1 = 32;
                        // Clears the hasCleared flag set at 6005, and pendingX and pendingY are
                        // set to 0 with airborne set.
                        StageScene.hasCleared = false;
                        targetPosition = ImageIds.playerBurst3;
                        hurtTimer = 1;
                        airborne = true;
                        pendingX = 0;
                        pendingY = 0;
                        break;
                    case 6012:
                        queuedAction1 = 32;
                        targetPosition = ImageIds.playerBurst2;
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
                        // alternates between two queued actions every state step
                        if ((state % 2) == 0) {
                            queuedAction1 = 125;
                        } else {
                            queuedAction1 = 126;
                        }
                        targetPosition = ImageIds.playerBurstFlash;
                        hurtTimer = 1;
                        airborne = true;
                        pendingX = 0;
                        pendingY = 0;
                        break;
                    // Last step of the 6000 series, back to idle.
                    case 6038:
                        targetPosition = ImageIds.playerBurstEnd;
                        hurtTimer = 1;
                        state = 0;
                        break;
                }
            }
        }

        // Runs whether or not the state machine ran, so a step skipped by wasMoving still calls
        // saveToActor.
        if (actor != null) {
            saveToActor(actor);
        }
    }
}
