/*
 * Pairs a name with a subscribed flag, both supplied through the constructor and changeable
 * afterward through setters.
 */
package com.raltetix.news.puerrb.tongdu.bean;

public class TestRightBean {
    private boolean isSubscribe;
    private String name;

    public TestRightBean(boolean isSubscribe, String name) {
        this.isSubscribe = isSubscribe;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The accessor and setter follow the boolean bean pattern for a property named subscribe, not
     * isSubscribe.
     */
    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }
}
