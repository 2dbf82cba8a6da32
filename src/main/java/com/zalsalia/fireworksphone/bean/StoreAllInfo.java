/*
 * Read-only holder of the store's full profile as received. It carries the name, phone, label, two
 * certificate fields, the taxpayer field, introduction text, business scope, a two-part address,
 * the contact name, and an introduction video and picture. Every field is a String with a getter
 * only, so the object is filled solely from the received data.
 */
package com.zalsalia.fireworksphone.bean;

/**
 * The store's full profile. The image and video fields hold urls.
 */
public class StoreAllInfo {
    String store_name;
    String store_phone;
    String store_label;
    String business_licence_number_electronic;
    String organization_code_electronic;
    /**
     * general_taxpayer is kept as a String, not a boolean, so callers see the value exactly as it
     * was sent.
     */
    String general_taxpayer;
    String store_introduce;
    String business_sphere;
    /**
     * The company address is split into two strings. A caller that needs the full address must
     * join company_address and company_address_detail itself.
     */
    String company_address;
    String company_address_detail;
    String contacts_name;
    String store_introduce_video;
    String store_introduce_pic;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_label() {
        return store_label;
    }

    public String getBusiness_licence_number_electronic() {
        return business_licence_number_electronic;
    }

    public String getOrganization_code_electronic() {
        return organization_code_electronic;
    }

    public String getGeneral_taxpayer() {
        return general_taxpayer;
    }

    public String getStore_introduce() {
        return store_introduce;
    }

    public String getBusiness_sphere() {
        return business_sphere;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCompany_address_detail() {
        return company_address_detail;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public String getStore_introduce_video() {
        return store_introduce_video;
    }

    public String getStore_introduce_pic() {
        return store_introduce_pic;
    }
}
