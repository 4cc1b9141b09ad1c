/*
 * Mutable holder for a user's profile, counters and subscription state, filled through setters and
 * read through getters with no validation or conversion. It mirrors User without createdDate,
 * googleId and token, so it cannot carry those values.
 */
package com.app.cimacloud.Models;

public class UserData {
    private String createdAt;
    private String email;
    /**
     * The int counters accept any value, negative included, and read as 0 until set.
     */
    private int favorites;
    private String id;
    private int lists;
    private String name;
    private String photoUrl;
    private int seen;
    /**
     * subscribed defaults to false and subscribedDate to null; they are stored separately, so
     * nothing keeps them consistent.
     */
    private boolean subscribed;
    private String subscribedDate;

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getEmail() {
        return this.email;
    }

    public int getFavorites() {
        return this.favorites;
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

    public boolean isSubscribed() {
        return this.subscribed;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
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

    /**
     * Does nothing beyond the field defaults of null strings, zero counters and false.
     */
    public UserData() {
    }
}
