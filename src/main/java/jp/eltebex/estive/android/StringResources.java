/*
 * Gives string resource ids from the generated R class shorter names. Each field is an int id, not
 * text, and a Context (for example getString) is needed to turn it into the string.
 */
package jp.eltebex.estive.android;

/**
 * Ids of the engine's strings (links, dialog texts).
 */
public final class StringResources {
	public static final int helpUrl = R.string.help_url;
	public static final int bannerLink = R.string.banner_link;
	public static final int rankLink = R.string.rank_link;
	public static final int achievementLink = R.string.achievement_link;
	public static final int storeUrlPrefix = R.string.store_url_prefix;
	/**
	 * Confirmation texts for saving and for signing out.
	 */
	public static final int saveConfirmMessage = R.string.save_confirm_message;
	public static final int signOutConfirmMessage = R.string.sign_out_confirm_message;
	/**
	 * Messages for state that loaded and for state that conflicts.
	 */
	public static final int stateLoadedMessage = R.string.state_loaded_message;
	public static final int stateConflictMessage = R.string.state_conflict_message;
	public static final int connectCanceledMessage = R.string.connect_canceled_message;
	public static final int connectFailedMessage = R.string.connect_failed_message;
	public static final int connectingMessage = R.string.connecting_message;
	/**
	 * Title and explanation pairs, one for an empty device list and one for a filled list.
	 */
	public static final int noDeviceTitle = R.string.no_device_title;
	public static final int noDeviceExplanation = R.string.no_device_explanation;
	public static final int deviceListTitle = R.string.device_list_title;
	public static final int deviceListExplanation = R.string.device_list_explanation;
}
