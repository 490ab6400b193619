/*
 * Wires AddTapeActivity's views to its fields and routes three views' clicks to onSaveClick.
 * ButterKnife.bind(activity) locates this class by name; its constructor finds each required view
 * under the root, casts it and assigns it to the target's field. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind then nulls every field it set.
 */
package com.valsadex.bankindigo;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class AddTapeActivity_ViewBinding implements Unbinder {
    private AddTapeActivity target;

    private View llAddPhotoVideoView;
    private View imgSendView;
    private View imgBackView;

    public AddTapeActivity_ViewBinding(AddTapeActivity target) {
        // Uses the window's decor view as the root, so binding must happen after setContentView,
        // as AddTapeActivity's onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public AddTapeActivity_ViewBinding(final AddTapeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, using the description
        // string in its message.
        view = Utils.findRequiredView(source, R.id.llAddPhotoVideo, "field 'llAddPhotoVideo' and method 'onSaveClick'");
        target.llAddPhotoVideo = Utils.castView(view, R.id.llAddPhotoVideo, "field 'llAddPhotoVideo'", LinearLayout.class);
        llAddPhotoVideoView = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled. All three views share onSaveClick, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick(clicked);
            }
        });
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
        target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgSend, "field 'imgSend' and method 'onSaveClick'");
        target.imgSend = Utils.castView(view, R.id.imgSend, "field 'imgSend'", ImageView.class);
        imgSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick(clicked);
            }
        });
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", UniversalVideoView.class);
        target.frVideo = Utils.findRequiredViewAsType(source, R.id.frVideo, "field 'frVideo'", FrameLayout.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.videoControl, "field 'mediaController'", UniversalMediaController.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onSaveClick'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddTapeActivity target = this.target;
        // A second unbind is rejected, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddPhotoVideo = null;
        target.editTitle = null;
        target.editDesc = null;
        target.imgSend = null;
        target.img = null;
        target.videoView = null;
        target.frVideo = null;
        target.mediaController = null;
        target.imgBack = null;

        // Removing the listeners lets the views stop referring to this binding and, through it, to
        // the activity.
        llAddPhotoVideoView.setOnClickListener(null);
        llAddPhotoVideoView = null;
        imgSendView.setOnClickListener(null);
        imgSendView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
