package com.valsadex.bankindigo.ui.lenta;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.valsadex.bankindigo.adapters.NonScrollListView;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class SampleLenta extends Fragment {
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
}
