// Stand-in for the Facebook SDK's activity-result router (see com.facebook.login.LoginManager):
// no Facebook activity ever runs here, so no result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
