package com.raltetix.news.puerrb.recruit.bean;

/**
 * The personal real-name verification sent as JSON: name, ID number, phone, email and the two ID
 * photo URLs.
 */
public class PersonAuthBean {
    private String name;
    private String cardID;
    private String phone;
    private String email;
    private String positivePhotos;
    private String photoNegative;

    public void setName(String name) {
        this.name = name;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPositivePhotos(String positivePhotos) {
        this.positivePhotos = positivePhotos;
    }

    public void setPhotoNegative(String photoNegative) {
        this.photoNegative = photoNegative;
    }
}
