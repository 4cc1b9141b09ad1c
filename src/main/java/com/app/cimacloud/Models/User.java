/*
 * Mutable holder for one account's identity, profile, counters, subscription state and token, with
 * a no-argument constructor and a getter and setter for every field. Nothing is validated or
 * converted: dates stay strings, nulls and negative counts are stored as given, and unset fields
 * read as null, 0 or false. It carries every UserData field plus createdDate, googleId and token.
 */
package com.app.cimacloud.Models;

/**
 * equals and hashCode are not overridden, so two instances with equal field values still compare
 * unequal.
 */
public class User {
    /**
     * createdAt and createdDate are independent; setting one never updates the other.
     */
    private String createdAt;
    private String createdDate;
    private String email;
    private int favorites;
    private String googleId;
    private String id;
    private int lists;
    private String name;
    private String photoUrl;
    private int seen;
    /**
     * Read through isSubscribed, the boolean getter form. It is independent of subscribedDate, so
     * nothing keeps the two consistent.
     */
    private boolean subscribed;
    private String subscribedDate;
    private String token;

    public User() {
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public String getEmail() {
        return this.email;
    }

    public int getFavorites() {
        return this.favorites;
    }

    public String getGoogleId() {
        return this.googleId;
    }

    public String getId() {
        return this.id;
    }

    public int getLists() {
        return this.lists;
    }

    public String getName() {
        return this.name;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public int getSeen() {
        return this.seen;
    }

    public String getSubscribedDate() {
        return this.subscribedDate;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isSubscribed() {
        return this.subscribed;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLists(int lists) {
        this.lists = lists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setSubscribedDate(String subscribedDate) {
        this.subscribedDate = subscribedDate;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
