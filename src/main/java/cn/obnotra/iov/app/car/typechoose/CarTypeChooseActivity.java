/*
 * Hosts a step-by-step choice of car brand, then type, then model, as a stack of fragments on one
 * screen, and returns the choice to the caller through setResult. The filter value in the launch
 * intent decides where the flow stops. With 0 it ends after the brand, with 1 after the type, and
 * with any other value it goes on to CarModelChooseFragment and ends in onCarModelChose. A
 * back-stack listener and the choose callbacks keep the header title and left label in step with
 * the current depth.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.cstonline.kartor3.R;

public class CarTypeChooseActivity extends BaseActivity implements CarBrandChooseFragment.Callbacks {
    private FragmentManager mFragmentManager;

    //存放图片地址
    private String brandPath;

    //车辆型号ID
    private String typeId;

    //车辆型号名称
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_choose);
        ButterKnife.bind(this);
        // getIntentData runs before initView so typeId and typeName start from the launch intent.
        // onCarTypeChose overwrites them later.
        getIntentData();
        setPageInfoStatic();
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1020002"};
    }

    private void getIntentData() {
        Intent data = getIntent();
        typeId = IntentExtra.getTypeId(data);
        typeName = IntentExtra.getTypeName(data);
    }

    private void initView() {
        bindHeaderView();
        mFragmentManager = getFragmentManager();
        // Depth 0 is the brand step and depth 1 the type step. At depth 2 or more nothing changes
        // here, so the header set by onCarTypeChose stays. Popping back to 1 or 0 restores those
        // titles.
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (mFragmentManager != null) {
                    int count = mFragmentManager.getBackStackEntryCount();
                    switch (count) {
                        case 0:
                            setHeaderView(getString(R.string.chose_brand), getString(R.string.back));
                            break;
                        case 1:
                            setHeaderView(getString(R.string.chose_type), getString(R.string.chose_brand));
                            break;
                        default:
                    }

                }
            }
        });
        // The listener fires only when the back stack changes, so the first header is set
        // directly.
        setHeaderView(getString(R.string.chose_brand), getString(R.string.back));
    }

    @Override
    public void onItemSelected(int position, View v, View holder, String value,
                               String name, String brandLogoPath) {

        // Kept for the final result. It is set only on this path, so onCarModelChose returns the
        // path from the last brand selected.
        brandPath = brandLogoPath;

        // For example, a filter value of 0 returns the brand id and name and closes the screen. A
        // value of 1 or any other value pushes the series list for this brand.
        boolean filterCarBrand = IntentExtra.getFilterCarBrandOrType(getIntent()) == 0;
        if (filterCarBrand) {
            Intent data = new Intent();
            IntentExtra.setFilterCarBrandId(data, value);
            IntentExtra.setFilterCarBrandName(data, name);
            setResult(RESULT_OK, data);
            finish();
        } else {
            showFragment(CarSeriesChooseFragment.newInstance(value), true);
        }
    }

    public void onCarTypeChose(String id, String name) {
        typeId = id;
        typeName = name;

        // For example, a filter value of 1 returns the type id and name. Any other value shows the
        // models of this type, and the header takes the type name with the type title as its back
        // label.
        boolean filterCarType = IntentExtra.getFilterCarBrandOrType(getIntent()) == 1;

        if (filterCarType) {
            Intent data = new Intent();
            IntentExtra.setTypeId(data, typeId);
            IntentExtra.setTypeName(data, typeName);
            setResult(RESULT_OK, data);
            finish();
        } else {
            showFragment(CarModelChooseFragment.newInstance(id), true);
            setHeaderView(name, getString(R.string.chose_type));
        }
    }

    public void onCarModelChose(CarModelBean model) {
        // A null model is ignored and the screen stays open. Otherwise the result combines the
        // model with the brand image path and the type chosen earlier.
        if (model != null) {
            Intent data = new Intent();
            IntentExtra.setCarModelBean(data, model);
            IntentExtra.setImagePath(data, brandPath);
            IntentExtra.setTypeId(data, typeId);
            IntentExtra.setTypeName(data, typeName);

            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void setHeaderView(String title, String leftTitle) {
        setHeaderTitle(title);
        setLeftTitleShowIcon(leftTitle);
    }

    /**
     * Fragments are added, not replaced, so earlier steps stay beneath the new one, and
     * addToBackStack lets back remove them one at a time. commitAllowingStateLoss still commits
     * after the state is saved, but the transaction may then not be restored.
     */
    private void showFragment(Fragment fragment, boolean animated) {
        if (mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (animated) {
                // The four animators are, in order, enter, exit, pop enter and pop exit.
                ft.setCustomAnimations(R.animator.fragment_slide_right_enter,
                        R.animator.fragment_slide_left_exit,
                        R.animator.fragment_slide_left_enter,
                        R.animator.fragment_slide_right_exit);
            }
            ft.add(R.id.container_fragments, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onBackBtnClick() {
        setBackClick();
    }

    @Override
    public void onBackPressed() {
        setBackClick();
    }

    private void setBackClick() {
        // popBackStackImmediate returns false when nothing was popped, which happens at the brand
        // step, so back then closes the screen. Both the header back button and the system back
        // key come through here.
        if (mFragmentManager != null && !mFragmentManager.popBackStackImmediate()) {
            finish();
        }
    }
}
