package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Shot;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;

/**
 * Shared base of the shot patterns: a pattern loads its shot into these registers (beginStep),
 * sets them for the current step and writes them back (endStep).
 */
public class ShotBase {

    /**
     * These registers are static and shared by every shot, so beginStep and endStep must bracket
     * one shot at a time on one thread, or one shot's values carry into the next.
     */
    protected static Actor owner;
    /** step of the pattern to run; the next frame runs the one after */
    protected static int step;
    /** frames left; the shot ends when a count it was given runs out */
    protected static int remaining;
    protected static int posX;
    protected static int posY;
    protected static int imageId;
    protected static float alpha;
    /** attack row (LevelTable) the shot hits with on this frame, 0 none */
    protected static int nextKind;
    protected static int velocityX;
    protected static int velocityY;
    /** added to the velocity */
    protected static int driftX;
    protected static int driftY;
    /** sound played on this frame, 0 none */
    protected static int spriteIndex;
    /** orbit: radius, centre, turn and widening per frame */
    protected static int radius;
    protected static int centerX;
    protected static int centerY;
    protected static int orbitSpeed;
    protected static int burstCount;
    protected static boolean facingLeft;
    /** let the shot go without waiting for its delay */
    protected static boolean pendingRelease;
    protected static boolean finished;

    private static boolean counting;

    /** Runs the pattern of the shot's kind; a kind without one ends on its first frame. */
    public static void dispatch(Shot shot) {
        // a shot ended by a hit (activeState 0) runs no more steps
        if (shot.activeState <= 0) {
            return;
        }
        switch (shot.kind) {
            case 72:
                SpreadShotPattern.applyPattern(shot);
                break;
            case 77:
                SlowDropShotA.advanceSlowDropShotA(shot);
                break;
            case 78:
                SlowDropShotB.advanceSlowDropShotB(shot);
                break;
            case 116:
                RingShot.fire(shot);
                break;
            // 1 and 107 stay over an actor as it enters; LaserBeam, with its case for kind 22, is taken for 107
            case 1:
                ChasePattern.applyPattern(shot);
                break;
            case 107:
                LaserBeam.advanceLaserBeam(shot);
                break;
            default:
                // An ended shot is released and recycled by the stage's shot loop in this same
                // frame.
                shot.activeState = 0;
                break;
        }
    }

    /** Marks the shot done; the stage takes it off its list and back to the pool. */
    public static void recycleShot(Shot shot) {
        // Only sets the flag; the stage's shot loop removes the shot after every shot has run.
        shot.released = true;
    }

    /** Loads a shot's current state into the shared statics. */
    protected static void beginStep(Shot shot) {
        owner = shot.owner;
        facingLeft = shot.facingLeft;
        // A nextState set elsewhere jumps to that step once and is then cleared, so later frames
        // continue on from it.
        if (shot.nextState > 0) {
            step = shot.nextState;
            shot.nextState = 0;
        } else {
            step = shot.activeState;
        }
        remaining = shot.phase;
        // A phase of 0 means no count. Otherwise it counts down here: phase 1 leaves 0, and the
        // shot ends at endStep of this same frame.
        counting = remaining > 0;
        if (counting) {
            remaining--;
        }
        // 65535 marks a value the pattern left unset
        posX = 65535;
        posY = 65535;
        velocityX = 65535;
        velocityY = 65535;
        radius = 65535;
        centerX = 65535;
        centerY = 65535;
        driftX = 0;
        driftY = 0;
        orbitSpeed = 0;
        burstCount = 0;
        imageId = 0;
        // Alpha carries over from the last frame unless the pattern sets it; without a texture it
        // is 1.
        alpha = shot.texture != null ? shot.texture.alpha : 1.0f;
        nextKind = 0;
        spriteIndex = 0;
        pendingRelease = false;
        finished = false;
    }

    /** Stores the shared statics back into the shot. */
    protected static void endStep(Shot shot) {
        // The next frame runs the following step, so a pattern repeats step s by setting step to s
        // - 1.
        shot.activeState = step + 1;
        shot.phase = remaining;
        // Because 65535 means unset, no pattern can place a shot at exactly 65535 or give it that
        // velocity.
        if (posX != 65535) shot.posX = posX;
        if (posY != 65535) shot.posY = posY;
        if (velocityX != 65535) shot.velocityX = velocityX;
        if (velocityY != 65535) shot.velocityY = velocityY;
        // Drift is added after any new velocity on every frame it is set, so it accumulates.
        shot.velocityX += driftX;
        shot.velocityY += driftY;
        if (radius != 65535) shot.radius = radius;
        if (centerX != 65535) shot.centerX = centerX;
        if (centerY != 65535) shot.centerY = centerY;
        // Orbit turn and widening are added up frame by frame, not replaced.
        shot.orbitDecayX += orbitSpeed;
        shot.orbitDecayY += burstCount;
        // The hit kind is cleared on every frame a pattern does not set it, so a hit lasts one
        // frame.
        shot.typeIndex = nextKind;
        if (shot.texture != null) {
            if (imageId != 0) GLSurfaceViewManager.setImageTexture(shot.texture, imageId);
            shot.texture.alpha = alpha;
        }
        // Plays at the shot's position after this frame's move.
        if (spriteIndex != 0) SoundManager.playDistanceSound(spriteIndex, shot.posX, shot.posY);
        if (pendingRelease) shot.skipDelay = true;

        // Ending also clears the hit kind, so a shot does not hit on the frame it ends.
        if (finished || (counting && remaining <= 0)) {
            shot.activeState = 0;
            shot.typeIndex = 0;
        }
    }
}
