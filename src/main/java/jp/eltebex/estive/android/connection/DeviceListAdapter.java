package jp.eltebex.estive.android.connection;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The list of paired devices, one text row each.
 */
public class DeviceListAdapter extends ArrayAdapter<DeviceItem>
{
	/**
	 * layout must be a row whose root is a TextView, as this ArrayAdapter constructor requires.
	 */
	public DeviceListAdapter(Context context, int layout, List<DeviceItem> items)
	{
		super(context, layout, items);
	}
}
