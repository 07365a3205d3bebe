/*
 * Displays a PK challenge quote. init inflates show_start_pk_view into this vertical layout and
 * caches its two image views and its text view. setCommentQuoteData then fills them from the
 * avatar paths and the quote passed in.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * A PK challenge being quoted: the user's picture, the picture of the car that challenges, and
 * the challenge's text.
 */
public class ShowStartPkView extends LinearLayout {

    private ImageView mUserAvatarIv;
    private ImageView mCarAvatarIv;
    private TextView mDesTv;

    public ShowStartPkView(Context context) {
        super(context);
        init(context);
    }

    public ShowStartPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.show_start_pk_view, this, true);
        mUserAvatarIv = (ImageView) findViewById(R.id.start_pk_user_avatar_iv);
        mCarAvatarIv = (ImageView) findViewById(R.id.start_pk_car_avatar_iv);
        mDesTv = (TextView) findViewById(R.id.start_pk_des_tv);
    }

    /**
     * The two pictures come from the paths given, not from data; only the text is read from the
     * quote.
     */
    public void setCommentQuoteData(CommentQuoteData data, String myAvatarPath, String carAvatarPath) {
        // The user picture and the car picture go through separate ImageLoaderHelper calls, one
        // for avatars and one for car appearance images.
        ImageLoaderHelper.displayAvatar(myAvatarPath, mUserAvatarIv);
        ImageLoaderHelper.displayCarAppearanceImage(carAvatarPath, mCarAvatarIv);
        // A null quote clears the text rather than leaving an earlier challenge's description.
        mDesTv.setText(data == null ? "" : data.des);
    }
}
