package com.valsadex.bankindigo.ui.wallet;

import androidx.fragment.app.Fragment;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import javax.inject.Inject;

public class servicesPaysFR extends Fragment {
    @Inject
    ViewModelFactory viewModelFactory;
}
