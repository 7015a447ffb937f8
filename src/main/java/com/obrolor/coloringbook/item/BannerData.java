/*
 * Keeps the banner list and related server fields in a lazily created single instance. init copies
 * another BannerData into it. On the way, setDatas filters the banner items against the running
 * app's AdState.versionCode. An item is kept only when its deprecated version gate passes and its
 * optional "operator|version" rule, held in v, also passes. toString joins every item's text for
 * logging.
 */
package com.obrolor.coloringbook.item;

import text.StringBuilderFactory;

import java.util.ArrayList;
import java.util.List;

import state.AdState;

public class BannerData implements IItemBase {
    /**
     * Created on the first Instance call and reused after that.
     */
    private static BannerData s_banner_data;
    /**
     * The list object is final. setDatas refills it in place, and getDatas hands out this live
     * list, so callers see later refills.
     */
    private final List<BannerItem> datas = new ArrayList<>();
    private String version;
    private String host;
    private int isUpdate;
    private String updatePicVersion;
    private String updateAppVersion;

    public static BannerData Instance() {
        if (s_banner_data == null) {
            s_banner_data = new BannerData();
        }
        return s_banner_data;
    }

    public void addBannerItem(BannerItem item) {
        datas.add(item);
    }

    public List<BannerItem> getDatas() {
        return datas;
    }

    public String getHost() {
        return host;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getUpdatePicVersion() {
        return updatePicVersion;
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Copies version, isUpdate, host and the filtered items. updatePicVersion and updateAppVersion
     * are not copied. initHosts then runs, and its body here is empty.
     */
    public void init(BannerData bannerData) {
        setVersion(bannerData.getVersion());
        setIsUpdate(bannerData.getIsUpdate());
        setHost(bannerData.getHost());
        setDatas(bannerData.getDatas());

        initHosts();
    }

    public void initHosts() {
    }

    /**
     * Clears the held list, then appends the items that pass, keeping their order. A null list
     * throws when the loop starts.
     */
    public void setDatas(List<BannerItem> datas) {
        this.datas.clear();
        for (BannerItem item : datas) {
            // A deprecated version of 0 means no gate. Any other value must not exceed
            // AdState.versionCode, or the entry is dropped.
            if (item.getVersion() == 0 || item.getVersion() <= AdState.versionCode) {
                try {
                    // 版本规则格式："操作符|版本号"，不满足规则的条目被跳过
                    String band = item.getV();
                    // A null or empty rule means there is no extra condition, so the item is kept.
                    if (!(band == null || "".equalsIgnoreCase(band))) {
                        String[] split = band.split("\\|");
                        String flag = split[0];
                        int version = Integer.parseInt(split[1]);
                        // Worked case with versionCode 120: "<|100" skips the item because 120 >=
                        // 100, while ">=|100" keeps it. An unknown operator falls to default,
                        // which keeps the item. A rule with no "|" throws at split[1] and a
                        // non-numeric version throws in parseInt. Both are caught below, and the
                        // item is still added.
                        switch (flag) {
                            case "=":
                                if (AdState.versionCode != version) {
                                    // Inside a switch, continue moves on to the next loop item, so
                                    // the add below is skipped.
                                    continue;
                                }
                                break;
                            case ">":
                                if (AdState.versionCode <= version) {
                                    continue;
                                }
                                break;
                            case ">=":
                                if (AdState.versionCode < version) {
                                    continue;
                                }
                                break;
                            case "<":
                                if (AdState.versionCode >= version) {
                                    continue;
                                }
                                break;
                            case "<=":
                                if (AdState.versionCode > version) {
                                    continue;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception comparison) {
                    comparison.printStackTrace();
                }
                // Reached when no rule rejected the item or when reading the rule threw.
                this.datas.add(item);
            }
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdatePicVersion(String updatePicVersion) {
        this.updatePicVersion = updatePicVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        String s = "";
        for (BannerItem item : datas) {
            // Builds on the text gathered so far, so item strings end up back to back with no
            // separator. BannerItem has no toString of its own, so each piece is Object's default
            // text.
            s = StringBuilderFactory.newBuilder(s).append(item.toString()).toString();
        }
        return "BannerData{" +
                "version='" + version + '\'' +
                ", host='" + host + '\'' +
                ", isUpdate=" + isUpdate +
                ", updatePicVersion" + updatePicVersion +
                ", updateAppVersion" + updateAppVersion +
                ", datas=" + s +
                '}';
    }

    /**
     * banner数据实体
     */
    public static class BannerItem {
        /**
         * Values for type; nothing in this class checks that type is one of them.
         */
        public static final int TYPE_GROUP_ITEMS = 1;
        public static final int TYPE_APP = 2;
        public static final int TYPE_SINGLE_ITEM = 3;
        public static final int TYPE_WEB = 4;
        public static final int TYPE_PAY = 5;
        public static final int TYPE_SHARE = 6;

        private String banner;
        /**
         * Default 0 means setDatas applies no version gate to this item.
         */
        @Deprecated
        private int version = 0;
        private int type;
        private String itemId;
        private String url; //外部页面
        /**
         * Rule read by setDatas as "operator|version", for example "<=|150", where the operator is
         * one of =, >, >=, < or <=.
         */
        private String v;

        public String getBanner() {
            return banner;
        }

        public String getItemId() {
            return itemId;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getV() {
            return v;
        }

        public int getVersion() {
            return version;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
