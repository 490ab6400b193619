/*
 * Shows the feed as a two-line list. It injects a ViewModelFactory, obtains a RequestsViewModel
 * and observes its single response stream. Posts are requested on every resume and on each
 * pull-to-refresh. Each response sets the refresh spinner; a success rebuilds the list from the
 * "result" array, and an error shows a toast.
 */
package com.valsadex.bankindigo.ui.lenta;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valsadex.bankindigo.AddTapeActivity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Status;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The feed (Urls.GET_TAPES), newest first, reloaded on pull and on return; a tap opens the post
 * (SampleLenta), the button a new post (AddTapeActivity).
 */
public class LentaFragment2 extends Fragment {

    /**
     * Filled by doInjectionLentaFR. It must not be private, because the injector assigns it
     * directly.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;
    SwipeRefreshLayout swipe;
    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lenta, container, false);
        swipe = view.findViewById(R.id.swipe);
        list = view.findViewById(R.id.list);
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionLentaFR(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        // The observer is tied to the view's lifecycle, so it goes away with the view rather than
        // with the fragment.
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // A pull sends the same request as onResume, and the spinner is then driven only by the
        // response states.
        swipe.setOnRefreshListener(() -> viewModel.getTapes(MyApp.unique, MyApp.userID));
        view.findViewById(R.id.btnAdd).setOnClickListener(v -> startActivity(new Intent(getContext(), AddTapeActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the list is also loaded the first time the screen appears
        // and after a post or AddTapeActivity closes.
        viewModel.getTapes(MyApp.unique, MyApp.userID);
    }

    private void consumeResponse(ApiResponse apiResponse) {
        // The spinner shows only while the state is LOADING; SUCCESS and ERROR both hide it.
        swipe.setRefreshing(apiResponse.status == Status.LOADING);
        if (apiResponse.status == Status.ERROR) {
            Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
        } else if (apiResponse.status == Status.SUCCESS) {
            try {
                // A missing "result" or malformed JSON is only logged, and the list keeps its
                // previous rows.
                show(new JSONObject(apiResponse.data.toString()).getJSONArray("result"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each post must have title, name, likesCount and commentsCount. If any is missing, this
     * throws before the adapter is replaced.
     */
    private void show(JSONArray posts) throws JSONException {
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("title", post.getString("title"));
            // For example, the name "Author" with likesCount 3 and commentsCount 5 gives "Author ·
            // ♥ 3 · 💬 5".
            row.put("info", post.getString("name") + " · ♥ " + post.getString("likesCount") + " · 💬 " + post.getString("commentsCount"));
            rows.add(row);
        }
        list.setAdapter(new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The listener captures this same posts array, so a row position points at the post the
        // row was built from.
        list.setOnItemClickListener((parent, v, position, id) -> {
            Bundle args = new Bundle();
            // The opt calls return an empty tapeID instead of throwing when the post or its id is
            // missing.
            args.putString("tapeID", posts.optJSONObject(position).optString("id"));
            SampleLenta sampleLenta = new SampleLenta();
            sampleLenta.setArguments(args);
            // Replaces the container that holds this fragment and adds the change to the back
            // stack, so pressing back returns to the feed.
            getParentFragmentManager().beginTransaction().replace(getId(), sampleLenta).addToBackStack(null).commit();
        });
    }
}
