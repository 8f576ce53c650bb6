/*
 * Defines the integer message codes that the DLNA control callbacks place in Handler messages. The
 * codes run from 0 to 53 with no gaps, each built as STOP plus an offset, so every value is
 * distinct and can serve as a switch case. Most actions take three consecutive codes in the order
 * request, success, failure.
 */
package com.apps.base.dlna.dmc;

/**
 * DMC控制端的消息号
 *
 */

public class DMCControlMessage {

	//	stop的相关消息号
	public static final int STOP = 0;
	/**
	 * Each triple starts at a multiple of three: the request is 3k, success is 3k+1 and failure is
	 * 3k+2, which for stop gives 0, 1 and 2.
	 */
	public static final int STOPSUCESSED = STOP + 1;
	public static final int STOPFAILED = STOP + 2;

	//	设置音量_setVolume的相关消息号
	public static final int SETVOLUME = STOP + 3;
	public static final int SETVOLUMESUCESSED = STOP + 4;
	public static final int SETVOLUMEFAILED = STOP + 5;

	//	设置静音_setMute的相关消息号
	public static final int SETMUTE = STOP + 6;
	/**
	 * GetMuteCallback uses SETMUTE (6) as the message code when it reports the current mute state,
	 * with the flag carried in the Bundle.
	 */
	public static final int SETMUTESUCESSED = STOP + 7;
	public static final int SETMUTEFAILED = STOP + 8;

	//	设置_setURL的相关消息号
	public static final int SETURL = STOP + 9;
	public static final int SETURLSUCESSED = STOP + 10;
	public static final int SETURLFAILED = STOP + 11;

	//	播放play的相关消息号
	public static final int PLAY = STOP + 12;
	public static final int PLAYSUCESSED = STOP + 13;
	public static final int PLAYFAILED = STOP + 14;

	//	设置播放进度_dragProgerss的相关消息号
	public static final int SEEK = STOP + 15;
	public static final int SEEKSUCESSED = STOP + 16;
	public static final int SEEKFAILED = STOP + 17;

	//	暂停pause的相关消息号
	public static final int PAUSE = STOP + 18;
	public static final int PAUSESUCESSED = STOP + 19;
	public static final int PAUSEFAILED = STOP + 20;

	//	获取音量getVolume的相关消息号
	public static final int GETVOLUME = STOP + 21;
	public static final int GETVOLUMESUCESSED = STOP + 22;
	public static final int GETVOLUMEFAILED = STOP + 23;

	//  获取播放状态_getTransportInfo的相关消息号
	public static final int GETTRANSPORTINFO = STOP + 24;
	public static final int GETTRANSPORTINFOSUCESSED = STOP + 25;
	public static final int GETTRANSPORTINFOFAILED = STOP + 26;

	//  获取媒体格式_getProtocolInfo的相关消息号
	public static final int GETPROTOCOLINFO = STOP + 27;
	/**
	 * GetProtocolInfoCallback sends this code (28) on a reply and GETPROTOCOLINFOFAILED (29) on
	 * each failure, both as empty messages with no data.
	 */
	public static final int GETPROTOCOLINFOSUCESSED = STOP + 28;
	public static final int GETPROTOCOLINFOFAILED = STOP + 29;

	//  获取播放信息_getPositionInfo的相关消息号
	public static final int GETPOSITIONINFO = STOP + 30;
	public static final int GETPOSITIONINFOSUCESSED = STOP + 31;
	public static final int GETPOSITIONINFOFAILED = STOP + 32;

	//  是否静音_getMute的相关消息号
	public static final int GETMUTE = STOP + 33;
	public static final int GETMUTESUCESSED = STOP + 34;
	public static final int GETMUTEFAILED = STOP + 35;

	//	获取影音详细信息_getMediaInfo的相关消息号
	public static final int GETMEDIAINFO = STOP + 36;
	public static final int GETMEDIAINFOSUCESSED = STOP + 37;
	public static final int GETMEDIAINFOFAILED = STOP + 38;

	// 图片的连接的URL地址_setImageURL的相关消息号
	public static final int SETIMAGEURL = STOP + 39;
	public static final int SETIMAGEURLSUCESSED = STOP + 40;
	public static final int SETIMAGEURLFAILED = STOP + 41;

	// 设置音频的连接设中_setAudioURL的相关消息号
	public static final int SETAUDIOURL = STOP + 42;
	public static final int SETAUDIOURLSUCESSED = STOP + 43;
	public static final int SETAUDIOURLFAILED = STOP + 44;

	// 设置视频的连接地址_setVideoURL的相关消息号
	public static final int SETVIDEOURL = STOP + 45;
	public static final int SETVIDEOURLSUCESSED = STOP + 46;
	public static final int SETVIDEOURLFAILED = STOP + 47;

	// 发送命令到播放端_setCommandUlr的相关消息号
	public static final int SETCOMMANDURL = STOP + 48;
	public static final int SETCOMMANDURLSUCESSED = STOP + 49;
	/**
	 * The last triple ends at 50, and the single codes below take 51 to 53, so any new code must
	 * start at 54 to stay unique.
	 */
	public static final int SETCOMMANDURLFAILED = STOP + 50;

	// 设备不支持文件格式
	public static final int UNSUPPORTEDMEDIATYPE = STOP + 51;

	/**
	 * From 51 on, each code stands alone with no success or failure partner.
	 */
	public static final int GETCURRENTCONNECTIONINFO = STOP + 52;

	public static final int GETCONNECT = STOP + 53;

}
