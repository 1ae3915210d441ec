package app.logo.fragments;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Finishes the host activity and every activity below it with the same affinity. A null host
 * activity throws NPE.
 */
public final class FinishAffinityListener implements c.a.a.o.a_2 {
    public final TemplatesFragment owner;

    public FinishAffinityListener(TemplatesFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void a(c.a.a.o source) {
        Activity activity = TemplatesFragment.getHostActivity(owner);
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        activity.finishAffinity();
    }
}
