/*
 * Pairs a service error code with an optional activity result code, where -100 marks that no
 * activity result was given. toString prints the names from SignInCodes and leaves out the
 * activity result when it holds -100.
 */
package jp.eltebex.estive.android.signin;

public class SignInFailureReason
{
	int mServiceErrorCode = 0;
	int mActivityResultCode = -100;

	public SignInFailureReason(int serviceErrorCode)
	{
		this(serviceErrorCode, -100);
	}

	public SignInFailureReason(int serviceErrorCode, int activityResultCode)
	{
		mServiceErrorCode = serviceErrorCode;
		mActivityResultCode = activityResultCode;
	}

	public int getServiceErrorCode()
	{
		return mServiceErrorCode;
	}

	public int getActivityResultCode()
	{
		return mActivityResultCode;
	}

	public String toString()
	{
		String result = "SignInFailureReason(" + "serviceErrorCode:" + SignInCodes.serviceErrorName(mServiceErrorCode);
		if (mActivityResultCode != -100)
		{
			result = result + ",activityResultCode:" + SignInCodes.activityResultName(mActivityResultCode) + ")";
		}
		else
		{
			result = result + ")";
		}
		return result;
	}
}
