// Stand-in for the Agora voice engine (a voice service with native audio). No Agora server or audio
// device is reachable here: a join is accepted and stays CONNECTING, since no server ever answers,
// until the channel is left; no remote user is ever known and nothing is recorded. Settings are
// kept in memory.
package io.agora.rtc;

import io.agora.rtc.models.UserInfo;
import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private static final int ERR_FAILED = -1;
    private static RtcEngine instance;

    public final RtcEngineConfig config;
    public final Map<String, Object> settings = new HashMap<>();
    private int connectionState = Constants.CONNECTION_STATE_DISCONNECTED;

    protected RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context and an app id");
        }
        if (instance == null) instance = new RtcEngine(config);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    private synchronized int set(String key, Object value) {
        settings.put(key, value);
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        return set("speakerphone", speakerphone);
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return set("volumeIndicationInterval", interval);
    }

    public int setChannelProfile(int profile) {
        return set("channelProfile", profile);
    }

    public int setParameters(String parameters) {
        return set("parameters", parameters);
    }

    public int setClientRole(int role) {
        return set("clientRole", role);
    }

    public int muteLocalAudioStream(boolean muted) {
        return set("localMuted", muted);
    }

    public int registerLocalUserAccount(String appId, String userAccount) {
        return set("userAccount", userAccount);
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) return ERR_FAILED;
        settings.put("channel", channelName);
        connectionState = Constants.CONNECTION_STATE_CONNECTING;
        return 0;
    }

    public synchronized int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        if (userAccount == null || userAccount.isEmpty()) return ERR_FAILED;
        return joinChannel(token, channelName, null, 0);
    }

    public synchronized int leaveChannel() {
        connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
        settings.remove("channel");
        return 0;
    }

    public synchronized int getConnectionState() {
        return connectionState;
    }

    public int getUserInfoByUserAccount(String userAccount, UserInfo userInfo) {
        return ERR_FAILED;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return ERR_FAILED;
    }

    public int startAudioRecording(String filePath, int quality) {
        return ERR_FAILED;
    }

    public int stopAudioRecording() {
        return 0;
    }
}
