/*
 * Lists the current user's custom car permission templates, showing each one's name and how many
 * of its permissions are on, and lets the user create, open or delete a template. The list backing
 * the adapter is refilled from the group data on creation and on every resume, so changes made in
 * the template editor appear on return. Creating goes through a name dialog; once the group data
 * returns a new id, the editor opens for the new template. A long press on a row asks for
 * confirmation and deletes that template.
 */
package cn.obnotra.iov.app.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class EditCarModelActivity extends BaseActivity {

    @BindView(R.id.car_permission_model_list)
    ListView modelListView;

    private CarModelAdapter mCarModelAdapter;
    /**
     * Shared by reference with the adapter, so refilling it in place and then calling
     * notifyDataSetChanged updates the list view.
     */
    private ArrayList<CircleCarPermissionTemplate> circleCarPermission = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_car_model_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.new_edit));

        mCarModelAdapter = new CarModelAdapter(this.mActivity, circleCarPermission);
        modelListView.setAdapter(mCarModelAdapter);

        // onResume runs right after onCreate and repeats this load, so the list is filled twice
        // when the screen opens.
        setPermissionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPermissionList();
    }

    private void setPermissionList() {
        // The list is cleared before the reload so templates deleted elsewhere disappear instead
        // of staying alongside the new copies.
        circleCarPermission.clear();
        circleCarPermission.addAll(getAppHelper().getGroupData().
                getCarPermissionCustomTemplateList(getUserId_2()));

        mCarModelAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.header_right_title)
    void onCreateModel() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.car_permission_create_dialog, null);
        final Dialog mDialog = new Dialog(mActivity);
        // Padding is in pixels, 32 on each side, not scaled by screen density.
        int paddingHorizontal = 32;
        view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // The dialog is shown before its background is made fully transparent and its content is
        // set, so the inflated layout supplies the visible frame.
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mDialog.setContentView(view);

        final EditText content = (EditText) view.findViewById(R.id.alert_dialog_content_tv);
        final Button btnSubmit = (Button) view.findViewById(R.id.alert_dialog_right_btn);
        final Button btnCancle = (Button) view.findViewById(R.id.alert_dialog_left_btn);
        // The left button creates the template, the right one only closes the dialog
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is trimmed, so input made only of spaces counts as empty and keeps the
                // dialog open with a prompt.
                final String text = content.getText().toString().trim();
                if (MyTextUtils.isEmpty(text)) {
                    ToastUtils.show(mActivity, getString(R.string.input_scene_name));
                    return;
                }
                mDialog.dismiss();

                final CircleCarPermissionTemplate bean = new CircleCarPermissionTemplate();
                bean.templateName = text;
                // The group data returns the new template's id, or null when it could not be
                // added; the editor opens for the new template only when an id comes back.
                final String id = getAppHelper().getGroupData().addCircleCarPermissionTemplate(getUserId_2(), bean);
                if (id != null) {
                    bean.templateId = id;
                    ActivityNav.chat().startUpdateCarPermission(mActivity, bean, mPageInfo);
                } else {
                    ToastUtils.showFailure(mActivity, getString(R.string.create_fail));
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    class CarModelAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<CircleCarPermissionTemplate> mModelList;

        public CarModelAdapter(Context context, ArrayList<CircleCarPermissionTemplate> modelList) {
            this.mModelList = modelList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mModelList == null ? 0 : mModelList.size();
        }

        @Override
        public CircleCarPermissionTemplate getItem(int i) {
            return mModelList == null ? null : mModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the item id.
            return mModelList == null ? null : i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // Row views are recycled: a fresh one gets a ViewHolder stored in its tag, and a
            // reused one gets its holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.edit_car_model_list_item, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final CircleCarPermissionTemplate bean = getItem(position);

            viewHolder.modelName.setText(bean.templateName);
            // Nine permission fields are counted. For example, if position, fuel and mileage are
            // on, the row shows 3; with none on, the number is left blank.
            String[] permission = {bean.permissionCarPosition, bean.permissionCarStatus, bean.permissionFuel, bean.permissionMile,
                    bean.permissionFire, bean.permissionHit, bean.permissionViolation, bean.permissionMaintain, bean.permissionReview};
            int count = 0;
            for (String s : permission) {
                if (CircleCarPermissionTemplate.isPermissionOn(s)) {
                    count++;
                }
            }

            viewHolder.modelNumber.setText(count == 0 ? "" : String.valueOf(count));

            // The listeners are set again on every bind, so a recycled row acts on its current
            // template and not the one it showed before.
            viewHolder.modelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNav.chat().startUpdateCarPermission(mActivity, bean, mPageInfo);
                }
            });

            viewHolder.modelLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                            getString(R.string.ensure_delete, bean.templateName),
                            getString(R.string.confirm), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete runs only on BUTTON_POSITIVE. The dialog is
                                    // dismissed explicitly only on a successful delete or on
                                    // BUTTON_NEGATIVE, and a failed delete shows a toast.
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;

                                        case DialogInterface.BUTTON_POSITIVE:
                                            boolean result = getAppHelper().getGroupData().deleteCircleCarPermissionTemplate(getUserId_2(), bean.templateId);
                                            if (result) {
                                                dialog.dismiss();
                                                // Reloading from the group data drops the deleted
                                                // template from the list.
                                                setPermissionList();
                                            } else {
                                                ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                                            }
                                            break;
                                    }
                                }
                            });

                    // Returning true consumes the long press so the row's click handler does not
                    // also run.
                    return true;
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views, bound by ButterKnife against the row's inflated layout.
         */
        public class ViewHolder {
            @BindView(R.id.car_permission_model)
            LinearLayout modelLayout;
            @BindView(R.id.car_permission_model_name)
            TextView modelName;
            @BindView(R.id.car_permission_model_number)
            TextView modelNumber;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
