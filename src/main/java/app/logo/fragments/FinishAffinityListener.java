/*
 * When the SweetAlertDialog button is clicked, finishes the fragment's host activity along with
 * the activities below it in the task that share its affinity.
 */
package app.logo.fragments;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class FinishAffinityListener implements SweetAlertDialog.OnSweetClickListener {
    public final LogoCategoryFragment owner;

    public FinishAffinityListener(LogoCategoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(SweetAlertDialog source) {
        Activity activity = LogoCategoryFragment.getHostActivity(owner);
        // A fragment with no host activity gets a NullPointerException here.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        activity.finishAffinity();
    }
}
