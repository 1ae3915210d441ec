/*
 * Click listener that finishes the templates activity on any click; the clicked view is not read.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;

public final class TemplatesCloseClickListener implements View.OnClickListener {
    public final Logo_AllTemplates templates;

    public TemplatesCloseClickListener(Logo_AllTemplates templates) {
        this.templates = templates;
    }

    @Override
    public final void onClick(View view) {
        this.templates.finish();
    }
}
