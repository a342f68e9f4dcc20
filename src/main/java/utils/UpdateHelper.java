/*
 * Builds an AppUpdateDialogFragment, wires its two listeners to the activity, passes the
 * VersionBean in the arguments bundle and shows the dialog through the activity's fragment
 * manager.
 */
package utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.rennotix.autochesstools.fragment.AppUpdateDialogFragment;
import com.rennotix.autochesstools.model.VersionBean;

import util.UpdateUtils;

/**
 * Shows the update dialog on any screen when the version poll (NetStatusService) reports a new
 * version, the way the splash shows it at start: update opens the download, the other button
 * closes the app on a forced update or else remembers the version so it is not offered again.
 */
public class UpdateHelper {

    public static void showUpdateDialog(FragmentActivity activity, VersionBean versionBean) {
        // A finishing activity cannot host a new dialog, so the call is dropped in that case, as
        // it is for null input.
        if (activity == null || versionBean == null || activity.isFinishing()) {
            return;
        }
        final AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        // The cancel listener opens the download for the bean's apk URL. dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws once the activity's state has been saved.
        fragment.setOnCancelListener(() -> {
            fragment.dismissAllowingStateLoss();
            UpdateUtils.openDownload(activity, versionBean.getApkUrl());
        });
        fragment.setOnConfirmListener(() -> {
            fragment.dismissAllowingStateLoss();
            // isVersionUpdate picks the branch: true finishes the activity, and false stores the
            // offered version through SpHelper.
            if (versionBean.isVersionUpdate()) {
                activity.finish();
            } else {
                SpHelper.put(activity, "", versionBean.getVersion());
            }
        });
        Bundle args = new Bundle();
        args.putSerializable(AppUpdateDialogFragment.KEY_DATA, versionBean);
        args.putBoolean(AppUpdateDialogFragment.KEY_SHOW_CONFIRM, false);
        fragment.setArguments(args);
        fragment.showDialog(activity.getSupportFragmentManager(), AppUpdateDialogFragment.class.getSimpleName());
    }
}
