/*
 * Runs an on-device stage editor over StageScene's shared column and actor state. setUpSprites
 * must run first: it builds the editor HUD (background, five preview slots, four mode tabs, button
 * images and number counters), registers each sprite in GLSurfaceViewManager.cache, respawns
 * actors for used tile cells and zooms out. updateEditor is then called repeatedly; each call maps
 * the current Pad key code and touched rectangles to at most one edit for the active mode, changes
 * columnCells or actorList, redraws the preview strip, re-lays the columns when an edit sets
 * valuesChanged, prints the stage as array literals after an apply, and refreshes the counters.
 * Mode, cursors, selected type and the last action are static fields carried from one call to the
 * next.
 */
package jp.eltebex.bluestcrestbase.hud;

import android.view.KeyEvent;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SpriteDirector;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.data.CharWidthTable;
import jp.eltebex.bluestcrestbase.data.FrameTables;
import jp.eltebex.bluestcrestbase.data.PaletteMap;
import jp.eltebex.bluestcrestbase.data.SpriteLookup;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;

/**
 * Every member is static; columnCells, columnCount, actorList, playerList, tileCells and zoom are
 * used without qualifier, so they are static state inherited through StageScene, and this class
 * works as a set of functions over that state.
 */
public class StageEditor extends StageScene {

	/**
	 * Counter sprites created in setUpSprites and rewritten near the end of each updateEditor
	 * call; they stay null until setUpSprites has run.
	 */
	private static NumberSprite indexLabel;
	private static NumberSprite stageCountLabel;
	private static NumberSprite objectCountLabel;
	private static NumberSprite typeTwoCountLabel;
	private static NumberSprite thirteenCountLabel;
	private static NumberSprite twelveCountLabel;
	private static NumberSprite chainLengthLabel;
	private static NumberSprite cursorStepLabel;

	/**
	 * Shows the zoom-state icon at (400,0) in the block and column-type modes, and the placement
	 * cursor in object mode.
	 */
	public static TiledSprite cursorSprite2;
	/**
	 * Preview strip: the slots show selectedType-2 through selectedType+2 at x 260, 330, 400, 470
	 * and 540, the center one drawn at scale 0.9 and the others at 0.5; a slot past either end of
	 * the current type range shows BLANK.
	 */
	public static TiledSprite slotLeftFar;
	public static TiledSprite slotLeftNear;
	public static TiledSprite slotCenter;
	public static TiledSprite slotRightNear;
	public static TiledSprite slotRightFar;

	/**
	 * Mode tabs in EDIT_ order; the active one is drawn at alpha 1.0 and the rest at 0.5. They sit
	 * over the 100-pixel touch boxes from x 400 to 800 at the top edge.
	 */
	public static TiledSprite tabFirst;
	public static TiledSprite tabSecond;
	public static TiledSprite tabThird;
	public static TiledSprite tabFourth;

	/**
	 * Captions whose textures follow the mode; they sit over the insert box at (400,300) and the
	 * delete box at (550,350).
	 */
	public static TiledSprite titleLabel;
	public static TiledSprite subtitleLabel;

	public static TiledSprite overlay;

	/**
	 * Column cursor for the block, primary and secondary modes. Block-mode forward and apply may
	 * move it up to 2047, creating a column when the cell reached is unused.
	 */
	public static int cursorIndex = 0;
	/**
	 * Object-mode cursor counted in thirds of a column: the column is cursorSubIndex/3 and the x
	 * is cursorSubIndex*20, e.g. 7 gives column 2 at x 140. Outside object mode it is held at
	 * cursorIndex*3.
	 */
	public static int cursorSubIndex = 0;
	/**
	 * Surface height under the object cursor, column y plus heights[type][(cursorSubIndex%3)*20];
	 * recomputed whenever cursorSubIndex moves so that it matches the posY that actors are snapped
	 * to.
	 */
	public static int cursorPixelY = 0;

	/**
	 * Edit modes in tab order; the previous-tab and next-tab keys cycle through them with
	 * wrap-around.
	 */
	public static final int EDIT_BLOCK = 0;
	public static final int EDIT_OBJECT = 1;
	public static final int EDIT_PRIMARY = 2;
	public static final int EDIT_SECONDARY = 3;

	/**
	 * A debounced action runs once and is then blocked until a different input, or no input, is
	 * seen, so holding a key or a finger does not repeat it every call.
	 */
	public static int lastAction = 0;
	public static final int ACTION_NONE = 0;
	public static final int ACTION_CURSOR_BACK = 1;
	public static final int ACTION_TYPE_DOWN = 2;
	public static final int ACTION_CURSOR_FORWARD = 3;
	public static final int ACTION_TYPE_UP = 4;
	public static final int ACTION_INSERT = 5;
	public static final int ACTION_DELETE = 6;
	public static final int ACTION_APPLY = 7;

	/**
	 * Index shown in the center preview slot: a CharWidthTable.indexMap index in block mode, a
	 * PaletteMap index in object mode and a SpriteLookup index in the column-type modes. Each tab
	 * change resets it.
	 */
	public static int selectedType = 0;
	public static int editMode = EDIT_BLOCK;

	/**
	 * Resets to block mode with type 8, the same default the block tab sets, builds and caches
	 * every HUD sprite, respawns actors from tileCells, and starts zoomed out at 0.25 so that
	 * updateEditor's zoom key toggles back to 1.0.
	 */
	public static void setUpSprites() {
		editMode = EDIT_BLOCK;
		selectedType = 8;

		overlay = GLSurfaceViewManager.obtainImage(65535, ImageIds.EDITOR_BACKGROUND, 0, 0, 8, 8, 1.0f);
		overlay.anchor = 305;
		GLSurfaceViewManager.cache.add(overlay);

		cursorSprite2 = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 400, 0, false, 1.0f);
		GLSurfaceViewManager.cache.add(cursorSprite2);

		slotLeftFar = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 260, 80, false, 0.5f);
		GLSurfaceViewManager.cache.add(slotLeftFar);
		slotLeftNear = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 330, 80, false, 0.5f);
		GLSurfaceViewManager.cache.add(slotLeftNear);
		slotCenter = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 400, 80, false, 0.9f);
		GLSurfaceViewManager.cache.add(slotCenter);
		slotRightNear = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 470, 80, false, 0.5f);
		GLSurfaceViewManager.cache.add(slotRightNear);
		slotRightFar = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 540, 80, false, 0.5f);
		GLSurfaceViewManager.cache.add(slotRightFar);

		// These button images are not kept in fields; their positions match the touch boxes tested
		// in updateEditor: scroll back and forward at the top left, type down and up with cursor
		// back and forward in the left-hand cross, and apply at (700,300).
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_SCROLL_BACK, 0, 0, false, 1.0f));
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_SCROLL_FORWARD, 200, 0, false, 1.0f));
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_TYPE_DOWN, 100, 150, false, 1.0f));
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_CURSOR_BACK, 0, 250, false, 1.0f));
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_CURSOR_FORWARD, 200, 250, false, 1.0f));
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_TYPE_UP, 100, 350, false, 1.0f));
		GLSurfaceViewManager.cache.add(GLSurfaceViewManager.obtainImageAt(31, ImageIds.EDITOR_APPLY, 700, 300, false, 1.0f));

		tabFirst = GLSurfaceViewManager.obtainImageAt(33, ImageIds.EDITOR_TAB_BLOCK, 400, 0, false, 1.0f);
		GLSurfaceViewManager.cache.add(tabFirst);
		tabSecond = GLSurfaceViewManager.obtainImageAt(33, ImageIds.EDITOR_TAB_OBJECT, 500, 0, false, 1.0f);
		GLSurfaceViewManager.cache.add(tabSecond);
		tabThird = GLSurfaceViewManager.obtainImageAt(33, ImageIds.EDITOR_TAB_PRIMARY, 600, 0, false, 1.0f);
		GLSurfaceViewManager.cache.add(tabThird);
		tabFourth = GLSurfaceViewManager.obtainImageAt(33, ImageIds.EDITOR_TAB_SECONDARY, 700, 0, false, 1.0f);
		GLSurfaceViewManager.cache.add(tabFourth);

		titleLabel = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 400, 300, false, 1.0f);
		GLSurfaceViewManager.cache.add(titleLabel);
		subtitleLabel = GLSurfaceViewManager.obtainImageAt(31, ImageIds.BLANK, 550, 350, false, 1.0f);
		GLSurfaceViewManager.cache.add(subtitleLabel);

		indexLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 400, 5, 0, 4, 0, true, false, 0.8f, true);
		GLSurfaceViewManager.cache.add(indexLabel);

		stageCountLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 400, 25, 0, 4, 0, true, false, 0.8f, true);
		GLSurfaceViewManager.cache.add(stageCountLabel);

		objectCountLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 500, 5, 0, 3, 0, true, false, 0.8f, true);
		GLSurfaceViewManager.cache.add(objectCountLabel);

		// Drawn at double scale beside the cursor-forward button; updateEditor writes the raw
		// Pad.keyCode into it.
		cursorStepLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 105, 255, 0, 3, 0, true, false, 0.8f, true);
		cursorStepLabel.scale = 2.0f;
		cursorStepLabel.pivotX = 27;
		cursorStepLabel.pivotX = 10;
		GLSurfaceViewManager.cache.add(cursorStepLabel);

		typeTwoCountLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 500, 25, 0, 1, 0, true, false, 0.8f, true);
		GLSurfaceViewManager.cache.add(typeTwoCountLabel);

		thirteenCountLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 600, 5, 0, 3, 0, true, false, 0.8f, true);
		GLSurfaceViewManager.cache.add(thirteenCountLabel);

		twelveCountLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 600, 25, 0, 3, 0, true, false, 0.8f, true);
		GLSurfaceViewManager.cache.add(twelveCountLabel);

		// Placed at (0,0) and positioned by its own anchor and align values rather than by the
		// coordinates.
		chainLengthLabel = GLSurfaceViewManager.obtainSprite(31, ImageIds.NUMBER_FONT, 0, 0, 0, 3, 0, true, false, 0.8f, true);
		chainLengthLabel.anchor = 8;
		chainLengthLabel.align = 2;
		GLSurfaceViewManager.cache.add(chainLengthLabel);

		// Respawns an actor for each used tile cell with a positive type, at the cell's stored x
		// and y; primaryType is passed as the interval type, and the flag argument is true when
		// primaryType is 1 or 2.
		for (int i = 0; i < tileCount; i++) {
			if (tileCells[i].used) {
				int actorType = tileCells[i].type;
				if (actorType > 0) {
					int actorX = tileCells[i].x;
					int actorY = tileCells[i].y;
					int actorIntervalType = tileCells[i].primaryType;
					spawnActor(actorType, tileCells[i].primaryType == 2 || tileCells[i].primaryType == 1, actorIntervalType,
							blockList, actorX, actorY, false, true);
				}
			}
		}

		SpriteDirector.setMode(0, 0);

		startZoom(65535, 0.25f, 400, 240);

	}

	/**
	 * Runs one editor step, in a fixed order: decode the inputs, retexture the actors from their
	 * hitKind, run at most one edit, redraw the preview strip for the mode now active, re-lay the
	 * columns and actor heights if valuesChanged is set, print the stage after an apply, and
	 * finally refresh the counters and the tab highlight from the resulting state.
	 */
	public static void updateEditor() {

		boolean upPressed = false;
		boolean downPressed = false;
		boolean leftPressed = false;
		boolean rightPressed = false;
		boolean applyPressed = false;
		boolean deletePressed = false;
		boolean insertPressed = false;
		boolean scrollBackPressed = false;
		boolean scrollForwardPressed = false;
		boolean prevTabPressed = false;
		boolean nextTabPressed = false;
		boolean zoomPressed = false;
		boolean firstPressed = false;
		boolean lastPressed = false;

		// A single key code is read per call, so at most one of these flags is true.
		switch (Pad.keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			upPressed = true;
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			downPressed = true;
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			leftPressed = true;
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			rightPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_2:
			applyPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_3:
			deletePressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_4:
			insertPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_5:
			scrollBackPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_6:
			scrollForwardPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_7:
			prevTabPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_8:
			nextTabPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_9:
			zoomPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_11:
			firstPressed = true;
			break;

		case KeyEvent.KEYCODE_BUTTON_12:
			lastPressed = true;
			break;

		default:
			break;
		}

		// The tab-cycling keys set these flags, which feed the same branches as touching a tab
		// further down, so keys and touches share one code path.
		boolean tab0Pressed = false;
		boolean tab1Pressed = false;
		boolean tab2Pressed = false;
		boolean tab3Pressed = false;

		// Tab cycling and the zoom toggle run only when Pad.triggered is set; the other key flags
		// are used whatever its value.
		if (Pad.triggered) {

			// Previous tab wraps: BLOCK goes to SECONDARY, and each other mode goes to the one
			// before it.
			if (prevTabPressed) {

				switch (editMode) {
				case EDIT_BLOCK: {
					tab3Pressed = true;
					break;
				}

				case EDIT_OBJECT: {
					tab0Pressed = true;
					break;
				}

				case EDIT_PRIMARY: {
					tab1Pressed = true;
					break;
				}

				case EDIT_SECONDARY: {
					tab2Pressed = true;
					break;
				}

				default: {
					break;
				}

				}

			}

			// Next tab wraps SECONDARY back round to BLOCK.
			if (nextTabPressed) {

				switch (editMode) {
				case EDIT_BLOCK: {
					tab1Pressed = true;
					break;
				}

				case EDIT_OBJECT: {
					tab2Pressed = true;
					break;
				}

				case EDIT_PRIMARY: {
					tab3Pressed = true;
					break;
				}

				case EDIT_SECONDARY: {
					tab0Pressed = true;
					break;
				}

				default: {
					break;
				}

				}

			}

			// Toggles between full size 1.0 and the 0.25 overview, both centered on (400,240).
			if (zoomPressed) {
				if (zoom == 1.0f) {
					startZoom(65535, 0.25f, 400, 240);
				} else {
					startZoom(1, 1.0f, 400, 240);
				}
			}

		}

		cursorStepLabel.setValue(Pad.keyCode);

		// Counts of actors with hitKind 3 and hitKind 2, gathered while retexturing; the first is
		// later raised by the number of column type slots equal to 13.
		int actorTypeThreeCount = 0;
		int actorTypeTwoCount = 0;

		int actorListLength = actorList.size();

		// Every actor's texture is rebuilt each call: hitKind 3 uses lookupFourth, 2 uses
		// lookupThird, and otherwise lookupSecond when hidden and lookupFirst when not. The insert
		// and delete cycles below set hidden to true only at hitKind 1.
		for (int i = 0; i < actorListLength; i++) {

			Actor drawnActor = (Actor) actorList.get(i);

			int actorTexture;

			if (drawnActor.hitKind == 3) {
				actorTexture = PaletteMap.lookupFourth(drawnActor.kindId);
				actorTypeThreeCount++;
			} else if (drawnActor.hitKind == 2) {
				actorTexture = PaletteMap.lookupThird(drawnActor.kindId);
				actorTypeTwoCount++;
			} else {
				if (drawnActor.hidden) {
					actorTexture = PaletteMap.lookupSecond(drawnActor.kindId);
				} else {
					actorTexture = PaletteMap.lookupFirst(drawnActor.kindId);
				}
			}

			setActorTexture(drawnActor, actorTexture);

		}

		// Dims every tab here; the active one is raised back to 1.0 at the end of the call.
		tabFirst.alpha = 0.5f;
		tabSecond.alpha = 0.5f;
		tabThird.alpha = 0.5f;
		tabFourth.alpha = 0.5f;

		// valuesChanged triggers the column relayout and the actor height snap, and updateFoot
		// triggers the printout; both are set by the edits below.
		boolean valuesChanged = false;
		boolean updateFoot = false;

		// Edits run only while StageManager.isInputEnabled() returns false; otherwise the debounce
		// is cleared. The branches are tried in order and the first match wins, so a touch and a
		// key in the same call cannot both act.
		if (!StageManager.isInputEnabled()) {

			// The up key and the box where EDITOR_TYPE_DOWN is drawn both step selectedType down
			// by one, once per press.
			if (Input.isTouchedRect(100, 150, 200, 250) || upPressed) {

				if (lastAction != ACTION_TYPE_DOWN) {
					lastAction = ACTION_TYPE_DOWN;
					// The lower bound is 1 in block mode but 0 in the other modes, where 0 has an
					// effect of its own: in object mode applying it hands the matching actor to
					// playerList, and in the column-type modes it also clears the offset.
					if (editMode == EDIT_BLOCK) {
						if (selectedType > 1) {
							selectedType--;
						}
					} else if (editMode == EDIT_OBJECT) {
						if (selectedType > 0) {
							selectedType--;
						}
					} else if ((editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) && selectedType > 0) {
						selectedType--;
						// types 18 to 48 are skipped
						if (selectedType == 48) {
							selectedType = 17;
						}
					}
				}

			} else if (firstPressed) {
				// Jumps to the first column or to the first third. Neither jump checks lastAction;
				// repeating one changes nothing once the cursor is already there.
				if (editMode == EDIT_BLOCK) {
					if (cursorIndex > 0) {
						cursorIndex = 0;
					}
				} else if (editMode == EDIT_OBJECT) {
					if (cursorSubIndex > 0) {
						cursorSubIndex = 0;
						// Re-derives the object cursor height from column sub/3 at offset
						// (sub%3)*20 within it; sub 0 gives column 0 at offset 0.
						cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];
					}
				} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {
					if (cursorIndex > 0) {
						cursorIndex = 0;
					}
				}

			} else if (Input.isTouchedRect(0, 0, 100, 100) || scrollBackPressed) {
				// The scroll keys and boxes step one column or one third with no lastAction check,
				// so they keep moving on every call while held, unlike the debounced cursor
				// buttons below.
				if (editMode == EDIT_BLOCK) {
					if (cursorIndex > 0) {
						cursorIndex--;
					}
				} else if (editMode == EDIT_OBJECT) {
					if (cursorSubIndex > 0) {
						cursorSubIndex--;
						cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];
					}
				} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {
					if (cursorIndex > 0) {
						cursorIndex--;
					}
				}

			} else if (lastPressed) {
				// Jumps to the last column, or to its last third at columnCount*3-1; with 10
				// columns that is 29.
				if (editMode == EDIT_BLOCK) {
					if (cursorIndex < columnCount - 1) {
						cursorIndex = (columnCount - 1);
					}
				} else if (editMode == EDIT_OBJECT) {
					if (cursorSubIndex < (columnCount * 3 - 1)) {
						cursorSubIndex = (columnCount * 3 - 1);
						cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];
					}
				} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {
					if (cursorIndex < columnCount - 1) {
						cursorIndex = (columnCount - 1);
					}
				}

			} else if (Input.isTouchedRect(200, 0, 300, 100) || scrollForwardPressed) {
				if (editMode == EDIT_BLOCK) {
					if (cursorIndex < columnCount - 1) {
						cursorIndex++;
					}
				} else if (editMode == EDIT_OBJECT) {
					if (cursorSubIndex < (columnCount * 3 - 1)) {
						cursorSubIndex++;
						cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];
					}
				} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {
					if (cursorIndex < columnCount - 1) {
						cursorIndex++;
					}
				}

			} else if (Input.isTouchedRect(0, 250, 100, 350) || leftPressed) {

				// Moves like scroll back, but once per press.
				if (lastAction != ACTION_CURSOR_BACK) {
					lastAction = ACTION_CURSOR_BACK;
					if (editMode == EDIT_BLOCK) {
						if (cursorIndex > 0) {
							cursorIndex--;
						}
					} else if (editMode == EDIT_OBJECT) {
						if (cursorSubIndex > 0) {
							cursorSubIndex--;
							cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];
						}
					} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {
						if (cursorIndex > 0) {
							cursorIndex--;
						}
					}

				}

			} else if (Input.isTouchedRect(200, 250, 300, 350) || rightPressed) {

				if (lastAction != ACTION_CURSOR_FORWARD) {
					lastAction = ACTION_CURSOR_FORWARD;
					// Block-mode forward can extend the stage: moving onto an unused cell claims
					// it with the selected block type, clears its column types and offsets, grows
					// columnCount and requests a relayout. The cursor cannot advance past index
					// 2047.
					if (editMode == EDIT_BLOCK) {
						if (cursorIndex < 2047) {
							cursorIndex++;
							if (columnCells[cursorIndex].used == false) {
								columnCells[cursorIndex].used = true;
								columnCells[cursorIndex].type = CharWidthTable.indexMap[selectedType];
								columnCells[cursorIndex].primaryType = 0;
								columnCells[cursorIndex].primaryOffset = 0;
								columnCells[cursorIndex].secondaryType = 0;
								columnCells[cursorIndex].secondaryOffset = 0;

								columnCount++;
								valuesChanged = true;
							}
						}

					} else if (editMode == EDIT_OBJECT) {
						if (cursorSubIndex < (columnCount * 3 - 1)) {
							cursorSubIndex++;
							cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];
						}
					} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {
						if (cursorIndex < columnCount - 1) {
							cursorIndex++;
						}
					}

				}

			} else if (Input.isTouchedRect(100, 350, 200, 450) || downPressed) {

				// The down key and the EDITOR_TYPE_UP box step selectedType up. It can reach
				// CharWidthTable.columnCount, PaletteMap.maxIndex or SpriteLookup.count itself,
				// because the test is made before the increment.
				if (lastAction != ACTION_TYPE_UP) {
					lastAction = ACTION_TYPE_UP;
					if (editMode == EDIT_BLOCK) {
						if (selectedType < CharWidthTable.columnCount) {
							selectedType++;
						}
					} else if (editMode == EDIT_OBJECT) {
						if (selectedType < PaletteMap.maxIndex) {
							selectedType++;
						}
					} else if ((editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) && selectedType < SpriteLookup.count) {
						selectedType++;
						// types 18 to 48 are skipped
						if (selectedType == 18) {
							selectedType = 49;
						}
					}
				}

			} else if (Input.isTouchedRect(700, 300, 800, 400) || applyPressed) {

				// Apply commits selectedType at the cursor, then in every mode requests both the
				// relayout and the stage printout.
				if (lastAction != ACTION_APPLY) {
					lastAction = ACTION_APPLY;

					if (editMode == EDIT_BLOCK) {
						// Overwrites the current block, then advances and claims the next cell the
						// same way as cursor forward, so repeated applies lay blocks from left to
						// right.
						columnCells[cursorIndex].type = CharWidthTable.indexMap[selectedType];

						if (cursorIndex < 2047) {
							cursorIndex++;
							if (columnCells[cursorIndex].used == false) {
								columnCells[cursorIndex].used = true;
								columnCells[cursorIndex].type = CharWidthTable.indexMap[selectedType];
								columnCells[cursorIndex].primaryType = 0;

								columnCells[cursorIndex].primaryOffset = 0;
								columnCells[cursorIndex].secondaryType = 0;
								columnCells[cursorIndex].secondaryOffset = 0;
								columnCount++;
							}
						}

					} else if (editMode == EDIT_OBJECT) {
						// Object mode edits the actors at exactly the cursor point (x
						// cursorSubIndex*20, y cursorPixelY). Every matching actor is changed, not
						// only the first.
						boolean isRemoved = false;
						boolean exists = false;

						int targetOffsetX = cursorSubIndex * 20;
						int targetOffsetY = cursorPixelY;

						int actorCount = actorList.size();
						for (int i = 0; i < actorCount; i++) {
							Actor actor = (Actor) actorList.get(i);
							if (actor.posX == targetOffsetX && actor.posY == targetOffsetY) {
								exists = true;
								int newKindId = selectedType;
								// Type 0 passes the actor to playerList instead of retyping it.
								if (newKindId == 0) {
									playerList.add(actor);
									isRemoved = true;
								} else {
									actor.kindId = newKindId;
								}

							}
						}
						// A new actor is spawned at the cursor only when nothing matched, the type
						// is nonzero and actorList holds fewer than 159 actors.
						if (actorCount < 159 && isRemoved == false && exists == false && selectedType != 0) {
							spawnActor(selectedType, false, 0, blockList, targetOffsetX, targetOffsetY, false, true);
						}

					} else if (editMode == EDIT_PRIMARY) {
						// The primary and secondary modes set the column's matching type slot;
						// type 0 also resets that slot's offset to 0.
						columnCells[cursorIndex].primaryType = selectedType;
						if (selectedType == 0) {
							columnCells[cursorIndex].primaryOffset = 0;
						}
					} else if (editMode == EDIT_SECONDARY) {
						columnCells[cursorIndex].secondaryType = selectedType;
						if (selectedType == 0) {
							columnCells[cursorIndex].secondaryOffset = 0;
						}
					}
					valuesChanged = true;

					updateFoot = true;

				}

			} else if (Input.isTouchedRect(400, 300, 500, 400) || insertPressed) {

				// Insert adds a column at the cursor in block mode, steps the matching actors'
				// hitKind backwards in object mode, and subtracts 30 from the slot offset in the
				// column-type modes.
				if (lastAction != ACTION_INSERT) {
					lastAction = ACTION_INSERT;

					if (editMode == EDIT_BLOCK) {
						if (columnCount < 2047) {
							// Copies from the top down so that each cell is read before it is
							// overwritten; the cell at columnCount receives the old last cell. The
							// cell at cursorIndex keeps its own used flag. The columnCount < 2047
							// test keeps the highest index written at 2046.
							for (int i = columnCount; i > cursorIndex; i--) {
								columnCells[i].used = columnCells[i - 1].used;
								columnCells[i].x = columnCells[i - 1].x;
								columnCells[i].y = columnCells[i - 1].y;
								columnCells[i].type = columnCells[i - 1].type;
								columnCells[i].primaryType = columnCells[i - 1].primaryType;
								columnCells[i].primaryOffset = columnCells[i - 1].primaryOffset;

								columnCells[i].secondaryType = columnCells[i - 1].secondaryType;
								columnCells[i].secondaryOffset = columnCells[i - 1].secondaryOffset;
							}
							columnCells[cursorIndex].type = CharWidthTable.indexMap[selectedType];
							columnCells[cursorIndex].primaryType = 0;
							columnCells[cursorIndex].primaryOffset = 0;

							columnCells[cursorIndex].secondaryType = 0;
							columnCells[cursorIndex].secondaryOffset = 0;

							columnCount++;

							// shift actors from the inserted column on by one column
							int newPosX = cursorIndex * 60;

							// Inserting at cursor 3, for example, moves every actor with posX of
							// 180 or more right by 60, so each stays on its old column; posY is
							// re-snapped in the relayout.
							int actorCount = actorList.size();
							for (int i = 0; i < actorCount; i++) {
								Actor actor = (Actor) actorList.get(i);
								if (actor.posX >= newPosX) {
									actor.posX += 60;
								}
							}
							valuesChanged = true;
						}
					} else if (editMode == EDIT_OBJECT) {
						int targetOffsetX = cursorSubIndex * 20;
						int targetOffsetY = cursorPixelY;

						int actorCount = actorList.size();
						for (int i = 0; i < actorCount; i++) {
							Actor actor = (Actor) actorList.get(i);
							if (actor.posX == targetOffsetX && actor.posY == targetOffsetY) {
								// Insert cycles hitKind 0 → 3 → 2 → 1 → 0, the reverse of delete's
								// order, and updates the texture at once.
								if (actor.hitKind == 0) {
									actor.hitKind = 3;
									actor.hidden = false;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupFourth(actor.kindId));
								} else if (actor.hitKind == 1) {
									actor.hitKind = 0;
									actor.hidden = false;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupFirst(actor.kindId));
								} else if (actor.hitKind == 2) {
									actor.hitKind = 1;
									actor.hidden = true;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupSecond(actor.kindId));
								} else if (actor.hitKind == 3) {
									actor.hitKind = 2;
									actor.hidden = false;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupThird(actor.kindId));
								}
							}
						}

					} else if (editMode == EDIT_PRIMARY) {
						columnCells[cursorIndex].primaryOffset = columnCells[cursorIndex].primaryOffset - 30;
					} else if (editMode == EDIT_SECONDARY) {
						columnCells[cursorIndex].secondaryOffset = columnCells[cursorIndex].secondaryOffset - 30;
					}

				}

			} else if (Input.isTouchedRect(550, 350, 650, 450) || deletePressed) {

				// Delete removes the cursor column in block mode, steps the matching actors'
				// hitKind forwards in object mode, and adds 30 to the slot offset in the
				// column-type modes.
				if (lastAction != ACTION_DELETE) {
					lastAction = ACTION_DELETE;

					if (editMode == EDIT_BLOCK) {
						// At least one column is kept. The cells after the cursor move down by
						// one, and the vacated last cell is marked unused.
						if (columnCount > 1) {
							for (int i = cursorIndex; i < columnCount - 1; i++) {
								columnCells[i].used = columnCells[i + 1].used;
								columnCells[i].x = columnCells[i + 1].x;
								columnCells[i].y = columnCells[i + 1].y;
								columnCells[i].type = columnCells[i + 1].type;
								columnCells[i].primaryType = columnCells[i + 1].primaryType;
								columnCells[i].primaryOffset = columnCells[i + 1].primaryOffset;

								columnCells[i].secondaryType = columnCells[i + 1].secondaryType;
								columnCells[i].secondaryOffset = columnCells[i + 1].secondaryOffset;
							}
							columnCells[columnCount - 1].used = false;
							columnCount--;

							// remove actors of the deleted column, shift later ones back
							int minPosX = cursorIndex * 60;
							// The removed column's x range is taken before the cursor is clamped;
							// cursor 4, for example, gives [240,300). Actors inside it go to
							// playerList, and later ones move left by 60.
							int maxPosX = (cursorIndex + 1) * 60;

							// Pulls the cursor back when it was on the last column, so it stays
							// below the new columnCount.
							if (cursorIndex > 0) {
								if (cursorIndex >= columnCount) {
									cursorIndex--;
								}
							}

							int actorCount = actorList.size();
							for (int i = 0; i < actorCount; i++) {
								Actor actor = (Actor) actorList.get(i);
								if (actor.posX >= minPosX) {
									if (actor.posX < maxPosX) {
										playerList.add(actor);
									} else
										actor.posX -= 60;
								}
							}
							valuesChanged = true;
						}
					} else if (editMode == EDIT_OBJECT) {
						int targetOffsetX = cursorSubIndex * 20;
						int targetOffsetY = cursorPixelY;

						int actorCount = actorList.size();
						for (int i = 0; i < actorCount; i++) {
							Actor actor = (Actor) actorList.get(i);
							if (actor.posX == targetOffsetX && actor.posY == targetOffsetY) {
								// Delete cycles hitKind 0 → 1 → 2 → 3 → 0; hidden is true only at
								// 1.
								if (actor.hitKind == 0) {
									actor.hitKind = 1;
									actor.hidden = true;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupSecond(actor.kindId));
								} else if (actor.hitKind == 1) {
									actor.hitKind = 2;
									actor.hidden = false;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupThird(actor.kindId));
								} else if (actor.hitKind == 2) {
									actor.hitKind = 3;
									actor.hidden = false;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupFourth(actor.kindId));
								} else if (actor.hitKind == 3) {
									actor.hitKind = 0;
									actor.hidden = false;
									GLSurfaceViewManager.setImageTexture(actor.sprite, PaletteMap.lookupFirst(actor.kindId));
								}
							}
						}

					} else if (editMode == EDIT_PRIMARY) {
						columnCells[cursorIndex].primaryOffset = columnCells[cursorIndex].primaryOffset + 30;
					} else if (editMode == EDIT_SECONDARY) {
						columnCells[cursorIndex].secondaryOffset = columnCells[cursorIndex].secondaryOffset + 30;
					}

				}

			} else if (Input.isTouchedRect(400, 0, 500, 100) || tab0Pressed) {
				// Leaving object mode maps the third-of-column cursor back to a column index; each
				// tab resets selectedType, to 8 for blocks and to 1 otherwise.
				if (editMode == EDIT_OBJECT) {
					cursorIndex = cursorSubIndex / 3;
				}
				editMode = EDIT_BLOCK;
				selectedType = 8;

			} else if (Input.isTouchedRect(500, 0, 600, 100) || tab1Pressed) {
				// Entering object mode puts the cursor on the first third of the current column
				// and recomputes its height.
				editMode = EDIT_OBJECT;
				selectedType = 1;
				cursorSubIndex = cursorIndex * 3;
				cursorPixelY = columnCells[cursorSubIndex / 3].y + FrameTables.heights[columnCells[cursorSubIndex / 3].type][(cursorSubIndex % 3) * 20];

			} else if (Input.isTouchedRect(600, 0, 700, 100) || tab2Pressed) {
				if (editMode == EDIT_OBJECT) {
					cursorIndex = cursorSubIndex / 3;
				}
				editMode = EDIT_PRIMARY;
				selectedType = 1;

			} else if (Input.isTouchedRect(700, 0, 800, 100) || tab3Pressed) {
				if (editMode == EDIT_OBJECT) {
					cursorIndex = cursorSubIndex / 3;
				}
				editMode = EDIT_SECONDARY;
				selectedType = 1;

			} else {
				// With no recognised input the debounce is cleared, so the next press acts again.
				lastAction = ACTION_NONE;
			}

		} else {
			lastAction = ACTION_NONE;
		}

		// Redraws the preview strip for the mode now active, after any tab change above.
		if (editMode == EDIT_BLOCK) {
			if (selectedType > 2) {
				// Block previews go through CharWidthTable.indexMap, the same mapping used when a
				// block type is stored.
				GLSurfaceViewManager.setImageTexture(slotLeftFar, CharWidthTable.getWidth(StageScene.mapWidth, CharWidthTable.indexMap[selectedType - 2]));
			} else {
				GLSurfaceViewManager.setImageTexture(slotLeftFar, ImageIds.BLANK);
			}
			if (selectedType > 1) {
				GLSurfaceViewManager.setImageTexture(slotLeftNear, CharWidthTable.getWidth(StageScene.mapWidth, CharWidthTable.indexMap[selectedType - 1]));
			} else {
				GLSurfaceViewManager.setImageTexture(slotLeftNear, ImageIds.BLANK);
			}

			GLSurfaceViewManager.setImageTexture(slotCenter, CharWidthTable.getWidth(StageScene.mapWidth, CharWidthTable.indexMap[selectedType]));

			// The right-hand slots turn BLANK once the neighbour index passes the upper bound that
			// the type-up step can reach.
			if (selectedType <= CharWidthTable.columnCount - 1) {
				GLSurfaceViewManager.setImageTexture(slotRightNear, CharWidthTable.getWidth(StageScene.mapWidth, CharWidthTable.indexMap[selectedType + 1]));
			} else {
				GLSurfaceViewManager.setImageTexture(slotRightNear, ImageIds.BLANK);
			}

			if (selectedType <= CharWidthTable.columnCount - 2) {
				GLSurfaceViewManager.setImageTexture(slotRightFar, CharWidthTable.getWidth(StageScene.mapWidth, CharWidthTable.indexMap[selectedType + 2]));
			} else {
				GLSurfaceViewManager.setImageTexture(slotRightFar, ImageIds.BLANK);
			}

			// Object mode moves the slots on every call, so the fixed points must be restored
			// here.
			slotLeftFar.x = 260;
			slotLeftFar.y = 80;

			slotLeftNear.x = 330;
			slotLeftNear.y = 80;

			slotCenter.x = 400;
			slotCenter.y = 80;

			slotRightNear.x = 470;
			slotRightNear.y = 80;

			slotRightFar.x = 540;
			slotRightFar.y = 80;

			GLSurfaceViewManager.setImageTexture(titleLabel, ImageIds.EDITOR_INSERT);
			GLSurfaceViewManager.setImageTexture(subtitleLabel, ImageIds.EDITOR_DELETE);

			// The icon reflects the current zoom; cursorSprite2 is shared with the object cursor,
			// so its texture and position are reset here.
			if (zoom == 1.0f) {
				GLSurfaceViewManager.setImageTexture(cursorSprite2, ImageIds.EDITOR_ZOOM_NORMAL);
			} else {
				GLSurfaceViewManager.setImageTexture(cursorSprite2, ImageIds.EDITOR_ZOOM_WIDE);
			}
			cursorSprite2.x = 400;
			cursorSprite2.y = 0;

			// Keeps the sub-cursor tied to the column cursor outside object mode.
			cursorSubIndex = cursorIndex * 3;

		} else if (editMode == EDIT_OBJECT) {

			if (selectedType > 2) {
				GLSurfaceViewManager.setImageTexture(slotLeftFar, PaletteMap.lookupFirst(selectedType - 2));
			} else {
				GLSurfaceViewManager.setImageTexture(slotLeftFar, ImageIds.BLANK);
			}
			if (selectedType > 1) {
				GLSurfaceViewManager.setImageTexture(slotLeftNear, PaletteMap.lookupFirst(selectedType - 1));
			} else {
				GLSurfaceViewManager.setImageTexture(slotLeftNear, ImageIds.BLANK);
			}

			GLSurfaceViewManager.setImageTexture(slotCenter, PaletteMap.lookupFirst(selectedType));

			if (selectedType <= PaletteMap.maxIndex - 1) {
				GLSurfaceViewManager.setImageTexture(slotRightNear, PaletteMap.lookupFirst(selectedType + 1));
			} else {
				GLSurfaceViewManager.setImageTexture(slotRightNear, ImageIds.BLANK);
			}

			if (selectedType <= PaletteMap.maxIndex - 2) {
				GLSurfaceViewManager.setImageTexture(slotRightFar, PaletteMap.lookupFirst(selectedType + 2));
			} else {
				GLSurfaceViewManager.setImageTexture(slotRightFar, ImageIds.BLANK);
			}

			// Object previews are centered on the slot x and bottom-aligned at y 160; a 40×50 crop
			// in the center slot, for example, lands at (380,110).
			slotLeftFar.x = 260 - slotLeftFar.texture.cropWidth / 2;
			slotLeftFar.y = 160 - slotLeftFar.texture.cropHeight;

			slotLeftNear.x = 330 - slotLeftNear.texture.cropWidth / 2;
			slotLeftNear.y = 160 - slotLeftNear.texture.cropHeight;

			slotCenter.x = 400 - slotCenter.texture.cropWidth / 2;
			slotCenter.y = 160 - slotCenter.texture.cropHeight;

			slotRightNear.x = 470 - slotRightNear.texture.cropWidth / 2;
			slotRightNear.y = 160 - slotRightNear.texture.cropHeight;

			slotRightFar.x = 540 - slotRightFar.texture.cropWidth / 2;
			slotRightFar.y = 160 - slotRightFar.texture.cropHeight;

			GLSurfaceViewManager.setImageTexture(titleLabel, ImageIds.EDITOR_DOWN);
			GLSurfaceViewManager.setImageTexture(subtitleLabel, ImageIds.EDITOR_UP);

			// Places the cursor image 30 left of and 30 above the cursor point, and keeps
			// cursorIndex equal to the column under it.
			cursorSprite2.x = -30 + cursorSubIndex * 20;
			cursorSprite2.y = cursorPixelY - 30;
			cursorIndex = cursorSubIndex / 3;

			GLSurfaceViewManager.setImageTexture(cursorSprite2, ImageIds.EDITOR_CURSOR);

		} else if (editMode == EDIT_PRIMARY || editMode == EDIT_SECONDARY) {

			// The column-type modes preview SpriteLookup images and share one layout.
			if (selectedType > 2) {
				GLSurfaceViewManager.setImageTexture(slotLeftFar, SpriteLookup.lookup(selectedType - 2));
			} else {
				GLSurfaceViewManager.setImageTexture(slotLeftFar, ImageIds.BLANK);
			}
			if (selectedType > 1) {
				GLSurfaceViewManager.setImageTexture(slotLeftNear, SpriteLookup.lookup(selectedType - 1));
			} else {
				GLSurfaceViewManager.setImageTexture(slotLeftNear, ImageIds.BLANK);
			}

			GLSurfaceViewManager.setImageTexture(slotCenter, SpriteLookup.lookup(selectedType));

			if (selectedType <= SpriteLookup.count - 1) {
				GLSurfaceViewManager.setImageTexture(slotRightNear, SpriteLookup.lookup(selectedType + 1));
			} else {
				GLSurfaceViewManager.setImageTexture(slotRightNear, ImageIds.BLANK);
			}

			if (selectedType <= SpriteLookup.count - 2) {
				GLSurfaceViewManager.setImageTexture(slotRightFar, SpriteLookup.lookup(selectedType + 2));
			} else {
				GLSurfaceViewManager.setImageTexture(slotRightFar, ImageIds.BLANK);
			}

			slotLeftFar.x = 260;
			slotLeftFar.y = 80;

			slotLeftNear.x = 330;
			slotLeftNear.y = 80;

			slotCenter.x = 400;
			slotCenter.y = 80;

			slotRightNear.x = 470;
			slotRightNear.y = 80;

			slotRightFar.x = 540;
			slotRightFar.y = 80;

			GLSurfaceViewManager.setImageTexture(titleLabel, ImageIds.EDITOR_UP);
			GLSurfaceViewManager.setImageTexture(subtitleLabel, ImageIds.EDITOR_DOWN);

			if (zoom == 1.0f) {
				GLSurfaceViewManager.setImageTexture(cursorSprite2, ImageIds.EDITOR_ZOOM_NORMAL);
			} else {
				GLSurfaceViewManager.setImageTexture(cursorSprite2, ImageIds.EDITOR_ZOOM_WIDE);
			}
			cursorSprite2.x = 400;
			cursorSprite2.y = 0;

			cursorSubIndex = cursorIndex * 3;

		}

		// Relayout: columns are 60 wide and chained, so that each one starts at the height where
		// the previous one ended.
		if (valuesChanged) {
			// The last x covered by the stage; 10 columns give 599.
			columnWidthTotal = columnCount * 60 - 1;

			int lastYCoord = 300;
			for (int i = 0; i < columnCount; i++) {
				int columnSix = FrameTables.heights[columnCells[i].type][0];
				int columnSeven = FrameTables.heights[columnCells[i].type][59];

				columnCells[i].x = 60 * i;
				// Column y is chosen so that heights[type][0] lands on lastYCoord; the next start
				// is this column's height at x 59 plus FrameTables.getOffset. Starting at 300 with
				// heights 10 and 25 and an offset of 0, for example, gives y 290 and a next start
				// of 315.
				columnCells[i].y = lastYCoord - columnSix;

				lastYCoord = columnCells[i].y + columnSeven + FrameTables.getOffset(columnCells[i].type);

			}

			int actorCount = actorList.size();
			for (int i = 0; i < actorCount; i++) {
				Actor actor = (Actor) actorList.get(i);
				// Snaps every actor onto the surface of the column under it; posX 130, for
				// example, reads column 2 at heights[type][10].
				actor.posY = columnCells[actor.posX / 60].y + FrameTables.heights[columnCells[actor.posX / 60].type][actor.posX % 60];
			}

		}

		// print the stage data as array literals
		if (updateFoot) {

			// The printout wraps nine arrays in one outer brace block: the first five have one
			// entry per column and the last four one entry per actor, with a line break after
			// every 1000 entries.
			System.out.println("{");

			System.out.print("{");
			int testOneIndex = 0;
			for (int i = 0; i < columnCount; i++) {
				System.out.print(columnCells[i].type);
				if (i < columnCount - 1) {
					System.out.print(",");
				}
				testOneIndex++;
				if (testOneIndex >= 1000) {
					testOneIndex = 0;
					System.out.println("");
				}
			}
			System.out.println("},");

			System.out.print("{");
			testOneIndex = 0;
			for (int i = 0; i < columnCount; i++) {
				int columnEight = FrameTables.heights[columnCells[i].type][0];

				int columnNine;
				// The second array takes the type of the slot with the larger offset (primary on
				// ties) and the fourth array takes the other; subtracting heights[type][0] from
				// both sides does not change the comparison.
				if (columnCells[i].primaryOffset - columnEight >= columnCells[i].secondaryOffset - columnEight) {
					columnNine = columnCells[i].primaryType;
				} else {
					columnNine = columnCells[i].secondaryType;
				}

				System.out.print(columnNine);
				if (i < columnCount - 1) {
					System.out.print(",");
				}
				testOneIndex++;
				if (testOneIndex >= 1000) {
					testOneIndex = 0;
					System.out.println("");
				}
			}
			System.out.println("},");

			System.out.print("{");
			testOneIndex = 0;
			for (int i = 0; i < columnCount; i++) {
				int columnEight = FrameTables.heights[columnCells[i].type][0];

				// The third array holds the larger of the two offsets minus heights[type][0] and
				// the fifth array the smaller, so each type array lines up with its offset array,
				// ties included.
				int columnNine = columnCells[i].primaryOffset - columnEight;
				int columnTen = columnCells[i].secondaryOffset - columnEight;
				if (columnNine < columnTen) {
					columnNine = columnTen;
				}

				System.out.print(columnNine);
				if (i < columnCount - 1) {
					System.out.print(",");
				}
				testOneIndex++;
				if (testOneIndex >= 1000) {
					testOneIndex = 0;
					System.out.println("");
				}
			}
			System.out.println("},");

			System.out.print("{");
			testOneIndex = 0;
			for (int i = 0; i < columnCount; i++) {
				int columnEight = FrameTables.heights[columnCells[i].type][0];

				int columnNine;
				if (columnCells[i].primaryOffset - columnEight < columnCells[i].secondaryOffset - columnEight) {
					columnNine = columnCells[i].primaryType;
				} else {
					columnNine = columnCells[i].secondaryType;
				}

				System.out.print(columnNine);
				if (i < columnCount - 1) {
					System.out.print(",");
				}
				testOneIndex++;
				if (testOneIndex >= 1000) {
					testOneIndex = 0;
					System.out.println("");
				}
			}
			System.out.println("},");

			System.out.print("{");
			testOneIndex = 0;
			for (int i = 0; i < columnCount; i++) {
				int columnEight = FrameTables.heights[columnCells[i].type][0];

				int columnNine = columnCells[i].primaryOffset - columnEight;
				int columnTen = columnCells[i].secondaryOffset - columnEight;
				if (columnNine >= columnTen) {
					columnNine = columnTen;
				}

				System.out.print(columnNine);
				if (i < columnCount - 1) {
					System.out.print(",");
				}
				testOneIndex++;
				if (testOneIndex >= 1000) {
					testOneIndex = 0;
					System.out.println("");
				}
			}
			System.out.println("},");

			// The actor arrays hold kindId, posX, posY and a code that equals hitKind when it is 3
			// or 2, and otherwise is 1 if hidden and 0 if not.
			String testOneList = "{";
			String testTwoList = "{";
			String testThreeList = "{";
			String testFourList = "{";

			// Repeated selection by posX: each pass takes the smallest posX greater than the last
			// one emitted, with 0xffff meaning none has been emitted yet. An actor whose posX
			// equals one already emitted is not picked, since the test is strict, and a pass that
			// finds nothing adds no entry.
			int lastXCoord = 0xffff;
			int actorCount = actorList.size();
			for (int order = 0; order < actorCount; order++) {

				Actor nearestActor = null;
				for (int i = 0; i < actorCount; i++) {
					Actor iterActor = (Actor) actorList.get(i);
					if (nearestActor == null) {
						if ((iterActor.posX > lastXCoord) || lastXCoord == 0xffff) {
							nearestActor = iterActor;
						}
					} else {
						if ((iterActor.posX < nearestActor.posX) && (iterActor.posX > lastXCoord || lastXCoord == 0xffff)) {
							nearestActor = iterActor;
						}
					}
				}

				if (nearestActor != null) {
					lastXCoord = nearestActor.posX;

					testOneList = testOneList + nearestActor.kindId;
					testTwoList = testTwoList + nearestActor.posX;
					testThreeList = testThreeList + nearestActor.posY;
					if (nearestActor.hitKind == 3) {
						testFourList = testFourList + "3";
					} else if (nearestActor.hitKind == 2) {
						testFourList = testFourList + "2";
					} else {
						if (nearestActor.hidden) {
							testFourList = testFourList + "1";
						} else {
							testFourList = testFourList + "0";
						}
					}

					// Commas follow the pass number, not the number of entries written.
					if (order < actorCount - 1) {
						testOneList = testOneList + ",";
						testTwoList = testTwoList + ",";
						testThreeList = testThreeList + ",";
						testFourList = testFourList + ",";
					}
				}

			}
			System.out.println(testOneList + "},");
			System.out.println(testTwoList + "},");
			System.out.println(testThreeList + "},");
			System.out.println(testFourList + "},");
			System.out.println("},");

		}

		// The counters show the column cursor, the column count, the actor count and the number of
		// hitKind 2 actors.
		int indexVal = cursorIndex;
		indexLabel.setValue(indexVal);

		stageCountLabel.setValue(columnCount);
		objectCountLabel.setValue(actorList.size());
		typeTwoCountLabel.setValue(actorTypeTwoCount);

		// Adds the column type slots equal to 13 to the hitKind 3 actor count and counts the slots
		// equal to 12 separately; a column with both slots set counts twice.
		int twelveCount = 0;
		for (int i = 0; i < columnCount; i++) {
			if (columnCells[i].primaryType == 13) {
				actorTypeThreeCount++;
			}
			if (columnCells[i].secondaryType == 13) {
				actorTypeThreeCount++;
			}
			if (columnCells[i].primaryType == 12) {
				twelveCount++;
			}
			if (columnCells[i].secondaryType == 12) {
				twelveCount++;
			}
		}

		thirteenCountLabel.setValue(actorTypeThreeCount);
		twelveCountLabel.setValue(twelveCount);

		// Finds the longest actor chain, visiting actors in posX order with the same selection as
		// the printout; actors with kindId 1 are passed over and neither break nor extend the
		// chain.
		int actorChainLength = 0;
		int maxActorChainLength = 0;

		int lastXCoord = 0xffff;

		// Starting the previous point at (-0xffff, -0xffff) puts the first counted actor far
		// enough away to open a chain of length 1.
		int firstXCoord = -0xffff;
		int firstYCoord = -0xffff;

		int lastYCoord = -0xffff;

		int actorCount = actorList.size();
		for (int order = 0; order < actorCount; order++) {

			Actor nearestActor = null;
			for (int i = 0; i < actorCount; i++) {
				Actor iterActor = (Actor) actorList.get(i);
				if (nearestActor == null) {
					if ((iterActor.posX > lastXCoord) || lastXCoord == 0xffff) {
						nearestActor = iterActor;
					}
				} else {
					if ((iterActor.posX < nearestActor.posX) && (iterActor.posX > lastXCoord || lastXCoord == 0xffff)) {
						nearestActor = iterActor;
					}
				}
			}

			if (nearestActor != null) {
				lastXCoord = nearestActor.posX;

				lastYCoord = nearestActor.posY;

				if (nearestActor.kindId != 1) {
					// Euclidean distance from the previous counted actor; beyond 3000 the chain
					// restarts at 1, otherwise it grows by 1 plus maxHealth/10, so maxHealth 25
					// adds 3.
					int distance = (int) Math.sqrt(Math.pow(firstXCoord - lastXCoord, 2.0) + Math.pow(firstYCoord - lastYCoord, 2.0));

					if (distance > 3000) {
						if (maxActorChainLength < actorChainLength) {
							maxActorChainLength = actorChainLength;
						}
						actorChainLength = 1;
					} else {
						actorChainLength += 1 + nearestActor.maxHealth / 10;
					}

					firstXCoord = lastXCoord;
					firstYCoord = lastYCoord;
				}

			}

			// Takes the maximum after every pass, so a chain still open at the end is counted.
			if (maxActorChainLength < actorChainLength) {
				maxActorChainLength = actorChainLength;
			}

		}
		chainLengthLabel.setValue(maxActorChainLength);

		// Highlights the tab of the final mode, after any switch made during this call.
		switch (editMode) {
		case EDIT_BLOCK: {
			tabFirst.alpha = 1.0f;
			break;
		}
		case EDIT_OBJECT: {
			tabSecond.alpha = 1.0f;
			break;
		}
		case EDIT_PRIMARY: {
			tabThird.alpha = 1.0f;
			break;
		}
		case EDIT_SECONDARY: {
			tabFourth.alpha = 1.0f;
			break;
		}

		default:
			break;
		}

	}

}
