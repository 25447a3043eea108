/*
 * Runs per-frame actor logic in two ways. The three kindId switches forward an actor to the
 * behaviour class for its kind, and the other methods form a state machine that works on a copy of
 * the actor's fields. loadFromActor copies actor fields into the static registers below, ticks
 * timers and advances the state number. applyStateTransition rewrites those registers according to
 * that number, and saveToActor writes them back, moves the image, applies velocity and plays
 * queued frames and sound. Because the registers are static and shared, each actor must go through
 * load, transition and save in that order before the next actor is loaded.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.hud.StageBackground;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * アクター種別ごとの状態遷移・パラメータ管理ユーティリティ。
 *
 * <h3>ディスパッチ</h3>
 * {@link #initByType} / {@link #updateByType} / {@link #tickByType} は
 * {@code actor.type} の switch で各個別行動クラスへ振り分ける。
 *
 * <h3>状態遷移</h3>
 * <pre>
 *   loadFromActor(actor)       ← actor フィールドをパラメータレジスタにキャッシュ
 *   applyStateTransition(...)  ← state を起点に targetPosition などを書き換え
 *   saveToActor(actor)         ← 書き換えたパラメータレジスタを actor へ書き戻し
 * </pre>
 */
public class StateController {

    /* ══════════════════════════════════════════════════════════════════════════
     *  パラメータレジスタ
     *
     *  loadFromActor() でキャッシュしたアクターフィールドを実行中に読み書きし、
     *  saveToActor() でゲームオブジェクトへ書き戻す。
     *  値 65535 は「未設定（書き戻さない）」を表す。
     *
     *  特記命名:
     *    turnRequested        → 書き戻し時に向きを反転する
     *    squashed             → 書き戻し時に加速度を 1/3 に落とす
     *    queuedAction1〜8     → 書き戻し時に順に適用する番号（65535 で打ち切り）
     * ══════════════════════════════════════════════════════════════════════════ */
    protected static boolean paused, squashed, dirLocked, dirRight, onGround, grounded, airborne, facingLeft, mirrored, visible, transformRequested, stateChanged, hasGravity, wasMoving, initialFacing, turnRequested;
    /**
     * Integer registers for the actor being processed. pendingX/Y, pendingAddX/Y, minSpeed,
     * effectId and queuedAction1–8 use 65535 to mean "leave unchanged", so a real value of 65535
     * can never be written back through them.
     */
    protected static int state, targetPosition, initialPosition, cachedParam0, cachedParam1, cachedParam2, cachedParam3, animFrame, queuedAction1, queuedAction2, queuedAction3, queuedAction4, queuedAction5, queuedAction6, queuedAction7, queuedAction8, velocityX, velocityY, ySpeed, pendingAddX, pendingAddY, pendingX, pendingY, spawnTimer, jumpCount, health, effectTimer, hurtTimer, guardTimer, minSpeed, stunTimer, attackDelay, effectId, savedX, savedY, anchorAngle;
    /**
     * Uses 65535.0F as its "unchanged" value; saveToActor copies it to the actor only when a state
     * case has replaced it.
     */
    protected static float speedScale;





    /**
     * Fills every register from the actor or with its reset value, so nothing carries over from
     * the previously processed actor. It also counts down the actor's timers and moves state on by
     * one frame, so applyStateTransition sees the next step of the sequence rather than the stored
     * one.
     */
    protected static void loadFromActor(Actor actor) {
        cachedParam0 = actor.inputKeys[0];
        cachedParam1 = actor.inputKeys[1];
        cachedParam2 = actor.inputKeys[2];
        cachedParam3 = actor.inputKeys[3];
        dirLocked = actor.airborne;
        dirRight = actor.wasAirborne;
        onGround = actor.landed;
        // The one-frame flags (grounded, airborne, turnRequested, wasMoving, paused, squashed,
        // transformRequested, stateChanged) start false on every load, so a state case must set
        // them again each frame it wants them.
        grounded = false;
        ySpeed = actor.power;
        airborne = false;
        // targetPosition starts equal to initialPosition, so saveToActor moves the image only if a
        // state case picked a different one.
        targetPosition = initialPosition = actor.imageId;
        turnRequested = false;
        initialFacing = facingLeft = actor.facingLeft;
        anchorAngle = actor.angle;
        state = actor.actionId;
        wasMoving = false;
        animFrame = actor.animFrame;
        // All "unchanged" sentinels are set here; a state case overwrites one only when it wants
        // saveToActor to apply that value.
        speedScale = 65535.0F;
        savedX = actor.velocityX;
        savedY = actor.velocityY;
        pendingX = 65535;
        pendingY = 65535;
        pendingAddX = 65535;
        pendingAddY = 65535;
        mirrored = actor.blocked;
        spawnTimer = actor.moveState;
        paused = false;
        health = actor.health;
        effectTimer = 0;
        hurtTimer = guardTimer = 0;
        minSpeed = 65535;
        stunTimer = actor.cooldown;
        attackDelay = actor.attackDelay;
        jumpCount = actor.jumpCount;
        queuedAction1 = queuedAction2 = queuedAction3 = queuedAction4 = queuedAction5 = queuedAction6 = queuedAction7 = queuedAction8 = 65535;
        transformRequested = false;
        visible = actor.visible;
        squashed = false;
        hasGravity = actor.controllable;
        effectId = 65535;
        stateChanged = false;
        // lockState and healTimer are counted down on the actor itself, one per frame, and
        // saveToActor can only raise them again, never lower them.
        if (actor.lockState > 0) {
            --actor.lockState;
        }

        if (actor.healTimer > 0) {
            --actor.healTimer;
        }

        // stunTimer holds the cooldown as it was before this decrement, so an actor with cooldown
        // 1 is still treated as stunned this frame and reaches 0 on the next load.
        if (stunTimer > 0) {
            --actor.cooldown;
        }

        // Unlike the timers above, attackDelay is counted down only in the register, so the
        // decrement reaches the actor only when saveToActor runs.
        if (attackDelay > 0) {
            --attackDelay;
        }

        // State 0 is the resting state: both velocity counters on the actor are cleared, burnTimer
        // is refilled from baseBurnTimer when no cooldown is running, and an actor with no health
        // is sent to 1850, the start of the hidden sequence.
        if (state == 0) {
            velocityX = actor.killCount = 0;
            velocityY = actor.hitCount = 0;
            if (stunTimer == 0) {
                actor.burnTimer = actor.baseBurnTimer;
            }

            if (health <= 0) {
                state = 1850;
            }
        } else {
            velocityX = actor.killCount;
            velocityY = actor.hitCount;
            if (stunTimer > 0) {
                wasMoving = true;
            } else {
                ++state;
            }
        }

    }

    /**
     * The arguments are image ids that each case chooses between for targetPosition. The cases are
     * grouped in sequences, for example 1001–1003, 1011–1013 and 1501–1515, that run one step per
     * frame because loadFromActor adds one each time. States with no case leave every register as
     * loaded.
     */
    protected static void applyStateTransition(int p_caseTest1, int animPrev1, int animPrev2, int animPrev3, int animTail3, int animTail1, int animTail2, int groundFall) {
        switch(state) {
            case 1001:
                targetPosition = animPrev1;
                break;
            case 1002:
                targetPosition = animPrev1;
                break;
            // Decision step of a looping sequence. Setting the state back to 1002 makes the next
            // load produce 1003 again, so a jumpCount of 2 repeats the loop twice before the other
            // branches are tried. While dirLocked is true it loops without using jumpCount.
            case 1003:
                if (jumpCount > 0) {
                    --jumpCount;
                    targetPosition = animPrev1;
                    state = 1002;
                } else if (dirLocked) {
                    targetPosition = animPrev1;
                    state = 1002;
                } else if (dirRight) {
                    targetPosition = animTail1;
                    state = 1005;
                } else {
                    targetPosition = p_caseTest1;
                    // With no health left the actor goes to 1850 and is hidden, so the next loads
                    // run 1851–1859 and then 1951. Otherwise it returns to 0 with stateChanged
                    // set, so saveToActor clears the actor's killCount before refreshState.
                    if (health <= 0) {
                        state = 1850;
                        visible = false;
                    } else {
                        state = 0;
                        stateChanged = true;
                    }
                }
                break;
            case 1006:
                targetPosition = animTail1;
                break;
            case 1007:
                targetPosition = animTail1;
                state = 0;
                stateChanged = true;
                break;
            case 1011:
                targetPosition = animPrev2;
                break;
            case 1012:
                targetPosition = animPrev2;
                break;
            case 1013:
                if (jumpCount > 0) {
                    --jumpCount;
                    targetPosition = animPrev2;
                    state = 1012;
                } else if (dirLocked) {
                    targetPosition = animPrev2;
                    state = 1012;
                } else if (dirRight) {
                    targetPosition = animTail1;
                    state = 1005;
                } else {
                    targetPosition = p_caseTest1;
                    if (health <= 0) {
                        state = 1850;
                        visible = false;
                    } else {
                        state = 0;
                        stateChanged = true;
                    }
                }
                break;
            case 1021:
                targetPosition = animPrev1;
                break;
            case 1022:
                targetPosition = animPrev1;
                break;
            case 1023:
                if (jumpCount > 0) {
                    --jumpCount;
                    targetPosition = animPrev1;
                    state = 1022;
                } else if (dirLocked) {
                    targetPosition = animPrev1;
                    state = 1022;
                } else {
                    // The 1021, 1031 and 1051 sequences end in 1100 instead of going back to rest,
                    // so the next frame runs case 1101 with the groundFall image.
                    targetPosition = groundFall;
                    state = 1100;
                }
                break;
            case 1031:
                targetPosition = animPrev1;
                break;
            case 1032:
                targetPosition = animPrev1;
                break;
            case 1033:
                if (jumpCount > 0) {
                    --jumpCount;
                    targetPosition = animPrev1;
                    state = 1032;
                } else if (dirLocked) {
                    targetPosition = animPrev1;
                    state = 1032;
                } else {
                    targetPosition = groundFall;
                    state = 1100;
                }
                break;
            case 1041:
                targetPosition = animPrev3;
                break;
            case 1042:
                targetPosition = animPrev3;
                break;
            case 1043:
                if (jumpCount > 0) {
                    --jumpCount;
                    targetPosition = animPrev3;
                    state = 1042;
                } else if (dirLocked) {
                    targetPosition = animPrev3;
                    state = 1042;
                } else if (dirRight) {
                    targetPosition = animTail1;
                    state = 1005;
                } else {
                    targetPosition = p_caseTest1;
                    if (health <= 0) {
                        state = 1850;
                        visible = false;
                    } else {
                        state = 0;
                        stateChanged = true;
                    }
                }
                break;
            case 1051:
                targetPosition = animPrev3;
                break;
            case 1052:
                targetPosition = animPrev3;
                break;
            case 1053:
                if (jumpCount > 0) {
                    --jumpCount;
                    targetPosition = animPrev3;
                    state = 1052;
                } else if (dirLocked) {
                    targetPosition = animPrev3;
                    state = 1052;
                } else {
                    targetPosition = groundFall;
                    state = 1100;
                }
                break;
            case 1101:
                // pendingY becomes half of ySpeed minus (anchorAngle + 180), and saveToActor
                // stores it as velocityY. Example: ySpeed 400 and anchorAngle 200 give 200 − 380 =
                // −180. ySpeed is then cleared, so actor.power is saved as 0.
                targetPosition = animTail2;
                pendingY = ySpeed / 2 - (anchorAngle + 180);
                ySpeed = 0;
                StageScene.shakeScreen(3, 2);
                break;
            case 1102:
                // Setting 1101 here makes the next load produce 1102 again, so this step repeats
                // while dirLocked holds and the 1101 formula is not rerun. If ySpeed is below
                // −1500, state 1100 leads back into 1101 and its formula next frame.
                if (dirLocked) {
                    targetPosition = groundFall;
                    state = 1101;
                } else {
                    targetPosition = animTail2;
                    if (ySpeed < -1500) {
                        state = 1100;
                    } else if (health <= 0) {
                        state = 1951;
                        visible = false;
                    } else {
                        state = 1501;
                    }
                }
                break;
            // Each step of 1501–1515 sets hurtTimer to 1, which saveToActor uses to keep
            // actor.lockState at 1 or more. The first step also clears velocityY, which is saved
            // as the actor's hitCount.
            case 1501:
                hurtTimer = 1;
                velocityY = 0;
                targetPosition = animTail3;
                break;
            case 1502:
            case 1503:
            case 1504:
            case 1505:
            case 1506:
            case 1507:
            case 1508:
            case 1509:
            case 1510:
            case 1511:
            case 1512:
            case 1513:
                hurtTimer = 1;
                targetPosition = animTail3;
                // squashed makes saveToActor set hitHeight to a third of baseAcceleration, with
                // integer division, for example 50 → 16. The full value is restored on the first
                // frame without it.
                squashed = true;
                break;
            case 1514:
                hurtTimer = 1;
                targetPosition = animTail1;
                break;
            // Last step of this sequence: the actor goes back to state 0 with the counters
            // cleared.
            case 1515:
                hurtTimer = 1;
                targetPosition = animTail1;
                state = 0;
                stateChanged = true;
                break;
            // 1851–1859 keep the actor hidden, and the last step passes it on to 1951.
            case 1851:
            case 1852:
            case 1853:
            case 1854:
            case 1855:
            case 1856:
            case 1857:
                visible = false;
                targetPosition = animTail1;
                break;
            case 1858:
                visible = false;
                targetPosition = animTail2;
                break;
            case 1859:
                visible = false;
                targetPosition = animTail2;
                state = 1951;
                break;
            case 1901:
                targetPosition = animPrev3;
                hurtTimer = 1;
                visible = false;
                speedScale = 0.6F;
                break;
            case 1902:
                targetPosition = animPrev3;
                hurtTimer = 1;
                visible = false;
                speedScale = 0.6F;
                break;
            // Loops back through 1902 while dirLocked holds; otherwise it goes to 1950, so the
            // next frame runs 1951.
            case 1903:
                hurtTimer = 1;
                visible = false;
                speedScale = 0.6F;
                if (dirLocked) {
                    targetPosition = animPrev3;
                    state = 1902;
                } else {
                    targetPosition = animTail2;
                    state = 1950;
                }
                break;
            // Sets no targetPosition, so the image stays as it was and saveToActor makes no
            // moveActorTo call.
            case 1951:
                speedScale = 0.6F;
                hurtTimer = 1;
                visible = false;
                velocityY = 0;
                break;
            // 1952–1962 run at speed scale 0.5. From 1963 on the scale switches between 1.0 and
            // 0.5 every frame until 1969.
            case 1952:
            case 1953:
            case 1954:
            case 1955:
            case 1956:
            case 1957:
            case 1958:
            case 1959:
            case 1960:
            case 1961:
            case 1962:
                speedScale = 0.5F;
                visible = false;
                targetPosition = animTail3;
                break;
            case 1963:
                speedScale = 1.0F;
                visible = false;
                targetPosition = animTail3;
                break;
            case 1964:
                speedScale = 0.5F;
                visible = false;
                targetPosition = animTail3;
                break;
            case 1965:
                speedScale = 1.0F;
                visible = false;
                targetPosition = animTail3;
                break;
            case 1966:
                speedScale = 0.5F;
                visible = false;
                targetPosition = animTail3;
                break;
            case 1967:
                speedScale = 1.0F;
                visible = false;
                targetPosition = animTail3;
                break;
            case 1968:
                speedScale = 0.5F;
                visible = false;
                targetPosition = animTail3;
                break;
            // transformRequested makes saveToActor either set the player's actionId to 1980 or
            // remove any other actor from playerList. stateChanged also clears the actor's
            // killCount.
            case 1969:
                speedScale = 1.0F;
                visible = false;
                targetPosition = animTail3;
                transformRequested = true;
                stateChanged = true;
                break;
            case 1981:
                speedScale = 0.5F;
                visible = false;
                targetPosition = animTail3;
                break;
            // Returning to 1980 means the next loads give 1981 and then 1982 again, so once
            // reached this two-frame pair repeats with the scale switching between 0.5 and 1.0.
            case 1982:
                speedScale = 1.0F;
                visible = false;
                targetPosition = animTail3;
                state = 1980;
        }

    }

    /** アクター種別に応じた初期化処理へ振り分ける。 */
    public static void initByType(Actor actor) {
        // Kind 17 and any id outside 1–25 match no case and get no setup. Case 25 falls through
        // into the empty default, so it acts as if it returned.
        switch(actor.kindId) {
            case 1:
                ActionScript.enterStage(actor);
                return;
            case 2:
                HawkBehavior.enter(actor);
                return;
                case 3:
                    ShotPatternB.reset(actor);
                    return;
                case 4:
                    BulletStateUpdater.enter(actor);
                    return;
                case 5:
                    ViperBehavior.enter(actor);
                    return;
                case 6:
                    ImpBehavior.enter(actor);
                    return;
                case 7:
                    EelBehavior.enter(actor);
                    return;
                case 8:
                    FoxBehavior.enter(actor);
                    return;
                case 9:
                    YakBehavior.enter(actor);
                    return;
                case 10:
                    WolfBehavior.enter(actor);
                    return;
                case 11:
                    KoalaBehavior.enter(actor);
                    return;
                case 12:
                    PandaBehavior.enter(actor);
                    return;
                case 13:
                    EnemyStateUpdater.enter(actor);
                    return;
                case 14:
                    DeerBehavior.enter(actor);
                    return;
                case 15:
                    GopherBehavior.enter(actor);
                    return;
                case 16:
                    JackalBehavior.enter(actor);
                    return;
                case 18:
                    XenoBehavior.enter(actor);
                    return;
                case 19:
                    CrabBehavior.enter(actor);
                    return;
                case 20:
                    QuailBehavior.enter(actor);
                    return;
                case 21:
                    ActionScript2.prepareUnit(actor);
                    return;
                case 22:
                    ShotStateUpdater.enter(actor);
                    return;
                case 23:
                    ShotPatternA.reset(actor);
                    return;
                case 24:
                    EventProcessor.runEvent(actor);
                    return;
                case 25:
                    PlayerAction.enter(actor);
            default:
        }
    }

    /**
     * タイプ別デフォルトパラメータテーブル。
     * 各行の列は以下の対応（列インデックス → 設定先フィールド）。
     *   0: typeRegister
     *   1: baseSpeed / speed          2: baseAcceleration / acceleration
     *   3: anchorAngle                4: minSpeed / baseMinSpeed
     *   5: health / maxHealth         6: stamina / maxStamina
     *   7: sizeClass                  8: collisionType
     */
    public static final int[][] typeParams = {
        /* type 0 */ {},
        /* type 1 */ {0, 5, 50, 200, 0, 50, 50, 2, 61},
        /* type 2 */ {4, 5, 50, 200, 0, 350, 0, 2, 63},
        /* type 3 */ {1, 5, 50, 200, 0, 100, 0, 2, 63},
        /* type 4 */ {2, 10, 100, 500, 40, 500, 0, 3, 64},
        /* type 5 */ {4, 10, 100, 450, 8, 1200, 0, 3, 64},
        /* type 6 */ {1, 5, 50, 200, 0, 80, 0, 2, 63},
        /* type 7 */ {1, 2, 32, 140, 0, 5, 0, 1, 62},
        /* type 8 */ {3, 10, 100, 400, 6, 250, 0, 3, 64},
        /* type 9 */ {3, 2, 32, 140, 0, 5, 0, 1, 62},
        /* type 10 */ {2, 5, 50, 200, 0, 40, 0, 2, 63},
        /* type 11 */ {1, 10, 80, 600, 8, 350, 0, 3, 64},
        /* type 12 */ {2, 5, 50, 200, 0, 70, 0, 2, 63},
        /* type 13 */ {2, 2, 50, 200, 0, 5, 0, 1, 62},
        /* type 14 */ {3, 5, 32, 140, 0, 50, 0, 2, 63},
        /* type 15 */ {3, 5, 50, 200, 0, 70, 0, 2, 63},
        /* type 16 */ {4, 5, 50, 200, 0, 350, 0, 2, 63},
        /* type 17 */ {4, 10, 50, 200, 0, 150, 0, 1, 62},
        /* type 18 */ {5, 100, 640, 500, 0, 1024, 0, 0, 64},
        /* type 19 */ {0, 4, 32, 200, 0, 10, 0, 1, 62},
        /* type 20 */ {0, 4, 32, 200, 0, 50, 0, 1, 62},
        /* type 21 */ {0, 5, 50, 200, 0, 50, 50, 2, 61},
        /* type 22 */ {1, 50, 220, 900, 99, 1200, 0, 3, 64},
        /* type 23 */ {0, 4, 32, 200, 0, 10, 0, 1, 62},
        /* type 24 */ {1, 5, 50, 200, 0, 800, 50, 2, 61},
        /* type 25 */ {1, 5, 50, 200, 0, 800, 50, 2, 61},
    };

    /**
     * タイプ ID テーブルからパラメータを読み込み、アクター固有フィールドに反映。
     *
     * @param actor 対象アクター
     * @param type  タイプ ID
     */
    public static void applyTypeParams(Actor actor, int type) {
        // Copies one row of typeParams into the actor; type 0 has an empty row and type 26 or
        // above has none, so both throw ArrayIndexOutOfBoundsException. hitWidth and hitHeight
        // take the same columns as baseSpeed and baseAcceleration. For example, type 4 gives
        // category 2, speed 10 and hitWidth 10, acceleration 100 and hitHeight 100, angle 500,
        // burnTimer 40 and health 500.
        actor.category = typeParams[type][0];
        actor.baseSpeed = typeParams[type][1];
        actor.baseAcceleration = typeParams[type][2];
        actor.hitWidth = typeParams[type][1];
        actor.hitHeight = typeParams[type][2];
        // Raising the flag makes the next saveToActor without squashed write baseAcceleration to
        // hitHeight again and then clear the flag.
        actor.accelerationChanged = true;
        actor.angle = typeParams[type][3];
        actor.burnTimer = typeParams[type][4];
        actor.baseBurnTimer = typeParams[type][4];
        actor.health = typeParams[type][5];
        actor.maxHealth = typeParams[type][5];
        actor.stamina = typeParams[type][6];
        actor.maxStamina = typeParams[type][6];
        actor.sizeClass = typeParams[type][7];
        actor.collisionType = typeParams[type][8];
    }

    protected static void applyUnitEffect(Actor actor) {
        // Only hitKind 2 and 3 queue a frame; any other value does nothing.
        if (actor.hitKind == 2) {
            StageScene.setActorFrame(actor, 1);
        }

        if (actor.hitKind == 3) {
            StageScene.setActorFrame(actor, 107);
        }

    }

    /**
     * @param actor     アクター
     */
    public static void setSpeedLimits(Actor actor, int type) {
        // Sets the health and stamina pools, current and maximum alike, and no speed field. Type 4
        // gets 200/800 and every other type gets 150/600.
        if (type != 4) {
            actor.health = 150;
            actor.maxHealth = 150;
            actor.stamina = 600;
            actor.maxStamina = 600;
        } else {
            actor.health = 200;
            actor.maxHealth = 200;
            actor.stamina = 800;
            actor.maxStamina = 800;
        }

    }

    public static void updateByType(Actor p) {
        // Same kind-to-class table as initByType, calling each class's per-frame update; kind 17
        // and unknown kinds do nothing.
        switch(p.kindId) {
            case 1:
                ActionScript.updateStage(p);
                return;
            case 2:
                HawkBehavior.update(p);
                return;
                case 3:
                    ShotPatternB.update(p);
                    return;
                case 4:
                    BulletStateUpdater.update(p);
                    return;
                case 5:
                    ViperBehavior.update(p);
                    return;
                case 6:
                    ImpBehavior.update(p);
                    return;
                case 7:
                    EelBehavior.update(p);
                    return;
                case 8:
                    FoxBehavior.update(p);
                    return;
                case 9:
                    YakBehavior.update(p);
                    return;
                case 10:
                    WolfBehavior.update(p);
                    return;
                case 11:
                    KoalaBehavior.update(p);
                    return;
                case 12:
                    PandaBehavior.update(p);
                    return;
                case 13:
                    EnemyStateUpdater.update(p);
                    return;
                case 14:
                    DeerBehavior.update(p);
                    return;
                case 15:
                    GopherBehavior.update(p);
                    return;
                case 16:
                    JackalBehavior.update(p);
                    return;
                case 18:
                    XenoBehavior.update(p);
                    return;
                case 19:
                    CrabBehavior.update(p);
                    return;
                case 20:
                    QuailBehavior.update(p);
                    return;
                case 21:
                    ActionScript2.updateUnit(p);
                    return;
                case 22:
                    ShotStateUpdater.update(p);
                    return;
                case 23:
                    ShotPatternA.update(p);
                    return;
                case 24:
                    EventProcessor.step(p);
                    return;
                case 25:
                    PlayerAction.advanceState(p);
            default:
        }
    }

    /**
     * Writes the registers back in a fixed order: state and image first, then velocity, then
     * timers and flags, then refreshState, and last the queued frames and sound, which therefore
     * act on the refreshed actor.
     */
    protected static void saveToActor(Actor actor) {
        actor.actionId = state;
        actor.jumpCount = jumpCount;
        actor.animFrame = animFrame;
        // The image is moved only when a state case picked a different one than was loaded, so a
        // frame that keeps its image makes no moveActorTo call.
        if (targetPosition != initialPosition) {
            StageScene.moveActorTo(actor, targetPosition);
        }

        // The hitCount cleared here is overwritten further down with the velocityY register, so
        // only killCount stays at 0.
        if (stateChanged) {
            actor.killCount = 0;
            actor.hitCount = 0;
        }

        // The new facing is the opposite of the facing at load time, so asking for a turn twice in
        // one frame still turns only once.
        if (turnRequested) {
            if (!initialFacing) {
                facingLeft = true;
            } else {
                facingLeft = false;
            }

            actor.facingLeft = facingLeft;
        }

        // Absolute values are applied before the additive ones, so pendingX 100 with pendingAddX
        // 20 leaves velocityX at 120.
        if (pendingX != 65535) {
            actor.velocityX = pendingX;
        }

        if (pendingY != 65535) {
            actor.velocityY = pendingY;
        }

        if (pendingAddX != 65535) {
            actor.velocityX += pendingAddX;
        }

        if (pendingAddY != 65535) {
            actor.velocityY += pendingAddY;
        }

        // 通常状態（1000〜1999 以外）のプレイヤー等はスクロール量に合わせて X を補正する
        if (StageBackground.getScrollDelta() != 0 && actor.kindId != 19 && (actor == StageScene.playerActor || actor.scrollLinked) && (state <= 1000 || state >= 1999)) {
            if (!actor.facingLeft) {
                actor.velocityX -= StageBackground.getScrollDelta();
            } else {
                actor.velocityX += StageBackground.getScrollDelta();
            }
        }

        actor.paused = paused;
        actor.power = ySpeed;
        actor.flying = airborne;
        actor.grounded = grounded;
        actor.attackType = effectTimer;
        // minSpeed works as a floor on burnTimer: it can raise the value but never lowers it.
        if (minSpeed != 65535 && actor.burnTimer < minSpeed) {
            actor.burnTimer = minSpeed;
        }

        // lockState and healTimer are only ever raised here. Because loadFromActor counts them
        // down each frame, a hurtTimer of 1 held over several frames keeps lockState at 1 until
        // the sequence ends.
        if (actor.lockState < hurtTimer) {
            actor.lockState = hurtTimer;
        }

        if (actor.healTimer < guardTimer) {
            actor.healTimer = guardTimer;
        }

        actor.attackDelay = attackDelay;
        actor.visible = visible;
        // Squashing marks the acceleration as changed, so the first save without it restores the
        // full hitHeight once and clears the flag.
        if (squashed) {
            actor.hitHeight = actor.baseAcceleration / 3;
            actor.accelerationChanged = true;
        } else if (actor.accelerationChanged) {
            actor.hitHeight = actor.baseAcceleration;
            actor.accelerationChanged = false;
        }

        if (speedScale != 65535.0F) {
            actor.speedScale = speedScale;
        }

        actor.hitCount = velocityY;
        // The player is sent into the 1980 loop and stays in the scene; any other actor is removed
        // from playerList instead.
        if (transformRequested) {
            if (actor == StageScene.playerActor) {
                actor.actionId = 1980;
            } else {
                StageScene.playerList.remove(actor, true);
            }
        }

        actor.refreshState();

        // Frames are played in slot order and the chain stops at the first slot still at 65535, so
        // a value in a later slot is ignored if an earlier slot is empty.
        if (queuedAction1 != 65535) {
            StageScene.setActorFrame(actor, queuedAction1);
            if (queuedAction2 != 65535) {
                StageScene.setActorFrame(actor, queuedAction2);
                if (queuedAction3 != 65535) {
                    StageScene.setActorFrame(actor, queuedAction3);
                    if (queuedAction4 != 65535) {
                        StageScene.setActorFrame(actor, queuedAction4);
                        if (queuedAction5 != 65535) {
                            StageScene.setActorFrame(actor, queuedAction5);
                            if (queuedAction6 != 65535) {
                                StageScene.setActorFrame(actor, queuedAction6);
                                if (queuedAction7 != 65535) {
                                    StageScene.setActorFrame(actor, queuedAction7);
                                    if (queuedAction8 != 65535) {
                                        StageScene.setActorFrame(actor, queuedAction8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The sound plays at the actor's current position, after refreshState and the queued
        // frames.
        if (effectId != 65535) {
            SoundManager.playDistanceSound(effectId, actor.posX, actor.posY);
        }

    }

    public static void tickByType(Actor p) {
        // Same table as updateByType, but kinds 18 and 25 have no case here, so they, like kind
        // 17, get no call.
        switch(p.kindId) {
            case 1:
                ActionScript.updateAction(p);
                return;
            case 2:
                HawkBehavior.refresh(p);
                return;
                case 3:
                    ShotPatternB.draw(p);
                    return;
                case 4:
                    BulletStateUpdater.refresh(p);
                    return;
                case 5:
                    ViperBehavior.refresh(p);
                    return;
                case 6:
                    ImpBehavior.refresh(p);
                    return;
                case 7:
                    EelBehavior.refresh(p);
                    return;
                case 8:
                    FoxBehavior.refresh(p);
                    return;
                case 9:
                    YakBehavior.refresh(p);
                    return;
                case 10:
                    WolfBehavior.refresh(p);
                    return;
                case 11:
                    KoalaBehavior.refresh(p);
                    return;
                case 12:
                    PandaBehavior.refresh(p);
                    return;
                case 13:
                    EnemyStateUpdater.refresh(p);
                    return;
                case 14:
                    DeerBehavior.refresh(p);
                    return;
                case 15:
                    GopherBehavior.refresh(p);
                    return;
                case 16:
                    JackalBehavior.refresh(p);
                    return;
                case 19:
                    CrabBehavior.refresh(p);
                    return;
                case 20:
                    QuailBehavior.refresh(p);
                    return;
                case 21:
                    ActionScript2.update(p);
                    return;
                case 22:
                    ShotStateUpdater.refresh(p);
                    return;
                case 23:
                    ShotPatternA.draw(p);
                    return;
                case 24:
                    EventProcessor.advance(p);
            default:
        }
    }

    /**
     * Reloads only the image, state and animation frame. It does not tick timers, advance the
     * state or reset any other register, so those keep whatever the previous actor left in them.
     */
    protected static void restoreState(Actor actor) {
        targetPosition = actor.imageId;
        initialPosition = targetPosition;
        state = actor.actionId;
        animFrame = actor.animFrame;
    }

    protected static void applyPendingMove(Actor actor) {
        // Applies only the image change from the registers, as the first step of saveToActor does,
        // without writing any other field back.
        if (targetPosition != initialPosition) {
            StageScene.moveActorTo(actor, targetPosition);
        }

    }

}
