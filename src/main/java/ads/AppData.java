package ads;

/** What MyApplication keeps for the account API: the base URL of the loaded config. */
public final class AppData {
    public String baseUrl;
}
