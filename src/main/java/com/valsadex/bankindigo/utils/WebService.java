/*
 * Uploads a chat media file to a given URL as a multipart POST through the Volley queue from
 * RequestManager. The user's token and id from MyApp are attached as text parts, and the result
 * arrives only through the listeners that are passed in. Callers reach it through getInstance.
 */
package com.valsadex.bankindigo.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.request.SimpleMultiPartRequest;
import com.valsadex.bankindigo.MyApp;

import java.io.File;

public class WebService {

    private static WebService apiRequests;
    private RequestQueue mRequestQueue;

    public WebService() {
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static WebService getInstance() {
        if (apiRequests == null) {
            apiRequests = new WebService();
        }
        return apiRequests;
    }


    public void loadChatMedia(Context context, String type, String URL, File file, Response.Listener<String> response, Response.ErrorListener error) {

        SimpleMultiPartRequest mRequest = new SimpleMultiPartRequest(Request.Method.POST, URL, response, error);

        mRequestQueue = RequestManager.getInstance(context);

        // Content-Type is sent as a multipart text part, alongside the form fields.
        mRequest.addMultipartParam("Content-Type", "text", "multipart/form-data;boundary=--dio-boundary-1592290697465");
        mRequest.addMultipartParam("userToken", "text", MyApp.unique);
        mRequest.addMultipartParam("user_id", "text", MyApp.userID);
        mRequest.addMultipartParam("type", "text", type);

        mRequest.addFile("file", file.getPath());
        mRequest.setFixedStreamingMode(true);

        // Adding to the queue starts the request asynchronously, so the method returns before any
        // response arrives.
        mRequestQueue.add(mRequest);
    }

}
