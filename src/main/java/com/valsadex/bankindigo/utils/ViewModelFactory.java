/*
 * Creates view models for ViewModelProvider, and every one it creates shares the Repository given
 * to the constructor.
 */
package com.valsadex.bankindigo.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsadex.bankindigo.login.Repository;
import com.valsadex.bankindigo.login.RequestsViewModel;

/**
 * Makes the screens' RequestsViewModel on the shared Repository.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Repository repository;

    public ViewModelFactory(Repository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts RequestsViewModel or any supertype of it. Any other requested
        // class ends in IllegalArgumentException instead of returning null.
        if (modelClass.isAssignableFrom(RequestsViewModel.class)) {
            return (T) new RequestsViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass);
    }
}
