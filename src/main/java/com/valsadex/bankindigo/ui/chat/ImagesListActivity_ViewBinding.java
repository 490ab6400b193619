/*
 * Fills ImagesListActivity's three view fields from the layout and clears them on unbind; it
 * installs no listeners, because the activity sets up imgBack's click itself.
 */
package com.valsadex.bankindigo.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsadex.bankindigo.R;

public class ImagesListActivity_ViewBinding implements Unbinder {
  private ImagesListActivity target;

  /**
   * Looks views up under the decor view, so setContentView must already have run.
   */
  public ImagesListActivity_ViewBinding(ImagesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagesListActivity_ViewBinding(ImagesListActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    ImagesListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.imgBack = null;
    target.list = null;
  }
}
