/*
 * Demo run that prints results instead of asserting them, covering three flows of
 * StateCallbackHandler: merging states by rank, building a content URI from a registered root, and
 * reporting a successful login token.
 */
package app.core;

import android.app.Activity;

import auth.AuthHandler;

import com.mobile.auth.gatewayauth.AuthHelper;

import files.PathProviders;

import java.io.File;
import java.util.Map;

import login.LoginManager;
import login.LoginOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import state.RankedState;

@RunWith(RobolectricTestRunner.class)
public class Example
{
    @Test
    public void run() throws Exception
    {
        StateCallbackHandler states = new StateCallbackHandler(0);
        states.updateState(new RankedState(2));
        // Rank 5 outranks rank 2, so the printed rank is 5.
        states.updateState(new RankedState(5));
        System.out.println("state rank: " + states.getCurrentState().rank);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Canonical form makes the root string match the prefix of files built from it.
        File root = activity.getFilesDir().getCanonicalFile();
        // Registers the files directory as root "docs" in the shared per-authority cache that the
        // URI lookup reads.
        PathProviders.forAuthority(activity, "app.files", 0).roots.put("docs", root);
        System.out.println("uri: " + new StateCallbackHandler(0, activity).getUriForFile(new File(root, "notes/today.txt"), "app.files"));

        LoginManager.authHelper = new AuthHelper();
        LoginManager.options = new LoginOptions(Map.of("autoQuitPage", true));
        LoginManager.resultListener = result -> System.out.println("login result: " + result);
        // Code 600000 is the success code in the tests, so the listener prints code 600000, msg ok
        // and token abc.
        new StateCallbackHandler(0, new AuthHandler()).onTokenSuccess("{\"code\":\"600000\",\"msg\":\"ok\",\"token\":\"abc\"}");
    }
}
