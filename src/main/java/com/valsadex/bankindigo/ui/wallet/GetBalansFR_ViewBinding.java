/*
 * Connects GetBalansFR's fields to views found under a root view and routes two views' clicks to a
 * single handler. unbind() nulls those fields, detaches the listeners and releases the binding's
 * own reference to the fragment. It can run only once.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;

/**
 * Binds GetBalansFR's views by id. Clicks on btnGet and imgBack go through a debouncing listener
 * to onSaveClick. A missing id or a wrong view type makes the constructor throw.
 */
public class GetBalansFR_ViewBinding implements Unbinder {
  private GetBalansFR target;

  /**
   * These are kept only so unbind can remove the listeners set on these views.
   */
  private View btnGetClick;
  private View imgBackClick;

  public GetBalansFR_ViewBinding(GetBalansFR target, View source) {
    this.target = target;

    target.editSumm = Utils.findRequiredViewAsType(source, R.id.editSumm, "field 'editSumm'", EditText.class);
    View view;
    // The view is looked up untyped first, so the same View object receives both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btnGet, "field 'btnGet' and method 'onSaveClick'");
    target.btnGet = Utils.castView(view, R.id.btnGet, "field 'btnGet'", Button.class);
    btnGetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    // btnGet and imgBack both call onSaveClick, which gets the clicked view and can tell the two
    // apart by it.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onSaveClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    target.tvComis = Utils.findRequiredViewAsType(source, R.id.tvComis, "field 'tvComis'", TextView.class);
    target.tvMinComis = Utils.findRequiredViewAsType(source, R.id.tvMinComis, "field 'tvMinComis'", TextView.class);
    target.tvMaxComis = Utils.findRequiredViewAsType(source, R.id.tvMaxComis, "field 'tvMaxComis'", TextView.class);
    target.tvMinAdd = Utils.findRequiredViewAsType(source, R.id.tvMinAdd, "field 'tvMinAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    GetBalansFR target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind fails the check above.
    this.target = null;

    target.editSumm = null;
    target.btnGet = null;
    target.imgBack = null;
    target.tvComis = null;
    target.tvMinComis = null;
    target.tvMaxComis = null;
    target.tvMinAdd = null;

    // Removing the listeners stops the views from referencing the fragment.
    btnGetClick.setOnClickListener(null);
    btnGetClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
  }
}
