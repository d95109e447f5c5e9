/*
 * Holds a city's display name, numeric code and the list of regions under it, where each region
 * carries only its own name and code. Every member is a plain getter or setter with no checks, so
 * a null Regions list or a missing name passes through unchanged.
 */
package com.raltetix.news.puerrb.bean.city;

import java.util.List;

public class CityBean {
    private String ChineseName;
    private int RegionsCode;
    private List<RegionsBean> Regions;

    public String getChineseName() {
        return ChineseName;
    }

    public void setChineseName(String ChineseName) {
        this.ChineseName = ChineseName;
    }

    public int getRegionsCode() {
        return RegionsCode;
    }

    public void setRegionsCode(int RegionsCode) {
        this.RegionsCode = RegionsCode;
    }

    public List<RegionsBean> getRegions() {
        return Regions;
    }

    public void setRegions(List<RegionsBean> Regions) {
        this.Regions = Regions;
    }

    /**
     * Static nested, so a region can be created without an enclosing CityBean instance.
     */
    public static class RegionsBean {
        private String ChineseName;
        private int RegionsCode;

        public String getChineseName() {
            return ChineseName;
        }

        public void setChineseName(String ChineseName) {
            this.ChineseName = ChineseName;
        }

        public int getRegionsCode() {
            return RegionsCode;
        }

        public void setRegionsCode(int RegionsCode) {
            this.RegionsCode = RegionsCode;
        }
    }
}
