/*
 * Renders a CommentQuoteData as a row. init inflates quote_preview_frag and shows either the
 * delete button or the arrow, as isDeletable decides. It also fixes the picture at 50 dp square
 * and routes taps to the two listeners, which may be set later. setCommentQuote resets the picture
 * and writes the text. It then either loads the quote's own image as a thumbnail or picks a
 * built-in icon from the quote's kinds. A token field ties each image load to the call that
 * started it, so a load that finishes after the view has been given another quote is dropped.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.UrlUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A quote being written into a topic or comment: a square picture (the quote's own picture, else
 * the icon of its kind), up to two lines of its text, and a delete button. A tap on the row asks
 * for a preview, a tap on the button for deletion.
 */
public class SquareQuoteView extends LinearLayout {

    public interface OnQuoteDeleteListener {
        void onDelete();
    }

    public interface OnQuotePreviewListener {
        void onPreview();
    }

    private ImageView mImageView;
    private CustomTextView mTextView;
    private ImageButton mDeleteBtn;
    private ImageButton mArrowBtn;
    private OnQuoteDeleteListener mOnQuoteDeleteListener;
    private OnQuotePreviewListener mOnQuotePreviewListener;
    /**
     * Identity of the latest image request; each setCommentQuote that gets past its type check
     * sets it afresh or to null, and the load callbacks compare against it.
     */
    private Object mLoadToken;

    public SquareQuoteView(Context context) {
        super(context);
        init(context);
    }

    public SquareQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Whether the row carries the delete button (else an arrow). */
    protected boolean isDeletable() {
        // Called from init during construction, so an override runs before the subclass's own
        // fields are set and must not rely on them.
        return true;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.quote_preview_frag, this, true);
        mImageView = (ImageView) findViewById(R.id.quote_img);
        mTextView = (CustomTextView) findViewById(R.id.quote_text);
        mDeleteBtn = (ImageButton) findViewById(R.id.delete_btn);
        mArrowBtn = (ImageButton) findViewById(R.id.arrow_btn);
        View previewLayout = findViewById(R.id.preview_linear);

        // Only one of the two buttons is shown, chosen once here.
        if (isDeletable()) {
            ViewUtils.gone(mArrowBtn);
            ViewUtils.visible(mDeleteBtn);
        } else {
            ViewUtils.gone(mDeleteBtn);
            ViewUtils.visible(mArrowBtn);
        }
        // 50 dp converted to pixels for the screen's density, e.g. 100 px at density 2.0; used for
        // both width and height.
        int size = ViewUtils.dip2px(context, 50);
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

        // Listeners are read at tap time, so the setters may run after construction; with none
        // set, taps are ignored.
        mDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnQuoteDeleteListener != null) {
                    mOnQuoteDeleteListener.onDelete();
                }
            }
        });
        // The preview tap is taken on the whole preview_linear area, not just the picture.
        previewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnQuotePreviewListener != null) {
                    mOnQuotePreviewListener.onPreview();
                }
            }
        });
    }

    public void setOnQuoteDeleteListener(OnQuoteDeleteListener listener) {
        mOnQuoteDeleteListener = listener;
    }

    public void setOnQuotePreviewListener(OnQuotePreviewListener listener) {
        mOnQuotePreviewListener = listener;
    }

    public void setCommentQuote(CommentQuoteData commentQuote) {
        // A quote without a type leaves the view as it was, including any image load in progress.
        if (commentQuote == null || commentQuote.type == null) {
            return;
        }
        // Each call starts from a visible, empty picture, undoing an earlier pk_result hide or
        // bitmap, since this view may be reused for another quote.
        ViewUtils.visible(mImageView);
        mImageView.setImageDrawable(null);
        // Clearing the token makes callbacks from an earlier load drop their result, even when
        // this quote has no picture of its own.
        mLoadToken = null;
        String des = MyTextUtils.isNotEmpty(commentQuote.des) ? commentQuote.des : "";
        // A space is put before every "[", e.g. "see[track]" becomes "see [track]"; replaceAll
        // takes a regex, hence the escaped bracket.
        des = des.replaceAll("\\[", " [");
        mTextView.setMaxLines(2);
        mTextView.setCustomText(des);

        if (MyTextUtils.isNotEmpty(commentQuote.img)) {
            // A new object per call, so the comparisons below are true only for the latest
            // request.
            final Object token = new Object();
            mLoadToken = token;
            // The image is loaded as a thumbnail and set by hand in the callbacks rather than
            // bound to the view by the loader, so the token check is what keeps a late result off
            // a reused view.
            ImageLoader.getInstance().loadImage(UrlUtils.getThumbnailUrl(commentQuote.img),
                    ImageLoaderHelper.OPTIONS_SERVER_IMAGE, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if (token == mLoadToken) {
                                // A failed load shows the failure icon, not the kind icon.
                                mImageView.setImageResource(R.drawable.image_load_failure_icon_100);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            // A null bitmap leaves the picture empty.
                            if (bitmap != null && token == mLoadToken) {
                                mImageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
            // A quote with its own picture skips the icon choice below.
            return;
        }

        // Without its own picture, a PK challenge gets the PK icon whatever its data holds.
        if ("start_pk".equals(commentQuote.type)) {
            mImageView.setImageResource(R.drawable.topics_quote_pk_50);
        } else if ("view".equals(commentQuote.type) && commentQuote.data != null && commentQuote.data.type != null) {
            switch (commentQuote.data.type) {
                // Both track kinds share one icon, as do violation and report below.
                case "historical_track":
                case "merge_track":
                    mImageView.setImageResource(R.drawable.topics_quote_history_track_50);
                    break;
                case "loc":
                    mImageView.setImageResource(R.drawable.topics_quote_car_position_50);
                    break;
                case "condition":
                    mImageView.setImageResource(R.drawable.topics_quote_car_condition_50);
                    break;
                case "violation":
                case "report":
                    mImageView.setImageResource(R.drawable.topics_quote_break_rules_50);
                    break;
                case "pk_result":
                    // A PK result shows text only; the picture stays hidden until the next
                    // setCommentQuote makes it visible again.
                    ViewUtils.gone(mImageView);
                    break;
                // Other kinds, such as topic or activity, keep an empty visible picture.
                default:
                    break;
            }
        }
    }
}
