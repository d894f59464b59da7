/*
 * Inflates the fragment_intro2 page and puts the arialBold typeface from the hosting MainActivity
 * on its single at_the label.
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

public class FragmentInstruction2 extends Fragment {
    AutoResizeTextView at_the;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro2, container, false);

        at_the = view.findViewById(R.id.at_the);
        // The cast and the font lookup sit inside a try block, so a different host or any failure
        // leaves the label on its default typeface.
        try {
            at_the.setTypeface(((MainActivity) getActivity()).arialBold);
        } catch (Exception ignore) {
        }

        return view;
    }

}
