/*
 * Loads two typefaces from the app's assets into public fields, then inflates the layout and gives
 * its pager an adapter that builds one instruction fragment per page. The adapter creates each
 * fragment only when the pager asks for it, so the fonts are already set by then.
 */
package com.torvetor.skins;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torvetor.skins.fragment.FragmentInstruction1;
import com.torvetor.skins.fragment.FragmentInstruction2_new;
import com.torvetor.skins.fragment.FragmentInstruction3_new;
import com.torvetor.skins.fragment.FragmentInstruction4;
import com.torvetor.skins.fragment.FragmentInstruction5_new;

/**
 * Hosts the five intro pages in a ViewPager and holds the fonts that the pages apply.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Public so other classes can read them; both stay null until onCreate assigns them.
     */
    public Typeface pixelFont;
    public Typeface arialBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fonts are loaded before the pages, which read them in onCreateView.
        pixelFont = Typeface.createFromAsset(getAssets(), "fonts/pixelFont.ttf");
        arialBold = Typeface.createFromAsset(getAssets(), "fonts/arialBold.ttf");
        // FragmentActivity's onCreate can restore saved fragments, so the fonts are set before
        // this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The default branch covers position 4, the last page, because getCount keeps
                // positions in the range 0 to 4.
                switch (position) {
                    case 0:
                        return new FragmentInstruction1();
                    case 1:
                        return new FragmentInstruction2_new();
                    case 2:
                        return new FragmentInstruction3_new();
                    case 3:
                        return new FragmentInstruction4();
                    default:
                        return new FragmentInstruction5_new();
                }
            }

            @Override
            public int getCount() {
                // Must match the switch above; a larger count without a new case would repeat the
                // fifth page.
                return 5;
            }
        });
    }
}
