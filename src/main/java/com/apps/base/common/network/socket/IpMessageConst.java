/*
 * Holds the shared constants for a TV remote-control link: playback state strings, message and
 * command codes, error codes, ports, encryption flags and key identifiers. The int groups are
 * separate numbering spaces, so one value can mean different things; 1 is IPMSG_BR_ENTRY,
 * IPMSG_IP_ERROR, IPMSG_RSA_512 and TR_KEY_1 at once, and the group in context decides. Two enums
 * supply the event-action and key-code names that RemoteSocket writes into its XML commands
 * through name() and compares through toString().
 */
package com.apps.base.common.network.socket;

public class IpMessageConst {
    /* 播放状态 */
    public static final String MEDIA_STATE_PLAYING = "PLAYING";
    public static final String MEDIA_STATE_STOPPED = "STOPPED";
    public static final String MEDIA_STATE_PAUSED_PLAYBACK = "PAUSED_PLAYBACK";
    public static final String MEDIA_STATE_TRANSITIONING = "TRANSITIONING";
    /**
     * The two MEDIA_STATUS_ strings form a separate set from the MEDIA_STATE_ strings around them,
     * so a status value should not be compared against a state constant.
     */
    public static final String MEDIA_STATUS_OK = "OK";
    public static final String MEDIA_STATUS_ERROR_OCCURRED = "ERROR_OCCURRED";
    public static final String MEDIA_STATE_PLAYER_EXIT = "PLAYER_EXIT";
    /* IP MSG reply code */
    public static final int IPMSG_BR_ENTRY = 0x00000001;
    /**
     * Entry, exit, answer and absence codes run 1 to 4 with no gaps.
     */
    public static final int IPMSG_BR_EXIT = 0x00000002;
    public static final int IPMSG_ANSENTRY = 0X00000003;
    public static final int IPMSG_BR_ABSENCE = 0X00000004;
    /* error */
    public static final int ERROR_NONE = 0;
    /**
     * Zero means success and every failure code is negative, so a plain less-than-zero test
     * separates failure from success; -1 is the generic case and -1001 to -1006 name specific
     * causes.
     */
    public static final int ERROR_UNKONWN = -1;
    public static final int ERROR_SERVICE_NULL = -1001;
    public static final int ERROR_FILE_NOT_SUPPORT = -1002;
    public static final int ERROR_CONNECT = -1003;
    public static final int ERROR_TRANSMIT = -1004;
    public static final int ERROR_WIFI = -1005;
    public static final int ERROR_HTTPSEV = -1006;
    /* device type */
    public static final String TV = "TV";
    public static final String PHONE = "PHONE";
    /* video, image or audio */
    public static final String MEDIA_TYPE_VIDEO = "Video";
    public static final String MEDIA_TYPE_IMAGE = "Image";
    public static final String MEDIA_TYPE_AUDIO = "Audio";
    /* online or offline */
    public static final String ONLINE = "YES";
    /**
     * CLIENTTYPE is a key name rather than a device type, and ONLINE is the literal "YES" that an
     * online flag is compared with.
     */
    public static final String CLIENTTYPE = "clienttype";
    public static final int VERSION = 1;
    /**
     * None of these ports equals RemoteSocket's default port, which comes from the tv.remote.port
     * property or 4123.
     */
    public static final int HTTPSERVER_PORT = 7983;
    public static final int PORT = 6537;
    public static final int PORT_FOR_CONTROL = 6553;
    /**
     * These IPMSG_ error codes are positive, from 1 to 8, unlike the negative ERROR_ codes above,
     * so the two sets must not be mixed in one result.
     */
    public static final int IPMSG_IP_ERROR = 1;
    public static final int IPMSG_SOCKET_ERROR = 2;
    public static final int IPMSG_PORT_ERROR = 3;
    public static final int IPMSG_GET_LOCAL_IP_ERROR = 4;
    public static final int IPMSG_GET_UDP_DATA_ERROR = 5;
    public static final int IPMSG_DATA_IS_NULL_ERROR = 6;

    public static final int IPMSG_SEND_UDP_DATA_ERROR = 7;
    public static final int IPMSG_DECODE_ERROR = 8;
    /**
     * Message-type codes range from 0x95 to 0x9f, which is 149 to 159, with gaps at 0x98 to 0x9a
     * and at 0x9e. They sit between the MEDIA_ command codes (129 to 148) and MEDIA_ROTATE (160),
     * so none of the three sets collide.
     */
    public static final int KEY = 0x00000095;
    public static final int ISONLINE = 0x00000096;
    public static final int MOUSE = 0x00000097;
    public static final int AIWI_GAME = 0x0000009c;
    public static final int INPUTSTR = 0x0000009b;
    public static final int VOICE_INPUT = 0x0000009d;
    public static final int GET_CLIENTTYPE = 0x0000009f;
    /**
     * Each encryption and signing flag from here down is a distinct single bit, so flags combine
     * with OR and are tested with AND; for example IPMSG_RSA_1024 | IPMSG_BLOWFISH_128 is
     * 0x00020002, and ANDing that with IPMSG_RSA_2048 gives 0.
     */
    public static final int IPMSG_RSA_512 = 0x00000001;
    public static final int IPMSG_RSA_1024 = 0x00000002;
    public static final int IPMSG_RSA_2048 = 0x00000004;
    /* 加密支持 */
    public static final int IPMSG_RC2_40 = 0x00001000;
    /**
     * Bit 0x2000 is skipped between RC2_40 and RC2_128, so a new flag placed there would not
     * overlap any existing one.
     */
    public static final int IPMSG_RC2_128 = 0x00004000;

    public static final int IPMSG_RC2_256 = 0x00008000;

    public static final int IPMSG_BLOWFISH_128 = 0x00020000;
    public static final int IPMSG_BLOWFISH_256 = 0x00040000;
    /* 支持添加标志 */
    public static final int IPMSG_SIGN_MD5 = 0x10000000;
    /**
     * Each int TR_KEY_ value equals ordinal() + 1 of the same-named TCL_TRKEYCODE entry; TR_KEY_3D
     * is 17 and ordinal 16, and TR_KEY_MOUSELEFT is 39 and ordinal 38. The ints are declared here
     * out of numeric order, so check the enum before adding one.
     */
    public static final int TR_KEY_MOUSELEFT = 39;
    public static final int TR_KEY_MOUSERIGHT = 40;
    public static final int TR_KEY_3D = 17;
    public static final int TR_KEY_FAVORITE = 32;
    public static final int TR_KEY_1 = 1;
    public static final int TR_KEY_2 = 2;
    public static final int TR_KEY_3 = 3;
    public static final int TR_KEY_4 = 4;
    public static final int TR_KEY_5 = 5;
    public static final int TR_KEY_6 = 6;
    public static final int TR_KEY_7 = 7;
    public static final int TR_KEY_8 = 8;
    public static final int TR_KEY_9 = 9;
    public static final int TR_KEY_0 = 10;
    public static final int TR_KEY_UP = 11;
    public static final int TR_KEY_DOWN = 12;
    public static final int TR_KEY_LEFT = 13;
    public static final int TR_KEY_RIGHT = 14;
    public static final int TR_KEY_OK = 15;
    public static final int TR_KEY_BACK = 16;
    public static final int TR_KEY_SUBMENU = 18;
    public static final int TR_KEY_MAINMENU = 19;
    public static final int TR_KEY_POWER = 20;
    public static final int TR_KEY_VOL_UP = 21;
    public static final int TR_KEY_VOL_DOWN = 22;
    public static final int TR_KEY_MUTE = 23;
    public static final int TR_KEY_EPG = 24;
    public static final int TR_KEY_DISPLAY = 25;
    public static final int TR_KEY_PLAYBACK = 26;
    public static final int TR_KEY_CH_UP = 27;
    public static final int TR_KEY_CH_DOWN = 28;
    public static final int TR_KEY_SOURCE = 29;
    public static final int TR_KEY_SCALE = 30;
    public static final int TR_KEY_PICTURE = 31;
    public static final int TR_KEY_SEARCH = 33;
    public static final int TR_KEY_RED = 34;
    public static final int TR_KEY_GREEN = 35;
    public static final int TR_KEY_YELLOW = 36;
    public static final int TR_KEY_BLUE = 37;
    public static final int TR_KEY_BACKSPACE = 38;
    public static final int TR_KEY_INFOWINDOW = 41;
    /* tcl transmiter start */
    public static final String TR_KEY_MOUSE_START = "1089";
    /**
     * These are numeric strings, whereas the TCL_TRKEYCODE entries with the same names are sent as
     * their names, so the two forms are not interchangeable.
     */
    public static final String TR_KEY_MOUSE_BACK = "1088";
    /**
     * Media command codes run 129 to 148 with setVolume (130) and setMute (131) listed out of
     * order; most getters pair with a setter offset by 6, for example getPlayStatus 138 and
     * setPlayStatus 144.
     */
    public static final int MEDIA_stop = 129;
    public static final int MEDIA_setMute = 131;
    public static final int MEDIA_setVolume = 130;
    public static final int MEDIA_seek = 132;
    public static final int MEDIA_preparePlay = 133;
    public static final int MEDIA_play = 134;
    public static final int MEDIA_pause = 135;
    public static final int MEDIA_getVolume = 136;
    public static final int MEDIA_getSupportedMediaType = 137;
    public static final int MEDIA_getPlayStatus = 138;
    public static final int MEDIA_getPlayState = 139;
    public static final int MEDIA_getMute = 140;
    public static final int MEDIA_getMediaDuration = 141;
    public static final int MEDIA_getCurPlayPosition = 142;
    public static final int MEDIA_getCurrentTransportActions = 143;
    public static final int MEDIA_setPlayStatus = 144;
    public static final int MEDIA_setPlayState = 145;
    public static final int MEDIA_setMediaDuration = 146;
    public static final int MEDIA_setCurPlayPosition = 147;
    public static final int MEDIA_setCurrentTransportActions = 148;
    public static final int MEDIA_ROTATE = 0x000000a0;
    /**
     * PM_ values are small indices from 0 to 4, kept apart from the command codes above.
     */
    public static final int PM_GETSTATE = 0;
    public static final int PM_GETVOL = 1;
    public static final int PM_GETDURATION = 2;
    public static final int PM_GETPOSITION = 3;
    public static final int PM_GETTVSTATUS = 4;

    /**
     * 枚举事件动作
     */
    public enum TCL_TREVENTACTION {
        /**
         * RemoteSocket sends these names verbatim as the eventAction attribute and treats TR_MOVE
         * specially for throttling, so renaming an entry changes the text sent.
         */
        TR_DOWN,
        TR_UP,
        TR_MOVE,
        TR_PRESS,
    }

    /**
     * 枚举按键值
     */
    public enum TCL_TRKEYCODE {
        /**
         * Entry names are the wire text through name(), and the order of the first 41 entries, up
         * to TR_KEY_INFOWINDOW, is what keeps the ordinal() + 1 match with the int TR_KEY_
         * constants, so inserting an entry above that point shifts every later ordinal.
         */
        TR_KEY_1,
        TR_KEY_2,
        TR_KEY_3,
        TR_KEY_4,
        TR_KEY_5,
        TR_KEY_6,
        TR_KEY_7,
        TR_KEY_8,
        TR_KEY_9,
        TR_KEY_0,
        TR_KEY_UP,
        TR_KEY_DOWN,
        TR_KEY_LEFT,
        TR_KEY_RIGHT,
        TR_KEY_OK,
        TR_KEY_BACK,
        TR_KEY_3D,
        TR_KEY_SUBMENU,
        TR_KEY_MAINMENU,
        TR_KEY_POWER,
        TR_KEY_VOL_UP,
        TR_KEY_VOL_DOWN,
        TR_KEY_MUTE,
        TR_KEY_EPG,
        TR_KEY_DISPLAY,
        TR_KEY_PLAYBACK,
        TR_KEY_CH_UP,
        TR_KEY_CH_DOWN,
        TR_KEY_SOURCE,
        TR_KEY_SCALE,
        TR_KEY_PICTURE,
        TR_KEY_FAVORITE,
        TR_KEY_SEARCH,
        TR_KEY_RED,
        TR_KEY_GREEN,
        TR_KEY_YELLOW,
        TR_KEY_BLUE,
        TR_KEY_BACKSPACE,
        TR_KEY_MOUSELEFT, //左击
        TR_KEY_MOUSERIGHT, //右击
        TR_KEY_INFOWINDOW, //info菜单
        /**
         * Entries from here on have no matching int TR_KEY_ constant in this class.
         */
        TR_KEY_VOICEINPUT, //语音输入
        TR_KEY_VOICEREAD,  //语音识别
        TR_KEY_VOICESEARCH,
        TR_KEY_SMARTTV,    //smart tv
        TR_KEY_HOME,
        TR_KEY_EXIT,
        TR_KEY_USB,
        TR_KEY_ZOOM_UP,
        RE_KEY_ZOOM_DOWN,
        TR_KEY_PRE_CH,
        TR_KEY_LIST,
        TR_KEY_OPTION,
        TR_KEY_TV,
        TR_KEY_NETFLIX,
        TR_KEY_YOUTUBE,
        TR_KEY_LANG,
        TR_KEY_TEXT,
        TR_KEY_PREVIOUS,
        TR_KEY_NEXT,
        TR_KEY_SUSPEND,
        TR_KEY_PLAYPAUSE,
        TR_KEY_REW,
        TR_KEY_FF,
        TR_KEY_REC,
        TR_KEY_SUBTITLE,
        TR_KEY_ZOOM_DOWN,
        TR_KEY_MEDIA,
        TR_KEY_GUIDE,
        TR_KEY_ECO,
        TR_KEY_SOUND,
        TR_KEY_FREEZE,
        TR_KEY_MTS,
        TR_KEY_INPUT,
        TR_KEY_DOT,
        TR_KEY_AMAZON,
        TR_KEY_MGO,
        TR_KEY_HULU,
        TR_KEY_SLEEP_UP,
        TR_KEY_SLEEP_DOWN,
        TR_KEY_VUDU,
        TR_KEY_TUNER,
        TR_KEY_CC,
        TR_KEY_SLEEP,
        TR_KEY_APP,
        TR_KEY_AT,
        TR_KEY_AIRCABLE,
        TR_KEY_I,
        TR_KEY_FORMAT,
        TR_KEY_PLAY,
        TR_KEY_PAUSE,
        TR_KEY_APPSTORE,
        TR_KEY_ALLAPP,
        TR_KEY_BROWSER,
        /**
         * Sent by name, these two become "TR_KEY_MOUSE_BACK" and "TR_KEY_MOUSE_START", not the
         * "1088" and "1089" strings held by the same-named fields above.
         */
        TR_KEY_MOUSE_BACK, //移动输入被退出
        TR_KEY_MOUSE_START, //进入移动输入区域
    }
}
