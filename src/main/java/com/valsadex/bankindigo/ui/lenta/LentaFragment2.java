package com.valsadex.bankindigo.ui.lenta;

import androidx.fragment.app.Fragment;

import com.valsadex.bankindigo.utils.ViewModelFactory;

import javax.inject.Inject;

public class LentaFragment2 extends Fragment {
    @Inject
    ViewModelFactory viewModelFactory;
}
