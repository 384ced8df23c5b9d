// Stand-in for the sign-in SDK/service (the account app that authorises this app), which is not
// rebuilt: it hands out at once the authorisation code of this device's account, made from
// AppConfig.deviceId, so signing in again on the same device gives the same user at the backend.
package signin;

import com.library.xlmobi.utils.AppConfig;

import java.util.UUID;

public class SignIn {

    /** The authorisation code of this device's account (32 lower-case hex digits). */
    public static String authorize() {
        return UUID.nameUUIDFromBytes(("signin:" + AppConfig.deviceId).getBytes()).toString().replace("-", "");
    }
}
