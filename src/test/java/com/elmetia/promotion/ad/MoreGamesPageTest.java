/*
 * Opens MoreGamesPage with host script lines, reads the screen dump that the host prints, and
 * checks paging: the first page lists games under a Load more row, one click brings in the next
 * page, and Back closes the dialog.
 */
package com.elmetia.promotion.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.elmetia.CommunityTest;
import com.elmetia.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import example.Host;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesPageTest extends CommunityTest {
    @Test
    public void thePageShowsTheServersGamesAndLoadsTheNextPage() {
        Host host = host();
        host.line("com.elmetia.promotion.ad.MoreGamesPage.new [null]");
        // This line calls showPage on the page made by the new line just before it.
        host.line("it.showPage []");
        host.line("wait 500");
        host.line("screen");
        String out = printed.toString();
        assertTrue(out, out.contains("text More games\ntext Game 1\ntext Game 2\n"));
        assertTrue(out, out.contains("text Load more"));

        Dialog page = ShadowDialog.getLatestDialog();
        ListView list = (ListView) page.findViewById(R.id.lanvotec_topic_listview);
        // The list adapter counts 15 after the first page, and one Load more click takes it to 20.
        assertEquals(15, list.getAdapter().getCount());
        host.line("click Load more");
        host.line("wait 500");
        assertEquals(20, list.getAdapter().getCount());
        // 20 games: the second page came short, so there is no third
        host.line("screen");
        // endsWith looks only at the latest screen dump at the end of printed, since the earlier
        // dumps still contain Load more.
        assertFalse(printed.toString().endsWith("text Load more\n"));

        host.line("click Back");
        assertFalse(page.isShowing());
    }
}
