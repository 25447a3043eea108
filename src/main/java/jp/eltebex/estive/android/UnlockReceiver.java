/*
 * Reverses the locked-screen state when its broadcast arrives: it stops clearing the screen,
 * disables app info, resets the mode, calls the host's onAppExit and unregisters itself, so each
 * registration made in resume fires once.
 */
package jp.eltebex.estive.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.eltebex.estive.android.util.AppInfo;

class  UnlockReceiver extends BroadcastReceiver {
  
	private Activity activity;
	final ActivityLifecycle owner;
	public UnlockReceiver(ActivityLifecycle activityLifecycle,
			Activity activity) {
		super();
		this.owner = activityLifecycle;
		this.activity = activity;
	}

	@Override
  public void onReceive(Context context, Intent intent) {
			owner.surfaceManager.setClearScreen(false);
			AppInfo.enabled = false;
			owner.clearLockState();
			ActivityLifecycle.host.onAppExit();
			activity.unregisterReceiver(owner.unlockReceiver);
  }
 }
