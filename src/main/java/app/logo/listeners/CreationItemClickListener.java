/*
 * Opens the share screen for a tapped creation. It marks the item as selected, then passes the
 * file's absolute path and the source label "Gallery" to Logo_Share.
 */
package app.logo.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;

import java.io.File;

public final class CreationItemClickListener implements AdapterView.OnItemClickListener {
    public final Logo_Creation creation;

    public CreationItemClickListener(Logo_Creation creation) {
        this.creation = creation;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.creation.selectCreation(position);
        Intent intent = new Intent(this.creation, Logo_Share.class);
        File[] creationFiles = Logo_Creation.getCreationFiles();
        // The grid position indexes straight into the creation files, so the grid must list those
        // files in the same order, or a different file is shared.
        intent.putExtra("uri", creationFiles[position].getAbsolutePath());
        intent.putExtra("way", "Gallery");
        this.creation.startActivity(intent);
    }
}
