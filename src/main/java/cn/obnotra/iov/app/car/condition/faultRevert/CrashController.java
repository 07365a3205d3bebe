/*
 * Turns crash nodes into map drawing. dealData must run first: it keeps the non-null nodes, stamps
 * each with its index and picks the crash node. drawAll then clears the markers, joins the node
 * positions with a line and marks the crash node. updateSelectNode adds one selection marker the
 * first time and moves it after that.
 */
package cn.obnotra.iov.app.car.condition.faultRevert;

import android.app.Activity;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.util.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the crash play back: the route through the nodes, a mark on the crash node and a mark on
 * the node the user selects.
 */
public class CrashController implements CrashPlayBackHandler {

    private static final String TYPE_SELECT = "crash_select";

    private Activity mActivity;
    private KartorMapManager mMapManager;
    private List<CrashNode> mNodes = new ArrayList<>();
    private CrashNode mCarBoard;
    /**
     * Created on the first selection and moved on later ones, so updateSelectNode adds at most one
     * selection marker.
     */
    private KartorMapMarker mSelectMarker;

    public CrashController(Activity activity, KartorMapManager mapManager) {
        mActivity = activity;
        mMapManager = mapManager;
    }

    @Override
    public void dealData(List<CrashNode> nodes) {
        // A fresh list, so each call discards the nodes and crash node of the previous one.
        mNodes = new ArrayList<>();
        mCarBoard = null;
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            CrashNode node = nodes.get(i);
            if (node == null) {
                continue;
            }
            // zIndex is the index in the input list, counting skipped nulls: [a, null, b] gives b
            // a zIndex of 2.
            node.zIndex = i;
            mNodes.add(node);
            // The first node with a non-empty code is the crash node. If none has one, the first
            // kept node is used below.
            if (mCarBoard == null && MyTextUtils.isNotEmpty(node.codeinteger)) {
                mCarBoard = node;
            }
        }
        if (mCarBoard == null && !mNodes.isEmpty()) {
            mCarBoard = mNodes.get(0);
        }
    }

    @Override
    public void drawAll() {
        if (mMapManager == null) {
            return;
        }
        mMapManager.clearMapMarkers();
        ArrayList<KartorMapLatLng> points = new ArrayList<>();
        for (CrashNode node : mNodes) {
            if (node.location != null) {
                points.add(node.location);
            }
        }
        // A line needs two points. Nodes without a location are left out, so one located node
        // draws no line.
        if (points.size() > 1) {
            mMapManager.drawLine(new KartorMapLineOptions().points(points));
        }
        if (mCarBoard != null && mCarBoard.location != null) {
            KartorMapMarker marker = new KartorMapMarker();
            marker.setMarkerSrcId(R.drawable.icon_crash_point);
            marker.setLatLng(mCarBoard.location);
            mMapManager.addOverlayItem(marker);
        }
    }

    @Override
    public Object getCarBoard() {
        return mCarBoard;
    }

    @Override
    public void updateSelectNode(CrashNode node) {
        // A missing map, node or location leaves the selection marker where it was.
        if (mMapManager == null || node == null || node.location == null) {
            return;
        }
        if (mSelectMarker == null) {
            mSelectMarker = new KartorMapMarker();
            mSelectMarker.setMarkerSrcId(R.drawable.icon_crash_select_point);
            mSelectMarker.setType(TYPE_SELECT);
            mSelectMarker.setLatLng(node.location);
            mMapManager.addOverlayItem(mSelectMarker);
        } else {
            mSelectMarker.setLatLng(node.location);
            mMapManager.updateOverlayItem(mSelectMarker);
        }
    }
}
