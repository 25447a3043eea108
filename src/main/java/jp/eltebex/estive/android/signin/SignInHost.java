package jp.eltebex.estive.android.signin;

/**
 * The activity that hosts the Play Games sign-in.
 */
public interface SignInHost
{
	public void onPauseHost();

	public void onRestartHost();
}
