/*
 * Maps a config JSON onto public string fields, with one optString per field. Any absent key
 * leaves its field null, and nothing is validated or defaulted, so readers must handle null for
 * every field.
 */
package ads;

import org.json.JSONObject;

/** The app config served as json/server_config.json (snake_case keys of these fields). */
public final class UserResult {
    public String baseUrl, appPackage, playerAction, playerName, appName, adAppId;
    public String adsTypeShow, adsTypeEpisode, adsTypeExtra, adsTypeMovie, showType, exitUrl;
    /**
     * The four tokens are read independently, so a config may carry any subset of them.
     */
    public String sessionTokenA, sessionTokenB, sessionTokenC, sessionTokenD;

    /**
     * Does not throw for missing keys: a JSON object with none of these keys yields an object
     * whose fields are all null.
     */
    public static UserResult parse(JSONObject json) {
        UserResult config = new UserResult();
        config.baseUrl = json.optString("base_url", null);
        config.appPackage = json.optString("app_package", null);
        config.playerAction = json.optString("player_action", null);
        config.playerName = json.optString("player_name", null);
        config.appName = json.optString("app_name", null);
        config.adAppId = json.optString("ad_app_id", null);
        config.adsTypeShow = json.optString("ads_type_show", null);
        config.adsTypeEpisode = json.optString("ads_type_episode", null);
        config.adsTypeExtra = json.optString("ads_type_extra", null);
        config.adsTypeMovie = json.optString("ads_type_movie", null);
        config.showType = json.optString("show_type", null);
        config.exitUrl = json.optString("exit_url", null);
        config.sessionTokenA = json.optString("session_token_a", null);
        config.sessionTokenB = json.optString("session_token_b", null);
        config.sessionTokenC = json.optString("session_token_c", null);
        config.sessionTokenD = json.optString("session_token_d", null);
        return config;
    }
}
