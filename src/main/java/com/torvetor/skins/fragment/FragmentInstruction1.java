/*
 * Builds the first intro page from its layout and gives its three auto-resizing labels the
 * typefaces held by the hosting MainActivity.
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

public class FragmentInstruction1 extends Fragment {
    AutoResizeTextView tv_weapon_mods;
    AutoResizeTextView tv_for_minecraft;
    AutoResizeTextView tv_welcome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro1, container, false);

        tv_weapon_mods = view.findViewById(R.id.tv_weapon_mods);
        tv_for_minecraft = view.findViewById(R.id.tv_for_minecraft);
        tv_welcome = view.findViewById(R.id.tv_welcome);
        // pixelFont goes on tv_weapon_mods and arialBold on the other two labels. If the host is
        // not MainActivity, or anything else here throws, the exception is swallowed and the page
        // still shows with default typefaces.
        try {
            tv_weapon_mods.setTypeface(((MainActivity) getActivity()).pixelFont);
            tv_for_minecraft.setTypeface(((MainActivity) getActivity()).arialBold);
            tv_welcome.setTypeface(((MainActivity) getActivity()).arialBold);
        } catch (Exception ignore) {
        }

        return view;
    }

}
