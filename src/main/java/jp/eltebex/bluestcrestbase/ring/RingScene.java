/*
 * Runs a selection screen in which twelve sprites sit on a circle and turn in 30-degree steps,
 * first to pick a route, then an item within that route, then optionally a slot, before control
 * passes to other game modes. All state is static. While transitionCounter holds 65535, onDraw
 * dispatches on the mode number each frame. The handlers move currentAngle toward targetAngle and
 * write positions and pending image ids into ringSprites, and onInit copies those into the GL
 * sprites. When a step completes, the layout methods re-centre the images and the angle snaps back
 * by 30 degrees, so the ring looks continuous. onLoad indexes ringSprites, which only onUpdate
 * allocates, so onUpdate has to run first; leaving the screen sets a countdown in
 * transitionCounter that ends in GameController.advanceState.
 */
package jp.eltebex.bluestcrestbase.ring;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.ValueState;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.data.StageData;
import jp.eltebex.bluestcrestbase.stage.state.SpriteState;
import jp.eltebex.bluestcrestbase.stage.HudScreen;
import jp.eltebex.bluestcrestbase.stage.StageScreen;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.util.AppInfo;

/**
 * Every field and helper is static, so values such as mode, itemIndex and the camera position stay
 * set between loads of the scene unless onLoad overwrites them, and other classes read the public
 * ones directly.
 */
public class RingScene extends GameScene {

	// 画面回転UI表示数
	private static final int RING_SPRITES = 12;
	// 画面回転開始Ｘ座標
	private static int centerX = 50;
	// 画面回転開始Ｙ座標
	private static int centerY = 430;
	// 画面回転の半径長
	private static int ringRadius = 460;

	/**
	 * Title sprite whose texture is switched between the stage, item and slot titles as the screen
	 * changes state; its position and anchor are re-applied each time it is switched.
	 */
	public static TiledSprite titleSprite;

	/**
	 * Lower bound for item wrap-around; every assignment shown sets it to 0.
	 */
	public static int minIndex;
	/**
	 * Angle in degrees that currentAngle is moving toward; input moves it by 30 at a time, and
	 * only while the ring is at rest.
	 */
	private static int targetAngle;
	/**
	 * Current ring angle in degrees; it steps by 5 per frame toward targetAngle, so one 30-degree
	 * turn takes six frames, and then snaps back by 30 once the images have shifted.
	 */
	private static int currentAngle;
	/**
	 * One entry per ring position, holding screen coordinates, a pending image id and its GL
	 * sprite; allocated in onUpdate.
	 */
	private static SpriteState[] ringSprites;
	/**
	 * State number dispatched in onDraw: 40/41/42 are stage ring in, select and out; 10/11/12 are
	 * item ring in, select and out; 30-32 are slot select; 20-23 hand frames to StageScreen.
	 */
	public static int mode;
	/**
	 * Chooses where exit animations lead: true means the item ring is next (or StageScreen from
	 * item select), false means StageScreen from stage select or back to the stage ring.
	 */
	public static boolean altMode;
	/**
	 * 65535 means the screen is interactive; any other value is decremented per frame in onDraw
	 * until it reaches 0 and GameController.advanceState runs.
	 */
	private static int transitionCounter;
	/**
	 * Selected slot, kept in 1..3 by onLoad and by the wrap in handleSlotSelect.
	 */
	private static int slotIndex;
	/**
	 * Selected route, clamped to 0..2 and written through SaveData.setPlayRoute.
	 */
	public static int stageIndex;
	/**
	 * Selected item within the current route; wraps between minIndex and the route's last index.
	 */
	public static int itemIndex;
	/**
	 * Frame counter for the in/out animations; reset to 0 before each animation starts.
	 */
	public static int animFrame;
	/**
	 * Frames since onLoad; stage and item input is ignored until it passes 15, and frames 1 and 5
	 * trigger one-off work in onDraw.
	 */
	public static int frameCount;
	/**
	 * Camera target taken from the StageData row of the selected route or item; updateCamera eases
	 * cameraX/cameraY toward it.
	 */
	private static int targetX;
	private static int targetY;
	public static int cameraX;
	public static int cameraY;
	/**
	 * Scroll offsets are kept in hundredths and divided by 100 in onInit before they become sprite
	 * coordinates.
	 */
	private static int centerScrollX;
	private static int centerScrollY;
	/**
	 * Background offset, kept in [-24000, 0) so the tiled backdrop shifts by at most 240 pixels.
	 */
	private static int bgScrollX;
	private static int bgScrollY;
	/**
	 * Cloud offset that drifts every frame independently of the camera and wraps in the same range
	 * as the background.
	 */
	private static int cloudScrollX;
	private static int cloudScrollY;
	private static TiledSprite centerSprite;
	private static TiledSprite backdropSprite;
	private static TiledSprite overlaySprite;
	private static TiledSprite markerLeft;
	private static TiledSprite markerRight;
	/**
	 * The toggle sprites and their number icons exist only when the matching SaveData setting
	 * equals 1; every access is guarded by the same check.
	 */
	public static TiledSprite soundToggle;
	public static TiledSprite musicToggle;
	public static TiledSprite modeToggle;
	public static NumberSprite soundToggleIcon;
	public static NumberSprite musicToggleIcon;
	public static boolean paused = false;

	private static void setTransitionCounter(int counter) {
		transitionCounter = counter;
	}

	/**
	 * リングスプライトの角度と縮尺を設定
	 */
	private static void applyRingAngle(SpriteState sprite, double angleDeg) {
		// Despite the names, these are degree values: a full turn, a half turn and a quarter turn.
		final double TWO_PI = 360.0;
		final double HALF_PI = 180.0;
		final double QUARTER = 90.0;

		// Reference angle of the largest sprite; -23 plus a multiple of 360 lands here, which is
		// where ring sprite 0 sits when currentAngle is 0.
		double alt = 337.0;
		// Both angles are brought into [180, 540) so their difference is measured without a jump
		// at 0/360.
		while (angleDeg < HALF_PI) {
			angleDeg += TWO_PI;
		}
		while (angleDeg >= HALF_PI * 3.0) {
			angleDeg -= TWO_PI;
		}
		while (alt < HALF_PI) {
			alt += TWO_PI;
		}
		while (alt >= HALF_PI * 3.0) {
			alt -= TWO_PI;
		}

		// Distance from the reference in quarter turns, capped at 1: angle 337 gives scale 1.1,
		// 292 gives 1.1 - 0.5 = 0.6, and anything 90 or more degrees away gives 0.1. For example,
		// angle 7 becomes 367, delta 0.33, scale about 0.77.
		double delta = Math.abs(angleDeg - alt) * (1.0 / QUARTER);
		float scale = (float) (1.1 - (delta > 1.0 ? 1.0 : delta));
		sprite.sprite.scale = scale;
		// Pivot matches the 80-pixel offset subtracted from every ring position, so a sprite
		// scales around the point placed on the circle.
		sprite.sprite.pivotX = 80;
		sprite.sprite.pivotY = 80;
	}

	public static void queueSpriteImage(SpriteState sprite, int index) {
		// The flag here marks a pending texture change rather than visibility; onInit applies the
		// texture for index and clears the flag, so rebuilding the ring costs nothing until the
		// next draw.
		sprite.index = index;
		sprite.visible = true;
	}

	public static void upgradeStageLevels() {
		// Raises the route-2 open count to at least 9 once stage 8 has been cleared, and to at
		// least 11 once stage 10 has; it never lowers the count.
		if (SaveData.getStageClearCountR2(8) > 0 && SaveData.getStageOpenCountR2() < 9) {
			SaveData.setStageOpenCountR2(9);
		}
		if (SaveData.getStageClearCountR2(10) > 0 && SaveData.getStageOpenCountR2() < 11) {
			SaveData.setStageOpenCountR2(11);
		}
	}

	public static void grantBonusCoins() {
		// Nothing changes below skill level 20; above it, each colour whose skill level is at
		// least 50 has its force experience raised to at least 100000, never lowered.
		if (SaveData.getSkillLevelN() < 20) {
			return;
		}
		if (SaveData.getSkillLevelG() >= 50 && SaveData.getForceExpGreen() < 100000) {
			SaveData.setForceExpGreen(100000);
		}
		if (SaveData.getSkillLevelR() >= 50 && SaveData.getForceExpRed() < 100000) {
			SaveData.setForceExpRed(100000);
		}
		if (SaveData.getSkillLevelB() >= 50 && SaveData.getForceExpBlue() < 100000) {
			SaveData.setForceExpBlue(100000);
		}
	}

	/**
	 * セレクト画面に入り透明度を初期化
	 */
	public static void enterSelectState() {
		// Picks the fade-in mode for the ring about to appear; the handlers for both modes count
		// animFrame from the 0 set at the end of this method.
		if (!altMode) {
			mode = 40;
		} else {
			mode = 10;
		}

		// Ring sprites start invisible so the fade-in raises alpha from zero.
		for (int i = 0; i < RING_SPRITES; i++) {
			ringSprites[i].sprite.alpha = 0.0f;
		}
		// Item ring HUD state: 3 is used for item 0 and 1 for any other item, the same values
		// handleItemSelect sets when the ring is at rest.
		if (!altMode) {
			HudScreen.setTransitionCounter(0);
		} else {
			if (itemIndex != 0) {
				HudScreen.setTransitionCounter(1);
			} else {
				HudScreen.setTransitionCounter(3);
			}
		}

		CharSelectButtons.setCharsSelected(true);
		CharSelectButtons.setChar5Selected(false);

		// Fills the ring with images for the current stageIndex or itemIndex before the first
		// visible frame.
		if (!altMode) {
			layoutStageRing();
			GLSurfaceViewManager.setImageTexture(titleSprite, ImageIds.STAGE_SELECT_TITLE);
		} else {
			layoutItemRing();
			GLSurfaceViewManager.setImageTexture(titleSprite, ImageIds.ITEM_SELECT_TITLE);
		}

		CharSelectButtons.updateSlotImages(101, 105, 103, 104, 112, 100);

		// Reapplied after every texture switch so the title stays at the same anchored position.
		titleSprite.x = 0;
		titleSprite.y = 0;
		titleSprite.anchor = 106;
		titleSprite.align = 1;
		animFrame = 0;
	}

	/**
	 * リングスプライトのアルファ値をリセットし、HUD遷移カウンタを0にする。
	 */
	public static void resetRingFade() {
		// Hides the ring and clears the HUD state without changing mode.
		for (int i = 0; i < RING_SPRITES; i++) {
			ringSprites[i].sprite.alpha = 0.0f;
		}
		HudScreen.setTransitionCounter(0);
	}

	/**
	 * リングの登場アニメーション。
	 * 完了後にモード41へ切り替える。
	 */
	private static void animateRingIn() {
		// Runs once per frame in mode 40; the centre map shrinks by 0.05 per frame down to about
		// 0.75 while the overlay rises by 0.2 per frame.
		animFrame++;
		if (centerSprite.scale > 0.75f) {
			centerSprite.scale -= 0.05f;
		}
		if (overlaySprite.alpha < 1.0f) {
			overlaySprite.alpha += 0.2f;
		}

		int radius;
		int angleBase;
		float alpha;

		// Frame 11 snaps to the final radius, alpha and angle and switches to mode 41, so the
		// intro takes eleven frames.
		if (animFrame > 10) {
			mode = 41;
			radius = ringRadius;
			alpha = 1.0f;
			angleBase = currentAngle;
		} else {
			// Radius grows by 46 and the extra angle unwinds by 8 degrees per frame: frame 1 gives
			// radius 46, alpha 0.1 and currentAngle + 72; frame 5 gives 230, 0.5 and +40; frame 10
			// gives 460, 1.0 and +0.
			radius = ringRadius - (10 - animFrame) * 46;
			alpha = animFrame / 10.0f;
			angleBase = currentAngle + (10 - animFrame) * 8;
		}

		for (int i = 0; i < RING_SPRITES; i++) {
			// Integer arithmetic gives exactly 30 degrees per sprite; the -23 offset puts sprite 0
			// at the largest-scale angle of applyRingAngle.
			double angleDeg = i * 360 / RING_SPRITES + angleBase - 23;
			double angleRad = Math.toRadians(angleDeg);
			// Casting truncates toward zero: at angle -23 and radius 460, x is 423 and y is -179.
			int x = (int) (radius * Math.cos(angleRad));
			int y = (int) (radius * Math.sin(angleRad));

			// Converts a circle point to the sprite's top-left corner; the -23 example above ends
			// at (393, 171).
			ringSprites[i].xPos = x + centerX - 80;
			ringSprites[i].yPos = y + centerY - 80;
			ringSprites[i].sprite.alpha = alpha;
			applyRingAngle(ringSprites[i], angleDeg);
		}

		// The settings toggles are hidden while the stage ring is shown and made visible again
		// only in the item fade-in.
		if (SaveData.getSettingStageEdit() == 1) {
			soundToggle.alpha = 0.0f;
			soundToggleIcon.alpha = 0.0f;
		}
		if (SaveData.getSettingActSelect() == 1) {
			musicToggle.alpha = 0.0f;
			musicToggleIcon.alpha = 0.0f;
		}
		if (SaveData.getSettingEnemyLvSelect() == 1) {
			modeToggle.alpha = 0.0f;
		}
	}

	/**
	 * モード41の入力処理。
	 * リングを回転させてステージを切り替える。
	 */
	private static void handleStageSelect() {
		// 回転完了時の向き（1: 増加側, 2: 減少側）
		int arrival;
		// flag records that the ring is still turning this frame; input is read only when it stays
		// false.
		boolean flag = false;
		if (currentAngle < targetAngle) {
			currentAngle += 5;
			flag = true;
			if (currentAngle != targetAngle) {
				arrival = 0;
			} else {
				arrival = 1;
			}
		} else {
			arrival = 0;
		}
		if (currentAngle > targetAngle) {
			currentAngle -= 5;
			flag = true;
			if (currentAngle != targetAngle) {
				arrival = 0;
			} else {
				arrival = 2;
			}
		}
		// Came up to the target from below, which follows a +30 target change (action 3): the
		// images shift back one route and the angle drops by 30, so the ring looks unchanged.
		if (arrival == 1) {
			currentAngle -= 30;
			targetAngle = currentAngle;
			stageIndex--;
			if (stageIndex < 0) {
				stageIndex = 0;
			}
			SaveData.setPlayRoute(stageIndex);

			layoutStageRing();
		}
		// Came down to the target from above after a -30 change (action 1): for example, current 0
		// and target -30 reach -30 after six frames, then both become 0 and stageIndex rises by
		// one, capped at 2.
		if (arrival == 2) {
			currentAngle += 30;
			targetAngle = currentAngle;
			stageIndex++;
			if (stageIndex > 2) {
				stageIndex = 2;
			}
			SaveData.setPlayRoute(stageIndex);

			layoutStageRing();
		}
		// Positions are recomputed every frame even when the ring is still; alpha is left as the
		// intro set it.
		for (int i = 0; i < RING_SPRITES; i++) {
			double angleDeg = i * 360 / RING_SPRITES + currentAngle - 23;
			double angleRad = Math.toRadians(i * 360 / RING_SPRITES + currentAngle - 23);
			int x = (int) (ringRadius * Math.cos(angleRad));
			int y = (int) (ringRadius * Math.sin(angleRad));
			ringSprites[i].xPos = (x + centerX) - 80;
			ringSprites[i].yPos = (y + centerY) - 80;

			applyRingAngle(ringSprites[i], angleDeg);
		}
		// Keeps the HUD in its stage-select state on every frame of this mode.
		HudScreen.setTransitionCounter(0);

		// Waits for the ring to stop and for 15 frames after load, so a touch carried over from
		// the previous screen is not taken as a choice.
		if (!flag && frameCount > 15) {
			// The first entry of the current slotHistory row picks the action: 1 and 3 turn the
			// ring, 2 and 4 start the exit animation when the second entry is 0, and 6 with a 0
			// second entry or pad button 1 leaves the screen.
			if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 1) {
				if (stageIndex < 2) {
					if (currentAngle == targetAngle) {
						SoundManager.playSound(13);
						targetAngle -= 30;
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 2) {
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(17);

					// Confirm starts the ring-out with altMode true, so animateRingOut ends in the
					// item ring; itemIndex is loaded from the stage saved for the chosen route.
					animFrame = 0;
					mode = 42;
					SaveData.setPlayRoute(stageIndex);

					if (SaveData.getPlayRoute() == 0) {
						minIndex = 0;
						itemIndex = SaveData.getPlayStage();
					} else if (SaveData.getPlayRoute() == 1) {
						minIndex = 0;
						itemIndex = SaveData.getPlayStageR2();
					} else if (SaveData.getPlayRoute() == 2) {
						minIndex = 0;
						itemIndex = SaveData.getPlayStageR3();
					}

					altMode = true;
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 3) {
				// Turning the other way is allowed only above route 0, mirroring the stageIndex <
				// 2 check for action 1.
				if (stageIndex > 0) {
					if (currentAngle == targetAngle) {
						SoundManager.playSound(13);
						targetAngle += 30;
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 4) {
				// Ring-out with altMode false, which leads to mode 20 and StageScreen.reset.
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(16);

					animFrame = 0;
					mode = 42;
					altMode = false;
				}
			} else if ((CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6 &&
			CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) ||
					Pad.getButtonState() == 1) {
				SoundManager.playSound(14);

				// Starts a 20-frame countdown; onDraw stops calling this handler while it runs and
				// calls GameController.advanceState when it reaches 0.
				GameController.setNextMode(1);

				setTransitionCounter(20);
				SpriteDirector.setMode(20, 10);
			}
		}
	}

	/**
	 * リングの退場アニメーション。
	 * 完了後に遷移先モードへ切り替える。
	 */
	private static void animateRingOut() {
		// Runs in mode 42; the overlay fades by 0.2 per frame while the ring expands and fades.
		animFrame++;
		if (overlaySprite.alpha > 0.0f) {
			overlaySprite.alpha -= 0.2f;
		}

		int radius;
		int angleBase;
		float alpha;

		// Frame 6 switches mode; from then on the sprites are pushed to radius 920 with alpha 0 so
		// nothing is left on screen.
		if (animFrame > 5) {
// フェードアウト完了後、遷移先へ切り替え
			if (!altMode) {
				mode = 20;
				StageScreen.reset();
			} else {
				mode = 10;
				layoutItemRing();
				GLSurfaceViewManager.setImageTexture(titleSprite, ImageIds.ITEM_SELECT_TITLE);
			}
			// The item branch does not reset animFrame, so animateRingFadeIn continues counting
			// from the value reached here.
			radius = ringRadius + 460;
			alpha = 0.0f;
			angleBase = currentAngle - 80;
		} else {
// フェードアウト中（animFrame 1〜5）
			radius = ringRadius + animFrame * 46;
			// Frame 1 gives radius 506, alpha 0.9 and angle -8; frame 5 gives 690, 0.5 and -40;
			// frame 6 jumps to alpha 0.
			alpha = (10 - animFrame) / 10.0f;
			angleBase = currentAngle - animFrame * 8;
		}

		for (int i = 0; i < RING_SPRITES; i++) {
			double angleDeg = i * 360 / RING_SPRITES + angleBase - 23;
			double angleRad = Math.toRadians(angleDeg);
			int x = (int) (radius * Math.cos(angleRad));
			int y = (int) (radius * Math.sin(angleRad));

			ringSprites[i].xPos = x + centerX - 80;
			ringSprites[i].yPos = y + centerY - 80;
			ringSprites[i].sprite.alpha = alpha;
			applyRingAngle(ringSprites[i], angleDeg);
		}
	}

	/**
	 * アイテムリングの登場アニメーション。
	 * 完了後にモード11へ切り替える。
	 */
	private static void animateRingFadeIn() {
		// Runs in mode 10; the centre map grows by 0.05 per frame and is set to exactly 1.0 once
		// it reaches that value.
		animFrame++;
		if (centerSprite.scale < 1.0f) {
			centerSprite.scale += 0.05f;
		} else {
			centerSprite.scale = 1.0f;
		}

		int radius;
		int angleBase;
		float alpha;

		// Same radius, alpha and angle schedule as animateRingIn, ending in mode 11.
		if (animFrame > 10) {
			mode = 11;
			radius = ringRadius;
			alpha = 1.0f;
			angleBase = currentAngle;
		} else {
			radius = ringRadius - (10 - animFrame) * 46;
			alpha = animFrame / 10.0f;
			angleBase = currentAngle + (10 - animFrame) * 8;
		}

		for (int i = 0; i < RING_SPRITES; i++) {
			double angleDeg = i * 360 / RING_SPRITES + angleBase - 23;
			double angleRad = Math.toRadians(angleDeg);
			int x = (int) (radius * Math.cos(angleRad));
			int y = (int) (radius * Math.sin(angleRad));

			ringSprites[i].xPos = x + centerX - 80;
			ringSprites[i].yPos = y + centerY - 80;
			ringSprites[i].sprite.alpha = alpha;
			applyRingAngle(ringSprites[i], angleDeg);
		}

		// Reverses the hiding done on the stage ring, for each toggle that exists.
		if (SaveData.getSettingStageEdit() == 1) {
			soundToggle.alpha = 1.0f;
			soundToggleIcon.alpha = 1.0f;
		}
		if (SaveData.getSettingActSelect() == 1) {
			musicToggle.alpha = 1.0f;
			musicToggleIcon.alpha = 1.0f;
		}
		if (SaveData.getSettingEnemyLvSelect() == 1) {
			modeToggle.alpha = 1.0f;
		}
	}

	/**
	 * アイテム選択モード（mode=11）の入力処理。
	 * 左右タップで選択アイテムを移動し、ボタン入力でモード切替（ステージ選択画面へ戻る）。
	 */
	private static void handleItemSelect() {
		// 回転完了時の向き（1: 増加側, 2: 減少側）
		int arrival = 0;
		boolean flag = false;
		// Same 5-degree stepping as handleStageSelect; arrival 1 moves to the previous item and
		// arrival 2 to the next.
		if (currentAngle < targetAngle) {
			currentAngle += 5;
			flag = true;
			if (currentAngle != targetAngle) {
				arrival = 0;
			} else {
				arrival = 1;
			}
		} else {
			arrival = 0;
		}
		if (currentAngle > targetAngle) {
			currentAngle -= 5;
			flag = true;
			if (currentAngle != targetAngle) {
				arrival = 0;
			} else {
				arrival = 2;
			}
		}

		// Last valid item index for the current route; route 0 uses the value set first.
		int lastIndex = RenderTable.getSpecialFormat();
		if (SaveData.getPlayRoute() == 1) {
			lastIndex = RenderTable.getWidthFormat();
		} else if (SaveData.getPlayRoute() == 2) {
			lastIndex = RenderTable.getHeightFormat();
		}

		// Going below minIndex wraps to lastIndex, and the new index is saved straight away for
		// the current route.
		if (arrival == 1) {
			currentAngle -= 30;
			targetAngle = currentAngle;
			itemIndex--;
			if (itemIndex < minIndex) {
				itemIndex = lastIndex;
			}

			if (SaveData.getPlayRoute() == 0) {
				SaveData.setPlayStage(itemIndex);
			} else if (SaveData.getPlayRoute() == 1) {
				SaveData.setPlayStageR2(itemIndex);
			} else if (SaveData.getPlayRoute() == 2) {
				SaveData.setPlayStageR3(itemIndex);
			}

			layoutItemRing();
		}
		// Going past lastIndex wraps to minIndex; for example, with lastIndex 10, item 10 steps to
		// 0.
		if (arrival == 2) {
			currentAngle += 30;
			targetAngle = currentAngle;
			itemIndex++;
			if (itemIndex > lastIndex) {
				itemIndex = minIndex;
			}

			if (SaveData.getPlayRoute() == 0) {
				SaveData.setPlayStage(itemIndex);
			} else if (SaveData.getPlayRoute() == 1) {
				SaveData.setPlayStageR2(itemIndex);
			} else if (SaveData.getPlayRoute() == 2) {
				SaveData.setPlayStageR3(itemIndex);
			}

			layoutItemRing();
		}
		for (int i = 0; i < RING_SPRITES; i++) {
			double angleDeg = i * 360 / RING_SPRITES + currentAngle - 23;
			double angleRad = Math.toRadians(i * 360 / RING_SPRITES + currentAngle - 23);
			int x = (int) (ringRadius * Math.cos(angleRad));
			int y = (int) (ringRadius * Math.sin(angleRad));
			ringSprites[i].xPos = (x + centerX) - 80;
			ringSprites[i].yPos = (y + centerY) - 80;

			applyRingAngle(ringSprites[i], angleDeg);
		}
		// HUD state 2 while turning and 1 at rest for non-zero items, 3 for item 0 in both cases;
		// item data is loaded only when the ring is at rest, not once per passing item.
		if (flag) {
			if (itemIndex != 0) {
				HudScreen.setTransitionCounter(2);
			} else {
				HudScreen.setTransitionCounter(3);
			}
		} else {
			if (itemIndex != 0) {
				HudScreen.setTransitionCounter(1);
			} else {
				HudScreen.setTransitionCounter(3);
			}

			HudScreen.loadItems(itemIndex);
		}

		// Toggle taps are checked separately from the action chain below, so a toggle tap and an
		// action can both happen in one frame.
		if (!flag && frameCount > 15) {
			if (SaveData.getSettingStageEdit() == 1) {
				// The rectangle arguments match the 440/560/680 and 50 positions where onLoad
				// places each toggle.
				if (Input.isTouchedRect(440, 50, 540, 150)) {
					if (Input.isTouchReleased()) {
						if (SaveData.isSoundToggleOn()) {
							SaveData.setSoundToggleOn(false);
							GLSurfaceViewManager.setImageTexture(soundToggle, ImageIds.SOUND_TOGGLE_OFF);
						} else {
							SaveData.setSoundToggleOn(true);
							GLSurfaceViewManager.setImageTexture(soundToggle, ImageIds.SOUND_TOGGLE_ON);
						}
					}
				}
			}

			if (SaveData.getSettingActSelect() == 1) {
				if (Input.isTouchedRect(560, 50, 660, 150)) {
					if (Input.isTouchReleased()) {
						if (SaveData.isMusicToggleOn()) {
							SaveData.setMusicToggleOn(false);
							GLSurfaceViewManager.setImageTexture(musicToggle, ImageIds.MUSIC_TOGGLE_OFF);
						} else {
							SaveData.setMusicToggleOn(true);
							GLSurfaceViewManager.setImageTexture(musicToggle, ImageIds.MUSIC_TOGGLE_ON);
						}
					}
				}
			}

			if (SaveData.getSettingEnemyLvSelect() == 1) {
				if (Input.isTouchedRect(680, 50, 800, 150)) {
					if (Input.isTouchReleased()) {
						// Cycles 0, 1, 2 and back to 0; any other stored value also goes to 0.
						if (SaveData.getModeToggle() == 0) {
							SaveData.setModeToggle(1);
							GLSurfaceViewManager.setImageTexture(modeToggle, ImageIds.MODE_TOGGLE_1);
						} else if (SaveData.getModeToggle() == 1) {
							SaveData.setModeToggle(2);
							GLSurfaceViewManager.setImageTexture(modeToggle, ImageIds.MODE_TOGGLE_2);
						} else {
							SaveData.setModeToggle(0);
							GLSurfaceViewManager.setImageTexture(modeToggle, ImageIds.MODE_TOGGLE_0);
						}
					}
				}
			}

			// A pending unlock notice is consumed once and turns the ring one step forward, ahead
			// of every button action in this frame.
			if (SaveData.isUnlockNotice())  {
				SaveData.setUnlockNotice(false);

				if (SaveData.getPlayRoute() == 0) {
					// Forward moves are allowed up to the open count, or from lastIndex to wrap to
					// the start: with open count 3, item 2 may go to 3 but item 3 may not move.
					if (itemIndex < SaveData.getStageOpenCount()
					|| itemIndex == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle -= 30;
						}
					}
				} else if (SaveData.getPlayRoute() == 1) {
					if (itemIndex < SaveData.getStageOpenCountR2()) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle -= 30;
						}
					}
				} else if (SaveData.getPlayRoute() == 2) {
					if (itemIndex < SaveData.getStageOpenCountR3()) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle -= 30;
						}
					}
				}

			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 1) {
				// Action 1 uses the same rule as the unlock notice, including the wrap from
				// lastIndex, for each route.
				if (SaveData.getPlayRoute() == 0) {
					if (itemIndex < SaveData.getStageOpenCount()
					|| itemIndex == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle -= 30;
						}
					} 
				} else if (SaveData.getPlayRoute() == 1) {
					if (itemIndex < SaveData.getStageOpenCountR2()
					|| itemIndex == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle -= 30;
						}
					}
				} else if (SaveData.getPlayRoute() == 2) {
					if (itemIndex < SaveData.getStageOpenCountR3()
					|| itemIndex == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle -= 30;
						}
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 2) {
				// Confirm acts only on touch release; all play-type flags are cleared first so
				// only the branch below sets one.
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					if (Input.isTouchReleased()) {
						SoundManager.playSound(17);

						SaveData.setClearFlag(false);

						SaveData.setTrialActive(false);
						SaveData.setTrainingMode(false);
						SaveData.setHardTraining(false);
						SaveData.setSlotPlay(false);
						// Item 0 is special per route: route 0 starts a trial with 5 lives, routes
						// 1 and 2 start training (route 2 the hard variant) with 1 life and a
						// zeroed score and step.
						if (itemIndex == 0) {
							if (SaveData.getPlayRoute() == 0) {
								SaveData.setTrialActive(true);
								SaveData.setStartStage(1);
								SaveData.setLives(5);
							} else if (SaveData.getPlayRoute() == 1) {
								SaveData.setTrainingMode(true);
								SaveData.setHardTraining(false);
								SaveData.setTrainingScore(0);
								SaveData.setTrainingStep(0);
								SaveData.setStartStage(1);
								SaveData.setLives(1);
							} else if (SaveData.getPlayRoute() == 2) {
								SaveData.setTrainingMode(true);
								SaveData.setHardTraining(true);
								SaveData.setTrainingScore(0);
								SaveData.setTrainingStep(0);
								SaveData.setStartStage(1);
								SaveData.setLives(1);
							}
						} else {
							// Any other item starts at stage 1 with 3 lives.
							SaveData.setStartStage(1);
							SaveData.setLives(3);
						}

						// With the music toggle off the game starts now: the ring is hidden, the
						// item and session start are saved, and a 10-frame countdown leads to mode
						// 3. With it on, slot selection comes first.
						if (!SaveData.isMusicToggleOn()) {
							titleSprite.alpha = 0.0f;
							for (int i = 0; i < RING_SPRITES; i++) {
								ringSprites[i].sprite.alpha = 0.0f;
							}
							markerLeft.alpha = 0.0f;
							markerRight.alpha = 0.0f;

							HudScreen.setTransitionCounter(0);

							if (SaveData.getPlayRoute() == 0) {
								SaveData.setPlayStage(itemIndex);
							} else if (SaveData.getPlayRoute() == 1) {
								SaveData.setPlayStageR2(itemIndex);
							} else if (SaveData.getPlayRoute() == 2) {
								SaveData.setPlayStageR3(itemIndex);
							}

							// Settings are written before the countdown so the chosen item is
							// stored before the mode change.
							SaveData.setSessionStart(SaveData.getSessionCounter());
							SaveData.saveSettings();

							GameController.setNextMode(3);
							setTransitionCounter(10);

							SpriteDirector.setMode(10, 10);
							SoundManager.playStopSound(10);
							return;
						} else {
							// Switches this scene to slot selection instead of leaving it; the
							// flags set above stay in effect.
							startSlotGame();
						}
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 3) {
				// Backward moves are allowed above minIndex, or from minIndex to lastIndex only
				// when the open count equals lastIndex.
				if (SaveData.getPlayRoute() == 0) {
					if (itemIndex > minIndex
							|| SaveData.getStageOpenCount() == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle += 30;
						}
					}
				} else if (SaveData.getPlayRoute() == 1) {
					if (itemIndex > minIndex
							|| SaveData.getStageOpenCountR2() == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle += 30;
						}
					}
				} else if (SaveData.getPlayRoute() == 2) {
					if (itemIndex > minIndex
							|| SaveData.getStageOpenCountR3() == lastIndex) {
						if (currentAngle == targetAngle) {
							SoundManager.playSound(13);
							targetAngle += 30;
						}
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 4) {
				// Back action: mode 12 with altMode unchanged, so handleRingReset leads to
				// StageScreen.
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(16);

					animFrame = 0;
					mode = 12;
				}
			} else if (Input.isTouchReleased() && Input.isTouchedCircle(40, 40, 40)) {
				// A tap in the 40-pixel circle at (40, 40) calls StageManager.nextStage.
				SoundManager.playSound(17);
				StageManager.nextStage();
			} else if (VideoLinks.isUnlocked(itemIndex) && Input.isTouchReleased() && Input.isTouchedOnLayer(-391, -192, 50, 208)) {
				SoundManager.playSound(17);

				startSlotGame();
			} else if (VideoLinks.hasVideoUrl(itemIndex) && Input.isTouchReleased() && Input.isTouchedOnLayer(-291, -192, 50, 208)) {
				// Opens the item's video URL outside the game.
				String url = VideoLinks.getVideoUrl(itemIndex);
				AppInfo.startActivityFromUrl(url);
			} else if (Input.isTouchReleased() && Input.isTouchedOnLayer(-250, 440, 40, 4)) {
				SoundManager.playSound(17);

				if (GooglePlayGameActivity.isSignedIn()) {
					GooglePlayGameActivity.showLeaderboards();
				} else {
					GooglePlayGameActivity.signIn();
				}
			} else if (Input.isTouchReleased() && Input.isTouchedOnLayer(-160, 440, 40, 4)) {
				SoundManager.playSound(17);

				if (GooglePlayGameActivity.isSignedIn()) {
					GooglePlayGameActivity.showAchievements();
				} else {
					GooglePlayGameActivity.signIn();
				}
			} else if (!VideoLinks.videoEnabled && Input.isTouchReleased() && Input.isTouchedOnLayer(-52, 130, 40, 4)) {
				// ランクバッジから統計画面へ
				SoundManager.playSound(17);
				// Goes to mode 5 through a 20-frame countdown.
				GameController.setNextMode(5);
				setTransitionCounter(20);
				SpriteDirector.setMode(20, 11);
			} else if ((SaveData.getStageClearCount(16) > 0
					|| SaveData.getStageClearCountR2(16) > 0
					|| SaveData.getStageClearCountR3(16) > 0)
					&& Input.isTouchReleased() && Input.isTouchedOnLayer(-340, 440, 40, 4)) {
				// Available once stage 16 has been cleared on any route; starts mode 4 with stage
				// 1 and 3 lives through the same save-and-countdown steps as a normal start.
				SoundManager.playSound(17);

				titleSprite.alpha = 0.0f;
				for (int i = 0; i < RING_SPRITES; i++) {
					ringSprites[i].sprite.alpha = 0.0f;
				}
				markerLeft.alpha = 0.0f;
				markerRight.alpha = 0.0f;

				HudScreen.setTransitionCounter(0);

				SaveData.setPlayStage(itemIndex);

				SaveData.setStartStage(1);
				SaveData.setLives(3);

				SaveData.setSessionStart(SaveData.getSessionCounter());
				SaveData.saveSettings();

				GameController.setNextMode(4);
				setTransitionCounter(10);

				SpriteDirector.setMode(10, 10);
				SoundManager.playStopSound(10);
				return;
			} else if ((CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6 &&
			CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) ||
					Pad.getButtonState() == 1) {
				// Leaves the item ring for the stage ring: altMode false makes handleRingReset
				// switch to mode 40, and the current item is saved first so it is restored next
				// time.
				SoundManager.playSound(14);

				animFrame = 0;
				mode = 12;

				if (SaveData.getPlayRoute() == 0) {
					SaveData.setPlayStage(itemIndex);
				} else if (SaveData.getPlayRoute() == 1) {
					SaveData.setPlayStageR2(itemIndex);
				} else if (SaveData.getPlayRoute() == 2) {
					SaveData.setPlayStageR3(itemIndex);
				}

				altMode = false;
			}
		}
	}

	/**
	 * アイテムリングの退場アニメーション（mode=12）。
	 * animFrame が 5 以下の間はリング半径を拡大しながらフェードアウトし、
	 * 5 を超えたタイミングで遷移先モードへ切り替える。
	 */
	private static void handleRingReset() {
		// Runs in mode 12; unlike animateRingOut, the overlay is left unchanged.
		animFrame++;


		int radius;
		int angleBase;
		float alpha;

		// On frame 6, altMode false rebuilds the stage ring and restarts the ring-in with
		// animFrame 0.
		if (animFrame > 5) {
// フェードアウト完了後、遷移先へ切り替え
			if (!altMode) {
				mode = 40;
				animFrame = 0;
				layoutStageRing();
				HudScreen.setTransitionCounter(0);
				GLSurfaceViewManager.setImageTexture(titleSprite, ImageIds.STAGE_SELECT_TITLE);
			} else {
				// altMode is still true when the back action (4) was used in item select, so that
				// path ends in StageScreen.
				mode = 20;
				StageScreen.reset();
			}

			// Same exit schedule as animateRingOut: radius grows by 46 and alpha drops by 0.1 per
			// frame, then the ring is pushed out of view.
			radius = ringRadius + 460;
			alpha = 0.0f;
			angleBase = currentAngle - 80;
		} else {
// フェードアウト中（animFrame 1〜5）
			radius = ringRadius + animFrame * 46;
			alpha = (10 - animFrame) / 10.0f;
			angleBase = currentAngle - animFrame * 8;
		}

		for (int i = 0; i < RING_SPRITES; i++) {
			double angleDeg = i * 360 / RING_SPRITES + angleBase - 23;
			double angleRad = Math.toRadians(angleDeg);
			int x = (int) (radius * Math.cos(angleRad));
			int y = (int) (radius * Math.sin(angleRad));

			ringSprites[i].xPos = x + centerX - 80;
			ringSprites[i].yPos = y + centerY - 80;
			ringSprites[i].sprite.alpha = alpha;
			applyRingAngle(ringSprites[i], angleDeg);
		}
	}


	/**
	 * スロット選択モード（mode=30/31/32）の入力処理。
	 * リングを回転させてスロットを切り替える。
	 */
	private static void handleSlotSelect() {
		// 回転完了時の向き（1: 増加側, 2: 減少側）
		int arrival;
		// Same 5-degree stepping as the other selectors; the slot index wraps within 1..3.
		boolean flag = false;
		if (currentAngle < targetAngle) {
			currentAngle += 5;
			flag = true;
			if (currentAngle != targetAngle) {
				arrival = 0;
			} else {
				arrival = 1;
			}
		} else {
			arrival = 0;
		}
		if (currentAngle > targetAngle) {
			currentAngle -= 5;
			flag = true;
			if (currentAngle != targetAngle) {
				arrival = 0;
			} else {
				arrival = 2;
			}
		}
		// Completing an upward turn moves to the previous slot; slot 1 would wrap to 3.
		if (arrival == 1) {
			currentAngle -= 30;
			targetAngle = currentAngle;
			slotIndex--;
			if (slotIndex < 1) {
				slotIndex = 3;
			}

			layoutSlotRing();
		}
		if (arrival == 2) {
			currentAngle += 30;
			targetAngle = currentAngle;
			slotIndex++;
			if (slotIndex > 3) {
				slotIndex = 1;
			}

			layoutSlotRing();
		}
		// Only positions are updated here; scale is not recomputed, so the sprites keep the sizes
		// they had when slot selection began.
		for (int i = 0; i < RING_SPRITES; i++) {
			double angleRad = Math.toRadians((i * 360 / RING_SPRITES + currentAngle - 23));
			int x = (int) (ringRadius * Math.cos(angleRad));
			int y = (int) (ringRadius * Math.sin(angleRad));
			ringSprites[i].xPos = (x + centerX) - 80;
			ringSprites[i].yPos = (y + centerY) - 80;
		}

		// There is no frameCount guard in this mode; input is read whenever the ring has stopped.
		if (!flag) {
			if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 1) {
				// Input can move only between 1 and 3, so the wrap code above is not reached from
				// the buttons.
				if (slotIndex < 3) {
					if (currentAngle == targetAngle) {
						SoundManager.playSound(13);
						targetAngle -= 30;
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 2) {
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(17);
					if (SaveData.getPlayRoute() == 0) {
						SaveData.setPlayStage(itemIndex);
					} else if (SaveData.getPlayRoute() == 1) {
						SaveData.setPlayStageR2(itemIndex);
					} else if (SaveData.getPlayRoute() == 2) {
						SaveData.setPlayStageR3(itemIndex);
					}

					// Slot play starts at stage slotIndex with slotIndex lives; for example, slot
					// 2 gives stage 2 and 2 lives.
					CharSelectButtons.setSlotSelectDone(true);
					SaveData.setSlotPlay(true);
					SaveData.setStartStage(slotIndex);
					SaveData.setLives(slotIndex);

					SaveData.setSessionStart(SaveData.getSessionCounter());
					SaveData.saveSettings();

					GameController.setNextMode(3);
					setTransitionCounter(10);

					SpriteDirector.setMode(10, 10);
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 3) {
				if (slotIndex > 1) {
					if (currentAngle == targetAngle) {
						SoundManager.playSound(13);
						targetAngle += 30;
					}
				}
			} else if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 4) {
				// This action plays a sound and nothing else in slot mode.
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(14);
				}
			} else if (Input.isTouchReleased() && Input.isTouchedOnLayer(-250, 440, 40, 4)) {
				SoundManager.playSound(17);

				if (GooglePlayGameActivity.isSignedIn()) {
					GooglePlayGameActivity.showLeaderboards();
				} else {
					GooglePlayGameActivity.signIn();
				}
			} else if (Input.isTouchReleased() && Input.isTouchedOnLayer(-160, 440, 40, 4)) {
				SoundManager.playSound(17);

				if (GooglePlayGameActivity.isSignedIn()) {
					GooglePlayGameActivity.showAchievements();
				} else {
					GooglePlayGameActivity.signIn();
				}
			} else if (SaveData.getStageClearCount(16) > 0 &&
					Input.isTouchReleased() && Input.isTouchedOnLayer(-340, 440, 40, 4)) {
				SoundManager.playSound(17);

				titleSprite.alpha = 0.0f;
				for (int i = 0; i < RING_SPRITES; i++) {
					ringSprites[i].sprite.alpha = 0.0f;
				}
				markerLeft.alpha = 0.0f;
				markerRight.alpha = 0.0f;

				HudScreen.setTransitionCounter(0);

				SaveData.setPlayStage(itemIndex);

				SaveData.setStartStage(1);
				SaveData.setLives(3);

				SaveData.setSessionStart(SaveData.getSessionCounter());
				SaveData.saveSettings();

				GameController.setNextMode(4);
				setTransitionCounter(10);

				SpriteDirector.setMode(10, 10);
				SoundManager.playStopSound(10);
				return;
			} else if ((CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6 &&
			CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) ||
					Pad.getButtonState() == 1) {
				// Returns to the item ring: altMode is still true here, so enterSelectState sets
				// mode 10.
				SoundManager.playSound(14);

				CharSelectButtons.setSlotSelectDone(true);

				enterSelectState();
			}
		}
	}

	/**
	 * スロット選択モード（mode=31）に切り替える。
	 */
	private static void startSlotGame() {
		// Unlike the ring modes, there is no fade-in: all sprites become opaque at once.
		mode = 31;

		for (int i = 0; i < RING_SPRITES; i++) {
			ringSprites[i].sprite.alpha = 1.0f;
		}

		// Sets the HUD to its at-rest state for a non-zero item.
		HudScreen.setTransitionCounter(1);

		StageScreen.hideTiles();

		CharSelectButtons.setCharsSelected(true);
		CharSelectButtons.setSlotSelectDone(false);
		GLSurfaceViewManager.setImageTexture(titleSprite, ImageIds.SLOT_SELECT_TITLE);

		// Same slot images as enterSelectState except that the fifth value is 0 instead of 112.
		CharSelectButtons.updateSlotImages(101, 105, 103, 104, 0, 100);

		layoutSlotRing();

		titleSprite.x = 0;
		titleSprite.y = 0;
		titleSprite.anchor = 106;
		titleSprite.align = 1;
		animFrame = 0;

		// Hides the settings toggles, as on the stage ring.
		if (SaveData.getSettingStageEdit() == 1) {
			soundToggle.alpha = 0.0f;
			soundToggleIcon.alpha = 0.0f;
		}
		if (SaveData.getSettingActSelect() == 1) {
			musicToggle.alpha = 0.0f;
			musicToggleIcon.alpha = 0.0f;
		}
		if (SaveData.getSettingEnemyLvSelect() == 1) {
			modeToggle.alpha = 0.0f;
		}
	}

	/**
	 * ステージリングを再構築する。stageIndex を中心に前後6個の画像IDを設定する。
	 */
	private static void layoutStageRing() {
		// Sprites 0-5 get rows stageIndex onward and sprites 11-6 get rows counting down from
		// stageIndex - 1, so sprite 11 at angle -53 shows the row before sprite 0. The wrap values
		// imply 17 rows.
		int forward = stageIndex;
		int backward = stageIndex;

		// The camera target follows the centred row.
		targetX = StageData.startPositions[stageIndex][1];
		targetY = StageData.startPositions[stageIndex][2];

		for (int i = 0; i < 6; i++) {
			int newVal = StageData.startPositions[forward][0];
			queueSpriteImage(ringSprites[i], newVal);

			// For example, stageIndex 0 gives rows 0-5 on sprites 0-5 and rows 16 down to 11 on
			// sprites 11-6.
			if (++forward > 16) {
				forward = 0;
			}
		}

		for (int i = RING_SPRITES - 1; i >= 6; --i) {
			if (--backward < 0) {
				backward = 16;
			}

			int newVal = StageData.startPositions[backward][0];
			queueSpriteImage(ringSprites[i], newVal);
		}
	}

	/**
	 * アイテムリングを再構築する。選択中のアイテムインデックスに応じて目標座標と
	 * 各スプライトの画像IDを StageData 配列から設定する。
	 */
	private static void layoutItemRing() {
		// Builds the item ring the same way, wrapping within minIndex..lastIndex and reading the
		// A/C/E table of the route for open items and B/D/F for items past the open count.
		int forward = itemIndex;
		int backward = itemIndex;

		// The camera target comes from the open-item table of the route for the selected item.
		if (SaveData.getPlayRoute() == 0) {
			targetX = StageData.routeSlotsA[itemIndex][1];
			targetY = StageData.routeSlotsA[itemIndex][2];
		} else if (SaveData.getPlayRoute() == 1) {
			targetX = StageData.routeSlotsC[itemIndex][1];
			targetY = StageData.routeSlotsC[itemIndex][2];
		} else if (SaveData.getPlayRoute() == 2) {
			targetX = StageData.routeSlotsE[itemIndex][1];
			targetY = StageData.routeSlotsE[itemIndex][2];
		}

		int lastIndex = RenderTable.getSpecialFormat();
		if (SaveData.getPlayRoute() == 1) {
			lastIndex = RenderTable.getWidthFormat();
		} else if (SaveData.getPlayRoute() == 2) {
			lastIndex = RenderTable.getHeightFormat();
		}

		// Items above this count use the second table of each pair; for example, with itemIndex 2
		// and open count 3, sprites 0 and 1 show items 2 and 3 from the open table and sprites 2-5
		// show items 4-7 from the other.
		int rowEnd = SaveData.getStageOpenCount();
		if (SaveData.getPlayRoute() == 1) {
			rowEnd = SaveData.getStageOpenCountR2();
		} else if (SaveData.getPlayRoute() == 2) {
			rowEnd = SaveData.getStageOpenCountR3();
		}
		for (int i = 0; i < 6; i++) {
			int newVal = ImageIds.RING_BLANK;

			if (forward > rowEnd) {
				if (SaveData.getPlayRoute() == 0) {
					newVal = StageData.routeSlotsB[forward][0];
				} else if (SaveData.getPlayRoute() == 1) {
					newVal = StageData.routeSlotsD[forward][0];
				} else if (SaveData.getPlayRoute() == 2) {
					newVal = StageData.routeSlotsF[forward][0];
				}
			} else {
				if (SaveData.getPlayRoute() == 0) {
					newVal = StageData.routeSlotsA[forward][0];
				} else if (SaveData.getPlayRoute() == 1) {
					newVal = StageData.routeSlotsC[forward][0];
				} else if (SaveData.getPlayRoute() == 2) {
					newVal = StageData.routeSlotsE[forward][0];
				}
			}

			// Swaps the sound-off image for the sound-on one when sound is enabled, so the ring
			// shows the current setting.
			if (newVal == ImageIds.SOUND_TOGGLE_OFF && SaveData.isSoundToggleOn()) {
				newVal = ImageIds.SOUND_TOGGLE_ON;
			}

			queueSpriteImage(ringSprites[i], newVal);

			// Wraps after filling, so with itemIndex equal to lastIndex, sprite 1 shows minIndex.
			forward++;
			if (forward > lastIndex) {
				forward = minIndex;
			}
		}

		// Decrements before reading, so sprite 11 shows the item just before itemIndex; below
		// minIndex it wraps to lastIndex.
		for(int i = RING_SPRITES - 1; i >= 6; --i) {
			backward--;
			if (backward < minIndex) {
				backward = lastIndex;
			}

			int newVal = ImageIds.RING_BLANK;
			if (backward > rowEnd) {
				if (SaveData.getPlayRoute() == 0) {
					newVal = StageData.routeSlotsB[backward][0];
				} else if (SaveData.getPlayRoute() == 1) {
					newVal = StageData.routeSlotsD[backward][0];
				} else if (SaveData.getPlayRoute() == 2) {
					newVal = StageData.routeSlotsF[backward][0];
				}
			} else {
				if (SaveData.getPlayRoute() == 0) {
					newVal = StageData.routeSlotsA[backward][0];
				} else if (SaveData.getPlayRoute() == 1) {
					newVal = StageData.routeSlotsC[backward][0];
				} else if (SaveData.getPlayRoute() == 2) {
					newVal = StageData.routeSlotsE[backward][0];
				}
			}

			if (newVal == ImageIds.SOUND_TOGGLE_OFF && SaveData.isSoundToggleOn()) {
				newVal = ImageIds.SOUND_TOGGLE_ON;
			}

			queueSpriteImage(ringSprites[i], newVal);
		}
	}

	/**
	 * スロットリングを再構築する。slotIndex を中心に前後6スロットの画像IDを設定する。
	 * インデックスは1始まり。
	 */
	private static void layoutSlotRing() {
		// Index 0 of slotOrder is skipped and the ring wraps over 1..length-1. With a length of 4
		// and slot 1, sprites 0-5 show 1,2,3,1,2,3 and sprites 11-6 show 3,2,1,3,2,1.
		int forward = slotIndex;
		int backward = slotIndex;

		int lastSlot = StageData.slotOrder.length - 1;

		for (int i = 0; i < 6; i++) {
			int newVal = StageData.slotOrder[forward];
			queueSpriteImage(ringSprites[i], newVal);

			forward++;
			if (forward > lastSlot) {
				forward = 1;
			}
		}

		for(int i = RING_SPRITES - 1; i >= 6; --i) {
			backward--;
			if (backward < 1) {
				backward = lastSlot;
			}

			int newVal = StageData.slotOrder[backward];
			queueSpriteImage(ringSprites[i], newVal);
		}
	}

	/**
	 * カメラ座標をイージングで追従させ、背景スクロールを更新する。
	 */
	private static void updateCamera() {
		// Each frame halves the gap using integer division. From 0 toward 100 the camera goes 50,
		// 75, 87, 93, 96, 98, 99 and then stays at 99, because (99 + 100) / 2 is 99.
		if (targetX != cameraX) {
			cameraX = (cameraX + targetX) / 2;
		}
		if (targetY != cameraY) {
			cameraY = (cameraY + targetY) / 2;
		}

		// Moving the camera right moves the centre map and background left by the same amount.
		centerScrollX = 55000 - cameraX;
		centerScrollY = 15000 - cameraY;

		bgScrollX = 55000 - cameraX;
		bgScrollY = 15000 - cameraY;

		// Clouds drift 1 and 0.5 pixels per frame once divided by 100, regardless of camera
		// movement.
		cloudScrollX += 100;
		cloudScrollY += 50;

		// Wraps into [-24000, 0); for example, camera 10000 gives 45000, which becomes -3000 after
		// two subtractions and reaches the sprite as x = -30.
		while (bgScrollX >= 0) {
			bgScrollX -= 24000;
		}
		while (bgScrollX < -24000) {
			bgScrollX += 24000;
		}

		while (bgScrollY >= 0) {
			bgScrollY -= 24000;
		}
		while (bgScrollY < -24000) {
			bgScrollY += 24000;
		}

		while (cloudScrollX >= 0) {
			cloudScrollX -= 24000;
		}
		while (cloudScrollX < -24000) {
			cloudScrollX += 24000;
		}

		while (cloudScrollY >= 0) {
			cloudScrollY -= 24000;
		}
		while (cloudScrollY < -24000) {
			cloudScrollY += 24000;
		}

		// StageScreen applies its own limits after the scroll values are updated.
		StageScreen.clampScroll();
	}

	@Override
	public void onLoad() {
		// Sentinel for the interactive state; onDraw runs the mode handlers only while the counter
		// holds exactly this value.
		setTransitionCounter(65535);
		// Save data is updated before the route and item are read below, so newly opened stages
		// appear in this load.
		upgradeStageLevels();
		grantBonusCoins();

		// The route number doubles as the stage ring index, and each route restores its own saved
		// item.
		stageIndex = SaveData.getPlayRoute();
		if (SaveData.getPlayRoute() == 0) {
			minIndex = 0;
			itemIndex = SaveData.getPlayStage();
		} else if (SaveData.getPlayRoute() == 1) {
			minIndex = 0;
			itemIndex = SaveData.getPlayStageR2();
		} else if (SaveData.getPlayRoute() == 2) {
			minIndex = 0;
			itemIndex = SaveData.getPlayStageR3();
		}

		// Training state is cleared on every entry; starting a training item sets it again.
		SaveData.setTrainingMode(false);
		SaveData.setHardTraining(false);
		SaveData.setTrainingScore(0);
		SaveData.setTrainingStep(0);

		// Out-of-range start stages fall back to slot 1, so slotIndex is 1..3 from here on.
		slotIndex = SaveData.getStartStage();
		if (slotIndex < 1 || slotIndex > 3) {
			slotIndex = 1;
		}

		SkillBonus.advanceStage();

		if (slotIndex == 0) {
			slotIndex = 4;
		}

		// Ring starts at rest; the layout methods place the selected entry on sprite 0.
		currentAngle = 0;
		targetAngle = 0;

		StageManager.initSprites();
		CharSelectButtons.createSelectSprites();
		CharSelectButtons.setChar6Selected(true);
		CharSelectButtons.updateFrame(true);
		ImageResourceTable.placeholder();
		SpriteDirector.resetCounters();

		// HUD data is loaded for the restored item before the first frame.
		HudScreen.handleStageSelect();
		HudScreen.loadItems(itemIndex);

		StageScreen.initialize();

		// Every created sprite is added to GLSurfaceViewManager.cache.
		titleSprite = GLSurfaceViewManager.obtainImageAt(21, ImageIds.ITEM_SELECT_TITLE, 0, 0, false, 1.0f);
		titleSprite.x = 0;
		titleSprite.y = 0;
		titleSprite.anchor = 106;
		titleSprite.align = 1;
		GLSurfaceViewManager.cache.add(titleSprite);

		markerLeft = GLSurfaceViewManager.obtainImage(39, ImageIds.SELECT_MARKER,
				0, 0, 3, 1, 0.5f);
		markerLeft.x = 0;
		markerLeft.y = 0;
		markerLeft.anchor = 105;
		markerLeft.align = 0;
		GLSurfaceViewManager.cache.add(markerLeft);

		markerRight = GLSurfaceViewManager.obtainImage(39, ImageIds.SELECT_MARKER,
				0, 0, 3, 1, 0.5f);
		markerRight.x = 0;
		markerRight.y = 0;
		markerRight.anchor = 107;
		markerRight.align = 3;
		GLSurfaceViewManager.cache.add(markerRight);

		// One 240-pixel tile more than fits, plus one spare, starting 240 pixels off screen so
		// scrolling up to 240 pixels never shows a gap; for example, width 800 gives 800 / 240 + 2
		// = 5 columns.
		int cols = ScreenLayout.getSourceWidth() / 240 + 2;
		int rows = ScreenLayout.getSourceHeight() / 240 + 2;
		backdropSprite = GLSurfaceViewManager.obtainImage(43, ImageIds.BACKDROP, -240,
				-240, cols, rows, 1.0f);
		backdropSprite.anchor = 305;
		GLSurfaceViewManager.cache.add(backdropSprite);

		overlaySprite = GLSurfaceViewManager.obtainImage(41, ImageIds.OVERLAY, -240,
				-240, cols, rows, 0.0f);
		overlaySprite.anchor = 305;
		GLSurfaceViewManager.cache.add(overlaySprite);

		centerSprite = GLSurfaceViewManager.obtainImageAt(42, ImageIds.CENTER_MAP, 0, 0, false, 1.0f);
		GLSurfaceViewManager.cache.add(centerSprite);

		// Each ring sprite starts blank; real images arrive through queueSpriteImage and onInit.
		for (int i = 0; i < RING_SPRITES; i++) {
			ringSprites[i].sprite = GLSurfaceViewManager.obtainImageAt(34, ImageIds.RING_BLANK, i * 10, i * 10, false, 1.0f);
			GLSurfaceViewManager.cache.add(ringSprites[i].sprite);
		}

		// Toggles are created at alpha 0 and shown only by the item fade-in; their textures match
		// the stored settings.
		if (SaveData.getSettingStageEdit() == 1) {
			if (SaveData.isSoundToggleOn()) {
				soundToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.SOUND_TOGGLE_ON, 440, 50, false, 0.0f);
			} else {
				soundToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.SOUND_TOGGLE_OFF, 440, 50, false, 0.0f);
			}

			GLSurfaceViewManager.cache.add(soundToggle);

			soundToggleIcon = GLSurfaceViewManager.obtainSprite(21, ImageIds.NUMBER_FONT, 465, 130, 0, 3,
							0, true, false, 0.0f, true);
			GLSurfaceViewManager.cache.add(soundToggleIcon);

			soundToggleIcon.setValue(RenderTable.getCachedSecond());
		}
		if (SaveData.getSettingActSelect() == 1) {
			if (SaveData.isMusicToggleOn()) {
				musicToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.MUSIC_TOGGLE_ON, 560, 50, false, 0.0f);
			} else {
				musicToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.MUSIC_TOGGLE_OFF, 560, 50, false, 0.0f);
			}

			GLSurfaceViewManager.cache.add(musicToggle);

			musicToggleIcon = GLSurfaceViewManager.obtainSprite(21, ImageIds.NUMBER_FONT, 585, 130, 0, 3,
							0, true, false, 0.0f, true);
			musicToggleIcon.setValue(RenderTable.getCachedThird());
			GLSurfaceViewManager.cache.add(musicToggleIcon);
		}
		if (SaveData.getSettingEnemyLvSelect() == 1) {
			if (SaveData.getModeToggle() == 0) {
				modeToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.MODE_TOGGLE_0, 680, 50, false, 0.0f);
			} else if (SaveData.getModeToggle() == 1) {
				modeToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.MODE_TOGGLE_1, 680, 50, false, 0.0f);
			} else {
				modeToggle = GLSurfaceViewManager.obtainImageAt(21, ImageIds.MODE_TOGGLE_2, 680, 50, false, 0.0f);
			}

			GLSurfaceViewManager.cache.add(modeToggle);
		}

		// Offsets start at the low end of the wrap range; updateCamera recomputes them on the
		// first frame.
		centerScrollX = 0;
		centerScrollY = 0;
		bgScrollX = -24000;
		bgScrollY = -24000;
		cloudScrollX = -24000;
		cloudScrollY = -24000;

		// Coming back from mode 3 centres the camera on the item just played; otherwise on the
		// route's start position.
		if (GameController.previousMode == 3) {
			if (SaveData.getPlayRoute() == 0) {
				targetX = StageData.routeSlotsA[itemIndex][1];
				targetY = StageData.routeSlotsA[itemIndex][2];
			} else if (SaveData.getPlayRoute() == 1) {
				targetX = StageData.routeSlotsC[itemIndex][1];
				targetY = StageData.routeSlotsC[itemIndex][2];
			} else if (SaveData.getPlayRoute() == 2) {
				targetX = StageData.routeSlotsE[itemIndex][1];
				targetY = StageData.routeSlotsE[itemIndex][2];
			}
		} else {
			if (SaveData.getPlayRoute() == 0) {
				targetX = StageData.startPositions[0][1];
				targetY = StageData.startPositions[0][2];
			} else if (SaveData.getPlayRoute() == 1) {
				targetX = StageData.startPositions[1][1];
				targetY = StageData.startPositions[1][2];
			} else if (SaveData.getPlayRoute() == 2) {
				targetX = StageData.startPositions[2][1];
				targetY = StageData.startPositions[2][2];
			}
		}

		// Camera starts on its target, so there is no easing on entry.
		cameraX = targetX;
		cameraY = targetY;

		// Returning from mode 3 outside slot play reopens the item ring; everything else starts at
		// the stage ring. enterSelectState then sets the matching fade-in mode.
		if (GameController.previousMode == 3 && !SaveData.isSlotPlayActive()) {
			mode = 10;
			altMode = true;
		} else {
			mode = 40;
			altMode = false;
		}

		SaveData.setResumeRequested(false);

		enterSelectState();

		StageScreen.hideTiles();

		ImageResourceTable.queueByPrefix("select");
		ImageResourceTable.flushPending();

		int cmd;

		// Chooses the SpriteDirector command from its last mode: 22 after mode 10 or 12, 23
		// otherwise.
		if (SpriteDirector.getLastMode() != 10 && SpriteDirector.getLastMode() != 12) {
			cmd = 23;
		} else {
			cmd = 22;
		}

		SpriteDirector.setMode(30, cmd);

		SoundManager.loadGroupB();

		AchievementChecker.unlockAchievements();
		AchievementChecker.submitScores();

		// Restarts the 15-frame input guard and the frame-1 and frame-5 actions in onDraw.
		frameCount = 0;
	}

	@Override
	public void onUpdate() {
		SoundManager.onInit();
		SoundManager.finishSounds();
		StageManager.resetState();
		CharSelectButtons.resetState();
		ImageResourceTable.loadIdTable(true);
		SpriteDirector.release();
		HudScreen.animateRingIn();
		StageScreen.start(true);

		// Each call replaces the array and its twelve entries, so the sprites onLoad attaches
		// belong to the array created by the latest call.
		ringSprites = new SpriteState[RING_SPRITES];
		for (int i = 0; i < RING_SPRITES; i++) {
			ringSprites[i] = new SpriteState();
		}

		GLSurfaceViewManager.loading = false;

		AchievementChecker.resetValues();
	}

	@Override
	public void onSave() {
		SoundManager.applySoundGroup(2);
	}

	@Override
	protected void onInit() {
		// Runs once per frame to copy the logic state into the GL sprites.
		StageManager.drawStage();

		// Scroll offsets are stored in hundredths and converted to pixels here.
		backdropSprite.x = bgScrollX / 100;
		backdropSprite.y = bgScrollY / 100;

		overlaySprite.x = cloudScrollX / 100;
		overlaySprite.y = cloudScrollY / 100;

		centerSprite.x = centerScrollX / 100;
		centerSprite.y = centerScrollY / 100;

		for (int i = 0; i < RING_SPRITES; i++) {
			SpriteState spr = ringSprites[i];

			// Applies a texture only when a layout method queued one, then clears the flag so the
			// texture is set once per change.
			if (spr.visible) {
				GLSurfaceViewManager.setImageTexture(spr.sprite, spr.index);
				spr.visible = false;
			}

			int x = spr.xPos;
			int y = spr.yPos;

			spr.sprite.x = x;
			spr.sprite.y = y;
		}

		StageScreen.updatePositions();
	}

	@Override
	public void onFinish() {
		SoundManager.stopSe();

		// Applies the mode chosen by GameController.setNextMode before the countdown ended.
		GameController.applyPendingMode();
		GLSurfaceViewManager.loading = false;
	}

	@Override
	public void onResume() {
		// Achievements and scores are resent only when a sign-in is active after resuming.
		if (GooglePlayGameActivity.isSignedIn()) {
			AchievementChecker.unlockAchievements();
			AchievementChecker.submitScores();
		}
	}

	@Override
	public void onDraw() {
		ValueState state;
		// The rest of the frame runs only when StageManager.update returns false.
		if (!StageManager.update()) {
			// A consumed result is handled first, and most results return before the ring logic
			// runs this frame.
			if (StageManager.consumeResult()) {
				state = StageManager.getState();
				switch(state.value) {
					// For results 38 to 53, only the corner-circle tap is checked, and the frame
					// ends.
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
					case 49:
					case 50:
					case 51:
					case 52:
					case 53: {
						if (Input.isTouchReleased() && Input.isTouchedCircle(40, 40, 40)) {
							StageManager.nextStage();
						}
						return;
					}
					case 71:
					case 72: {
						// Results 71 and 72 open a link when enabled and then fall through to
						// normal frame processing; results 79, 98 and 99 open a link and end the
						// frame.
						if (state.enabled) {
							AppInfo.startActivityFromUrl("http://studio.example");
							AppInfo.markReady();
						}
						break;
					}
					case 79: {
						if (state.enabled) {
							AppInfo.startActivityFromUrl("https://play.google.com/store/apps/details?id=com.example.ringgame");
						}
						return;
					}
					case 98:
					{
						if (state.enabled) {
							AppInfo.startActivityFromUrl("https://www.youtube.com/watch?v=exampleVid01");
						}
						return;
					}
					case 99:
					{
						if (state.enabled) {
							AppInfo.startActivityFromUrl("https://www.youtube.com/watch?v=exampleVid02");
						}
						return;
					}
					default:
						return;
				}
			}

			// frameCount grows only on frames that reach this point, so early-return frames do not
			// count toward the input guard.
			RingScene.frameCount++;

			if (frameCount == 1) {
				GLSurfaceViewManager.loading = false;
				SoundManager.playGameOverSound();
			}

			// Each bonus check re-reads StageManager.isRunning, so once one unlock leaves it
			// running, the later ones are skipped on this frame.
			if (frameCount == 5) {
				if (!StageManager.isRunning()) {
					StageManager.unlockBonusTwo();
				}

				if (!StageManager.isRunning()) {
					StageManager.unlockBonusOne();
				}

				if (!StageManager.isRunning()) {
					StageManager.unlockDeviceBonus();
				}
			}

			if (transitionCounter == 65535) {
				CharSelectButtons.updateFrame(true);

				// Only the handler for the current mode runs; a handler that changes mode takes
				// effect on the next frame.
				switch (mode) {
					case 10:
						animateRingFadeIn();
						break;
					case 11:
						handleItemSelect();
						break;
					case 12:
// アイテムリングの退場
						handleRingReset();
						break;
					case 20:
						StageScreen.nextTurn();
						break;
					case 21: {
						if (SaveData.getMessageInfo(51) == 0) {
							SoundManager.playSound(17);
							StageManager.unlockStage(51);
						}
						StageScreen.update();
						break;
					}
					case 22:
						StageScreen.slowTurn();
						break;
					case 23:
						StageScreen.loseTurn();
						break;
					case 30:
					case 31:
					case 32:
						handleSlotSelect();
						break;
					case 40:
						// リング自体の出現
						animateRingIn();
						break;
					case 41:
						// ステージ選択
						handleStageSelect();
						break;
					case 42:
						animateRingOut();
						break;
				}
			} else {
				// Countdown branch: while GameController's mode is 3, the centre map zooms by 0.2
				// per frame around the camera target, converted to pixels.
				CharSelectButtons.updateFrame(false);
				if (GameController.getMode() == 3) {
					centerSprite.scale += 0.2f;
					centerSprite.pivotX = targetX / 100;
					centerSprite.pivotY = targetY / 100;
				}
				// A counter of 20 gives 20 frames before advanceState runs.
				--transitionCounter;
				if (transitionCounter <= 0) {
					GameController.advanceState();
				}
			}

			// Runs in both the interactive and the countdown branch, so the camera and background
			// keep moving during transitions.
			updateCamera();
			SpriteDirector.update();
		}
	}

}
