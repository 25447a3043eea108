/*
 * Turns an action code raised against an actor into its game-side effect and returns a small
 * status code. applyEffect is a single switch. Most branches act only when the actor is
 * StageScene.playerActor, and several also require StageScene.getPendingRequest() to return 65535.
 * Effects are carried out through shared static state rather than the return value: they play
 * sounds, spawn particles, change the actor's own fields, bump counters in SaveData or StageScene,
 * switch SpriteDirector modes, or unlock ids looked up in effectIds.
 */
package jp.eltebex.bluestcrestbase.effect;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.sprite.HudState;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;

public class ActionEffects {
    // Ids passed to StageManager.unlockStage for actions 17 to 48
    public static final int[] effectIds;

    static {
        effectIds = new int[65];
        effectIds[17] = 38;
        effectIds[18] = 39;
        effectIds[19] = 40;
        effectIds[20] = 41;
        effectIds[21] = 42;
        effectIds[22] = 43;
        effectIds[23] = 44;
        effectIds[24] = 45;
        effectIds[25] = 46;
        effectIds[26] = 47;
        effectIds[27] = 48;
        effectIds[28] = 49;
        effectIds[29] = 50;
        effectIds[30] = 51;
        effectIds[31] = 52;
        effectIds[32] = 53;
        effectIds[33] = 80;
        effectIds[34] = 81;
        effectIds[35] = 82;
        effectIds[36] = 83;
        effectIds[37] = 84;
        effectIds[38] = 85;
        effectIds[39] = 86;
        effectIds[40] = 87;
        effectIds[41] = 88;
        effectIds[42] = 89;
        effectIds[43] = 90;
        effectIds[44] = 91;
        effectIds[45] = 92;
        effectIds[46] = 93;
        effectIds[47] = 94;
        effectIds[48] = 95;
    }

    /**
     * Returns 1 for actions 1 and 6. Returns 2 when a player-only branch of actions 2 to 4, 8 to
     * 10, 12 to 14 or 17 to 48 reaches its result line. Otherwise it returns 0, which includes
     * every run of actions 11, 16 and 49 and any unlisted code.
     */
    public static int applyEffect(int objectIndex, int action, Actor actor) {
        int result = 0;
        switch (action) {
            // There is no actor check here: these codes report 1 for any actor and change nothing.
            case 1:
            case 6:
                result = 1;
                break;
            case 2:
                if (actor == StageScene.playerActor) {
                    // The block is skipped while actionId is 401 to 499, but result 2 is still
                    // returned. Only stance 0 with kindId 1 or 21 loses control and is set to 400.
                    // Because 400 still passes this guard, a repeat call replays the sound.
                    if (actor.actionId <= 400 || actor.actionId >= 500) {
                        SoundManager.playSound(22, 1.0f);
                        if (actor.stance == 0 && (actor.kindId == 1 || actor.kindId == 21)) {
                            actor.controllable = false;
                            actor.actionId = 400;
                        }
                    }
                    result = 2;
                }
                break;
            // Same body as action 2.
            case 3:
                if (actor == StageScene.playerActor) {
                    if (actor.actionId <= 400 || actor.actionId >= 500) {
                        SoundManager.playSound(22, 1.0f);
                        if (actor.stance == 0 && (actor.kindId == 1 || actor.kindId == 21)) {
                            actor.controllable = false;
                            actor.actionId = 400;
                        }
                    }
                    result = 2;
                }
                break;
            case 4:
                if (actor == StageScene.playerActor) {
                    // Acts only when the actor is grounded and its actionId is outside 301 to 349.
                    // Kinds 1 and 21 get airborne set here, so a repeat call for them is ignored
                    // until airborne is false again.
                    if ((actor.actionId <= 300 || actor.actionId >= 350) && !actor.airborne) {
                        SoundManager.playSound(2, 1.0f);
                        if (actor.kindId == 1 || actor.kindId == 21) {
                            actor.velocityX = 1800;
                            actor.velocityY = -4500;
                            actor.airborne = true;
                            // Stance 1 starts at actionId 900 and every other stance starts at 0.
                            if (actor.stance == 1) {
                                actor.actionId = 900;
                            } else {
                                actor.actionId = 0;
                            }
                        }
                    }
                    result = 2;
                }
                break;
            case 8:
                if (actor == StageScene.playerActor) {
                    SoundManager.playSound(30, 1.0f);
                    // Places eight particles 45 degrees apart, starting at 90 degrees, each 120
                    // units from a shared centre. Step 0 gives cos 0 and sin 120, because the int
                    // cast truncates the tiny floating cosine; step 2 gives -120 and 0.
                    for (int step = 0; step < 8; step++) {
                        double toRadians = Math.toRadians((step * 45) + 90);
                        int cos = (int) (Math.cos(toRadians) * 120.0d);
                        int sin = (int) (Math.sin(toRadians) * 120.0d);
                        Particle particle = StageScene.spawnShadow(18, actor.screenX, (actor.screenY - actor.hitHeight) - 5, null);
                        // The centre weights the slot twice, so it lies two thirds of the way from
                        // the actor toward slot 1. Actor x 30 and slot x 90 give (30 + 180) / 3 =
                        // 70, and integer division drops any remainder.
                        particle.targetX = ((actor.screenX + (BattleController.slot1X * 2)) / 3) + cos;
                        particle.targetY = ((actor.screenY + (BattleController.slot1Y * 2)) / 3) + sin;
                        // Delays run from 15 to 22, one apart in step order.
                        particle.delay = step + 15;
                        // Counted once per particle, so eight per call.
                        StageScene.pickupCount++;
                    }
                    result = 2;
                }
                break;
            // Same ring as action 8, with particle kind 19 aimed at slot 2.
            case 9:
                if (actor == StageScene.playerActor) {
                    SoundManager.playSound(30, 1.0f);
                    for (int step = 0; step < 8; step++) {
                        double toRadians2 = Math.toRadians((step * 45) + 90);
                        int cos2 = (int) (Math.cos(toRadians2) * 120.0d);
                        int sin2 = (int) (Math.sin(toRadians2) * 120.0d);
                        Particle particle2 = StageScene.spawnShadow(19, actor.screenX, (actor.screenY - actor.hitHeight) - 5, null);
                        particle2.targetX = ((actor.screenX + (BattleController.slot2X * 2)) / 3) + cos2;
                        particle2.targetY = ((actor.screenY + (BattleController.slot2Y * 2)) / 3) + sin2;
                        particle2.delay = step + 15;
                        StageScene.pickupCount++;
                    }
                    result = 2;
                }
                break;
            // Same ring again, with kind 20 aimed at slot 3.
            case 10:
                if (actor == StageScene.playerActor) {
                    SoundManager.playSound(30, 1.0f);
                    for (int step = 0; step < 8; step++) {
                        double toRadians3 = Math.toRadians((step * 45) + 90);
                        int cos3 = (int) (Math.cos(toRadians3) * 120.0d);
                        int sin3 = (int) (Math.sin(toRadians3) * 120.0d);
                        Particle particle3 = StageScene.spawnShadow(20, actor.screenX, (actor.screenY - actor.hitHeight) - 5, null);
                        particle3.targetX = ((actor.screenX + (BattleController.slot3X * 2)) / 3) + cos3;
                        particle3.targetY = ((actor.screenY + (BattleController.slot3Y * 2)) / 3) + sin3;
                        particle3.delay = step + 15;
                        StageScene.pickupCount++;
                    }
                    result = 2;
                }
                break;
            case 11:
                // Unlike the other branches, this one checks kindId rather than the player, so any
                // kind-19 actor can trigger it. It leaves result at 0.
                if (actor.kindId == 19 && StageScene.getPendingRequest() == 65535) {
                    SoundManager.playSound(33, 1.0f);
                    StageScene.markCleared();
                    StageScene.setCounter(15);
                    // Mode (12, 10) is chosen when the clear flag is set or when the stage index
                    // differs from the selected route. Only an unflagged stage that matches the
                    // route gets (12, 15) and stops sound 12.
                    if (SaveData.isClearFlag()) {
                        SpriteDirector.setMode(12, 10);
                    } else if (StageScene.stageIndex == SaveData.getSelectedRoute()) {
                        SpriteDirector.setMode(12, 15);
                        SoundManager.playStopSound(12);
                    } else {
                        SpriteDirector.setMode(12, 10);
                    }
                }
                break;
            // Actions 12 and 13 each add one unit, force energy here and life energy in 13. Action
            // 14 only plays a sound and spawns a shadow.
            case 12:
                if (actor == StageScene.playerActor) {
                    SoundManager.playSound(30, 1.0f);
                    StageScene.spawnShadow(12, actor.screenX, (actor.screenY - actor.hitHeight) - 5, null);
                    SaveData.incrementPlayForceEnergy();
                    result = 2;
                }
                break;
            case 13:
                if (actor == StageScene.playerActor) {
                    SoundManager.playSound(29, 1.0f);
                    StageScene.spawnShadow(10, actor.screenX, (actor.screenY - actor.hitHeight) - 5, null);
                    SaveData.incrementPlayLifeEnergy();
                    result = 2;
                }
                break;
            case 14:
                if (actor == StageScene.playerActor) {
                    SoundManager.playSound(31, 1.0f);
                    StageScene.spawnShadow(5, actor.screenX, (actor.screenY - actor.hitHeight) - 5, null);
                    result = 2;
                }
                break;
            case 16:
                if (actor == StageScene.playerActor && StageScene.getPendingRequest() == 65535) {
                    // Outside game mode 2 this runs the same sequence as action 11, but it is
                    // gated on the player actor instead of kindId 19.
                    if (StageScene.gameMode != 2) {
                        SoundManager.playSound(33, 1.0f);
                        StageScene.markCleared();
                        StageScene.setCounter(15);
                        if (SaveData.isClearFlag()) {
                            SpriteDirector.setMode(12, 10);
                        } else if (StageScene.stageIndex == SaveData.getSelectedRoute()) {
                            SpriteDirector.setMode(12, 15);
                            SoundManager.playStopSound(12);
                        } else {
                            SpriteDirector.setMode(12, 10);
                        }
                    } else if (!StageScene.isBusy() && HudState.targetY == 0 && HudState.targetX == 0 && !PlaybackRecorder.isEnabled()) {
                        SoundManager.playSound(33, 1.0f);
                        StageScene.setCounter(15);
                        SpriteDirector.setMode(12, 10);
                    }
                }
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                // Requires the player and a pending request of 65535. The id is read from
                // effectIds, so action 20 unlocks 41.
                if (actor == StageScene.playerActor && StageScene.getPendingRequest() == 65535) {
                    SoundManager.playSound(29, 1.0f);
                    StageManager.unlockStage(effectIds[action]);
                    result = 2;
                }
                break;
            case 49:
                // Taken together, the tests reduce to stance 1 with actionId from 401 to 449,
                // which is then moved to 450. A second call then fails the test and does nothing,
                // and result stays 0.
                if (actor == StageScene.playerActor && (actor.actionId <= 450 || actor.actionId >= 500)
                        && actor.actionId > 400 && actor.actionId < 450 && actor.stance == 1) {
                    actor.actionId = 450;
                }
                break;
            default:
                break;
        }
        return result;
    }
}
