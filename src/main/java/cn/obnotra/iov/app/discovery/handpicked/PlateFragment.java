/*
 * Shows one page of the handpicked screen's top plate: up to four labels, each with an image and a
 * name. A tap on an image opens the label's link and records statistics. newInstance stores the
 * labels and the page number in the fragment arguments, onCreate reads them back, and onCreateView
 * fills the four fixed slots in order. The page number and the slot index together pick which
 * statistics events a tap records.
 */
package cn.obnotra.iov.app.discovery.handpicked;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.task.GetDiscoverySelectedBannerLabelTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 精选页面顶部板块的一页，显示最多四个标签，点击图片打开标签链接
 */

public class PlateFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String EXTRA_DATA = "data";
    private static final String PAGE_NUM = "page_num";
    private ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label> labels;
    private int mPageNum;


    /**
     * Labels travel through the argument Bundle as a Serializable, so the list and its Label
     * objects must be serializable; pageNum later selects the statistics events.
     */
    public static PlateFragment newInstance(ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label> plateDatas, int pageNum) {
        PlateFragment fragment = new PlateFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, plateDatas);
        args.putInt(PAGE_NUM, pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, so they must be set before the fragment is created, as
        // newInstance does.
        labels = (ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label>) getArguments().getSerializable(EXTRA_DATA);
        mPageNum = getArguments().getInt(PAGE_NUM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pager_item_select_middle, container, false);
        // Three parallel lists indexed by slot: entry i of each belongs to the same label slot.
        ArrayList<ViewGroup> layoutList = new ArrayList<>();
        ArrayList<ImageView> imageList = new ArrayList<>();
        ArrayList<TextView> textList = new ArrayList<>();

        layoutList.add((ViewGroup) root.findViewById(R.id.label_one_layout));
        layoutList.add((ViewGroup) root.findViewById(R.id.label_two_layout));
        layoutList.add((ViewGroup) root.findViewById(R.id.label_three_layout));
        layoutList.add((ViewGroup) root.findViewById(R.id.label_four_layout));

        imageList.add((ImageView) root.findViewById(R.id.label_one_image));
        imageList.add((ImageView) root.findViewById(R.id.label_two_image));
        imageList.add((ImageView) root.findViewById(R.id.label_three_image));
        imageList.add((ImageView) root.findViewById(R.id.label_four_image));

        textList.add((TextView) root.findViewById(R.id.label_one_text));
        textList.add((TextView) root.findViewById(R.id.label_two_text));
        textList.add((TextView) root.findViewById(R.id.label_three_text));
        textList.add((TextView) root.findViewById(R.id.label_four_text));

        // All slots start INVISIBLE rather than GONE, so empty slots keep their space and filled
        // ones stay in fixed positions.
        for (int i = 0; i < layoutList.size(); i++) {
            layoutList.get(i).setVisibility(View.INVISIBLE);
        }

        // Label i fills slot i, so labels may hold at most four entries. A page with two labels
        // shows slots one and two and leaves the other two blank but still taking space.
        for (int i = 0; i < labels.size(); i++) {
            layoutList.get(i).setVisibility(View.VISIBLE);
            ImageView imageView = imageList.get(i);
            TextView textView = textList.get(i);
            // A background colour fills the image first as a placeholder until the server image
            // loads.
            imageView.setImageResource(R.color.activity_bg);
            ImageLoaderHelper.displayImage(labels.get(i).labelimgpath, imageView,
                    ImageLoaderHelper.OPTIONS_SERVER_IMAGE);
            textView.setText(labels.get(i).labelname);

            // Only the image gets a click listener; the name text has none.
            setListener(imageView, labels.get(i), i);
        }
        return root;
    }

    /**
     * index is the slot, 0 to 3, and is captured together with the page number to pick the
     * statistics events.
     */
    private void setListener(View view, final GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label label, final int index) {
        final String jumpUrl = label.labeljumpurl;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link skips navigation, but the tap is still counted below.
                if (jumpUrl != null) {
                    KartorDataUtils.openUrl(mActivity, jumpUrl, "jump_mode_normal");
                }

                // Page 0 records both statistics events for every slot. Page 1 records both for
                // slot 0 and only the KartorStatsAgent event for the others, and page 2 records
                // only the KartorStatsAgent event. Taps on any other page number record nothing.
                if (mPageNum == 0) {
                    switch (index) {
                        case 0:
                            StatisticsUtils.onEvent(mActivity, "find_selected_plate1");
                            KartorStatsAgent.onEvent(mActivity, "030311");
                            break;
                        case 1:
                            StatisticsUtils.onEvent(mActivity, "find_selected_plate2");
                            KartorStatsAgent.onEvent(mActivity, "030411");
                            break;
                        case 2:
                            StatisticsUtils.onEvent(mActivity, "find_selected_plate3");
                            KartorStatsAgent.onEvent(mActivity, "030511");
                            break;
                        case 3:
                            StatisticsUtils.onEvent(mActivity, "find_selected_plate4");
                            KartorStatsAgent.onEvent(mActivity, "030611");
                            break;
                    }
                } else if (mPageNum == 1) {
                    switch (index) {
                        case 0:
                            StatisticsUtils.onEvent(mActivity, "find_selected_plate5");
                            KartorStatsAgent.onEvent(mActivity, "030711");
                            break;
                        case 1:
                            KartorStatsAgent.onEvent(mActivity, "030811");
                            break;
                        case 2:
                            KartorStatsAgent.onEvent(mActivity, "030911");
                            break;
                        case 3:
                            KartorStatsAgent.onEvent(mActivity, "031011");
                            break;
                    }
                } else if (mPageNum == 2) {
                    switch (index) {
                        case 0:
                            KartorStatsAgent.onEvent(mActivity, "031111");
                            break;
                        case 1:
                            KartorStatsAgent.onEvent(mActivity, "031211");
                            break;
                        case 2:
                            KartorStatsAgent.onEvent(mActivity, "031311");
                            break;
                        case 3:
                            KartorStatsAgent.onEvent(mActivity, "031411");
                            break;
                    }
                }
            }
        });
    }
}
