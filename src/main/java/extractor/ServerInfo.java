package extractor;

/** The embed page an extractor works on, and what the player needs to fetch its media. */
public final class ServerInfo {
    public String title, cookies, userAgent, baseUrl, script;
}
