/*
 * Shows the last intro page for a world file. Its single button first copies the bundled asset
 * download/modern.mcworld into the public Downloads folder, and after that opens the copied file
 * in another app. The install label's text doubles as the button state: it goes from download to
 * downloading while CopyFromAssetsTask runs, then to install on success or back to download on
 * failure. Permission handling with request code 104 and the worker copy follow
 * FragmentInstruction5.
 */
package com.torvetor.skins.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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

public class FragmentInstruction5_new extends Fragment {
    AutoResizeTextView done;
    AutoResizeTextView now_you;
    AutoResizeTextView click_the;
    TextView install;
    LinearLayout download;
    /**
     * Serves as both the asset name under download/ and the file name in Downloads.
     */
    String fileName = "modern.mcworld";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the fragment_intro5 layout, then relabels the install text to the download string
        // so the first tap starts a copy.
        View view = inflater.inflate(R.layout.fragment_intro5, container, false);

        done = view.findViewById(R.id.done);
        now_you = view.findViewById(R.id.now_you);
        click_the = view.findViewById(R.id.click_the);
        install = view.findViewById(R.id.install);
        install.setText(R.string.download);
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
                // The action is chosen by comparing the label with the resource strings. While the
                // label reads downloading, neither branch matches, so taps during a copy do
                // nothing.
                if (install.getText().equals(getResources().getString(R.string.install))) {
                    installToMinecraft();
                } else if (install.getText().equals(getResources().getString(R.string.download))) {
                    install.setText(R.string.downloading);
                    tryDownloadFile();
                }
            }
        });

        return view;
    }

    /**
     * Does nothing if the file is not in Downloads yet. Any exception other than a missing target
     * activity is swallowed by the outer catch.
     */
    private void installToMinecraft() {
        try {
            String pathDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
            // Any '#' characters are removed from the path before the File is built.
            File finalFile = new File(pathDownloads.replace("#", ""));
            Intent intent;
            Uri intentData = Uri.fromFile(finalFile);

            if (finalFile.exists()) {

                // The extension runs from the last dot, so the default name gives ".mcworld". It
                // is used only in the type string for older versions.
                String extension = pathDownloads.substring(pathDownloads.lastIndexOf("."), pathDownloads.length());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(getActivity(), "com.torvetor.skins.provider", finalFile));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(intentData, "application/" + extension);
                }
                // With an explicit component, only that one activity can receive the intent. If it
                // is absent, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                intent.setComponent(new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity"));
                try {
                    this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please install Minecraft.", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
        }
    }

    private void tryDownloadFile() {
        // Up to API 22 the copy starts at once. Later versions copy only when the write permission
        // is already granted, and otherwise request it with code 104.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            copyFromAssets();
        } else {
            if (checkPermission()) {
                copyFromAssets();
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        104);
            }
        }
    }

    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void copyFromAssets() {
        new CopyFromAssetsTask().execute(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    }

    private class CopyFromAssetsTask extends AsyncTask<String, Integer, File> {

        /**
         * Read from the outer field when the task object is created, so changing fileName later
         * does not affect a copy already running.
         */
        private String assetFilename = fileName;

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

                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read;

                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }

                // Nulling each stream after closing keeps the finally block from closing it again.
                in.close();
                in = null;

                out.flush();
                out.close();
                out = null;

            } catch (Exception e) {
                // Every failure is logged and returned as null, and onPostExecute then restores
                // the download label.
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
            // On success with an attached activity, the label becomes install, so the next tap
            // opens the file. If the activity is gone after a successful copy, neither branch runs
            // and the label stays as it was.
            if (result != null && getActivity() != null) {
                try {
                    Toast.makeText(getActivity(), R.string.done, Toast.LENGTH_SHORT).show();
                    install.setText(R.string.install);
                } catch (Exception ignore) {
                }
            } else if (result == null) {
                // A failed copy gives the download label back, so the user can try again.
                install.setText(R.string.download);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Resumes the copy for request code 104 after the permission dialog is answered.
            case 104: {
                copyFromAssets();
                break;
            }
        }
    }
}
