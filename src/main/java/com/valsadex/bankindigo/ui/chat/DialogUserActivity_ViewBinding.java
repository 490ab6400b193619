/*
 * Connects DialogUserActivity's fields to the chat screen's views and sends clicks from thirteen
 * controls to one handler, onSaveClick, on the activity. The constructor finds each view by id
 * under a root view and assigns twelve of them to activity fields. It keeps the thirteen clickable
 * views in this class's own fields so their listeners can be removed later. Five controls are both
 * fields and click targets, and eight are click targets only. unbind runs once, clearing the
 * twelve fields and then the thirteen listeners.
 */
package com.valsadex.bankindigo.ui.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class DialogUserActivity_ViewBinding implements Unbinder {
  private DialogUserActivity target;

  /**
   * Each ClickView field holds a view only so unbind can remove its listener; it is set in the
   * constructor and nulled in unbind.
   */
  private View btnSendClickView;

  private View btnAttachClickView;

  private View btnMoneyClickView;

  private View llSelectClickView;

  private View imgBackClickView;

  private View llUserGroupClickView;

  private View btnSmileClickView;

  private View llPhotoClickView;

  private View llVideoClickView;

  private View llFileClickView;

  private View llLocationClickView;

  private View imgReplyExitClickView;

  private View llContactClickView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set or the required lookups throw.
   */
  public DialogUserActivity_ViewBinding(DialogUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogUserActivity_ViewBinding(final DialogUserActivity target, View source) {
    this.target = target;

    View view;
    // The field is recycleView but the layout id is recycleListChat, so renaming either one means
    // changing this line too.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleListChat, "field 'recycleView'", RecyclerView.class);
    // btnSend is fetched untyped, cast to ImageButton for the field and kept in btnSendClickView;
    // a missing id or a view of another type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onSaveClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", ImageButton.class);
    btnSendClickView = view;
    // Every listener in this constructor forwards to the same onSaveClick and passes the clicked
    // view as p0, so that view is what identifies the control.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", ImageButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAttach, "field 'btnAttach' and method 'onSaveClick'");
    target.btnAttach = Utils.castView(view, R.id.btnAttach, "field 'btnAttach'", ImageButton.class);
    btnAttachClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoney, "field 'btnMoney' and method 'onSaveClick'");
    target.btnMoney = Utils.castView(view, R.id.btnMoney, "field 'btnMoney'", ImageButton.class);
    btnMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    // rel is typed only as ViewGroup, so the layout may use any container for that id.
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", ViewGroup.class);
    // The layout must declare imgAva as a CircleImageView and gifAudio as a GifImageView; a view
    // of any other type makes the typed lookup throw.
    target.imgAva = Utils.findRequiredViewAsType(source, R.id.imgAva, "field 'imgAva'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.llSelect, "field 'llSelect' and method 'onSaveClick'");
    target.llSelect = Utils.castView(view, R.id.llSelect, "field 'llSelect'", LinearLayout.class);
    llSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.gifAudio = Utils.findRequiredViewAsType(source, R.id.gifAudio, "field 'gifAudio'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onSaveClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    // From here on the views get listeners but no activity field; the matching ClickView field is
    // their only reference in this class.
    view = Utils.findRequiredView(source, R.id.llUserGroup, "method 'onSaveClick'");
    llUserGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSmile, "method 'onSaveClick'");
    btnSmileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhoto, "method 'onSaveClick'");
    llPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVideo, "method 'onSaveClick'");
    llVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFile, "method 'onSaveClick'");
    llFileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLocation, "method 'onSaveClick'");
    llLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgReplyExit, "method 'onSaveClick'");
    imgReplyExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llContact, "method 'onSaveClick'");
    llContactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogUserActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners; once this returns, the activity no longer
    // reaches any of these views.
    target.recycleView = null;
    target.btnSend = null;
    target.tvName = null;
    target.btnAudio = null;
    target.tvStatus = null;
    target.btnAttach = null;
    target.btnMoney = null;
    target.rel = null;
    target.imgAva = null;
    target.llSelect = null;
    target.gifAudio = null;
    target.imgBack = null;

    // Each anonymous listener captured target, so removing it breaks the link from the view back
    // to the activity.
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    btnAttachClickView.setOnClickListener(null);
    btnAttachClickView = null;
    btnMoneyClickView.setOnClickListener(null);
    btnMoneyClickView = null;
    llSelectClickView.setOnClickListener(null);
    llSelectClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    llUserGroupClickView.setOnClickListener(null);
    llUserGroupClickView = null;
    btnSmileClickView.setOnClickListener(null);
    btnSmileClickView = null;
    llPhotoClickView.setOnClickListener(null);
    llPhotoClickView = null;
    llVideoClickView.setOnClickListener(null);
    llVideoClickView = null;
    llFileClickView.setOnClickListener(null);
    llFileClickView = null;
    llLocationClickView.setOnClickListener(null);
    llLocationClickView = null;
    imgReplyExitClickView.setOnClickListener(null);
    imgReplyExitClickView = null;
    llContactClickView.setOnClickListener(null);
    llContactClickView = null;
  }
}
