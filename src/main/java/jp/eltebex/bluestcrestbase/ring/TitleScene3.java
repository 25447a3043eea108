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
	private static int frameCount;
	TiledSprite bgLeft;
	TiledSprite bgRight;
	TiledSprite gaugeBar;
	TiledSprite logo;
	TiledSprite titleAnim;
	TiledSprite editionLabel;
	SkyRing skyRing;
	TiledSprite gaugeFrame;
	TiledSprite websiteIcon;
	TiledSprite videoIcon;
	TiledSprite modeIcon;
	TiledSprite dualAppIcon;
	private static int transitionTimer;
	private static boolean tutorialChosen;
	private static boolean storyMode;
	private static boolean eventModeChosen;
	private static int animFrame;

	private static void setTransitionTimer(int timer) {
		transitionTimer = timer;
	}

	public static void initLayer(SkyRing skyRing, int imgID) {
		skyRing.layer = 70;
		skyRing.offsetX = 0;
		skyRing.offsetY = 0;
		skyRing.flipX = false;
		skyRing.alpha = 1.0f;
		skyRing.texture = GLSurfaceViewManager.loadTexture(imgID);
		skyRing.setTileCount(1, 1);
		int uw = skyRing.tileWidth;
		int uh = skyRing.tileHeight;
		skyRing.additive = false;
		skyRing.clipEnabled = false;
		skyRing.cropRect[0] = 0;
		skyRing.cropRect[1] = uh;
		skyRing.cropRect[2] = uw;
		skyRing.cropRect[3] = -uh;
		skyRing.flippedCropRect[0] = uw;
		skyRing.flippedCropRect[1] = uh;
		skyRing.flippedCropRect[2] = -uw;
		skyRing.flippedCropRect[3] = -uh;
		skyRing.phase = 0;
		GLSurfaceViewManager.cache.add(skyRing);
	}

	private static boolean isUnlockReady() {
		boolean result = true;
		if (SaveData.getPlayCount() > 1 && SaveData.getLife() >= 1000) {
			switch (SaveData.getProgressStage()) {
			case 4:
				if (VideoLinks.liteEdition) {
					if (SaveData.getStage4Count() < 10) {
						return result;
					}
					result = false;
				} else if (SaveData.getStage4Count() < 20) {
					return result;
				} else {
					result = false;
				}
				break;
			case 8:
				if (SaveData.getStage8Count() < 50) {
					return result;
				}
				result = false;
				break;
			case 12:
				if (SaveData.getStage12Count() < 50) {
					return result;
				}
				result = false;
				break;
			case 16:
				if (SaveData.getStage16Count() < 50) {
					return result;
				}
				result = false;
				break;
			case 20:
				if (SaveData.getStage20Count() < 99) {
					return result;
				}
				result = false;
				break;
			default:
				result = false;
				break;
			}
		}
		result = false;
		return result;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void init() {
		transitionTimer = 65535;
		StageManager.setup();
		CharSelectButtons.setup();
		SpriteDirector.setup();
		CharSelectButtons.setPadVisible(false);
		CharSelectButtons.setStickVisible(false);
		CharSelectButtons.setActionVisible(false);
		CharSelectButtons.setCursorVisible(true);
		CharSelectButtons.setSelectVisible(true);
		CharSelectButtons.setConfirmVisible(true);
		CharSelectButtons.setAdVisible(false);
		this.bgLeft = GLSurfaceViewManager.obtainImage(100, ImageIds.TITLE_BG_LEFT, 0, 0, 1, 2, 1.0f);
		this.bgLeft.blendMode = 305;
		this.bgLeft.offsetY = -480;
		GLSurfaceViewManager.cache.add(this.bgLeft);
		this.bgRight = GLSurfaceViewManager.obtainImage(100, ImageIds.TITLE_BG_RIGHT, 506, 0, 1, 2, 1.0f);
		this.bgRight.blendMode = 305;
		this.bgRight.offsetY = -480;
		GLSurfaceViewManager.cache.add(this.bgRight);
		this.dualAppIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_DUAL_APP, 470, 380, false, 1.0f);
		GLSurfaceViewManager.cache.add(this.dualAppIcon);
		this.websiteIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_WEBSITE, 580, 380, false, 1.0f);
		this.videoIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_VIDEO, 360, 380, false, 1.0f);
		GLSurfaceViewManager.cache.add(this.websiteIcon);
		GLSurfaceViewManager.cache.add(this.videoIcon);
		if (SaveData.getCharacterMode() != 0) {
			if (SaveData.getCharacterMode() == 1) {
				SaveData.setStartStage(1);
			} else if (SaveData.getCharacterMode() == 2) {
				SaveData.setStartStage(21);
			}
		}
		this.modeIcon = GLSurfaceViewManager.obtainImageAt(50, ImageIds.ICON_MODE_BLANK, 240, 380, false, 0.0f);
		GLSurfaceViewManager.cache.add(this.modeIcon);
		this.gaugeFrame = GLSurfaceViewManager.obtainImageAt(50, ImageIds.GAUGE_FRAME, 120, 445, false, 1.0f);
		GLSurfaceViewManager.cache.add(this.gaugeFrame);
		if (SaveData.getPlayCount() > 1L) {
			this.gaugeBar = GLSurfaceViewManager.obtainImageAt(50, ImageIds.GAUGE_BAR, 124, 460, false, 1.0f);
			this.gaugeBar.clipEnabled = true;
			if (SaveData.getLife() >= 1000) {
				this.gaugeBar.clipRect[0] = 0;
				this.gaugeBar.clipRect[1] = 10;
				this.gaugeBar.clipRect[2] = SaveData.getLife() / 10;
				this.gaugeBar.clipRect[3] = 10;
			} else {
				this.gaugeBar.clipRect[0] = 0;
				this.gaugeBar.clipRect[1] = 0;
				this.gaugeBar.clipRect[2] = SaveData.getLife() / 10;
				this.gaugeBar.clipRect[3] = 10;
			}
			GLSurfaceViewManager.cache.add(this.gaugeBar);
		}
		this.logo = GLSurfaceViewManager.obtainImage(50, ImageIds.TITLE_LOGO, 0, 30, 1, 1, 1.0f);
		GLSurfaceViewManager.cache.add(this.logo);
		this.titleAnim = GLSurfaceViewManager.obtainImageAt(51, ImageIds.TITLE_ANIM_00, 292, 92, false, 0.8f);
		this.titleAnim.zoom = 1.5f;
		this.titleAnim.pivotX = 128;
		this.titleAnim.pivotY = 128;
		GLSurfaceViewManager.cache.add(this.titleAnim);
		animFrame = 0;
		if (VideoLinks.liteEdition) {
			this.editionLabel = GLSurfaceViewManager.obtainImage(50, ImageIds.EDITION_LABEL, 240, 320, 1, 1, 1.0f);
			GLSurfaceViewManager.cache.add(this.editionLabel);
		}
		initLayer(this.skyRing, ImageIds.SKY_RING);
		this.skyRing.blendMode = 305;
		if (SpriteDirector.getPreviousMode() == 11) {
			SpriteDirector.setMode(30, 21);
		} else if (SpriteDirector.getPreviousMode() == 14) {
			SpriteDirector.setMode(30, 24);
		} else {
			SpriteDirector.setMode(30, 20);
		}
		ImageResourceTable.queueByPrefix("title");
		ImageResourceTable.flushPending();
		SoundManager.prepare();
		tutorialChosen = false;
		eventModeChosen = false;
		storyMode = false;
		frameCount = 0;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onResume() {
		if (!SaveData.isBgmContinued()) {
			SoundManager.stopBgm();
		}
		SoundManager.loadSceneSounds();
		StageManager.load();
		CharSelectButtons.load();
		ImageResourceTable.loadIdTable(true);
		SpriteDirector.release();
		this.skyRing = new SkyRing();
		GLSurfaceViewManager.loading = false;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onPause() {
		SoundManager.pause(1);
	}

	@Override // jp.eltebex.estive.android.GameScene
	protected void release() {
		StageManager.release();
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void onStop() {
		SoundManager.releaseSceneSounds();
		GameController.applyPendingMode();
		GLSurfaceViewManager.loading = false;
	}

	@Override // jp.eltebex.estive.android.GameScene
	public void update() {
		if (StageManager.isBusy()) {
			return;
		}
		// React to the answer of the dialog that was just closed
		if (StageManager.hasResult()) {
			ValueState valueState = StageManager.takeResult();
			switch (valueState.value) {
			case 1:
				if (valueState.enabled) {
					AppInfo.finish();
					return;
				}
				break;
			case 74:
				if (valueState.enabled) {
					AppInfo.openUrl("http://www.studio.example/bluest/");
					AppInfo.finish();
					return;
				}
				break;
			case 75:
				if (valueState.enabled) {
					PrefsManager.clearPendingEvent();
					eventModeChosen = true;
					setTransitionTimer(20);
					SoundManager.fadeOutBgm(20);
					if (VideoLinks.adsAllowed) {
						CharSelectButtons.setAdVisible(false);
					}
					SpriteDirector.setMode(20, 16);
				}
				break;
			case 76:
				if (valueState.enabled) {
					tutorialChosen = true;
				}
				setTransitionTimer(20);
				SoundManager.fadeOutBgm(20);
				if (VideoLinks.adsAllowed) {
					CharSelectButtons.setAdVisible(false);
				}
				SpriteDirector.setMode(20, 10);
				break;
			case 78:
				if (valueState.enabled) {
					storyMode = true;
					setTransitionTimer(20);
					SoundManager.fadeOutBgm(20);
					if (VideoLinks.adsAllowed) {
						CharSelectButtons.setAdVisible(false);
					}
					SpriteDirector.setMode(20, 10);
					break;
				}
				SaveData.setSuspendState(0);
				SaveData.save();
				break;
			case 96:
				if (valueState.enabled) {
					AppInfo.openUrl("market://details?id=com.example.bluestcrestxmas");
					AppInfo.finish();
					return;
				}
				break;
			case 97:
				if (valueState.enabled) {
					GooglePlayGameActivity.signIn();
					return;
				}
				break;
			}
		}
		frameCount++;
		if (frameCount == 1) {
			GLSurfaceViewManager.loading = false;
			if (SaveData.isBgmContinued()) {
				SaveData.setBgmContinued(false);
			} else {
				SoundManager.playTitleBgm();
				SoundManager.fadeInBgm(30);
			}
			if (SaveData.getSuspendState() != 1) {
				StageManager.setAutoNotice(true);
			}
		}
		if (frameCount == 10) {
			if (PrefsManager.hasPendingEvent()) {
				SoundManager.playSe(17);
				SaveData.setFlag(50, 1);
				StageManager.showDialog(75);
			} else if (SaveData.getSuspendState() == 1) {
				SoundManager.playSe(17);
				StageManager.showDialog(78);
			} else if (SaveData.getPlayCount() > 1L) {
				SaveData.setFlag(50, 1);
			} else {
				if (SaveData.getFlag(50) == 0) {
					SoundManager.playSe(17);
					StageManager.showNotice(50);
				}
				SaveData.setFlag(50, 1);
			}
		}
		if (frameCount == 15 && SaveData.getFlag(97) == 0 && !StageManager.isShowing() && SaveData.getClearCount(1) > 0 && !GooglePlayGameActivity.isSignedIn()) {
			StageManager.showNotice(97);
		}
		if (frameCount == 30 && VideoLinks.adsAllowed) {
			CharSelectButtons.setAdVisible(true);
		}
		// Cross-fade the mode icon to the current character mode
		if (SaveData.getCharacterMode() != 0) {
			if (SaveData.getCharacterMode() == 1) {
				if (this.modeIcon.texture.imageId != ImageIds.ICON_MODE_ONE) {
					if (this.modeIcon.alpha > 0.0f) {
						this.modeIcon.alpha -= 0.2f;
					} else {
						GLSurfaceViewManager.setImageTexture(this.modeIcon, ImageIds.ICON_MODE_ONE);
					}
				} else if (this.modeIcon.alpha < 1.0f) {
					this.modeIcon.alpha += 0.2f;
				}
			} else if (SaveData.getCharacterMode() == 2) {
				if (this.modeIcon.texture.imageId != ImageIds.ICON_MODE_TWO) {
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
		this.skyRing.phase += 2;
		if (this.skyRing.phase >= 480) {
			this.skyRing.phase -= 480;
		}
		this.bgLeft.offsetY++;
		if (this.bgLeft.offsetY >= 0) {
			this.bgLeft.offsetY -= 480;
		}
		this.bgRight.offsetY++;
		if (this.bgRight.offsetY >= 0) {
			this.bgRight.offsetY -= 480;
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
			CharSelectButtons.setActive(true);
			CharSelectButtons.setLayout(0, 0, 0, 114, 116, 115);
			if (frameCount > 15 && !AppInfo.isBusy()) {
				if (CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 4 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SaveData.setReplayFlag(false);
					SoundManager.playSe(17);
					if (!isUnlockReady()) {
						if (SaveData.getClearCount(0) == 0 && SaveData.getStartCount() <= 1 && SaveData.getContinueTotal() <= 1) {
							StageManager.showDialog(76);
						} else {
							setTransitionTimer(20);
							SoundManager.fadeOutBgm(20);
							if (VideoLinks.adsAllowed) {
								CharSelectButtons.setAdVisible(false);
							}
							SpriteDirector.setMode(20, 12);
						}
					} else {
						setTransitionTimer(20);
						SoundManager.fadeOutBgm(20);
						if (VideoLinks.adsAllowed) {
							CharSelectButtons.setAdVisible(false);
						}
						SpriteDirector.setMode(20, 16);
					}
				}
				if (Input.isTouchReleased() && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 5 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSe(17);
					MenuScreen.switchMode(true);
				}
				if (Input.isTouchReleased() && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][0] == 6 && CharSelectButtons.slotHistory[CharSelectButtons.currentSlot][1] == 0) {
					SoundManager.playSe(14);
					StageManager.showDialog(1);
				}
				if (Input.isTouchReleased() && Input.isTouchedIn(630, 430, 50)) {
					AppInfo.openUrl("http://bluest.studio.example/");
				}
				if (Input.isTouchReleased() && Input.isTouchedIn(410, 430, 50)) {
					AppInfo.openUrl("https://www.youtube.com/user/ExampleStudio");
				}
				if (SaveData.getCharacterMode() > 0 && Input.isTouchReleased() && Input.isTouchedIn(290, 430, 50)) {
					SoundManager.playSe(17);
					if (SaveData.getCharacterMode() == 1) {
						SaveData.setCharacterMode(2);
						SaveData.setStartStage(21);
					} else if (SaveData.getCharacterMode() == 2) {
						SaveData.setCharacterMode(1);
						SaveData.setStartStage(1);
					}
				}
				if (Input.isTouchReleased() && Input.isTouchedIn(520, 430, 50)) {
					AppInfo.openUrl("https://play.google.com/store/apps/details?id=com.example.bluestdual");
				}
				if (Pad.connected && Pad.isBackPressed()) {
					SoundManager.playSe(14);
					StageManager.showDialog(1);
				}
				if (Pad.connected && !GameController.inputLocked && Pad.isMenuPressed()) {
					SoundManager.playSe(17);
					StageManager.showMenu();
				}
			}
		} else {
			CharSelectButtons.setActive(false);
			transitionTimer--;
			if (transitionTimer <= 0) {
				SaveData.setTutorialMode(false);
				SaveData.setEventMode(false);
				SaveData.setUnlockMode(false);
				SaveData.setResumed(false);
				if (storyMode) {
					// Restore the suspended game
					SaveData.setWorld(SaveData.getSavedWorld());
					SaveData.setArea(SaveData.getSavedArea());
					SaveData.setCharacter(SaveData.getSavedCharacter());
					SaveData.setStock(SaveData.getSavedStock());
					SaveData.setLife(SaveData.getSavedLife());
					SaveData.setWeapon(SaveData.getSavedWeapon());
					SaveData.setSubWeapon(SaveData.getSavedSubWeapon());
					SaveData.setHardMode(SaveData.getSavedHardMode() == 1);
					SaveData.setScore(SaveData.getSavedScore());
					SaveData.setPlayTime(SaveData.getSavedPlayTime());
					SaveData.setBonus(SaveData.getSavedBonus());
					SaveData.setPowerLevel(SaveData.getSavedPowerLevel());
					SaveData.setSpeedLevel(SaveData.getSavedSpeedLevel());
					SaveData.setShotLevel(SaveData.getSavedShotLevel());
					SaveData.setArmorLevel(SaveData.getSavedArmorLevel());
					SaveData.setChargeLevel(SaveData.getSavedChargeLevel());
					SaveData.setBarrierLevel(SaveData.getSavedBarrierLevel());
					SaveData.setSkillLevel(SaveData.getSavedSkillLevel());
					SaveData.setLuckLevel(SaveData.getSavedLuckLevel());
					SaveData.setContinueCount(SaveData.getSavedContinueCount());
					SaveData.setItemCount(SaveData.getSavedItemCount());
					SaveData.setNoDamage(SaveData.getSavedNoDamage() == 1);
					PlaybackRecorder.reset();
					SaveData.save();
					SaveData.setResumed(true);
					GameController.setBackgroundColorMode(3);
				} else if (eventModeChosen) {
					SaveData.setEventMode(true);
					SaveData.setWorld(0);
					SaveData.setArea(0);
					SaveData.setCharacter(0);
					SaveData.setStock(3);
					SaveData.setLife(SaveData.getMaxLife());
					SaveData.save();
					GameController.setBackgroundColorMode(3);
				} else if (isUnlockReady()) {
					SaveData.setUnlockMode(true);
					SaveData.setWorld(0);
					SaveData.setArea(0);
					SaveData.setCharacter(0);
					SaveData.setStock(3);
					SaveData.setLife(SaveData.getMaxLife());
					SaveData.save();
					GameController.setBackgroundColorMode(3);
				} else if (SaveData.getClearCount(0) == 0 && SaveData.getStartCount() == 1) {
					if (tutorialChosen) {
						SaveData.setWorld(0);
						SaveData.setArea(0);
						SaveData.setTutorialMode(true);
						SaveData.setCharacter(1);
						SaveData.setStock(5);
					} else {
						SaveData.setWorld(0);
						SaveData.setArea(1);
						SaveData.setCharacter(1);
						SaveData.setStock(3);
					}
					SaveData.setLife(SaveData.getMaxLife());
					SaveData.save();
					GameController.setBackgroundColorMode(3);
				} else {
					GameController.setBackgroundColorMode(2);
				}
				GameController.advanceState();
			}
		}
		SpriteDirector.update();
	}
}
