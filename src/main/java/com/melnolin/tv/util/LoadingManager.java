/*
 * Shows one loading dialog at a time. showLoading first dismisses every dialog this manager has
 * opened, then opens a new one on the given activity and tracks it in a list until dismissAll
 * removes it. The shared instance comes from LoadingManagerHolder. The list is copy-on-write so
 * that dismissAll can remove entries while looping over them.
 */
package com.melnolin.tv.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.melnolin.tv.R;
import com.melnolin.tv.view.IndicatorStyle;
import com.melnolin.tv.view.LoadingDialog;
import com.melnolin.tv.view.callback.LoadingCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class LoadingManager {
    private CopyOnWriteArrayList<LoadingDialog> dialogs = new CopyOnWriteArrayList<LoadingDialog>();

    LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return LoadingManagerHolder.instance;
    }

    public void showLoading(Activity activity, String text, LoadingCallback callback) {
        // hide all showing dialogs
        dismissAll();

        LoadingDialog  loadingDialog = new LoadingDialog(activity, IndicatorStyle.CIRCLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setBackgroundResource(R.drawable.icon_bg_300);
        loadingDialog.setMessageColor(Color.WHITE);
        // Falls back to the default loading string when text is null or empty.
        loadingDialog.setMessage(TextUtils.isEmpty(text) ? activity.getResources().getString(R.string.loading_default_txt) : text);
        loadingDialog.setCallback(callback);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        dialogs.add(loadingDialog);
    }

    public void dismissAll() {

        if (dialogs.size() > 0) {
            // The loop runs over a snapshot, so removing entries inside it raises no
            // ConcurrentModificationException; dialogs that are already hidden are only removed
            // from the list.
            for (LoadingDialog dialog : dialogs) {
                dialogs.remove(dialog);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

}
