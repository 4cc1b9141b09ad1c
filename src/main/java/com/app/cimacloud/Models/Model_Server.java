package com.app.cimacloud.Models;

/** One playable server in the list: its label, its link and what the player is handed with it. */
public class Model_Server {
    private final String name, link, eps, save, origin, referer;
    private String userAgent, width, height;

    /** A link from the server list; the link is also the referer. */
    public Model_Server(String name, String link, String nextId, String prevId, String origin, String referer) {
        this.name = name;
        this.link = link;
        this.eps = nextId;
        this.save = prevId;
        this.origin = origin;
        this.referer = referer;
    }

    /** A media URL an extractor found on an embed page. */
    public Model_Server(String quality, String mediaUrl, String title, String cookies, String userAgent, String referer, String origin) {
        this(quality, mediaUrl, title, cookies, origin, referer);
        this.userAgent = userAgent;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getEps() {
        return eps;
    }

    public String getSave() {
        return save;
    }

    public String getOrigin() {
        return origin;
    }

    public String getReferer() {
        return referer;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
