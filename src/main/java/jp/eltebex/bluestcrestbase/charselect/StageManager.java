/*
 * Drives a single on-screen message window from a table of message rows, plus the rules that
 * decide when each message appears. Each row gives a close flag, an input-hidden flag, a position,
 * a window variant, a label image and a link index per language. startStage loads a row into the
 * static fields. Each frame, update animates the window and handles touch and pad input, and
 * drawStage picks its textures. endStage starts the fade-out and leaves a one-shot result for
 * consumeResult. initSprites and resetState must run before startStage, update or drawStage,
 * because those methods dereference the sprites and the state object.
 */
package jp.eltebex.bluestcrestbase.charselect;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.EditText;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.util.AppInfo;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class StageManager
{
	/**
	 * Created by resetState; startStage writes the shown id into value, and the choice variants
	 * write the pressed button into enabled.
	 */
	private static ValueState				state;
	/**
	 * True from startStage until endStage; picks update's fade-in and input branch or its fade-out
	 * branch.
	 */
	private static boolean					running;
	/**
	 * Copy of column 0 of the current row, returned by every update call; endStage clears it.
	 */
	private static boolean					finished;
	/**
	 * Copy of column 1; isInputEnabled reports false while it is set.
	 */
	private static boolean					hidden;
	/**
	 * Set by endStage and cleared by consumeResult, so each ended message is reported exactly
	 * once.
	 */
	private static boolean					resultReady;
	/**
	 * Column 4; selects the window texture and size in drawStage and the input handling in update.
	 */
	private static int						variant;
	private static int						currentStage;
	/**
	 * The window sprite; frameSprite carries the label image 10 px right of and below it, and
	 * itemSprite is the link icon.
	 */
	private static TiledSprite				playerSprite;
	private static TiledSprite				frameSprite;
	private static TiledSprite				itemSprite;
	/**
	 * Link index from column 6, or column 7 in English; 0 means no icon and no link tap.
	 */
	private static int						itemId;
	private static int						labelId;
	// { 閉じる, 入力無効, x, y, 種類, 画像, リンク(日本語版), リンク(英語版) }
	private static final int[][]			stageTable	= new int[][] {
		new int[] {},
		new int[] { 0, 0, 160, 90, 2, ImageIds.MESSAGE_1, 0, 0},
		new int[] { 1, 0, 160, 90, 3, ImageIds.MESSAGE_2, 0, 0},
		new int[] { 0, 1, 200, 40, 4, ImageIds.MESSAGE_3, 0, 0},
		new int[] { 0, 1, 200, 40, 4, ImageIds.MESSAGE_4, 0, 0},
		new int[] { 0, 1, 200, 40, 4, ImageIds.MESSAGE_5, 0, 0},
		new int[] { 0, 1, 200, 40, 4, ImageIds.MESSAGE_6, 0, 0},
		new int[] { 0, 1, 200, 40, 4, ImageIds.MESSAGE_7, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_8, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_9, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_10, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_11, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_12, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_13, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_14, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_15, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_16, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_17, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_18, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_19, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_20, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_21, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_22, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_23, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_24, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_25, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_26, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_27, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_28, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_29, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_30, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_31, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_32, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_33, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_34, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_35, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_36, 0, 0},
		new int[] { 0, 1, 200, 335, 5, ImageIds.MESSAGE_37, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 1, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_39, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_40, 3, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_41, 4, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_42, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_43, 6, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_44, 7, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_45, 8, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_46, 9, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_47, 10, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_48, 11, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_49, 0, 0},
		new int[] { 0, 0, 160, 90, 0, ImageIds.MESSAGE_50, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_51, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_52, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_53, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_54, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 2, ImageIds.MESSAGE_70, 0, 0},
		new int[] { 1, 0, 200, 40, 3, ImageIds.MESSAGE_71, 0, 0},
		new int[] { 0, 0, 240, 90, 3, ImageIds.MESSAGE_71, 0, 0},
		new int[] { 1, 0, 160, 90, 3, ImageIds.MESSAGE_2, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_74, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_75, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_76, 0, 0},
		new int[] { 1, 0, 160, 90, 3, ImageIds.MESSAGE_77, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_78, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_79, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_96, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_97, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_98, 0, 0},
		new int[] { 0, 0, 160, 90, 3, ImageIds.MESSAGE_99, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 1, 0, 160, 90, 0, ImageIds.MESSAGE_38, 0, 0},
		new int[] { 0, 0, 160, 90, 0, ImageIds.MESSAGE_127, 0, 0},
	};
	/**
	 * startStage reads columns 0 to 7, so a valid id is 1 to stageCount - 1; row 0 has no columns.
	 */
	public static final int					stageCount	= stageTable.length;
	/**
	 * In the data shown, both columns of every pair are equal, so both languages step through the
	 * same ids; nextStage skips 0 entries.
	 */
	private static int[][]					cyclePairs; // [X][0]=日本語版, [X][1]=英語版
	/**
	 * Index of the next pair nextStage uses; it wraps to 0 after the last pair.
	 */
	private static int						cycleIndex;

	/**
	 * Makes the next nextStage call start again from the first pair, id 50.
	 */
	public static void resetCycle()
	{
		cycleIndex = 0;
	}

	/**
	 * Runs once at class load, so cyclePairs is filled before nextStage can read it.
	 */
	static
	{
		cyclePairs = new int[][] {
			{ 50, 50},
			{ 38, 38},
			{ 39, 39},
			{ 40, 40},
			{ 41, 41},
			{ 42, 42},
			{ 43, 43},
			{ 44, 44},
			{ 45, 45},
			{ 46, 46},
			{ 47, 47},
			{ 48, 48},
			{ 51, 51},
			{ 52, 52},
			{ 53, 53},
		};
	}

	/**
	 * With the trial active, every id except 54 is marked and shown on each call, even when
	 * already marked; otherwise a message is shown only while its message info is still 0.
	 */
	public static void unlockStage(int stageNum)
	{
		if (SaveData.isTrialActive())
		{
			if (stageNum != 54)
			{
				SaveData.setMessageInfo(stageNum, 1);
				startStage(stageNum);
			}

		}
		else if (SaveData.getMessageInfo(stageNum) == 0)
		{
			SaveData.setMessageInfo(stageNum, 1);
			startStage(stageNum);
		}

	}

	/**
	 * Runs the check at most once while VideoLinks.campaignFetched stays true, only after clear
	 * counts 1 and 2 are both nonzero, and only in Japanese mode.
	 */
	public static void fetchCampaignInfo(boolean isCalledByUser)
	{
		if (VideoLinks.campaignFetched)
		{
			return;
		}

		// どちらかが未クリアなら確認しない
		if (SaveData.getStageClearCount(1) == 0 || SaveData.getStageClearCount(2) == 0)
		{
			return;
		}

		// Set before the request, so a failed or unparsable fetch still counts as done and is not
		// retried.
		VideoLinks.campaignFetched = true;

		if (!GameController.useEnglish)
		{
			try
			{
				// Synchronous GET whose body is expected to be a plain decimal integer.
				HttpGet httpGet = new HttpGet("http://campaign.example/info/xmasinfo.txt");
				DefaultHttpClient httpClient = new DefaultHttpClient();
				httpGet.setHeader("Connection", "Keep-Alive");
				HttpResponse response = httpClient.execute(httpGet);
				int status = response.getStatusLine().getStatusCode();
				switch (status)
				{
					case 200:
						// A body that is not a number throws NumberFormatException, which lands in
						// the catch below.
						int resStr = Integer.parseInt(EntityUtils.toString(response.getEntity(), "UTF-8"));

						// XMASキャンペーン
						if (SaveData.getMessageXmas() < resStr)
						{
							SaveData.setMessageXmas(resStr);
							SaveData.saveSettings();
							SoundManager.playSound(17);
							StageManager.startStage(96);
						}

						break;
					default:
						// Sends any non-200 status to the same catch as parse and network errors,
						// so every failure ends with no message.
						throw new Exception("");
				}
			}
			catch (Exception e)
			{
				// XMAS 受信失敗
			}
		}

	}

	/**
	 * Discards the previous value and enabled flag; must run before the first startStage, which
	 * writes state.value.
	 */
	public static void resetState()
	{
		state = null;
		state = new ValueState();
	}

	/**
	 * Loads row id and starts the pop-in at alpha 0 and scale 2; update then reaches alpha 1 and
	 * scale 1 in 0.2 steps, about five frames. For example, id 40 gives itemId 3 in Japanese but 0
	 * in English, so no icon appears in English.
	 */
	public static void startStage(int id)
	{
		setCurrentStage(id);
		state.value = id;
		finished = stageTable[id][0] == 1;
		hidden = stageTable[id][1] == 1;
		playerSprite.x = stageTable[id][2];
		playerSprite.y = stageTable[id][3];
		playerSprite.alpha = 0;
		playerSprite.scale = 2.0f;
		frameSprite.x = playerSprite.x + 10;
		frameSprite.y = playerSprite.y + 10;
		frameSprite.alpha = 0;
		variant = stageTable[id][4];
		labelId = stageTable[id][5];
		itemId = stageTable[id][6];
		if (GameController.useEnglish)
		{
			itemId = stageTable[id][7];
		}
		if (itemId > 0)
		{
			// Places the icon at the window's lower-right crop corner; drawStage later pulls it 40
			// px inward.
			itemSprite.x = playerSprite.x + playerSprite.texture.cropWidth;
			itemSprite.y = playerSprite.y + playerSprite.texture.cropHeight;
			// Copies alpha 0 so the icon fades in with the window.
			itemSprite.alpha = playerSprite.alpha;
		}
		running = true;
	}

	/**
	 * Creates the three sprites and registers them in the cache, with the window at (160, 90) and
	 * the others at (170, 95), and resets every flag so nothing is running.
	 */
	public static void initSprites()
	{
		running = false;
		finished = false;
		hidden = false;
		resultReady = false;
		variant = 0;
		labelId = ImageIds.BLANK;
		playerSprite = GLSurfaceViewManager.obtainImageAt(
			2,
			ImageIds.BLANK,
			160,
			90,
			false,
			0.0F);
		GLSurfaceViewManager.cache.add(playerSprite);
		frameSprite = GLSurfaceViewManager.obtainImageAt(
			1,
			ImageIds.BLANK,
			170,
			95,
			false,
			0.0F);
		GLSurfaceViewManager.cache.add(frameSprite);
		itemSprite = GLSurfaceViewManager.obtainImageAt(
			1,
			ImageIds.LINK_ICON,
			170,
			95,
			false,
			0.0F);
		GLSurfaceViewManager.cache.add(itemSprite);
		// With 0 here, update keeps the icon at alpha 0 until startStage sets a link.
		itemId = 0;
	}

	/**
	 * Records the id only; it loads no row and shows nothing.
	 */
	public static void setCurrentStage(int id)
	{
		currentStage = id;
	}

	/**
	 * Draws only while running and with the promotion setting at 0. Variant 5 uses a 240x40 wide
	 * window; every other variant uses 240x135.
	 */
	public static void drawStage()
	{
		if (running && SaveData.getSettingPromotion() == 0)
		{
			int image = 0;

			switch (variant)
			{
				case 0:
				case 4:
					image = ImageIds.WINDOW_NORMAL;
					playerSprite.spriteWidth = 240;
					playerSprite.spriteHeight = 135;
					break;
				case 1:
				case 2:
				case 3:
					image = ImageIds.WINDOW_CHOICE;
					playerSprite.spriteWidth = 240;
					playerSprite.spriteHeight = 135;
					break;
				case 5:
					image = ImageIds.WINDOW_WIDE;
					playerSprite.spriteWidth = 240;
					playerSprite.spriteHeight = 40;
					break;
				default:
					image = ImageIds.WINDOW_NORMAL;
					playerSprite.spriteWidth = 240;
					playerSprite.spriteHeight = 135;
					break;
			}

			GLSurfaceViewManager.setImageTexture(playerSprite, image);
		}
		// Recomputed on every draw: 40 px inward from the window's lower-right crop corner.
		if (itemId > 0)
		{
			itemSprite.x = playerSprite.x + playerSprite.texture.cropWidth - 40;
			itemSprite.y = playerSprite.y + playerSprite.texture.cropHeight - 40;
		}
		// The frame's alpha rises only after the window is fully opaque, so the label appears
		// after the window and is blanked again once faded out.
		if (frameSprite.alpha > 0)
		{
			GLSurfaceViewManager.setImageTexture(frameSprite, labelId);
		}
		else
		{
			GLSurfaceViewManager.setImageTexture(frameSprite, ImageIds.BLANK);
		}

		// 昇格時、フレームをうつさない
		if (SaveData.getSettingPromotion() == 1)
		{
			GLSurfaceViewManager.setImageTexture(playerSprite, ImageIds.BLANK);
			GLSurfaceViewManager.setImageTexture(frameSprite, ImageIds.BLANK);
		}

	}

	/**
	 * Advances one frame and returns finished. Clamping to exactly 1 matters: the frame starts
	 * fading only when the window alpha equals 1, and the icon rises 0.1 per call, taking ten
	 * frames.
	 */
	public static boolean update()
	{
		if (running)
		{
			if (playerSprite.alpha < 1)
			{
				playerSprite.alpha += 0.2f;
				if (playerSprite.alpha > 1)
				{
					playerSprite.alpha = 1;
				}
			}
			if (playerSprite.scale < 1)
			{
				playerSprite.scale += 0.2f;
				if (playerSprite.scale > 1)
				{
					playerSprite.scale = 1;
				}
			}
			else if (playerSprite.scale > 1)
			{
				playerSprite.scale -= 0.2f;
				if (playerSprite.scale < 1)
				{
					playerSprite.scale = 1;
				}
			}
			if (playerSprite.alpha == 1 && frameSprite.alpha < 1)
			{
				frameSprite.alpha += 0.2f;
				if (frameSprite.alpha > 1)
				{
					frameSprite.alpha = 1;
				}
			}
			if (itemId > 0)
			{
				if (playerSprite.alpha == 1 && itemSprite.alpha < 1)
				{
					itemSprite.alpha += 0.1f;
					if (itemSprite.alpha > 1)
					{
						itemSprite.alpha = 1;
					}
				}
			}
			else
			{
				itemSprite.alpha = 0;
			}
			// A release inside the 80x80 icon area opens the link and skips the variant handling
			// for that frame.
			if (itemId > 0
				&& Input.isTouchedIn(0, itemSprite.x, itemSprite.y, 80, 80)
				&& Input.isTouchReleased())
			{
				AppInfo.startActivityFromUrl(VideoLinks.getShaminUrl(itemId));
			} else
			{
				switch (variant)
				{
					// Any touch release closes the window without touching state.enabled.
					case 0:
						if (Input.isTouchReleased())
						{
							SoundManager.playSound(17);
							endStage();
						}
						break;
					// Two 240x80 buttons 190 px below the window top: the left one sets enabled
					// true with sound 17, and the right one, 240 px further right, sets false with
					// sound 14. The action key answers yes in variant 2 and no in variant 3.
					case 1:
					case 2:
					case 3:
						if (Input.isTouchedIn(0,
							playerSprite.x,
							playerSprite.y + 190,
							240,
							80)
							&& Input.isTouchReleased())
						{
							SoundManager.playSound(17);
							state.enabled = true;
							endStage();
						}
						if (variant == 2 && Pad.isKeyReleased() && Pad.actionKey)
						{
							SoundManager.playSound(17);
							state.enabled = true;
							endStage();
						}
						if (Input.isTouchedIn(0,
							playerSprite.x + 240,
							playerSprite.y + 190,
							240,
							80)
							&& Input.isTouchReleased())
						{
							SoundManager.playSound(14);
							state.enabled = false;
							endStage();
						}
						if (variant == 3 && Pad.isKeyReleased() && Pad.actionKey)
						{
							SoundManager.playSound(14);
							state.enabled = false;
							endStage();
						}
						break;
					// Variants 4 and 5 ignore input here and close only through a direct endStage
					// call.
					case 4:
						break;
					case 5:
						break;
					default:
						break;
				}
			}
		}
		else
		{
			// Mirrors the fade-in back toward alpha 0 and scale 2, so the next startStage begins
			// from the same look.
			if (playerSprite.alpha > 0)
			{
				playerSprite.alpha -= 0.2f;
				if (playerSprite.alpha < 0)
				{
					playerSprite.alpha = 0;
				}
			}
			if (playerSprite.scale < 2)
			{
				playerSprite.scale += 0.2f;
				if (playerSprite.scale > 2)
				{
					playerSprite.scale = 2;
				}
			}
			else if (playerSprite.scale > 2)
			{
				playerSprite.scale -= 0.2f;
				if (playerSprite.scale < 2)
				{
					playerSprite.scale = 2;
				}
			}
			// Keeps the label and icon no brighter than the window while it fades.
			if (frameSprite.alpha > playerSprite.alpha)
			{
				frameSprite.alpha = playerSprite.alpha;
			}
			if (itemSprite.alpha > playerSprite.alpha)
			{
				itemSprite.alpha = playerSprite.alpha;
			}
		}
		// Stays false after endStage, because endStage clears finished.
		return finished;
	}

	//false=非表示中
	public static boolean isRunning()
	{
		return running;
	}

	/**
	 * False when no message is running or the current row has column 1 set.
	 */
	public static boolean isInputEnabled()
	{
		return running && !hidden;
	}

	/**
	 * Returns true once per endStage and false on every later call until the next endStage.
	 */
	public static boolean consumeResult()
	{
		boolean result = false;
		if (resultReady)
		{
			resultReady = false;
			result = true;
		}
		return result;
	}

	/**
	 * Returns the shared object itself, so callers see enabled and value as update and startStage
	 * change them.
	 */
	public static ValueState getState()
	{
		return state;
	}

	/**
	 * Takes the language column at cycleIndex, advances and wraps, and repeats while the id is 0;
	 * at least one nonzero entry is needed for the loop to end. For example, index 14 gives 53 and
	 * wraps the index to 0.
	 */
	public static void nextStage()
	{
		int id = 0;

		while (id == 0)
		{
			if (GameController.useEnglish)
			{
				id = cyclePairs[cycleIndex][1];
			}
			else
			{
				id = cyclePairs[cycleIndex][0];
			}
			cycleIndex++;
			if (cycleIndex >= cyclePairs.length)
			{
				cycleIndex = 0;
			}
		}
		startStage(id);
	}

	/**
	 * Fires once when the three open counts sum to at least 5, for example 2 + 2 + 1. Marking 98
	 * and saving before showing keeps it from firing again.
	 */
	public static void unlockBonusOne()
	{
		if (SaveData.getStageOpenCount() + SaveData.getStageOpenCountR2() + SaveData.getStageOpenCountR3() >= 5
			&& SaveData.getMessageInfo(98) == 0)
		{
			SaveData.setMessageInfo(98, 1);
			SaveData.saveSettings();
			SoundManager.playSound(17);
			StageManager.startStage(98);
		}
	}

	/**
	 * Same pattern as unlockBonusOne, with a threshold of 15 and message 99.
	 */
	public static void unlockBonusTwo()
	{
		if (SaveData.getStageOpenCount() + SaveData.getStageOpenCountR2() + SaveData.getStageOpenCountR3() >= 15
			&& SaveData.getMessageInfo(99) == 0)
		{
			SaveData.setMessageInfo(99, 1);
			SaveData.saveSettings();
			SoundManager.playSound(17);
			StageManager.startStage(99);
		}
	}

	/**
	 * Skipped on the three listed Build.MODEL values; otherwise fires once at a total of 8, using
	 * message 79.
	 */
	public static void unlockDeviceBonus()
	{
		if (!Build.MODEL.equals("F-05D")
			&& !Build.MODEL.equals("T-01D")
			&& !Build.MODEL.equals("F-08D")
			&& SaveData.getStageOpenCount() + SaveData.getStageOpenCountR2() + SaveData.getStageOpenCountR3() >= 8
			&& SaveData.getMessageInfo(79) == 0)
		{
			SaveData.setMessageInfo(79, 1);
			SaveData.saveSettings();
			SoundManager.playSound(17);
			StageManager.startStage(79);
		}
	}

	/**
	 * The next update takes the fade-out branch. Clearing itemId stops link taps, and resultReady
	 * lets consumeResult report the close.
	 */
	public static void endStage()
	{
		finished = false;
		running = false;
		hidden = false;
		itemId = 0;
		resultReady = true;
	}

	/**
	 * Builds the dialog with the application context; OK hands the text field to
	 * CharSelectClickListener, and the negative button uses EmptyClickListener.
	 */
	public static void showCampaignCodeDialog()
	{
		EditText editText = new EditText(GameController.getAppContext());
		new AlertDialog.Builder(GameController.getAppContext())
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("Campaign Code Input")
			.setView(editText)
			.setPositiveButton("OK", new CharSelectClickListener(editText))
			.setNegativeButton("キャンセル", new EmptyClickListener()).show();

	}

	/**
	 * Returns the id last set by startStage or setCurrentStage.
	 */
	public static int getCurrentStage()
	{
		return currentStage;
	}
}
