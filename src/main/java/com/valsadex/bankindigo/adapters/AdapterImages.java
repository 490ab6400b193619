/*
 * Supplies ListView rows that each show one image from a list of objectChat items. Each image is
 * loaded with Glide from a fixed base address followed by the item's message text and cropped to
 * fill the view.
 */
package com.valsadex.bankindigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsadex.bankindigo.R;

import java.util.ArrayList;

public class AdapterImages extends BaseAdapter {
	Context ctx;
	ImageView img;
	ArrayList<objectChat> objects;

	public AdapterImages(Context context, ArrayList<objectChat> objectChat) {
		ctx = context;
		objects = objectChat;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.item_image, parent, false);
		}
		img = view.findViewById(R.id.img);

		// centerCrop scales the picture to cover the whole ImageView and trims the overflow.
		Glide.with(ctx)
				.load("https://media.chat.example/media/images/" + objects.get(position).getMessage())
				.centerCrop()
				.into(img);

		return view;
	}

}
