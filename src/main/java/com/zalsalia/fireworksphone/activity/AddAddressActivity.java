/*
 * A form for adding or editing an address, with a bottom dialog for choosing province, city and
 * county in three steps. Tapping the region field asks the presenter for provinces and shows the
 * dialog when they arrive. A tap on a province row requests cities and a tap on a city row
 * requests counties; each success callback refills its list, swaps the RecyclerView adapter and
 * slides an underline indicator to the active tab. The submit button checks the fields, then calls
 * addAddress or updateAddress. addSuccess and updateSuccess set result code 1 or 2 and finish.
 */
package com.zalsalia.fireworksphone.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.BaseRecyclerViewAdapter;
import com.zalsalia.fireworksphone.adapter.CityAdapter;
import com.zalsalia.fireworksphone.adapter.ProvinceAdapter;
import com.zalsalia.fireworksphone.adapter.ZoneAdapter;
import com.zalsalia.fireworksphone.bean.AddressInfo;
import com.zalsalia.fireworksphone.bean.Area;
import com.zalsalia.fireworksphone.contract.AddAddressContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.AddAddressPresenter;
import com.zalsalia.fireworksphone.utils.DialogUtil;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.utils.UserMatcherUtil;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity implements AddAddressContract.View, View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView tv_province, tv_city, tv_county;
    private TextView tv_region;
    private View indicator;
    /**
     * The three lists are handed to their adapters once and are only cleared and refilled in
     * place, so each adapter keeps reading the same list object.
     */
    private ArrayList<Area> provinces = new ArrayList<>();
    private ArrayList<Area> cities = new ArrayList<>();
    private ArrayList<Area> zones = new ArrayList<>();

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private ZoneAdapter zoneAdapter;
    private AddAddressContract.Presenter presenter;
    private Dialog dialog;
    /**
     * Positions of the last tapped row at each level, used to build the region text and, when
     * adding, to look up the ids to send.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int countyIndex = 0;

    private EditText et_name, et_phone, et_detailedAddress;
    private LinearLayout line_setDefault;


    /**
     * With isEditor true the form is filled from address. The address is read back with
     * getSerializableExtra, so AddressInfo travels as a Serializable extra.
     */
    public static Intent buildIntent(Context ctx, boolean isEditor, AddressInfo address) {
        Intent i = new Intent(ctx, AddAddressActivity.class);
        i.putExtra("isEditor", isEditor);
        i.putExtra("address", address);
        return i;
    }

    private boolean isEditor;
    /**
     * Ids sent when editing. They start from the edited address and each is replaced when a row of
     * its level is tapped.
     */
    private int provin_id, city_id, area_id;

    private int sss;
    private AddressInfo currentAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        findViewById(R.id.tv_region).setOnClickListener(this);
        findViewById(R.id.bt_add).setOnClickListener(this);

        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_detailedAddress = findViewById(R.id.et_detailedAddress);
        line_setDefault = findViewById(R.id.line_setDefault);
        line_setDefault.setOnClickListener(this);


        tv_region = findViewById(R.id.tv_region);
        presenter = new AddAddressPresenter(this);
        provinceAdapter = new ProvinceAdapter(this, provinces);
        cityAdapter = new CityAdapter(this, cities);
        zoneAdapter = new ZoneAdapter(this, zones);

        Intent intent = getIntent();
        isEditor = intent.getBooleanExtra("isEditor", false);
        if (isEditor) {
            currentAddress = (AddressInfo) intent.getSerializableExtra("address");
            customTitle = getString(R.string.title_editor_address);
            findViewById(R.id.viewSplit).setVisibility(View.GONE);
            // The extra may be absent, and then the form stays empty even in edit mode.
            if (currentAddress != null) {
                area_id = currentAddress.getArea_id();
                provin_id = currentAddress.getProvin_id();
                city_id = currentAddress.getCity_id();
                et_name.setText(currentAddress.getTrue_name());
                // Puts the cursor after the last character of the loaded name.
                et_name.setSelection(currentAddress.getTrue_name().length());
                et_phone.setText(currentAddress.getMob_phone());
                tv_region.setGravity(Gravity.LEFT);
                // Dropping dashes gives the same joined form the picker writes, for example
                // "A-B-C" becomes "ABC".
                tv_region.setText(currentAddress.getArea_info().replace("-", ""));
                et_detailedAddress.setText(currentAddress.getAddress());
                line_setDefault.setSelected(currentAddress.getIs_default() == 1);
            }
        }


        // Inflated with no parent because the view is placed in a dialog, not in this activity's
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.view_address_selection, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(provinceAdapter);
        tv_province = view.findViewById(R.id.tv_province);
        tv_city = view.findViewById(R.id.tv_city);
        tv_county = view.findViewById(R.id.tv_county);
        indicator = view.findViewById(R.id.indicator);

        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_county.setOnClickListener(this);
        // Posting defers the animation until after layout, when the tab's X and measured width are
        // known.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(tv_province).start();
            }
        });
        // The same dialog object is kept for the life of the activity and is shown and dismissed
        // by later callbacks.
        dialog = DialogUtil.showDialogAtBottom(this, view);
        initItemClickListener();
    }

    @Override
    public void getProvinceSuccess(ArrayList<Area> areaInfos) {
        LoadingDialogFragment.staticDismiss();
        provinces.clear();
        provinces.addAll(areaInfos);
        provinceAdapter.notifyDataSetChanged();
        dialog.show();
    }

    @Override
    public void getProvinceFailure(String reason) {
        ToastUtil.showToast(reason);
    }


    @Override
    public void getCitySuccess(ArrayList<Area> areaInfos) {
        tv_city.setVisibility(View.VISIBLE);
        indicator.post(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(tv_city).start();
            }
        });
        cities.clear();
        cities.addAll(areaInfos);
        recyclerView.setAdapter(cityAdapter);
    }

    @Override
    public void getCityFailure(String reason) {
        ToastUtil.showToast(reason);
    }

    @Override
    public void getZoneSuccess(ArrayList<Area> areaInfos) {
        // A city with no counties ends the choice here. The region becomes province plus city, the
        // dialog closes, and zones and area_id are emptied, so no county of an earlier city is sent.
        if (areaInfos.size() == 0) {
            zones.clear();
            area_id = 0;
            tv_region.setText(provinces.get(provinceIndex).getArea_name() + cities.get(cityIndex).getArea_name());
            tv_region.setGravity(Gravity.LEFT);
            dialog.dismiss();
        } else {
            // When the city has counties, the county tab appears and the dialog stays open until a
            // county row is tapped.
            tv_county.setVisibility(View.VISIBLE);
            indicator.post(new Runnable() {
                @Override
                public void run() {
                    buildIndicatorAnimatorTowards(tv_county).start();
                }
            });
            zones.clear();
            zones.addAll(areaInfos);
            recyclerView.setAdapter(zoneAdapter);
        }

    }

    @Override
    public void getZoneFailure(String reason) {
        ToastUtil.showToast(reason);
    }

    @Override
    public void addSuccess() {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(getString(R.string.added));
        setResult(1);
        finish();
    }

    @Override
    public void addFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void updateSuccess() {
        LoadingDialogFragment.staticDismiss();
        String receiver = et_name.getText().toString().trim();
        String contact_number = et_phone.getText().toString().trim();
        String location = tv_region.getText().toString().trim();
        String address = et_detailedAddress.getText().toString().trim();
        // Same 1 or 0 flag that getIs_default compares against when the form is loaded.
        int i = line_setDefault.isSelected() ? 1 : 0;

        currentAddress.setTrue_name(receiver);
        currentAddress.setArea_id(area_id);
        currentAddress.setProvin_id(provin_id);
        currentAddress.setCity_id(city_id);
        currentAddress.setArea_info(location);
        currentAddress.setAddress(address);
        currentAddress.setIs_default(i);
        currentAddress.setMob_phone(contact_number);

        // Reusing the launching intent replaces its original "address" extra with the edited
        // object.
        Intent intent = getIntent();
        intent.putExtra("address",currentAddress);
        setResult(2,intent);
        finish();

    }

    @Override
    public void updateFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                String receiver = et_name.getText().toString().trim();
                String contact_number = et_phone.getText().toString().trim();
                String location = tv_region.getText().toString().trim();
                String address = et_detailedAddress.getText().toString().trim();
                String set_default = line_setDefault.isSelected() ? "1" : "0";
                // Checks run in order and only the first failure is shown. With an empty name and
                // a bad phone, only the name toast appears.
                if (TextUtils.isEmpty(receiver)) {
                    ToastUtil.showToast(getString(R.string.please_entry_name));
                } else if (!UserMatcherUtil.MatcherName(receiver)) {
                    ToastUtil.showToast(getString(R.string.the_name_can_not_be_greater_than_twenty_bits));
                } else if (!UserMatcherUtil.MatcherPhone(contact_number)) {
                    ToastUtil.showToast(getString(R.string.invalid_phone));
                } else if (TextUtils.isEmpty(location)) {
                    ToastUtil.showToast(getString(R.string.please_choose_location));
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(getString(R.string.please_entry_detailed_address));
                } else {
                    LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                    // Editing sends the stored ids. Adding reads province, city and county ids
                    // from the lists at the selected positions; a city with no counties sends 0.
                    if (isEditor) {
                        presenter.updateAddress(currentAddress.getAddress_id(), AccountManager.getInstance().getUserInfo().getMember_id() + "", receiver, provin_id, city_id, area_id, location, address, contact_number, set_default);
                    } else {
                        presenter.addAddress(AccountManager.getInstance().getUserInfo().getMember_id() + "", receiver, provinces.get(provinceIndex).getArea_id(),
                                cities.get(cityIndex).getArea_id(), zones.isEmpty() ? 0 : zones.get(countyIndex).getArea_id(),
                                location, address, contact_number, set_default);
                    }


                }

                break;
            // The selected state of this row is the only store for the default flag, and it is
            // read at submit time.
            case R.id.line_setDefault:
                if (line_setDefault.isSelected()) {
                    line_setDefault.setSelected(false);
                } else {
                    line_setDefault.setSelected(true);
                }
                break;
            // Going back to the province step hides the later tabs and resets their labels.
            // restIndex resets the city and county adapters, so no row of an earlier choice stays
            // marked.
            case R.id.tv_province:
                tv_city.setText("请选择");
                tv_county.setText("请选择");
                indicator.post(new Runnable() {
                    @Override
                    public void run() {
                        buildIndicatorAnimatorTowards(tv_province).start();
                    }
                });
                tv_city.setVisibility(View.GONE);
                tv_county.setVisibility(View.GONE);
                recyclerView.setAdapter(provinceAdapter);
                cityAdapter.restIndex();
                zoneAdapter.restIndex();
                break;
            // Going back to the city step keeps the province choice and resets only the county tab
            // and adapter.
            case R.id.tv_city:
                tv_county.setText("请选择");
                indicator.post(new Runnable() {
                    @Override
                    public void run() {
                        buildIndicatorAnimatorTowards(tv_city).start();
                    }
                });
                tv_county.setVisibility(View.GONE);
                recyclerView.setAdapter(cityAdapter);
                zoneAdapter.restIndex();
                break;

            // The first tap fetches provinces and the dialog opens in getProvinceSuccess. Later
            // taps reopen the dialog with the lists and tabs as they were left.
            case R.id.tv_region:
                if (provinces.size() == 0) {
                    presenter.getProvinceList();
                } else {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Moves the indicator's X from where it is to the tab's X and changes its width to the tab's
     * measured width, both at once with one interpolator. For example, an indicator at x 0 with
     * width 100, moving to a tab at x 120 with width 80, slides to 120 while it shrinks to 80. The
     * set is returned unstarted, so callers start it.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView tab) {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), tab.getX());
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width has no animatable property here, so it is written through the layout
                // params on every frame.
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(xAnimator, widthAnimator);
        return set;
    }

    /**
     * Each level records its index and id and marks its row as selected. Province and city taps
     * then request the next level, and a county tap completes the choice.
     */
    private void initItemClickListener() {
        provinceAdapter.setMItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                provinceIndex = position;
                provinceAdapter.notifyItemSelected(position);
                // Only provin_id changes here. city_id and area_id keep their earlier values until
                // their own rows are tapped, so the region is emptied until the choice is complete.
                provin_id = provinces.get(position).getArea_id();
                tv_region.setText("");
                tv_province.setText(provinces.get(position).getArea_name());
                // The cities arrive in getCitySuccess.
                presenter.getCityList(provinces.get(position).getArea_id());
            }
        });

        cityAdapter.setMItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                cityIndex = position;
                cityAdapter.notifyItemSelected(position);
                city_id = cities.get(position).getArea_id();
                tv_region.setText("");
                tv_city.setText(cities.get(position).getArea_name());
                // The counties arrive in getZoneSuccess, which closes the dialog at once if the
                // list is empty.
                presenter.getZoneList(cities.get(position).getArea_id());
            }
        });

        zoneAdapter.setMItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                countyIndex = position;
                zoneAdapter.notifyItemSelected(position);
                area_id = zones.get(position).getArea_id();
                tv_county.setText(zones.get(position).getArea_name());
                indicator.post(new Runnable() {
                    @Override
                    public void run() {
                        buildIndicatorAnimatorTowards(tv_county).start();
                    }
                });
                // The names are joined with no separator. Province "A", city "B" and county "C"
                // give "ABC".
                tv_region.setText(provinces.get(provinceIndex).getArea_name() + cities.get(cityIndex).getArea_name() + zones.get(countyIndex).getArea_name());
                tv_region.setGravity(Gravity.LEFT);
                dialog.dismiss();
            }
        });
    }
}
