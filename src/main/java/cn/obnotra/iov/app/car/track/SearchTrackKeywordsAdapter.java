package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The place suggestions for the typed keyword, with the keyword marked in each name.
 */
public class SearchTrackKeywordsAdapter extends RecyclerView.Adapter<SearchTrackKeywordsAdapter.ViewHolder> {

    public interface MyItemClickListener {
        void onItemClick(ArrayList<SuggestionResult> trackList, int position);
    }

    private final Context mContext;
    private final ArrayList<SuggestionResult> mList = new ArrayList<>();
    private String mKeyword;
    private MyItemClickListener mListener;

    public SearchTrackKeywordsAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    public void setData(String keyword, ArrayList<SuggestionResult> list) {
        mKeyword = keyword;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.track_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SuggestionResult item = mList.get(position);
        String name = item.getName() == null ? "" : item.getName();
        SpannableString text = new SpannableString(name);
        if (MyTextUtils.isNotEmpty(mKeyword)) {
            int index = name.indexOf(mKeyword);
            if (index >= 0) {
                text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                        index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.nameTv.setText(text);
        holder.addressTv.setText(item.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mList, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView addressTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.track_search_name_tv);
            addressTv = (TextView) itemView.findViewById(R.id.track_search_address_tv);
        }
    }
}
