/*
 * Plain ObjectBox entity for one achievement: its key and aid, title and content, per-milestone
 * reward, claim and reached data kept as strings, and the current milestone and progress as ints.
 * AchievementCursor reads its getters when saving and writes the assigned key back through setId.
 * Achievement_ lists the same twelve instance fields as properties. The static constants are not
 * among them and are never stored.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Achievement {
    /**
     * Claim flags are text rather than ints, and being static they are not part of the stored
     * record.
     */
    public final static String NO_RECEIVED = "0";// 未領取
    public static final String RECEIVED = "1";// 已領取
    /**
     * Zero marks an object not yet stored; a put replaces it with the id the store assigns.
     */
    @Id
    private long id;
    private int aid;
    private String title;
    private String content;
    /**
     * The database sees each of these four as one string, so any pairing of milestones with
     * rewards, claims and reached flags lives inside the text and cannot be queried entry by
     * entry.
     */
    private String milestone;// 里程碑
    private String mileReward;// 里程碑對應的獎勵(不同的里程碑對應不同的獎勵數量)
    private int rewardType;
    private String mileReceive;// 里程碑對應的是否有領取(領取或未領取)
    private String mileObtained;// 里程碑對應的是否已達成
    /**
     * Stored as a plain int; the entity itself does not check it against MODEL_LOOP or
     * MODEL_INCREASE.
     */
    private int model;
    public static final int MODEL_LOOP = 1;// 循環模式
    public static final int MODEL_INCREASE = 2;// 遞增模式
    /**
     * Milestone kinds are kept as int codes only; no field here is declared with them.
     */
    public static final int MILE_LEVEL = 1;// 等級
    public static final int MILE_RETURN = 2;// 回訪次數
    public static final int MILE_SHARE = 3;// 分享次數
    private int currentMile;// 當前里程碑
    private int currentProgress;// 達到當前里程碑要完成的進度
    public int getAid() {
        return aid;
    }
    public void setAid(int aid) {
        this.aid = aid;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getCurrentMile() {
        return currentMile;
    }
    public void setCurrentMile(int currentMile) {
        this.currentMile = currentMile;
    }
    public int getCurrentProgress() {
        return currentProgress;
    }
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }
    public long getId() {
        return id;
    }
    /**
     * AchievementCursor.put also calls this after a write, so the caller's object ends up carrying
     * its new key.
     */
    public void setId(long id) {
        this.id = id;
    }
    public String getMileObtained() {
        return mileObtained;
    }
    public void setMileObtained(String mileObtained) {
        this.mileObtained = mileObtained;
    }
    public String getMileReceive() {
        return mileReceive;
    }
    public void setMileReceive(String mileReceive) {
        this.mileReceive = mileReceive;
    }
    public String getMileReward() {
        return mileReward;
    }
    public void setMileReward(String mileReward) {
        this.mileReward = mileReward;
    }
    public String getMilestone() {
        return milestone;
    }
    public void setMilestone(String milestone) {
        this.milestone = milestone;
    }
    public int getModel() {
        return model;
    }
    public void setModel(int model) {
        this.model = model;
    }
    public int getRewardType() {
        return rewardType;
    }
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not; a null title prints as
        // title='null', since concatenation turns null into that text.
        return "Achievement{" +
                "id=" + id +
                ", aid=" + aid +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", milestone='" + milestone + '\'' +
                ", mileReward='" + mileReward + '\'' +
                ", rewardType=" + rewardType +
                ", mileReceive='" + mileReceive + '\'' +
                ", mileObtained='" + mileObtained + '\'' +
                ", model=" + model +
                ", currentMile=" + currentMile +
                ", currentProgress=" + currentProgress +
                '}';
    }
}
