/*
 * Names every raw audio resource the game plays, keeping each R.raw id in a static int so callers
 * pass a readable name instead of the generated id. BGM_ entries are the music tracks: boss, game
 * over, pause, title, and one per stage type. SE_SLOT_ entries are the numbered effects. The
 * fields are static but not final, so they are not compile-time constants. They cannot be switch
 * case labels, and any code can reassign one, which changes the resource every later lookup gets.
 */
package jp.eltebex.bluestcrestbase;

/**
 * Sound ids: each the raw resource of the sound (effects by SoundPool, music by MediaPlayer).
 */
public class SoundId {
	public static int BGM_BOSS = R.raw.bgm_boss;
	public static int BGM_GAME_OVER = R.raw.bgm_game_over;
	public static int BGM_PAUSE = R.raw.bgm_pause;
	/**
	 * Stage music exists only for stage types 0, 1, 3, 4, 7 and 9, so a track picked by stage type
	 * has no name here for any other type.
	 */
	public static int BGM_STAGE_TYPE_0 = R.raw.bgm_stage_type_0;
	public static int BGM_STAGE_TYPE_1 = R.raw.bgm_stage_type_1;
	public static int BGM_STAGE_TYPE_3 = R.raw.bgm_stage_type_3;
	public static int BGM_STAGE_TYPE_4 = R.raw.bgm_stage_type_4;
	public static int BGM_STAGE_TYPE_7 = R.raw.bgm_stage_type_7;
	public static int BGM_STAGE_TYPE_9 = R.raw.bgm_stage_type_9;
	public static int BGM_TITLE = R.raw.bgm_title;
	/**
	 * Effect names run from 01 to 46 but skip 36, so code that builds a name from a number cannot
	 * assume every slot in that range exists.
	 */
	public static int SE_SLOT_01 = R.raw.se_slot_01;
	public static int SE_SLOT_02 = R.raw.se_slot_02;
	public static int SE_SLOT_03 = R.raw.se_slot_03;
	public static int SE_SLOT_04 = R.raw.se_slot_04;
	public static int SE_SLOT_05 = R.raw.se_slot_05;
	public static int SE_SLOT_06 = R.raw.se_slot_06;
	public static int SE_SLOT_07 = R.raw.se_slot_07;
	public static int SE_SLOT_08 = R.raw.se_slot_08;
	public static int SE_SLOT_09 = R.raw.se_slot_09;
	public static int SE_SLOT_10 = R.raw.se_slot_10;
	public static int SE_SLOT_11 = R.raw.se_slot_11;
	public static int SE_SLOT_12 = R.raw.se_slot_12;
	public static int SE_SLOT_13 = R.raw.se_slot_13;
	public static int SE_SLOT_14 = R.raw.se_slot_14;
	public static int SE_SLOT_15 = R.raw.se_slot_15;
	public static int SE_SLOT_16 = R.raw.se_slot_16;
	public static int SE_SLOT_17 = R.raw.se_slot_17;
	public static int SE_SLOT_18 = R.raw.se_slot_18;
	public static int SE_SLOT_19 = R.raw.se_slot_19;
	public static int SE_SLOT_20 = R.raw.se_slot_20;
	public static int SE_SLOT_21 = R.raw.se_slot_21;
	public static int SE_SLOT_22 = R.raw.se_slot_22;
	public static int SE_SLOT_23 = R.raw.se_slot_23;
	public static int SE_SLOT_24 = R.raw.se_slot_24;
	public static int SE_SLOT_25 = R.raw.se_slot_25;
	public static int SE_SLOT_26 = R.raw.se_slot_26;
	public static int SE_SLOT_27 = R.raw.se_slot_27;
	public static int SE_SLOT_28 = R.raw.se_slot_28;
	public static int SE_SLOT_29 = R.raw.se_slot_29;
	public static int SE_SLOT_30 = R.raw.se_slot_30;
	public static int SE_SLOT_31 = R.raw.se_slot_31;
	public static int SE_SLOT_32 = R.raw.se_slot_32;
	public static int SE_SLOT_33 = R.raw.se_slot_33;
	public static int SE_SLOT_34 = R.raw.se_slot_34;
	public static int SE_SLOT_35 = R.raw.se_slot_35;
	public static int SE_SLOT_37 = R.raw.se_slot_37;
	public static int SE_SLOT_38 = R.raw.se_slot_38;
	public static int SE_SLOT_39 = R.raw.se_slot_39;
	public static int SE_SLOT_40 = R.raw.se_slot_40;
	public static int SE_SLOT_41 = R.raw.se_slot_41;
	public static int SE_SLOT_42 = R.raw.se_slot_42;
	public static int SE_SLOT_43 = R.raw.se_slot_43;
	public static int SE_SLOT_44 = R.raw.se_slot_44;
	public static int SE_SLOT_45 = R.raw.se_slot_45;
	public static int SE_SLOT_46 = R.raw.se_slot_46;
}
