/*
 * Groups city essentials by kind, with each JSON array mapped to its own list. An array missing
 * from the response leaves that list null rather than empty.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class EssentialsArrayBean {
    public List<EssentialHospitalsBean> hospitals;
    public List<EssentialGovtOfficeBean> govt_offices;
    public List<EssentialEmrgncyContctBean> emergency_contacts;
    public List<EssentialComplntRegisterBean> complaint_register;
    public List<EssentialBillPaymntBean> bill_payment;

}
