// Stand-in for the Facebook SDK's UiLifecycleHelper (the SDK's support-v4 dependency is not served
// here). It keeps the share dialog call that is pending and hands its result to the callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private static final String PENDING_CALL_KEY = "com.facebook.UiLifecycleHelper.pendingCall";

    private FacebookDialog.PendingCall pendingCall;

    /** The session status callback is not used: the stand-in has no sessions. */
    public UiLifecycleHelper(Activity activity, Object statusCallback) {
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(PENDING_CALL_KEY)) {
            pendingCall = new FacebookDialog.PendingCall(savedInstanceState.getInt(PENDING_CALL_KEY));
        }
    }

    /**
     * These lifecycle calls are empty here, whereas the SDK helper uses them to manage the active
     * session.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (pendingCall != null) {
            outState.putInt(PENDING_CALL_KEY, pendingCall.requestCode);
        }
    }

    public void onDestroy() {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        this.pendingCall = pendingCall;
    }

    /** A result for the pending call goes to the callback: RESULT_OK completes, any other fails. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        if (pendingCall == null || pendingCall.requestCode != requestCode) {
            return;
        }
        FacebookDialog.PendingCall call = pendingCall;
        pendingCall = null;
        Bundle extras = (data != null) ? data.getExtras() : null;
        if (resultCode == Activity.RESULT_OK) {
            callback.onComplete(call, extras);
        } else {
            callback.onError(call, new FacebookException("share dialog ended with result " + resultCode), extras);
        }
    }
}
