/*
 * Activity base class that forwards each lifecycle callback and key event to an ActivityLifecycle.
 * Every callback but onCreate runs the lifecycle before the superclass; onCreate calls the
 * superclass first and only then builds and creates the lifecycle, which the other callbacks
 * depend on.
 */
package jp.eltebex.estive.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class GameActivity extends Activity implements GameHost  {

	protected ActivityLifecycle lifecycle;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back and Menu key-downs are consumed here and never reach the default dispatch.
		return (lifecycle.handleKey(event)) ? true : super.dispatchKeyEvent(event);
	}

	@Override
	public void finishApp() {
		lifecycle.finishApp();
		// Releases sound and surface resources before finishing the activity.
		finish();
	}
	
	@Override
	public void onAppExit() {
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle = new ActivityLifecycle(this);
        lifecycle.create(savedInstanceState);
    }
    
	@Override
    public void onDestroy() {
        lifecycle.destroy();
        super.onDestroy();
    }
	
    @Override
    public void onPause() {
    	lifecycle.pause();
		super.onPause();
    }
	
    @Override
    public void onRestart() {
    	lifecycle.restart();
    	super.onRestart();
    }

    @Override
    public void onResume() {
    	lifecycle.resume();
		super.onResume();
    }

    @Override
    public void onStart() {
    	lifecycle.start();
    	super.onStart();
    }

    @Override
    public void onStop() {
    	lifecycle.stop();
		super.onStop();
    }
	
	
}
