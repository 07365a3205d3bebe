/*
 * Lists insurance company names in recycled rows, colouring the first match of the current search
 * key in each name. setSearchKey only stores the key and redraws the list; the list itself is not
 * filtered here.
 */
package cn.obnotra.iov.app.car;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.webapi.task.GetInsuranceCompanyTask;

import java.util.ArrayList;

/**
 * Insurance company names; the part matching the search key is coloured.
 */
public class InsuranceCompanyAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GetInsuranceCompanyTask.ResJO.Result> mList;
    /**
     * A null or empty key means no name is highlighted.
     */
    private String mSearchKey;

    public InsuranceCompanyAdapter(Context context, ArrayList<GetInsuranceCompanyTask.ResJO.Result> list) {
        mContext = context;
        mList = list;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the new highlight shows at once.
     */
    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GetInsuranceCompanyTask.ResJO.Result getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.insurance_company_item, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.insurance_company_name_tv);
        String name = getItem(position).name;
        // A null name becomes empty, so indexOf below cannot throw.
        if (name == null) {
            name = "";
        }
        // The match is case-sensitive and only the first match is found. For example, name "Ping
        // An" with key "An" gives start 5, so characters 5 to 7 are coloured; with key "an" the
        // start is -1 and the name stays plain.
        int start = TextUtils.isEmpty(mSearchKey) ? -1 : name.indexOf(mSearchKey);
        if (start >= 0) {
            SpannableString text = new SpannableString(name);
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                    start, start + mSearchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(text);
        } else {
            // Plain text is set on the no-match path, which also clears any span left from the
            // row's previous name.
            nameTv.setText(name);
        }
        return convertView;
    }
}
