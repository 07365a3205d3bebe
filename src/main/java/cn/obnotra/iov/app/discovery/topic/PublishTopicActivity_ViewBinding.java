/*
 * Connects the topic-publishing screen's layout to its activity: it stores seventeen views in the
 * activity's fields and routes five header, emoji and quote controls to click handlers. Both
 * constructors must run on the UI thread. The one-argument constructor searches the window's decor
 * view, so the activity's content view has to be set first. Every lookup is required, so a layout
 * missing any id fails at once with a message that names the field or method. unbind clears every
 * field the constructor assigned, detaches all five listeners, and refuses to run a second time.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.life.widget.TopicPhotoGridView;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.obnotra.iov.app.discovery.topic.widget.ResizeLayout;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.customtext.CustomEditext;
import cn.obnotra.iov.app.widget.customtext.CustomScrollView;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublishTopicActivity_ViewBinding implements Unbinder {
    private PublishTopicActivity target;

    /**
     * These five clickable views are kept only so unbind can detach their listeners. Four of them
     * are also stored on the activity; delete_btn is not.
     */
    private View view2131494581;
    private View view2131494603;
    private View view2131494615;
    private View view2131494621;
    private View view2131494613;

    @UiThread
    public PublishTopicActivity_ViewBinding(PublishTopicActivity target) {
        // The decor view holds the entire window, so ids anywhere in the activity's layout are
        // found from this root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishTopicActivity_ViewBinding(final PublishTopicActivity target, View source) {
        this.target = target;

        View view;
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.publish_topic_edit,
                "field 'mInputEdit'", CustomEditext.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view,
                "field 'mScrollView'", CustomScrollView.class);
        // One lookup feeds both the field and the click handler. castView then checks the type, so
        // a view of the wrong class fails here with the field named in the message.
        view = Utils.findRequiredView(source, R.id.smile_layout,
                "field 'mSmileLayout' and method 'hideSimleLy'");
        target.mSmileLayout = Utils.castView(view, R.id.smile_layout,
                "field 'mSmileLayout'", LinearLayout.class);
        view2131494581 = view;
        // Tapping the emoji panel calls hideSimleLy on the activity; the debouncing listener drops
        // rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideSimleLy();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_topic_smile_switch_btn,
                "field 'mSmileBtn' and method 'smileSwitch'");
        target.mSmileBtn = Utils.castView(view, R.id.publish_topic_smile_switch_btn,
                "field 'mSmileBtn'", Button.class);
        // Each view is saved before its listener is attached, so that unbind can later reach and
        // clear every listener it set.
        view2131494615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.smileSwitch();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_text,
                "field 'mKeyboard' and method 'keyboardSwitch'");
        target.mKeyboard = Utils.castView(view, R.id.keyboard_text, "field 'mKeyboard'", Button.class);
        view2131494621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.keyboardSwitch();
            }
        });
        // These views are bound to fields only and get no listener, so unbind only nulls them.
        target.mExpressionLayout = Utils.findRequiredViewAsType(source,
                R.id.topic_expression_layout, "field 'mExpressionLayout'",
                RelativeLayout.class);
        target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout,
                "field 'mResizeLayout'", ResizeLayout.class);
        // The header's right-hand title is both stored and used as the trigger for publish.
        view = Utils.findRequiredView(source, R.id.header_right_title,
                "field 'mHeaderRightTv' and method 'publish'");
        target.mHeaderRightTv = Utils.castView(view, R.id.header_right_title,
                "field 'mHeaderRightTv'", TextView.class);
        view2131494613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager,
                "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator,
                "field 'mIndicator'", CirclePageIndicator.class);
        target.mGridView = Utils.findRequiredViewAsType(source,
                R.id.publish_topic_grid, "field 'mGridView'", GridViewNoVScroll.class);
        target.mNormalQuoteView = Utils.findRequiredViewAsType(source,
                R.id.square_quote_view, "field 'mNormalQuoteView'", SquareQuoteView.class);
        target.mStartPkView = Utils.findRequiredViewAsType(source,
                R.id.quote_start_pk, "field 'mStartPkView'", ShowStartPkView.class);
        target.mTopicQuoteView = Utils.findRequiredViewAsType(source,
                R.id.topic_quote_root_layout, "field 'mTopicQuoteView'", RelativeLayout.class);
        target.mTopicQuoteContent = Utils.findRequiredViewAsType(source,
                R.id.topic_quote_content, "field 'mTopicQuoteContent'", CustomTextView.class);
        target.mTopicQuoteGrid = Utils.findRequiredViewAsType(source,
                R.id.topic_quote_grid, "field 'mTopicQuoteGrid'", TopicPhotoGridView.class);
        target.mTopicInTopicQuoteView = Utils.findRequiredViewAsType(source,
                R.id.topic_quote_square_view,
                "field 'mTopicInTopicQuoteView'", SquareQuoteView.class);

        // delete_btn has no field on the activity. It is looked up only to attach deleteQuote, and
        // the reference kept here is the one unbind uses to detach it.
        view = Utils.findRequiredView(source, R.id.delete_btn,
                "method 'deleteQuote'");
        view2131494603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteQuote();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishTopicActivity target = this.target;
        // A cleared target means unbind has already run, so a repeated call throws rather than
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A new binding added there needs
        // a matching line here, or the activity keeps holding that view.
        target.mInputEdit = null;
        target.mScrollView = null;
        target.mSmileLayout = null;
        target.mSmileBtn = null;
        target.mKeyboard = null;
        target.mExpressionLayout = null;
        target.mResizeLayout = null;
        target.mHeaderRightTv = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mGridView = null;
        target.mNormalQuoteView = null;
        target.mStartPkView = null;
        target.mTopicQuoteView = null;
        target.mTopicQuoteContent = null;
        target.mTopicQuoteGrid = null;
        target.mTopicInTopicQuoteView = null;

        // Each anonymous listener captures the activity, so it is removed from its view before the
        // view reference is dropped.
        view2131494581.setOnClickListener(null);
        view2131494581 = null;
        view2131494615.setOnClickListener(null);
        view2131494615 = null;
        view2131494621.setOnClickListener(null);
        view2131494621 = null;
        view2131494613.setOnClickListener(null);
        view2131494613 = null;
        view2131494603.setOnClickListener(null);
        view2131494603 = null;
    }
}
