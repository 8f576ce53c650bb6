package com.apps.base.eventbusevent;

/**
 * 停止获取流媒体播放信息
 */
public class StopGetPositionInfoTimerTaskEvent {
}
