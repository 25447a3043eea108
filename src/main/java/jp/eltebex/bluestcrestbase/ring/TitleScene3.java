/*
 * Runs the title screen. onUpdate resets the shared subsystems and creates a fresh SkyRing, and
 * onLoad then builds and registers the sprites, so onUpdate has to run first or initLayer
 * dereferences a null ring. onDraw runs once per frame: it handles the answer of a closed dialog,
 * fires one-shot prompts at fixed frame counts, scrolls and animates the backdrop, and reads taps
 * and pad buttons. Choosing to play sets transitionTimer to 20; when the countdown reaches zero,
 * the static flags pick which setup is written into SaveData before GameController switches to
 * mode 3 or 2.
 */
package jp.eltebex.bluestcrestbase.ring;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.PrefsManager;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.ValueState;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import jp.eltebex.bluestcrestbase.sky.SkyRing;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.GooglePlayGameActivity;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.util.AppInfo;

public class TitleScene3 extends GameScene {
	/**
	 * Count of onDraw calls since onLoad reset it. It triggers one-shot actions at frames 1, 10,
	 * 15 and 30 and keeps input blocked until frame 16.
	 */
	private static int frameCount;
	/**
	 * bgLeft and bgRight start at y -480 and move down one pixel per frame, wrapping back by 480,
	 * so the backdrop loops every 480 frames.
	 */
	TiledSprite bgLeft;
	TiledSprite bgRight;
	/**
	 * Created only when the play count is above 1, so it stays null on a first play.
	 */
	TiledSprite gaugeBar;
	TiledSprite logo;
	TiledSprite titleAnim;
	TiledSprite editionLabel;
	/**
	 * Not created here: onUpdate assigns a new SkyRing, and onLoad passes it to initLayer.
	 */
	SkyRing skyRing;
	TiledSprite gaugeFrame;
	TiledSprite websiteIcon;
	TiledSprite videoIcon;
	TiledSprite modeIcon;
	TiledSprite dualAppIcon;
	/**
	 * Holds 65535 while idle. A play choice sets it to 20, onDraw subtracts one per frame, and at
	 * zero or below the chosen setup is applied.
	 */
	private static int transitionTimer;
	/**
	 * The three flags are static and are cleared in onLoad. At the end of the countdown storyMode
	 * is checked first, then eventModeChosen; tutorialChosen matters only in the first-play
	 * branch.
	 */
	private static boolean tutorialChosen;
	private static boolean storyMode;
	private static boolean eventModeChosen;
	/**
	 * Runs from 0 to 31, and animFrame / 2 picks one of 16 title frames, so each frame is shown
	 * for two draws.
	 */
	private static int animFrame;

	private static void setTransitionTimer(int timer) {
		transitionTimer = timer;
	}

	/**
	 * Sets up the ring as a single tile and registers it for drawing. setTileCount must come
	 * before spriteWidth and spriteHeight are read, because the texture coordinates are built from
	 * those sizes.
	 */
	public static void initLayer(SkyRing skyRing, int imgID) {
		skyRing.depth = 70;
		skyRing.x = 0;
		skyRing.y = 0;
		skyRing.useAltCoords = false;
		skyRing.alpha = 1.0f;
		skyRing.texture = GLSurfaceViewManager.loadTexture(imgID);
		skyRing.setTileCount(1, 1);
		int uw = skyRing.spriteWidth;
		int uh = skyRing.spriteHeight;
		skyRing.scaling = false;
		skyRing.mirrored = false;
		// Both coordinate sets start at the bottom edge and use a negative height, so both are
		// flipped vertically. Set B also starts at x = uw with a negative width, so it is set A
		// mirrored horizontally.
		skyRing.texCoordsA[0] = 0;
		skyRing.texCoordsA[1] = uh;
		skyRing.texCoordsA[2] = uw;
		skyRing.texCoordsA[3] = -uh;
		skyRing.texCoordsB[0] = uw;
		skyRing.texCoordsB[1] = uh;
		skyRing.texCoordsB[2] = -uw;
		skyRing.texCoordsB[3] = -uh;
		skyRing.phase = 0;
		GLSurfaceViewManager.cache.add(skyRing);
	}

	/**
	 * Returns true only from the early returns. The save needs a play count above 1 and a boot
	 * bonus of at least 1000, and the open stage count must be 4, 8, 12, 16 or 20 with that stage
	 * played fewer than the limit for its case. Example: with 8 stages open and stage 8 played 49
	 * times the result is true; at 50 plays it is false.
	 */
	private static boolean isUnlockReady() {
		boolean result = true;
		if (SaveData.getPlayCount() > 1 && SaveData.getBootBonusValue() >= 1000) {
			switch (SaveData.getStageOpenCount()) {
			// With four stages open the play limit is 10 when video is enabled and 20 when it is
			// not.
			case 4:
				if (VideoLinks.videoEnabled) {
					if (SaveData.getStagePlayCount(4) < 10) {
						return result;
					}
					result = false;
				} else if (SaveData.getStagePlayCount(4) < 20) {
					return result;
				} else {
					result = false;
				}
				break;
			case 8:
				if (SaveData.getStagePlayCount(8) < 50) {
					return result;
				}
				result = false;
				break;
			case 12:
				if (SaveData.getStagePlayCount(12) < 50) {
					return result;
				}
				result = false;
				break;
			case 16:
				if (SaveData.getStagePlayCount(16) < 50) {
					return result;
				}
				result = false;
				break;
			case 20:
				if (SaveData.getStagePlayCount(20) < 99) {
					return result;
				}
				result = false;
				break;
			default:
				result = false;
				break;
			}
		}
		// Reached whenever no case returned early, including when the play count or bonus gate
		// fails.
		result = false;
		return result;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onLoad() {
		// Starts idle so onDraw takes the input branch rather than the countdown branch.
		transitionTimer = 65535;
		StageManager.initSprites();
		CharSelectButtons.createSelectSprites();
		SpriteDirector.resetCounters();
		// Slot selection states are set before the first frame. onDraw then reads the history of
		// slots 4, 5 and 6 to decide what a tap does.
		CharSelectButtons.setChar1Selected(false);
		CharSelectButtons.setChar2Selected(false);
		CharSelectButtons.setChar3Selected(false);
		CharSelectButtons.setChar4Selected(true);
		CharSelectButtons.setChar5Selected(true);
		CharSelectButtons.setChar6Selected(true);
		CharSelectButtons.setAdVisible(false);
		this.bgLeft = GLSurfaceViewManager.obtainImage(100, ImageIds.TITLE_BG_LEFT, 0, 0, 1, 2, 1.0f);
		this.bgLeft.anchor = 305;
		this.bgLeft.y = -480;
		GLSurfaceViewManager.cache.add(this.bgLeft);
		this.bgRight = GLSurfaceViewManager.obtainImage(100, ImageIds.TITLE_BG_RIGHT, 506, 0, 1, 2, 1.0f);
		this.bgRight.anchor = 305;
		this.bgRight.y = -480;
		GLSurfaceViewManager.cache.add(this.bgRight);
		this.dualAppIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_DUAL_APP, 470, 380, false, 1.0f);
		GLSurfaceViewManager.cache.add(this.dualAppIcon);
		this.websiteIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_WEBSITE, 580, 380, false, 1.0f);
		this.videoIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_VIDEO, 360, 380, false, 1.0f);
		GLSurfaceViewManager.cache.add(this.websiteIcon);
		GLSurfaceViewManager.cache.add(this.videoIcon);
		// Keeps the start stage in step with the character select: 1 maps to stage 1, 2 maps to
		// stage 21, and 0 leaves the start stage unchanged. The mode-icon tap in onDraw uses the
		// same mapping.
		if (SaveData.getCharacterSelect() != 0) {
			if (SaveData.getCharacterSelect() == 1) {
				SaveData.setStartStage(1);
			} else if (SaveData.getCharacterSelect() == 2) {
				SaveData.setStartStage(21);
			}
		}
		// Starts at alpha 0 with the blank texture; onDraw swaps in the texture for the current
		// mode and fades it in.
		this.modeIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_MODE_BLANK, 240, 380, false, 0.0f);
		GLSurfaceViewManager.cache.add(this.modeIcon);
		this.gaugeFrame = GLSurfaceViewManager.obtainImageAt(50, ImageIds.GAUGE_FRAME, 120, 445, false, 1.0f);
		GLSurfaceViewManager.cache.add(this.gaugeFrame);
		if (SaveData.getPlayCount() > 1L) {
			this.gaugeBar = GLSurfaceViewManager.obtainImageAt(50, ImageIds.GAUGE_BAR, 124, 460, false, 1.0f);
			this.gaugeBar.mirrored = true;
			// The bar width is the bonus divided by 10, so 750 gives 75 and 1000 gives 100. A
			// bonus of 1000 or more reads its source from offset 10 instead of 0.
			if (SaveData.getBootBonusValue() >= 1000) {
				this.gaugeBar.baseCoords[0] = 0;
				this.gaugeBar.baseCoords[1] = 10;
				this.gaugeBar.baseCoords[2] = SaveData.getBootBonusValue() / 10;
				this.gaugeBar.baseCoords[3] = 10;
			} else {
				this.gaugeBar.baseCoords[0] = 0;
				this.gaugeBar.baseCoords[1] = 0;
				this.gaugeBar.baseCoords[2] = SaveData.getBootBonusValue() / 10;
				this.gaugeBar.baseCoords[3] = 10;
			}
			GLSurfaceViewManager.cache.add(this.gaugeBar);
		}
		this.logo = GLSurfaceViewManager.obtainImage(50, ImageIds.TITLE_LOGO, 0, 30, 1, 1, 1.0f);
		GLSurfaceViewManager.cache.add(this.logo);
		this.titleAnim = GLSurfaceViewManager.obtainImageAt(51, ImageIds.TITLE_ANIM_00, 292, 92, false, 0.8f);
		this.titleAnim.scale = 1.5f;
		this.titleAnim.pivotX = 128;
		this.titleAnim.pivotY = 128;
		GLSurfaceViewManager.cache.add(this.titleAnim);
		// Resetting to 0 makes the loop start at frame 00 whenever the scene loads.
		animFrame = 0;
		if (VideoLinks.videoEnabled) {
			this.editionLabel = GLSurfaceViewManager.obtainImage(50, ImageIds.EDITION_LABEL, 240, 320, 1, 1, 1.0f);
			GLSurfaceViewManager.cache.add(this.editionLabel);
		}
		// this.skyRing must already hold the instance created in onUpdate.
		initLayer(this.skyRing, ImageIds.SKY_RING);
		this.skyRing.anchor = 305;
		// The new director mode depends on the last one: 11 gives 21, 14 gives 24, and anything
		// else gives 20.
		if (SpriteDirector.getLastMode() == 11) {
			SpriteDirector.setMode(30, 21);
		} else if (SpriteDirector.getLastMode() == 14) {
			SpriteDirector.setMode(30, 24);
		} else {
			SpriteDirector.setMode(30, 20);
		}
		// The "title" images are queued first and then loaded together by the flush.
		ImageResourceTable.queueByPrefix("title");
		ImageResourceTable.flushPending();
		SoundManager.loadGroupA();
		// These fields are static, so they are cleared here or choices from an earlier visit would
		// carry over into the countdown.
		tutorialChosen = false;
		eventModeChosen = false;
		storyMode = false;
		frameCount = 0;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onUpdate() {
		// The background music is stopped only when the save is not flagged as initialized.
		// onDraw's first frame reads the same flag to decide whether to play the title sound.
		if (!SaveData.isInitialized()) {
			SoundManager.stopBgm();
		}
		SoundManager.onInit();
		StageManager.resetState();
		CharSelectButtons.resetState();
		ImageResourceTable.loadIdTable(true);
		SpriteDirector.release();
		// Replaces any previous ring; onLoad configures this new instance.
		this.skyRing = new SkyRing();
		GLSurfaceViewManager.loading = false;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onSave() {
		SoundManager.applySoundGroup(1);
	}

	@Override // jp.eltebex.estive.android.GameScene
	protected void onInit() {
		StageManager.drawStage();
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onFinish() {
		SoundManager.stopSe();
		GameController.applyPendingMode();
		GLSurfaceViewManager.loading = false;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onDraw() {
		// When StageManager.update reports true, the rest of the frame is skipped. Scrolling,
		// input, the countdown and SpriteDirector.update all pause while it does.
		if (StageManager.update()) {
			return;
		}
		// React to the answer of the dialog that was just closed
		if (StageManager.consumeResult()) {
			ValueState valueState = StageManager.getState();
			// The case values match the ids that onDraw passes to startStage and unlockStage (1,
			// 75, 76, 78, 97). Each case checks enabled to tell acceptance from refusal.
			switch (valueState.value) {
			case 1:
				if (valueState.enabled) {
					AppInfo.markReady();
					return;
				}
				break;
			case 74:
				if (valueState.enabled) {
					AppInfo.startActivityFromUrl("http://www.studio.example/bluest/");
					AppInfo.markReady();
					return;
				}
				break;
			// This is the first-launch dialog opened at frame 10. Accepting it loads prefs and
			// starts the event-mode countdown with director mode 16.
			case 75:
				if (valueState.enabled) {
					PrefsManager.loadState();
					eventModeChosen = true;
					setTransitionTimer(20);
					SoundManager.playStopSound(20);
					if (VideoLinks.adsAllowed) {
						CharSelectButtons.setAdVisible(false);
					}
					SpriteDirector.setMode(20, 16);
				}
				break;
			// The countdown starts whether or not the dialog was accepted; enabled only decides
			// whether tutorialChosen is set, which the first-play branch later reads.
			case 76:
				if (valueState.enabled) {
					tutorialChosen = true;
				}
				setTransitionTimer(20);
				SoundManager.playStopSound(20);
				if (VideoLinks.adsAllowed) {
					CharSelectButtons.setAdVisible(false);
				}
				SpriteDirector.setMode(20, 10);
				break;
			// This is the resume dialog opened at frame 10. Accepting it starts the countdown into
			// the restore path. Declining it sets the recovery flag to 0 and saves, so the dialog
			// is not offered again and campaign info is fetched on the next first frame.
			case 78:
				if (valueState.enabled) {
					storyMode = true;
					setTransitionTimer(20);
					SoundManager.playStopSound(20);
					if (VideoLinks.adsAllowed) {
						CharSelectButtons.setAdVisible(false);
					}
					SpriteDirector.setMode(20, 10);
					break;
				}
				SaveData.setRecoveryFlag(0);
				SaveData.saveSettings();
				break;
			case 96:
				if (valueState.enabled) {
					AppInfo.startActivityFromUrl("market://details?id=com.example.bluestcrestxmas");
					AppInfo.markReady();
					return;
				}
				break;
			case 97:
				if (valueState.enabled) {
					// Returns without advancing frameCount or the animations for this frame.
					GooglePlayGameActivity.signIn();
					return;
				}
				break;
			}
		}
		frameCount++;
		// On the first frame, a save flagged as initialized only has the flag cleared, which skips
		// the title sound and loop.
		if (frameCount == 1) {
			GLSurfaceViewManager.loading = false;
			if (SaveData.isInitialized()) {
				SaveData.setInitialized(false);
			} else {
				SoundManager.playTitleSound();
				SoundManager.playLoopSound(30);
			}
			if (SaveData.getRecoveryFlag() != 1) {
				StageManager.fetchCampaignInfo(false);
			}
		}
		// Frame 10 shows at most one prompt. First launch opens dialog 75; otherwise a recovery
		// flag of 1 opens 78; a play count above 1 only marks message 50. Anything else shows
		// message 50 if it was not seen yet and then marks it.
		if (frameCount == 10) {
			if (PrefsManager.isFirstLaunch()) {
				SoundManager.playSound(17);
				SaveData.setMessageInfo(50, 1);
				StageManager.startStage(75);
			} else if (SaveData.getRecoveryFlag() == 1) {
				SoundManager.playSound(17);
				StageManager.startStage(78);
			} else if (SaveData.getPlayCount() > 1L) {
				SaveData.setMessageInfo(50, 1);
			} else {
				if (SaveData.getMessageInfo(50) == 0) {
					SoundManager.playSound(17);
					StageManager.unlockStage(50);
				}
				SaveData.setMessageInfo(50, 1);
			}
		}
		// The sign-in prompt is offered once, after stage 1 has been cleared, when no stage dialog
		// is running and the player is not signed in.
		if (frameCount == 15 && SaveData.getMessageInfo(97) == 0 && !StageManager.isRunning() && SaveData.getStageClearCount(1) > 0 && !GooglePlayGameActivity.isSignedIn()) {
			StageManager.unlockStage(97);
		}
		if (frameCount == 30 && VideoLinks.adsAllowed) {
			CharSelectButtons.setAdVisible(true);
		}
		// Cross-fade the mode icon to the current character mode
		if (SaveData.getCharacterSelect() != 0) {
			if (SaveData.getCharacterSelect() == 1) {
				if (this.modeIcon.texture.resourceId != ImageIds.ICON_MODE_ONE) {
					// Alpha changes by 0.2 per frame. The old texture fades out to zero, the
					// texture is swapped, and the new one fades back in.
					if (this.modeIcon.alpha > 0.0f) {
						this.modeIcon.alpha -= 0.2f;
					} else {
						GLSurfaceViewManager.setImageTexture(this.modeIcon, ImageIds.ICON_MODE_ONE);
					}
				} else if (this.modeIcon.alpha < 1.0f) {
					this.modeIcon.alpha += 0.2f;
				}
			} else if (SaveData.getCharacterSelect() == 2) {
				if (this.modeIcon.texture.resourceId != ImageIds.ICON_MODE_TWO) {
					if (this.modeIcon.alpha > 0.0f) {
						this.modeIcon.alpha -= 0.2f;
					} else {
						GLSurfaceViewManager.setImageTexture(this.modeIcon, ImageIds.ICON_MODE_TWO);
					}
				} else if (this.modeIcon.alpha < 1.0f) {
					this.modeIcon.alpha += 0.2f;
				}
			}
		} else if (this.modeIcon.alpha > 0.0f) {
			this.modeIcon.alpha -= 0.2f;
		}
		// The phase moves 2 per frame and wraps at 480, so one ring cycle takes 240 frames.
		this.skyRing.phase += 2;
		if (this.skyRing.phase >= 480) {
			this.skyRing.phase -= 480;
		}
		this.bgLeft.y++;
		if (this.bgLeft.y >= 0) {
			this.bgLeft.y -= 480;
		}
		this.bgRight.y++;
		if (this.bgRight.y >= 0) {
			this.bgRight.y -= 480;
		}
		animFrame++;
		if (animFrame >= 32) {
			animFrame = 0;
		}
		switch (animFrame / 2) {
		case 0:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_00);
			break;
		case 1:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_01);
			break;
		case 2:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_02);
			break;
		case 3:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_03);
			break;
		case 4:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_04);
			break;
		case 5:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_05);
			break;
		case 6:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_06);
			break;
		case 7:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_07);
			break;
		case 8:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_08);
			break;
		case 9:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_09);
			break;
		case 10:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_10);
			break;
		case 11:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_11);
			break;
		case 12:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_12);
			break;
		case 13:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_13);
			break;
		case 14:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_14);
			break;
		case 15:
			GLSurfaceViewManager.setImageTexture(this.titleAnim, ImageIds.TITLE_ANIM_15);
			break;
		}
		// 65535 means no transition has been started yet
		if (transitionTimer == 65535) {
			// Idle branch: slots are refreshed every frame, but taps and pad input count only
			// after frame 15 and while AppInfo.isReady() is false.
			CharSelectButtons.updateFrame(true);
			CharSelectButtons.updateSlotImages(0, 0, 0, 114, 116, 115);
			if (frameCount > 15 && !AppInfo.isReady()) {
				// A slot-4 entry of (4, 0) starts play. If an unlock is ready it counts down with
				// director mode 16. A fresh player with no clears, at most one play and at most
				// one kill gets dialog 76. Everyone else counts down with mode 12.
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 4 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SaveData.setMenuOpen(false);
					SoundManager.playSound(17);
					if (!isUnlockReady()) {
						if (SaveData.getStageClearCount(0) == 0 && SaveData.getPlayCount() <= 1 && SaveData.getPlayerKill() <= 1) {
							StageManager.startStage(76);
						} else {
							setTransitionTimer(20);
							SoundManager.playStopSound(20);
							if (VideoLinks.adsAllowed) {
								CharSelectButtons.setAdVisible(false);
							}
							SpriteDirector.setMode(20, 12);
						}
					} else {
						setTransitionTimer(20);
						SoundManager.playStopSound(20);
						if (VideoLinks.adsAllowed) {
							CharSelectButtons.setAdVisible(false);
						}
						SpriteDirector.setMode(20, 16);
					}
				}
				if (Input.isTouchReleased() && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 5 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(17);
					MenuScreen.switchMode(true);
				}
				// Slot 6 and the pad back button both open dialog 1 with sound 14; accepting that
				// dialog only calls AppInfo.markReady.
				if (Input.isTouchReleased() && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSound(14);
					StageManager.startStage(1);
				}
				// Each touch circle has radius 50 and is centred 50 pixels right of and below its
				// icon's position. For example, the icon placed at (580, 380) is hit around (630,
				// 430).
				if (Input.isTouchReleased() && Input.isTouchedCircle(630, 430, 50)) {
					AppInfo.startActivityFromUrl("http://bluest.studio.example/");
				}
				if (Input.isTouchReleased() && Input.isTouchedCircle(410, 430, 50)) {
					AppInfo.startActivityFromUrl("https://www.youtube.com/user/ExampleStudio");
				}
				// Tapping the mode icon switches the select between 1 and 2 and sets start stage
				// 21 or 1 to match. A select of 0 ignores the tap.
				if (SaveData.getCharacterSelect() > 0 && Input.isTouchReleased() && Input.isTouchedCircle(290, 430, 50)) {
					SoundManager.playSound(17);
					if (SaveData.getCharacterSelect() == 1) {
						SaveData.setCharacterSelect(2);
						SaveData.setStartStage(21);
					} else if (SaveData.getCharacterSelect() == 2) {
						SaveData.setCharacterSelect(1);
						SaveData.setStartStage(1);
					}
				}
				if (Input.isTouchReleased() && Input.isTouchedCircle(520, 430, 50)) {
					AppInfo.startActivityFromUrl("https://play.google.com/store/apps/details?id=com.example.bluestdual");
				}
				if (Pad.connected && Pad.isBackPressed()) {
					SoundManager.playSound(14);
					StageManager.startStage(1);
				}
				if (Pad.connected && !GameController.inputLocked && Pad.isMenuPressed()) {
					SoundManager.playSound(17);
					StageManager.showCampaignCodeDialog();
				}
			}
		} else {
			// Countdown branch: no input is read, and after the 20 frames set by a play choice the
			// next step runs.
			CharSelectButtons.updateFrame(false);
			transitionTimer--;
			if (transitionTimer <= 0) {
				// The four mode flags are cleared first, so only the branch below that runs can
				// set one again.
				SaveData.setTrialActive(false);
				SaveData.setEventMode(false);
				SaveData.setUnlockMode(false);
				SaveData.setResumeRequested(false);
				if (storyMode) {
					// Restore the suspended game
					SaveData.setPlayRoute(SaveData.getRecoveryRouteNo());
					SaveData.setPlayStage(SaveData.getRecoveryStageNo());
					SaveData.setCharacter(SaveData.getRecoveryActNo());
					SaveData.setLives(SaveData.getRecoveryStartAct());
					SaveData.setLife(SaveData.getRecoveryPlayerHP());
					SaveData.setWeapon(SaveData.getRecoveryPlayerForce());
					SaveData.setSubWeapon(SaveData.getRecoverySuperForce());
					SaveData.setHardMode(SaveData.getRecoveryTimeAttackValid() == 1);
					SaveData.setScore(SaveData.getRecoveryEltebexCount());
					SaveData.setPlayTime(SaveData.getRecoveryPlayTime01());
					SaveData.setBonus(SaveData.getRecoveryEndAct());
					SaveData.setPowerLevel(SaveData.getRecoveryExpTempN());
					SaveData.setSpeedLevel(SaveData.getRecoveryExpTempG());
					SaveData.setShotLevel(SaveData.getRecoveryExpTempR());
					SaveData.setArmorLevel(SaveData.getRecoveryExpTempB());
					SaveData.setChargeLevel(SaveData.getRecoveryExpTempS());
					SaveData.setBarrierLevel(SaveData.getRecoveryBestLink01());
					SaveData.setSkillLevel(SaveData.getRecoveryBestLink02());
					SaveData.setLuckLevel(SaveData.getRecoveryBestLink03());
					SaveData.setContinueCount(SaveData.getRecoveryPlayTime02());
					SaveData.setItemCount(SaveData.getRecoveryPlayTime03());
					SaveData.setNoDamage(SaveData.getRecoveryKillMiss() == 1);
					PlaybackRecorder.reset();
					SaveData.saveSettings();
					SaveData.setResumeRequested(true);
					GameController.setNextMode(3);
				} else if (eventModeChosen) {
					SaveData.setEventMode(true);
					SaveData.setPlayRoute(0);
					SaveData.setPlayStage(0);
					SaveData.setCharacter(0);
					SaveData.setLives(3);
					SaveData.setLife(SaveData.getMaxLife());
					SaveData.saveSettings();
					GameController.setNextMode(3);
				} else if (isUnlockReady()) {
					SaveData.setUnlockMode(true);
					SaveData.setPlayRoute(0);
					SaveData.setPlayStage(0);
					SaveData.setCharacter(0);
					SaveData.setLives(3);
					SaveData.setLife(SaveData.getMaxLife());
					SaveData.saveSettings();
					GameController.setNextMode(3);
				} else if (SaveData.getStageClearCount(0) == 0 && SaveData.getPlayCount() == 1) {
					if (tutorialChosen) {
						SaveData.setPlayRoute(0);
						SaveData.setPlayStage(0);
						SaveData.setTrialActive(true);
						SaveData.setCharacter(1);
						SaveData.setLives(5);
					} else {
						SaveData.setPlayRoute(0);
						SaveData.setPlayStage(1);
						SaveData.setCharacter(1);
						SaveData.setLives(3);
					}
					SaveData.setLife(SaveData.getMaxLife());
					SaveData.saveSettings();
					GameController.setNextMode(3);
				} else {
					// Every other case moves to mode 2 without changing the play setup.
					GameController.setNextMode(2);
				}
				GameController.advanceState();
			}
		}
		// Runs on every frame that reaches this point, in both the idle and the countdown branch.
		SpriteDirector.update();
	}
}
