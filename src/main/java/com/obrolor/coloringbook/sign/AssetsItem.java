/*
 * Holds one reward entry: a type code from the REWARD_TYPE_* constants, a quantity, and optional
 * discount, sku and msg strings.
 */
package com.obrolor.coloringbook.sign;

public class AssetsItem {

    public final static int REWARD_TYPE_HINT = 1;
    public final static int REWARD_TYPE_BRUSH = 2;
    public final static int REWARD_TYPE_DIAMOND = 3;
    public final static int REWARD_TYPE_GOLD = 4;
    public final static int REWARD_TYPE_REMOVE_ADS = 1000;

    /**
     * Reward type, one of the REWARD_TYPE_* constants.
     */
    private int type;
    private int quantity;
    private String discount;
    private String sku;
    private String msg;

    /**
     * Leaves type and quantity at 0 and the three strings null, so a JSON parser can build the
     * object and fill its fields through the setters.
     */
    public AssetsItem() {
    }

    public String getDiscount() {
        return discount;
    }

    public String getMsg() {
        return msg;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public int getType() {
        return type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a reward from a type and a count. For example, new AssetsItem(REWARD_TYPE_HINT, 5)
     * has type 1 and quantity 5, while discount, sku and msg stay null.
     */
    public AssetsItem(int type, int num) {
        setType(type);
        setQuantity(num);
    }

}
