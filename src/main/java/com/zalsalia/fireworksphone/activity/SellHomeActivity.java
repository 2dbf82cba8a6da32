/*
 * Displays the signed-in user's store profile: an introduction banner holding a video or a
 * picture, the store avatar, text fields and up to three certificate images. onCreate binds the
 * views, shows a loading dialog and requests the full store record. getStoreAllInfoSuccess keeps
 * that record in storeInfo and then fills the banner and fields from it; the other presenter
 * callbacks have empty bodies. Video playback is tied to the screen through JZVideoPlayer statics,
 * which are released on pause and on certain page changes, and consulted on back.
 */
package com.zalsalia.fireworksphone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.ProductBanner;
import com.zalsalia.fireworksphone.bean.StoreAllInfo;
import com.zalsalia.fireworksphone.bean.StoreInfo;
import com.zalsalia.fireworksphone.contract.StoreInfoContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.presenter.StoreInfoPresenter;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;
import com.zalsalia.fireworksphone.view.ProductDetailBanner;

import java.util.ArrayList;

public class SellHomeActivity extends BaseActivity implements StoreInfoContract.View {

    private ProductDetailBanner productDetailBanner;
    /**
     * Entries handed to the banner view; initBanner appends one each time it runs.
     */
    private ArrayList<ProductBanner> banners = new ArrayList<>();
    private TextView storeName;
    private ImageView storeAvatar;
    private TextView storeIntroduce;
    private TextView businessSphere;
    private TextView companyAddress;
    private TextView companyAddressDetail;
    private TextView contractName;
    private ImageView storeLicenceImage;
    private ImageView organization_code_electronic;
    private ImageView generalTaxpayer;

    /**
     * Container for the three certificate images. It becomes visible as soon as any one of them
     * has a path.
     */
    private LinearLayout imageLayout;
    private StoreInfoPresenter presenter;
    /**
     * Set only by getStoreAllInfoSuccess. initBanner and setData read it, so neither may run
     * before it is assigned.
     */
    private StoreAllInfo storeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_home_layout);
        findView();
        presenter = new StoreInfoPresenter(this);
        LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
        presenter.getAllStoreInfo(AccountManager.getInstance().getUserInfo().getStore_id());
    }

    private void findView() {
        productDetailBanner = findViewById(R.id.productDetailBanner);
        storeName = findViewById(R.id.store_name);
        storeAvatar = findViewById(R.id.iv_storeAvatar);
        storeIntroduce = findViewById(R.id.store_introduce);
        businessSphere = findViewById(R.id.business_sphere);
        companyAddress = findViewById(R.id.company_address);
        companyAddressDetail = findViewById(R.id.company_address_detail);
        contractName = findViewById(R.id.contacts_name);
        imageLayout = findViewById(R.id.image_layout);
        storeLicenceImage = findViewById(R.id.image);
        organization_code_electronic = findViewById(R.id.image2);
        generalTaxpayer = findViewById(R.id.image3);
        ImageView iv_info = findViewById(R.id.small_image);
        // Loads a fixed remote image that does not depend on the store record, so it appears even
        // when the store request fails.
        GlideHelper.loadFull(this, iv_info, "http://www.shop.example/wxmall/img/authinfoooo.fw.png");
    }

    @Override
    public void getStoreInfoSuccess(StoreInfo storeInfo) {

    }

    @Override
    public void getStoreInfoFailure(String reason) {

    }

    @Override
    public void getLayoutSuccess(ArrayList<CustomLayoutInfo> customLayoutInfos) {

    }

    @Override
    public void getLayoutFailure(String reason) {

    }

    @Override
    public void getRecommendListSuccess(ArrayList<GoodsInfo> goodsInfos) {

    }

    @Override
    public void getRecommendListFailure(String reason) {

    }

    @Override
    public void getStoreAllInfoSuccess(StoreAllInfo storeInfo) {
        // Assigned before initBanner and setData, because both read the field instead of taking a
        // parameter.
        this.storeInfo = storeInfo;
        LoadingDialogFragment.staticDismiss();
        initBanner();
        setData();
    }

    @Override
    public void getStoreAllInfoFailure(String reason) {
        // Only the dialog is dismissed; the banner and the fields keep their layout defaults.
        LoadingDialogFragment.staticDismiss();
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // The avatar loads only when a label path exists; otherwise storeAvatar keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(storeInfo.getStore_label())) {
            GlideHelper.loadAvatar(this, storeAvatar, storeInfo.getStore_label());
        }

        // Each image shows only when the store has its path.
        if (!TextUtils.isEmpty(storeInfo.getBusiness_licence_number_electronic())) {
            imageLayout.setVisibility(View.VISIBLE);
            storeLicenceImage.setVisibility(View.VISIBLE);
            GlideHelper.loadFill(this, storeLicenceImage, storeInfo.getBusiness_licence_number_electronic());
        }

        if (!TextUtils.isEmpty(storeInfo.getOrganization_code_electronic())) {
            imageLayout.setVisibility(View.VISIBLE);
            organization_code_electronic.setVisibility(View.VISIBLE);
            GlideHelper.loadFill(this, organization_code_electronic, storeInfo.getOrganization_code_electronic());
        }

        if (!TextUtils.isEmpty(storeInfo.getGeneral_taxpayer())) {
            imageLayout.setVisibility(View.VISIBLE);
            generalTaxpayer.setVisibility(View.VISIBLE);
            GlideHelper.loadFill(this, generalTaxpayer, storeInfo.getGeneral_taxpayer());
        }

        // Store name and introduction pass an empty label, so they show the value alone; the other
        // four prefix a fixed label.
        setTvData(storeName,"",storeInfo.getStore_name());
        setTvData(storeIntroduce,"",storeInfo.getStore_introduce());
        setTvData(businessSphere,"\u7ecf\u8425\u8303\u56f4:",storeInfo.getBusiness_sphere());
        setTvData(companyAddress,"\u6240\u5728\u5730\u533a:",storeInfo.getCompany_address());
        setTvData(companyAddressDetail,"\u7ecf\u8425\u5730\u5740:",storeInfo.getCompany_address_detail());
        setTvData(contractName,"\u8054\u7cfb\u4eba:",storeInfo.getContacts_name());
    }

    /**
     * Shows the label and the field's value, or hides the view when that field is empty.
     */
    void setTvData( TextView textView, String label, String data){
        // For example, label L with data X gives the text LX, while null or empty data hides the
        // view with GONE so no blank row takes space. The view is never set back to VISIBLE here,
        // so a view hidden once stays hidden on later calls.
        if (!TextUtils.isEmpty(data)) {
            textView.setText(label + data);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void initBanner() {
        ProductBanner productBanner = new ProductBanner();
        // A video intro gives a type 0 entry that also keeps the picture path; without a video the
        // entry is type 1 and carries the picture only.
        if (!TextUtils.isEmpty(storeInfo.getStore_introduce_video())) {
            productBanner.setType(0);
            productBanner.setVideoPath(storeInfo.getStore_introduce_video());
            productBanner.setImagePath(storeInfo.getStore_introduce_pic());
        } else {
            // With neither a video nor a picture the banner view is hidden, but the entry is still
            // added and the banner is still started.
            if(TextUtils.isEmpty(storeInfo.getStore_introduce_pic())){
                productDetailBanner.setVisibility(View.GONE);
            }
            productBanner.setType(1);
            productBanner.setImagePath(storeInfo.getStore_introduce_pic());
        }
        banners.add(productBanner);
        // The offscreen page limit equals the entry count, so every page stays loaded in the
        // pager.
        productDetailBanner.setImages(banners)
                .setOffscreenPageLimit(banners.size())
                .start();
        productDetailBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Acts only when position 1 is selected and the first entry is a video; any player
                // not in its normal state is then released.
                if (position == 1 && banners.get(0).getType() == 0) {
                    if (JZVideoPlayer.lastChangedState != JZVideoPlayer.CURRENT_STATE_NORMAL) {
                        JZVideoPlayer.releaseAllVideos();
                    } else {
                        Log.e("sss", "8888");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the player has consumed the key and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops video playback while the screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }
}
