/*
 * Public-field holder for one device's heartbeat details, all kept as strings.
 */
package com.apps.base.bean;

public class HeartBeatBean {

    public String device_id;
    public String device_name;
    public String device_type;
    public String lan_ip;
    public String next_heartbeat_time;
}
