/*
 * Sums up received rewards as stored totals (people, times, rewardDiamond, rewardMoney) together
 * with a list of RewardListBean.RewardBean entries, each behind a plain getter and setter.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class RewardedBean {

    /**
     * Reuses the nested RewardBean type from RewardListBean, so entries from either bean can be
     * handled the same way.
     */
    private List<RewardListBean.RewardBean> array;
    /**
     * people, times and the two reward totals are stored as given; none of them is computed from
     * array, so they may not match its contents.
     */
    private int people;
    private double rewardDiamond;
    private double rewardMoney;
    private int times;

    public List<RewardListBean.RewardBean> getArray() {
        return array;
    }

    public int getPeople() {
        return people;
    }

    public double getRewardDiamond() {
        return rewardDiamond;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public int getTimes() {
        return times;
    }

    public void setArray(List<RewardListBean.RewardBean> array) {
        this.array = array;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setRewardDiamond(double rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
