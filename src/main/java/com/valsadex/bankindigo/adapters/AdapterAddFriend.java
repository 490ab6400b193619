/*
 * Supplies ListView rows for a list of User objects, each row showing the user's name and phone.
 * The int passed to the constructor selects the mode: with 1, a status icon reflects each user's
 * status string, and with any other value the icon is hidden. Rows are recycled through
 * convertView, so every branch sets the icon's visibility explicitly.
 */
package com.valsadex.bankindigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsadex.bankindigo.R;

import java.util.ArrayList;

public class AdapterAddFriend extends BaseAdapter {
	Context ctx;
    int type;
	LayoutInflater lInflater;
	ArrayList<User> objects;

	public AdapterAddFriend(Context context, ArrayList<User> objectChats, int t) {
		ctx = context;
		objects = objectChats;
		type = t;
	}

	// кол-во элементов
	@Override
	public int getCount() {
	    // A null list is reported as zero rows, so the list shows empty instead of failing.
	    if (objects!=null){
            return objects.size();
        }else{
	        return 0;
        }


	}

	// элемент по позиции
	@Override
	public Object getItem(int position) {

		return objects.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		return position;
	}

	// пункт списка
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(R.layout.item_add_friend,	parent, false);
		}
		TextView tvName = view.findViewById(R.id.tvName);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        ImageView imgStatus = view.findViewById(R.id.imgStatus);
        ImageView imgAva = view.findViewById(R.id.imgAva);

		tvName.setText(objects.get(position).getName());
        tvPhone.setText(objects.get(position).getPhone());

        // Status "-2" or "-1" hides the icon, "0" shows the close drawable, and any other value,
        // for example "1", shows the check drawable. Setting visibility in every branch keeps a
        // recycled row from showing the previous user's icon.
        if (type == 1) {
            if (objects.get(position).getStatus().equals("-2") || objects.get(position).getStatus().equals("-1")) {
                imgStatus.setVisibility(View.GONE);
            } else if(objects.get(position).getStatus().equals("0")) {
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.close));
            }else{
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.check11));
            }
        }else{
            imgStatus.setVisibility(View.GONE);
        }

        return view;
	}



}
