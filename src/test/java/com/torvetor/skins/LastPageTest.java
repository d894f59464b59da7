/*
 * Drives the fifth intro page under Robolectric through its download button and its install label.
 * The label text tracks the state: download, then downloading while the storage permission is
 * pending, then install once the asset is copied to the public Downloads folder. A later click on
 * install opens the copy in Minecraft through a content URI. Each test starts from openLastPage,
 * and click idles the main looper so results are in place before the asserts.
 */
package com.torvetor.skins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The last intro page as MainActivity shows it: download, then install into Minecraft.
 */
@RunWith(RobolectricTestRunner.class)
public class LastPageTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainActivity activity;
    private TextView label;
    /**
     * Where the page is expected to write the asset; tests check it or create and delete it.
     */
    private File copy;

    @Before
    public void openLastPage() {
        // On a device Downloads lies under the external storage root, where the provider's path points.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Any AsyncTask work runs inline on the calling thread, so idling the main looper is
        // enough to see the copy finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(4);
        idle();
        label = activity.findViewById(R.id.install);
        copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "modern.mcworld");
    }

    /**
     * Runs every pending main-looper task, including results the page posts back.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click() {
        activity.findViewById(R.id.btn_download).performClick();
        idle();
    }

    /**
     * With the permission already held, a single click copies the asset, shows the done toast and
     * turns the label from download to install.
     */
    @Test
    public void grantedClickCopiesTheAssetAndOffersInstall() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        assertEquals(activity.getString(R.string.download), label.getText().toString());

        click();

        // The whole copied file must equal the asset byte for byte.
        try (InputStream asset = activity.getAssets().open("download/modern.mcworld")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.install), label.getText().toString());
    }

    /**
     * Without the permission, the click asks for it and shows downloading; a second click while
     * waiting asks nothing new; the copy happens once the grant reaches the activity.
     */
    @Test
    public void deniedClickAsksFirstAndCopiesOnceTheResultReachesTheActivity() {
        click();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The fragment asks for itself: FragmentActivity keeps 104 in the low 16 bits and routes
        // the result back to it.
        assertEquals(104, request.requestCode & 0xffff);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        assertEquals(activity.getString(R.string.downloading), label.getText().toString());
        assertFalse(copy.exists());

        click();
        // The same request object means the second click sent no new permission request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // The full request code is passed on; FragmentActivity uses its upper bits to route the
        // result to the fragment.
        activity.onRequestPermissionsResult(request.requestCode, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(copy.exists());
        assertEquals(activity.getString(R.string.install), label.getText().toString());
    }

    /**
     * A copy that fails sets the label back to download, and the next click tries again.
     */
    @Test
    public void failedCopyOffersDownloadAgain() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // A folder where the copy goes makes opening the file fail.
        assertTrue(copy.mkdirs());

        click();
        // After the failure the label shows download, not downloading or install.
        assertEquals(activity.getString(R.string.download), label.getText().toString());

        // With the blocking folder gone, the retry can write a real file.
        assertTrue(copy.delete());
        click();
        assertTrue(copy.isFile());
        assertEquals(activity.getString(R.string.install), label.getText().toString());
    }

    /**
     * Install opens the copy with a view intent only when an activity can take it. Otherwise it
     * shows a toast, and with the copy deleted it starts nothing.
     */
    @Test
    public void installOpensTheCopiedFileInMinecraft() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        click();

        // startActivity now throws when no activity matches, as on a device, instead of only
        // recording the intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        click();
        assertEquals("Please install Minecraft.", ShadowToast.getTextOfLatestToast());

        // Minecraft is a host program that is not rebuilt: an activity under its component stands in.
        ComponentName minecraft = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(minecraft);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(minecraft, filter);
        click();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(minecraft, started.getComponent());
        // The data is a content URI under the app's provider authority, not a file path.
        assertEquals("content://com.torvetor.skins.provider/downloads/modern.mcworld", started.getDataString());
        // Without this flag, the receiving app could not open the content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(copy.delete());
        click();
        // Once the copy is gone, the install click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
