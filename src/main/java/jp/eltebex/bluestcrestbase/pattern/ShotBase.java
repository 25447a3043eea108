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

	/**
	 * Runs the pattern of the shot's kind. No table in the sources fixes these numbers;
	 * 17, 82 and 110 are spawned without an owner (Shot, HudCounter), so they run owner-less effects.
	 */
	public static void dispatch(Shot shot) {
		// a shot ended by a hit (activeState 0) runs no more steps
		if (shot.activeState <= 0) {
			return;
		}
		switch (shot.kind) {
			case 1:
				AimedShotA.fire(shot);
				break;
			case 2:
				AimedShotB.fire(shot);
				break;
			case 3:
				AimedShotPattern.applyPattern(shot);
				break;
			case 4:
				AimedShotStep.advanceAimedShot(shot);
				break;
			case 5:
				ArcShotA.fire(shot);
				break;
			case 6:
				ArcShotB.fire(shot);
				break;
			case 7:
				ArcShotC.fire(shot);
				break;
			case 8:
				BossVolley.fire(shot);
				break;
			case 9:
				BurstShotA.fire(shot);
				break;
			case 10:
				BurstShotB.fire(shot);
				break;
			case 11:
				ChargeCheck.advanceChargeCheck(shot);
				break;
			case 12:
				ChasePattern.applyPattern(shot);
				break;
			case 13:
				CircleShot.advanceCircleShot(shot);
				break;
			case 14:
				CircleShotA.fire(shot);
				break;
			case 15:
				CircleShotB.fire(shot);
				break;
			case 16:
				DropShot.fire(shot);
				break;
			case 17:
				ColorRampPattern.applyPattern(shot);
				break;
			case 18:
				FadeShot.advanceFadeShot(shot);
				break;
			case 19:
				FrameAnimator.advanceFrames(shot);
				break;
			case 20:
				HomingRetreatMirrorPattern.applyPattern(shot);
				break;
			case 21:
				HomingRetreatPattern.applyPattern(shot);
				break;
			case 22:
				HomingShot.advanceHomingShot(shot);
				break;
			case 23:
				LaserBeam.advanceLaserBeam(shot);
				break;
			case 24:
				OrbitPattern.applyPattern(shot);
				break;
			case 25:
				RingShot.fire(shot);
				break;
			case 26:
				RowShotA.fire(shot);
				break;
			case 27:
				RowShotB.fire(shot);
				break;
			case 28:
				ScrollShot.advanceScrollShot(shot);
				break;
			case 29:
				SlowDropShotA.advanceSlowDropShotA(shot);
				break;
			case 30:
				SlowDropShotB.advanceSlowDropShotB(shot);
				break;
			case 31:
				SpiralShotA.fire(shot);
				break;
			case 32:
				SpiralShotA2.advanceSpiralShotA(shot);
				break;
			case 33:
				SpiralShotB.fire(shot);
				break;
			case 34:
				SpiralShotB2.advanceSpiralShotB(shot);
				break;
			case 35:
				SpiralShotC.fire(shot);
				break;
			case 36:
				SpiralShotC2.advanceSpiralShotC(shot);
				break;
			case 37:
				SpreadShotA.advanceSpreadShotA(shot);
				break;
			case 38:
				SpreadShotB.advanceSpreadShotB(shot);
				break;
			case 39:
				SpreadShotPattern.applyPattern(shot);
				break;
			case 40:
				SweepMirrorPattern.applyPattern(shot);
				break;
			case 41:
				SweepPattern.applyPattern(shot);
				break;
			case 42:
				SweepShot.fire(shot);
				break;
			case 43:
				SweepWidePattern.applyPattern(shot);
				break;
			case 44:
				TimedDropPattern.applyPattern(shot);
				break;
			case 45:
				TimedFallPattern.applyPattern(shot);
				break;
			case 46:
				TimedRainA.advanceTimedRainA(shot);
				break;
			case 47:
				TimedRainB.advanceTimedRainB(shot);
				break;
			case 48:
				TimedSwayPattern.applyPattern(shot);
				break;
			case 49:
				TimedZigzagPattern.applyPattern(shot);
				break;
			case 50:
				TrailDropAltPattern.applyPattern(shot);
				break;
			case 51:
				TrailDropBurstAltPattern.applyPattern(shot);
				break;
			case 52:
				TrailDropBurstPattern.applyPattern(shot);
				break;
			case 53:
				TrailDropBurstSlowPattern.applyPattern(shot);
				break;
			case 54:
				TrailDropPattern.applyPattern(shot);
				break;
			case 55:
				TrailDropWidePattern.applyPattern(shot);
				break;
			case 56:
				WarningFlash.advanceWarningFlash(shot);
				break;
			case 57:
				WaveShot.fire(shot);
				break;
			case 58:
				WaveShotA.advanceWaveShotA(shot);
				break;
			case 59:
				WaveShotB.advanceWaveShotB(shot);
				break;
			case 60:
				WaveShotPattern.applyPattern(shot);
				break;
			case 82:
				SequentialShotPattern.applyPattern(shot);
				break;
			case 110:
				FanShotPattern.applyPattern(shot);
				break;
			default:
				break;
		}
	}

	/** Marks the shot done; the stage takes it off its list and back to the pool. */
	public static void recycleShot(Shot shot) {
		shot.released = true;
	}

	/** Loads a shot's current state into the shared statics. */
	protected static void beginStep(Shot shot) {
		owner = shot.owner;
		facingLeft = shot.facingLeft;
		if (shot.nextState > 0) {
			step = shot.nextState;
			shot.nextState = 0;
		} else {
			step = shot.activeState;
		}
		remaining = shot.phase;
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
		alpha = shot.texture != null ? shot.texture.alpha : 1.0f;
		nextKind = 0;
		spriteIndex = 0;
		pendingRelease = false;
		finished = false;
	}

	/** Stores the shared statics back into the shot. */
	protected static void endStep(Shot shot) {
		shot.activeState = step + 1;
		shot.phase = remaining;
		if (posX != 65535) shot.posX = posX;
		if (posY != 65535) shot.posY = posY;
		if (velocityX != 65535) shot.velocityX = velocityX;
		if (velocityY != 65535) shot.velocityY = velocityY;
		shot.velocityX += driftX;
		shot.velocityY += driftY;
		if (radius != 65535) shot.radius = radius;
		if (centerX != 65535) shot.centerX = centerX;
		if (centerY != 65535) shot.centerY = centerY;
		shot.orbitDecayX += orbitSpeed;
		shot.orbitDecayY += burstCount;
		shot.typeIndex = nextKind;
		if (shot.texture != null) {
			if (imageId != 0) GLSurfaceViewManager.setImageTexture(shot.texture, imageId);
			shot.texture.alpha = alpha;
		}
		if (spriteIndex != 0) SoundManager.playDistanceSound(spriteIndex, shot.posX, shot.posY);
		if (pendingRelease) shot.skipDelay = true;

		if (finished || (counting && remaining <= 0)) {
			shot.activeState = 0;
			shot.typeIndex = 0;
		}
	}
}
