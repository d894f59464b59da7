/*
 * Builds MainActivity and checks that both fonts load and that each page's text views use those
 * very Typeface objects. The first page is checked right after setup. The pager is then moved to
 * pages one to three, idling after each move so the pager creates that page.
 */
package com.torvetor.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pagesShowTheirTextsInTheActivityFonts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.pixelFont);
        assertNotNull(activity.arialBold);

        TextView title = activity.findViewById(R.id.tv_weapon_mods);
        assertEquals(activity.getString(R.string.weapon_mods), title.getText().toString());
        // assertSame requires the exact instance held by the activity, so a page that loads its
        // own copy of the font fails.
        assertSame(activity.pixelFont, title.getTypeface());
        assertSame(activity.arialBold, ((TextView) activity.findViewById(R.id.tv_for_minecraft)).getTypeface());
        assertSame(activity.arialBold, ((TextView) activity.findViewById(R.id.tv_welcome)).getTypeface());

        ViewPager pager = activity.findViewById(R.id.pager);
        // texts[page - 1] holds the view to check on each page: page 1 maps to at_the, page 3 to
        // start_the.
        int[] texts = {R.id.at_the, R.id.open_the, R.id.start_the};
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
            // Idling lets the pager build and attach the new page before its view is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            TextView text = activity.findViewById(texts[page - 1]);
            assertEquals(page, pager.getCurrentItem());
            assertSame(activity.arialBold, text.getTypeface());
        }
    }
}
