/*
 * Inflates the fragment_intro4 page and gives its start_the label the arialBold typeface held by
 * the hosting MainActivity.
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

public class FragmentInstruction4 extends Fragment {
    AutoResizeTextView start_the;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro4, container, false);

        start_the = view.findViewById(R.id.start_the);
        // The cast assumes a MainActivity host, and any exception from it is ignored, so the label
        // keeps the typeface set in the layout.
        try {
            start_the.setTypeface(((MainActivity) getActivity()).arialBold);
        } catch (Exception ignore) {
        }

        return view;
    }

}
