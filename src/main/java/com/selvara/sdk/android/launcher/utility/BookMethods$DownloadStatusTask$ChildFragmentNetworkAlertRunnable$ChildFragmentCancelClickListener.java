package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;

import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;

/**
 * Cancel removes the download. Presence is tested with the static WebViewSearchFragment.itemId,
 * while the entry removed is the owner's itemKey.
 */
class BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable$ChildFragmentCancelClickListener implements DialogInterface.OnClickListener {
    final BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable runnable;

    BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable$ChildFragmentCancelClickListener(BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.owner.downloadManager.remove(this.runnable.owner.downloadId);
        if (AppController.sharedPreferences.contains(WebViewSearchFragment.itemId)) {
            AppController.removeKeyFromSharedPreferences(this.runnable.owner.itemKey);
        }

    }
}
