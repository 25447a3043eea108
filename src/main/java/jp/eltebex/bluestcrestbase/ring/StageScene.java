/*
 * Runs one act of a stage: loading, the per-frame game loop, and the end of the act. onLoad resets
 * the static state and picks route, stage and act from the recovery snapshot or from save data;
 * when the previous mode was 3 it keeps the act and the scores. It then builds column and actor
 * cells from RenderTable, spawns the actors and places the camera. Each onDraw handles pause and
 * moves actors and shots unless hit stop, freeze or the result holds them; it then updates
 * particles, camera, sprites and HUD, and calls checkEnd last. checkEnd runs an exit countdown,
 * with 65535 meaning idle: the first time it reaches 0, finishAct records the act, and when the
 * second countdown ends the next mode is chosen. Nearly all fields are public statics other
 * classes can read and write, and they are only usable after onLoad has created the pools and
 * tables.
 */
package jp.eltebex.bluestcrestbase.ring;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.actions.EffectState;
import jp.eltebex.bluestcrestbase.charselect.CharSelectButtons;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.data.AchievementChecker;
import jp.eltebex.bluestcrestbase.data.CharWidthTable;
import jp.eltebex.bluestcrestbase.data.FrameTables;
import jp.eltebex.bluestcrestbase.data.PaletteMap;
import jp.eltebex.bluestcrestbase.data.PlaybackRecorder;
import jp.eltebex.bluestcrestbase.data.RankCalculator;
import jp.eltebex.bluestcrestbase.data.RenderTable;
import jp.eltebex.bluestcrestbase.hud.BattleController;
import jp.eltebex.bluestcrestbase.hud.HudScene;
import jp.eltebex.bluestcrestbase.hud.StageBackground;
import jp.eltebex.bluestcrestbase.hud.StageEditor;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.pattern.ShotBase;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.ExtraShotPool;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.sprite.Shot;
import jp.eltebex.bluestcrestbase.sprite.ShotPool;
import jp.eltebex.bluestcrestbase.sprite.TileCell;
import jp.eltebex.estive.android.ActivityLifecycle;
import jp.eltebex.estive.android.GameScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

public class StageScene extends GameScene {

	// force selected for P, by pad
	public static int[] worldIds = new int[2];
	// forces selected for G, YR and B, by pad
	public static int[] clearCounts = new int[2];
	/**
	 * missCounts holds the YR force and rankCounts the B force; this class fills and reads only
	 * index 0.
	 */
	public static int[] missCounts = new int[2];
	public static int[] rankCounts = new int[2];
	// level of the force selected for P
	public static int livesLeft;

	// nearest enemy, by pad
	public static int[] slotDistance = new int[2];
	/**
	 * Axis distances to the nearest live enemy, set by updateNearest; they keep their old values
	 * when no enemy qualifies.
	 */
	public static int[] slotOffsetX = new int[2];
	public static int[] slotOffsetY = new int[2];
	public static boolean[] slotTouched = new boolean[2];

	// map columns (60px) and actor entries
	public static TileCell[] columnCells;
	/**
	 * Number of columns the act uses. columnCells always has 2048 cells, so the cells from
	 * columnCount up stay blank.
	 */
	public static int columnCount;
	/**
	 * Last map pixel, columnCount * 60 - 1, so 100 columns give 5999; updateCamera clamps the
	 * right edge against it.
	 */
	public static int columnWidthTotal;
	/**
	 * Actor entries from act rows 5 to 8, tileCount of them; placeActors spawns from them.
	 */
	public static TileCell[] tileCells;
	public static int tileCount;

	/**
	 * placeActors always sets this, either from the type-1 entry or as a default at x 120.
	 */
	public static Actor playerActor;
	public static Actor bossActor;

	/**
	 * Every spawned actor of either side; updateActors runs its phases over this list and drops
	 * inactive actors from it.
	 */
	public static ObjectPool actorList;
	/**
	 * Player-side owner list; spawnActor also puts any actor with a different owner into enemies.
	 */
	public static ObjectPool playerList;
	public static ObjectPool enemies;
	public static ObjectPool blockList;
	public static ObjectPool enemyList;
	/**
	 * Cleared just before the beginMove pass; the actors it holds afterwards are the ones moved
	 * and collided this frame.
	 */
	public static ObjectPool effectList;
	/**
	 * Live particles: spawnShadow adds them, and updateParticles recycles any that
	 * EffectState.dispatch took off.
	 */
	public static ObjectPool floatingTextList;
	public static ObjectPool playerShotList;
	/**
	 * A shot sits on the list of its owner's side; runShots tests each list against the other
	 * side's actors and shots.
	 */
	private static ObjectPool enemyShotList;
	/**
	 * Two groups by slot. addToSideList keeps an actor at most once per slot, and updateActors
	 * drops removed actors from slot 0.
	 */
	private static ObjectPool[] sideLists;
	/**
	 * Fixed-size pools: when obtain yields null, the spawn methods return null and place nothing.
	 */
	private static ShotPool shotPool;
	private static ExtraShotPool particlePool;

	// pad button images for layout mode 1
	public static int[] buttonLayouts13 = { 101, 105, 107, 108 };
	public static int[] buttonLayouts2 = { 102, 106, 111, 102 };
	public static int[] buttonLayouts4 = { 104, 109, 110, 104 };

	/**
	 * 0 is normal play, 1 the stage editor, and 2 means finishAct sent a replay.
	 */
	public static int gameMode;
	public static int stageNumber;
	/**
	 * Act 1 to 3, copied from actNo; PlaybackRecorder indexes its buffer with stageIndex - 1.
	 */
	public static int stageIndex;
	/**
	 * Holds header value 0, the stage type, which selects column images and is passed to the
	 * background and the stage sound.
	 */
	public static int mapWidth;
	public static int chapter;
	/**
	 * Counts every onDraw, paused or not; animFrame steps through 0 to 3 every 4 frames, so frame
	 * 9 gives 9 / 4 % 4 = 2.
	 */
	public static int frameCount;
	public static int animFrame;
	public static int sceneTick;
	public static int sceneSubTick;

	public static int speedFactor = 1;
	public static int slowTimer;
	public static int slowDelayA = 100;
	public static int slowDelayB = 100;
	/**
	 * onDraw counts this down only while no hit stop runs, and actors and shots stay still
	 * meanwhile.
	 */
	public static int freezeTimer;
	public static int spawnDelay;

	/**
	 * Final camera position after the zoom offset and shake; baseCameraX and baseCameraY keep the
	 * eased position without them.
	 */
	public static int cameraX;
	public static int cameraY;
	public static int maxBottomY = -65535;
	public static float zoom = 1.0f;

	public static int lastCount;
	/**
	 * Columns with object type 14 in either block slot, counted by loadStage after onLoad zeroes
	 * it.
	 */
	public static int targetCount;
	public static int pickupCount;
	public static int partnerCount;
	public static boolean hasPartner;

	/**
	 * Header pair of the current act, entries actNo * 2 - 1 and actNo * 2, so act 2 reads
	 * header[3] and header[4].
	 */
	public static int mapLeft;
	public static int mapRight;
	/**
	 * onLoad zeroes this, then loadStage, which runs later, sets it to 30.
	 */
	public static int bonusTimer;
	public static boolean hasBonus;
	/**
	 * Saved as the link value with each best act time and in the recovery snapshot; reset only on
	 * a fresh start.
	 */
	public static int sceneTimer;
	public static int elapsedTime;
	/**
	 * Act times in milliseconds, set by finishAct. onLoad clears them only on a fresh start, so
	 * they carry into acts 2 and 3.
	 */
	public static long scoreA;
	public static long scoreB;
	public static long scoreC;
	/**
	 * Sum of the three act times; recordClear keeps the lowest nonzero total.
	 */
	public static long totalScore;

	public static boolean spawnFlagB;
	public static boolean pendingSpawn;
	public static boolean hasCleared;
	public static boolean pendingStart;
	public static boolean pauseFlag;
	/**
	 * Pause request for the current frame; onDraw copies it into pauseHeld and clears it every
	 * frame.
	 */
	public static boolean pauseLocked;
	/**
	 * checkEnd turns this into a 15-frame exit, but only while no exit is pending.
	 */
	public static boolean retryPending;

	/**
	 * Act 1 to 3. Because it is static, it survives the reload that starts the next act, a retry
	 * or a replay.
	 */
	private static int actNo = 1;
	/**
	 * 65535 means no exit is pending; any other value is a frame countdown in checkEnd.
	 */
	private static int exitCounter;
	/**
	 * Set by markCleared. finishAct records only cleared acts, and checkEnd moves to the next act
	 * only when this is set.
	 */
	private static boolean cleared;
	/**
	 * Set once finishAct has run; from then on, actors and shots no longer update.
	 */
	private static boolean resultShown;
	private static boolean pauseHeld;
	/**
	 * Frames the player has been dead or below y 2000. At 60 the exit starts, and at 60 or more
	 * checkEnd treats the end as a lost life.
	 */
	private static int failTimer;
	/**
	 * Non-player-side actors removed after going inactive; recordClear compares this with
	 * enemyTotal.
	 */
	private static int killCount;
	/**
	 * Non-player actors placed from entries; stays 0 in the stage editor, which places none.
	 */
	private static int enemyTotal;
	/**
	 * Wall-clock start of the act, pushed later by each pause so actTime leaves paused time out.
	 */
	private static long actStartTime;
	// start of the current pause, 0: running
	private static long pausedSince;

	private static Actor focusActor;
	private static int focusTimer;
	/**
	 * Frames until zoomTarget returns to 1; 65535 holds the zoom until it is changed.
	 */
	private static int zoomTimer;
	private static float zoomTarget = 1.0f;
	private static int zoomCenterX;
	private static int zoomCenterY;
	private static int shakeTimer;
	private static int shakeAmount;
	private static int baseCameraX;
	private static int baseCameraY;
	/**
	 * Column sprites reused as the camera scrolls; columnShown records which map column each
	 * sprite shows, so its texture changes only when that column changes.
	 */
	private static TiledSprite[] columnSprites;
	private static int[] columnShown;

	/** Ground height under x. */
	public static int getGroundY(int x) {
		// Columns are 60 px wide. x 130 is column 2, pixel 10, and the ground there is that
		// column's y plus its tile type's height at pixel 10.
		int column = x / 60;
		// x below 0 is checked on its own because integer division truncates toward zero, so x -30
		// would give column 0. Off the map, 65535 means no ground.
		if (x < 0 || column >= columnCount) {
			return 65535;
		}
		return columnCells[column].y + FrameTables.heights[columnCells[column].type][x % 60];
	}

	/** Block top or ground at or below (x, y). */
	public static int getColumnHeight(int x, int y) {
		// Starts from the ground and lowers the answer to any block top that lies between y and
		// the ground.
		int ground = getGroundY(x);
		int column = x / 60;
		if (x < 0 || column >= columnCount) {
			return ground;
		}
		TileCell cell = columnCells[column];
		for (int slot = 1; slot <= 2; slot++) {
			int type = (slot == 1) ? cell.primaryType : cell.secondaryType;
			int offset = (slot == 1) ? cell.primaryOffset : cell.secondaryOffset;
			// Each column carries up to two blocks; a block's top is the column's y plus its
			// offset minus 60.
			int top = cell.y + offset - 60;
			// A top replaces the answer only if it is at or below y and above the current answer,
			// so the nearest surface below y wins: ground 400, y 100, tops 340 then 300 give 300.
			if (type > 0 && top >= y && top < ground) {
				ground = top;
			}
		}
		return ground;
	}

	public static int getPendingRequest() {
		return exitCounter;
	}

	/** Starts the countdown to the end of the stage. */
	public static void setCounter(int frames) {
		// Any value other than 65535 starts the exit; checkEnd counts it down and acts at 0.
		exitCounter = frames;
	}

	public static void markCleared() {
		// Must be set before the exit reaches 0, because finishAct reads it to decide whether to
		// record the act.
		cleared = true;
	}

	public static boolean isBusy() {
		// The countdown stays set through the result phase until the next mode is chosen, so that
		// phase counts as busy.
		return exitCounter != 65535 || StageManager.isRunning();
	}

	/** An item (8-10) is left in a column. */
	public static boolean hasItemLeft() {
		// Checks both block slots of every used column for types 8, 9 or 10; the cost grows with
		// columnCount.
		for (int i = 0; i < columnCount; i++) {
			int first = columnCells[i].primaryType;
			int second = columnCells[i].secondaryType;
			if ((first >= 8 && first <= 10) || (second >= 8 && second <= 10)) {
				return true;
			}
		}
		return false;
	}

	/** Freezes the actors for the given frames. */
	public static void freezeActors(int frames) {
		// Keeps the longer freeze: freezing for 20 and then 10 frames leaves 20.
		if (freezeTimer < frames) {
			freezeTimer = frames;
		}
	}

	/** Hit stop with a shake. */
	public static void hitStop(int frames, int strength) {
		// Hit stop lives in BattleController.padTimers[0] and, like freeze, can only be extended;
		// the shake is replaced outright.
		if (BattleController.padTimers[0] < frames) {
			BattleController.padTimers[0] = frames;
		}
		shakeScreen(frames, strength);
	}

	public static void startSlowMotion(int frames, int factor) {
		// Duration is scaled by the factor: 10 frames at factor 3 last 30 onDraw calls, after
		// which speedFactor returns to 1.
		slowTimer = frames * factor;
		speedFactor = factor;
	}

	public static void shakeScreen(int frames, int strength) {
		// Replaces any running shake; updateCamera alternates the offset up and down by frame
		// parity.
		shakeTimer = frames;
		shakeAmount = strength;
	}

	public static void flashEffect(int frames, float scale) {
		// Zooms about the screen centre for as many frames as the background flashes.
		StageBackground.flashTimer = frames;
		startZoom(frames, scale, ScreenLayout.getBaseWidth() / 2, ScreenLayout.getBaseHeight() / 2);
	}

	public static void focusCamera(Actor actor) {
		focusActor = actor;
		focusTimer = 60;
	}

	/** Zoom around (centerX, centerY); frames 65535: until changed. */
	public static void startZoom(int frames, float scale, int centerX, int centerY) {
		zoomTimer = frames;
		zoomTarget = scale;
		zoomCenterX = centerX;
		zoomCenterY = centerY;
		// Zoom jumps to the target at once; updateCamera eases it only when the timer later sets
		// the target back to 1.
		zoom = scale;
	}

	public static void playSpecialEffect() {
		flashEffect(30, 1.2f);
		SoundManager.playSound(33, 1.0f);
	}

	public static void addToSideList(int slot, Actor actor) {
		if (sideLists[slot].indexOf(actor, true) < 0) {
			sideLists[slot].add(actor);
		}
	}

	public static void clearLeftGroup(int slot) {
		sideLists[slot].clear();
	}

	public static boolean isLeftBusy(int slot) {
		return sideLists[slot].size() > 0;
	}

	public static void pushActorsBack(Actor actor, int distance) {
		// Moves every other active actor within 120 px horizontally away by distance, on either
		// side; an actor at the same x goes right.
		int count = actorList.size();
		for (int i = 0; i < count; i++) {
			Actor other = (Actor) actorList.get(i);
			if (other != actor && other.active && Math.abs(other.posX - actor.posX) < 120) {
				other.posX += (other.posX < actor.posX) ? -distance : distance;
			}
		}
	}

	public static void spawnKnockback(Actor actor, int distance) {
		// A positive distance pushes toward negative x whatever way the actor faces: 3 gives
		// velocityX -300.
		actor.velocityX = -distance * 100;
		actor.airborne = true;
	}

	public static void moveActorTo(Actor actor, int imageId) {
		// Changes only the image id and, when a sprite exists, its texture; the position is
		// untouched.
		actor.imageId = imageId;
		if (actor.sprite != null) {
			GLSurfaceViewManager.setImageTexture(actor.sprite, imageId);
		}
	}

	public static void setActorTexture(Actor actor, int imageId) {
		moveActorTo(actor, imageId);
	}

	public static void setActorFrame(Actor actor, int kind) {
		spawnChildShot(actor, kind);
	}

	public static Shot spawnChildShot(Actor actor, int kind) {
		// Image 0 makes obtainShot use the blank image.
		return spawnBossEffect(actor, kind, 0);
	}

	public static void setParticleTexture(Particle particle, int imageId) {
		particle.imageId = imageId;
		particle.baseType = imageId;
		if (particle.sprite != null) {
			GLSurfaceViewManager.setImageTexture(particle.sprite, imageId);
		}
	}

	public static Shot spawnBossEffect(Actor actor, int kind, int imageId) {
		// The shot goes on the player shot list when its actor's owner is playerList, otherwise on
		// the enemy list; returns null when the pool is empty.
		Shot shot = obtainShot(kind, actor.posX, actor.posY, imageId,
				actor.owner == playerList ? playerShotList : enemyShotList);
		if (shot != null) {
			shot.owner = actor;
			shot.facingLeft = actor.facingLeft;
			// orbit centre
			shot.centerX = actor.posX;
			shot.centerY = actor.posY;
		}
		return shot;
	}

	public static void spawnEnemy(int kind, int x, int y, boolean facingRight, boolean playerSide) {
		// The shot has no owner, a null result from the pool is ignored, and facingRight is stored
		// inverted as facingLeft.
		Shot shot = obtainShot(kind, x, y, 0, playerSide ? playerShotList : enemyShotList);
		if (shot != null) {
			shot.facingLeft = !facingRight;
		}
	}

	private static Shot obtainShot(int kind, int x, int y, int imageId, ObjectPool list) {
		Shot shot = (Shot) shotPool.obtain();
		if (shot == null) {
			return null;
		}
		shot.kind = kind;
		// Resets the fields a recycled shot may still carry.
		shot.lastKind = 0;
		shot.posX = x;
		shot.posY = y;
		shot.prevX = x;
		shot.prevY = y;
		// State 1 makes ShotBase.dispatch run the first step; 0 or below ends the shot, and
		// runShots then releases it.
		shot.activeState = 1;
		shot.shotList = list;
		// The texture starts at the screen position, and image 0 is replaced by blankImage.
		shot.texture = GLSurfaceViewManager.obtainImageAt(5, imageId != 0 ? imageId : ImageIds.blankImage,
				x - cameraX, y - cameraY, true, 1.0f);
		GLSurfaceViewManager.cache.add(shot.texture);
		list.add(shot);
		return shot;
	}

	public static Particle spawnShadow(int kind, int x, int y, Actor actor) {
		Particle particle = (Particle) particlePool.obtain();
		if (particle == null) {
			return null;
		}
		particle.kind = kind;
		particle.timer = 65535;
		// Fields written after applyKind (image, position, alpha and size) override anything it
		// set in them.
		EffectState.applyKind(particle, kind);
		particle.imageId = ImageIds.blankImage;
		particle.baseType = particle.imageId;
		particle.posX = x;
		particle.posY = y;
		particle.originX = x;
		particle.originY = y;
		particle.owner = actor;
		particle.baseAlpha = 1.0f;
		particle.size = 1.0f;
		particle.sprite = GLSurfaceViewManager.obtainImageAt(6, particle.imageId, x, y, false, 1.0f);
		GLSurfaceViewManager.cache.add(particle.sprite);
		floatingTextList.add(particle);
		return particle;
	}

	public static void spawnEffectScaled(int kind, float scale, Actor actor) {
		// Passes screen coordinates, the actor's position minus the camera, because
		// updateParticles copies a particle's position straight to its sprite.
		Particle particle = spawnShadow(kind, actor.posX - cameraX, actor.posY - cameraY, actor);
		if (particle != null) {
			particle.size = scale;
		}
	}

	/** y 65535: on the ground */
	public static Actor spawnActor(int kind, boolean facingLeft, int state, ObjectPool owner, int x, int y,
			boolean hidden, boolean visible) {
		Actor actor = new Actor();
		actor.kindId = kind;
		actor.posX = x;
		// y 65535 asks for the ground under x; off the map the result is 65535 again.
		actor.posY = (y == 65535) ? getGroundY(x) : y;
		actor.facingLeft = facingLeft;
		// State 0 is plain, 1 starts hidden, and 2 or more is kept as hitKind.
		actor.hitKind = (state >= 2) ? state : 0;
		actor.hidden = hidden || state == 1;
		actor.owner = owner;
		actor.active = true;
		actor.visible = visible;
		jp.eltebex.bluestcrestbase.action.StateController.applyTypeParams(actor, kind);
		// The sprite starts at the given y, not the ground y; the next placeSprites pass moves it.
		actor.sprite = GLSurfaceViewManager.obtainImageAt(4, PaletteMap.lookupFirst(kind), x - cameraX, y - cameraY,
				true, 1.0f);
		GLSurfaceViewManager.cache.add(actor.sprite);
		owner.add(actor);
		actorList.add(actor);
		// Any owner other than playerList also joins enemies, so targeting and the nearest-enemy
		// search see the actor.
		if (owner != playerList) {
			enemies.add(actor);
		}
		// initByType runs last, once the actor has its sprite and is on all its lists.
		actor.initByType();
		return actor;
	}

	private static void loadStage() {
		// header: stage type, then the chain bonus of each act
		int[] header = RenderTable.getTable(SaveData.getPlayRoute(), stageNumber, 0)[0];
		mapWidth = header[0];
		// Act 1 reads header[1] and header[2]; act 3 reads header[5] and header[6].
		mapLeft = header[actNo * 2 - 1];
		mapRight = header[actNo * 2];
		bonusTimer = 30;
		// Act rows 0 to 4 are per column: tile type, block 1 type and offset, block 2 type and
		// offset. Rows 5 to 8 are actor kind, x, y and state.
		int[][] table = RenderTable.getTable(SaveData.getPlayRoute(), stageNumber, actNo);
		columnCount = table[0].length;
		// Always 2048 cells, so an act can be at most that many columns wide. Cells past
		// columnCount stay blank for createColumnSprites, which may read more columns than the act
		// has.
		columnCells = new TileCell[2048];
		for (int i = 0; i < columnCells.length; i++) {
			columnCells[i] = new TileCell();
		}
		// Columns are chained from y 300, each starting where the last one ended.
		int lastY = 300;
		for (int i = 0; i < columnCount; i++) {
			TileCell cell = columnCells[i];
			cell.used = true;
			cell.type = table[0][i];
			cell.primaryType = table[1][i];
			cell.primaryOffset = table[2][i];
			cell.secondaryType = table[3][i];
			cell.secondaryOffset = table[4][i];
			cell.x = 60 * i;
			// items the HUD counts
			if (cell.primaryType == 14 || cell.secondaryType == 14) {
				targetCount++;
			}
			// Shifts the column so its left-edge height meets lastY; the right-edge height plus
			// the type's step gives the next start. Heights 0 and 20 with step 5 give cell.y 300
			// and a next start of 325.
			cell.y = lastY - FrameTables.heights[cell.type][0];
			lastY = cell.y + FrameTables.heights[cell.type][59] + FrameTables.getOffset(cell.type);
		}
		columnWidthTotal = columnCount * 60 - 1;
		// Rows 6 to 8 must be at least as long as row 5.
		tileCount = table[5].length;
		tileCells = new TileCell[tileCount];
		for (int i = 0; i < tileCount; i++) {
			TileCell cell = new TileCell();
			cell.used = true;
			cell.type = table[5][i];
			cell.x = table[6][i];
			cell.y = table[7][i];
			cell.primaryType = table[8][i];
			tileCells[i] = cell;
		}
	}

	private static void placeActors() {
		// Character select 2 plays kind 21; any other value plays kind 1.
		int playerKind = (SaveData.getCharacterSelect() == 2) ? 21 : 1;
		enemyTotal = 0;
		for (int i = 0; i < tileCount; i++) {
			TileCell cell = tileCells[i];
			if (cell.type == 1) {
				playerActor = spawnActor(playerKind, false, 0, playerList, cell.x, cell.y, false, true);
			} else if (cell.type > 0 && SaveData.getSettingStageEdit() != 1) {
				// Other entries face left, go on blockList and take their state from row 8; the
				// stage editor places none of them.
				Actor actor = spawnActor(cell.type, true, cell.primaryType, blockList, cell.x, cell.y, false, true);
				if (cell.type == 19) {
					bossActor = actor;
				}
				enemyTotal++;
			}
		}
		if (playerActor == null) {
			// Without a player entry, the player starts at x 120 on the ground.
			playerActor = spawnActor(playerKind, false, 0, playerList, 120, 65535, false, true);
		}
	}

	private static void loadForces() {
		clearCounts[0] = SaveData.getSelectForceG();
		missCounts[0] = SaveData.getSelectForceYR();
		rankCounts[0] = SaveData.getSelectForceB();
		worldIds[0] = SaveData.getSelectForceP();
		// P force ids 4, 8, 12, 16 and 20 pick skill level N, G, R, B and S; any other id gives 0.
		switch (worldIds[0]) {
		case 4:
			livesLeft = SaveData.getSkillLevelN();
			break;
		case 8:
			livesLeft = SaveData.getSkillLevelG();
			break;
		case 12:
			livesLeft = SaveData.getSkillLevelR();
			break;
		case 16:
			livesLeft = SaveData.getSkillLevelB();
			break;
		case 20:
			livesLeft = SaveData.getSkillLevelS();
			break;
		default:
			livesLeft = 0;
			break;
		}
	}

	@Override
	public void onUpdate() {
		// Resets sound, select-screen and image state; no stage state is touched here.
		SoundManager.onInit();
		SoundManager.refreshAll();
		StageManager.resetState();
		CharSelectButtons.resetState();
		ImageResourceTable.loadIdTable(true);
		SpriteDirector.release();
		GLSurfaceViewManager.loading = false;
		AchievementChecker.resetValues();
	}

	@Override
	public void onLoad() {
		// Per-act state is reset first; scores and sceneTimer are cleared further down, and only
		// on a fresh start.
		exitCounter = 65535;
		cleared = false;
		resultShown = false;
		pauseFlag = false;
		pauseLocked = false;
		retryPending = false;
		elapsedTime = 0;
		failTimer = 0;
		killCount = 0;
		frameCount = 0;
		animFrame = 0;
		speedFactor = 1;
		slowTimer = 0;
		freezeTimer = 0;
		BattleController.padTimers[0] = 0;
		zoom = 1.0f;
		zoomTarget = 1.0f;
		zoomTimer = 0;
		focusActor = null;
		focusTimer = 0;
		shakeTimer = 0;
		hasCleared = false;
		pendingSpawn = false;
		spawnFlagB = false;
		hasBonus = false;
		bonusTimer = 0;
		lastCount = 0;
		targetCount = 0;
		playerActor = null;
		bossActor = null;

		// 1: stage editor
		gameMode = (SaveData.getSettingStageEdit() == 1) ? 1 : 0;
		if (SaveData.getRecoveryFlag() == 1) {
			SaveData.setPlayRoute(SaveData.getRecoveryRouteNo());
			SaveData.setSelectedStage(SaveData.getRecoveryStageNo());
			actNo = SaveData.getRecoveryActNo();
		} else if (GameController.previousMode != 3) {
			SaveData.setSelectedStage(SaveData.getPlayRoute() == 0 ? SaveData.getPlayStage()
					: SaveData.getPlayRoute() == 1 ? SaveData.getPlayStageR2() : SaveData.getPlayStageR3());
			actNo = 1;
			SaveData.setMenuOpen(false);
			scoreA = 0;
			scoreB = 0;
			scoreC = 0;
			sceneTimer = 0;
		}
		stageNumber = SaveData.getSelectedStage();
		// stageIndex follows actNo, and PlaybackRecorder.reset restarts recording at act 0, frame
		// 0.
		stageIndex = actNo;
		chapter = stageNumber;
		PlaybackRecorder.reset();

		StageManager.initSprites();
		ImageResourceTable.placeholder();
		SpriteDirector.resetCounters();

		// Fresh pools on every load, so no actor, shot or particle survives from the previous act;
		// shots are capped at 256 and particles at 128.
		actorList = new ObjectPool(256);
		playerList = new ObjectPool(8);
		enemies = new ObjectPool(256);
		blockList = new ObjectPool(256);
		enemyList = new ObjectPool(64);
		effectList = new ObjectPool(256);
		floatingTextList = new ObjectPool(128);
		playerShotList = new ObjectPool(128);
		enemyShotList = new ObjectPool(128);
		sideLists = new ObjectPool[] { new ObjectPool(64), new ObjectPool(64) };
		shotPool = new ShotPool(256);
		particlePool = new ExtraShotPool(128);

		loadForces();
		loadStage();

		StageBackground.resetLayers();
		StageBackground.loadStage(mapWidth);
		StageHud.initSprites();
		HudScene.initSprites();
		CharSelectButtons.createSprites();
		CharSelectButtons.createSelectSprites();
		CharSelectButtons.setCharsSelected(true);
		BattleController.init();

		// Needs tileCells from loadStage, and always leaves playerActor set, which the camera
		// setup below reads.
		placeActors();
		// The camera starts with the player half a screen from the left edge (never left of 0) and
		// two thirds of the way down.
		baseCameraX = Math.max(0, playerActor.posX - ScreenLayout.getBaseWidth() / 2);
		baseCameraY = playerActor.posY - ScreenLayout.getBaseHeight() * 2 / 3;
		cameraX = baseCameraX;
		cameraY = baseCameraY;
		createColumnSprites();
		hasPartner = playerList.size() > 1;
		partnerCount = playerList.size() - 1;

		StageHud.initHud();
		HudScene.buildScene();
		if (SaveData.getSettingStageEdit() == 1) {
			StageEditor.setUpSprites();
		}

		// Health and force are restored after placeActors has created the player; clearing the
		// flag stops a later load from restoring again.
		if (SaveData.getRecoveryFlag() == 1) {
			playerActor.health = SaveData.getRecoveryPlayerHP();
			playerActor.armor = SaveData.getRecoveryPlayerForce();
			StageHud.addHealth(SaveData.getRecoverySuperForce(), true);
			sceneTimer = SaveData.getRecoveryBestLink01();
			scoreA = SaveData.getRecoveryPlayTime01();
			scoreB = SaveData.getRecoveryPlayTime02();
			scoreC = SaveData.getRecoveryPlayTime03();
			SaveData.setRecoveryFlag(0);
		} else if (actNo == 1) {
			// Counts every load of act 1 without recovery, retries and replays included.
			incrementPlayCount();
		}
		// Act timing starts after loading, so load time is not counted.
		actStartTime = System.currentTimeMillis();
		pausedSince = 0;

		ImageResourceTable.queueByPrefix("stage");
		ImageResourceTable.flushPending();
		SpriteDirector.setMode(30, 20);
		SoundManager.playHitSound(0, mapWidth, 0, stageNumber);
	}

	private static void createColumnSprites() {
		// One sprite per on-screen column plus 3, and four times as many in the editor: a source
		// width of 800 gives 800 / 60 + 3 = 16.
		columnSprites = new TiledSprite[(ScreenLayout.getSourceWidth() / 60 + 3) * (gameMode == 1 ? 4 : 1)];
		columnShown = new int[columnSprites.length];
		for (int i = 0; i < columnSprites.length; i++) {
			columnShown[i] = i;
			// Initial textures come from columnCells[i], which may be a blank cell past
			// columnCount; placeAll retextures them.
			columnSprites[i] = GLSurfaceViewManager.obtainImageAt(3,
					CharWidthTable.getWidth(mapWidth, columnCells[i].type), 0, 0, false, 1.0f);
			GLSurfaceViewManager.cache.add(columnSprites[i]);
		}
	}

	@Override
	public void onSave() {
		// kept to be resumed
		if (exitCounter == 65535 && playerActor != null && playerActor.health > 0 && gameMode == 0) {
			// Written only in normal play with a living player and no exit pending; otherwise no
			// snapshot is written.
			SaveData.setRecoveryRouteNo(SaveData.getPlayRoute());
			SaveData.setRecoveryStageNo(stageNumber);
			SaveData.setRecoveryActNo(actNo);
			SaveData.setRecoveryStartAct(SaveData.getLives());
			SaveData.setRecoveryEndAct(actNo);
			SaveData.setRecoveryPlayerHP(playerActor.health);
			SaveData.setRecoveryPlayerForce(playerActor.armor);
			SaveData.setRecoverySuperForce(0);
			SaveData.setRecoveryBestLink01(sceneTimer);
			SaveData.setRecoveryBestLink02(sceneTimer);
			SaveData.setRecoveryBestLink03(sceneTimer);
			SaveData.setRecoveryKillMiss(killCount);
			SaveData.setRecoveryEltebexCount(lastCount);
			SaveData.setRecoveryExpTempN(SaveData.getExpPendingN());
			SaveData.setRecoveryExpTempG(SaveData.getExpPendingG());
			SaveData.setRecoveryExpTempR(SaveData.getExpPendingR());
			SaveData.setRecoveryExpTempB(SaveData.getExpPendingB());
			SaveData.setRecoveryExpTempS(SaveData.getExpPendingS());
			SaveData.setRecoveryTimeAttackValid(1);
			SaveData.setRecoveryPlayTime01(scoreA);
			SaveData.setRecoveryPlayTime02(scoreB);
			SaveData.setRecoveryPlayTime03(scoreC);
			SaveData.setRecoveryFlag(1);
			SaveData.saveSettings();
		}
		SoundManager.applySoundGroup(3);
		// Marks the pause start unless one is already marked, so time away is taken off the act
		// time on the first unpaused frame.
		if (pausedSince == 0) {
			pausedSince = System.currentTimeMillis();
		}
	}

	@Override
	protected void onInit() {
		StageManager.drawStage();
		placeAll();
	}

	private static void placeAll() {
		// Snaps to the column at the camera's left edge: camera x 130 gives 120, column 2.
		int baseX = cameraX - cameraX % 60;
		for (int i = 0; i < columnSprites.length; i++) {
			int column = baseX / 60 + i;
			if (column >= 0 && column < columnCount) {
				if (columnShown[i] != column) {
					columnShown[i] = column;
					GLSurfaceViewManager.setImageTexture(columnSprites[i],
							CharWidthTable.getWidth(mapWidth, columnCells[column].type));
				}
				// Positions are scaled by zoom about the screen origin, the same way as actors and
				// shots.
				columnSprites[i].x = (int) ((column * 60 - cameraX) * zoom);
				columnSprites[i].y = (int) ((columnCells[column].y - cameraY) * zoom);
				columnSprites[i].scale = zoom;
				columnSprites[i].alpha = 1.0f;
			} else {
				// Sprites past either map edge are hidden, not freed.
				columnSprites[i].alpha = 0.0f;
			}
		}
		// Only actors are placed here; runShots places shots and updateParticles places particles.
		placeSprites(actorList);
		StageBackground.syncLayerSprites();
	}

	private static void placeSprites(ObjectPool list) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			Actor actor = (Actor) list.get(i);
			actor.screenX = (int) ((actor.posX - cameraX) * zoom);
			actor.screenY = (int) ((actor.posY - cameraY) * zoom);
			if (actor.sprite != null) {
				actor.sprite.x = actor.screenX;
				actor.sprite.y = actor.screenY;
				actor.sprite.scale = actor.scale * zoom;
				actor.sprite.mirrored = actor.facingLeft;
				actor.sprite.alpha = (actor.visible && !actor.hidden) ? 1.0f : 0.0f;
			}
		}
	}

	@Override
	public void onFinish() {
		SoundManager.stopSe();
		GameController.applyPendingMode();
		GLSurfaceViewManager.loading = false;
	}

	@Override
	public void onDraw() {
		frameCount++;
		animFrame = frameCount / 4 % 4;
		// While StageManager.update returns true, the rest of the frame is skipped, pause handling
		// and checkEnd included.
		if (StageManager.update()) {
			return;
		}
		if (SaveData.getSettingStageEdit() == 1) {
			// editZoom keeps the zoom from before updateEditor, to catch the frame on which the
			// editor returns to zoom 1.
			float editZoom = zoom;
			StageEditor.updateEditor();
			// While the editor holds a zoom other than 1, only the camera and sprites update and
			// play is held.
			if (zoom != 1.0f) {
				updateCamera();
				placeAll();
				SpriteDirector.update();
				return;
			}
			if (editZoom != 1.0f) {
				// back from the editor: keep the edited act
				RenderTable.buildTable(SaveData.getPlayRoute(), stageNumber, actNo, columnCells, columnCount, actorList);
			}
		}

		BattleController.updateInput();
		BattleController.updateEffects();
		// pause key
		if (pauseLocked && !pauseHeld) {
			// pauseHeld is last frame's request, so a request held over several frames toggles
			// pause only once.
			pauseFlag = !pauseFlag;
			SoundManager.playSound(17, 1.0f);
			ActivityLifecycle.soundController.setPaused(pauseFlag);
			if (pauseFlag && pausedSince == 0) {
				pausedSince = System.currentTimeMillis();
			}
		}
		// On the first unpaused frame, the paused span moves actStartTime later: a 5000 ms pause
		// moves it 5000 ms.
		if (!pauseFlag && pausedSince != 0) {
			actStartTime += System.currentTimeMillis() - pausedSince;
			pausedSince = 0;
		}
		pauseHeld = pauseLocked;
		pauseLocked = false;
		HudScene.update();

		// Hit stop runs down before freeze. While either runs, actors and shots stay still, but
		// particles, slow motion and boss events go on.
		if (!pauseFlag) {
			if (BattleController.padTimers[0] > 0) {
				BattleController.padTimers[0]--;
			} else if (freezeTimer > 0) {
				freezeTimer--;
			} else if (!resultShown) {
				updateActors();
				updateShots();
				elapsedTime++;
			}
			updateParticles();
			if (slowTimer > 0) {
				slowTimer--;
				if (slowTimer == 0) {
					speedFactor = 1;
				}
			}
			StageHud.tickBossEvents();
		}

		// Camera, sprites and HUD update even while paused.
		updateCamera();
		StageBackground.updateBlockPositions(cameraX, cameraY);
		placeAll();
		StageHud.updateFrame();
		StageHud.refreshHud();
		BattleController.updateButtonLayout(0);
		BattleController.slot1X = StageHud.bonusBarEndX;
		BattleController.slot1Y = StageHud.bonusBarY;
		BattleController.slot2X = StageHud.hpBarEndX;
		BattleController.slot2Y = StageHud.hpBarY;
		BattleController.slot3X = StageHud.armorBarEndX;
		BattleController.slot3Y = StageHud.armorBarY;
		// checkEnd runs whether paused or not, so an exit countdown and the failure count also
		// advance during pause.
		checkEnd();
		SpriteDirector.update();
	}

	private static void updateActors() {
		if (playerActor != null) {
			BattleController.updateEnemyAi();
			updateNearest();
		}
		// count is read once, so actors spawned during these passes first update on the next
		// frame.
		int count = actorList.size();
		for (int i = 0; i < count; i++) {
			Actor actor = (Actor) actorList.get(i);
			if (actor.active) {
				// Each phase finishes for every actor before the next starts: stun, start of move,
				// move with block collisions, actor collisions, then attacks.
				actor.tickStun();
			}
		}
		effectList.clear();
		for (int i = 0; i < count; i++) {
			Actor actor = (Actor) actorList.get(i);
			if (actor.active) {
				actor.beginMove();
			}
		}
		int moving = effectList.size();
		for (int i = 0; i < moving; i++) {
			Actor actor = (Actor) effectList.get(i);
			actor.move();
			actor.collideWithBlocks();
		}
		// Actor collisions run in their own pass, after every mover has moved.
		for (int i = 0; i < moving; i++) {
			((Actor) effectList.get(i)).resolveCollisions(actorList);
		}
		for (int i = 0; i < count; i++) {
			Actor actor = (Actor) actorList.get(i);
			if (actor.active) {
				// Player-side actors attack enemies; all others attack playerList.
				actor.applyAttack(actor.owner == playerList ? enemies : playerList);
			}
		}
		// Walks backwards so removals don't shift entries not yet visited; the player stays listed
		// even when inactive.
		for (int i = actorList.size() - 1; i >= 0; i--) {
			Actor actor = (Actor) actorList.get(i);
			if (!actor.active && actor != playerActor) {
				if (actor.owner != playerList) {
					// Any removed actor not on the player's side counts as a kill.
					killCount++;
				}
				actorList.remove(actor, true);
				enemies.remove(actor, true);
				if (actor.owner != null) {
					actor.owner.remove(actor, true);
				}
				sideLists[0].remove(actor, true);
				// reset runs only after the actor is off every list.
				actor.reset();
			}
		}
	}

	private static void updateNearest() {
		int best = 65535;
		int count = enemies.size();
		slotTouched[0] = false;
		for (int i = 0; i < count; i++) {
			Actor enemy = (Actor) enemies.get(i);
			int dx = Math.abs(enemy.posX - playerActor.posX);
			int dy = Math.abs(enemy.posY - playerActor.posY);
			// Straight-line distance, truncated: dx 30 and dy 40 give 50.
			int distance = (int) Math.sqrt(dx * dx + dy * dy);
			if (enemy.active && enemy.health > 0 && distance < best) {
				best = distance;
				slotOffsetX[0] = dx;
				slotOffsetY[0] = dy;
			}
		}
		slotDistance[0] = best;
	}

	private static void updateShots() {
		// Player shots go first and are tested against enemies and enemy shots; enemy shots then
		// face playerList and player shots.
		runShots(playerShotList, enemies, enemyShotList);
		runShots(enemyShotList, playerList, playerShotList);
	}

	private static void runShots(ObjectPool shots, ObjectPool targets, ObjectPool opposing) {
		// size() is read on every pass, so shots that a pattern spawns this frame also run this
		// frame.
		for (int i = 0; i < shots.size(); i++) {
			Shot shot = (Shot) shots.get(i);
			// dispatch advances the pattern step before the shot moves and collides.
			ShotBase.dispatch(shot);
			shot.update();
			shot.collideEnemies(targets);
			shot.collideShots(opposing);
			if (shot.texture != null) {
				shot.texture.x = (int) ((shot.posX - cameraX) * zoom);
				shot.texture.y = (int) ((shot.posY - cameraY) * zoom);
				shot.texture.mirrored = shot.facingLeft;
			}
		}
		// Walks backwards for removal; a shot with activeState 0 or below is released, and every
		// released shot goes back to the pool.
		for (int i = shots.size() - 1; i >= 0; i--) {
			Shot shot = (Shot) shots.get(i);
			if (shot.activeState <= 0) {
				shot.release();
			}
			if (shot.released) {
				shots.remove(shot, true);
				shotPool.recycle(shot);
			}
		}
	}

	private static void updateParticles() {
		// Walks backwards, because dispatch may take the particle off the list.
		for (int i = floatingTextList.size() - 1; i >= 0; i--) {
			Particle particle = (Particle) floatingTextList.get(i);
			if (particle.delay > 0) {
				particle.delay--;
				continue;
			}
			EffectState.dispatch(particle);
			// A particle that dispatch removed from the list is recycled here.
			if (floatingTextList.indexOf(particle, true) < 0) {
				particlePool.recycle(particle);
			} else if (particle.sprite != null) {
				// Particle positions are used as screen positions: no camera offset or zoom
				// applies.
				particle.sprite.x = particle.posX;
				particle.sprite.y = particle.posY;
				particle.sprite.alpha = particle.baseAlpha;
				particle.sprite.scale = particle.size;
			}
		}
	}

	private static void updateCamera() {
		Actor target = playerActor;
		// A focus lasts 60 frames after focusCamera; after that the player is followed again.
		if (focusTimer > 0 && focusActor != null) {
			focusTimer--;
			target = focusActor;
		}
		int width = ScreenLayout.getBaseWidth();
		int height = ScreenLayout.getBaseHeight();
		if (target != null) {
			// Eases a quarter of the way to the target each frame: moving from 0 toward 400, the
			// base goes 100, 175, 231.
			baseCameraX = (baseCameraX * 3 + target.posX - width / 2) / 4;
			baseCameraY = (baseCameraY * 3 + target.posY - height * 2 / 3) / 4;
		}
		if (baseCameraX < 0) {
			baseCameraX = 0;
		}
		// The right clamp is applied last, so a map narrower than the screen gives a negative
		// camera x.
		if (baseCameraX > columnWidthTotal - width) {
			baseCameraX = columnWidthTotal - width;
		}
		cameraX = baseCameraX;
		cameraY = baseCameraY;
		if (zoomTimer > 0 && zoomTimer != 65535) {
			zoomTimer--;
			if (zoomTimer == 0) {
				zoomTarget = 1.0f;
			}
		}
		// Eases the zoom a quarter of the way each frame and snaps once it is within 0.01.
		zoom = (zoom * 3 + zoomTarget) / 4;
		if (Math.abs(zoom - zoomTarget) < 0.01f) {
			zoom = zoomTarget;
		}
		if (zoom != 1.0f) {
			// Keeps the zoom centre fixed on screen: zoom 2 with zoomCenterX 400 moves the camera
			// 200 right.
			cameraX += (int) (zoomCenterX * (1.0f - 1.0f / zoom));
			cameraY += (int) (zoomCenterY * (1.0f - 1.0f / zoom));
		}
		if (shakeTimer > 0) {
			shakeTimer--;
			// Only y shakes, alternating plus and minus shakeAmount by frame parity.
			cameraY += (shakeTimer % 2 == 0) ? shakeAmount : -shakeAmount;
		}
		maxBottomY = (playerActor != null) ? playerActor.posY - cameraY : -65535;
	}

	private static void checkEnd() {
		if (exitCounter == 65535) {
			// Dead or below y 2000: at exactly 60 frames the game-over sound plays and a 15-frame
			// exit starts.
			if (playerActor != null && (playerActor.health <= 0 || playerActor.posY > 2000)) {
				failTimer++;
				if (failTimer == 60) {
					SoundManager.playGameOverSound();
					setCounter(15);
					SpriteDirector.setMode(12, 10);
				}
			}
			if (retryPending) {
				retryPending = false;
				setCounter(15);
				SpriteDirector.setMode(12, 10);
			}
			return;
		}
		if (exitCounter > 0) {
			exitCounter--;
			return;
		}
		// The first time the countdown ends, finishAct runs and sets a 90-frame countdown; the
		// next end picks the mode.
		if (!resultShown) {
			resultShown = true;
			finishAct();
			return;
		}
		// Order of choice: next act if cleared before act 3, then replay, then a retry costing one
		// life, otherwise mode 2.
		if (cleared && actNo < 3) {
			actNo++;
			GameController.setNextMode(3);
		} else if (gameMode == 2 && SaveData.isMenuOpen()) {
			// replay
			actNo = 1;
			GameController.setNextMode(3);
		} else if (failTimer >= 60 && SaveData.getLives() > 1) {
			// one life fewer, the act again
			SaveData.setLives(SaveData.getLives() - 1);
			// Reached after a death or fall with more than one life left; actNo is kept, so the
			// same act reloads.
			GameController.setNextMode(3);
		} else {
			// Every other ending: a failure on the last life, a retry request without a death, or
			// finishing act 3.
			GameController.setNextMode(2);
		}
		exitCounter = 65535;
		GameController.advanceState();
	}

	private static long actTime() {
		return System.currentTimeMillis() - actStartTime;
	}

	private static void finishAct() {
		int stage = stageNumber;
		// Wall-clock time since onLoad minus pauses, in milliseconds.
		long time = actTime();
		if (actNo == 1) {
			scoreA = time;
		} else if (actNo == 2) {
			scoreB = time;
		} else {
			scoreC = time;
		}
		totalScore = scoreA + scoreB + scoreC;
		// Records and experience are kept only for a cleared normal-play act with the menu closed;
		// pending experience is cleared in every case.
		if (cleared && gameMode == 0 && !SaveData.isMenuOpen()) {
			recordAct(SaveData.getPlayRoute(), stage, actNo, time);
			if (actNo == 3) {
				recordClear(SaveData.getPlayRoute(), stage);
				// After act 3, a replay is sent only in promo mode, with a buffer allocated and no
				// upload running.
				if (VideoLinks.videoPromoMode && PlaybackRecorder.isActive() && !PlaybackRecorder.isEnabled()) {
					sendReplay();
					// 2: result with the replay badge
					gameMode = 2;
				}
			}
			SaveData.addSkillExpN(SaveData.getExpPendingN());
			SaveData.addSkillExpG(SaveData.getExpPendingG());
			SaveData.addSkillExpR(SaveData.getExpPendingR());
			SaveData.addSkillExpB(SaveData.getExpPendingB());
			SaveData.addSkillExpS(SaveData.getExpPendingS());
		}
		SaveData.resetPendingExp();
		// The act has ended, so the recovery snapshot is dropped.
		SaveData.setRecoveryFlag(0);
		RankCalculator.computeRank();
		AchievementChecker.unlockAchievements();
		AchievementChecker.submitScores();
		SaveData.saveSettings();
		HudScene.setCounters(!cleared, killCount, enemyTotal);
		// 90 frames of result before checkEnd chooses the next mode.
		setCounter(90);
	}

	private static void sendReplay() {
		// Copies the skill levels and selected forces into PlaybackRecorder and the act times into
		// save data; enabling the recorder then starts its upload thread.
		PlaybackRecorder.savedStat1 = SaveData.getSkillLevelN();
		PlaybackRecorder.savedStat2 = SaveData.getSkillLevelG();
		PlaybackRecorder.savedStat3 = SaveData.getSkillLevelR();
		PlaybackRecorder.savedStat4 = SaveData.getSkillLevelB();
		PlaybackRecorder.savedStat5 = SaveData.getSkillLevelS();
		PlaybackRecorder.savedStat6 = clearCounts[0];
		PlaybackRecorder.savedStat7 = missCounts[0];
		PlaybackRecorder.savedStat8 = rankCounts[0];
		PlaybackRecorder.savedStat9 = worldIds[0];
		SaveData.setTimeRecordStart(scoreA);
		SaveData.setLastSyncTime(scoreB);
		SaveData.setLastUpdateTime(scoreC);
		PlaybackRecorder.setEnabled(true);
	}

	private static void incrementPlayCount() {
		// Route 0 has its own increment; route 1 and any other route read the count and write it
		// back.
		int stage = SaveData.getSelectedStage();
		switch (SaveData.getPlayRoute()) {
		case 0:
			SaveData.incrementStagePlayCount(stage);
			break;
		case 1:
			SaveData.setStagePlayCountR2(stage, SaveData.getStagePlayCountR2(stage) + 1);
			break;
		default:
			SaveData.setStagePlayCountR3(stage, SaveData.getStagePlayCountR3(stage) + 1);
			break;
		}
	}

	private static void recordAct(int route, int stage, int act, long time) {
		switch (route) {
		case 0:
			// A stored 0 means no record, so any time replaces it, as does a lower one; sceneTimer
			// is stored with it.
			if (act == 1 && (SaveData.getStageAct1Time(stage) == 0 || time < SaveData.getStageAct1Time(stage))) {
				SaveData.setStageAct1Time(stage, time);
				SaveData.setStageLinkAct1(stage, sceneTimer);
			} else if (act == 2 && (SaveData.getStageAct2Time(stage) == 0 || time < SaveData.getStageAct2Time(stage))) {
				SaveData.setStageAct2Time(stage, time);
				SaveData.setStageLinkAct2(stage, sceneTimer);
			} else if (act == 3 && (SaveData.getStageAct3Time(stage) == 0 || time < SaveData.getStageAct3Time(stage))) {
				SaveData.setStageAct3Time(stage, time);
				SaveData.setStageLinkAct3(stage, sceneTimer);
			}
			// The highest lastCount is kept whether or not the time improved.
			if (lastCount > SaveData.getStageEltebex(stage)) {
				SaveData.setStageEltebex(stage, lastCount);
			}
			break;
		case 1:
			if (act == 1 && (SaveData.getStageAct1TimeR2(stage) == 0 || time < SaveData.getStageAct1TimeR2(stage))) {
				SaveData.setStageAct1TimeR2(stage, time);
				SaveData.setStageLinkAct1R2(stage, sceneTimer);
			} else if (act == 2 && (SaveData.getStageAct2TimeR2(stage) == 0 || time < SaveData.getStageAct2TimeR2(stage))) {
				SaveData.setStageAct2TimeR2(stage, time);
				SaveData.setStageLinkAct2R2(stage, sceneTimer);
			} else if (act == 3 && (SaveData.getStageAct3TimeR2(stage) == 0 || time < SaveData.getStageAct3TimeR2(stage))) {
				SaveData.setStageAct3TimeR2(stage, time);
				SaveData.setStageLinkAct3R2(stage, sceneTimer);
			}
			if (lastCount > SaveData.getStageEltebexR2(stage)) {
				SaveData.setStageEltebexR2(stage, lastCount);
			}
			break;
		default:
			// Any route other than 0 and 1 uses the R3 fields.
			if (act == 1 && (SaveData.getStageAct1TimeR3(stage) == 0 || time < SaveData.getStageAct1TimeR3(stage))) {
				SaveData.setStageAct1TimeR3(stage, time);
				SaveData.setStageLinkAct1R3(stage, sceneTimer);
			} else if (act == 2 && (SaveData.getStageAct2TimeR3(stage) == 0 || time < SaveData.getStageAct2TimeR3(stage))) {
				SaveData.setStageAct2TimeR3(stage, time);
				SaveData.setStageLinkAct2R3(stage, sceneTimer);
			} else if (act == 3 && (SaveData.getStageAct3TimeR3(stage) == 0 || time < SaveData.getStageAct3TimeR3(stage))) {
				SaveData.setStageAct3TimeR3(stage, time);
				SaveData.setStageLinkAct3R3(stage, sceneTimer);
			}
			if (lastCount > SaveData.getStageEltebexR3(stage)) {
				SaveData.setStageEltebexR3(stage, lastCount);
			}
			break;
		}
	}

	private static void recordClear(int route, int stage) {
		// Kill-all means the removed enemies reached the number placed.
		boolean killAll = killCount >= enemyTotal;
		switch (route) {
		case 0:
			SaveData.incrementStageClearCount(stage);
			// The best total keeps the forces used to reach it.
			if (SaveData.getStageTimeTotal(stage) == 0 || totalScore < SaveData.getStageTimeTotal(stage)) {
				SaveData.setStageTimeTotal(stage, totalScore);
				SaveData.setStageForceG(stage, clearCounts[0]);
				SaveData.setStageForceYR(stage, missCounts[0]);
				SaveData.setStageForceB(stage, rankCounts[0]);
				SaveData.setStageForceP(stage, worldIds[0]);
			}
			if (killAll) {
				SaveData.setStageKillAll(stage, 1);
			}
			// Opens the next stage: clearing stage 4 with an open count of 3 raises it to 5.
			if (SaveData.getStageOpenCount() <= stage) {
				SaveData.setStageOpenCount(stage + 1);
			}
			break;
		case 1:
			SaveData.incrementStageClearCountR2(stage);
			if (SaveData.getStageTimeTotalR2(stage) == 0 || totalScore < SaveData.getStageTimeTotalR2(stage)) {
				SaveData.setStageTimeTotalR2(stage, totalScore);
				SaveData.setStageForceGR2(stage, clearCounts[0]);
				SaveData.setStageForceYRR2(stage, missCounts[0]);
				SaveData.setStageForceBR2(stage, rankCounts[0]);
				SaveData.setStageForcePR2(stage, worldIds[0]);
			}
			if (killAll) {
				SaveData.setStageKillAllR2(stage, 1);
			}
			if (SaveData.getStageOpenCountR2() <= stage) {
				SaveData.setStageOpenCountR2(stage + 1);
			}
			break;
		default:
			SaveData.incrementStageClearCountR3(stage);
			if (SaveData.getStageTimeTotalR3(stage) == 0 || totalScore < SaveData.getStageTimeTotalR3(stage)) {
				SaveData.setStageTimeTotalR3(stage, totalScore);
				SaveData.setStageForceGR3(stage, clearCounts[0]);
				SaveData.setStageForceYRR3(stage, missCounts[0]);
				SaveData.setStageForceBR3(stage, rankCounts[0]);
				SaveData.setStageForcePR3(stage, worldIds[0]);
			}
			if (killAll) {
				SaveData.setStageKillAllR3(stage, 1);
			}
			if (SaveData.getStageOpenCountR3() <= stage) {
				SaveData.setStageOpenCountR3(stage + 1);
			}
			break;
		}
	}
}
