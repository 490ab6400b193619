// Stand-in for UniversalVideoView's controller (com.linsea:universalvideoview, not served here):
// the platform's plain MediaController under the library's name.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class UniversalMediaController extends MediaController {
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
