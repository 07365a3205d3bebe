/*
 * Flattens a SearchAllData into one row list in a fixed kind order, with a title row before each
 * kind that has results, and shows titles and results as two view types. setData must be called
 * first to fill the rows and store the search words. Each bind then reads its row and either sets
 * a title or hands the result to bindItem. bindItem picks the icon, title, description and tap
 * target by the result's class and colours the first match of the words. bindItem and ItemHolder
 * are also used by SearchResultAdapter.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a discovery search by kind (car lovers, groups, public accounts, activities,
 * topics): a title row per kind, then its results with the search words marked. A tap on a
 * result opens it.
 */
public class SearchAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Title rows and result rows use different layouts; getItemViewType picks one by whether the
     * row is a TitleRow.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    /**
     * Mixed rows in display order: TitleRow objects and the result objects themselves.
     */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * Search words to colour in titles and descriptions; null until setData is called.
     */
    private String mFilter;

    public SearchAllAdapter(Context context) {
        mContext = context;
    }

    /**
     * Rebuilds all rows from scratch, and a null data gives an empty list. The order of the calls
     * below is the display order: car lovers, groups, public accounts, activities, topics.
     */
    public void setData(String filter, SearchAllData data) {
        mFilter = filter;
        mRows.clear();
        if (data != null) {
            addKind(R.string.search_all_carlooper_title, data.carlooperList);
            addKind(R.string.search_all_group_title, data.groupList);
            addKind(R.string.search_all_public_title, data.mPublicInfoList);
            addKind(R.string.search_all_activity_title, data.activeList);
            addKind(R.string.search_all_topic_title, data.topicList);
        }
        notifyDataSetChanged();
    }

    /**
     * A kind with a null or empty list adds nothing, not even its title. Example: 2 car lovers, no
     * groups and 1 topic give 5 rows (title, car lover, car lover, title, topic), with titles at
     * positions 0 and 3.
     */
    private void addKind(int titleId, List<?> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        mRows.add(new TitleRow(mContext.getString(titleId)));
        mRows.addAll(results);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = mRows.get(position);
        return row instanceof TitleRow ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.search_all_title_item, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.search_all_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof TitleRow) {
            ((TitleHolder) holder).textView.setText(((TitleRow) row).title);
        } else {
            bindItem(mContext, (ItemHolder) holder, row, mFilter);
        }
    }

    /**
     * Page info of the hosting screen, passed along when a result is opened; null when the context
     * is not a BaseActivity.
     */
    private static PageInfo getPageInfo(Context context) {
        return context instanceof BaseActivity ? ((BaseActivity) context).getPageInfo() : null;
    }

    /**
     * Fills a result row (search_all_item) and makes a tap open the result.
     */
    static void bindItem(final Context context, ItemHolder holder, final Object item, String filter) {
        // Title, description and listener start null, so a result of none of the five classes
        // shows empty text, hides its description and drops any tap left from a recycled row.
        String title = null;
        String desc = null;
        View.OnClickListener listener = null;
        if (item instanceof UserInfoCommonResJo) {
            final UserInfoCommonResJo user = (UserInfoCommonResJo) item;
            ImageLoaderHelper.displayAvatar(user.path, holder.iconIv);
            // A remark set on the user is shown in place of the nickname.
            title = MyTextUtils.isNotEmpty(user.remark) ? user.remark : user.nickname;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicDataUtil.setUserInfoNav((BaseActivity) context, user.uid, user.nickname);
                }
            };
        } else if (item instanceof GroupInfoEntity) {
            final GroupInfoEntity group = (GroupInfoEntity) item;
            ImageLoaderHelper.displayGroupAvatar(group.gid, group.gpic, holder.iconIv);
            title = group.gname;
            desc = group.gdes;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNav.discovery().startGroupDetailActivity(context, group.gid, getPageInfo(context));
                }
            };
        } else if (item instanceof PublicColumResJo) {
            final PublicColumResJo publicInfo = (PublicColumResJo) item;
            ImageLoaderHelper.displayAvatar(publicInfo.pic, holder.iconIv);
            title = publicInfo.name;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNav.publicAccount().startPublicDetailActivity(context, publicInfo.id, publicInfo.name,
                            getPageInfo(context));
                }
            };
        } else if (item instanceof ActivityResJo) {
            final ActivityResJo activity = (ActivityResJo) item;
            ImageLoaderHelper.displayImage(activity.pic, holder.iconIv, ImageLoaderHelper.OPTIONS_DEF_ACTIVITY_BG);
            title = activity.title;
            desc = activity.addr;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNav.discovery().startActivityIntro(context, activity.actid, activity.acttype, getPageInfo(context));
                }
            };
        } else if (item instanceof TopicResJo) {
            final TopicResJo topic = (TopicResJo) item;
            // A topic shows its merchant when it has one, else its poster; with neither, the title
            // stays null and shows as empty text.
            if (topic.merchant != null) {
                ImageLoaderHelper.displayAvatar(topic.merchant.pic, holder.iconIv);
                title = topic.merchant.name;
            } else if (topic.userinfo != null) {
                ImageLoaderHelper.displayAvatar(topic.userinfo.path, holder.iconIv);
                title = topic.userinfo.nickname;
            }
            desc = topic.subcontent;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNav.discovery().startTopicDetail(context, false, false, topic.subid, getPageInfo(context));
                }
            };
        }
        holder.titleTv.setText(markWords(context, title, filter));
        holder.descTv.setText(markWords(context, desc, filter));
        // An empty or null description hides its view, so the row shows only icon and title.
        holder.descTv.setVisibility(MyTextUtils.isNotEmpty(desc) ? View.VISIBLE : View.GONE);
        // Set on every bind, even to null, because holders are reused and would otherwise keep the
        // tap of an earlier row.
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * Colours only the first, case-sensitive occurrence of words. Example: text "Blue Car" and
     * words "Car" give index 5 and colour characters 5 to 8, end exclusive. Null text gives an
     * empty string, and empty words or no match leave the text plain.
     */
    private static CharSequence markWords(Context context, String text, String words) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (MyTextUtils.isNotEmpty(words)) {
            int index = text.indexOf(words);
            if (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)),
                        index, index + words.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Marks the start of a kind in mRows and carries its already resolved title string.
     */
    private static class TitleRow {
        final String title;

        TitleRow(String title) {
            this.title = title;
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TitleHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.search_title_tv);
        }
    }

    /**
     * A result row: icon, title and description.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView titleTv;
        final TextView descTv;

        ItemHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.search_item_icon_iv);
            titleTv = (TextView) itemView.findViewById(R.id.search_item_title_tv);
            descTv = (TextView) itemView.findViewById(R.id.search_item_desc_tv);
        }
    }
}
