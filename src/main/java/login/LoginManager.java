/*
 * Shared static login state: the auth helper, activity, options and result listener. sendResult
 * packs code, msg and token into a map, null values included.
 */
package login;

import android.app.Activity;

import com.mobile.auth.gatewayauth.AuthHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class LoginManager
{
    public static AuthHelper authHelper;
    public static Activity activity;
    public static LoginOptions options;
    public static Consumer<Map<String, String>> resultListener;

    public static void sendResult(String code, String msg, String token)
    {
        Map<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("token", token);
        // resultListener must be set before this call, because a null listener throws
        // NullPointerException here.
        resultListener.accept(result);
    }
}
