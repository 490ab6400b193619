/*
 * Loads one post by tapeID and fills the screen from the server's "result" object. The like and
 * comment buttons send their requests through the same RequestsViewModel. That view model has one
 * response stream, which consumeResponse handles. Any successful response with a "result" redraws
 * the whole post, and one without it shows its "message" text as a toast.
 */
package com.valsadex.bankindigo.ui.lenta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.NonScrollListView;
import com.valsadex.bankindigo.login.RequestsViewModel;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Status;
import com.valsadex.bankindigo.utils.Urls;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

/**
 * One post (argument "tapeID", Urls.GET_TAPE) with its photo or video, the user's like
 * (Urls.ADD_DELETE_LIKE) and the comments (Urls.ADD_COMMENT).
 */
public class SampleLenta extends Fragment {
    /**
     * Filled by doInjectionSampleLentaFR and assigned directly by the injector, so it must not be
     * private.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    NonScrollListView listComments;
    TextView tvName, tvTitle, tvSummComments, tvSummLikes, tvDate, tvDesc;
    CircleImageView imgAva, imgAvaTitle;
    ImageView img, imgLike, imgComment, imgAddComment;
    EditText editComment;
    FrameLayout frVideo;
    UniversalMediaController mediaController;
    UniversalVideoView videoView;

    RequestsViewModel viewModel;
    /**
     * Read once from the arguments. The initial load, likes and comments all use it.
     */
    String tapeID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_lenta, container, false);
        // Fills the view fields. It must run before the Glide call and the listeners below touch
        // them.
        ButterKnife.bind(this, view);
        tapeID = requireArguments().getString("tapeID");
        ((MyApp) requireActivity().getApplication()).getAppComponent().doInjectionSampleLentaFR(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(getViewLifecycleOwner(), this::consumeResponse);
        // Only starts the request; the screen is filled later, when its SUCCESS response reaches
        // consumeResponse.
        viewModel.getTape(MyApp.unique, MyApp.userID, tapeID);

        // imgAva shows MyApp.avatar, the value held app-wide. The post's own avatar goes into
        // imgAvaTitle in show.
        Glide.with(this).load(Urls.baseAVATAR + MyApp.avatar).placeholder(R.drawable.logo_grey).into(imgAva);
        // The tap only sends the request. imgLike changes only when a later response containing
        // "result" is shown.
        imgLike.setOnClickListener(v -> viewModel.like(MyApp.unique, MyApp.userID, tapeID));
        imgComment.setOnClickListener(v -> editComment.requestFocus());
        imgAddComment.setOnClickListener(v -> {
            String comment = editComment.getText().toString().trim();
            // The comment is trimmed, so text of only spaces is rejected with a toast.
            if (comment.isEmpty()) {
                Toast.makeText(getContext(), "Напишите комментарий", Toast.LENGTH_SHORT).show();
            } else {
                viewModel.addComment(MyApp.unique, MyApp.userID, tapeID, comment);
                // The field is cleared as soon as the request is sent, without waiting for the
                // answer.
                editComment.setText("");
            }
        });
        return view;
    }

    /**
     * Only ERROR and SUCCESS are acted on, and the LOADING state is ignored.
     */
    private void consumeResponse(ApiResponse apiResponse) {
        if (apiResponse.status == Status.ERROR) {
            Toast.makeText(getContext(), getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
        } else if (apiResponse.status == Status.SUCCESS) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse.data.toString());
                // The same handler receives the load, like and comment responses and tells them
                // apart only by whether "result" is present.
                if (jsonObject.has("result")) {
                    show(jsonObject.getJSONObject("result"));
                } else {
                    Toast.makeText(getContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every key read here must be present. A missing one throws, and consumeResponse only logs it,
     * so the fields already set keep their new values.
     */
    private void show(JSONObject post) throws JSONException {
        tvName.setText(post.getString("name"));
        tvTitle.setText(post.getString("title"));
        tvDesc.setText(post.getString("description"));
        tvDate.setText(post.getString("date"));
        tvSummLikes.setText(post.getString("likesCount"));
        tvSummComments.setText(post.getString("commentsCount"));
        // liked true gives the red circle; false gives the grey one.
        imgLike.setImageResource(post.getBoolean("liked") ? R.drawable.circle_red : R.drawable.circle_grey);
        Glide.with(this).load(Urls.baseAVATAR + post.getString("avatar")).placeholder(R.drawable.logo_grey).into(imgAvaTitle);
        // An empty img means a video post: the image is hidden and the player frame is shown.
        // Otherwise only the image is loaded, and the frame keeps the visibility the layout gave
        // it.
        if (post.getString("img").isEmpty()) {
            img.setVisibility(View.GONE);
            frVideo.setVisibility(View.VISIBLE);
            videoView.setVideoPath(Urls.mediaURLCOM + post.getString("video"));
            videoView.setMediaController(mediaController);
        } else {
            Glide.with(this).load(Urls.mediaURLCOM + post.getString("img")).into(img);
        }
        // Each comment is shown as name, colon, text; for example, "Author" and "Nice" become
        // "Author: Nice".
        ArrayList<String> comments = new ArrayList<>();
        JSONArray array = post.getJSONArray("comments");
        for (int i = 0; i < array.length(); i++) {
            comments.add(array.getJSONObject(i).getString("name") + ": " + array.getJSONObject(i).getString("comment"));
        }
        // Setting a new adapter replaces the whole comment list on every redraw.
        listComments.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, comments));
    }
}
