/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package jp.eltebex.estive.android.signin;

public class SignInPlaceholder
{
}
