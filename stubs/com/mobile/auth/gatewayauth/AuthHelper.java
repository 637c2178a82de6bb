// Stand-in for the sign-in SDK's auth helper; keeps the listener and whether its login page was quit. It signs nobody in.
package com.mobile.auth.gatewayauth;

public class AuthHelper
{
    public TokenResultListener listener;
    public boolean pageQuit;

    public void setAuthListener(TokenResultListener listener)
    {
        this.listener = listener;
    }

    public void quitLoginPage()
    {
        pageQuit = true;
    }
}
