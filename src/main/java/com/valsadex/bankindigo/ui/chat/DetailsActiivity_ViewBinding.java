/*
 * Connects DetailsActiivity's fields to views in its layout and sends clicks from three controls
 * to the activity's single onSaveClick handler. The constructor looks each view up by id under a
 * root view and assigns it to the matching activity field. For imgChangeName, fabAdd and imgBack
 * it also installs a debouncing listener that forwards the clicked view; imgBack gets a listener
 * but no field. unbind reverses this and may run only once: it nulls the fields, then removes the
 * three listeners.
 */
package com.valsadex.bankindigo.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.NonScrollListView;

public class DetailsActiivity_ViewBinding implements Unbinder {
  private DetailsActiivity target;

  private View imgChangeNameView;

  private View fabAddView;

  private View imgBackView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set; otherwise the required lookups below throw.
   */
  public DetailsActiivity_ViewBinding(DetailsActiivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailsActiivity_ViewBinding(final DetailsActiivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", NonScrollListView.class);
    target.imgAva = Utils.findRequiredViewAsType(source, R.id.imgAva, "field 'imgAva'", ImageView.class);
    // Fetched untyped because the same view is both cast into a field and kept for its listener; a
    // missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.imgChangeName, "field 'imgChangeName' and method 'onSaveClick'");
    target.imgChangeName = Utils.castView(view, R.id.imgChangeName, "field 'imgChangeName'", ImageView.class);
    imgChangeNameView = view;
    // The view arrives as p0, and it is the only thing that tells the shared onSaveClick which
    // control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onSaveClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onSaveClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailsActiivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.imgAva = null;
    target.imgChangeName = null;
    target.fabAdd = null;
    target.editName = null;
    target.tvStatus = null;
    target.llData = null;

    // Removing the listeners drops the views' references to the anonymous classes, which captured
    // the activity.
    imgChangeNameView.setOnClickListener(null);
    imgChangeNameView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
