/*
 * Supplies ListView rows for chat members held as objectChat items. Each row shows the name and
 * phone, an avatar loaded by Glide from the avatar base address plus the member's avatar value, an
 * online marker and a role label. Every value is read from the item at the row's position each
 * time the row is bound.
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
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.utils.Urls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterDetailsMembers extends BaseAdapter {
	Context ctx;
	String type;
	ArrayList<objectChat> objects;

	public AdapterDetailsMembers(Context context, ArrayList<objectChat> objectChats, String t) {
		ctx = context;
		objects = objectChats;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_users, parent, false);
		}

		TextView tvName = convertView.findViewById(R.id.tvName);
		TextView tvPhone = convertView.findViewById(R.id.tvPhone);
		TextView tvRole = convertView.findViewById(R.id.tvRole);
		CircleImageView imgAva = convertView.findViewById(R.id.imgAva);
		ImageView imgOnline = convertView.findViewById(R.id.imgOnline);

		tvName.setText(objects.get(position).getName());
		tvPhone.setText(objects.get(position).getPhone());
		// The grey logo stands in while the avatar loads and replaces it if loading fails.
		Glide.with(ctx)
                .applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.logo_grey)
                .error(R.drawable.logo_grey))
                .load(Urls.baseAVATAR + objects.get(position).getAvatar())
                .into(imgAva);

		// Only the exact string "online" shows the marker. Any other value, including a different
		// letter case, hides it.
		if (objects.get(position).getIsOnline().equals("online")) {
			imgOnline.setVisibility(View.VISIBLE);
		} else {
			imgOnline.setVisibility(View.GONE);
		}

		// Role codes map to labels: "100" to creator, "50" to admin, "2" to member and "-1" to
		// ban. Other codes set no text, so tvRole keeps whatever it held before.
		switch (objects.get(position).getRole()) {
			case "100":
				tvRole.setText(ctx.getResources().getString(R.string.creator));
				break;
			case "2":
				tvRole.setText(ctx.getResources().getString(R.string.member));
				break;
			case "50":
				tvRole.setText(ctx.getResources().getString(R.string.admin));
				break;
			case "-1":
				tvRole.setText(ctx.getResources().getString(R.string.ban));
				break;
		}
		return convertView;
	}
}
