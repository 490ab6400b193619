// Stand-in for UniversalVideoView (com.linsea:universalvideoview, not served here): the platform's
// VideoView under the library's name.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
