/*
 * Maps integer sign-in codes to readable log names through two stateless switch lookups. Neither
 * returns null, since an unmatched code falls back to text built from the number.
 */
package jp.eltebex.estive.android.signin;

/**
 * Readable names of the sign-in error and activity result codes, for the log.
 */
public class SignInCodes
{
	public static String serviceErrorName(int code)
	{
		switch (code)
		{
		case 0: return "SUCCESS";
		case 1: return "SERVICE_MISSING";
		case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
		case 3: return "SERVICE_DISABLED";
		case 4: return "SIGN_IN_REQUIRED";
		case 5: return "INVALID_ACCOUNT";
		case 6: return "RESOLUTION_REQUIRED";
		case 7: return "NETWORK_ERROR";
		case 8: return "INTERNAL_ERROR";
		case 9: return "SERVICE_INVALID";
		case 10: return "DEVELOPER_ERROR";
		case 11: return "LICENSE_CHECK_FAILED";
		// Unmatched codes keep their number: 12 gives "Unknown error code 12".
		default: return "Unknown error code " + code;
		}
	}

	public static String activityResultName(int code)
	{
		switch (code)
		{
		case -1: return "RESULT_OK";
		case 0: return "RESULT_CANCELED";
		case 10001: return "RESULT_RECONNECT_REQUIRED";
		case 10002: return "SIGN_IN_FAILED";
		case 10003: return "LICENSE_FAILED";
		case 10004: return "APP_MISCONFIGURED";
		// Unmatched results come back as bare decimal text, for example "10005".
		default: return String.valueOf(code);
		}
	}
}
