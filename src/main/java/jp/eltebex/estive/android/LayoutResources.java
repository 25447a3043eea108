package jp.eltebex.estive.android;

/**
 * Ids of the Bluetooth match screen's layouts.
 */
public final class LayoutResources {
	/**
	 * Generated R ids; they may change between builds, so never store them.
	 */
	public static final int bluetoothMatch = R.layout.bluetooth_match;
	public static final int deviceListItem = R.layout.device_list_item;
}
