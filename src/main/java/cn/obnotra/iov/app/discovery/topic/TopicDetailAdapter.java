/*
 * Feeds a topic detail RecyclerView from one mixed list of row objects, where each row's class
 * picks its view type. The types are head, user body, web page and foot, and every other class is
 * treated as a comment. setData installs the rows. Comments then follow: appended by page,
 * inserted first among comments when new, or removed by position. updateTopicData changes only
 * foot rows in place. firstCommentPosition scans for the first comment; add and comment binding
 * both depend on that index.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.model.DetailWebEntity;
import cn.obnotra.iov.app.discovery.group.PublicInformActivity;
import cn.obnotra.iov.app.discovery.life.adapter.TopicPhotoAdapter;
import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailBottom;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailContent;
import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteClickListener;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.ui.ListSquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.publics.BasePhotoViewActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a topic's detail screen: its head (publisher), its body (a user's text, pictures
 * and quote) or web page (a merchant's topic), its foot (time, place, counts) and then its
 * comments.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType derives these from the row's class. TYPE_COMMENT is the fallback for every
     * class not matched there.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_WEB = 2;
    private static final int TYPE_BOTTOM = 3;
    private static final int TYPE_COMMENT = 4;

    private final Activity mActivity;
    private final String mTopicTitle;
    /**
     * Rows are in the order head, body or web, foot, then comments. firstCommentPosition and add
     * rely on this order.
     */
    private final List<Object> mList = new ArrayList<>();

    public TopicDetailAdapter(Activity activity, String topicTitle) {
        mActivity = activity;
        mTopicTitle = topicTitle;
    }

    /** Shows these rows in place of the former ones (the list is copied). */
    public void setData(List<Object> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends a page of comments. */
    public void addCommentData(List<CommentInfoResJo> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        // Example: 3 header rows and 20 comments, plus a page of 10, gives new rows at 23 to 32.
        // Only that range is announced.
        int start = mList.size();
        mList.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
    }

    /** Puts a new comment first among the comments. */
    public void add(CommentInfoResJo comment) {
        // Without comments, the position is the row count, so the new comment is appended.
        int position = getFirstCommentPosition();
        mList.add(position, comment);
        notifyItemInserted(position);
        // Comment rows are bound with their position and the list size, so every row from the
        // insert down is rebound. Example: 3 header rows and 5 comments give position 3, and a
        // range of 9 - 3 = 6 rows.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void delete(int position) {
        // An out-of-range position is ignored.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows below the removed one are rebound, because their positions and the list size
        // changed.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    /** Sets the praise state and the praise and comment counts of the topic; a null value is kept. */
    public void updateTopicData(Integer praise, Integer praiseNum, Integer commentNum) {
        // The loop does not stop at the first foot row. Each foot row is updated and redrawn on
        // its own.
        for (int i = 0; i < mList.size(); i++) {
            Object item = mList.get(i);
            if (item instanceof TopicDetailBottom) {
                TopicDetailBottom bottom = (TopicDetailBottom) item;
                if (praise != null) {
                    bottom.zan = praise;
                }
                if (praiseNum != null) {
                    bottom.praiseNum = praiseNum;
                }
                if (commentNum != null) {
                    bottom.commentNum = commentNum;
                }
                notifyItemChanged(i);
            }
        }
    }

    private int getFirstCommentPosition() {
        return firstCommentPosition(mList);
    }

    /** The position of the first comment in the rows (their count when there is none). */
    public static int firstCommentPosition(List<?> rows) {
        int position = 0;
        while (position < rows.size() && !(rows.get(position) instanceof CommentInfoResJo)) {
            position++;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        // Checked in this order. A row matching none of these classes gets TYPE_COMMENT.
        if (item instanceof TopicDetailTop) {
            return TYPE_TOP;
        } else if (item instanceof TopicDetailContent) {
            return TYPE_CONTENT;
        } else if (item instanceof DetailWebEntity) {
            return TYPE_WEB;
        } else if (item instanceof TopicDetailBottom) {
            return TYPE_BOTTOM;
        }
        return TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case TYPE_TOP:
                View topView = inflater.inflate(R.layout.topics_detail_top_item, parent, false);
                return new VHForDetailTop(mActivity, topView);
            case TYPE_CONTENT:
                View contentView = inflater.inflate(R.layout.topics_detail_content_item, parent, false);
                return new ContentHolder(contentView);
            case TYPE_WEB:
                View webView = inflater.inflate(R.layout.topics_detail_web_item, parent, false);
                // The web view's id is passed in, so WebHolder can serve any layout that gives its
                // id.
                return new WebHolder(webView, R.id.topic_detail_web_view);
            case TYPE_BOTTOM:
                View bottomView = inflater.inflate(R.layout.topics_detail_bottom_item, parent, false);
                return new VHForDetailBottom(mActivity, bottomView);
            // The default branch builds comment rows, and any other view type as well.
            default:
                View commentView = inflater.inflate(R.layout.topics_comment_item, parent, false);
                return new VHForComment(mActivity, commentView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mList.get(position);
        // Binding goes by holder class, which matches the row's view type, so each cast meets its
        // own class. Comments also receive their position, the list size, the topic-comment report
        // type and where comments start.
        if (holder instanceof VHForDetailTop) {
            ((VHForDetailTop) holder).bindData((TopicDetailTop) item, mTopicTitle);
        } else if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).bindData((TopicDetailContent) item);
        } else if (holder instanceof WebHolder) {
            ((WebHolder) holder).bindData((DetailWebEntity) item);
        } else if (holder instanceof VHForDetailBottom) {
            ((VHForDetailBottom) holder).bindData((TopicDetailBottom) item);
        } else if (holder instanceof VHForComment) {
            ((VHForComment) holder).bindData((CommentInfoResJo) item, position, mList.size(),
                    PublicInformActivity.VALUE_INFORM_TYPE_TOPIC_COMMENT, getFirstCommentPosition());
        }
    }

    /** The body of a user's topic: text (with its top / best / vote marks), pictures and quote. */
    class ContentHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused by every bind.
         */
        private final CustomTextView mContentTv;
        private final TopicPhotoGridView mPhotosView;
        private final ListSquareQuoteView mQuoteView;

        ContentHolder(View itemView) {
            super(itemView);
            mContentTv = (CustomTextView) itemView.findViewById(R.id.topic_detail_content_tv);
            mPhotosView = (TopicPhotoGridView) itemView.findViewById(R.id.topic_detail_photos_view);
            mQuoteView = (ListSquareQuoteView) itemView.findViewById(R.id.topic_detail_quote_view);
        }

        void bindData(final TopicDetailContent content) {
            // Marks come from the top, perf and vote flags in that order. The text view shows when
            // there is text or at least one mark, so a photo-only topic without marks hides it.
            CustomTextView.FrontType[] frontTypes = TopicDataUtil.getType(new int[]{content.top, content.perf, content.vote});
            if (MyTextUtils.isNotEmpty(content.topicContent) || (frontTypes != null && frontTypes.length > 0)) {
                mContentTv.setCustomText(content.topicContent, frontTypes);
                // Listeners are set again on each bind, so a recycled holder acts on the topic it
                // now shows.
                mContentTv.setSpanurlClickListener(new CustomTextView.SpanurlClickListener() {
                    @Override
                    public void onClick(String url) {
                        // A tapped span opens the topic list for that tag only when its url is not
                        // blank and the host is a BaseActivity, whose page info it passes.
                        if (url != null && !MyTextUtils.isEmpty(url.trim()) && mActivity instanceof BaseActivity) {
                            ActivityNav.discovery().startTopicListForTag(mActivity, url,
                                    ((BaseActivity) mActivity).getPageInfo());
                        }
                    }
                });
                mContentTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        TopicDataUtil.showTextLongClickDialog(mActivity, content.topicContent);
                        // Returning true consumes the long click, so no normal click follows.
                        return true;
                    }
                });
                ViewUtils.visible(mContentTv);
            } else {
                ViewUtils.gone(mContentTv);
            }

            final ArrayList<PhotoResJo> photos = content.topicImages;
            if (photos != null && !photos.isEmpty()) {
                // The column count follows the photo count: 4 photos give 2 columns, 5 give 3.
                mPhotosView.setColumns(photos.size(), TopicPhotoGridView.TopicPhotoType.TOPIC);
                mPhotosView.setAdapter(new TopicPhotoAdapter(photos, TopicPhotoGridView.TopicPhotoType.TOPIC));
                mPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the viewer at the tapped index with the paths of all the topic's
                        // photos. Page info comes only from a BaseActivity; otherwise null is
                        // passed.
                        BasePhotoViewActivity.PhotosData photosData = new BasePhotoViewActivity.PhotosData();
                        photosData.currentItemIndex = position;
                        photosData.filePath = TopicDataUtil.getImagePathList(photos);
                        ActivityNav.publicAccount().startPhotoDetailActivity(mActivity, photosData,
                                mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null);
                    }
                });
                ViewUtils.visible(mPhotosView);
            } else {
                ViewUtils.gone(mPhotosView);
            }

            // Only the first quote is shown, and only when it is not null and has a non-empty
            // type.
            if (content.quoteInfo != null && !content.quoteInfo.isEmpty() && content.quoteInfo.get(0) != null
                    && MyTextUtils.isNotEmpty(content.quoteInfo.get(0).type)) {
                final CommentQuoteData quote = content.quoteInfo.get(0);
                mQuoteView.setCommentQuote(quote);
                mQuoteView.setOnQuotePreviewListener(new ListSquareQuoteView.OnQuotePreviewListener() {
                    @Override
                    public void onPreview() {
                        CommentQuoteClickListener.onCommentQuoteClick(mActivity, quote);
                    }
                });
                ViewUtils.visible(mQuoteView);
            } else {
                ViewUtils.gone(mQuoteView);
            }
        }
    }

    /** The web page of a merchant's topic (or of an activity): loaded again only when its url changes. */
    public static class WebHolder extends RecyclerView.ViewHolder {
        private final WebView mWebView;
        /**
         * The url last loaded into this holder's web view. It is null until the first load.
         */
        private String mUrl;

        public WebHolder(View itemView, int webViewId) {
            super(itemView);
            mWebView = (WebView) itemView.findViewById(webViewId);
        }

        public void bindData(DetailWebEntity entity) {
            // Rebinding with the same url skips the reload, so the page keeps its state. A null
            // url loads nothing, and the former page stays.
            if (entity.detailUrl != null && !entity.detailUrl.equals(mUrl)) {
                mUrl = entity.detailUrl;
                mWebView.loadUrl(mUrl);
            }
        }
    }
}
