/*
 * Inflates the fr_chat2 layout and returns it as the fragment's view, with no binding, state or
 * behavior of its own.
 */
package com.valsadex.bankindigo.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valsadex.bankindigo.R;

public class ChatFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fr_chat2, container, false);


        return root;
    }
}
