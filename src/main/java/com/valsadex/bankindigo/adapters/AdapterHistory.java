/*
 * Supplies ListView rows for history entries held as objectModel items, in one of three layouts
 * chosen by the type string given to the constructor. "send" and "balance" inflate item_history,
 * while "trans" inflates item_history_trans. Because the type is fixed for each adapter, a
 * recycled convertView always comes from the same layout. Each branch fills in the date, a signed
 * amount with the KZT suffix, the names, a circle-cropped image loaded by Glide and a small
 * coloured status circle, whose drawables getImage resolves by name.
 */
package com.valsadex.bankindigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.utils.Urls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterHistory extends BaseAdapter {
	Context ctx;
	ImageView img;
	TextView tvTitle;
	TextView tvCount;
	String type;
	LayoutInflater lInflater;
	ArrayList<objectModel> objects;

	public AdapterHistory(Context context, ArrayList<objectModel> objectModels, String t) {
		ctx = context;
		objects = objectModels;
		type = t;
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

		TextView tvSumm;
		TextView tvName1;
		TextView tvName2;
		TextView tvData;
		ImageView img;
		ImageView imgType;

		// Any type other than the three handled here binds nothing and returns convertView as
		// received.
		if (type.equals("send")) {
			if (view == null) {
				view = LayoutInflater.from(ctx).inflate(R.layout.item_history, parent, false);
			}

			tvSumm = view.findViewById(R.id.tvSumm);
			tvName1 = view.findViewById(R.id.tvName1);
			tvName2 = view.findViewById(R.id.tvName2);
			tvData = view.findViewById(R.id.tvData);
			img = view.findViewById(R.id.img);
			imgType = view.findViewById(R.id.imgType);

			// Each space in the date value becomes a line break, so a value with one space prints
			// on two lines.
			tvData.setText(objects.get(position).getData().replace(" ", "\n"));
			tvSumm.setText("\u2212" + (objects.get(position).getAmount()) + " KZT");

			tvName1.setText(objects.get(position).getTitle());
			tvName2.setText(objects.get(position).getAccount());

			// Send and balance rows load their picture from the image base address, while trans
			// rows use the avatar base address.
			Glide.with(ctx)
					.load(Urls.baseIMG + objects.get(position).getImg())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.apply(RequestOptions.circleCropTransform())
					.into(img);

			// Status "2" gives a red circle, "3" orange and "4" green. Any other value, including
			// an empty one, falls back to grey.
			if (objects.get(position).getStatus().equals("2")){
				Glide.with(ctx).load(getImage("circle_red")).into(imgType);
			}else if (objects.get(position).getStatus().equals("3")){
				Glide.with(ctx).load(getImage("circle_orange")).into(imgType);
			}else if (objects.get(position).getStatus().equals("4")){
				Glide.with(ctx).load(getImage("circle_green")).into(imgType);
			}else{
				Glide.with(ctx).load(getImage("circle_grey")).into(imgType);
			}
		}else if (type.equals("trans")) {
			if (view == null) {
				view = LayoutInflater.from(ctx).inflate(R.layout.item_history_trans, parent, false);
			}

			tvSumm = view.findViewById(R.id.tvSumm);
			tvName1 = view.findViewById(R.id.tvName1);
			tvName2 = view.findViewById(R.id.tvName2);
			tvData = view.findViewById(R.id.tvData);
			CircleImageView myImg = view.findViewById(R.id.img);
			imgType = view.findViewById(R.id.imgType);

			tvData.setText(objects.get(position).getData().replace(" ", "\n"));
			tvName1.setText(objects.get(position).getName());
			tvName2.setText(objects.get(position).getAccount());

			// Only type "in" is shown as incoming, with a plus and a green circle. Every other
			// value shows a minus and a red circle, and status is not consulted in this branch.
			if (objects.get(position).getType().equals("in")) {
				tvSumm.setText("+" + objects.get(position).getAmount() + " KZT");
				Glide.with(ctx).load(getImage("circle_green")).into(imgType);
			}else{
				Glide.with(ctx).load(getImage("circle_red")).into(imgType);
				tvSumm.setText("\u2212" + (objects.get(position).getAmount()) + " KZT");
			}

			Glide.with(ctx)
					.load(Urls.baseAVATAR + objects.get(position).getAvatar())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.apply(RequestOptions.circleCropTransform())
					.into(myImg);
		}else if (type.equals("balance")) {
			if (view == null) {
				view = LayoutInflater.from(ctx).inflate(R.layout.item_history, parent, false);
			}

			tvSumm = view.findViewById(R.id.tvSumm);
			tvName1 = view.findViewById(R.id.tvName1);
			tvName2 = view.findViewById(R.id.tvName2);
			tvData = view.findViewById(R.id.tvData);
			ImageView myImg = view.findViewById(R.id.img);
			imgType = view.findViewById(R.id.imgType);

			tvData.setText(objects.get(position).getData().replace(" ", "\n"));
			// The first name line is hidden and the description goes into the second line instead.
			// Only balance rows reuse these views in a balance adapter, so the line stays hidden
			// consistently.
			tvName1.setVisibility(View.GONE);
			tvName2.setText(objects.get(position).getDescription());

			Glide.with(ctx)
					.load(Urls.baseIMG + objects.get(position).getImg())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.apply(RequestOptions.circleCropTransform())
					.into(myImg);

			// The sign follows type "in" as in trans rows, while the circle colour follows status
			// as in send rows.
			if (objects.get(position).getType().equals("in")) {
				tvSumm.setText("+" + objects.get(position).getAmount() + " KZT");
			}else{
				tvSumm.setText("\u2212" + (objects.get(position).getAmount()) + " KZT");
			}

			if (objects.get(position).getStatus().equals("2")){
				Glide.with(ctx).load(getImage("circle_red")).into(imgType);
			}else if (objects.get(position).getStatus().equals("3")){
				Glide.with(ctx).load(getImage("circle_orange")).into(imgType);
			}else if (objects.get(position).getStatus().equals("4")){
				Glide.with(ctx).load(getImage("circle_green")).into(imgType);
			}else{
				Glide.with(ctx).load(getImage("circle_grey")).into(imgType);
			}
		}

		return view;
	}

	/**
	 * Looks up a drawable by its resource name at runtime. Android returns 0 when no drawable has
	 * that name.
	 */
	public int getImage(String imageName) {
		return ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
	}

}
