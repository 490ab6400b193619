/*
 * Binds the views of a SampleLenta item by looking each one up by resource id in the source view
 * and storing it in the matching field of the target, then sets those fields back to null on
 * unbind. Every lookup is required: Utils.findRequiredViewAsType throws if an id is absent or the
 * view has another type, and names the field in the message. The binding holds its target only
 * from construction until the first unbind call.
 */
package com.valsadex.bankindigo.ui.lenta;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.NonScrollListView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SampleLenta_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses null here to detect a
   * second call.
   */
  private SampleLenta target;

  /**
   * Must run after source holds the item's layout, because each of the seventeen lookups below
   * fails hard rather than leaving a field null.
   */
  public SampleLenta_ViewBinding(SampleLenta target, View source) {
    this.target = target;

    target.listComments = Utils.findRequiredViewAsType(source, R.id.listComments, "field 'listComments'", NonScrollListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Field names and ids differ here: tvSummComments comes from R.id.summComments, and
    // tvSummLikes on the next line from R.id.summLikes.
    target.tvSummComments = Utils.findRequiredViewAsType(source, R.id.summComments, "field 'tvSummComments'", TextView.class);
    target.tvSummLikes = Utils.findRequiredViewAsType(source, R.id.summLikes, "field 'tvSummLikes'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.imgAva = Utils.findRequiredViewAsType(source, R.id.imgAva, "field 'imgAva'", CircleImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.imgAvaTitle = Utils.findRequiredViewAsType(source, R.id.imgAvaTitle, "field 'imgAvaTitle'", CircleImageView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'imgComment'", ImageView.class);
    target.imgAddComment = Utils.findRequiredViewAsType(source, R.id.imgAddComment, "field 'imgAddComment'", ImageView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'editComment'", EditText.class);
    target.frVideo = Utils.findRequiredViewAsType(source, R.id.frVideo, "field 'frVideo'", FrameLayout.class);
    // mediaController is bound to R.id.videoControl, an id that is not named after the field.
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.videoControl, "field 'mediaController'", UniversalMediaController.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", UniversalVideoView.class);
  }

  @Override
  public void unbind() {
    SampleLenta target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // target even while its fields are being nulled.
    this.target = null;

    target.listComments = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvSummComments = null;
    target.tvSummLikes = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.imgAva = null;
    target.img = null;
    target.imgLike = null;
    target.imgAvaTitle = null;
    target.imgComment = null;
    target.imgAddComment = null;
    target.editComment = null;
    target.frVideo = null;
    target.mediaController = null;
    target.videoView = null;
  }
}
