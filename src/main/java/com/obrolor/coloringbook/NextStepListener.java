/*
 * Handles a tap on one of CompletedActivity's recommended pictures. It logs the click, stores the
 * picture's item and flag ids on the activity, and then has the activity move on.
 */
package com.obrolor.coloringbook;

import com.obrolor.coloringbook.adapter.PaintCategoryListAdapter;

import app.util.AppUtils;

/**
 * Item listener of CompletedActivity's recommended pictures: the chosen picture becomes the next
 * one to paint, and the finished screen moves on to it.
 */
public final class NextStepListener implements PaintCategoryListAdapter.ItemSelectListener {
    public final CompletedActivity completedActivity;

    public NextStepListener(CompletedActivity completedActivity) {
        this.completedActivity = completedActivity;
    }

    public final void nextStep(String itemId, String flagId) {
        CompletedActivity activity = this.completedActivity;
        AppUtils.logEventWithParam(activity, "pic_click_finish", itemId);
        // Both ids are stored before activity.nextStep() is called, so the activity already holds
        // the chosen picture when that call runs.
        activity.mNextItemId = itemId;
        activity.mNextFlagId = flagId;
        activity.nextStep();
    }
}
