/*
 * Runs on the loader's handler after a successful parse: it closes the wait dialog and then starts
 * LeadActivity with the parsed LeadData.
 */
package com.prisatro.android.rss.dialog;

import com.prisatro.android.rss.activity.LeadActivity;

//加载成功后打开LeadActivity
class OpenLeadRunnable implements Runnable {
    final XmlLoadRunnable task;

    OpenLeadRunnable(XmlLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.loader.loadingDialog.cancel();
        task.loader.context.startActivity(LeadActivity.createIntent(
            task.loader.context, task.result));
    }
}
