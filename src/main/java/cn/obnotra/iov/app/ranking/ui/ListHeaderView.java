/*
 * Header view for the PK detail list, built once from a PK result. It inflates its layout into
 * itself and fills the champion's and defier's names and values. The no-history text stays visible
 * until hideNoneHistoryView hides it.
 */
package cn.obnotra.iov.app.ranking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

/**
 * The head of the PK detail list: the two sides of the PK with their values, and a "no history
 * yet" line until history rows are shown.
 */
public class ListHeaderView extends LinearLayout {

    private final TextView mNoneHistoryTv;

    public ListHeaderView(Context context, MessageBody.CntCarReceivePkResult pkResult) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot true the layout's views go inside this LinearLayout, so the
        // findViewById calls below search this header.
        LayoutInflater.from(context).inflate(R.layout.pk_detail_list_header, this, true);
        TextView championName = (TextView) findViewById(R.id.pk_champion_name_tv);
        TextView championValue = (TextView) findViewById(R.id.pk_champion_value_tv);
        TextView defierName = (TextView) findViewById(R.id.pk_defier_name_tv);
        TextView defierValue = (TextView) findViewById(R.id.pk_defier_value_tv);
        mNoneHistoryTv = (TextView) findViewById(R.id.pk_none_history_tv);
        // Each side is filled only when present; a null result or side leaves its texts as the
        // layout set them.
        if (pkResult != null && pkResult.champion != null) {
            championName.setText(pkResult.champion.nickname);
            championValue.setText(pkResult.champion.value);
        }
        if (pkResult != null && pkResult.defier != null) {
            defierName.setText(pkResult.defier.nickname);
            defierValue.setText(pkResult.defier.value);
        }
    }

    public void hideNoneHistoryView() {
        ViewUtils.gone(mNoneHistoryTv);
    }
}
