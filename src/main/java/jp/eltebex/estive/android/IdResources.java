package jp.eltebex.estive.android;

/**
 * Ids of the views of the Bluetooth match screen.
 */
public final class IdResources {
	/**
	 * These copy generated R ids; they may change between builds, so never store them.
	 */
	public static final int deviceList = R.id.device_list;
	public static final int settingsButton = R.id.settings_button;
	public static final int helpButton = R.id.help_button;
	public static final int statusText = R.id.status_text;
	public static final int explainText = R.id.explain_text;
}
