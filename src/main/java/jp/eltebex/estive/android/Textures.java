/*
 * Gives drawable resource ids from the generated R class shorter names. Each value is an int id,
 * the kind that TextureInfo.resourceId holds, not a loaded image.
 */
package jp.eltebex.estive.android;

/**
 * Ids of the engine's images (system menu and screen layout).
 */
public final class Textures {
	public static final int background = R.drawable.background_0256_0256;
	public static final int logo = R.drawable.logo_0240_0240;
	public static final int banner = R.drawable.banner_0400_0150;
	public static final int playButton = R.drawable.play_button_0280_0100;
	public static final int helpImage = R.drawable.help_image_0080_0080;
	public static final int rankButton = R.drawable.rank_button_0080_0080;
	public static final int achievementButton = R.drawable.achievement_button_0080_0080;
	public static final int signInButton = R.drawable.sign_in_button_0100_0100;
	public static final int shareButton = R.drawable.share_button_0100_0100;
	public static final int leaderboardButton = R.drawable.leaderboard_button_0100_0100;
	public static final int quitButton = R.drawable.quit_button_0100_0100;
	/**
	 * The enabled and disabled looks are separate drawables, so the caller picks the id that
	 * matches the button's state.
	 */
	public static final int saveButton = R.drawable.save_button_0100_0100;
	public static final int saveButtonDisabled = R.drawable.save_button_disabled_0100_0100;
	/**
	 * Same enabled and disabled pairing as the save button.
	 */
	public static final int signOutButton = R.drawable.sign_out_button_0100_0100;
	public static final int signOutButtonDisabled = R.drawable.sign_out_button_disabled_0100_0100;
	public static final int sliderKnob = R.drawable.slider_knob_0040_0040;
}
