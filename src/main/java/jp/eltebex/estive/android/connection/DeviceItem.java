package jp.eltebex.estive.android.connection;

/**
 * A paired device in the list: its name, shown, and its address.
 */
public class DeviceItem
{
	public String name;
	public String address;

	/**
	 * ArrayAdapter shows toString, so each row shows only the name and the address stays hidden.
	 */
	public String toString()
	{
		return name;
	}
}
