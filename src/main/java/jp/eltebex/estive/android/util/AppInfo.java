/*
 * Keeps app-wide values in statics behind one instance. init stores the host as context and
 * callback, one reused ACTION_VIEW intent, the device name, and the package and version names. The
 * activity-starting methods and requestExit depend on init having run.
 */
package jp.eltebex.estive.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Display;

import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.GameHost;
import jp.eltebex.estive.android.StringResources;

public class AppInfo {
	
	public static boolean enabled = false;
	public static int mode = 0;
	
	private static long timeoutMillis = 0;
	private static GameHost callback = null;
	private static boolean ready = false;

	private static boolean packageInfoLoaded = false;
	private static Context context = null;
	private static Intent intent = null;
	private static Runtime runtime = null;
	public static String device = null;
	
	public static String packageName = null;
	public static String versionName = null;

	private static final AppInfo instance = new AppInfo();

	private PackageInfo packageInfo = null;
	
	private AppInfo(){}

	public final static AppInfo getInstance(){
		return instance;
	}
	
	public static void startActivityFromResource( int offset ){
		// The argument is a string resource id whose text is parsed as the URI. The shared intent
		// is reused, so each call replaces its data.
		Uri uri = Uri.parse( context.getString( offset ) );
		intent.setData(uri);
		context.startActivity( intent );
	}

	public static void startActivityFromUrl( String url ){
		Uri uri = Uri.parse( url );
		intent.setData(uri);
		context.startActivity( intent );
	}
	
	public static void markReady(){
		ready = true;
	}
	
	public static boolean isReady(){
		return ready;
	}
	
	public static boolean isPackageInfoLoaded(){
		return packageInfoLoaded;
	}
	
	public static void openStoreUrl(){
		// The store address is the prefix string resource followed by this package's name.
		Uri uri = Uri.parse( context.getString( StringResources.storeUrlPrefix ) + packageName );
		intent.setData( uri );
		context.startActivity( intent );
	}
	
	public static void requestExit(){
		// Acts only after markReady; before that the exit request is ignored.
		if( ready ){
			mode = 9;
			callback.finishApp();
		}
	}
	
	public void init( GameHost host, Display display, GameConfig gameConfig ){
		
		context = (Context)host;
		callback = host;
		intent = new Intent( Intent.ACTION_VIEW );
		ready = false;

		runtime = Runtime.getRuntime();
		mode = 0;
		enabled = false;
		// 300000 milliseconds, five minutes.
		timeoutMillis = 300000;
		device = Build.DEVICE;

		packageInfoLoaded = false;
		try{
			packageName = context.getPackageName();
			// Set as soon as the package name is read, before getPackageInfo. Any exception is
			// swallowed, leaving versionName unchanged.
			packageInfoLoaded = true;
			packageInfo = context.getPackageManager().getPackageInfo( packageName, PackageManager.GET_META_DATA );
			versionName = packageInfo.versionName;
		}catch(Exception e){}
		
		System.gc();
	}
}
