/*
 * Handles the delete button of the long-press dialog. It starts a RecordDeleteTask for the
 * captured position in the owner's current resource, passing the owner's resourceListener, and
 * then dismisses the dialog.
 */
package com.prisatro.android.rss.listener;

import android.content.DialogInterface;

import com.prisatro.android.rss.task.RecordDeleteTask;

//删除点击监听器
class DeleteClickListener implements DialogInterface.OnClickListener {
    final ResourceItemListener owner;
    final int position;

    DeleteClickListener(ResourceItemListener owner, int pos) {
        this.owner = owner;
        this.position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        RecordDeleteTask deleteTask = new RecordDeleteTask(owner.context,
            owner.resource, this.position, owner.resourceListener);
        deleteTask.execute();
        // The dialog does not close itself on a button click, so it is dismissed here once the
        // task has started.
        dialog.dismiss();
    }
}
