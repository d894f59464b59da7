/*
 * Shows the last intro page and, when its download button is tapped, copies the bundled asset
 * download/weapon.modpkg into the public Downloads folder. A tap goes to tryDownloadFile, which
 * either copies at once or first asks for the storage write permission. The answer to that request
 * arrives in onRequestPermissionsResult, which starts the same copy. CopyFromAssetsTask does the
 * copy off the main thread, and a short toast reports success.
 */
package com.torvetor.skins.fragment;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.torvetor.skins.MainActivity;
import com.torvetor.skins.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FragmentInstruction5 extends Fragment {
    AutoResizeTextView done;
    AutoResizeTextView now_you;
    AutoResizeTextView click_the;
    TextView install;
    LinearLayout download;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro5, container, false);

        done = view.findViewById(R.id.done);
        now_you = view.findViewById(R.id.now_you);
        click_the = view.findViewById(R.id.click_the);
        install = view.findViewById(R.id.install);
        try {
            done.setTypeface(((MainActivity) getActivity()).pixelFont);
            now_you.setTypeface(((MainActivity) getActivity()).arialBold);
            click_the.setTypeface(((MainActivity) getActivity()).arialBold);
            install.setTypeface(((MainActivity) getActivity()).arialBold);
        } catch (Exception ignore) {
        }

        download = view.findViewById(R.id.btn_download);
        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tryDownloadFile();
            }
        });

        return view;
    }

    private void tryDownloadFile() {
        // Up to API 22 storage permission is granted at install time, so the copy can start
        // straight away. On newer versions the runtime grant must be checked first.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            copyFromAssets();
        } else {
            if (checkPermission()) {
                copyFromAssets();
            } else {
                // Request code 104 must match the case in onRequestPermissionsResult, because that
                // is where the copy resumes.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        104);
            }
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted to the host activity.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void copyFromAssets() {
        // The absolute Downloads path is the task's single parameter and becomes the destination
        // folder.
        new CopyFromAssetsTask().execute(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    }

    /**
     * Copies one asset to a folder and returns the written File, or null on any failure.
     * doInBackground runs on a worker thread and onPostExecute on the main thread.
     */
    private class CopyFromAssetsTask extends AsyncTask<String, Integer, File> {

        private String assetFilename = "weapon.modpkg";

        @Override
        protected File doInBackground(String... params) {
            String destinationDir = params[0];

            InputStream in = null;
            OutputStream out = null;
            File file = null;

            try {
                in = getActivity().getAssets().open("download/" + assetFilename);
                file = new File(destinationDir, assetFilename);

                // this should make sure the destination folders are created
                try {
                    file.getParentFile().mkdirs();
                } catch (Exception ignore) {
                }

                // FileOutputStream creates or truncates the target, so tapping again replaces the
                // earlier copy.
                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read;

                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                // Each stream is set to null once it is closed, so the finally block does not
                // close it a second time.
                in.close();
                in = null;

                out.flush();
                out.close();
                out = null;

            } catch (Exception e) {
                // Any failure, from a missing asset to a full disk, is logged and becomes a null
                // result, which suppresses the toast.
                try {
                    Log.e("MainFrgament", "Error while copying file", e);
                    return null;
                } catch (Exception ex) {
                    Log.e("MainFrgament", "Error while copying file", ex);
                    return null;
                }

            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (Exception ignore) {
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            // The fragment may have been detached during the copy, so the toast appears only when
            // the copy worked and an activity is still attached.
            if (result != null && getActivity() != null) {
                try {
                    Toast.makeText(getActivity(), R.string.done, Toast.LENGTH_SHORT).show();
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Starts the copy once the permission request made with code 104 has been answered.
            case 104: {
                copyFromAssets();
                break;
            }
        }
    }
}
