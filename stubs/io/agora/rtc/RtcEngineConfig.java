// Stand-in for the Agora voice SDK's engine settings (see RtcEngine).
package io.agora.rtc;

import android.content.Context;

public class RtcEngineConfig {
    public static class LogConfig {}

    public String mAppId;
    public Context mContext;
    public IRtcEngineEventHandler mEventHandler;
    public LogConfig mLogConfig;
}
