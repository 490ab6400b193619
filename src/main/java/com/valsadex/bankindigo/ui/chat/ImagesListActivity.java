/*
 * Shows one image named by the intent above a list backed by AdapterImages, with a back control
 * that closes the screen. onCreate sets the layout, binds the annotated fields through ButterKnife
 * and attaches an adapter over a new, empty ArrayList. It then loads the image from the "img"
 * extra with Glide and wires imgBack to finish.
 */
package com.valsadex.bankindigo.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.AdapterImages;
import com.valsadex.bankindigo.adapters.objectChat;

import java.util.ArrayList;

import org.json.JSONArray;

public class ImagesListActivity extends AppCompatActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.list)
    ListView list;
    AdapterImages adapterImages;
    ArrayList<objectChat> arrayList;


    JSONArray jsImages;
    String[] imgResizer, imgOrigSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_list);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // content and throws if a required one is absent.
        ButterKnife.bind(this);
        arrayList = new ArrayList<>();
        // The list starts empty; nothing in onCreate adds items to arrayList.
        adapterImages = new AdapterImages(this, arrayList);
        list.setAdapter(adapterImages);
        if (getIntent() != null) {
            // Glide.with(this) ties the request to this activity's lifecycle. The "img" extra is
            // trimmed and appended to a fixed base path. A missing extra makes getStringExtra
            // return null, and then trim throws.
            Glide.with(this)
                    .load("https://media.chat.messenger.example/media/images/" + getIntent().getStringExtra("img").trim())
                    .into(img);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to whatever started it.
                finish();
            }
        });
    }
}
