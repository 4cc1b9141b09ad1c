/*
 * Turns the settings JSON into one object that the link checks read. parse copies a few scalar
 * settings, the per-host regex map and the disabled hosts, and each isXxxLink looks up one fixed
 * key in patterns and hands it to matches. The Disabled flags are set only by parse and are read
 * by neither matches nor any isXxxLink, so a caller that must skip a switched-off host checks the
 * flag itself.
 */
package ads;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server-list rules served at v1.3/api/settings: which links play directly, which go to an
 * embed resolver, and the hosts switched off. Each isXxxLink matches the link against the pattern
 * listed for host "xxx" under "patterns"; a host named in "disabled" sets its xxxDisabled flag.
 */
public final class ServerInfo {
    /**
     * Absent pattern keys leave null, while absent labels become the empty string, so the labels
     * are never null.
     */
    public String primaryPattern, primaryLabel, secondaryPattern, secondaryLabel;
    /**
     * Each is null when its key is absent; only refererSkipPattern is read in this class, by
     * skipsReferer.
     */
    public String faselHost, faselIgnorePattern, photoPattern, toonPattern, refererSkipPattern;
    /**
     * 0 when fasel_offset is absent.
     */
    public int faselOffset;
    /**
     * Host key to regex fragment, as given under "patterns"; keys are case-sensitive and must
     * equal the literals the isXxxLink methods pass, e.g. "mixDrop", not "mixdrop".
     */
    public final HashMap<String, String> patterns = new HashMap<>();

    /**
     * Each is false unless its host appears in the "disabled" array; parse finds the field by
     * reflection as name + "Disabled", so a field must stay public and keep that exact name for
     * its host to be switchable.
     */
    public boolean swDisabled, uqloadDisabled, vidtubeDisabled, aflamDisabled, albrqDisabled, anamovDisabled;
    public boolean arabVertukDisabled, bgwpDisabled, bigwarpDisabled, bitchuteDisabled, dailyMotionDisabled, darkiboxDisabled;
    public boolean doodStreamDisabled, dropLoadDisabled, fileLionsDisabled, emTurboVidDisabled, ebDisabled, filemoonDisabled;
    public boolean film77Disabled, foraFileDisabled, goodStreamDisabled, govedDisabled, hdEvalDisabled, krakenFilesDisabled;
    public boolean lhDisabled, luLuStreamDisabled, mailRuDisabled, mediaFireDisabled, mirvadDisabled, mixDropDisabled;
    public boolean mp4UploadDisabled, mwDisabled, okprimeDisabled, orDisabled, sendDisabled, sendVidDisabled;
    public boolean shofhaDisabled, stardimaDisabled, streamTapeDisabled, upDownDisabled, u2Disabled, upstreamDisabled;
    public boolean vadbamDisabled, v1Disabled, vidkerDisabled, vidmolyDisabled, vidozaDisabled, vidrobaDisabled;
    public boolean vidsharDisabled, vidSpeedDisabled, vpDisabled, vnDisabled, altEmbedDisabled, vxDisabled;
    public boolean voDisabled, yuDisabled, megaMaxDisabled, byseDisabled, vidaraDisabled;

    /**
     * Throws if a "disabled" entry names a host with no matching flag, such as "fasel" or
     * "priorityEmbed", because getField then fails; the whole parse is lost, not just that entry.
     */
    public static ServerInfo parse(JSONObject json) throws Exception {
        ServerInfo info = new ServerInfo();
        info.primaryPattern = json.optString("primary_pattern", null);
        info.primaryLabel = json.optString("primary_label", "");
        info.secondaryPattern = json.optString("secondary_pattern", null);
        info.secondaryLabel = json.optString("secondary_label", "");
        info.faselHost = json.optString("fasel_host", null);
        info.faselOffset = json.optInt("fasel_offset", 0);
        info.faselIgnorePattern = json.optString("fasel_ignore_pattern", null);
        info.photoPattern = json.optString("photo_pattern", null);
        info.toonPattern = json.optString("toon_pattern", null);
        info.refererSkipPattern = json.optString("referer_skip_pattern", null);
        // A missing "patterns" object leaves the map empty, which makes every isXxxLink return
        // false.
        JSONObject hosts = json.optJSONObject("patterns");
        if (hosts != null) {
            for (Iterator<String> names = hosts.keys(); names.hasNext(); ) {
                String name = names.next();
                info.patterns.put(name, hosts.getString(name));
            }
        }
        // The null check sits in the loop condition, so a missing array sets no flags; a repeated
        // name sets the same flag twice with no further effect.
        JSONArray disabled = json.optJSONArray("disabled");
        for (int i = 0; disabled != null && i < disabled.length(); i++) {
            // For "mixDrop" this resolves mixDropDisabled and sets it to true on info.
            ServerInfo.class.getField(disabled.getString(i) + "Disabled").setBoolean(info, true);
        }
        return info;
    }

    public boolean matches(String host, String link) {
        String pattern = patterns.get(host);
        return pattern != null && !pattern.isEmpty() && link.matches(".*(" + pattern + ").*");
    }

    /** A referer matching referer_skip_pattern is not handed to the player. */
    public boolean skipsReferer(String referer) {
        // False when the referer or the pattern is missing or the pattern is empty, so by default
        // every referer is kept; otherwise it uses the same contains test as matches.
        return referer != null && refererSkipPattern != null && !refererSkipPattern.isEmpty()
                && referer.matches(".*(" + refererSkipPattern + ").*");
    }

    /**
     * priorityEmbed has a pattern key but no Disabled flag, so it cannot be switched off through
     * "disabled".
     */
    public boolean isPriorityEmbedLink(String link) {
        return matches("priorityEmbed", link);
    }

    public boolean isSwLink(String link) {
        return matches("sw", link);
    }

    public boolean isUqloadLink(String link) {
        return matches("uqload", link);
    }

    public boolean isVidtubeLink(String link) {
        return matches("vidtube", link);
    }

    public boolean isAflamLink(String link) {
        return matches("aflam", link);
    }

    public boolean isAlbrqLink(String link) {
        return matches("albrq", link);
    }

    public boolean isAnamovLink(String link) {
        return matches("anamov", link);
    }

    public boolean isArabVertukLink(String link) {
        return matches("arabVertuk", link);
    }

    public boolean isBgwpLink(String link) {
        return matches("bgwp", link);
    }

    public boolean isBigwarpLink(String link) {
        return matches("bigwarp", link);
    }

    public boolean isBitchuteLink(String link) {
        return matches("bitchute", link);
    }

    public boolean isDailyMotionLink(String link) {
        return matches("dailyMotion", link);
    }

    public boolean isDarkiboxLink(String link) {
        return matches("darkibox", link);
    }

    public boolean isDoodStreamLink(String link) {
        return matches("doodStream", link);
    }

    public boolean isDropLoadLink(String link) {
        return matches("dropLoad", link);
    }

    public boolean isFileLionsLink(String link) {
        return matches("fileLions", link);
    }

    public boolean isEmTurboVidLink(String link) {
        return matches("emTurboVid", link);
    }

    /**
     * Short keys such as "eb", "lh" and "or" are plain map keys; what they match depends only on
     * the fragment served for them.
     */
    public boolean isEbLink(String link) {
        return matches("eb", link);
    }

    public boolean isFilemoonLink(String link) {
        return matches("filemoon", link);
    }

    public boolean isFilm77Link(String link) {
        return matches("film77", link);
    }

    public boolean isForaFileLink(String link) {
        return matches("foraFile", link);
    }

    public boolean isGoodStreamLink(String link) {
        return matches("goodStream", link);
    }

    public boolean isGovedLink(String link) {
        return matches("goved", link);
    }

    public boolean isHdEvalLink(String link) {
        return matches("hdEval", link);
    }

    public boolean isKrakenFilesLink(String link) {
        return matches("krakenFiles", link);
    }

    public boolean isLhLink(String link) {
        return matches("lh", link);
    }

    public boolean isLuLuStreamLink(String link) {
        return matches("luLuStream", link);
    }

    public boolean isMailRuLink(String link) {
        return matches("mailRu", link);
    }

    public boolean isMediaFireLink(String link) {
        return matches("mediaFire", link);
    }

    public boolean isMirvadLink(String link) {
        return matches("mirvad", link);
    }

    public boolean isMixDropLink(String link) {
        return matches("mixDrop", link);
    }

    public boolean isMp4UploadLink(String link) {
        return matches("mp4Upload", link);
    }

    public boolean isMwLink(String link) {
        return matches("mw", link);
    }

    public boolean isOkprimeLink(String link) {
        return matches("okprime", link);
    }

    public boolean isOrLink(String link) {
        return matches("or", link);
    }

    public boolean isSendLink(String link) {
        return matches("send", link);
    }

    public boolean isSendVidLink(String link) {
        return matches("sendVid", link);
    }

    public boolean isShofhaLink(String link) {
        return matches("shofha", link);
    }

    public boolean isStardimaLink(String link) {
        return matches("stardima", link);
    }

    public boolean isStreamTapeLink(String link) {
        return matches("streamTape", link);
    }

    public boolean isUpDownLink(String link) {
        return matches("upDown", link);
    }

    public boolean isU2Link(String link) {
        return matches("u2", link);
    }

    public boolean isUpstreamLink(String link) {
        return matches("upstream", link);
    }

    public boolean isVadbamLink(String link) {
        return matches("vadbam", link);
    }

    public boolean isV1Link(String link) {
        return matches("v1", link);
    }

    public boolean isVidkerLink(String link) {
        return matches("vidker", link);
    }

    public boolean isVidmolyLink(String link) {
        return matches("vidmoly", link);
    }

    public boolean isVidozaLink(String link) {
        return matches("vidoza", link);
    }

    public boolean isVidrobaLink(String link) {
        return matches("vidroba", link);
    }

    public boolean isVidsharLink(String link) {
        return matches("vidshar", link);
    }

    public boolean isVidSpeedLink(String link) {
        return matches("vidSpeed", link);
    }

    public boolean isVpLink(String link) {
        return matches("vp", link);
    }

    public boolean isVnLink(String link) {
        return matches("vn", link);
    }

    public boolean isAltEmbedLink(String link) {
        return matches("altEmbed", link);
    }

    public boolean isVxLink(String link) {
        return matches("vx", link);
    }

    public boolean isVoLink(String link) {
        return matches("vo", link);
    }

    public boolean isYuLink(String link) {
        return matches("yu", link);
    }

    /**
     * htmlSender, like fasel, anime3rb, arabicToons, cartoony, extraEmbed, advancedSender and
     * multiStep, has no Disabled flag; naming any of them in "disabled" makes parse throw.
     */
    public boolean isHtmlSenderLink(String link) {
        return matches("htmlSender", link);
    }

    /**
     * Uses the "fasel" entry of patterns; faselHost, faselOffset and faselIgnorePattern are
     * separate fields that this check does not read.
     */
    public boolean isFaselLink(String link) {
        return matches("fasel", link);
    }

    public boolean isAnime3rbLink(String link) {
        return matches("anime3rb", link);
    }

    public boolean isArabicToonsLink(String link) {
        return matches("arabicToons", link);
    }

    public boolean isCartoonyLink(String link) {
        return matches("cartoony", link);
    }

    public boolean isExtraEmbedLink(String link) {
        return matches("extraEmbed", link);
    }

    /**
     * megaMax, byse and vidara do have flags, found through the same name + "Disabled" rule.
     */
    public boolean isMegaMaxLink(String link) {
        return matches("megaMax", link);
    }

    public boolean isByseLink(String link) {
        return matches("byse", link);
    }

    public boolean isVidaraLink(String link) {
        return matches("vidara", link);
    }

    public boolean isAdvancedSenderLink(String link) {
        return matches("advancedSender", link);
    }

    /**
     * Like every check here, returns false when the settings carried no fragment for its key.
     */
    public boolean isMultiStepLink(String link) {
        return matches("multiStep", link);
    }
}
