/*
 * Callback for profile compression and install result codes.
 */
package profile;

public interface InstallCallback
{
    void onProfileCompressed();

    void onInstallResult(int code, Object data);
}
