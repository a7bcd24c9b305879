/*
 * Fragment that inflates a fixed layout and retitles its host each time its view is created.
 */
package com.ixmeza.hariomvidhyalay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A short text about the app, shown from the drawer's "About Us" item.
 */
public class About extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, since the fragment manager adds the view itself; the host must be a
        // MainActivity, or the cast below fails.
        final View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((MainActivity) getActivity()).SetTitle("About Us");
        return view;
    }
}
