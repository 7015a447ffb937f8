/*
 * Serializable snapshot of a user's state: name, achievements, favorite items, asset record and
 * completed entries. The lists and the assets start as empty, non-null objects. The setters
 * replace them by reference, so a setter given null leaves the matching getter returning null.
 */
package com.obrolor.coloringbook.item;

import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.UserAssets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 用户快照
 */

public class GPSnapShot implements Serializable {

    private String userName;

    private List<Achievement> achievements = new ArrayList<>();

    private List<CommonData> userFavorites = new ArrayList<>();

    private UserAssets userAssets = new UserAssets();

    private List<String> userCompleted = new ArrayList<>();

    public List<Achievement> getAchievements() {
        return achievements;
    }

    public UserAssets getUserAssets() {
        return userAssets;
    }

    public List<String> getUserCompleted() {
        return userCompleted;
    }

    public List<CommonData> getUserFavorites() {
        return userFavorites;
    }

    public String getUserName() {
        return userName;
    }

    public void setAchievements(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public void setUserAssets(UserAssets userAssets) {
        this.userAssets = userAssets;
    }

    public void setUserCompleted(List<String> userCompleted) {
        this.userCompleted = userCompleted;
    }

    public void setUserFavorites(List<CommonData> userFavorites) {
        this.userFavorites = userFavorites;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
