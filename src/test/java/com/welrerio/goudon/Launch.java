package com.welrerio.goudon;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (not a test; it asserts nothing): `mvn test -Dtest=Launch` starts the stand-in
 * server, launches MainActivity against it and prints what the screen then shows.
 */
public class Launch extends ScreenTest {

    @Test
    public void start() {
        launch();
        System.out.println("server:    " + server.url());
        System.out.println("toolbar:   " + toolbarTitle());
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView name = drawer.getChildAt(i).findViewById(R.id.drawer_item_name);
            System.out.println("province:  " + name.getText());
        }
        for (String title : rowTexts(activity.findViewById(R.id.recyclerView), R.id.textView4)) {
            System.out.println("event:     " + title);
        }
    }
}
