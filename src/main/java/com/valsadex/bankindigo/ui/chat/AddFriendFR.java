package com.valsadex.bankindigo.ui.chat;

import androidx.fragment.app.Fragment;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import javax.inject.Inject;

public class AddFriendFR extends Fragment {
    @Inject
    ViewModelFactory viewModelFactory;
}
