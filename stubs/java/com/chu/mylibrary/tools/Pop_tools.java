// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.tools;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class Pop_tools {

    /**
     * Shows a popup menu of the titles at the anchor; a chosen item is handed to the listener.
     */
    public static void showPopupMenu(Activity activity, View anchor, String[] titles, int gravity, final Onpoptener onpoptener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor, gravity);
        for (String title : titles) {
            popupMenu.getMenu().add(title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onpoptener.result(true, item);
                return true;
            }
        });
        popupMenu.show();
    }

    public interface Onpoptener {
        void result(boolean isclick, MenuItem item);
    }
}
