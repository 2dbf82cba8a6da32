/*
 * Shows one product, identified by ga_id and goods_id, and lets the user add it to the cart, share
 * it, call the store or jump to the cart. onCreate sends two requests at once: one for the product
 * detail and one for the cart list. The detail callback stores goodsDetail and runs initView,
 * which builds the banner (an optional video page first, then one page per album image), the
 * prices, the stock line, the specification list and the long detail image. The cart callback, and
 * later each add, update the count in numberView. Adding goes through a bottom dialog whose
 * quantity field is edited by the reduce and add buttons and submitted through the presenter.
 * Video playback is released when the activity pauses and when the user swipes off the video page.
 */
package com.zalsalia.fireworksphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.adapter.GoodsSpecificationsAdapter;
import com.zalsalia.fireworksphone.bean.BaseBeen;
import com.zalsalia.fireworksphone.bean.GoodsDetail;
import com.zalsalia.fireworksphone.bean.GoodsSpecifications;
import com.zalsalia.fireworksphone.bean.ImageDetail;
import com.zalsalia.fireworksphone.bean.ImageInfo;
import com.zalsalia.fireworksphone.bean.ProductBanner;
import com.zalsalia.fireworksphone.bean.ShopCart;
import com.zalsalia.fireworksphone.contract.GoodsDetailContract;
import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.manager.AsyncManager;
import com.zalsalia.fireworksphone.presenter.GoodsDetailPresenter;
import com.zalsalia.fireworksphone.utils.DialogUtil;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.utils.ShareUtil;
import com.zalsalia.fireworksphone.utils.ToastUtil;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;
import com.zalsalia.fireworksphone.view.ImageSource;
import com.zalsalia.fireworksphone.view.NumberView;
import com.zalsalia.fireworksphone.view.ProductDetailBanner;
import com.zalsalia.fireworksphone.view.RxScaleImageView;

import java.io.File;
import java.util.ArrayList;

import sjj.permission.PermissionCallback;
import sjj.permission.model.Permission;
import sjj.permission.util.PermissionUtil;

public class ProductDetailActivity extends BaseActivity implements GoodsDetailContract.View, View.OnClickListener {

    private ProductDetailBanner productDetailBanner;
    private TextView tv_name, wholesalePrice, wholesale, retailPrice, retail, repertory;
    private LinearLayout shareLayout, callService;
    private RecyclerView recyclerView;
    private RxScaleImageView bigImageView;
    private View choiceNumView;
    private Dialog choiceNumDialog;
    private EditText et_num;
    private NumberView numberView;
    /**
     * Quantity last parsed from et_num; the reduce, add and confirm buttons each re-read the field
     * into it before acting, and it starts at 1.
     */
    private int count = 1;
    /**
     * Order matters: a type-0 video entry at index 0 when there is a video, then one type-1 entry
     * per album image; onPageSelected relies on the video sitting at index 0.
     */
    private ArrayList<ProductBanner> banners = new ArrayList<>();
    private GoodsDetailContract.Presenter presenter;
    private String ga_id;
    private String goods_id;
    private GoodsDetail goodsDetail;
    private ImageView iv_image;
    /**
     * Kept from the detail so the add-to-cart dialog can show the first album image.
     */
    private ArrayList<ImageInfo> albums;

    /**
     * The extra keys must match the ones onCreate reads back.
     */
    public static Intent buildIntent(Context ctx, String ga_id, String goods_id) {
        Intent i = new Intent(ctx, ProductDetailActivity.class);
        i.putExtra("goods_id", goods_id);
        i.putExtra("ga_id", ga_id);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        productDetailBanner = findViewById(R.id.productDetailBanner);
        tv_name = findViewById(R.id.tv_name);
        wholesalePrice = findViewById(R.id.wholesale_price);
        wholesale = findViewById(R.id.wholesale);
        retailPrice = findViewById(R.id.retail_price);
        retail = findViewById(R.id.retail);
        repertory = findViewById(R.id.repertory);
        shareLayout = findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        callService = findViewById(R.id.call_service);
        callService.setOnClickListener(new ClickListenerImpl());
        recyclerView = findViewById(R.id.recyclerView);
        bigImageView = findViewById(R.id.bigImageView);
        bigImageView.setFocusable(false);
        bigImageView.setFocusableInTouchMode(false);
        numberView = findViewById(R.id.numberView);
        findViewById(R.id.add_to_cart).setOnClickListener(this);
        findViewById(R.id.rl_shopCar).setOnClickListener(this);
        Intent intent = getIntent();
        ga_id = intent.getStringExtra("ga_id");
        goods_id = intent.getStringExtra("goods_id");
        presenter = new GoodsDetailPresenter(this);
        // Only the detail callbacks dismiss this dialog; the cart-list request that follows runs
        // alongside it and does not touch the dialog.
        LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
        presenter.getDetail(AccountManager.getInstance().getUserInfo().getStore_id(), ga_id, goods_id);
        // The member id is concatenated with an empty string to pass it as a String.
        presenter.getCartList(AccountManager.getInstance().getUserInfo().getStore_id(),
                AccountManager.getInstance().getUserInfo().getMember_id() + "");
    }

    @Override
    public void getDetailSuccess(GoodsDetail goodsDetail) {
        LoadingDialogFragment.staticDismiss();
        // Stored before initView because initView, sharing and the add-to-cart dialog all read it;
        // the latter two do nothing while it is still null.
        this.goodsDetail = goodsDetail;
        initView();
    }

    @Override
    public void getDetailFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
    }

    @Override
    public void addSuccess(int count) {
        LoadingDialogFragment.staticDismiss();
        // The count the presenter reports replaces the number on numberView, the same view
        // getCartSuccess sets. choiceNumDialog exists here because addToCart is only called from
        // that dialog's confirm button.
        numberView.setText(count);
        ToastUtil.showToast(getString(R.string.added));
        choiceNumDialog.dismiss();
        AsyncManager.getInstance().setUpdateCart(true);
    }

    @Override
    public void addFailure(String reason) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast(reason);
    }

    @Override
    public void getCartSuccess(BaseBeen<ShopCart> cartBaseBeen) {
        // Cart total from the list request made in onCreate.
        numberView.setText(cartBaseBeen.getTotal_num());
    }

    @Override
    public void getCartFailure(String reason) {

    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        albums = goodsDetail.getAlbum();
        // The video page uses the goods image as its still image and is added only when a video
        // URL is present.
        if (!TextUtils.isEmpty(goodsDetail.getVideo_url_com())) {
            ProductBanner productBanner = new ProductBanner();
            productBanner.setType(0);
            productBanner.setVideoPath(goodsDetail.getVideo_url_com());
            productBanner.setImagePath(goodsDetail.getGoods_image());
            banners.add(productBanner);
        }
        // Assumes the detail always carries an album list; an empty list simply adds no image
        // pages.
        for (int i = 0; i < albums.size(); i++) {
            ProductBanner productBanner = new ProductBanner();
            productBanner.setType(1);
            productBanner.setImagePath(albums.get(i).getGoods_image());
            banners.add(productBanner);
        }
        // The offscreen limit equals the page count so every page stays alive, e.g. one video and
        // three images give a limit of 4.
        productDetailBanner.setImages(banners)
                .setOffscreenPageLimit(banners.size())
                .start();
        productDetailBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the video page: release the player if it is not idle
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
        tv_name.setText(goodsDetail.getGoods_name());
        if (!TextUtils.isEmpty(goodsDetail.getGoods_price())) {
            wholesalePrice.setText(getString(R.string.rmb) + goodsDetail.getGoods_price());
        }
        // The price labels are shown even when the matching price string is empty, in which case
        // the price text stays as the layout has it.
        wholesale.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(goodsDetail.getGoods_marketprice())) {
            retailPrice.setText(getString(R.string.rmb) + goodsDetail.getGoods_marketprice());
        }
        retail.setVisibility(View.VISIBLE);
        // An empty storage value is shown as zero stock.
        if (!TextUtils.isEmpty(goodsDetail.getGoods_storage())) {
            repertory.setText("库存" + goodsDetail.getGoods_storage() + "件");
        } else {
            repertory.setText("库存0件");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (goodsDetail.getGoods_attr() != null) {
            ArrayList<GoodsSpecifications> goodsSpecification = new ArrayList<>();
            // Copied into a new list so that appending the size row does not change the list held
            // by goodsDetail.
            goodsSpecification.addAll(goodsDetail.getGoods_attr());
            String chang = goodsDetail.getGoods_volume_chang();
            String kuan = goodsDetail.getGoods_volume_kuan();
            String gao = goodsDetail.getGoods_volume_gao();
            // The size row is added only when all three dimensions are present, e.g. 10, 5 and 20
            // give "10*5*20".
            if (!TextUtils.isEmpty(chang) && !TextUtils.isEmpty(kuan) && !TextUtils.isEmpty(gao)) {
                GoodsSpecifications specifications = new GoodsSpecifications();
                specifications.setName(getString(R.string.size));
                specifications.setValue(goodsDetail.getGoods_volume_chang() + "*" + goodsDetail.getGoods_volume_kuan() + "*" + goodsDetail.getGoods_volume_gao());
                goodsSpecification.add(specifications);
            }
            recyclerView.setAdapter(new GoodsSpecificationsAdapter(this, goodsSpecification));
        }
        // Only the first mobile_body entry is used as the long detail image.
        ArrayList<ImageDetail> list = goodsDetail.getMobile_body();
        if (list.size() != 0) {
            String url = goodsDetail.getMobile_body().get(0).getValue();
            if (!TextUtils.isEmpty(url)) {
                findViewById(R.id.imageDetail).setVisibility(View.VISIBLE);
                // Glide downloads the image to a file, and the file URI is then handed to the
                // scale image view.
                Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        bigImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        bigImageView.setZoomEnabled(false);
                        // The scale and centre step runs only if the view is already ready; the
                        // centre point uses the source width for x and 0 for y, at maximum scale.
                        if (bigImageView.isReady()) {
                            float maxScale = bigImageView.getMaxScale();
                            PointF center = new PointF(bigImageView.getSWidth(), 0);
                            bigImageView.setScaleAndCenter(maxScale, center);
                        }
                    }
                });
            }
        }
    }

    /**
     * Call flow: read the store contact phone, do nothing if it is empty, otherwise confirm in a
     * dialog, then request CALL_PHONE and place the call only if it is granted.
     */
    private class ClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final String sCallNum = AccountManager.getInstance().getUserInfo().getContacts_phone();
            if (!TextUtils.isEmpty(sCallNum)) {
                showChooseDiaog("确定拨打" + sCallNum, "确定", "取消", new DialogActionListener() {
                    @Override
                    public void handlerPositive() {
                        PermissionUtil.requestPermissions(ProductDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onGranted(Permission permissions) {
                                // Dials directly with ACTION_CALL through a tel: URI rather than
                                // opening the dialer.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sCallNum)));
                            }

                            @Override
                            public void onDenied(Permission permissions) {

                            }
                        });
                    }

                    @Override
                    public void handlerNegative() {
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image held by the scale view when the activity is destroyed.
        if (bigImageView != null) {
            bigImageView.destroyDrawingCache();
            bigImageView.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout:
                if (goodsDetail != null) {
                    // The share link carries ga_id, goods_id and the store id, and the title is
                    // the store name followed by the product name.
                    ShareUtil.share(this,
                            "http://shop.example/share/detail_base.php?ag_id=" + ga_id + "&goods_id=" + goods_id + "&store_id=" + AccountManager.getInstance().getUserInfo().getStore_id(),
                            AccountManager.getInstance().getUserInfo().getStore_name() + goodsDetail.getGoods_name(), "我相中了一款烟花，大家一起来看看吧", goodsDetail.getGoods_image());
                }
                break;
            case R.id.add_to_cart:
                // The dialog is built once and reused, so the typed quantity survives between
                // openings. Building it reads goodsDetail and albums, so nothing opens until the
                // detail has loaded.
                if (goodsDetail == null) {
                    break;
                }
                if (choiceNumView == null) {
                    choiceNumView = LayoutInflater.from(this).inflate(R.layout.view_add_to_cart, null);
                    ImageView iv_productIma = choiceNumView.findViewById(R.id.iv_productIma);
                    TextView tv_productName = choiceNumView.findViewById(R.id.tv_productName);
                    TextView tv_price = choiceNumView.findViewById(R.id.tv_price);
                    et_num = choiceNumView.findViewById(R.id.et_num);
                    // Puts the cursor after any existing text in the quantity field.
                    et_num.setSelection(et_num.getText().toString().length());
                    et_num.clearFocus();
                    tv_productName.setText(goodsDetail.getGoods_name());
                    tv_price.setText(getResources().getString(R.string.rmb) + goodsDetail.getGoods_price());
                    // With no album images the dialog shows no product picture.
                    if (albums.size()>0) {
                        GlideHelper.loadFull(this, iv_productIma, albums.get(0).getGoods_image());
                    }
                    choiceNumView.findViewById(R.id.iv_qreduce).setOnClickListener(this);
                    choiceNumView.findViewById(R.id.iv_add).setOnClickListener(this);
                    choiceNumView.findViewById(R.id.bt_positive).setOnClickListener(this);
                    choiceNumDialog = DialogUtil.showDialogAtBottom(this, choiceNumView);
                }
                choiceNumDialog.show();
                break;
            case R.id.iv_qreduce:
                // A field that cannot be parsed resets to 1. The count is lowered only while above
                // 1, so it never drops below 1: "3" becomes 2 and "1" stays 1.
                try {
                    count = Integer.parseInt(et_num.getText().toString());
                } catch (Exception e) {
                    count = 1;
                    et_num.setText(count + "");
                }
                if (count > 1) {
                    count--;
                    et_num.setText(count + "");
                }
                et_num.setSelection(et_num.getText().toString().length());
                break;
            case R.id.iv_add:
                // An unparsable field is reset to 1 and then incremented, so "" ends as 2; "4"
                // becomes 5.
                try {
                    count = Integer.parseInt(et_num.getText().toString());
                } catch (Exception e) {
                    count = 1;
                    et_num.setText(count + "");
                    ToastUtil.showToast(getString(R.string.please_entry_the_number_greater_than_zero));
                }
                count++;
                et_num.setText(count + "");
                et_num.setSelection(et_num.getText().toString().length());
                break;
            case R.id.bt_positive:
                // An unparsable field is reset to 1 and nothing is submitted, so the user confirms
                // again. Values below 1 such as "0" or "-2" are also rejected; "5" submits 5.
                try {
                    count = Integer.parseInt(et_num.getText().toString());
                } catch (Exception e) {
                    count = 1;
                    et_num.setText(count + "");
                    ToastUtil.showToast(getString(R.string.please_entry_the_number_greater_than_zero));
                    return;
                }
                if (count < 1) {
                    ToastUtil.showToast(getString(R.string.please_entry_the_number_greater_than_zero));
                    return;
                }
                // Dismissed in addSuccess or addFailure; on failure the quantity dialog stays open
                // so the user can retry.
                LoadingDialogFragment.staticShow(getSupportFragmentManager(), false);
                presenter.addToCart(AccountManager.getInstance().getUserInfo().getStore_id(),
                        ga_id, goods_id, AccountManager.getInstance().getUserInfo().getMember_id() + "", count);
                break;
            case R.id.rl_shopCar:
                // Opens MainActivity with "index" set to 2.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
