// Stand-in for the Facebook SDK's FacebookDialog (the SDK's support-v4 dependency is not served
// here). It stands in for the Facebook app: it presents only when com.facebook.katana is installed,
// and presenting sends an ACTION_SEND to that app for a result.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookException;

import java.io.File;
import java.util.Collection;

public class FacebookDialog {

    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    static final int REQUEST_CODE = 0xface;

    public enum ShareDialogFeature {
        PHOTOS
    }

    public interface Callback {

        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {

        public final int requestCode;

        public PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }
    }

    private final Activity activity;
    private final Intent intent;

    FacebookDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * The features argument is ignored and only the package lookup decides; the SDK also checks
     * that the installed app supports the requested features.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public PendingCall present() {
        activity.startActivityForResult(intent, REQUEST_CODE);
        // The call carries only a request code, whereas the SDK's PendingCall also holds a call id
        // and the request intent.
        return new PendingCall(REQUEST_CODE);
    }

    public static class ShareDialogBuilder {

        final Activity activity;
        final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_PACKAGE).setType("text/plain");

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            intent.putExtra(Intent.EXTRA_TEXT, link);
            return this;
        }

        public ShareDialogBuilder setApplicationName(String applicationName) {
            intent.putExtra(Intent.EXTRA_TITLE, applicationName);
            return this;
        }

        /** Throws FacebookException when the Facebook app is not installed. */
        public FacebookDialog build() {
            if (!canPresentShareDialog(activity)) {
                throw new FacebookException("the Facebook app is not installed");
            }
            return new FacebookDialog(activity, intent);
        }
    }

    public static class PhotoShareDialogBuilder extends ShareDialogBuilder {

        public PhotoShareDialogBuilder(Activity activity) {
            super(activity);
            intent.setType("image/jpeg");
        }

        /** The share intent carries one stream: the last file given. */
        public PhotoShareDialogBuilder addPhotoFiles(Collection<File> files) {
            for (File file : files) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            return this;
        }
    }
}
