/*
 * Wires six clickable views of a LangActivity to its onSaveClick handler and later detaches them.
 * The constructor looks each view up by id under a source view (by default the activity's window
 * decor view), keeps it in a field and gives it a debouncing click listener that forwards the
 * clicked view. unbind clears the listeners and drops the references, and it works only once.
 */
package com.valsadex.bankindigo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LangActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared, so a second unbind throws.
   */
  private LangActivity target;

  private View view7f0800fe;

  private View view7f080234;

  private View view7f08021c;

  private View view7f08023b;

  private View view7f08023c;

  private View view7f080214;

  public LangActivity_ViewBinding(LangActivity target) {
    // Using the decor view as the root means the ids are searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public LangActivity_ViewBinding(final LangActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and this text names the bound
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onSaveClick'");
    view7f0800fe = view;
    // A debouncing listener drops further clicks until the one in progress has been handled, so a
    // quick double tap calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    // All six listeners call the same onSaveClick and pass the clicked view, so the handler can
    // tell the views apart only by that argument.
    view = Utils.findRequiredView(source, R.id.tvRus, "method 'onSaveClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKaz, "method 'onSaveClick'");
    view7f08021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUzKir, "method 'onSaveClick'");
    view7f08023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUzLat, "method 'onSaveClick'");
    view7f08023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEn, "method 'onSaveClick'");
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which holds
    // the target activity.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f08021c.setOnClickListener(null);
    view7f08021c = null;
    view7f08023b.setOnClickListener(null);
    view7f08023b = null;
    view7f08023c.setOnClickListener(null);
    view7f08023c = null;
    view7f080214.setOnClickListener(null);
    view7f080214 = null;
  }
}
