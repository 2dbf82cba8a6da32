/*
 * Plain data holder for one item's detail: name, two prices, video URL, main image, three
 * goods_volume_ strings and a storage string, plus three lists (album images, mobile_body entries
 * and goods_attr specifications). Each field has a getter and setter that store and return the
 * value as given. Nothing is checked or converted, and each field stays null until it is set.
 */
package com.zalsalia.fireworksphone.bean;

import java.util.ArrayList;

public class GoodsDetail {
    private String goods_name;
    /**
     * Both prices are kept as strings, so any parsing or formatting is left to the code that reads
     * them.
     */
    private String goods_price;
    private String video_url_com;
    private String goods_marketprice;
    private String goods_image;
    /**
     * The three goods_volume_ fields are independent strings; nothing requires them to be set
     * together.
     */
    private String goods_volume_chang;
    private String goods_volume_kuan;
    private String goods_volume_gao;
    private String goods_storage;
    /**
     * These three lists are package-private rather than private. Their getters return the stored
     * list itself, so a caller that modifies it modifies this object.
     */
    ArrayList<ImageInfo> album;
    ArrayList<ImageDetail> mobile_body;
    ArrayList<GoodsSpecifications> goods_attr;

    public ArrayList<ImageDetail> getMobile_body() {
        return mobile_body;
    }

    public void setMobile_body(ArrayList<ImageDetail> mobile_body) {
        this.mobile_body = mobile_body;
    }

    public String getGoods_volume_chang() {
        return goods_volume_chang;
    }

    public void setGoods_volume_chang(String goods_volume_chang) {
        this.goods_volume_chang = goods_volume_chang;
    }

    public String getGoods_volume_kuan() {
        return goods_volume_kuan;
    }

    public void setGoods_volume_kuan(String goods_volume_kuan) {
        this.goods_volume_kuan = goods_volume_kuan;
    }

    public String getGoods_volume_gao() {
        return goods_volume_gao;
    }

    public void setGoods_volume_gao(String goods_volume_gao) {
        this.goods_volume_gao = goods_volume_gao;
    }

    public String getVideo_url_com() {
        return video_url_com;
    }

    public void setVideo_url_com(String video_url_com) {
        this.video_url_com = video_url_com;
    }

    public ArrayList<ImageInfo> getAlbum() {
        return album;
    }

    public void setAlbum(ArrayList<ImageInfo> album) {
        this.album = album;
    }

    public ArrayList<GoodsSpecifications> getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(ArrayList<GoodsSpecifications> goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }
}
