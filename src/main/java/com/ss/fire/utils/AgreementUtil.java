/*
 * Gates app start on privacy consent. checkPrivacy compares the acceptance flag and version code
 * stored in SPUtils with the installed version code. When they match it answers at once; otherwise
 * it shows PrivacyDialog and answers from a button click on the main thread. The static fields on
 * PrivacyDialog are refreshed on each check and serve as shared state.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.ss.fire.R;

/**
 * 隐私协议: asks once per version code with PrivacyDialog and remembers the answer through SPUtils.
 */
public class AgreementUtil {

    public interface AgreementCallback {
        /**
         * @param hasRead the agreement is accepted
         * @param show    the dialog was shown for this answer
         */
        void finishAgreement(boolean hasRead, boolean show);
    }

    public static void checkPrivacy(final Activity activity, final AgreementCallback callback) {
        final SPUtils sp = SPUtils.getinstance();
        PrivacyDialog.isCheckPrivacy = sp.getBoolean(PrivacyDialog.APP_PRIVACY, false);
        PrivacyDialog.versionCode = sp.getLong(PrivacyDialog.APP_VERSION_CODE, 0);
        try {
            // If the package lookup fails, currentVersionCode keeps whatever value it held before.
            PrivacyDialog.currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Consent is tied to the version code: accepted at version 5 while running version 6 is a
        // mismatch, so the dialog shows again.
        if (PrivacyDialog.isCheckPrivacy && PrivacyDialog.versionCode == PrivacyDialog.currentVersionCode) {
            callback.finishAgreement(true, false);
            return;
        }
        // Plain show(): PrivacyDialog.showDialog() would block the main thread in a nested loop.
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores both the flag and the version, so the next check at this version skips
                // the dialog.
                sp.putBooleanCommit(PrivacyDialog.APP_PRIVACY, true);
                sp.putLongCommit(PrivacyDialog.APP_VERSION_CODE, PrivacyDialog.currentVersionCode);
                PrivacyDialog.isCheckPrivacy = true;
                PrivacyDialog.versionCode = PrivacyDialog.currentVersionCode;
                dialog.dismiss();
                callback.finishAgreement(true, true);
            }
        });
        dialog.findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining stores nothing, so the next checkPrivacy shows the dialog again.
                callback.finishAgreement(false, true);
            }
        });
        dialog.show();
    }
}
