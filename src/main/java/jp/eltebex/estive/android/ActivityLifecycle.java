/*
 * Runs the Android activity lifecycle for a game host, keeping sound, preferences and the host in
 * static fields that other classes read. create must run first: it builds the sound controller,
 * counts launches, initializes screen layout, menu, app info and input, and installs the GL
 * surface view that later calls use. resume uses the keyguard to decide whether the game waits for
 * an unlock, pause saves progress, and destroy or finishApp release the surface and sound.
 */
package jp.eltebex.estive.android;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.MenuScreen;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.input.Pad;
import jp.eltebex.estive.android.sound.SoundController;
import jp.eltebex.estive.android.util.AppInfo;

public class ActivityLifecycle {

	public static SharedPreferences sharedPrefs;
    public static SoundController soundController;
    private static Context appContext;
    /**
     * Shared with UnlockReceiver, which calls onAppExit on it.
     */
    static GameHost host;
    UnlockReceiver unlockReceiver;
  
    GLSurfaceViewManager surfaceManager = null;
    
    public ActivityLifecycle(GameHost host) {
		ActivityLifecycle.host = host;
	}

	public void start() {
		System.out.println("Activity onStart");
	}

	public void create(Bundle savedInstanceState) {
		System.out.println("Activity onCreate");
		Activity activity = (Activity)host;
		// Keep screen on
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = activity.getWindowManager().getDefaultDisplay();

		// The scene supplies the config that sound, layout and app info are all built from.
		GameLoop gameProcess = host.getScene();
    	
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		sharedPrefs = activity.getSharedPreferences("game", Context.MODE_PRIVATE);
		soundController = new SoundController(activity, gameProcess.getConfig());
		appContext = activity.getApplicationContext();

		// Each create call adds one to the stored launch count, which starts from 0 when absent.
		long playCount = sharedPrefs.getLong("playCount", 0);
		playCount++; 
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong("playCount", playCount);
		editor.commit();
		
		ScreenLayout.init(gameProcess.getConfig());
		// The menu is told whether the host is a GooglePlayGameActivity.
		boolean helper = host instanceof GooglePlayGameActivity;
		MenuScreen.init(host,helper);
		AppInfo.getInstance().init(host, display, gameProcess.getConfig());
		
		Pad.init();
		Input.init();
		
		
		surfaceManager = new GLSurfaceViewManager(activity);
		surfaceManager.setGameProcess(gameProcess);
		surfaceManager.setRenderer();		
		
		// receiver that restores the game once the display is unlocked
		unlockReceiver = new UnlockReceiver(this,activity);
		activity.setContentView(surfaceManager);    
	}

	/**
	 * Returns true only for the key-down of Back or Menu, so the activity skips its default
	 * handling of those keys; key-up always returns false after clearing Pad.pressed.
	 */
	public boolean handleKey(KeyEvent event) {
		boolean consumed = false;
		boolean gotKeyBack = false;
		boolean gotKeyMenu = false;
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			// the D-pad center key is not passed to the pad
			if (!( event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) { 
				Pad.keyCode = event.getKeyCode();
				Pad.pressed = true;
				Pad.triggered = true;
				gotKeyBack = event.getKeyCode() == KeyEvent.KEYCODE_BACK;
				gotKeyMenu = event.getKeyCode() == KeyEvent.KEYCODE_MENU;
			}
			break;
		case KeyEvent.ACTION_UP:
			Pad.pressed = false;
			gotKeyBack = false;
			gotKeyMenu = false;
			break;
		}
		consumed = gotKeyBack || gotKeyMenu;

		return consumed;
	}

	public void resume() {
		Activity activity = (Activity)host;
		KeyguardManager mKM = (KeyguardManager)activity.getSystemService(
                Context.KEYGUARD_SERVICE);
		// When the device is locked, the screen is cleared and the game waits for the user-present
		// broadcast, whose receiver reverses these settings; mode 9 is left unchanged.
		if(mKM.inKeyguardRestrictedInputMode()==true){
			surfaceManager.setClearScreen(true);
			IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    		activity.registerReceiver(unlockReceiver, filter);
			if (AppInfo.mode != 9) {
				AppInfo.mode = 2;
			}
			AppInfo.enabled = true;
			System.out.println("Activity onResume (DisplayLock)");
		} else {
			clearLockState();
			AppInfo.enabled = false;
			System.out.println("Activity onResume (DisplayNoLock)");
		}
		surfaceManager.onResume();
	}

	public void pause() {
		System.out.println("Activity onPause");
		// Progress is saved only once the surface reports ready; onPause on the surface runs in
		// every case.
		if (surfaceManager.isReady()) {
			host.getScene().saveProgress();
			// Mode 9 is kept as is, and in that mode sound is not suspended.
			if (AppInfo.mode != 9) {
				AppInfo.mode = 1;
				soundController.suspend();
			}
		}
		surfaceManager.onPause();
	}

	
	public void stop(){
		System.out.println("Activity onStop");
		surfaceManager.onActivityStop();
	}

	public void restart(){
		System.out.println("Activity onRestart");
		surfaceManager.onActivityRestart();
	}
	
	
	public void destroy(){
		  if (surfaceManager != null) {
	        	System.out.println("Activity onDestroy (mGLSurfaceViewManager is not Null)");
	        	// finishApp sets started to true when it releases, so a following destroy skips a
	        	// second release; started is set back to false either way.
	        	if (!GLSurfaceViewManager.started) {
		        	surfaceManager.releaseResources();
	        		surfaceManager = null;
	        		if (soundController != null) {
	        			soundController.release();
	        			soundController = null;
	        		}
		        	System.gc();
		        }
			} else {
	        	System.out.println("Activity onDestroy (mGLSurfaceViewManager is Null)");
			}
	        GLSurfaceViewManager.started = false;
	}
	
	
	public void finishApp(){
		System.out.println("Activity onAppFinish");
		if (soundController != null) {
            soundController.release();
        }
        if (surfaceManager != null) {
        	GLSurfaceViewManager.started = true;
        	surfaceManager.releaseResources();
        }
	}
	
	/**
     * Resets the mode to 0 unless it is 9.
     */
    public void clearLockState() {
    	if (AppInfo.mode != 9) {
    		AppInfo.mode = 0;
		}
    }
	
}
