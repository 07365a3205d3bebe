/*
 * Compound view that previews one quoted item inside a topic or comment: up to two lines of text
 * plus either a remote thumbnail or a bundled icon. The two-argument constructor reads three
 * styled attributes and inflates the layout into itself. onFinishInflate then looks up the
 * children, routes clicks to the two listener interfaces and applies the attributes.
 * setCommentQuote fills text and image from a CommentQuoteData, preferring the quote's image URL
 * over the icon chosen by quote type.
 */
package cn.obnotra.iov.app.discovery.topic.ui;

import android.content.Context;
import android.content.res.TypedArray;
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

public class QuotePreviewLinear extends LinearLayout {

	/**
	 * True shows the delete button and hides the arrow; false does the reverse.
	 */
	private boolean mIsDelete;
	/**
	 * Chooses the 80dp image and the large icon set instead of 50dp and the "_50" icons.
	 */
	private boolean mIsBig;
	/**
	 * Background drawable for the preview row, or -1 when the attribute is absent.
	 */
	private int resId;

	private OnPreviewClickListener mPreviewClickListener;

	private ImageView mImageView;
	private CustomTextView mTextView;
	private ImageButton mDeleteBtn;
	private OnDeleteClickListener mDeleteClickListener;
	private ImageButton mArrowBtn;
	private LinearLayout mPreviewLayout;

	/**
	 * Inflates nothing; the child views and their fields are only set up on the XML path through
	 * the two-argument constructor and onFinishInflate.
	 */
	public QuotePreviewLinear(Context context) {
		super(context);
	}

	public QuotePreviewLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuotePreviewLinear);
		// Attributes are read by position 0, 1 and 2, so this order must match the attribute order
		// in the QuotePreviewLinear styleable.
		mIsDelete = a.getBoolean(0, false);

		mIsBig = a.getBoolean(1, false);
		resId = a.getResourceId(2, -1);
		// Adds the layout's children to this view now, so that onFinishInflate can find them by
		// id.
		LayoutInflater.from(getContext()).inflate(R.layout.quote_preview_frag, this);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mImageView = (ImageView) findViewById(R.id.quote_img);
		mTextView = (CustomTextView) findViewById(R.id.quote_text);
		mDeleteBtn = (ImageButton) findViewById(R.id.delete_btn);
		mArrowBtn = (ImageButton) findViewById(R.id.arrow_btn);

		mPreviewLayout = (LinearLayout) findViewById(R.id.preview_linear);

		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDeleteClickListener != null){
					mDeleteClickListener.onDelClick();
				}
			}
		});

		mPreviewLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPreviewClickListener != null){
					mPreviewClickListener.onPreviewClick();
				}
			}
		});

		// -1 is the default given to getResourceId above, so the layout's own background stays
		// when no resource was set.
		if(resId != -1){
			mPreviewLayout.setBackgroundResource(resId);
		}

		if(mIsDelete){
			ViewUtils.gone(mArrowBtn);
			ViewUtils.visible(mDeleteBtn);
		}else{
			ViewUtils.gone(mDeleteBtn);
			ViewUtils.visible(mArrowBtn);
		}

		if(mIsBig){
			// The image is made square, and the preview row takes the full width with the same
			// height, e.g. 80dp by 80dp when big.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dip2px(getContext(),80), ViewUtils.dip2px(getContext(),80));
			mImageView.setLayoutParams(params);
			LinearLayout.LayoutParams viewGroupParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(getContext(), 80));
			mPreviewLayout.setLayoutParams(viewGroupParams);
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dip2px(getContext(),50), ViewUtils.dip2px(getContext(),50));
			mImageView.setLayoutParams(params);
			LinearLayout.LayoutParams viewGroupParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(getContext(), 50));
			mPreviewLayout.setLayoutParams(viewGroupParams);
		}
	}



	/**
	 * A null quote or null type leaves the view unchanged, showing whatever it displayed before.
	 */
	public void setCommentQuote(CommentQuoteData commentQuote) {
		if (commentQuote != null && commentQuote.type != null) {
			ViewUtils.visible(mImageView);
			String des = "";
			if (MyTextUtils.isNotEmpty(commentQuote.des)) {
				des = commentQuote.des;
			}
			// Puts a space before each "[", so "ok[smile]" becomes "ok [smile]"; the bracket is
			// escaped because replaceAll takes a regex.
			des = des.replaceAll("\\[", " [");
			mTextView.setMaxLines(2);
			mTextView.setCustomText(des);

			// The thumbnail wins over any type icon, and the return below skips the icon switch
			// entirely.
			if(MyTextUtils.isNotEmpty(commentQuote.img)){
				// 有引用图片时加载缩略图
				ImageLoader.getInstance().loadImage(UrlUtils.getThumbnailUrl(commentQuote.img),
						ImageLoaderHelper.OPTIONS_SERVER_IMAGE, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								// The failure icon follows the same big/small sizing as the type
								// icons.
								if(mIsBig) {
									mImageView.setImageResource(R.drawable.image_load_failure_icon_160);
								} else {
									mImageView.setImageResource(R.drawable.image_load_failure_icon_100);
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
								if(bitmap != null) {
									if(mImageView != null) {
										mImageView.setImageBitmap(bitmap);
									}
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
						});
				return;
			}

			// Types other than "view" and "start_pk" leave the image view visible but showing its
			// previous content.
			switch (commentQuote.type){
				// 展示图片
				case "view":
					// A null data type, or an unlisted data type, leaves the image unchanged.
					if (null != commentQuote.data.type) {
						switch (commentQuote.data.type) {
							// 轨迹
							case "historical_track":
								if (mIsBig) {
									mImageView.setImageResource(R.drawable.topics_quote_history_track);
								} else {
									mImageView.setImageResource(R.drawable.topics_quote_history_track_50);
								}
								break;
							// 位置
							case "loc":
								if (mIsBig) {
									mImageView.setImageResource(R.drawable.topics_quote_car_position);
								} else {
									mImageView.setImageResource(R.drawable.topics_quote_car_position_50);
								}
								break;
							// 车况
							case "condition":
								if (mIsBig) {
									mImageView.setImageResource(R.drawable.topics_quote_car_condition);
								} else {
									mImageView.setImageResource(R.drawable.topics_quote_car_condition_50);
								}
								break;
							// 违章图片
							case "violation":
								if (mIsBig) {
									mImageView.setImageResource(R.drawable.topics_quote_break_rules);
								} else {
									mImageView.setImageResource(R.drawable.topics_quote_break_rules_50);
								}
								break;

							// Reports reuse the violation icon.
							case "report":
								if (mIsBig) {
									mImageView.setImageResource(R.drawable.topics_quote_break_rules);
								} else {
									mImageView.setImageResource(R.drawable.topics_quote_break_rules_50);
								}
								break;
							// 如果是PK结果就不显示图片
							case "pk_result":
								ViewUtils.gone(mImageView);
								break;
						}
					}
					break;
				// 展示PK
				case "start_pk":
					if (mIsBig) {
						mImageView.setImageResource(R.drawable.topics_quote_pk);
					} else {
						mImageView.setImageResource(R.drawable.topics_quote_pk_50);
					}
					break;
			}
		}
	}

	public interface OnDeleteClickListener{
		public void onDelClick();
	}

	/**
	 * Called from the delete button's click; without a listener the click does nothing.
	 */
	public void setDeleteClickListener(OnDeleteClickListener onDeleteClickListener){
		mDeleteClickListener = onDeleteClickListener;
	}

	public interface OnPreviewClickListener{
		public void onPreviewClick();
	}

	/**
	 * Called when the whole preview row is clicked.
	 */
	public void setPreviewClickListener(OnPreviewClickListener previewClickListener){
		mPreviewClickListener = previewClickListener;
	}

	/**
	 * Hides the arrow whatever mIsDelete chose, and needs onFinishInflate to have run first.
	 */
	public void goneArrow() {
		ViewUtils.gone(mArrowBtn);
	}

}
