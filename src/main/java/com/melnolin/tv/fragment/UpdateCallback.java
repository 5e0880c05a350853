/*
 * Receives the client version check started by HomeFragment. When data.update is 1, it adds an
 * update confirmation dialog tagged "update" that carries data.url.
 */
package com.melnolin.tv.fragment;

import android.support.v4.app.FragmentTransaction;

import com.melnolin.library.melnolin.io.UpdateInfoHandler;
import com.melnolin.library.melnolin.io.model.UpdateInfo;

class UpdateCallback extends UpdateInfoHandler {

    final HomeFragment fragment;

    UpdateCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateInfoLoaded(UpdateInfo data) {
        if (data.update == 1) {
            UpdateConfirmDialog dialog = UpdateConfirmDialog.newInstance(data.url);
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(dialog, "update");
            // commitAllowingStateLoss lets the dialog be added even when the result arrives after
            // the fragment's state was saved; the dialog may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
