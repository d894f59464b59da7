/*
 * Inflates the fragment_intro3_new page and sets arialBold from the hosting MainActivity on its
 * open_the label.
 */
package com.torvetor.skins.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.torvetor.skins.MainActivity;
import com.torvetor.skins.R;

public class FragmentInstruction3_new extends Fragment {
    AutoResizeTextView open_the;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro3_new, container, false);

        open_the = view.findViewById(R.id.open_the);
        // Failures are swallowed here, so the page never fails to build because of the font; at
        // worst the label shows the default typeface.
        try {
            open_the.setTypeface(((MainActivity) getActivity()).arialBold);
        } catch (Exception ignore) {
        }

        return view;
    }

}
