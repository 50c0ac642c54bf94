/*
 * Checks three things about the Text activity, given the server's four addresses before it is
 * created: it opens a dialog with the default wall's two apps, it requests none of the other
 * walls, and destroying it closes that dialog.
 */
package com.prirarel.myadssf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.GridView;

import com.prirarel.myads.gaqz.R;
import com.prirarel.myads.gaqz.WallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    @Test
    public void showsTheDefaultWallOnlyAndStopsOnDestroy() throws Exception {
        WallServer server = new WallServer();
        ActivityController<Text> controller = Robolectric.buildActivity(Text.class);
        Text text = controller.get();
        // The fields are set before setup so they are in place when setup creates the activity.
        text.jfnew = server.url("/wall");
        text.jfall = server.url("/all");
        text.jfexit = server.url("/exit");
        text.jfads = server.url("/ads");
        controller.setup();
        WallServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog wall = ShadowDialog.getLatestDialog();
        assertEquals(2, ((GridView) wall.findViewById(R.id.gridview)).getAdapter().getCount());
        // Zero hits confirm that neither the all-walls list nor the start-time exit and ads walls
        // were requested.
        assertEquals(0, server.hits("/all") + server.hits("/exit") + server.hits("/ads"));
        controller.destroy();
        assertFalse(wall.isShowing());
        server.stop();
    }
}
