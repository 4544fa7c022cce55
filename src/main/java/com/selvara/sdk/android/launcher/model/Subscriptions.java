/*
 * Holds one subscription record as nine strings: product id, order id, product name and image,
 * activation and expiry dates, plan type, trial status and auto renewal. All nine are set at
 * construction, and each has a plain getter and setter. No field is parsed, so dates and statuses
 * keep whatever text format the caller supplies.
 */
package com.selvara.sdk.android.launcher.model;

public class Subscriptions {

    private String _sub_products_id;
    private String _sub_orders_id;
    private String _sub_products_name;
    private String _sub_products_image;
    /**
     * Activation and expiry dates are stored as text, so the caller must parse them before
     * ordering them in time.
     */
    private String _sub_activation_date;
    private String _sub_expiry_date;
    /**
     * Plan type, trial status and autorenewal are raw strings, not enums or booleans, so comparing
     * their values needs equals rather than ==.
     */
    private String _sub_plan_type;
    private String _sub_trial_status;
    private String _sub_autorenewal;

    /**
     * Takes nine positional String parameters of one type, so a swapped pair such as activation
     * and expiry date still compiles. Callers must follow this exact order, with the products id
     * first and autorenewal last.
     */
    public Subscriptions(String _sub_products_id, String _sub_orders_id, String _sub_products_name, String _sub_products_image, String _sub_activation_date, String _sub_expiry_date, String _sub_plan_type, String _sub_trial_status, String _sub_autorenewal) {
        this._sub_products_id = _sub_products_id;
        this._sub_orders_id = _sub_orders_id;
        this._sub_products_name = _sub_products_name;
        this._sub_products_image = _sub_products_image;
        this._sub_activation_date = _sub_activation_date;
        this._sub_expiry_date = _sub_expiry_date;
        this._sub_plan_type = _sub_plan_type;
        this._sub_trial_status = _sub_trial_status;
        this._sub_autorenewal = _sub_autorenewal;
    }

    public String get_sub_activation_date() {
        return _sub_activation_date;
    }

    public String get_sub_autorenewal() {
        return _sub_autorenewal;
    }

    public String get_sub_expiry_date() {
        return _sub_expiry_date;
    }

    public String get_sub_orders_id() {
        return _sub_orders_id;
    }

    public String get_sub_plan_type() {
        return _sub_plan_type;
    }

    public String get_sub_products_id() {
        return _sub_products_id;
    }

    public String get_sub_products_image() {
        return _sub_products_image;
    }

    public String get_sub_products_name() {
        return _sub_products_name;
    }

    public String get_sub_trial_status() {
        return _sub_trial_status;
    }

    public void set_sub_activation_date(String _sub_activation_date) {
        this._sub_activation_date = _sub_activation_date;
    }

    public void set_sub_autorenewal(String _sub_autorenewal) {
        this._sub_autorenewal = _sub_autorenewal;
    }

    public void set_sub_expiry_date(String _sub_expiry_date) {
        this._sub_expiry_date = _sub_expiry_date;
    }

    public void set_sub_orders_id(String _sub_orders_id) {
        this._sub_orders_id = _sub_orders_id;
    }

    public void set_sub_plan_type(String _sub_plan_type) {
        this._sub_plan_type = _sub_plan_type;
    }

    public void set_sub_products_id(String _sub_products_id) {
        this._sub_products_id = _sub_products_id;
    }

    public void set_sub_products_image(String _sub_products_image) {
        this._sub_products_image = _sub_products_image;
    }

    public void set_sub_products_name(String _sub_products_name) {
        this._sub_products_name = _sub_products_name;
    }

    public void set_sub_trial_status(String _sub_trial_status) {
        this._sub_trial_status = _sub_trial_status;
    }
}
